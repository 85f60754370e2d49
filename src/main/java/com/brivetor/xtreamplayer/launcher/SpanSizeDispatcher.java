/*
 * Answers RecyclerView child drawing order queries by delegating to one of two
 * LauncherHomeFragment functions, chosen by kind, using the RecyclerView given at construction.
 */
package com.brivetor.xtreamplayer.launcher;

import androidx.recyclerview.widget.RecyclerView;

/** Passes child drawing order requests for a RecyclerView to LauncherHomeFragment. */
public final class SpanSizeDispatcher implements RecyclerView.ChildDrawingOrderCallback {
    public final int kind;
    public final RecyclerView recyclerView;

    public SpanSizeDispatcher(int kind, RecyclerView recyclerView) {
        this.kind = kind;
        this.recyclerView = recyclerView;
    }

    @Override
    public final int onGetChildDrawingOrder(int childCount, int drawingIndex) {
        // Kind 0 uses the focused-child ordering, and any other kind uses the apps ordering. The
        // result is the index of the child that RecyclerView draws at drawingIndex.
        switch (this.kind) {
            case 0:
                return LauncherHomeFragment.focusedChildDrawingOrder(this.recyclerView, childCount, drawingIndex);
            default:
                return LauncherHomeFragment.appsChildDrawingOrder(this.recyclerView, childCount, drawingIndex);
        }
    }
}
