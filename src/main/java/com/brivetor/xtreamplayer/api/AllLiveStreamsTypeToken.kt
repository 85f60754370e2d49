/*
 * Keeps the List<LiveStream> type for Gson, which erasure would lose.
 */
package com.brivetor.xtreamplayer.api

import com.google.gson.reflect.TypeToken

internal class AllLiveStreamsTypeToken : TypeToken<List<LiveStream>>()
