/*
 * Routes checked-state changes from toggle buttons to one of three static or adapter handlers,
 * chosen by the branch. Three untyped slots carry the extra views or objects each handler needs,
 * and the activity is cast to the branch's screen type. The creator must pass slot types that
 * match the branch, since the casts only fail when the toggle is changed.
 */
package com.brivetor.xtreamplayer;

import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ScaleAwareActivity activity;
    /**
     * A header view holder in branch 0, a Button in branch 1 and a LinearLayout in other branches.
     */
    public final Object firstArg;
    public final Object secondArg;
    /**
     * A header row in branch 0, a Button in branch 1 and a LinearLayout in other branches.
     */
    public final Object thirdArg;
    public final int branch;

    public SettingsToggleListener(ScaleAwareActivity scaleAwareActivity, Object firstArg, Object secondArg, Object thirdArg, int branch) {
        this.branch = branch;
        activity = scaleAwareActivity;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (branch) {
            // secondArg is both the receiver of the call and an argument to it, so the adapter
            // passed in must be the same one that owns the header.
            case 0: ((ManageCategoriesActivity.CategoryToggleAdapter) secondArg).onHeaderPrefixToggled((ManageCategoriesActivity) activity, (ManageCategoriesActivity.CategoryToggleAdapter.HeaderVH) firstArg, (ManageCategoriesActivity.CategoryToggleAdapter) secondArg, (ManageCategoriesActivity.Row.Header) thirdArg, compoundButton, isChecked);
                break;
            case 1: LiveTvSettingsActivity.onLiveTvToggle((LiveTvSettingsActivity) activity, (Button) firstArg, (Button) secondArg, (Button) thirdArg, compoundButton, isChecked);
                break;
            // Any branch other than 0 or 1 treats the activity as the settings screen and all
            // three slots as layouts.
            default: SettingsActivity.onManageChannelsToggled((SettingsActivity) activity, (LinearLayout) firstArg, (LinearLayout) secondArg, (LinearLayout) thirdArg, compoundButton, isChecked);
                break;
        }
    }
}
