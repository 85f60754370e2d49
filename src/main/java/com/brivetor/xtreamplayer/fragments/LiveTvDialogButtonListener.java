/*
 * Click listener for buttons inside a LiveTvFragment dialog. It passes the dialog, the fragment
 * and the clicked view to one of four static handlers: num 0 is the long-press menu action, 1 the
 * launcher settings option, 2 the launcher bar size, and any other value the general launcher
 * settings click.
 */
package com.brivetor.xtreamplayer.fragments;

import android.app.Dialog;
import android.view.View;

public final class LiveTvDialogButtonListener implements View.OnClickListener {
	public /* synthetic */ LiveTvDialogButtonListener(Dialog dialog, LiveTvFragment liveTvFragment, int num) {
		this.num = num;
		this.dialog = dialog;
		this.fragment = liveTvFragment;
	}

	public final /* synthetic */ int num;
	public final /* synthetic */ Dialog dialog;
	public final /* synthetic */ LiveTvFragment fragment;

	@Override
	public final void onClick(View view) {
		switch(this.num) {
			case 0:
				LiveTvFragment.onLongPressMenuAction(this.dialog, this.fragment, view);
				return;
			case 1:
				LiveTvFragment.onLauncherSettingsOptionClick(this.dialog, this.fragment, view);
				return;
			case 2:
				LiveTvFragment.onLauncherBarSizeClick(this.dialog, this.fragment, view);
				return;
			default:
				LiveTvFragment.handleLauncherSettingsClick(this.dialog, this.fragment, view);
				return;
		}
	}
}
