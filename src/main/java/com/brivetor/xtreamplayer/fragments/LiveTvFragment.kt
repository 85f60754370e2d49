/*
 * Drives the live TV tab. onViewCreated wires the adapters and buttons, reads the last watched
 * channel into the pending fields and calls loadCategories, which shows the cached sidebar at once
 * or builds it on an IO coroutine from the viewer's locations and custom playlists. Picking a
 * category loads its channels into the name and EPG lists, which scroll in step; listings come
 * from the companion's shared maps or from EpgRepository in batches. A channel click starts a
 * quieter ExoPlayer preview and fills the hero card, and a second click on the same channel
 * releases the preview and starts FullscreenPlayerActivity. Lifecycle callbacks release the player
 * when the tab is hidden or stopped, and they write unsaved EPG to disk.
 */
package com.brivetor.xtreamplayer.fragments

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivetor.xtreamplayer.AppStartBehaviourActivity
import com.brivetor.xtreamplayer.FullscreenPlayerActivity
import com.brivetor.xtreamplayer.LiveTvSettingsActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.adapters.CategoryAdapter
import com.brivetor.xtreamplayer.adapters.ChannelNameAdapter
import com.brivetor.xtreamplayer.adapters.ChatAdapter
import com.brivetor.xtreamplayer.adapters.EpgAdapter
import com.brivetor.xtreamplayer.adapters.LocationSection
import com.brivetor.xtreamplayer.api.Category
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.api.LiveStream
import com.brivetor.xtreamplayer.api.PlaybackState
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.data.CategoryPreferenceRepository
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.data.EpgRepository
import com.brivetor.xtreamplayer.data.FavouriteRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.databinding.FragmentLiveTvBinding
import com.brivetor.xtreamplayer.dialogs.PinDialog
import com.brivetor.xtreamplayer.util.LiveCaptionAwareMediaSourceFactory
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel
import com.brivetor.xtreamplayer.utils.DeviceProfile
import com.brivetor.xtreamplayer.utils.LocationSelectionHelper
import com.brivetor.xtreamplayer.utils.ParentalControlHelper
import com.brivetor.xtreamplayer.utils.StreamFormatManager
import com.brivetor.xtreamplayer.utils.StreamQuality
import com.brivetor.xtreamplayer.views.CategoryRecyclerView
import com.brivetor.xtreamplayer.views.NoAutoScrollHorizontalScrollView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * The TV Live TV tab of MainContainerActivity: category sidebar, channel names with an EPG grid
 * of now/next programmes, a hero card, a preview player, favourites, fullscreen hand-off to
 * FullscreenPlayerActivity and the live chat overlay. The category and channel state survives in
 * [cachedState] (and on disk, see saveCachedState) so the tab opens instantly next time.
 */
class LiveTvFragment : Fragment() {

    companion object {
        private const val TAG = "LiveTvFragment_EPG"
        private const val FAVOURITES = "Favourites"
        /**
         * This is matched as a category id in onCategorySelected, and as a category name when
         * buildCategorySections sets hasPayPerView.
         */
        private const val PAY_PER_VIEW = "Pay Per View"

        /** What the sidebar and the last channel list held; Gson stores it in "live_tv_cache". */
        data class CachedLiveTvState(
            val sections: List<LocationSection>,
            val allCategoryNames: List<String>,
            val categoryNameToId: Map<String, String>,
            val hasPayPerView: Boolean,
            val locationCountryCodeToSectionName: Map<String, String>,
            val lastLoadedCategoryId: String?,
            val lastLoadedCountryCode: String?,
            val lastLoadedChannels: List<ConsolidatedChannel>
        )

        /**
         * It lives in the companion, so it outlasts any one fragment instance.
         * applyCategorySections and ensureCachedStateApplied replace it, and invalidateLiveTvCache
         * clears it.
         */
        @JvmStatic var cachedState: CachedLiveTvState? = null

        /** EPG id -> listings, shared by every instance; reloaded after 30 minutes. */
        @JvmStatic var epgIndex: Map<String, List<EpgListing>> = emptyMap()
        /**
         * invalidateLiveTvCache resets this to 0 together with emptying epgIndex.
         */
        @JvmStatic var epgIndexLoadedAt: Long = 0L

        /** Listings per stream id found this session, and the stream ids known to have none. */
        @JvmStatic val sessionEpgByStreamId: MutableMap<Int, List<EpgListing>> = ConcurrentHashMap()
        /**
         * With ConcurrentHashMap backing, these collections can be read and written from different
         * threads without outside locking.
         */
        @JvmStatic val sessionNoEpgStreamIds: MutableSet<Int> = ConcurrentHashMap.newKeySet()
        /**
         * When true, sessionEpgByStreamId holds changes not yet written to disk.
         * epgPersistRunnable and onStop check it.
         */
        @JvmStatic var epgDirty = false

        /** Drops every cached category, channel and EPG state, in memory and on disk. */
        @JvmStatic
        fun invalidateLiveTvCache(context: Context) {
            // Memory is cleared first. The preference keys removed below are the disk copies of
            // the same state.
            cachedState = null
            epgIndex = emptyMap()
            epgIndexLoadedAt = 0L
            sessionEpgByStreamId.clear()
            // Clearing the no-EPG set lets streams once found without listings be tried again on
            // the next load.
            sessionNoEpgStreamIds.clear()
            // The last watched channel, kept in the same file, survives a refresh.
            context.getSharedPreferences("live_tv_cache", Context.MODE_PRIVATE).edit()
                .remove("cached_state_json").remove("cached_state_time").remove("epg_by_stream_id_json").apply()
        }

        /** Fills the caches before the tab is first shown (MainContainerActivity post-first-frame). */
        @JvmStatic
        suspend fun prewarmAsync(context: Context) {
            // This delegates to a suspend function, so the caller picks the coroutine and
            // dispatcher.
            prewarmLiveTvCaches(context)
        }

        // ── Entry points of the Java listeners; the menus and overlays are in LiveTvFragmentMenus.kt ──

        /** OK on a row of the favourites reorder list picks it up or drops it. */
        @JvmStatic
        fun onFavouritesContextMenuClick(view: View) {
            // The clicked row must be a direct child of a reorder list; any other parent or
            // adapter makes the click a no-op. An unbound view gives NO_POSITION, which
            // toggleMoving rejects as out of range.
            val list = view.parent as? RecyclerView ?: return
            (list.adapter as? FavouritesReorderAdapter)?.toggleMoving(list.getChildAdapterPosition(view))
        }

        /** Close on an overlay of the tab (watch history) removes that overlay. */
        @JvmStatic
        fun onLiveTvItemClick(view: View) {
            // Walks two parents up from the close button to the overlay root and detaches it from
            // its own parent. A shallower hierarchy makes the click do nothing.
            val overlay = (view.parent as? View)?.parent as? View ?: return
            (overlay.parent as? ViewGroup)?.removeView(overlay)
        }

        /**
         * These one-line entry points forward to instance methods, so the Java listeners can reach
         * private behaviour through static calls.
         */
        @JvmStatic fun onWatchHistoryClick(fragment: LiveTvFragment, view: View) = fragment.showWatchHistoryOverlay()

        /** Retry on the setup bar reloads the categories and puts focus on the first. */
        @JvmStatic
        fun invokeSetupUI(fragment: LiveTvFragment, view: View) {
            // The setup bar is hidden before reloading; loadCategoriesEmpty shows it again if the
            // reload finds nothing.
            fragment.showSetupBar(false)
            fragment.loadCategories()
            fragment.categoriesRecyclerView.post(RecyclerActionRunnable(1, fragment.categoriesRecyclerView))
        }

        @JvmStatic fun handleSetupClick(fragment: LiveTvFragment, view: View) = fragment.onSetupClick()
        @JvmStatic fun onLauncherBottomBarClick(fragment: LiveTvFragment, view: View) = fragment.onLauncherBarEntry(view)
        @JvmStatic fun onLongPressMenuAction(dialog: Dialog, fragment: LiveTvFragment, view: View) = fragment.onLongPressMenu(dialog, view)

        @JvmStatic
        fun onLauncherSettingsOptionClick(dialog: Dialog, fragment: LiveTvFragment, view: View) {
            // The dialog is dismissed before the activity starts, so it is not left open behind it
            // on return.
            dialog.dismiss()
            fragment.startActivity(Intent(fragment.requireContext(), AppStartBehaviourActivity::class.java))
        }

        @JvmStatic fun onLauncherBarSizeClick(dialog: Dialog, fragment: LiveTvFragment, view: View) = fragment.showLauncherBarSizeDialog(dialog)
        @JvmStatic fun handleLauncherSettingsClick(dialog: Dialog, fragment: LiveTvFragment, view: View) = dialog.dismiss()

        /** The bar size dialog's two options: normal ([normal]) and large ([large]). */
        @JvmStatic
        fun onDialogOptionA(fragment: LiveTvFragment, dialog: Dialog, context: Context, index: Int, normal: Float, large: Float, view: View) =
            fragment.applyLauncherBarSize(dialog, context, index, normal, 0)

        /**
         * The two options differ only in the size and the option index passed to
         * applyLauncherBarSize: normal with 0 for option A, large with 1 for option B.
         */
        @JvmStatic
        fun onDialogOptionB(fragment: LiveTvFragment, dialog: Dialog, context: Context, index: Int, normal: Float, large: Float, view: View) =
            fragment.applyLauncherBarSize(dialog, context, index, large, 1)

        @JvmStatic
        fun applyTabTranslation(first: View, second: View, third: View, animator: ValueAnimator) {
            // The animator must yield Float values. The same offset moves all three views
            // together, so they slide as one block.
            val value = animator.animatedValue as Float
            listOf(first, second, third).forEach { it.translationY = value }
        }

        @JvmStatic
        fun applyCarouselTranslation(first: View, second: View, third: View, animator: ValueAnimator) {
            // This is the horizontal counterpart of applyTabTranslation: one animated value shifts
            // all three views along X.
            val value = animator.animatedValue as Float
            listOf(first, second, third).forEach { it.translationX = value }
        }

        /** Focuses the first watch history entry, held in [entry]. */
        @JvmStatic fun onWatchHistoryEntryClick(entry: Ref.ObjectRef<*>) { (entry.element as? View)?.requestFocus() }

        /**
         * The holder is untyped, so an element that is not a View is ignored.
         */
        @JvmStatic fun revealLauncherBottomBar(bar: Ref.ObjectRef<*>) { (bar.element as? View)?.let { showLauncherBar(it) } }

        @JvmStatic fun clearRecyclerSelection(list: RecyclerView) = list.clearFocus()

        @JvmStatic
        fun resetRecyclerFocus(list: RecyclerView) {
            // The list scrolls first and focuses on the next frame, because row 0's view holder
            // exists only after layout. If it is still absent, no focus is requested.
            list.scrollToPosition(0)
            list.post { list.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() }
        }

        /** Focuses again the row whose position the list's tag keeps (the long-pressed channel). */
        @JvmStatic
        fun restoreRecyclerPosition(list: RecyclerView) {
            // A missing or non-Int tag returns early. A row that is not laid out has no view
            // holder, so nothing is focused.
            val position = list.tag as? Int ?: return
            list.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
        }
    }

