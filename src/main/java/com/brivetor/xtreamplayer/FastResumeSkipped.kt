package com.brivetor.xtreamplayer

/** Continues the normal startup flow when fast resume is not attempted. */
internal fun LoadingActivity.startNormalStartupFromSkip(isLocationChange: Boolean) {
    // Same flow as a declined fast resume, without its trace logging.
    startNormalStartupFlow(isLocationChange)
}
