package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Filtered movie entity.
 * Contains pre-filtered, clean movies with TMDB metadata.
 */
@Entity(
    tableName = "filtered_movies",
    indices = [
        Index("tmdbId"),
        Index("tmdbId", "providerId"),
        Index("providerId"),
        Index("streamId"),
        Index("baseTitle"),
        Index("popularity"),
        Index("countryCode"),
        Index("countryCode", "popularity"),
        Index("baseTitle", "countryCode"),
        Index("baseTitle", "popularity"),
        Index("categoryId")
    ]
)
/**
 * One row per streamId: the primary key is streamId alone, so providerId plays no part in
 * uniqueness and stays 0 when not set. Composite indices put a filter column first and a sort or
 * second filter column after it, such as countryCode then popularity. lastUpdated defaults to
 * epoch milliseconds when the object is built, not when it is inserted. List columns need Room
 * type converters to be stored.
 */
data class FilteredMovieEntity(
    @PrimaryKey
    val streamId: Int,  // Provider's native stream_id

    val providerId: Int = 0,  // Provider ID (0 when not set)
    // Cleaned and matched title
    val baseTitle: String,

    // Country code after processing
    val countryCode: String?,

    // TMDB Metadata
    val tmdbId: Int? = null,
    val title: String? = null,
    val overview: String? = null,
    val posterPath: String? = null,
    val backdropPath: String? = null,
    val logoPath: String? = null,

    // Movie details
    val releaseDate: String? = null,
    val runtime: Int? = null,
    val voteAverage: Double? = null,
    val popularity: Double? = null,

    // Enhanced Metadata
    val genres: List<Genre>? = null,
    val castMembers: List<CastMember>? = null,
    val director: String? = null,
    val trailerUrl: String? = null,
    val originalLanguage: String? = null, // e.g., "en", "ml", "hi"
    val flatrateProviders: List<Int>? = null, // Streaming provider ids
    val certification: String? = null, // e.g., "UA", "A", "U", "R"

    // Movie → Family Taxonomy mapping fields
    val keywords: List<String>? = null,  // TMDB keywords (e.g., ["time travel", "paradox"])
    val subGenre: String? = null,        // Derived sub-genre classification (e.g., "TIME_LOOP")
    val contentVector: String? = null,   // Vector tags for family matching (JSON string)

    // Provider info
    val providerIcon: String? = null,
    val containerExtension: String? = null,  // File extension (e.g., "mp4", "mkv", "avi")

    // ============================================
    // CATEGORY ID (for linking with categories)
    // ============================================
    val categoryId: String? = null, // Provider's category_id

    val lastUpdated: Long = System.currentTimeMillis()
)
