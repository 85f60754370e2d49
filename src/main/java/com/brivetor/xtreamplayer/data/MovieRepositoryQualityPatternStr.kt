/*
 * Joins every quoted quality indicator with "|" into one alternation string for the quality
 * regexes.
 */
package com.brivetor.xtreamplayer.data

internal object MovieRepositoryQualityPatternStr : () -> String {
    override fun invoke(): String = MovieRepository.qualityIndicators.joinToString(
        "|",
        transform = MovieRepositoryQualityPatternQuote
    )
}
