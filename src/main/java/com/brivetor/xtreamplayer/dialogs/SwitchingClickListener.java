/*
 * One click listener class serves two unrelated uses. It packs their arguments into five Object
 * fields and records which use applies in mode: the first constructor sets mode 0 and forwards to
 * PinDialog.handleSubmit, the second sets mode 1 and forwards to
 * SubtitleManager.onPopupOptionClick. onClick casts each field back to the type its constructor
 * stored, so the mapping of fields to arguments in the constructors and in onClick must stay in
 * step.
 */
package com.brivetor.xtreamplayer.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import com.brivetor.xtreamplayer.subtitles.SubtitleManager;

import kotlin.jvm.functions.Function1;

public final class SwitchingClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Holds the PIN EditText in mode 0 and the PopupWindow in mode 1; each of the other four
     * fields also changes meaning with mode, as its name lists.
     */
    public final Object pinOrPopup;
    public final Object dialogOrOption;
    public final Object subtitleOrInput;
    public final Object textOrPlayer;
    public final Object buttonOrCallback;

    public SwitchingClickListener(EditText input, PinDialog dialog, EditText confirmInput, TextView errorText, Button button) {
        this.mode = 0;
        this.pinOrPopup = input;
        this.dialogOrOption = dialog;
        this.subtitleOrInput = confirmInput;
        this.textOrPlayer = errorText;
        this.buttonOrCallback = button;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PinDialog.handleSubmit((EditText) this.pinOrPopup, (PinDialog) this.dialogOrOption, (EditText) this.subtitleOrInput, (TextView) this.textOrPlayer, (Button) this.buttonOrCallback, view);
                return;
            default:
                ((SubtitleManager) this.subtitleOrInput).onPopupOptionClick((PopupWindow) this.pinOrPopup, (SubtitleManager.SubtitleOption) this.dialogOrOption, (ExoPlayer) this.textOrPlayer, (Function1) this.buttonOrCallback);
                return;
        }
    }

    public SwitchingClickListener(PopupWindow popup, SubtitleManager manager, SubtitleManager.SubtitleOption option, ExoPlayer player, Function1 callback) {
        this.mode = 1;
        this.pinOrPopup = popup;
        this.subtitleOrInput = manager;
        this.dialogOrOption = option;
        this.textOrPlayer = player;
        this.buttonOrCallback = callback;
    }
}
