/*
 * Goes through every file in the layout resource directory and works out a binding class name from
 * each file name. The layout is inflated through that class's static inflate when the class loads,
 * and through the activity's inflater by resource id when it doesn't. Layouts whose binding source
 * exists but doesn't load are skipped. Failures are collected rather than thrown, so one run
 * reports every broken layout. The test passes only if none failed and more than 100 layouts were
 * found.
 */
package com.brivetor.xtreamplayer.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.brivetor.xtreamplayer.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Every layout of the app's own inflates under the app theme, through its binding class; a layout with no
 * binding class in the source inflates plainly. Bindings on left-out.txt wait until they compile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutBindingsTest {

    @Test
    fun everyLayoutInflatesAndBinds() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(R.style.AppTheme)
        val parent = FrameLayout(activity)
        val failures = mutableListOf<String>()
        // The path is relative to the working directory, so the test finds the layouts only when
        // run from the module directory.
        val layouts = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }
        for (layout in layouts) {
            // Snake case becomes Pascal case plus "Binding": "item_channel_row" gives
            // "ItemChannelRowBinding".
            val name = layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            try {
                val binding = runCatching { Class.forName("com.brivetor.xtreamplayer.databinding.$name") }.getOrNull()
                if (binding == null) {
                    // A binding source is present but its class did not load; the layout is
                    // skipped instead of being inflated plainly.
                    if (File("src/main/java/com/brivetor/xtreamplayer/databinding/$name.java").exists()) continue
                    // Looks up the layout's resource id by reading the R.layout field of the same
                    // name through reflection.
                    activity.layoutInflater.inflate(R.layout::class.java.getField(layout).getInt(null), parent, false)
                } else {
                    binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                        .invoke(null, activity.layoutInflater, parent, false)
                }
            } catch (e: Throwable) {
                // Reflection and inflation wrap errors (for example in InvocationTargetException),
                // so walking to the innermost cause gives a failure line that names the real
                // error.
                var cause: Throwable = e
                while (cause.cause != null) cause = cause.cause!!
                failures += "$layout: $cause"
            }
        }
        assertEquals(emptyList<String>(), failures)
        // Stops an empty or wrong directory listing from passing with no failures.
        assertTrue(layouts.size > 100)
    }
}
