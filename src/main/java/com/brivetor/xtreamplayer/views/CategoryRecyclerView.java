/*
 * A RecyclerView that takes over D-pad up and down key presses when focus is on the first or last
 * visible item. It then moves one item, scrolls that item into view, and focuses it on the next
 * message-loop turn. Repeated moves are rate-limited to one per 100 ms. Pressing up on item 0
 * fires the `onNavigateAbove` callback so focus can leave the list. Other keys, key releases and
 * lists without a LinearLayoutManager go to the default handling.
 */
package com.brivetor.xtreamplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryRecyclerView extends RecyclerView {
    private Function0 onNavigateAbove;
    /**
     * Minimum gap between handled edge moves; presses that arrive sooner are consumed without
     * moving.
     */
    private final long scrollIntervalMs;
    /**
     * Wall-clock time of the last edge move; it starts at 0, so the first press always passes the
     * throttle.
     */
    private long lastScrollMs;

    public CategoryRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultArgsMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public CategoryRecyclerView(Context context) {
        this(context, null, 0, 6, null);
    }

    public CategoryRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public CategoryRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.scrollIntervalMs = 100L;
    }

    public final Function0 getOnNavigateAbove() {
        return this.onNavigateAbove;
    }

    public final void setOnNavigateAbove(Function0 callback) {
        this.onNavigateAbove = callback;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Only ACTION_DOWN (0) is handled, so key-up events and their default handling stay
        // untouched.
        if (event.getAction() != 0) {
            return super.dispatchKeyEvent(event);
        }
        int keyCode = event.getKeyCode();
        // 19 is DPAD_UP and 20 is DPAD_DOWN; left and right keys keep RecyclerView's normal focus
        // search.
        if (keyCode != 20 && keyCode != 19) {
            return super.dispatchKeyEvent(event);
        }
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        LinearLayoutManager lm = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (lm == null) {
            return super.dispatchKeyEvent(event);
        }
        View focused = findFocus();
        if (focused == null) {
            return super.dispatchKeyEvent(event);
        }
        // Focus may sit on a view nested inside an item, so this maps it to the item's root before
        // asking for the adapter position.
        View focusedChild = findContainingItemView(focused);
        if (focusedChild == null) {
            return super.dispatchKeyEvent(event);
        }
        int k = lm.getPosition(focusedChild);
        if (k < 0) {
            return super.dispatchKeyEvent(event);
        }
        // Only take over when focus sits on the first/last visible item in the pressed direction
        boolean atEdge = keyCode == 19 ? k <= lm.findFirstVisibleItemPosition() : (keyCode == 20 && k >= lm.findLastVisibleItemPosition());
        if (!atEdge) {
            return super.dispatchKeyEvent(event);
        }
        long now = System.currentTimeMillis();
        // Consuming the key here, instead of passing it on, keeps the default focus search from
        // moving focus off the edge item between throttled moves.
        if (now - this.lastScrollMs < this.scrollIntervalMs) {
            return true;
        }
        this.lastScrollMs = now;

        int itemCount = lm.getItemCount();
        // Example: with 10 items, down on position 9 gives min(10, 9) = 9 and up on position 0
        // gives max(-1, 0) = 0. In both cases `newPos == k`, so the key is consumed without
        // scrolling.
        int newPos = keyCode == 20 ? Math.min(k + 1, itemCount - 1) : Math.max(k - 1, 0);
        if (newPos == k) {
            // Only the first press of up at the top fires the callback, so holding the key does
            // not call it again on every repeat.
            if (keyCode == 19 && event.getRepeatCount() == 0) {
                Function0 cb = this.onNavigateAbove;
                if (cb != null) {
                    cb.invoke();
                }
            }
            return true;
        }
        if (keyCode == 19) {
            // Up places the target at the top edge. Down uses plain `scrollToPosition`, which
            // scrolls only as far as needed to show the item.
            lm.scrollToPositionWithOffset(newPos, 0);
        } else {
            scrollToPosition(newPos);
        }
        LinearLayoutManager focusLm = lm;
        final int focusPos = newPos;
        // The item at the new position may not be laid out until the scroll is handled, so the
        // focus request is posted to run after that layout pass.
        post(() -> requestFocusAt(focusLm, focusPos));

        return true;
    }

    /**
     * If the position still has no view after layout, focus stays where it was.
     */
    public static void requestFocusAt(LinearLayoutManager lm, int pos) {
        Intrinsics.checkNotNullParameter(lm, "$lm");
        View child = lm.findViewByPosition(pos);
        if (child != null) {
            child.requestFocus();
        }
    }
}
