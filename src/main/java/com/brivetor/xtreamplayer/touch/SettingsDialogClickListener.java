/*
 * Dialog button listener for three settings confirmations: sign out, refresh with a credential,
 * and a seek-bar dialog. The payload's type depends on the selector.
 */
package com.brivetor.xtreamplayer.touch;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.brivetor.xtreamplayer.database.ProviderCredentialEntity;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int selector;
    public final TouchSettingsActivity activity;
    public final Object payload;

    /**
     * Argument order is payload, activity, selector, unlike the second constructor.
     */
    public SettingsDialogClickListener(Object payload, TouchSettingsActivity activity, int selector) {
        this.selector = selector;
        this.payload = payload;
        this.activity = activity;
    }

    /**
     * Fixes the selector at 1, so the credential always reaches onRefreshConfirmed.
     */
    public SettingsDialogClickListener(TouchSettingsActivity activity, ProviderCredentialEntity credential) {
        this.selector = 1;
        this.activity = activity;
        this.payload = credential;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.selector) {
            case 0:
                // The payload must be SharedPreferences here, and a SeekBar in the default branch.
                SignOutAction.Companion.onSignOutConfirmed((SharedPreferences) this.payload, this.activity, dialog, which);
                break;
            case 1:
                TouchSettingsActivity.onRefreshConfirmed(this.activity, (ProviderCredentialEntity) this.payload, dialog, which);
                break;
            default:
                TouchSettingsActivity.onSeekBarDialogClicked((SeekBar) this.payload, this.activity, dialog, which);
                break;
        }
    }
}
