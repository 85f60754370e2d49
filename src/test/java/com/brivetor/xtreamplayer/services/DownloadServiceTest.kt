/*
 * Downloads movies from the provider at StandIn.providerUrl through
 * DownloadService.enqueueDownload and waits for the DOWNLOAD_* broadcasts, matched by their "id"
 * extra. A receiver registered before each test collects every broadcast in received.
 * awaitBroadcast idles the main looper until a broadcast with the right action and id arrives. The
 * tests then read DownloadService.getDownloads() for status, progress, size and file path, and
 * compare the saved file with the sample the server serves.
 */
package com.brivetor.xtreamplayer.services

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.os.Looper
import com.brivetor.xtreamplayer.StandIn
import com.brivetor.xtreamplayer.services.DownloadService.DownloadStatus
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * D1: a movie downloaded from the stand-in provider (movie/<user>/<pass>/<id>.<ext>, the URL the details
 * screen builds) through DownloadService.enqueueDownload, with the DOWNLOAD_* broadcasts the Downloads screen
 * listens for and the list it keeps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadServiceTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The bytes the provider serves for every movie here; each finished file must equal them
     * exactly.
     */
    private val sample = File("stubs/server/data/sample.mp4").readBytes()
    /**
     * JUnit makes a new instance per test, so this list starts empty each time and only grows
     * during a test.
     */
    private val received = mutableListOf<Intent>()

    @Before
    fun listen() {
        val filter = IntentFilter().apply {
            addAction(DownloadService.ACTION_DOWNLOAD_PROGRESS)
            addAction(DownloadService.ACTION_DOWNLOAD_COMPLETE)
            addAction(DownloadService.ACTION_DOWNLOAD_ERROR)
            addAction(DownloadService.ACTION_DOWNLOAD_REMOVED)
        }
        // Registers for the four actions the service sends; RECEIVER_NOT_EXPORTED keeps the
        // receiver to broadcasts from within the app.
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                received.add(intent)
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Polls for up to 20 s, idling the main looper so pending broadcasts reach the receiver, then
     * sleeping 20 ms; a broadcast for another id or action is skipped, not consumed.
     */
    private fun awaitBroadcast(action: String, id: Int): Intent {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            received.firstOrNull { it.action == action && it.getIntExtra("id", -1) == id }?.let { return it }
            Thread.sleep(20)
        }
        // fail returns normally in Kotlin's view, so the throw is needed for the function to
        // type-check as returning an Intent.
        fail("no $action for download $id; received ${received.map { it.action }}")
        throw AssertionError()
    }

    /**
     * first throws NoSuchElementException if the id is no longer in the list.
     */
    private fun info(id: Int) = DownloadService.getDownloads().first { it.id == id }

    @Test
    fun movieIsDownloadedFromTheProvider() {
        val url = "${StandIn.providerUrl}/movie/demo/demo123/202.mkv"
        val id = DownloadService.enqueueDownload(context, 202, "Northern Lights (2021)", url, null, quality = "HD")

        awaitBroadcast(DownloadService.ACTION_DOWNLOAD_COMPLETE, id)
        val done = info(id)
        assertEquals(DownloadStatus.COMPLETED, done.status)
        assertEquals(100, done.progress)
        assertEquals(sample.size.toLong(), done.totalBytes)
        val file = File(done.filePath!!)
        // The title "Northern Lights (2021)" becomes Northern_Lights__2021_: each space and
        // bracket turns into an underscore, and the extension comes from the URL's .mkv.
        assertEquals("Northern_Lights__2021_.mkv", file.name)
        assertArrayEquals(sample, file.readBytes())
        // The list is kept for the next start.
        val stored = context.getSharedPreferences("downloads", Context.MODE_PRIVATE).getString("downloads_json", "")!!
        // The trailing comma after the id stops, for example, id 2 from matching "\"id\":20,"; the
        // "" default makes both checks fail if nothing was stored.
        assertTrue(stored.contains("\"id\":$id,") && stored.contains("\"status\":\"COMPLETED\""))

        DownloadService.removeDownload(context, id)
        awaitBroadcast(DownloadService.ACTION_DOWNLOAD_REMOVED, id)
        assertTrue(DownloadService.getDownloads().none { it.id == id })
    }

    @Test
    fun failedDownloadIsReportedAndTheQueueMovesOn() {
        val base = StandIn.providerUrl
        // The wrong password makes the provider answer 401, which must come back as the error
        // extra "HTTP 401".
        val bad = DownloadService.enqueueDownload(context, 201, "Quiet Harbour", "$base/movie/demo/wrong/201.mp4", null)
        val next = DownloadService.enqueueDownload(context, 203, "Paper Bridges", "$base/movie/demo/demo123/203.mp4", null)

        assertEquals("HTTP 401", awaitBroadcast(DownloadService.ACTION_DOWNLOAD_ERROR, bad).getStringExtra("error"))
        assertEquals(DownloadStatus.ERROR, info(bad).status)
        // The second download still completes after the first failed, so an error does not stall
        // the queue.
        awaitBroadcast(DownloadService.ACTION_DOWNLOAD_COMPLETE, next)
        assertArrayEquals(sample, File(info(next).filePath!!).readBytes())
    }

    @Test
    fun aFullAnswerReplacesAPartialFile() {
        val dir = File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Downloads").apply { mkdirs() }
        // A 100-byte file of ones under the name the service gives "The Lost Umbrella"; the
        // finished file must hold exactly the sample, not those bytes followed by it.
        File(dir, "The_Lost_Umbrella.mp4").writeBytes(ByteArray(100) { 1 })
        val url = "${StandIn.providerUrl}/movie/demo/demo123/204.mp4"
        val id = DownloadService.enqueueDownload(context, 204, "The Lost Umbrella", url, null)

        awaitBroadcast(DownloadService.ACTION_DOWNLOAD_COMPLETE, id)
        assertArrayEquals(sample, File(info(id).filePath!!).readBytes())
    }

    @Test
    fun theSameTitleDownloadedTwiceKeepsTwoFiles() {
        val url = "${StandIn.providerUrl}/movie/demo/demo123/205.mp4"
        val sd = DownloadService.enqueueDownload(context, 205, "Wedding Crashers of Mars", url, null, quality = "SD")
        // Same stream id, title and URL as the SD request, differing only in quality; the two
        // returned ids must lead to separate files.
        val hd = DownloadService.enqueueDownload(context, 205, "Wedding Crashers of Mars", url, null, quality = "HD")

        awaitBroadcast(DownloadService.ACTION_DOWNLOAD_COMPLETE, sd)
        awaitBroadcast(DownloadService.ACTION_DOWNLOAD_COMPLETE, hd)
        assertNotEquals(info(sd).filePath, info(hd).filePath)
        assertArrayEquals(sample, File(info(sd).filePath!!).readBytes())
        assertArrayEquals(sample, File(info(hd).filePath!!).readBytes())
    }
}
