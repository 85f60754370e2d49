/*
 * Captures List<VodStream> as a Gson type for VOD stream arrays.
 */
package com.brivetor.xtreamplayer.api

import com.google.gson.reflect.TypeToken

class VodStreamListType : TypeToken<List<VodStream>>()
