/*
 * Pairs a region code with its display name.
 */
package com.brivetor.xtreamplayer.utils

data class Region(val code: String, val name: String)
