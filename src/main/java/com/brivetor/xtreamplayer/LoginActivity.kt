/*
 * Runs the sign-in screen. On start it checks any stored device or auth token with the server,
 * then either continues to profile selection or the subscription screen, or shows the login views.
 * The screen offers a device code with a QR image that is polled until the device is linked, an
 * email/password account login, and a form that tests server credentials through XtreamAPI. The
 * token and account paths mark the session as offline-eligible, store provider credentials,
 * initialize ProfileRepository, start ProfileSelectionActivity and finish. Views are bound only in
 * initializeViews, and the polling job and retry handler are cancelled in onDestroy.
 */
package com.brivetor.xtreamplayer

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.data.ProviderSyncManager
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import com.brivetor.xtreamplayer.security.SecurePrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * onCreate decides whether the login views are needed at all. Every click handler and the
 * device-code flow depend on views that only exist after initializeViews has run.
 */
class LoginActivity : ScaleAwareActivity() {

    companion object {
        /**
         * Boolean intent extra read only when no token is stored. Its value, false when absent, is
         * passed to resumeLoginFlow.
         */
        const val EXTRA_FORCED_LOGOUT = "forced_logout"
    }

    /**
     * All views are lateinit and assigned only in initializeViews, so reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var qrView: View
    private lateinit var manualLoginCard: View
    private lateinit var accountLoginCard: View
    private lateinit var countrySelectionCard: View
    private lateinit var qrCodeImage: ImageView
    private lateinit var tvDeviceCode: TextView
    private lateinit var editServerUrl: TextInputEditText
    private lateinit var editUsername: TextInputEditText
    private lateinit var editPassword: TextInputEditText
    private lateinit var editAccountEmail: TextInputEditText
    private lateinit var editAccountPassword: TextInputEditText
    private lateinit var progressBar: View
    private lateinit var accountProgressBar: View
    private lateinit var tvError: View
    private lateinit var tvAccountError: TextView
    private lateinit var spinnerCountry: Spinner

    // Store device code for polling
    var currentCode = ""
    /**
     * Filled in onCreate before anything else and sent with every generateDeviceCode request.
     */
    var deviceId = ""

    /**
     * Holds at most one polling coroutine. It runs in a standalone scope that is not tied to the
     * lifecycle, so only startPollingForLink, loadProvidersAndContinue and onDestroy stop it.
     */
    private var pollingJob: Job? = null
    /**
     * Counts consecutive failures to get a device code. It is reset to 0 on success and picks both
     * the label text and the retry delay.
     */
    private var pinGenerationRetryCount = 0
    val viewellaApi = ViewellaApi.getInstance()

    /**
     * Main-thread handler used only to post delayed code-generation retries. onDestroy clears it
     * so no retry fires after the activity is gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Because the counter is incremented before the check, failures 1 to 4 schedule a retry and
     * the fifth shows the unavailable message. That means at most five requests in a row.
     */
    private val maxPinGenerationRetries = 5

    // Offline playback eligibility. Set by markAuthenticatedSession after a
    // successful sign-in; reset to false in clearAllSessionData.
    private val KEY_OFFLINE_ELIGIBLE = "offline_eligible"

