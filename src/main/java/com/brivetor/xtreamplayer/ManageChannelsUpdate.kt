/*
 * Persists the manage-channels switch state through ProfileRepository, suspending until that call
 * returns.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.data.ProfileRepository

internal suspend fun updateManageChannels(activity: SettingsActivity, isChecked: Boolean) {
    ProfileRepository.updateManageChannelsEnabled(activity, isChecked)
}
