package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity

/**
 * Loads all provider credentials from the database.
 */
suspend fun SettingsActivity.loadProviders(): List<ProviderCredentialEntity> {
    // Disabled providers are not filtered out here; callers get every stored credential.
    return AppDatabase.getInstance(this).providerCredentialDao().getAll()
}
