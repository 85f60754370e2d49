package com.brivetor.xtreamplayer.database

import kotlinx.coroutines.flow.Flow
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Data-access contract for channels. Every member except observeAll is a suspend function;
 * observeAll returns a Flow directly.
 */
interface ChannelDao {
    suspend fun insert(channel: ChannelEntity)

    suspend fun insertAll(channels: List<ChannelEntity>)

    suspend fun getByCategory(categoryId: String): List<ChannelEntity>

    suspend fun getAllStreamIds(): List<Int>

    suspend fun getAllChannelsOrdered(): List<ChannelEntity>

    suspend fun getByStreamIds(ids: List<Int>): List<ChannelEntity>

    suspend fun getAllEpgInfo(): List<ChannelEpgInfo>

    suspend fun getAllDistinctCategories(): List<ChannelCategoryRow>

    suspend fun getUniqueEpgChannelIds(): List<String>

    suspend fun getEpgChannelIdsByStreamIds(streamIds: List<Int>): List<String>

    suspend fun getUnmatchedCount(matchedStreamIds: List<Int>): Int

    suspend fun getUnmatchedChannels(matchedStreamIds: List<Int>): List<ChannelEntity>

    suspend fun getByEpgChannelIds(epgChannelIds: List<String>): List<ChannelEntity>

    suspend fun getCount(): Int

    suspend fun getByStreamId(streamId: Int): ChannelEntity?

    suspend fun getByNamePrefixesRaw(query: SupportSQLiteQuery): List<ChannelEntity>

    suspend fun getByCategoryKeywordsRaw(query: SupportSQLiteQuery): List<ChannelEntity>

    suspend fun searchByName(query: String): List<ChannelEntity>

    suspend fun delete(channel: ChannelEntity)

    suspend fun deleteAll()

    fun observeAll(): Flow<List<ChannelEntity>>

    suspend fun getAll(): List<ChannelEntity>

    // ── Provider-ID scoped queries ──────────────────────────────────────────
    suspend fun getAllByServerId(serverId: Int): List<ChannelEntity>

    suspend fun getStreamIdsByServerId(serverId: Int): List<Int>

    suspend fun getCountByServerId(serverId: Int): Int

    suspend fun getLoadedProviderCount(): Int

    suspend fun deleteByServerId(serverId: Int)

    /**
     * Takes serverId alongside categoryName, whereas getByCategory takes the name alone.
     */
    suspend fun getByCategoryAndServer(categoryId: String, serverId: Int): List<ChannelEntity>

    /**
     * Takes a list of server ids rather than one, unlike the other server-scoped members.
     */
    suspend fun getDistinctCategoriesByServerIds(serverIds: List<Int>): List<ChannelCategoryRow>
}
