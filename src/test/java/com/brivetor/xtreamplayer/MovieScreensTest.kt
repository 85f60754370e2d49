package com.brivetor.xtreamplayer

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.services.DownloadService
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** TV movie details (M2, M3, H11, D1): opened from the main screen's rows, behind the subscription gate. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class MovieScreensTest {
    private lateinit var main: MainContainerActivity

    /** The TV home's rows, its Top 10 (the catalogue by popularity) first. */
    private fun tvHomeRows(playlists: Int = 1): View {
        BehindGate.makeTv()
        BehindGate.signedIn(playlists)
        main = BehindGate.toMainScreen() as MainContainerActivity
        main.findViewById<View>(R.id.navWhatToWatch).performClick()
        val rows = main.findViewById<View>(R.id.carouselsRv)
        // The details read a title's original language from the catalogue tables, written after the sync's enrichment.
        assertTrue(BehindGate.settleUntil(60) {
            rows.laidOut().texts().any { it.startsWith("Top 10") } && runBlocking { AppDatabase.getInstance(BehindGate.app).filteredMovieDao().getCount() } > 0
        })
        return rows
    }

    /** Details of card [card] in row [row], which must be [title], once its provider's version is found and playable. */
    private fun details(rows: View, row: String, card: Int, title: String): MovieDetailsActivity {
        val opened = startedBy { rows.clickCard(row, card) }
        assertEquals(title, opened.getStringExtra("movie_title"))
        return open(opened).also { details ->
            val watch = details.findViewById<TextView>(R.id.watchButton)
            // The button reads "Watch Movie" while the versions are still searched; the download options are those
            // versions, each named by its language ("EN - ..." is English).
            assertTrue(BehindGate.settleUntil(30) { watch.text.toString() in listOf("Watch Movie", "Continue Watching") && details.allVersions.isNotEmpty() })
        }
    }

    private fun open(intent: Intent): MovieDetailsActivity {
        val details = BehindGate.open<MovieDetailsActivity>(intent)
        BehindGate.settleUntil(30) { details.findViewById<View>(R.id.similarSection).visibility == View.VISIBLE }
        return details
    }

    /** The content of the popup window the screen opened last. */
    private fun popup() = shadowOf(BehindGate.app).latestPopupWindow.contentView

    private fun confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        BehindGate.settle(1)
    }

    @Test
    fun detailsShowTheTitleAndPlayTheProvidersStream() {
        val details = details(tvHomeRows(), "Top 10", 2, "The Quiet Harbour")
        val shown = details.window.decorView.texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("★ 7.4", "1h 52m", "12A")))
        // The similar row: the titles sharing its sub-genres, the closest (not in the playlist) first.
        val similar = details.findViewById<RecyclerView>(R.id.similarRecyclerView)
        assertTrue(BehindGate.settleUntil(30) { similar.adapter?.itemCount == 3 })
        assertTrue(similar.laidOut().texts().toString(), "Harbour at Dawn" in similar.texts())

        val play = startedBy { details.findViewById<View>(R.id.watchButton).performClick() }
        assertEquals(MoviePlayerActivity::class.java.name, play.component!!.className)
        assertEquals("${StandIn.providerUrl}/movie/demo/demo123/201.mp4", play.getStringExtra("stream_url"))
        assertEquals(900001, play.getIntExtra("tmdb_id", 0))

        // M3: a similar title the playlist lacks can't be played; its streaming service opens its store page.
        val other = open(startedBy { similar.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick() })
        assertEquals("Harbour at Dawn", other.intent.getStringExtra("movie_title"))
        val watch = other.findViewById<TextView>(R.id.watchButton)
        val chips = other.findViewById<View>(R.id.watchProvidersChipsContainer)
        assertTrue(BehindGate.settleUntil(30) { "StreamFlix" in chips.texts() })
        assertFalse(watch.text.toString(), watch.isEnabled)
        val store = startedBy { chips.clickText("StreamFlix") }
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.netflix.mediaclient", store.dataString)
    }

    /** P1 versions: the film is in both playlists; its details offer each provider's version, and the picked one plays. */
    @Test
    fun detailsOfferTheFilmFromEachPlaylistAndPlayThePickedOne() {
        val details = details(tvHomeRows(playlists = 2), "Top 10", 2, "The Quiet Harbour")
        val versions = details.findViewById<Spinner>(R.id.versionSpinner)
        assertTrue(BehindGate.settleUntil(10) { versions.visibility == View.VISIBLE })
        val shown = (0 until versions.adapter.count).map { versions.adapter.getDropDownView(it, null, versions).texts() }
        val host = StandIn.providerUrl.removePrefix("http://")
        assertEquals(listOf(listOf(host), listOf("Demo Xtream · EN - The Quiet Harbour (2019)", "HD"),
            listOf(host), listOf("Demo Stalker · EN - The Quiet Harbour (2019)", "HD")), shown)
        // A provider's heading can't be picked.
        assertFalse((versions.adapter as ListAdapter).isEnabled(0))

        fun playPicked(row: Int): String? {
            versions.setSelection(row)
            versions.laidOut(600, 80)
            BehindGate.settle(1)
            return startedBy { details.findViewById<View>(R.id.watchButton).performClick() }.getStringExtra("stream_url")
        }
        assertEquals("${StandIn.providerUrl}/movie/demo/demo123/201.mp4", playPicked(1))
        assertTrue(playPicked(3)!!.startsWith("${StandIn.providerUrl}/stalker/vod/201.mp4"))
    }

    /** Closed while its watch button searches the playlist for versions, the page stops the button's dots. */
    @Test
    fun detailsClosedWhileSearchingStopTheirDots() {
        val opened = startedBy { tvHomeRows().clickCard("Top 10", 2) }
        // A busy disk (Room's four disk threads taken) holds the version scan at its first query, the button searching.
        val disk = CountDownLatch(1)
        val busy = CountDownLatch(4)
        repeat(4) { ArchTaskExecutor.getIOThreadExecutor().execute { busy.countDown(); disk.await() } }
        try {
            assertTrue(busy.await(30, TimeUnit.SECONDS))
            val page = Robolectric.buildActivity(MovieDetailsActivity::class.java, opened).setup()
            val watch = page.get().findViewById<TextView>(R.id.watchButton)
            assertEquals("Searching.", watch.text.toString())
            page.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450))
            assertEquals("Searching.", watch.text.toString())
        } finally {
            disk.countDown()
        }
        BehindGate.settle(2)
    }

    @Test
    fun watchlistFromDetailsIsListedInMyStuff() {
        val rows = tvHomeRows()
        val profile = ProfileRepository.getActiveProfile()!!.id
        fun kept() = StandIn.backend("watchlist.php?action=get&profile_id=$profile").getJSONArray("items").toString()
        for ((card, title) in listOf(1 to "Paper Bridges", 2 to "The Quiet Harbour")) {
            val details = details(rows, "Top 10", card, title)
            val button = details.findViewById<View>(R.id.watchlistButton)
            assertTrue(BehindGate.settleUntil(10) { button.contentDescription == "Add to Watchlist" })
            button.performClick()
            assertTrue(BehindGate.settleUntil(10) { button.contentDescription == "In Watchlist" })
            details.finish()
        }
        assertTrue(kept(), kept().contains("\"tmdb_id\":900001") && kept().contains("\"tmdb_id\":900003"))

        main.findViewById<View>(R.id.navProfileContainer).performClick()
        popup().clickText("My Stuff")
        val grid = main.findViewById<View>(R.id.watchlistRecyclerView)
        assertTrue(BehindGate.settleUntil(10) { grid.laidOut().texts().containsAll(listOf("Movies", "Paper Bridges", "The Quiet Harbour")) })

        // Taken off from its details page (opened from My Stuff), it leaves the list and the backend.
        val details = open(startedBy { grid.clickText("The Quiet Harbour") })
        details.findViewById<View>(R.id.watchlistButton).performClick()
        assertTrue(BehindGate.settleUntil(10) { details.findViewById<View>(R.id.watchlistButton).contentDescription == "Add to Watchlist" })
        assertFalse(kept(), kept().contains("\"tmdb_id\":900001"))
        StandIn.backend("watchlist.php?action=remove", """{"profile_id":$profile,"tmdb_id":900003,"content_type":"movie"}""")
    }

    @Test
    fun downloadFromDetailsIsListedPlaysOfflineAndIsDeleted() {
        val details = details(tvHomeRows(), "Top 10", 2, "The Quiet Harbour")
        details.findViewById<View>(R.id.downloadButton).performClick()
        popup().clickText("English")
        val toDownloads = startedBy { confirm() }
        assertEquals(5, toDownloads.getIntExtra("start_tab", 0))
        main.findViewById<View>(R.id.navDownloads).performClick()

        val list = main.findViewById<RecyclerView>(R.id.downloadsRecyclerView)
        assertTrue(BehindGate.settleUntil(30) { list.itemTexts().flatten().let { "The Quiet Harbour" in it && it.any { t -> "5.9 KB" in t } } })
        val file = File(DownloadService.getDownloads().single { it.title == "The Quiet Harbour" }.filePath!!)
        assertEquals(File("stubs/server/data/sample.mp4").length(), file.length())

        list.clickItem("The Quiet Harbour")
        val play = startedBy { popup().clickText("Watch Now") }
        assertEquals(MoviePlayerActivity::class.java.name, play.component!!.className)
        assertEquals("file://" + file.path, play.getStringExtra("stream_url"))
        assertTrue(play.getBooleanExtra("is_local", false))

        list.clickItem("The Quiet Harbour")
        popup().clickText("Delete")
        confirm()
        assertTrue(BehindGate.settleUntil(10) { list.itemTexts().flatten().none { "The Quiet Harbour" in it } })
        assertFalse(file.exists())
    }
}
