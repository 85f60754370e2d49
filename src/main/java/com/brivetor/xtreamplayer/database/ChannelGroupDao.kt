package com.brivetor.xtreamplayer.database

import kotlinx.coroutines.flow.Flow

/**
 * Data-access contract for channel groups. Lookup and count update both address a group by
 * normalizedGroupId together with serverId.
 */
interface ChannelGroupDao {
    suspend fun insert(group: ChannelGroupEntity)

    suspend fun insertAll(groups: List<ChannelGroupEntity>)

    suspend fun getById(categoryId: String, serverId: Int): ChannelGroupEntity?

    suspend fun getCount(): Int

    suspend fun deleteAll()

    fun observeAll(): Flow<List<ChannelGroupEntity>>

    suspend fun getAll(): List<ChannelGroupEntity>

    // ── Provider-ID scoped queries ──────────────────────────────────────────
    suspend fun getAllForEnabledServers(serverIds: List<Int>): List<ChannelGroupEntity>

    suspend fun deleteByServerId(serverId: Int)

    suspend fun updateChannelCount(categoryId: String, serverId: Int, count: Int)
}
