/*
 * Drives a programme reminder from request to notification under Robolectric. remind() asks
 * scheduleEpgReminder for a programme on profile 1 that starts an hour from now. The tests then
 * read the Room reminder table and the shadow AlarmManager, and fire() triggers the one scheduled
 * alarm and waits on the shadow NotificationManager. The first test checks the alarm's time and
 * type and the notification's id and text. The second checks that a repeat request is refused and
 * that deleting the row before the alarm fires posts nothing.
 */
package com.brivetor.xtreamplayer.services

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.brivetor.xtreamplayer.SearchResult
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.EpgProgramEntity
import com.brivetor.xtreamplayer.touch.fragments.scheduleEpgReminder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * X2: a programme reminder. The guide's Set Reminder action stores the reminder in Room and ReminderScheduler sets
 * the alarm for the programme's start; the alarm's broadcast reaches ReminderAlarmReceiver, which posts the
 * notification for the stored reminder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReminderSchedulerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use calls getInstance and gets whatever instance is current, including
     * one made after clearInstance.
     */
    private val db get() = AppDatabase.getInstance(app)
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Programme start in epoch seconds, one hour ahead; the alarm is expected at start * 1000
     * milliseconds, so a start of 5000 s would be expected as 5_000_000 ms.
     */
    private val start = System.currentTimeMillis() / 1000 + 3600

    /**
     * Clears the shared database instance after each test, so the next test does not see this
     * one's reminders.
     */
    @After
    fun close() = AppDatabase.clearInstance()

    /**
     * Asks for a reminder on profile 1 for a half-hour programme; the second test calls it twice
     * to reach the duplicate case.
     */
    private fun remind() = runBlocking {
        scheduleEpgReminder(app, SearchResult.TvGuideResult(EpgProgramEntity(channelId = "harbournews.uk",
            title = "World Report: Tides", description = null, startTimestamp = start, endTimestamp = start + 1800,
            category = null, iconUrl = null, startDate = null), "Harbour News", null), 1, "Harbour News")
    }

    /** The alarm goes off; the receiver reads the reminder off the main thread, so its outcome is awaited. */
    private fun fire(): Notification? {
        // single() throws unless exactly one alarm is pending, so firing also checks that only one
        // was scheduled.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        val deadline = System.currentTimeMillis() + 3_000
        // Polls for up to 3 s: idling the main looper runs work the receiver posted there, and the
        // sleep gives its off-thread read time to finish; on timeout the loop just ends without
        // failing.
        while (notifications.size() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Null when nothing was posted, which the deletion test expects; singleOrNull also returns
        // null if more than one was posted.
        return notifications.allNotifications.singleOrNull()
    }

    @Test
    fun reminderAlarmAtTheProgrammeStartShowsItsNotification() = runBlocking<Unit> {
        remind()
        val reminder = db.reminderDao().getAllForProfile(1).single()
        assertEquals("World Report: Tides", reminder.programTitle)
        val alarm = alarms.scheduledAlarms.single()
        // The trigger time is in milliseconds while the programme start is in seconds.
        assertEquals(start * 1000, alarm.triggerAtTime)
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)

        val note = fire()
        assertNotNull(note)
        // The notification id is 91000 plus the reminder's row id, so row 1 would be posted as
        // 91001.
        assertEquals(note, notifications.getNotification(91000 + reminder.id.toInt()))
        assertEquals("World Report: Tides", note!!.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Starting now on Harbour News", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun aReminderIsSetOnceAndOneDeletedBeforeItsStartShowsNothing() = runBlocking<Unit> {
        remind()
        // The repeat request for the same programme shows a toast and adds neither a second row
        // nor a second alarm.
        remind()
        assertEquals("Reminder already set", ShadowToast.getTextOfLatestToast())
        val reminder = db.reminderDao().getAllForProfile(1).single()
        assertEquals(1, alarms.scheduledAlarms.size)

        // The alarm stays scheduled after the row is gone; the receiver finds no reminder, so
        // fire() waits out its 3 s and returns null.
        db.reminderDao().deleteById(reminder.id)
        assertEquals(null, fire())
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
