/*
 * Orders map entries by descending Float value, largest weight first.
 */
package com.brivetor.xtreamplayer.data

private class GetRecommendationsWeightComparator : Comparator<Map.Entry<*, Float>> {
    override fun compare(a: Map.Entry<*, Float>, b: Map.Entry<*, Float>): Int = compareValues(b.value, a.value)
}
