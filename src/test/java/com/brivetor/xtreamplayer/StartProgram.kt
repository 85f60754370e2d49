package com.brivetor.xtreamplayer

import android.app.Activity
import android.app.UiModeManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Looper
import android.provider.Settings
import com.google.firebase.provider.FirebaseInitProvider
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
 * -Dstart.tv=true makes the device a TV, so the TV screens run instead of the phone ones.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {

    @Test
    fun start() {
        println("stand-in provider at " + StandIn.providerUrl)
        val app = RuntimeEnvironment.getApplication()
        println("application: " + app.javaClass.name)
        // A device creates the manifest's content providers as the process starts; Robolectric leaves them
        // until first use. Firebase's starts FirebaseApp.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, app.packageName + ".firebaseinitprovider")
        // An Android ID, which every device has and Robolectric leaves unset.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "standin0device01")
        if (System.getProperty("start.tv") == "true") {
            // -Dstart.tv=true: a TV, as DeviceProfile.isTv reads it, so the TV screens run.
            RuntimeEnvironment.setQualifiers("+television")
            shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        }
        var intent: Intent? = System.getProperty("start.activity")?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screens = 0
        while (intent != null && screens++ < 8) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            settle()
            println("== screen: " + type.name + (if (activity.isFinishing) " (finished)" else ""))
            activity.window.decorView.texts().filter { it.isNotBlank() }.forEach { println("   " + it.trim()) }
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
}
