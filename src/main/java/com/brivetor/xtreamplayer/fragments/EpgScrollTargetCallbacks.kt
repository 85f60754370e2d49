/*
 * Callback that scrolls the EPG to an absolute x position, raised to minScrollX if it is lower,
 * inside a task posted to the view. It either jumps at once or animates for 200 ms. It shares the
 * fragment's epgScrollAnimator with the other scroll callbacks, so only the latest request keeps
 * moving the view.
 */
package com.brivetor.xtreamplayer.fragments

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator

/**
 * Scrolls the EPG horizontally to a target position (clamped to the minimum
 * scroll position), optionally animated.
 */
internal class EpgScrollTargetCallbacks(
    private val fragment: LiveTvFragment
) : (Int, Boolean) -> Unit {

    override fun invoke(targetX: Int, animate: Boolean) {
        fragment.epgHorizontalScroll.post {
            val epgScroll = fragment.epgHorizontalScroll
            val currentX = epgScroll.scrollX
            val minAllowedX = epgScroll.minScrollX
            val finalTargetX = if (targetX < minAllowedX) minAllowedX else targetX
            // Even when already at the target, any running animation is cancelled so that it
            // cannot carry the view away afterwards.
            if (finalTargetX == currentX) {
                fragment.epgScrollAnimator?.cancel()
                return@post
            }

            fragment.epgScrollAnimator?.cancel()

            // The cancel above matters for the jump too; otherwise an older animator would
            // overwrite this position on its next frame.
            if (!animate) {
                epgScroll.programmaticScrollTo(finalTargetX, 0)
            } else {
                val animator = ValueAnimator.ofInt(currentX, finalTargetX)
                animator.duration = 200L
                animator.interpolator = DecelerateInterpolator()
                animator.addUpdateListener { anim -> animateEpgScrollUpdate(fragment, anim) }
                animator.start()
                fragment.epgScrollAnimator = animator
            }
        }
    }

    companion object {

        @JvmStatic
        fun animateEpgScrollUpdate(fragment: LiveTvFragment, anim: ValueAnimator) {
            val v = anim.animatedValue
            fragment.epgHorizontalScroll.programmaticScrollTo(v as Int, 0)
        }
    }
}