    /**
     * The device ID is read first because the code generation started by initializeViews sends it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_login)

        // Get stable device ID first
        deviceId = getUniqueDeviceId()

        // Passed to clearAllSessionData so the rejected-token path can clear country and offline
        // state.
        val prefs = getSharedPreferences("xtream_prefs", MODE_PRIVATE)

        // Check for any existing device/auth token and validate it with the server.
        val deviceToken = SecurePrefs.getAnyDeviceOrAuthToken(this)
        // With a token present the views stay unbound unless the token turns out to be invalid or
        // device-only. Both of those branches call initializeViews.
        if (deviceToken != null) {
            // A Main-dispatcher scope lets the branches below touch views and start activities
            // directly.
            CoroutineScope(Dispatchers.Main).launch {
                val result = viewellaApi.validateDeviceToken(deviceToken)

                // Invalid token - clear everything and show login
                if (result == null || result.valid != true) {
                    Log.d("LoginActivity", "Token invalid, clearing all session data")
                    // A null result, such as an unanswered request, shows the login but keeps the
                    // stored session; only a token the server rejects wipes it.
                    if (result != null) clearAllSessionData(prefs)
                    initializeViews()
                } else if (result.isDeviceAccount == true) {
                    Log.d("LoginActivity", "Device-only account detected, clearing token")
                    SecurePrefs.removeDeviceToken(this@LoginActivity)
                    initializeViews()
                } else {
                    // Valid token - check the subscription, preferring the auth-token
                    // check over the validation result where it has a value.
                    markAuthenticatedSession()
                    // There may be no auth token, for example after a device-code link. In that
                    // case liveAccount is null and every field below falls back to the validation
                    // result.
                    val authToken = SecurePrefs.getAuthToken(this@LoginActivity)
                    val liveAccount = authToken?.let {
                        withContext(Dispatchers.IO) { checkSubscription(this@LoginActivity, it) }
                    }
                    // Each field prefers the live check when it is non-null. Example: live
                    // subscriptionRequired null and validation true gives true, so the expired
                    // screen opens.
                    val subscriptionRequired = liveAccount?.subscriptionRequired ?: result.subscriptionRequired
                    val subscriptionStatus = liveAccount?.subscriptionStatus ?: result.subscriptionStatus
                    val planType = liveAccount?.planType ?: result.planType
                    if (subscriptionRequired == true) {
                        startActivity(Intent(this@LoginActivity, SubscriptionExpiredActivity::class.java).apply {
                            putExtra("extra_error_message", "Your subscription has expired. Renew to continue.")
                            putExtra("extra_subscription_status", subscriptionStatus)
                            putExtra("extra_plan_type", planType)
                        })
                        // Finishing removes the login screen from the back stack, and
                        // return@launch skips the provider sync.
                        finish()
                        return@launch
                    }
                    Log.d("LoginActivity", "Syncing provider credentials from server...")
                    // loadProvidersAndContinue starts its own coroutine, so this coroutine ends
                    // here while provider loading continues separately.
                    loadProvidersAndContinue(deviceToken)
                }
            }
        } else {
            // No saved credentials, check if resuming from logout
            val hasLoggedOut = intent.getBooleanExtra(EXTRA_FORCED_LOGOUT, false)
            // No views are bound in this branch. What the screen shows next is left to
            // resumeLoginFlow.
            CoroutineScope(Dispatchers.Main).launch {
                resumeLoginFlow(this@LoginActivity, hasLoggedOut)
            }
        }
    }

    /**
     * Must run before any handler or the code flow touches a view. Calling it again would start
     * another code request, whose polling would replace the current job.
     */
    fun initializeViews() {
        qrView = findViewById(R.id.qrView)
        manualLoginCard = findViewById(R.id.manualLoginCard)
        accountLoginCard = findViewById(R.id.accountLoginCard)
        countrySelectionCard = findViewById(R.id.countrySelectionCard)
        qrCodeImage = findViewById(R.id.qrCodeImage)
        tvDeviceCode = findViewById(R.id.tvDeviceCode)
        editServerUrl = findViewById(R.id.editServerUrl)
        editUsername = findViewById(R.id.editUsername)
        editPassword = findViewById(R.id.editPassword)
        editAccountEmail = findViewById(R.id.editAccountEmail)
        editAccountPassword = findViewById(R.id.editAccountPassword)
        progressBar = findViewById(R.id.progressBar)
        accountProgressBar = findViewById(R.id.accountProgressBar)
        tvError = findViewById(R.id.tvError)
        tvAccountError = findViewById(R.id.tvAccountError)
        spinnerCountry = findViewById(R.id.spinnerCountry)

        setupCountrySpinner()
        // Must come after the bindings above, since it writes to tvDeviceCode immediately and
        // later to qrCodeImage.
        generateDeviceCodeFromServer()

        findViewById<View>(R.id.btnShowAccountLogin).setOnClickListener { showAccountLogin() }
        // Both back buttons return to the QR view without requesting a new code.
        findViewById<View>(R.id.btnBackToQR).setOnClickListener { showQRLogin() }
        findViewById<View>(R.id.btnBackToQRFromAccount).setOnClickListener { showQRLogin() }
        findViewById<View>(R.id.btnLogin).setOnClickListener { login() }
        findViewById<View>(R.id.btnAccountLogin).setOnClickListener { accountLogin() }
        findViewById<View>(R.id.btnSaveCountry).setOnClickListener { saveCountryAndContinue() }
        // Opens the activation page in whatever app handles ACTION_VIEW for that address. The QR
        // image below encodes the same address.
        findViewById<TextView>(R.id.tvActivationUrl).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://tvlink.example/activate")))
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // The polling coroutine is not lifecycle-bound, so it must be cancelled explicitly here.
        pollingJob?.cancel()
        // A null token removes every pending callback, including a scheduled code retry.
        handler.removeCallbacksAndMessages(null)
    }

