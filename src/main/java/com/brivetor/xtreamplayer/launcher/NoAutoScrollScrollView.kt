/*
 * A ScrollView that moves only when the app asks it to. scrollTo and scrollBy are ignored unless
 * allowScroll is set, and only scrollToExplicit and the smoothScrollToExplicit animator set it,
 * around their own base scrollTo calls. Fling, computeScroll animation and scrolling to reveal a
 * focused child are disabled. onInterceptKey lets the owner consume key events before the view
 * sees them.
 */
package com.brivetor.xtreamplayer.launcher

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ScrollView

class NoAutoScrollScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ScrollView(context, attrs, defStyle) {

    // Set to true to allow a single intercepted scroll.
    private var allowScroll = false

    /**
     * Returning true consumes the event before the ScrollView's own key handling runs.
     */
    var onInterceptKey: ((KeyEvent) -> Boolean)? = null
    private var scrollAnimator: ValueAnimator? = null

    fun scrollToExplicit(x: Int, y: Int) {
        // Cancels any running smooth scroll so it cannot move the view after this jump.
        scrollAnimator?.cancel()
        allowScroll = true
        super.scrollTo(x, y)
        allowScroll = false
    }

    fun smoothScrollToExplicit(targetY: Int, durationMs: Long = 300L, onFinished: (() -> Unit)? = null) {
        // ValueAnimator.cancel also triggers onAnimationEnd, so the previous call's onFinished
        // still runs when a new scroll replaces it.
        scrollAnimator?.cancel()
        val start = scrollY
        // When already at targetY, no animator is created and onFinished runs at once.
        if (start == targetY) {
            onFinished?.invoke()
            return
        }
        scrollAnimator = ValueAnimator.ofInt(start, targetY).apply {
            duration = durationMs
            interpolator = DecelerateInterpolator(1.5f)
            addUpdateListener { animation ->
                allowScroll = true
                // Calls the base scrollTo directly with x fixed at 0, setting allowScroll so the
                // override lets the call through.
                super@NoAutoScrollScrollView.scrollTo(0, animation.animatedValue as Int)
                allowScroll = false
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                   onFinished?.invoke()
               }
           })
           start()
       }
   }

   override fun dispatchKeyEvent(event: KeyEvent): Boolean {
      if (onInterceptKey?.invoke(event) == true) return true
      return super.dispatchKeyEvent(event)
   }

    /**
     * The base class advances its scroller here, so leaving it empty stops fling animation.
     */
    override fun computeScroll() {
        // DO NOTHING.  Disables animated fling
    }

    override fun fling(velocityY: Int) {
        // DO NOTHING.  Disables fling from touch.
    }

    override fun scrollBy(x: Int, y: Int) {
        if (allowScroll) super.scrollBy(x, y)
    }

    override fun scrollTo(x: Int, y: Int) {
        if (allowScroll) super.scrollTo(x, y)
    }

    override fun requestChildFocus(child: View?, focused: View?) {
        super.requestChildFocus(child, focused)
    }

    override fun requestChildRectangleOnScreen(
        child: View,
        rectangle: Rect,
        immediate: Boolean
    ): Boolean {
        // DO NOTHING. prevent scrolling to child view.  Only allow manual scrolling when needed.
        return false
    }
}
