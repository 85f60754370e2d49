package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Get enabled providers from RoomDB.
 */
private suspend fun roomProviders(context: Context) =
    AppDatabase.getInstance(context).providerCredentialDao().getEnabled()
