package com.brivetor.xtreamplayer.touch.fragments;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * kind 0 and 1 forward the touch to a GestureDetector through TouchChannelAdapter. Any other kind
 * treats the target as a g5.j_2.
 */
public final class TouchDispatchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchDispatchListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled;
        switch (this.kind) {
            case 0:
                handled = TouchChannelAdapter.forwardChannelTouch((GestureDetector) this.target, view, motionEvent);
                return handled;
            case 1:
                handled = TouchChannelAdapter.forwardExpandedTouch((GestureDetector) this.target, view, motionEvent);
                return handled;
            default:
                g5.j_2 control = (g5.j_2) this.target;
                int action = motionEvent.getAction();
                handled = false;
                // On ACTION_UP (1), m is cleared before t() when more than 300 ms have passed
                // since the last up, or when the clock went backwards. Then m is set and o stores
                // this up time.
                if (action == 1) {
                    long jCurrentTimeMillis = System.currentTimeMillis() - control.o;
                    if (0 > jCurrentTimeMillis || jCurrentTimeMillis > 300) {
                        control.m = false;
                    }
                    control.t();
                    control.m = true;
                    control.o = System.currentTimeMillis();
                }
                // Returns false in this branch, so the view's own touch handling still runs.
                return handled;
        }
    }
}
