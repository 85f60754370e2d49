/*
 * Key listener whose caseIndex 0 declines every key, while any other index passes the view, key
 * code and event to the What to Watch carousel handler. That handler's return value tells the
 * framework whether the key was consumed.
 */
package com.brivetor.xtreamplayer.fragments;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class KeyDispatchListener implements View.OnKeyListener {
    public final Fragment fragment;
    public final int caseIndex;

    public KeyDispatchListener(Fragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (caseIndex) {
            case 0:
                return false; // Live TV lists keep the default D-pad handling.
            default:
                return WhatToWatchFragment.handleCarouselKey((WhatToWatchFragment) fragment, view, keyCode, event);
        }
    }
}
