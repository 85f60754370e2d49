/*
 * Exercises SubtitleManager against a real ExoPlayer built on a Robolectric activity, with a media
 * item at StandIn's provider URL. One test opens the subtitle popup, binds every RecyclerView row
 * by hand and taps English. It then checks the cached file, the SubtitleConfiguration added to the
 * item and the cleared track overrides. Another test calls autoLoadForcedSubtitles for a
 * French-language episode, and the last asks downloadSubtitleFile for an id the server lacks. The
 * work finishes off the test thread, so idleUntil alternates main looper idles with short sleeps
 * until a condition holds or 20 s pass.
 */
package com.brivetor.xtreamplayer.subtitles

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.StandIn
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The player's subtitle menu: SubtitleManager's popup lists the backend's subtitles.php results by language, and the
 * row picked is downloaded from the stand-in, cached and loaded into the playing item.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubtitleManagerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new test instance per test, so each test gets its own activity and player.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * A media item is set so that a current item exists for subtitle configurations to be attached
     * to and read back.
     */
    private val player = ExoPlayer.Builder(activity).build().apply {
        setMediaItem(MediaItem.fromUri(StandIn.providerUrl + "/movie/demo/demo123/201.mp4"))
    }

    @After
    fun release() = player.release()

    /**
     * Returns silently on timeout; the caller's next assertion is what fails.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun subtitlePickedFromTheWebIsDownloadedAndLoaded() {
        // An embedded text track was picked before.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .addOverride(TrackSelectionOverride(TrackGroup(Format.Builder().setSampleMimeType(MimeTypes.TEXT_VTT).build()), 0)).build()
        // An anchor attached to the activity's window, for the popup to show against.
        val anchor = View(activity).also { activity.setContentView(it) }
        var changed: String? = null
        // The callback records the label passed to onSubtitleChanged; the test waits on it being
        // non-null.
        SubtitleManager(activity).showSubtitlePopup(anchor, player, 900001, "UK: The Quiet Harbour (2019) 1080p",
            onSubtitleChanged = { changed = it })
        // Taken from Robolectric's record of the most recently shown PopupWindow.
        val popup = shadowOf(app).latestPopupWindow
        val adapter = popup.contentView.findViewById<RecyclerView>(R.id.rvSubtitleItems).adapter!!
        // More than three rows means at least one language row has been added after the three
        // leading entries.
        idleUntil { adapter.itemCount > 3 }

        // Rows are created and bound directly through the adapter rather than by layout, so every
        // position is available however many would fit on screen.
        val rows = List(adapter.itemCount) { i ->
            adapter.createViewHolder(popup.contentView as android.view.ViewGroup, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }
        }
        fun label(h: RecyclerView.ViewHolder) = h.itemView.findViewById<TextView>(R.id.tvSubtitleLabel).text.toString()
        // Three leading entries, then one row per language returned.
        assertEquals(listOf("Playlist", "Off", "From the web", "English", "German"), rows.map(::label))

        // The click starts the download; the callback runs once the file is loaded.
        rows.first { label(it) == "English" }.itemView.performClick()
        idleUntil { changed != null }
        assertEquals("English", changed)
        // Choosing a row dismisses the popup.
        assertFalse(popup.isShowing)

        // The cached name is sub_ plus the result's file id, 7001 for the English row.
        val file = File(app.cacheDir, "subtitles/sub_7001.srt")
        assertEquals("1\n00:00:00,000 --> 00:00:01,000\nThe sea was calm that night.\n", file.readText())
        val subtitle = player.currentMediaItem!!.localConfiguration!!.subtitleConfigurations.single()
        assertEquals(Uri.fromFile(file), subtitle.uri)
        assertEquals(MimeTypes.APPLICATION_SUBRIP, subtitle.mimeType)
        assertEquals("en", subtitle.language)
        // The embedded-track override set at the start is gone after the file is loaded.
        assertTrue(player.trackSelectionParameters.overrides.isEmpty())
    }

    @Test
    fun aForeignLanguageEpisodeGetsTheEnglishForcedSubtitle() {
        var changed: String? = null
        // French audio on season 1, episode 2 of a series; the callback receives the label of the
        // subtitle that was loaded.
        SubtitleManager(activity).autoLoadForcedSubtitles(player, 910001, "Dockside Detectives", "fr", contentType = "series",
            seasonNumber = 1, episodeNumber = 2, seriesTitle = "Dockside Detectives") { changed = it }
        idleUntil { changed != null }

        // The forced file is chosen over the full one that more people downloaded.
        assertEquals("English (Forced)", changed)
        // 7005 is the forced entry's file id.
        val file = File(app.cacheDir, "subtitles/sub_7005.srt")
        assertEquals("1\n00:00:05,000 --> 00:00:07,000\n[In Breton] Where is the boat?\n", file.readText())
        assertEquals(Uri.fromFile(file), player.currentMediaItem!!.localConfiguration!!.subtitleConfigurations.single().uri)
    }

    @Test
    fun subtitleTheServerDoesNotHaveLeavesThePlayerAsItWas() {
        // Runs on the IO dispatcher while blocking the test thread until it returns; id 9999 has
        // no file on the server.
        val loaded = runBlocking(Dispatchers.IO) { SubtitleManager(activity).downloadSubtitleFile(player, 9999, "en", "") }
        assertFalse(loaded)
        // A failed download leaves no cache file behind.
        assertFalse(File(app.cacheDir, "subtitles/sub_9999.srt").exists())
        // The media item is left with no subtitle configurations.
        assertEquals(emptyList<MediaItem.SubtitleConfiguration>(), player.currentMediaItem!!.localConfiguration!!.subtitleConfigurations)
    }
}
