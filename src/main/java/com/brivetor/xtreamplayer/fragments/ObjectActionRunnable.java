/*
 * Runnable that holds one untyped target and casts it by caseIndex to perform a single UI step.
 * The steps are focusing a list, a genre item or a text field, running a Function0, dismissing a
 * dialog, showing a layout, reporting a movie error, or starting a remote voice search.
 */
package com.brivetor.xtreamplayer.fragments;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;

public final class ObjectActionRunnable implements Runnable {
    public final Object target;
    public final int caseIndex;

    public ObjectActionRunnable(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                // Only the first attached child gets focus. With no children yet laid out, this
                // step does nothing.
                if (((androidx.recyclerview.widget.RecyclerView) target).getChildCount() > 0) ((androidx.recyclerview.widget.RecyclerView) target).getChildAt(0).requestFocus();
                break;
            case 1:
                StreamingPlatformFragment.focusFirstGenreItem((StreamingPlatformFragment) target);
                break;
            case 2:
                ((EditText) target).requestFocus();
                break;
            case 3:
                ((Function0) target).invoke();
                break;
            case 4:
                ((Dialog) target).dismiss();
                break;
            case 5:
                ((LinearLayout) target).setVisibility(android.view.View.VISIBLE);
                break;
            case 6:
                MoviesFragment.reportError((String) target);
                break;
            default:
                SearchFragment.onRemoteVoiceSearch((SearchFragment) target);
                break;
        }
    }
}
