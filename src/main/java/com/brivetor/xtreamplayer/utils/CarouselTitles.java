package com.brivetor.xtreamplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivetor.xtreamplayer.R;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provides carousel section titles:
 *
 * 1. Recommended -- uses a %s placeholder for the profile name (a general pool, and a
 *    shows pool that adds show-specific titles).
 * 2. Trending -- no placeholder.
 *
 * The current index for each category rotates through the list every 24 hours, persisted in
 * SharedPreferences so the selections survive app restarts.
 */
public final class CarouselTitles {

    public static final CarouselTitles INSTANCE = new CarouselTitles();

    private static final String PREFS_NAME = "carousel_titles";
    private static final String KEY_REC_GENERAL_INDEX = "rec_general_idx";
    private static final String KEY_REC_SHOWS_INDEX = "rec_shows_idx";
    private static final String KEY_TRENDING_INDEX = "trending_idx";
    /**
     * The first run reads 0, so the interval counts as elapsed and the first rotation happens
     * immediately.
     */
    private static final String KEY_LAST_ROTATED = "last_rotated";

    /**
     * 86,400,000 ms.
     */
    private static final long ROTATION_INTERVAL_MS = 24L * 60 * 60 * 1000; // 24 hours

    // General recommended titles.
    private static final List<Integer> recommendedGeneralRes = CollectionsKt.listOf(new Integer[]{
            R.string.carousel_top_picks_for,
            R.string.carousel_just_for_you,
            R.string.carousel_handpicked_for,
            R.string.carousel_your_next_favourites,
            R.string.carousel_curated_with_you,
            R.string.carousel_made_for,
            R.string.carousel_you_might_like,
            R.string.carousel_our_faves_for_you,
            R.string.carousel_stuff_youll_love,
            R.string.carousel_cant_miss_picks,
            R.string.carousel_picked_for_taste,
            R.string.carousel_hot_right_now_for,
            R.string.carousel_your_queue_upgraded,
            R.string.carousel_discover_obsession,
            R.string.carousel_new_things_love,
            R.string.carousel_explore_for,
            R.string.carousel_whats_trending_for_you,
            R.string.carousel_hidden_gems_for_you,
            R.string.carousel_dive_into_picks,
            R.string.carousel_editors_picks_for,
            R.string.carousel_premium_picks,
            R.string.carousel_our_top_recommendations,
            R.string.carousel_vip_selection,
            R.string.carousel_only_the_best,
            R.string.carousel_future_favourites,
            R.string.carousel_we_think_youll_dig,
            R.string.carousel_something_special_for,
            R.string.carousel_taste_tested,
            R.string.carousel_match_your_vibe
    });

    // Show-specific recommended titles (offered in addition to the general ones for shows).
    private static final List<Integer> recommendedShowsOnlyRes = CollectionsKt.listOf(new Integer[]{
            R.string.carousel_your_next_obsession,
            R.string.carousel_your_next_binge,
            R.string.carousel_shows_cant_stop
    });

    // For shows: general + shows-only titles.
    private static final List<Integer> recommendedShowsPool = CollectionsKt.plus(
            recommendedGeneralRes, recommendedShowsOnlyRes
    );

    // Trending titles.
    private static final List<Integer> trendingRes = CollectionsKt.listOf(new Integer[]{
            R.string.carousel_most_watched,
            R.string.carousel_popular_right_now,
            R.string.carousel_currently_popular,
            R.string.carousel_top_in_viewing,
            R.string.carousel_what_everyone_watching,
            R.string.carousel_most_streamed,
            R.string.carousel_hot_among_users,
            R.string.carousel_watching_now,
            R.string.carousel_top_viewed,
            R.string.carousel_whats_hot,
            R.string.carousel_on_everyones_queue,
            R.string.carousel_whats_buzzing,
            R.string.carousel_crowd_favorites,
            R.string.carousel_watching_by_masses
    });

