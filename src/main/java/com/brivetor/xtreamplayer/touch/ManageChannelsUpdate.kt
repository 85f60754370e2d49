/*
 * Forwards the manage-channels toggle state, with the activity, to ProfileRepository's
 * manage-channels update call.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.data.ProfileRepository

internal suspend fun updateManageChannels(
    activity: TouchSettingsActivity,
    isChecked: Boolean,
) {
    ProfileRepository.updateManageChannelsEnabled(activity, isChecked)
}
