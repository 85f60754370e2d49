package com.brivetor.xtreamplayer.data

import android.app.Application
import com.brivetor.xtreamplayer.StandIn
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.MovieWatchProgressEntity
import com.brivetor.xtreamplayer.security.SecurePrefs
import java.net.HttpURLConnection
import java.net.URL
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * P3: the player's progress save (WatchProgressRepository.saveMovieProgress) goes to Room at once and to the
 * backend through WatchProgressSyncManager's persisted queue; a send that fails stays queued and is retried. The
 * sync from the server (ContentLoadOrchestrator's first step once the catalogue is in) brings another device's
 * progress into Room.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WatchProgressSyncTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val token = "dev-demo-token"

    @After
    fun close() {
        ProfileRepository.setActiveProfile(app, null)
        AppDatabase.clearInstance()
    }

    private fun backend(method: String, path: String, body: String? = null): JSONObject {
        StandIn.providerUrl // starts the stand-in
        val c = URL("https://api.example/api/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return JSONObject(c.inputStream.use { it.readBytes().decodeToString() })
    }

    private fun newProfile(): Int {
        val id = backend("POST", "profiles.php?action=create", """{"name":"Viewer"}""").getJSONObject("profile").getInt("id")
        ProfileRepository.setActiveProfile(app, Profile(id, "Viewer", null))
        return id
    }

    private fun serverProgress(profileId: Int) =
        backend("GET", "profiles.php?action=progress&profile_id=$profileId").getJSONArray("progress")

    /** The film's item in the sync queue as it is persisted for the next start, or null. */
    private fun queued(): JSONObject? {
        val items = org.json.JSONArray(app.getSharedPreferences("watch_progress_sync_queue", 0).getString("pending_items", null) ?: "[]")
        return (0 until items.length()).map { items.getJSONObject(it) }.firstOrNull { it.getInt("contentId") == 900001 }
    }

    @Test
    fun progressIsSavedQueuedWhileTheSendFailsAndThenKeptByTheServer() {
        val profileId = newProfile()

        // No sign-in token yet: every send fails, as it does offline.
        offMain { WatchProgressRepository.saveMovieProgress(app, 900001, 201, 300, 5400, "The Quiet Harbour", null, null) }
        val row = offMain { AppDatabase.getInstance(app).movieWatchProgressDao().getByStreamId(profileId, 201) }!!
        assertEquals(300, row.progressSeconds)
        assertEquals(listOf(201), WatchProgressRepository.moviesInProgress.map { it.streamId })
        waitFor { (queued()?.getInt("retryCount") ?: 0) >= 1 }
        assertEquals(201, queued()!!.getInt("streamId"))
        assertEquals(0, serverProgress(profileId).length())

        // Once a token is there, the backoff retry sends it and the queue empties.
        SecurePrefs.setDeviceToken(app, token)
        waitFor { serverProgress(profileId).length() == 1 }
        val kept = serverProgress(profileId).getJSONObject(0)
        assertEquals(900001, kept.getInt("content_id"))
        assertEquals(201, kept.getInt("stream_id"))
        assertEquals(300, kept.getInt("progress_seconds"))
        waitFor { queued() == null }
    }

    @Test
    fun progressFromAnotherDeviceReplacesTheLocalRowOnTheNextSync() {
        SecurePrefs.setDeviceToken(app, token)
        val profileId = newProfile()
        val dao = AppDatabase.getInstance(app).movieWatchProgressDao()
        offMain { dao.insert(MovieWatchProgressEntity(profileId = profileId, tmdbId = 900002, streamId = 202, progressSeconds = 100,
            durationSeconds = 6000, progressPercent = 1.7f, title = "Northern Lights", posterPath = null, backdropPath = null)) }
        backend("POST", "profiles.php?action=progress", """{"profile_id":$profileId,"content_type":"movie","content_id":900002,
            "stream_id":202,"progress_seconds":3000,"duration_seconds":6000,"title":"Northern Lights","device_id":"tablet"}""")

        WatchProgressRepository.syncFromServer(app)
        waitFor { offMain { dao.getByStreamId(profileId, 202) }?.progressSeconds == 3000 }
        assertEquals(1, offMain { dao.getAllForProfile(profileId) }.size)
        waitFor { WatchProgressRepository.moviesInProgress.singleOrNull()?.progressSeconds == 3000 }
    }

    /** Runs a suspend call as the screens do, off the main thread, while the main looper serves its posts. */
    private fun <T> offMain(block: suspend () -> T): T {
        val call = CoroutineScope(Dispatchers.IO).async { block() }
        while (!call.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { call.await() }
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }
}
