package com.brivetor.xtreamplayer.database;

import enumutil.EnumEntryLists;

import enums.EntryList;

/**
 * Search filter kinds. ALL does not narrow the search to a single field.
 */
public enum SearchType {
    ALL,
    TITLE,
    ACTOR,
    DIRECTOR,
    GENRE;

    /**
     * Built from values(), so entries follow declaration order.
     */
    private static final EntryList $ENTRIES = EnumEntryLists.entriesOf(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
