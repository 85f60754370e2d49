/*
 * Passes a focus change, plus a boolean captured at construction, to the country row handler for
 * index 0 or to the search keyboard handler for any other index.
 */
package com.brivetor.xtreamplayer.adapters;

import android.view.View;

import com.brivetor.xtreamplayer.fragments.SearchFragment;

/**
 * Focus-change listener that forwards a captured flag; {@link #caseIndex} selects the handler.
 */
public final class CountryFocusRouter implements View.OnFocusChangeListener {
    public final int caseIndex;
    public final Object owner;
    /**
     * Fixed at construction: the handler always receives this stored value, never one computed at
     * focus time.
     */
    public final boolean flag;

    public CountryFocusRouter(int caseIndex, Object owner, boolean flag) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (caseIndex) {
            case 0: CountryAdapter.onFocusChanged((CountryAdapter.ViewHolder) owner, flag, v, hasFocus); break;
            default: SearchFragment.onKeyboardKeyFocusChange((SearchFragment) owner, flag, v, hasFocus); break;
        }
    }
}