    private fun login() {
        // Each field is trimmed, then any non-ASCII character is removed. Example: "pässword"
        // becomes "pssword".
        val serverUrl = editServerUrl.text.toString().trim().replace("[^\\x00-\\x7F]".toRegex(), "")
        val username = editUsername.text.toString().trim().replace("[^\\x00-\\x7F]".toRegex(), "")
        val password = editPassword.text.toString().trim().replace("[^\\x00-\\x7F]".toRegex(), "")

        // A field that held only non-ASCII characters ends up empty and is rejected here.
        if (serverUrl.isEmpty() || username.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Please fill all fields", Toast.LENGTH_SHORT).show()
            return
        }

        progressBar.setVisibility(View.VISIBLE)
        tvError.visibility = View.GONE

        val api = XtreamAPI(serverUrl, username, password)
        api.authenticate { success, error, info ->
            runOnUiThread {
                progressBar.setVisibility(View.GONE)
                if (success) {
                    // On success the session is marked offline-eligible and the credentials are
                    // cached. Only then is continueManualLogin run in lifecycleScope.
                    markAuthenticatedSession()
                    ProviderCredentialCache.set(serverUrl, username, password)
                    lifecycleScope.launch {
                        continueManualLogin(this@LoginActivity, serverUrl, username, password)
                    }
                } else {
                    tvError.setVisibility(View.VISIBLE)
                    (tvError as TextView).text = error ?: getString(R.string.error_login)
                }
            }
        }
    }

    /**
     * Writes with apply, so the flag is saved asynchronously. Several paths call it more than
     * once, which just rewrites true.
     */
    fun markAuthenticatedSession() {
        getSharedPreferences("xtream_prefs", MODE_PRIVATE)
            .edit().putBoolean(KEY_OFFLINE_ELIGIBLE, true).apply()
    }

    /**
     * Wipe all locally stored session and credential state, including the
     * offline eligibility flag, the stored tokens and the cached provider credentials.
     */
    private fun clearAllSessionData(prefs: android.content.SharedPreferences) {
        // Only the country keys and the offline flag are touched. Other entries in these prefs,
        // such as user details, stay.
        prefs.edit()
            .remove("selected_country")
            .remove("country_code")
            .putBoolean(KEY_OFFLINE_ELIGIBLE, false)
            .apply()

        SecurePrefs.removeDeviceToken(this)
        SecurePrefs.removeAuthToken(this)
        ProviderCredentialCache.clear()

        // The database delete is launched and not awaited, so the caller carries on, for example
        // with initializeViews, before the rows are gone.
        CoroutineScope(Dispatchers.IO).launch {
            AppDatabase.getInstance(this@LoginActivity).providerCredentialDao().deleteAll()
        }
        Log.d("LoginActivity", "Cleared all session data for security")
    }

