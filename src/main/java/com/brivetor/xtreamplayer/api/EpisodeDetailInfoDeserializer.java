/*
 * Lenient Gson adapter for an episode's info field: only a JSON object yields an
 * EpisodeDetailInfo, while null, arrays and primitives all become null instead of failing.
 */
package com.brivetor.xtreamplayer.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class EpisodeDetailInfoDeserializer implements JsonDeserializer<EpisodeDetailInfo> {

    @Override
    public EpisodeDetailInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null || json.isJsonNull()) {
            return null;
        }

        if (json.isJsonArray()) {
            return null;
        }

        if (json.isJsonObject()) {
            // A fresh Gson has no adapters registered, so parsing here does not call back into
            // this deserializer.
            return new Gson().fromJson(json, EpisodeDetailInfo.class);
        }

        return null;
    }
}
