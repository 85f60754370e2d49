/*
 * Runs the live TV guide screen. It has a sliding category list, a channel-name column and an EPG
 * grid that scroll together, a preview player and an info panel for the playing or focused
 * programme. Categories come from raw or consolidated repositories, depending on whether channel
 * management is on. Picking one fills both channel adapters with the same list, then resolves EPG
 * for each channel in batches of ten. Clicks lead to the preview, the fullscreen player, catch-up
 * playback, or reminder and recording scheduling, using credentials resolved for the stream's own
 * provider. EPG service broadcasts trigger reloads, and a main-thread handler keeps the time
 * indicator and programme info current.
 */
package com.brivetor.xtreamplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brivetor.xtreamplayer.adapters.CategoryAdapter
import com.brivetor.xtreamplayer.adapters.ChannelNameAdapter
import com.brivetor.xtreamplayer.adapters.EpgAdapter
import com.brivetor.xtreamplayer.api.Category
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.data.EpgRepository
import com.brivetor.xtreamplayer.data.FavouriteRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.dialogs.FutureProgramDialog
import com.brivetor.xtreamplayer.dialogs.WatchOptionsDialog
import com.brivetor.xtreamplayer.epg.EpgManager
import com.brivetor.xtreamplayer.services.EpgPreloadService
import com.brivetor.xtreamplayer.services.RecordingService
import com.brivetor.xtreamplayer.services.ReminderScheduler
import com.brivetor.xtreamplayer.util.LiveCaptionAwareMediaSourceFactory
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel
import com.brivetor.xtreamplayer.utils.DeviceProfile
import com.brivetor.xtreamplayer.utils.StreamFormatManager

import io.github.anilbeesetti.nextlib.media3ext.ffdecoder.NextRenderersFactory

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * onCreate can finish the activity before setupUI runs, which leaves several lateinit members
 * unset. onResume and onDestroy therefore check initialization before touching them.
 */
class LiveTvActivity : BaseActivity() {
    
    /**
     * Built in onCreate from the active provider's credentials. Here it serves as the fallback
     * preview URL builder and as the source of the prioritized catch-up URL list.
     */
    internal lateinit var api: XtreamAPI
    /**
     * Created in onCreate after the server URL check and destroyed in onDestroy behind an
     * initialization check, because the early finish skips its creation.
     */
    private lateinit var epgManager: EpgManager
    override fun getActiveNavItem() = NavItem.LIVE_TV

    // UI Components
    private lateinit var previewPlayer: PlayerView
    private lateinit var categoriesRecyclerView: RecyclerView
    /**
     * Kept row-aligned with epgRecyclerView by the paired scroll listeners set up in setupUI, so a
     * channel name always sits beside its guide row.
     */
    lateinit var channelNamesRecyclerView: RecyclerView
    lateinit var epgRecyclerView: RecyclerView
    private lateinit var timelineContainer: LinearLayout
    private lateinit var currentTimeIndicator: View
    private lateinit var progressBar: ProgressBar
    private lateinit var btnToggleCategories: Button
    private lateinit var btnRefreshEpg: Button
    
    // Info panel components
    private lateinit var tvChannelName: TextView
    private lateinit var tvCurrentShow: TextView
    private lateinit var tvShowTime: TextView
    private lateinit var programProgress: ProgressBar
    private lateinit var tvShowDescription: TextView
    private lateinit var tvProgressText: TextView
    
    // Adapters
    lateinit var channelNameAdapter: ChannelNameAdapter
    /**
     * Every load hands this adapter the same list as channelNameAdapter. EPG is attached
     * afterwards per primary stream id through setChannelEpg or clearChannelEpg.
     */
    lateinit var epgAdapter: EpgAdapter
    private lateinit var categoryAdapter: CategoryAdapter
    
    // Player
    private var player: ExoPlayer? = null
    
    // State
    private var categoriesVisible = false
    /**
     * Set together with currentPlayingChannel in playChannelPreview. The programme-end refresh
     * posted by updateProgramInfo and refreshCurrentChannelInfo both redraw the info panel from
     * this value.
     */
    var currentChannel: ConsolidatedChannel? = null
    /**
     * Compared by primary stream id to detect a second click on the channel already previewing,
     * which opens fullscreen instead. onStop releases the player but leaves this set, so after
     * returning, clicking that channel goes straight to fullscreen.
     */
    private var currentPlayingChannel: ConsolidatedChannel? = null
    /**
     * Mirrors what categoryAdapter shows, including the virtual Favourites entry when one is
     * prepended. It becomes empty when the load returns no categories, but keeps its old value
     * when the load throws.
     */
    internal var allCategories = listOf<Category>()
    
    /**
     * Bound to the main looper so queued work can touch views directly. onStop clears every
     * callback on it, including any pending programme-end refresh.
     */
    private val handler = Handler(Looper.getMainLooper())
    
    /**
     * Epoch millis of the first timeline slot, written by createTimeline.
     * updateTimeIndicatorPosition measures from it, and both use the same fixed 7 px per minute
     * scale.
     */
    private var timelineStartMillis = 0L
    
    /**
     * Moves the indicator once, then reposts itself every 60000 ms. onResume removes any queued
     * copy before posting, so only one chain runs at a time.
     */
    private val timeIndicatorUpdateRunnable = object : Runnable {
        override fun run() {
            updateTimeIndicatorPosition()
            handler.postDelayed(this, 60000)
        }
    }
    
