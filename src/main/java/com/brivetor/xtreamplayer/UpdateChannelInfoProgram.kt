package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.EpgListing

/**
 * Passes the current program, possibly null, straight to updateProgramInfo.
 */
internal fun LiveTvActivity.updateChannelInfoProgram(currentProgram: EpgListing?) {
    updateProgramInfo(currentProgram)
}
