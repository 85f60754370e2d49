/*
 * Hides the hero's backdrop wrapper and bottom gradient when the attached animation ends.
 */
package com.brivetor.xtreamplayer.launcher

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.brivetor.xtreamplayer.R

class HeroClearListener(
    private val heroView: View,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // INVISIBLE keeps each view's layout space, and a view that isn't found is skipped.
        heroView.findViewById<View?>(R.id.heroBackdropWrapper)?.visibility = View.INVISIBLE
        heroView.findViewById<View?>(R.id.heroBottomGradient)?.visibility = View.INVISIBLE
    }
}
