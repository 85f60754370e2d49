/*
 * Builds the profile's taste profile and returns its affinitySubGenres keys, ordered from highest
 * to lowest affinity value.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase

suspend fun getFavoriteSubGenres(context: Context, profileId: Int): List<String> {
    val db = AppDatabase.getInstance(context)
    val profile = RecommendationEngine.buildTasteProfile(db, profileId)
    return profile.affinitySubGenres
        .entries
        .sortedByDescending { it.value }
        .map { it.key }
}