    private val epgLoadedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                "com.brivetor.xtreamplayer.EPG_LOADED" -> {
                    // Missing extras default to false and 0, so a broadcast without epg_success
                    // only logs.
                    val success = intent.getBooleanExtra("epg_success", false)
                    val channelCount = intent.getIntExtra("channel_count", 0)
                    val programCount = intent.getIntExtra("program_count", 0)
                    Log.d("LiveTvActivity_EPG", "\uD83D\uDCFA EPG loaded broadcast received: success=$success, channels=$channelCount, programs=$programCount")
                    
                    if (success) {
                        // Reloading categories also reloads the first category's channels and
                        // their EPG. refreshAllChannelEpg then re-resolves the list already on
                        // screen and the playing channel's info panel.
                        loadCategories()
                        refreshAllChannelEpg()
                    }
                }
                "com.brivetor.xtreamplayer.CHANNELS_MATCHED" -> {
                    Log.d("LiveTvActivity_EPG", "\uD83D\uDCFA Channels matched broadcast received - refreshing categories")
                    // Only the category list is reloaded. Channel rows and their EPG follow from
                    // the first-category load inside loadCategories.
                    loadCategories()
                }
            }
        }
    }
    
    /**
     * Category ids in this set load as raw provider channels even when channel management is on.
     * openFullscreenPlayer appends their channels after the consolidated categories.
     */
    val supplementalCategoryIds = mutableSetOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        // Enable HDR color mode if this display supports it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O &&
            DeviceProfile.isHdrDisplay(this)) {
            // The HDR colour mode is requested on API 26+ and only when DeviceProfile reports an
            // HDR display.
            window.colorMode = android.content.pm.ActivityInfo.COLOR_MODE_HDR
        }

        setContentView(R.layout.activity_live_tv)

        // Missing credentials become empty strings. An empty server URL finishes the activity
        // before any view, adapter or receiver is set up.
        val creds = resolveActiveCreds()
        val serverUrl = creds?.serverUrl ?: ""
        val username = creds?.username ?: ""
        val password = creds?.password ?: ""
        
        if (serverUrl.isEmpty()) {
            finish()
            // Returning here leaves the receiver unregistered, which is why onDestroy wraps
            // unregisterReceiver in a try block.
            return
        }
        
        api = XtreamAPI(serverUrl, username, password)
        epgManager = EpgManager(this)
        
        // Register EPG loaded receiver
        val filter = IntentFilter().apply {
            addAction("com.brivetor.xtreamplayer.EPG_LOADED")
            addAction("com.brivetor.xtreamplayer.CHANNELS_MATCHED")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33+ requires an export flag for runtime-registered receivers.
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            registerReceiver(epgLoadedReceiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(epgLoadedReceiver, filter)
        }
        
        // setupUI must come before loadCategories, because the latter writes to progressBar and to
        // the adapters created there.
        setupUI()
        loadCategories()
    }

    private fun setupUI() {
        previewPlayer = findViewById(R.id.previewPlayer)
        categoriesRecyclerView = findViewById(R.id.categoriesRecyclerView)
        channelNamesRecyclerView = findViewById(R.id.channelNamesRecyclerView)
        timelineContainer = findViewById(R.id.timelineContainer)
        currentTimeIndicator = findViewById(R.id.currentTimeIndicator)
        epgRecyclerView = findViewById(R.id.epgRecyclerView)
        progressBar = findViewById(R.id.progressBar)
        
        // Info panel
        tvChannelName = findViewById(R.id.tvChannelName)
        tvCurrentShow = findViewById(R.id.tvCurrentShow)
        tvShowTime = findViewById(R.id.tvShowTime)
        programProgress = findViewById(R.id.programProgress)
        tvShowDescription = findViewById(R.id.tvShowDescription)
        tvProgressText = findViewById(R.id.tvProgressText)
        
        btnToggleCategories = findViewById(R.id.btnToggleCategories)
        btnRefreshEpg = findViewById(R.id.btnRefreshEpg)
        
        // Setup navigation bar
        setupNavigationBar()
        
        // Manual EPG refresh button
        btnRefreshEpg.setOnClickListener {
            manualEpgRefresh()
        }
        
        // Toggle categories button - categories start hidden, shifted off-screen to the left
        btnToggleCategories.text = "\u25B6 Show Categories"
        // The list starts GONE and shifted left by the full overlay width, so the first slide-in
        // starts fully off-screen. For example, 200 dp at density 2.0 is 400 px.
        categoriesRecyclerView.visibility = View.GONE
        categoriesRecyclerView.translationX = -CATEGORIES_OVERLAY_WIDTH_DP * resources.displayMetrics.density

        val mainContent = findViewById<View>(R.id.mainContentContainer)
        // The same distance pushes the main content right while the overlay is open, so the list
        // sits beside the guide instead of over it.
        val slideDistance = CATEGORIES_OVERLAY_WIDTH_DP * resources.displayMetrics.density

        btnToggleCategories.setOnClickListener {
            // The state flips before branching, so categoriesVisible always names the state being
            // animated towards. Both directions take 300 ms.
            categoriesVisible = !categoriesVisible

            if (categoriesVisible) {
                // Show categories: slide in from left
                categoriesRecyclerView.visibility = View.VISIBLE
                categoriesRecyclerView.animate()
                    .translationX(0f)
                    .setDuration(300)
                    .start()

                // Push content right
                mainContent.animate()
                    .translationX(slideDistance)
                    .setDuration(300)
                    .start()

                btnToggleCategories.text = "\u25C0 Hide Categories"
            } else {
                // Hide categories: slide out to left
                categoriesRecyclerView.animate()
                    .translationX(-slideDistance)
                    .setDuration(300)
                    .withEndAction {
                        // Runs only after the slide-out finishes, so the list stays drawn while it
                        // moves. Showing again sets VISIBLE up front regardless.
                        categoriesRecyclerView.visibility = View.GONE
                    }
                    .start()
                
                // Bring content back
                mainContent.animate()
                    .translationX(0f)
                    .setDuration(300)
                    .start()
                
                btnToggleCategories.text = "\u25B6 Show Categories"
            }
        }
        
        categoriesRecyclerView.layoutManager = LinearLayoutManager(this)
        // The virtual Favourites entry is recognised by its id and loads channels by favourite
        // name. Every other entry loads by category id through loadChannelsForCategory.
        categoryAdapter = CategoryAdapter({ category, _ ->
            // Special handling for Favourites category
            if (category.categoryId == FAVOURITES_CATEGORY_ID) {
                loadFavouriteChannels()
            } else {
                loadChannelsForCategory(category.categoryId)
            }
        })
        categoriesRecyclerView.adapter = categoryAdapter
        
        channelNamesRecyclerView.layoutManager = LinearLayoutManager(this)
        channelNamesRecyclerView.isNestedScrollingEnabled = true

        channelNameAdapter = ChannelNameAdapter { consolidatedChannel ->
            handleChannelClick(consolidatedChannel)
        }
        channelNamesRecyclerView.adapter = channelNameAdapter
        
        epgRecyclerView.layoutManager = LinearLayoutManager(this)
        epgRecyclerView.isNestedScrollingEnabled = true

        // Both adapters route channel clicks through handleChannelClick. A focused programme only
        // refreshes the info panel, and null listings are ignored so the panel keeps its last
        // content.
        epgAdapter = EpgAdapter(
            onChannelClick = { consolidatedChannel ->
                handleChannelClick(consolidatedChannel)
            },
            onProgramClick = { consolidatedChannel, epgListing ->
                handleProgramClick(consolidatedChannel, epgListing)
            },
            onFocusProgram = { consolidatedChannel, epgListing ->
                if (epgListing != null) {
                    updateChannelInfoWithProgram(consolidatedChannel, epgListing)
                }
            },
            onChannelLongClick = { consolidatedChannel ->
                handleChannelLongClick(consolidatedChannel)
            }
        )
        
        // Load persisted favourites, sync them, then show them in the EPG rows
        CoroutineScope(Dispatchers.Main).launch {
            // Favourites are loaded, then synced with the server, then pushed to the EPG rows in
            // that order. This coroutine runs alongside loadCategories, which reads favouriteNames
            // to decide on the Favourites entry.
            FavouriteRepository.loadFavourites(this@LiveTvActivity)
            FavouriteRepository.syncFromServer(this@LiveTvActivity)
            epgAdapter.setFavouriteNames(FavouriteRepository.favouriteNames)
        }

        epgRecyclerView.adapter = epgAdapter
        
        // Scroll synchronization (bidirectional)
        var syncingFromEpg = false
        // Each flag marks a scroll this code forwarded. scrollBy fires the other list's listener,
        // which sees the flag and does not echo the delta back; without the flags the two lists
        // would bounce the scroll between them.
        var syncingFromChannels = false

        val channelScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only vertical deltas are mirrored. Events with dy 0, such as horizontal
                // movement, are ignored.
                if (!syncingFromEpg && dy != 0) {
                    syncingFromChannels = true
                    epgRecyclerView.scrollBy(0, dy)
                    syncingFromChannels = false
                }
            }
        }

        val epgScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!syncingFromChannels && dy != 0) {
                    syncingFromEpg = true
                    channelNamesRecyclerView.scrollBy(0, dy)
                    syncingFromEpg = false
                }
            }
        }

        channelNamesRecyclerView.addOnScrollListener(channelScrollListener)
        epgRecyclerView.addOnScrollListener(epgScrollListener)
        
        // createTimeline sets timelineStartMillis and epgAdapter.fixedTimelineStart, so it must
        // run before the first indicator update and before the ticking runnable is posted.
        createTimeline()
        updateTimeIndicatorPosition()
        handler.post(timeIndicatorUpdateRunnable)
        // The adapter's own periodic refresh is started here and stopped in onDestroy.
        epgAdapter.startAutoUpdate()
    }
    
    private fun loadCategories() {
        // Shown until the fetch returns or fails. Both paths hide it again.
        progressBar.visibility = View.VISIBLE

        // Determine mode outside the coroutine so the value is captured once.
        val rawMode = !ProfileRepository.isManageChannelsEnabled

        Log.d("LiveTvActivity_EPG", "loadCategories: rawMode=$rawMode")

        CoroutineScope(Dispatchers.Main).launch {
            try {
                val categories = withContext(Dispatchers.IO) {
                    // Runs on IO with the mode captured above, so a profile change mid-fetch does
                    // not mix modes within one load.
                    fetchCategories(this@LiveTvActivity, rawMode)
                }

                progressBar.visibility = View.GONE

                if (categories.isNotEmpty()) {
                    // If user has favourites, prepend a virtual "Favourites" category.
                    val favNames = FavouriteRepository.favouriteNames
                    // The Favourites entry is prepended only when favouriteNames is non-empty at
                    // this moment. Its id and display name are both FAVOURITES_CATEGORY_ID.
                    val displayCategories = if (favNames.isNotEmpty()) {
                        listOf(
                            Category(
                                categoryId = FAVOURITES_CATEGORY_ID,
                                categoryName = FAVOURITES_CATEGORY_ID,
                                parentId = 0
                            )
                        ) + categories
                    } else categories
                    allCategories = displayCategories
                    categoryAdapter.setCategories(displayCategories)
                    // This indexes the list without the Favourites entry, so the first real
                    // category loads first. For example, with [Favourites, News, Sport] on screen,
                    // News is loaded.
                    loadChannelsForCategory(categories[0].categoryId)
                } else {
                    // An empty result clears all three lists so no rows from an earlier category
                    // linger.
                    allCategories = emptyList()
                    categoryAdapter.setCategories(emptyList())
                    channelNameAdapter.setChannels(emptyList())
                    epgAdapter.setChannels(emptyList())
                }
            } catch (e: Exception) {
                // A failure clears the adapters but leaves allCategories as it was.
                Log.e("LiveTvActivity_EPG", "Error loading categories", e)
                progressBar.visibility = View.GONE
                categoryAdapter.setCategories(emptyList())
                channelNameAdapter.setChannels(emptyList())
                epgAdapter.setChannels(emptyList())
            }
        }
    }
    
    internal fun loadChannelsForCategory(categoryId: String) {
        Log.d("LiveTvActivity_EPG", "loadChannelsForCategory: $categoryId")
        CoroutineScope(Dispatchers.Main).launch {
            val channels = withContext(Dispatchers.IO) {
                // Raw provider channels are used when management is off or the id is supplemental.
                // Otherwise consolidated channels for that category are used.
                if (!ProfileRepository.isManageChannelsEnabled || supplementalCategoryIds.contains(categoryId)) {
                    ChannelRepository.getRawChannelsForCategory(this@LiveTvActivity, categoryId)
                } else {
                    CanonicalChannelRepository.getConsolidatedChannelsByCategory(this@LiveTvActivity, categoryId)
                }
            }

            // Both adapters receive the list before any EPG is resolved, so rows line up at once
            // and guide cells fill in as batches complete.
            channelNameAdapter.setChannels(channels)
            epgAdapter.setChannels(channels)

            // Load EPG in batches of 10 channels
            for (batch in channels.chunked(10)) {
                // Batches of ten run on IO, with a 100 ms pause on Main after every batch,
                // including the last. For example, 25 channels run as 10, 10 and 5. Each call
                // launches its own coroutine, so batches from an earlier category selection keep
                // running after a new one starts.
                withContext(Dispatchers.IO) {
                    batch.forEach { channel ->
                        loadEpgForConsolidatedChannelSuspend(channel)
                    }
                }
                delay(100)
            }
        }
    }

    /**
     * Load EPG for a ConsolidatedChannel and apply it to the EPG adapter.
     */
    private fun loadEpgForConsolidatedChannel(channel: ConsolidatedChannel) {
        // Fire-and-forget variant with its own IO coroutine. Unplayable channels are skipped. A
        // channel whose primary stream has no id is keyed as 0 in the adapter.
        if (!channel.isPlayable()) return

        CoroutineScope(Dispatchers.IO).launch {
            val epgListings = resolveEpgForConsolidatedChannel(channel)
            val consolidatedStreamId = channel.primaryStream.streamId ?: 0
            if (!epgListings.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    epgAdapter.setChannelEpg(consolidatedStreamId, epgListings)
                }
            } else {
                // Both the provider and canonical ids are logged, since resolution can use either
                // one.
                Log.w("LiveTvActivity_EPG", "NO EPG for ${channel.name}: provider=${channel.providerEpgChannelId}, canonical=${channel.epgChannelId}")
                withContext(Dispatchers.Main) {
                    epgAdapter.clearChannelEpg(consolidatedStreamId)
                }
            }
        }
    }

    /**
     * Suspending version of [loadEpgForConsolidatedChannel] for use inside an existing
     * coroutine.
     */
    internal suspend fun loadEpgForConsolidatedChannelSuspend(channel: ConsolidatedChannel) {
        // Same rules as the fire-and-forget variant, but the caller's coroutine waits for the
        // resolve. Each adapter write switches to Main, so callers on IO or Main both work.
        if (!channel.isPlayable()) return
        val epgListings = resolveEpgForConsolidatedChannel(channel)
        // The adapter is keyed by primary stream id, the same key setChannelEpg and
        // clearChannelEpg use above.
        val consolidatedStreamId = channel.primaryStream.streamId ?: 0
        if (!epgListings.isNullOrEmpty()) {
            withContext(Dispatchers.Main) {
                epgAdapter.setChannelEpg(consolidatedStreamId, epgListings)
            }
        } else {
            withContext(Dispatchers.Main) {
                epgAdapter.clearChannelEpg(consolidatedStreamId)
            }
        }
    }

    /**
     * Resolve EPG listings for a [ConsolidatedChannel] via [EpgRepository].
     * A channel counts as "+1" when its name contains "+1" or its EPG id contains "plus1".
     */
    private suspend fun resolveEpgForConsolidatedChannel(channel: ConsolidatedChannel): List<EpgListing> {
        // The name check is case-sensitive, while the EPG id check ignores case. For example,
        // "News +1" or an id containing "Plus1" both count as +1.
        val isPlus1 = channel.name.contains("+1") ||
            channel.epgChannelId?.contains("plus1", ignoreCase = true) == true
        return EpgRepository.resolveEpgForChannel(
            context        = this,
            providerEpgId  = channel.providerEpgChannelId,
            canonicalEpgId = channel.epgChannelId,
            isPlus1        = isPlus1,
            channelName    = channel.name
        )
    }
    
    /**
     * Handle channel click - play preview
     */
    private fun handleChannelClick(channel: ConsolidatedChannel) {
        // Channels with no playable stream from the current providers stop here, with a toast.
        if (!channel.isPlayable()) {
            Toast.makeText(this, "Channel not available with your current providers", Toast.LENGTH_SHORT).show()
            return
        }
        
        // A second click on the channel already in the preview opens fullscreen. Any other click
        // starts a new preview.
        if (currentPlayingChannel?.primaryStream?.streamId == channel.primaryStream.streamId && currentPlayingChannel != null) {
            openFullscreenPlayer(channel)
        } else {
            playChannelPreview(channel)
            // The info panel update runs after the preview starts. It resolves EPG on IO and
            // writes the panel on Main.
            updateChannelInfo(channel)
        }
    }

    private fun handleChannelLongClick(channel: ConsolidatedChannel) {
        CoroutineScope(Dispatchers.Main).launch {
            // toggleFavourite's result picks the message: true shows the added text, false the
            // removed text. The EPG rows are refreshed either way.
            val added = FavouriteRepository.toggleFavourite(this@LiveTvActivity, channel.name)
            epgAdapter.setFavouriteNames(FavouriteRepository.favouriteNames)
            val msg = if (added) "\u2605 ${channel.name} added to Favourites"
                      else "${channel.name} removed from Favourites"
            Toast.makeText(this@LiveTvActivity, msg, Toast.LENGTH_SHORT).show()
        }
    }
    
    /**
     * Handle program click (EPG)
     */
    private fun handleProgramClick(channel: ConsolidatedChannel, epgListing: EpgListing) {
        // A missing start counts as 0, which falls through to the past/current branch.
        val programStart = epgListing.startTimestamp ?: 0
        val nowSec = System.currentTimeMillis() / 1000
        val programTitle = epgListing.title ?: "Unknown Program"

        // A programme counts as future only when its start, in epoch seconds, is after now. A
        // programme already running gets the watch options.
        if (programStart > 0 && programStart > nowSec) {
            // Future program — offer Set Reminder or Record
            FutureProgramDialog(
                this,
                programTitle,
                {
                    addReminder(channel, epgListing)
                },
                {
                    addRecording(channel, epgListing)
                }
            ).show()
        } else {
            // Past or current program — offer Watch from Start or Watch Now
            WatchOptionsDialog(
                this,
                programTitle,
                {
                    playCatchupFromStart(channel, epgListing)
                },
                {
                    // Watch Now opens the live stream of the channel, not the selected programme.
                    openFullscreenPlayer(channel, true)
                }
            ).show()
        }
    }

    /**
     * Add a recording for a future program
     */
    private fun addRecording(channel: ConsolidatedChannel, program: EpgListing) {
        // Returns without a message when the channel is unplayable, no profile is active, or
        // either timestamp is missing. Only a missing stream id or provider shows a toast.
        if (!channel.isPlayable()) return
        val profileId = ProfileRepository.activeProfile?.id ?: return

        val startTimestamp = program.startTimestamp ?: return
        val endTimestamp = program.stopTimestamp ?: return
        val streamId = channel.primaryStream.streamId
            ?: run {
                Toast.makeText(this, "Cannot record: no stream available", Toast.LENGTH_SHORT).show()
                return
            }
        
        // The stream owner's credentials are tried first, then the active provider's. Either can
        // supply the server, user and password stored with the recording.
        val creds = resolveCredsForStreamId(streamId) ?: resolveActiveCreds()
        // A trailing slash is trimmed so the path below has a single separator. A blank password
        // is allowed; a blank server or user is not.
        val serverUrl = creds?.serverUrl?.trimEnd('/').orEmpty()
        val username = creds?.username.orEmpty()
        val password = creds?.password.orEmpty()

        if (serverUrl.isBlank() || username.isBlank()) {
            Toast.makeText(this, "Cannot record: provider not available", Toast.LENGTH_SHORT).show()
            return
        }

        // Recordings always use the .ts container, unlike preview and fullscreen, which ask
        // StreamFormatManager for a preferred extension.
        val streamUrl = "$serverUrl/live/$username/$password/$streamId.ts"

        CoroutineScope(Dispatchers.Main).launch {
            val db = AppDatabase.getInstance(this@LiveTvActivity)

            // Check if already scheduled
            val alreadyExists = withContext(Dispatchers.IO) {
                // Duplicates are detected by profile, channel name and programme start. The same
                // programme can therefore be recorded once per profile.
                db.recordingDao().exists(profileId, channel.name, startTimestamp)
            }
            if (alreadyExists) {
                Toast.makeText(this@LiveTvActivity, "Recording already scheduled", Toast.LENGTH_SHORT).show()
                return@launch
            }
            
            // Insert recording
            val recordingId = withContext(Dispatchers.IO) {
                // The row id returned by insert is what RecordingService schedules against, so the
                // insert must finish before scheduling.
                db.recordingDao().insert(
                    com.brivetor.xtreamplayer.database.RecordingEntity(
                        profileId = profileId,
                        channelName = channel.name,
                        programTitle = program.title ?: "Unknown Program",
                        programDescription = program.description ?: "",
                        programStartTimestamp = startTimestamp,
                        programEndTimestamp = endTimestamp,
                        streamId = streamId,
                        streamUrl = streamUrl,
                        serverUrl = serverUrl,
                        username = username,
                        password = password,
                        status = "scheduled"
                    )
                )
            }
            
            // Schedule the recording
            RecordingService.scheduleRecording(this@LiveTvActivity, recordingId, startTimestamp)
            
            Toast.makeText(
                this@LiveTvActivity,
                "Recording scheduled for ${program.title ?: "program"}",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    
    /**
     * Add a reminder for a future program
     */
    private fun addReminder(channel: ConsolidatedChannel, program: EpgListing) {
        // Reminders need no playable stream, only an active profile and both timestamps. Otherwise
        // the method returns silently.
        val profileId = ProfileRepository.activeProfile?.id ?: return

        val startTimestamp = program.startTimestamp ?: return
        val endTimestamp = program.stopTimestamp ?: return

        CoroutineScope(Dispatchers.Main).launch {
            val db = AppDatabase.getInstance(this@LiveTvActivity)

            // Check if already exists
            val alreadyExists = withContext(Dispatchers.IO) {
                // Deduplicated on profile, channel name and start, the same key recordings use.
                db.reminderDao().exists(profileId, channel.name, startTimestamp)
            }
            if (alreadyExists) {
                Toast.makeText(this@LiveTvActivity, "Reminder already set", Toast.LENGTH_SHORT).show()
                return@launch
            }

            // Insert reminder
            val reminderId = withContext(Dispatchers.IO) {
                // The inserted id is handed to ReminderScheduler along with the start time.
                db.reminderDao().insert(
                    com.brivetor.xtreamplayer.database.ReminderEntity(
                        profileId = profileId,
                        channelName = channel.name,
                        programTitle = program.title ?: "Unknown Program",
                        programDescription = program.description ?: "",
                        programStartTimestamp = startTimestamp,
                        programEndTimestamp = endTimestamp
                    )
                )
            }

            // Schedule the reminder
            ReminderScheduler.schedule(this@LiveTvActivity, reminderId, startTimestamp)

            Toast.makeText(
                this@LiveTvActivity,
                "Reminder set for ${program.title ?: "program"}",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    
    /**
     * Play catch-up from start of program
     */
    private fun playCatchupFromStart(channel: ConsolidatedChannel, program: EpgListing) {
        // Catch-up uses the channel's catch-up stream, which can differ from the primary stream
        // used for live playback.
        val catchupStream = channel.catchupStream

        if (catchupStream == null) {
            Log.w("LiveTvActivity_EPG", "No catchup-enabled stream found for channel: " + channel.name)
            Toast.makeText(this, "Catchup not available for this channel", Toast.LENGTH_SHORT).show()
            return
        }
        val streamId = catchupStream.streamId ?: return
        
        // EPG timestamps are epoch seconds
        val startTimestamp = program.startTimestamp ?: return
        val endTimestamp   = program.stopTimestamp  ?: return
        // Stop minus start, in seconds. For example, a half-hour programme gives 1800.
        val durationSeconds = (endTimestamp - startTimestamp).toInt()

        // catchup_format and epg_timezone may be null. Both are passed to
        // getAllCatchupUrlsPrioritized as they are.
        val prefs = getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        val catchupFormat = prefs.getString("catchup_format", null)
        val epgTimezone   = prefs.getString("epg_timezone",   null)

        // Channel-specific offset, keyed by EPG channel id
        val epgChannelId    = channel.epgChannelId ?: ""
        // Offset in milliseconds stored per EPG channel id. It defaults to 0 when unset.
        val channelOffsetMs = prefs.getLong("catchup_offset_$epgChannelId", 0L)

        // Provider-level offset for the provider that owns this stream
        val creds = resolveCredsForStreamId(streamId)
        // Without credentials for the owning stream, the provider offset is 0.
        val providerOffsetMs = if (creds != null) {
            LiveTvSettingsActivity.getCatchupProviderOffsetMs(this, creds.serverId)
        } else {
            0L
        }

        // Apply both offsets to the start epoch before building the URLs
        val totalOffsetSeconds = ((channelOffsetMs + providerOffsetMs) / 1000).toInt()
        // Offsets are summed in ms, then truncated to whole seconds. For example, a channel offset
        // of 30000 and a provider offset of -3600000 give -3570 s, so start S becomes S - 3570. A
        // total of 1500 ms gives 1 s.
        val adjustedStartTimestamp = totalOffsetSeconds + startTimestamp

        Log.d("LiveTvActivity_EPG", "Catchup: " +
            "program='${program.title}', " +
            "start=$startTimestamp, adjusted=$adjustedStartTimestamp, " +
            "totalOffset=${totalOffsetSeconds}s " +
            "(channel=${channelOffsetMs / 1000}s + provider=${providerOffsetMs / 1000}s), " +
            "duration=${durationSeconds}s, " +
            "epgTz=$epgTimezone"
        )
        
        // Each entry pairs a format (whose id is read below) with its URL, in the order the player
        // should try them.
        val catchupEntries = api.getAllCatchupUrlsPrioritized(
            streamId,
            adjustedStartTimestamp,
            durationSeconds,
            catchupFormat,
            epgTimezone
        )
        
        // These are parallel arrays: the URL at index i was built with the format id at the same
        // index of catchupFormats.
        val catchupUrls = catchupEntries.map { it.second }.toTypedArray()
        val catchupFormats = catchupEntries.map { it.first.id }.toTypedArray()
        
        Log.d("LiveTvActivity_EPG", "Playing catchup: " +
            "channel=${channel.name}, " +
            "streamId=$streamId, " +
            "start=$adjustedStartTimestamp, " +
            "duration=${durationSeconds}s"
        )
        Log.d("LiveTvActivity_EPG", "Preferred format: ${catchupFormat ?: "none"}, trying ${catchupUrls.size} formats")
        
        // Open in fullscreen player with ordered list of URLs to try
        val intent = Intent(this, FullscreenPlayerActivity::class.java)
        // firstOrNull puts a null stream_url when no entries come back. The full list still goes
        // in catchup_urls.
        intent.putExtra("stream_url", catchupUrls.firstOrNull()) // Primary URL
        intent.putExtra("catchup_urls", catchupUrls) // All URLs to try
        intent.putExtra("catchup_formats", catchupFormats)
        intent.putExtra("channel_name", channel.name)
        intent.putExtra("stream_id", streamId)
        intent.putExtra("epg_channel_id", epgChannelId)
        intent.putExtra("channel_icon", channel.streamIcon)
        intent.putExtra("is_catchup", true)
        intent.putExtra("program_title", program.title)
        intent.putExtra("program_description", program.description ?: "")
        // Converted to milliseconds as a Long. For example, 1800 s gives 1_800_000.
        intent.putExtra("catchup_duration_ms", durationSeconds * 1000L)
        startActivity(intent)
    }
    
    // Multi-provider credential resolution

    private fun resolveActiveCreds(): ProviderCredentialCache.ProviderCreds? =
        ProviderCredentialCache.resolveActiveBlocking(this)

    /**
     * Returns null when the stream's owning provider cannot be resolved. Callers then fall back to
     * the active credentials or to api.
     */
    private fun resolveCredsForStreamId(streamId: Int): ProviderCredentialCache.ProviderCreds? =
        ProviderCredentialCache.resolveCredsForStreamIdBlocking(this, streamId)

    /**
     * Play the stream for the selected consolidated channel in the preview player.
     *
     * The URL is built from the credentials of the provider that owns the primary stream,
     * falling back to the primary API when those credentials are not available.
     */
    private fun playChannelPreview(consolidatedChannel: ConsolidatedChannel) {
        // Sets both channel fields before building the URL, so a later click on this channel is
        // treated as a repeat even if the URL cannot be built below.
        if (!consolidatedChannel.isPlayable()) return
        currentChannel = consolidatedChannel
        currentPlayingChannel = consolidatedChannel

        val streamId = consolidatedChannel.primaryStream.streamId ?: return
        // The same preferred extension is used for the fullscreen URL, so both players request the
        // same container.
        val ext = StreamFormatManager.getPreferredExt(this, streamId)
        // Resolve credentials from the provider that owns this stream.
        val creds = resolveCredsForStreamId(streamId)
        // Owning-provider credentials are used only when both server URL and username are present.
        // Otherwise the primary api builds the URL.
        val url = if (creds != null && !creds.serverUrl.isNullOrBlank() && !creds.username.isNullOrBlank()) {
            val base = creds.serverUrl.trimEnd('/')
            "$base/live/${creds.username}/${creds.password}/$streamId.$ext"
        } else {
            // Fallback: construct from XtreamAPI (primary provider credentials).
            api.getLiveStreamUrl(streamId, ext)
        }

        // The old player is stopped, emptied and released before the new one is built, so two
        // decoders never run at once.
        player?.playWhenReady = false
        player?.stop()
        player?.clearMediaItems()
        player?.release()

        // Connect and read timeouts are 18 s and 25 s. Cross-protocol redirects are allowed, so a
        // provider redirect from http to https is followed.
        val httpFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(LiveTvSettingsActivity.getPlaybackUserAgent(this))
            .setConnectTimeoutMs(18_000)
            .setReadTimeoutMs(25_000)
            .setAllowCrossProtocolRedirects(true)
        val factory = DefaultDataSource.Factory(this, httpFactory)

        // Extension renderers are enabled with decoder fallback, so a failing decoder can be
        // replaced by another one.
        val renderersFactory = NextRenderersFactory(this)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
            .setEnableDecoderFallback(true)

        val newPlayer = ExoPlayer.Builder(this, renderersFactory)
            .setMediaSourceFactory(
                LiveCaptionAwareMediaSourceFactory(this, factory)
            )
            .build()

        // The view may not be bound yet. The player is still built, prepared and stored so onStop
        // can release it.
        if (::previewPlayer.isInitialized) {
            previewPlayer.player = newPlayer
            DeviceProfile.applyTextureViewWorkaround(previewPlayer, newPlayer)
        }

        val mediaItem = MediaItem.fromUri(Uri.parse(url))
        newPlayer.setMediaItem(mediaItem)
        newPlayer.prepare()
        newPlayer.playWhenReady = true
        // Preview audio plays at 0.3 of full volume.
        newPlayer.volume = 0.3f

        // Errors are only logged. There is no retry, and the player stays in its error state until
        // the next click.
        newPlayer.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                Log.e("LiveTvActivity", "Preview playback error for stream $streamId", error)
            }
        })

        // Stored only after setup. onStop releases it and sets the field to null.
        player = newPlayer
    }
    
    /**
     * Open fullscreen player
     */
    private fun openFullscreenPlayer(consolidatedChannel: ConsolidatedChannel, isPlayNow: Boolean = true) {
        // Unplayable channels and channels with no primary stream id return without feedback.
        val target = consolidatedChannel
        if (!target.isPlayable()) return

        val streamId = target.primaryStream.streamId ?: return
        // Resolve credentials from the provider that owns this stream so that
        // stream URL, stream ID, and server are all from the same provider.
        val creds = resolveCredsForStreamId(streamId) ?: resolveActiveCreds()
        // The owning provider is tried first, then the active one. A blank server or user stops
        // here with a toast.
        val baseUrl = creds?.serverUrl?.trimEnd('/').orEmpty()
        val username = creds?.username.orEmpty()
        val password = creds?.password.orEmpty()

        if (baseUrl.isBlank() || username.isBlank()) {
            Toast.makeText(this, "Cannot open player: provider not available", Toast.LENGTH_SHORT).show()
            return
        }

        val ext = StreamFormatManager.getPreferredExt(this, streamId)
        val streamUrl = "$baseUrl/live/$username/$password/$streamId.$ext"
        val intent = Intent(this, FullscreenPlayerActivity::class.java)
        intent.putExtra("stream_url", streamUrl)
        intent.putExtra("channel_name", target.name)
        intent.putExtra("stream_id", streamId)
        intent.putExtra("epg_channel_id", target.epgChannelId)
        intent.putExtra("channel_icon", target.streamIcon)
        intent.putExtra("has_catchup", target.hasCatchup())
        // The quality extras are sent only when a channel has more than one stream.
        intent.putExtra("has_multiple_qualities", target.streams.size > 1)
        if (target.streams.size > 1) {
            // A stream with no id becomes -1. A label without a quality indicator falls back to
            // the resolution, so 1080 becomes "1080p".
            val qualityIds = target.streams.map { it.stream.streamId ?: -1 }.toIntArray()
            val qualityLabels = target.streams.map { it.qualityIndicator ?: "${it.resolution}p" }.toTypedArray()
            intent.putExtra("stream_quality_ids", qualityIds)
            intent.putExtra("stream_quality_labels", qualityLabels)
        }

        // Build the full channel list (with source category IDs) for the fullscreen
        // player's channel browser; on failure fall back to the currently shown channels.
        CoroutineScope(Dispatchers.IO).launch {
            // catIds stays index-aligned with consolidated, with one entry added for every channel
            // added, so ChannelInfo at index i gets its own category.
            val consolidated = mutableListOf<ConsolidatedChannel>()
            val catIds = mutableListOf<String>()

            try {
                // In raw mode every raw category is walked in order, which can make many
                // repository calls before the player opens.
                if (!ProfileRepository.isManageChannelsEnabled) {
                    val categories = ChannelRepository.getRawCategories(this@LiveTvActivity)
                    for (category in categories) {
                        val channels = ChannelRepository.getRawChannelsForCategory(
                            this@LiveTvActivity, category.categoryId
                        )
                        consolidated.addAll(channels)
                        channels.forEach { catIds.add(category.categoryId) }
                    }
                } else {
                    // In managed mode every consolidated category is walked first, then every
                    // supplemental raw category is appended.
                    val categories = CanonicalChannelRepository.getCategoriesFast(this@LiveTvActivity)
                    for (aliasGroup in categories) {
                        val channels = CanonicalChannelRepository.getConsolidatedChannelsByCategory(
                            this@LiveTvActivity, aliasGroup
                        )
                        consolidated.addAll(channels)
                        channels.forEach { catIds.add(aliasGroup) }
                    }
                    for (catId in supplementalCategoryIds) {
                        val channels = ChannelRepository.getRawChannelsForCategory(
                            this@LiveTvActivity, catId
                        )
                        consolidated.addAll(channels)
                        channels.forEach { catIds.add(catId) }
                    }
                }
            } catch (e: Exception) {
                // Channels added before a failure stay in the list, and the visible channels are
                // appended after them with "" as their category. This keeps both lists the same
                // length.
                val visibleChannels = channelNameAdapter.getChannels()
                consolidated.addAll(visibleChannels)
                visibleChannels.forEach { catIds.add("") }
            }

            // Unplayable channels get stream id -1. The two nulls fill ChannelInfo slots this
            // screen does not supply.
            val channelInfos = consolidated.mapIndexed { index, channel ->
                FullscreenPlayerActivity.ChannelInfo(
                    channel.name,
                    (if (channel.isPlayable()) channel.primaryStream.streamId else null) ?: -1,
                    channel.epgChannelId,
                    channel.streamIcon,
                    null,
                    null,
                    channel.hasCatchup(),
                    catIds.getOrNull(index),
                    channel.providerEpgChannelId
                )
            }
            // The first channel with a matching name wins. -1 means the target is not in the list.
            val currentIndex = consolidated.indexOfFirst { it.name == target.name }

            withContext(Dispatchers.Main) {
                // The static pending fields are set on Main right before startActivity, so the new
                // activity can read them when it starts.
                FullscreenPlayerActivity.pendingChannelList = channelInfos
                FullscreenPlayerActivity.pendingChannelIndex = currentIndex
                startActivity(intent)
            }
        }
    }
    
    /**
     * Rebuilds the header from scratch, so it can be called again without duplicating cells.
     */
    private fun createTimeline() {
        timelineContainer.removeAllViews()
        
        val calendar = Calendar.getInstance()
        // Minutes are floored to the half hour, then two hours are subtracted. For example, 14:47
        // becomes 14:30, then 12:30.
        calendar.set(Calendar.MINUTE, (calendar.get(Calendar.MINUTE) / 30) * 30)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.add(Calendar.HOUR_OF_DAY, -2)
        timelineStartMillis = calendar.timeInMillis
        // The adapter gets the same start in epoch seconds, so guide cells and header cells share
        // one origin.
        epgAdapter.fixedTimelineStart = timelineStartMillis / 1000

        // Use user's time format preference
        val timeFormat = if (LiveTvSettingsActivity.is24HourFormat(this)) {
            java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
        } else {
            java.text.SimpleDateFormat("h:mm a", java.util.Locale.getDefault())
        }
        val dayFormat = java.text.SimpleDateFormat("EEE", java.util.Locale.getDefault())

        val density = resources.displayMetrics.density
        // Each 30-minute slot is 210 dp wide at 7 dp per minute. At density 2.0 that is 420 px.
        val widthInPixels = (7.0f * 30 * density).toInt() // Fixed 7.0px/min
        
        // 52 half-hour slots cover 26 hours. Starting at 12:30, the last slot begins at 14:00 the
        // next day.
        repeat(52) {
            val timeView = TextView(this).apply {
                // Show day name if it's midnight (00:00)
                val isMidnight = calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0
                // Slots that start at midnight are prefixed with the day name, so the date change
                // shows in the header.
                text = if (isMidnight) {
                    "${dayFormat.format(calendar.time)} ${timeFormat.format(calendar.time)}"
                } else {
                    timeFormat.format(calendar.time)
                }
                textSize = 14f
                setTextColor(android.graphics.Color.WHITE)
                gravity = android.view.Gravity.CENTER
                
                val params = LinearLayout.LayoutParams(
                    widthInPixels,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                // The 1 px right margin separates cells. It is not counted in the indicator
                // position.
                params.setMargins(0, 0, 1, 0)
                layoutParams = params
                setBackgroundColor(android.graphics.Color.parseColor("#1A4A6E"))
            }
            timelineContainer.addView(timeView)
            // The calendar advances after each cell, so the loop ends 26 hours past the start.
            calendar.add(Calendar.MINUTE, 30)
        }
    }
    
    private fun updateTimeIndicatorPosition() {
        val now = Calendar.getInstance()
        val startTime = Calendar.getInstance()
        startTime.timeInMillis = timelineStartMillis
        
        // Minutes since the timeline start, times 7 and the density. For example, at 14:47 with
        // the start at 12:30, that is 137 minutes, and at density 2.0 the indicator sits at 1918
        // px.
        val minutesDiff = (now.timeInMillis - startTime.timeInMillis) / 1000.0f / 60.0f
        val density = resources.displayMetrics.density
        val position = (minutesDiff * 7.0f * density).toInt() // Fixed 7.0px/minute
        
        currentTimeIndicator.visibility = View.VISIBLE
        val params = currentTimeIndicator.layoutParams as FrameLayout.LayoutParams
        // The indicator's left margin inside its FrameLayout places it. It is made visible on
        // every update.
        params.marginStart = position
        currentTimeIndicator.layoutParams = params
    }
    
    /**
     * The name is shown at once. The programme fields follow after EPG resolves on IO.
     */
    private fun updateChannelInfo(consolidatedChannel: ConsolidatedChannel) {
        tvChannelName.text = consolidatedChannel.name
        
        CoroutineScope(Dispatchers.IO).launch {
            // Load EPG to show current program
            val epgListings = resolveEpgForConsolidatedChannel(consolidatedChannel)
            
            // The listing whose start-to-stop window contains now is chosen. When none does, for
            // example because every listing is in the future, the first listing is shown.
            if (!epgListings.isNullOrEmpty()) {
                // Find current program
                val now = System.currentTimeMillis() / 1000
                val currentProgram = epgListings.find { epg ->
                    val start = epg.startTimestamp ?: 0L
                    val stop = epg.stopTimestamp ?: 0L
                    now >= start && now < stop
                } ?: epgListings[0]
                
                withContext(Dispatchers.Main) {
                    updateProgramInfo(currentProgram)
                }
            } else {
                withContext(Dispatchers.Main) {
                    updateProgramInfo(null)
                }
            }
        }
    }
    
    /**
     * Used when a programme gains focus in the guide. Unlike updateProgramInfo, it schedules no
     * refresh when the programme ends.
     */
    private fun updateChannelInfoWithProgram(consolidatedChannel: ConsolidatedChannel, program: EpgListing) {
        tvChannelName.text = consolidatedChannel.name
        tvCurrentShow.text = decodeHtml(program.title ?: "Unknown Program")
        tvShowDescription.text = decodeHtml(program.description ?: "No description available")
        
        val startTs = program.startTimestamp ?: 0
        val stopTs = program.stopTimestamp ?: 0
        val nowSec = System.currentTimeMillis() / 1000
        
        // Display times if available
        if (startTs > 0 && stopTs > 0) {
            val timeFormat = if (LiveTvSettingsActivity.is24HourFormat(this)) {
                java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
            } else {
                java.text.SimpleDateFormat("h:mm a", java.util.Locale.getDefault())
            }
            val startTime = timeFormat.format(java.util.Date(startTs * 1000))
            val endTime = timeFormat.format(java.util.Date(stopTs * 1000))
            tvShowTime.text = "$startTime - $endTime"
            
            val total = stopTs - startTs
            val elapsed = nowSec - startTs
            // Elapsed share of the programme, clamped to 0..100. For example, start 1000, stop
            // 2800 and now 1900 give 900 / 1800 = 50%. A programme that hasn't started gives 0,
            // and a zero length gives 0.
            val progress = if (total > 0) ((elapsed.toFloat() / total) * 100).toInt().coerceIn(0, 100) else 0
            
            programProgress.progress = progress
            tvProgressText.text = "$progress%"
        } else {
            tvShowTime.text = "Time unavailable"
            programProgress.progress = 0
            tvProgressText.text = "0%"
        }
    }
    
    /**
     * Also sets up the programme-end refresh. A null program blanks the panel and schedules
     * nothing.
     */
    fun updateProgramInfo(program: EpgListing?) {
        if (program == null) {
            android.util.Log.w("LiveTvActivity_EPG", "\u26A0\uFE0F No EPG data to display")
            tvCurrentShow.text = "No program information"
            tvShowTime.text = ""
            tvShowDescription.text = ""
            programProgress.progress = 0
            tvProgressText.text = "0%"
            return
        }
        
        android.util.Log.d("LiveTvActivity_EPG", "\uD83D\uDCFA Displaying program: ${program.title}")
        
        tvCurrentShow.text = decodeHtml(program.title ?: "Unknown Program")
        tvShowDescription.text = decodeHtml(program.description ?: "No description available")
        
        val startTs = program.startTimestamp ?: 0
        val stopTs = program.stopTimestamp ?: 0
        val nowSec = System.currentTimeMillis() / 1000
        
        // Display times if available
        if (startTs > 0 && stopTs > 0) {
            val timeFormat = if (LiveTvSettingsActivity.is24HourFormat(this)) {
                java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
            } else {
                java.text.SimpleDateFormat("h:mm a", java.util.Locale.getDefault())
            }
            val startTime = timeFormat.format(java.util.Date(startTs * 1000))
            val endTime = timeFormat.format(java.util.Date(stopTs * 1000))
            tvShowTime.text = "$startTime - $endTime"
            
            val total = stopTs - startTs
            val elapsed = nowSec - startTs
            // Same calculation as in updateChannelInfoWithProgram, clamped to 0..100.
            val progress = if (total > 0) ((elapsed.toFloat() / total) * 100).toInt().coerceIn(0, 100) else 0
            
            programProgress.progress = progress
            tvProgressText.text = "$progress%"
            
            // Refresh the channel info when the current program ends (if within the hour).
            val secUntilNextProgram = stopTs - nowSec
            // A refresh is scheduled only when the programme ends within the next hour. For
            // example, 600 s left posts updateChannelInfo after 600000 ms for whatever
            // currentChannel is at that moment.
            if (secUntilNextProgram > 0 && secUntilNextProgram < 3_600L) {
                handler.postDelayed({ currentChannel?.let { updateChannelInfo(it) } }, secUntilNextProgram * 1000L)
            }
        } else {
            // The percentage text is left as it was here.
            tvShowTime.text = "Time unavailable"
            programProgress.progress = 0
        }
    }
    
    /**
     * Skipped while the shared epg_loading flag is set. The same flag is read by checkEpgUpdate.
     */
    private fun manualEpgRefresh() {
        val prefs = getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        
        // Check if already loading
        if (prefs.getBoolean("epg_loading", false)) {
            Log.d("LiveTvActivity", "EPG refresh already in progress")
            return
        }
        
        // Defaults to "UK" when no country code is saved.
        val countryCode = prefs.getString("country_code", "UK") ?: "UK"
        Log.d("LiveTvActivity", "Manual EPG refresh triggered for country: $countryCode")
        
        // The flag and its start time are written before the service starts. checkEpgUpdate uses
        // that start time to treat a flag older than 10 minutes as stuck.
        prefs.edit()
            .putBoolean("epg_loading", true)
            .putLong("epg_loading_started", System.currentTimeMillis())
            .apply()
        
        val intent = Intent(this, EpgPreloadService::class.java).apply {
            putExtra("country_code", countryCode)
            putExtra("load_full", true)
            putExtra("use_xmltv", true)  // Use XMLTV
        }
        // When the service finishes, it reports back through the EPG_LOADED broadcast handled by
        // epgLoadedReceiver.
        startService(intent)
        
        Toast.makeText(this, "Refreshing EPG data...", Toast.LENGTH_SHORT).show()
    }
    
    /**
     * Check if EPG update is needed (every 12 hours)
     */
    private fun checkEpgUpdate() {
        // Decides whether to start a full XMLTV preload, and clears a loading flag left over from
        // an interrupted run.
        val prefs = getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        val isLoading = prefs.getBoolean("epg_loading", false)
        val isManagedMode = ProfileRepository.isManageChannelsEnabled

        // Read both keys and use the most recent update time.
        val lastUpdate = maxOf(
            prefs.getLong(if (isManagedMode) "epg_last_update_managed" else "epg_last_update_raw", 0L),
            prefs.getLong("epg_last_update", 0L)
        )
        // Same "UK" default as manualEpgRefresh.
        val countryCode = prefs.getString("country_code", "UK") ?: "UK"

        val currentTime = System.currentTimeMillis()
        // Minutes since the last update, used for logging. For example, 90 minutes ago gives 90;
        // never updated gives -1.
        val timeSinceUpdate = if (lastUpdate > 0) (currentTime - lastUpdate) / 1000 / 60 else -1
        
        Log.d("LiveTvActivity", "checkEpgUpdate: isLoading=$isLoading, lastUpdate=$lastUpdate, timeSinceUpdate=${timeSinceUpdate}min, countryCode=$countryCode")
        
        // Reset stuck loading flag if it's been set for more than 10 minutes
        if (isLoading) {
            val loadingStarted = prefs.getLong("epg_loading_started", 0L)
            // A flag with no recorded start counts as stuck forever and is cleared on the first
            // check.
            val stuckDuration = if (loadingStarted > 0) currentTime - loadingStarted else Long.MAX_VALUE
            // 10 * 60 * 1000 is 600000 ms, ten minutes.
            if (stuckDuration > 10 * 60 * 1000) {
                Log.w("LiveTvActivity", "EPG loading flag stuck (${stuckDuration / 1000}s), resetting")
                prefs.edit().putBoolean("epg_loading", false).apply()
                // Continue to check for update below
            }
        }
        
        // Refresh when never updated, older than 12h, or not yet refreshed this session.
        val refreshedThisSession = getEpgRefreshedThisSession()
        Log.d("LiveTvActivity", "checkEpgUpdate: epgRefreshedThisSession=$refreshedThisSession")
        // The flag is re-read here, so one just cleared as stuck allows a refresh. 12 * 60 * 60 *
        // 1000 is 43200000 ms. A refresh also runs when no preload has been started this session,
        // even if the last update is recent.
        if (!prefs.getBoolean("epg_loading", false) &&
            (lastUpdate == 0L || currentTime - lastUpdate > 12 * 60 * 60 * 1000 || !getEpgRefreshedThisSession())) {
            
            // The session flag is set before the service starts, so later checks in this session
            // rely only on age.
            EpgPreloadService.epgRefreshedThisSession = true
            Log.d("LiveTvActivity", "Starting background EPG update (XMLTV) for country: $countryCode (startup refresh)")
            prefs.edit().putBoolean("epg_loading", true).apply()
            
            try {
                val intent = Intent(this, EpgPreloadService::class.java).apply {
                    putExtra("country_code", countryCode)
                    putExtra("load_full", true)
                    putExtra("use_xmltv", true)  // Use XMLTV
                }
                startService(intent)
                Log.d("LiveTvActivity", "EPG service started successfully")
            } catch (e: Exception) {
                Log.e("LiveTvActivity", "Failed to start EPG service: ${e.message}", e)
                // The flag is cleared when the service cannot start, so a later check or manual
                // refresh can try again.
                prefs.edit().putBoolean("epg_loading", false).apply()
            }
        } else {
            Log.d("LiveTvActivity", "EPG update not needed (isLoading=${prefs.getBoolean("epg_loading",false)}, timeSince=${timeSinceUpdate} min)")
        }
    }

    /**
     * Whether an EPG preload has already been started during this session.
     */
    private fun getEpgRefreshedThisSession() = EpgPreloadService.epgRefreshedThisSession

    /**
     * Show all favourited channels in the channel and EPG lists.
     */
    private fun loadFavouriteChannels() {
        // Favourites are matched by channel name against raw provider channels, whatever the
        // channel management mode is.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val favNames = FavouriteRepository.favouriteNames
                // No favourites empties both lists, keeping the two adapters aligned.
                if (favNames.isEmpty()) {
                    channelNameAdapter.setChannels(emptyList())
                    epgAdapter.setChannels(emptyList())
                    return@launch
                }

                // Duplicates by name are dropped, keeping the first match, so a name offered by
                // several providers shows once.
                val matchedChannels = withContext(Dispatchers.IO) {
                    ChannelRepository.getRawChannelsByNames(this@LiveTvActivity, favNames)
                }.distinctBy { it.name }

                channelNameAdapter.setChannels(matchedChannels)
                epgAdapter.setChannels(matchedChannels)

                // Load EPG in batches of 10 channels
                for (batch in matchedChannels.chunked(10)) {
                    withContext(Dispatchers.IO) {
                        batch.forEach { channel ->
                            loadEpgForConsolidatedChannelSuspend(channel)
                        }
                    }
                    // Same ten-per-batch EPG loading with 100 ms pauses as a category load.
                    delay(100)
                }
            } catch (e: Exception) {
                Log.e("LiveTvActivity_EPG", "Error loading favourite channels", e)
            }
        }
    }

    internal fun refreshAllChannelEpg() {
        Log.d("LiveTvActivity_EPG", "Refreshing EPG for all displayed channels")
        // A snapshot taken now. A list swapped in later is not refreshed by this loop, and
        // channels are resolved one by one without batching.
        val channels = channelNameAdapter.getChannels()
        CoroutineScope(Dispatchers.Main).launch {
            for (channel in channels) {
                loadEpgForConsolidatedChannelSuspend(channel)
            }
        }
        // Also update the info panel if a channel is currently playing.
        currentPlayingChannel?.let { updateChannelInfo(it) }
    }

    override fun onResume() {
        super.onResume()
        // Reload the category and channel lists on every resume once the UI is set up.
        if (!isFinishing && ::progressBar.isInitialized) {
            // Reloads categories and restarts the indicator ticks that onStop cleared. The preview
            // player is not recreated here.
            loadCategories()
            handler.removeCallbacks(timeIndicatorUpdateRunnable)
            handler.post(timeIndicatorUpdateRunnable)
        }
    }
    
    override fun onStop() {
        super.onStop()
        // The preview player is released on stop. Only a new channel click builds another.
        player?.release()
        player = null
        // All queued handler work is dropped, including the programme-end refresh and the
        // indicator tick.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each teardown is guarded, because onCreate may have finished before these were created.
        if (::epgAdapter.isInitialized) epgAdapter.stopAutoUpdate()
        if (::epgManager.isInitialized) epgManager.destroy()
        handler.removeCallbacks(timeIndicatorUpdateRunnable)
        try {
            // The try block covers the early-finish path, where the receiver was never registered.
            unregisterReceiver(epgLoadedReceiver)
        } catch (e: Exception) {
            Log.w("LiveTvActivity_EPG", "Receiver not registered", e)
        }
    }
    
    /**
     * Decode HTML entities and corrupted characters
     */
    private fun decodeHtml(text: String): String {
        // First, try to decode if it looks like base64
        val decodedText = if (text.length >= 8 && text.matches(Regex("^[A-Za-z0-9_+/=-]+$"))) {
            // Text is treated as possible base64 only when it is at least 8 characters long and
            // uses just base64 or URL-safe characters. URL-safe characters are mapped back to
            // standard ones first.
            try {
                val base64 = text.replace('-', '+').replace('_', '/')
                // Padding brings the length to a multiple of four. For example, length 10 leaves 2
                // over, so 2 "=" are added; length 12 adds none.
                val paddingNeeded = (4 - base64.length % 4) % 4
                val padded = base64 + "=".repeat(paddingNeeded)
                val decoded = Base64.decode(padded, Base64.DEFAULT).toString(Charsets.UTF_8)
                // The decoded text is kept only if it is non-blank, has no replacement character
                // and no control characters other than newline, carriage return and tab. Otherwise
                // the original text is used, so ordinary words that happen to fit the pattern
                // survive.
                if (decoded.isNotBlank() && !decoded.contains('\uFFFD') && decoded.all { it !in '\u0001'..'\u001F' || it in "\n\r\t" }) {
                    decoded
                } else {
                    text
                }
            } catch (e: Exception) {
                text
            }
        } else {
            text
        }

        // First decode HTML entities
        var cleaned = Html.fromHtml(decodedText, Html.FROM_HTML_MODE_LEGACY).toString()

        // Map common corrupted encodings
        cleaned = cleaned
            .replace("\u0092", "'")  // Corrupted right single quote
            .replace("\u0093", "\"") // Corrupted left double quote
            .replace("\u0094", "\"") // Corrupted right double quote
            .replace("\u0096", "-")  // Corrupted en dash
            .replace("\u0097", "-")  // Corrupted em dash
            .replace("\uFFFD", "")   // Replacement character

        // Remove remaining control characters
        val regex = Regex("[\\x00-\\x1F\\x7F]")
        // Strips every remaining C0 control character, including newline and tab, plus DEL. The
        // result is single-line text.
        cleaned = regex.replace(cleaned, "")

        // Leading and trailing whitespace left by the entity decoding and removals is trimmed.
        return cleaned.trim()
    }

    companion object {
        /**
         * Used both as the virtual category's id and its display name, and checked in the category
         * click handler.
         */
        private const val FAVOURITES_CATEGORY_ID = "Favourites"
        private const val TAG = "LiveTvActivity_EPG"
        /**
         * Width of the category overlay in dp. It is multiplied by the screen density for both the
         * overlay offset and the content push distance.
         */
        private const val CATEGORIES_OVERLAY_WIDTH_DP = 200

        /** ActivityClickRouter route 4: the manual EPG refresh button. */
        @JvmStatic fun onRefreshEpgClick(activity: LiveTvActivity, v: View) = activity.manualEpgRefresh()

        /** LiveTvRunnable route 0: the info panel redrawn for the current channel when its programme ends. */
        @JvmStatic fun refreshCurrentChannelInfo(activity: LiveTvActivity) { activity.currentChannel?.let { activity.updateChannelInfo(it) } }

        /** LiveTvRunnable's other route: the categories list gone once it has slid out. */
        @JvmStatic fun hideCategoriesList(activity: LiveTvActivity) { activity.categoriesRecyclerView.visibility = View.GONE }
    }
}
