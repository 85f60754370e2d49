/*
 * Searches locally stored series along one of two paths. A query that names a main genre, under
 * ALL or GENRE, gathers rows for each alias of that genre and keeps those whose TMDB genres match.
 * Any other query sends each query variant to the DAO call picked by the search type. Both paths
 * dedupe by seriesId and apply the kids filter for a kids profile.
 */
package com.brivetor.xtreamplayer.database

import android.content.Context
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.utils.KidsContentFilter

suspend fun searchSeriesSuspend(context: Context, query: String, searchType: SearchType): List<SeriesInfo> {
    val db = AppDatabase.getInstance(context)
    val mainGenreCanonical = SearchRepository.normalizeMainGenreQuery(query)
    if (mainGenreCanonical != null && (searchType == SearchType.ALL || searchType == SearchType.GENRE)) {
        // A canonical genre with no alias entry ends the search with an empty list rather than
        // falling back to text search.
        val aliasList = SearchRepository.mainGenreQueryAliases[mainGenreCanonical] ?: return emptyList()
        val entities = ArrayList<FilteredSeriesEntity>()
        for (alias in aliasList) {
            entities.addAll(db.filteredSeriesDao().getAllByGenre(alias))
        }
        val dedup = SearchRepository.filterSeriesEntities(entities).distinctBy { it.seriesId }
        val series = dedup.map { it.toSeriesInfo() }
        val localMatched = series.filter { s ->
            SearchRepository.matchesMainGenreSignals(s.tmdbGenres.orEmpty(), mainGenreCanonical)
        }
        var finalLocal = localMatched
        if (ProfileRepository.getActiveProfile()?.isKids == true) {
            finalLocal = finalLocal.filter {
                KidsContentFilter.isAllowedForKids(it.certification) &&
                    KidsContentFilter.isKidsCategoryAllowed(it.subGenre, it.tmdbGenres)
            }
        }
        // Missing popularity counts as 0.0, so series without it sink to the end, and ties keep
        // their dedup order.
        return finalLocal.sortedByDescending { it.tmdbPopularity ?: 0.0 }
    }
    val localVariants = SearchRepository.queryVariants(query)
    val entities = ArrayList<FilteredSeriesEntity>()
    for (q in localVariants) {
        entities.addAll(when {
            // The length check uses the original query, not the variant: under ALL, a one- or
            // two-character query such as 'ab' runs searchByTitle for every variant.
            searchType == SearchType.ALL && query.length < 3 -> db.filteredSeriesDao().searchByTitle(q)
            searchType == SearchType.ALL -> db.filteredSeriesDao().search(q)
            searchType == SearchType.TITLE -> db.filteredSeriesDao().searchByTitle(q)
            searchType == SearchType.ACTOR -> db.filteredSeriesDao().searchByActor(q)
            searchType == SearchType.DIRECTOR -> db.filteredSeriesDao().searchByCreator(q)
            searchType == SearchType.GENRE -> db.filteredSeriesDao().getByGenre(q, SearchRepository.SEARCH_GENRE_RESULT_LIMIT)
            else -> db.filteredSeriesDao().search(q)
        })
    }
    val localCombined = SearchRepository.filterSeriesEntities(entities).distinctBy { it.seriesId }
    val localSeries: List<SeriesInfo> = localCombined.map { it.toSeriesInfo() }
    android.util.Log.d(
        "SearchRepository",
        "searchSeries q='$query' variants=${localVariants.size} type=$searchType filtered=${localCombined.size} mapped=${localSeries.size}"
    )
    var finalLocalSeries = localSeries
    if (ProfileRepository.getActiveProfile()?.isKids == true) {
        finalLocalSeries = finalLocalSeries.filter {
            KidsContentFilter.isAllowedForKids(it.certification) &&
                KidsContentFilter.isKidsCategoryAllowed(it.subGenre, it.tmdbGenres)
        }
    }
    android.util.Log.d("SearchRepository", "searchSeries filtered=${finalLocalSeries.size}")
    // Unlike the genre path, this path applies no popularity sort of its own.
    return SearchRepository.filterSeriesByWordBoundary(finalLocalSeries, query)
}
