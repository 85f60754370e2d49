package com.brivetor.xtreamplayer.database

/**
 * Single-row lookups and deletes both match on the channelId string.
 */
interface EpgSyncStateDao {
    suspend fun deleteAll()

    suspend fun deleteByChannel(channelId: String)

    suspend fun getAll(): List<EpgSyncStateEntity>

    suspend fun getByChannel(channelId: String): EpgSyncStateEntity?

    suspend fun insert(epgSyncStateEntity: EpgSyncStateEntity)
}
