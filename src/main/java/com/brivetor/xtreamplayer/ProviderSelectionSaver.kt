/*
 * Writes every entry of enabledMap through the provider DAO on the IO dispatcher. Once all writes
 * finish, it dismisses the dialog and calls the activity's loading step.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveProviderSelection(
    activity: ProfileSelectionActivity,
    dialog: androidx.appcompat.app.AlertDialog,
    enabledMap: MutableMap<Int, Boolean>
) {
    val dao = AppDatabase.getInstance(activity)
        .providerCredentialDao()
    withContext(Dispatchers.IO) {
        enabledMap.forEach { (serverId, enabled) ->
            dao.setEnabled(serverId, enabled)
        }
    }
    dialog.dismiss()
    activity.proceedToLoading()
}
