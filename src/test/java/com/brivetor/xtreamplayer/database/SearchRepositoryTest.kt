/*
 * Checks SearchRepository against filtered movie and series rows written straight into
 * AppDatabase: matches at the start of words, genre queries, year-prefix searches and the
 * certification filter for a kids profile. Each test stores its own rows. The active profile is
 * read from ProfileRepository, so a kids profile set there changes what both searchAll and the
 * year-prefix search return. After each test the active profile is reset to null and the instance
 * is cleared, so neither the profile nor the rows reach the next test.
 */
package com.brivetor.xtreamplayer.database

import android.app.Application
import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.data.ProfileRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The search screen's Room search (SearchFragment.searchContentRoom): SearchRepository over the filtered movie
 * and series tables of the app's own database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchRepositoryTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val db get() = AppDatabase.getInstance(app)

    @After
    fun close() {
        ProfileRepository.setActiveProfile(app, null)
        AppDatabase.clearInstance()
    }

    /**
     * The movie's tmdbId is 900000 plus its stream id, its baseTitle is the lowercased title, and
     * it has a single genre with id 1. The rating goes into certification, which stays null unless
     * given.
     */
    private fun movie(id: Int, title: String, date: String, genre: String, popularity: Double, rating: String? = null) =
        FilteredMovieEntity(id, baseTitle = title.lowercase(), countryCode = null, tmdbId = 900000 + id, title = title,
            releaseDate = date, popularity = popularity, genres = listOf(Genre(1, genre)), certification = rating)

    private fun series(id: Int, name: String, date: String, genre: String) =
        FilteredSeriesEntity(id, baseTitle = name.lowercase(), countryCode = null, tmdbId = 800000 + id, name = name,
            firstAirDate = date, genres = listOf(Genre(1, genre)))

    /**
     * "Sci-Fi Nights" names the genre in its title but is stored as Comedy with the highest
     * popularity, so it shows whether the genre search goes by stored genres or by titles.
     */
    private fun store() = runBlocking {
        db.filteredMovieDao().insertAll(listOf(
            movie(201, "The Quiet Harbour", "2019-03-01", "Drama", 12.0),
            movie(202, "Northern Lights", "2021-01-01", "Science Fiction", 30.0),
            movie(203, "Twilight Run", "2017-06-01", "Science Fiction", 50.0),
            movie(204, "Sci-Fi Nights", "2019-11-01", "Comedy", 99.0)))
        db.filteredSeriesDao().insertAll(listOf(
            series(301, "Lighthouse Keepers", "2018-02-01", "Drama"),
            series(302, "Dockside Detectives", "2019-09-01", "Crime")))
    }

    @Test
    fun searchFindsStoredMoviesAndSeriesAtWordStarts() = runBlocking {
        store()
        // "Twilight" holds "light" mid-word: the database finds it, the word-start rule drops it.
        val (movies, series) = SearchRepository.searchAll(app, "light", SearchType.ALL)
        // 201 has no "light" in it and 203 has it only inside "Twilight", so 202 is the single
        // movie.
        assertEquals(listOf(202), movies.map { it.streamId })
        assertEquals("Northern Lights", movies[0].name)
        assertEquals(listOf("Lighthouse Keepers"), series.map { it.name })
    }

    @Test
    fun genreAndDecadeQueriesGoByGenresAndYears() = runBlocking {
        store()
        // A main-genre query matches the stored genres, most popular first, not a title that names the genre.
        val (movies, series) = SearchRepository.searchAll(app, "sci fi", SearchType.ALL)
        // 203 at popularity 50 comes before 202 at 30, and 204 stays out despite its title. No
        // series carries the genre.
        assertEquals(listOf(203, 202), movies.map { it.streamId })
        assertEquals(emptyList<Any>(), series)

        // The decade search asks year by year.
        assertEquals(listOf(204, 201), SearchRepository.searchMoviesByYearPrefix(app, "2019").map { it.streamId })
        assertEquals(listOf(302), SearchRepository.searchSeriesByYearPrefix(app, "2019").map { it.seriesId })
    }

    @Test
    fun aKidsProfileFindsOnlyTitlesRatedForChildren() = runBlocking {
        db.filteredMovieDao().insertAll(listOf(
            movie(202, "Northern Lights", "2021-01-01", "Science Fiction", 30.0, "PG-13"),
            movie(206, "Light Fairies", "2020-05-01", "Animation", 8.0, "PG"),
            movie(207, "Lights Out Family Show", "2020-05-01", "Family", 8.0, null)))
        // Against this kids profile, PG-13 and a missing certification are both excluded, and only
        // the PG title is kept.
        ProfileRepository.setActiveProfile(app, Profile(1, "Kids", null, isKids = true))

        assertEquals(listOf(206), SearchRepository.searchAll(app, "light", SearchType.ALL).first.map { it.streamId })
        // The prefix "202" spans the 2020s, and the same certification filter applies to it.
        assertEquals(listOf(206), SearchRepository.searchMoviesByYearPrefix(app, "202").map { it.streamId })
    }

    @Test
    fun aKidsProfileFindsTitlesWithTheHyphenatedChildrensTvRatings() = runBlocking {
        db.filteredMovieDao().insertAll(listOf(
            movie(208, "Little Lights", "2020-05-01", "Animation", 8.0, "TV-Y"),
            movie(209, "Lights and Lanterns", "2021-05-01", "Family", 6.0, "TV-Y7")))
        ProfileRepository.setActiveProfile(app, Profile(1, "Kids", null, isKids = true))

        // Both hyphenated TV ratings pass the kids filter, with 209 expected before 208.
        assertEquals(listOf(209, 208), SearchRepository.searchAll(app, "light", SearchType.ALL).first.map { it.streamId })
    }
}
