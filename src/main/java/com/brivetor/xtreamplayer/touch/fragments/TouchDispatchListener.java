package com.brivetor.xtreamplayer.touch.fragments;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * kind 0 and 1 forward the touch to a GestureDetector through TouchChannelAdapter. Any other kind
 * is not handled.
 */
public final class TouchDispatchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchDispatchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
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
                // The other kinds belonged to a Material text-field delegate's own touch handling,
                // which no caller of this class passes; the touch is left to the view.
                return false;
        }
    }
}
