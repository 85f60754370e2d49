/*
 * Searches movies along one of two paths. If the query normalizes to a main genre and the type is
 * ALL or GENRE, it searches by that genre's aliases. Otherwise it runs a DAO search per query
 * variant, chosen by SearchType. Both paths filter entities, dedupe by streamId, map to VodStream
 * and apply the kids-profile filter. The genre path ends sorted by popularity, the other with the
 * word-boundary filter.
 */
package com.brivetor.xtreamplayer.database

import android.content.Context
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.utils.KidsContentFilter

internal suspend fun searchMoviesSuspend(
    context: Context,
    query: String,
    searchType: SearchType,
): List<VodStream> { val db = AppDatabase.getInstance(context)
                // ── Genresökning via alias från mainGenreQueryAliases ──
                // matchesMainGenreSignals kollar tmdbGenres mot huvudkategorin.
                val mainGenre = SearchRepository.normalizeMainGenreQuery(query)
                // A recognised genre returns here only for ALL or GENRE, so TITLE, ACTOR and
                // DIRECTOR queries always fall through to the text search below.
                if (mainGenre != null && (searchType == SearchType.ALL || searchType == SearchType.GENRE)) {
                    val aliases = SearchRepository.mainGenreQueryAliases[mainGenre] ?: emptyList()
                    val allMatches = aliases.flatMap { alias ->
                        db.filteredMovieDao().getAllByGenre(alias)
                    }
                    // Several aliases can match one movie, so distinctBy keeps its first row. A
                    // null popularity sorts as 0.0, below any positive score.
                    return SearchRepository.filterMovieEntities(allMatches).distinctBy { it.streamId }
                        .map { it.toVodStream() }
                        .filter { vod -> SearchRepository.matchesMainGenreSignals(vod.tmdbGenres ?: emptyList(), mainGenre) }
                        .let { list -> if (ProfileRepository.getActiveProfile()?.isKids == true) list.filter { vod -> KidsContentFilter.isAllowedForKids(vod.certification) && KidsContentFilter.isKidsCategoryAllowed(vod.subGenre, vod.tmdbGenres) } else list }
                        .sortedByDescending { it.tmdbPopularity ?: 0.0 }
                }
                // Each variant is queried separately and the rows are concatenated, so a movie can
                // appear once per matching variant until deduplication.
                val variants = SearchRepository.queryVariants(query)
                val rawMovies = variants.flatMap { q ->
                    when (searchType) {
                        SearchType.ALL -> {
                            // Resultat filtreras via filterMoviesByWordBoundary vid slutet av funktionen.
                            // Alla matchande filmer hämtas — ordgränskontroll sker senare.
                            if (query.length < 3) db.filteredMovieDao().searchByTitle(q)
                            else db.filteredMovieDao().search(q)
                        }
                        SearchType.TITLE -> db.filteredMovieDao().searchByTitle(q)
                        SearchType.ACTOR -> db.filteredMovieDao().searchByActor(q)
                        SearchType.DIRECTOR -> db.filteredMovieDao().searchByDirector(q)
                        // The limit applies per variant, so the combined list can exceed it before
                        // deduplication.
                        SearchType.GENRE -> db.filteredMovieDao().getByGenre(q, SearchRepository.SEARCH_GENRE_RESULT_LIMIT)
                    else -> {
                        db.filteredMovieDao().search(q)
                    }
                    }
                }
                val movies = SearchRepository.filterMovieEntities(rawMovies).distinctBy { it.streamId }
                var mappedMovies = movies.map { it.toVodStream() }
                android.util.Log.d("SearchRepository", "searchMovies q='$query' variants=${variants.size} type=$searchType filtered=${movies.size} mapped=${mappedMovies.size}")
                // A null active profile counts as non-kids, so nothing is filtered.
                if (ProfileRepository.getActiveProfile()?.isKids == true) {
                    mappedMovies = mappedMovies.filter { KidsContentFilter.isAllowedForKids(it.certification) && KidsContentFilter.isKidsCategoryAllowed(it.subGenre, it.tmdbGenres) }
                }
                android.util.Log.d("SearchRepository", "searchMovies filtered=${mappedMovies.size}")

                // Ordgränsfilter på slutresultatet, oavsett söktyp.
                return SearchRepository.filterMoviesByWordBoundary(mappedMovies, query) }
