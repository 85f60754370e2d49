package com.brivetor.xtreamplayer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.adapters.SeriesSection
import com.brivetor.xtreamplayer.adapters.ShowsGenreAdapter
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.SeriesWatchProgressEntity
import com.brivetor.xtreamplayer.touch.TouchMainActivity
import com.brivetor.xtreamplayer.touch.TouchShowDetailsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * T1 the Shows tab's sub-genre rows and T2 series details, TV and phone, behind the subscription gate: the seasons and episodes
 * of two series from the provider, and an episode played from its series stream URL.
 */
@RunWith(RobolectricTestRunner::class)
class SeriesScreensTest {

    /**
     * Signed in with a new profile: one an earlier test left may hold a resume point in Dockside Detectives (PlaybackTest
     * leaves one in season 1), and the page turns back to that season as its episode lists come in.
     */
    @Before
    fun signedInWithANewProfile() {
        StandIn.providerUrl
        BehindGate.dropBackendProfiles()
        BehindGate.signedIn()
    }

    /** The Shows tab's rows, once they show the stand-in's sub-genre rows. */
    private fun showsRows(main: Activity, tab: Int, rows: Int): View {
        main.findViewById<View>(tab).performClick()
        val list = main.findViewById<View>(rows)
        assertTrue(BehindGate.settleUntil(60) { list.laidOut().texts().containsAll(listOf("Gritty Crime", "Feel-Good Comedies")) })
        return list
    }

    /**
     * Opens card [card] of row [row] and checks it is [series]; checks its seasons and the episodes of [season];
     * plays [episode] and returns its URL.
     */
    private fun episodesOf(rows: View, row: String, card: Int, series: String, seasons: List<String>, season: Int,
                           episodes: List<String>, episode: String): String {
        val opened = startedBy { rows.clickCard(row, card) }
        assertEquals(series, opened.getStringExtra("series_name"))
        val details = BehindGate.open<Activity>(opened)
        val spinner = details.findViewById<Spinner>(R.id.seasonSpinner)
        val list = details.findViewById<RecyclerView>(R.id.episodesRecyclerView)
        assertTrue(BehindGate.settleUntil(30) { (spinner.adapter?.count ?: 0) == seasons.size })
        assertEquals(seasons, (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() })
        spinner.setSelection(season - 1)
        val listed = BehindGate.settleUntil(30) { list.itemTexts().flatten().let { shown -> episodes.all { e -> shown.any { e in it } } } }
        assertTrue(list.itemTexts().toString(), listed)
        // The provider's episode list may still replace the guide's while the page loads: tapped until it plays.
        var play: Intent? = null
        while (shadowOf(BehindGate.app).nextStartedActivity != null) Unit
        assertTrue(BehindGate.settleUntil(20) { list.clickItem(episode); shadowOf(BehindGate.app).nextStartedActivity?.also { play = it } != null })
        assertEquals(MoviePlayerActivity::class.java.name, play!!.component!!.className)
        return play!!.getStringExtra("stream_url")!!
    }

    /** T1: more than eleven rows held back, then the server reports more pages: the list is told of every row that comes in. */
    @Test
    @Config(qualifiers = "television")
    fun tvShowsRowsHeldBackShowWhenTheServerHasMore() {
        val (rows, adapter) = showRows {}
        adapter.setGenres((1..14).map { SeriesSection("Row $it", listOf(SeriesInfo(name = "Show $it", seriesId = it))) })
        rows.laidOut(1920, 20000)
        val notified = adapter.notifiedCount()
        adapter.setHasMoreFromServer(true)
        assertEquals(adapter.itemCount, notified())
        assertEquals((1..14).map { "Row $it" }, rows.laidOut(1920, 20000).texts().filter { it.startsWith("Row ") })
    }

    /** T1: a Newly Released card opens as a new release, though its row came after the genre rows were shown. */
    @Test
    @Config(qualifiers = "television")
    fun tvNewlyReleasedShowsOpenAsNewReleases() {
        val clicked = mutableListOf<String>()
        val (rows, adapter) = showRows { clicked += "genre ${it.name}" }
        adapter.setGenres(listOf(SeriesSection("Gritty Crime", listOf(SeriesInfo(name = "Dockside Detectives", seriesId = 2)))))
        rows.laidOut(1920, 20000)
        adapter.setNewlyReleasedSeries(listOf(SeriesInfo(name = "The Garden Bunch", seriesId = 1))) { clicked += "new ${it.name}" }
        rows.clickCard("Newly Released", 0)
        rows.clickCard("Gritty Crime", 0)
        assertEquals(listOf("new The Garden Bunch", "genre Dockside Detectives"), clicked)
    }

