/*
 * Keeps the full generic type of a genre-to-movie-list map, so that Gson can rebuild it.
 */
package com.brivetor.xtreamplayer.data;

import com.google.gson.reflect.TypeToken;
import com.brivetor.xtreamplayer.api.VodStream;

import java.util.List;
import java.util.Map;

public final class MoviesByGenreTypeToken extends TypeToken<Map<String, ? extends List<VodStream>>> {
}
