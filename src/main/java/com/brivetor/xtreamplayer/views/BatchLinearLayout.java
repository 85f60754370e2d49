/*
 * A LinearLayout that lets callers hold back layout passes while they make many child changes.
 * Between `beginBatchUpdate` and `endBatchUpdate`, layout requests are dropped rather than queued,
 * and ending the batch asks for one layout and a redraw.
 */
package com.brivetor.xtreamplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BatchLinearLayout extends LinearLayout {
    private boolean batchMode;

    /**
     * Kotlin default-argument bridge: bit 2 of `mask` replaces `attrs` with null and bit 4
     * replaces `defStyleAttr` with 0, so mask 6 gives (context, null, 0).
     */
    public BatchLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultArgsMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public BatchLinearLayout(Context context) {
        this(context, null, 0, 6, null);
    }

    public BatchLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public BatchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void beginBatchUpdate() {
        this.batchMode = true;
    }

    /**
     * The flag has to be cleared before `requestLayout`, or the override below would drop this
     * request too.
     */
    public final void endBatchUpdate() {
        this.batchMode = false;
        requestLayout();
        invalidate();
    }

    @Override
    public void requestLayout() {
        // Requests made during a batch are not recorded; the single request in `endBatchUpdate`
        // stands in for all of them. `invalidate` is not suppressed.
        if (!this.batchMode) {
            super.requestLayout();
        }
    }
}
