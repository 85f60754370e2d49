/*
 * Click listener on an item in a stream quality dialog that closes the dialog and asks the
 * LiveTvFragment to play the selected StreamQuality.
 */
package com.brivetor.xtreamplayer.fragments;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.brivetor.xtreamplayer.utils.StreamQuality;

public final class StreamQualityClickListener implements View.OnClickListener {
    /**
     * The dialog that owns this item, dismissed on every click.
     */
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
        // Every caseIndex, negatives included, closes the dialog and previews the chosen quality
        // of the fragment's current channel.
        switch (caseIndex) {
            case 0: {
                Context context = this.context;
                LiveTvFragment fragment = this.fragment;
                // Dismissing first means the picker is already closed if playStreamQuality throws.
                dialog.dismiss(); fragment.playStreamQuality(quality);
                break;
            }
            default: {
                Context context = this.context;
                LiveTvFragment fragment = this.fragment;
                dialog.dismiss(); fragment.playStreamQuality(quality);
                break;
            }
        }
    }
}
