package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entitat Room per portar els stream_id del servidor al SQLite local.
 */
@Entity(tableName = "stored_titles")
data class StoredTitleEntity(
    @PrimaryKey
    val streamId: Int,
    val providerId: Int = 0,
    val name: String?,
    val streamIcon: String?,
    val containerExtension: String?,
    val categoryId: String?,
    /** Tipus de contingut */
    val contentType: String,
    /** Estat d'enriquiment */
    val enrichmentStatus: String = "P",
    val tmdbId: Int? = null,
    /** Timestamp de l'última actualització (mil·lisegons) */
    val lastUpdated: Long = System.currentTimeMillis()
)
