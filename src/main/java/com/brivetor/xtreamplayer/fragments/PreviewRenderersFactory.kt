/*
 * Extends NextRenderersFactory only to change how the audio sink is built: buildAudioSink returns
 * a DefaultAudioSink whose audio capabilities are pinned to
 * AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import io.github.anilbeesetti.nextlib.media3ext.ffdecoder.NextRenderersFactory

class PreviewRenderersFactory : NextRenderersFactory {

    constructor(context: Context) : super(context) {
    }

    /**
     * The float-output and playback-params flags from the base factory pass through unchanged;
     * only the capabilities are fixed.
     */
    public override fun buildAudioSink(
        context: Context,
        enableFloatOutput: Boolean,
        enableAudioTrackPlaybackParams: Boolean
    ): AudioSink {
        return DefaultAudioSink.Builder(context)
                .setAudioCapabilities(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES)
                .setEnableFloatOutput(enableFloatOutput)
                .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
                .build()
    }
}
