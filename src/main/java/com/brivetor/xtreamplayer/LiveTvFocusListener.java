/*
 * Carries a fixed layout geometry plus a shared list and an IntRef. The geometry is the column,
 * item width and height, spacing, padding, scale and an x/y position. On each focus change it
 * hands all of these to one of two LiveTvSettingsActivity.Companion handlers. The two constructors
 * differ only in parameter order. The one with scale before x and y sets mode 0 and the grid
 * handler. The one with scale last sets mode 1 and the list handler.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

import java.util.ArrayList;

public final class LiveTvFocusListener implements View.OnFocusChangeListener {
    /**
     * The constructor stores the list reference directly, so every listener given the same list
     * sees changes made to it.
     */
    public final ArrayList items;
    public final int mode;
    public final int column;
    /**
     * A mutable holder stored by reference. When several listeners are built with the same IntRef,
     * a handler's write to it is visible to all of them.
     */
    public final kotlin.jvm.internal.Ref.IntRef state;
    public final int width;
    public final int height;
    public final int spacing;
    public final int padding;
    public final float scale;
    public final int x;
    public final int y;

    public LiveTvFocusListener(int column, kotlin.jvm.internal.Ref.IntRef state, ArrayList items, int width, int height, int spacing, int padding, float scale, int x, int y) {
        this.mode = 0;
        this.column = column;
        this.state = state;
        this.items = items;
        this.width = width;
        this.height = height;
        this.spacing = spacing;
        this.padding = padding;
        this.scale = scale;
        this.x = x;
        this.y = y;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                // Both handlers take the same arguments in the same order, scale first, so the
                // modes differ only in which handler runs.
                LiveTvSettingsActivity.Companion.onGridItemFocusChange(this.scale, this.column, this.width, this.height, this.spacing, this.padding, this.x, this.y, view, this.items, this.state, hasFocus);
                return;
            default:
                LiveTvSettingsActivity.Companion.onListItemFocusChange(this.scale, this.column, this.width, this.height, this.spacing, this.padding, this.x, this.y, view, this.items, this.state, hasFocus);
                return;
        }
    }

    public LiveTvFocusListener(int column, kotlin.jvm.internal.Ref.IntRef state, ArrayList items, int width, int height, int spacing, int padding, int x, int y, float scale) {
        this.mode = 1;
        this.column = column;
        this.state = state;
        this.items = items;
        this.width = width;
        this.height = height;
        this.spacing = spacing;
        this.padding = padding;
        this.x = x;
        this.y = y;
        this.scale = scale;
    }
}
