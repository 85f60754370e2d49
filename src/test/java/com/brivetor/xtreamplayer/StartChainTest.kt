package com.brivetor.xtreamplayer

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brivetor.xtreamplayer.security.SecurePrefs
import com.brivetor.xtreamplayer.touch.TouchLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The program's start as the manifest runs it (IPTVApplication, then the launcher SplashActivity), against the
 * stand-in backend: no stored token leads to the sign-in screen (the touch one, as Robolectric's default device
 * is a phone), and a sign-in ends at the subscription gate, which stays in force.
 */
@RunWith(RobolectricTestRunner::class)
class StartChainTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Main-looper clock runs [seconds] while the app's network and database work goes on in real time. */
    private fun settle(seconds: Int) = repeat(seconds * 4) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        Thread.sleep(50)
    }

    private fun signIn(login: TouchLoginActivity, email: String, password: String) {
        login.findViewById<EditText>(R.id.editEmail).setText(email)
        login.findViewById<EditText>(R.id.editPassword).setText(password)
        login.findViewById<View>(R.id.btnSignIn).performClick()
        settle(5)
    }

    @Test
    fun launcherLeadsToSignInAndSignInToTheSubscriptionGate() {
        StandIn.providerUrl
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        settle(20) // the splash video never plays here; the splash screen's own 15 s timeout moves on
        val toLogin = shadowOf(app).nextStartedActivity
        assertEquals(TouchLoginActivity::class.java.name, toLogin.component!!.className)

        val login = Robolectric.buildActivity(TouchLoginActivity::class.java, toLogin).setup().get()
        settle(2)
        signIn(login, "demo@viewella.example", "demo-pass")
        val toGate = shadowOf(app).nextStartedActivity
        assertEquals(SubscriptionExpiredActivity::class.java.name, toGate.component!!.className)
        assertEquals("none", toGate.getStringExtra("extra_subscription_status"))
        assertNull(SecurePrefs.getAuthToken(app))
    }

    @Test
    fun wrongPasswordStaysOnSignInWithTheServersError() {
        StandIn.providerUrl
        val login = Robolectric.buildActivity(TouchLoginActivity::class.java).setup().get()
        settle(2)
        signIn(login, "demo@viewella.example", "not-the-password")
        assertNull(shadowOf(app).nextStartedActivity)
        val error = login.findViewById<TextView>(R.id.tvError)
        assertEquals(View.VISIBLE, error.visibility)
        assertTrue(error.text.isNotBlank())
        assertNull(SecurePrefs.getAuthToken(app))
    }
}
