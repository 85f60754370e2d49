/*
 * Gson type token mapping string keys to lists of string-keyed maps.
 */
package com.brivetor.xtreamplayer

import com.google.gson.reflect.TypeToken

private class NestedMapListType : TypeToken<Map<String, List<Map<String, Any>>>>()
