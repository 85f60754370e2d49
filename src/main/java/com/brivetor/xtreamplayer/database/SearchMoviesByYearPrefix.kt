/*
 * Finds movies whose year matches the given prefix through the filtered movie DAO, keeps the first
 * row per streamId and converts each row to a VodStream. For a kids profile it drops titles that
 * fail either kids check, then returns the rest most popular first.
 */
package com.brivetor.xtreamplayer.database

import android.content.Context
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.utils.KidsContentFilter

internal suspend fun searchMoviesByYearPrefixSuspend(
    context: Context,
    yearPrefix: String,
): List<VodStream> { val movies = AppDatabase.getInstance(context).filteredMovieDao().searchByYear(yearPrefix)
                .distinctBy { it.streamId }
                .map { it.toVodStream() }
                .let { list -> if (ProfileRepository.getActiveProfile()?.isKids == true) list.filter { vod -> KidsContentFilter.isAllowedForKids(vod.certification) && KidsContentFilter.isKidsCategoryAllowed(vod.subGenre, vod.tmdbGenres) } else list }
            // Sortera efter popularitet, högst först.
            return movies.sortedByDescending { it.tmdbPopularity ?: 0.0 } }
