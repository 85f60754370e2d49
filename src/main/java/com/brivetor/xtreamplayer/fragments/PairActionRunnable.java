/*
 * Runnable that carries two untyped references and casts them, by caseIndex, to drive one step.
 * The steps are showing the soft keyboard, detaching a FrameLayout, focusing or refreshing
 * LiveTvFragment parts, or finishing movie and series loads and errors. The roles of first and
 * second change between cases: in cases 5 and 7, first is the list and second the fragment.
 */
package com.brivetor.xtreamplayer.fragments;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.List;


public final class PairActionRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int caseIndex;

    public PairActionRunnable(Object first, int caseIndex, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                ((EditText) first).requestFocus(); ((InputMethodManager) second).showSoftInput((EditText) first, InputMethodManager.SHOW_IMPLICIT);
                break;
            case 1:
                // Removing only when the parent is a ViewGroup skips the step if the layout is
                // already detached, since getParent then returns null.
                if (((FrameLayout) first).getParent() instanceof android.view.ViewGroup) ((android.view.ViewGroup) ((FrameLayout) first).getParent()).removeView((FrameLayout) first);
                break;
            case 2:
                ((LiveTvFragment) first).focusCurrentCategory();
                break;
            case 3:
                ((LiveTvFragment) first).scheduleStickyTitlesUpdate();
                break;
            case 4:
                MoviesFragment.runDisplayMovies((MoviesFragment) first, (View) second);
                break;
            case 5:
                MoviesFragment.runLoadComplete((List) first, (MoviesFragment) second);
                break;
            case 6:
                ShowsFragment.postHideOverlay((ShowsFragment) first, (View) second);
                break;
            case 7:
                ShowsFragment.notifySeriesLoadComplete((List) first, (ShowsFragment) second);
                break;
            default:
                ShowsFragment.reportSeriesError((ShowsFragment) first, (String) second);
                break;
        }
    }
}
