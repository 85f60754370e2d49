/*
 * Gson type token that keeps the full List<EpisodeInfo> type despite erasure.
 */
package com.brivetor.xtreamplayer

import com.google.gson.reflect.TypeToken
import com.brivetor.xtreamplayer.api.EpisodeInfo

private class EpisodeInfoListType : TypeToken<List<EpisodeInfo>>()
