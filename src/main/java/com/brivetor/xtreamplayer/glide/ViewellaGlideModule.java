package com.brivetor.xtreamplayer.glide;

import android.content.Context;
import android.text.TextUtils;

import b2.f_2;

import c2.c_2;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import util.StringBuilders;

/**
 * Glide configuration that replaces the source and disk executors and sets the memory sizing
 * factors.
 */
public final class ViewellaGlideModule extends AppGlideModule {

    /**
     * Returning false stops Glide from also parsing modules declared in the manifest.
     */
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        int sourceCount = w8.d_2.b(2 * cpuCount, 8, 16);
        c2.b_2 sourceFactory = new c2.b_2();
        if (c2.e_2.f == 0) {
            c2.e_2.f = Math.min(4, Runtime.getRuntime().availableProcessors());
        }
        int diskCount = c2.e_2.f;
        String name = "glide-source";
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException(StringBuilders.s("Name must be non-null and non-empty, but given: ", name));
        }
        // Core and maximum sizes are equal, and the priority queue is unbounded, so the pool stays
        // at sourceCount threads. Queued tasks must be Comparable.
        ThreadPoolExecutor source = new ThreadPoolExecutor(sourceCount, sourceCount, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), new c_2(sourceFactory, name, false));
        builder.g = new c2.e_2(source);
        c2.b_2 diskFactory = new c2.b_2();
        String name2 = "glide-disk";
        if (TextUtils.isEmpty(name2)) {
            throw new IllegalArgumentException(StringBuilders.s("Name must be non-null and non-empty, but given: ", name2));
        }
        // The disk pool is fixed at four threads, whatever the CPU count.
        ThreadPoolExecutor disk = new ThreadPoolExecutor(4, 4, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), new c_2(diskFactory, name2, true));
        builder.h = new c2.e_2(disk);
        b2.g_2 gb = new b2.g_2(context);
        gb.d = 6.0f;
        gb.e = 6.0f;
        b2.h calculator = new b2.h(gb);
        builder.f = new f_2(calculator.b);
    }
}
