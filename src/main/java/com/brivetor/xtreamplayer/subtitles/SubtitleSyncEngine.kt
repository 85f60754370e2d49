/*
 * Shifts the cue times in an SRT subtitle file so the cues line up with speech found in audio.
 * syncSubtitles turns a time-sorted energy map into a voice mask of 10 ms frames and builds a
 * second mask from the subtitle cue ranges. It tests offsets against the two masks, first in
 * coarse steps and then frame by frame, and rates the winning score against scores at sampled
 * offsets. When the shift is at least 250 ms, it rewrites the subtitle file in place through
 * applySyncOffset. Every call is independent; the object holds only constants and regexes.
 */
package com.brivetor.xtreamplayer.subtitles

import android.util.Log
import java.io.File
import java.io.IOException
import java.util.TreeMap
import kotlin.math.sqrt

object SubtitleSyncEngine {
    private const val TAG = "SubtitleSync"

    private const val MIN_OFFSET_MS = 250L
    /**
     * Serves both as the search limit of ±30 s and as the least audio duration needed before
     * syncing.
     */
    private const val MAX_OFFSET_MS = 30_000
    private const val FINE_WINDOW_MS = 1000
    /**
     * Counted in frames, so the coarse search moves 100 ms per step.
     */
    private const val COARSE_STEP = 10
    private const val FRAME_MS = 10

    private val SRT_TIME = Regex("""(\d{2}):(\d{2}):(\d{2}),(\d{3})""")
    private val SRT_RANGE = Regex("""(\d{2}):(\d{2}):(\d{2}),(\d{3})\s*-->\s*(\d{2}):(\d{2}):(\d{2}),(\d{3})""")

    data class SyncResult(
        val offsetMs: Long,
        val confidence: Double,
        val applied: Boolean
    )

    @Throws(IOException::class)
    fun applySyncOffset(input: File, output: File, offsetMs: Long) {
        val pattern = SRT_TIME
        val content = input.readText()
        val result = pattern.findAll(content).let { matches ->
            val sb = StringBuilder(content.length)
            var pos = 0
            for (match in matches) {
                // The regex range's last index is inclusive, which is why pos resumes at end + 1.
                val (start, end) = match.range.let { Pair(it.first, it.last) }
                sb.append(content, pos, start)
                val g = match.groupValues
                val ms = g[1].toLong() * 3600000 +
                         g[2].toLong() * 60000 +
                         g[3].toLong() * 1000 +
                         g[4].toLong()
                // A positive offset moves cues earlier, and times clamp at zero; for example,
                // 00:00:01,000 with an offset of 1500 becomes 00:00:00,000.
                val adjusted = maxOf(0L, ms - offsetMs)
                sb.append(formatSrtTime(adjusted))
                pos = end + 1
            }
            if (pos < content.length) sb.append(content, pos, content.length)
            sb.toString()
        }
        output.writeText(result, Charsets.UTF_8)
    }

    private fun formatSrtTime(ms: Long): String {
        val h = ms / 3600000
        val m = (ms % 3600000) / 60000
        val s = (ms % 60000) / 1000
        val mil = ms % 1000
        return "%02d:%02d:%02d,%03d".format(h, m, s, mil)
    }

    @Throws(IOException::class)
    fun parseSrtTimings(file: File): List<Pair<Long, Long>> {
        val content = file.readText()
        val result = mutableListOf<Pair<Long, Long>>()
        for (match in SRT_RANGE.findAll(content)) {
            val g = match.groupValues
            // Pairs keep file order, and nothing checks that the start comes before the end.
            val startMs = g[1].toLong() * 3600000 + g[2].toLong() * 60000 + g[3].toLong() * 1000 + g[4].toLong()
            val endMs = g[5].toLong() * 3600000 + g[6].toLong() * 60000 + g[7].toLong() * 1000 + g[8].toLong()
            result.add(Pair(startMs, endMs))
        }
        return result
    }

    // Geometric mean of the 20th and 80th energy percentiles
    private fun computeVadThreshold(energies: FloatArray): Float {
        if (energies.isEmpty()) return 0.0f
        val sorted = energies.copyOf().also { it.sort() }
        // With 10 energies, the indices are 2 and 8; floor rounding keeps both indices inside the
        // array for any non-empty input.
        val p20 = sorted[(sorted.size * 0.20).toInt()]
        val p80 = sorted[(sorted.size * 0.80).toInt()]
        return sqrt(p20 * p80)
    }

    // +1 for each overlapping frame where both masks agree, -1 where they differ
    private fun correlate(
        audioVoice: BooleanArray,
        subMask: BooleanArray,
        offset: Int
    ): Long {
        // Only frames that overlap count, so large shifts add fewer terms to the score.
        var score = 0L
        for (i in audioVoice.indices) {
            // A positive offset compares audio frame i with a later subtitle frame, so a best
            // positive offset means the subtitles run late.
            val j = i + offset
            if (j < 0 || j >= subMask.size) continue
            score += if (audioVoice[i] == subMask[j]) 1 else -1
        }
        return score
    }

