/*
 * Handles a key-driven focus move to the target view. It records the move from the previous view
 * for the key's direction, then notifies the activity.
 */
package com.brivetor.xtreamplayer

import android.view.KeyEvent
import android.view.View

import com.brivetor.xtreamplayer.utils.SpatialNavigator

internal class DispatchKeyEventHandler(
    private val event: KeyEvent,
    private val activity: MainContainerActivity,
    private val focused: View?,
) : (View?) -> Unit {

    override fun invoke(view: View?) {
        view?.apply {
            requestFocus()
            // The move is recorded only when the key code maps to a direction.
            SpatialNavigator.toDirection(event.keyCode)?.let { activity.spatialNavigator.recordNavigation(focused, view, it) }
            activity.onSpatialNavigation(focused, view)
        }
    }
}
