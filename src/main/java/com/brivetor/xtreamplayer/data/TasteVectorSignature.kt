package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import java.util.Locale

/**
 * Returns a stable fingerprint of the current taste profile for [profileId].
 *
 * The format is `"v1:{interactionCount}:{comma-separated formatted taste vector}"`.
 *
 * `"cold:{interactionCount}"` is returned when fewer than 2 interactions exist.
 */
suspend fun tasteVectorSignature(context: Context, profileId: Int): String {
    val db = AppDatabase.getInstance(context)
    val taste = RecommendationEngine.buildTasteProfile(db, profileId)
    if (taste.interactionCount < 2) {
        return "cold:${taste.interactionCount}"
    }
    // Locale.US keeps a dot as the decimal separator whatever the device locale, so signatures
    // compare equal; 0.12345 becomes "0.123".
    val vec = taste.tasteVector.joinToString(",") { "%.3f".format(Locale.US, it) }
    return "v1:${taste.interactionCount}:$vec"
}
