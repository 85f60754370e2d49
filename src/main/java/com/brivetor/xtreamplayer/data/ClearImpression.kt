/*
 * Deletes the recommendation impression stored for one profile and tmdbId through the database's
 * impression DAO.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase

suspend fun clearImpression(context: Context, profileId: Int, tmdbId: Int) {
    val db = AppDatabase.getInstance(context)
    db.recommendationImpressionDao().delete(profileId, tmdbId)
}
