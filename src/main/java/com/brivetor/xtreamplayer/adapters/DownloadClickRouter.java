/*
 * Handles a click on one entry of a download's popup menu by calling DownloadAdapter's watch,
 * delete or cancel handler with the popup window, adapter and download.
 */
package com.brivetor.xtreamplayer.adapters;

import android.view.View;
import android.widget.PopupWindow;

import com.brivetor.xtreamplayer.services.DownloadService;

/**
 * Click listener for the entries of a download item's popup menu.
 */
public final class DownloadClickRouter implements View.OnClickListener {
    /**
     * Index 0 selects watch and 1 selects delete; every other value selects cancel.
     */
    public final int caseIndex;
    public final DownloadAdapter adapter;
    /**
     * The popup that holds the menu, handed to whichever handler runs.
     */
    public final PopupWindow window;
    public final DownloadService.DownloadInfo info;

    public DownloadClickRouter(PopupWindow window, DownloadAdapter adapter, DownloadService.DownloadInfo info, int caseIndex) {
        this.caseIndex = caseIndex;
        this.window = window;
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0: DownloadAdapter.onWatchMenuClick(window, adapter, info, v); break;
            case 1: DownloadAdapter.onDeleteMenuClick(window, adapter, info, v); break;
            default: DownloadAdapter.onCancelMenuClick(window, adapter, info, v); break;
        }
    }
}
