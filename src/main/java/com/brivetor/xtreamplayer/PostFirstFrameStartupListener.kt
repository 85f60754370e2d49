/*
 * Defers startup work until after the first frame. The pre-draw hook removes itself and lets
 * drawing proceed, and the idle handler runs the work once, because returning false unregisters
 * it.
 */
package com.brivetor.xtreamplayer

import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver

class PostFirstFrameStartupListener(private val rootView: View, private val runWork: Runnable) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        rootView.viewTreeObserver.removeOnPreDrawListener(this)
        Looper.myQueue().addIdleHandler {
            runWork.run()
            false
        }
        return true
    }
}
