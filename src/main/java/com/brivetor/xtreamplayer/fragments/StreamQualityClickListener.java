package com.brivetor.xtreamplayer.fragments;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.brivetor.xtreamplayer.utils.StreamQuality;

/**
 * Click listener that passes the dialog, the chosen quality, the context, the fragment and the
 * clicked view to one of two handlers.
 */
public final class StreamQualityClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final StreamQuality quality;
    public final Context context;
    public final LiveTvFragment fragment;
    public final int caseIndex;

    public StreamQualityClickListener(Dialog dialog, StreamQuality quality, Context context, LiveTvFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.dialog = dialog;
        this.quality = quality;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects onQualityOptionSelected. Every other caseIndex, negatives included, goes
        // to onQualityOptionClick.
        switch (caseIndex) {
            case 0: {
                Context context = this.context;
                LiveTvFragment fragment = this.fragment;
                LiveTvFragment.onQualityOptionSelected(dialog, quality, context, fragment, view);
                break;
            }
            default: {
                Context context = this.context;
                LiveTvFragment fragment = this.fragment;
                LiveTvFragment.onQualityOptionClick(dialog, quality, context, fragment, view);
                break;
            }
        }
    }
}