    /** The TV Shows tab's list of rows, on its own. */
    private fun showRows(onClick: (SeriesInfo) -> Unit): Pair<RecyclerView, ShowsGenreAdapter> {
        val rows = RecyclerView(Robolectric.buildActivity(Activity::class.java).setup().get())
        rows.layoutManager = LinearLayoutManager(rows.context)
        val adapter = ShowsGenreAdapter(XtreamAPI("http://127.0.0.1", "demo", "demo123"), onClick, {})
        rows.adapter = adapter
        return rows to adapter
    }

    @Test
    @Config(qualifiers = "television")
    fun tvShowsRowsOpenSeasonsAndPlayAnEpisode() {
        BehindGate.makeTv()
        val rows = showsRows(BehindGate.toMainScreen(), R.id.navShows, R.id.genresRecyclerView)
        val provider = StandIn.providerUrl
        assertEquals("$provider/series/demo/demo123/3022.mp4",
            episodesOf(rows, "Gritty Crime", 0, "Dockside Detectives", listOf("Season 1", "Season 2"), 2, listOf("Harbour Lights", "Dry Dock"), "Dry Dock"))
        assertEquals("$provider/series/demo/demo123/3111.mp4",
            episodesOf(rows, "Gritty Crime", 1, "Cold Case Files North", listOf("Season 1"), 1, listOf("The Old Mill", "Ice Road"), "The Old Mill"))
    }

    @Test
    fun phoneShowsRowsOpenSeasonsAndPlayAnEpisode() {
        val main = BehindGate.toMainScreen() as TouchMainActivity
        val rows = showsRows(main, R.id.nav_shows, R.id.rvGenres)
        val provider = StandIn.providerUrl
        assertEquals("$provider/series/demo/demo123/3013.mp4",
            episodesOf(rows, "Coastal Mysteries", 0, "Dockside Detectives", listOf("Season 1", "Season 2"), 1, listOf("Low Tide", "Cargo", "Fog Bank"), "Fog Bank"))
        assertEquals("$provider/series/demo/demo123/3213.mp4",
            episodesOf(rows, "Feel-Good Comedies", 0, "The Garden Bunch", listOf("Season 1"), 1, listOf("Seeds", "Weeds", "Harvest"), "Harvest"))
    }

    /** A German profile opens a series, which its playlist also holds in German, from continue watching: the page picks the German version. */
    @Test
    @Config(qualifiers = "television")
    fun tvShowDetailsPicksTheVersionInTheProfileLanguage() {
        BehindGate.makeTv()
        val main = BehindGate.toMainScreen()
        val streams = AppDatabase.getInstance(BehindGate.app).providerStreamDao()
        val german = runBlocking { streams.getByStreamIds(listOf(301)).first().copy(streamId = 3901, name = "DE - Dockside Detectives") }
        runBlocking { streams.insert(german) }
        ProfileRepository.setVodLanguageInMemory("de")
        val item = ContinueWatchingItem("series", 910001, 301, 301, "Dockside Detectives", null, null, 10f, 180, 1800, 1, 1)
        try {
            val page = Robolectric.buildActivity(ShowDetailsActivity::class.java, startedBy { ShowDetailsActivity.launchFromContinueWatching(main, item) }).setup()
            val versions = page.get().findViewById<Spinner>(R.id.versionSpinner)
            assertTrue(BehindGate.settleUntil(30) { (versions.adapter?.count ?: 0) == 2 })
            assertEquals("DE - Dockside Detectives", (versions.selectedItem as ShowDetailsActivity.ShowVersionOption).streamName)
            closed(page)
        } finally {
            // The German version stays with this test.
            AppDatabase.getInstance(BehindGate.app).openHelper.writableDatabase.execSQL("DELETE FROM provider_streams WHERE streamId = 3901")
            ProfileRepository.setVodLanguageInMemory(null)
        }
    }

