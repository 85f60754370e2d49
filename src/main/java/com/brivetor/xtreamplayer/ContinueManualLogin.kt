/*
 * Saves manually entered server credentials as a single provider on the IO dispatcher, then
 * initializes the profile repository and replaces the login screen with profile selection.
 */
package com.brivetor.xtreamplayer

import android.content.Intent
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun continueManualLogin(
    activity: LoginActivity,
    serverUrl: String,
    username: String,
    password: String
) {
    withContext(Dispatchers.IO) {
        // Persist credentials locally using ViewellaApi.IptvProvider
        val provider = ViewellaApi.IptvProvider(
            serverUrl.hashCode(),
            "Manual",
            serverUrl,
            username,
            password
        )
        ProviderCredentialEntity.saveAll(activity, listOf(provider))
    }
    
    ProfileRepository.initialize(activity)
    
    val intent = Intent(activity, ProfileSelectionActivity::class.java)
    activity.startActivity(intent)
    // Finishing removes the login screen from the back stack.
    activity.finish()
}
