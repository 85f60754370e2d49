/*
 * Runs the main screen's background jobs end to end on a TV-sized landscape configuration and
 * checks their visible and stored effects. tvMain makes the device a TV, signs in and opens the
 * main screen through BehindGate. push delivers a data-only FCM message by creating
 * ViewellaFcmService and calling its onMessageReceived directly. The tests then poll with
 * settleUntil against the Room database, NotificationCenter, shared preferences or StandIn.backend
 * replies before asserting. AppDatabase.clearInstance runs after every test, and the phone and
 * Settings tests call BehindGate themselves instead of using tvMain.
 */
package com.brivetor.xtreamplayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.BehindGate.app
import com.brivetor.xtreamplayer.BehindGate.settleUntil
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderSyncManager
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.database.SeriesEpisodeEntity
import com.brivetor.xtreamplayer.database.WatchlistEntity
import com.brivetor.xtreamplayer.notifications.NotificationCenter
import com.brivetor.xtreamplayer.services.ViewellaFcmService
import com.brivetor.xtreamplayer.touch.TouchMainActivity
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs on the running main screen, reached behind the subscription gate (BehindGate): the sync's enrichment (O2),
 * the first import's playlist upload (O3), pushes while running (N2, U2), the notification centre (N3), the caches
 * after the first frame (O5), the launch into Live TV (R9) and the text size picked on the main screen's overlay (R8).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
class MainScreenTest {

    @After
    fun close() = AppDatabase.clearInstance()

    private fun tvMain(): MainContainerActivity {
        BehindGate.makeTv()
        BehindGate.signedIn()
        return toMainScreen() as MainContainerActivity
    }

    private fun toMainScreen() = BehindGate.toMainScreen()

    /**
     * The service is created through Robolectric, and the message carries only the given key/value
     * pairs as data.
     */
    private fun push(vararg data: Pair<String, String>) = Robolectric.buildService(ViewellaFcmService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build())

    @Test
    fun o2n3TitlesSentWithoutIdsGetThemFromTheBackendWhileTheCentreShowsTheProcessing() {
        val main = tvMain()
        // Collects every type ever reported to the listener, not just the current list. A
        // processing entry that appears and then clears still counts.
        val seen = mutableSetOf<NotificationCenter.Type>()
        NotificationCenter.addListener(object : NotificationCenter.Listener {
            override fun onNotificationsChanged(notifications: List<NotificationCenter.Item>) { seen += notifications.map { it.type } }
        })
        val db = AppDatabase.getInstance(app)
        val movies = { runBlocking { db.providerStreamDao().getByContentType(ProviderStreamEntity.ContentType.MOVIE) } }
        // Waits up to 300 rounds for the first sync to fill movie versions, then records each
        // title's tmdbId as the expected result. associate keeps the last id when two movies share
        // a name.
        assertTrue(settleUntil(300) { runBlocking { db.movieVersionDao().getCount() } > 0 })
        val ids = movies().associate { it.name to it.tmdbId }
        // The provider's titles as a playlist without TMDB ids lists them; the user refreshes.
        db.openHelper.writableDatabase.execSQL("UPDATE provider_streams SET tmdbId = NULL")
        // Deleting the versions too means the count in the next wait can only reach ids.size by
        // being rebuilt.
        runBlocking { db.movieVersionDao().deleteAll() }
        MainContainerActivity.onRefreshClick(main, main.binding.root)
        assertTrue(settleUntil(300) { runBlocking { db.movieVersionDao().getCount() } == ids.size && NotificationCenter.Type.MOVIES_PROCESSING in seen })
        // The ids were wiped locally, so matching the earlier map shows every title got its id
        // back.
        assertEquals(ids, movies().associate { it.name to it.tmdbId })
    }

