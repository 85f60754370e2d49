/*
 * Declares per-profile suspend operations on preference entities. getPreference and delete address
 * one entry by the same profileId, contentType and tmdbId triple, and getPreference returns null
 * when that entry is absent.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Dao

/**
 * Like and dislike preferences of a profile per title.
 */
@Dao
interface ContentPreferenceDao {
    suspend fun delete(profileId: Int, contentType: String, tmdbId: Int)
    suspend fun deleteAllForProfile(profileId: Int)
    suspend fun getAllForProfile(profileId: Int): List<ContentPreferenceEntity>
    suspend fun getByPreference(profileId: Int, preference: String): List<ContentPreferenceEntity>
    suspend fun getPreference(profileId: Int, contentType: String, tmdbId: Int): ContentPreferenceEntity?
    suspend fun insert(contentPreferenceEntity: ContentPreferenceEntity)
}
