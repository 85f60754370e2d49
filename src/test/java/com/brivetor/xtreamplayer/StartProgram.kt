package com.brivetor.xtreamplayer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The program's start on this machine, with Robolectric as the Android host (README: "Start"). It is no
 * test: surefire runs it only when named. It starts the stand-in server, lets Robolectric create the
 * manifest's application (IPTVApplication), launches the launcher activity, or the one that
 * -Dstart.activity names, and follows each activity the screens start, printing each with its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {

    @Test
    fun start() {
        println("stand-in provider at " + StandIn.providerUrl)
        val app = RuntimeEnvironment.getApplication()
        println("application: " + app.javaClass.name)
        var intent: Intent? = System.getProperty("start.activity")?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screens = 0
        while (intent != null && screens++ < 8) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            settle()
            println("== screen: " + type.name + (if (activity.isFinishing) " (finished)" else ""))
            texts(activity.window.decorView).forEach { println("   " + it) }
            intent = shadowOf(app).nextStartedActivity
        }
    }

    /**
     * Runs the main looper for 20 s of its clock (the splash screen's own timeout for a video that never
     * plays here is 15 s) while background work (network, database) goes on.
     */
    private fun settle() {
        repeat(80) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(50)
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
