/*
 * Holds one series record with its identifiers, title and country code, plus optional metadata,
 * genre, cast, streaming, keyword and category fields that stay null when unknown.
 */
package com.brivetor.xtreamplayer.database

/**
 * Only seriesId, baseTitle and countryCode lack defaults, so countryCode must be passed even when
 * null. lastUpdated reads the clock at each construction, so otherwise identical instances built
 * at different moments are unequal unless it is passed; copy() keeps the original value.
 */
data class FilteredSeriesEntity(
    val seriesId: Int,
    val providerId: Int = 0,
    val baseTitle: String,
    val countryCode: String?,
    
    // Enhanced metadata
    val tmdbId: Int? = null,
    val name: String? = null,
    val overview: String? = null,
    val posterPath: String? = null,
    val backdropPath: String? = null,
    val logoPath: String? = null,
    val firstAirDate: String? = null,
    val voteAverage: Double? = null,
    val popularity: Double? = null,
    
    // Comprehensive details
    val genres: List<Genre>? = null,
    val castMembers: List<CastMember>? = null,
    val createdBy: String? = null,
    val trailerUrl: String? = null,
    
    // Streaming & Content
    val numberOfSeasons: Int? = null,
    val numberOfEpisodes: Int? = null,
    val originalLanguage: String? = null,
    val flatrateProviders: List<Int>? = null,
    val certification: String? = null,
    val keywords: List<String>? = null,
    
    val subGenre: String? = null,
    val contentVector: String? = null,
    
    val providerCover: String? = null,
    
    val categoryId: String? = null,
    
    // Metadata
    val lastUpdated: Long = System.currentTimeMillis()
)
