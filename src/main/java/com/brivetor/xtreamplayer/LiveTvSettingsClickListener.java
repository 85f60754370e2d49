/*
 * Carries everything a Live TV setting row needs when it is clicked. That includes the shared
 * IntRef, a count, the label to update, a callback, the option list, six ints and a float ratio.
 * On a click it hands all of these, with the clicked view, to one of two companion handlers. The
 * mode comes from which constructor was used, and both constructors store the same set of fields.
 */
package com.brivetor.xtreamplayer;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Click listener for Live TV setting rows; the constructor used decides which
 * {@link LiveTvSettingsActivity.Companion} handler runs.
 */
public final class LiveTvSettingsClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * A Kotlin IntRef is a mutable int box. A handler that writes to it changes the value seen by
     * every other holder of the same IntRef.
     */
    public final kotlin.jvm.internal.Ref.IntRef host;
    public final int count;
    public final TextView label;
    /**
     * An untyped Kotlin one-argument function. It is passed through unchanged, and whatever the
     * handler calls it with is up to the handler.
     */
    public final kotlin.jvm.functions.Function1 listener;
    public final ArrayList items;
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;
    public final int fourthValue;
    public final float ratio;
    public final int fifthValue;
    public final int sixthValue;

    /**
     * Taking the float ratio right after fourthValue selects mode 0. Both overloads have the same
     * arity, so the position of the float argument is what picks this one. If every numeric
     * argument were an int, both overloads would apply and the call would not compile.
     */
    public LiveTvSettingsClickListener(
            kotlin.jvm.internal.Ref.IntRef host,
            int count,
            TextView label,
            kotlin.jvm.functions.Function1 listener,
            ArrayList items,
            int firstValue,
            int secondValue,
            int thirdValue,
            int fourthValue,
            float ratio,
            int fifthValue,
            int sixthValue) {
        this.mode = 0;
        this.host = host;
        this.count = count;
        this.label = label;
        this.listener = listener;
        this.items = items;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.ratio = ratio;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
    }

    /**
     * Taking the float ratio as the last argument selects mode 1. The fields end up the same as
     * with the other constructor; only the mode differs.
     */
    public LiveTvSettingsClickListener(
            kotlin.jvm.internal.Ref.IntRef host,
            int count,
            TextView label,
            kotlin.jvm.functions.Function1 listener,
            ArrayList items,
            int firstValue,
            int secondValue,
            int thirdValue,
            int fourthValue,
            int fifthValue,
            int sixthValue,
            float ratio) {
        this.mode = 1;
        this.host = host;
        this.count = count;
        this.label = label;
        this.listener = listener;
        this.items = items;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.ratio = ratio;
    }

    @Override
    public void onClick(View v) {
        // Both handlers get the arguments in one order: ratio, count, the six ints, then the view,
        // label, items, listener and host. Mode 0 calls onSettingRowClick and any other value
        // calls onSettingRowSecondaryClick.
        switch (mode) {
            case 0:
                // The local copies hold the same values as the final fields, so the handler sees
                // exactly what the constructor stored.
                int fifthOut = fifthValue;
                int sixthOut = sixthValue;
                LiveTvSettingsActivity.Companion.onSettingRowClick(
                        ratio, count, firstValue, secondValue, thirdValue, fourthValue,
                        fifthOut, sixthOut, v, label, items, listener, host);
                break;
            default:
                int sixthValLocal = sixthValue;
                LiveTvSettingsActivity.Companion.onSettingRowSecondaryClick(
                        ratio, count, firstValue, secondValue, thirdValue, fourthValue,
                        fifthValue, sixthValLocal, v, label, items, listener, host);
                break;
        }
    }
}
