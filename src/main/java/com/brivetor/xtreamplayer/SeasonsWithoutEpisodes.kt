/*
 * Finds which seasons have no stored episode rows for the given tid, keeping them in input order.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Returnerar de säsonger som ännu saknar sparade avsnitt i databasen.
 */
internal suspend fun findSeasonsWithoutEpisodes(
    seasonNumbers: List<Int>,
    db: AppDatabase,
    tid: Int
): List<Int> {
    val seasonsNeedingFetch = mutableListOf<Int>()
    for (seasonNum in seasonNumbers) {
        // Runs one query per season, in sequence; for example, seasons [1,2,3] with only season 2
        // stored return [1,3].
        val existing = db.tmdbEpisodeDao().getEpisodes(tid, seasonNum)
        if (existing.isEmpty()) {
            seasonsNeedingFetch.add(seasonNum)
        }
    }
    return seasonsNeedingFetch
}
