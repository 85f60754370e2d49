/*
 * Records a programme through the guide's scheduleEpgRecording with the provider at
 * StandIn.providerUrl seeded in Room. Scheduling stores a recording row and sets an alarm 120 s
 * before the start. The test then rewrites the row's times so the programme is on air, fires the
 * alarm, and runs the RecordingService that the receiver started until it stops itself. Finally it
 * checks the row's status, the file, the RECORDING_ broadcasts and notification 90001. Duplicate
 * schedules, channels with no stream, programmes already on air, alarms without an id and refused
 * streams are covered as separate cases.
 */
package com.brivetor.xtreamplayer.services

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.brivetor.xtreamplayer.SearchResult
import com.brivetor.xtreamplayer.StandIn
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CanonicalChannelMasterEntity
import com.brivetor.xtreamplayer.database.ChannelEntity
import com.brivetor.xtreamplayer.database.EpgProgramEntity
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import com.brivetor.xtreamplayer.touch.fragments.scheduleEpgRecording
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * X1: a programme recorded at its time. The guide's Record action (touch search/guide) stores the recording in
 * Room and sets the alarm; the alarm's broadcast reaches RecordingAlarmReceiver, which starts RecordingService;
 * the service streams the stand-in provider's live .ts into a file, marks the row and notifies.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordingServiceTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * These are getters, so every use asks for the current database and shadows again instead of
     * keeping ones captured when the test was built.
     */
    private val db get() = AppDatabase.getInstance(app)
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Seconds, the unit of the programme timestamps.
     */
    private val now get() = System.currentTimeMillis() / 1000

    @After
    fun close() {
        // Both are cleared so the next test starts from an empty cache and a new database
        // instance.
        ProviderCredentialCache.clear()
        AppDatabase.clearInstance()
    }

    /** The stand-in provider as Room holds it after sign-in, its Harbour News channel matched to the guide. */
    private fun provider(password: String = "demo123") = runBlocking {
        // Provider 1 holds the login the stream URL is built from; a wrong password here makes the
        // provider refuse the stream.
        db.providerCredentialDao().insertAll(listOf(ProviderCredentialEntity(1, "Demo", StandIn.providerUrl, "demo", password)))
        db.channelDao().insertAll(listOf(ChannelEntity(101, "UK: Harbour News HD", null, "harbournews.uk", "1", "UK | News", null, serverId = 1, providerNum = 1)))
        // Links guide channel harbournews.uk to stream 101 on the provider, which is how the
        // scheduled row gets .../live/demo/demo123/101.ts.
        db.canonicalChannelMasterDao().insert(CanonicalChannelMasterEntity(1, "UK", canonicalName = "Harbour News",
            aliases = emptyList(), epgChannelId = "harbournews.uk", logoUrl = null, category = null, channelNumber = null,
            hdStreamId = 101, providerEpgChannelId = "harbournews.uk", isAvailable = true))
    }

    /**
     * A 1800 s programme titled "World Report: Tides"; the colon in the title shows up dropped in
     * the recorded file's name.
     */
    private fun programme(start: Long, channelId: String = "harbournews.uk") = SearchResult.TvGuideResult(
        EpgProgramEntity(channelId = channelId, title = "World Report: Tides", description = null, startTimestamp = start,
            endTimestamp = start + 1800, category = null, iconUrl = null, startDate = null), "Harbour News", null)

    private fun record(start: Long, channelId: String = "harbournews.uk") = runBlocking {
        // The server, user and password passed here are not used for the stored stream URL, which
        // comes from provider 1.
        scheduleEpgRecording(app, "http://unused.example", "nobody", "none", programme(start, channelId), 1, "Harbour News")
    }

    /** The clock reaches the programme: it began ten minutes ago and ends so that the recording stops in about 3 s. */
    private fun onAirNow(id: Long): Long = runBlocking {
        // The copy keeps the row's id and moves only its times to the past, making the programme
        // already on air when the alarm fires.
        val row = db.recordingDao().getById(id)!!
        val start = now - 600
        // With start = now - 600, the end is now - 117, so the programme has already ended in
        // guide terms while the recording still runs for a short while.
        db.recordingDao().insert(row.copy(programStartTimestamp = start, programEndTimestamp = start + 483))
        start
    }

    /** The service the app started (by the alarm's receiver or at once), run until it stops itself. */
    private fun runStartedService(): RecordingService {
        // Idling the main looper lets the alarm's receiver run and record its startService call;
        // nextStartedService then removes that intent from the queue.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedService
        assertEquals(RecordingService::class.java.name, intent.component!!.className)
        // Robolectric only records startService, so the test creates the service and delivers the
        // command itself.
        val service = Robolectric.buildService(RecordingService::class.java, intent).create().startCommand(0, 1).get()
        val deadline = System.currentTimeMillis() + 30_000
        // Polls every 100 s for up to 30 s until the service calls stopSelf; the assertion after
        // the loop reports a timeout.
        while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < deadline) Thread.sleep(100)
        assertTrue(shadowOf(service).isStoppedBySelf)
        return service
    }

    /**
     * Only RECORDING_ actions are kept, in the order they were sent, so other app broadcasts do
     * not affect the comparisons.
     */
    private fun broadcasts() = shadowOf(app).broadcastIntents.map { it.action }.filter { it?.contains("RECORDING_") == true }

    @Test
    fun scheduledRecordingStreamsTheLiveChannelToAFileAtItsTimeAndNotifies() = runBlocking<Unit> {
        provider()
        val start = now + 3600
        record(start)
        val row = db.recordingDao().getAllForProfile(1).single()
        // The stream and login come from the provider that owns the channel, not from the caller's account.
        assertEquals("${StandIn.providerUrl}/live/demo/demo123/101.ts", row.streamUrl)
        val alarm = alarms.scheduledAlarms.single()
        // With start = now + 3600, the alarm is due at (now + 3480) × 1000 ms, that is 120 s
        // early.
        assertEquals((start - 120) * 1000, alarm.triggerAtTime)

        val aired = onAirNow(row.id)
        alarms.fireAlarm(alarm)
        runStartedService()

        val done = db.recordingDao().getById(row.id)!!
        assertEquals("completed", done.status)
        val file = File(done.filePath!!)
        // "World Report: Tides" aired at start S gives "World Report Tides_S.ts": the colon is
        // dropped and the start seconds are appended.
        assertEquals("World Report Tides_$aired.ts", file.name)
        val sample = File("stubs/server/data/sample.ts").readBytes()
        val written = file.readBytes()
        // Only the first sample.size bytes are compared, so bytes written after the sample do not
        // fail the test.
        assertArrayEquals(sample, written.copyOf(sample.size))
        assertEquals(listOf(RecordingService.ACTION_RECORDING_STARTED, RecordingService.ACTION_RECORDING_STOPPED), broadcasts())
        val note = notifications.getNotification(90001)
        assertEquals("Recording Complete", note.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("World Report: Tides", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun aRecordingIsScheduledOnceOnlyForAStreamAndAProgrammeOnAirStartsAtOnce() = runBlocking<Unit> {
        provider()
        val start = now + 3600
        record(start)
        // A second schedule for the same stream and start shows the toast and adds neither a row
        // nor an alarm.
        record(start)
        assertEquals("Recording already scheduled", ShadowToast.getTextOfLatestToast())
        // A guide channel with no matching stream is refused before any row is stored.
        record(now + 7200, channelId = "unmatched.uk")
        assertEquals("Cannot record: no stream available", ShadowToast.getTextOfLatestToast())
        assertEquals(1, db.recordingDao().getAllForProfile(1).size)
        assertEquals(1, alarms.scheduledAlarms.size)

        // A programme that began 60 s ago sets no alarm; the service is started at once, and
        // peekNextStartedService checks this without removing it.
        record(now - 60)
        assertEquals(1, alarms.scheduledAlarms.size)
        assertEquals(RecordingService::class.java.name, shadowOf(app).peekNextStartedService().component!!.className)

        // An alarm without a recording id starts nothing.
        shadowOf(app).clearStartedServices()
        // The intent carries no recording id, so the receiver must start nothing.
        RecordingAlarmReceiver().onReceive(app, android.content.Intent(app, RecordingAlarmReceiver::class.java))
        assertNull(shadowOf(app).peekNextStartedService())
    }

    @Test
    fun aStreamTheProviderRefusesEndsInErrorWithNoFileAndNoCompletionNotice() = runBlocking<Unit> {
        provider(password = "wrong")
        record(now + 3600)
        val row = db.recordingDao().getAllForProfile(1).single()
        onAirNow(row.id)
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        runStartedService()

        val done = db.recordingDao().getById(row.id)!!
        assertEquals("error", done.status)
        // The row keeps a file path but no file, so a refused stream leaves nothing on disk.
        assertFalse(File(done.filePath!!).exists())
        assertEquals(listOf(RecordingService.ACTION_RECORDING_STARTED, RecordingService.ACTION_RECORDING_STOPPED), broadcasts())
        // A refused stream still sends both broadcasts, but no "Recording Complete" notice.
        assertNull(notifications.getNotification(90001))
    }
}
