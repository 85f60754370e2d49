/*
 * Returns every channel row from the Room channel DAO, with no filtering by provider.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase

internal suspend fun ChannelRepository.getAllChannelsWork(context: Context): List<com.brivetor.xtreamplayer.database.ChannelEntity> = AppDatabase.getInstance(context).channelDao().getAll()