    fun generateDeviceCodeFromServer() {
        val deviceBrand = Build.MANUFACTURER
        val deviceModel = Build.MODEL

        // Example: a manufacturer of "Brand" and a model of "X1" give "Brand X1".
        val deviceName = "$deviceBrand $deviceModel"

        // Show loading status
        tvDeviceCode.text = if (pinGenerationRetryCount == 0) "Loading..." else "Retrying..."

        // lifecycleScope cancels this request if the activity is destroyed.
        lifecycleScope.launch {
            try {
                // Generate code on server
                val result = viewellaApi.generateDeviceCode(deviceId, deviceName)

                // All three checks are needed. A successful reply without a code is handled as a
                // failure.
                if (result != null && result.success && result.code != null) {
                    // Success - reset retry count and display code
                    pinGenerationRetryCount = 0
                    currentCode = result.code

                    // Example: "123456789" displays as "123-456-789", and "1234567" as
                    // "123-456-7".
                    val formattedCode = currentCode.chunked(3).joinToString("-")
                    tvDeviceCode.text = formattedCode

                    // Generate QR code for just the URL (no code - enter code manually)
                    val qrContent = "https://tvlink.example/activate"
                    // This call is inside the try, so a failure while encoding the QR is also
                    // counted as a failed attempt.
                    val qrBitmap = generateQRCode(qrContent, 360, 360)
                    qrCodeImage.setImageBitmap(qrBitmap)

                    // Polling starts only once a code has been shown. A fresh code cancels any
                    // earlier poll.
                    startPollingForLink()

                    Log.d("LoginActivity", "Device code generated: $currentCode")
                } else {
                    // Failed - handle gracefully with retry
                    handleCodeGenerationFailure(result?.error)
                }
            } catch (e: Exception) {
                Log.e("LoginActivity", "Error generating device code", e)
                // Exceptions use the same retry path as a failed reply, with the message as the
                // logged error.
                handleCodeGenerationFailure(e.message)
            }
        }
    }

    // Extracted function for handling pin generation failure with retry logic
    private fun handleCodeGenerationFailure(error: String?) {
        pinGenerationRetryCount++
        Log.e("LoginActivity", "Failed to generate code (attempt $pinGenerationRetryCount/$maxPinGenerationRetries): $error")

        if (pinGenerationRetryCount < maxPinGenerationRetries) {
            // Retry after a delay growing by 2s per attempt, capped at 8s
            tvDeviceCode.text = "Retrying..."
            val delayMs = minOf(2000L * pinGenerationRetryCount, 8000L)
            // The retry runs through the handler, not the coroutine, so onDestroy's
            // removeCallbacksAndMessages is what cancels it.
            handler.postDelayed({ generateDeviceCodeFromServer() }, delayMs)
        } else {
            // Max retries reached - show friendly error
            tvDeviceCode.text = "Temporarily unavailable"
        }
    }

