/*
 * Dialog-option listener whose two untyped slots carry one of two shapes. Kind 0 treats target as
 * an ExoPlayer and data as a List, and any other kind treats them as a TouchLiveTvFragment and a
 * ConsolidatedChannel. A mismatch throws ClassCastException on click.
 */
package com.brivetor.xtreamplayer.touch.fragments;

import android.content.DialogInterface;

import androidx.media3.exoplayer.ExoPlayer;

import com.brivetor.xtreamplayer.utils.ConsolidatedChannel;

import java.util.List;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final Object data;
    public final int kind;
    public final Object target;

    public SettingsDialogClickListener(Object target, int kind, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                TouchLiveTvFragment.onSettingsOptionClick((ExoPlayer) this.target, (List) this.data, dialogInterface, which);
                break;
            default:
                TouchLiveTvFragment.onChannelDialogClick((TouchLiveTvFragment) this.target, (ConsolidatedChannel) this.data, dialogInterface, which);
                break;
        }
    }
}
