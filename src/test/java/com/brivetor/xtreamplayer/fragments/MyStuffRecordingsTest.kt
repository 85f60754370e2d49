/*
 * Drives the TV main screen from the profile menu into My Stuff and checks its Reminders and
 * Recordings tabs against rows inserted straight into Room for the active profile. Each test signs
 * in through BehindGate, seeds rows and a recording file, opens the profile popup, clicks My
 * Stuff, switches tab and reads each list's rows as TextViews. Clicking a row opens a dialog whose
 * buttons are found by their text. Play starts MoviePlayerActivity with the file's URI, and Delete
 * recording removes both the row and its file.
 */
package com.brivetor.xtreamplayer.fragments

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.BehindGate
import com.brivetor.xtreamplayer.MoviePlayerActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.RecordingEntity
import com.brivetor.xtreamplayer.database.ReminderEntity
import com.brivetor.xtreamplayer.laidOut
import com.brivetor.xtreamplayer.views
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** X3: My Stuff's Recordings and Reminders tabs on the TV main screen (profile menu, My Stuff). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class MyStuffRecordingsTest {

    /**
     * Returns one itemView per adapter position after laidOut(1920, 1080);
     * findViewHolderForAdapterPosition gives null for a position that was not laid out, so the !!
     * fails the test if a list has more rows than fit on that screen.
     */
    private fun rows(root: View, list: Int): List<View> {
        val rv = root.findViewById<RecyclerView>(list).laidOut(1920, 1080)
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun recordingAndReminderListedWithTheirDatesAndAFinishedRecordingPlays() {
        BehindGate.makeTv()
        BehindGate.signedIn()
        val main = BehindGate.toMainScreen()
        // A recording finished earlier (its file on disk), one still scheduled, and a reminder.
        val start = 1_767_268_800L // Thursday 1 January 2026, 12:00 UTC, in seconds as the guide gives it
        // The recordings directory is made first because writeBytes does not create missing parent
        // directories.
        val file = File(main.filesDir, "recordings/news.ts").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(188)) }
        runBlocking {
            // Every row carries the active profile's id, so it belongs to the profile whose My
            // Stuff is opened.
            val profileId = ProfileRepository.getActiveProfile()!!.id
            val db = AppDatabase.getInstance(main)
            db.recordingDao().insert(RecordingEntity(profileId = profileId, channelName = "UK: Harbour News HD", programTitle = "World Report",
                programStartTimestamp = start, programEndTimestamp = start + 1800, status = "completed", filePath = file.path))
            // Inserted with no status, yet the expected text below ends in "scheduled", so that is
            // how a row without a status is shown.
            db.recordingDao().insert(RecordingEntity(profileId = profileId, channelName = "UK: City 24", programTitle = "Late Edition",
                programStartTimestamp = start + 86_400, programEndTimestamp = start + 90_000))
            db.reminderDao().insert(ReminderEntity(profileId = profileId, channelName = "UK: Tiny Tales", programTitle = "Story Time",
                programStartTimestamp = start + 3600, programEndTimestamp = start + 5400))
        }
        // Turns guide seconds into milliseconds and formats them as the rows do; with the existing
        // start value, day(start) begins with "Thu 1 Jan", as checked below.
        val day = { seconds: Long -> SimpleDateFormat("EEE d MMM HH:mm", Locale.getDefault()).format(Date(seconds * 1000)) }

        main.findViewById<View>(R.id.navProfileContainer).performClick()
        // Clicks the menu item's parent when the parent has the click listener, otherwise the "My
        // Stuff" TextView itself, so either layout of the menu item works.
        views(shadowOf(BehindGate.app).latestPopupWindow.contentView).filterIsInstance<TextView>().first { it.text == "My Stuff" }
            .let { (it.parent as? View)?.takeIf { p -> p.hasOnClickListeners() } ?: it }.performClick()
        // The test settles after every click before reading views, because the tab contents load
        // asynchronously.
        BehindGate.settle(2)
        val root = main.window.decorView
        root.findViewById<View>(R.id.tabReminders).performClick()
        BehindGate.settle(2)
        // A reminder row reads "title · channel · start" with no status, for example "Story Time ·
        // UK: Tiny Tales · " followed by day(start + 3600).
        assertEquals(listOf("Story Time · UK: Tiny Tales · ${day(start + 3600)}"), rows(root, R.id.remindersRecyclerView).map { (it as TextView).text.toString() })

        root.findViewById<View>(R.id.tabRecordings).performClick()
        BehindGate.settle(2)
        val recordings = rows(root, R.id.recordingsRecyclerView).map { it as TextView }
        // Both lists are sorted before comparing, so only the set of rows is checked, not their
        // order on screen.
        assertEquals(listOf("World Report · UK: Harbour News HD · ${day(start)} · completed", "Late Edition · UK: City 24 · ${day(start + 86_400)} · scheduled").sorted(),
            recordings.map { it.text.toString() }.sorted())
        // Guards the date strings above: if the formatter yielded another day, the matching rows
        // would still pass while showing the wrong date.
        assertTrue(day(start).startsWith("Thu 1 Jan"))

        // A scheduled one offers only Delete; the finished one plays its file.
        recordings.first { it.text.startsWith("Late Edition") }.performClick()
        // The scheduled recording's dialog must hold exactly one button; any extra button, Play
        // included, fails the comparison.
        assertEquals(listOf("Delete recording"), views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<Button>().map { it.text.toString() })
        ShadowDialog.getLatestDialog().dismiss()
        recordings.first { it.text.startsWith("World Report") }.performClick()
        views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<Button>().first { it.text == "Play" }.performClick()
        val play = shadowOf(BehindGate.app).nextStartedActivity
        assertEquals(MoviePlayerActivity::class.java.name, play.component!!.className)
        // The player receives the recorded file as a file URI, not a provider stream URL.
        assertEquals(android.net.Uri.fromFile(file).toString(), play.getStringExtra("stream_url"))
        assertEquals("World Report", play.getStringExtra("movie_title"))
    }

    @Test
    fun deletingAFinishedRecordingRemovesItsFile() {
        BehindGate.makeTv()
        BehindGate.signedIn()
        val main = BehindGate.toMainScreen()
        // The row below points at this file, so its deletion can be seen on disk.
        val file = File(main.filesDir, "recordings/match.ts").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(188)) }
        runBlocking {
            AppDatabase.getInstance(main).recordingDao().insert(RecordingEntity(profileId = ProfileRepository.getActiveProfile()!!.id,
                channelName = "UK: Pitchside 2", programTitle = "Tennis Tonight", programStartTimestamp = 1_767_268_800L,
                programEndTimestamp = 1_767_272_400L, status = "completed", filePath = file.path))
        }
        main.findViewById<View>(R.id.navProfileContainer).performClick()
        views(shadowOf(BehindGate.app).latestPopupWindow.contentView).filterIsInstance<TextView>().first { it.text == "My Stuff" }
            .let { (it.parent as? View)?.takeIf { p -> p.hasOnClickListeners() } ?: it }.performClick()
        BehindGate.settle(2)
        val root = main.window.decorView
        root.findViewById<View>(R.id.tabRecordings).performClick()
        BehindGate.settle(2)
        // Rows are re-read after opening the tab; the click opens the same dialog as in the first
        // test.
        rows(root, R.id.recordingsRecyclerView).first { (it as TextView).text.startsWith("Tennis Tonight") }.performClick()
        views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<Button>().first { it.text == "Delete recording" }.performClick()
        BehindGate.settle(2)
        // Re-reading the list after settling shows the row gone from the adapter, not merely
        // hidden.
        assertTrue(rows(root, R.id.recordingsRecyclerView).none { (it as TextView).text.startsWith("Tennis Tonight") })
        assertFalse(file.exists())
    }
}
