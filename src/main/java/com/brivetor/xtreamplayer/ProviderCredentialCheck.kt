package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Check if we have local provider credentials in the Room database.
 */
internal suspend fun SplashActivity.hasLocalProviderCreds(): Boolean {
    // Any stored credential row counts; an empty table returns false.
    return AppDatabase.getInstance(this@hasLocalProviderCreds)
        .providerCredentialDao()
        .getCount() > 0
}
