/*
 * Orders recommendation results highest score first by swapping the arguments to compareValues.
 */
package com.brivetor.xtreamplayer.data

private class GetRecommendationsScoreComparator : Comparator<RecommendationEngine.RecommendationResult> {
    override fun compare(a: RecommendationEngine.RecommendationResult, b: RecommendationEngine.RecommendationResult): Int = compareValues(b.score, a.score)
}
