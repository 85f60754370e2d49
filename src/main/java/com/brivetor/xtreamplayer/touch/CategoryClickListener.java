/*
 * Routes a category chip click to one of two category screens, passing the stored activity and
 * item index along with the clicked view.
 */
package com.brivetor.xtreamplayer.touch;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** Click listener for a category at {@code index}; {@code selector} picks the activity. */
public final class CategoryClickListener implements View.OnClickListener {
    public final int selector;
    public final AppCompatActivity target;
    public final int index;

    public CategoryClickListener(AppCompatActivity target, int index, int selector) {
        this.selector = selector;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                // Selector 0 requires the target to be a TouchCategoriesOrderActivity. Any other
                // selector casts it to TouchManageCategoriesActivity, and a mismatched target
                // throws ClassCastException when clicked.
                TouchCategoriesOrderActivity.onChipClicked((TouchCategoriesOrderActivity) this.target, this.index, view);
                break;
            default:
                TouchManageCategoriesActivity.onChipClicked((TouchManageCategoriesActivity) this.target, this.index, view);
                break;
        }
    }
}
