package com.brivetor.xtreamplayer.touch

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.BehindGate
import com.brivetor.xtreamplayer.MoviePlayerActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.StandIn
import com.brivetor.xtreamplayer.clickCard
import com.brivetor.xtreamplayer.clickItem
import com.brivetor.xtreamplayer.clickText
import com.brivetor.xtreamplayer.deviceDecoders
import com.brivetor.xtreamplayer.playersLeft
import com.brivetor.xtreamplayer.itemTexts
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.laidOut
import com.brivetor.xtreamplayer.startedBy
import com.brivetor.xtreamplayer.startedByTapping
import com.brivetor.xtreamplayer.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Phone movie details (M2, H11, H12, H10's row on the phone), opened from the Movies tab behind the subscription gate. */
@RunWith(RobolectricTestRunner::class)
class TouchMovieDetailsTest {

    @Test
    fun detailsFromTheMoviesTabPlayAndKeepTheWatchlist() {
        BehindGate.signedIn()
        val main = BehindGate.toMainScreen() as TouchMainActivity
        main.findViewById<View>(R.id.nav_movies).performClick()
        val rows = main.findViewById<View>(R.id.rvGenres)
        assertTrue(BehindGate.settleUntil(60) { "Coastal Mysteries" in rows.laidOut().texts() })
        val opened = startedBy { rows.clickCard("Coastal Mysteries", 0) }
        assertEquals("The Quiet Harbour", opened.getStringExtra("movie_title"))
        val details = BehindGate.open<TouchMovieDetailsActivity>(opened)
        // The similar row: the titles sharing its sub-genres, the closest (not in the playlist) first.
        val similar = details.findViewById<RecyclerView>(R.id.similarRecyclerView)
        assertTrue(BehindGate.settleUntil(30) { similar.adapter?.itemCount == 3 })
        assertTrue(similar.laidOut().texts().toString(), "Harbour at Dawn" in similar.texts())
        val shown = details.window.decorView.texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("★ 7.4", "1h 52m", "12A")))

        val play = startedByTapping(details.findViewById(R.id.watchButton))
        assertEquals(MoviePlayerActivity::class.java.name, play.component!!.className)
        assertEquals("${StandIn.providerUrl}/movie/demo/demo123/201.mp4", play.getStringExtra("stream_url"))

        // H11: the watchlist button adds the title (kept by the backend too) and takes it off again.
        val profile = ProfileRepository.getActiveProfile()!!.id
        fun backendList() = StandIn.backend("watchlist.php?action=get&profile_id=$profile").getJSONArray("items").toString()
        val watchlist = details.findViewById<TextView>(R.id.watchlistButton)
        assertEquals("Add to Watchlist", watchlist.text.toString())
        watchlist.performClick()
        assertTrue(BehindGate.settleUntil(10) { watchlist.text.toString() == "In Watchlist" })
        assertTrue(backendList(), backendList().contains("\"tmdb_id\":900001"))
        watchlist.performClick()
        assertTrue(BehindGate.settleUntil(10) { watchlist.text.toString() == "Add to Watchlist" })
        assertEquals("[]", backendList())

        // A title id the catalogue doesn't know opens a page with nothing to play.
        val unknown = BehindGate.open<TouchMovieDetailsActivity>(startedBy { TouchMovieDetailsActivity.launchByTmdbId(main, 999999) })
        BehindGate.settle(3)
        unknown.findViewById<View>(R.id.watchButton).performClick()
        BehindGate.settle(1)
        assertNull(shadowOf(BehindGate.app).nextStartedActivity)
        assertEquals("Not available", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun progressFromAnotherDeviceShowsContinueWatchingThatResumesAndBecauseYouWatched() {
        deviceDecoders()
        BehindGate.signedIn()
        // Two films part-watched on another device of the account, as the backend keeps them.
        val profile = StandIn.backend("profiles").getJSONArray("profiles").getJSONObject(0).getInt("id")
        for ((tmdb, stream, title) in listOf(Triple(900002, 202, "Northern Lights"), Triple(900004, 204, "The Lost Umbrella"))) {
            StandIn.backend("profiles.php?action=progress", """{"profile_id":$profile,"content_type":"movie","content_id":$tmdb,""" +
                """"stream_id":$stream,"progress_seconds":1800,"duration_seconds":5400,"title":"$title"}""")
        }
        try {
            val main = BehindGate.toMainScreen() as TouchMainActivity
            // The main screen's start pulls the account's progress in the background; the tab is opened after.
            assertTrue(BehindGate.settleUntil(30) { WatchProgressRepository.moviesInProgress.size == 2 })
            main.findViewById<View>(R.id.nav_movies).performClick()
            val row = main.findViewById<RecyclerView>(R.id.rvContinueWatching)
            assertTrue(BehindGate.settleUntil(30) { row.isShown && row.itemTexts().flatten().containsAll(listOf("Northern Lights", "The Lost Umbrella")) })
            // H10: a row of titles like one of the two, named after it.
            val rows = main.findViewById<View>(R.id.rvGenres)
            assertTrue(BehindGate.settleUntil(30) { rows.laidOut().texts().any { it.startsWith("Because You Watched: ") } })
            assertTrue(rows.texts().first { it.startsWith("Because You Watched: ") }.substringAfter(": ") in listOf("Northern Lights", "The Lost Umbrella"))
            val details = BehindGate.open<TouchMovieDetailsActivity>(startedBy { row.clickItem("Northern Lights") })
            val watch = details.findViewById<TextView>(R.id.watchButton)
            assertTrue(BehindGate.settleUntil(20) { watch.text.toString() == details.getString(R.string.resume_play) })
            assertEquals("60 min left", details.findViewById<TextView>(R.id.watchProgressLabel).text.toString())
            val play = startedBy { watch.performClick() }
            assertEquals("${StandIn.providerUrl}/movie/demo/demo123/202.mkv", play.getStringExtra("stream_url"))
            assertEquals(1800, play.getIntExtra("resume_position_seconds", 0))

            // Both played on to their end (the sample lasts a second): each completion scores the film's sub-genre on the backend.
            fun scores() = StandIn.backend("profiles.php?action=sub_genre_scores&profile_id=$profile&content_type=movie")
                .getJSONArray("scores").let { a -> (0 until a.length()).associate { a.getJSONObject(it).run { getString("sub_genre") to getDouble("score") } } }
            BehindGate.open<MoviePlayerActivity>(play)
            assertTrue(BehindGate.settleUntil(30) { "Slow Burn Dramas" in scores() })
            val other = BehindGate.open<TouchMovieDetailsActivity>(startedBy { row.clickItem("The Lost Umbrella") })
            val resume = other.findViewById<TextView>(R.id.watchButton)
            assertTrue(BehindGate.settleUntil(20) { resume.text.toString() == other.getString(R.string.resume_play) })
            BehindGate.open<MoviePlayerActivity>(startedBy { resume.performClick() })
            assertTrue(BehindGate.settleUntil(30) { "Feel-Good Comedies" in scores() })
            BehindGate.settle(2)
            // A completion counts 2, once, though the player saves twice as a film ends; neighbours get a little (0.3 a signal).
            assertEquals(mapOf("Slow Burn Dramas" to 2.0, "Feel-Good Comedies" to 2.0), scores().filterValues { it >= 1 })
        } finally {
            playersLeft()
            // The progress sync holds a second send of a film for 30 s: its queue empties before the profile goes (the stand-in
            // lives as long as the test JVM) with its progress and scores; the next sign-in makes another.
            val queue = BehindGate.app.getSharedPreferences("watch_progress_sync_queue", 0)
            val until = System.currentTimeMillis() + 45_000
            while (queue.getString("pending_items", "[]") != "[]" && System.currentTimeMillis() < until) BehindGate.settle(1)
            StandIn.backend("profiles.php?action=delete&profile_id=$profile")
        }
    }
}
