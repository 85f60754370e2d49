/*
 * Drives SupplementalCategoriesActivity's bulk selection buttons: kind 0 calls onSelectAllClick
 * and any other kind calls onDeselectAllClick. Each handler is given the activity and the clicked
 * view. The kind is fixed, so each button needs its own instance.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

public final class SupplementalCategoriesClickListener implements View.OnClickListener {
    public final SupplementalCategoriesActivity activity;
    public final int kind;

    public SupplementalCategoriesClickListener(SupplementalCategoriesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SupplementalCategoriesActivity.onSelectAllClick(this.activity, view);
                return;
            default:
                SupplementalCategoriesActivity.onDeselectAllClick(this.activity, view);
                return;
        }
    }
}
