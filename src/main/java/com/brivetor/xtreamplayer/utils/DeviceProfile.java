/*
 * Classifies the running Android device (TV, Amazon Fire TV, tablet, phone, HDR display, low
 * memory) from system services, build fields and configuration, and turns that class into UI
 * choices such as grid span counts. Every check is a static method taking a Context, and nothing
 * is cached, so each call queries the system again. isTv is the root test: tablet, phone,
 * touch-first and the span counts all call it first, so a TV is never counted as a tablet or a
 * phone. applyTextureViewWorkaround is the one method that changes views, swapping a PlayerView's
 * video surface for a TextureView when its guards pass.
 */
package com.brivetor.xtreamplayer.utils;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import java.util.Locale;

public final class DeviceProfile {

    /**
     * Single instance behind the private constructor; every member is static, so callers do not
     * need it.
     */
    public static final DeviceProfile INSTANCE = new DeviceProfile();

    private DeviceProfile() {}

    /**
     * Counts as TV if the current UI mode type is television, or if the package manager reports
     * the leanback or television feature. A missing UiModeManager only drops the first test.
     */
    public static final boolean isTv(Context context) {
        Object service = context.getSystemService(Context.UI_MODE_SERVICE);
        UiModeManager uiModeManager = service instanceof UiModeManager ? (UiModeManager) service : null;
        boolean uiModeTv = uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        boolean leanbackFeature = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION);
        return uiModeTv || leanbackFeature;
    }

    /**
     * Only TVs qualify. After that, a lower-cased manufacturer or brand containing "amazon", or an
     * upper-cased model starting with "AFT", marks the device as Fire TV. Null build fields become
     * empty strings, which match neither test.
     */
    public static final boolean isAmazonFireTv(Context context) {
        if (!isTv(context)) {
            return false;
        }
        String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER.toLowerCase(Locale.ROOT) : "";
        String brand = Build.BRAND != null ? Build.BRAND.toLowerCase(Locale.ROOT) : "";
        String model = Build.MODEL != null ? Build.MODEL.toUpperCase(Locale.ROOT) : "";
        if (manufacturer.contains("amazon") || brand.contains("amazon")) {
            return true;
        }
        return model.startsWith("AFT");
    }

    /**
     * True when the default display reports at least one supported HDR type. A missing display
     * service, display or capabilities object yields false.
     */
    public static final boolean isHdrDisplay(Context context) {
        Object dmObj = context.getSystemService(Context.DISPLAY_SERVICE);
        DisplayManager dm = dmObj instanceof DisplayManager ? (DisplayManager) dmObj : null;
        if (dm == null) return false;
        Display display = dm.getDisplay(Display.DEFAULT_DISPLAY);
        if (display == null) return false;
        Display.HdrCapabilities caps = display.getHdrCapabilities();
        if (caps == null) return false;
        int[] hdrTypes = caps.getSupportedHdrTypes();
        return !(hdrTypes.length == 0);
    }

    public static final boolean needsTextureViewWorkaround() {
        return false;
    }

    /**
     * Replaces the player's video surface view with a new TextureView at the same child index and
     * with the same layout params, then points the player at it. It stops early on HDR displays,
     * when the PlayerView's first child is not a ViewGroup, or when the surface view is absent or
     * not a direct child of that group.
     */
    public static final void applyTextureViewWorkaround(PlayerView playerView, ExoPlayer player) {
        if (!needsTextureViewWorkaround()) return;

        Context context = playerView.getContext();
        if (isHdrDisplay(context)) return;

        View controllerLayout = playerView.getChildAt(0);
        ViewGroup layout = controllerLayout instanceof ViewGroup ? (ViewGroup) controllerLayout : null;
        if (layout == null) return;

        View surfaceView = playerView.getVideoSurfaceView();
        if (surfaceView == null) return;
        int index = layout.indexOfChild(surfaceView);
        if (index < 0) return;

        // The layout params are read before removal so the TextureView takes the same slot with
        // the same size rules.
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        layout.removeView(surfaceView);

        TextureView textureView = new TextureView(playerView.getContext());
        layout.addView(textureView, index, layoutParams);
        player.setVideoTextureView(textureView);
    }

    public static final boolean isTouchFirst(Context context) {
        return !isTv(context);
    }

    public static final boolean isPhone(Context context) {
        return !isTv(context) && !isTablet(context);
    }

    /**
     * Uses the configuration's smallest width, so the answer does not change with rotation. For
     * example, 600 dp counts as a tablet and 599 dp as a phone.
     */
    public static final boolean isTablet(Context context) {
        return !isTv(context) && smallestWidthDp(context) >= 600;
    }

    public static final int smallestWidthDp(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp;
    }

    /**
     * Span counts step down from TV to tablet to phone. isTablet already excludes TV, so the TV
     * check only has to come first to pick the larger count.
     */
    public static final int catalogKidsGridSpanCount(Context context) {
        if (isTv(context)) return 8;
        if (isTablet(context)) return 6;
        return 3;
    }

    public static final int searchResultsSpanCount(Context context) {
        if (isTv(context)) return 6;
        if (isTablet(context)) return 4;
        return 2;
    }

    public static final int catalogDetailGridSpanCount(Context context) {
        if (isTv(context)) return 8;
        if (isTablet(context)) return 6;
        return 3;
    }

    public static final int genreButtonGridSpanCount(Context context) {
        if (isTv(context)) return 4;
        if (isTablet(context)) return 3;
        return 2;
    }

    /**
     * totalMem is in bytes, and dividing by 1024*1024 gives whole MiB, truncated. A device with
     * 1.5 GiB gives 1536 and counts as low memory, while exactly 2 GiB (2048) does not. Without an
     * ActivityManager the device is treated as not low on memory.
     */
    public static final boolean isLowMemoryDevice(Context context) {
        Object amObj = context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager am = amObj instanceof ActivityManager ? (ActivityManager) amObj : null;
        if (am == null) return false;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return (memoryInfo.totalMem / (1024L * 1024L)) < 2048L;
    }
}
