/*
 * Data for one location choice row, optionally marked as a back entry.
 */
package com.brivetor.xtreamplayer.adapters

data class LocationChoiceItem(
    val code: String,
    val label: String,
    val flagCountryCode: String? = null,
    val isBackItem: Boolean = false
)
