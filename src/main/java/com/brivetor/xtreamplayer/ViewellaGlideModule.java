/*
 * Configures Glide when the app's image loader is built. It sets byte limits for the in-memory
 * resource cache, the bitmap reuse pool and the disk cache in the app's internal cache directory.
 * It also makes requests prefer RGB_565 decoding for still images and GIFs.
 */
package com.brivetor.xtreamplayer;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public final class ViewellaGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(final Context context,
                             final GlideBuilder builder) {
        // These checks throw before any cache is created if either argument is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "builder");
        builder.setMemoryCache(new LruResourceCache(41943040L)); // 40 MiB
        builder.setBitmapPool(new LruBitmapPool(20971520L)); // 20 MiB
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 104857600L)); // 100 MiB
        // Default request options: decode images as RGB_565
        final RequestOptions options = new RequestOptions().set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565);
        // Individual requests may still override these defaults with their own options.
        builder.setDefaultRequestOptions(options);
    }
}
