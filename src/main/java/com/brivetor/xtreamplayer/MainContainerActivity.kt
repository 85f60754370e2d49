/*
 * Runs the TV main screen as an activity that keeps one fragment per tab under a fixed tag and
 * switches tabs with show/hide transactions, capping hidden tabs at STARTED and the shown one at
 * RESUMED. Most nav bar, popup and dialog listeners route through the companion's static
 * functions, which call back into the instance and share its state: activeTabIndex, the popup
 * fields and updateDialogShowing. onCreate must build the binding and nav bar before the launch
 * intent picks a tab, and that tab decides whether VOD loading waits for Live TV or starts at
 * once. Cache maintenance, the periodic playlist check and an hourly subscription check run in
 * lifecycleScope, and an EPG service is started at most once per session. Update offers arrive by
 * local broadcast or saved prefs and become a notification and a dialog; a download starts only
 * for an https URL on a listed host, and the file is installed through a FileProvider URI.
 */
package com.brivetor.xtreamplayer

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.FocusFinder
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brivetor.xtreamplayer.api.Category
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.databinding.ActivityMainContainerBinding
import com.brivetor.xtreamplayer.databinding.NotificationDropdownBinding
import com.brivetor.xtreamplayer.fragments.DownloadsFragment
import com.brivetor.xtreamplayer.fragments.InstalledAppsFragment
import com.brivetor.xtreamplayer.fragments.LiveTvFragment
import com.brivetor.xtreamplayer.fragments.MoviesFragment
import com.brivetor.xtreamplayer.fragments.MyStuffFragment
import com.brivetor.xtreamplayer.fragments.SearchFragment
import com.brivetor.xtreamplayer.fragments.ShowsFragment
import com.brivetor.xtreamplayer.fragments.WhatToWatchFragment
import com.brivetor.xtreamplayer.launcher.LauncherHomeFragment
import com.brivetor.xtreamplayer.notifications.NotificationCenter
import com.brivetor.xtreamplayer.security.SecurePrefs
import com.brivetor.xtreamplayer.services.EpgPreloadService
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel
import com.brivetor.xtreamplayer.utils.SpatialNavigator
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * TV main screen. A top nav bar (What to Watch, Live TV, Movies, Shows, Search, Apps, Downloads,
 * the notification bell and the profile menu) switches the tab fragments shown in
 * [R.id.fragmentContainer]. Starts content loading, the periodic playlist check, the EPG service,
 * and shows the provider-error, update and exit dialogs.
 */
class MainContainerActivity : ScaleAwareActivity() {

    companion object {
        private const val TAG = "MainContainer"

        /**
         * Tab codes double as indices into FRAGMENT_TAGS and as arguments to navigateToTab, so
         * each constant must equal the position of its tag; callers reject a code outside 0..7 or
         * map it to Live TV.
         */
        const val TAB_HOME = 0
        const val TAB_LIVE_TV = 1
        const val TAB_MOVIES = 2
        const val TAB_SHOWS = 3
        const val TAB_SEARCH = 4
        const val TAB_DOWNLOADS = 5
        const val TAB_MY_STUFF = 6
        const val TAB_APPS = 7

        /**
         * Extras read by onCreate, onNewIntent and handleLaunchIntent; ACTION_APP_UPDATE_AVAILABLE
         * is the local broadcast action that updateReceiver listens for.
         */
        const val EXTRA_START_TAB = "start_tab"
        const val EXTRA_LAUNCH_FULLSCREEN_LIVE_TV = "launch_fullscreen_live_tv"
        const val EXTRA_PREWARM_PRIMARY_TABS = "prewarm_primary_tabs"
        const val EXTRA_FONT_SIZE_MODE = "font_size_mode"
        const val EXTRA_OFFLINE_MODE = "offline_mode"
        const val ACTION_APP_UPDATE_AVAILABLE = "com.brivetor.xtreamplayer.APP_UPDATE_AVAILABLE"

        /**
         * Tags indexed by tab code; findFragmentByTag with these tags is how tabs are found again
         * after a restore, a prewarm or a replacement, so no two tabs may share a tag.
         */
        private val FRAGMENT_TAGS = arrayOf(
            "main_home", "main_live_tv", "main_movies", "main_shows",
            "main_search", "main_downloads", "main_my_stuff", "main_apps"
        )

        /** Same hosts the FCM service accepts for update downloads. */
        private val TRUSTED_UPDATE_HOSTS = setOf("tvapp.example", "www.tvapp.example")

        /** 30 minutes between periodic playlist checks. */
        private const val PERIODIC_REFRESH_MS = 30 * 60 * 1000L

        /** VOD loading starts at the latest this long after the first frame, even if Live TV never reports ready. */
        private const val VOD_FALLBACK_DELAY_MS = 8_000L

        /**
         * The active or focused tab is drawn white and the others light grey; NAV_TEXT_IDLE also
         * colours the empty-notifications label.
         */
        private const val NAV_TEXT_ACTIVE = Color.WHITE
        private const val NAV_TEXT_IDLE = 0xFFB0B0B0.toInt()

        // ── Nav bar clicks (MainContainerNavListener 0-8, else exit) ─────────────────────────

        @JvmStatic fun onHomeClick(activity: MainContainerActivity, view: View) = activity.openTabFromNav(TAB_HOME)
        /**
         * Like onHomeClick, each of these goes through openTabFromNav; only TAB_HOME adds the
         * scroll-to-top step.
         */
        @JvmStatic fun onLiveTvClick(activity: MainContainerActivity, view: View) = activity.openTabFromNav(TAB_LIVE_TV)
        @JvmStatic fun onMoviesClick(activity: MainContainerActivity, view: View) = activity.openTabFromNav(TAB_MOVIES)
        @JvmStatic fun onSeriesClick(activity: MainContainerActivity, view: View) = activity.openTabFromNav(TAB_SHOWS)
        @JvmStatic fun onSearchClick(activity: MainContainerActivity, view: View) = activity.openTabFromNav(TAB_SEARCH)
        /**
         * The Favorites entry opens the My Stuff tab.
         */
        @JvmStatic fun onFavoritesClick(activity: MainContainerActivity, view: View) = activity.openTabFromNav(TAB_MY_STUFF)

        @JvmStatic
        fun onSettingsClick(activity: MainContainerActivity, view: View) {
            // Popups are closed first, so no profile or notification popup stays open behind the
            // Settings screen.
            activity.dismissPopups()
            activity.startActivity(Intent(activity, SettingsActivity::class.java))
        }

        @JvmStatic
        fun onProfileClick(activity: MainContainerActivity, view: View) {
            activity.dismissPopups()
            activity.startActivity(Intent(activity, ProfileSelectionActivity::class.java))
            // This screen finishes, so Back from profile selection does not return to it.
            activity.finish()
        }

        @JvmStatic
        fun onRefreshClick(activity: MainContainerActivity, view: View) {
            activity.dismissPopups()
            // refreshContent returns at once in offline mode, so Refresh has no effect there.
            activity.refreshContent()
        }

        @JvmStatic
        fun onExitClick(activity: MainContainerActivity, view: View) {
            activity.dismissPopups()
            activity.showExitDialog()
        }

        // ── Focus (MainContainerFocusListener, FocusChangeRouter 0, FocusChangeListener 0) ────

        @JvmStatic
        fun onNavItemFocusChange(activity: MainContainerActivity, view: View, hasFocus: Boolean) {
            // Gaining focus brings a hidden nav bar back and slides the underline indicator under
            // the item. Styling runs on both gain and loss, so the white colour and the 1.08x zoom
            // are undone when focus leaves.
            if (hasFocus) {
                activity.showNavBar()
                activity.moveNavIndicator(view)
            }
            activity.styleNavItem(view, hasFocus)
        }

        /**
         * The search item uses the same focus behaviour as the other nav items.
         */
        @JvmStatic
        fun onSearchFocusChange(activity: MainContainerActivity, view: View, hasFocus: Boolean) =
            onNavItemFocusChange(activity, view, hasFocus)

        @JvmStatic
        fun onProfileFocusChange(activity: MainContainerActivity, view: View, hasFocus: Boolean) {
            // The avatar zooms to 1.1x over 120 ms on focus and the triangle goes from 60% to full
            // opacity. Unlike tab items, the indicator does not move here.
            val scale = if (hasFocus) 1.1f else 1.0f
            activity.binding.navProfileAvatar.animate().scaleX(scale).scaleY(scale).setDuration(120).start()
            activity.binding.navProfileTriangle.alpha = if (hasFocus) 1.0f else 0.6f
            if (hasFocus) activity.showNavBar()
        }

        /** A popup row label turns white with focus and grey without it. */
        @JvmStatic
        fun onLabelFocusChange(label: TextView, view: View, hasFocus: Boolean) {
            // A focused row shows black text on a white background; without focus the text is
            // white on a transparent background.
            label.setTextColor(if (hasFocus) Color.BLACK else Color.WHITE)
            view.setBackgroundColor(if (hasFocus) Color.WHITE else Color.TRANSPARENT)
        }

        /** Dialog buttons swap between their focused and normal backgrounds. */
        @JvmStatic
        fun onContainerFocusChange(focusedBg: GradientDrawable, normalBg: GradientDrawable, view: View, hasFocus: Boolean) {
            // The background and, for TextViews such as Button, the text colour swap together:
            // black text on the filled white focused shape, white text on the outlined one.
            view.background = if (hasFocus) focusedBg else normalBg
            (view as? TextView)?.setTextColor(if (hasFocus) Color.BLACK else Color.WHITE)
        }

        /**
         * Key listener of popup rows: a D-pad move with no focusable view in that direction inside
         * the popup is consumed, so focus stays in the popup.
         */
        @JvmStatic
        fun onContainerKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
            // Keys that are not D-pad directions, and key-up events, are left to normal handling.
            val direction = SpatialNavigator.toDirection(keyCode) ?: return false
            if (event.action != KeyEvent.ACTION_DOWN) return false
            val root = view.rootView as? ViewGroup ?: return false
            // The next-focus search runs from the view's root, so this returns true (consumed)
            // only when nothing focusable lies in that direction inside the popup window; focus
            // then stays on the current row instead of leaving the popup.
            return FocusFinder.getInstance().findNextFocus(root, view.findFocus() ?: view, direction) == null
        }

