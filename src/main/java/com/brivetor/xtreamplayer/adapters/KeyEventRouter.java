/*
 * Sends a key event to one of three static handlers and returns that handler's result, which tells
 * the view whether the key was consumed.
 */
package com.brivetor.xtreamplayer.adapters;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Key listener shared across adapters; {@link #caseIndex} selects the handler.
 */
public final class KeyEventRouter implements View.OnKeyListener {
    public final int caseIndex;
    public final Object owner;
    public final Object other;

    /**
     * The roles of owner and other depend on the index: for 0 and 2, owner is the adapter and
     * other a holder; for 1, owner is the HeroViewHolder and other the adapter.
     */
    public KeyEventRouter(Object owner, int caseIndex, Object other) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.other = other;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (caseIndex) {
            case 0: return GenreAdapter.onShowMoreKey((GenreAdapter) owner, (RecyclerView.ViewHolder) other, v, keyCode, event);
            case 1: return HomeHeroRowAdapter.handleDpadKey((HomeHeroRowAdapter.HeroViewHolder) owner, (HomeHeroRowAdapter) other, v, keyCode, event);
            // Reached by index 2 and by every value outside 0–2.
            default: return ShowsGenreAdapter.onShowMoreKey((ShowsGenreAdapter) owner, (RecyclerView.ViewHolder) other, v, keyCode, event);
        }
    }
}
