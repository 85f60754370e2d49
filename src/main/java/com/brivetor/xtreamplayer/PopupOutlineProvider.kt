/*
 * Outline provider that gives the view a rounded-rectangle outline covering its full width and
 * height.
 */
package com.brivetor.xtreamplayer

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout

/** Rounds popup menu corners. */
internal class PopupOutlineProvider(
    private val layout: LinearLayout
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // 8dp converted with the layout's density, so density 2.0 gives a 16px radius.
        val radius = 8f * layout.resources.displayMetrics.density
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
