/*
 * Click listener for a LiveTvFragment dialog option that carries a context, an int and two float
 * values through to its handler. num 0 goes to onDialogOptionA and any other value to
 * onDialogOptionB. Both receive the same seven arguments, with the clicked view last.
 */
package com.brivetor.xtreamplayer.fragments;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class LiveTvDialogClickListener implements View.OnClickListener {
	// The last argument selects the action; the int before the floats is passed on.
	public /* synthetic */ LiveTvDialogClickListener(LiveTvFragment liveTvFragment, Dialog dialog, Context context, int index, float normal, float large, int num) {
		this.num = num;
		this.fragment = liveTvFragment;
		this.dialog = dialog;
		this.context = context;
		this.index = index;
		this.normal = normal;
		this.large = large;
	}

	public final /* synthetic */ int num;
	public final /* synthetic */ LiveTvFragment fragment;
	public final /* synthetic */ Dialog dialog;
	public final /* synthetic */ Context context;
	public final /* synthetic */ int index;
	public final /* synthetic */ float normal;
	public final /* synthetic */ float large;

	@Override
	public final void onClick(View view) {
		// No argument is checked or changed here, so a null fragment, dialog or context reaches
		// the handler as it is. The floats likewise arrive exactly as stored at construction.
		switch(this.num) {
			case 0:
				LiveTvFragment.onDialogOptionA(this.fragment, this.dialog, this.context, this.index, this.normal, this.large, view);
				return;
			default:
				LiveTvFragment.onDialogOptionB(this.fragment, this.dialog, this.context, this.index, this.normal, this.large, view);
				return;
		}
	}
}
