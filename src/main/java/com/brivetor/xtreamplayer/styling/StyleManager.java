/*
 * Keeps one current StyleConfig in static state, persists it as pretty-printed JSON in
 * app_style.json under the app's files directory, and informs registered listeners of changes.
 * initialize should run first to load the saved style; until then getters see a default
 * StyleConfig. Every change path sets or mutates currentStyle, then saves, then notifies, so
 * listeners hear of the new config after the write is attempted. The remaining helpers turn stored
 * color strings and the font family name into Android color ints and Typefaces.
 */
package com.brivetor.xtreamplayer.styling;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import kotlin.io.FilesKt;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brivetor.xtreamplayer.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class StyleManager {
    private static final String STYLE_FILE_NAME = "app_style.json";
    private static final String TAG = "StyleManager";

    public static final StyleManager INSTANCE = new StyleManager();

    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Shared by all static methods with no locking. getStyle returns this same object, so changing
     * it directly skips both the save and the notification that updateStyleProperty performs.
     */
    private static StyleConfig currentStyle = new StyleConfig();

    /**
     * Listeners are held by strong reference until removeListener. A listener that adds or removes
     * listeners inside onStyleChanged changes this list during the loop in notifyListeners, and
     * ArrayList then throws ConcurrentModificationException.
     */
    private static final List<StyleChangeListener> listeners = new ArrayList<>();

    private StyleManager() {
    }

    public static void initialize(Context context) {
        loadStyle(context);
    }

    private static void loadStyle(Context context) {
        try {
            File file = new File(context.getFilesDir(), STYLE_FILE_NAME);
            if (file.exists()) {
                String json = FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
                StyleConfig loaded = gson.fromJson(json, StyleConfig.class);
                // Gson returns null for empty input, so an empty file yields defaults rather than
                // a null style.
                currentStyle = (loaded == null) ? new StyleConfig() : loaded;
                Log.d(TAG, "Loaded style from file");
            } else {
                Log.d(TAG, "No style file found, using defaults");
                currentStyle = new StyleConfig();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error loading style: " + e.getMessage());
            // Unreadable or malformed JSON also gives defaults; the bad file stays in place until
            // the next save overwrites it.
            currentStyle = new StyleConfig();
        }
    }

    private static void saveStyle(Context context) {
        try {
            File file = new File(context.getFilesDir(), STYLE_FILE_NAME);
            String json = gson.toJson(currentStyle);
            FilesKt.writeText(file, json, kotlin.text.Charsets.UTF_8);
            Log.d(TAG, "Saved style to file");
        } catch (Exception e) {
            // Write failures are only logged, so the in-memory style and listeners still change
            // even when nothing reached disk.
            CommonUtils.logError("Error saving style: ", e.getMessage(), TAG);
        }
    }

    public static StyleConfig getStyle() {
        return currentStyle;
    }

    public static void updateStyle(Context context, StyleConfig newStyle) {
        currentStyle = newStyle;
        saveStyle(context);
        notifyListeners();
    }

    public static void updateStyleProperty(Context context, Function1 update) {
        // The function mutates the current config in place, so listeners receive the same instance
        // already visible through getStyle.
        update.invoke(currentStyle);
        saveStyle(context);
        notifyListeners();
    }

    public static void resetToDefault(Context context) {
        currentStyle = new StyleConfig();
        saveStyle(context);
        notifyListeners();
    }

    public static void applyPreset(Context context, String presetName) {
        // Unrecognised names get a fresh default StyleConfig, the same result as resetToDefault.
        currentStyle = switch (presetName) {
            case "prime" -> StyleConfig.Companion.getPrimeTheme();
            case "netflix" -> StyleConfig.Companion.getNetflixTheme();
            case "hbo" -> StyleConfig.Companion.getHBOTheme();
            case "disney" -> StyleConfig.Companion.getDisneyTheme();
            case "light" -> StyleConfig.Companion.getLightTheme();
            default -> new StyleConfig();
        };
        saveStyle(context);
        notifyListeners();
    }

    public static String exportStyle() {
        String json = gson.toJson(currentStyle);
        return json;
    }

    public static boolean importStyle(Context context, String json) {
        try {
            // Malformed JSON throws and is caught below, and a null result returns false; in both
            // cases currentStyle is left unchanged.
            StyleConfig imported = gson.fromJson(json, StyleConfig.class);
            if (imported != null) {
                currentStyle = imported;
                saveStyle(context);
                notifyListeners();
                return true;
            }
            return false;
        } catch (Exception e) {
            CommonUtils.logError("Error importing style: ", e.getMessage(), TAG);
            return false;
        }
    }

    public static void addListener(StyleChangeListener listener) {
        // Duplicates are found with equals, so adding the same listener twice still gives one
        // callback per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(StyleChangeListener listener) {
        listeners.remove(listener);
    }

    private static void notifyListeners() {
        for (StyleChangeListener listener : listeners) {
            listener.onStyleChanged(currentStyle);
        }
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero: 3 dp at density 1.5 is 4.5 and becomes 4, while 10 dp
        // gives 15.
        return (int) (dp * density);
    }

    public static int parseColor(String colorString) {
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            // A string Color.parseColor rejects gives -1, which as an ARGB int equals opaque
            // white, so the color getters below return that for a bad value.
            return -1;
        }
    }

    public static Typeface getTypeface(Context context) {
        return switch (currentStyle.getFontFamily()) {
            case "monospace" -> Typeface.MONOSPACE;
            case "serif" -> Typeface.SERIF;
            // The second argument 0 is Typeface.NORMAL; family names not matched here map to
            // Typeface.DEFAULT.
            case "sans-serif-light" -> Typeface.create("sans-serif-light", 0);
            case "sans-serif-medium" -> Typeface.create("sans-serif-medium", 0);
            case "sans-serif-condensed" -> Typeface.create("sans-serif-condensed", 0);
            case "sans-serif" -> Typeface.SANS_SERIF;
            default -> Typeface.DEFAULT;
        };
    }

    public static int getAccentPrimaryColor() {
        return parseColor(currentStyle.getAccentPrimary());
    }

    public static int getBackgroundPrimaryColor() {
        return parseColor(currentStyle.getBackgroundPrimary());
    }

    public static int getBackgroundSecondaryColor() {
        return parseColor(currentStyle.getBackgroundSecondary());
    }

    public static int getTextPrimaryColor() {
        return parseColor(currentStyle.getTextPrimary());
    }

    public static int getTextSecondaryColor() {
        return parseColor(currentStyle.getTextSecondary());
    }

    public static int getCardBackgroundColor() {
        return parseColor(currentStyle.getCardBackground());
    }

    public static int getFocusColor() {
        return parseColor(currentStyle.getFocusColor());
    }

    public static int getNavIndicatorColor() {
        return parseColor(currentStyle.getNavIndicatorColor());
    }

    public interface StyleChangeListener {
        void onStyleChanged(StyleConfig style);
    }
}
