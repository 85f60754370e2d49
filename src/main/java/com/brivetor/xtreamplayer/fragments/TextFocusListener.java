/*
 * Focus listener that animates a TextView's scale as a view gains or loses focus.
 */
package com.brivetor.xtreamplayer.fragments;

import android.view.View;
import android.widget.TextView;

public final class TextFocusListener implements View.OnFocusChangeListener {
    public final TextView textView;
    public final float scale;
    public final int caseIndex;

    public TextFocusListener(TextView textView, float scale, int caseIndex) {
        this.caseIndex = caseIndex;
        this.textView = textView;
        this.scale = scale;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (caseIndex) {
            case 0:
                // On focus, the text scales to scale on both axes over 150 ms, and on focus loss
                // it scales back to 1. With scale 1.1f, a focused label grows by ten percent. A
                // new animation on these properties replaces one that is still running.
                textView.animate().scaleX(hasFocus ? scale : 1f).scaleY(hasFocus ? scale : 1f).setDuration(150).start();
                break;
            default:
                textView.animate().scaleX(hasFocus ? scale : 1f).scaleY(hasFocus ? scale : 1f).setDuration(150).start();
                break;
        }
    }
}
