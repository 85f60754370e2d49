/*
 * Returns the rows from getAllDistinctCategories, the same list checkAndUploadMissingWork derives
 * its provider ids from.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ChannelCategoryRow

internal suspend fun ChannelRepository.getAllGroupsWork(context: Context): List<ChannelCategoryRow> = AppDatabase.getInstance(context).channelDao().getAllDistinctCategories()
