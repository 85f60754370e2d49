/*
 * Forwards the manage-channels toggle state to ProfileRepository for the given activity.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.data.ProfileRepository

suspend fun setManageChannelsEnabled(activity: LiveTvSettingsActivity, isChecked: Boolean) {
    ProfileRepository.updateManageChannelsEnabled(activity, isChecked)
}
