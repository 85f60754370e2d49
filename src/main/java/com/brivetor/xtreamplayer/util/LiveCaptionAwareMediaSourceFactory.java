/*
 * Builds media sources for live streams by wrapping a DefaultMediaSourceFactory that reads through
 * the supplied data source factory and uses LiveLoadErrorHandlingPolicy, so HTTP 4xx responses are
 * not retried. The constructor configures the delegate once, and each interface method then
 * forwards straight to it, so the wrapper keeps no state of its own.
 */
package com.brivetor.xtreamplayer.util;

import android.content.Context;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

import kotlin.jvm.internal.Intrinsics;

/**
 * Media source factory for live IPTV streams with a built-in live load error
 * handling policy (no retries for 4xx responses).
 */
@UnstableApi
public final class LiveCaptionAwareMediaSourceFactory implements MediaSource.Factory {

    /** Delegate that handles MediaItem → MediaSource creation and configuration. */
    private final DefaultMediaSourceFactory delegate;

    public LiveCaptionAwareMediaSourceFactory(Context context, DataSource.Factory dataSourceFactory) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
        // The live policy is installed here, before any media source exists, so every source
        // created later inherits it unless setLoadErrorHandlingPolicy replaces it.
        this.delegate = new DefaultMediaSourceFactory(context)
                .setDataSourceFactory(dataSourceFactory)
                .setLoadErrorHandlingPolicy(new LiveLoadErrorHandlingPolicy());
    }

    @Override
    @UnstableApi
    public MediaSource createMediaSource(MediaItem mediaItem) {
        Intrinsics.checkNotNullParameter(mediaItem, "p0");
        return delegate.createMediaSource(mediaItem);
    }

    @Override
    @UnstableApi
    public int[] getSupportedTypes() {
        return delegate.getSupportedTypes();
    }

    @Override
    @UnstableApi
    public MediaSource.Factory setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
        Intrinsics.checkNotNullParameter(drmSessionManagerProvider, "p0");
        return delegate.setDrmSessionManagerProvider(drmSessionManagerProvider);
    }

    /**
     * Swaps out the live policy on the shared delegate for all sources created afterwards, which
     * brings back retries for 4xx responses unless the new policy also skips them.
     */
    @Override
    @UnstableApi
    public MediaSource.Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        Intrinsics.checkNotNullParameter(loadErrorHandlingPolicy, "p0");
        return delegate.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
    }
}
