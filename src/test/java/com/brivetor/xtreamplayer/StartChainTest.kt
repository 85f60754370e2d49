package com.brivetor.xtreamplayer

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.security.SecurePrefs
import com.brivetor.xtreamplayer.services.ViewellaFcmService
import com.brivetor.xtreamplayer.touch.TouchLoginActivity
import com.brivetor.xtreamplayer.touch.TouchMainActivity
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.ServerSocket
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

    /** The main looper runs what is due, without moving its clock, while background work goes on (until [done] holds). */
    private fun await(millis: Long, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return done()
    }

    private fun next(): Intent? = shadowOf(app).nextStartedActivity

    /** The next activity started within [millis] of real time. */
    private fun nextWithin(millis: Long): Intent? {
        var started: Intent? = null
        await(millis) { next()?.also { started = it } != null }
        return started
    }

    /** A TV (the tests add the "television" qualifiers), with its Android ID. */
    private fun tv() {
        BehindGate.makeTv()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "standin0device01")
    }

    private fun splash(): Intent {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        settle(20) // the splash video never plays here; the splash screen's own 15 s timeout moves on
        return next()!!
    }

    @After
    fun close() = AppDatabase.clearInstance()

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

    /** S2 on a TV: no token leads to the TV sign-in; a stored token to the gate; a rejected one back to sign-in. */
    @Test
    @Config(qualifiers = "television")
    fun tvSplashRoutesByTheStoredToken() {
        StandIn.providerUrl
        tv()
        assertEquals(LoginActivity::class.java.name, splash().component!!.className)

        SecurePrefs.setDeviceToken(app, "dev-demo-token")
        val toGate = splash()
        assertEquals(SubscriptionExpiredActivity::class.java.name, toGate.component!!.className)
        assertEquals("none", toGate.getStringExtra("extra_subscription_status"))

        SecurePrefs.setDeviceToken(app, "no-such-token")
        val toLogin = splash()
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)
        assertTrue(toLogin.getBooleanExtra("forced_logout", false))
        assertNull(SecurePrefs.getDeviceToken(app))
    }

    /** S2 on a TV: the sign-in, opened while the backend is out of reach, keeps the stored session for a later start. */
    @Test
    @Config(qualifiers = "television")
    fun tvSignInWithTheBackendOutOfReachKeepsTheStoredToken() {
        StandIn.providerUrl
        tv()
        SecurePrefs.setDeviceToken(app, "dev-demo-token")
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", closedPort.toString())
        try {
            freshBackendClient()
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
            settle(5)
            assertEquals("dev-demo-token", SecurePrefs.getDeviceToken(app))
            login.destroy()
        } finally {
            System.clearProperty("https.proxyHost")
            System.clearProperty("https.proxyPort")
        }
    }

    /**
     * The backend client as a new process finds it: unset, not the earlier main screen's, whose pool takes back the
     * direct connection of a call still reading its body (no running call then, so no eviction catches it).
     */
    private fun freshBackendClient() = com.brivetor.xtreamplayer.api.ViewellaApi::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    /** The start with the backend out of reach (https through a proxy that refuses every connection), after five tries. */
    private fun offlineStart(): Intent {
        while (next() != null) Unit
        BehindGate.freshContentStore()
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", closedPort.toString())
        return try {
            // A direct connection in the earlier client's pool would answer the validation past the proxy.
            freshBackendClient()
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            settle(40) // five validation tries, three seconds apart
            // Where the splash went (an earlier main screen's late work may start a screen of its own meanwhile).
            splash.destinationIntent!!
        } finally {
            System.clearProperty("https.proxyHost")
            System.clearProperty("https.proxyPort")
            BehindGate.freshContentStore()
        }
    }

    /** S3: with the backend out of reach, a device that signed in before opens the main screen at Downloads, offline. */
    @Test
    fun offlineStartOpensDownloads() {
        StandIn.providerUrl
        SecurePrefs.setDeviceToken(app, "dev-demo-token")
        app.getSharedPreferences("xtream_prefs", 0).edit().putBoolean("offline_eligible", true).apply()
        val toMain = offlineStart()
        assertEquals(TouchMainActivity::class.java.name, toMain.component!!.className)
        assertEquals(5, toMain.getIntExtra("start_tab", -1))
        assertTrue(toMain.getBooleanExtra("offline_mode", false))
    }

    /** S3: when the library the first load cached holds titles, the offline start opens it, not locked to Downloads. */
    @Test
    fun offlineStartWithACachedLibraryOpensIt() {
        BehindGate.signedIn()
        BehindGate.toMainScreen().finish()
        val db = AppDatabase.getInstance(app)
        assertTrue(BehindGate.settleUntil(60) { runBlocking { db.filteredMovieDao().getCount() } > 0 })
        val toMain = offlineStart()
        assertEquals(TouchMainActivity::class.java.name, toMain.component!!.className)
        assertEquals(5, toMain.getIntExtra("start_tab", -1))
        assertFalse(toMain.getBooleanExtra("offline_mode", false))
    }

    /**
     * S4 and N1: the TV shows a device code, the stand-in links it at once, the FCM token kept while there was no
     * device token reaches the backend, and the start ends at the gate.
     */
    @Test
    @Config(qualifiers = "television")
    fun tvDeviceCodeLinksSendsTheWaitingFcmTokenAndEndsAtTheGate() {
        StandIn.providerUrl
        tv()
        // Firebase's init provider, which a device creates as the process starts (Robolectric at first use).
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, app.packageName + ".firebaseinitprovider")
        Robolectric.buildService(ViewellaFcmService::class.java).create().get().onNewToken("fcm-waiting-token")
        await(1000)
        assertEquals("fcm-waiting-token", SecurePrefs.getFcmToken(app))

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val code = login.findViewById<TextView>(R.id.tvDeviceCode)
        assertTrue(code.text.toString(), await(10000) { code.text.matches(Regex("\\d{3}-\\d{3}")) })
        assertNotNull(login.findViewById<ImageView>(R.id.qrCodeImage).drawable)
        assertEquals("https://tvlink.example/activate", login.findViewById<TextView>(R.id.tvActivationUrl).text.toString())
        settle(10) // the first poll comes five seconds in
        val toGate = next()!!
        assertEquals(SubscriptionExpiredActivity::class.java.name, toGate.component!!.className)
        assertNotNull(SecurePrefs.getDeviceToken(app))
        await(1000)
        val kept = StandIn.backend("fcm.php?action=list").getJSONArray("fcm_tokens")
        assertTrue((0 until kept.length()).any { kept.getString(it) == "fcm-waiting-token" })
    }

    /** S6: the TV's manual Xtream sign-in, checked against the provider: empty, wrong, unreachable, then good. */
    @Test
    @Config(qualifiers = "television")
    fun tvManualXtreamSignIn() {
        StandIn.providerUrl
        tv()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        await(1000)
        val error = login.findViewById<TextView>(R.id.tvError)
        fun signIn(url: String, user: String, password: String) {
            login.findViewById<EditText>(R.id.editServerUrl).setText(url)
            login.findViewById<EditText>(R.id.editUsername).setText(user)
            login.findViewById<EditText>(R.id.editPassword).setText(password)
            login.findViewById<View>(R.id.btnLogin).performClick()
            await(2000) // real time only: the device-code poll waits for the clock
        }
        signIn(StandIn.providerUrl, "demo", " ")
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast())
        signIn(StandIn.providerUrl, "demo", "wrong")
        assertEquals(View.VISIBLE, error.visibility)
        assertTrue(error.text.isNotBlank())
        signIn("http://127.0.0.1:9", "demo", "demo123")
        assertEquals(View.VISIBLE, error.visibility)
        assertNull(next())

        signIn(StandIn.providerUrl, "demo", "demo123")
        assertEquals(ProfileSelectionActivity::class.java.name, next()!!.component!!.className)
        val stored = runBlocking { AppDatabase.getInstance(app).providerCredentialDao().getAll() }
        assertEquals(listOf(StandIn.providerUrl to "demo"), stored.map { it.serverUrl to it.username })
    }

    /** S8: the account's provider list (an Xtream server and a Stalker portal) is stored, then profiles open. */
    @Test
    @Config(qualifiers = "television")
    fun bothProvidersAreStoredFromTheProviderList() {
        StandIn.providerUrl
        tv()
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().loadProvidersAndContinue("dev-demo-token")
        assertEquals(ProfileSelectionActivity::class.java.name, nextWithin(10000)!!.component!!.className)
        val stored = runBlocking { AppDatabase.getInstance(app).providerCredentialDao().getAll() }.sortedBy { it.serverId }
        assertEquals(listOf("xtream", "stalker"), stored.map { it.providerType })
        assertEquals(listOf("demo", ""), stored.map { it.username })
        assertEquals(StandIn.providerUrl + "/c/", stored[1].portalUrl)
        assertEquals("00:1A:79:00:00:01", stored[1].macAddress)
    }

    /** S9: the gate's texts and link; Back to Login clears both tokens and opens the TV sign-in. */
    @Test
    @Config(qualifiers = "television")
    fun gateOffersTheSubscriptionPageAndBackToLoginClearsTheTokens() {
        tv()
        SecurePrefs.setDeviceToken(app, "dev-demo-token")
        SecurePrefs.setAuthToken(app, "auth-demo-token")
        fun gate(status: String) = Robolectric.buildActivity(SubscriptionExpiredActivity::class.java,
            Intent(app, SubscriptionExpiredActivity::class.java).putExtra("extra_subscription_status", status)).setup().get()
        assertEquals(app.getString(R.string.subscription_expired_message),
            gate(" Expired ").findViewById<TextView>(R.id.subscriptionReasonText).text.toString())
        val gate = gate("none")
        assertEquals(app.getString(R.string.subscription_required_message), gate.findViewById<TextView>(R.id.subscriptionReasonText).text.toString())
        assertEquals("portal.example/subscription", gate.findViewById<TextView>(R.id.subscriptionUrlText).text.toString())
        assertNotNull(gate.findViewById<ImageView>(R.id.subscriptionQrCode).drawable)
        gate.findViewById<View>(R.id.openSubscriptionButton).performClick()
        assertEquals("https://portal.example/subscription", next()!!.dataString)

        gate.findViewById<View>(R.id.backToLoginButton).performClick()
        assertEquals(LoginActivity::class.java.name, next()!!.component!!.className)
        assertTrue(gate.isFinishing)
        assertNull(SecurePrefs.getDeviceToken(app))
        assertNull(SecurePrefs.getAuthToken(app))
    }

    /** S10: no provider from the account and none stored leads to the add-provider screen, which links to the portal. */
    @Test
    @Config(qualifiers = "television")
    fun noProviderLeadsToTheAddProviderScreen() {
        StandIn.providerUrl
        tv()
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().loadProvidersAndContinue("no-such-token")
        val toScreen = nextWithin(10000)!!
        assertEquals(NoProviderFoundActivity::class.java.name, toScreen.component!!.className)
        val screen = Robolectric.buildActivity(NoProviderFoundActivity::class.java, toScreen).setup().get()
        assertEquals("portal.example/add-provider", screen.findViewById<TextView>(R.id.providerUrlText).text.toString())
        assertNotNull(screen.findViewById<ImageView>(R.id.providerQrCode).drawable)
        screen.findViewById<View>(R.id.openProviderPageButton).performClick()
        assertEquals("https://portal.example/add-provider", next()!!.dataString)
        screen.findViewById<View>(R.id.backToLoginFromProviderButton).performClick()
        assertTrue(screen.isFinishing)
    }

    /**
     * U1: an update offered by a push is shown at the splash; its download host outside the trusted one was refused,
     * so Install Now asks the trusted host, which publishes no build, and the start goes on.
     */
    @Test
    fun anOfferedUpdateIsShownAndAnUntrustedHostRefused() {
        StandIn.providerUrl
        Robolectric.buildService(ViewellaFcmService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("standin@fcm.googleapis.com").setData(mapOf("type" to "app_update", "version_code" to "99",
                "version_name" to "9.9", "release_notes" to "A faster guide", "download_url" to "https://elsewhere.example/app.apk")).build())
        assertEquals("", app.getSharedPreferences("xtream_prefs", 0).getString("update_download_url", null))

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        settle(20)
        val dialog = ShadowDialog.getLatestDialog()
        val shown = dialog.window!!.decorView.texts()
        assertTrue(shown.containsAll(listOf("Version 9.9", "A faster guide", "Install Now", "Later")))
        assertNull(next())
        withText(dialog.window!!.decorView, "Install Now").performClick()
        await(3000)
        assertEquals("Update failed: Download failed", ShadowToast.getTextOfLatestToast())
        assertEquals(TouchLoginActivity::class.java.name, next()!!.component!!.className)
    }
}
