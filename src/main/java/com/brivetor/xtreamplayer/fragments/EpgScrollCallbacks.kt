/*
 * Callback that scrolls the EPG horizontally by the least amount needed to bring a pixel range
 * from start to end into view. scrollEpgIntoView works out the target from the current scrollX and
 * width. It then runs a 300 ms decelerating ValueAnimator whose frames go through
 * animateEpgScrollUpdate to programmaticScrollTo. The running animator is kept on the fragment so
 * a later scroll can cancel it.
 */
package com.brivetor.xtreamplayer.fragments

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator

/**
 * Scrolls the EPG horizontally so that the range from the start to the end
 * position is visible, animating the scroll.
 */
internal class EpgScrollCallbacks(
    private val fragment: LiveTvFragment
) : (Int, Int) -> Unit {

    override fun invoke(startX: Int, endX: Int) {
        // Deferred to the view's message queue, so the scroll position and width are read when the
        // posted task runs, not at call time.
        fragment.epgHorizontalScroll.post { scrollEpgIntoView(fragment, startX, endX) }
    }

    companion object {

        @JvmStatic
        fun animateEpgScrollUpdate(fragment: LiveTvFragment, anim: ValueAnimator) {
            val v = anim.animatedValue
            fragment.epgHorizontalScroll.programmaticScrollTo(v as Int, 0)
        }

        @JvmStatic
        fun scrollEpgIntoView(fragment: LiveTvFragment, currentStartX: Int, currentEndX: Int) {
            val epgScroll = fragment.epgHorizontalScroll
            val visibleStart = epgScroll.scrollX
            val visibleWidth = epgScroll.width
            val visibleEnd = visibleStart + visibleWidth
            val minAllowedX = epgScroll.minScrollX
            val targetX: Int?
            when {
                // When the range's start is hidden on the left, its start is aligned to the left
                // edge, but never below minScrollX; with scrollX 500 and width 800, a range of
                // 300–600 gives target 300. This branch wins even when the range is wider than the
                // viewport.
                currentStartX < visibleStart -> {
                    targetX = if (currentStartX < minAllowedX) minAllowedX else currentStartX
                }
                // When the range's end is hidden on the right, its end is aligned to the right
                // edge; with a viewport of 0–800, a range of 700–1000 gives target 200.
                currentEndX > visibleEnd -> {
                    targetX = currentEndX - visibleWidth
                }
                else -> {
                    targetX = null
                }
            }
            // A range that is already fully visible, or a target equal to the current position,
            // needs no animation.
            if (targetX == null || targetX == visibleStart) {
                return
            }

            // Cancels any scroll still in flight, so two animators never write scroll positions at
            // the same time.
            fragment.epgScrollAnimator?.cancel()
            val animator = ValueAnimator.ofInt(visibleStart, targetX)
            animator.duration = 300L
            animator.interpolator = DecelerateInterpolator()
            animator.addUpdateListener { anim -> animateEpgScrollUpdate(fragment, anim) }
            animator.start()
            fragment.epgScrollAnimator = animator
        }
    }
}
