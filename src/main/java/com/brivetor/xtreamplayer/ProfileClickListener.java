package com.brivetor.xtreamplayer;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brivetor.xtreamplayer.data.Profile;

import java.io.Serializable;
import java.util.List;

/**
 * Click listener with two forms; the constructor called fixes the branch and what the loosely
 * typed fields hold.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileSelectionActivity activity;
    public final KeyEvent.Callback inputView;
    public final r8.n_2 callback;
    public final Serializable firstValue;
    public final Object payload;
    public final Object container;
    public final Serializable secondValue;
    public final int branch;

    /**
     * Branch 0, confirming a location edit: inputView holds the EditText, firstValue and
     * secondValue the two refs, payload the List, container the LinearLayout.
     */
    public ProfileClickListener(EditText editText, ProfileSelectionActivity profileSelectionActivity, r8.k_2 firstRef, r8.l_2 secondRef, List list, LinearLayout linearLayout, r8.n_2 callbackRef) {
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
     * Branch 1, a location dialog action: here payload holds a Profile and container another
     * callback ref, so the fields mean different things per branch.
     */
    public ProfileClickListener(g.h keyCallback, r8.n_2 callbackRef, ProfileSelectionActivity profileSelectionActivity, r8.n_2 firstRef, r8.n_2 secondRef, Profile profile, r8.n_2 containerRef) {
        branch = 1;
        inputView = keyCallback;
        callback = callbackRef;
        activity = profileSelectionActivity;
        firstValue = firstRef;
        secondValue = secondRef;
        payload = profile;
        container = containerRef;
    }

    @Override
    public final void onClick(View view) {
        // Each branch casts the fields back to the types its constructor stored; the clicked view
        // is passed last.
        switch (branch) {
            case 0:
                EditText editText = (EditText) inputView;
                r8.k_2 firstRef = (r8.k_2) firstValue;
                r8.l_2 secondRef = (r8.l_2) secondValue;
                List list = (List) payload;
                LinearLayout linearLayout = (LinearLayout) container;
                r8.n_2 callbackRef = this.callback;
                ProfileSelectionActivity.onLocationEditConfirm(editText, this.activity, firstRef, secondRef, list, linearLayout, callbackRef, view);
                return;
            default:
                g.h keyCallback = (g.h) inputView;
                r8.n_2 callbackRef2 = this.callback;
                r8.n_2 firstRef2 = (r8.n_2) firstValue;
                r8.n_2 secondRef2 = (r8.n_2) secondValue;
                Profile profile = (Profile) payload;
                r8.n_2 containerRef = (r8.n_2) container;
                ProfileSelectionActivity.onLocationDialogAction(keyCallback, callbackRef2, this.activity, firstRef2, secondRef2, profile, containerRef, view);
                return;
        }
    }
}
