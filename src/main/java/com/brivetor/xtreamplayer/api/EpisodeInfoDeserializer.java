/*
 * Builds an EpisodeInfo from one JSON episode object, reading each scalar field through helpers
 * that turn absent, null, nested or badly typed values into null rather than throwing. The info
 * field is handed to the Gson context, and a failure there drops only info, not the whole episode.
 */
package com.brivetor.xtreamplayer.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public final class EpisodeInfoDeserializer implements JsonDeserializer<EpisodeInfo> {

    @Override
    public EpisodeInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // ✅ Guard null/non-object
        if (json == null || json.isJsonNull() || !json.isJsonObject()) return null;

        // Every field below is read from this object; a missing key makes get return null, which
        // the helpers pass on as null.
        final JsonObject obj = json.getAsJsonObject();

        // info: يقبل أي شكل (array/object/string/number/null)
        final EpisodeDetailInfo info;
        try {
            // Without a context, info stays null; otherwise Gson uses whatever adapter is
            // registered for EpisodeDetailInfo.
            info = (context != null)
                    ? context.<EpisodeDetailInfo>deserialize(obj.get("info"), EpisodeDetailInfo.class)
                    : null;
        } catch (Exception ignored) {
            // لا نكسر الحلقة بسبب info
            return new EpisodeInfo(
                    safeString(obj, "id"),
                    safeInt(obj, "episode_num"),
                    safeString(obj, "title"),
                    safeString(obj, "container_extension"),
                    null,
                    safeString(obj, "custom_sid"),
                    safeString(obj, "added"),
                    safeInt(obj, "season"),
                    safeString(obj, "direct_source")
            );
        }

        return new EpisodeInfo(
                safeString(obj, "id"),
                safeInt(obj, "episode_num"),
                safeString(obj, "title"),
                safeString(obj, "container_extension"),
                info, // ✅ قد يكون null
                safeString(obj, "custom_sid"),
                safeString(obj, "added"),
                safeInt(obj, "season"),
                safeString(obj, "direct_source")
        );
    }

    // ---------- helpers (safe primitive parsing) ----------

    private static String safeString(JsonObject obj, String key) {
        try {
            JsonElement el = obj.get(key);
            if (el == null || el.isJsonNull()) return null;
            // Numbers and booleans come back as their text, so 5 becomes "5"; objects and arrays
            // give null.
            if (el.isJsonPrimitive()) return el.getAsString(); // works for string/number/bool
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    private static Integer safeInt(JsonObject obj, String key) {
        try {
            JsonElement el = obj.get(key);
            if (el == null || el.isJsonNull()) return null;
            // A numeric string such as "12" parses to 12. Text such as "abc", or a boolean, makes
            // getAsInt throw, and the catch turns that into null.
            if (el.isJsonPrimitive()) return el.getAsInt();
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }
}