    /** The sidebar built from the primary and additional locations. */
    class CategoryBuildResult(
        val sections: List<LocationSection>,
        val allCategoryNames: List<String>,
        val hasPayPerView: Boolean
    )

    /**
     * binding is non-null only between onCreateView and onDestroyView. Methods that can run later
     * from coroutines or posts read it through binding ?: return.
     */
    private var binding: FragmentLiveTvBinding? = null

    // Set by MainContainerActivity before or after the tab is created.
    var autoLaunchFullscreen = false
    var pendingScrollToChannel: String? = null
    var pendingFullscreenAfterTune = false

    lateinit var categoryAdapter: CategoryAdapter
    lateinit var channelNameAdapter: ChannelNameAdapter
    lateinit var epgAdapter: EpgAdapter
    lateinit var categoriesRecyclerView: CategoryRecyclerView
    lateinit var channelNamesRecyclerView: RecyclerView
    lateinit var epgRecyclerView: RecyclerView
    lateinit var epgHorizontalScroll: NoAutoScrollHorizontalScrollView
    lateinit var epgTimelineSpinner: ProgressBar
    lateinit var progressBar: ProgressBar
    lateinit var tvShowDescription: TextView
    lateinit var tvNextDescription: TextView
    /**
     * It is kept so onDestroyView can cancel a running EPG scroll animation.
     */
    var epgScrollAnimator: ValueAnimator? = null

    // The fullscreen info card synopses; this tab shows no such card, so they stay null.
    var fsNowSynopsis: TextView? = null
    var fsNextSynopsis: TextView? = null

    /**
     * This main-looper handler runs the debounced runnables, the spinner timeout and the preview
     * reconnect. onDestroyView clears all of its messages.
     */
    val handler = Handler(Looper.getMainLooper())
    var player: ExoPlayer? = null
    private var previewPlayerView: PlayerView? = null

    /**
     * currentChannel is what the hero card describes; currentPlayingChannel is what the preview or
     * the fullscreen player last played. updateHeroCardFromAdapter sets only the first and
     * openFullscreenPlayer only the second, so the two can differ.
     */
    var currentChannel: ConsolidatedChannel? = null
    var currentPlayingChannel: ConsolidatedChannel? = null
    /**
     * resumePreview prefers this over currentPlayingChannel, and playChannelPreview clears it.
     */
    var pendingPreviewChannel: ConsolidatedChannel? = null
    var currentCategoryId: String? = null
    /**
     * lastLoadedCategoryId, not currentCategoryId, is what toggleFavourite, saveLastWatched and
     * the fullscreen channel list use.
     */
    var lastLoadedCategoryId: String? = null
    var lastLoadedCountryCode: String? = null
    /**
     * restoreLastWatched fills these from preferences. pendingRestoreCategoryId is one of the
     * fallbacks applyCategorySections uses to choose the category to open.
     */
    var pendingRestoreStreamId: Int? = null
    var pendingRestoreChannelName: String? = null
    var pendingRestoreCategoryId: String? = null
    var categoriesLoaded = false
    var allCategoryNames: List<String> = emptyList()
    /**
     * Maps a shown category id to the id to load with. onCategorySelected uses the mapped id when
     * there is one, else the id itself.
     */
    val supplementalNameToId = mutableMapOf<String, String>()
    /**
     * This holds the section ids the user collapsed and is refilled whenever the category adapter
     * reports its sections. isSectionExpanded reads it, so rebuilt sidebars keep those sections
     * collapsed.
     */
    private val collapsedSections = mutableSetOf<String>()

    /**
     * Only one batch EPG load runs at a time, because each ensureEpgIndexAsync call cancels the
     * previous job.
     */
    private var epgIndexJob: Job? = null
    private var chatJob: Job? = null
    private var chatOverlay: View? = null

    // Preview player state, read and set by PreviewPlayerListener.
    var previewReconnectRunnable: Runnable? = null
    var previewCurrentStreamId: Int? = null
    var previewIsPlaybackActive = false
    var previewRetryCount = 0
    var preview403RetryCount = 0
    val previewAttemptedStreamIds = mutableSetOf<Int>()
    var traktLiveTvScrobbledChannel: ConsolidatedChannel? = null
    var previewFirstBufferTimeMs = 0L
    var previewBufferEventCount = 0
    var previewBufferingReportedThisChannel = false
    var previewLastBandwidthBps = 0L
    var audioPassthroughDisabled = false
    var fsSubtitleBadge: View? = null
    var longPressChannel: ConsolidatedChannel? = null

    /** Resumed and not hidden behind another tab. */
    val isFragmentVisible: Boolean
        get() = isResumed && !isHidden

    /**
     * This re-reads now and next for the hero channel from memory. It runs through
     * scheduleStickyTitlesUpdate, so a burst of EPG updates causes one refresh.
     */
    private val stickyTitlesRunnable = Runnable { currentChannel?.let { showChannelInfoFromMemory(it) } }
    private val epgPersistRunnable = Runnable {
        // The flag is cleared before the write and the map is copied. A change made during the
        // write marks it dirty again, so that change is written on the next run.
        if (epgDirty) {
            epgDirty = false
            persistEpgSnapshot(HashMap(sessionEpgByStreamId))
        }
    }

