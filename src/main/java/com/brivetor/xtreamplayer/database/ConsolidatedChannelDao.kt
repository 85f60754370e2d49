/*
 * Declares suspend reads and writes over channel entities, plus observeAll and observeByCategory,
 * which return a Flow instead of suspending, so callers collect them rather than await a single
 * result.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Dao
import kotlinx.coroutines.flow.Flow

/**
 * Channels merged across providers and qualities (consolidated_channels).
 */
@Dao
interface ConsolidatedChannelDao {
    suspend fun insert(channel: ConsolidatedChannelEntity): Long
    suspend fun insertAll(channels: List<ConsolidatedChannelEntity>)
    suspend fun delete(channel: ConsolidatedChannelEntity)
    suspend fun update(channel: ConsolidatedChannelEntity)
    suspend fun deleteAll()
    fun observeAll(): Flow<List<ConsolidatedChannelEntity>>
    fun observeByCategory(categoryId: String): Flow<List<ConsolidatedChannelEntity>>
    suspend fun getAll(): List<ConsolidatedChannelEntity>
    suspend fun getByCategory(categoryId: String): List<ConsolidatedChannelEntity>
    /**
     * getByStreamId and findByAnyStreamId both take an Int stream id and return null when no
     * entity matches, while getById takes a Long id.
     */
    suspend fun getByStreamId(streamId: Int): ConsolidatedChannelEntity?
    suspend fun findByAnyStreamId(streamId: Int): ConsolidatedChannelEntity?
    suspend fun search(query: String): List<ConsolidatedChannelEntity>
    /**
     * getCount and getCountByCategory return only an Int size, for callers that do not need the
     * entities themselves.
     */
    suspend fun getCount(): Int
    suspend fun getCountByCategory(categoryId: String): Int
    suspend fun get4KChannels(): List<ConsolidatedChannelEntity>
    suspend fun getFHDChannels(): List<ConsolidatedChannelEntity>
    suspend fun getHDChannels(): List<ConsolidatedChannelEntity>
    suspend fun getMultiQualityChannels(): List<ConsolidatedChannelEntity>
    suspend fun getById(id: Long): ConsolidatedChannelEntity?
}
