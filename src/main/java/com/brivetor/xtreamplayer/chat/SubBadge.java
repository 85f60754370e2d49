/*
 * Three badge levels, each with a display symbol, from highest to lowest; getEntries exposes them
 * as an ordered list built from values().
 */
package com.brivetor.xtreamplayer.chat;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SubBadge {
    LIFETIME("👑"),
    PAID("★"),
    FREE("◦");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String symbol;

    SubBadge(String symbol) {
        this.symbol = symbol;
    }

    public final String getSymbol() {
        return this.symbol;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