        // ── Deferred nav work (MainContainerRunnable, MainContainerTask, MainContainerViewTask) ─

        @JvmStatic
        fun selectNavigationItem(activity: MainContainerActivity, tab: Int) {
            // The tab is shown first and its nav item focused after; onBackPressed uses this to
            // return to Live TV with focus on the bar.
            activity.navigateToTab(tab)
            focusNavigationItem(activity, tab)
        }

        @JvmStatic
        fun focusNavigationItem(activity: MainContainerActivity, tab: Int) {
            // A code with no nav view (outside 0-7) makes this a no-op.
            activity.navViewForTab(tab)?.requestFocus()
        }

        /** First step after the first frame: due database maintenance. */
        @JvmStatic
        fun runPrimaryStep(activity: MainContainerActivity) {
            // Runs on the IO dispatcher inside lifecycleScope, so it is cancelled with the
            // activity; a failure is only logged and does not stop the later steps.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    activity.runPostFirstFrameCacheWork()
                } catch (e: Exception) {
                    Log.w(TAG, "Cache maintenance failed: ${e.message}")
                }
            }
        }

        /** Second step: warm the Live TV cache and start the EPG service. */
        @JvmStatic
        fun runSecondaryStep(activity: MainContainerActivity) {
            // The prewarm runs on IO while the EPG start continues on the calling thread. The
            // country code comes from xtream_prefs and falls back to "UK" both when it is unset
            // and when it is stored as null.
            activity.lifecycleScope.launch(Dispatchers.IO) { activity.runPostFirstFrameLiveTvPrewarm() }
            val countryCode = activity.getSharedPreferences("xtream_prefs", MODE_PRIVATE)
                .getString("country_code", "UK") ?: "UK"
            StartEpgTask(activity, countryCode).run()
        }

        /** Third step: the periodic playlist check, repeated while the screen lives. */
        @JvmStatic
        fun runTertiaryStep(activity: MainContainerActivity) {
            // startPeriodicRefresh ignores repeat calls, so running this step more than once still
            // leaves a single loop.
            activity.startPeriodicRefresh()
        }

        @JvmStatic
        fun runViewActionFirst(view: View) {
            view.requestFocus()
        }

        @JvmStatic
        fun runViewActionSecond(view: View) {
            view.visibility = View.GONE
        }

        // ── Live TV lists (MainContainerListRunnable) ────────────────────────────────────────

        @JvmStatic
        fun updateCategories(activity: MainContainerActivity, items: List<*>, position: Int) {
            // Nothing happens while the Live TV fragment is missing or has no view, because its
            // adapters and recycler views belong to that view.
            val fragment = activity.liveTvFragment() ?: return
            if (fragment.view == null) return
            // filterIsInstance drops anything that is not a Category; a negative position leaves
            // the scroll where it is.
            fragment.categoryAdapter.setCategories(items.filterIsInstance<Category>())
            if (position >= 0) fragment.categoriesRecyclerView.scrollToPosition(position)
        }

        @JvmStatic
        fun updateChannels(activity: MainContainerActivity, items: List<*>, position: Int) {
            val fragment = activity.liveTvFragment() ?: return
            if (fragment.view == null) return
            // Same rules as updateCategories: items that are not channels are dropped, and a
            // negative position means no scroll.
            fragment.channelNameAdapter.setChannels(items.filterIsInstance<ConsolidatedChannel>())
            if (position >= 0) fragment.channelNamesRecyclerView.scrollToPosition(position)
        }

        // ── DeferredUiTask 6-9 ──────────────────────────────────────────────────────────────

        /** Runs the VOD start once, whichever of its triggers comes first. */
        @JvmStatic
        fun runGuardedStep(started: AtomicBoolean, activity: MainContainerActivity) {
            // compareAndSet lets exactly one caller flip the flag from false to true. The fallback
            // timer, Live TV's ready call and the immediate start in onCreate all pass
            // vodLoadingStarted, so later callers return here. The flag stays set even when the
            // activity is finishing, so no later trigger retries.
            if (!started.compareAndSet(false, true)) return
            if (activity.isFinishing || activity.isDestroyed) return
            activity.startVodLoading()
        }

        /** Renders a notification snapshot in the bell. */
        @JvmStatic
        fun applyResultList(activity: MainContainerActivity, items: ArrayList<*>) {
            // Only NotificationCenter.Item entries survive filterIsInstance; the list comes from
            // the listener's copy.
            activity.renderNotifications(items.filterIsInstance<NotificationCenter.Item>())
        }

        /** Hides [shown] and shows [hidden] in its place (update prompt → download progress). */
        @JvmStatic
        fun swapLayoutContent(shown: LinearLayout, hidden: LinearLayout) {
            // When Install is pressed, the notes and buttons disappear and the progress bar,
            // percent and detail lines take their place in the same dialog.
            shown.visibility = View.GONE
            hidden.visibility = View.VISIBLE
        }

        @JvmStatic
        fun forwardErrorToDialog(activity: MainContainerActivity, message: String) {
            activity.showProviderErrorDialog(message)
        }

        // ── Clicks (ViewClickRouter 9-12, MultiFieldClickRouter 3-4, GenericClickDispatcher 3) ─

        @JvmStatic
        fun onQualityRowClick(activity: MainContainerActivity, row: () -> Unit, view: View) {
            // Popups close before the row's action runs, so the action never finds a menu still
            // open.
            activity.dismissPopups()
            row()
        }

        /** The bell toggles the notification list; the font-size overlay's Cancel closes it. */
        @JvmStatic
        fun onFrameClick(activity: MainContainerActivity, frame: FrameLayout, view: View) {
            // An identity check against the overlay picks the branch; every other frame, including
            // the notification bell, toggles the dropdown anchored at that frame.
            if (frame === activity.binding.fontSizeOverlay) {
                activity.cancelFontSizeOverlay()
            } else {
                activity.toggleNotificationDropdown(frame)
            }
        }

        /** "Later" / "Cancel" of the update dialogs. */
        @JvmStatic
        fun onNavigationTargetClick(dialog: AlertDialog, activity: MainContainerActivity, view: View) {
            // Clearing updateDialogShowing lets a later broadcast or notification click show the
            // update dialog again; the retry dialog's Cancel shares this handler.
            dialog.dismiss()
            activity.updateDialogShowing = false
        }

        @JvmStatic
        fun onNotificationItemClick(item: NotificationCenter.Item, activity: MainContainerActivity, view: View) {
            activity.dismissPopups()
            // A type not listed here only closes the popup. A NEW_EPISODE item is dismissed once
            // opened; the processing items stay, and APP_UPDATE stays until startUpdateDownload
            // dismisses it.
            when (item.type) {
                NotificationCenter.Type.APP_UPDATE -> activity.showUpdateDialogFromPrefs()
                NotificationCenter.Type.MOVIES_PROCESSING -> activity.navigateToTab(TAB_MOVIES)
                NotificationCenter.Type.SHOWS_PROCESSING, NotificationCenter.Type.NEW_EPISODE -> {
                    activity.navigateToTab(TAB_SHOWS)
                    if (item.type == NotificationCenter.Type.NEW_EPISODE) NotificationCenter.dismiss(item.type)
                }
            }
        }

        /** Done of the font-size overlay: keeps the chosen scale and rebuilds the screen with it. */
        @JvmStatic
        fun onSeekBarFrameClick(slider: SeekBar, activity: MainContainerActivity, overlay: FrameLayout, view: View) {
            // Progress maps back to a scale as 1.0 + progress × 0.1, so progress 3 saves 1.3x. The
            // flag set when the overlay opened is cleared before recreate() rebuilds the screen at
            // the saved scale.
            UiScaleManager.INSTANCE.setTextScale(activity, slider.progress * 0.1f + 1.0f)
            animateContainerOut(overlay)
            activity.skipTextScaleRecreate = false
            activity.recreate()
        }

        /** Install of the retry dialog, for an APK already downloaded. */
        @JvmStatic
        fun onFileTargetClick(dialog: AlertDialog, activity: MainContainerActivity, apk: File, view: View) {
            // The dialog closes before installing; if installApk fails again, it opens a new retry
            // dialog for the same file.
            dialog.dismiss()
            activity.installApk(apk)
        }

        /** Install of the update dialog: locks the dialog, shows its progress and downloads. */
        @JvmStatic
        fun onUpdateInstallClick(dialog: AlertDialog, url: String, activity: MainContainerActivity, versionName: String, view: View) {
            // Checking, locking and downloading all happen in startUpdateDownload; this handler
            // only forwards the dialog, URL and version.
            activity.startUpdateDownload(dialog, url, versionName)
        }

        // ── Nav item helpers (HolderClickDispatcher 7-8, KeyListenerDispatcher 4) ──────────

        @JvmStatic
        fun onNavProfileClick(action: () -> Unit, view: View) {
            action()
        }

        @JvmStatic
        fun onNavItemClick(action: () -> Unit, view: View) {
            (view.context as? MainContainerActivity)?.dismissPopups()
            // Popups are dismissed only when the view's context is this activity; the action runs
            // in either case.
            action()
        }

        /** D-pad down on a nav item moves into the content, remembering the item for the way back. */
        @JvmStatic
        fun onNavItemKey(activity: MainContainerActivity, content: View, view: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only D-pad down on key-down is handled; anything else returns false so the normal
            // focus search runs.
            if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN || event.action != KeyEvent.ACTION_DOWN) return false
            val group = content as? ViewGroup ?: return false
            // With a null focused view, findNextFocus picks the first focusable reached moving
            // down from the top of the content, so focus lands near the top rather than under the
            // nav item. If the content has nothing focusable, the key is left unhandled.
            val target = FocusFinder.getInstance().findNextFocus(group, null, View.FOCUS_DOWN) ?: return false
            target.requestFocus()
            // The spatial navigator keeps the pair (nav item, target); its navigate call in
            // dispatchKeyEvent handles the way back up.
            activity.spatialNavigator.recordNavigation(view, target, View.FOCUS_DOWN)
            activity.onSpatialNavigation(view, target)
            return true
        }

        // ── Font-size overlay (ActivityRunnableRouter 3, FrameLayoutRunnable, ScaledViewRunnable) ─

        /** Sets the slider to the saved text scale (1.0x-1.5x in 0.1 steps) and focuses it. */
        @JvmStatic
        fun refreshSeekBar(slider: SeekBar) {
            // The range 0..5 covers 1.0x to 1.5x. A saved scale of 1.3 gives round((1.3 − 1.0) ×
            // 10) = 3, and rounding absorbs float error such as 2.9999.
            val scale = UiScaleManager.INSTANCE.getTextScale(slider.context)
            slider.max = 5
            slider.progress = Math.round((scale - 1.0f) * 10f)
            slider.requestFocus()
        }

        @JvmStatic
        fun animateContainerIn(frame: FrameLayout) {
            // Alpha is set to 0 before the view becomes visible, so it does not flash at full
            // opacity for a frame before the 150 ms fade.
            frame.alpha = 0f
            frame.visibility = View.VISIBLE
            frame.animate().alpha(1f).setDuration(150).start()
        }

        @JvmStatic
        fun animateContainerOut(frame: FrameLayout) {
            // The end action sets GONE only after the fade finishes; resetContainer cancels a
            // running fade and forces GONE itself.
            frame.animate().alpha(0f).setDuration(150).withEndAction { frame.visibility = View.GONE }.start()
        }

        @JvmStatic
        fun resetContainer(frame: FrameLayout) {
            // Cancelling first stops a pending fade whose end action would otherwise run later.
            // Alpha, offset and visibility are then forced to the hidden resting state.
            frame.animate().cancel()
            frame.alpha = 1f
            frame.translationY = 0f
            frame.visibility = View.GONE
        }

        /** Places [frame] just below [anchor], as an overlay under the nav bar. */
        @JvmStatic
        fun positionKeyboardOverlay(activity: MainContainerActivity, frame: FrameLayout, anchor: View) {
            val anchorLoc = IntArray(2)
            val frameLoc = IntArray(2)
            anchor.getLocationInWindow(anchorLoc)
            (frame.parent as? View ?: frame).getLocationInWindow(frameLoc)
            frame.translationY = 0f
            // All positions are window coordinates: offset = anchor bottom − parent top −
            // frame.top. An anchor at y 0 with height 120, a parent at y 0 and frame.top 0 give
            // 120, so the overlay starts just under the nav bar.
            frame.translationY = (anchorLoc[1] + anchor.height - frameLoc[1] - frame.top).toFloat()
        }

        // ── Apps container (ContainerLayoutRunnable, ContainerGroupRunnable) ─────────────────

        /** Puts [frame] into [container] when it is not there yet and shows it. */
        @JvmStatic
        fun populateAppsContainerFromLayout(container: ViewGroup, frame: FrameLayout) {
            // A frame held by another parent is removed there first, because a view can have only
            // one parent and addView would throw.
            if (frame.parent !== container) {
                (frame.parent as? ViewGroup)?.removeView(frame)
                container.addView(frame)
            }
            frame.visibility = View.VISIBLE
        }

        /** Takes [frame] out of [container], leaving the container's own children. */
        @JvmStatic
        fun populateStandardAppsContainer(container: ViewGroup, frame: FrameLayout) {
            // Does nothing when the frame is elsewhere or detached.
            if (frame.parent === container) container.removeView(frame)
        }

        @JvmStatic
        fun finalizeContainerLayout(group: ViewGroup) {
            group.requestLayout()
            group.invalidate()
        }

        /** Every child of the nav row takes D-pad focus. */
        @JvmStatic
        fun setupContainerClickHandlers(group: ViewGroup) {
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                // Only children that already have click listeners become focusable. Turning focus
                // off in touch mode lets a tap click on the first press instead of only taking
                // focus.
                if (child.hasOnClickListeners()) {
                    child.isFocusable = true
                    child.isFocusableInTouchMode = false
                }
            }
        }

        // ── Tabs (ActivityViewRunnable 0) ──────────────────────────────────────────────────

        /** Shows [shown] and hides [hidden] in [fm], moving the selected look from [oldItem] to [newItem]. */
        @JvmStatic
        fun activateSelectedContainer(newItem: View?, oldItem: View?, activity: MainContainerActivity, fm: FragmentManager, shown: Fragment, hidden: Fragment?) {
            // The whole swap is one transaction committed with commitNow, so the lifecycle changes
            // are done before the nav items are restyled.
            val tx = fm.beginTransaction()
            tx.show(shown)
            // The shown tab may reach RESUMED; the hidden one is capped at STARTED, so it pauses
            // but keeps its view and state.
            tx.setMaxLifecycle(shown, Lifecycle.State.RESUMED)
            // No hide happens on the first switch (no previous fragment) or when the same fragment
            // is passed as both.
            if (hidden != null && hidden !== shown) {
                tx.hide(hidden)
                tx.setMaxLifecycle(hidden, Lifecycle.State.STARTED)
            }
            tx.commitNow()
            oldItem?.isSelected = false
            newItem?.isSelected = true
            activity.highlightActiveTab()
        }

        // ── Nav bar animation (MainAnimationListener) ─────────────────────────────────────────

        @JvmStatic
        fun onHeaderAnimationUpdate(activity: MainContainerActivity, animator: ValueAnimator) {
            // The animated value is the bar's vertical offset in pixels: 0 when shown, minus its
            // height when hidden.
            activity.binding.navigationBar.translationY = animator.animatedValue as Float
        }

        @JvmStatic
        fun onFooterAnimationUpdate(activity: MainContainerActivity, animator: ValueAnimator) {
            // The overlay's alpha tracks how far the bar has moved: value 0 gives 1, and value
            // −height gives 0. For a height of 120 and a value of −60, alpha is 1 − (−60 / −120) =
            // 0.5. A height of 0 (not laid out) keeps alpha at 1 instead of dividing by zero.
            val hiddenShift = -activity.binding.navigationBar.height.toFloat()
            val value = animator.animatedValue as Float
            activity.binding.topNavOverlay.alpha = if (hiddenShift == 0f) 1f else 1f - value / hiddenShift
        }

        // ── Popups, dialogs, media ───────────────────────────────────────────────────────────

        @JvmStatic
        fun onMenuPopupDismissed(activity: MainContainerActivity) {
            // Every popup's dismiss listener runs this, so closing either popup clears both
            // references and the row container, and the profile triangle returns to its unrotated
            // state.
            activity.menuPopup = null
            activity.notificationPopup = null
            activity.notificationRows = null
            activity.binding.navProfileTriangle.rotation = 0f
        }

        /** Cancel of the exit dialog. */
        @JvmStatic
        fun onExitDialogClick(dialog: AlertDialog, view: View) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onMediaCompletion(player: MediaPlayer) {
            // Releases the player once playback completes.
            player.release()
        }
    }

    /**
     * Assigned first thing in onCreate; the companion reads it directly, so none of its routines
     * may run before that.
     */
    lateinit var binding: ActivityMainContainerBinding
        private set

    /**
     * Shared by the down-key handler on nav items and the up-key handling in dispatchKeyEvent.
     */
    val spatialNavigator = SpatialNavigator()

    /** Set by [ProviderErrorReceiver] so repeated sync errors show one dialog. */
    var providerErrorShown = false

    /** The tab shown, or -1 before the first one; detail screens return to it. */
    var activeTabIndex = -1
        /**
         * The JVM getter gets another name because the explicit getActiveTabIndex() below would
         * otherwise clash with the getter Kotlin generates.
         */
        @JvmName("activeTabIndexValue") get
        private set

    /** Same as [activeTabIndex], for the callers that ask by getter. */
    fun getActiveTabIndex(): Int = activeTabIndex

    /**
     * The fragment for activeTabIndex; navigateToTab sets both together, and
     * switchToLiveTvAndTuneFullscreen clears them when the Live TV fragment they point to is
     * removed.
     */
    private var activeFragment: Fragment? = null
    /**
     * Read once from the launch intent in onCreate. It sends the start to Downloads and turns off
     * content loading, refresh and the subscription check; onNewIntent does not read it again.
     */
    private var offlineMode = false
    /**
     * When set, startVodLoading also creates Movies and Shows hidden.
     */
    private var prewarmPrimaryTabs = false
    /** launch_fullscreen_live_tv for a Live TV fragment not created yet. */
    private var pendingAutoFullscreen = false
    /**
     * Guards hideNavBar and showNavBar, so repeated calls do not restart the animation.
     */
    private var navBarHidden = false
    /**
     * The running nav bar animation, cancelled before a new one starts and in onDestroy.
     */
    private var navAnimator: ValueAnimator? = null
    /**
     * Non-null means that popup is showing; onBackPressed and dispatchKeyEvent check both fields.
     */
    internal var menuPopup: PopupWindow? = null
    internal var notificationPopup: PopupWindow? = null
    /**
     * Row container of the open dropdown; renderNotifications rebuilds rows only while it is
     * non-null.
     */
    internal var notificationRows: LinearLayout? = null
    /**
     * True while an update dialog is open, so a second broadcast or notification click does not
     * stack another dialog.
     */
    internal var updateDialogShowing = false
    /**
     * The saved scale when the overlay opened; Cancel restores it.
     */
    private var fontScaleBeforeOverlay = 1.0f
    /**
     * The scale the visible text currently shows in the preview; applyFontScaleLive computes
     * ratios against it.
     */
    private var liveFontScale = 1.0f
    /**
     * Time of this instance's last subscription check; the starting 0 makes the first onResume
     * check at once.
     */
    private var lastSubscriptionCheckMs = 0L
    /**
     * Set on the first call, so only one periodic loop runs per activity.
     */
    private var periodicRefreshStarted = false
    /**
     * Shared by every VOD-start trigger and by refreshContent; once set, runGuardedStep returns
     * without starting.
     */
    private val vodLoadingStarted = AtomicBoolean(false)
    /**
     * Created with the activity, registered in onCreate and removed in onDestroy.
     */
    private val providerErrorReceiver = ProviderErrorReceiver(this)
    private val movieNotifListener = MovieNotifListener()
    private val seriesNotifListener = SeriesNotifListener()

    private val notificationListener = object : NotificationCenter.Listener {
        override fun onNotificationsChanged(notifications: List<NotificationCenter.Item>) {
            // ArrayList(...) copies the list, so rendering works on a fixed snapshot.
            applyResultList(this@MainContainerActivity, ArrayList(notifications))
        }
    }

    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A broadcast without version_name is ignored. The notification is always posted, but
            // the dialog shows only when the screen is resumed; missing notes or URL become empty
            // strings, and an empty URL is refused later at download.
            val versionName = intent?.getStringExtra("version_name") ?: return
            postUpdateNotification(versionName)
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                showUpdateDialog(
                    versionName,
                    intent.getStringExtra("release_notes") ?: "",
                    intent.getStringExtra("download_url") ?: ""
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupNavBar, the overlay setup and handleLaunchIntent,
        // which all use its views.
        binding = ActivityMainContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        offlineMode = intent.getBooleanExtra(EXTRA_OFFLINE_MODE, false)
        prewarmPrimaryTabs = intent.getBooleanExtra(EXTRA_PREWARM_PRIMARY_TABS, false)

        setupNavBar()
        setupFontSizeOverlay()
        supportFragmentManager.addOnBackStackChangedListener(MainContainerFragmentListener(this))

        // Fragments restored from saved state are hidden; navigateToTab shows the active one.
        if (savedInstanceState != null) {
            val tx = supportFragmentManager.beginTransaction()
            // A new instance starts with activeTabIndex -1 and activeFragment null, so
            // navigateToTab below does not return early and shows the chosen tab over these hidden
            // fragments.
            for (tag in FRAGMENT_TAGS) supportFragmentManager.findFragmentByTag(tag)?.let { tx.hide(it) }
            tx.commitNow()
        }
        // firstLaunch makes Live TV the default when start_tab is absent. This call sets
        // activeTabIndex, which the VOD-start choice below reads.
        handleLaunchIntent(intent, firstLaunch = true)

        // Registered after the first tab is chosen; onDestroy undoes these registrations and the
        // three listener adds.
        LocalBroadcastManager.getInstance(this).apply {
            registerReceiver(providerErrorReceiver, IntentFilter(ContentLoadOrchestrator.ACTION_PROVIDER_SYNC_ERROR))
            registerReceiver(updateReceiver, IntentFilter(ACTION_APP_UPDATE_AVAILABLE))
        }
        NotificationCenter.addListener(notificationListener)
        MovieRepository.addListener(movieNotifListener)
        SeriesRepository.addListener(seriesNotifListener)
        // The current snapshot is rendered once, so the badge is correct before any change
        // arrives.
        renderNotifications(NotificationCenter.snapshot())
        loadProfileAvatar()

        if (!offlineMode) {
            // Content loading waits for Live TV to report its channels ready, but no longer than
            // the fallback delay; any other start tab needs the content at once.
            if (activeTabIndex == TAB_LIVE_TV) {
                // A start on Movies begins loading now. A start on Live TV waits for
                // startDeferredVodLoading or 8 seconds, whichever comes first, and the shared
                // AtomicBoolean stops the second trigger from starting it again.
                binding.root.postDelayed({ runGuardedStep(vodLoadingStarted, this) }, VOD_FALLBACK_DELAY_MS)
            } else {
                runGuardedStep(vodLoadingStarted, this)
            }
            // Post-first-frame work, in order: cache maintenance, Live TV prewarm + EPG, playlist check.
            binding.root.post(MainContainerTask(this, 0))
            binding.root.postDelayed(MainContainerTask(this, 1), 500)
            binding.root.postDelayed(MainContainerTask(this, 2), 2_000)
        }
        // Posted so the overlay is positioned after the first layout.
        if (intent.getBooleanExtra(EXTRA_FONT_SIZE_MODE, false)) binding.root.post { showFontSizeOverlay() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent() calls return this intent instead of the one that
        // created the activity.
        setIntent(intent)
        // With firstLaunch false the current tab is the default, so an intent without start_tab
        // keeps the screen on its tab, though navigateToTab still pops any pushed screen.
        handleLaunchIntent(intent, firstLaunch = false)
        // Called directly, since the views are already laid out.
        if (intent.getBooleanExtra(EXTRA_FONT_SIZE_MODE, false)) showFontSizeOverlay()
    }

    /** start_tab (1 Live TV, 4 Search, 5 Downloads, ...), launch_fullscreen_live_tv and a SEARCH query. */
    private fun handleLaunchIntent(intent: Intent, firstLaunch: Boolean) {
        // Only ACTION_SEARCH carries a query; it is trimmed, so a blank query counts as none.
        val query = if (intent.action == Intent.ACTION_SEARCH) intent.getStringExtra("query")?.trim() else null
        val defaultTab = if (firstLaunch || activeTabIndex < 0) TAB_LIVE_TV else activeTabIndex
        // Order of priority: a search query, then offline mode, then start_tab. In offline mode,
        // start_tab 2 still opens Downloads.
        var tab = when {
            !query.isNullOrEmpty() -> TAB_SEARCH
            offlineMode -> TAB_DOWNLOADS
            else -> intent.getIntExtra(EXTRA_START_TAB, defaultTab)
        }
        // An out-of-range code such as 9 or −1 falls back to Live TV.
        if (tab !in FRAGMENT_TAGS.indices) tab = TAB_LIVE_TV
        // A full-screen launch applies only to Live TV. An existing fragment gets the flag
        // directly; otherwise pendingAutoFullscreen holds it until createFragmentForTab builds the
        // fragment.
        if (tab == TAB_LIVE_TV && intent.getBooleanExtra(EXTRA_LAUNCH_FULLSCREEN_LIVE_TV, false)) {
            val existing = liveTvFragment()
            if (existing != null) existing.autoLaunchFullscreen = true
            else pendingAutoFullscreen = true
        }
        navigateToTab(tab)
        binding.root.post(MainContainerRunnable(this, tab, 1))
        if (!query.isNullOrEmpty()) {
            // Posted so the query reaches the search fragment after the switch; it is dropped if
            // that fragment still has no view.
            binding.root.post {
                (supportFragmentManager.findFragmentByTag(FRAGMENT_TAGS[TAB_SEARCH]) as? SearchFragment)
                    ?.takeIf { it.view != null }
                    ?.submitVoiceQuery(query)
            }
        }
    }

    // ── Tabs ─────────────────────────────────────────────────────────────────────────────────

    private fun createFragmentForTab(tab: Int): Fragment = when (tab) {
        // Home depends on the launcher-mode setting at creation time; checkAndSwapHomeFragment
        // replaces it when the setting later differs.
        TAB_HOME -> if (AppStartBehaviourActivity.isLauncherModeEnabled(this)) LauncherHomeFragment() else WhatToWatchFragment()
        TAB_LIVE_TV -> LiveTvFragment().also {
            // The pending request is handed over once and cleared, so a later Live TV fragment
            // does not inherit it.
            it.autoLaunchFullscreen = pendingAutoFullscreen
            pendingAutoFullscreen = false
        }
        TAB_MOVIES -> MoviesFragment()
        TAB_SHOWS -> ShowsFragment.newInstance()
        TAB_SEARCH -> SearchFragment.newInstance()
        TAB_DOWNLOADS -> DownloadsFragment()
        TAB_MY_STUFF -> MyStuffFragment()
        else -> InstalledAppsFragment()
    }

    /** Shows [tab]'s fragment, creating it on first use; hidden tabs stay STARTED. */
    fun navigateToTab(tab: Int) {
        // Invalid codes are ignored.
        if (tab !in FRAGMENT_TAGS.indices) return
        dismissPopups()
        val fm = supportFragmentManager
        // A pushed screen (e.g. a streaming platform) closes when another tab is picked.
        if (fm.backStackEntryCount > 0) fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The back stack is already popped at this check, so picking the current tab still closes
        // a pushed screen and then returns with nothing else changed.
        if (tab == activeTabIndex && activeFragment != null) return
        val previousTab = activeTabIndex
        val previous = activeFragment
        // A fragment from an earlier visit, a restore or prewarming is reused. A missing one is
        // created, added hidden and committed at once, so the show transaction below can find it.
        var target = fm.findFragmentByTag(FRAGMENT_TAGS[tab])
        if (target == null) {
            target = createFragmentForTab(tab)
            fm.beginTransaction().add(R.id.fragmentContainer, target, FRAGMENT_TAGS[tab]).hide(target).commitNow()
        }
        // Updated before activateSelectedContainer, whose highlightActiveTab call then styles the
        // new tab as active.
        activeTabIndex = tab
        activeFragment = target
        // navViewForTab(-1) is null on the first switch, so no old item is deselected.
        activateSelectedContainer(navViewForTab(tab), navViewForTab(previousTab), this, fm, target, previous)
        showNavBar()
    }

    private fun openTabFromNav(tab: Int) {
        navigateToTab(tab)
        // The scroll runs only when Home is What to Watch; the launcher home gets no scroll.
        if (tab == TAB_HOME) (activeFragment as? WhatToWatchFragment)?.scrollToTop()
    }

    fun getActiveTabFragment(): Fragment? = activeFragment

    internal fun liveTvFragment(): LiveTvFragment? =
        supportFragmentManager.findFragmentByTag(FRAGMENT_TAGS[TAB_LIVE_TV]) as? LiveTvFragment

    /**
     * TAB_MY_STUFF maps to the profile container, so My Stuff is marked through the avatar; -1 and
     * unknown codes give null.
     */
    internal fun navViewForTab(tab: Int): View? = when (tab) {
        TAB_HOME -> binding.navWhatToWatch
        TAB_LIVE_TV -> binding.navLiveTv
        TAB_MOVIES -> binding.navMovies
        TAB_SHOWS -> binding.navShows
        TAB_SEARCH -> binding.navSearch
        TAB_DOWNLOADS -> binding.navDownloads
        TAB_APPS -> binding.navApps
        TAB_MY_STUFF -> binding.navProfileContainer
        else -> null
    }

    /** Search result "Now Playing": opens Live TV, tunes [channelName] and goes full screen. */
    fun switchToLiveTvAndTuneFullscreen(channelName: String) {
        val fm = supportFragmentManager
        // The Live TV fragment takes the pending channel on its next channel load, so an existing
        // one is replaced by a fresh one that loads again.
        liveTvFragment()?.let { old ->
            if (activeFragment === old) activeFragment = null
            // Clearing the index makes navigateToTab treat Live TV as a new tab with no old item
            // to deselect. If another tab was active, it stays as the previous fragment and is
            // hidden.
            if (activeTabIndex == TAB_LIVE_TV) activeTabIndex = -1
            fm.beginTransaction().remove(old).commitNow()
        }
        // The new fragment carries the channel and the full-screen request, and is added hidden so
        // navigateToTab finds it by tag instead of creating another.
        val fragment = LiveTvFragment()
        fragment.pendingScrollToChannel = channelName
        fragment.pendingFullscreenAfterTune = true
        fm.beginTransaction().add(R.id.fragmentContainer, fragment, FRAGMENT_TAGS[TAB_LIVE_TV]).hide(fragment).commitNow()
        navigateToTab(TAB_LIVE_TV)
    }

    /** Called by Live TV once its channels are on screen; VOD loading may start now. */
    fun startDeferredVodLoading() {
        // Posted to the main thread so any thread may call it; the shared flag makes it a no-op if
        // the fallback already ran.
        binding.root.post { runGuardedStep(vodLoadingStarted, this) }
    }

    private fun startVodLoading() {
        Log.d(TAG, "Starting content loading")
        ContentLoadOrchestrator.startLoading(this)
        ContentLoadOrchestrator.refreshFilteredPopularityAfterFirstFrame(this)
        // Prewarming is opt-in through the launch extra.
        if (!prewarmPrimaryTabs) return
        // Movies and Shows are created hidden so their first open is instant.
        val fm = supportFragmentManager
        val tx = fm.beginTransaction()
        for (tab in intArrayOf(TAB_MOVIES, TAB_SHOWS)) {
            // Tabs already present, whether opened or restored, are skipped.
            if (fm.findFragmentByTag(FRAGMENT_TAGS[tab]) != null) continue
            val fragment = createFragmentForTab(tab)
            tx.add(R.id.fragmentContainer, fragment, FRAGMENT_TAGS[tab]).hide(fragment)
            tx.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
        }
        // commitAllowingStateLoss lets this run from the delayed fallback after state has been
        // saved, where commit would throw; losing these hidden fragments only means they are
        // created on first open.
        tx.commitAllowingStateLoss()
    }

    fun onFragmentBackStackChanged() {
        // When the last pushed screen is gone, the bar returns and the active tab is styled again.
        if (supportFragmentManager.backStackEntryCount == 0) {
            showNavBar()
            highlightActiveTab()
        }
    }

    // ── Nav bar ──────────────────────────────────────────────────────────────────────────────

    private fun setupNavBar() {
        val tabs = listOf(binding.navWhatToWatch, binding.navLiveTv, binding.navMovies, binding.navShows, binding.navSearch)
        // List positions 0-4 equal TAB_HOME through TAB_SEARCH, so each index is also the code
        // passed to the nav listener. Search gets focus-listener code 1; the others get 0.
        tabs.forEachIndexed { code, view ->
            view.setOnClickListener(MainContainerNavListener(this, code))
            view.onFocusChangeListener = MainContainerFocusListener(this, if (code == TAB_SEARCH) 1 else 0)
            view.setOnKeyListener { v, keyCode, event -> onNavItemKey(this, binding.fragmentContainer, v, keyCode, event) }
        }
        // Apps and Downloads get lambdas through setupNavItem instead of nav listener codes.
        setupNavItem(binding.navApps) { navigateToTab(TAB_APPS) }
        setupNavItem(binding.navDownloads) { navigateToTab(TAB_DOWNLOADS) }
        binding.navProfileContainer.onFocusChangeListener = MainContainerFocusListener(this, 2)
        binding.navProfileContainer.setOnClickListener { v -> onNavProfileClick({ toggleProfileMenu() }, v) }
        // The bell is not the font overlay, so onFrameClick toggles the notification dropdown
        // anchored at the bell.
        binding.navNotificationBell.setOnClickListener { v -> onFrameClick(this, binding.navNotificationBell, v) }
        binding.navNotificationBell.isFocusable = true
        // Two tasks are posted to the nav row, code 1 before code 0; both run after the first
        // layout pass, in that order.
        binding.navItemsContainer.post(ContainerGroupRunnable(binding.navItemsContainer, 1))
        binding.navItemsContainer.post(ContainerGroupRunnable(binding.navItemsContainer, 0))
        // Starts hidden; renderNotifications later in onCreate sets it from the current snapshot.
        binding.navNotificationBadge.visibility = View.GONE
    }

    private fun setupNavItem(view: TextView, action: () -> Unit) {
        view.isFocusable = true
        view.setOnClickListener { v -> onNavItemClick(action, v) }
        view.onFocusChangeListener = MainContainerFocusListener(this, 0)
        view.setOnKeyListener { v, keyCode, event -> onNavItemKey(this, binding.fragmentContainer, v, keyCode, event) }
    }

    internal fun styleNavItem(view: View, focused: Boolean) {
        // Views that are not TextViews, such as the profile container, are left unstyled.
        val text = view as? TextView ?: return
        val active = view === navViewForTab(activeTabIndex)
        // The active tab stays white even without focus; the zoom follows focus alone.
        text.setTextColor(if (focused || active) NAV_TEXT_ACTIVE else NAV_TEXT_IDLE)
        val scale = if (focused) 1.08f else 1.0f
        text.animate().scaleX(scale).scaleY(scale).setDuration(120).start()
    }

    internal fun highlightActiveTab() {
        // Every tab code is walked and non-TextView nav views are skipped. Each item is styled
        // with its own focus state, so a focused item keeps its zoom.
        val active = navViewForTab(activeTabIndex)
        for (tab in FRAGMENT_TAGS.indices) {
            val view = navViewForTab(tab) as? TextView ?: continue
            view.isSelected = view === active
            styleNavItem(view, view.isFocused)
        }
        // Posted so the indicator is placed against the item after layout; with no active item,
        // the indicator stays where it is.
        active?.let { view -> view.post { moveNavIndicator(view) } }
    }

    internal fun moveNavIndicator(target: View) {
        val indicator = binding.navIndicator
        val targetLoc = IntArray(2)
        val indicatorParentLoc = IntArray(2)
        target.getLocationInWindow(targetLoc)
        (indicator.parent as? View ?: indicator).getLocationInWindow(indicatorParentLoc)
        indicator.layoutParams = indicator.layoutParams.apply { width = target.width }
        // Offset = item x − indicator parent x − indicator.left, all in window pixels. An item at
        // x 400, a parent at x 40 and left 0 give translationX 360; the indicator's width is set
        // to the item's width first.
        indicator.animate().translationX((targetLoc[0] - indicatorParentLoc[0] - indicator.left).toFloat()).setDuration(150).start()
    }

    fun hideNavBar() {
        if (navBarHidden) return
        navBarHidden = true
        // The height is read now; before layout it is 0, so the bar does not move even though it
        // is marked hidden.
        animateNavBar(-binding.navigationBar.height.toFloat())
    }

    fun showNavBar() {
        if (!navBarHidden) return
        navBarHidden = false
        animateNavBar(0f)
    }

    /**
     * Starting from the current translationY lets a reversed animation continue from where the
     * cancelled one stopped, over 200 ms.
     */
    private fun animateNavBar(to: Float) {
        navAnimator?.cancel()
        navAnimator = ValueAnimator.ofFloat(binding.navigationBar.translationY, to).apply {
            duration = 200
            addUpdateListener(MainAnimationListener(this@MainContainerActivity, 0))
            addUpdateListener(MainAnimationListener(this@MainContainerActivity, 1))
            start()
        }
    }

    /** Tints the nav indicator and top overlay with a featured title's colours. */
    fun updateMenuAccentColor(primary: Int, accent: Int) {
        binding.navIndicator.setBackgroundColor(accent)
        // The gradient runs from primary at the top to transparent at the bottom.
        binding.topNavOverlay.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(primary, Color.TRANSPARENT)
        )
    }

    /** Focus moved by the spatial navigator: the bar comes back when focus enters it. */
    fun onSpatialNavigation(from: View?, to: View) {
        // Only entry into the bar matters; leaving it never hides the bar here.
        if (isInside(to, binding.navigationBar)) showNavBar()
    }

    private fun isInside(view: View, ancestor: View): Boolean {
        // Walks up the parent chain, counting the view itself, and stops at the first parent that
        // is not a View.
        var v: View? = view
        while (v != null) {
            if (v === ancestor) return true
            v = v.parent as? View
        }
        return false
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val focused = currentFocus
        val direction = SpatialNavigator.toDirection(event.keyCode)
        // Up out of the content returns to the tab the user came down from.
        if (event.action == KeyEvent.ACTION_DOWN && direction == View.FOCUS_UP && focused != null &&
            isInside(focused, binding.fragmentContainer) && menuPopup == null && notificationPopup == null
        ) {
            val root = binding.root
            val next = FocusFinder.getInstance().findNextFocus(root, focused, View.FOCUS_UP)
            // The spatial navigator takes over only when the normal search would go from the
            // content into the nav bar or finds nothing; moves within the content fall through to
            // super, and an open popup skips this path entirely.
            if (next == null || isInside(next, binding.navigationBar)) {
                spatialNavigator.navigate(root, focused, View.FOCUS_UP, DispatchKeyEventHandler(event, this, focused))
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Order matters: open popups, then the font overlay, then pushed screens, then focus in
        // the content (moved to the active nav item), then any tab other than Live TV (switch to
        // Live TV), and only then the exit dialog.
        when {
            menuPopup != null || notificationPopup != null -> dismissPopups()
            binding.fontSizeOverlay.visibility == View.VISIBLE -> cancelFontSizeOverlay()
            supportFragmentManager.backStackEntryCount > 0 -> @Suppress("DEPRECATION") super.onBackPressed()
            // A null focus gives null, which is not false, so with nothing focused this branch is
            // skipped.
            currentFocus?.let { isInside(it, binding.navigationBar) } == false -> {
                showNavBar()
                navViewForTab(activeTabIndex)?.requestFocus()
            }
            activeTabIndex != TAB_LIVE_TV -> selectNavigationItem(this, TAB_LIVE_TV)
            else -> showExitDialog()
        }
    }

    private fun loadProfileAvatar() {
        val active = ProfileRepository.getActiveProfile()
        // The avatar background takes the profile colour even when an image loads over it.
        binding.navProfileAvatar.background?.setTint(ProfileRepository.getActiveProfileColor(this))
        val avatarUrl = active?.avatarUrl
        if (avatarUrl != null) {
            // Glide shows the placeholder until the image loads and ties the request to this
            // activity's lifecycle.
            com.bumptech.glide.Glide.with(this).load(avatarUrl)
                .placeholder(R.drawable.ic_profile_placeholder)
                .into(binding.navProfileAvatar)
        } else {
            binding.navProfileAvatar.setImageResource(R.drawable.ic_profile_placeholder)
        }
    }

    // ── Popups: profile menu and notifications ──────────────────────────────────────────────

    internal fun dismissPopups() {
        // Each dismiss fires onMenuPopupDismissed, which clears the same fields; the explicit
        // nulls below also cover popups that are already gone.
        menuPopup?.dismiss()
        notificationPopup?.dismiss()
        menuPopup = null
        notificationPopup = null
        notificationRows = null
    }

    private fun popupList(): LinearLayout = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.parseColor("#1A1A1A"))
        val pad = dp(8)
        setPadding(pad, pad, pad, pad)
    }

    private fun popupRow(label: String): TextView = TextView(this).apply {
        text = label
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setPadding(dp(16), dp(10), dp(16), dp(10))
        isFocusable = true
        isClickable = true
        setOnFocusChangeListener { v, hasFocus -> onLabelFocusChange(this, v, hasFocus) }
        setOnKeyListener(MainContainerKeyListener())
    }

    private fun showPopup(content: View, anchor: View): PopupWindow {
        // With focusable set to true, the popup takes key focus, so D-pad keys go to its rows.
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setOnDismissListener { onMenuPopupDismissed(this) }
        // Shown 4 dp below the anchor and aligned to its end edge.
        popup.showAsDropDown(anchor, 0, dp(4), Gravity.END)
        return popup
    }

    /** The profile menu: My Stuff, Settings, Switch Profile, Refresh, Exit (nav codes 5-9). */
    private fun toggleProfileMenu() {
        // A second press on the avatar closes the menu; otherwise any open popup, such as the
        // notification list, closes before the menu opens.
        if (menuPopup != null) {
            dismissPopups()
            return
        }
        dismissPopups()
        val list = popupList()
        // Codes 5-9 go to the same nav listener as the tab items.
        val entries = listOf("My Stuff" to 5, "Settings" to 6, "Switch Profile" to 7, "Refresh" to 8, "Exit" to 9)
        for ((label, code) in entries) {
            list.addView(popupRow(label).apply { setOnClickListener(MainContainerNavListener(this@MainContainerActivity, code)) })
        }
        // The triangle is flipped while the menu is open; onMenuPopupDismissed turns it back.
        binding.navProfileTriangle.rotation = 180f
        menuPopup = showPopup(list, binding.navProfileContainer)
        list.getChildAt(0)?.let { list.post(MainContainerViewTask(it, 0)) }
    }

    internal fun toggleNotificationDropdown(anchor: View) {
        if (notificationPopup != null) {
            dismissPopups()
            return
        }
        dismissPopups()
        val dropdown = NotificationDropdownBinding.inflate(LayoutInflater.from(this))
        dropdown.root.setBackgroundColor(Color.parseColor("#1A1A1A"))
        dropdown.notifHeader.text = "Notifications"
        dropdown.notifHeader.setTextColor(Color.WHITE)
        dropdown.notifEmpty.text = "No notifications"
        dropdown.notifEmpty.setTextColor(NAV_TEXT_IDLE)
        // notificationRows is set first, so renderNotifications fills this dropdown, and the popup
        // is on screen before the rows are added.
        notificationRows = dropdown.notifItemsContainer
        notificationPopup = showPopup(dropdown.root, anchor)
        // Passing the binding gives renderNotifications the empty label directly.
        renderNotifications(NotificationCenter.snapshot(), dropdown)
    }

    internal fun renderNotifications(items: List<NotificationCenter.Item>, dropdown: NotificationDropdownBinding? = null) {
        // The badge updates on every change even while the dropdown is closed; rows are rebuilt
        // only while it is open.
        binding.navNotificationBadge.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        val rows = notificationRows ?: return
        rows.removeAllViews()
        // Without a binding, the empty label is looked up by id in the rows' parent.
        val empty = dropdown?.notifEmpty ?: (rows.parent as? ViewGroup)?.findViewById(R.id.notifEmpty)
        empty?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        for (item in items) {
            // Title "Movies", subtitle "Loading" and progress 40 give "Movies - Loading (40%)";
            // missing parts are left out.
            val label = buildString {
                append(item.title)
                item.subtitle?.let { append(" - ").append(it) }
                item.progress?.let { append(" (").append(it).append("%)") }
            }
            rows.addView(popupRow(label).apply {
                setOnClickListener { v -> onNotificationItemClick(item, this@MainContainerActivity, v) }
            })
        }
        // With an empty list nothing is posted.
        rows.getChildAt(0)?.let { rows.post(MainContainerViewTask(it, 0)) }
    }

    // ── Exit, refresh, provider error ──────────────────────────────────────────────────────────

    internal fun showExitDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle("Exit")
            .setMessage("Do you want to exit?")
            .create()
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Exit") { _, _ -> ExitConfirmAction(dialog, this).invoke() }
        // An empty handler still creates the button; its click listener is replaced after show().
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel") { _, _ -> }
        dialog.show()
        // Buttons exist only after show(); Cancel then takes focus, so a quick confirm press does
        // not exit.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.let { cancel ->
            cancel.setOnClickListener { v -> onExitDialogClick(dialog, v) }
            cancel.requestFocus()
        }
    }

    /** Refresh from the menu: drop the Live TV cache and reload all provider content. */
    private fun refreshContent() {
        if (offlineMode) return
        Toast.makeText(this, "Refreshing content...", Toast.LENGTH_SHORT).show()
        // Cleared so a new sync error from this refresh can show its dialog again.
        providerErrorShown = false
        LiveTvFragment.invalidateLiveTvCache(this)
        ContentLoadOrchestrator.reset()
        // Setting the VOD flag stops a pending fallback or Live TV ready call from starting a
        // second, unforced load.
        vodLoadingStarted.set(true)
        // A user's refresh downloads the playlists again, past the once-a-process and daily skips.
        ContentLoadOrchestrator.startLoading(this, force = true)
    }

    fun showProviderErrorDialog(message: String) {
        if (isFinishing || isDestroyed) return
        AlertDialog.Builder(this)
            .setTitle("Provider error")
            .setMessage(message)
            .setPositiveButton("Retry") { dialog, _ ->
                dialog.dismiss()
                // Every way out of the dialog clears providerErrorShown; Retry then goes through
                // refreshContent, which does nothing offline.
                providerErrorShown = false
                refreshContent()
            }
            .setNegativeButton("Settings") { dialog, _ ->
                dialog.dismiss()
                providerErrorShown = false
                startActivity(Intent(this, SettingsActivity::class.java))
            }
            .setOnCancelListener { providerErrorShown = false }
            .show()
    }

    // ── Background work ──────────────────────────────────────────────────────────────────────

    fun startEpgService(countryCode: String) {
        // One start per process session; the session flag is set before the service starts.
        if (EpgPreloadService.epgRefreshedThisSession) return
        val prefs = getSharedPreferences("xtream_prefs", MODE_PRIVATE)
        // An epg_loading flag younger than 10 minutes means a load is in progress, and this
        // returns; an older flag counts as stale. A flag set 4 minutes ago returns here, while one
        // set 12 minutes ago lets a new load start.
        if (prefs.getBoolean("epg_loading", false) &&
            System.currentTimeMillis() - prefs.getLong("epg_loading_started", 0L) < 10 * 60 * 1000L
        ) return
        EpgPreloadService.epgRefreshedThisSession = true
        prefs.edit().putBoolean("epg_loading", true).putLong("epg_loading_started", System.currentTimeMillis()).apply()
        try {
            startService(Intent(this, EpgPreloadService::class.java).apply {
                putExtra("country_code", countryCode)
                putExtra("load_full", true)
                putExtra("use_xmltv", true)
            })
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start EPG service: ${e.message}")
            // On failure the loading flag is cleared, but the session flag stays set, so this
            // session does not retry.
            prefs.edit().putBoolean("epg_loading", false).apply()
        }
    }

    private fun startPeriodicRefresh() {
        if (periodicRefreshStarted) return
        periodicRefreshStarted = true
        // Runs on lifecycleScope's main dispatcher and stops when the activity is destroyed. The
        // first check runs at once, then 30 minutes (1,800,000 ms) after each check finishes; a
        // failing check is logged and the loop continues.
        lifecycleScope.launch {
            while (true) {
                try {
                    PeriodicRefreshTask(this@MainContainerActivity).run()
                } catch (e: Exception) {
                    Log.w(TAG, "Periodic refresh failed: ${e.message}")
                }
                delay(PERIODIC_REFRESH_MS)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a launcher-mode change made in Settings applies on return.
        checkAndSwapHomeFragment()
        checkSubscriptionIfDue()
        val prefs = getSharedPreferences("xtream_prefs", MODE_PRIVATE)
        // A saved pending update only reposts the notification here; the dialog is not opened.
        if (prefs.getBoolean("update_available", false)) {
            postUpdateNotification(prefs.getString("update_version_name", null) ?: "New version")
        }
    }

    /** Swaps Home between What to Watch and the launcher home when the setting changed. */
    private fun checkAndSwapHomeFragment() {
        val fm = supportFragmentManager
        // Nothing to swap until Home has been created.
        val existing = fm.findFragmentByTag(FRAGMENT_TAGS[TAB_HOME]) ?: return
        val launcher = AppStartBehaviourActivity.isLauncherModeEnabled(this)
        // Returns when the existing fragment already matches the setting.
        if (launcher == (existing is LauncherHomeFragment)) return
        val replacement = createFragmentForTab(TAB_HOME)
        val tx = fm.beginTransaction().remove(existing).add(R.id.fragmentContainer, replacement, FRAGMENT_TAGS[TAB_HOME])
        // If Home is showing, the replacement becomes the active fragment and stays visible;
        // otherwise it is added hidden and capped at STARTED like the other background tabs.
        if (activeTabIndex == TAB_HOME) {
            activeFragment = replacement
        } else {
            tx.hide(replacement)
            tx.setMaxLifecycle(replacement, Lifecycle.State.STARTED)
        }
        // commit() is asynchronous, unlike the commitNow used elsewhere; the new fragment appears
        // once the manager runs the transaction.
        tx.commit()
    }

    /** Subscription check at most once an hour; a required subscription ends at the expired screen. */
    private fun checkSubscriptionIfDue() {
        if (offlineMode) return
        val now = System.currentTimeMillis()
        // At most one check per 3,600,000 ms (one hour) per instance; the time is stored before
        // the request, so a failed check also waits an hour.
        if (now - lastSubscriptionCheckMs < 3_600_000L) return
        lastSubscriptionCheckMs = now
        // Uses the auth token if present, then any device or auth token; with neither, no check
        // runs.
        val token = SecurePrefs.getAuthToken(this) ?: SecurePrefs.getAnyDeviceOrAuthToken(this) ?: return
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    // Network or parse errors give null, which counts as no result and leaves the
                    // user on this screen.
                    ViewellaApi.getInstance().validateAuthToken(token)
                } catch (e: Exception) {
                    null
                }
            }
            // Only an explicit true opens the expired screen; false or null stays.
            if (result != null && result.subscriptionRequired == true) {
                startActivity(Intent(this@MainContainerActivity, SubscriptionExpiredActivity::class.java).apply {
                    putExtra("extra_error_message", "Your subscription has expired. Renew to continue.")
                    putExtra("extra_subscription_status", result.subscriptionStatus)
                    putExtra("extra_plan_type", result.planType)
                })
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Mirrors onCreate: both local receivers and the three listeners are removed, so those
        // singletons keep no reference to the destroyed activity.
        LocalBroadcastManager.getInstance(this).apply {
            unregisterReceiver(providerErrorReceiver)
            unregisterReceiver(updateReceiver)
        }
        NotificationCenter.removeListener(notificationListener)
        MovieRepository.removeListener(movieNotifListener)
        SeriesRepository.removeListener(seriesNotifListener)
        dismissPopups()
        navAnimator?.cancel()
        super.onDestroy()
    }

    // ── Font-size overlay ─────────────────────────────────────────────────────────────────────

    private fun setupFontSizeOverlay() {
        binding.fontSizeOverlay.visibility = View.GONE
        // Five steps of 0.1 above 1.0, as in refreshSeekBar.
        binding.fontSizeSlider.max = 5
        binding.fontSizeSlider.setOnSeekBarChangeListener(FontSizeSeekBarListener(binding.fontSizeValueLabel, this))
        binding.fontSizeDone.setOnClickListener { v ->
            onSeekBarFrameClick(binding.fontSizeSlider, this, binding.fontSizeOverlay, v)
        }
        // Cancel goes through onFrameClick, which recognises the overlay and calls
        // cancelFontSizeOverlay.
        binding.fontSizeCancel.setOnClickListener { v -> onFrameClick(this, binding.fontSizeOverlay, v) }
    }

    internal fun showFontSizeOverlay() {
        // Both the restore value and the preview base start at the saved scale.
        fontScaleBeforeOverlay = UiScaleManager.INSTANCE.getTextScale(this)
        liveFontScale = fontScaleBeforeOverlay
        // The screen is rebuilt only on Done, not while the slider previews.
        skipTextScaleRecreate = true
        binding.fontSizeOverlay.post(FrameLayoutRunnable(binding.fontSizeOverlay, 0))
        // The three posts on the overlay and slider run in order after layout, so positioning uses
        // measured sizes.
        binding.fontSizeOverlay.post { positionKeyboardOverlay(this, binding.fontSizeOverlay, binding.navigationBar) }
        binding.fontSizeSlider.post { refreshSeekBar(binding.fontSizeSlider) }
    }

    internal fun cancelFontSizeOverlay() {
        // Text scaled by the preview returns to the scale saved when the overlay opened; nothing
        // is written.
        applyFontScaleLive(fontScaleBeforeOverlay)
        binding.fontSizeOverlay.post(FrameLayoutRunnable(binding.fontSizeOverlay, 1))
        skipTextScaleRecreate = false
    }

    /** Previews [scale] on the visible text without saving it. */
    fun applyFontScaleLive(scale: Float) {
        // Ratios compound against the last preview. Going from 1.0 to 1.3 scales by 1.3, then 1.3
        // to 1.2 scales by about 0.923, and Cancel from 1.2 scales by 1/1.2, back to the original
        // sizes.
        val ratio = scale / liveFontScale
        liveFontScale = scale
        if (ratio == 1f) return
        scaleText(binding.fragmentContainer, ratio)
        scaleText(binding.navigationBar, ratio)
    }

    private fun scaleText(view: View, ratio: Float) {
        // Recurses through every ViewGroup and multiplies each TextView's current pixel size;
        // views added later are not scaled.
        when (view) {
            is TextView -> view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.textSize * ratio)
            is ViewGroup -> for (i in 0 until view.childCount) scaleText(view.getChildAt(i), ratio)
        }
    }

    // ── App update (FCM APP_UPDATE_AVAILABLE) ─────────────────────────────────────────────────

    private fun postUpdateNotification(versionName: String) {
        // The notification carries the version as its subtitle.
        NotificationCenter.post(
            NotificationCenter.Item(NotificationCenter.Type.APP_UPDATE, "Update available", "Version $versionName")
        )
    }

    internal fun showUpdateDialogFromPrefs() {
        val prefs = getSharedPreferences("xtream_prefs", MODE_PRIVATE)
        // Without a saved version name, no dialog is shown.
        val versionName = prefs.getString("update_version_name", null) ?: return
        showUpdateDialog(
            versionName,
            prefs.getString("update_release_notes", "") ?: "",
            prefs.getString("update_download_url", "") ?: ""
        )
    }

    /**
     * Blank or unparseable input, a scheme other than https, or a host outside
     * TRUSTED_UPDATE_HOSTS gives an empty string, which startUpdateDownload refuses. Scheme and
     * host are compared in lower case, so case differences still match; an http URL on a listed
     * host returns empty.
     */
    private fun sanitizeTrustedUpdateUrl(raw: String?): String {
        if (raw.isNullOrBlank()) return ""
        return try {
            val uri = Uri.parse(raw.trim())
            val host = uri.host?.lowercase(Locale.ROOT)
            if (uri.scheme?.lowercase(Locale.ROOT) == "https" && host != null && host in TRUSTED_UPDATE_HOSTS) uri.toString() else ""
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * 8 dp at density 2.0 gives 16 px; any fraction is truncated.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private fun dialogButton(label: String): Button = Button(this).apply {
        text = label
        isFocusable = true
        setTextColor(Color.WHITE)
        // Each button owns its two drawables: a 1 dp white outline at rest and a filled white
        // shape with focus.
        val normalBg = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setStroke(dp(1), Color.WHITE)
            cornerRadius = dp(6).toFloat()
        }
        val focusBg = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = dp(6).toFloat()
        }
        background = normalBg
        setOnFocusChangeListener { v, hasFocus -> onContainerFocusChange(focusBg, normalBg, v, hasFocus) }
    }

    /**
     * Views of the latest update dialog, read by startUpdateDownload; each new dialog overwrites
     * them.
     */
    private var updateProgressBar: ProgressBar? = null
    private var updatePctText: TextView? = null
    private var updateDetailText: TextView? = null
    private var updatePrompt: LinearLayout? = null
    private var updateProgress: LinearLayout? = null

    internal fun showUpdateDialog(versionName: String, notes: String, downloadUrl: String) {
        // Only one dialog at a time, and none on a finishing or destroyed activity.
        if (updateDialogShowing || isFinishing || isDestroyed) return
        updateDialogShowing = true
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(28), dp(28), dp(28), dp(28))
            setBackgroundColor(Color.parseColor("#111111"))
        }
        val prompt = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        prompt.addView(TextView(this).apply {
            text = "Version $versionName"
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        })
        if (notes.isNotBlank()) prompt.addView(TextView(this).apply {
            text = notes
            setTextColor(Color.parseColor("#CCCCCC"))
            setPadding(0, dp(12), 0, 0)
        })
        val buttons = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
            setPadding(0, dp(20), 0, 0)
        }
        val later = dialogButton("Later")
        val install = dialogButton("Install Now")
        buttons.addView(later)
        buttons.addView(install)
        prompt.addView(buttons)

        // Built hidden; swapLayoutContent shows it when Install is pressed.
        val progress = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            visibility = View.GONE
        }
        progress.addView(TextView(this).apply {
            text = "Updating to v$versionName"
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        })
        // Percentages run from 0 to 100.
        val bar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        val pct = TextView(this).apply { text = "0%"; setTextColor(Color.WHITE); gravity = Gravity.CENTER }
        val detail = TextView(this).apply { text = "Preparing download..."; setTextColor(Color.parseColor("#888888")); gravity = Gravity.CENTER }
        progress.addView(bar)
        progress.addView(pct)
        progress.addView(detail)
        root.addView(prompt)
        root.addView(progress)

        val dialog = AlertDialog.Builder(this).setView(root).setCancelable(true).create()
        // Cancelling with Back or an outside touch clears the showing flag; startUpdateDownload
        // turns cancelling off once a download starts.
        dialog.setOnCancelListener { updateDialogShowing = false }
        updateProgressBar = bar
        updatePctText = pct
        updateDetailText = detail
        updatePrompt = prompt
        updateProgress = progress
        later.setOnClickListener { v -> onNavigationTargetClick(dialog, this, v) }
        install.setOnClickListener { v -> onUpdateInstallClick(dialog, downloadUrl, this, versionName, v) }
        dialog.show()
        // Install is focused by default.
        install.requestFocus()
    }

    internal fun startUpdateDownload(dialog: AlertDialog, rawUrl: String, versionName: String) {
        val url = sanitizeTrustedUpdateUrl(rawUrl)
        // A refused URL closes the dialog with a toast and changes nothing else; the saved update
        // stays in prefs.
        if (url.isBlank()) {
            dialog.dismiss()
            updateDialogShowing = false
            Toast.makeText(this, "Blocked untrusted update URL", Toast.LENGTH_LONG).show()
            return
        }
        // Without the stored views, nothing happens and the dialog stays open.
        val bar = updateProgressBar ?: return
        val pct = updatePctText ?: return
        val detail = updateDetailText ?: return
        // From here the dialog can no longer be cancelled; only the download's success or failure
        // closes it.
        dialog.setCancelable(false)
        val prompt = updatePrompt
        val progress = updateProgress
        if (prompt != null && progress != null) swapLayoutContent(prompt, progress)
        // The seen update is cleared so it is not offered again.
        getSharedPreferences("xtream_prefs", MODE_PRIVATE).edit()
            .remove("update_available").remove("update_version_name").remove("update_release_notes")
            .remove("update_download_url").remove("update_version_code").apply()
        // The offer and its notification are cleared before the download starts, so a failed
        // download does not bring them back.
        NotificationCenter.dismiss(NotificationCenter.Type.APP_UPDATE)
        lifecycleScope.launch {
            try {
                // ApkDownloadTask runs on IO with the progress views and returns the downloaded
                // file.
                val apk = withContext(Dispatchers.IO) { ApkDownloadTask(this@MainContainerActivity, url, bar, pct, detail).run() }
                // Success and failure both close the dialog and clear the flag; only success goes
                // on to install.
                dialog.dismiss()
                updateDialogShowing = false
                Log.i(TAG, "Update $versionName downloaded")
                installApk(apk)
            } catch (e: Exception) {
                Log.e(TAG, "Update download failed", e)
                dialog.dismiss()
                updateDialogShowing = false
                Toast.makeText(this@MainContainerActivity, "Update failed: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    internal fun installApk(apk: File) {
        try {
            // The authority must match a provider declared as "<package>.fileprovider";
            // getUriForFile throws otherwise, which leads to the retry dialog.
            val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", apk)
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                // NEW_TASK starts the installer in its own task, and the read grant lets it open
                // the content URI.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            })
        } catch (e: Exception) {
            Log.e(TAG, "Install failed", e)
            // Any failure, from building the URI or from starting the installer, offers another
            // try with the same file.
            showInstallRetryDialog(apk)
        }
    }

    private fun showInstallRetryDialog(apk: File) {
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(28), dp(28), dp(28), dp(28))
            setBackgroundColor(Color.parseColor("#111111"))
        }
        root.addView(TextView(this).apply {
            text = "The update could not be installed."
            setTextColor(Color.WHITE)
        })
        val buttons = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
            setPadding(0, dp(20), 0, 0)
        }
        val cancel = dialogButton("Cancel")
        val retry = dialogButton("Install")
        buttons.addView(cancel)
        buttons.addView(retry)
        root.addView(buttons)
        val dialog = AlertDialog.Builder(this).setView(root).create()
        // Cancel shares the update dialog's Later handler, which also clears updateDialogShowing.
        cancel.setOnClickListener { v -> onNavigationTargetClick(dialog, this, v) }
        retry.setOnClickListener { v -> onFileTargetClick(dialog, this, apk, v) }
        dialog.show()
        // Install is focused by default.
        retry.requestFocus()
    }
}
