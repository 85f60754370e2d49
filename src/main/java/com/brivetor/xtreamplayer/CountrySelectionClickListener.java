/*
 * Forwards a click to one of two static CountrySelectionActivity handlers, chosen by the kind
 * fixed at construction: 0 saves and any other value cancels. The clicked view is passed through
 * unchanged.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

public final class CountrySelectionClickListener implements View.OnClickListener {
    public final CountrySelectionActivity activity;
    public final int kind;

    public CountrySelectionClickListener(CountrySelectionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CountrySelectionActivity.onSaveClicked(this.activity, view);
                return;
            default:
                CountrySelectionActivity.onCancelClicked(this.activity, view);
                return;
        }
    }
}
