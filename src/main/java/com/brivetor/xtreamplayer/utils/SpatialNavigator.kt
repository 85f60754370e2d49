package com.brivetor.xtreamplayer.utils

import android.graphics.Rect
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * D-pad focus moves for the TV main screen. Each move is recorded, so pressing the opposite
 * direction returns to the view the move came from (for example back to the same nav tab after
 * going down into a row and up again) instead of the geometrically nearest one. Other moves use
 * the platform's focus search.
 */
class SpatialNavigator {

    // For each view that received focus: direction it was entered with -> view it came from.
    private val cameFrom = WeakHashMap<View, MutableMap<Int, WeakReference<View>>>()

    fun recordNavigation(from: View?, to: View, direction: Int) {
        if (from == null || from === to) return
        cameFrom.getOrPut(to) { HashMap() }[direction] = WeakReference(from)
    }

    /**
     * The view to focus when moving from [focused] in [direction] inside [root]: the recorded
     * origin when the move reverses an earlier one and that view can still take focus, else the
     * platform's next focusable view, or null when there is none.
     */
    fun findTarget(root: ViewGroup, focused: View, direction: Int): View? {
        val back = cameFrom[focused]?.get(opposite(direction))?.get()
        if (back != null && back.isAttachedToWindow && back.isShown && back.isFocusable) return back
        return FocusFinder.getInstance().findNextFocus(root, focused, direction)
    }

    /**
     * Finds the target of a move, scrolls it fully on screen, then hands it to [onTarget] on the
     * next frame (null when nothing lies in that direction).
     */
    fun navigate(root: ViewGroup, focused: View, direction: Int, onTarget: (View?) -> Unit) {
        val target = findTarget(root, focused, direction)
        if (target == null) {
            onTarget(null)
            return
        }
        target.requestRectangleOnScreen(Rect(0, 0, target.width, target.height), true)
        target.post { onTarget(target) }
    }

    companion object {
        /** The View.FOCUS_* direction of a D-pad key, or null for any other key. */
        @JvmStatic
        fun toDirection(keyCode: Int): Int? = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            else -> null
        }

        private fun opposite(direction: Int): Int = when (direction) {
            View.FOCUS_LEFT -> View.FOCUS_RIGHT
            View.FOCUS_RIGHT -> View.FOCUS_LEFT
            View.FOCUS_UP -> View.FOCUS_DOWN
            View.FOCUS_DOWN -> View.FOCUS_UP
            else -> direction
        }
    }
}
