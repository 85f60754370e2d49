/*
 * Runs the phone layout's main screen: a bottom navigation bar picks one of six tab fragments,
 * which share one container and are shown or hidden rather than recreated. Every tab change goes
 * through navigateToTab, whether it comes from the nav listener, the start intent or a back press.
 * That method keeps currentTab and activeFragment, which onResume, onConfigurationChanged and
 * onBackPressed read to choose orientation and behaviour. onCreate makes sure a profile exists
 * before any fragment is added, then starts content loading, preference sync and database upkeep
 * in the background. Each resume re-applies the orientation lock, swaps Home if launcher mode
 * changed, and at most hourly validates the auth token, opening the subscription-expired screen
 * when the server says a subscription is required.
 */
package com.brivetor.xtreamplayer.touch

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.brivetor.xtreamplayer.AppStartBehaviourActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.SubscriptionExpiredActivity
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.DatabaseCacheManager
import com.brivetor.xtreamplayer.data.backgroundCacheRefresh
import com.brivetor.xtreamplayer.saveCatalogueSnapshots
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.RecommendationEngine
import com.brivetor.xtreamplayer.launcher.LauncherHomeFragment
import com.brivetor.xtreamplayer.security.SecurePrefs
import com.brivetor.xtreamplayer.fragments.DownloadsFragment
import com.brivetor.xtreamplayer.touch.fragments.TouchHomeFragment
import com.brivetor.xtreamplayer.touch.fragments.TouchLiveTvFragment
import com.brivetor.xtreamplayer.touch.fragments.TouchMoviesFragment
import com.brivetor.xtreamplayer.touch.fragments.TouchSearchFragment
import com.brivetor.xtreamplayer.touch.fragments.TouchShowsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Phone-path main activity.
 * Hosts a [BottomNavigationView] and swaps the tab [Fragment]s (Home, Live TV, Movies,
 * Shows, Search, Downloads) into [R.id.touchFragmentContainer].
 */
class TouchMainActivity : AppCompatActivity() {

    /**
     * Tab constants double as indexes into fragmentTags, so their values must stay 0 to 5 in the
     * same order as that array.
     */
    companion object {
        const val TAB_HOME = 0
        const val TAB_LIVE_TV = 1
        const val TAB_MOVIES = 2
        const val TAB_SHOWS = 3
        const val TAB_SEARCH = 4
        const val TAB_DOWNLOADS = 5

        /**
         * Read once in onCreate, defaulting to Live TV; offline mode overrides it with Downloads.
         */
        const val EXTRA_START_TAB = "start_tab"
        const val EXTRA_OFFLINE_MODE = "offline_mode"

        const val EXTRA_PREWARM_PRIMARY_TABS = "prewarm_primary_tabs"

        @JvmStatic fun openSettings(activity: TouchMainActivity, view: View) =
            activity.startActivity(Intent(activity, TouchSettingsActivity::class.java))

        /** The gear sits 4 px below the top system bar. */
        @JvmStatic fun applyTopInsetPadding(v: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
            // updatePadding changes only the top edge and keeps the layout's other padding; a 24
            // px top bar gives 28 px, since the 4 is added in raw pixels.
            v.updatePadding(top = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars()).top + 4)
            return insets
        }

