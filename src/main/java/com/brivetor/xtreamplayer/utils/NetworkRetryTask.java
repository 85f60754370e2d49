/*
 * Runs one of two deferred jobs, chosen by which constructor built the task: a reveal callback for
 * a view, or one upload attempt that first checks the network. The three object fields and the int
 * are reused by both jobs with different types, so `mode` is what decides how `run` casts them. In
 * the upload job, `onDone` runs once `run` finishes, whether the upload started, the offline path
 * was taken or a guard failure caused a retry to be scheduled.
 */
package com.brivetor.xtreamplayer.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.media3.common.f_2;
import androidx.media3.common.p;

import a7.RetryScheduler;

import d3.UploadRunner;

import e3.EventStore;
import e3.LocalStore;

import f3.Guard;
import f3.GuardException;

import java.util.Objects;

import q8.AuthFlowState;

import x2.UploadTarget;

public final class NetworkRetryTask implements Runnable {
    /**
     * 1 for the upload job, 0 for the reveal job; set by the constructor and never changed.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final int number;
    public final Object third;

    /**
     * The upload job: `attempt` is passed to the upload, or the retry is scheduled with `attempt +
     * 1`.
     */
    public NetworkRetryTask(UploadRunner runner, UploadTarget target, int attempt, Runnable onDone) {
        this.mode = 1;
        this.first = runner;
        this.second = target;
        this.number = attempt;
        this.third = onDone;
    }

    @Override
    public final void run() {
        // mode 0 reveals a focused view; any other mode runs an upload that depends on connectivity
        switch (this.mode) {
            case 0:
                SpatialNavigator.invokeOnRevealed((AuthFlowState) this.first, (SpatialNavigator) this.second, (View) this.third, this.number);
                return;
            default:
                UploadRunner runner = (UploadRunner) this.first;
                UploadTarget target = (UploadTarget) this.second;
                int attempt = this.number;
                Runnable onDone = (Runnable) this.third;
                Guard guard = runner.guard;
                try {
                    EventStore eventStore = runner.eventStore;
                    // Fails with a NullPointerException before any guarded work if the runner has
                    // no event store.
                    Objects.requireNonNull(eventStore);
                    ((LocalStore) guard).runCriticalSection(new p(13, eventStore));
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) runner.context.getSystemService("connectivity")).getActiveNetworkInfo();
                    // Only a connected active network leads to an upload. When there is no active
                    // network, the second guarded section runs with the same attempt, and no
                    // upload is made.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        runner.upload(target, attempt);
                        return;
                    }
                    ((LocalStore) guard).runCriticalSection(new f_2(attempt, 2, runner, target));
                    break;
                } catch (GuardException e) {
                    // A guard failure in either critical section lands here and schedules the same
                    // target again with the attempt count raised by one.
                    RetryScheduler scheduler = runner.scheduler;
                    scheduler.schedule(target, attempt + 1, false);
                    break;
                } finally {
                    // Runs on every exit path, including the early return after starting the
                    // upload and the guard-failure branch.
                    onDone.run();
                }
        }
    }

    /**
     * The reveal job: `index` is passed through unchanged to the reveal callback.
     */
    public NetworkRetryTask(AuthFlowState callback, SpatialNavigator navigator, View view, int index) {
        this.mode = 0;
        this.first = callback;
        this.second = navigator;
        this.third = view;
        this.number = index;
    }
}
