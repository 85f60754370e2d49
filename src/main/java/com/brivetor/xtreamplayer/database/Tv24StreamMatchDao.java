package com.brivetor.xtreamplayer.database;

import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Stream matches per channel. clearByCountry is scoped by country, deleteAll is not.
 */
public interface Tv24StreamMatchDao {
    Object getByChannelId(int channelId, Continuation continuation);

    Object getByChannelIds(List<Integer> channelIds, Continuation continuation);

    Object insertAll(List<Tv24StreamMatchEntity> matches, Continuation continuation);

    Object clearByCountry(String countryCode, Continuation continuation);

    Object deleteAll(Continuation continuation);
}
