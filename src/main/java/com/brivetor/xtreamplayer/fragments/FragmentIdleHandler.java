/*
 * IdleHandler that runs a view-created step for a MoviesFragment (caseIndex 0) or a ShowsFragment
 * (any other index) once the queue is idle, passing along the stored view. If the fragment method
 * returns false, the handler is removed after one run. If it returns true, the handler stays for
 * later idle periods.
 */
package com.brivetor.xtreamplayer.fragments;

import android.os.MessageQueue;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentIdleHandler implements MessageQueue.IdleHandler {
    public final Fragment fragment;
    public final View view;
    public final int caseIndex;

    public FragmentIdleHandler(Fragment fragment, View view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final boolean queueIdle() {
        switch (caseIndex) {
            case 0:
                return MoviesFragment.runViewCreatedListener((MoviesFragment) fragment, view);
            default:
                return ShowsFragment.handleViewCreatedEvent((ShowsFragment) fragment, view);
        }
    }
}
