package com.brivetor.xtreamplayer

import android.app.Activity
import android.app.Application
import android.app.Service
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.data.ProviderSyncManager
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ContentDatabase
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import com.brivetor.xtreamplayer.security.SecurePrefs
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Tries and tests of the jobs behind the subscription gate begin behind it (../shared/GUIDE.md): this seeds what
 * a passed sign-in leaves (tokens, the account's playlists through the program's own ProviderCredentialEntity.saveAll,
 * a profile on the stand-in backend) and walks ProfileSelectionActivity -> LoadingActivity -> the main screen as the
 * program does. The main screen's hourly subscription stamp is set here, in test code alone.
 */
object BehindGate {
    val app get() = RuntimeEnvironment.getApplication()
    val prefs get() = app.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)

    private var servicesOf: Application? = null
    private val services = HashMap<String, ServiceController<out Service>>()

    /** Main-looper clock runs [seconds] while the app's network and database work goes on in real time. */
    fun settle(seconds: Int) {
        settleUntil(seconds) { false }
    }

    /**
     * Idles until [done] holds, for at most [seconds] of looper clock, running the services the app starts as the
     * Android host would (created once, then each start handed to onStartCommand).
     */
    fun settleUntil(seconds: Int = 60, done: () -> Boolean): Boolean {
        repeat(seconds * 4) {
            if (done()) return true
            runStartedServices()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(50)
        }
        return done()
    }

    fun runStartedServices() {
        if (servicesOf !== app) { services.clear(); servicesOf = app }
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            val name = intent.component?.className ?: continue
            @Suppress("UNCHECKED_CAST")
            val service = services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
            service.withIntent(intent).startCommand(0, services.size)
        }
    }

    /** The device made a TV as DeviceProfile.isTv reads it; the test class runs under @Config(qualifiers = "television"). */
    fun makeTv() {
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
    }

    /**
     * What a passed sign-in leaves: an ANDROID_ID, the device and auth tokens, the offline flag, the account's first
     * [playlists] providers from the backend's list (the stand-in's Xtream, then its Stalker portal), and one profile.
     * As on a fresh start of the app, no content load or playlist sync of an earlier test in this JVM counts as done.
     */
    fun signedIn(playlists: Int = 1) {
        ContentLoadOrchestrator.reset()
        ProviderSyncManager.resetForLocationChange()
        StandIn.providerUrl
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5eed0a11d0000001")
        SecurePrefs.setDeviceToken(app, "dev-demo-token")
        SecurePrefs.setAuthToken(app, "auth-demo-token")
        prefs.edit().putBoolean("offline_eligible", true).putInt("user_id", 1).commit()
        val providers = runBlocking { ViewellaApi.getInstance().getIptvProviders("dev-demo-token") }!!.providers!!
        runBlocking {
            ProviderCredentialEntity.saveAll(app, providers.take(playlists))
            ProviderCredentialCache.initialize(app)
        }
        ProviderSyncManager.markProviderCredentialsChecked(app)
        // The stand-in keeps what earlier tests left: the account goes on with one located profile.
        val left = StandIn.backend("profiles").optJSONArray("profiles")
        if (left?.length() == 1 && !left.getJSONObject(0).optString("country_code").let { it.isEmpty() || it == "null" }) return
        left?.let(::dropBackendProfiles)
        StandIn.backend("profiles", """{"name":"Sam","avatar":"blue","country_code":"UK","region_code":"ENG"}""")
    }

    /**
     * Lighter than [signedIn], for a job of one profile: the device token and a new profile named [name] (made unique,
     * as the stand-in keeps earlier runs' profiles), the active one.
     */
    fun ownProfile(name: String): Profile = runBlocking {
        StandIn.providerUrl
        SecurePrefs.setDeviceToken(app, "dev-demo-token")
        ProfileRepository.clear(app)
        ProfileRepository.createProfile(app, "$name " + System.nanoTime())!!.also { ProfileRepository.activeProfile = it }
    }

    /** Deletes the account's profiles [left] on the stand-in, which keeps earlier tests' profiles. */
    fun dropBackendProfiles(left: JSONArray = StandIn.backend("profiles").getJSONArray("profiles")) {
        for (i in 0 until left.length()) StandIn.backend("profiles.php?action=delete&profile_id=" + left.getJSONObject(i).getInt("id"))
    }

    /** The splash's catalogue store as a new process finds it: unset, not the closed one of an earlier test's app. */
    fun freshContentStore() = ContentDatabase::class.java.getDeclaredField("database").apply { isAccessible = true }.set(null, null)

    /** After [ownProfile]: the stand-in keeps its state between runs, so the profiles go, with what they hold there. */
    fun dropProfiles() = runBlocking {
        ProfileRepository.getProfiles().forEach { ProfileRepository.deleteProfile(app, it.id) }
        AppDatabase.clearInstance()
    }

    /** Builds, starts and resumes the activity [intent] names. */
    fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * From profile selection, the first profile picked, through loading, to the main screen (MainContainerActivity on
     * a TV, TouchMainActivity on a phone), with its hourly subscription check stamped as just passed.
     */
    fun toMainScreen(): Activity {
        val picker = Robolectric.buildActivity(ProfileSelectionActivity::class.java).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.recyclerProfiles)
        // The list ends with its "Add Profile" tile, there before the profiles are loaded; it starts with the
        // profiles an earlier test left in memory, so it is picked from once the fetch (spinner gone) has refreshed it.
        val spinner = picker.findViewById<View>(R.id.progressBar)
        check(settleUntil(30) { spinner.visibility == View.GONE && (list.adapter?.itemCount ?: 0) > 1 }) { "no profile to pick" }
        list.measure(0, 0); list.layout(0, 0, 1920, 1080)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle(1)
        // Several playlists on a first load: the picker asks which to load; all stay on.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.btnContinue)?.performClick()
        settle(1)
        val loading = shadowOf(app).nextStartedActivity ?: error("no LoadingActivity started")
        open<Activity>(loading)
        var main: Intent? = null
        check(settleUntil(120) { shadowOf(app).nextStartedActivity?.also { main = it } != null }) { "loading never ended" }
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(main!!.component!!.className) as Class<Activity>, main).create()
        // Stamped before the first resume, which would otherwise start the check that ends the screen at the gate.
        stampSubscriptionCheck(screen.get())
        return screen.start().postCreate(null).resume().visible().get()
    }

    /** The screen's hourly subscription check taken as just passed (test code only). */
    fun stampSubscriptionCheck(screen: Activity) {
        screen.javaClass.getDeclaredField("lastSubscriptionCheckMs").apply { isAccessible = true }
            .setLong(screen, System.currentTimeMillis())
    }
}