    /** Progress kept only on this device (season 2): the page turns to that season, lists it and offers to resume. */
    @Test
    @Config(qualifiers = "television")
    fun tvShowDetailsOpensAtTheSeasonOfProgressKeptOnTheDevice() {
        BehindGate.makeTv()
        val rows = showsRows(BehindGate.toMainScreen(), R.id.navShows, R.id.genresRecyclerView)
        runBlocking {
            AppDatabase.getInstance(BehindGate.app).seriesWatchProgressDao().insert(SeriesWatchProgressEntity(
                profileId = ProfileRepository.getActiveProfile()!!.id, tmdbId = 910001, seriesId = 301, streamId = 3021, seasonNumber = 2,
                episodeNumber = 1, progressSeconds = 600, durationSeconds = 1800, progressPercent = 33f, title = "Harbour Lights",
                posterPath = null, backdropPath = null))
        }
        val page = Robolectric.buildActivity(ShowDetailsActivity::class.java, startedBy { rows.clickCard("Gritty Crime", 0) }).setup()
        val spinner = page.get().findViewById<Spinner>(R.id.seasonSpinner)
        val list = page.get().findViewById<RecyclerView>(R.id.episodesRecyclerView)
        val watch = page.get().findViewById<TextView>(R.id.watchButton)
        assertTrue(watch.text.toString(), BehindGate.settleUntil(30) { watch.text.toString() == "Resume S2 E1" })
        assertEquals("Season 2", spinner.selectedItem.toString())
        assertTrue(list.itemTexts().toString(), list.itemTexts().flatten().any { "Harbour Lights" in it })
        closed(page)
    }

    /** A show opened from continue watching, whose launcher passes the backdrop as a full URL, loads that URL (no TMDB id: no other backdrop comes). */
    @Test
    @Config(qualifiers = "television")
    fun tvShowFromContinueWatchingLoadsItsBackdrop() {
        BehindGate.makeTv()
        val main = BehindGate.toMainScreen()
        val item = ContinueWatchingItem("series", 0, 301, 301, "Dockside Detectives", "/p910001.jpg", "/b910001.jpg", 10f, 180, 1800, 1, 1)
        assertBackdrop("https://image.tmdb.org/t/p/w1280/b910001.jpg", startedBy { ShowDetailsActivity.launchFromContinueWatching(main, item) })
    }

    /** A trailer that starts on a page just opened and nears its end fades back to the backdrop, and its player goes. */
    @Test
    @Config(qualifiers = "television")
    fun tvShowTrailerFadesBackToTheBackdropAtItsEnd() {
        BehindGate.makeTv()
        val main = BehindGate.toMainScreen()
        val item = ContinueWatchingItem("series", 0, 301, 301, "Dockside Detectives", null, null, 10f, 180, 1800, 1, 1)
        val page = Robolectric.buildActivity(ShowDetailsActivity::class.java, startedBy { ShowDetailsActivity.launchFromContinueWatching(main, item) }).setup()
        val trailer = page.get().findViewById<View>(R.id.trailerWebView)
        TrailerJsBridge(page.get()).run { onVideoPlaying(); onVideoNearEnd() }
        BehindGate.settle(2)
        assertEquals(null, trailer.parent)
        closed(page)
    }

    /** A show known only by its TMDB id, closed while its watch button searches the playlist: the button's dots stop with the page. */
    @Test
    @Config(qualifiers = "television")
    fun tvShowDetailsClosedWhileSearchingStopsItsDots() {
        BehindGate.makeTv()
        val main = BehindGate.toMainScreen()
        val item = ContinueWatchingItem("series", 910001, 0, 0, "Dockside Detectives", null, null, 10f, 180, 1800, 1, 1)
        val page = Robolectric.buildActivity(ShowDetailsActivity::class.java, startedBy { ShowDetailsActivity.launchFromContinueWatching(main, item) }).setup()
        val watch = page.get().findViewById<TextView>(R.id.watchButton)
        val looper = shadowOf(Looper.getMainLooper())
        repeat(500) { if (!watch.text.startsWith("Searching")) { looper.idleFor(Duration.ofMillis(10)); Thread.sleep(5) } }
        assertTrue(watch.text.toString(), watch.text.startsWith("Searching"))
        closed(page)
        val shown = watch.text.toString()
        looper.idleFor(Duration.ofMillis(450))
        assertEquals(shown, watch.text.toString())
    }

    /** Opens the details page [opened] names and checks that its backdrop image loads from [url]. */
    private fun assertBackdrop(url: String, opened: Intent) {
        val page = Robolectric.buildActivity(Class.forName(opened.component!!.className).asSubclass(Activity::class.java), opened).setup()
        BehindGate.settle(2)
        val request = page.get().findViewById<View>(R.id.backdropImage).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        assertTrue(request.toString(), "model=$url," in request.toString())
        closed(page)
    }

    /** Closes [page], so that neither its loads nor its receivers (episode data pushed for its series) outlive the test. */
    private fun closed(page: ActivityController<out Activity>) {
        page.pause().stop().destroy()
        BehindGate.settle(2)
    }
}
