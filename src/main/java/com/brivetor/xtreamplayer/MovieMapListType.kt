/*
 * Gson type token for a list of string-keyed maps with untyped values.
 */
package com.brivetor.xtreamplayer

import com.google.gson.reflect.TypeToken

private class MovieMapListType : TypeToken<List<Map<String, Any>>>()
