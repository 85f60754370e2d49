package com.brivetor.xtreamplayer;

import android.view.View;

/**
 * Routes a button click together with its activity. Kind 0 reaches setupButtons$lambda$1, and
 * every other kind reaches setupButtons$lambda$3.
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
                ManageCategoriesActivity.setupButtons$lambda$1(this.activity, view);
                break;
            default:
                ManageCategoriesActivity.setupButtons$lambda$3(this.activity, view);
                break;
        }
    }
}