    // How far the best score stands above the spread of scores at sampled offsets, scaled to 0..1
    private fun computeConfidence(
        audioVoice: BooleanArray,
        subMask: BooleanArray,
        bestOffset: Int,
        bestScore: Long
    ): Double {
        // Offsets are in frames, giving 21 samples across ±30 s in 3 s steps.
        val sampleOffsets = (-3000..3000 step 300)
        val offscaleScores = sampleOffsets.map { o ->
            correlate(audioVoice, subMask, o).toDouble()
        }
        val mean = offscaleScores.average()
        val variance = offscaleScores.map { (it - mean) * (it - mean) }.average()
        val stddev = sqrt(variance)
        val margin = bestScore - mean
        // The spread is floored at 1; a best score of 5000, a mean of 2000 and a spread of 500
        // give 3000 / 500 / 6 = 1.0.
        val confidence = margin / (if (stddev < 1.0) 1.0 else stddev) / 6.0
        return if (confidence < 0) 0.0 else if (confidence > 1.0) 1.0 else confidence
    }

    @Throws(IOException::class)
    fun syncSubtitles(
        energyMap: TreeMap<Long, Float>,
        subtitleFile: File
    ): SyncResult {
        if (energyMap.isEmpty()) {
            return SyncResult(0L, 0.0, false)
        }

        val subtitleTimings = parseSrtTimings(subtitleFile)
        if (subtitleTimings.isEmpty()) {
            return SyncResult(0L, 0.0, false)
        }

        // TreeMap keys are ascending, so these are the earliest and latest times.
        val startMs = energyMap.firstKey()
        val endMs = energyMap.lastKey()
        val durationMs = endMs - startMs

        if (durationMs < MAX_OFFSET_MS) {
            Log.w(TAG, "Not enough audio data (${durationMs}ms) — need ≥30 s")
            return SyncResult(0L, 0.0, false)
        }

        // Analysis covers at most the first five minutes; five minutes gives 30000 frames.
        val analysisEndMs = minOf(endMs, startMs + 5 * 60 * 1000)
        val numSamples = (analysisEndMs - startMs) / FRAME_MS
        // headMap excludes its bound, so the + 1 keeps an entry at exactly analysisEndMs, and the
        // threshold is taken from the analysed window only.
        val podcasts = energyMap.headMap(analysisEndMs + 1).values
        val energyArray = podcasts.toFloatArray()

        val vadThreshold = computeVadThreshold(energyArray)

        val audioVoice = BooleanArray(numSamples.toInt())
        for ((time, energy) in energyMap) {
            if (time > analysisEndMs) break
            // An entry at exactly analysisEndMs maps to index numSamples and is dropped, and
            // entries sharing a frame overwrite each other.
            val idx = ((time - startMs) / FRAME_MS).toInt()
            if (idx >= 0 && idx < audioVoice.size) {
                audioVoice[idx] = energy > vadThreshold
            }
        }

        val subMask = BooleanArray(numSamples.toInt())
        for (range in subtitleTimings) {
            // A cue wholly outside the window yields sStart > sEnd and marks nothing.
            val sStart = maxOf(0, ((range.first - startMs) / FRAME_MS).toInt())
            val sEnd = minOf(subMask.size - 1, ((range.second - startMs) / FRAME_MS).toInt())
            if (sStart <= sEnd) {
                for (i in sStart..sEnd) subMask[i] = true
            }
        }

        // The coarse loop tests 601 offsets from -3000 to 3000; a tie keeps the earlier, more
        // negative offset.
        val maxShiftFrames = MAX_OFFSET_MS / FRAME_MS
        var bestOffset = 0
        var bestScore = Long.MIN_VALUE

        for (off in (-maxShiftFrames..maxShiftFrames) step COARSE_STEP) {
            val score = correlate(audioVoice, subMask, off)
            if (score > bestScore) {
                bestScore = score
                bestOffset = off
            }
        }

        // The fine pass checks 201 single-frame offsets within ±1 s of the coarse best, so the
        // result can reach 100 frames past the coarse limit.
        val refineStart = bestOffset - FINE_WINDOW_MS / FRAME_MS
        val refineEnd = bestOffset + FINE_WINDOW_MS / FRAME_MS
        for (off in refineStart..refineEnd) {
            val score = correlate(audioVoice, subMask, off)
            if (score > bestScore) {
                bestScore = score
                bestOffset = off
            }
        }

        val offsetMs = bestOffset.toLong() * FRAME_MS
        val confidence = computeConfidence(audioVoice, subMask, bestOffset, bestScore)

        Log.d(TAG, "Sync result: offset=${offsetMs}ms, confidence=${"%.2f".format(confidence)}")

        if (kotlin.math.abs(offsetMs) < MIN_OFFSET_MS) {
            Log.d(TAG, "Offset too small — subtitles already in sync")
            return SyncResult(offsetMs = offsetMs, confidence = confidence, applied = false)
        }

        // The input is read in full before output is written, so one file can be both; the
        // confidence plays no part in whether the rewrite happens.
        applySyncOffset(subtitleFile, subtitleFile, offsetMs)
        Log.d(TAG, "Subtitle file rewritten with ${offsetMs}ms offset")
        return SyncResult(offsetMs = offsetMs, confidence = confidence, applied = true)
    }
}
