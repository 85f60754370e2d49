package com.brivetor.xtreamplayer.fragments;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class LiveTvDialogClickListener implements View.OnClickListener {
	// The last argument selects the action; the int before the floats is passed on.
	public /* synthetic */ LiveTvDialogClickListener(LiveTvFragment liveTvFragment, Dialog dialog, Context context, int num, float floatValue, float f, int num2) {
		this.num = num2;
		this.item = liveTvFragment;
		this.item2 = dialog;
		this.item3 = context;
		// num2 holds the constructor's first int, and num holds its last one, which is the
		// selector.
		this.num2 = num;
		this.floatValue = floatValue;
		this.f = f;
	}

	public final /* synthetic */ int num;
	public final /* synthetic */ LiveTvFragment item;
	public final /* synthetic */ Dialog item2;
	public final /* synthetic */ Context item3;
	public final /* synthetic */ int num2;
	public final /* synthetic */ float floatValue;
	public final /* synthetic */ float f;

	@Override
	public final void onClick(View view) {
		// 0 gives option A and anything else option B. Both receive the same captured dialog,
		// context, int and two floats.
		switch(this.num) {
			case 0:
				LiveTvFragment.onDialogOptionA(this.item, this.item2, this.item3, this.num2, this.floatValue, this.f, view);
				return;
			default:
				LiveTvFragment.onDialogOptionB(this.item, this.item2, this.item3, this.num2, this.floatValue, this.f, view);
				return;
		}
	}
}
