/*
 * Turns values SQLite cannot store directly into text, and back, for Room. A ContentType enum is
 * stored by its constant name, and lists of strings, integers and several model types are stored
 * as JSON written by one shared Gson instance. Each from/to pair forms a round trip, so a column
 * written by one method is read by its partner.
 */
package com.brivetor.xtreamplayer.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import androidx.room.TypeConverter;

import java.util.List;

public final class Converters {
    private final Gson gson;

    public Converters() {
        // With HTML escaping off, characters such as <, > and & stay literal in the JSON instead
        // of being written as unicode escapes.
        Gson create = new GsonBuilder().disableHtmlEscaping().create();
        this.gson = create;
    }

    @TypeConverter
    public final String fromContentType(ProviderStreamEntity.ContentType contentType) {
        // A null enum throws NullPointerException here rather than mapping to null.
        return contentType.name();
    }

    @TypeConverter
    public final ProviderStreamEntity.ContentType toContentType(String value) {
        // Expects the exact constant name that fromContentType wrote; an unknown or renamed name
        // throws IllegalArgumentException.
        return ProviderStreamEntity.ContentType.valueOf(value);
    }

    @TypeConverter
    public final String fromStringList(List<String> list) {
        // A null list becomes a null column and reads back as null. An empty list becomes "[]",
        // and ["a","b"] becomes the JSON text ["a","b"].
        if (list != null) {
            return this.gson.toJson(list);
        }
        return null;
    }

    @TypeConverter
    public final List<String> toStringList(String json) {
        if (json != null) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds a list of String elements.
            return (List) this.gson.fromJson(json, new TypeToken<List<? extends String>>() {}.getType());
        }
        return null;
    }

    @TypeConverter
    public final String fromProviderList(List<Integer> list) {
        if (list != null) {
            return this.gson.toJson(list);
        }
        return null;
    }

    @TypeConverter
    public final List<Integer> toProviderList(String json) {
        if (json != null) {
            // Because the element type is given, "[1,2]" reads back as the Integer values 1 and 2,
            // not as Gson's default Double numbers.
            return (List) this.gson.fromJson(json, new TypeToken<List<? extends Integer>>() {}.getType());
        }
        return null;
    }

    @TypeConverter
    public final String fromVersionList(List<StreamVersion> list) {
        if (list != null) {
            return this.gson.toJson(list);
        }
        return null;
    }

    @TypeConverter
    public final List<StreamVersion> toVersionList(String json) {
        if (json != null) {
            // Stored JSON is read back against the current field mapping of StreamVersion, so
            // changing that mapping affects rows written earlier.
            return (List) this.gson.fromJson(json, new TypeToken<List<? extends StreamVersion>>() {}.getType());
        }
        return null;
    }

    @TypeConverter
    public final String fromChannelVersionList(List<ChannelVersion> list) {
        if (list != null) {
            return this.gson.toJson(list);
        }
        return null;
    }

    @TypeConverter
    public final List<ChannelVersion> toChannelVersionList(String json) {
        if (json != null) {
            return (List) this.gson.fromJson(json, new TypeToken<List<? extends ChannelVersion>>() {}.getType());
        }
        return null;
    }

    @TypeConverter
    public final String fromGenreList(List<Genre> list) {
        if (list != null) {
            return this.gson.toJson(list);
        }
        return null;
    }

    @TypeConverter
    public final List<Genre> toGenreList(String json) {
        if (json != null) {
            return (List) this.gson.fromJson(json, new TypeToken<List<? extends Genre>>() {}.getType());
        }
        return null;
    }

    @TypeConverter
    public final String fromCastList(List<CastMember> list) {
        if (list != null) {
            return this.gson.toJson(list);
        }
        return null;
    }

    @TypeConverter
    public final List<CastMember> toCastList(String json) {
        if (json != null) {
            return (List) this.gson.fromJson(json, new TypeToken<List<? extends CastMember>>() {}.getType());
        }
        return null;
    }
}
