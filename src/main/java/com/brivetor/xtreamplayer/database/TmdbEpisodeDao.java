package com.brivetor.xtreamplayer.database;

import h8.Continuation;

import java.util.List;

/**
 * Episode rows are addressed by seriesId plus seasonNumber. getAllForSeries and deleteOlderThan
 * take no season number.
 */
public interface TmdbEpisodeDao {

    Object getEpisodes(int seriesId, int seasonNumber, Continuation cont);

    Object insertAll(List<TmdbEpisodeEntity> episodes, Continuation cont);

    Object deleteForSeason(int seriesId, int seasonNumber, Continuation cont);

    Object deleteOlderThan(long thresholdMs, Continuation cont);

    Object deleteAll(Continuation cont);

    Object getCacheTimestamp(int seriesId, int seasonNumber, Continuation cont);

    Object getAllForSeries(int seriesId, Continuation cont);
}
