/*
 * Carries the state for one of two click actions in the profile wizard location editor and passes
 * it to a static handler when the view is clicked. Each constructor fixes the branch and stores
 * its values in shared fields of broad types. onClick casts them back to the types that
 * constructor took. Several values are Kotlin Ref holders, so changes the handler makes through
 * them are seen by any other code holding the same holder.
 */
package com.brivetor.xtreamplayer;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brivetor.xtreamplayer.data.Profile;

import java.io.Serializable;
import java.util.List;

public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileSelectionActivity activity;
    /**
     * Holds the EditText in branch 0 and the AlertDialog in branch 1.
     */
    public final KeyEvent.Callback inputView;
    /**
     * Holds the shared ObjectRef that both constructors take; it is passed to both handlers
     * unchanged.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef callback;
    /**
     * Holds a BooleanRef in branch 0 and an ObjectRef in branch 1.
     */
    public final Serializable firstValue;
    /**
     * Holds the list in branch 0 and the Profile in branch 1.
     */
    public final Object payload;
    /**
     * Holds the LinearLayout in branch 0 and an ObjectRef in branch 1.
     */
    public final Object container;
    /**
     * Holds an IntRef in branch 0 and an ObjectRef in branch 1.
     */
    public final Serializable secondValue;
    public final int branch;

    /**
     * The text field form sets branch 0; its parameter list is what picks this branch, not a
     * branch argument.
     */
    public ProfileClickListener(EditText editText, ProfileSelectionActivity profileSelectionActivity, kotlin.jvm.internal.Ref.BooleanRef firstRef, kotlin.jvm.internal.Ref.IntRef secondRef, List list, LinearLayout linearLayout, kotlin.jvm.internal.Ref.ObjectRef callbackRef) {
        branch = 0;
        inputView = editText;
        activity = profileSelectionActivity;
        firstValue = firstRef;
        secondValue = secondRef;
        payload = list;
        container = linearLayout;
        callback = callbackRef;
    }

    /**
     * The dialog form sets branch 1 and stores the profile being edited alongside three ObjectRef
     * holders.
     */
    public ProfileClickListener(androidx.appcompat.app.AlertDialog dialog, kotlin.jvm.internal.Ref.ObjectRef callbackRef, ProfileSelectionActivity profileSelectionActivity, kotlin.jvm.internal.Ref.ObjectRef firstRef, kotlin.jvm.internal.Ref.ObjectRef secondRef, Profile profile, kotlin.jvm.internal.Ref.ObjectRef containerRef) {
        branch = 1;
        inputView = dialog;
        callback = callbackRef;
        activity = profileSelectionActivity;
        firstValue = firstRef;
        secondValue = secondRef;
        payload = profile;
        container = containerRef;
    }

    @Override
    public final void onClick(View view) {
        switch (branch) {
            case 0:
                // These casts match the field types the first constructor stored.
                EditText editText = (EditText) inputView;
                kotlin.jvm.internal.Ref.BooleanRef firstRef = (kotlin.jvm.internal.Ref.BooleanRef) firstValue;
                kotlin.jvm.internal.Ref.IntRef secondRef = (kotlin.jvm.internal.Ref.IntRef) secondValue;
                List list = (List) payload;
                LinearLayout linearLayout = (LinearLayout) container;
                kotlin.jvm.internal.Ref.ObjectRef callbackRef = this.callback;
                ProfileSelectionActivity.onLocationEditConfirm(editText, this.activity, firstRef, secondRef, list, linearLayout, callbackRef, view);
                return;
            // Only the dialog constructor sets a nonzero branch, so this path always sees the
            // dialog-form types.
            default:
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) inputView;
                kotlin.jvm.internal.Ref.ObjectRef regionRef = (kotlin.jvm.internal.Ref.ObjectRef) firstValue;
                kotlin.jvm.internal.Ref.ObjectRef countyRef = (kotlin.jvm.internal.Ref.ObjectRef) secondValue;
                Profile profile = (Profile) payload;
                kotlin.jvm.internal.Ref.ObjectRef languageRef = (kotlin.jvm.internal.Ref.ObjectRef) container;
                ProfileSelectionActivity.onLocationDialogAction(dialog, this.callback, this.activity, regionRef, countyRef, profile, languageRef, view);
                return;
        }
    }
}