    // Category or playlist visibility changed (a push from another device, a setting): the sidebar is rebuilt.
    private var seenVisibilityVersion = CategoryPreferenceRepository.visibilityVersion
    /**
     * Both broadcast actions arrive here; the version check in reloadCategoriesIfChanged decides
     * whether anything is rebuilt.
     */
    private val visibilityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = reloadCategoriesIfChanged()
    }

    private fun reloadCategoriesIfChanged() {
        // Nothing happens without a view or a version change. The version is captured when the
        // field is initialised, so the first onResume after creation does not reload.
        if (binding == null || seenVisibilityVersion == CategoryPreferenceRepository.visibilityVersion) return
        seenVisibilityVersion = CategoryPreferenceRepository.visibilityVersion
        // The cache is dropped first so loadCategories rebuilds the sidebar instead of showing the
        // stale cached one.
        invalidateLiveTvCache(requireContext())
        loadCategories()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        val b = FragmentLiveTvBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        categoriesRecyclerView = b.categoriesRecyclerView
        channelNamesRecyclerView = b.channelNamesRecyclerView
        epgRecyclerView = b.epgRecyclerView
        epgHorizontalScroll = b.epgHorizontalScroll
        epgTimelineSpinner = b.epgTimelineSpinner
        progressBar = b.progressBar
        tvShowDescription = b.tvShowDescription
        tvNextDescription = b.tvNextDescription
        // EEE d MMM gives the short weekday, day number and month name in the default locale.
        b.tvProgramDate.text = SimpleDateFormat("EEE d MMM", Locale.getDefault()).format(Date())

        // The second callback gets the adapter's sections and records the collapsed ones, so
        // isSectionExpanded can keep them collapsed on the next build.
        categoryAdapter = CategoryAdapter({ category, countryCode -> onCategorySelected(category, countryCode) }, { sections ->
            collapsedSections.clear()
            sections.filter { !it.isExpanded }.forEach { collapsedSections.add(it.countryCode) }
        })
        categoriesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        categoriesRecyclerView.adapter = categoryAdapter

        channelNameAdapter = ChannelNameAdapter { channel -> handleChannelClick(channel) }
        channelNamesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        channelNamesRecyclerView.adapter = channelNameAdapter

        // Every click on a row, whether on the channel or a programme, goes to handleChannelClick.
        // Focus on a programme shows that programme on the hero card, or the channel's now and
        // next when the cell has no listing.
        epgAdapter = EpgAdapter(
            onChannelClick = { channel -> handleChannelClick(channel) },
            onProgramClick = { channel, _ -> handleChannelClick(channel) },
            onFocusProgram = { channel, listing -> if (listing != null) updateNowPlayingFromListing(listing) else showChannelInfoFromMemory(channel) },
            onChannelLongClick = { channel -> showLongPressMenu(channel) }
        )
        epgRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        epgRecyclerView.adapter = epgAdapter
        // Scrolling either list scrolls the other by the same amount, which keeps each name beside
        // its EPG row.
        syncVerticalScroll(channelNamesRecyclerView, epgRecyclerView)

        b.btnToggleCategories.setOnClickListener {
            b.categoriesColumn.visibility = if (b.categoriesColumn.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // The hero card opens fullscreen only after something has played, since
        // currentPlayingChannel stays null until then.
        b.heroCardFocusable.setOnClickListener { currentPlayingChannel?.let { openFullscreenPlayer(it) } }
        b.searchButton.setOnClickListener { showChannelSearchDialog() }
        // The indexes match the branches of LiveTvButtonClickListener: 0 chat, 1 watch history, 2
        // setup retry, 3 setup location.
        view.findViewById<View>(R.id.btnLiveTvChat).setOnClickListener(LiveTvButtonClickListener(this, 0))
        view.findViewById<View>(R.id.btnWatchHistory).setOnClickListener(LiveTvButtonClickListener(this, 1))
        view.findViewById<View>(R.id.btnSetupRetry).setOnClickListener(LiveTvButtonClickListener(this, 2))
        view.findViewById<View>(R.id.btnSetupLocation).setOnClickListener(LiveTvButtonClickListener(this, 3))
        fsSubtitleBadge = view.findViewById(R.id.ivPreviewSubtitleBadge)
        setupLauncherBottomBar(view)

        val ctx = requireContext()
        // The same favourite names are pushed to both adapters, so the two lists mark the same
        // rows.
        viewLifecycleOwner.lifecycleScope.launch {
            FavouriteRepository.loadFavourites(ctx)
            val favs = FavouriteRepository.getFavouriteNames()
            epgAdapter.setFavouriteNames(favs)
            channelNameAdapter.setFavouriteNames(favs)
        }
        epgAdapter.startAutoUpdate()
        // This runs before loadCategories so that applyCategorySections sees
        // pendingRestoreCategoryId when a cached sidebar is applied at once.
        restoreLastWatched(ctx)
        loadCategories()
        // The receiver is registered here and unregistered in onDestroyView, so it lives as long
        // as the view.
        LocalBroadcastManager.getInstance(ctx).registerReceiver(visibilityReceiver, IntentFilter().apply {
            addAction("com.brivetor.xtreamplayer.CATEGORY_PREFS_CHANGED")
            addAction("com.brivetor.xtreamplayer.PLAYLIST_SYNC_CHANGED")
        })
    }

    // ── Categories ──────────────────────────────────────────────────────────────────────────

    /** Shows the cached sidebar at once when there is one, then (re)builds it in the background. */
    private fun loadCategories() {
        val ctx = requireContext()
        val cached = cachedState
        // Without managed channels, the provider's own categories are loaded and the cached
        // sidebar is not used.
        if (!ProfileRepository.isManageChannelsEnabled()) {
            progressBar.visibility = View.VISIBLE
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { loadRawProviderCategoriesInternal(ctx) }
            return
        }
        // The cached sections show at once. The channel lists are filled from the cache only while
        // they are still empty, so a list already shown is not replaced.
        if (cached != null && cached.sections.isNotEmpty()) {
            applyCategorySections(CategoryBuildResult(cached.sections, cached.allCategoryNames, cached.hasPayPerView))
            if (cached.lastLoadedChannels.isNotEmpty() && channelNameAdapter.itemCount == 0) {
                channelNameAdapter.setChannels(cached.lastLoadedChannels)
                epgAdapter.setChannelsWithEpg(cached.lastLoadedChannels, buildPreloadedEpgFromIndex(cached.lastLoadedChannels))
            }
            // Even on a cache hit, refreshCategoriesInBackground starts on IO once the cached
            // sidebar is visible.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { refreshCategoriesInBackground(ctx) }
            return
        }
        progressBar.visibility = View.VISIBLE
        // The location codes are read on the main thread before the IO launch and passed in.
        val primary = LocationSelectionHelper.getPrimaryLocationCode(ctx)
        val additional = LocationSelectionHelper.getAdditionalLocationCodes(ctx)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { loadCategoriesSections(ctx, primary, additional) }
    }

    /** One section per location (primary first); null when no location has categories. */
    suspend fun buildCategorySections(context: Context, primaryCode: String, additionalCodes: List<String>): CategoryBuildResult? {
        // The primary code comes first and its duplicates leave the additional list. For example,
        // primary GB with additional [GB, IE] gives [GB, IE].
        val codes = listOf(primaryCode) + additionalCodes.filter { it != primaryCode }
        val names = mutableListOf<String>()
        val sections = codes.mapIndexedNotNull { idx, code ->
            val categories = CanonicalChannelRepository.getTv24CategoriesForLocation(context, code)
            // A location without categories gets no section, but idx still counts it, so only the
            // primary at index 0 is flagged primary and expanded by default.
            if (categories.isEmpty()) return@mapIndexedNotNull null
            names.addAll(categories)
            // A blank display name falls back to the raw code. Each category name serves as both
            // the id and the display name.
            LocationSection(code, Locale("", code).displayCountry.ifBlank { code }, idx == 0,
                isSectionExpanded(code, idx == 0), categories.map { Category(it, it, 0) })
        }
        // The custom playlist setting adds the synced custom playlists, one section each.
        val custom = if (!LiveTvSettingsActivity.isCustomPlaylistEnabled(context)) emptyList()
            else ChannelRepository.getCachedCustomPlaylistSections(context).mapIndexed { i, (name, cats) ->
                LocationSection("CUSTOM_$i", name, false, isSectionExpanded("CUSTOM_$i", false), cats) }
        // null tells the caller there is nothing to show at all.
        if (sections.isEmpty() && custom.isEmpty()) return null
        // Custom playlist categories are not added to names, so they never change allCategoryNames
        // or hasPayPerView. Names repeated across locations collapse to one.
        return CategoryBuildResult(sections + custom, names.distinct(), names.contains(PAY_PER_VIEW))
    }

    /**
     * A section the user collapsed stays collapsed. Otherwise it is open when it is open by
     * default or is currently expanded in the adapter.
     */
    fun isSectionExpanded(sectionId: String, default: Boolean): Boolean =
        if (sectionId in collapsedSections) false else default || categoryAdapter.getSections().any { it.countryCode == sectionId && it.isExpanded }

    fun loadCategoriesEmpty() {
        // The isAdded check covers calls from coroutines that finish after the fragment has
        // detached.
        if (!isAdded) return
        progressBar.visibility = View.GONE
        resetChannelLists()
        categoryAdapter.setCategories(emptyList())
        showSetupBar(true)
    }

    fun applyCategoryResult(result: CategoryBuildResult) {
        applyCategorySections(result)
    }

    /** Puts the sections in the sidebar and opens the current, pending or first category. */
    fun applyCategorySections(result: CategoryBuildResult) {
        allCategoryNames = result.allCategoryNames
        showSetupBar(false)
        // Favourites is pinned above every section, whatever the build result holds.
        categoryAdapter.setPinnedTopCategories(listOf(FAVOURITES to "FAVOURITES"))
        categoryAdapter.setSections(result.sections)
        categoriesLoaded = true
        // With no cache yet, a fresh state is made with empty channel data. With one, only the
        // sidebar fields are replaced, so the last loaded channels and category stay.
        cachedState = (cachedState ?: CachedLiveTvState(result.sections, result.allCategoryNames, emptyMap(),
            result.hasPayPerView, mapOf(FAVOURITES to "FAVOURITES"), null, null, emptyList()))
            .copy(sections = result.sections, allCategoryNames = result.allCategoryNames, hasPayPerView = result.hasPayPerView)
        // The category open now wins, then the one restored from the last session, then the cached
        // last loaded one.
        val wanted = currentCategoryId ?: pendingRestoreCategoryId ?: cachedState?.lastLoadedCategoryId
        if (wanted == FAVOURITES) {
            categoryAdapter.selectByName(FAVOURITES)
            onCategorySelected(Category(FAVOURITES, FAVOURITES, 0), "FAVOURITES")
            return
        }
        // A wanted id found in no section falls back to the first section. first() needs at least
        // one section; buildCategorySections returns null rather than an empty list.
        val section = result.sections.firstOrNull { s -> s.categories.any { it.categoryId == wanted } } ?: result.sections.first()
        // A section without categories leaves the sidebar shown but selects and loads nothing.
        val category = section.categories.firstOrNull { it.categoryId == wanted } ?: section.categories.firstOrNull() ?: return
        categoryAdapter.selectCategory(section.countryCode, category.categoryId)
        onCategorySelected(category, section.countryCode)
    }

    private fun onCategorySelected(category: Category, countryCode: String) {
        val id = category.categoryId
        currentCategoryId = id
        when {
            // Either the pinned entry's id or its section code opens favourites.
            id == FAVOURITES || countryCode == "FAVOURITES" -> loadFavouriteChannels()
            id == PAY_PER_VIEW -> {
                val ctx = requireContext()
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { loadPpvChannels(ctx, this@LiveTvFragment) }
            }
            id.startsWith("custom_") -> {
                // The database id follows custom_; for example, custom_7 loads playlist 7 under
                // section key CUSTOM_7. A non-numeric suffix makes the selection do nothing.
                val dbId = id.removePrefix("custom_").toIntOrNull() ?: return
                val ctx = requireContext()
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { loadCustomPlaylistChannelsForCatId(ctx, dbId, "CUSTOM_$dbId") }
            }
            else -> {
                val effectiveId = supplementalNameToId[id] ?: id
                // An adult category asks for the parental PIN once a session, as the phone does; the PIN's
                // action unlocks the session, so other categories load without it.
                if (!ParentalControlHelper.isAdultCategoryName(category.categoryName)) {
                    if (countryCode == "SUPPLEMENTAL" || !ProfileRepository.isManageChannelsEnabled()) {
                        // A provider section carries its server id, so PROVIDER_3 gives 3. Any
                        // other code, or one that does not parse, gives 0.
                        val pid = if (countryCode.startsWith("PROVIDER_")) countryCode.removePrefix("PROVIDER_").toIntOrNull() ?: 0 else 0
                        loadRawChannelsForCategory(effectiveId, pid)
                    } else loadChannelsForCategory(effectiveId, countryCode)
                } else if (!ParentalControlHelper.isSessionUnlocked(requireContext())) {
                    // The action runs only after the PIN is verified. Once the session is
                    // unlocked, adult categories skip the dialog and run the same action directly.
                    PinDialog(requireContext(), PinDialog.Mode.VERIFY, CategoryChannelsAction(countryCode, this, effectiveId)).show()
                } else CategoryChannelsAction(countryCode, this, effectiveId)()
            }
        }
    }

    // ── Channel lists ───────────────────────────────────────────────────────────────────────

    fun loadFavouriteChannels() {
        if (!isAdded) return
        val ctx = requireContext()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            com.brivetor.xtreamplayer.fragments.loadFavouriteChannels(ctx, this@LiveTvFragment)
        }
    }

    fun loadRawChannelsForCategory(categoryId: String, serverId: Int = 0) {
        if (!isAdded) return
        val ctx = requireContext()
        // The key includes the server id when there is one; server 2 with category 15 gives 2_15,
        // so the same category id on two servers is cached apart.
        val cacheKey = if (serverId > 0) "${serverId}_$categoryId" else categoryId
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            LiveTvFragmentChannelsLoader(ctx, categoryId, serverId, this@LiveTvFragment, cacheKey).invoke(this)
        }
    }

    fun loadChannelsForCategory(categoryId: String, countryCode: String) {
        if (!isAdded) return
        val ctx = requireContext()
        epgTimelineSpinner.visibility = View.VISIBLE
        epgRecyclerView.post(RecyclerActionRunnable(0, epgRecyclerView))
        // The spinner hides itself 15 seconds on if nothing else has hidden it. The token tags the
        // message among the handler's callbacks.
        handler.postAtTime({ epgTimelineSpinner.visibility = View.GONE }, "epgSpinnerTimeout", android.os.SystemClock.uptimeMillis() + 15_000)
        // This calls the suspend overload with the context captured on the main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { loadChannelsForCategory(categoryId, countryCode, ctx) }
    }

    /** Stores the sidebar and channel state in memory and on disk. */
    suspend fun ensureCachedStateApplied(state: CachedLiveTvState) {
        // Memory is set before the disk write, so readers see the new state while it is saved.
        cachedState = state
        saveCachedState(state)
    }

    /**
     * It collects both EPG ids of every channel, provider id first, without blanks or repeats. Two
     * channels sharing id a.b give it once.
     */
    fun buildEpgIdListForChannels(channels: List<ConsolidatedChannel>): List<String> =
        channels.flatMap { listOfNotNull(it.providerEpgChannelId, it.epgChannelId) }.filter { it.isNotBlank() }.distinct()

    /** Stream id -> listings from this session's per-channel EPG, else from the shared index. */
    fun buildPreloadedEpgFromIndex(channels: List<ConsolidatedChannel>): Map<Int, List<EpgListing>> {
        val result = HashMap<Int, List<EpgListing>>()
        for (channel in channels) {
            // Unplayable channels are skipped before primaryStream is read.
            if (!channel.isPlayable()) continue
            val sid = channel.primaryStream.streamId ?: continue
            // Listings held per stream this session win over the shared index, and the provider
            // EPG id is tried before the generic one.
            val listings = sessionEpgByStreamId[sid]
                ?: channel.providerEpgChannelId?.let { epgIndex[it] }
                ?: channel.epgChannelId?.let { epgIndex[it] }
            // Empty lists are left out, so the adapter gets no entry for that stream.
            if (!listings.isNullOrEmpty()) result[sid] = listings
        }
        return result
    }

    /** Loads EPG for the shown channels that have none yet, and applies it row by row. */
    fun ensureEpgIndexAsync(context: Context) {
        // Only playable channels whose stream is neither loaded nor known to lack EPG are fetched.
        // When none are left, nothing launches and any running job carries on.
        val channels = channelNameAdapter.getChannels().filter { ch ->
            ch.isPlayable() && ch.primaryStream.streamId.let { it != null && it !in sessionEpgByStreamId && it !in sessionNoEpgStreamIds }
        }
        if (channels.isEmpty()) return
        // Cancelling the earlier job keeps batches for a previous channel list from landing on
        // this one.
        epgIndexJob?.cancel()
        epgIndexJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Rows fill in batch by batch; 45 channels make batches of 20, 20 and 5.
            for (batch in channels.chunked(20)) {
                val loaded = try {
                    EpgRepository.loadEpgForChannels(context, buildEpgIdListForChannels(batch))
                } catch (e: Exception) {
                    Log.w(TAG, "EPG batch failed", e)
                    // A failed batch is logged and skipped. Its channels are not marked as lacking
                    // EPG, so a later call tries them again.
                    continue
                }
                // The results are applied on the main thread because they update the adapters.
                withContext(Dispatchers.Main) {
                    for (channel in batch) {
                        // family is every quality variant's stream id, so the listings or the
                        // no-EPG mark cover all of them.
                        val family = channel.streams.mapNotNull { it.stream.streamId }
                        // This uses the same provider-first id order as
                        // buildPreloadedEpgFromIndex.
                        val listings = channel.providerEpgChannelId?.let { loaded[it] } ?: channel.epgChannelId?.let { loaded[it] }
                        if (!listings.isNullOrEmpty()) applyEpgListings(family, channel, listings)
                        else markFamilyWithoutEpg(family, context)
                    }
                }
            }
        }
    }

    fun refreshEpgFromIndex() {
        // Every row is rebuilt from the in-memory maps alone; nothing is loaded. Then the hero
        // card is refreshed.
        val channels = channelNameAdapter.getChannels()
        epgAdapter.setChannelsWithEpg(channels, buildPreloadedEpgFromIndex(channels))
        scheduleStickyTitlesUpdate()
    }

    /** Debounced refresh of the hero card's now/next once EPG rows change. */
    fun scheduleStickyTitlesUpdate() {
        // Removing before posting restarts the 150 ms wait, so many calls within it give one
        // refresh.
        handler.removeCallbacks(stickyTitlesRunnable)
        handler.postDelayed(stickyTitlesRunnable, 150)
    }

    fun scheduleEpgDiskPersist() {
        // This is the same debounce over 5 s, so a burst of EPG changes writes the snapshot once.
        // onStop writes any pending changes earlier.
        handler.removeCallbacks(epgPersistRunnable)
        handler.postDelayed(epgPersistRunnable, 5_000)
    }

    fun focusCurrentProgramInRow(index: Int) {
        // The list scrolls first and focuses on the next frame, since the row's view holder exists
        // only after layout.
        epgRecyclerView.scrollToPosition(index)
        epgRecyclerView.post { epgRecyclerView.findViewHolderForAdapterPosition(index)?.itemView?.requestFocus() }
    }

    fun ensurePlayingChannelVisible(focus: Boolean) {
        val sid = currentPlayingChannel?.primaryStream?.streamId ?: return
        // The playing channel is found by primary stream id in the shown list. If it is not in
        // this category, nothing scrolls.
        val index = channelNameAdapter.getChannels().indexOfFirst { it.isPlayable() && it.primaryStream.streamId == sid }
        if (index < 0) return
        // Both lists scroll to the same index so names and EPG rows stay aligned.
        channelNamesRecyclerView.scrollToPosition(index)
        epgRecyclerView.scrollToPosition(index)
        if (focus) focusCurrentProgramInRow(index)
    }

    // ── Channel actions ─────────────────────────────────────────────────────────────────────

    /** A second click on the channel in the preview opens it full screen. */
    private fun handleChannelClick(channel: ConsolidatedChannel) {
        if (!channel.isPlayable()) {
            Toast.makeText(requireContext(), "Channel not available with your current providers", Toast.LENGTH_SHORT).show()
            return
        }
        // The same primary stream with a live player counts as a second click. With no player,
        // because the preview is off or was released, the click starts the preview again instead.
        if (currentPlayingChannel != null && currentPlayingChannel?.primaryStream?.streamId == channel.primaryStream.streamId && player != null) {
            openFullscreenPlayer(channel)
        } else {
            playChannelPreview(channel)
            updateHeroCardFromAdapter(channel)
        }
    }

    fun toggleFavourite(channel: ConsolidatedChannel) {
        val ctx = requireContext()
        viewLifecycleOwner.lifecycleScope.launch {
            // In the Favourites category the list itself must change, so a helper toggles and
            // reloads it. Elsewhere only the favourite marks in both adapters change.
            if (lastLoadedCategoryId == FAVOURITES) {
                toggleFavouriteAndRefresh(ctx, channel, this@LiveTvFragment)
                return@launch
            }
            val added = FavouriteRepository.toggleFavourite(ctx, channel.name)
            val favs = FavouriteRepository.getFavouriteNames()
            epgAdapter.setFavouriteNames(favs)
            channelNameAdapter.setFavouriteNames(favs)
            Toast.makeText(ctx, "${channel.name} " + if (added) "added to Favourites" else "removed from Favourites", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The container extension comes from StreamFormatManager's preference for this stream.
     */
    private fun streamUrlFor(streamId: Int): String? =
        getLivePlaybackUrl(LiveStream(streamId = streamId), StreamFormatManager.getPreferredExt(requireContext(), streamId))

    /** The provider's live URL of [stream] in the container [ext]; null without the provider's sign-in. */
    fun getLivePlaybackUrl(stream: LiveStream, ext: String): String? {
        val ctx = requireContext()
        val streamId = stream.streamId ?: return null
        // Credentials of the provider that owns this stream id come first, and the active
        // provider's are the fallback.
        val creds = ProviderCredentialCache.resolveCredsForStreamIdBlocking(ctx, streamId) ?: ProviderCredentialCache.resolveActiveBlocking(ctx)
        val base = creds?.serverUrl?.trimEnd('/').orEmpty()
        // A missing server URL or username gives null, which callers turn into no preview or a
        // toast.
        if (base.isBlank() || creds?.username.isNullOrBlank()) return null
        // Trailing slashes are trimmed from the base, so the path joins with one slash; the URL
        // ends in streamId.ext, for example 42.ts.
        return "$base/live/${creds!!.username}/${creds.password}/$streamId.$ext"
    }

    /** "ts" or "m3u8" from a played live URL, else null. */
    fun extractContainerExtFromPlaybackUrl(url: String): String? =
        url.substringBefore('?').substringAfterLast('.', "").lowercase().takeIf { it == "ts" || it == "m3u8" }

    fun performChannelPreviewPlayback(channel: ConsolidatedChannel) = playChannelPreview(channel)

    /**
     * The view is looked up on each call, so after the view is gone this returns null instead of a
     * stale view.
     */
    private fun previewStatus(): TextView? = view?.findViewById(R.id.tvPreviewError)

    fun showPreviewOffAir() {
        previewStatus()?.apply { text = "Channel off air"; visibility = View.VISIBLE }
    }

    fun showPreviewErrorCode(error: PlaybackException, httpCode: Int) {
        previewStatus()?.apply {
            // An httpCode of 0 or less means no HTTP status is known. The text is then Error 1000
            // rather than Error 1000 (HTTP 403).
            text = if (httpCode > 0) "Error ${error.errorCode} (HTTP $httpCode)" else "Error ${error.errorCode}"
            visibility = View.VISIBLE
        }
    }

    fun hidePreviewErrorCode() {
        previewStatus()?.visibility = View.GONE
    }

    /** Subtitles in the preview follow the Accessibility setting "subtitles on by default". */
    fun applySubtitlePreference(p: Player) {
        // Without a context this returns early and leaves the tracks as they are. The stored
        // default is off.
        val on = context?.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)?.getBoolean("subtitles_default_on", false) ?: return
        // Only the text track type is toggled; buildUpon keeps every other selection parameter.
        p.trackSelectionParameters = p.trackSelectionParameters.buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !on).build()
    }

    fun updateStreamMetaBar(p: Player) {
        val size = p.videoSize
        // A width of 0 means no video size is known yet, so the label is blank; otherwise it
        // reads, for example, 1920x1080.
        view?.findViewById<TextView>(R.id.tvPreviewStreamMeta)?.text = if (size.width > 0) "${size.width}x${size.height}" else ""
    }

    /** Plays [channel] muted-down in the hero card's preview frame and remembers it as last watched. */
    fun playChannelPreview(channel: ConsolidatedChannel) {
        if (!isAdded || !channel.isPlayable()) return
        // Names are compared before currentPlayingChannel is overwritten, so a watch is recorded
        // once per channel change, not on each restart.
        val changed = currentPlayingChannel?.name != channel.name
        currentChannel = channel
        currentPlayingChannel = channel
        pendingPreviewChannel = null
        val streamId = channel.primaryStream.streamId ?: return
        channelNameAdapter.setPlayingStreamId(streamId)
        epgAdapter.setPlayingStreamId(streamId)
        saveLastWatched(channel)
        if (changed) {
            val appContext = requireContext().applicationContext
            // The application context is captured, so the IO work holds no reference to the
            // activity.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { recordChannelWatch(appContext, channel) }
        }
        // With the preview setting off, the selection, row highlight and last watched channel
        // above are still updated; only the player is skipped.
        if (!LiveTvSettingsActivity.isPreviewPlayerEnabled(requireContext())) return
        // The old player is released before the URL is resolved. A channel without credentials
        // leaves the preview empty rather than playing the previous stream.
        releasePlayer()
        val url = streamUrlFor(streamId) ?: return
        val ctx = requireContext()
        // Connect and read timeouts are 18 s and 25 s. Cross-protocol redirects let an http stream
        // redirect to https and back.
        val httpFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(LiveTvSettingsActivity.getPlaybackUserAgent(ctx))
            .setConnectTimeoutMs(18_000)
            .setReadTimeoutMs(25_000)
            .setAllowCrossProtocolRedirects(true)
        // The buffering counters reset only for a new stream. Restarting the same stream, as after
        // an error, keeps them counting.
        if (previewCurrentStreamId != streamId) {
            previewBufferEventCount = 0
            previewFirstBufferTimeMs = 0L
            previewBufferingReportedThisChannel = false
        }
        previewCurrentStreamId = streamId
        previewAttemptedStreamIds.add(streamId)
        hidePreviewErrorCode()
        // PreviewRenderersFactory is used once audio passthrough has been turned off. With decoder
        // fallback, ExoPlayer tries another decoder when the first fails to start.
        val renderers = if (audioPassthroughDisabled) PreviewRenderersFactory(ctx) else DefaultRenderersFactory(ctx)
        val newPlayer = ExoPlayer.Builder(ctx, renderers.setEnableDecoderFallback(true))
            .setMediaSourceFactory(LiveCaptionAwareMediaSourceFactory(ctx, DefaultDataSource.Factory(ctx, httpFactory)))
            .build()
        // The PlayerView is created once and reused across previews; only its player changes.
        val playerView = previewPlayerView ?: PlayerView(ctx).also { pv ->
            pv.useController = false
            binding?.previewPlayerAnchor?.addView(pv, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            previewPlayerView = pv
        }
        playerView.player = newPlayer
        DeviceProfile.applyTextureViewWorkaround(playerView, newPlayer)
        newPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
        // At 0.3, the preview plays quieter than full volume.
        newPlayer.volume = 0.3f
        newPlayer.playWhenReady = true
        newPlayer.addListener(PreviewPlayerListener(this))
        newPlayer.addAnalyticsListener(object : AnalyticsListener {
            override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
                // Only the latest estimate is kept, in bits per second.
                previewLastBandwidthBps = bitrateEstimate
            }
        })
        newPlayer.prepare()
        // player is assigned last, so a non-null player marks a prepared preview for
        // handleChannelClick, previewIfIdle and resumePreview.
        player = newPlayer
    }

    /** Delayed preview steps posted after a channel load; each checks the tab is still shown. */
    fun openFullscreenIfVisible(channel: ConsolidatedChannel) {
        if (isAdded && isFragmentVisible) openFullscreenPlayer(channel)
    }

    fun previewIfIdle(channel: ConsolidatedChannel) {
        // A preview starts only when none is running, so one the user started is not replaced.
        if (isAdded && isFragmentVisible && player == null) playChannelPreview(channel)
    }

    fun previewAndReveal(channel: ConsolidatedChannel) {
        if (!isAdded || !isFragmentVisible) return
        playChannelPreview(channel)
        // This scrolls to the channel without taking focus.
        ensurePlayingChannelVisible(false)
    }

    /** Replays the previewed channel after a playback error or a return to the tab. */
    fun restartChannelPreview() {
        val channel = currentPlayingChannel ?: return
        // The player is released even when the tab is not visible. player is then null, so
        // resumePreview restarts it when the tab returns.
        releasePlayer()
        if (isAdded && isFragmentVisible) playChannelPreview(channel)
    }

    /** Plays the chosen quality variant of the previewed channel. */
    fun playStreamQuality(quality: StreamQuality) {
        val channel = currentPlayingChannel ?: return
        // The chosen variant moves to the front and the others keep their order, so [FHD, HD, SD]
        // with SD chosen becomes [SD, FHD, HD]. Its stream id also becomes the EPG stream id.
        playChannelPreview(channel.copy(streams = listOf(quality) + channel.streams.filter { it != quality }, epgStreamId = quality.stream.streamId))
    }

    fun scrollChannelsTo(position: Int) {
        channelNamesRecyclerView.scrollToPosition(position)
        epgRecyclerView.scrollToPosition(position)
    }

    fun focusCurrentCategory() {
        val position = categoryAdapter.selectedPosition
        // A negative position means no category is selected.
        if (position < 0) return
        categoriesRecyclerView.scrollToPosition(position)
        categoriesRecyclerView.post { categoriesRecyclerView.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus() }
    }

    private fun releasePlayer() {
        // The pending reconnect is cancelled first, so it cannot start a player while this one is
        // being released.
        previewReconnectRunnable?.let { handler.removeCallbacks(it) }
        previewReconnectRunnable = null
        // PlaybackState hears one stop per active preview; the flag prevents a second report.
        if (previewIsPlaybackActive) {
            previewIsPlaybackActive = false
            PlaybackState.onPlaybackStopped()
        }
        player?.let {
            it.stop()
            it.release()
        }
        // Detaching the released player leaves the PlayerView ready for the next preview.
        previewPlayerView?.player = null
        player = null
    }

    /** Hands [channel] and the shown channel list to FullscreenPlayerActivity. */
    fun openFullscreenPlayer(channel: ConsolidatedChannel) {
        if (!isAdded || !channel.isPlayable()) return
        val streamId = channel.primaryStream.streamId ?: return
        // The URL is checked before any state changes, so a missing provider leaves the preview
        // and the last watched channel untouched.
        val url = streamUrlFor(streamId)
        if (url == null) {
            Toast.makeText(requireContext(), "Cannot open player: provider not available", Toast.LENGTH_SHORT).show()
            return
        }
        currentPlayingChannel = channel
        saveLastWatched(channel)
        val intent = Intent(requireContext(), FullscreenPlayerActivity::class.java)
        intent.putExtra("stream_url", url)
        intent.putExtra("channel_name", channel.name)
        intent.putExtra("stream_id", streamId)
        intent.putExtra("epg_channel_id", channel.epgChannelId)
        intent.putExtra("channel_icon", channel.streamIcon)
        intent.putExtra("has_catchup", channel.hasCatchup())
        intent.putExtra("has_multiple_qualities", channel.streams.size > 1)
        if (channel.streams.size > 1) {
            // These are parallel arrays: index i of ids and labels describes the same variant. A
            // missing stream id is sent as -1, and a missing label as the resolution, for example
            // 720p.
            intent.putExtra("stream_quality_ids", channel.streams.map { it.stream.streamId ?: -1 }.toIntArray())
            intent.putExtra("stream_quality_labels", channel.streams.map { it.qualityIndicator ?: "${it.resolution}p" }.toTypedArray())
        }
        val shown = channelNameAdapter.getChannels()
        // The shown list goes through FullscreenPlayerActivity's pending fields rather than the
        // Intent. Unplayable channels get stream id -1.
        FullscreenPlayerActivity.pendingChannelList = shown.map { ch ->
            FullscreenPlayerActivity.ChannelInfo(
                ch.name, (if (ch.isPlayable()) ch.primaryStream.streamId else null) ?: -1, ch.epgChannelId, ch.streamIcon,
                null, null, ch.hasCatchup(), lastLoadedCategoryId, ch.providerEpgChannelId
            )
        }
        // The channel is matched by name, giving -1 when it is not in the shown list, as with a
        // search result from another category.
        FullscreenPlayerActivity.pendingChannelIndex = shown.indexOfFirst { it.name == channel.name }
        // The fullscreen player decodes the stream itself; the preview restarts on return.
        releasePlayer()
        startActivity(intent)
    }

    private fun saveLastWatched(channel: ConsolidatedChannel) {
        // -1 stands for no stream id; restoreLastWatched turns negative values back into null.
        context?.getSharedPreferences("live_tv_cache", Context.MODE_PRIVATE)?.edit()
            ?.putInt("last_stream_id", channel.primaryStream.streamId ?: -1)
            ?.putString("last_channel_name", channel.name)
            ?.putString("last_category_id", lastLoadedCategoryId)
            ?.apply()
    }

    private fun restoreLastWatched(context: Context) {
        val prefs = context.getSharedPreferences("live_tv_cache", Context.MODE_PRIVATE)
        pendingRestoreStreamId = prefs.getInt("last_stream_id", -1).takeIf { it >= 0 }
        pendingRestoreChannelName = prefs.getString("last_channel_name", null)
        pendingRestoreCategoryId = prefs.getString("last_category_id", null)
    }

    // ── Hero card (now / next) ──────────────────────────────────────────────────────────────

    fun updateHeroCardFromAdapter(channel: ConsolidatedChannel) {
        val b = binding ?: return
        currentChannel = channel
        b.tvChannelName.text = channel.name
        // Without an icon the logo is cleared, so the previous channel's image does not remain.
        if (!channel.streamIcon.isNullOrBlank()) Glide.with(this).load(channel.streamIcon).into(b.heroChannelLogo)
        else b.heroChannelLogo.setImageDrawable(null)
        // A retryCount of 0 starts a fresh lookup; applyChannelInfo receives the count for its
        // retries.
        updateChannelInfo(channel, 0)
    }

    private fun listingsFor(channel: ConsolidatedChannel): List<EpgListing>? {
        // Listings held this session for the primary stream come first, then the shared index by
        // provider EPG id, then by generic EPG id.
        val sid = if (channel.isPlayable()) channel.primaryStream.streamId else null
        return sid?.let { sessionEpgByStreamId[it] }
            ?: channel.providerEpgChannelId?.let { epgIndex[it] }
            ?: channel.epgChannelId?.let { epgIndex[it] }
    }

    private fun nowAndNext(listings: List<EpgListing>): Pair<EpgListing?, EpgListing?> {
        // Listing times are compared in seconds, so milliseconds are divided by 1000.
        val now = System.currentTimeMillis() / 1000
        val sorted = listings.sortedBy { it.startTimestamp }
        // Start is inclusive and stop exclusive. At 20:00 a 19:00–20:00 show is over and a
        // 20:00–21:00 show is on.
        val idx = sorted.indexOfFirst { now >= it.startTimestamp && now < it.stopTimestamp }
        // With nothing on air there is no next either, even if later entries exist. Next is simply
        // the following entry by start time.
        return if (idx < 0) null to null else sorted[idx] to sorted.getOrNull(idx + 1)
    }

    fun showChannelInfoFromMemory(channel: ConsolidatedChannel) {
        if (!isAdded) return
        val (now, next) = nowAndNext(listingsFor(channel) ?: emptyList())
        // With nothing on air, the hero card keeps its current text.
        if (now != null) {
            updateNowPlayingFromListing(now)
            updateUpNextFromListing(next)
        }
    }

    /** Shows now/next from memory, else loads the channel's EPG; applyChannelInfo retries. */
    fun updateChannelInfo(channel: ConsolidatedChannel, retryCount: Int) {
        val known = listingsFor(channel)
        if (!known.isNullOrEmpty()) {
            val (now, next) = nowAndNext(known)
            applyChannelInfo(now, next, retryCount, channel)
            return
        }
        val ids = buildEpgIdListForChannels(listOf(channel))
        // A channel without any EPG id cannot be looked up, so the card shows the no-information
        // state at once.
        if (ids.isEmpty()) {
            showNoInfo()
            return
        }
        val ctx = requireContext()
        viewLifecycleOwner.lifecycleScope.launch {
            val loaded = withContext(Dispatchers.IO) {
                // Any load failure is treated as no listings.
                try { EpgRepository.loadEpgForChannels(ctx, ids) } catch (e: Exception) { emptyMap() }
            }
            val listings = channel.providerEpgChannelId?.let { loaded[it] } ?: channel.epgChannelId?.let { loaded[it] } ?: emptyList()
            if (listings.isNotEmpty() && channel.isPlayable()) {
                // The loaded listings are stored for every variant of the channel even when the
                // hero card has already moved on.
                applyEpgListings(channel.streams.mapNotNull { it.stream.streamId }, channel, listings)
            }
            // The hero may show another channel by now (a category change); its programme stays.
            if (currentChannel != channel) return@launch
            val (now, next) = nowAndNext(listings)
            applyChannelInfo(now, next, retryCount, channel)
        }
    }

    private fun timeRange(listing: EpgListing): String {
        val fmt = SimpleDateFormat(if (LiveTvSettingsActivity.is24HourFormat(requireContext())) "HH:mm" else "h:mm a", Locale.getDefault())
        // Start and stop times are multiplied from seconds to milliseconds; in 24-hour mode this
        // gives, for example, 20:00 - 21:00.
        return fmt.format(Date(listing.startTimestamp * 1000)) + " - " + fmt.format(Date(listing.stopTimestamp * 1000))
    }

    fun updateNowPlayingFromListing(listing: EpgListing) {
        val b = binding ?: return
        // Titles and descriptions pass through decodeHtml, so markup and entities show as plain
        // text.
        b.tvCurrentShow.text = decodeHtml(listing.title ?: "Unknown Program")
        b.tvCurrentShowTime.text = timeRange(listing)
        b.tvShowDescription.text = decodeHtml(listing.description ?: "")
        val now = System.currentTimeMillis() / 1000
        val total = listing.stopTimestamp - listing.startTimestamp
        // This is the share of the programme elapsed, in percent, clamped to 0..100. For
        // 20:00–21:00 at 20:15 it is 900*100/3600 = 25; a length of zero or less gives 0.
        b.programProgress.progress = if (total > 0) (((now - listing.startTimestamp) * 100) / total).toInt().coerceIn(0, 100) else 0
        // Minutes left are rounded down, and under one minute shows nothing.
        val remaining = (listing.stopTimestamp - now) / 60
        b.tvTimeRemaining.text = if (remaining > 0) "${remaining}m left" else ""
        val channelId = listing.channelId ?: currentChannel?.epgChannelId
        // A listing without a description triggers a fetch for one. The listing's own channel id
        // is preferred over the hero channel's.
        if (listing.description == null && channelId != null) {
            viewLifecycleOwner.lifecycleScope.launch { updateProgramDescriptions(listing, channelId, null) }
        }
    }

    fun updateUpNextFromListing(listing: EpgListing?) {
        val b = binding ?: return
        b.tvNextShow.text = listing?.let { decodeHtml(it.title ?: "") } ?: ""
        b.tvNextShowTime.text = listing?.let { timeRange(it) } ?: ""
        b.tvNextTime.text = if (listing != null) "Up next" else ""
        b.tvNextDescription.text = listing?.description?.let { decodeHtml(it) } ?: ""
    }

    fun showNoInfo() {
        val b = binding ?: return
        b.tvCurrentShow.text = "No program information"
        b.tvCurrentShowTime.text = ""
        b.tvShowDescription.text = ""
        b.tvTimeRemaining.text = ""
        b.programProgress.progress = 0
        updateUpNextFromListing(null)
    }

    /**
     * Html.fromHtml parses the markup and entities; toString keeps only the text, without styling.
     */
    fun decodeHtml(text: String): String = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString()

    // ── Channel search ──────────────────────────────────────────────────────────────────────

    /** Searches every channel by name as the user types (ChannelSearchWatcher); a picked result, or Search, shows it. */
    private fun showChannelSearchDialog() {
        val ctx = requireContext()
        val input = EditText(ctx).apply { hint = "Channel name" }
        // The adapter and the text watcher refill results as the user types, and the Search button
        // reads it when clicked.
        val results = mutableListOf<ConsolidatedChannel>()
        val list = RecyclerView(ctx).apply { layoutManager = LinearLayoutManager(ctx) }
        val column = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(list)
        }
        val dialog = android.app.AlertDialog.Builder(ctx)
            .setTitle("Search channels")
            .setView(column)
            .setPositiveButton("Search") { _, _ ->
                val match = results.firstOrNull()
                if (match == null) Toast.makeText(ctx, "No channel found", Toast.LENGTH_SHORT).show()
                else applySearchResult(results.toList(), buildPreloadedEpgFromIndex(results), match)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        val adapter = ChannelSearchResultsAdapter(results, dialog, this)
        list.adapter = adapter
        input.addTextChangedListener(ChannelSearchWatcher(Ref.ObjectRef(), results, adapter, this, ctx))
        dialog.show()
    }

    // ── Live chat ───────────────────────────────────────────────────────────────────────────

    /** Opens the live chat of [channel] over the tab: messages stream in, the input sends. */
    @JvmOverloads
    fun showChatOverlay(channel: ConsolidatedChannel, chosenName: String? = null) {
        val root = binding?.rootLayout ?: return
        val ctx = requireContext()
        val prefs = ctx.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        // A name passed in, as after the chooser saves one, wins over the stored name, so the chat
        // opens without asking again.
        val username = chosenName ?: prefs.getString("chat_username", null)
        if (username.isNullOrBlank()) {
            val input = EditText(ctx).apply { hint = "Chat username" }
            val status = TextView(ctx)
            val dialog = AlertDialog.Builder(ctx)
                .setTitle("Choose a chat username")
                .setView(android.widget.LinearLayout(ctx).apply { orientation = android.widget.LinearLayout.VERTICAL; addView(input); addView(status) })
                .setPositiveButton("Save", null)
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            // The name is checked with the chat store as it is typed; Save keeps and claims a free one, then the chat opens.
            val isAvailable = kotlin.jvm.internal.Ref.BooleanRef()
            // The positive button exists only after show(). Setting its click listener here
            // replaces the dialog's own handler, so Save no longer dismisses the dialog by itself.
            val saveBtn = kotlin.jvm.internal.Ref.ObjectRef<TextView>().apply { element = dialog.getButton(AlertDialog.BUTTON_POSITIVE) }
            val density = resources.displayMetrics.density
            input.addTextChangedListener(ChatUsernameTextWatcher(kotlin.jvm.internal.Ref.ObjectRef(), status, isAvailable,
                0xFFAAAAAA.toInt(), this, saveBtn, 0xFF7C4DFF.toInt(), 0xFF3D2080.toInt(), density))
            // The action receives the dialog and a callback that calls this method again with the
            // chosen name.
            val save = ChatUsernameSaveAction(isAvailable, input, this, ctx, dialog) { showChatOverlay(channel, it) }
            saveBtn.element.setOnClickListener { save() }
            return
        }
        // Any open chat overlay is removed first, so only one is ever shown.
        closeChatOverlay()
        val channelKey = com.brivetor.xtreamplayer.chat.ChatUtils.toChatKeyAlways(channel.name)
        val overlay = layoutInflater.inflate(R.layout.overlay_live_chat, root, false)
        root.addView(overlay)
        chatOverlay = overlay
        overlay.findViewById<TextView>(R.id.tvChatTitle).text = channel.name
        val rv = overlay.findViewById<RecyclerView>(R.id.rvChatMessages)
        val adapter = ChatAdapter()
        // stackFromEnd keeps the newest messages in view at the bottom.
        rv.layoutManager = LinearLayoutManager(ctx).apply { stackFromEnd = true }
        rv.adapter = adapter
        val input = overlay.findViewById<EditText>(R.id.etChatInput)
        val send = ChatSendAction(input, ctx, channelKey, username)
        overlay.findViewById<View>(R.id.btnChatSend).setOnClickListener { send() }
        overlay.findViewById<View>(R.id.btnChatClose).setOnClickListener { closeChatOverlay() }
        // The opening notice runs as a child of the chat job, so closing the overlay cancels it
        // along with the message observation.
        chatJob = viewLifecycleOwner.lifecycleScope.launch {
            launch(Dispatchers.IO) { notifyChatOpened(ctx, channelKey) }
            observeChatMessages(channelKey, overlay.findViewById(R.id.chatLoadingContainer), rv, adapter)
        }
        input.requestFocus()
    }

    private fun closeChatOverlay() {
        chatJob?.cancel()
        chatJob = null
        chatOverlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        chatOverlay = null
    }

    // ── Lifecycle ───────────────────────────────────────────────────────────────────────────

    private fun syncVerticalScroll(a: RecyclerView, b: RecyclerView) {
        // syncing stops the echo: scrollBy on the other list fires its own onScrolled, which would
        // otherwise scroll the first list back.
        var syncing = false
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (syncing || dy == 0) return
                syncing = true
                (if (recyclerView === a) b else a).scrollBy(0, dy)
                syncing = false
            }
        }
        a.addOnScrollListener(listener)
        b.addOnScrollListener(listener)
    }

    /** Restarts the preview when the tab comes back (from fullscreen or another tab). */
    fun resumePreview() {
        // A hidden tab or a running player leaves nothing to resume.
        if (!isFragmentVisible || player != null) return
        // pendingPreviewChannel comes first, then the last played channel.
        val channel = pendingPreviewChannel ?: currentPlayingChannel ?: return
        playChannelPreview(channel)
        ensurePlayingChannelVisible(false)
    }

    override fun onResume() {
        super.onResume()
        // The version check makes this a no-op when no category or playlist change has arrived.
        reloadCategoriesIfChanged()
        resumePreview()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the tab stops the preview and closes chat; showing it again checks the categories
        // and restarts the preview.
        if (hidden) {
            releasePlayer()
            closeChatOverlay()
        } else {
            reloadCategoriesIfChanged()
            resumePreview()
        }
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
        // The debounced write is cancelled and, if EPG is dirty, run at once, so stopping inside
        // the 5 s window still saves it.
        handler.removeCallbacks(epgPersistRunnable)
        if (epgDirty) epgPersistRunnable.run()
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(visibilityReceiver)
        // This clears every pending runnable, including the spinner timeout, sticky titles and
        // persist runs. onStop has already written any dirty EPG.
        handler.removeCallbacksAndMessages(null)
        epgScrollAnimator?.cancel()
        epgIndexJob?.cancel()
        closeChatOverlay()
        // The check covers a view destroyed before onViewCreated assigned the adapter.
        if (::epgAdapter.isInitialized) epgAdapter.stopAutoUpdate()
        releasePlayer()
        // The PlayerView belonged to this view hierarchy, so it is dropped with binding, and the
        // next preview creates a new one.
        previewPlayerView = null
        binding = null
        super.onDestroyView()
    }
}
