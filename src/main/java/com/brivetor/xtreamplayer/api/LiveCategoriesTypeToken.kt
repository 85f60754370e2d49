/*
 * Keeps the List<Category> type for Gson, which erasure would lose.
 */
package com.brivetor.xtreamplayer.api

import com.google.gson.reflect.TypeToken

internal class LiveCategoriesTypeToken : TypeToken<List<Category>>()
