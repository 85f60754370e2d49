package com.brivetor.xtreamplayer.adapters;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards list updates to an adapter, shifting every position by {@code offset}
 * and, for positions after the first, additionally by {@code cwGap}.
 *
 * Because the first item and the following ones are shifted differently, a
 * range that starts at position 0 and spans more than one item is split into
 * two notifications: one for the first item and one for the rest.
 */
public final class CWAwareUpdateCallback implements ListUpdateCallback {
    /**
     * Adapter that receives the shifted notifications; it is never copied or replaced.
     */
    private final RecyclerView.Adapter<?> adapter;
    private final int offset;
    private final int cwGap;

    public CWAwareUpdateCallback(RecyclerView.Adapter<?> adapter, int offset, int cwGap) {
        this.adapter = adapter;
        this.offset = offset;
        this.cwGap = cwGap;
    }

    /**
     * Only positions above 0 get the gap. With offset 2 and cwGap 3, position 0 maps to 2 and
     * position 1 maps to 6.
     */
    private int map(int position) {
        int shifted = offset + position;
        int cwGap = this.cwGap;
        return shifted + (cwGap <= 0 || position <= 0 ? 0 : cwGap);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // A range from 0 would otherwise shift every item as the first one is shifted, so the
        // first item is sent on its own, before the rest.
        if (cwGap != 0 && position <= 0 && count > 1) {
            adapter.notifyItemRangeChanged(map(0), 1, payload);
            adapter.notifyItemRangeChanged(map(1), count - 1, payload);
            return;
        }
        adapter.notifyItemRangeChanged(map(position), count, payload);
    }

    @Override
    public void onInserted(int position, int count) {
        if (cwGap != 0 && position <= 0 && count > 1) {
            adapter.notifyItemRangeInserted(map(0), 1);
            adapter.notifyItemRangeInserted(map(1), count - 1);
            return;
        }
        adapter.notifyItemRangeInserted(map(position), count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // Each end is mapped on its own, so a move to or from 0 also crosses the gap.
        adapter.notifyItemMoved(map(fromPosition), map(toPosition));
    }

    @Override
    public void onRemoved(int position, int count) {
        if (cwGap != 0 && position <= 0 && count > 1) {
            adapter.notifyItemRangeRemoved(map(0), 1);
            adapter.notifyItemRangeRemoved(map(1), count - 1);
            return;
        }
        adapter.notifyItemRangeRemoved(map(position), count);
    }
}
