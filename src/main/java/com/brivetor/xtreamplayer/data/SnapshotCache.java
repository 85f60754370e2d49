/*
 * Saves and loads genre-keyed maps of movies and of series as two JSON files in the app's files
 * directory, using one shared Gson instance. The save methods overwrite the whole file and only
 * log on failure, without throwing. The load methods return null when the file is missing, holds
 * an empty map or cannot be read, and in the last case delete the file so the next start does not
 * read it again. clearAll removes both files at once, so both maps must be saved again before the
 * next load.
 */
package com.brivetor.xtreamplayer.data;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brivetor.xtreamplayer.api.SeriesInfo;
import com.brivetor.xtreamplayer.api.VodStream;

import kotlin.io.CloseableKt;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import com.brivetor.xtreamplayer.CommonUtils;

public final class SnapshotCache {
    private static final String TAG = "SnapshotCache";
    private static final String MOVIES_FILE = "snapshot_movies.json";
    private static final String SERIES_FILE = "snapshot_series.json";
    private static final Gson gson = new Gson();
    public static final SnapshotCache INSTANCE = new SnapshotCache();

    private SnapshotCache() {
    }

    public final void saveMovies(Context context, Map<String, ? extends List<VodStream>> moviesByGenre) {
        try {
            File file = new File(context.getApplicationContext().getFilesDir(), MOVIES_FILE);
            // FileWriter truncates any existing snapshot, so a save that fails partway leaves a
            // cut-off file, which the next load will reject and delete.
            FileWriter w = new FileWriter(file);
            try {
                gson.toJson(moviesByGenre, w);
            } catch (Throwable t) {
                CloseableKt.closeFinally(w, t);
                throw t;
            }
            w.close();
            // The size uses integer division, so a 1536-byte file is logged as 1KB.
            Log.d(TAG, "Movie snapshot saved: " + moviesByGenre.size() + " genres, " + (file.length() / 1024) + "KB");
        } catch (Exception e) {
            CommonUtils.logError("Failed to save movie snapshot: ", e.getMessage(), TAG);
        }
    }

    public final void saveSeries(Context context, Map<String, ? extends List<SeriesInfo>> seriesByGenre) {
        try {
            File file = new File(context.getApplicationContext().getFilesDir(), SERIES_FILE);
            FileWriter w = new FileWriter(file);
            try {
                gson.toJson(seriesByGenre, w);
            } catch (Throwable t) {
                CloseableKt.closeFinally(w, t);
                throw t;
            }
            w.close();
            Log.d(TAG, "Series snapshot saved: " + seriesByGenre.size() + " genres, " + (file.length() / 1024) + "KB");
        } catch (Exception e) {
            CommonUtils.logError("Failed to save series snapshot: ", e.getMessage(), TAG);
        }
    }

    public final Map<String, List<VodStream>> loadMovies(Context context) {
        File file = new File(context.getApplicationContext().getFilesDir(), MOVIES_FILE);
        if (!file.exists()) {
            return null;
        }
        try {
            long t = System.currentTimeMillis();
            // The type token keeps the List<VodStream> element type; with a raw Map class, Gson
            // would build generic maps in place of VodStream objects.
            Type type = new MoviesByGenreTypeToken().getType();
            FileReader r = new FileReader(file);
            Map<String, List<VodStream>> result;
            try {
                result = gson.fromJson(r, type);
            } catch (Throwable cause) {
                CloseableKt.closeFinally(r, cause);
                throw cause;
            }
            r.close();
            // A stored empty map is treated the same as no snapshot, so callers only need to check
            // for null.
            if (result.isEmpty()) {
                return null;
            }
            long cost = System.currentTimeMillis() - t;
            Log.d(TAG, "Movie snapshot loaded: " + result.size() + " genres in " + cost + "ms");
            return result;
        } catch (Exception e) {
            Log.w(TAG, "Failed to load movie snapshot: " + e.getMessage());
            // Any read or parse failure deletes the file, so a corrupt snapshot costs only one
            // failed load.
            file.delete();
            return null;
        }
    }

    public final Map<String, List<SeriesInfo>> loadSeries(Context context) {
        File file = new File(context.getApplicationContext().getFilesDir(), SERIES_FILE);
        if (!file.exists()) {
            return null;
        }
        try {
            long t = System.currentTimeMillis();
            // Same pattern as loadMovies, with the series type token so that each list holds
            // SeriesInfo objects.
            Type type = new SeriesByGenreTypeToken().getType();
            FileReader r = new FileReader(file);
            Map<String, List<SeriesInfo>> result;
            try {
                result = gson.fromJson(r, type);
            } catch (Throwable cause) {
                CloseableKt.closeFinally(r, cause);
                throw cause;
            }
            r.close();
            if (result.isEmpty()) {
                return null;
            }
            long cost = System.currentTimeMillis() - t;
            Log.d(TAG, "Series snapshot loaded: " + result.size() + " genres in " + cost + "ms");
            return result;
        } catch (Exception e) {
            Log.w(TAG, "Failed to load series snapshot: " + e.getMessage());
            file.delete();
            return null;
        }
    }

    public final void clearAll(Context context) {
        // The result of delete is ignored, so clearing when either file is missing is not an
        // error.
        new File(context.getApplicationContext().getFilesDir(), MOVIES_FILE).delete();
        new File(context.getApplicationContext().getFilesDir(), SERIES_FILE).delete();
        Log.d(TAG, "All snapshots cleared");
    }
}
