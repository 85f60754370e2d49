/*
 * Sets one provider's catchup offset back to zero, keyed by its server id, then redraws the offset
 * label with the same colours the step buttons use.
 */
package com.brivetor.xtreamplayer

import android.app.Activity
import android.widget.TextView
import com.brivetor.xtreamplayer.data.ProviderCredentialCache

internal class CatchupOffsetReset(
    private val ctx: Activity,
    private val provider: ProviderCredentialCache.ProviderCreds,
    private val offsetValueView: TextView,
    private val textSecondary: Int,
    private val accent: Int
) : () -> Unit {
    override fun invoke() {
        // Zero is written directly, so no step or bound applies here.
        LiveTvSettingsActivity.setCatchupProviderOffsetMs(ctx, provider.serverId, 0L)
        refreshCatchupOffsetLabel(ctx, provider, offsetValueView, textSecondary, accent)
    }
}
