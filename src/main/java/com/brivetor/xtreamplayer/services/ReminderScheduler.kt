package com.brivetor.xtreamplayer.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

/**
 * Sets the alarm for a programme reminder. At the programme's start [ReminderAlarmReceiver] posts
 * the notification for the stored reminder.
 */
object ReminderScheduler {

    private const val TAG = "ReminderScheduler"
    const val EXTRA_REMINDER_ID = "reminder_id"

    /**
     * [startTimestamp] is the programme start in epoch seconds, as the EPG gives it. A start
     * already past fires at once. Scheduling the same id again replaces its alarm.
     */
    fun schedule(context: Context, reminderId: Long, startTimestamp: Long) {
        val triggerAt = startTimestamp * 1000L
        val alarmIntent = Intent(context, ReminderAlarmReceiver::class.java).apply {
            putExtra(EXTRA_REMINDER_ID, reminderId)
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context, reminderId.toInt(), alarmIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Without the exact-alarm permission on Android 12+, the inexact alarm may fire later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
        }
        Log.d(TAG, "Scheduled reminder $reminderId at ${triggerAt}ms")
    }
}
