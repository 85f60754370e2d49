/*
 * Ends a Trakt connect attempt, toasting only on success and rebuilding the Trakt panel either
 * way.
 */
package com.brivetor.xtreamplayer

import android.widget.Toast

internal fun finishTraktConnect(
    activity: SettingsActivity,
    ok: Boolean
) {
    if (ok) {
        Toast.makeText(activity, activity.getString(R.string.trakt_connected_toast), Toast.LENGTH_SHORT).show()
    }
    activity.buildTraktPanel()
}
