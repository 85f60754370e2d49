/*
 * Switches the Trakt connect screen to the device-code step. It sets the waiting text, fills in
 * the session's verification URL and user code, and makes the instructions, URL and code views
 * visible.
 */
package com.brivetor.xtreamplayer

import android.view.View
import android.widget.TextView
import com.brivetor.xtreamplayer.data.TraktManager

internal fun showTraktDeviceCode(
    waitingText: TextView,
    activity: SettingsActivity,
    instructionsLabel: TextView,
    urlText: TextView,
    session: TraktManager.DeviceCodeSession,
    codeLabel: TextView,
    codeText: TextView
) {
    waitingText.text = activity.getString(R.string.trakt_waiting)
    instructionsLabel.visibility = View.VISIBLE
    urlText.text = session.verificationUrl
    urlText.visibility = View.VISIBLE
    codeLabel.visibility = View.VISIBLE
    codeText.text = session.userCode
    codeText.visibility = View.VISIBLE
}
