/*
 * A HorizontalScrollView whose offset changes only through `programmaticScrollTo`. The `scrollTo`
 * override ignores calls unless `allowScroll` is set, and the scroller animation step is empty, so
 * the framework's own focus and fling scrolling does nothing. When an `epgKeyHandler` is set,
 * arrow keys whose focus is on a descendant go to that handler. Its Boolean result replaces the
 * default key handling completely. Each change of horizontal offset is passed to `onScrollChanged`
 * as the new x.
 */
package com.brivetor.xtreamplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NoAutoScrollHorizontalScrollView extends HorizontalScrollView {
    /**
     * Gate for `scrollTo`. `programmaticScrollTo` sets it to true and then false, so any value set
     * through the setter is overwritten to false after the next programmatic scroll.
     */
    private volatile boolean allowScroll;
    /**
     * A lower bound that applies only in `programmaticScrollTo`; other scroll paths are not
     * clamped.
     */
    private int minScrollX;

    /**
     * Called with (focused view, key code, key event) and must return a Boolean that says whether
     * the key was consumed.
     */
    private Function3 epgKeyHandler;

    /**
     * Receives the new horizontal offset as a boxed Integer.
     */
    private Function1 onScrollChanged;

    public NoAutoScrollHorizontalScrollView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultArgsMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public NoAutoScrollHorizontalScrollView(Context context) {
        this(context, null, 0, 6, null);
    }

    public NoAutoScrollHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public NoAutoScrollHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final int getMinScrollX() {
        return this.minScrollX;
    }

    public final void setMinScrollX(int value) {
        this.minScrollX = value;
    }

    public final Function1 getOnScrollChanged() {
        return this.onScrollChanged;
    }

    public final void setOnScrollChanged(Function1 onScrollChanged) {
        this.onScrollChanged = onScrollChanged;
    }

    public final Function3 getEpgKeyHandler() {
        return this.epgKeyHandler;
    }

    public final void setEpgKeyHandler(Function3 callback) {
        this.epgKeyHandler = callback;
    }

    public final boolean getAllowScroll() {
        return this.allowScroll;
    }

    public final void setAllowScroll(boolean allowScroll) {
        this.allowScroll = allowScroll;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Function3 epgKeyHandler = this.epgKeyHandler;
        if (epgKeyHandler != null) {
            int keyCode = event.getKeyCode();

            // 21/22 are DPAD_LEFT/RIGHT and 19/20 are DPAD_UP/DOWN. Both down and up actions reach
            // the handler, because the action is not filtered.
            boolean handleKey = (keyCode == 21 || keyCode == 22 || keyCode == 19 || keyCode == 20);
            if (handleKey) {
                View focused = findFocus();
                Log.d("EPG_NAV", "dispatchKeyEvent: keyCode=" + keyCode + " action=" + event.getAction() + " focused=" + (focused != null ? focused.getClass().getSimpleName() : null) + " parent=" + ((focused != null && focused.getParent() != null) ? focused.getParent().getClass().getSimpleName() : null) + " id=" + (focused != null ? Integer.valueOf(focused.getId()) : null));
                // With no focus, or with focus on the scroll view itself, there is no child to
                // give to the handler, so the key falls through to the default handling.
                if (focused == null || focused == this) {
                    handleKey = false;
                }
                if (handleKey) {
                    boolean handled = ((Boolean) epgKeyHandler.invoke(focused, Integer.valueOf(keyCode), event)).booleanValue();
                    Log.d("EPG_NAV", "  handler returned: " + handled);
                    if (handled) {
                        return true;
                    }
                    // A false result is returned directly and super is not called, so the view's
                    // default arrow handling is skipped even for keys the handler did not consume.
                    return false;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    // Suppresses scroller animation so only explicit scrolls move the view
    @Override
    public void computeScroll() {
    }

    @Override
    public void scrollTo(int x, int y) {
        // `View.scrollBy` and the scroll view's own arrow, focus and fling paths all go through
        // `scrollTo`, so they have no effect while the flag is false.
        if (this.allowScroll) {
            super.scrollTo(x, y);
        }
    }

    public final void programmaticScrollTo(int x, int y) {
        // Only the left edge is clamped: with minScrollX 200, a request for x = 150 scrolls to
        // 200, while x = 5000 is left to the superclass's own bounds.
        int clampedX = x < this.minScrollX ? this.minScrollX : x;
        this.allowScroll = true;
        // The superclass call applies the offset, and `onScrollChanged` then fires from within
        // this call, while `allowScroll` is still true.
        super.scrollTo(clampedX, y);
        this.allowScroll = false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        Function1 onScrollChanged = this.onScrollChanged;
        if (onScrollChanged != null) {
            // Fires for each offset change, whether it comes from `programmaticScrollTo` or from a
            // `scrollTo` made while `allowScroll` was true.
            onScrollChanged.invoke(l);
        }
    }
}
