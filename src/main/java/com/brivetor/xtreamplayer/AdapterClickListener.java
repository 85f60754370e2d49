/*
 * Routes a click on a row of one of two quality adapters to a static handler on the movie player
 * screen. The handler receives the stored flag, the adapter, the row's item and the clicked view.
 * The mode is fixed at construction and picks the handler. It also decides which concrete adapter
 * and item types the stored references are cast to when the click happens.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

import com.brivetor.xtreamplayer.api.VodStream;

/**
 * Click listener for the quality adapters of {@link MoviePlayerActivity}, selected by {@code mode}.
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final int mode;
    public final boolean flag;
    public final androidx.recyclerview.widget.RecyclerView.Adapter adapter;
    public final Object item;

    public AdapterClickListener(boolean flag, androidx.recyclerview.widget.RecyclerView.Adapter adapter, Object item, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 expects a ProbedQualityAdapter and a QualityOption. Any other value, not just 1,
        // takes the default branch, which expects a QualityOptionAdapter and a VodStream. A
        // mismatched pair shows up as a ClassCastException on the click, not at construction.
        switch (mode) {
            case 0: {
                final MoviePlayerActivity.ProbedQualityAdapter adp = (MoviePlayerActivity.ProbedQualityAdapter) adapter;
                final MoviePlayerActivity.QualityOption option = (MoviePlayerActivity.QualityOption) item;
                MoviePlayerActivity.ProbedQualityAdapter.onOptionClick(flag, adp, option, v);
                break;
            }
            default: {
                final MoviePlayerActivity.QualityOptionAdapter adp = (MoviePlayerActivity.QualityOptionAdapter) adapter;
                final VodStream event = (VodStream) item;
                MoviePlayerActivity.QualityOptionAdapter.onVersionClick(flag, adp, event, v);
                break;
            }
        }
    }
}
