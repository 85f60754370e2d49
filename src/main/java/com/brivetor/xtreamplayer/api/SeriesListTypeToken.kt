/*
 * Keeps the List<SeriesInfo> type for Gson, which erasure would lose.
 */
package com.brivetor.xtreamplayer.api

import com.google.gson.reflect.TypeToken

internal class SeriesListTypeToken : TypeToken<List<SeriesInfo>>()
