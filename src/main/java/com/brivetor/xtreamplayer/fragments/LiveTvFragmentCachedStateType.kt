/*
 * Supplies Gson with a type token for the cached live TV state class.
 */
package com.brivetor.xtreamplayer.fragments

import com.google.gson.reflect.TypeToken

class LiveTvFragmentCachedStateType : TypeToken<LiveTvFragment.Companion.CachedLiveTvState>() {
}
