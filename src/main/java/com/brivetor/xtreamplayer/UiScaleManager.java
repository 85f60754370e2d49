/*
 * Stores and applies two user settings: a UI scale percentage limited to a fixed set, and a text
 * scale limited to a range. Both live in one private preferences file. The getters repair bad
 * stored values, and the setters clean their input before saving. wrapContext reads both settings
 * and builds a context whose configuration uses the scaled display density and the chosen font
 * scale, so any context created from it picks these up.
 */
package com.brivetor.xtreamplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.Set;

public final class UiScaleManager {

    public static final int SCALE_100 = 100;
    public static final int SCALE_150 = 150;
    public static final int SCALE_200 = 200;
    public static final float TEXT_SCALE_MIN = 1.0f;
    public static final float TEXT_SCALE_MAX = 1.5f;
    /**
     * Used both when nothing is stored and when the stored or requested percent is not in the
     * allowed set.
     */
    private static final int DEFAULT_SCALE_PERCENT = SCALE_150;
    private static final float DEFAULT_TEXT_SCALE = 1.0f;
    private static final String PREF_UI_SCALE_PERCENT = "ui_scale_percent";
    private static final String PREF_TEXT_SCALE = "text_scale_factor";
    private static final String PREFS_NAME = "xtream_prefs";
    public static final UiScaleManager INSTANCE = new UiScaleManager();
    /**
     * Only these three percentages are accepted by the getter and the setter.
     */
    private static final Set<Integer> allowedScales = kotlin.collections.SetsKt.setOf(new Integer[]{SCALE_100, SCALE_150, SCALE_200});

    private UiScaleManager() {
    }

    public final int getScalePercent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int value = context.getSharedPreferences(PREFS_NAME, 0)
                .getInt(PREF_UI_SCALE_PERCENT, DEFAULT_SCALE_PERCENT);
        // A stored value outside the set, such as 120, reads back as 150, not as the nearest
        // allowed value.
        return allowedScales.contains(value) ? value : DEFAULT_SCALE_PERCENT;
    }

    public final void setScalePercent(Context context, int scalePercent) {
        Intrinsics.checkNotNullParameter(context, "context");
        // An unsupported request such as 175 is saved as 150, so the setter never writes a value
        // the getter would reject.
        int value = allowedScales.contains(scalePercent) ? scalePercent : DEFAULT_SCALE_PERCENT;
        context.getSharedPreferences(PREFS_NAME, 0).edit().putInt(PREF_UI_SCALE_PERCENT, value).apply();
    }

    public final float scaleFactorFor(int scalePercent) {
        // This only limits the range and does not snap to the allowed set, so 120 gives 0.6.
        int clamped = RangesKt.coerceIn(scalePercent, SCALE_100, SCALE_200);
        // The result is relative to 200, not 100: 100 gives 0.5, 150 gives 0.75, 200 gives 1.0,
        // and 250 is clamped to 200, giving 1.0.
        return clamped / (float) SCALE_200;
    }

    public final float getTextScale(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        float value = context.getSharedPreferences(PREFS_NAME, 0).getFloat(PREF_TEXT_SCALE, DEFAULT_TEXT_SCALE);
        // A stored 2.0 reads back as 1.5 and 0.8 as 1.0, so later code always sees a value in
        // range.
        return RangesKt.coerceIn(value, TEXT_SCALE_MIN, TEXT_SCALE_MAX);
    }

    public final void setTextScale(Context context, float scale) {
        Intrinsics.checkNotNullParameter(context, "context");
        float clamped = RangesKt.coerceIn(scale, TEXT_SCALE_MIN, TEXT_SCALE_MAX);
        context.getSharedPreferences(PREFS_NAME, 0).edit().putFloat(PREF_TEXT_SCALE, clamped).apply();
    }

    public final Context wrapContext(Context base) {
        Intrinsics.checkNotNullParameter(base, "base");
        int scalePercent = getScalePercent(base);
        float scaleFactor = scaleFactorFor(scalePercent);
        float textScale = getTextScale(base);

        // System resources do not reflect this app's configuration, so wrapping an already wrapped
        // context starts from the device density again and does not compound.
        int baseDensity = Resources.getSystem().getDisplayMetrics().densityDpi;
        // For example, a 320 dpi device at the default 150 percent gets round(320 × 0.75) = 240
        // dpi.
        int scaledDensity = kotlin.math.MathKt.roundToInt(baseDensity * scaleFactor);
        // Stops a very small product from rounding to zero dpi.
        if (scaledDensity < 1) {
            scaledDensity = 1;
        }

        // The copy keeps the base context's other settings and leaves its own configuration
        // untouched.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.densityDpi = scaledDensity;
        // This replaces the system font scale entirely instead of multiplying it.
        config.fontScale = textScale;
        Context configured = base.createConfigurationContext(config);
        Intrinsics.checkNotNullExpressionValue(configured, "createConfigurationContext(...)");
        return configured;
    }
}
