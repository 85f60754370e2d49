package com.brivetor.xtreamplayer;

import android.view.View;

/**
 * Routes a button click together with its activity. Kind 0 reaches onShowAllClick, and
 * every other kind reaches onHideAllClick.
 */
public final class ManageCategoriesClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final ManageCategoriesActivity activity;

    public ManageCategoriesClickDispatcher(ManageCategoriesActivity manageCategoriesActivity, int kind) {
        this.kind = kind;
        this.activity = manageCategoriesActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ManageCategoriesActivity.onShowAllClick(this.activity, view);
                break;
            default:
                ManageCategoriesActivity.onHideAllClick(this.activity, view);
                break;
        }
    }
}
