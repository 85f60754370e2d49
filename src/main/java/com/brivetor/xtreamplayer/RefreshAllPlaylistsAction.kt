/*
 * Function object that asks the user to confirm a full playlist refresh before handing the
 * provider list, dp scale and accent colour to the activity's refresh progress flow.
 */
package com.brivetor.xtreamplayer

import androidx.appcompat.app.AlertDialog
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity

internal class RefreshAllPlaylistsAction(
    private val activity: SettingsActivity,
    private val providers: List<ProviderCredentialEntity>,
    private val dp: Float,
    private val accent: Int,
) : () -> Unit {
    override fun invoke() {
        // The refresh starts only from "Yes"; the null Cancel listener just closes the dialog, and
        // nothing is cleared.
        AlertDialog.Builder(activity)
            .setTitle("Refresh all playlists?")
            .setMessage("This will clear your playlists and re-download. Are you sure?")
            .setPositiveButton("Yes") { _, _ -> activity.showRefreshAllProgress(providers, dp, accent) }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
