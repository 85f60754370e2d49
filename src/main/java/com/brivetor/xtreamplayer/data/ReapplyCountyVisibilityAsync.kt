/*
 * Reapplies the county visibility rule, then invalidates the repository cache, logging any
 * exception instead of propagating it.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context

internal suspend fun reapplyCountyVisibilityOnIo(context: Context) {
    try {
        CanonicalChannelRepository.ensureCountyVisibilityRuleApplied(context)
        CanonicalChannelRepository.invalidateCache()
    } catch (e: Exception) {
        android.util.Log.e("CanonicalChannelRepo", "Failed to apply county visibility rule", e)
    }
}
