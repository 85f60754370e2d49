/*
 * Dialog button listener whose selector chooses between two settings confirmations and the show
 * details watchlist toggle.
 */
package com.brivetor.xtreamplayer.touch;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final int selector;
    public final AppCompatActivity target;

    public SettingsDialogListener(AppCompatActivity target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.selector) {
            case 0:
                RefreshEpgAction.Companion.onRefreshEpgConfirmed((TouchSettingsActivity) this.target, dialog, which);
                break;
            case 1:
                TouchSettingsActivity.onDialogButtonClicked((TouchSettingsActivity) this.target, dialog, which);
                break;
            default:
                ((TouchShowDetailsActivity) this.target).toggleWatchlist();
                break;
        }
    }
}
