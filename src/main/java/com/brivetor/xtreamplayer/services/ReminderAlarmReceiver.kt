/*
 * Turns a reminder alarm into a notification. onReceive checks the reminder id in the alarm
 * extras, then reads the stored reminder on an IO coroutine while goAsync holds the broadcast
 * open, and hands the programme title and channel name to notify. notify registers the
 * notification channel on Android 8 and later, then posts a high-priority notification. The
 * notification id and the pending intent's request code are both derived from the reminder id.
 */
package com.brivetor.xtreamplayer.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.brivetor.xtreamplayer.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fired by [ReminderScheduler] at a programme's start: posts a notification naming the programme
 * and its channel, which opens the app. A reminder deleted in the meantime posts nothing.
 */
class ReminderAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val reminderId = intent.getLongExtra(ReminderScheduler.EXTRA_REMINDER_ID, -1L)
        // -1 is the fallback when the extra is absent, so a missing extra and any id of zero or
        // below end here, before goAsync is called.
        if (reminderId <= 0) {
            Log.e(TAG, "Invalid reminder ID in alarm")
            return
        }
        val appContext = context.applicationContext
        // goAsync keeps the receiver alive while the reminder is read on a background thread.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val reminder = AppDatabase.getInstance(appContext).reminderDao().getById(reminderId)
                if (reminder == null) {
                    Log.d(TAG, "Reminder $reminderId no longer exists")
                } else {
                    notify(appContext, reminderId, reminder.programTitle, reminder.channelName)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to show reminder $reminderId", e)
            } finally {
                // finish must run on every path, including a failed read, or the system keeps
                // treating the broadcast as unfinished.
                pending.finish()
            }
        }
    }

    private fun notify(context: Context, reminderId: Long, title: String, channelName: String) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // is allowed, so this runs on every reminder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Programme reminders", NotificationManager.IMPORTANCE_HIGH).apply {
                    description = "Reminders for programmes about to start"
                }
            )
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // With no launch intent, the notification is posted without a tap action. Using the
        // reminder id as the request code keeps each reminder's pending intent separate, and
        // FLAG_UPDATE_CURRENT refreshes one that already exists.
        val contentIntent = launch?.let {
            PendingIntent.getActivity(context, reminderId.toInt(), it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(title)
            .setContentText("Starting now on $channelName")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .build()
        // Example: reminder 42 posts as notification 91042, and posting the same reminder again
        // replaces it. toInt keeps only the low 32 bits of larger ids.
        nm.notify(NOTIFICATION_ID_BASE + reminderId.toInt(), notification)
    }

    private companion object {
        const val TAG = "ReminderAlarmReceiver"
        const val CHANNEL_ID = "reminder_channel"
        const val NOTIFICATION_ID_BASE = 91000
    }
}