    @Test
    fun o3n2FirstImportUploadsThePlaylistAndAHiddenCategoryLeavesTheRunningLiveTvTab() {
        playersLeft() // an earlier test's preview would pause the import's live-category call, leaving the categories unnamed
        val main = tvMain()
        // Opening the Live TV tab first makes liveTvFragment non-null when its categories are read
        // below.
        main.navigateToTab(MainContainerActivity.TAB_LIVE_TV)
        val serverId = ProviderCredentialCache.getAllProviders().first().serverId
        // Returns the backend's synced playlist whose server_id matches the first cached provider,
        // or null until the upload exists.
        val synced = { StandIn.backend("playlist_sync.php?action=user_get_data").getJSONArray("synced").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.firstOrNull { it.getInt("server_id") == serverId } }
        assertTrue(settleUntil(60) { synced() != null })
        // The playlist went up under its provider's name, not "Playlist N".
        assertEquals(ProviderCredentialCache.getByServerId(serverId)!!.name, synced()!!.getString("name"))

        val tab = main.liveTvFragment()!!
        val names = { tab.categoryAdapter.getCategories().map { it.categoryName } }
        // Waits until categories carry names before the hiding step. Otherwise "UK | Sport" could
        // be missing for the wrong reason.
        assertTrue(settleUntil(60) { "UK | Sport" in names() })
        // Another device of the account hides Sport; the backend pushes playlist_sync_changed.
        val cats = synced()!!.getJSONArray("categories").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        // The backend's numeric category id is what the visibility batch update expects.
        val sport = cats.first { it.getString("name") == "UK | Sport" }.getInt("id")
        val visibility = { shown: Boolean -> StandIn.backend("playlist_sync.php?action=user_set_visibility_batch",
            """{"updates":[{"type":"category","id":$sport,"is_visible":$shown}]}""") }
        visibility(false)
        // The finally block restores visibility even when an assertion fails.
        try {
            push("type" to "playlist_sync_changed")
            assertTrue(settleUntil(30) { "UK | Sport" !in names() })
            // News must remain, so only the hidden category was dropped rather than the whole list
            // emptied.
            assertTrue("UK | News" in names())
        } finally {
            visibility(true) // the stand-in keeps its state between runs
        }
    }

