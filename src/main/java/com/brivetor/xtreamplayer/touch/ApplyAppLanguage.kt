/*
 * Passes the chosen language code, with the activity, on to ProfileRepository's app language
 * update.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.data.ProfileRepository

internal suspend fun applyAppLanguage(
    activity: TouchSettingsActivity,
    code: String,
) {
    ProfileRepository.updateAppLanguage(activity, code)
}
