/*
 * Runs the touch login screen, which either skips straight to profile selection or signs a user
 * in. On create, the form stays hidden while checkExistingAuth looks for a stored token and saved
 * provider credentials. If both exist, it validates the token and opens either the
 * subscription-expired screen or profile selection. Otherwise the form is shown, and doLogin
 * stores the auth token and user details, fetches and saves the IPTV providers, and registers the
 * device. It then initializes the profile data and opens profile selection. setLoading toggles the
 * spinner and inputs together, and uiScope is cancelled in onDestroy.
 */
package com.brivetor.xtreamplayer.touch

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.brivetor.xtreamplayer.NoProviderFoundActivity
import com.brivetor.xtreamplayer.ProfileSelectionActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.SubscriptionExpiredActivity
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.data.ProviderSyncManager
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import com.brivetor.xtreamplayer.security.SecurePrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Touch login screen backed by layout/activity_touch_login.xml.
 */
class TouchLoginActivity : AppCompatActivity() {

    /**
     * These view fields are bound in onCreate before any listener or coroutine uses them; touching
     * them earlier throws an uninitialized-property error.
     */
    private lateinit var editEmail: TextInputEditText
    private lateinit var editPassword: TextInputEditText
    private lateinit var tvError: TextView
    private lateinit var loginProgress: ProgressBar
    private lateinit var authCheckProgress: ProgressBar
    private lateinit var loginFormRoot: View
    private lateinit var btnSignIn: MaterialButton
    /**
     * Instance used by doLogin for login, provider lookup and device registration;
     * checkExistingAuth uses ViewellaApi.getInstance() instead.
     */
    private val viewellaApi = ViewellaApi()
    /**
     * Main-thread scope for the login coroutine, cancelled in onDestroy so a pending login stops
     * with the activity.
     */
    private val uiScope = MainScope()

