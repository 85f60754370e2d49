package com.brivetor.xtreamplayer.database;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the element type at runtime so Gson builds CastMember objects, not maps.
 */
public final class Converters$toCastList$1$1 extends TypeToken<List<? extends CastMember>> {
}
