package com.brivetor.xtreamplayer.adapters

import com.brivetor.xtreamplayer.api.Category

// Unified sidebar list item
sealed class SidebarItem {

    // Header item for a location section
    data class Header(
        val countryCode: String,
        val countryName: String,
        val isPrimary: Boolean,
        val isExpanded: Boolean,
        val categoryCount: Int
    ) : SidebarItem()

    // Category item within a section
    data class CategoryEntry(
        val category: Category,
        val countryCode: String
    ) : SidebarItem()

    // Loading placeholder while fetching categories for a country
    data class LoadingEntry(
        val countryCode: String
    ) : SidebarItem()
}
