/*
 * Forwards focus changes to one of three handlers. Two stored objects travel with the listener and
 * are cast to the types the chosen handler expects.
 */
package com.brivetor.xtreamplayer;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Focus listener that forwards to a focus-style handler selected by {@code mode}.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Object first;
    public final Object second;

    /**
     * The mode sits between the two objects in the parameter list. It is a plain int, so
     * misplacing it still compiles.
     */
    public FocusChangeListener(Object first, int mode, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Modes 0 and 1 cast both objects to GradientDrawable. Every other mode casts them to the
        // country search adapter and its VH holder. A wrong pairing fails with a
        // ClassCastException when focus moves, not when the listener is built.
        switch (mode) {
            case 0:
                MainContainerActivity.onContainerFocusChange((GradientDrawable) first, (GradientDrawable) second, v, hasFocus);
                break;
            case 1:
                SplashActivity.applyButtonFocusStyle((GradientDrawable) first, (GradientDrawable) second, v, hasFocus);
                break;
            default:
                ProfileSelectionActivity.CountrySearchAdapter.handleHolderFocusChange(
                        (ProfileSelectionActivity.CountrySearchAdapter) first,
                        (ProfileSelectionActivity.CountrySearchAdapter.VH) second,
                        v,
                        hasFocus);
                break;
        }
    }
}
