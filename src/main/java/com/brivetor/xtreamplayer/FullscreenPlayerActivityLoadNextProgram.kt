/*
 * Delegates next-program lookup for an EPG id to EpgRepository, passing this activity.
 */
package com.brivetor.xtreamplayer

suspend fun FullscreenPlayerActivity.loadNextProgram(epgId: String) = com.brivetor.xtreamplayer.data.EpgRepository.getNextProgram(this, epgId)
