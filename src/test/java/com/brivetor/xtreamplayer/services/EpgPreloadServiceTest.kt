package com.brivetor.xtreamplayer.services

import android.app.Application
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import com.brivetor.xtreamplayer.StandIn
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.EpgRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ChannelEntity
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The guide refresh as the screens start it (MainContainer.startEpgService, Settings "Refresh EPG"): EpgPreloadService
 * loads the provider's channels into Room, downloads the stand-in's xmltv.php through ProviderEpgLoader and EpgManager,
 * and XmltvParser's programmes land in the provider's guide database, where EpgRepository reads them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgPreloadServiceTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun close() = AppDatabase.clearInstance()

    private suspend fun saveProviders() {
        StandIn.providerUrl
        val providers = ViewellaApi.getInstance().getIptvProviders("dev-demo-token")!!.providers!!
        ProviderCredentialEntity.saveAll(app, providers)
    }

    private fun awaitBroadcast(action: String): Intent {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(app).broadcastIntents.lastOrNull { it.action == action }?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("no broadcast $action")
    }

    /** Starts the service with MainContainer.startEpgService's extras and waits for its EPG_LOADED broadcast. */
    private fun refresh(): Intent {
        shadowOf(app).clearBroadcastIntents()
        app.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE).edit().putBoolean("epg_loading", true).apply()
        Robolectric.buildService(EpgPreloadService::class.java, Intent(app, EpgPreloadService::class.java)
            .putExtra("country_code", "UK").putExtra("load_full", true).putExtra("use_xmltv", true))
            .create().startCommand(0, 1)
        return awaitBroadcast(EpgPreloadService.ACTION_EPG_LOADED)
    }

    private fun rows(serverId: Int, sql: String, vararg args: String): List<String> =
        SQLiteDatabase.openDatabase(EpgRepository.getProviderEpgDbFile(app, serverId).path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, args).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        }

    @Test
    fun refreshStoresTheProvidersXmltvGuide() = runBlocking {
        saveProviders()
        val done = refresh()
        assertTrue(done.getBooleanExtra("epg_success", false))
        assertEquals(7, done.getIntExtra("channel_count", 0))
        val prefs = app.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        assertEquals(false, prefs.getBoolean("epg_loading", true))

        // The channels came into Room, and every channel's guide into epg_p1.db under its lower-cased XMLTV id.
        assertEquals(7, AppDatabase.getInstance(app).channelDao().getCountByServerId(1))
        assertEquals(done.getIntExtra("program_count", -1).toString(), rows(1, "SELECT COUNT(*) FROM epg_programs").single())
        assertTrue(rows(1, "SELECT DISTINCT channelId FROM epg_programs").containsAll(listOf("harbournews.uk", "city24.uk")))

        // What is on now on Harbour News (30-minute slots of its four titles in turn), read as the guide reads it.
        val now = System.currentTimeMillis() / 1000
        val titles = listOf("Morning Bulletin", "World Report", "Business Today", "The Debate")
        val current = EpgRepository.getCurrentProgram(app, "harbournews.uk")!!
        assertEquals(titles[((now / 1800) % 4).toInt()], current.title)
        assertEquals(now / 1800 * 1800, current.startTimestamp)
        assertEquals(current.startTimestamp + 1800, current.endTimestamp)
    }

    @Test
    fun aFreshGuideFileIsKeptAndOneWithNothingAheadFetchedAgain() = runBlocking {
        saveProviders()
        val first = refresh().getIntExtra("program_count", 0)
        assertTrue(first > 0)

        // Within six hours, with programmes still to come, the file stays and nothing is downloaded.
        val again = refresh()
        assertTrue(again.getBooleanExtra("epg_success", false))
        assertEquals(0, again.getIntExtra("program_count", -1))
        assertEquals(first.toString(), rows(1, "SELECT COUNT(*) FROM epg_programs").single())

        // A recent file whose programmes have all ended is fetched again.
        SQLiteDatabase.openDatabase(EpgRepository.getProviderEpgDbFile(app, 1).path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("UPDATE epg_programs SET endTimestamp = startTimestamp - 86400 * 30")
        }
        assertEquals(first, refresh().getIntExtra("program_count", 0))
        val now = (System.currentTimeMillis() / 1000).toString()
        assertTrue(rows(1, "SELECT COUNT(*) FROM epg_programs WHERE endTimestamp > ?", now).single().toInt() > 0)
    }

    @Test
    fun aStalkerPortalsGuideComesChannelByChannel() = runBlocking {
        saveProviders()
        val db = AppDatabase.getInstance(app)
        db.providerCredentialDao().setEnabled(1, false)
        db.channelDao().insertAll(listOf(101, 102).map {
            ChannelEntity(it, "Channel $it", null, null, "1", "News", null, serverId = 2, providerNum = it - 100)
        })

        val done = refresh()
        assertTrue(done.getBooleanExtra("epg_success", false))
        assertEquals(2, done.getIntExtra("channel_count", 0))
        awaitBroadcast("com.brivetor.xtreamplayer.STALKER_EPG_ENRICHED")

        // The portal's programmes stand in epg_p2.db under the channel ids, the Xtream provider's file is absent.
        assertEquals(listOf("101", "102"), rows(2, "SELECT DISTINCT channelId FROM epg_programs ORDER BY channelId"))
        assertFalse(EpgRepository.getProviderEpgDbFile(app, 1).exists())
        val now = System.currentTimeMillis() / 1000
        val titles = listOf("Morning Bulletin", "World Report", "Business Today", "The Debate")
        assertEquals(titles[((now / 1800) % 4).toInt()], EpgRepository.getCurrentProgram(app, "101")!!.title)
    }
}
