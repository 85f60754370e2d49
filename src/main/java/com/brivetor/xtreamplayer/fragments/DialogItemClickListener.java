/*
 * Click listener for dialog buttons that carry a Kotlin Function0 action. caseIndex 0 hands the
 * dialog, the action and the view to the recordings handler, and any other index hands them to the
 * reminders dismissAndInvoke. Dismissal and invocation are left to those handlers.
 */
package com.brivetor.xtreamplayer.fragments;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class DialogItemClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Function0 item;
    public final int caseIndex;

    public DialogItemClickListener(Dialog dialog, Function0 item, int caseIndex) {
        this.caseIndex = caseIndex;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                RecordingsFragment.onRecordingButtonClick(dialog, item, view);
                break;
            default:
                RemindersFragment.dismissAndInvoke(dialog, item, view);
                break;
        }
    }
}
