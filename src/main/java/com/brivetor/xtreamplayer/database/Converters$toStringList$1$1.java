package com.brivetor.xtreamplayer.database;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the element type at runtime so Gson returns a list of strings.
 */
public final class Converters$toStringList$1$1 extends TypeToken<List<? extends String>> {
}
