package com.brivetor.xtreamplayer;

import android.view.View;

/**
 * Dialog click dispatcher shared by several screens. The host is held as an AlertDialog so one class can
 * serve all of them, and each handler receives it unchanged.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final androidx.appcompat.app.AlertDialog host;

    public MenuClickListener(androidx.appcompat.app.AlertDialog host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainContainerActivity.onExitDialogClick(this.host, view);
                return;
            case 1:
                ProfileSelectionActivity.onWizardDialogClick(this.host, view);
                return;
            case 2:
                ProfileSelectionActivity.dismissDialog(this.host, view);
                return;
            case 3:
                ProfileSelectionActivity.onLocationEditClick(this.host, view);
                return;
            // Kind 4 and every other unlisted value reach the settings handler.
            default:
                SettingsActivity.dismissDialogOnClick(this.host, view);
                return;
        }
    }
}
