/*
 * Bound to one ProfileViewHolder, it forwards focus changes to one of that holder's static
 * handlers by kind: 0 for a profile card, 1 for the add-profile entry and any other value for
 * manage profiles. The handler receives the holder, the focused view and whether focus was gained
 * or lost.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

public final class ProfileHolderFocusListener implements View.OnFocusChangeListener {
    public final ProfileSelectionActivity.ProfileAdapter.ProfileViewHolder holder;
    public final int kind;

    public ProfileHolderFocusListener(ProfileSelectionActivity.ProfileAdapter.ProfileViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                ProfileSelectionActivity.ProfileAdapter.ProfileViewHolder.onProfileFocusChanged(this.holder, view, hasFocus);
                return;
            case 1:
                ProfileSelectionActivity.ProfileAdapter.ProfileViewHolder.onAddProfileFocusChanged(this.holder, view, hasFocus);
                return;
            default:
                ProfileSelectionActivity.ProfileAdapter.ProfileViewHolder.onManageProfilesFocusChanged(this.holder, view, hasFocus);
                return;
        }
    }
}
