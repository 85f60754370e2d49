/*
 * Callback for a Trakt connect result that ignores anything but an Error and shows that error's
 * message as a long toast on the UI thread.
 */
package com.brivetor.xtreamplayer

import android.widget.Toast
import com.brivetor.xtreamplayer.data.TraktManager

class TraktConnectErrorHandler(private val activity: SettingsActivity) : Function1<TraktManager.ConnectResult, Unit> {
    companion object {
        @JvmStatic
        fun showConnectError(activity: SettingsActivity, result: TraktManager.ConnectResult) {
            // The cast throws for any non-Error result, so callers must pass an Error.
            Toast.makeText(activity, (result as TraktManager.ConnectResult.Error).message, Toast.LENGTH_LONG).show()
        }
    }

    override fun invoke(result: TraktManager.ConnectResult) {
        if (result is TraktManager.ConnectResult.Error) {
            activity.runOnUiThread { TraktConnectErrorHandler.showConnectError(activity, result) }
        }
    }
}
