/*
 * Declares Room suspend queries over category_preferences rows. Reads filter by profile,
 * optionally narrowed by server or visibility. Deletes go by id, by profile, or by profile and
 * server. Both inserts replace on conflict, so a row whose profile, server and category name
 * already exist overwrites the stored row.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * Data Access Object for Category Preferences.
 * Provides CRUD operations for managing per-profile category visibility and ordering.
 */
@Dao
interface CategoryPreferenceDao {

    @Query("SELECT * FROM category_preferences WHERE profile_id = :profileId AND server_id = :serverId")
    suspend fun getByProfileAndServer(profileId: Int, serverId: Int): List<CategoryPreferenceEntity>

    @Query("SELECT * FROM category_preferences WHERE profile_id = :profileId")
    suspend fun getByProfile(profileId: Int): List<CategoryPreferenceEntity>

    /**
     * Room stores Boolean as 1 or 0, so this returns only rows marked visible.
     */
    @Query("SELECT * FROM category_preferences WHERE profile_id = :profileId AND is_visible = 1")
    suspend fun getVisibleByProfile(profileId: Int): List<CategoryPreferenceEntity>

    @Query("DELETE FROM category_preferences WHERE id = :id")
    suspend fun deleteById(id: Long)

    /**
     * Room expands the list into bind parameters; an empty list deletes nothing.
     */
    @Query("DELETE FROM category_preferences WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<Long>)

    @Query("DELETE FROM category_preferences WHERE profile_id = :profileId")
    suspend fun deleteByProfile(profileId: Int)

    @Query("DELETE FROM category_preferences WHERE profile_id = :profileId AND server_id = :serverId")
    suspend fun deleteByProfileAndServer(profileId: Int, serverId: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(preference: CategoryPreferenceEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(preferences: List<CategoryPreferenceEntity>)

    /**
     * Matches only profile and category name, so that category changes on every server for the
     * profile; updatedAt defaults to call time.
     */
    @Query("UPDATE category_preferences SET is_visible = :isVisible, updated_at = :updatedAt WHERE profile_id = :profileId AND category_name = :categoryName")
    suspend fun updateVisibility(profileId: Int, categoryName: String, isVisible: Boolean, updatedAt: Long = System.currentTimeMillis())

    /**
     * Like updateVisibility, this changes sort order on every server row sharing the profile and
     * category name.
     */
    @Query("UPDATE category_preferences SET sort_order = :sortOrder, updated_at = :updatedAt WHERE profile_id = :profileId AND category_name = :categoryName")
    suspend fun updateSortOrder(profileId: Int, categoryName: String, sortOrder: Int, updatedAt: Long = System.currentTimeMillis())

    /**
     * Removes every profile's and server's preferences.
     */
    @Transaction
    @Query("DELETE FROM category_preferences")
    suspend fun deleteAll()
}
