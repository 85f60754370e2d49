package com.brivetor.xtreamplayer.adapters

import com.brivetor.xtreamplayer.api.Category

/**
 * isExpanded is mutable and part of equals, so toggling changes equality.
 */
data class LocationSection(
    val countryCode: String,
    val countryName: String,      // Display name
    val isPrimary: Boolean,
    var isExpanded: Boolean,      // Currently expanded in UI
    val categories: List<Category>
)
