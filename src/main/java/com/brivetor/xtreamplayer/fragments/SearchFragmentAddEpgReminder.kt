/*
 * Sets a reminder for a TV guide program. It refuses a second reminder for the same profile,
 * channel name and start time. Otherwise it inserts a reminder row and schedules it by its new id
 * at the program's start time, showing a toast for each outcome.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.widget.Toast
import com.brivetor.xtreamplayer.SearchResult
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.services.ReminderScheduler

internal suspend fun addEpgReminder(
    ctx: Context,
    startTs: Long,
    item: SearchResult.TvGuideResult,
    profileId: Int,
    channelName: String,
    endTs: Long,
) {
    val db = AppDatabase.getInstance(ctx)
    if (reminderExists(db, profileId, channelName, startTs)) {
        Toast.makeText(ctx, "Reminder already set", Toast.LENGTH_SHORT).show()
        return
    }
    val reminderId = insertReminder(db, profileId, channelName, item, startTs, endTs)
    ReminderScheduler.schedule(ctx, reminderId, startTs)
    Toast.makeText(ctx, "Reminder set for ${item.program.title}", Toast.LENGTH_SHORT).show()
}
