package com.brivetor.xtreamplayer.database

import kotlinx.coroutines.flow.Flow

interface FavouriteChannelDao {
    suspend fun delete(profileId: Int, channelName: String)

    suspend fun deleteAll()

    suspend fun deleteAllForProfile(profileId: Int)

    suspend fun getAllForProfile(profileId: Int): List<FavouriteChannelEntity>

    suspend fun getFavouriteNames(profileId: Int): List<String>

    suspend fun insert(fav: FavouriteChannelEntity)

    suspend fun isFavourite(profileId: Int, channelName: String): Boolean

    /**
     * Unlike the other methods, this is not a suspend function and returns its result directly.
     */
    fun observeAllForProfile(profileId: Int): Flow<List<FavouriteChannelEntity>>

    suspend fun updateSortOrder(profileId: Int, channelName: String, sortOrder: Int)
}
