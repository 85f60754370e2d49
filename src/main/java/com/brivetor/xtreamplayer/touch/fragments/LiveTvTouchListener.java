/*
 * Stateless touch listener that passes each event to TouchLiveTvFragment.onViewTouch and returns
 * its result as the consumed flag.
 */
package com.brivetor.xtreamplayer.touch.fragments;

import android.view.MotionEvent;
import android.view.View;

public final class LiveTvTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return TouchLiveTvFragment.onViewTouch(view, motionEvent);
    }
}
