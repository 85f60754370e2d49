/*
 * Glide bitmap transformation that scales an image to cover the requested size, then crops away
 * the sides and bottom while keeping the top. Its equals, hashCode and updateDiskCacheKey make all
 * instances interchangeable, so Glide can match them in its memory and disk caches.
 */
package com.brivetor.xtreamplayer.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

final class TopCropTransform extends BitmapTransformation {

    @Override
    public boolean equals(Object obj) {
        // Any two instances are equal because the transform has no settings, and the fixed
        // hashCode keeps this consistent with equals.
        return obj instanceof TopCropTransform;
    }

    @Override
    public int hashCode() {
        return -907413625;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        Intrinsics.checkNotNullParameter(messageDigest, "md");
        // The disk cache key depends only on this fixed string. If the crop logic changes but the
        // string does not, earlier cached results would still be reused.
        byte[] bytes = "TopCropTransform".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        messageDigest.update(bytes);
    }

    // Scales to fill the target, centres horizontally and keeps the top edge.
    @Override
    public Bitmap transform(BitmapPool bitmapPool, Bitmap toTransform, int width, int height) {
        Intrinsics.checkNotNullParameter(bitmapPool, "pool");
        Intrinsics.checkNotNullParameter(toTransform, "toTransform");
        // Taking the larger ratio makes the image cover both dimensions. A 300x600 source into
        // 200x200 gives a scale of 0.667: the width becomes 200 with offsetX 0, and the height
        // becomes 400, so the lower half is dropped. A 400x300 source gives about 267x200 with
        // offsetX about 33, cut from each side.
        float scale = Math.max((float) width / toTransform.getWidth(), (float) height / toTransform.getHeight());
        float offsetX = ((toTransform.getWidth() * scale) - width) / 2.0f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(-offsetX, 0.0f);
        // Draws into a pooled bitmap of exactly the target size. The source density is copied so
        // the result is treated at the same density.
        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "get(...)");
        bitmap.setDensity(toTransform.getDensity());
        new Canvas(bitmap).drawBitmap(toTransform, matrix, new Paint(2));
        return bitmap;
    }
}
