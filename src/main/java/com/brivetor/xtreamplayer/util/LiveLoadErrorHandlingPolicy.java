/*
 * Decides retry delays for failed live-stream loads: an HTTP response with a status from 400 to
 * 499 gets the no-retry value, and every other failure falls back to the default policy's delay.
 */
package com.brivetor.xtreamplayer.util;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Load error policy for live IPTV streams.
 * Skips retries for 4xx client errors (404, 401, 403, etc.);
 * all other errors use the default retry behaviour.
 */
@UnstableApi
final class LiveLoadErrorHandlingPolicy extends DefaultLoadErrorHandlingPolicy {

    public static final Companion Companion = new Companion(null);
    /**
     * Retry delay meaning "do not retry"; Media3 reads this value as an unset time.
     */
    private static final long C_NO_RETRY = -9223372036854775807L;

    public LiveLoadErrorHandlingPolicy() {
    }

    @Override
    public long getRetryDelayMsFor(LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        Intrinsics.checkNotNullParameter(loadErrorInfo, "loadErrorInfo");
        IOException exception = loadErrorInfo.exception;
        Intrinsics.checkNotNullExpressionValue(exception, "exception");
        if (exception instanceof HttpDataSource.InvalidResponseCodeException) {
            int responseCode = ((HttpDataSource.InvalidResponseCodeException) exception).responseCode;
            // Half-open range: 404 or 403 stop at once, while 500 or 503 keep the default retries,
            // and a failure that is not an HTTP response code error never reaches this check.
            if (400 <= responseCode && responseCode < 500) {
                return C_NO_RETRY;
            }
        }
        return super.getRetryDelayMsFor(loadErrorInfo);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
