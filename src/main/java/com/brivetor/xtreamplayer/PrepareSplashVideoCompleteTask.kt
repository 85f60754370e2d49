/*
 * Marks the splash video as done, shows the spinner if the navigation decision is still pending,
 * then asks the activity to navigate.
 */
package com.brivetor.xtreamplayer

import android.view.View

class PrepareSplashVideoCompleteTask
(
    private val activity: SplashActivity
) {
    fun run() {
        activity.videoComplete = true

            // Show spinner while waiting for navigation decision
        if (!activity.navigationReady) {
        activity.splashSpinner?.visibility = View.VISIBLE
        }

        activity.navigateToDestination()
    }
}
