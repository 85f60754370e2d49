package com.brivetor.xtreamplayer.data

import android.app.Application
import com.brivetor.xtreamplayer.StandIn
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CachedRecommendationEntity
import com.brivetor.xtreamplayer.database.ContentPreferenceEntity
import com.brivetor.xtreamplayer.database.FilteredMovieEntity
import com.brivetor.xtreamplayer.database.MovieWatchProgressEntity
import com.brivetor.xtreamplayer.security.SecurePrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * H10: the personalised rows. A profile's likes, dislikes and watch history in Room make its taste profile; the
 * engine scores the local catalogue against it and writes the rows Movies/Shows read from cached_recommendations.
 * Sub-genre scores learnt from watching go to the backend and come back on another start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecommendationTasteProfileTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val db get() = AppDatabase.getInstance(app)
    private val profileId = 7

    @After
    fun close() {
        AppDatabase.clearInstance()
        ProfileRepository.activeProfile = null
        SubGenreScoreRepository.clearCache()
    }

    private fun movie(tmdbId: Int, vector: String, subGenre: String, popularity: Double) = FilteredMovieEntity(
        streamId = 1000 + tmdbId, baseTitle = "Title $tmdbId", countryCode = null, tmdbId = tmdbId, title = "Title $tmdbId",
        voteAverage = 7.0, popularity = popularity, subGenre = subGenre, contentVector = vector
    )

    /** Liked 1 and watched 2 (both space opera), disliked 6 (a slasher); 3, 4 and 5 are not seen yet. */
    private fun storeCatalogueAndHistory() = runBlocking {
        db.filteredMovieDao().insertAll(listOf(
            movie(1, "[1,0,0]", "Space Opera", 80.0), movie(2, "[0.9,0.1,0]", "Space Opera", 70.0),
            movie(3, "[1,0,0.1]", "Space Opera", 50.0), movie(4, "[0,1,0]", "Cosy Crime", 100.0),
            movie(5, "[0,0.1,1]", "Slasher", 10.0), movie(6, "[0,0,1]", "Slasher", 60.0)
        ))
        db.contentPreferenceDao().insert(ContentPreferenceEntity(profileId = profileId, contentType = "movie", tmdbId = 1, preference = "like"))
        db.contentPreferenceDao().insert(ContentPreferenceEntity(profileId = profileId, contentType = "movie", tmdbId = 6, preference = "dislike"))
        db.movieWatchProgressDao().insert(MovieWatchProgressEntity(profileId = profileId, tmdbId = 2, streamId = 1002,
            progressSeconds = 5400, durationSeconds = 6000, progressPercent = 90f, title = "Title 2", posterPath = null, backdropPath = null))
    }

    private fun cachedMovies(profile: Int = profileId) =
        runBlocking { db.cachedRecommendationDao().getRecommendations(profile, "movie") }.map { it.tmdbId }

    @Test
    fun theTasteProfileOrdersTheCachedRows() {
        storeCatalogueAndHistory()

        runBlocking { RecommendationEngine.refreshRecommendationCache(app, profileId) }

        // Seen and rated titles are left out; the space opera leads and the disliked slasher's kin comes last.
        assertEquals(listOf(3, 4, 5), cachedMovies())
        assertEquals(3, runBlocking { db.cachedRecommendationDao().getRecommendations(profileId, "home_top") }.first().tmdbId)
        assertEquals(listOf("Space Opera"), runBlocking { getFavoriteSubGenres(app, profileId) }.take(1))
    }

    @Test
    fun aTitleShownFourTimesDropsOutAndAColdStartKeepsTheCache() {
        storeCatalogueAndHistory()
        RecommendationEngine.recommendationsStale = false
        repeat(4) { runBlocking { recordImpressions(app, listOf(3, 4), profileId, "movie") } }
        assertEquals(true, RecommendationEngine.recommendationsStale)

        runBlocking { RecommendationEngine.refreshRecommendationCache(app, profileId) }
        assertEquals(listOf(5), cachedMovies())

        // One like is too little to go on: the rows cached earlier stay as they were.
        val other = profileId + 1
        runBlocking {
            db.cachedRecommendationDao().insertAll(listOf(CachedRecommendationEntity(profileId = other, contentType = "movie", tmdbId = 4, position = 0)))
            db.contentPreferenceDao().insert(ContentPreferenceEntity(profileId = other, contentType = "movie", tmdbId = 1, preference = "like"))
            RecommendationEngine.refreshRecommendationCache(app, other)
        }
        assertEquals(listOf(4), cachedMovies(other))
    }

    /** A profile kept by the backend, made active as profile selection does. */
    private fun serverProfile(): Profile {
        StandIn.providerUrl
        SecurePrefs.setDeviceToken(app, "dev-demo-token")
        val profile = runBlocking { ProfileRepository.createProfile(app, "Taste") }
        assertNotNull(profile)
        ProfileRepository.setActiveProfile(app, profile)
        return profile!!
    }

    @Test
    fun reactionsFollowTheProfileToAnotherDevice() {
        val profile = serverProfile()
        runBlocking {
            RecommendationEngine.setPreference(app, profile.id, "movie", 1, "like")
            RecommendationEngine.setPreference(app, profile.id, "movie", 6, "dislike")
        }

        // Another device: a like made there while offline, then the main screen's preference sync.
        runBlocking(Dispatchers.IO) { db.clearAllTables() }
        runBlocking {
            db.contentPreferenceDao().insert(ContentPreferenceEntity(profileId = profile.id, contentType = "movie", tmdbId = 2, preference = "like"))
            syncPreferencesFromServer(app, profile.id)
        }
        val expected = mapOf(1 to "like", 2 to "like", 6 to "dislike")
        assertEquals(expected, runBlocking { db.contentPreferenceDao().getAllForProfile(profile.id) }.associate { it.tmdbId to it.preference })
        val kept = runBlocking { ViewellaApi().getPreferences(profile.id) }!!.preferences
        assertEquals(expected, kept.associate { it.tmdbId to it.preference })
    }

    @Test
    fun subGenreScoresLearntFromWatchingComeBackFromTheBackend() {
        val profile = serverProfile()

        runBlocking { SubGenreScoreRepository.recordPositiveSignal(app, "Space Opera", "movie", 2f, "watch") }
        val learnt = runBlocking { db.subGenreScoreDao().getScores(profile.id, "movie") }.associate { it.subGenre to it.score }
        assertEquals(2f, learnt.getValue("Space Opera"), 0.001f)
        assertEquals("Space Opera", SubGenreScoreRepository.getOrderedSubGenres("movie")!!.first())

        // Another start on a fresh device: the content load loads Room (empty), then syncs from the backend.
        runBlocking(Dispatchers.IO) { db.clearAllTables() }
        SubGenreScoreRepository.clearCache()
        runBlocking {
            SubGenreScoreRepository.loadForProfile(app)
            SubGenreScoreRepository.syncFromServer(app)
        }
        assertEquals(learnt, runBlocking { db.subGenreScoreDao().getScores(profile.id, "movie") }.associate { it.subGenre to it.score })
        assertEquals("Space Opera", SubGenreScoreRepository.getOrderedSubGenres("movie")!!.first())
    }
}
