package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity

/** All stored providers. */
internal suspend fun loadProviders(activity: TouchSettingsActivity): List<ProviderCredentialEntity> =
    AppDatabase.getInstance(activity).providerCredentialDao().getAll()
