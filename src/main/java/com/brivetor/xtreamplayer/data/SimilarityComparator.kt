package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.data.RecommendationEngine.RecommendationResult

/**
 * Comparator that sorts [RecommendationResult]s by [RecommendationResult.similarity]
 * in ascending order, as used by `sortedBy` when refreshing the recommendation cache.
 */
class SimilarityComparator : Comparator<RecommendationResult> {
    /**
     * Lowest similarity sorts first; equal similarities compare as 0.
     */
    override fun compare(a: RecommendationResult, b: RecommendationResult): Int =
        compareValues(a.similarity, b.similarity)
}
