/*
 * Marks the page flip as finished when the animation ends, then tells the current listener, if one
 * is set, which page is now shown.
 */
package com.brivetor.xtreamplayer

import kotlin.jvm.internal.Ref

class FlipAnimationListener(
    private val isAnimating: Ref.BooleanRef,
    private val onPageFlipped: Ref.ObjectRef<((Int) -> Unit)?>,
    private val newPageIndex: Int
) : android.animation.AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: android.animation.Animator) {
        isAnimating.element = false
        onPageFlipped.element?.invoke(newPageIndex)

    }
}
