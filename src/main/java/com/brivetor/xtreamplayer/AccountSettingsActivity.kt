/*
 * Shows who is signed in and signs the user out after a confirmation dialog. setupUI reads the
 * email from the xtream_prefs preferences and the server URL from ProviderCredentialCache; Sign
 * Out opens showLogoutConfirmation, whose positive button calls performLogout. Logout clears the
 * plain preferences, the encrypted tokens, the credential cache and the stored provider
 * credentials, then starts LoginActivity in a fresh task.
 */
package com.brivetor.xtreamplayer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.security.SecurePrefs
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Account settings screen — shows current user info and a sign-out button.
 */
class AccountSettingsActivity : ScaleAwareActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_settings)
        setupUI()
    }

    private fun setupUI() {
        val prefs = getSharedPreferences("xtream_prefs", MODE_PRIVATE)

        // Show current user email or provider info
        val tvAccount = findViewById<TextView>(R.id.tvAccountEmail)
        // A saved email wins over the server URL; an empty URL counts as absent, so with neither
        // the label reads "Not signed in".
        val email = prefs.getString("user_email", null)
        val rawServerUrl = ProviderCredentialCache.serverUrl
            .takeIf { it.isNotEmpty() }

        when {
            email != null -> tvAccount.text = "Signed in as: $email"
            rawServerUrl != null -> tvAccount.text = "IPTV: $rawServerUrl"
            else -> tvAccount.text = "Not signed in"
        }

        // Sign out
        findViewById<TextView>(R.id.optionSignOut).setOnClickListener {
            showLogoutConfirmation()
        }

        // Back button
        findViewById<Button>(R.id.btnBack).setOnClickListener {
            finish()
        }
    }

    private fun showLogoutConfirmation() {
        AlertDialog.Builder(this)
            .setTitle("Sign Out")
            .setMessage("Are you sure you want to sign out? You will need to sign in again to use the app.")
            .setPositiveButton("Sign Out") { _, _ -> performLogout() }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun performLogout() {
        // apply() writes to disk in the background, so the keys are gone from memory at once but
        // may not yet be on disk.
        getSharedPreferences("xtream_prefs", MODE_PRIVATE).edit().apply {
            remove("auth_token")
            remove("device_token")
            remove("user_email")
            remove("user_display_name")
            remove("user_id")
            remove("selected_country")
            remove("country_code")
            apply()
        }
        // The tokens live in the encrypted store too, which their getters read first.
        SecurePrefs.removeDeviceToken(this)
        SecurePrefs.removeAuthToken(this)
        ProviderCredentialCache.clear()
        // This scope is not tied to the activity, so the delete can still be running after
        // LoginActivity starts and this screen finishes.
        CoroutineScope(Dispatchers.IO).launch {
            AppDatabase.getInstance(this@AccountSettingsActivity).providerCredentialDao().deleteAll()
        }

        val intent = Intent(this, LoginActivity::class.java)
        // CLEAR_TASK with NEW_TASK empties the back stack, so Back from the login screen cannot
        // reach signed-in screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    companion object {
        /** Sign out and Back (AccountSettingsClickListener), as setupUI wires them. */
        @JvmStatic fun onSignOutClick(activity: AccountSettingsActivity, view: View) = activity.showLogoutConfirmation()
        @JvmStatic fun onBackClick(activity: AccountSettingsActivity, view: View) = activity.finish()
        /** "Sign Out" in showLogoutConfirmation's dialog (DialogButtonListener). */
        @JvmStatic fun onSignOutConfirmed(activity: AccountSettingsActivity, dialog: android.content.DialogInterface, which: Int) = activity.performLogout()
    }
}
