/*
 * Measures the loudness of the audio stream while leaving the audio itself untouched. onConfigure
 * records the PCM layout. queueInput downmixes each sample group to mono and adds up the squared
 * amplitudes, and after every samplesPerFrame samples it hands one RMS value, stamped in
 * milliseconds, to the shared SpeechEnergyCollector. Each timestamp is segmentBaseMs plus 10 ms
 * per frame already emitted. A seek position posted from another thread through setPendingSeekMs
 * rebases the timestamps at the start of the next queueInput call. A partly filled frame carries
 * over from one buffer to the next until onFlush or onReset clears it.
 */
package com.brivetor.xtreamplayer.subtitles;


import android.util.Log;

import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Pass-through audio processor that reports the RMS energy of every 10 ms frame to a
 * {@link SpeechEnergyCollector}.
 */
public final class SpeechDetectingAudioProcessor extends BaseAudioProcessor {
    /**
     * Also the step between consecutive timestamps sent to the collector.
     */
    public static final int FRAME_MS = 10;
    private static final String TAG = "SpeechAudioProcessor";
    private final SpeechEnergyCollector collector;
    /**
     * Sum of squared mono samples in the frame being built. Together with frameSampleCount it
     * carries across buffer boundaries, so one frame can span two buffers.
     */
    private double frameEnergyAccum;
    private int frameSampleCount;
    /**
     * Volatile so getPendingSeekMs can read it without the lock. Writes, and the take-and-clear in
     * queueInput, happen under the instance monitor.
     */
    private volatile Long pendingSeekMs;
    private long segmentBaseMs;
    /**
     * These defaults apply only until onConfigure overwrites them. 441 is 44100 * 10 / 1000.
     */
    private int channelCount = 2;
    private int bytesPerSample = 2;
    private int sampleRate = 44100;
    private int samplesPerFrame = (44100 * FRAME_MS) / 1000;
    /**
     * Frames emitted since the last seek took effect, multiplied by FRAME_MS to get each timestamp
     * offset.
     */
    private long processedFrames = 0;

    public SpeechDetectingAudioProcessor(SpeechEnergyCollector collector) {
        this.collector = collector;
    }

    public final Long getPendingSeekMs() {
        return this.pendingSeekMs;
    }

    @Override
    public AudioFormat onConfigure(AudioFormat inputFormat) {
        this.sampleRate = inputFormat.sampleRate;
        this.channelCount = inputFormat.channelCount;
        int encoding = inputFormat.encoding;
        // Encoding 4 is float PCM; everything else is read as 16-bit PCM
        this.bytesPerSample = (encoding == 2 || encoding != 4) ? 2 : 4;
        // Integer division: 48000 Hz gives 480 samples per frame, and 22050 Hz gives 220 because
        // 220.5 truncates.
        this.samplesPerFrame = (this.sampleRate * FRAME_MS) / 1000;
        StringBuilder message = new StringBuilder("Configured: ").append(this.sampleRate).append("Hz, ").append(this.channelCount).append("ch, ");
        message.append(this.bytesPerSample);
        message.append("B/sample");
        Log.d("SpeechAudioProcessor", message.toString());
        // Returning the input format unchanged keeps the output layout identical to the input,
        // which matches copying the bytes through as they are.
        return inputFormat;
    }

    @Override
    public void onFlush() {
        // Drops only the partly filled frame. segmentBaseMs and processedFrames are kept, so
        // timestamps continue from where they were unless a seek is pending.
        this.frameSampleCount = 0;
        this.frameEnergyAccum = 0.0d;
    }

    @Override
    public void onReset() {
        onFlush();
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        // A pending seek starts a new segment whose timestamps count from the seek position
        Long seekMs;
        // Taken and cleared together, so one seek restarts the count once. A seek set during
        // this buffer waits for the next call.
        synchronized (this) {
            seekMs = this.pendingSeekMs;
            this.pendingSeekMs = null;
        }
        if (seekMs != null) {
            this.segmentBaseMs = seekMs.longValue();
            this.processedFrames = 0L;
        }
        // Reading from a duplicate leaves inputBuffer's position untouched, so the whole buffer is
        // still available to copy to the output below. Reading the original would leave nothing to
        // pass through.
        ByteBuffer duplicate = inputBuffer.duplicate();
        ByteBuffer bufferOrder = duplicate.order(ByteOrder.LITTLE_ENDIAN);
        // Each pass reads one full sample group of every channel. Trailing bytes smaller than a
        // group are not measured, but they are still copied through.
        while (bufferOrder.remaining() >= this.bytesPerSample * this.channelCount) {
            // Downmix all channels of one sample to mono
            double sample = 0.0;
            for (int ch = 0; ch < this.channelCount; ch++) {
                if (this.bytesPerSample == 2) {
                    double value = bufferOrder.getShort();
                    // Scales 16-bit samples to roughly -1..1. For example, stereo values 16384 and
                    // -16384 become about 0.5 and -0.5, which downmix to 0.
                    sample += value / 32767.0d;
                } else {
                    sample += bufferOrder.getFloat();
                }
            }
            double monoSample = sample / this.channelCount;
            this.frameEnergyAccum = (monoSample * monoSample) + this.frameEnergyAccum;
            int sampleCount = this.frameSampleCount + 1;
            this.frameSampleCount = sampleCount;
            if (sampleCount >= this.samplesPerFrame) {
                // Example: 441 samples all at 0.5 give an accumulated 110.25, an average of 0.25
                // and an rms of 0.5.
                double avgEnergy = this.frameEnergyAccum / sampleCount;
                float rms = (float) Math.sqrt(avgEnergy);
                // Example: after a seek to 5000 ms, the third frame (processedFrames 2) is stamped
                // 5020.
                long position = this.segmentBaseMs + (this.processedFrames * FRAME_MS);
                this.collector.addEnergy(position, rms);
                this.processedFrames++;
                this.frameSampleCount = 0;
                this.frameEnergyAccum = 0.0d;
            }
        }
        // The audio itself is passed through unchanged
        int remaining = inputBuffer.remaining();
        if (remaining > 0) {
            // put consumes inputBuffer into the fresh output buffer, and flip makes that buffer
            // readable for the next processor.
            ByteBuffer outputBuffer = replaceOutputBuffer(remaining);
            outputBuffer.put(inputBuffer);
            outputBuffer.flip();
        }
    }

    public final synchronized void setPendingSeekMs(Long pendingSeekMs) {
        this.pendingSeekMs = pendingSeekMs;
    }
}