    // Extracted pure function for QR code generation
    private fun generateQRCode(content: String, width: Int, height: Int): Bitmap {
        val bitMatrix = com.google.zxing.qrcode.QRCodeWriter().encode(content, com.google.zxing.BarcodeFormat.QR_CODE, width, height)
        // RGB_565 has no alpha channel, which is enough for two solid colours.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        for (x in 0 until width) {
            for (y in 0 until height) {
                // Opaque black (0xFF000000) is drawn where bitMatrix.get is true, and opaque white
                // (0xFFFFFFFF) everywhere else.
                bitmap.setPixel(x, y, if (bitMatrix.get(x, y)) -0x1000000 else -0x1)
            }
        }
        return bitmap
    }

    // Extracted function for getting unique device ID
    private fun getUniqueDeviceId(): String {
        val prefs = getSharedPreferences("xtream_prefs", MODE_PRIVATE)
        val androidId = android.provider.Settings.Secure.getString(contentResolver, android.provider.Settings.Secure.ANDROID_ID)

        // The Android ID is used as the device ID; the last seen value is kept in prefs.
        val savedId = prefs.getString("unique_device_id", null)

        if (savedId == null || savedId != androidId) {
            prefs.edit().putString("unique_device_id", androidId).apply()
        }

        return androidId
    }

    // Extracted function for getting country code
    private fun getCountryCode(country: String): String {
        // Only exact names match. Anything else, including the spinner's "All Countries", maps to
        // "ALL".
        return when (country) {
            "United States" -> "US"
            "United Kingdom" -> "UK"
            "Canada" -> "CA"
            "Australia" -> "AU"
            "Germany" -> "DE"
            "France" -> "FR"
            "Spain" -> "ES"
            "Italy" -> "IT"
            "Netherlands" -> "NL"
            "Belgium" -> "BE"
            "Switzerland" -> "CH"
            "Austria" -> "AT"
            "Ireland" -> "IE"
            "Portugal" -> "PT"
            "Sweden" -> "SE"
            "Norway" -> "NO"
            "Denmark" -> "DK"
            "Finland" -> "FI"
            "Poland" -> "PL"
            "Czech Republic" -> "CZ"
            "Greece" -> "GR"
            "Turkey" -> "TR"
            "United Arab Emirates" -> "AE"
            "Saudi Arabia" -> "SA"
            "India" -> "IN"
            "Japan" -> "JP"
            "South Korea" -> "KR"
            "Singapore" -> "SG"
            "Malaysia" -> "MY"
            "Thailand" -> "TH"
            "Brazil" -> "BR"
            "Mexico" -> "MX"
            "Argentina" -> "AR"
            "Chile" -> "CL"
            "Colombia" -> "CO"
            "South Africa" -> "ZA"
            "Nigeria" -> "NG"
            "Kenya" -> "KE"
            "Egypt" -> "EG"
            "Morocco" -> "MA"
            else -> "ALL"
        }
    }

    // Load IPTV providers from server and continue to profile selection.
    // Called after authentication using the device token.
    fun loadProvidersAndContinue(deviceToken: String) {
        // Standalone Main scope: the steps run in order on the main thread, and the network and
        // disk calls suspend rather than block it.
        CoroutineScope(Dispatchers.Main).launch {
            markAuthenticatedSession()
            // Fetch IPTV providers from server
            val providersResult = viewellaApi.getIptvProviders(deviceToken)
            // providers is null when the reply is null, unsuccessful or an empty list. Example:
            // success true with zero providers still takes the fallback below.
            val providers = providersResult?.providers?.takeIf { providersResult.success && it.isNotEmpty() }

            if (providers == null) {
                // API returned no providers (either error or empty list),
                // fall back to stored provider credentials if available.
                val hasStoredCredentials = withContext(Dispatchers.IO) {
                    // Checked on IO so storage access stays off the main thread.
                    hasLocalProviderCreds(this@LoginActivity)
                }
                if (!hasStoredCredentials) {
                    // No providers and no stored credentials - show instructions
                    Log.d("LoginActivity", "No providers found - sending user to provider instructions screen")
                    // Stops polling before leaving, because that coroutine would otherwise outlive
                    // this activity.
                    pollingJob?.cancel()
                    showNoProviderScreen()
                    finish()
                    return@launch
                }

                // Fallback - use stored credentials
                Log.d("LoginActivity", "Server unreachable, using cached provider credentials")
                // The cache is initialized from whatever credentials are already stored, and the
                // flow continues to profile selection.
                ProviderCredentialCache.initialize(this@LoginActivity)
            } else {
                // Save all providers locally from account-based sync
                val provider = providers.first()
                // The list is stored, then the cache is initialized, then the check is recorded.
                // Only the first provider's name is logged.
                ProviderCredentialEntity.saveAll(this@LoginActivity, providers)
                ProviderCredentialCache.initialize(this@LoginActivity)
                ProviderSyncManager.markProviderCredentialsChecked(this@LoginActivity)
                Log.d("LoginActivity", "Loaded provider from account: ${provider.name}")
            }

            // Initialize ProfileRepository and go to profile selection
            ProfileRepository.initialize(this@LoginActivity)
            startActivity(Intent(this@LoginActivity, ProfileSelectionActivity::class.java))
            finish()
        }
    }

    /**
     * The country is saved to prefs immediately. The profile update is launched on IO and not
     * awaited, so the next screen can open before it finishes.
     */
    private fun saveCountryAndContinue() {
        // Get selected country from spinner
        val selectedCountry = spinnerCountry.getSelectedItem().toString()
        val countryCode = getCountryCode(selectedCountry)

        // Save country preference
        getSharedPreferences("xtream_prefs", MODE_PRIVATE).edit().apply {
            putString("selected_country", selectedCountry)
            putString("country_code", countryCode)
            apply()
        }

        Log.d("LoginActivity", "Country selected - ContentLoadOrchestrator will handle loading")

        // Update current profile's country
        ProfileRepository.initialize(this)
        CoroutineScope(Dispatchers.IO).launch {
            // Update country on current profile
            try {
                val updated = ProfileRepository.updateProfileCountry(this@LoginActivity, countryCode)
                Log.d("LoginActivity", "Profile country update result: $updated")
            } catch (e: Exception) {
                Log.e("LoginActivity", "Error updating profile country", e)
            }
        }

        // Go to profile selection
        startActivity(Intent(this, ProfileSelectionActivity::class.java))
        finish()
    }

    private fun setupCountrySpinner() {
        // The order here is the display order. Each name other than "All Countries" must match a
        // getCountryCode case exactly to get its own code.
        val countries = arrayOf(
            "All Countries",
            "United States",
            "United Kingdom",
            "Canada",
            "Australia",
            "Germany",
            "France",
            "Spain",
            "Italy",
            "Netherlands",
            "Belgium",
            "Switzerland",
            "Austria",
            "Ireland",
            "Portugal",
            "Sweden",
            "Norway",
            "Denmark",
            "Finland",
            "Poland",
            "Czech Republic",
            "Greece",
            "Turkey",
            "United Arab Emirates",
            "Saudi Arabia",
            "India",
            "Japan",
            "South Korea",
            "Singapore",
            "Malaysia",
            "Thailand",
            "Brazil",
            "Mexico",
            "Argentina",
            "Chile",
            "Colombia",
            "South Africa",
            "Nigeria",
            "Kenya",
            "Egypt",
            "Morocco"
        )

        // Uses the platform's built-in layouts for the closed spinner and its dropdown rows.
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, countries)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerCountry.setAdapter(adapter)
    }

    private fun showManualLogin() {
        qrView.setVisibility(View.GONE)
        accountLoginCard.setVisibility(View.GONE)
        manualLoginCard.setVisibility(View.VISIBLE)
    }

    /**
     * Hides the other two login panels and focuses the email field. The country card is left as it
     * is.
     */
    private fun showAccountLogin() {
        qrView.setVisibility(View.GONE)
        manualLoginCard.setVisibility(View.GONE)
        accountLoginCard.setVisibility(View.VISIBLE)
        editAccountEmail.requestFocus()
    }

    /**
     * The only method that makes the country card visible. All three login panels are hidden
     * first.
     */
    private fun showCountrySelection() {
        qrView.setVisibility(View.GONE)
        manualLoginCard.setVisibility(View.GONE)
        accountLoginCard.setVisibility(View.GONE)
        countrySelectionCard.setVisibility(View.VISIBLE)
    }

    // Launch the 'no provider found' instructions screen
    private fun showNoProviderScreen() {
        // Only starts the screen. Every caller finishes this activity right after.
        startActivity(Intent(this, NoProviderFoundActivity::class.java))
    }

    // Launch the subscription-expired screen with the error details
    private fun showSubscriptionRequiredScreen(error: String?, status: String?, planType: String?) {
        // Unlike the other subscription paths, the caller does not finish here, so the login
        // screen stays underneath.
        startActivity(Intent(this, SubscriptionExpiredActivity::class.java).apply {
            putExtra("extra_error_message", error)
            putExtra("extra_subscription_status", status)
            putExtra("extra_plan_type", planType)
        })
    }

    private fun accountLogin() {
        // Unlike the manual form, these fields are only trimmed, and non-ASCII characters are
        // kept.
        val email = editAccountEmail.text.toString().trim()
        val password = editAccountPassword.text.toString().trim()

        if (email.isEmpty() || password.isEmpty()) {
            tvAccountError.setText(getString(R.string.enter_email_password))
            tvAccountError.visibility = View.VISIBLE
            return
        }

        accountProgressBar.setVisibility(View.VISIBLE)
        tvAccountError.visibility = View.GONE

        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Any exception from this or the provider request below lands in the catch, which
                // shows a connection error.
                val result = viewellaApi.login(email, password)

                accountProgressBar.setVisibility(View.GONE)

                if (result != null && result.success && result.token != null) {
                    // Store the auth token (encrypted) and user info
                    getSharedPreferences("xtream_prefs", MODE_PRIVATE).edit().apply {
                        SecurePrefs.setAuthToken(this@LoginActivity, result.token)
                        markAuthenticatedSession()
                        putString("user_email", result.user?.email)
                        putString("user_display_name", result.user?.displayName)
                        putInt("user_id", result.user?.id ?: 0)
                        putBoolean("is_admin", (result.user?.isAdmin ?: 0) == 1)
                        apply()
                    }

                    Log.d("LoginActivity", "Account login successful")

                    // Fetch IPTV provider credentials from server for this account
                    val providersResult = viewellaApi.getIptvProvidersForUser(result.token)
                    // A failed request leads to the no-provider screen. There is no fallback to
                    // stored credentials, unlike loadProvidersAndContinue.
                    if (providersResult == null || !providersResult.success) {
                        // Request failed - show the no-provider screen
                        showNoProviderScreen()
                        finish()
                        return@launch
                    }

                    val providers = providersResult.providers
                    if (providers.isNullOrEmpty()) {
                        // No IPTV credentials saved in account - show friendly error
                        showNoProviderScreen()
                        finish()
                        return@launch
                    }

                    // Save all provider credentials locally; the first one is logged.
                    val provider = providers.first()

                    // Every returned provider is stored, then the cache is initialized from them.
                    ProviderCredentialEntity.saveAll(this@LoginActivity, providers)
                    ProviderCredentialCache.initialize(this@LoginActivity)

                    Log.d("LoginActivity", "Loaded IPTV provider: ${provider.name}")

                    ProfileRepository.initialize(this@LoginActivity)
                    startActivity(Intent(this@LoginActivity, ProfileSelectionActivity::class.java))
                    finish()

                } else if (result != null && result.subscriptionRequired == true) {
                    // Subscription required - show the subscription screen
                    showSubscriptionRequiredScreen(result.error, result.subscriptionStatus, result.planType)
                } else {
                    // Shows the server's error text when present, otherwise the default. A null
                    // result also gets the default.
                    val errorMsg = result?.error ?: "Login failed. Please check your credentials."
                    tvAccountError.text = errorMsg
                    tvAccountError.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                // The spinner is hidden here too, because the hide in the try block may not have
                // been reached.
                accountProgressBar.setVisibility(View.GONE)
                tvAccountError.text = "Connection error. Please try again."
                tvAccountError.visibility = View.VISIBLE
                Log.e("LoginActivity", "Account login error", e)
            }
        }
    }

    // Show QR code login (back from manual or account)
    private fun showQRLogin() {
        manualLoginCard.setVisibility(View.GONE)
        accountLoginCard.setVisibility(View.GONE)
        qrView.setVisibility(View.VISIBLE)
    }

    private fun startPollingForLink() {
        // Only one poll may run. A new code replaces the old poll.
        pollingJob?.cancel()

        // Poll for link status
        pollingJob = CoroutineScope(Dispatchers.Main).launch {
            // Suspends until pollForLink returns. A null or invalid result ends this coroutine
            // with nothing restarted.
            val access = pollForLink(this@LoginActivity)
            if (access != null && access.valid) {
                // Successfully linked

                if (access.deviceToken?.isNotEmpty() == true) {
                    // Store the encrypted device token
                    SecurePrefs.setDeviceToken(this@LoginActivity, access.deviceToken)
                    // An FCM token kept while there was no device token is sent now.
                    SecurePrefs.getFcmToken(this@LoginActivity)?.let { FcmTokenHandler(this@LoginActivity).invoke(it) }
                }

                // Check if subscription is required (expired or pending payment)
                if (access.subscriptionRequired == true) {
                    // The device token, when present, has already been stored above, so it is kept
                    // even on the subscription path. The server's error text is preferred over the
                    // default message.
                    startActivity(Intent(this@LoginActivity, SubscriptionExpiredActivity::class.java).apply {
                        putExtra("extra_error_message", access.error ?: "Your subscription has expired. Renew to continue.")
                        putExtra("extra_subscription_status", access.subscriptionStatus)
                        putExtra("extra_plan_type", access.planType)
                    })
                    finish()
                    return@launch
                }

                // A non-empty token continues into the provider sync, which starts its own
                // coroutine.
                if (access.deviceToken?.isNotEmpty() == true) {
                    // Go to profile selection
                    loadProvidersAndContinue(access.deviceToken)
                } else {
                    // No device token but QR was approved - treat as invalid
                    startActivity(Intent(this@LoginActivity, SubscriptionExpiredActivity::class.java).apply {
                        // Uses the screen's named extra keys for status and message. No plan type
                        // is sent on this path.
                        putExtra(SubscriptionExpiredActivity.EXTRA_SUBSCRIPTION_STATUS, "invalid_credentials")
                        putExtra(SubscriptionExpiredActivity.EXTRA_ERROR_MESSAGE, "QR link could not be verified. Please scan the QR code again.")
                    })
                    finish()
                }
            }
        }
    }

}