    @Test
    fun u2n3UpdatePushShowsTheDialogAndTheCentreEntry() {
        val main = tvMain()
        push("type" to "app_update", "version_name" to "9.9", "download_url" to "https://tvapp.example/app.apk")
        // Waits for a showing dialog. The next line checks that its texts include the pushed
        // version name.
        assertTrue(settleUntil(10) { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.texts().any { "9.9" in it })
        assertTrue(NotificationCenter.snapshot().any { it.type == NotificationCenter.Type.APP_UPDATE })
        // The update entry in the centre also makes the bell's badge visible on the main screen.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.navNotificationBadge).visibility)
    }

    /** On a signed-in TV, opens Settings' App panel and clicks the row whose label matches. */
    private fun clickAppSettingsRow(label: (CharSequence) -> Boolean) {
        BehindGate.makeTv()
        BehindGate.signedIn()
        // Settings is built directly, not reached through the main screen.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        BehindGate.settle(1)
        // Each child of contentContainer is treated as a ViewGroup whose first child is the label
        // TextView. The whole row is clicked, not the label.
        settings.sidebarViews.first { (it as TextView).text == "App" }.performClick()
        (0 until settings.contentContainer.childCount).map { settings.contentContainer.getChildAt(it) as ViewGroup }
            .first { label((it.getChildAt(0) as TextView).text) }.performClick()
    }

    @Test
    fun r9LaunchIntoLiveTvOpensTheFullscreenPlayerOnTheNextStart() {
        clickAppSettingsRow { it == "Launch into Live TV" }
        // With the setting on, the main screen must open on the Live TV tab.
        val main = toMainScreen() as MainContainerActivity
        assertEquals(MainContainerActivity.TAB_LIVE_TV, main.getActiveTabIndex())
        var player: android.content.Intent? = null
        // nextStartedActivity consumes each intent as it is read, so earlier starts to other
        // activities are skipped until one targets FullscreenPlayerActivity.
        assertTrue(settleUntil(60) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FullscreenPlayerActivity::class.java.name }?.also { player = it } != null })
        assertTrue(player!!.extras!!.keySet().isNotEmpty())
    }

    @Test
    fun o5PhoneMainScreenRunsTheDatabaseMaintenanceAfterItsFirstFrame() {
        // Without makeTv, the phone main screen, TouchMainActivity, opens instead.
        BehindGate.signedIn()
        val main = toMainScreen()
        assertTrue(main is TouchMainActivity)
        val maintenance = app.getSharedPreferences("cache_manager", Context.MODE_PRIVATE)
        // Both timestamps read 0 when unset, so values above 0 mean cleanup and vacuum each ran at
        // least once.
        assertTrue(settleUntil(30) { maintenance.getLong("last_cleanup_ts", 0) > 0 && maintenance.getLong("last_vacuum_ts", 0) > 0 })
        assertFalse(main.isFinishing)
    }

    @Test
    fun n3NewEpisodesOfAWatchlistedSeriesReachTheCentreWhoseEntryOpensShows() {
        val main = tvMain()
        val db = AppDatabase.getInstance(app)
        val profile = ProfileRepository.getActiveProfile()!!.id
        // Both on the watchlist since S1 E3; Dockside Detectives has had a second season since, The Garden Bunch nothing.
        runBlocking {
            // Rows are stored under the active profile's id. The two series' ids are 301 and 303,
            // the keys used for their episodes below.
            listOf(Triple(301, 910001, "Dockside Detectives"), Triple(303, 910003, "The Garden Bunch")).forEach { (id, tmdb, title) ->
                db.watchlistDao().insert(WatchlistEntity(profile, tmdb, "series", id, id, title, null, null, 1, 3))
            }
            // streamId is id × 10 + episode. For example, 301 S2 E2 gives 3012 and 303 S1 E3 gives
            // 3033.
            db.seriesEpisodeDao().insertAll(listOf(Triple(301, 2, 2), Triple(303, 1, 3)).map { (id, season, episode) ->
                SeriesEpisodeEntity(seriesId = id, seasonNumber = season, episodeNumber = episode, streamId = id * 10 + episode, title = null, containerExtension = "mp4")
            })
        }
        main.navigateToTab(MainContainerActivity.TAB_SHOWS)
        val entry = { NotificationCenter.snapshot().firstOrNull { it.type == NotificationCenter.Type.NEW_EPISODE } }
        assertTrue(settleUntil(120) { entry() != null })
        // Only Dockside Detectives is expected, since The Garden Bunch's stored episode is the one
        // it was already marked at.
        assertEquals("Dockside Detectives", entry()!!.subtitle)

        // Moving to Live TV first means that opening the entry must switch back to Shows.
        main.navigateToTab(MainContainerActivity.TAB_LIVE_TV)
        main.binding.navNotificationBell.performClick()
        val rows = main.notificationRows!!
        (0 until rows.childCount).map(rows::getChildAt).first { "New episodes - Dockside Detectives" in it.texts() }.performClick()
        assertEquals(MainContainerActivity.TAB_SHOWS, main.getActiveTabIndex())
        // Opening the entry also removes it from the centre.
        assertNull(entry())
    }

    @Test
    fun r8TextSizePickedOnTheOverlayIsSavedAndAppliedToTheNextScreen() {
        clickAppSettingsRow { it.startsWith("Accessibility") }
        val accessibility = BehindGate.open<AccessibilityActivity>(shadowOf(app).nextStartedActivity)
        // Baseline size in pixels, taken before any scale is applied.
        val size = accessibility.findViewById<TextView>(R.id.categoryFontSize).textSize
        // Its Font size row opens the main screen with the overlay; D-pad right moves the slider 0.1x a step.
        fun overlay(from: AccessibilityActivity): MainContainerActivity {
            from.findViewById<View>(R.id.categoryFontSize).performClick()
            // The activity is built from the intent the Font size row started. Its subscription
            // check is stamped after create and before start.
            val screen = Robolectric.buildActivity(MainContainerActivity::class.java, shadowOf(app).nextStartedActivity).create()
            BehindGate.stampSubscriptionCheck(screen.get())
            return screen.start().postCreate(null).resume().visible().get().also { BehindGate.settle(1) }
        }
        // Sends steps D-pad right key-downs to the slider and returns what the value label then
        // shows.
        fun MainContainerActivity.right(steps: Int): String {
            repeat(steps) { binding.fontSizeSlider.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }
            return binding.fontSizeValueLabel.text.toString()
        }
        val main = overlay(accessibility)
        assertEquals(View.VISIBLE, main.binding.fontSizeOverlay.visibility)
        // Three steps of 0.1x reaching 1.3x means the slider started at 1.0x.
        assertEquals("1.3x", main.right(3))
        main.binding.fontSizeDone.performClick()
        BehindGate.settle(1)
        // Done stores the previewed scale, and UiScaleManager reports it back.
        assertEquals(1.3f, UiScaleManager.INSTANCE.getTextScale(app), 0.001f)
        val next = BehindGate.open<AccessibilityActivity>(Intent(app, AccessibilityActivity::class.java))
        assertEquals(1.3f, next.resources.configuration.fontScale, 0.001f)
        // The label must grow by the same factor within one pixel; for example, 20 px becomes 26
        // px.
        assertEquals(size * 1.3f, next.findViewById<TextView>(R.id.categoryFontSize).textSize, 1f)

        // A size only previewed, then cancelled, is not kept.
        val again = overlay(next)
        // Starting from the saved 1.3x, two steps give 1.5x.
        assertEquals("1.5x", again.right(2))
        again.binding.fontSizeCancel.performClick()
        assertEquals(1.3f, UiScaleManager.INSTANCE.getTextScale(app), 0.001f)
    }
}
