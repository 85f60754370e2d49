/*
 * Decides where the splash screen goes after startup by checking the stored device token with the
 * server and then choosing login, offline, cached library, subscription-expired, no-provider,
 * profile-selection or main screen. Every branch sets destinationIntent and ends with the local
 * finishAuthCheck, which navigates right away only if the splash video has already completed. A
 * null validation result counts as a network failure: it triggers a fresh check after three
 * seconds until MAX_AUTH_RETRIES is reached. On a valid token it also syncs the plan, user id,
 * provider credentials, profiles, FCM token, adult PIN hash and country before choosing a
 * destination.
 */
package com.brivetor.xtreamplayer

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.data.ProviderSyncManager
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import com.brivetor.xtreamplayer.security.SecurePrefs
import com.brivetor.xtreamplayer.utils.ParentalControlHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun SplashActivity.authCheckCoroutine(deviceToken: String, prefs: android.content.SharedPreferences) {
    val api = ViewellaApi.getInstance()
    val validation = api.validateDeviceToken(deviceToken)

    // Must run after destinationIntent is set: it marks navigation ready and navigates now only if
    // videoComplete is set, otherwise it only leaves navigationReady true.
    fun finishAuthCheck() {
        navigationReady = true
        if (videoComplete) {
            navigateToDestination()
        }
    }

    // A null response means the server gave no answer and leads to retries, while a response whose
    // valid flag is false or null is treated as a rejected token.
    if (validation == null || validation.valid != true) {
        if (validation == null) {
            // Network error or server down — retry after a delay
            authRetryCount++
            if (authRetryCount >= MAX_AUTH_RETRIES) {
                // Reached once retries run out: if the count starts at zero and the limit were 3,
                // the third null response lands here; offline eligibility then picks between
                // cached content and login.
                if (canUseOfflineMode()) {
                    destinationIntent = if (hasCachedLibraryContent()) {
                        Log.w(TAG, "Token validation unavailable, opening cached library without strict offline lock")
                        buildDownloadsStartIntent()
                    } else {
                        Log.w(TAG, "Token validation unavailable, entering offline mode")
                        buildOfflineIntent()
                    }
                    finishAuthCheck()
                } else {
                    Log.w(TAG, "Token validation failed after $MAX_AUTH_RETRIES retries, going to login")
                    destinationIntent = Intent(this, loginActivityClass())
                    finishAuthCheck()
                }
                return
            }
            Log.w(TAG, "Token validation failed (network), retry #$authRetryCount")
            delay(3000)
            // Re-run the full auth check from scratch
            checkAuthAndPrepareNavigation()
            // Returning stops this run, so only the new check goes on to set a destination.
            return
        }
        // Invalid token — go to login
        Log.d(TAG, "Token invalid, going to login")
        // The rejected token, the auth token and offline eligibility are all cleared, and the
        // clear-task flags drop the existing back stack behind the login screen.
        SecurePrefs.removeDeviceToken(this)
        SecurePrefs.removeAuthToken(this)
        clearOfflineEligible()
        destinationIntent = Intent(this, loginActivityClass())
            .putExtra("forced_logout", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        finishAuthCheck()
        return
    }

    // Only the device token is removed here; the auth token is kept for the login step.
    if (validation.isDeviceAccount == true) {
        Log.d(TAG, "Device-only account detected, redirecting to login/register")
        SecurePrefs.removeDeviceToken(this)
        destinationIntent = Intent(this, loginActivityClass())
        finishAuthCheck()
        return
    }

    // Re-check the subscription status with the auth token, if there is one
    val authToken = SecurePrefs.getAuthToken(this)
    val authStatus = if (authToken != null) {
        withContext(Dispatchers.IO) { api.getAuthSubscriptionStatus(authToken) }
    } else null
    // Auth-token status wins field by field, e.g. authStatus false with validation true gives
    // false, while a null authStatus or null field falls back to validation.
    val subscriptionRequired = authStatus?.subscriptionRequired ?: validation.subscriptionRequired
    if (subscriptionRequired == true) {
        Log.d(TAG, "Subscription expired/required, blocking access")
        destinationIntent = Intent(this, SubscriptionExpiredActivity::class.java).apply {
            putExtra("extra_error_message", "Your subscription has expired. Renew to continue.")
            putExtra("extra_subscription_status", authStatus?.subscriptionStatus ?: validation.subscriptionStatus)
            putExtra("extra_plan_type", authStatus?.planType ?: validation.planType)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        finishAuthCheck()
        return
    }

    // Offline eligibility is recorded only after the token, device-account and subscription checks
    // have all passed.
    markOfflineEligible()
    uploadPendingCrashIfAny()

    // Sync plan type from server for offline cache
    val planType = authStatus?.planType ?: validation.planType
    val userId = validation.userId
    planType?.let { SecurePrefs.setPlanType(this, it) }
    userId?.let { SecurePrefs.setUserId(this, it) }

    // Fetch provider credentials from the server
    val providerResponse = api.getIptvProviders(deviceToken)
    // A missing, unsuccessful or empty provider response all go to the local-credentials branch,
    // and saveAll is not called, so stored credentials stay as they are.
    if (providerResponse != null && providerResponse.success && !providerResponse.providers.isNullOrEmpty()) {
        // Save credentials; returns whether the provider set changed
        val providersChanged = ProviderCredentialEntity.saveAll(this, providerResponse.providers)
        ProviderCredentialCache.initialize(this)
        // Mark that we successfully synced provider credentials
        ProviderSyncManager.markProviderCredentialsChecked(this)
        // If the provider set changed, invalidate the startup cache so full sync runs
        if (providersChanged) {
            // Both flags go into one apply, so the cleared startup-cache flag and the
            // pending-change flag are written together.
            getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("startup_cache_ready_v1", false)
                .putBoolean("providers_changed_pending_v1", true)
                .apply()
            Log.d(TAG, "Provider set changed — startup cache invalidated, full sync forced")
        }
        Log.d(TAG, "Provider credentials synced: ${providerResponse.providers.size} providers")
    } else {
        // Check if user has any local provider credentials
        val hasLocalProviders = withContext(Dispatchers.IO) { hasLocalProviderCreds() }
        if (!hasLocalProviders) {
            Log.d(TAG, "No providers configured, opening no-provider screen")
            destinationIntent = Intent(this, NoProviderFoundActivity::class.java)
            finishAuthCheck()
            return
        }
        Log.d(TAG, "Server unreachable, using cached provider credentials")
        ProviderCredentialCache.initialize(this)
    }

    // Sync profiles and FCM before navigation
    ProfileRepository.initialize(this)
    // The token is registered with the backend under this device token.
    FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> FcmTokenCallback(this).invoke(token) }
    // Runs after initialize; the profile count and active profile read below come from the
    // repository it fills.
    ProfileRepository.fetchProfiles(this)

    // Fetch adult PIN hash from server
    val deviceOrAuth = SecurePrefs.getAnyDeviceOrAuthToken(this)
    // A null PIN hash from the server leaves the locally stored hash unchanged.
    if (deviceOrAuth != null) {
        val pinApi = ViewellaApi.getInstance()
        val pinHash = pinApi.fetchAdultPinHash(deviceOrAuth)
        pinHash?.let { ParentalControlHelper.storePinHashFromServer(this, it) }
    }

    preloadTrendingBackdrop()

    // An existing country selection is never overwritten; the profile's country is used only when
    // none is stored.
    if (!prefs.contains("selected_country")) {
        restoreCountryFromProfile(prefs)
    }

    val profileCount = ProfileRepository.getProfiles().size
    val activeProfile = ProfileRepository.getActiveProfile()
    Log.d(TAG, "Profile count: $profileCount, activeProfile: ${activeProfile?.name}")
    // More than one profile, no active profile, or an active profile without a country code each
    // lead to profile selection; only a single active profile with a country code goes to the main
    // screen.
    destinationIntent = if (profileCount > 1) {
        Intent(this, ProfileSelectionActivity::class.java)
    } else if (ProfileRepository.getActiveProfile() == null) {
        Intent(this, ProfileSelectionActivity::class.java)
    } else {
        val profile = ProfileRepository.getActiveProfile()
        if (profile?.countryCode.isNullOrEmpty()) {
            Intent(this, ProfileSelectionActivity::class.java)
        } else {
            Intent(this, mainActivityClass())
        }
    }
    finishAuthCheck()
}