        /** The content container takes only the top system bar inset. */
        @JvmStatic fun applyTopInsetOnly(v: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
            // Unlike updatePadding, setPadding also sets left, right and bottom to zero.
            v.setPadding(0, insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars()).top, 0, 0)
            return insets
        }

        /** The bottom nav takes the bottom system bar inset. */
        @JvmStatic fun applyBottomInsetPadding(v: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
            // Returning the insets unconsumed lets other views still receive them.
            v.updatePadding(bottom = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars()).bottom)
            return insets
        }
    }

    private lateinit var bottomNav: BottomNavigationView
    private lateinit var fragmentContainer: FrameLayout
    /**
     * Null until the first navigateToTab call, and again after recreation, so the first call has
     * nothing to hide.
     */
    private var activeFragment: Fragment? = null
    private var offlineMode = false
    /**
     * -1 matches no tab, so the first navigateToTab call never takes the early return.
     */
    private var currentTab = -1
    /**
     * Starting at 0 makes the first resume always run the subscription check.
     */
    private var lastSubscriptionCheckMs = 0L

    /**
     * Tags let navigateToTab and checkAndSwapHomeFragment find fragments again, including ones the
     * FragmentManager restored after recreation.
     */
    private val fragmentTags = arrayOf(
        "touch_home",
        "touch_live_tv",
        "touch_movies",
        "touch_shows",
        "touch_search",
        "touch_downloads"
    )

    /**
     * Home and Downloads have no menu entry, so moving to them leaves the nav selection unchanged;
     * menuIdToTab below is the inverse and rejects any other item id.
     */
    private val tabToMenuId = mapOf(
        TAB_LIVE_TV to R.id.nav_live_tv,
        TAB_MOVIES to R.id.nav_movies,
        TAB_SHOWS to R.id.nav_shows,
        TAB_SEARCH to R.id.nav_search
    )

    private val menuIdToTab = mapOf(
        R.id.nav_live_tv to TAB_LIVE_TV,
        R.id.nav_movies to TAB_MOVIES,
        R.id.nav_shows to TAB_SHOWS,
        R.id.nav_search to TAB_SEARCH
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_touch_main)

        offlineMode = intent.getBooleanExtra(EXTRA_OFFLINE_MODE, false)

        // Ensure the active profile is initialized before the fragments access it.
        if (ProfileRepository.activeProfile == null) {
            // Blocks onCreate until a profile exists, because the fragments added below read the
            // active profile as soon as they start.
            runBlocking {
                ProfileRepository.ensureActiveProfile(this@TouchMainActivity)
            }
        }

        bottomNav = findViewById(R.id.bottomNav)
        fragmentContainer = findViewById(R.id.touchFragmentContainer)

        // Settings gear button
        findViewById<ImageButton>(R.id.btnSettings).setOnClickListener {
            startActivity(Intent(this, TouchSettingsActivity::class.java))
        }

        // ── Window inset handling ──────────────────────────────
        // Gear: push below the system bars.
        findViewById<ImageButton>(R.id.btnSettings).let { btn ->
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(btn) { v, insets ->
                val bars = insets.getInsets(
                    androidx.core.view.WindowInsetsCompat.Type.systemBars()
                )
                v.updatePadding(top = bars.top + 4)
                insets
            }
        }

        // Content container: only the top system bar inset is applied.
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(
            fragmentContainer
        ) { v, insets ->
            val bars = insets.getInsets(
                androidx.core.view.WindowInsetsCompat.Type.systemBars()
            )
            v.setPadding(0, bars.top, 0, 0)
            insets
        }

        // Keep bottom nav visible even with gesture navigation
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(bottomNav) { v, insets ->
            val bars = insets.getInsets(
                androidx.core.view.WindowInsetsCompat.Type.systemBars()
            )
            v.updatePadding(bottom = bars.bottom)
            insets
        }

        // Hide fragments restored from saved state; navigateToTab shows the active one
        if (savedInstanceState != null) {
            // Restored tab fragments come back visible while activeFragment is null, so
            // navigateToTab could not hide them; hiding all of them now leaves only the tab chosen
            // below visible.
            val fm = supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            for (tag in fragmentTags) {
                fm.findFragmentByTag(tag)?.let { fragmentTransaction.hide(it) }
            }
            // commitNow so the hides are applied before navigateToTab runs its own transaction.
            fragmentTransaction.commitNow()
        }

        // Returning false keeps the item unselected, so Settings opens its screen without becoming
        // the highlighted tab.
        bottomNav.setOnItemSelectedListener { item ->
            if (item.itemId == R.id.nav_settings) {
                startActivity(Intent(this, TouchSettingsActivity::class.java))
                return@setOnItemSelectedListener false
            }
            val tabIndex = menuIdToTab[item.itemId] ?: return@setOnItemSelectedListener false
            // When navigateToTab sets the nav selection, this listener fires again, but currentTab
            // is already updated, so the nested call returns at once.
            navigateToTab(tabIndex)
            true
        }

        val startTab = intent.getIntExtra(EXTRA_START_TAB, TAB_LIVE_TV)
        if (offlineMode) {
            navigateToTab(TAB_DOWNLOADS)
        } else {
            navigateToTab(startTab)
        }

        // Start deferred content loading after UI is ready
        if (!offlineMode) {
            // Content loading is skipped offline, where only Downloads is shown at start.
            ContentLoadOrchestrator.startLoading(this)
        }

        RecommendationEngine.init(this)

        syncPreferencesFromServer()

        // DB maintenance — non-blocking
        lifecycleScope.launch(Dispatchers.IO) {
            // These steps run in order on IO and are cancelled with lifecycleScope when the
            // activity is destroyed.
            DatabaseCacheManager.runIfDue(this@TouchMainActivity)
            backgroundCacheRefresh(this@TouchMainActivity)
            saveCatalogueSnapshots(this@TouchMainActivity)
        }
    }

    private fun createFragmentForTab(tab: Int): Fragment = when (tab) {
        // The Home kind is fixed when the fragment is created; checkAndSwapHomeFragment replaces
        // it on resume if the setting changes later.
        TAB_HOME -> if (AppStartBehaviourActivity.isLauncherModeEnabled(this)) {
            LauncherHomeFragment()
        } else {
            TouchHomeFragment()
        }
        TAB_LIVE_TV -> TouchLiveTvFragment()
        TAB_MOVIES -> TouchMoviesFragment()
        TAB_SHOWS -> TouchShowsFragment()
        TAB_SEARCH -> TouchSearchFragment()
        TAB_DOWNLOADS -> DownloadsFragment()
        else -> TouchHomeFragment()
    }

    /** Returns the zero-based index of the currently active tab. */
    fun getActiveTabIndex(): Int = currentTab

    /** Switches to the given [tab] and swaps the visible fragment, creating it on first use. */
    fun navigateToTab(tab: Int) {
        if (tab == currentTab) return
        currentTab = tab
        // Only Live TV may rotate; every other tab is locked to portrait.
        requestedOrientation = if (tab == TAB_LIVE_TV) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Sync bottom nav selection
        tabToMenuId[tab]?.let { menuId ->
            if (bottomNav.selectedItemId != menuId) {
                // currentTab was set above, so the listener call this triggers returns early
                // instead of repeating the transaction.
                bottomNav.selectedItemId = menuId
            }
        }

        // tab must be 0 to 5, otherwise this index throws.
        val tag = fragmentTags[tab]
        val fm = supportFragmentManager
        val previous = activeFragment

        // Reuse an existing fragment for this tab, otherwise create it.
        var target = fm.findFragmentByTag(tag)
        // isNew picks add or show below, so each tag gets at most one added fragment from this
        // method.
        val isNew = target == null
        if (target == null) target = createFragmentForTab(tab)
        val finalTarget = target ?: return

        // Show the target and cap the previous fragment at STARTED; committed synchronously.
        val tx = fm.beginTransaction()
        if (isNew) {
            tx.add(R.id.touchFragmentContainer, finalTarget, tag)
        } else {
            tx.show(finalTarget)
        }
        // For example, going from Movies to Search hides Movies and caps it at STARTED, pausing
        // it, while Search is shown and resumed, so only the visible tab is resumed.
        tx.setMaxLifecycle(finalTarget, Lifecycle.State.RESUMED)
        if (previous != null) {
            tx.hide(previous)
            tx.setMaxLifecycle(previous, Lifecycle.State.STARTED)
        }
        activeFragment = finalTarget
        // Synchronous so the FragmentManager already matches activeFragment when the next
        // navigateToTab call looks up tags.
        tx.commitNow()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // If the user is on any tab other than Live TV, navigate to Live TV first
        if (currentTab != TAB_LIVE_TV) {
            // In offline mode the first back press also leaves Downloads for Live TV, creating
            // that fragment if needed.
            navigateToTab(TAB_LIVE_TV)
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On Live TV the nav hides in landscape and returns in portrait; on any other tab the
        // portrait request is re-applied.
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (currentTab == TAB_LIVE_TV) {
            bottomNav.visibility = if (isLandscape) View.GONE else View.VISIBLE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-assert orientation lock on resume.
        requestedOrientation = if (currentTab == TAB_LIVE_TV) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Swap Home between classic and Launcher to pick up the setting,
        // then check subscription validity.
        checkAndSwapHomeFragment()
        // Runs after the Home swap, so a resulting redirect finishes an activity whose fragments
        // are already in order.
        checkSubscriptionIfDue()
    }

    /**
     * If Launcher mode was toggled since our Home fragment was created,
     * swap to the new Home. Called from onResume.
     */
    private fun checkAndSwapHomeFragment() {
        val fm = supportFragmentManager
        val homeTag = fragmentTags[TAB_HOME]
        // If Home was never opened there is nothing to swap; createFragmentForTab will build the
        // right kind later.
        val existing = fm.findFragmentByTag(homeTag) ?: return
        val launcher = AppStartBehaviourActivity.isLauncherModeEnabled(this)
        val isLauncherFrag = existing is LauncherHomeFragment
        if (launcher == isLauncherFrag) return
        val replacement: Fragment = if (launcher) LauncherHomeFragment() else TouchHomeFragment()

        val tx = fm.beginTransaction()
        // detach tears down the old Home's view, and the replacement is added under the same tag.
        tx.detach(existing)
        tx.add(R.id.touchFragmentContainer, replacement, homeTag)
        // If Home is visible, the replacement becomes activeFragment so the next navigateToTab
        // hides it; otherwise it is hidden and capped at STARTED like other background tabs.
        if (currentTab == TAB_HOME) {
            tx.setMaxLifecycle(replacement, Lifecycle.State.RESUMED)
            activeFragment = replacement
        } else {
            tx.hide(replacement)
            tx.setMaxLifecycle(replacement, Lifecycle.State.STARTED)
        }
        // Unlike navigateToTab, this commit is asynchronous.
        tx.commit()
    }

    private fun syncPreferencesFromServer() {
        // Without an active profile there is nothing to sync.
        val profileId = ProfileRepository.getActiveProfile()?.id ?: return
        // Uses applicationContext, so the launched work holds no reference to this activity.
        CoroutineScope(Dispatchers.IO).launch { com.brivetor.xtreamplayer.data.syncPreferencesFromServer(applicationContext, profileId) }
    }

    /** Throttled subscription check — runs at most once per hour while the app is open. */
    private fun checkSubscriptionIfDue() {
        if (offlineMode) return
        val now = System.currentTimeMillis()
        // With a check at time t, a resume at t + 2,400,000 ms is skipped and one at t + 3,660,000
        // ms runs.
        if (now - lastSubscriptionCheckMs < 3_600_000L) return
        // The timestamp is stored before the request, so a failed check or a missing token still
        // counts for the next hour.
        lastSubscriptionCheckMs = now

        // Falls back to the device token; with neither, the check ends here.
        val token = SecurePrefs.getAuthToken(this) ?: SecurePrefs.getAnyDeviceOrAuthToken(this) ?: return
        CoroutineScope(Dispatchers.Main).launch {
            // The network call runs on IO, and the result comes back on Main, where the activity
            // can be started.
            val result = withContext(Dispatchers.IO) {
                ViewellaApi.getInstance().validateAuthToken(token)
            }
            // A null result or a null flag leaves the user in place; only an explicit true
            // redirects.
            if (result != null && result.subscriptionRequired == true) {
                startActivity(Intent(this@TouchMainActivity, SubscriptionExpiredActivity::class.java).apply {
                    putExtra("extra_error_message", "Your subscription has expired. Renew to continue.")
                    putExtra("extra_subscription_status", result.subscriptionStatus)
                    putExtra("extra_plan_type", result.planType)
                })
                // Finishing removes this screen, so back cannot return to it from the expired
                // screen.
                finish()
            }
        }
    }

}
