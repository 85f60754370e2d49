package com.brivetor.xtreamplayer

import android.widget.ProgressBar
import android.widget.TextView

import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.util.AudioOffsetProcessor

import java.text.SimpleDateFormat

class FullscreenPlayerActivity : ScaleAwareActivity() {

    private lateinit var currentProgramTitle: String
    private lateinit var infoCardNowLabel: TextView
    lateinit var infoCardNowTitle: TextView
    private lateinit var infoCardNowSynopsis: TextView
    private lateinit var infoCardProgramList: RecyclerView
    private lateinit var infoCardProgress: ProgressBar
    private lateinit var infoCardTimeLeft: TextView
    private lateinit var infoCardNextLabel: TextView
    private lateinit var infoCardNextTitle: TextView
    private lateinit var infoCardNextSynopsis: TextView
    var player: ExoPlayer? = null
    val audioOffsetProcessor = AudioOffsetProcessor()

    lateinit var infoCardProgramAdapter: InfoCardProgramAdapter
    private var infoCardViewIndex = 0
    private var infoCardProgramOffset = 0

    private var currentProgramStartTs: Long = 0L
    private var currentProgramEndTs: Long = 0L
    private var lastKnownBitrateBps = 0L

    // ── Timing ───────────────────────────────────────────────────────────

    private var pendingSeekDelta = 0L

    // Catch-up duration; used as the total duration when set
    var catchupDurationMs = 0L

    private lateinit var seekBar: android.widget.SeekBar
    private lateinit var seekCurrentTime: TextView
    private lateinit var seekTotalTime: TextView
    private lateinit var timingSeekOffset: TextView
    // Video stats
    private lateinit var tvVideoBitrate: TextView
    private lateinit var tvVideoFramerate: TextView
    private lateinit var tvVideoResolution: TextView
    // ── Info Card Data Loading ───────────────────────────────────────────

    private fun updateProgressBar() {
        loadEpgData()
    }

    private fun updateInfoCardColumns(list: List<EpgListing>, nowTs: Long) {
        // Entries are picked by the current view index
        val viewIdx = infoCardViewIndex
        // When the view index runs past the list, both entries are null and the placeholder texts
        // below are shown.
        val nowEntry = list.getOrNull(viewIdx)    // offset by view index
        val nextEntry = list.getOrNull(viewIdx + 1)  // offset by view index

        // Determine if the selected program is live (currently airing)
        val isNowPlaying = nowEntry != null &&
            (nowEntry.startTimestamp ?: 0L) <= nowTs &&
            (nowEntry.stopTimestamp ?: 0L) >= nowTs

        if (nowEntry != null) {
            // Label: "NOW" for live programs, otherwise the start time
            infoCardNowLabel.text = if (isNowPlaying) "NOW" else formatTimeLabel(nowEntry.startTimestamp)
            infoCardNowLabel.setTextColor(if (isNowPlaying) 0xFFFFB800.toInt() else 0xFF888888.toInt())
            infoCardNowTitle.text = decodeHtml(nowEntry.title ?: "No Title")
            infoCardNowSynopsis.text = decodeHtml(nowEntry.description ?: "")

            currentProgramStartTs = nowEntry.startTimestamp ?: 0L
            currentProgramEndTs = nowEntry.stopTimestamp ?: 0L
            currentProgramTitle = decodeHtml(nowEntry.title ?: "")

            val start = nowEntry.startTimestamp ?: 0L
            val end = nowEntry.stopTimestamp ?: 0L
            val total = end - start
            // A non-positive span, including missing timestamps, skips the division and shows no
            // progress.
            if (total > 0) {
                if (isNowPlaying) {
                    // Live program: show progress bar and time remaining
                    val elapsed = nowTs - start
                    // For example, a 3600 s programme with 900 s elapsed gives 25. The clamp keeps
                    // a slightly stale nowTs within 0..100.
                    val progress = ((elapsed.toFloat() / total) * 100).toInt().coerceIn(0, 100)
                    infoCardProgress.progress = progress
                    // Timestamps are in seconds, so this counts whole minutes left. For example,
                    // 5400 s left gives 90, shown as "1h 30m remaining", while exactly 60 shows
                    // "60 min remaining".
                    val remainSecs = ((end - nowTs) / 60).toInt()
                    infoCardTimeLeft.text = when {
                        remainSecs > 60 -> "${remainSecs / 60}h ${remainSecs % 60}m remaining"
                        remainSecs > 0 -> "$remainSecs min remaining"
                        else -> "Ending soon"
                    }
                } else {
                    // Program not airing now: set progress to 0 and show scheduled time
                    infoCardProgress.progress = 0
                    val durationMin = (total / 60).toInt()
                    val is24h = LiveTvSettingsActivity.is24HourFormat(this)
                    val pattern = if (is24h) "HH:mm" else "h:mm a"
                    val fmt = SimpleDateFormat(pattern, java.util.Locale.getDefault())
                    // Timestamps are seconds; Date expects milliseconds.
                    infoCardTimeLeft.text = "${fmt.format(java.util.Date(start * 1000))} - " +
                        "${fmt.format(java.util.Date(end * 1000))} (${durationMin} min)"
                }
            } else {
                infoCardProgress.progress = 0
                infoCardTimeLeft.text = ""
            }
        } else {
            infoCardNowLabel.text = "NOW"
            infoCardNowLabel.setTextColor(0xFFFFB800.toInt())
            infoCardNowTitle.text = "No program info"
            infoCardNowSynopsis.text = ""
            infoCardProgress.progress = 0
            infoCardTimeLeft.text = ""
        }

        if (nextEntry != null) {
            // Show actual start time for NEXT label
            infoCardNextLabel.text = formatTimeLabel(nextEntry.startTimestamp)
            infoCardNextTitle.text = decodeHtml(nextEntry.title ?: "")
            infoCardNextSynopsis.text = decodeHtml(nextEntry.description ?: "")
        } else {
            infoCardNextLabel.text = "NEXT"
            infoCardNextTitle.text = ""
            infoCardNextSynopsis.text = ""
        }
    }

