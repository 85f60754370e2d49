/*
 * Dispatches clicks on a download entry to one of five DownloadAdapter handlers. Each handler
 * receives the adapter, the entry's DownloadInfo and the clicked view.
 */
package com.brivetor.xtreamplayer.adapters;

import android.view.View;

import com.brivetor.xtreamplayer.services.DownloadService;

/**
 * Click listener for download item actions; {@link #caseIndex} selects the handler.
 */
public final class DownloadActionClickListener implements View.OnClickListener {
    /**
     * Index 0 is watch, 1 pause/resume, 2 delete or cancel and 3 a completed-item click; any other
     * value is handled as an in-progress item click.
     */
    public final int caseIndex;
    public final DownloadAdapter adapter;
    public final DownloadService.DownloadInfo info;

    public DownloadActionClickListener(DownloadAdapter adapter, DownloadService.DownloadInfo info, int caseIndex) {
        this.caseIndex = caseIndex;
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0: DownloadAdapter.onWatchItemClick(adapter, info, v); break;
            case 1: DownloadAdapter.onPauseResumeClick(adapter, info, v); break;
            case 2: DownloadAdapter.onDeleteOrCancelClick(adapter, info, v); break;
            case 3: DownloadAdapter.onCompletedItemClick(adapter, info, v); break;
            default: DownloadAdapter.onInProgressItemClick(adapter, info, v); break;
        }
    }

    /**
     * Takes the same arguments with adapter and info swapped; both constructors fill all three
     * fields, so either gives an identical listener.
     */
    public DownloadActionClickListener(DownloadService.DownloadInfo info, DownloadAdapter adapter, int caseIndex) {
        this.caseIndex = caseIndex;
        this.info = info;
        this.adapter = adapter;
    }
}
