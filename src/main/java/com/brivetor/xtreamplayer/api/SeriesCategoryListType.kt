/*
 * Captures List<Category> as a Gson type for series category arrays.
 */
package com.brivetor.xtreamplayer.api

import com.google.gson.reflect.TypeToken

class SeriesCategoryListType : TypeToken<List<Category>>()
