package com.brivetor.xtreamplayer;

import android.app.Application;

import com.brivetor.xtreamplayer.data.ViewellaTitleCacheRepository;
import com.brivetor.xtreamplayer.data.WatchProgressSyncManager;
import com.brivetor.xtreamplayer.utils.CrashReporter;

import s2.o_2;

public final class IPTVApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Install crash reporter as the very first thing
        CrashReporter.INSTANCE.install(this);
        // Initialize and drain any queued watch-progress sync items
        WatchProgressSyncManager.INSTANCE.init(this);
        // Draining follows init directly and runs on every process start.
        WatchProgressSyncManager.INSTANCE.processQueue(this);
        // Initialize ViewElla title cache repository
        ViewellaTitleCacheRepository.INSTANCE.initialize(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        com.bumptech.glide.b_2 glide = com.bumptech.glide.b_2.a(this);
        o_2.a();
        glide.e.e(0L);
        glide.d.l();
        a2.h pool = glide.g;
        // The pool's own lock is held for this call.
        synchronized (pool) {
            pool.b(0);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        com.bumptech.glide.b_2.a(this).d(level);
    }
}