    companion object {
        private const val TAG = "TouchLogin"
        // Flag written to xtream_prefs by markAuthenticatedSession after each successful login.
        private const val KEY_OFFLINE_ELIGIBLE = "offline_eligible"

        // Static entry point that forwards to doLogin; the view argument is ignored.
        @JvmStatic fun onLoginClick(activity: TouchLoginActivity, view: View) = activity.doLogin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_touch_login)
        editEmail = findViewById(R.id.editEmail)
        editPassword = findViewById(R.id.editPassword)
        btnSignIn = findViewById(R.id.btnSignIn)
        tvError = findViewById(R.id.tvError)
        loginProgress = findViewById(R.id.loginProgress)
        authCheckProgress = findViewById(R.id.authCheckProgress)
        loginFormRoot = findViewById(R.id.loginFormRoot)
        // The form is hidden and the check spinner is shown until checkExistingAuth decides, so
        // the form does not flash when the user is sent straight on.
        loginFormRoot.visibility = View.INVISIBLE
        authCheckProgress.visibility = View.VISIBLE
        btnSignIn.setOnClickListener { doLogin() }
        // The keyboard Done action on the password field submits like the button; returning true
        // consumes only that action.
        editPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
                doLogin()
                true
            } else {
                false
            }
        }
        // Must run after the views are bound, because every branch of the check toggles them.
        checkExistingAuth()
    }

    /** Skips the login form when a stored token and saved provider credentials exist. */
    private fun checkExistingAuth() {
        // Any device or auth token counts here; with none, the form is shown at once without
        // touching the database.
        val hasToken = SecurePrefs.getAnyDeviceOrAuthToken(this) != null
        if (!hasToken) {
            authCheckProgress.visibility = View.GONE
            loginFormRoot.visibility = View.VISIBLE
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            // The credential count is read on the IO dispatcher; the result is handled back on
            // Main.
            val hasCredentialsOffline = withContext(Dispatchers.IO) {
                AppDatabase.getInstance(this@TouchLoginActivity).providerCredentialDao().getCount() > 0
            }

            // A token without any saved provider credentials still leads to the login form.
            if (!hasCredentialsOffline) {
                authCheckProgress.visibility = View.GONE
                loginFormRoot.visibility = View.VISIBLE
                return@launch
            }

            // Prefers the auth token and falls back to any device or auth token for validation.
            val authToken = SecurePrefs.getAuthToken(this@TouchLoginActivity)
                ?: SecurePrefs.getAnyDeviceOrAuthToken(this@TouchLoginActivity)
            if (authToken != null) {
                val validation = withContext(Dispatchers.IO) {
                    ViewellaApi.getInstance().validateAuthToken(authToken)
                }
                // Only an explicit subscriptionRequired of true diverts; a null validation result
                // falls through to profile selection.
                if (validation?.subscriptionRequired == true) {
                    startActivity(Intent(this@TouchLoginActivity, SubscriptionExpiredActivity::class.java).apply {
                        putExtra("extra_error_message", "Your subscription has expired. Renew to continue.")
                        putExtra("extra_subscription_status", validation.subscriptionStatus)
                        putExtra("extra_plan_type", validation.planType)
                    })
                    finish()
                    return@launch
                }
            }

            // The credential cache and profile repository are initialized before profiles are
            // fetched and the next screen starts; doLogin repeats this sequence.
            ProviderCredentialCache.initialize(this@TouchLoginActivity)
            ProfileRepository.initialize(this@TouchLoginActivity)
            ProfileRepository.fetchProfiles(this@TouchLoginActivity)

            startActivity(Intent(this@TouchLoginActivity, ProfileSelectionActivity::class.java))
            finish()
        }
    }

    private fun doLogin() {
        // Both fields are trimmed and null text becomes empty, so surrounding spaces in the
        // password are dropped too.
        val email = editEmail.text?.toString()?.trim().orEmpty()
        val password = editPassword.text?.toString()?.trim().orEmpty()
        if (email.isEmpty() || password.isEmpty()) {
            tvError.text = getString(R.string.enter_email_password)
            tvError.visibility = View.VISIBLE
            return
        }
        // Inputs are disabled before the network call so a second tap cannot start a parallel
        // login.
        setLoading(true)
        tvError.visibility = View.GONE
        uiScope.launch {
            try {
                val loginResponse = viewellaApi.login(email, password)
                // Loading is cleared before the result is inspected, so the inputs come back on
                // every non-exception outcome.
                setLoading(false)
                // Counts as failure when there is no response, success is false, or no token came
                // back.
                if (loginResponse == null || !loginResponse.success || loginResponse.token == null) {
                    // Handle subscription expired
                    if (loginResponse?.subscriptionRequired == true) {
                        // The subscription screen opens without finish, so going back returns to
                        // this form.
                        startActivity(Intent(this@TouchLoginActivity, SubscriptionExpiredActivity::class.java).apply {
                            putExtra("extra_error_message", loginResponse.error)
                            putExtra("extra_subscription_status", loginResponse.subscriptionStatus)
                            putExtra("extra_plan_type", loginResponse.planType)
                        })
                        return@launch
                    }
                    // Falls back to a fixed message when the server supplies no error text.
                    tvError.text = loginResponse?.error ?: "Login failed. Please check your credentials."
                    tvError.visibility = View.VISIBLE
                    return@launch
                }
                // The token was checked non-null in the failure test above.
                val token = loginResponse.token!!
                val loggedInUserId = loginResponse.user?.id
                SecurePrefs.setAuthToken(this@TouchLoginActivity, token)
                // Sets the offline-eligible flag before the providers are fetched.
                markAuthenticatedSession()

                // Persist user role info
                getSharedPreferences("xtream_prefs", MODE_PRIVATE).edit()
                    .putString("user_email", loginResponse.user?.email)
                    .putString("user_display_name", loginResponse.user?.displayName)
                    .putInt("user_id", loginResponse.user?.id ?: 0)
                    .putBoolean("is_admin", (loginResponse.user?.isAdmin ?: 0) == 1)
                    .apply()
                Log.d("TouchLogin", "Login successful")
                // A null providers response goes to the no-provider screen, and finish drops this
                // screen from the back stack.
                when (val providersResponse = viewellaApi.getIptvProvidersForUser(token)) {
                    null -> {
                        startActivity(Intent(this@TouchLoginActivity, NoProviderFoundActivity::class.java))
                        finish()
                    }
                    else -> {
                        val providers = providersResponse.providers
                        // Requires success and at least one provider; all providers are saved, but
                        // only the first is used for logging and device registration.
                        if (providersResponse.success && !providers.isNullOrEmpty()) {
                            val provider = providers.first()
                            // Save IPTV provider credentials to local database
                            ProviderCredentialEntity.saveAll(this@TouchLoginActivity, providers)
                            // The cache is initialized again after the save so it reads the newly
                            // stored rows.
                            ProviderCredentialCache.initialize(this@TouchLoginActivity)
                            ProviderSyncManager.markProviderCredentialsChecked(this@TouchLoginActivity)
                            Log.d("TouchLogin", "Loaded provider: ${provider.name}")

                            // Register device for future auto-login
                            val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                            val model = Build.MODEL ?: "Android"
                            // Null server URL, username or password of the first provider are sent
                            // as empty strings.
                            val deviceReg = viewellaApi.registerLegacyDevice(
                                androidId,
                                model,
                                provider.serverUrl ?: "",
                                provider.username ?: "",
                                provider.password ?: "",
                                token
                            )
                            // A device token is stored only if registration succeeded, returned a
                            // token, and reported either no user id or the logged-in user's id.
                            if (deviceReg != null &&
                                deviceReg.success &&
                                deviceReg.deviceToken != null &&
                                (deviceReg.userId == null || deviceReg.userId == loggedInUserId)
                            ) {
                                SecurePrefs.setDeviceToken(this@TouchLoginActivity, deviceReg.deviceToken)
                                // An FCM token kept while there was no device token is sent now.
                                SecurePrefs.getFcmToken(this@TouchLoginActivity)?.let {
                                    com.brivetor.xtreamplayer.services.ViewellaFcmService.sendTokenToServer(this@TouchLoginActivity, it)
                                }
                                Log.d("TouchLogin", "Device registered for auto-login")
                            } else {
                                Log.w(
                                    "TouchLogin",
                                    "register_legacy returned user=${deviceReg?.userId} vs logged-in=$loggedInUserId — clearing device token"
                                )
                                // In every other case the stored device token is set to null.
                                SecurePrefs.setDeviceToken(this@TouchLoginActivity, null)
                            }

                            // Fetch profiles then go to profile selection
                            ProfileRepository.initialize(this@TouchLoginActivity)
                            ProfileRepository.fetchProfiles(this@TouchLoginActivity)

                            startActivity(Intent(this@TouchLoginActivity, ProfileSelectionActivity::class.java))
                            finish()
                        } else {
                            // A successful response with an empty or missing provider list also
                            // leads to the no-provider screen.
                            startActivity(Intent(this@TouchLoginActivity, NoProviderFoundActivity::class.java))
                            finish()
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from the calls above re-enables the form, shows the connection
                // error and logs it.
                setLoading(false)
                tvError.text = getString(R.string.connection_error)
                tvError.visibility = View.VISIBLE
                Log.e(TAG, "Login error", e)
            }
        }
    }

    override fun onDestroy() {
        // Cancels the login coroutine before the activity's own teardown runs.
        uiScope.cancel()
        super.onDestroy()
    }

    /**
     * The spinner is visible exactly while the button and both fields are disabled.
     */
    private fun setLoading(loading: Boolean) {
        loginProgress.visibility = if (loading) View.VISIBLE else View.GONE
        btnSignIn.isEnabled = !loading
        editEmail.isEnabled = !loading
        editPassword.isEnabled = !loading
    }

    /**
     * Uses the same xtream_prefs file as the user details saved in doLogin.
     */
    private fun markAuthenticatedSession() {
        getSharedPreferences("xtream_prefs", MODE_PRIVATE).edit()
            .putBoolean(KEY_OFFLINE_ELIGIBLE, true)
            .apply()
    }
}
