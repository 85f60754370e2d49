package com.brivetor.xtreamplayer

import com.google.gson.reflect.TypeToken
import com.brivetor.xtreamplayer.api.ViewellaApi

/**
 * Typad klass bevarar Map<String, SeasonData>-generics vid Gson-deserialisering.
 */
internal class SeasonDataTypeToken : TypeToken<Map<String, ViewellaApi.SeasonData>>()
