/*
 * IdleHandler that runs a resume check on a MoviesFragment for caseIndex 0, or on a ShowsFragment
 * otherwise, once the message queue goes idle. It returns that check's boolean, and MessageQueue
 * keeps the handler registered only while the value is true.
 */
package com.brivetor.xtreamplayer.fragments;

import android.os.MessageQueue;

import androidx.fragment.app.Fragment;

public final class FragmentIdleCallback implements MessageQueue.IdleHandler {
    public final Fragment fragment;
    public final int caseIndex;

    public FragmentIdleCallback(Fragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final boolean queueIdle() {
        switch (caseIndex) {
            case 0:
                return MoviesFragment.runResumeCheck((MoviesFragment) fragment);
            default:
                return ShowsFragment.canResume((ShowsFragment) fragment);
        }
    }
}
