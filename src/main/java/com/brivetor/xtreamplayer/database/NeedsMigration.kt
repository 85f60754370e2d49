package com.brivetor.xtreamplayer.database

/**
 * Always false, whatever is stored; the database is never inspected.
 */
suspend fun needsMigration(): Boolean = false // No migration needed - data syncs during enrichment
