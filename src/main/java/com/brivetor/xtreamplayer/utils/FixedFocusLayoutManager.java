/*
 * Horizontal RecyclerView layout manager that, once focus reaches the item at the fixed position
 * (3 by default), keeps each newly focused item at that same screen offset by scrolling the list
 * rather than moving the highlight. It also keeps D-pad focus from moving past the last item.
 * After the first usable layout it adds a decoration that gives the last item a right inset as
 * wide as the RecyclerView, so the final items can still be scrolled to the anchor.
 */
package com.brivetor.xtreamplayer.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class FixedFocusLayoutManager extends LinearLayoutManager {

    private static final int DEFAULT_FIXED_FOCUS_POSITION = 3;

    private final int fixedFocusPosition;
    /**
     * Pixel offset from the left padding where anchored items are placed. -1 means not yet
     * measured, and it is reset whenever focus moves to an item before the fixed position.
     */
    private int anchorOffset = -1;
    /**
     * Set once the end inset is scheduled, so later layouts never add a second decoration.
     */
    private boolean endInsetApplied;

    /**
     * Adds extraRight pixels to the right of the adapter's last item only; every other item gets
     * no offset.
     */
    public static final class EndInsetDecoration extends RecyclerView.ItemDecoration {

        private final int extraRight;

        public EndInsetDecoration(int extraRight) {
            this.extraRight = extraRight;
        }

        @Override 
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter != null && recyclerView.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                rect.right = this.extraRight;
            }
        }
    }

    public FixedFocusLayoutManager(Context context) {
        this(context, DEFAULT_FIXED_FOCUS_POSITION);
    }

    public FixedFocusLayoutManager(Context context, int fixedFocusPosition) {
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, with no reversal.
        super(context, 0, false);
        this.fixedFocusPosition = fixedFocusPosition;
    }

    /**
     * Walks up from the focused view to itself or the nearest ancestor whose layout params are
     * RecyclerView.LayoutParams, which is the item view that getPosition can resolve. Returns null
     * if there is none.
     */
    private final View findItemView(View focusedChild) {
        View candidate = focusedChild;
        while (candidate != null) {
            if (candidate.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                return candidate;
            }
            ViewParent parent = candidate.getParent();
            candidate = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        // Returning null leaves the focus search to the default rules, so up and down
        // (View.FOCUS_UP 33, FOCUS_DOWN 130) are never intercepted.
        if (direction == 33 || direction == 130) return null;
        View itemView = findItemView(focused);
        if (itemView != null) {
            int position = getPosition(itemView);
            // Right (66) on the last item returns the focused view itself, so focus stays put.
            // Left (17) on the first item falls back to the default search, which may move focus
            // out of the list.
            if (direction == 66 && position >= getItemCount() - 1) {
                return focused;
            }
            if (direction == 17 && position <= 0) {
                return null;
            }
        }
        return super.onInterceptFocusSearch(focused, direction);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (endInsetApplied) {
            return;
        }
        // Proceeds only once item 0 is laid out and its parent RecyclerView has a width. Otherwise
        // the flag stays false and the next layout tries again.
        View first = findViewByPosition(0);
        Object parent = first != null ? first.getParent() : null;
        RecyclerView rv = parent instanceof RecyclerView ? (RecyclerView) parent : null;
        if (rv == null) {
            return;
        }
        int width = rv.getWidth();
        if (width <= 0) {
            return;
        }
        endInsetApplied = true;
        // The decoration is added in a post because RecyclerView rejects adding item decorations
        // while a layout is running.
        rv.post(() -> addEndInsetDecoration(width, rv));
    }

    public static void addEndInsetDecoration(int extraRight, RecyclerView rv) {
        rv.addItemDecoration(new EndInsetDecoration(extraRight));
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        int childPos = getPosition(child);
        // Items before the fixed position scroll normally. The anchor is cleared so it is measured
        // afresh the next time focus reaches the fixed position.
        if (childPos < this.fixedFocusPosition) {
            this.anchorOffset = -1;
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
        if (this.anchorOffset < 0) {
            // The anchor is taken from the laid-out item at the fixed position. If that item is
            // not laid out, it is estimated as the position times this child's width, for example
            // 3 * 200 px = 600 px.
            View anchorChild = findViewByPosition(this.fixedFocusPosition);
            this.anchorOffset = anchorChild != null ? anchorChild.getLeft() - parent.getPaddingLeft() : this.fixedFocusPosition * child.getWidth();
        }
        int targetLeft = parent.getPaddingLeft() + this.anchorOffset;
        // With 40 px padding, an anchor of 600 and a child left of 840, deltaX is 200 and the list
        // scrolls 200 px so the child lands on the anchor. stopScroll first cancels any running
        // fling so it cannot shift the list afterwards.
        int deltaX = child.getLeft() - targetLeft;
        if (deltaX != 0) {
            parent.stopScroll();
            parent.scrollBy(deltaX, 0);
        }
        // Returns true to report the request handled, even when no scroll was needed.
        return true;
    }
}
