/*
 * Converts VOD and series API records into TrendingItem rows, using fallbacks so each item always
 * gets a non-null id, title and popularity.
 */
package com.brivetor.xtreamplayer.launcher;

import com.brivetor.xtreamplayer.adapters.TrendingAdapter.TrendingItem;
import com.brivetor.xtreamplayer.api.SeriesInfo;
import com.brivetor.xtreamplayer.api.VodStream;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

/** Maps API objects onto the adapter's display model. */
public final class LauncherHomeFragmentKt {

    /**
     * Missing values get defaults: id 0, and a title from the TMDB title, then the name, then an
     * empty string. The year comes from tmdbYear, else the first four characters of the release
     * date, so "2019-05-03" gives "2019". Genres are joined with ", " and no limit, so the "..."
     * cut never applies. The stream fills the slot after popularity, and the later slots stay
     * null.
     */
    static TrendingItem toTrendingItem(VodStream m) {
        return new TrendingItem(
                m.getStreamId() != null ? m.getStreamId() : 0,
                m.getTmdbTitle() != null ? m.getTmdbTitle() : (m.getName() != null ? m.getName() : ""),
                (m.getTmdbYear() != null) ? m.getTmdbYear()
                        : (m.getTmdbReleaseDate() != null ? StringsKt.take(m.getTmdbReleaseDate(), 4) : null),
                m.getTmdbRating(),
                m.getCertification(),
                m.getSynopsis(),
                m.getBackdropUrl(),
                m.getStreamIcon(),
                (m.getTmdbGenres() != null) ? CollectionsKt.joinToString(m.getTmdbGenres(), ", ", "", "", -1, "...", null) : null,
                m.getTmdbCast(),
                true,
                m.getTmdbPopularity() != null ? m.getTmdbPopularity() : 0.0,
                m, null, null, null
        );
    }

    /**
     * Series use the same mapping with more fallbacks. With no TMDB rating, rating5based is
     * doubled, so 3.5 gives 7.0. Synopsis, genres and cast fall back to the plot, genre and cast
     * fields. The flag is false here, where streams pass true.
     */
    static TrendingItem toSeriesToTrendingItem(SeriesInfo s) {
        return new TrendingItem(
                s.getSeriesId() != null ? s.getSeriesId() : 0,
                s.getTmdbTitle() != null ? s.getTmdbTitle() : (s.getName() != null ? s.getName() : ""),
                (s.getTmdbYear() != null) ? s.getTmdbYear()
                        : (s.getReleaseDate() != null ? StringsKt.take(s.getReleaseDate(), 4) : null),
                (s.getTmdbRating() != null) ? s.getTmdbRating()
                        : (s.getRating5based() != null ? s.getRating5based() * 2 : null),
                s.getCertification(),
                s.getSynopsis() != null ? s.getSynopsis() : s.getPlot(),
                s.getBackdropUrl(),
                s.getCover(),
                s.getTmdbGenres() != null ? CollectionsKt.joinToString(s.getTmdbGenres(), ", ", "", "", -1, "...", null) : s.getGenre(),
                s.getTmdbCast() != null ? s.getTmdbCast() : s.getCast(),
                false,
                s.getTmdbPopularity() != null ? s.getTmdbPopularity() : 0.0,
                null,
                s, null, null
        );
    }
}
