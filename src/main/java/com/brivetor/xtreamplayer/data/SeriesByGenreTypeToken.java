/*
 * Keeps the full generic type of a genre-to-series-list map, so that Gson can rebuild it.
 */
package com.brivetor.xtreamplayer.data;

import com.google.gson.reflect.TypeToken;
import com.brivetor.xtreamplayer.api.SeriesInfo;

import java.util.List;
import java.util.Map;

public final class SeriesByGenreTypeToken extends TypeToken<Map<String, ? extends List<SeriesInfo>>> {
}
