package com.brivetor.xtreamplayer.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import d8.AspectRatioMode;

import e8.MapBuilder;

import java.util.Map;

import r8.Intrinsics;

/**
 * Maps provider ids to Android package names, then opens the matching app, its store page, or a
 * store search by name.
 */
public final class WatchProviderPackages {

    public static final WatchProviderPackages INSTANCE = new WatchProviderPackages();

    private static final Map<Integer, String> packageMap;

    private WatchProviderPackages() {
    }

    private final String packageFor(int providerId) {
        // Returns null for ids not in the table, which sends openOrInstall to the search by name.
        return packageMap.get(providerId);
    }

    public final void openOrInstall(Context context, int providerId, String providerName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(providerName, "providerName");
        String packageFor = packageFor(providerId);
        if (packageFor != null) {
            // Null when the package has no launch intent on this device, typically because it is
            // not installed; that case opens the store page instead.
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageFor);
            if (launchIntentForPackage != null) {
                context.startActivity(launchIntentForPackage);
                return;
            }
            // The market: scheme needs a store app. Without one, startActivity throws
            // ActivityNotFoundException and the same page opens as a web URL.
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=".concat(packageFor))));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=".concat(packageFor))));
            }
        } else {
            // The name is URL-encoded, so spaces or ampersands in it cannot break the query.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/search?q=" + Uri.encode(providerName) + "&c=apps")));
        }
    }

    static {
        // Array length must equal the number of entries below. Keys are the provider ids passed to
        // openOrInstall; several ids share one package, so one app answers for each of them.
        AspectRatioMode[] aspectRatioModeArr = new AspectRatioMode[28];
        aspectRatioModeArr[0] = new AspectRatioMode(8, "com.netflix.mediaclient");
        aspectRatioModeArr[1] = new AspectRatioMode(9, "com.amazon.avod.thirdpartyclient");
        aspectRatioModeArr[2] = new AspectRatioMode(10, "com.amazon.avod.thirdpartyclient");
        aspectRatioModeArr[3] = new AspectRatioMode(337, "com.disney.disneyplus");
        aspectRatioModeArr[4] = new AspectRatioMode(384, "com.wbd.stream");
        aspectRatioModeArr[5] = new AspectRatioMode(1899, "com.wbd.stream");
        aspectRatioModeArr[6] = new AspectRatioMode(15, "com.hulu.plus");
        aspectRatioModeArr[7] = new AspectRatioMode(2, "com.apple.atve.androidtv.appletv");
        aspectRatioModeArr[8] = new AspectRatioMode(350, "com.apple.atve.androidtv.appletv");
        aspectRatioModeArr[9] = new AspectRatioMode(67, "com.apple.atve.androidtv.appletv");
        aspectRatioModeArr[10] = new AspectRatioMode(3, "com.google.android.videos");
        aspectRatioModeArr[11] = new AspectRatioMode(192, "com.google.android.youtube");
        aspectRatioModeArr[12] = new AspectRatioMode(39, "com.sky.nowtv");
        aspectRatioModeArr[13] = new AspectRatioMode(29, "com.bskyb.skygo");
        aspectRatioModeArr[14] = new AspectRatioMode(40, "bbc.iplayer.android");
        aspectRatioModeArr[15] = new AspectRatioMode(11, "com.mubi");
        aspectRatioModeArr[16] = new AspectRatioMode(149, "com.rakuten.tv");
        aspectRatioModeArr[17] = new AspectRatioMode(283, "com.crunchyroll.crunchyroid");
        aspectRatioModeArr[18] = new AspectRatioMode(190, "com.britbox.android");
        aspectRatioModeArr[19] = new AspectRatioMode(207, "com.cbs.ott");
        aspectRatioModeArr[20] = new AspectRatioMode(531, "com.cbs.ott");
        aspectRatioModeArr[21] = new AspectRatioMode(386, "com.peacocktv.peacockandroid");
        aspectRatioModeArr[22] = new AspectRatioMode(613, "com.nbc.hayu");
        aspectRatioModeArr[23] = new AspectRatioMode(257, "com.funimation.funimation");
        aspectRatioModeArr[24] = new AspectRatioMode(103, "com.chili.android");
        aspectRatioModeArr[25] = new AspectRatioMode(97, "com.channel4.android");
        aspectRatioModeArr[26] = new AspectRatioMode(98, "com.itv.mobile");
        aspectRatioModeArr[27] = new AspectRatioMode(138, "uk.co.bbc.sounds");
        packageMap = MapBuilder.fromEntries(aspectRatioModeArr);
    }
}