    // Cached indices -- loaded once per process.
    private static int cachedRecGeneralIdx = -1;
    /**
     * -1 marks indices that have not been loaded in this process.
     */
    private static int cachedRecShowsIdx = -1;
    private static int cachedTrendingIdx = -1;

    private CarouselTitles() {
    }

    /**
     * Ensures the cached indices are loaded. If the 24h rotation interval has elapsed since the
     * last rotation, advances to the next title in each category. Otherwise loads the persisted
     * indices from SharedPreferences.
     */
    private static final void ensureIndices(Context context) {
        // All three indices are set together, so checking one is enough. Rotation is checked once
        // per process, so a process that runs longer than 24 hours keeps its titles until restart.
        if (cachedTrendingIdx >= 0) return;
        // The application context avoids holding an activity. The stored indices are shared by all
        // profiles.
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, 0);
        long lastRotated = prefs.getLong(KEY_LAST_ROTATED, 0L);
        long now = System.currentTimeMillis();
        // If the clock moves backwards, the difference is negative and no rotation happens until
        // 24 hours past the stored time.
        if (now - lastRotated >= ROTATION_INTERVAL_MS) {
            // A missing key reads -1, so the first title is index 0. The general list has 29
            // entries, so a stored 28 wraps to 0.
            cachedRecGeneralIdx = (prefs.getInt(KEY_REC_GENERAL_INDEX, -1) + 1) % recommendedGeneralRes.size();
            cachedRecShowsIdx = (prefs.getInt(KEY_REC_SHOWS_INDEX, -1) + 1) % recommendedShowsPool.size();
            // The trending list has 14 entries, so a stored 13 wraps to 0.
            cachedTrendingIdx = (prefs.getInt(KEY_TRENDING_INDEX, -1) + 1) % trendingRes.size();
            // apply() writes in the background. The cached fields already hold the new values, so
            // callers do not wait for the write.
            prefs.edit()
                    .putInt(KEY_REC_GENERAL_INDEX, cachedRecGeneralIdx)
                    .putInt(KEY_REC_SHOWS_INDEX, cachedRecShowsIdx)
                    .putInt(KEY_TRENDING_INDEX, cachedTrendingIdx)
                    .putLong(KEY_LAST_ROTATED, now)
                    .apply();
        } else {
            // The modulo keeps a stored index in range if a list has become shorter since it was
            // saved.
            cachedRecGeneralIdx = prefs.getInt(KEY_REC_GENERAL_INDEX, 0) % recommendedGeneralRes.size();
            cachedRecShowsIdx = prefs.getInt(KEY_REC_SHOWS_INDEX, 0) % recommendedShowsPool.size();
            cachedTrendingIdx = prefs.getInt(KEY_TRENDING_INDEX, 0) % trendingRes.size();
        }
    }

    /**
     * Returns the current recommended title formatted with the profile name,
     * from the shows-specific pool (general + shows-only titles).
     */
    public static final String nextRecommendedShowsTitle(Context context, String profileName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(profileName, "profileName");
        ensureIndices(context);
        // The shows index is separate from the general index, so the two recommended titles rotate
        // independently.
        String title = context.getString(recommendedShowsPool.get(cachedRecShowsIdx), profileName);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        return title;
    }

    /**
     * Returns the current recommended title formatted with the profile name.
     * Uses an independent rotation from the trending titles.
     */
    public static final String nextRecommendedTitle(Context context, String profileName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(profileName, "profileName");
        ensureIndices(context);
        // Each general resource must take one format argument for the profile name.
        String title = context.getString(recommendedGeneralRes.get(cachedRecGeneralIdx), profileName);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        return title;
    }

    /**
     * Returns the current trending title. Uses an independent rotation from the recommended
     * titles.
     */
    public static final String nextTrendingTitle(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ensureIndices(context);
        // Trending resources are formatted without arguments.
        String title = context.getString(trendingRes.get(cachedTrendingIdx));
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        return title;
    }
}
