/*
 * Keeps the full generic type so Gson can decode JSON into a String-keyed map of SeasonData
 * despite erasure.
 */
package com.brivetor.xtreamplayer.touch

internal class SeasonDataMapType :
    com.google.gson.reflect.TypeToken<Map<String, com.brivetor.xtreamplayer.api.ViewellaApi.SeasonData>>()
