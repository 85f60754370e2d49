/*
 * Pairs one genre name with the movies listed under it.
 */
package com.brivetor.xtreamplayer.adapters

import com.brivetor.xtreamplayer.api.VodStream

data class GenreSection(val genre: String, val movies: List<VodStream>)
