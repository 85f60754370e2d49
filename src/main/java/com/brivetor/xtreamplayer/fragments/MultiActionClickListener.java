/*
 * Click listener shared by several unrelated screens. It holds three untyped items whose real
 * types depend on the index fixed at construction. onClick casts the items to the types that index
 * expects and either acts directly (dismissing a dialog, overriding a player track, previewing a
 * channel) or forwards to a handler on a search, hero row, tab or poster class. If the index and
 * the item types do not match, a ClassCastException is thrown at click time, not at construction.
 */
package com.brivetor.xtreamplayer.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.android.material.chip.Chip;
import com.brivetor.xtreamplayer.SearchResult;
import com.brivetor.xtreamplayer.adapters.TrendingAdapter;
import com.brivetor.xtreamplayer.touch.fragments.TouchHeroRowAdapter;
import com.brivetor.xtreamplayer.touch.fragments.TouchLiveTvFragment;
import com.brivetor.xtreamplayer.touch.fragments.TouchPosterAdapter;
import com.brivetor.xtreamplayer.touch.fragments.TouchSearchFragment;
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel;

public final class MultiActionClickListener implements View.OnClickListener {
	public /* synthetic */ MultiActionClickListener(Object item, Object item2, Object item3, int num) {
		this.num = num;
		this.item = item;
		this.item2 = item2;
		this.item3 = item3;
	}

	public final /* synthetic */ int num;
	// The types of the three items depend on num; see onClick.
	public final /* synthetic */ Object item;
	public final /* synthetic */ Object item2;
	public final /* synthetic */ Object item3;

	@Override
	public final void onClick(View view) {
		switch(this.num) {
			case 0:
				((Dialog)this.item).dismiss();
				return;
			case 1:
				((ExoPlayer)this.item2).setTrackSelectionParameters(((ExoPlayer)this.item2).getTrackSelectionParameters().buildUpon().setOverrideForType(new androidx.media3.common.TrackSelectionOverride(((Tracks.Group)this.item3).getMediaTrackGroup(), 0)).build()); ((Dialog)this.item).dismiss();
				return;
			case 2:
				((AlertDialog)this.item).dismiss(); ((LiveTvFragment)this.item2).playChannelPreview((ConsolidatedChannel)this.item3); ((LiveTvFragment)this.item2).updateHeroCardFromAdapter((ConsolidatedChannel)this.item3);
				return;
			case 3:
				SearchFragment.onTvGuideCardClick((String)this.item3, (SearchResult.TvGuideResult)this.item, (SearchFragment)this.item2, view);
				return;
			case 4:
				TouchHeroRowAdapter.onCardClick((TouchHeroRowAdapter.HeroViewHolder)this.item, (TouchHeroRowAdapter)this.item2, (TouchHeroRowAdapter.HeroItem)this.item3, view);
				return;
			case 5:
				TouchLiveTvFragment.handleTabLongPress((TouchLiveTvFragment)this.item, (Chip)this.item2, (String)this.item3, view);
				return;
			case 6:
				TouchPosterAdapter.toggleExpanded((TouchPosterAdapter.ViewHolder)this.item, (TouchPosterAdapter)this.item2, (TrendingAdapter.TrendingItem)this.item3, view);
				return;
			default:
				((TouchSearchFragment)this.item).onTvGuideRowClick((String)this.item3, (TouchSearchFragment)this.item, (SearchResult.TvGuideResult)this.item2, view);
				return;
		}
	}

	/**
	 * Fills the same fields as the first constructor, but takes the String first and stores it in
	 * item3, which cases 3, 5 and the default cast to String.
	 */
	public /* synthetic */ MultiActionClickListener(String item3, Object item, Object item2, int num) {
		this.num = num;
		this.item3 = item3;
		this.item = item;
		this.item2 = item2;
	}
}
