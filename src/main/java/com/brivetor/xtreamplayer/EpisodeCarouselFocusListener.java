package com.brivetor.xtreamplayer;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The fields are untyped and cast per type. Type 0 expects an episode ViewHolder, its adapter and
 * a MoviePlayerActivity. Other types expect an IntRef, a List and a RecyclerView. Wrong pairs
 * throw ClassCastException.
 */
public final class EpisodeCarouselFocusListener implements View.OnFocusChangeListener {
    public final Object adapter;
    public final Object holder;
    public final KeyEvent.Callback target;
    public final int type;

    public EpisodeCarouselFocusListener(Object holder, Object adapter, KeyEvent.Callback callback, int type) {
        this.type = type;
        this.holder = holder;
        this.adapter = adapter;
        this.target = callback;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.type) {
            case 0:
                MoviePlayerActivity.EpisodeCarouselAdapter.onEpisodeFocusChanged((MoviePlayerActivity.EpisodeCarouselAdapter.ViewHolder) holder, (MoviePlayerActivity.EpisodeCarouselAdapter) adapter, (MoviePlayerActivity) target, view, hasFocus);
                break;
            default:
                ProfileSelectionActivity.onAvatarFocusChange((kotlin.jvm.internal.Ref.IntRef) holder, (List) adapter, (RecyclerView) target, view, hasFocus);
                break;
        }
    }
}
