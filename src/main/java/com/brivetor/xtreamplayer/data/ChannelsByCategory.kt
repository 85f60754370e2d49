/*
 * Returns the channel rows for one category id from the shared app database.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase

suspend fun getChannelsByCategory(context: Context, categoryId: String) =
        AppDatabase.getInstance(context).channelDao().getByCategory(categoryId)
