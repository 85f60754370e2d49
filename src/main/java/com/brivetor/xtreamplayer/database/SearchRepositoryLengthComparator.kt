/*
 * Orders strings by length alone, shortest first; equal lengths compare as equal.
 */
package com.brivetor.xtreamplayer.database

internal val LengthComparator get() = Comparator<String> { a, b -> a.length.compareTo(b.length) }
