/*
 * Handles a click on a popup menu entry: either a quality choice in the movie player or the resume
 * or pause entry of a download row. The popup, flag, target and item go to the matching static
 * handler together with the clicked view.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

/**
 * Click listener for popup menu items, selected by {@code mode}.
 */
public final class PopupActionClickListener implements View.OnClickListener {
    public final int mode; // 0=onQualityItemClick, 1=onResumePauseMenuClick
    public final android.widget.PopupWindow popup;
    public final boolean flag;
    public final Object target;
    public final Object item;

    /**
     * The target and item are untyped. In mode 0 they must be a MoviePlayerActivity and a
     * QualityOption, and otherwise a DownloadAdapter and a DownloadInfo.
     */
    public PopupActionClickListener(android.widget.PopupWindow popup, boolean flag, Object target, Object item, int mode) {
        this.mode = mode;
        this.popup = popup;
        this.flag = flag;
        this.target = target;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Both branches cast before calling. A target or item of the wrong type fails with a
        // ClassCastException on the click. Any mode other than 0 takes the download branch.
        switch (mode) {
            case 0: {
                final MoviePlayerActivity targ = (MoviePlayerActivity) target;
                final MoviePlayerActivity.QualityOption opt = (MoviePlayerActivity.QualityOption) item;
                MoviePlayerActivity.onQualityItemClick(popup, flag, targ, opt, v);
                break;
            }
            default: {
                final com.brivetor.xtreamplayer.adapters.DownloadAdapter targ = (com.brivetor.xtreamplayer.adapters.DownloadAdapter) target;
                final com.brivetor.xtreamplayer.services.DownloadService.DownloadInfo info =
                        (com.brivetor.xtreamplayer.services.DownloadService.DownloadInfo) item;
                com.brivetor.xtreamplayer.adapters.DownloadAdapter.onResumePauseMenuClick(popup, flag, targ, info, v);
                break;
            }
        }
    }
}
