/*
 * Decides where the login screen goes next. A forced logout, or having no stored provider
 * credentials, shows the login views. Otherwise a stored auth token is validated, and an expired
 * subscription diverts to the expired screen. In every other case the session is marked
 * authenticated, the credential cache and profiles load, and profile selection opens.
 */
package com.brivetor.xtreamplayer

import android.content.Intent
import android.util.Log
import com.brivetor.xtreamplayer.data.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resumeLoginFlow(activity: LoginActivity, forcedLogout: Boolean) {
    if (forcedLogout) {
        activity.initializeViews()
        return
    }

    // Check if we have locally stored credentials (legacy flow)
    val hasRoomCreds = withContext(Dispatchers.IO) {
        val dao = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(activity)
            .providerCredentialDao()
        dao.getCount() > 0
    }

    if (hasRoomCreds) {
        Log.d("LoginActivity", "Legacy login with Room credentials - checking subscription")

        val authToken = com.brivetor.xtreamplayer.security.SecurePrefs.getAuthToken(activity)
        // With no saved token, the subscription check is skipped and the flow goes straight to
        // profile selection.
        if (authToken != null) {
            val response = withContext(Dispatchers.IO) {
                activity.viewellaApi.validateAuthToken(authToken)
            }
            // A null response is treated like false here, so it does not block entry.
            if (response?.subscriptionRequired == true) {
                val intent = Intent(activity, SubscriptionExpiredActivity::class.java)
                intent.putExtra("extra_error_message", "Your subscription has expired. Renew to continue.")
                intent.putExtra("extra_subscription_status", response.subscriptionStatus)
                intent.putExtra("extra_plan_type", response.planType)
                activity.startActivity(intent)
                activity.finish()
                return
            }
        }

        activity.markAuthenticatedSession()
        com.brivetor.xtreamplayer.data.ProviderCredentialCache.initialize(activity)
        ProfileRepository.fetchProfiles(activity)
        val intent = Intent(activity, ProfileSelectionActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    } else {
        // No local credentials - show the login views
        activity.initializeViews()
    }
}
