/*
 * Keeps the focused row of a vertical list at a fixed fraction of the list height below the top.
 * RecyclerView calls requestChildRectangleOnScreen when a child needs to be shown. An immediate
 * request jumps with scrollToPositionWithOffset; any other request smooth-scrolls until the row's
 * top edge reaches the same offset. After enableExtraLayoutSpace, extra rows are laid out past the
 * visible end.
 */
package com.brivetor.xtreamplayer.utils

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class FixedFocusVerticalLayoutManager(
    context: Context,
    private val focusOffsetFraction: Float = 0.33f
) : SafeLinearLayoutManager(context) {

    /**
     * Starts false and, once enabled, stays enabled for the life of this manager.
     */
    private var extraSpaceEnabled = false

    init {
        setInitialPrefetchItemCount(2)
        setItemPrefetchEnabled(true)
    }

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        if (extraSpaceEnabled) {
            // Adds three screen heights at the end, for example 3,240 px for a height of 1,080.
            // The fixed 3,240 is used before layout, when height is 0. When disabled, the method
            // neither calls super nor writes to the array.
            val extraPx = if (height > 0) height * 3 else 3240
            extraLayoutSpace[0] = 0
            extraLayoutSpace[1] = extraPx
        }
    }

    fun enableExtraLayoutSpace() {
        extraSpaceEnabled = true
    }

    /**
     * Sets the smooth-scroll speed to 80 ms per inch, converted to milliseconds per pixel below.
     * At 320 dpi that is 0.25 ms per pixel.
     */
    private val millisPerInch = 80f

    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean,
        focusedChildVisible: Boolean
    ): Boolean {
        val position = getPosition(child)
        // Returns false for a child with no adapter position, signalling that nothing was
        // scrolled.
        if (position == RecyclerView.NO_POSITION) return false
        if (immediate) {
            // Keeps the first item flush with the top. Any other item goes to the fraction, for
            // example 0.33 × 900 = 297 px.
            val topOffset = if (position > 0) (parent.height * focusOffsetFraction).toInt() else 0
            scrollToPositionWithOffset(position, topOffset)
            return true
        }
        val smoothScroller = object : LinearSmoothScroller(parent.context) {
            override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
                val layoutManager = this.layoutManager ?: return 0
                if (!layoutManager.canScrollVertically()) return 0
                val params = view.layoutParams as RecyclerView.LayoutParams
                val childTop = layoutManager.getDecoratedTop(view) - params.topMargin
                // A child whose top sits at 600 in a 900 px list yields 297 − 600 = −303. The top
                // margin is subtracted first, so the margin edge lands on the offset.
                val desiredTop = if (position <= 0) layoutManager.paddingTop else (parent.height * focusOffsetFraction).toInt()
                return desiredTop - childTop
            }
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return millisPerInch / displayMetrics.densityDpi.toFloat()
            }
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
        // Returning true tells RecyclerView the request was handled, so it does not apply its own
        // scroll.
        return true
    }
}
