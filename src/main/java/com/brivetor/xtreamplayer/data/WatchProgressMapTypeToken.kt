/*
 * Gson type token for deserializing a Map from String to WatchProgress.
 */
package com.brivetor.xtreamplayer.data

import com.google.gson.reflect.TypeToken

class WatchProgressMapTypeToken : TypeToken<Map<String, WatchProgress>>()
