/*
 * Sends the user to ChannelMatchingActivity through the activity's matchingLauncher when
 * CanonicalChannelRepository returns no matched stream IDs; otherwise execute does nothing.
 */
package com.brivetor.xtreamplayer

import android.content.Intent
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository

class LocationLauncherCheck(private val activity: SettingsActivity) {
    suspend fun execute() {
        val matched = CanonicalChannelRepository.getAllMatchedStreamIds(activity)
        if (matched.isEmpty()) {
            activity.matchingLauncher.launch(
                Intent(activity, ChannelMatchingActivity::class.java)
            )
        }
    }
}
