package com.brivetor.xtreamplayer.subtitles

import android.app.Application
import androidx.media3.common.C
import androidx.media3.common.audio.AudioProcessor
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Timing sync by speech detection: the player's audio passes through SpeechDetectingAudioProcessor, whose frame
 * energies SubtitleSyncEngine matches against the subtitle's cues, rewriting the file by the offset it finds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubtitleSyncEngineTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /** Cues (start, end ms) of uneven lengths and gaps over a minute. */
    private val cues = listOf(2000 to 4500, 7000 to 8200, 11000 to 14000, 18300 to 19000, 22000 to 25500,
        30000 to 31000, 35000 to 38700, 44000 to 45500, 50000 to 53000, 56000 to 57200)

    private fun srt(shiftMs: Int) = cues.mapIndexed { i, (s, e) -> "${i + 1}\n${time(s + shiftMs)} --> ${time(e + shiftMs)}\nLine ${i + 1}.\n" }
        .joinToString("\n")

    private fun time(ms: Int) = "%02d:%02d:%02d,%03d".format(ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000)

    /** Plays [seconds] of 16-bit stereo 8 kHz audio through the processor: loud noise during the cues, a hiss between. */
    private fun play(processor: SpeechDetectingAudioProcessor, fromMs: Int, seconds: Int) {
        val random = Random(7)
        for (chunk in 0 until seconds * 10) {
            val buffer = ByteBuffer.allocateDirect(800 * 4).order(ByteOrder.LITTLE_ENDIAN)
            for (n in 0 until 800) {
                val ms = fromMs + chunk * 100 + n / 8
                val loud = cues.any { (s, e) -> ms in s until e }
                val sample = (random.nextGaussian() * if (loud) 6000 else 60).toInt().toShort()
                buffer.putShort(sample).putShort(sample)
            }
            buffer.flip()
            processor.queueInput(buffer)
            assertEquals(800 * 4, processor.output.remaining())
        }
    }

    private fun processor(collector: SpeechEnergyCollector) = SpeechDetectingAudioProcessor(collector).apply {
        configure(AudioProcessor.AudioFormat(8000, 2, C.ENCODING_PCM_16BIT))
        flush()
    }

    @Test
    fun subtitlesRunningLateAreMovedOntoTheSpeech() {
        val collector = SpeechEnergyCollector()
        play(processor(collector), 0, 60)
        assertTrue(collector.hasEnoughData())

        val file = File(app.cacheDir, "late.srt").apply { writeText(srt(2300)) }
        val result = SubtitleSyncEngine.syncSubtitles(collector.snapshot(), file)
        assertEquals(2300L, result.offsetMs)
        assertTrue(result.applied && result.confidence > 0.5)
        assertEquals(srt(0), file.readText())
    }

    @Test
    fun subtitlesInStepOrTooLittleAudioAreLeftAlone() {
        val collector = SpeechEnergyCollector()
        val processor = processor(collector)
        play(processor, 0, 20)
        val file = File(app.cacheDir, "in-step.srt").apply { writeText(srt(100)) }
        assertFalse(SubtitleSyncEngine.syncSubtitles(collector.snapshot(), file).applied)

        // After a seek the frames count from the new position, so the audio covers 0-20 s and 40-60 s.
        processor.setPendingSeekMs(40_000L)
        play(processor, 40_000, 20)
        assertEquals(59_990L, collector.snapshot().lastKey())
        val result = SubtitleSyncEngine.syncSubtitles(collector.snapshot(), file)
        assertEquals(100L, result.offsetMs)
        assertFalse(result.applied)
        assertEquals(srt(100), file.readText())
    }
}
