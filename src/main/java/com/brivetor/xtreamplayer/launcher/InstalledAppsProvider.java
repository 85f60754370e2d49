package com.brivetor.xtreamplayer.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 * Lists the launcher and leanback-launcher apps installed on the device, loads each
 * app's banner and icon, and launches them.
 */
public final class InstalledAppsProvider {

    /**
     * Shared single instance; the class keeps no fields, so calls from anywhere see the same
     * behaviour.
     */
    public static final InstalledAppsProvider INSTANCE = new InstalledAppsProvider();

    private InstalledAppsProvider() {}

    /**
     * Returns the launchable apps other than this one, sorted by label, one entry per package.
     */
    public List<AppInfo> getInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();

        // Query launcher apps + leanback-launcher apps.
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null)
                .addCategory(Intent.CATEGORY_LAUNCHER);
        Intent leanbackIntent = new Intent(Intent.ACTION_MAIN, null)
                .addCategory("android.intent.category.LEANBACK_LAUNCHER");

        List<ResolveInfo> launcherActivities = pm.queryIntentActivities(launcherIntent, 0);
        List<ResolveInfo> leanbackActivities = pm.queryIntentActivities(leanbackIntent, 0);

        // Merge both lists and keep the first activity of each package.
        List<ResolveInfo> merged = CollectionsKt.plus(launcherActivities, leanbackActivities);
        // A package with several launchable activities keeps only the first one the merged list
        // yields, so each app is listed once.
        final Set<String> seen = new HashSet<>();
        List<ResolveInfo> unique = new ArrayList<>();
        for (ResolveInfo ri : merged) {
            // HashSet.add returns false for a package already seen, which drops the later entry.
            if (seen.add(ri.activityInfo.packageName)) {
                unique.add(ri);
            }
        }

        // Leave out this app itself.
        final String ownPackage = context.getPackageName();
        List<ResolveInfo> others = new ArrayList<>();
        for (ResolveInfo ri : unique) {
            if (!Objects.equals(ri.activityInfo.packageName, ownPackage)) {
                others.add(ri);
            }
        }

        // The constructor argument only sizes the backing array; the list starts empty.
        List<AppInfo> apps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(others, 10));
        for (ResolveInfo ri : others) {
            // loadBanner returns null instead of throwing, so an app whose banner cannot be loaded
            // is still listed.
            android.graphics.drawable.Drawable banner = loadBanner(pm, ri);

            apps.add(new AppInfo(
                    ri.loadLabel(pm).toString(),
                    ri.activityInfo.packageName,
                    ri.loadIcon(pm),
                    banner
            ));
        }

        // Sort by label, ignoring case.
        Iterable<AppInfo> sorted = CollectionsKt.sortedWith(apps, (Comparator<AppInfo>) (first, second) -> {
            // Locale.ROOT keeps the ordering the same on every device language, e.g. a Turkish
            // locale would lowercase "I" to a dotless i.
            String la = first.getLabel().toLowerCase(Locale.ROOT);
            String lb = second.getLabel().toLowerCase(Locale.ROOT);
            return ComparisonsKt.compareValues(la, lb);
        });

        // Keep one entry per package.
        final Set<String> seenPkgs = new HashSet<>();
        List<AppInfo> finalApps = new ArrayList<>();
        for (AppInfo app : sorted) {
            // Packages are already unique after the first pass, so this keeps the earliest sorted
            // entry only if a duplicate somehow reaches here.
            if (seenPkgs.add(app.getPackageName())) {
                finalApps.add(app);
            }
        }
        return finalApps;
    }

    /**
     * Looks up a banner in this order, treating a resource id of 0 as missing:
     *  1. The resolved activity's banner
     *  2. The application's banner
     *  3. The leanback-launcher activity of the same package: its banner, then its logo
     *  4. The resolved activity's logo
     *  5. The application's logo
     *  6. Otherwise, or if any lookup fails, null
     */
    private android.graphics.drawable.Drawable loadBanner(PackageManager pm,
                                                         ResolveInfo ri) {
        // Any exception, such as a package removed between the query and the lookup, gives null,
        // so the app still shows with its icon alone.
        try {
            // Step 1: direct activity banner
            Integer actBanner = ri.activityInfo.banner;
            // A resource id of 0 means the manifest declares none; turning it into null makes the
            // check below skip this step.
            if (actBanner == 0) actBanner = null;
            if (actBanner != null) {
                return pm.getDrawable(ri.activityInfo.packageName, actBanner, ri.activityInfo.applicationInfo);
            }

            // Step 2: app-level banner
            ApplicationInfo ai = pm.getApplicationInfo(ri.activityInfo.packageName, 0);
            Integer appBanner = ai.banner;
            if (appBanner == 0) appBanner = null;
            if (appBanner != null) {
                return pm.getDrawable(ri.activityInfo.packageName, appBanner, ai);
            }

            // Step 3: query leanback-launcher activities, match by package
            Intent leanbackIntent = new Intent(Intent.ACTION_MAIN)
                    .addCategory("android.intent.category.LEANBACK_LAUNCHER");
            // This queries all leanback activities again for every app, so one getInstalledApps
            // call runs one full query per listed app.
            List<ResolveInfo> leanbackResults = pm.queryIntentActivities(leanbackIntent, 0);
            ResolveInfo matched = null;
            for (ResolveInfo candidate : leanbackResults) {
                if (Objects.equals(candidate.activityInfo.packageName, ri.activityInfo.packageName)) {
                    matched = candidate;
                    break;
                }
            }
            if (matched != null) {
                Integer bb = matched.activityInfo.banner;
                if (bb == 0) bb = null;
                if (bb != null) {
                    return pm.getDrawable(matched.activityInfo.packageName, bb,
                            matched.activityInfo.applicationInfo);
                }
                Integer ll = matched.activityInfo.logo;
                if (ll == 0) ll = null;
                if (ll != null) {
                    return pm.getDrawable(matched.activityInfo.packageName, ll,
                            matched.activityInfo.applicationInfo);
                }
            }

            // Step 4: activity logo
            Integer actLogo = ri.activityInfo.logo;
            if (actLogo == 0) actLogo = null;
            if (actLogo != null) {
                return pm.getDrawable(ri.activityInfo.packageName, actLogo, ri.activityInfo.applicationInfo);
            }

            // Step 5: app-level logo
            Integer appLogo = ai.logo;
            if (appLogo == 0) appLogo = null;
            if (appLogo != null) {
                return pm.getDrawable(ri.activityInfo.packageName, appLogo, ai);
            }

            // Neither a banner nor a logo exists anywhere for this package.
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * NEW_TASK is needed when the context is not an Activity. Nothing happens if the package has
     * no launch intent, e.g. it was uninstalled.
     */
    public void launchApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) intent = pm.getLeanbackLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
