/*
 * Focus listener that passes a related TextView, the focused view and its focus state to the
 * recordings handler for caseIndex 0, or to the reminders button handler for any other index.
 */
package com.brivetor.xtreamplayer.fragments;

import android.view.View;
import android.widget.TextView;

public final class RecordingReminderFocusListener implements View.OnFocusChangeListener {
    public final TextView textView;
    public final int caseIndex;

    public RecordingReminderFocusListener(TextView textView, int caseIndex) {
        this.caseIndex = caseIndex;
        this.textView = textView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (caseIndex) {
            case 0:
                RecordingsFragment.onRecordingFocusChanged(textView, view, hasFocus);
                break;
            default:
                RemindersFragment.onButtonFocusChanged(textView, view, hasFocus);
                break;
        }
    }
}
