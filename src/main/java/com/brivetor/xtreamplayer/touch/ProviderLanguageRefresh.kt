package com.brivetor.xtreamplayer.touch

import androidx.appcompat.app.AlertDialog
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Applies the provider's VOD language update off the main thread, then
 * dismisses the progress dialog and re-filters the loaded content.
 */
internal suspend fun refreshProviderLanguage(
    progress: AlertDialog,
    activity: TouchSettingsActivity,
    provider: ProviderCredentialEntity,
) {
    withContext(Dispatchers.IO) {
        syncProviderSingle(activity, provider)
    }
    // This runs only after the IO block returns, so the dialog stays up until the language update
    // has finished.
    progress.dismiss()
    // Re-filter after the update so it sees the new language.
    ContentLoadOrchestrator.refilterForVodLanguageChange(activity)
}
