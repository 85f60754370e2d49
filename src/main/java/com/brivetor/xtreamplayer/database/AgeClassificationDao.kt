/*
 * Bulk insert, full read, and a nullable single lookup keyed by the classification string.
 */
package com.brivetor.xtreamplayer.database

/**
 * Suspending access to age classifications.
 */
interface AgeClassificationDao {
    suspend fun insertAll(items: List<AgeClassificationEntity>)

    suspend fun getAll(): List<AgeClassificationEntity>

    suspend fun getByClassification(classification: String): AgeClassificationEntity?
}
