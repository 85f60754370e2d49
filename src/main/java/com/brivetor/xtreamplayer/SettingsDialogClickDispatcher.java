package com.brivetor.xtreamplayer;

import android.content.DialogInterface;

/**
 * The handlers live in several classes, but all take the activity, then the dialog and the which
 * value. Kinds 0–2 are listed, and any other value runs buildLiveTvPanel$lambda$109$lambda$103.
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
            case 0:
                SettingsActivity$buildLiveTvPanel$refreshEpgRow$1.onClick$lambda$0(this.activity, dialogInterface, which);
                break;
            case 1:
                SettingsActivity$buildTraktPanel$9.showTraktCodeDialog$lambda$81(this.activity, dialogInterface, which);
                break;
            case 2:
                SettingsActivity.handleLogout$lambda$61(this.activity, dialogInterface, which);
                break;
            default:
                SettingsActivity.buildLiveTvPanel$lambda$109$lambda$103(this.activity, dialogInterface, which);
                break;
        }
    }
}
