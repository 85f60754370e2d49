/*
 * Tests whether the given normalized text occurs, case-sensitively, inside the receiver string.
 */
package com.brivetor.xtreamplayer.database

private fun String.isMainGenreAlias(normalized: String): Boolean = normalized in this
