/*
 * Looks up one channel row by stream id in the channel table.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase

suspend fun getChannelByStreamId(context: Context, streamId: Int) = AppDatabase.getInstance(context).channelDao().getByStreamId(streamId)
