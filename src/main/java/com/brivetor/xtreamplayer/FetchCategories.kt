package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.Category
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Returns the categories to display in LiveTvActivity.
 *
 * In raw mode: the raw categories only.
 *
 * Otherwise: the canonical categories, followed by the supplemental categories the user has selected.
 */
internal suspend fun fetchCategories(
    activity: LiveTvActivity,
    rawMode: Boolean
): List<Category> {
    if (rawMode) {
        return ChannelRepository.getRawCategories(activity)
    }

    val sidebarNames = CanonicalChannelRepository.getAvailableCategories(activity)
    // Canonical categories use the name as both id and name.
    val canonical: List<Category> = sidebarNames.map { name -> Category(name, name, null) }
    val selected = SupplementalCategoriesActivity.getSelectedCategoryIds(activity)
    // With nothing selected, the ids are cleared so no category is still treated as supplemental.
    if (selected.isEmpty()) {
        activity.supplementalCategoryIds.clear()
        return canonical
    }
    val db = AppDatabase.getInstance(activity)
    val supplemental = db.channelDao().getAllDistinctCategories()
        .filter { it.categoryId in selected }
    // Cleared before refilling so deselected ids drop out. Only selected ids found in the database
    // are kept.
    activity.supplementalCategoryIds.clear()
    activity.supplementalCategoryIds.addAll(supplemental.map { it.categoryId })
    // Falls back to the id when the name is null.
    val suppCats = supplemental.map { Category(it.categoryId, it.categoryName ?: it.categoryId, null) }
    return canonical + suppCats
}
