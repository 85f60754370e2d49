package com.brivetor.xtreamplayer.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class WatchProviderPackages {

    /**
     * Singleton handle; all members that do work are static, so callers never need this instance.
     */
    public static final WatchProviderPackages INSTANCE = new WatchProviderPackages();

    /**
     * Read-only table built once in the static initializer; no method changes it.
     */
    private static final Map<Integer, String> packageMap;

    private WatchProviderPackages() {
    }

    /**
     * Returns null for any id not in the table; the int is boxed to an Integer for the lookup.
     */
    private static final String packageFor(int providerId) {
        return packageMap.get(providerId);
    }

    /**
     * `providerName` is used only when the id is unknown, but it is still checked for null on
     * every call.
     */
    public static final void openOrInstall(Context context, int providerId, String providerName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(providerName, "providerName");
        String packageFor = packageFor(providerId);
        if (packageFor != null) {
            // This is null when no installed package with that name has a launcher activity, and
            // then the store steps below run.
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageFor);
            if (launchIntentForPackage != null) {
                context.startActivity(launchIntentForPackage);
                return;
            }
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=".concat(packageFor))));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=".concat(packageFor))));
            }
        } else {
            // The name is URL-encoded so spaces and symbols cannot break the query, so "My
            // Provider" is sent as "My%20Provider".
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/search?q=" + Uri.encode(providerName) + "&c=apps")));
        }
    }

    static {
        // Holds 28 pairs with 28 distinct ids, so no entry overwrites another. Several ids point
        // to the same package, so one app can serve more than one provider id.
        Pair[] aspectRatioModeArr = new Pair[28];
        aspectRatioModeArr[0] = new Pair(8, "com.netflix.mediaclient");
        aspectRatioModeArr[1] = new Pair(9, "com.amazon.avod.thirdpartyclient");
        aspectRatioModeArr[2] = new Pair(10, "com.amazon.avod.thirdpartyclient");
        aspectRatioModeArr[3] = new Pair(337, "com.disney.disneyplus");
        aspectRatioModeArr[4] = new Pair(384, "com.wbd.stream");
        aspectRatioModeArr[5] = new Pair(1899, "com.wbd.stream");
        aspectRatioModeArr[6] = new Pair(15, "com.hulu.plus");
        aspectRatioModeArr[7] = new Pair(2, "com.apple.atve.androidtv.appletv");
        aspectRatioModeArr[8] = new Pair(350, "com.apple.atve.androidtv.appletv");
        aspectRatioModeArr[9] = new Pair(67, "com.apple.atve.androidtv.appletv");
        aspectRatioModeArr[10] = new Pair(3, "com.google.android.videos");
        aspectRatioModeArr[11] = new Pair(192, "com.google.android.youtube");
        aspectRatioModeArr[12] = new Pair(39, "com.sky.nowtv");
        aspectRatioModeArr[13] = new Pair(29, "com.bskyb.skygo");
        aspectRatioModeArr[14] = new Pair(40, "bbc.iplayer.android");
        aspectRatioModeArr[15] = new Pair(11, "com.mubi");
        aspectRatioModeArr[16] = new Pair(149, "com.rakuten.tv");
        aspectRatioModeArr[17] = new Pair(283, "com.crunchyroll.crunchyroid");
        aspectRatioModeArr[18] = new Pair(190, "com.britbox.android");
        aspectRatioModeArr[19] = new Pair(207, "com.cbs.ott");
        aspectRatioModeArr[20] = new Pair(531, "com.cbs.ott");
        aspectRatioModeArr[21] = new Pair(386, "com.peacocktv.peacockandroid");
        aspectRatioModeArr[22] = new Pair(613, "com.nbc.hayu");
        aspectRatioModeArr[23] = new Pair(257, "com.funimation.funimation");
        aspectRatioModeArr[24] = new Pair(103, "com.chili.android");
        aspectRatioModeArr[25] = new Pair(97, "com.channel4.android");
        aspectRatioModeArr[26] = new Pair(98, "com.itv.mobile");
        aspectRatioModeArr[27] = new Pair(138, "uk.co.bbc.sounds");
        packageMap = MapsKt.mapOf(aspectRatioModeArr);
    }
}
