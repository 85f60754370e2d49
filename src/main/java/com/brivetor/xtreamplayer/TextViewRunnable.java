/*
 * Focuses a stored TextView through one of five static helpers chosen by action. Action 0 uses
 * LiveTvSettingsActivity.focusTextView, actions 1 to 3 use the Companion's grid, list and preview
 * option helpers, and any other value uses MoviePlayerActivity.focusInfoText. It holds only the
 * view and no activity reference.
 */
package com.brivetor.xtreamplayer;

import android.widget.TextView;

public final class TextViewRunnable implements Runnable {
    public final int action;
    public final TextView view;

    public TextViewRunnable(TextView textView, int action) {
        this.action = action;
        this.view = textView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                LiveTvSettingsActivity.focusTextView(this.view);
                return;
            case 1:
                LiveTvSettingsActivity.Companion.focusGridOption(this.view);
                return;
            case 2:
                LiveTvSettingsActivity.Companion.focusListOption(this.view);
                return;
            case 3:
                LiveTvSettingsActivity.Companion.focusPreviewOption(this.view);
                return;
            default:
                MoviePlayerActivity.focusInfoText(this.view);
                return;
        }
    }
}
