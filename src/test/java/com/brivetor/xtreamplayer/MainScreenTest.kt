package com.brivetor.xtreamplayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.BehindGate.app
import com.brivetor.xtreamplayer.BehindGate.settleUntil
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.data.ProviderSyncManager
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.notifications.NotificationCenter
import com.brivetor.xtreamplayer.services.ViewellaFcmService
import com.brivetor.xtreamplayer.touch.TouchMainActivity
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * after the first frame (O5) and the launch into Live TV (R9).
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

    private fun push(vararg data: Pair<String, String>) = Robolectric.buildService(ViewellaFcmService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build())

    @Test
    fun o2n3TitlesSentWithoutIdsGetThemFromTheBackendWhileTheCentreShowsTheProcessing() {
        val main = tvMain()
        val seen = mutableSetOf<NotificationCenter.Type>()
        NotificationCenter.addListener(object : NotificationCenter.Listener {
            override fun onNotificationsChanged(notifications: List<NotificationCenter.Item>) { seen += notifications.map { it.type } }
        })
        val db = AppDatabase.getInstance(app)
        val movies = { runBlocking { db.providerStreamDao().getByContentType(ProviderStreamEntity.ContentType.MOVIE) } }
        assertTrue(settleUntil(300) { runBlocking { db.movieVersionDao().getCount() } > 0 })
        val ids = movies().associate { it.name to it.tmdbId }
        // The provider's titles as a playlist without TMDB ids lists them; the user refreshes.
        db.openHelper.writableDatabase.execSQL("UPDATE provider_streams SET tmdbId = NULL")
        runBlocking { db.movieVersionDao().deleteAll() }
        MainContainerActivity.onRefreshClick(main, main.binding.root)
        assertTrue(settleUntil(300) { runBlocking { db.movieVersionDao().getCount() } == ids.size && NotificationCenter.Type.MOVIES_PROCESSING in seen })
        assertEquals(ids, movies().associate { it.name to it.tmdbId })
    }

    @Test
    fun o3n2FirstImportUploadsThePlaylistAndAHiddenCategoryLeavesTheRunningLiveTvTab() {
        val main = tvMain()
        main.navigateToTab(MainContainerActivity.TAB_LIVE_TV)
        val serverId = ProviderCredentialCache.getAllProviders().first().serverId
        val synced = { StandIn.backend("playlist_sync.php?action=user_get_data").getJSONArray("synced").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.firstOrNull { it.getInt("server_id") == serverId } }
        assertTrue(settleUntil(60) { synced() != null })
        // The playlist went up under its provider's name, not "Playlist N".
        assertEquals(ProviderCredentialCache.getByServerId(serverId)!!.name, synced()!!.getString("name"))

        val tab = main.liveTvFragment()!!
        val names = { tab.categoryAdapter.getCategories().map { it.categoryName } }
        assertTrue(settleUntil(60) { "UK | Sport" in names() })
        // Another device of the account hides Sport; the backend pushes playlist_sync_changed.
        val cats = synced()!!.getJSONArray("categories").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        val sport = cats.first { it.getString("name") == "UK | Sport" }.getInt("id")
        val visibility = { shown: Boolean -> StandIn.backend("playlist_sync.php?action=user_set_visibility_batch",
            """{"updates":[{"type":"category","id":$sport,"is_visible":$shown}]}""") }
        visibility(false)
        try {
            push("type" to "playlist_sync_changed")
            assertTrue(settleUntil(30) { "UK | Sport" !in names() })
            assertTrue("UK | News" in names())
        } finally {
            visibility(true) // the stand-in keeps its state between runs
        }
    }

    @Test
    fun u2n3UpdatePushShowsTheDialogAndTheCentreEntry() {
        val main = tvMain()
        push("type" to "app_update", "version_name" to "9.9", "download_url" to "https://tvapp.example/app.apk")
        assertTrue(settleUntil(10) { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.texts().any { "9.9" in it })
        assertTrue(NotificationCenter.snapshot().any { it.type == NotificationCenter.Type.APP_UPDATE })
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.navNotificationBadge).visibility)
    }

    @Test
    fun r9LaunchIntoLiveTvOpensTheFullscreenPlayerOnTheNextStart() {
        BehindGate.makeTv()
        BehindGate.signedIn()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        BehindGate.settle(1)
        settings.sidebarViews.first { (it as TextView).text == "App" }.performClick()
        val row = (0 until settings.contentContainer.childCount).map { settings.contentContainer.getChildAt(it) as ViewGroup }
            .first { (it.getChildAt(0) as TextView).text == "Launch into Live TV" }
        row.performClick()
        val main = toMainScreen() as MainContainerActivity
        assertEquals(MainContainerActivity.TAB_LIVE_TV, main.getActiveTabIndex())
        var player: android.content.Intent? = null
        assertTrue(settleUntil(60) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FullscreenPlayerActivity::class.java.name }?.also { player = it } != null })
        assertTrue(player!!.extras!!.keySet().isNotEmpty())
    }

    @Test
    fun o5PhoneMainScreenRunsTheDatabaseMaintenanceAfterItsFirstFrame() {
        BehindGate.signedIn()
        val main = toMainScreen()
        assertTrue(main is TouchMainActivity)
        val maintenance = app.getSharedPreferences("cache_manager", Context.MODE_PRIVATE)
        assertTrue(settleUntil(30) { maintenance.getLong("last_cleanup_ts", 0) > 0 && maintenance.getLong("last_vacuum_ts", 0) > 0 })
        assertFalse(main.isFinishing)
    }
}
