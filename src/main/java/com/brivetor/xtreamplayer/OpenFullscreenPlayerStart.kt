/*
 * Passes the channel list to FullscreenPlayerActivity through its static pending fields, then
 * starts the intent with a scale-up transition.
 */
package com.brivetor.xtreamplayer

import android.content.Intent

internal fun LiveTvActivity.startFullscreenPlayer(
    channelInfoList: List<com.brivetor.xtreamplayer.FullscreenPlayerActivity.ChannelInfo>,
    currentIndex: Int,
    intent: Intent
) {
    com.brivetor.xtreamplayer.FullscreenPlayerActivity.pendingChannelList = channelInfoList
    // A negative index is clamped to 0, so -1 becomes 0. The intent extra gets the same clamped
    // value.
    com.brivetor.xtreamplayer.FullscreenPlayerActivity.pendingChannelIndex = if (currentIndex < 0) 0 else currentIndex

    intent.putExtra("channel_index", if (currentIndex >= 0) currentIndex else 0)
    startActivity(intent)
    overridePendingTransition(R.anim.scale_up, R.anim.fade_out)
}
