/*
 * Click listener for the two bulk buttons of TouchManageCategoriesActivity. Selector 0 calls
 * onShowAllClicked and any other value calls onHideAllClicked, each with the activity and the
 * clicked view.
 */
package com.brivetor.xtreamplayer.touch;

import android.view.View;

public final class ManageCategoriesClickListener implements View.OnClickListener {
    public final int selector;
    public final TouchManageCategoriesActivity activity;

    public ManageCategoriesClickListener(TouchManageCategoriesActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                TouchManageCategoriesActivity.onShowAllClicked(this.activity, view);
                break;
            default:
                TouchManageCategoriesActivity.onHideAllClicked(this.activity, view);
                break;
        }
    }
}
