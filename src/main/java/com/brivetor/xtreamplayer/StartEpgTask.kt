package com.brivetor.xtreamplayer

/** Starts the EPG service for [countryCode]. */
class StartEpgTask(private val activity: MainContainerActivity, private val countryCode: String) {
    /**
     * Runs on the calling thread; the activity starts the service.
     */
    fun run() = activity.startEpgService(countryCode)
}
