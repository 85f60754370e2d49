package com.brivetor.xtreamplayer;

import android.app.Application;

import com.brivetor.xtreamplayer.data.ViewellaTitleCacheRepository;
import com.brivetor.xtreamplayer.data.WatchProgressSyncManager;
import com.brivetor.xtreamplayer.utils.CrashReporter;

import com.bumptech.glide.Glide;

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
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
    }
}
