/*
 * Declares access to ProfileEntity rows. Two methods return Flows for observing the active profile
 * or a user's profiles. The rest suspend for one-shot reads, inserts, updates and deletes, and for
 * per-field updates addressed by server id.
 */
package com.brivetor.xtreamplayer.database

import kotlinx.coroutines.flow.Flow

/**
 * Profile access. The observe methods return a Flow. All other methods are suspend functions.
 */
interface ProfileDao {
    /**
     * Emits a nullable profile, so collectors must handle the case where no profile is active.
     */
    fun observeActiveProfile(): Flow<ProfileEntity?>

    suspend fun getActiveProfile(): ProfileEntity?

    suspend fun updateChatUsername(serverId: Int, chatUsername: String?)

    suspend fun updateAppLanguage(serverId: Int, appLanguage: String?)

    suspend fun updateVodLanguage(serverId: Int, vodLanguage: String?)

    suspend fun updateCountryCode(serverId: Int, countryCode: String)

    suspend fun updateEpgTimeshiftMinutes(serverId: Int, minutes: Int)

    fun observeByUserId(userId: Int): Flow<List<ProfileEntity>>

    suspend fun getByUserId(userId: Int): List<ProfileEntity>

    /**
     * Looks up by a Long id, while the other lookups take Int server or user ids.
     */
    suspend fun getById(id: Long): ProfileEntity?

    suspend fun insert(profile: ProfileEntity): Long

    suspend fun insertAll(profiles: List<ProfileEntity>)

    suspend fun update(profile: ProfileEntity)

    suspend fun delete(profile: ProfileEntity)

    suspend fun clearActiveProfile()

    /**
     * Takes a server id, which is the same key the per-field update methods use.
     */
    suspend fun setActiveProfile(serverId: Int)

    suspend fun deleteByUserId(userId: Int)

    suspend fun getCountByUserId(userId: Int): Int

    suspend fun getByServerId(serverId: Int): ProfileEntity?

    suspend fun getActiveChatUsername(): String?

    suspend fun deleteAll()
}
