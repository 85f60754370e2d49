/*
 * Runs AppDatabase through getInstance on a Robolectric application, writes rows through its DAOs
 * and reads them back to check what they keep, replace, order, filter and purge. The db getter
 * together with clearInstance before and after each test gives every test a new instance. The
 * migration test relies on the same pair to reopen its file: it edits the open database, clears
 * the instance, then reaches db again. Provider saves, stream search, channels, guide, watch
 * progress, favourites, watchlist, recordings and reminders are each checked by their own test,
 * with the DAO calls made inside runBlocking.
 */
package com.brivetor.xtreamplayer.database

import android.app.Application
import com.brivetor.xtreamplayer.BehindGate
import com.brivetor.xtreamplayer.StandIn
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.database.ProviderStreamEntity.ContentType.MOVIE
import com.brivetor.xtreamplayer.database.ProviderStreamEntity.ContentType.SERIES
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's Room database, opened by its own getInstance (file name, migrations, onCreate seed and search
 * index), with rows written and read back through its DAOs for what the jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each access calls getInstance again; after
     * clearInstance the next access opens a new instance on the same database file.
     */
    private val db get() = AppDatabase.getInstance(app)

    /** Each test starts on a new database, not the one an earlier class left open with its catalogue in it. */
    @Before
    fun open() = AppDatabase.clearInstance()

    /**
     * Clearing again afterwards keeps this class's open database, and the rows it wrote, from
     * reaching whichever test class runs next.
     */
    @After
    fun close() = AppDatabase.clearInstance()

    /**
     * Stream rows that differ only by id, name, content type and provider; every other field is
     * fixed, and type and provider default to MOVIE and 1.
     */
    private fun stream(id: Int, name: String, type: ProviderStreamEntity.ContentType = MOVIE, provider: Int = 1) =
        ProviderStreamEntity(id, name, null, null, "mp4", "10", null, null, null, type, provider, "Demo")

    /**
     * The channel's name and the id passed after it are built from the stream id: 101 gives
     * "Channel 101" and "ch101".
     */
    private fun channel(id: Int, category: String, server: Int, num: Int) =
        ChannelEntity(id, "Channel $id", null, "ch$id", category, "Category $category", null, serverId = server, providerNum = num)

    @Test
    fun providerListFromTheBackendIsStoredAndPurgedWithItsContent() = runBlocking {
        val providerUrl = StandIn.providerUrl
        // Both !! make the test fail straight away if the backend gives no response or no provider
        // list.
        val providers = ViewellaApi.getInstance().getIptvProviders("dev-demo-token")!!.providers!!
        assertTrue(ProviderCredentialEntity.saveAll(app, providers))
        val dao = db.providerCredentialDao()
        assertEquals(providerUrl, dao.getByServerId(1)!!.serverUrl)
        assertEquals("00:1A:79:00:00:01", dao.getByServerId(2)!!.macAddress)
        // Saving the identical list a second time is expected to report that nothing changed.
        assertFalse(ProviderCredentialEntity.saveAll(app, providers))

        // A switch set on the device stays while the list leaves it open, and flips when the list sets it.
        dao.setEnabled(2, false)
        // With isActive null on every provider, the save reports no change and server 2 stays
        // disabled as the device set it.
        assertFalse(ProviderCredentialEntity.saveAll(app, providers.map { it.copy(isActive = null) }))
        assertEquals(listOf(1), dao.getEnabled().map { it.serverId })
        // With the list's own isActive values the save reports a change, and both providers come
        // back enabled.
        assertTrue(ProviderCredentialEntity.saveAll(app, providers))
        assertEquals(2, dao.getEnabledCount())

        db.providerStreamDao().insertAll(listOf(stream(201, "Kept"), stream(202, "Gone", provider = 2)))
        // The same stream id is stored under servers 1 and 2, so the purge has to go by server id
        // rather than by stream id.
        db.channelDao().insertAll(listOf(channel(101, "1", 1, 1), channel(101, "1", 2, 1)))
        // Saving a list that holds only provider 1 counts as a change and removes provider 2 along
        // with its streams and channels, as the next three assertions check.
        assertTrue(ProviderCredentialEntity.saveAll(app, providers.filter { it.id == 1 }))
        assertEquals(listOf("Kept"), db.providerStreamDao().getByContentType(MOVIE).map { it.name })
        assertEquals(listOf(1), db.channelDao().getAll().map { it.serverId })
        assertEquals(1, dao.getCount())
    }

    @Test
    fun freshInstallSearchesStreamTitlesOfEnabledProviders() = runBlocking {
        // ContentDatabase as a fresh install finds it: unset, not holding an earlier test's closed database.
        BehindGate.freshContentStore()
        // ContentDatabase is expected to hand back the very same object as AppDatabase, not a
        // second database.
        assertSame(db, ContentDatabase.getInstance(app))
        // The age classification table already has rows right after opening, before the test
        // writes anything: the seed laid down when the database is created.
        assertTrue(db.ageClassificationDao().getAll().isNotEmpty())
        db.providerCredentialDao().insertAll(listOf(
            ProviderCredentialEntity(1, "A", "http://a", "u", "p"),
            ProviderCredentialEntity(2, "B", "http://b", "u", "p", enabled = false)))
        // Stream 201 is saved under both providers. Provider 2 is the one disabled above.
        ContentDatabase.saveProviderStreams(app, listOf(
            stream(201, "EN - The Quiet Harbour (2019)"), stream(201, "EN - The Quiet Harbour (2019)", provider = 2),
            stream(202, "EN - Northern Lights (2021)"), stream(301, "Quiet Harbour Stories", SERIES)))

        // The words come in a different order and case from the title and still match. Only
        // provider 1's copy comes back because provider 2 is disabled, and the series with the
        // same words is left out by the MOVIE filter.
        val found = db.providerStreamDao().findByTitleFTS("harbour quiet", MOVIE)
        assertEquals(listOf(201 to 1), found.map { it.streamId to it.providerId })
        assertEquals(listOf(301), db.providerStreamDao().findByTitleFTS("Harbour", SERIES).map { it.streamId })

        val episodes = db.seriesEpisodeDao()
        // Episodes are inserted as 3, 1, 2 with stream ids 3013, 3011 and 3012.
        episodes.insertAll(listOf(3, 1, 2).map { SeriesEpisodeEntity(seriesId = 301, seasonNumber = 1, episodeNumber = it, streamId = 3010 + it, title = "E$it", containerExtension = "mp4") })
        // A second row for the same series, season and episode. The expected result shows it
        // replacing "E2" rather than sitting beside it, with the list ordered by episode number.
        episodes.insertAll(listOf(SeriesEpisodeEntity(seriesId = 301, seasonNumber = 1, episodeNumber = 2, streamId = 3012, title = "Cargo", containerExtension = "mkv")))
        assertEquals(listOf("E1", "Cargo", "E3"), episodes.getBySeriesId(301).map { it.title })
    }

    @Test
    fun upgradeFromVersion71KeepsProfilesAndPassesValidation() = runBlocking {
        db.profileDao().insert(ProfileEntity(serverId = 7, userId = 1, name = "Ada"))
        db.profileDao().setActiveProfile(7)
        // Drops the column and sets the file's version to 71 on the open SQLite connection, so the
        // next open sees what an older install would have on disk.
        db.openHelper.writableDatabase.apply {
            execSQL("ALTER TABLE profiles DROP COLUMN chatUsername")
            version = 71
        }
        // Without clearing, the next db access would reuse the open instance, and no migration
        // would run.
        AppDatabase.clearInstance()

        // Room runs MIGRATION_71_72, then checks every table against AppDatabase_Impl's schema.
        assertEquals("Ada", db.profileDao().getActiveProfile()!!.name)
        // The migration adds the column back and leaves it null for the profile that already
        // existed.
        assertNull(db.profileDao().getActiveChatUsername())
        db.profileDao().updateChatUsername(7, "ada")
        assertEquals("ada", db.profileDao().getActiveChatUsername())
        assertEquals(72, db.openHelper.readableDatabase.version)
    }

    @Test
    fun channelsAndCategoriesStayWithTheirServer() = runBlocking {
        // Channels 103 and 101 are inserted in that order but are expected back as 101, 103.
        // Channel 201 sits in category 9 on server 2.
        db.channelDao().insertAll(listOf(channel(103, "1", 1, 3), channel(101, "1", 1, 1), channel(102, "2", 1, 2), channel(201, "9", 2, 1)))
        db.channelGroupDao().insertAll(listOf(ChannelGroupEntity("1", "News", 2, 0, 1), ChannelGroupEntity("9", "Other", 1, 0, 2)))
        assertEquals(listOf(101, 103), db.channelDao().getByCategoryAndServer("1", 1).map { it.streamId })
        // Category "1" holds two channels on server 1 and is listed once; category "9" is only on
        // server 2 and is not listed.
        assertEquals(listOf("1", "2"), db.channelDao().getDistinctCategoriesByServerIds(listOf(1)).map { it.categoryId })
        assertEquals(listOf("News"), db.channelGroupDao().getAllForEnabledServers(listOf(1)).map { it.categoryName })
    }

    @Test
    fun guideGivesNowAndNextAndRefreshesWithoutDuplicates() = runBlocking {
        val epg = db.epgProgramDao()
        // Every programme runs 1,800,000 ms, which is 30 minutes, from its start.
        fun programme(title: String, start: Long) = EpgProgramEntity(channelId = "ch1", title = title, description = null,
            startTimestamp = start, endTimestamp = start + 1800_000, category = null, iconUrl = null, startDate = null)
        epg.insertAll(listOf(programme("Morning", 0), programme("Noon", 1800_000)))
        // Same channel and start as "Morning", so the count stays at 2 and the new title replaces
        // the old one.
        epg.insertAll(listOf(programme("Morning news", 0)))
        assertEquals(2, epg.getCountByChannel("ch1"))
        assertEquals("Morning news", epg.getCurrentProgram("ch1", 60_000)!!.title)
        // At exactly 1,800,000 ms Morning ends and Noon starts; the boundary moment goes to Noon.
        assertEquals("Noon", epg.getCurrentProgram("ch1", 1800_000)!!.title)
        assertEquals("Noon", epg.getNextProgram("ch1", 60_000)!!.title)
    }

    @Test
    fun watchProgressListsUnfinishedTitlesOfTheProfile() = runBlocking {
        val movies = db.movieWatchProgressDao()
        fun movie(profile: Int, tmdb: Int, percent: Float) = MovieWatchProgressEntity(profileId = profile, tmdbId = tmdb, streamId = tmdb,
            progressSeconds = 60, durationSeconds = 100, progressPercent = percent, title = null, posterPath = null, backdropPath = null)
        // At 97 percent the title counts as finished, and profile 2's row belongs to another
        // profile, so only 900001 is expected in progress.
        movies.insertAll(listOf(movie(1, 900001, 50f), movie(1, 900002, 97f), movie(2, 900003, 50f)))
        assertEquals(listOf(900001), movies.getInProgress(1).map { it.tmdbId })

        val series = db.seriesWatchProgressDao()
        fun episode(number: Int) = SeriesWatchProgressEntity(profileId = 1, tmdbId = 910001, seriesId = 301, streamId = 3010 + number, seasonNumber = 1,
            episodeNumber = number, progressSeconds = 10, durationSeconds = 100, progressPercent = 0.1f, title = null, posterPath = null, backdropPath = null)
        series.insert(episode(1))
        series.insert(episode(2))
        // Two episodes of one series for the same profile give a single in-progress entry, the one
        // inserted last.
        assertEquals(listOf(2), series.getInProgress(1).map { it.episodeNumber })
    }

    @Test
    fun favouritesAndWatchlistBelongToOneProfile() = runBlocking {
        val favourites = db.favouriteChannelDao()
        favourites.insert(FavouriteChannelEntity(profileId = 1, channelName = "City 24"))
        favourites.insert(FavouriteChannelEntity(profileId = 1, channelName = "Harbour News"))
        // Sort order 5 moves "City 24" behind "Harbour News" even though it was added first.
        favourites.updateSortOrder(1, "City 24", 5)
        assertEquals(listOf("Harbour News", "City 24"), favourites.getFavouriteNames(1))
        assertFalse(favourites.isFavourite(2, "City 24"))

        val watchlist = db.watchlistDao()
        watchlist.insert(WatchlistEntity(profileId = 1, tmdbId = 910001, contentType = "series", streamId = 301, title = "Dockside Detectives"))
        // The 2 passed here comes back as lastKnownSeason.
        watchlist.updateLastKnownEpisode(1, 910001, 2, 1)
        assertEquals(2, watchlist.getWatchlistedSeries(1).single().lastKnownSeason)
        assertFalse(watchlist.isInWatchlist(2, 910001, "series"))
        watchlist.remove(1, 910001, "series")
        assertTrue(watchlist.getAllForProfile(1).isEmpty())
    }

    @Test
    fun recordingsAndRemindersFollowTheirProgramme() = runBlocking {
        val recordings = db.recordingDao()
        // insert returns the new row's id, and updateStatus uses that id below.
        val id = recordings.insert(RecordingEntity(profileId = 1, channelName = "City 24", programTitle = "Late Edition",
            programStartTimestamp = 1000, programEndTimestamp = 2000))
        assertTrue(recordings.exists(1, "City 24", 1000))
        recordings.updateStatus(id, "completed")
        assertTrue(recordings.getScheduledForProfile(1).isEmpty())

        val reminders = db.reminderDao()
        reminders.insert(ReminderEntity(profileId = 1, channelName = "City 24", programTitle = "Ended", programStartTimestamp = 0, programEndTimestamp = 500))
        reminders.insert(ReminderEntity(profileId = 1, channelName = "City 24", programTitle = "Later", programStartTimestamp = 1000, programEndTimestamp = 2000))
        // With the time at 600, the reminder ending at 500 is expired and removed; the one ending
        // at 2000 stays.
        reminders.deleteExpired(1, 600)
        assertEquals(listOf("Later"), reminders.getAllForProfile(1).map { it.programTitle })
    }
}
