/*
 * Wraps one of several deferred adapter actions as a Runnable, chosen by an int kind fixed at
 * construction; run casts the stored target and argument to the types that kind expects and passes
 * them to a static method of the matching adapter.
 */
package com.brivetor.xtreamplayer.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class AdapterActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public AdapterActionRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 expect a RecyclerView target; kind 2 expects an ArrayList target and an
        // EpgAdapter argument; any other kind expects a RecyclerView and a View. A mismatched
        // pairing fails with ClassCastException when run.
        switch (this.kind) {
            case 0:
                GenreAdapter.restoreFocusStateAt((RecyclerView) this.target, (GenreAdapter.FocusState) this.argument);
                return;
            case 1:
                ShowsGenreAdapter.restoreFocusStateOnPost((RecyclerView) this.target, (ShowsGenreAdapter.FocusState) this.argument);
                return;
            case 2:
                EpgAdapter.notifyIndexedChanges((ArrayList) this.target, (EpgAdapter) this.argument);
                return;
            default:
                PlatformGenreAdapter.resetTitlePosition((RecyclerView) this.target, (View) this.argument);
                return;
        }
    }
}
