/*
 * Five search kinds; getEntries exposes them as a Kotlin EnumEntries list built once from
 * values().
 */
package com.brivetor.xtreamplayer.database;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SearchType {
    ALL,
    TITLE,
    ACTOR,
    DIRECTOR,
    GENRE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
