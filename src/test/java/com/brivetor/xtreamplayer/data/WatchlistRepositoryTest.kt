/*
 * Exercises WatchlistRepository's add, remove, lookup, sync and Trakt mirror, and checks each
 * result in Room and in the backend's watchlist.php list. Before every test, signIn gets a profile
 * from BehindGate.ownProfile, and every helper keys on that profile's id. close calls
 * BehindGate.dropProfiles after every test, including failed ones. serverItems flattens the
 * backend list to "tmdbId:type" strings, so the assertions compare sets without depending on field
 * layout. An entry is identified by profile, TMDB id and content type together, so one id stored
 * as a movie and as a series makes two entries.
 */
package com.brivetor.xtreamplayer.data

import android.app.Application
import com.brivetor.xtreamplayer.BehindGate
import com.brivetor.xtreamplayer.StandIn
import com.brivetor.xtreamplayer.api.TraktApi
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.WatchlistEntity
import com.brivetor.xtreamplayer.security.SecurePrefs
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * H11: a title added to and removed from the watchlist through WatchlistRepository, as the details screens'
 * toggles call it: the Room row and the stand-in backend's watchlist.php entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WatchlistRepositoryTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * This is 0 only until signIn runs; every test and helper reads it after that.
     */
    private var profileId = 0
    /**
     * Because this is a getter, it follows whichever AppDatabase instance exists when it is used.
     */
    private val dao get() = AppDatabase.getInstance(app).watchlistDao()

    @Before
    fun signIn() {
        // The id of the profile from ownProfile is used by every call in the test that follows.
        profileId = BehindGate.ownProfile("Watch").id
    }

    @After
    fun close() = BehindGate.dropProfiles()

    /** The backend's items for the profile, as "tmdbId:type". */
    private fun serverItems(): List<String> {
        // The list is read from the backend rather than from Room, so the assertions show what the
        // repository actually sent.
        val arr = StandIn.backend("watchlist.php?action=get&profile_id=$profileId").getJSONArray("items")
        // Building "id:type" keys gives a movie and a series with the same id different keys.
        return (0 until arr.length()).map { arr.getJSONObject(it).let { o -> "${o.getInt("tmdb_id")}:${o.getString("content_type")}" } }
    }

    @Test
    fun titleIsAddedAndRemoved() = runBlocking {
        WatchlistRepository.add(app, WatchlistEntity(profileId = profileId, tmdbId = 900001, contentType = "movie",
            streamId = 2001, title = "The Quiet Harbour", posterPath = "/p900001.jpg"))
        // Season, episode and seriesId are set here so that the series entry carries the fields a
        // series needs.
        WatchlistRepository.add(app, WatchlistEntity(profileId = profileId, tmdbId = 910001, contentType = "series",
            streamId = 301, seriesId = 301, title = "Dockside Detectives", lastKnownSeason = 1, lastKnownEpisode = 2))

        assertTrue(WatchlistRepository.isInWatchlist(app, profileId, 900001, "movie"))
        // The same id under the other type is another entry.
        assertFalse(WatchlistRepository.isInWatchlist(app, profileId, 900001, "series"))
        // A set is compared because the order in which the backend returns items is not part of
        // the check.
        assertEquals(setOf("900001:movie", "910001:series"), serverItems().toSet())

        // remove takes the key parts, not the entity that was added.
        WatchlistRepository.remove(app, profileId, 900001, "movie")
        assertFalse(WatchlistRepository.isInWatchlist(app, profileId, 900001, "movie"))
        assertEquals(listOf("Dockside Detectives"), WatchlistRepository.getAllForProfile(app, profileId).map { it.title })
        // Only one item is left, so comparing as a list is not affected by order.
        assertEquals(listOf("910001:series"), serverItems())
    }

    @Test
    fun syncFromServerMergesBothWays() = runBlocking {
        // Added on another device, with all its fields.
        StandIn.backend("watchlist.php?action=add",
            """{"profile_id":$profileId,"tmdb_id":910002,"content_type":"series","stream_id":302,"series_id":302,""" +
                """"title":"Hill Farm","poster_path":"/p910002.jpg","last_known_season":2,"last_known_episode":4,"added_at":1700000000000}""")
        // Added here before the token reached the server.
        dao.insert(WatchlistEntity(profileId = profileId, tmdbId = 900002, contentType = "movie", streamId = 2002, title = "Local"))

        // The merge goes both ways: the server-only series comes into Room with its fields, and
        // the local-only film goes up to the backend.
        WatchlistRepository.syncFromServer(app)

        val imported = dao.get(profileId, 910002, "series")!!
        // The fields are compared as one list of strings, so a mismatch shows all of them at once;
        // addedAt must keep the server's timestamp, not the time of import.
        assertEquals(listOf("Hill Farm", "302", "2", "4", "1700000000000"),
            listOf(imported.title, "${imported.seriesId}", "${imported.lastKnownSeason}", "${imported.lastKnownEpisode}", "${imported.addedAt}"))
        // The row inserted only into Room before the sync is now on the server as well.
        assertEquals(setOf("910002:series", "900002:movie"), serverItems().toSet())
    }

    @Test
    fun traktMirrorFollowsItsSwitch() = runBlocking {
        // Trakt linked by its device code, as the settings screen links it.
        val tokens = TraktApi.pollDeviceToken(TraktApi.requestDeviceCode()!!.deviceCode)!!
        // The tokens from the device-code flow are stored as the settings screen stores them, and
        // the repository reads them from there.
        SecurePrefs.setTraktAccessToken(app, tokens.accessToken)
        SecurePrefs.setTraktRefreshToken(app, tokens.refreshToken)
        // The expiry is kept in epoch seconds: milliseconds divided by 1000, plus expiresIn, so
        // 1,000 s now plus an expiresIn of 600 stores 1,600.
        SecurePrefs.setTraktExpiresAt(app, System.currentTimeMillis() / 1000 + tokens.expiresIn)
        fun traktMovies(): List<Int> {
            // Trakt's watchlist is read directly with the same access token, independent of the
            // repository.
            val body = OkHttpClient().newCall(
                Request.Builder().url("https://api.trakt.tv/sync/watchlist/movies").header("Authorization", "Bearer ${tokens.accessToken}").build()
            ).execute().use { it.body!!.string() }
            val arr = JSONArray(body)
            // Each entry's TMDB id is taken from movie.ids.tmdb.
            return (0 until arr.length()).map { arr.getJSONObject(it).getJSONObject("movie").getJSONObject("ids").getInt("tmdb") }
        }

        // trakt_watchlist_enabled has not been written yet, and this add still reaches Trakt, so
        // an unset switch counts as on.
        WatchlistRepository.add(app, WatchlistEntity(profileId = profileId, tmdbId = 900001, contentType = "movie", streamId = 2001, title = "The Quiet Harbour"))
        assertEquals(listOf(900001), traktMovies())
        WatchlistRepository.remove(app, profileId, 900001, "movie")
        // remove also takes the film off Trakt.
        assertEquals(emptyList<Int>(), traktMovies())

        // Switched off, the watchlist stays off Trakt.
        app.getSharedPreferences("xtream_prefs", android.content.Context.MODE_PRIVATE).edit().putBoolean("trakt_watchlist_enabled", false).commit()
        // The switch is committed synchronously before this add, so the add reads it as false.
        WatchlistRepository.add(app, WatchlistEntity(profileId = profileId, tmdbId = 900002, contentType = "movie", streamId = 2002, title = "Other"))
        // The film is still stored locally; only the mirror to Trakt is off.
        assertTrue(WatchlistRepository.isInWatchlist(app, profileId, 900002, "movie"))
        // The Trakt list is still empty after the earlier remove, so this add sent nothing there.
        assertEquals(emptyList<Int>(), traktMovies())
    }
}
