/*
 * Click listener for a live TV channel row: each click asks the owning LiveTvFragment to preview
 * the channel first and then to refresh its hero card with that same channel.
 */
package com.brivetor.xtreamplayer.fragments;

import android.view.View;

import com.brivetor.xtreamplayer.utils.ConsolidatedChannel;

public final class ChannelClickListener implements View.OnClickListener {
    public final LiveTvFragment fragment;
    public final boolean favourite;
    public final ConsolidatedChannel channel;

    public ChannelClickListener(LiveTvFragment fragment, ConsolidatedChannel channel, boolean favourite) {
        this.fragment = fragment;
        this.favourite = favourite;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        boolean favourite = this.favourite;
        ConsolidatedChannel channel = this.channel;
        fragment.playChannelPreview(channel);
        fragment.updateHeroCardFromAdapter(channel);
    }
}
