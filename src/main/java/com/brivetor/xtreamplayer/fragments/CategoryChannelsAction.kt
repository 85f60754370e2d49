/*
 * Runs as a no-argument callback that first unlocks the parental session and then picks one of two
 * fragment loaders for the category. The choice depends on the country code and on whether the
 * profile allows managing channels.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.utils.ParentalControlHelper

/**
 * Unlocks the parental session and loads the channels of a category.
 */
internal class CategoryChannelsAction(
    private val countryCode: String,
    private val fragment: LiveTvFragment,
    private val effectiveCategoryId: String
) : () -> Unit {

    override fun invoke() {
        ParentalControlHelper.unlockSession()
        // A "SUPPLEMENTAL" code, or managing turned off, sends the category to raw loading.
        if (countryCode == "SUPPLEMENTAL" || !ProfileRepository.isManageChannelsEnabled()) {
            val pid = if (countryCode.startsWith("PROVIDER_")) {
                // "PROVIDER_7" gives provider id 7. A non-numeric suffix such as "PROVIDER_x", or
                // any code without the prefix, gives 0.
                countryCode.removePrefix("PROVIDER_").toIntOrNull() ?: 0
            } else {
                0
            }
            fragment.loadRawChannelsForCategory(effectiveCategoryId, pid)
        } else {
            fragment.loadChannelsForCategory(effectiveCategoryId, countryCode)
        }
    }
}
