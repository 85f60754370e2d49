/*
 * Room row holding one category's visibility and sort order for a profile on a server; the unique
 * index allows one row per profile, server and category name.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Category Preferences entity for per-profile category visibility and ordering.
 */
@Entity(
    tableName = "category_preferences",
    indices = [
        Index(value = ["profile_id", "server_id", "category_name"], unique = true)
    ]
)
/**
 * An id of 0 lets Room assign the key on insert; serverId defaults to 0 and updatedAt to
 * construction time.
 */
data class CategoryPreferenceEntity(
    // Primary key for database tracking (auto-generated)
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo(name = "profile_id")
    val profileId: Int,

    @ColumnInfo(name = "server_id")
    val serverId: Int = 0,

    @ColumnInfo(name = "category_name")
    val categoryName: String,

    @ColumnInfo(name = "is_visible")
    val isVisible: Boolean = true,

    @ColumnInfo(name = "sort_order")
    val sortOrder: Int = 0,

    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis()
)
