package com.brivetor.xtreamplayer.database;

import callback.SpinnerClickListener;

import java.util.List;

public interface SeriesEpisodeDao {
    Object deleteAll(SpinnerClickListener spinnerClickListener);

    Object deleteBySeriesIds(List<Integer> seriesIds, SpinnerClickListener spinnerClickListener);

    /**
     * timestamp must use the same unit as the stored cache timestamps.
     */
    Object deleteOlderThan(long timestamp, SpinnerClickListener spinnerClickListener);

    Object getAllCachedSeriesIds(SpinnerClickListener spinnerClickListener);

    Object getBySeriesId(int seriesId, SpinnerClickListener spinnerClickListener);

    Object getBySeriesIds(List<Integer> seriesIds, SpinnerClickListener spinnerClickListener);

    Object getByTmdbId(int tmdbId, SpinnerClickListener spinnerClickListener);

    Object getCacheTimestamps(SpinnerClickListener spinnerClickListener);

    Object getCachedSeriesCount(SpinnerClickListener spinnerClickListener);

    Object getCount(SpinnerClickListener spinnerClickListener);

    Object getLatestEpisode(int seriesId, SpinnerClickListener spinnerClickListener);

    /**
     * Unlike the other methods, this one takes no listener and returns the entity directly.
     */
    SeriesEpisodeEntity getLatestEpisodeSync(int seriesId);

    /**
     * Inserts the whole list in one call.
     */
    Object insertAll(List<SeriesEpisodeEntity> episodes, SpinnerClickListener spinnerClickListener);
}
