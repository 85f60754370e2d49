package com.brivetor.xtreamplayer.database;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Makes Gson read numbers as Integer. An untyped list would hold Double values.
 */
public final class Converters$toProviderList$1$1 extends TypeToken<List<? extends Integer>> {
}
