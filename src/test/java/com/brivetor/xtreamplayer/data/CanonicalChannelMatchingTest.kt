package com.brivetor.xtreamplayer.data

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.brivetor.xtreamplayer.ChannelMatchingActivity
import com.brivetor.xtreamplayer.StandIn
import com.brivetor.xtreamplayer.api.Category
import com.brivetor.xtreamplayer.api.LiveStream
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CanonicalChannelMasterEntity
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * L5: Settings' "Match channels" opens ChannelMatchingActivity, which fetches the country's canonical lineup
 * from the backend (canonical_channels.php), matches the provider's stored live streams to it (provider_map.php
 * schemes) and writes the matches into Room. The provider's streams come in as the content load stores them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CanonicalChannelMatchingTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val db get() = AppDatabase.getInstance(app)

    @Before
    fun reset() = CanonicalChannelRepository.invalidateCache()

    @After
    fun close() {
        AppDatabase.clearInstance()
        // The repositories are process-wide objects: nothing of this test's provider stays for the next.
        CanonicalChannelRepository.invalidateCache()
        CanonicalChannelRepository.cachedProviderScheme = null
        CanonicalChannelRepository.matchingCompletedThisSession = false
        ProviderCredentialCache.clear()
    }

    private fun <T> await(call: ((T?, String?) -> Unit) -> Unit): T {
        val result = CompletableFuture<T?>()
        call { value, _ -> result.complete(value) }
        return result.get(20, TimeUnit.SECONDS)!!
    }

    /** The provider's live streams stored the way the content load stores them. */
    private fun storeProviderChannels(keep: (LiveStream) -> Boolean = { true }) {
        val api = XtreamAPI(StandIn.providerUrl, "demo", "demo123")
        val categories = await<List<Category>> { api.getLiveCategories(it) }
        val streams = await<List<LiveStream>> { api.getAllLiveStreams(it) }
        runBlocking { ChannelRepository.processChannels(app, streams.filter(keep), categories, 1) }
    }

    /** Runs the matching screen to its end; returns its result code. */
    private fun runMatchingScreen(): Int {
        val activity = Robolectric.buildActivity(ChannelMatchingActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 30_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("the matching screen closes itself", activity.isFinishing)
        return shadowOf(activity).resultCode
    }

    @Test
    fun matchingScreenStoresTheLineupWithTheProviderStreams() {
        storeProviderChannels()
        CanonicalChannelRepository.setSelectedCountry(app, "UK")

        assertEquals(ChannelMatchingActivity.RESULT_MATCHED, runMatchingScreen())

        val rows = runBlocking { db.canonicalChannelMasterDao().getByCountry("UK") }.associateBy { it.canonicalName }
        // Region- and county-scoped channels (City 24) come only for that region and county.
        assertEquals(setOf("Harbour News", "Pitchside 1", "Pitchside 2", "Tiny Tales", "Toon Town"), rows.keys)
        val news = rows.getValue("Harbour News")
        assertTrue(news.isAvailable)
        assertEquals(101, news.hdStreamId)
        assertEquals("harbournews.uk", news.providerEpgChannelId)
        assertEquals(1 to 3, news.tvArchive to news.tvArchiveDuration)
        assertEquals(mapOf("Pitchside 1" to 103, "Pitchside 2" to 104, "Tiny Tales" to 105, "Toon Town" to 106),
            rows.filterKeys { it != "Harbour News" }.mapValues { it.value.bestStreamId })

        // The repository's in-memory lineup is rebuilt from Room for the Live TV screen.
        val sport = runBlocking { CanonicalChannelRepository.getConsolidatedChannelsByCategory(app, "Sport") }
        assertEquals(listOf("Pitchside 1", "Pitchside 2"), sport.map { it.name })
        assertEquals(setOf(101, 103, 104, 105, 106),
            runBlocking { CanonicalChannelRepository.getAllMatchedStreamIds(app) }.toSet())
    }

    @Test
    fun aCountryWithoutALineupKeepsTheStoredMatchesAndEndsUnmatched() {
        storeProviderChannels()
        CanonicalChannelRepository.setSelectedCountry(app, "UK")
        assertEquals(ChannelMatchingActivity.RESULT_MATCHED, runMatchingScreen())

        // No lineup for FR: the screen says so and leaves with RESULT_CANCELED; UK's matches stay.
        CanonicalChannelRepository.setSelectedCountry(app, "FR")
        assertEquals(Activity.RESULT_CANCELED, runMatchingScreen())
        assertEquals(5, runBlocking { db.canonicalChannelMasterDao().getAvailableCountByCountry("UK") })
        assertTrue(runBlocking { db.canonicalChannelMasterDao().getByCountry("FR") }.isEmpty())
    }

    @Test
    fun aCountyChannelShowsOnlyForItsCounty() {
        storeProviderChannels()
        CanonicalChannelRepository.setSelectedCountry(app, "UK")
        CanonicalChannelRepository.setSelectedRegion(app, "ENG")
        CanonicalChannelRepository.setSelectedCounty(app, "KEN")
        assertEquals(ChannelMatchingActivity.RESULT_MATCHED, runMatchingScreen())
        val news = { runBlocking { CanonicalChannelRepository.getConsolidatedChannelsByCategory(app, "News") }.map { it.name } }
        assertEquals(listOf("Harbour News", "City 24"), news())

        // Another county of the same region: Kent's own channel is hidden (the rule is reapplied in the background).
        CanonicalChannelRepository.setSelectedCounty(app, "DEV")
        val deadline = System.currentTimeMillis() + 10_000
        while ("City 24" in news() && System.currentTimeMillis() < deadline) {
            CanonicalChannelRepository.invalidateCache()
            Thread.sleep(100)
        }
        assertEquals(listOf("Harbour News"), news())
    }

    @Test
    fun aNationalBbcChannelStaysBesideTheCountysBbcOne() = runBlocking<Unit> {
        fun row(id: Int, name: String, county: String?) =
            CanonicalChannelMasterEntity(id, "UK", "ENG", county, name, emptyList(), null, null, "Entertainment", null)
        db.canonicalChannelMasterDao().insertAll(listOf(row(1, "BBC One Kent", "KEN"), row(2, "BBC One Devon", "DEV"), row(3, "BBC Two HD", null)))
        // UK, England and Kent as the location settings store them.
        app.getSharedPreferences("canonical_channels_prefs", 0).edit().putString("selected_country", "UK")
            .putString("selected_region_UK", "ENG").putString("selected_county_UK_ENG", "KEN").commit()
        CanonicalChannelRepository.ensureCountyVisibilityRuleApplied(app)
        assertEquals(mapOf("BBC One Kent" to true, "BBC One Devon" to false, "BBC Two HD" to true),
            db.canonicalChannelMasterDao().getByCountry("UK").associate { it.canonicalName to it.isLocationVisible })
    }

    @Test
    fun anUnknownProviderIsMatchedByCategoryAndReported() {
        // Without the scheme's sentinel streams (101, 103, 105) no known scheme fits this provider.
        storeProviderChannels { it.streamId!! % 2 == 0 }
        val before = unknownProviderReports().size
        runBlocking {
            db.providerCredentialDao().insertAll(listOf(ProviderCredentialEntity(1, "Demo", StandIn.providerUrl, "demo", "demo123")))
            ProviderCredentialCache.initialize(app)
            CanonicalChannelRepository.setSelectedCountry(app, "UK")
            CanonicalChannelRepository.fetchCanonicalChannels(app, "UK")
            CanonicalChannelRepository.matchProviderChannels(app, "UK")
        }
        assertNull(CanonicalChannelRepository.getCachedProviderScheme())
        // The "UK | ..." categories stand in for the missing name prefixes.
        val matched = runBlocking { db.canonicalChannelMasterDao().getAvailableByCountry("UK") }
        assertEquals(mapOf("Pitchside 2" to 104, "Toon Town" to 106), matched.associate { it.canonicalName to it.bestStreamId })

        // The report reaches the backend, which keeps it.
        val deadline = System.currentTimeMillis() + 15_000
        var reports = unknownProviderReports()
        while (reports.size == before && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            reports = unknownProviderReports()
        }
        val report = reports.drop(before).single()
        assertEquals("127.0.0.1", report.getString("server_host"))
        assertEquals(listOf(102, 104, 106), report.getJSONArray("sample_stream_ids").let { a -> (0 until a.length()).map { a.getInt(it) } }.sorted())
        assertEquals(3, report.getInt("live_count"))
    }

    /** What the backend kept of the unknown-provider reports, oldest first. */
    private fun unknownProviderReports(): List<JSONObject> {
        val request = Request.Builder().url("https://provider-map.example/api/provider_map.php?action=report_unknown").build()
        val reports = CanonicalChannelRepository.client.newCall(request).execute().use { JSONObject(it.body!!.string()) }.getJSONArray("reports")
        return (0 until reports.length()).map { reports.getJSONObject(it).getJSONObject("report") }
    }
}