    private fun updateInfoCardProgramList(list: List<EpgListing>, nowTs: Long) {
        // Programmes with no stop time count as 0 and are dropped as ended. Entries with no start
        // time sort last.
        val filtered = list
            .filter { (it.stopTimestamp ?: 0L) >= nowTs }
            .sortedBy { it.startTimestamp ?: Long.MAX_VALUE }
        if (filtered.isEmpty()) {
            infoCardProgramAdapter.submitItems(emptyList())
            return
        }

        // If the list has shrunk since the offset was set, clamping keeps drop() from emptying it.
        // filtered is non-empty here, so the upper bound is at least 0.
        infoCardProgramOffset = infoCardProgramOffset.coerceIn(0, (filtered.size - 1).coerceAtLeast(0))
        val visible = filtered
            .drop(infoCardProgramOffset)
            .take(20)

        val items = visible.mapIndexed { index, program ->
                val isLive = index == 0 && (program.startTimestamp ?: 0L) <= nowTs && (program.stopTimestamp ?: 0L) >= nowTs
                InfoCardProgramItem(
                    label = when {
                        isLive -> "NOW"
                        index == 0 -> "UP NEXT"
                        else -> "UP NEXT"
                    },
                    title = decodeHtml(program.title ?: "No Title"),
                    time = formatProgramTime(program),
                )
            }

        infoCardProgramAdapter.submitItems(items)
        if (items.isNotEmpty()) {
            infoCardProgramList.scrollToPosition(0)
        }
    }

    // ── Seek Bar Updates ─────────────────────────────────────────────────

    private fun updateSeekBar() {
        val p = player ?: return
        var duration = p.duration
        val pos = p.currentPosition

        // If catchup duration is set, use it as total
        if (catchupDurationMs > 0) {
            // A catch-up duration overrides the player's own value. Otherwise a non-positive
            // player duration, such as an unset one, counts as unknown.
            duration = catchupDurationMs
        } else if (duration <= 0) {
            duration = 0L
        }

        if (duration > 0) {
            // The seek bar runs on a 0..1000 scale, and multiplying before dividing keeps
            // precision in Long. For example, 30000 ms of 120000 ms gives 250. The clamp covers a
            // position past the catch-up duration.
            val progress = ((1000L * pos) / duration).toInt().coerceIn(0, 1000)
            seekBar.progress = progress
            seekCurrentTime.text = formatDuration(pos)
            seekTotalTime.text = formatDuration(duration)
        } else {
            // Unknown duration — show elapsed time only
            seekCurrentTime.text = formatDuration(pos)
            seekTotalTime.text = "--:--"
        }
    }

    private fun updateTimingOffset() {
        // Integer division truncates toward zero, so -1500 ms shows "-1s" and -500 ms shows "+0s".
        // Negative values carry their own minus sign.
        val posMs = (player?.currentPosition ?: 0L) + pendingSeekDelta
        val s = posMs / 1000
        val sign = if (s >= 0) "+" else ""
        timingSeekOffset.text = "Offset: ${sign}${s}s"
    }

    // ── Video Stats ──────────────────────────────────────────────────────

    private fun updateVideoStatsOnce() {
        val p = player ?: return
        val format = p.videoFormat
        // Zero dimensions are treated the same as having no video format.
        if (format != null && format.width > 0 && format.height > 0) {
            tvVideoResolution.text = "${format.width}×${format.height}"
            val fps = format.frameRate
            tvVideoFramerate.text = if (fps > 0) String.format("%.1f fps", fps) else "— fps"
        } else {
            tvVideoResolution.text = "—"
            tvVideoFramerate.text = "—"
        }
        // Prefer the last known bitrate, else the format-reported bitrate
        val bps = if (lastKnownBitrateBps > 0) lastKnownBitrateBps
            else (format?.bitrate?.toLong()?.takeIf { it > 0 } ?: 0L)
        tvVideoBitrate.text = when {
            // For example, 2_500_000 shows "2.5 Mbps". Below 1 Mbps the value is truncated, so
            // 1500 shows "1 kbps".
            bps >= 1_000_000 -> String.format("%.1f Mbps", bps / 1_000_000f)
            bps >= 1_000 -> "${bps / 1000} kbps"
            bps > 0 -> "$bps bps"
            else -> "—"
        }
    }

}
