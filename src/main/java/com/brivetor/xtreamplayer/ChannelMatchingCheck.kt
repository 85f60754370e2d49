/*
 * Opens the channel matching screen through the activity's matchingLauncher, but only when the
 * repository reports no matched stream IDs.
 */
package com.brivetor.xtreamplayer

import android.content.Intent
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository

internal suspend fun launchChannelMatchingIfNoneMatched(activity: SettingsActivity) {
    val matchedIds = CanonicalChannelRepository.getAllMatchedStreamIds(activity)
    if (matchedIds.isEmpty()) {
        activity.matchingLauncher.launch(Intent(activity, ChannelMatchingActivity::class.java))
    }
}
