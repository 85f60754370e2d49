package com.brivetor.xtreamplayer;

import android.content.Context;

import g2.p;

/**
 * Glide options applied once when the builder is configured; the byte sizes below are fixed rather
 * than derived from the device.
 */
public final class ViewellaGlideModule extends n2.a_2 {
    @Override
    public void applyOptions(final Context context,
                             final com.bumptech.glide.f_2 builder) {
        z7.h.e(context, "context");
        z7.h.e(builder, "builder");
        builder.f = new b2.f_2(41943040L); // 40 MiB
        builder.d = new a2.j_2(20971520L); // 20 MiB
        builder.i = new androidx.recyclerview.widget.e_2(context, 104857600L); // 100 MiB
        // Default request options: decode images as RGB_565
        final p2.f_2 options = (p2.f_2) new p2.f_2().s(p.f, x1.b_2.PREFER_RGB_565)
                .s(k2.h.a, x1.b_2.PREFER_RGB_565);
        // RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory, but images lose
        // transparency.
        builder.m = new b7.d_2(6, options);
    }
}
