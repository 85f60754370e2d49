/*
 * Click listener that holds only an index: 0 sends the click to the favourites context-menu
 * handler, and any other value to the Live TV item click handler, both static on LiveTvFragment.
 */
package com.brivetor.xtreamplayer.fragments;

import android.view.View;

public final class LiveTvClickListener implements View.OnClickListener {
	public /* synthetic */ LiveTvClickListener(int num) {
		this.num = num;
	}

	public final /* synthetic */ int num;

	@Override
	public final void onClick(View view) {
		switch(this.num) {
			case 0:
				LiveTvFragment.onFavouritesContextMenuClick(view);
				return;
			default:
				LiveTvFragment.onLiveTvItemClick(view);
				return;
		}
	}
}
