/*
 * Routes a view click to one of four actions chosen by caseIndex, so one listener class serves the
 * recordings list, the reminders list, a hideable layout and the search keyboard. Each case casts
 * owner and entry to the types that its target needs.
 */
package com.brivetor.xtreamplayer.fragments;

import android.view.View;
import android.widget.LinearLayout;

import com.brivetor.xtreamplayer.database.RecordingEntity;
import com.brivetor.xtreamplayer.database.ReminderEntity;

public final class AdapterClickListener implements View.OnClickListener {
    public final Object owner;
    public final int caseIndex;
    public final Object entry;

    public AdapterClickListener(Object owner, int caseIndex, Object entry) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                RecordingsFragment.RecordingAdapter.onItemClick((RecordingsFragment.RecordingAdapter) owner, (RecordingEntity) entry, view);
                break;
            case 1:
                RemindersFragment.ReminderAdapter.onItemClicked((RemindersFragment.ReminderAdapter) owner, (ReminderEntity) entry, view);
                break;
            case 2:
                ((LinearLayout) entry).setVisibility(View.GONE);
                break;
            // Every caseIndex other than 0 to 2 lands here, so owner must be a String and entry a
            // SearchFragment, or the casts throw ClassCastException.
            default:
                SearchFragment.onKeyboardKeyClick((String) owner, (SearchFragment) entry, view);
                break;
        }
    }
}
