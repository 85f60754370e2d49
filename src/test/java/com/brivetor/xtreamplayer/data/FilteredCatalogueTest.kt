/*
 * These tests check the filtered_movies and filtered_series tables. In the full-load test, two
 * provider credentials with the same URL and login list the same titles, so every title gets one
 * row per provider id. That test then hides a stream at the provider, re-syncs one provider and
 * rebuilds the tables. The other tests seed Room directly to check how writeFilteredCatalogue
 * prunes rows and how streaming-service lists are filled by tmdbId. idleUntil pumps the main
 * looper until a condition holds and fails after 30 seconds.
 */
package com.brivetor.xtreamplayer.data

import android.app.Application
import android.os.Looper
import com.brivetor.xtreamplayer.StandIn
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.FilteredMovieEntity
import com.brivetor.xtreamplayer.database.FilteredSeriesEntity
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The catalogue tables: after the sync, filtered_movies/filtered_series hold each provider title with the backend's
 * metadata (one row per provider version), MovieRepository builds its rows from them, and a title the provider
 * drops leaves the tables with the next sync.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilteredCatalogueTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reaches the instance created after the latest clearInstance.
     */
    private val db get() = AppDatabase.getInstance(app)

    @After
    fun close() {
        // Shows stream 205 again even if the test that hid it failed before the end, so later
        // tests see the full list.
        URL("${StandIn.providerUrl}/standin/hide?list=vod_streams&id=205&show=1").readText()
        ContentLoadOrchestrator.reset()
        AppDatabase.clearInstance()
    }

    @Test
    fun syncedTitlesGetTheirMetadataRowsAndADroppedTitleLeaves() {
        // This test's own tables and MovieRepository rows, not those an earlier test left in this process.
        AppDatabase.clearInstance()
        // Refreshing over the empty database clears the sections, so the wait below cannot be met
        // by rows left from before.
        MovieRepository.refresh(app)
        idleUntil { MovieRepository.genreSections.isEmpty() }
        runBlocking {
            db.providerCredentialDao().insertAll(listOf(
                ProviderCredentialEntity(7, "Demo Xtream", StandIn.providerUrl, "demo", "demo123"),
                ProviderCredentialEntity(8, "Second", StandIn.providerUrl, "demo", "demo123")))
        }
        // Both resets are needed so startLoading runs a full sync of both providers.
        ContentLoadOrchestrator.reset()
        ProviderSyncManager.resetForLocationChange()
        ContentLoadOrchestrator.startLoading(app)
        // The wait ends at 8 series rows and 5 titles in the first section, the counts the
        // assertions below expect.
        idleUntil { runBlocking { db.filteredSeriesDao().getCount() } == 8 && MovieRepository.genreSections.firstOrNull()?.movies?.size == 5 }

        val movies = runBlocking { db.filteredMovieDao().getAll() }
        // 5 titles times 2 provider ids gives 10 rows.
        assertEquals(10, movies.size)
        val harbour = movies.filter { it.tmdbId == 900001 }
        assertEquals(listOf(7, 8), harbour.map { it.providerId }.sorted())
        assertEquals("The Quiet Harbour", harbour[0].title)
        assertEquals("the quiet harbour", harbour[0].baseTitle) // grouped by its name less the "EN - " tag
        assertEquals("/p900001.jpg", harbour[0].posterPath)
        assertEquals(listOf("Drama", "Mystery"), harbour[0].genres?.map { it.name })
        assertEquals("Cold Case Files North", runBlocking { db.filteredSeriesDao().getByTmdbId(910002) }?.name)
        // The 8 series rows are 4 distinct ids times 2 providers.
        assertEquals(listOf(910001, 910002, 910003, 910005), runBlocking { db.filteredSeriesDao().getDistinctTmdbIds() }.sorted())

        // MovieRepository's rows: the most popular first, then one row per genre, each title once.
        val sections = MovieRepository.genreSections
        assertEquals("Trending Now", sections[0].genre)
        // The first section holds titles in popularity order, most popular first.
        assertEquals(listOf("Paper Bridges", "The Quiet Harbour", "Wedding Crashers of Mars", "Northern Lights", "The Lost Umbrella"),
            sections[0].movies.map { it.tmdbTitle })
        assertEquals(listOf("Wedding Crashers of Mars", "The Lost Umbrella"), sections.first { it.genre == "Comedy" }.movies.map { it.tmdbTitle })
        // There are 10 rows but 5 cached movies: titles shared by both providers appear once.
        assertEquals(5, MovieRepository.allCachedMovies.size)

        // Hidden at the shared URL, but only provider 7 is re-synced, so provider 8's row for that
        // title remains.
        URL("${StandIn.providerUrl}/standin/hide?list=vod_streams&id=205").readText()
        runBlocking {
            // The progress callback is ignored.
            ProviderSyncManager.syncSingleProvider(app, 7, { _, _ -> })
            writeFilteredCatalogue(app)
        }
        assertEquals(listOf(8), runBlocking { db.filteredMovieDao().getByTmdbIds(listOf(900005)) }.map { it.providerId })
        // Only provider 7's row for the hidden title is removed, so the count drops from 10 to 9.
        assertEquals(9, runBlocking { db.filteredMovieDao().getCount() })
    }

    @Test
    fun aSeriesOneProviderDropsLeavesOnlyThatProvidersRow() {
        AppDatabase.clearInstance()
        runBlocking {
            db.providerCredentialDao().insertAll(listOf(
                ProviderCredentialEntity(7, "Demo Xtream", StandIn.providerUrl, "demo", "demo123"),
                ProviderCredentialEntity(8, "Second", StandIn.providerUrl, "demo", "demo123")))
            // Both providers had "Cold Case Files North" (series 302); now only provider 8 lists it.
            db.providerStreamDao().insertAll(listOf(ProviderStreamEntity(302, "Cold Case Files North", null, null, null, "20",
                null, null, null, ProviderStreamEntity.ContentType.SERIES, 8, null, 910002)))
            // Both providers have a catalogue row, but only provider 8 still has a provider stream
            // for series 302.
            db.filteredSeriesDao().insertAll(listOf(7, 8).map {
                FilteredSeriesEntity(seriesId = 302, providerId = it, baseTitle = "cold case files north", countryCode = null, tmdbId = 910002)
            })
            // The rebuild removes provider 7's row and fills provider 8's name from its stream
            // row.
            writeFilteredCatalogue(app)
            assertNull(db.filteredSeriesDao().getBySeriesIdAndProvider(302, 7))
            assertEquals("Cold Case Files North", db.filteredSeriesDao().getBySeriesIdAndProvider(302, 8)?.name)
        }
    }

    @Test
    fun streamingServicesFetchedForATitleReachEachOfItsRows() {
        AppDatabase.clearInstance()
        runBlocking {
            // The Quiet Harbour (900001) under two providers, and a row whose stream id happens to be 900001.
            db.filteredMovieDao().insertAll(listOf(
                FilteredMovieEntity(201, 7, "the quiet harbour", null, tmdbId = 900001),
                FilteredMovieEntity(301, 8, "the quiet harbour", null, tmdbId = 900001),
                FilteredMovieEntity(900001, 8, "night shift", null, tmdbId = 900004)))
        }
        // Runs on IO while idleUntil pumps the main looper for anything the fetch posts there.
        val job = CoroutineScope(Dispatchers.IO).launch { fetchMissingFlatrateProviders(app, "US", null) }
        idleUntil { job.isCompleted }
        val stored = runBlocking { db.filteredMovieDao().getAll() }.associate { it.streamId to it.flatrateProviders }
        // Lists are keyed by tmdbId, not streamId: rows 201 and 301 share 900001's list, while the
        // row whose stream id is 900001 gets the list for its own tmdbId, 900004.
        assertEquals(mapOf(201 to listOf(8, 350), 301 to listOf(8, 350), 900001 to listOf(350)), stored)
    }

    @Test
    fun missingStreamingServicesAreFetchedAndKept() {
        AppDatabase.clearInstance()
        runBlocking {
            db.filteredMovieDao().insertAll(listOf(
                FilteredMovieEntity(streamId = 201, providerId = 7, baseTitle = "the quiet harbour", countryCode = null, tmdbId = 900001),
                FilteredMovieEntity(streamId = 203, providerId = 7, baseTitle = "paper bridges", countryCode = null, tmdbId = 900003)))
        }
        var done = false
        // The callback sets the flag, and idleUntil pumps the looper until it runs.
        MovieRepository.fetchMissingFlatrateProviders(app, "GB") { done = true }
        idleUntil { done }
        // Each title gets the list fetched for the "GB" region.
        assertEquals(mapOf(900001 to listOf(8), 900003 to listOf(8, 337)),
            runBlocking { db.filteredMovieDao().getAll() }.associate { it.tmdbId to it.flatrateProviders })
        runBlocking { db.filteredSeriesDao().insertAll(listOf(
            FilteredSeriesEntity(seriesId = 301, providerId = 7, baseTitle = "dockside detectives", countryCode = null, tmdbId = 910001))) }
        done = false
        // The same fetch for the series table.
        SeriesRepository.fetchMissingFlatrateProviders(app, "GB") { done = true }
        idleUntil { done }
        assertEquals(mapOf(910001 to listOf(8)),
            runBlocking { db.filteredSeriesDao().getAll() }.associate { it.tmdbId to it.flatrateProviders })
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        // The condition is checked before each idle, so one that already holds returns without
        // pumping.
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
