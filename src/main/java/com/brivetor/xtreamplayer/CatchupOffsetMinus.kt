/*
 * Lowers one provider's stored catchup offset by a fixed step, saves it under that provider's
 * server id, then redraws the offset label so it shows the stored value.
 */
package com.brivetor.xtreamplayer

import android.app.Activity
import android.widget.TextView
import com.brivetor.xtreamplayer.data.ProviderCredentialCache

internal class CatchupOffsetMinus(
    private val ctx: Activity,
    private val provider: ProviderCredentialCache.ProviderCreds,
    private val stepMs: Long,
    private val maxMs: Long,
    private val offsetValueView: TextView,
    private val textSecondary: Int,
    private val accent: Int
) : () -> Unit {
    override fun invoke() {
        val cur = LiveTvSettingsActivity.getCatchupProviderOffsetMs(ctx, provider.serverId)
        // The result is clamped at -maxMs. For example, with step 30000, max 60000 and current
        // -45000, the result is -60000, not -75000.
        val next = (cur - stepMs).coerceAtLeast(-maxMs)
        LiveTvSettingsActivity.setCatchupProviderOffsetMs(ctx, provider.serverId, next)
        refreshCatchupOffsetLabel(ctx, provider, offsetValueView, textSecondary, accent)
    }
}
