/*
 * Finishes the timing that CarouselDebug.glideListener starts. Each listener holds its request's
 * start time, label and a shared finished flag. On the first of failure or success it decrements
 * in-flight, counts a completion, computes elapsed milliseconds and logs. The compareAndSet makes
 * each request count once even if more than one callback arrives. Both callbacks return false, so
 * Glide goes on with its normal handling of the target.
 */
package com.brivetor.xtreamplayer.debug;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.Target;

import java.util.concurrent.atomic.AtomicBoolean;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

public final class GlideRequestListener implements RequestListener {

    final AtomicBoolean finished;
    final long startNs;
    final String label;

    public GlideRequestListener(AtomicBoolean finished, long startNs, String label) {
        this.finished = finished;
        this.startNs = startNs;
        this.label = label;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                @NonNull Target target,
                                boolean isFirstResource) {
        // ENABLED is checked when the callback runs, not when the request started.
        if (CarouselDebug.INSTANCE.getENABLED() && finished.compareAndSet(false, true)) {
            CarouselDebug.glideInFlight.decrementAndGet();
            CarouselDebug.glideCompleted.incrementAndGet();
            long ms = (SystemClock.elapsedRealtimeNanos() - startNs) / 1_000_000L;
            android.util.Log.w(CarouselDebug.TAG + "/GLIDE", "FAIL " + label + " model=" + model
                    + " in " + ms + "ms err=" + (e == null ? null : e.getMessage()));
        }
        // Returning false lets Glide handle the failure itself, such as showing an error drawable
        // on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(@NonNull Object resource, @NonNull Object model,
                                   Target target, @NonNull DataSource dataSource,
                                   boolean isFirstResource) {
        if (CarouselDebug.INSTANCE.getENABLED() && finished.compareAndSet(false, true)) {
            CarouselDebug.glideInFlight.decrementAndGet();
            CarouselDebug.glideCompleted.incrementAndGet();
            long ms = (SystemClock.elapsedRealtimeNanos() - startNs) / 1_000_000L;

            // Only successful loads can raise glideMaxMs; failures never do.
            for (long prev = CarouselDebug.glideMaxMs.get();
                 ms > prev && !CarouselDebug.glideMaxMs.compareAndSet(prev, ms);
                 prev = CarouselDebug.glideMaxMs.get()) {}
            // Cache hits under 50 ms stay silent unless verbose is on. Remote loads are always
            // logged.
            if (CarouselDebug.INSTANCE.getVERBOSE() || ms >= 50 || dataSource == DataSource.REMOTE) {
                android.util.Log.d(CarouselDebug.TAG + "/GLIDE", "OK   " + label + " src=" + dataSource
                        + " in " + ms + "ms model=" + model);
            }
        }
        return false;
    }

}
