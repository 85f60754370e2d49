package com.brivetor.xtreamplayer

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brivetor.xtreamplayer.BehindGate.app
import com.brivetor.xtreamplayer.BehindGate.prefs
import com.brivetor.xtreamplayer.BehindGate.settle
import com.brivetor.xtreamplayer.BehindGate.settleUntil
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity.ContentType
import com.brivetor.xtreamplayer.touch.TouchMainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The start's jobs behind the subscription gate, begun behind it (BehindGate): loading, the TV shell. */
@RunWith(RobolectricTestRunner::class)
class BehindGateStartTest {

    @After
    fun close() = AppDatabase.clearInstance()

    /** S11: both of the account's playlists (Xtream and Stalker) load; the main screen opens with channels, and both playlists' movies and series in Room. */
    @Test
    fun loadingWithBothPlaylistsReachesTheMainScreen() {
        BehindGate.signedIn(playlists = 2)
        val main = BehindGate.toMainScreen()
        assertTrue(main is TouchMainActivity)
        val db = AppDatabase.getInstance(app)
        runBlocking(Dispatchers.IO) {
            assertTrue(db.channelDao().getCount() > 0)
            assertTrue(db.providerStreamDao().getCountByType(ContentType.MOVIE) > 0)
            assertTrue(db.providerStreamDao().getCountByType(ContentType.SERIES) > 0)
            assertEquals(setOf(1, 2), db.providerStreamDao().getDistinctProviderIds().toSet())
        }
    }

    /** H1: each TV nav item (with its label) opens its tab; Refresh syncs the playlist again; Back twice asks to exit. */
    @Test
    @Config(qualifiers = "television")
    fun tvShellNavigatesRefreshesAndAsksBeforeExit() {
        BehindGate.makeTv()
        BehindGate.signedIn()
        val main = BehindGate.toMainScreen() as MainContainerActivity
        settle(2)
        val tabs = listOf(R.id.navWhatToWatch to "main_home", R.id.navLiveTv to "main_live_tv", R.id.navMovies to "main_movies",
            R.id.navShows to "main_shows", R.id.navSearch to "main_search", R.id.navDownloads to "main_downloads")
        assertEquals(listOf("Home", "Live TV", "Movies", "Series", "Search", "Downloads"),
            tabs.map { main.findViewById<TextView>(it.first).text.toString() })
        for ((id, tag) in tabs) {
            main.findViewById<View>(id).performClick()
            settle(1)
            val shown = (main as FragmentActivity).supportFragmentManager.fragments.filter { it.isVisible }.map { it.tag }
            assertEquals(listOf(tag), shown)
        }

        val syncedAt = prefs.getLong("last_provider_sync_time", 0)
        main.findViewById<View>(R.id.navProfileContainer).performClick()
        findText(shadowOf(app).latestPopupWindow.contentView, "Refresh")!!.performClick()
        assertEquals("Refreshing content...", ShadowToast.getTextOfLatestToast())
        assertTrue(settleUntil(30) { prefs.getLong("last_provider_sync_time", 0) > syncedAt })

        repeat(2) {
            main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            settle(1)
        }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Do you want to exit?"))
    }

    private fun findText(root: View, text: String): View? = when (root) {
        is TextView -> root.takeIf { it.text.toString() == text }
        is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
        else -> null
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
