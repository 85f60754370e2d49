package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

/**
 * Returns channels for the given category/group to display in LiveTvActivity.
 *
 * When **Manage Channels mode is on** and this category is not a user-chosen supplemental group,
 * uses the **canonical** consolidated rows.
 *
 * Otherwise (default, or supplemental category): plain raw list.
 */
internal suspend fun fetchChannelsForCategory(
    activity: LiveTvActivity,
    categoryId: String
): List<ConsolidatedChannel> {
    val manageMode = ProfileRepository.isManageChannelsEnabled()
    // The supplemental ids are filled in by fetchCategories, so this depends on that having run
    // for the current selection. Those categories always get the raw list, even in manage mode.
    val useCanonical = manageMode && categoryId !in activity.supplementalCategoryIds

    return if (useCanonical) {
        CanonicalChannelRepository.getConsolidatedChannelsByCategory(activity, categoryId)
    } else {
        ChannelRepository.getRawChannelsForCategory(activity, categoryId)
    }
}
