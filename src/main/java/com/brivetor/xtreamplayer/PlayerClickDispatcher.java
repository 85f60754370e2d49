/*
 * Click listener for two player layouts: a track choice inside a dialog, or an episode card in a
 * carousel. Untyped slots are cast back according to the kind.
 */
package com.brivetor.xtreamplayer;

import android.app.Dialog;
import android.view.View;

import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import com.brivetor.xtreamplayer.api.EpisodeInfo;

public final class PlayerClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final int index;
    public final Object group;
    public final Object player;
    public final Object primary;

    /**
     * The caller supplies the kind, and kinds 0 and 1 both read this layout: dialog in primary,
     * then the track group, the track index and the player. Kind 2 or above would send the dialog
     * to the episode case's cast.
     */
    public PlayerClickDispatcher(Dialog dialog, Tracks.Group group, int index, ExoPlayer exoPlayer, int kind) {
        this.kind = kind;
        this.primary = dialog;
        this.group = group;
        this.index = index;
        this.player = exoPlayer;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Delegates the audio track choice, with the dialog, group, index and player, to a
                // static FullscreenPlayerActivity handler.
                FullscreenPlayerActivity.onAudioTrackClick((Dialog) this.primary, (Tracks.Group) this.group, this.index, (ExoPlayer) this.player, view);
                break;
            // Builds new track selection parameters from the player's current ones with an
            // override for this group and track index, applies them, then dismisses the dialog.
            // setOverrideForType replaces any earlier override of the same track type.
            case 1:
                ((ExoPlayer) this.player).setTrackSelectionParameters(((ExoPlayer) this.player).getTrackSelectionParameters().buildUpon().setOverrideForType(new androidx.media3.common.TrackSelectionOverride(((Tracks.Group) this.group).getMediaTrackGroup(), this.index)).build()); ((Dialog) this.primary).dismiss();
                break;
            default:
                // In the episode layout, primary is the carousel adapter, group is the activity
                // and player is the EpisodeInfo, so the slot names do not describe their contents
                // here.
                MoviePlayerActivity.EpisodeCarouselAdapter.onEpisodeCardClick(this.index, (MoviePlayerActivity.EpisodeCarouselAdapter) this.primary, (MoviePlayerActivity) this.group, (EpisodeInfo) this.player, view);
                break;
        }
    }

    /**
     * Fixes kind 2, so this layout is only ever read by the default case.
     */
    public PlayerClickDispatcher(int index, MoviePlayerActivity.EpisodeCarouselAdapter episodeCarouselAdapter, MoviePlayerActivity moviePlayerActivity, EpisodeInfo episodeInfo) {
        this.kind = 2;
        this.index = index;
        this.primary = episodeCarouselAdapter;
        this.group = moviePlayerActivity;
        this.player = episodeInfo;
    }
}
