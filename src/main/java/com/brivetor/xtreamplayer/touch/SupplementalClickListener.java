/*
 * Listener for the bulk selection buttons of TouchSupplementalCategoriesActivity. Selector 0 calls
 * selectAll and any other value calls deselectAll.
 */
package com.brivetor.xtreamplayer.touch;

import android.view.View;

public final class SupplementalClickListener implements View.OnClickListener {
    public final int selector;
    public final TouchSupplementalCategoriesActivity activity;

    public SupplementalClickListener(TouchSupplementalCategoriesActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                TouchSupplementalCategoriesActivity.selectAll(this.activity, view);
                break;
            default:
                TouchSupplementalCategoriesActivity.deselectAll(this.activity, view);
                break;
        }
    }
}
