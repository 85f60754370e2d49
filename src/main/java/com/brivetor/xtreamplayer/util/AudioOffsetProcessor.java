package com.brivetor.xtreamplayer.util;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;
import androidx.media3.common.util.UnstableApi;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

/**
 * An ExoPlayer AudioProcessor that inserts silence or drops audio bytes to shift
 * audio relative to video by {@code offsetMs}.
 */
@UnstableApi
public final class AudioOffsetProcessor extends BaseAudioProcessor {

    /**
     * Read in onFlush only. Positive values insert silence and delay the audio; zero or negative
     * values drop bytes.
     */
    private volatile int offsetMs;
    private int bytesToInsert;
    private int bytesToDrop;

    public final int getOffsetMs() {
        return offsetMs;
    }

    public final void setOffsetMs(int value) {
        offsetMs = value;
        // Takes effect on the next flush.
    }

    @Override
    public boolean isActive() {
        // Always active, even at a zero offset, so a later offset change needs only a flush.
        return true;
    }

    @Override
    public AudioFormat onConfigure(AudioFormat inputAudioFormat) {
        Intrinsics.checkNotNullParameter(inputAudioFormat, "inputAudioFormat");
        return inputAudioFormat;
    }

    @Override
    public void onFlush() {
        AudioFormat inputAudioFormat = this.outputAudioFormat;
        Intrinsics.checkNotNullExpressionValue(inputAudioFormat, "outputAudioFormat");
        // Before the processor is configured there is no frame size, so no shift is pending.
        if (inputAudioFormat.equals(AudioProcessor.AudioFormat.NOT_SET)) {
            bytesToInsert = 0;
            bytesToDrop = 0;
            return;
        }

        // Encoding 4 counts as 4 bytes per sample and 21 as 3; every other encoding counts as 2.
        int encoding = inputAudioFormat.encoding;
        // Bytes per millisecond: sample rate * channels * bytes per sample
        int bytesPerMs = inputAudioFormat.sampleRate * inputAudioFormat.channelCount
                * (encoding == 4 ? 4 : encoding == 21 ? 3 : 2) / 1000;
        // For example, 48000 Hz stereo at 2 bytes gives 192 bytes per ms, so an offset of 100 ms
        // is 19200 bytes.
        int absOffset = Math.abs(offsetMs) * bytesPerMs;
        if (offsetMs > 0) {
            bytesToInsert = absOffset;
            bytesToDrop = 0;
        } else {
            bytesToInsert = 0;
            bytesToDrop = absOffset;
        }
    }

    @Override
    public void onReset() {
        bytesToInsert = 0;
        bytesToDrop = 0;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        Intrinsics.checkNotNullParameter(inputBuffer, "inputBuffer");

        if (bytesToInsert > 0) {
            // Output silence first; the input stays unconsumed for the next call
            int count = bytesToInsert;
            ByteBuffer byteBuffer = replaceOutputBuffer(count);
            Intrinsics.checkNotNullExpressionValue(byteBuffer, "replaceOutputBuffer(...)");
            byteBuffer.put(new byte[count]);
            ((Buffer) byteBuffer).flip();
            // Silence is emitted once per flush. The same input is then passed through on the next
            // call.
            bytesToInsert = 0;
            return;
        }

        if (bytesToDrop > 0) {
            // Skip bytes at the start of this buffer before passing through
            int skip = Math.min(bytesToDrop, inputBuffer.remaining());
            ((Buffer) inputBuffer).position(inputBuffer.position() + skip);
            // A drop larger than one buffer carries over into the following buffers.
            bytesToDrop -= skip;

            // The whole buffer was dropped, so this call produces no output.
            if (!inputBuffer.hasRemaining()) {
                return;
            }
        }

        // Pass through the remaining (or full) buffer
        int remaining = inputBuffer.remaining();
        if (remaining > 0) {
            ByteBuffer outputBuffer = replaceOutputBuffer(remaining);
            Intrinsics.checkNotNullExpressionValue(outputBuffer, "replaceOutputBuffer(...)");
            outputBuffer.put(inputBuffer);
            ((Buffer) outputBuffer).flip();
        }
    }
}
