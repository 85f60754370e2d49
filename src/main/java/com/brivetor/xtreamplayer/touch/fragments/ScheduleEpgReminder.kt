/*
 * Sets a reminder for one EPG programme. On Dispatchers.IO it checks whether the profile already
 * has one for this channel and start time. If not, it inserts a reminder row, which
 * ReminderScheduler schedules by id at the programme start.
 */
package com.brivetor.xtreamplayer.touch.fragments

import android.content.Context
import android.widget.Toast
import com.brivetor.xtreamplayer.SearchResult
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.services.ReminderScheduler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Suspend body of [TouchSearchFragment.addEpgReminder]. */
internal suspend fun scheduleEpgReminder(
    ctx: Context,
    item: SearchResult.TvGuideResult,
    profileId: Int,
    channelName: String,
) {
    val db = AppDatabase.getInstance(ctx)
    val exists = withContext(Dispatchers.IO) {
        reminderExists(db, profileId, channelName, item)
    }
    if (exists) {
        Toast.makeText(ctx, "Reminder already set", Toast.LENGTH_SHORT).show()
        return
    }
    val id = withContext(Dispatchers.IO) {
        insertReminder(db, profileId, channelName, item)
    }
    // Scheduling needs the inserted row id, so it must follow the insert.
    ReminderScheduler.schedule(ctx, id, item.program.startTimestamp)
    Toast.makeText(ctx, "Reminder set for ${item.program.title}", Toast.LENGTH_SHORT).show()
}
