package com.brivetor.xtreamplayer.launcher;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o1_2;

/** Passes child drawing order requests for a RecyclerView to LauncherHomeFragment. */
public final class SpanSizeDispatcher implements o1_2 {
    /**
     * 0 uses the focused-child drawing order and any other value uses the apps drawing order, both
     * for the same recyclerView.
     */
    public final int kind;
    public final RecyclerView recyclerView;

    public SpanSizeDispatcher(int i, RecyclerView recyclerView) {
        this.kind = i;
        this.recyclerView = recyclerView;
    }

    @Override // androidx.recyclerview.widget.o1_2
    public final int a(int i, int i2) {
        switch (this.kind) {
            case 0:
                return LauncherHomeFragment.focusedChildDrawingOrder(this.recyclerView, i, i2);
            default:
                return LauncherHomeFragment.appsChildDrawingOrder(this.recyclerView, i, i2);
        }
    }
}
