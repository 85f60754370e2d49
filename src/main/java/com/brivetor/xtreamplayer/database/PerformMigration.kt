/*
 * Only logs a debug message and always reports success.
 */
package com.brivetor.xtreamplayer.database

import android.util.Log

suspend fun performMigration(): Boolean {
    Log.d("SearchRepository", "Migration not needed - data syncs automatically during enrichment")
    return true
}
