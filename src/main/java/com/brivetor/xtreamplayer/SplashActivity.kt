/*
 * Shows a bundled intro video while, at the same time, it works out which activity to open next
 * from the stored device token and asks for a newer APK. Three gates decide when it leaves:
 * videoComplete, navigationReady with a non-null destinationIntent, and updateCheckDone.
 * navigateToDestination is called from the video callbacks, the 15-second timeout and the end of
 * the update check, and it acts only once all three are set. It then either shows the update
 * dialog or starts the destination and finishes. The update path downloads the APK to the cache
 * and commits it through PackageInstaller, whose result arrives at a non-exported receiver
 * registered in onCreate and unregistered in onDestroy.
 */
package com.brivetor.xtreamplayer

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageInstaller
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ProgressBar
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ContentDatabase
import com.brivetor.xtreamplayer.security.SecurePrefs
import com.brivetor.xtreamplayer.touch.TouchLoginActivity
import com.brivetor.xtreamplayer.touch.TouchMainActivity
import com.brivetor.xtreamplayer.utils.CountryHelper
import com.brivetor.xtreamplayer.utils.CrashReporter
import com.brivetor.xtreamplayer.utils.DeviceProfile
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : ScaleAwareActivity() {

    internal val TAG = "SplashActivity"
    internal val MAX_AUTH_RETRIES = 5
    /**
     * Boolean kept in the "xtream_prefs" file: markOfflineEligible and clearOfflineEligible write
     * it, and canUseOfflineMode reads it with false as the default.
     */
    private val KEY_OFFLINE_ELIGIBLE = "offline_eligible"

    /**
     * Set to true by video completion, by a video error, by the 15-second timeout or by a failed
     * video copy; navigateToDestination returns early while this is false.
     */
    internal var videoComplete = false
    /**
     * Both this and a non-null destinationIntent must hold before navigateToDestination goes
     * further; until then it reposts itself every 100 ms.
     */
    internal var navigationReady = false
    /**
     * The intent that proceedToDestination starts; proceedToDestination reads its component class
     * name and its "offline_mode" extra.
     */
    internal var destinationIntent: Intent? = null
    internal var authRetryCount = 0
    /**
     * Made visible when the video ends before the destination is known, and hidden again before
     * the update dialog or the transition.
     */
    internal var splashSpinner: ProgressBar? = null

    // Splash update check state
    internal var updateCheckDone = false
    /**
     * A non-null value makes navigateToDestination show the update dialog instead of leaving. It
     * is filled on the IO thread from cached prefs or from the server reply, and reset to null
     * when the user declines or cancels.
     */
    private var pendingUpdateVersion: String? = null
    private var pendingUpdateNotes: String? = null
    /**
     * Holds the output of sanitizeTrustedUpdateUrl whenever it is assigned, so it is either an
     * https URL on an allowed host or an empty string.
     */
    private var pendingUpdateUrl: String? = null
    /**
     * True from the moment the update dialog opens; while it is set, navigateToDestination does
     * nothing and the dialog, download or install result decides when proceedToDestination runs.
     */
    internal var showingUpdateDialog = false

    // PackageInstaller session result — fires when installer finishes or needs confirmation
    private val ACTION_INSTALL_COMPLETE = "com.brivetor.xtreamplayer.INSTALL_COMPLETE"
    private val TRUSTED_UPDATE_HOSTS = setOf("app.example", "www.app.example")
    /**
     * The download progress dialog; the install result receiver dismisses it for every status it
     * handles.
     */
    private var installProgressDialog: AlertDialog? = null
    /**
     * Handles the broadcast that installApk's PendingIntent gets back from the installer session,
     * choosing an action by the status extra.
     */
    private val installResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            // If the status extra is missing, the default STATUS_FAILURE sends the broadcast to
            // the failure branch.
            val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
            when (status) {
                // The installer needs the user to confirm: the nested EXTRA_INTENT opens the
                // system confirmation screen, so the progress dialog is closed first.
                PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                    installProgressDialog?.dismiss()
                    // User needs to confirm install
                    val confirmIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                    }
                    if (confirmIntent != null) {
                        confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // A failure to start the confirmation screen is only logged; no navigation
                        // happens on this path.
                        try { startActivity(confirmIntent) } catch (e: Exception) {
                            Log.e(TAG, "Failed to launch install confirmation", e)
                        }
                    }
                }
                // After a successful install only the progress dialog is closed; navigation is not
                // triggered here.
                PackageInstaller.STATUS_SUCCESS -> {
                    Log.i(TAG, "APK installed successfully")
                    installProgressDialog?.dismiss()
                }
                else -> {
                    // Every other status ends up here, including plain failure; the installer's
                    // message, or "Unknown error" when there is none, goes to the log and to the
                    // toast.
                    val msg = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE) ?: "Unknown error"
                    Log.e(TAG, "Install failed: status=$status msg=$msg")
                    installProgressDialog?.dismiss()
                    // The toast is skipped once the activity is finishing or destroyed, because it
                    // uses the activity as its context.
                    if (!isFinishing && !isDestroyed) {
                        Toast.makeText(this@SplashActivity, "Install failed: $msg", Toast.LENGTH_LONG).show()
                    }
                    // The flag is cleared before proceedToDestination so the normal flow can take
                    // over after a failed install.
                    showingUpdateDialog = false
                    proceedToDestination()
                }
            }
        }
    }

    /**
     * Starts the crash upload, registers the install receiver and sets up the video listeners. It
     * then launches video preparation, the auth check and the update check, which run side by
     * side, and finally arms the 15-second fallback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Upload any pending crash from previous session
        uploadPendingCrashIfAny()

        // Register install result receiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registered as non-exported, so only broadcasts from this app reach it, including the
            // PendingIntent that installApk gives to the installer.
            registerReceiver(installResultReceiver, IntentFilter(ACTION_INSTALL_COMPLETE), RECEIVER_NOT_EXPORTED)
        } else {
            // Before API 33, ContextCompat applies the same not-exported flag.
            ContextCompat.registerReceiver(this, installResultReceiver, IntentFilter(ACTION_INSTALL_COMPLETE), ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        // Immersive fullscreen — hide status bar + navigation bar
        window.decorView.systemUiVisibility = (
            android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
            or android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        )
        // The spinner starts in whatever state the layout gives it; the listeners below only
        // switch it on when the auth result is late.
        splashSpinner = findViewById(R.id.splashSpinner)
        val videoView = findViewById<VideoView>(R.id.splashVideo)

        // Video playback handlers
        videoView.setOnCompletionListener {
            // Completion, error and timeout all follow the same steps: mark the video done, show
            // the spinner if the destination is still unknown, then let navigateToDestination
            // check the other gates.
            videoComplete = true
            if (!navigationReady) {
                // Keep spinner visible while auth check is still running
                splashSpinner?.visibility = android.view.View.VISIBLE
            }
            navigateToDestination()
        }
        videoView.setOnErrorListener { _, what, extra ->
            Log.e(TAG, "Video playback error: what=$what extra=$extra")
            videoComplete = true
            if (!navigationReady) {
                splashSpinner?.visibility = android.view.View.VISIBLE
            }
            navigateToDestination()
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own and does not also call the completion listener.
            true
        }
        // The video is scaled to fill the view and cropped instead of letterboxed, and playback
        // starts as soon as it is prepared.
        videoView.setOnPreparedListener { mp ->
            mp.setVideoScalingMode(android.media.MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            videoView.start()
        }

        // Prepare splash video and check auth in parallel
        prepareSplashVideo(videoView)
        // Runs on the main thread. With a token it launches a coroutine, and without one it sets
        // the login destination at once.
        checkAuthAndPrepareNavigation()
        // This result feeds updateCheckDone and pendingUpdateVersion; the finally block of the
        // check calls navigateToDestination again.
        checkForUpdateInBackground()

        // Safety timeout: if video doesn't complete in 15 seconds, force navigate
        val videoTimeoutHandler = Handler(Looper.getMainLooper())
        // The delayed task is never removed; once the video has finished, the videoComplete check
        // makes it do nothing.
        videoTimeoutHandler.postDelayed({
            if (!videoComplete) {
                Log.w(TAG, "Video timeout — forcing navigation")
                videoComplete = true
                if (!navigationReady) {
                    splashSpinner?.visibility = android.view.View.VISIBLE
                }
                navigateToDestination()
            }
        }, 15000)
    }

    /** Upload a crash report saved by a previous session, if there is one. */
    internal fun uploadPendingCrashIfAny() {
        // Runs on its own IO scope; nothing else in startup waits for the upload.
        CoroutineScope(Dispatchers.IO).launch {
            CrashReporter.uploadPendingCrash(this@SplashActivity)
        }
    }

    /** Copy the bundled splash video to the cache (once) and hand it to the video view. */
    private fun prepareSplashVideo(videoView: VideoView) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The asset is copied to the cache only when no copy exists there, so later
                // launches reuse the file. VideoView is handed a file path, not an asset stream.
                val videoFile = File(cacheDir, "splash_video.mp4")
                if (!videoFile.exists()) {
                    // Copies with an 8192-byte buffer; both streams are closed by use even if the
                    // copy throws.
                    assets.open("splash_video.mp4").use { input ->
                        FileOutputStream(videoFile).use { output ->
                            input.copyTo(output, 8192)
                        }
                    }
                }
                // setVideoPath must run on the main thread; preparation then fires the prepared
                // listener, which starts playback.
                withContext(Dispatchers.Main) {
                    videoView.setVideoPath(videoFile.absolutePath)
                }
            } catch (e: Exception) {
                // On any copy or open error the video counts as finished, so startup does not wait
                // for the 15-second timeout.
                Log.e(TAG, "Failed to prepare splash video", e)
                withContext(Dispatchers.Main) {
                    videoComplete = true
                    navigateToDestination()
                }
            }
        }
    }

    /**
     * Check for a saved auth session and prepare navigation destination.
     * Shows login if no device token exists.
     */
    internal fun checkAuthAndPrepareNavigation() {
        // hasCountry only feeds the debug log in this method.
        val prefs = getSharedPreferences("xtream_prefs", MODE_PRIVATE)
        val deviceToken = SecurePrefs.getDeviceToken(this)
        val hasCountry = prefs.contains("selected_country")

        Log.d(TAG, "Checking auth: deviceToken=${deviceToken != null}, hasCountry=$hasCountry")

        // This branch sets neither destinationIntent nor navigationReady, so navigateToDestination
        // keeps polling every 100 ms until they are set.
        if (deviceToken != null) {
            // Token exists — validate it and check the subscription before resolving the destination
            CoroutineScope(Dispatchers.Main).launch { authCheckCoroutine(deviceToken, prefs) }
        } else {
            // No token stored at all — go to login
            Log.d(TAG, "No device token, going to login")
            // CLEAR_TASK with NEW_TASK makes the touch or non-touch login screen the only activity
            // in the task, and the "forced_logout" extra is passed along with it.
            destinationIntent = Intent(this@SplashActivity, loginActivityClass()).apply {
                putExtra("forced_logout", true)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            navigationReady = true
        }
    }

    /** Restore country name/code from any saved profile. */
    internal fun restoreCountryFromProfile(prefs: SharedPreferences) {
        // The active profile's code comes first. The first profile with a non-empty code is used
        // only when there is no active profile or its code is null; an active profile holding ""
        // does not fall back and ends at the empty check below.
        val countryCode = ProfileRepository.getActiveProfile()?.countryCode
            ?: ProfileRepository.getProfiles().firstOrNull { !it.countryCode.isNullOrEmpty() }?.countryCode
        if (countryCode.isNullOrEmpty()) {
            Log.d(TAG, "No country found in any profile")
            return
        }
        // An unknown code keeps the code as its name; for example, "XX" missing from
        // CountryHelper.countries stores "XX" as country_name.
        val countryName = CountryHelper.countries.firstOrNull { it.code == countryCode }?.name ?: countryCode
        // The same code is written under both "selected_country" and "country_code"; apply() saves
        // asynchronously.
        prefs.edit()
            .putString("selected_country", countryCode)
            .putString("country_code", countryCode)
            .putString("country_name", countryName)
            .apply()
        Log.d(TAG, "Restored country from profile: $countryName ($countryCode)")
    }

    /** Pick the most popular cached backdrop (or a trending one) and preload it. */
    internal fun preloadTrendingBackdrop() {
        // Loads the single most popular cached movie and the single most popular cached series,
        // and picks one backdrop to warm the image cache.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val db = AppDatabase.getInstance(this@SplashActivity)
                val topMovie = db.filteredMovieDao().getMostPopular(1).firstOrNull()
                val topSeries = db.filteredSeriesDao().getMostPopular(1).firstOrNull()
                val moviePopularity = topMovie?.popularity ?: 0.0
                val seriesPopularity = topSeries?.popularity ?: 0.0
                // Ties go to the movie. For example, movie 7.2 against series 7.2 picks the movie,
                // while no movie picks the series. If the chosen title has no backdrop path, the
                // trending fallback below is used.
                val backdropPath = if (topMovie != null && moviePopularity >= seriesPopularity) {
                    topMovie.backdropPath
                } else {
                    topSeries?.backdropPath
                }
                // The stored relative backdrop path is appended to a fixed image-host prefix with
                // the w1280 size.
                val localUrl = backdropPath?.let { "https://image.tmdb.org/t/p/w1280$it" }
                val backdropUrl = if (!localUrl.isNullOrEmpty()) {
                    localUrl
                } else {
                    // Nothing cached locally — fall back to the trending list
                    val trending = ViewellaApi.getInstance().getTrendingMovies()
                    trending?.firstOrNull()?.backdropPath?.let { "https://image.tmdb.org/t/p/w1280$it" }
                }
                if (!backdropUrl.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        // preload() pulls the image into Glide's cache without a target, so a
                        // later load of the same URL can be served from the cache.
                        Glide.with(this@SplashActivity).load(backdropUrl).preload()
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to preload trending backdrop", e)
            }
        }
    }

    /**
     * Written with apply(), so the flag is saved asynchronously; canUseOfflineMode reads the same
     * key.
     */
    internal fun markOfflineEligible() {
        getSharedPreferences("xtream_prefs", MODE_PRIVATE).edit()
            .putBoolean(KEY_OFFLINE_ELIGIBLE, true).apply()
    }

    /**
     * Sets the same key to false rather than removing it; the result equals the unset default.
     */
    internal fun clearOfflineEligible() {
        getSharedPreferences("xtream_prefs", MODE_PRIVATE).edit()
            .putBoolean(KEY_OFFLINE_ELIGIBLE, false).apply()
    }

    /** Check for a newer APK in the background and remember it for the splash dialog. */
    private fun checkForUpdateInBackground() {
        // Works in three steps. Read the installed version, reuse a cached update only if it is
        // newer, then ask the server and keep its answer when it is newer still. Whatever happens,
        // updateCheckDone ends up set on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val pInfo = packageManager.getPackageInfo(packageName, 0)
                // On API 28 and later, longVersionCode is cut to Int; older releases read the
                // deprecated versionCode.
                val currentVersionCode = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P)
                    pInfo.longVersionCode.toInt() else @Suppress("DEPRECATION") pInfo.versionCode
                val currentVersionName = pInfo.versionName ?: "1.0"

                // Use a cached newer version, or clear stale prefs that are not newer than installed
                val updatePrefs = getSharedPreferences("xtream_prefs", MODE_PRIVATE)
                var cachedVersion = 0
                if (updatePrefs.getBoolean("update_available", false)) {
                    val cachedCode = updatePrefs.getInt("update_version_code", 0)
                    // A cached entry counts only when it is strictly newer than the installed
                    // build; for example, cached 42 with 42 installed removes all five update
                    // keys.
                    if (cachedCode > currentVersionCode) {
                        val cachedName = updatePrefs.getString("update_version_name", null)
                        val cachedNotes = updatePrefs.getString("update_release_notes", "") ?: ""
                        val cachedUrl = sanitizeTrustedUpdateUrl(updatePrefs.getString("update_download_url", ""))
                        // Without a cached name nothing is kept and cachedVersion stays 0, so any
                        // update the server reports replaces it.
                        if (cachedName != null) {
                            pendingUpdateVersion = cachedName
                            pendingUpdateNotes = cachedNotes
                            pendingUpdateUrl = cachedUrl
                            cachedVersion = cachedCode
                        }
                    } else {
                        updatePrefs.edit().remove("update_available").remove("update_version_name")
                            .remove("update_release_notes").remove("update_download_url")
                            .remove("update_version_code").apply()
                    }
                }

                // Ask the update server for a newer version
                val update = ViewellaApi.getInstance().checkForUpdate(currentVersionCode, currentVersionName)
                // All three conditions must hold: a non-null reply, updateAvailable set, and a
                // non-null latest entry.
                if (update != null && update.updateAvailable && update.latest != null) {
                    val latestCode = update.latest.versionCode
                    // The server reply replaces the cached one only if it is strictly newer; for
                    // example, cached 45 against server 45 keeps the cached notes and URL.
                    if (latestCode > cachedVersion) {
                        pendingUpdateVersion = update.latest.versionName
                        pendingUpdateNotes = update.latest.releaseNotes ?: ""
                        pendingUpdateUrl = sanitizeTrustedUpdateUrl(update.downloadUrl)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Splash update check failed", e)
            } finally {
                // Runs on success and on failure. If the video is still playing, its completion,
                // error or timeout path makes the later navigateToDestination call instead.
                withContext(Dispatchers.Main) {
                    updateCheckDone = true
                    if (videoComplete) {
                        navigateToDestination()
                    }
                }
            }
        }
    }

    private fun sanitizeTrustedUpdateUrl(raw: String?): String {
        if (raw.isNullOrBlank()) return ""
        return try {
            val uri = Uri.parse(raw.trim())
            val scheme = uri.scheme?.lowercase(Locale.ROOT)
            val host = uri.host?.lowercase(Locale.ROOT)
            if (scheme == "https" && host != null && TRUSTED_UPDATE_HOSTS.contains(host)) {
                uri.toString()
            } else ""
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * The guard and the flag come before the version check. The method clears the cached update
     * keys, records when the prompt was shown, then builds the dialog view in code.
     */
    private fun showSplashUpdateDialog() {
        if (isFinishing || isDestroyed || showingUpdateDialog) return
        showingUpdateDialog = true

        // Reaching this point needs a non-null pending version; navigateToDestination calls this
        // method only in that case.
        val versionName = pendingUpdateVersion ?: return
        val notes = pendingUpdateNotes ?: ""
        val downloadUrl = pendingUpdateUrl ?: ""
        val dp = resources.displayMetrics.density

        // Clear prefs — user has now seen this update, won't show again
        getSharedPreferences("xtream_prefs", MODE_PRIVATE).edit()
            .remove("update_available")
            .remove("update_version_name")
            .remove("update_release_notes")
            .remove("update_download_url")
            .remove("update_version_code")
            .apply()

        // Remember when the splash update prompt was shown
        getSharedPreferences("xtream_prefs", MODE_PRIVATE).edit()
            .putLong("splash_update_check_ts", System.currentTimeMillis()).apply()

        // All padding is in dp times density; at density 2.0, 28 dp becomes 56 px.
        val layout = android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            setPadding((28 * dp).toInt(), (28 * dp).toInt(), (28 * dp).toInt(), (28 * dp).toInt())
            setBackgroundColor(Color.parseColor("#111111"))
        }

        // NEW badge
        layout.addView(android.widget.TextView(this).apply {
            text = "NEW VERSION"
            textSize = 11f
            typeface = android.graphics.Typeface.create("sans-serif-medium", android.graphics.Typeface.BOLD)
            setTextColor(Color.parseColor("#E6E6E6"))
            background = android.graphics.drawable.GradientDrawable().apply {
                setColor(Color.parseColor("#1A1A1A"))
                setStroke((1 * dp).toInt(), Color.parseColor("#2A2A2A"))
                cornerRadius = 12 * dp
            }
            setPadding((10 * dp).toInt(), (4 * dp).toInt(), (10 * dp).toInt(), (4 * dp).toInt())
        }, android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        ))

        // Version title
        layout.addView(android.widget.TextView(this).apply {
            text = "Version $versionName"
            textSize = 22f
            typeface = android.graphics.Typeface.create("sans-serif-medium", android.graphics.Typeface.BOLD)
            setTextColor(Color.WHITE)
            setPadding(0, (12 * dp).toInt(), 0, 0)
        })

        // Separator
        val sepParams = android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (1 * dp).toInt())
        sepParams.topMargin = (14 * dp).toInt()
        sepParams.bottomMargin = (14 * dp).toInt()
        val sep = android.view.View(this).apply {
            setBackgroundColor(Color.parseColor("#2A2A2A"))
        }
        layout.addView(sep, sepParams)

        // Release notes
        if (!notes.isBlank()) {
            layout.addView(android.widget.TextView(this).apply {
                text = "What's new"
                textSize = 13f
                typeface = android.graphics.Typeface.create("sans-serif-medium", android.graphics.Typeface.NORMAL)
                setTextColor(Color.parseColor("#888888"))
                letterSpacing = 0.05f
            })
            layout.addView(android.widget.TextView(this).apply {
                text = notes
                textSize = 15f
                setTextColor(Color.parseColor("#CCCCCC"))
                setLineSpacing(4 * dp, 1f)
                setPadding(0, (6 * dp).toInt(), 0, 0)
            })
        }

        // Buttons
        val btnRow = android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.END
            setPadding(0, (20 * dp).toInt(), 0, 0)
        }
        // Every button gets a dark or transparent outlined background with white text, and inverts
        // on focus so the D-pad selection stays visible. The primary button has a 2 dp outline,
        // the other a 1 dp one.
        fun makeBtn(label: String, primary: Boolean, onClick: () -> Unit): android.widget.Button {
            return android.widget.Button(this).apply {
                text = label
                isAllCaps = true
                textSize = 14f
                typeface = android.graphics.Typeface.create("sans-serif-medium", android.graphics.Typeface.NORMAL)
                letterSpacing = 0.08f
                setTextColor(Color.WHITE)
                setPadding((28 * dp).toInt(), (12 * dp).toInt(), (28 * dp).toInt(), (12 * dp).toInt())
                minHeight = (48 * dp).toInt()
                minimumHeight = (48 * dp).toInt()
                isFocusable = true
                isFocusableInTouchMode = true
                // Clearing the state animator and the elevation removes the default raised look,
                // so only the GradientDrawable backgrounds show.
                stateListAnimator = null
                elevation = 0f
                val normalBg = android.graphics.drawable.GradientDrawable().apply {
                    setColor(if (primary) Color.parseColor("#1A1A1A") else Color.TRANSPARENT)
                    setStroke(((if (primary) 2 else 1) * dp).toInt(), Color.WHITE)
                    cornerRadius = 6 * dp
                }
                val focusBg = android.graphics.drawable.GradientDrawable().apply {
                    setColor(Color.WHITE)
                    cornerRadius = 6 * dp
                }
                background = normalBg
                setOnClickListener { onClick() }

                // Focus: white bg, black text
                onFocusChangeListener = android.view.View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        this.background = focusBg
                        this.setTextColor(Color.BLACK)
                    } else {
                        this.background = normalBg
                        this.setTextColor(Color.WHITE)
                    }
                }
            }
        }

        // Real click handlers are attached once the dialog exists
        val cancelBtn = makeBtn("Later", false) {}
        // These listeners are empty placeholders; the real ones are set after create(), once the
        // dialog variable exists to dismiss.
        val installBtn = makeBtn("Install Now", true) {}

        val btnParams = android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val btnParams2 = android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        ).also { it.marginStart = (12 * dp).toInt() }

        btnRow.addView(cancelBtn, btnParams)
        btnRow.addView(installBtn, btnParams2)
        layout.addView(btnRow)

        // Cancelable, so back or an outside tap runs the cancel listener, which does the same as
        // "Later" without a dismiss call.
        val dialog = AlertDialog.Builder(this)
            .setView(layout)
            .setCancelable(true)
            .create()

        // Resetting pendingUpdateVersion stops navigateToDestination from reopening the dialog if
        // it runs again.
        cancelBtn.setOnClickListener {
            dialog.dismiss()
            showingUpdateDialog = false
            pendingUpdateVersion = null
            proceedToDestination()
        }
        // showingUpdateDialog stays true, which keeps navigateToDestination out while the download
        // runs. A blank URL is replaced by a fixed endpoint, and downloadAndInstallUpdate checks
        // it again.
        installBtn.setOnClickListener {
            dialog.dismiss()
            downloadAndInstallUpdate(
                if (downloadUrl.isBlank()) "https://app.example/api/app_update.php?action=download&latest=1"
                else downloadUrl,
                versionName
            )
        }

        dialog.setOnCancelListener {
            showingUpdateDialog = false
            pendingUpdateVersion = null
            proceedToDestination()
        }

        // Window size and background are set after show(), once the dialog window exists. Width is
        // the smaller of 420 dp and 85% of the screen; at density 2.0 a 1920 px screen gives 840
        // px and a 720 px screen gives 612 px.
        dialog.show()
        dialog.window?.let { win ->
            win.setBackgroundDrawable(android.graphics.drawable.GradientDrawable().apply {
                setColor(Color.parseColor("#111111"))
                setStroke((1 * dp).toInt(), Color.parseColor("#2A2A2A"))
                cornerRadius = 16 * dp
            })
            val maxW = (420 * dp).toInt()
            val screenW = resources.displayMetrics.widthPixels
            win.setLayout(minOf(maxW, (screenW * 0.85).toInt()), android.view.WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // The primary button gets focus first, so a remote's OK key installs by default.
        installBtn.requestFocus()
    }

    /**
     * Shows a progress dialog that cannot be cancelled, downloads the APK into cache/updates on
     * the IO thread, then passes it to installApk. Any error closes the dialog and continues to
     * the destination.
     */
    private fun downloadAndInstallUpdate(downloadUrl: String, versionName: String) {
        // The URL is checked again here; a blocked URL clears the dialog flag and continues to the
        // destination without downloading.
        val url = sanitizeTrustedUpdateUrl(downloadUrl)
        if (url.isBlank()) {
            Toast.makeText(this, "Blocked untrusted update URL", Toast.LENGTH_LONG).show()
            showingUpdateDialog = false
            proceedToDestination()
            return
        }

        val dp = resources.displayMetrics.density

        // Build a clean progress dialog
        val layout = android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            setPadding((28 * dp).toInt(), (28 * dp).toInt(), (28 * dp).toInt(), (28 * dp).toInt())
        }

        layout.addView(android.widget.TextView(this).apply {
            text = "Updating to v$versionName"
            textSize = 20f
            typeface = android.graphics.Typeface.create("sans-serif-medium", android.graphics.Typeface.BOLD)
            setTextColor(Color.WHITE)
        })

        layout.addView(android.widget.TextView(this).apply {
            text = "Please wait while the update downloads"
            textSize = 13f
            setTextColor(Color.parseColor("#888888"))
            setPadding(0, (4 * dp).toInt(), 0, 0)
        })

        // Progress bar — custom thin, white-on-dark
        val progressBar = android.widget.ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply {
            max = 100
            progress = 0
            val barParams = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (6 * dp).toInt()
            ).also { it.topMargin = (20 * dp).toInt() }
            layoutParams = barParams
            // Style: thin background + white progress
            progressDrawable = android.graphics.drawable.LayerDrawable(arrayOf(
                android.graphics.drawable.GradientDrawable().apply {
                    setColor(Color.parseColor("#2A2A2A"))
                    cornerRadius = 3 * dp
                },
                android.graphics.drawable.ClipDrawable(
                    android.graphics.drawable.GradientDrawable().apply {
                        setColor(Color.WHITE)
                        cornerRadius = 3 * dp
                    },
                    android.view.Gravity.START, android.graphics.drawable.ClipDrawable.HORIZONTAL
                )
            )).apply {
                setId(0, android.R.id.background)
                setId(1, android.R.id.progress)
            }
        }
        layout.addView(progressBar)

        val progressText = android.widget.TextView(this).apply {
            text = "0%"
            textSize = 28f
            typeface = android.graphics.Typeface.create("sans-serif-light", android.graphics.Typeface.NORMAL)
            setTextColor(Color.WHITE)
            gravity = android.view.Gravity.CENTER
            setPadding(0, (16 * dp).toInt(), 0, 0)
        }
        layout.addView(progressText)

        val statusText = android.widget.TextView(this).apply {
            text = "Preparing download..."
            textSize = 13f
            setTextColor(Color.parseColor("#888888"))
            gravity = android.view.Gravity.CENTER
            setPadding(0, (4 * dp).toInt(), 0, 0)
        }
        layout.addView(statusText)

        val dialog = AlertDialog.Builder(this)
            .setView(layout)
            .setCancelable(false)
            .create()

        // Stored so the install result receiver can dismiss it later.
        installProgressDialog = dialog
        dialog.show()

        // Apply dark bg + border
        dialog.window?.let { win ->
            win.setBackgroundDrawable(android.graphics.drawable.GradientDrawable().apply {
                setColor(Color.parseColor("#111111"))
                setStroke((1 * dp).toInt(), Color.parseColor("#2A2A2A"))
                cornerRadius = 16 * dp
            })
            val maxW = (420 * dp).toInt()
            val screenW = resources.displayMetrics.widthPixels
            win.setLayout(minOf(maxW, (screenW * 0.85).toInt()), android.view.WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // Download APK in background
        CoroutineScope(Dispatchers.Main).launch {
            // The coroutine runs on Main so the UI can be updated directly, and the blocking steps
            // switch to IO.
            try {
                val apkFile = withContext(Dispatchers.IO) {
                    // A null result from downloadBinary is turned into an exception, which leads
                    // to the catch block below.
                    val binary = DownloadHttpClient.downloadBinary(url) { _ -> null }
                        ?: throw Exception("Download failed")

                    // Save APK to cache
                    val installDir = File(cacheDir, "updates").also { it.mkdirs() }
                    // The file name comes from versionName; the canonical-path check rejects names
                    // that leave the updates folder, for example a version "../x".
                    val target = File(installDir, "app-v$versionName.apk")
                    if (!target.canonicalPath.startsWith(installDir.canonicalPath + File.separator)) {
                        throw Exception("Invalid update file name")
                    }
                    // writeBytes replaces any earlier file with the same name.
                    target.also { it.writeBytes(binary) }
                }

                statusText.text = "Installing..."
                progressBar.progress = 100
                progressText.text = "100%"

                // Install the APK
                withContext(Dispatchers.IO) { installApk(apkFile) }

            } catch (e: Exception) {
                Log.e(TAG, "Download/install error", e)
                // The dialog is dismissed and navigation continues only while the activity is
                // still alive.
                if (!isFinishing && !isDestroyed) {
                    dialog.dismiss()
                    Toast.makeText(this@SplashActivity, "Update failed: ${e.message}", Toast.LENGTH_LONG).show()
                    proceedToDestination()
                }
            }
        }

    }

    /**
     * Opens a full-install session, streams the APK into it, and commits with a broadcast
     * PendingIntent that reaches installResultReceiver. Any exception switches to the ACTION_VIEW
     * installer.
     */
    internal fun installApk(apkFile: File) {
        try {
            val installer = packageManager.packageInstaller
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            // Each session gets a new id. That id is also the PendingIntent request code, so each
            // session has its own PendingIntent.
            val sessionId = installer.createSession(params)
            val session = installer.openSession(sessionId)

            session.use {
                FileInputStream(apkFile).use { inputStream ->
                    val outputStream = session.openWrite("app_update", 0, apkFile.length())
                    outputStream.use { out ->
                        inputStream.copyTo(out, 8192)
                        // fsync pushes the written bytes to storage before the stream closes,
                        // ahead of commit.
                        session.fsync(out)
                    }
                }

                val intent = Intent(ACTION_INSTALL_COMPLETE).apply {
                    setPackage(packageName)
                }
                // FLAG_MUTABLE lets the installer add its status extras to the broadcast;
                // setPackage keeps it inside this app.
                val pendingIntent = PendingIntent.getBroadcast(
                    this, sessionId, intent,
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                // commit returns at once; the outcome arrives later through the receiver. use
                // closes the local session handle afterwards.
                session.commit(pendingIntent.intentSender)
            }
            Log.i(TAG, "PackageInstaller session committed")
        } catch (e: Exception) {
            // The fallback shares the APK through FileProvider under the "<package>.fileprovider"
            // authority and grants read access to the activity that opens it.
            Log.e(TAG, "PackageInstaller failed, falling back to ACTION_VIEW", e)
            // Fallback to old ACTION_VIEW method
            val uri = FileProvider.getUriForFile(this,
                "$packageName.fileprovider", apkFile)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            startActivity(intent)
        }
    }

    /** Whether offline/downloads mode has been unlocked. */
    internal fun canUseOfflineMode(): Boolean {
        // Returns false until markOfflineEligible has stored true.
        return getSharedPreferences("xtream_prefs", MODE_PRIVATE)
            .getBoolean(KEY_OFFLINE_ELIGIBLE, false)
    }

    /**
     * True when either count is above zero; for example, stats of (0, 3) give true. Any exception
     * reading the database gives false.
     */
    internal suspend fun hasCachedLibraryContent(): Boolean = withContext(Dispatchers.IO) {
        try {
            val (movies, series) = ContentDatabase.getStats(this@SplashActivity)
            movies > 0 || series > 0
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Navigate to destination when the video, the auth check and the update check are all done.
     */
    internal fun navigateToDestination() {
        // The gates are checked in a fixed order. An unknown destination is retried every 100 ms.
        // A playing video, a running update check or an open dialog returns without retrying,
        // because each of those paths calls back here.
        if (!navigationReady || destinationIntent == null) {
            // Auth check not done yet — wait
            Handler(Looper.getMainLooper()).postDelayed({
                navigateToDestination()
            }, 100)
            return
        }
        if (!videoComplete) {
            // Video still playing — will retry on completion/error callback
            return
        }
        if (!updateCheckDone) {
            // Update check still running - wait
            return
        }
        if (showingUpdateDialog) {
            // Update dialog or download already in progress — it decides when to proceed
            return
        }
        // A pending update is shown once every gate is open; the spinner is hidden so it does not
        // sit behind the dialog.
        if (pendingUpdateVersion != null) {
            // Show update dialog before proceeding
            splashSpinner?.visibility = android.view.View.GONE
            showSplashUpdateDialog()
            return
        }
        proceedToDestination()
    }

    internal fun proceedToDestination() {
        // Needs a destination and a live activity; otherwise nothing happens.
        if (destinationIntent != null && !isFinishing && !isDestroyed) {
            // Hide spinner before transitioning
            splashSpinner?.visibility = android.view.View.GONE
            val targetClassName = destinationIntent?.component?.className
            // Both branches start the intent with a fade and finish. Being a main-screen target
            // without "offline_mode" only adds the debug log.
            val isMainTarget = targetClassName == MainContainerActivity::class.java.name ||
                targetClassName == TouchMainActivity::class.java.name
            val offlinePlaybackTarget = destinationIntent?.getBooleanExtra("offline_mode", false) == true
            if (isMainTarget && !offlinePlaybackTarget) {
                // Main container in normal (online) mode
                Log.d(TAG, "Routing directly to main container — VOD carousels are server-backed")
                startActivity(destinationIntent)
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                finish()
                return
            }
            startActivity(destinationIntent)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
        }
    }

    /**
     * super is not called, so the back key does nothing while the splash is shown.
     */
    override fun onBackPressed() {
        // Prevent back press during splash
    }

    /**
     * Opens the touch or non-touch main screen with the downloads tab as "start_tab", using the
     * constant from the matching main activity.
     */
    fun buildDownloadsStartIntent(): Intent {
        val cls = mainActivityClass()
        return Intent(this, cls).apply {
            if (DeviceProfile.isTouchFirst(this@SplashActivity)) {
                putExtra("start_tab", TouchMainActivity.TAB_DOWNLOADS)
            } else {
                putExtra("start_tab", MainContainerActivity.TAB_DOWNLOADS)
            }
        }
    }

    /**
     * Same as buildDownloadsStartIntent, plus "offline_mode" = true, which makes
     * proceedToDestination skip the log line for online main targets.
     */
    internal fun buildOfflineIntent(): Intent {
        val cls = mainActivityClass()
        return Intent(this, cls).apply {
            if (DeviceProfile.isTouchFirst(this@SplashActivity)) {
                putExtra("start_tab", TouchMainActivity.TAB_DOWNLOADS)
                putExtra("offline_mode", true)
            } else {
                putExtra("start_tab", MainContainerActivity.TAB_DOWNLOADS)
                putExtra("offline_mode", true)
            }
        }
    }

    /**
     * DeviceProfile.isTouchFirst picks the touch login screen or the standard one.
     */
    internal fun loginActivityClass(): Class<*> =
        if (DeviceProfile.isTouchFirst(this)) TouchLoginActivity::class.java else LoginActivity::class.java

    /**
     * Same choice as loginActivityClass, for the main screen.
     */
    internal fun mainActivityClass(): Class<*> =
        if (DeviceProfile.isTouchFirst(this)) TouchMainActivity::class.java else MainContainerActivity::class.java

    /**
     * Static helpers that repeat the dialog, timeout and retry logic for an activity passed in,
     * changing its fields directly.
     */
    companion object {
        /** The update dialog's buttons on focus: white with black text, else the normal outline with white text. */
        @JvmStatic
        fun applyButtonFocusStyle(focusBg: android.graphics.drawable.GradientDrawable, normalBg: android.graphics.drawable.GradientDrawable, view: android.view.View, hasFocus: Boolean) {
            // Non-TextView views only get the background swap.
            view.background = if (hasFocus) focusBg else normalBg
            (view as? android.widget.TextView)?.setTextColor(if (hasFocus) Color.BLACK else Color.WHITE)
        }

        /** "Install Now" on the update dialog: close it and download the update. */
        @JvmStatic
        fun onInstallUpdateClick(dialog: AlertDialog, downloadUrl: String, activity: SplashActivity, versionName: String, view: android.view.View) {
            // Uses the same blank-URL fallback as the dialog's own install button;
            // downloadAndInstallUpdate checks the URL again.
            dialog.dismiss()
            activity.downloadAndInstallUpdate(
                if (downloadUrl.isBlank()) "https://app.example/api/app_update.php?action=download&latest=1"
                else downloadUrl,
                versionName
            )
        }

        /** "Later" on the update dialog: close it and go on to the destination. */
        @JvmStatic
        fun dismissUpdateDialogAndProceed(dialog: AlertDialog, activity: SplashActivity, view: android.view.View) {
            // Does what the "Later" button does: clears the pending version so the dialog is not
            // shown again, then continues.
            dialog.dismiss()
            activity.showingUpdateDialog = false
            activity.pendingUpdateVersion = null
            activity.proceedToDestination()
        }

        /** The update dialog cancelled (back or outside): go on to the destination. */
        @JvmStatic
        fun onUpdateDialogCancelled(activity: SplashActivity, dialog: android.content.DialogInterface) {
            // The dialog is already closing on cancel, so only the state is reset before
            // continuing.
            activity.showingUpdateDialog = false
            activity.pendingUpdateVersion = null
            activity.proceedToDestination()
        }

        /** The 15-second safety timeout: if the video hasn't completed, force navigation. */
        @JvmStatic
        fun forceNavigationOnVideoTimeout(activity: SplashActivity) {
            // Same steps as the timeout posted in onCreate: it acts only while videoComplete is
            // still false.
            if (!activity.videoComplete) {
                Log.w(activity.TAG, "Video timeout — forcing navigation")
                activity.videoComplete = true
                if (!activity.navigationReady) {
                    activity.splashSpinner?.visibility = android.view.View.VISIBLE
                }
                activity.navigateToDestination()
            }
        }

        /** The deferred retry while the auth check is still running. */
        @JvmStatic
        fun runNavigateToDestination(activity: SplashActivity) = activity.navigateToDestination()
    }

    /**
     * unregisterReceiver throws if the receiver is not registered, hence the try; playback is
     * stopped to free the media player.
     */
    override fun onDestroy() {
        super.onDestroy()
        try { unregisterReceiver(installResultReceiver) } catch (_: Exception) {}
        try {
            val vv = findViewById<VideoView>(R.id.splashVideo)
            vv?.stopPlayback()
        } catch (e: Exception) {
            // ignore
        }
    }
}
