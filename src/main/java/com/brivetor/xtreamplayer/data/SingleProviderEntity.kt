package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase

/** Loads the stored provider credentials for the given server id. */
suspend fun singleProviderEntity(context: Context, providerId: Int) =
    AppDatabase.getInstance(context).providerCredentialDao().getByServerId(providerId)
