package com.brivetor.xtreamplayer;

import android.content.DialogInterface;

/**
 * The handlers all take the activity, then the dialog and the which value. Kinds 1–2 are listed,
 * and any other value runs onRecordingStorageChosen.
 */
public final class SettingsDialogClickDispatcher implements DialogInterface.OnClickListener {

    public final int kind;
    public final SettingsActivity activity;

    public SettingsDialogClickDispatcher(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 1:
                SettingsActivity.onTraktCodeDialogCancel(this.activity, dialogInterface, which);
                break;
            case 2:
                SettingsActivity.onLogoutConfirmed(this.activity, dialogInterface, which);
                break;
            default:
                SettingsActivity.onRecordingStorageChosen(this.activity, dialogInterface, which);
                break;
        }
    }
}
