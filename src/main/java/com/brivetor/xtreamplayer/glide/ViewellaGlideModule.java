/*
 * Configures Glide for the whole app: a source-fetch thread pool scaled by CPU cores, a fixed
 * four-thread disk-cache pool, and a memory cache and bitmap pool each sized to six screens of
 * images by MemorySizeCalculator.
 */
package com.brivetor.xtreamplayer.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import kotlin.ranges.RangesKt;

@GlideModule
public final class ViewellaGlideModule extends AppGlideModule {

    /**
     * Returning false stops Glide from scanning the manifest for older-style modules, so only this
     * annotated module applies.
     */
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        // Twice the core count, clamped to 8..16: 2 cores give 8, 6 cores give 12, and 12 cores
        // give 16.
        int sourceCount = RangesKt.coerceIn(2 * cpuCount, 8, 16);
        builder.setSourceExecutor(GlideExecutor.newSourceBuilder().setThreadCount(sourceCount).setName("glide-source").build());
        builder.setDiskCacheExecutor(GlideExecutor.newDiskCacheBuilder().setThreadCount(4).setName("glide-disk").build());
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(6.0f)
                .setBitmapPoolScreens(6.0f)
                .build();
        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize()));
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
    }
}
