/*
 * Delegates current-program lookup for an EPG id to EpgRepository, passing this activity.
 */
package com.brivetor.xtreamplayer

suspend fun FullscreenPlayerActivity.loadCurrentProgram(epgId: String) = com.brivetor.xtreamplayer.data.EpgRepository.getCurrentProgram(this, epgId)
