package com.brivetor.xtreamplayer;

import android.content.DialogInterface;

import com.brivetor.xtreamplayer.data.Profile;

/**
 * Dialog button router bound to one profile, where which is the button or list position from
 * DialogInterface. Kind 0 reaches onProfileOptionChosen, and every other value reaches
 * onDeleteProfileConfirmed.
 */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {

    public final int kind;
    public final ProfileSelectionActivity activity;
    public final Profile profile;

    public DialogClickDispatcher(ProfileSelectionActivity profileSelectionActivity, Profile profile, int kind) {
        this.kind = kind;
        this.activity = profileSelectionActivity;
        this.profile = profile;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                ProfileSelectionActivity.onProfileOptionChosen(this.activity, this.profile, dialogInterface, which);
                break;
            default:
                ProfileSelectionActivity.onDeleteProfileConfirmed(this.activity, this.profile, dialogInterface, which);
                break;
        }
    }
}
