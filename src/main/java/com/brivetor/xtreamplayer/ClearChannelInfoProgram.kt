/*
 * Calls updateProgramInfo with null instead of a current program listing.
 */
package com.brivetor.xtreamplayer

internal fun LiveTvActivity.clearChannelInfoProgram() {
    updateProgramInfo(null)
}
