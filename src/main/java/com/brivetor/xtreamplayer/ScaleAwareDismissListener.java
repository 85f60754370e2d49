/*
 * Casts its ScaleAwareActivity according to action. Actions 0 and 1 need a MoviePlayerActivity and
 * report that the subtitle or audio popup has closed. Any other action needs a
 * MainContainerActivity, for the menu popup. A mismatched activity throws ClassCastException only
 * when the popup is dismissed.
 */
package com.brivetor.xtreamplayer;

import android.widget.PopupWindow;

public final class ScaleAwareDismissListener implements PopupWindow.OnDismissListener {
    public final ScaleAwareActivity activity;
    public final int action;

    public ScaleAwareDismissListener(ScaleAwareActivity scaleAwareActivity, int action) {
        this.activity = scaleAwareActivity;
        this.action = action;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        switch (this.action) {
            case 0:
                MoviePlayerActivity.onSubtitlePopupDismissed((MoviePlayerActivity) this.activity);
                return;
            case 1:
                MoviePlayerActivity.onAudioPopupDismissed((MoviePlayerActivity) this.activity);
                return;
            default:
                MainContainerActivity.onMenuPopupDismissed((MainContainerActivity) this.activity);
                return;
        }
    }
}
