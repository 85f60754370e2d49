/*
 * Asks for confirmation and then signs the user out. It removes account and country keys from the
 * given shared preferences, removes both tokens from SecurePrefs and clears the in-memory provider
 * credential cache. It then starts deleting stored provider credentials in the background and
 * replaces the task with LoginActivity.
 */
package com.brivetor.xtreamplayer.touch

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import androidx.appcompat.app.AlertDialog
import com.brivetor.xtreamplayer.LoginActivity
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.security.SecurePrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SignOutAction(
    private val activity: TouchSettingsActivity,
    private val prefs: SharedPreferences,
) : () -> Unit {

    override fun invoke() {
        val activity: TouchSettingsActivity = this.activity
        // The prefs passed to the constructor are the ones cleared on confirm; Cancel only
        // dismisses the dialog.
        AlertDialog.Builder(activity).setTitle("Sign Out").setMessage("Are you sure you want to sign out?").setPositiveButton("Sign Out") { dialog, which -> onSignOutConfirmed(prefs, activity, dialog, which) }.setNegativeButton("Cancel", null).show()
    }

    companion object {
        fun onSignOutConfirmed(
            prefs: SharedPreferences,
            activity: TouchSettingsActivity,
            dialog: DialogInterface,
            which: Int,
        ) {
            prefs.edit()
                .remove("auth_token")
                .remove("device_token")
                .remove("user_email")
                .remove("user_display_name")
                .remove("user_id")
                .remove("selected_country")
                .remove("country_code")
                .apply()
            // The tokens live in the encrypted store too, which their getters read first.
            SecurePrefs.removeDeviceToken(activity)
            SecurePrefs.removeAuthToken(activity)
            ProviderCredentialCache.clear()
            // This scope is not bound to the activity, so the database delete keeps running after
            // finish() below and is not awaited before LoginActivity starts.
            CoroutineScope(Dispatchers.IO).launch {
                AppDatabase.getInstance(activity)
                    .providerCredentialDao()
                    .deleteAll()
            }
            // NEW_TASK with CLEAR_TASK drops the existing task, so Back from the login screen does
            // not return to settings.
            val intent: Intent = Intent(activity, LoginActivity::class.java).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
