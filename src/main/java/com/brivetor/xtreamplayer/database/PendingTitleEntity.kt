/*
 * Defines a pending_titles row keyed by streamId alone, so two providers' titles with the same
 * streamId cannot both be stored.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pending_titles")
data class PendingTitleEntity(
    @PrimaryKey
    val streamId: Int,
    val providerId: Int = 0,
    val name: String?,
    val streamIcon: String?,
    val containerExtension: String?,
    val categoryId: String?,
    val contentType: String,
    val rating: String?,
    val added: String?,
    val insertedAt: Long = System.currentTimeMillis()
)
