/*
 * Checks how ViewellaFcmService handles data messages. Each test builds the service with
 * Robolectric and passes RemoteMessage objects straight to onMessageReceived. A receiver
 * registered for seven action names collects the local broadcasts the service sends back out.
 * Before the pushes, backend() writes data as another device of the account would, so category and
 * playlist pushes have something to fetch. awaitBroadcasts runs the main looper until the expected
 * number arrive, and the tests then check extras, SharedPreferences and Room.
 */
package com.brivetor.xtreamplayer.services

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brivetor.xtreamplayer.StandIn
import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.security.SecurePrefs
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job N2: pushes of each type reach the app's FCM service (firebase-messaging's own RemoteMessage, on a
 * Robolectric-built service), which applies them against the stand-in backend and Room and re-sends each as
 * its local broadcast.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewellaFcmServiceTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Every intent delivered to the receiver, in arrival order; awaitBroadcasts polls its size and
     * maps it by action.
     */
    private val received = mutableListOf<Intent>()
    /**
     * Registered through LocalBroadcastManager, so it only sees broadcasts sent in-process through
     * that manager.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            received += intent
        }
    }

    @Before
    fun listen() {
        // The value is discarded; the access runs StandIn's initialisation before the backend or
        // the service is used.
        StandIn.providerUrl
        val filter = IntentFilter()
        // Each short name is prefixed with the package to form the full action; awaitBroadcasts
        // strips the prefix again.
        listOf("SUBTITLES_READY", "APP_UPDATE_AVAILABLE", "OPEN_LIVE_CHAT", "EPISODE_DATA_READY", "WATCH_PROGRESS_SYNC",
            "CATEGORY_PREFS_CHANGED", "PLAYLIST_SYNC_CHANGED").forEach { filter.addAction("com.brivetor.xtreamplayer.$it") }
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter)
        SecurePrefs.setDeviceToken(app, "dev-demo-token")
    }

    /**
     * Clears the shared database instance so each test starts from a new one.
     */
    @After
    fun close() = AppDatabase.clearInstance()

    /** What another device of the same account sends to the backend. */
    private fun backend(path: String, body: JSONObject): JSONObject = StandIn.backend(path, body.toString())

    /**
     * Creates a profile on the backend and makes it the active one locally, returning the
     * backend's id. Pushes that name this id are then for the active profile.
     */
    private fun activeProfile(name: String): Int {
        val id = backend("profiles.php?action=create", JSONObject().put("name", name)).getJSONObject("profile").getInt("id")
        ProfileRepository.setActiveProfile(app, Profile(id, name, null))
        return id
    }

    /**
     * Calls onMessageReceived directly, on the test thread, with a message whose data map is built
     * from the pairs.
     */
    private fun push(service: ViewellaFcmService, vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build())

    /** Runs the main looper (where local broadcasts are delivered) until [count] have arrived. */
    private fun awaitBroadcasts(count: Int): Map<String, Intent> {
        // Waits at most 20 s and then returns whatever arrived, so a missing broadcast fails in
        // the assertions that follow rather than here.
        val end = System.currentTimeMillis() + 20_000
        while (received.size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Keyed by short action name; if one action arrived twice, associateBy keeps the later
        // intent.
        return received.associateBy { it.action!!.removePrefix("com.brivetor.xtreamplayer.") }
    }

    @Test
    fun eachPushTypeIsAppliedAndReSentAsItsLocalBroadcast() = runBlocking {
        val profileId = activeProfile("Push")
        // Another device hides a category and syncs a playlist; the pushes tell this one.
        backend("category_preferences.php?action=save", JSONObject().put("profile_id", profileId).put("preferences", JSONArray().put(
            JSONObject().put("server_id", 1).put("category_name", "News").put("is_visible", false).put("sort_order", 3).put("updated_at", 1000L))))
        // Playlist 41 with category "1" is stored on the backend; the last assertions expect it in
        // the playlist_sync preferences after the playlist push.
        backend("playlist_sync.php?action=sync", JSONObject().put("server_id", 41).put("name", "Demo Xtream").put("provider_type", "xtream")
            .put("categories", JSONArray().put(JSONObject().put("category_id", "1").put("name", "News").put("channels", JSONArray()))))

        // create() runs onCreate; all seven pushes below go to this one instance in order.
        val service = Robolectric.buildService(ViewellaFcmService::class.java).create().get()
        push(service, "type" to "subtitles_ready", "file_id" to "7001", "language" to "en")
        push(service, "type" to "app_update", "version_name" to "2.0", "version_code" to "42", "download_url" to "https://tvapp.example/app.apk")
        push(service, "type" to "chat_open", "channel_key" to "harbour_news")
        push(service, "type" to "episode_data_ready", "tmdb_id" to "910001", "seasons_data" to "[{\"season\":1}]")
        // 600 of 1200 seconds watched, which the Room row later shows as 50 percent.
        push(service, "type" to "watch_progress_sync", "profile_id" to "$profileId", "content_type" to "movie", "content_id" to "900001",
            "stream_id" to "201", "progress_seconds" to "600", "duration_seconds" to "1200", "title" to "The Quiet Harbour")
        push(service, "type" to "category_prefs_changed", "profile_id" to "$profileId")
        push(service, "type" to "playlist_sync_changed")

        // Seven pushes, one broadcast each.
        val byAction = awaitBroadcasts(7)
        assertEquals(setOf("SUBTITLES_READY", "APP_UPDATE_AVAILABLE", "OPEN_LIVE_CHAT", "EPISODE_DATA_READY", "WATCH_PROGRESS_SYNC",
            "CATEGORY_PREFS_CHANGED", "PLAYLIST_SYNC_CHANGED"), byAction.keys)
        // The subtitle broadcast carries a status of ready that the push itself did not include.
        assertEquals(listOf("7001", "en", "ready"), listOf("file_id", "language", "status").map { byAction["SUBTITLES_READY"]!!.getStringExtra(it) })
        assertEquals("harbour_news", byAction["OPEN_LIVE_CHAT"]!!.getStringExtra("channel_key"))
        // The tmdb_id extra is an Int parsed from the push's string value.
        assertEquals(910001, byAction["EPISODE_DATA_READY"]!!.getIntExtra("tmdb_id", 0))
        assertEquals("https://tvapp.example/app.apk", byAction["APP_UPDATE_AVAILABLE"]!!.getStringExtra("download_url"))
        // The update push is also kept in xtream_prefs, with its version code stored as an Int.
        val update = app.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        assertTrue(update.getBoolean("update_available", false))
        assertEquals(42, update.getInt("update_version_code", 0))

        val db = AppDatabase.getInstance(app)
        // Looked up by the push's content_id, 900001, for the active profile.
        val progress = db.movieWatchProgressDao().getByTmdbId(profileId, 900001)!!
        assertEquals(listOf(201, 600), listOf(progress.streamId, progress.progressSeconds))
        // 600 / 1200 seconds gives 50, within 0.01.
        assertEquals(50f, progress.progressPercent, 0.01f)
        // After the category push, Room holds the preferences saved on the backend above: News
        // hidden, with sort order 3.
        val news = db.categoryPreferenceDao().getByProfile(profileId).single { it.categoryName == "News" }
        assertFalse(news.isVisible)
        assertEquals(3, news.sortOrder)
        val playlists = app.getSharedPreferences("playlist_sync", Context.MODE_PRIVATE)
        // cat_vis_v1 nests the playlist id and then the category id, and the value read under s is
        // 0.
        assertTrue(JSONObject(playlists.getString("pl_vis_v1", "{}")!!).getBoolean("41"))
        assertEquals(0, JSONObject(playlists.getString("cat_vis_v1", "{}")!!).getJSONObject("41").getJSONObject("1").getInt("s"))
    }

    @Test
    fun pushesMissingTheirKeysOrForAnotherProfileChangeNothing() = runBlocking {
        val profileId = activeProfile("Other")
        val service = Robolectric.buildService(ViewellaFcmService::class.java).create().get()
        // Each of these pushes lacks a key it needs, carries a non-numeric id, or names a profile
        // 1000 above the active one. None should broadcast or write anything.
        push(service, "type" to "subtitles_ready", "language" to "en")
        push(service, "type" to "chat_open")
        push(service, "type" to "episode_data_ready", "tmdb_id" to "x", "seasons_data" to "[]")
        push(service, "type" to "watch_progress_sync", "profile_id" to "${profileId + 1000}", "content_type" to "movie", "content_id" to "900001",
            "stream_id" to "201", "progress_seconds" to "60")
        push(service, "type" to "category_prefs_changed", "profile_id" to "${profileId + 1000}")
        // An update link off the trusted host is stored and sent blank, never as given.
        push(service, "type" to "app_update", "version_name" to "9.9", "download_url" to "https://tvapp.example.evil.example/app.apk")

        // Waits for the one broadcast expected; the sleep and extra idle afterwards give any stray
        // broadcast from the other pushes time to arrive before the list is checked.
        val byAction = awaitBroadcasts(1)
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("APP_UPDATE_AVAILABLE"), received.map { it.action!!.removePrefix("com.brivetor.xtreamplayer.") })
        // The download URL is blank both in the broadcast and in the stored preference.
        assertEquals("", byAction["APP_UPDATE_AVAILABLE"]!!.getStringExtra("download_url"))
        assertEquals("", app.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE).getString("update_download_url", null))
        // The other-profile progress push left no rows under that id.
        assertTrue(AppDatabase.getInstance(app).movieWatchProgressDao().getAllForProfile(profileId + 1000).isEmpty())
    }
}
