/*
 * Marks the update check done and navigates only when auth navigation is ready and the splash
 * video has completed.
 */
package com.brivetor.xtreamplayer

internal fun SplashActivity.finishUpdateCheck() {
    updateCheckDone = true
    if (navigationReady && videoComplete) {
        navigateToDestination()
    }
}
