/*
 * Immutable bundle of a signature string, genre sections and sub-genre names.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.GenreSection

internal data class EarlyResult(val sig: String, val sections: List<GenreSection>, val subGenres: List<String>)
