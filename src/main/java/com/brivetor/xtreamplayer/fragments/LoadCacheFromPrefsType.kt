/*
 * Holds List<TrendingItem> as a Gson TypeToken so deserialization keeps the element type despite
 * erasure.
 */
package com.brivetor.xtreamplayer.fragments

import com.google.gson.reflect.TypeToken
import com.brivetor.xtreamplayer.adapters.TrendingAdapter

private class LoadCacheFromPrefsType :
    TypeToken<List<TrendingAdapter.TrendingItem>>()
