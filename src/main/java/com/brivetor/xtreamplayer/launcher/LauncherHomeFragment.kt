/*
 * Builds a TV-style launcher home screen as one vertical scroll: a favourite-apps row as page 0,
 * then one page per provider, each a collapsible hero banner above a horizontal row of cards.
 * Pages are built in code and kept in pages. activePageIndex, navigationGeneration and
 * isPageTransitionInProgress are shared state that DPAD keys, focus listeners and card callbacks
 * read before scrollToPage moves scroll and focus together. Carousel data comes from the in-memory
 * companion cache, then the disk cache, then a fresh load, and a stale cache is refreshed in the
 * background. Favourite apps are package names stored comma-joined in shared preferences and
 * matched against the installed-app list.
 */
package com.brivetor.xtreamplayer.launcher

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.adapters.Top5CardAdapter
import com.brivetor.xtreamplayer.adapters.TrendingAdapter.TrendingItem
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.touch.TouchMovieDetailsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment that owns both the apps row and the provider carousels; its pages list and coroutine
 * scope outlive the view, so a recreated view re-attaches the existing pages instead of rebuilding
 * them.
 */
class LauncherHomeFragment : Fragment() {

    companion object {
        private const val TAG = "LauncherHome"
        private const val PREFS_NAME = "launcher_prefs"
        private const val KEY_FAVOURITE_PACKAGES = "favourite_app_packages"
        private const val KEY_CAROUSEL_CACHE = "carousel_cache"
        private const val KEY_CAROUSEL_CACHE_TIME = "carousel_cache_time"
        /**
         * 24 h × 60 min × 60 s × 1000 ms; a cache timestamp at least this old counts as stale and
         * starts a background refresh.
         */
        private const val CAROUSEL_CACHE_TTL_MS = 24 * 60 * 60 * 1000L
        /**
         * Passed to every Top5CardAdapter as cardScale.
         */
        private const val CARD_SCALE = 0.7f

        @Volatile
        var cachedProviderData: List<ProviderData>? = null

        /**
         * Writes the animator's current Int value into the height and reassigns the layout params
         * so the view is laid out again at the new height.
         */
        @JvmStatic
        fun applyHeroHeightAnimation(lp: ViewGroup.LayoutParams, hv: View, animator: ValueAnimator) {
            lp.height = animator.animatedValue as Int; hv.layoutParams = lp
        }

        /**
         * Delegates unchanged to applyHeroHeightAnimation; collapse animations use the same height
         * update as expand ones.
         */
        @JvmStatic
        fun applyClearHeroHeightAnimation(lp: ViewGroup.LayoutParams, hv: View, animator: ValueAnimator) =
            applyHeroHeightAnimation(lp, hv, animator)

        /** Focus on the restored card once the page has laid out, unless a newer navigation started. */
        @JvmStatic
        fun onScrollPageReady(generation: Int, fragment: LauncherHomeFragment, toPage: PageInfo, restorePosition: Int) {
            // A stale callback is dropped by comparing the captured generation with the fragment's
            // current one, which scrollToPage increments on every move.
            if (generation == fragment.navigationGeneration) {
                toPage.rv.findViewHolderForAdapterPosition(restorePosition)?.itemView?.requestFocus()
            }
        }

        /** Draws the focused item last so it overlaps its neighbours. */
        @JvmStatic
        fun focusedChildDrawingOrder(rv: RecyclerView, childCount: Int, i: Int): Int {
            val focusedItem = rv.findFocus()?.let { rv.findContainingItemView(it) }
            val focusedIndex = focusedItem?.let { rv.indexOfChild(it) } ?: -1
            // Example with childCount 5 and the focused child at index 2: i 0→0, 1→1, 2→3, 3→4,
            // 4→2. Children after the focused one move up a slot and the focused child takes the
            // last slot, so it is drawn on top. With no focused child, the order is unchanged.
            return when {
                focusedIndex < 0 || i < focusedIndex -> i
                i < childCount - 1 -> i + 1
                else -> focusedIndex
            }
        }

        /**
         * Same drawing order as the card rows, exposed under a separate name for the apps row.
         */
        @JvmStatic
        fun appsChildDrawingOrder(rv: RecyclerView, childCount: Int, i: Int) = focusedChildDrawingOrder(rv, childCount, i)

        /**
         * One provider carousel: its id, its wide logo (shown in the hero) and its ordered items.
         * refreshCarouselsInBackground compares providerId and item ids to decide whether anything
         * changed.
         */
        data class ProviderData(
            val providerId: Int,
            val wideLogoUrl: String,
            val items: List<TrendingItem>
        )
    }

    /**
     * Describes one vertical page. Only the apps page has isAppsPage true, and for it heroView and
     * cardAdapter are null; code that uses heroView!! or cardAdapter!! checks isAppsPage first.
     */
    data class PageInfo(
        val wrapper: View,
        val heroView: View?,
        val rv: RecyclerView,
        val cardAdapter: Top5CardAdapter?,
        val isAppsPage: Boolean = false
    )

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others. The scope is
     * cancelled only in onDestroy, so its coroutines can outlive the view and check isAdded before
     * touching it.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private var rvFavouriteApps: RecyclerView? = null
    /**
     * Registered on the apps row's view tree observer; it turns focus crossing between the apps
     * row and a carousel into a page switch.
     */
    private var globalFocusListener: ViewTreeObserver.OnGlobalFocusChangeListener? = null
    private lateinit var providerScrollView: NoAutoScrollScrollView
    private lateinit var providerCarouselsContainer: LinearLayout

    private var favouriteAppsAdapter: FavouriteAppsAdapter? = null
    private var allInstalledApps: List<AppInfo> = emptyList()
    /**
     * Index into pages of the page the scroll is anchored to; 0 is the apps page.
     */
    private var activePageIndex = 0
    /**
     * Card position carried between carousel pages, so moving up or down lands on the same column
     * where the target page has that many cards.
     */
    private var lastCursorPosition = 0
    private var screenH = 0
    /**
     * Index 0 is always the apps page, because buildAppsPage runs first and buildCarouselViews
     * appends carousels using pages.size as their index. Card adapter callbacks capture these
     * indices.
     */
    internal val pages = mutableListOf<PageInfo>()
    /**
     * Running hero height animation per page index. It is cancelled before a new one starts or
     * before an instant collapse, so two animators never write the same hero's height.
     */
    private val heroAnimators = mutableMapOf<Int, ValueAnimator>()

    /**
     * The main screen opens once the provider sync ends, before the catalogue tables are written: carousels found
     * missing then are loaded when the repository's rows are rebuilt from those tables.
     */
    private val catalogueListener = object : MovieRepository.MovieLoadListener {
        override fun onLoadComplete(sections: List<GenreSection>) {
            // Rebuilds only when no carousel page exists yet; once carousels are shown, catalogue
            // reloads do not rebuild them.
            if (isAdded && pages.none { !it.isAppsPage }) loadProviderCarousels()
        }
    }

    /**
     * True from the start of scrollToPage until its smooth scroll completes. Focus listeners and
     * hero callbacks ignore events while it is set, so focus changes caused by the transition are
     * not treated as user navigation.
     */
    internal var isPageTransitionInProgress = false
    /**
     * Incremented on each scrollToPage; posted and end-of-scroll callbacks act only if it still
     * matches the value they captured.
     */
    internal var navigationGeneration = 0
    /**
     * Distance in pixels (56 dp) left above a page's top when it is scrolled into place.
     */
    private var anchorY = 0
    /**
     * Empty view one screen tall, added after the last page so even the last carousel can scroll
     * up to the anchor.
     */
    private var bottomSpacer: View? = null
    /**
     * Hero heights in pixels: expanded is 36% of screen height and collapsed is 52 dp. Both are
     * set before any hero is built.
     */
    private var heroExpandedH = 0
    private var heroCollapsedH = 0

    // ── DPAD Navigation ─────────────────────────────────────────────────────

    internal fun scrollToPage(newPosition: Int) {
        // Out-of-range or same-page requests do nothing, so callers can pass activePageIndex ± 1
        // without checking bounds.
        if (newPosition < 0 || newPosition >= pages.size) return
        if (newPosition == activePageIndex) return

        isPageTransitionInProgress = true
        // Pre-increment: this call's callbacks hold the new value, and any older callbacks now see
        // a mismatch and stop.
        val generation = ++navigationGeneration
        val scrollingDown = newPosition > activePageIndex

        val fromPage = pages[activePageIndex]
        val toPage = pages[newPosition]

        // Remembers the column being left: the focused card's position if a card in the row has
        // focus, otherwise the card the adapter was keeping expanded. NO_POSITION is filtered out
        // so a card being removed is not used.
        if (!fromPage.isAppsPage) {
            val focusedPos = fromPage.rv.findFocus()?.let {
                fromPage.rv.findContainingViewHolder(it)?.bindingAdapterPosition?.takeIf { p -> p != RecyclerView.NO_POSITION }
            }
            if (focusedPos != null) {
                lastCursorPosition = focusedPos
            } else {
                fromPage.cardAdapter?.defaultExpandPosition?.takeIf { it >= 0 }?.let {
                    lastCursorPosition = it
                }
            }
        }

        // When focus has already landed inside the target row, for example through DPAD_DOWN from
        // the apps row, that card's position takes priority.
        if (!toPage.isAppsPage) {
            val focusedPos = toPage.rv.findFocus()?.let {
                toPage.rv.findContainingViewHolder(it)?.bindingAdapterPosition?.takeIf { p -> p != RecyclerView.NO_POSITION }
            }
            if (focusedPos != null) lastCursorPosition = focusedPos
        }

        // Clamped to the target row's size. Example: cursor 7 into a row of 5 cards gives 4; an
        // empty row gives coerceIn(0, 0) = 0.
        val restorePosition = if (toPage.isAppsPage) 0
        else lastCursorPosition.coerceIn(0, (toPage.cardAdapter!!.itemCount - 1).coerceAtLeast(0))

        // The page being left collapses without animation. Its pending animator is cancelled
        // first, so it cannot grow the hero again after the collapse.
        if (!fromPage.isAppsPage) {
            heroAnimators[activePageIndex]?.cancel()
            fromPage.cardAdapter?.collapseDefaultCard()
            fromPage.cardAdapter?.defaultExpandPosition = -1
            collapseHeroInstantly(fromPage.heroView!!)
        }

        // The target hero jumps straight to its expanded height so the scroll target below is
        // computed for the final layout; the adapter then expands the restored card.
        if (!toPage.isAppsPage) {
            toPage.heroView?.let {
                it.layoutParams?.height = heroExpandedH
                it.layoutParams = it.layoutParams
            }
            toPage.cardAdapter?.defaultExpandPosition = restorePosition
        }

        activePageIndex = newPosition

        if (!toPage.isAppsPage) {
            // The restored card may not have a view holder yet, so focus is requested after the
            // scroll is posted. The generation check drops the request if another navigation has
            // started since.
            toPage.rv.scrollToPosition(restorePosition)
            toPage.rv.post {
                // Skip if a newer navigation started in the meantime
                if (generation == navigationGeneration) {
                    toPage.rv.findViewHolderForAdapterPosition(restorePosition)?.itemView?.requestFocus()
                }
            }
        } else {
            toPage.rv.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
        }

        // Example: wrapper.top 1200, anchorY 112 (56 dp at density 2), expanded 388 and collapsed
        // 104 give 1200 − 112 − 284 = 804. The subtraction applies when scrolling down from a
        // carousel, because wrapper.top is still measured with the previous page's hero expanded,
        // and that hero sits above the target.
        val targetY = if (toPage.isAppsPage) {
            0
        } else {
            var y = toPage.wrapper.top - anchorY
            if (scrollingDown && !fromPage.isAppsPage) {
                y -= (heroExpandedH - heroCollapsedH)
            }
            y.coerceAtLeast(0)
        }

        Log.d(TAG, "scrollToPage: idx=$newPosition cursor=$restorePosition target=$targetY")
        // The end callback clears the transition flag and refocuses the restored card. It runs
        // only for the latest navigation, so an older scroll finishing late cannot end a newer
        // transition.
        providerScrollView.smoothScrollToExplicit(targetY, 300L) {
            if (generation == navigationGeneration) {
                isPageTransitionInProgress = false
                toPage.rv.findViewHolderForAdapterPosition(restorePosition)?.itemView?.requestFocus()
            }
        }
    }

    // ── Lifecycle ───────────────────────────────────────────────────────────

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_launcher_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        providerScrollView = view.findViewById(R.id.providerScrollView)
        providerCarouselsContainer = view.findViewById(R.id.providerCarouselsContainer)

        // Screen height is captured once; it sets the expanded hero height and the bottom spacer
        // height.
        screenH = resources.displayMetrics.heightPixels
        anchorY = (56 * resources.displayMetrics.density).toInt()
        providerScrollView.scrollToExplicit(0, 0)

        // Handles only key-down DPAD_UP. Above the apps page it moves one page up and consumes the
        // key. On the apps page it swallows the key only while a transition is running. Otherwise
        // it returns false so normal focus search handles the key.
        providerScrollView.onInterceptKey = setOnInterceptKey@{ event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnInterceptKey false
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    when {
                        activePageIndex > 0 -> {
                            scrollToPage(activePageIndex - 1)
                            true
                        }
                        isPageTransitionInProgress -> true
                        else -> false
                    }
                }
                else -> false
            }
        }
        // First creation builds the pages. When the view is recreated, the surviving page views
        // are detached from their old parent and added to the new container, with the spacer
        // re-added last so it stays below every page.
        if (pages.isEmpty()) {
            buildAppsPage()
            loadProviderCarousels()
        } else {
            for (page in pages) {
                (page.wrapper.parent as? ViewGroup)?.removeView(page.wrapper)
                providerCarouselsContainer.addView(page.wrapper)
            }
            bottomSpacer?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                providerCarouselsContainer.addView(it)
            }
            // The focus listener was removed in onDestroyView, so it is registered again on the
            // re-attached apps row.
            globalFocusListener?.let { rvFavouriteApps?.viewTreeObserver?.addOnGlobalFocusChangeListener(it) }
            providerScrollView.scrollToExplicit(0, 0)
        }
        // Registered on every view creation and removed in onDestroyView, so the listener is
        // present only while a view exists.
        MovieRepository.addListener(catalogueListener)
    }

    override fun onDestroyView() {
        MovieRepository.removeListener(catalogueListener)
        // Removal is attempted on both the apps row's observer and the window's decor view
        // observer.
        globalFocusListener?.let { l ->
            rvFavouriteApps?.viewTreeObserver?.removeOnGlobalFocusChangeListener(l)
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalFocusChangeListener(l)
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    // ── Favourite Apps ──────────────────────────────────────────────────────

    override fun onResume() {
        super.onResume()
        // Reloads installed apps on every resume, so apps installed or removed while the fragment
        // was away appear or disappear from the favourites row.
        loadApps()
    }

    // ── Page Building ───────────────────────────────────────────────────────

    private fun buildAppsPage() {
        val ctx = context ?: return
        val dp = resources.displayMetrics.density

        // Top padding of 64 dp and disabled clipping let focused app tiles grow past the row's
        // bounds.
        val wrapper = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            clipChildren = false
            clipToPadding = false
            setPadding(0, (64 * dp).toInt(), 0, 0)
        }

        val header = TextView(ctx).apply {
            text = getString(R.string.favourite_apps)
            setTextColor(Color.WHITE)
            textSize = 16f
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            setPadding((16 * dp).toInt(), (16 * dp).toInt(), 0, (8 * dp).toInt())
        }
        wrapper.addView(header)

        val appsRv = RecyclerView(ctx).apply {
            clipChildren = false
            clipToPadding = false
            clipToOutline = false
            setPadding((16 * dp).toInt(), 0, (16 * dp).toInt(), (48 * dp).toInt())
            layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            // Draw the focused item last so it overlaps its neighbours
            setChildDrawingOrderCallback { childCount, i ->
                val focusedItem = findFocus()?.let { findContainingItemView(it) }
                val focusedIndex = focusedItem?.let { indexOfChild(it) } ?: -1
                when {
                    focusedIndex < 0 || i < focusedIndex -> i
                    i < childCount - 1 -> i + 1
                    else -> focusedIndex
                }
            }

            // Catches focus that crosses between the apps row and a carousel, which DPAD
            // navigation does not route through scrollToPage. Events during a transition or with
            // no new focus are ignored.
            globalFocusListener = ViewTreeObserver.OnGlobalFocusChangeListener addOnGlobalFocusChangeListener@{ oldFocus, newFocus ->
                if (isPageTransitionInProgress || newFocus == null) return@addOnGlobalFocusChangeListener
                val holder = findContainingViewHolder(newFocus)
                val oldInFavourites = oldFocus != null && findContainingViewHolder(oldFocus) != null

                // DPAD_UP from top carousel row → jump to app row
                if (holder != null && !oldInFavourites && activePageIndex != 0) {
                    val pageInfo = pages[activePageIndex]
                    if (!pageInfo.isAppsPage) {
                        heroAnimators[activePageIndex]?.cancel()
                        pageInfo.cardAdapter?.collapseDefaultCard()
                        pageInfo.cardAdapter?.defaultExpandPosition = -1
                        collapseHeroInstantly(pageInfo.heroView!!)
                    }
                    activePageIndex = 0
                    providerScrollView.smoothScrollToExplicit(0, 300L)
                    return@addOnGlobalFocusChangeListener
                }

                // DPAD_DOWN from app row → switch to the carousel page that received focus
                if (oldInFavourites && holder == null && activePageIndex == 0) {
                    for (i in 1 until pages.size) {
                        if (pages[i].rv.findContainingViewHolder(newFocus) != null) {
                            scrollToPage(i)
                            return@addOnGlobalFocusChangeListener
                        }
                    }
                }
            }
            globalFocusListener?.let { viewTreeObserver.addOnGlobalFocusChangeListener(it) }
        }.also { rvFavouriteApps = it }
        wrapper.addView(appsRv)

        providerCarouselsContainer.addView(wrapper)
        // Registered as page 0 with no hero or card adapter.
        pages.add(PageInfo(wrapper, null, appsRv, null, true))
        activePageIndex = 0

        // Fills the row right away; onResume also calls loadApps.
        loadApps()
    }

    private fun buildCardAdapter(
        ctx: Context,
        items: List<TrendingItem>,
        pageIdx: Int,
        heroView: View
    ): Top5CardAdapter {
        // Heights are read once, when the adapter is built; heroes on this page then animate
        // between these values.
        val expandedHeight = heroExpandedH
        val collapsedHeight = heroCollapsedH
        val backdrop = heroView.findViewById<ImageView>(R.id.heroBackdrop)
        val titleLogo = heroView.findViewById<ImageView>(R.id.heroTitleLogo)
        val titleText = heroView.findViewById<TextView>(R.id.heroTitleText)
        val synopsis = heroView.findViewById<TextView>(R.id.heroSynopsis)
        val cast = heroView.findViewById<TextView>(R.id.heroCast)
        val rating = heroView.findViewById<TextView>(R.id.heroRating)

        // Delayed clear posted by clearHero. updateHero cancels it, so moving focus from card to
        // card within 100 ms leaves the hero expanded and never collapses it.
        var pendingClear: Runnable? = null

        fun updateHero(ti: TrendingItem) {
            // Focus reaching a card on another page starts a switch to that page. While a
            // transition is running, updates for a page that is not active are dropped, so the
            // hero being left does not expand.
            if (!isPageTransitionInProgress && pageIdx != activePageIndex) {
                scrollToPage(pageIdx)
            }
            if (isPageTransitionInProgress && pageIdx != activePageIndex) return

            pendingClear?.let { heroView.removeCallbacks(it) }
            pendingClear = null

            fun loadBackdrop() {
                if (!ti.backdropUrl.isNullOrBlank()) {
                    Glide.with(ctx).load(ti.backdropUrl).centerCrop().into(backdrop as ImageView)
                } else backdrop.setImageDrawable(null)
            }

            heroAnimators[pageIdx]?.cancel()
            heroView.findViewById<View>(R.id.heroBackdropWrapper).visibility = View.VISIBLE
            heroView.findViewById<View>(R.id.heroBottomGradient).visibility = View.VISIBLE
            val hv = heroView
            val lp = hv.layoutParams
            val current = lp.height
            // Animates from the current height to expanded over 200 ms when the hero is not
            // already expanded; otherwise the backdrop loads at once.
            if (current != expandedHeight) {
                ValueAnimator.ofInt(current, expandedHeight).apply {
                    duration = 200
                    addUpdateListener { lp.height = it.animatedValue as Int; hv.layoutParams = lp }
                    addListener(object : AnimatorListenerAdapter() {
                        // Android also calls onAnimationEnd after cancel(), so the backdrop is
                        // loaded only when the expand animation finishes without being cancelled.
                        private var cancelled = false
                        override fun onAnimationCancel(a: Animator) { cancelled = true }
                        override fun onAnimationEnd(a: Animator) { if (!cancelled) loadBackdrop() }
                    })
                    start()
                }.also { heroAnimators[pageIdx] = it }
            } else loadBackdrop()

            synopsis.text = ti.synopsis ?: ""
            synopsis.visibility = if (!ti.synopsis.isNullOrBlank()) View.VISIBLE else View.GONE
            cast.text = ti.cast ?: ""
            cast.visibility = if (!ti.cast.isNullOrBlank()) View.VISIBLE else View.GONE
            if (!ti.certification.isNullOrBlank()) {
                rating.text = ti.certification
                rating.visibility = View.VISIBLE
            } else rating.visibility = View.GONE

            // Logo path and id come from the movie stream or the series info, depending on the
            // item type.
            val tmdbId = if (ti.isMovie) ti.movieStream?.tmdbId else ti.seriesInfo?.tmdbId
            val logoPath = if (ti.isMovie) ti.movieStream?.tmdbLogoPath else ti.seriesInfo?.tmdbLogoPath

            // A known logo path is loaded straight into the logo view and replaces the text title.
            // The early return skips the async lookup below.
            if (!logoPath.isNullOrBlank()) {
                Glide.with(ctx).load("https://image.tmdb.org/t/p/w300$logoPath").into(titleLogo)
                titleLogo.visibility = View.VISIBLE
                titleText.visibility = View.GONE
                return
            }

            // An id with no logo path shows the text title first and then starts an async
            // updateHeroLogo, which receives both views.
            if (tmdbId != null) {
                titleText.text = ti.title
                titleText.visibility = View.VISIBLE
                titleLogo.visibility = View.GONE
                scope.launch { updateHeroLogo(ctx, titleLogo, titleText, ti, tmdbId) }
            } else {
                titleText.text = ti.title
                titleText.visibility = View.VISIBLE
                titleLogo.visibility = View.GONE
            }
        }

        fun clearHero() {
            // During a transition, scrollToPage collapses heroes itself, so focus loss caused by
            // the move is ignored here.
            if (isPageTransitionInProgress) return
            pendingClear?.let { heroView.removeCallbacks(it) }
            // The collapse runs 100 ms later, and only if no updateHero cancels it first. It
            // shrinks the hero over 200 ms and hides the backdrop and all text at once.
            val runnable = Runnable {
                heroAnimators[pageIdx]?.cancel()
                val hv = heroView
                val lp = hv.layoutParams
                val current = lp.height
                if (current != collapsedHeight) {
                    ValueAnimator.ofInt(current, collapsedHeight).apply {
                        duration = 200
                        addUpdateListener { lp.height = it.animatedValue as Int; hv.layoutParams = lp }
                        addListener(object : AnimatorListenerAdapter() {
                            // Reassigning the final layout params requests one more layout at the
                            // collapsed height.
                            override fun onAnimationEnd(a: Animator) { hv.layoutParams = hv.layoutParams }
                        })
                        start()
                    }.also { heroAnimators[pageIdx] = it }
                }
                backdrop.setImageDrawable(null)
                titleLogo.visibility = View.GONE
                titleText.visibility = View.GONE
                synopsis.visibility = View.GONE
                cast.visibility = View.GONE
                rating.visibility = View.GONE
            }
            pendingClear = runnable
            heroView.postDelayed(runnable, 100)
        }

        // Adapter callbacks: selecting a card opens details, focus on a card shows it in the hero,
        // focus loss clears it, and focus entering this row switches to its page.
        return Top5CardAdapter(
            items,
            { ti -> openMovieDetails(ti) },
            { ti -> updateHero(ti) },
            { clearHero() },
            cardScale = CARD_SCALE,
            onFocusEntered = {
                if (pageIdx != activePageIndex) scrollToPage(pageIdx)
            }
        )
    }

    private fun buildCardRecyclerView(
        ctx: Context, dp: Float, adapter: Top5CardAdapter,
        items: List<TrendingItem>, pageIdx: Int
    ): RecyclerView {
        return RecyclerView(ctx).apply {
            clipChildren = false
            clipToPadding = false
            clipToOutline = false
            setPadding((16 * dp).toInt(), 0, (16 * dp).toInt(), (32 * dp).toInt())
            layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
            // Draw the focused card last so its enlarged state overlaps its neighbours
            setChildDrawingOrderCallback { childCount, i ->
                val focusedItem = findFocus()?.let { findContainingItemView(it) }
                val focusedIndex = focusedItem?.let { indexOfChild(it) } ?: -1
                when {
                    focusedIndex < 0 || i < focusedIndex -> i
                    i < childCount - 1 -> i + 1
                    else -> focusedIndex
                }
            }

            // When focus leaves the active page's row and the adapter has a default card, the
            // default card expands again after a post, but only if focus has not come back into
            // the row by then. Here hasFocus() is the RecyclerView's own state, not the listener's
            // parameter.
            setOnFocusChangeListener { _, hasFocus ->
                if (isPageTransitionInProgress) return@setOnFocusChangeListener
                if (!hasFocus && pageIdx == activePageIndex && adapter.defaultExpandPosition >= 0) {
                    post {
                        if (!hasFocus()) adapter.expandDefaultCard()
                    }
                }
            }
        }
    }

    /**
     * Collapse without animation, used when leaving a page. Callers cancel that page's height
     * animator first, so it cannot overwrite the height set here.
     */
    private fun collapseHeroInstantly(heroView: View) {
        val lp = heroView.layoutParams
        lp.height = heroCollapsedH
        heroView.layoutParams = lp
        heroView.findViewById<ImageView>(R.id.heroBackdrop)?.setImageDrawable(null)
        heroView.findViewById<View>(R.id.heroBackdropWrapper)?.visibility = View.INVISIBLE
        heroView.findViewById<View>(R.id.heroBottomGradient)?.visibility = View.INVISIBLE
        heroView.findViewById<ImageView>(R.id.heroTitleLogo)?.visibility = View.GONE
        heroView.findViewById<TextView>(R.id.heroTitleText)?.visibility = View.GONE
        heroView.findViewById<TextView>(R.id.heroSynopsis)?.visibility = View.GONE
        heroView.findViewById<TextView>(R.id.heroCast)?.visibility = View.GONE
        heroView.findViewById<TextView>(R.id.heroRating)?.visibility = View.GONE
    }

    // ── Favourite Apps CRUD ─────────────────────────────────────────────────

    private fun loadApps() {
        // Installed apps are queried on the IO dispatcher. The result is used only if the fragment
        // is still added, since the query can outlast the view.
        scope.launch {
            val ctx = context ?: return@launch
            val apps = withContext(Dispatchers.IO) { InstalledAppsProvider.INSTANCE.getInstalledApps(ctx) }
            if (!isAdded) return@launch
            allInstalledApps = apps

            // Mapping stored package names to installed apps keeps the order the user saved and
            // drops packages that are no longer installed.
            val favouritePackages = loadFavouritePackages()
            val favouriteApps = favouritePackages.mapNotNull { pkg ->
                apps.find { it.packageName == pkg }
            }

            // A new adapter is built on each load, so its contents always reflect the latest
            // install list and saved favourites.
            favouriteAppsAdapter = FavouriteAppsAdapter(
                favouriteApps.toMutableList(),
                AppLaunchHandler(this@LauncherHomeFragment),
                RemoveFavouriteHandler(this@LauncherHomeFragment),
                AppSelectorHandler(this@LauncherHomeFragment)
            )
            rvFavouriteApps?.adapter = favouriteAppsAdapter
        }
    }

    internal fun addFavourite(app: AppInfo) {
        val current = loadFavouritePackages().toMutableList()
        // Adding a package already in the list does nothing, so duplicates are never stored.
        if (app.packageName !in current) {
            current.add(app.packageName)
            saveFavouritePackages(current)
            val updatedApps = current.mapNotNull { pkg ->
                allInstalledApps.find { it.packageName == pkg }
            }
            favouriteAppsAdapter?.updateItems(updatedApps)
        }
    }

    private fun removeFavourite(app: AppInfo) {
        val current = loadFavouritePackages().toMutableList()
        // Removes the first matching entry; a package that is not in the list leaves the saved
        // list unchanged, but it is still written back.
        current.remove(app.packageName)
        saveFavouritePackages(current)
        val updatedApps = current.mapNotNull { pkg ->
            allInstalledApps.find { it.packageName == pkg }
        }
        favouriteAppsAdapter?.updateItems(updatedApps)
    }

    internal fun showAppSelectorDialog() {
        val ctx = context ?: return
        val favouritePackages = loadFavouritePackages().toSet()
        // Only apps not already in favourites are offered, so adding from the dialog cannot create
        // a duplicate.
        val available = allInstalledApps.filter { it.packageName !in favouritePackages }

        val dialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_app_selector, null)
        val rvApps = dialogView.findViewById<RecyclerView>(R.id.rvAppSelector)

        val dialog = AlertDialog.Builder(ctx, android.R.style.Theme_DeviceDefault_Dialog_Alert)
            .setView(dialogView)
            .create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val selectorAdapter = AppSelectorAdapter(available) { app ->
            addFavourite(app as AppInfo)
            dialog.dismiss()
        }

        rvApps.apply {
            layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            adapter = selectorAdapter
        }

        dialog.show()
    }

    private fun loadFavouritePackages(): List<String> {
        val prefs = requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing key gives an empty list. Empty segments are dropped, so an empty stored string
        // also gives an empty list. Android package names never contain commas, so splitting on
        // "," recovers each name.
        val raw = prefs.getString(KEY_FAVOURITE_PACKAGES, null) ?: return emptyList()
        return raw.split(",").filter { it.isNotEmpty() }
    }

    private fun saveFavouritePackages(packages: List<String>) {
        requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_FAVOURITE_PACKAGES, packages.joinToString(","))
            .apply()
    }

    // ── Provider Carousels ──────────────────────────────────────────────────

    private fun loadProviderCarousels() {
        val ctx = context ?: return
        val screenW = resources.displayMetrics.widthPixels
        val dp = resources.displayMetrics.density
        // Both hero heights are set here before any hero is built. buildHeroView sizes new heroes
        // at heroCollapsedH.
        heroExpandedH = (screenH * 0.36f).toInt()
        heroCollapsedH = (52 * dp).toInt()

        val prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing timestamp reads as 0, so a first run always counts as stale.
        val cachedTime = prefs.getLong(KEY_CAROUSEL_CACHE_TIME, 0)
        val isStale = System.currentTimeMillis() - cachedTime >= CAROUSEL_CACHE_TTL_MS

        // Order of sources: a non-empty memory cache builds at once; otherwise the disk cache is
        // read on IO; otherwise fresh data is loaded. The cached paths also start a background
        // refresh when stale.
        val memCache = cachedProviderData
        if (memCache != null && memCache.isNotEmpty()) {
            buildCarouselViews(ctx, screenW, dp, memCache)
            if (isStale) refreshCarouselsInBackground(ctx, prefs)
            return
        }

        scope.launch {
            val diskLoaded = withContext(Dispatchers.IO) {
                CarouselCacheDiskListBlock(prefs, isStale)()
            }
            // Disk data is used only if the fragment is still added; it also fills the memory
            // cache for later instances.
            if (diskLoaded.isNotEmpty() && isAdded) {
                cachedProviderData = diskLoaded
                buildCarouselViews(ctx, screenW, dp, diskLoaded)
                if (isStale) refreshCarouselsInBackground(ctx, prefs)
                return@launch
            }

            Log.d(TAG, "loadProviderCarousels: no disk cache, loading fresh from DB")
            val freshList = loadFreshProviderData(ctx)
            Log.d(TAG, "loadProviderCarousels: freshList=${freshList.size} providers, isAdded=$isAdded")
            // Fresh data goes to the memory cache, is persisted to disk, and then builds the
            // views. An empty result builds nothing, and catalogueListener can try again once the
            // catalogue is loaded.
            if (freshList.isNotEmpty() && isAdded) {
                cachedProviderData = freshList
                persistCache(prefs, freshList)
                buildCarouselViews(ctx, screenW, dp, freshList)
            }
        }
    }

    private suspend fun loadFreshProviderData(ctx: Context): List<ProviderData> =
        withContext(Dispatchers.IO) {
            LoadFreshProviderDataBlock(ctx)()
        }

    private fun buildCarouselViews(
        ctx: Context, screenW: Int, dp: Float, dataList: List<ProviderData>
    ) {
        // Fallback for a path where the heights were not set yet; the same formulas as
        // loadProviderCarousels.
        if (heroExpandedH == 0) heroExpandedH = (screenH * 0.36f).toInt()
        if (heroCollapsedH == 0) heroCollapsedH = (52 * dp).toInt()
        // Built already by an earlier load (a refresh removes the carousel pages before rebuilding).
        if (pages.any { !it.isAppsPage }) return

        // The focused view is requested again after the pages are added, so building the carousels
        // does not leave focus somewhere else.
        val focusedView = providerCarouselsContainer.rootView.findFocus()

        for (data in dataList) {
            // The page's index in pages is its final position, because carousels are appended
            // after the apps page. The adapter's callbacks capture this index.
            val pageIdx = pages.size
            val heroView = buildHeroView(ctx, screenW, dp, data.wideLogoUrl)
            val cardAdapter = buildCardAdapter(ctx, data.items, pageIdx, heroView)
            val cardRv = buildCardRecyclerView(ctx, dp, cardAdapter, data.items, pageIdx)

            val wrapper = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                clipChildren = false
                clipToPadding = false
                addView(heroView)
                addView(cardRv)
            }
            pages.add(PageInfo(wrapper, heroView, cardRv, cardAdapter, false))
            providerCarouselsContainer.addView(wrapper)
        }

        focusedView?.requestFocus()
        // The spacer is recreated after the new pages so it stays last.
        updateBottomSpacer()
    }

    private fun refreshCarouselsInBackground(ctx: Context, prefs: SharedPreferences) {
        scope.launch {
            val freshList = withContext(Dispatchers.IO) { loadFreshProviderData(ctx) }
            if (freshList.isEmpty() || !isAdded) return@launch

            // Items are compared as ordered (providerId, item id) pairs. With no memory cache, the
            // old list is null and never equals the new one.
            val oldMovieIds = cachedProviderData?.flatMap { d -> d.items.map { d.providerId to it.id } }
            val newMovieIds = freshList.flatMap { d -> d.items.map { d.providerId to it.id } }

            // Same providers and items in the same order: only the cache timestamp is renewed, so
            // the cache is not refreshed again for another 24 hours.
            if (oldMovieIds == newMovieIds) {
                prefs.edit().putLong(KEY_CAROUSEL_CACHE_TIME, System.currentTimeMillis()).apply()
                return@launch
            }

            cachedProviderData = freshList
            persistCache(prefs, freshList)

            val carouselPages = pages.filter { !it.isAppsPage }

            // Carousel pages are matched to fresh providers by position. Providers beyond the
            // existing page count are skipped here.
            for ((pageIdx, data) in freshList.withIndex()) {
                if (pageIdx >= carouselPages.size) continue
                val cardAdapter = carouselPages[pageIdx].cardAdapter ?: continue
                cardAdapter.updateItems(data.items)
            }

            val oldCount = carouselPages.size
            val newCount = freshList.size

            // When the provider count changes, all carousel pages are removed and rebuilt. This
            // removal is needed because buildCarouselViews returns early while any carousel page
            // exists. Focus returns to the apps page index.
            if (oldCount != newCount) {
                for (oldPage in carouselPages) {
                    providerCarouselsContainer.removeView(oldPage.wrapper)
                    pages.remove(oldPage)
                }
                activePageIndex = 0
                context?.let { ctx ->
                    val screenW = resources.displayMetrics.widthPixels
                    val dp = resources.displayMetrics.density
                    buildCarouselViews(ctx, screenW, dp, freshList)
                }
            }
        }
    }

    private fun buildHeroView(ctx: Context, screenW: Int, dp: Float, wideLogoUrl: String): View {
        // Starts collapsed, with all detail views hidden. The backdrop area takes 50% of the
        // screen width and the text panel 45%.
        val heroView = LayoutInflater.from(ctx).inflate(R.layout.item_provider_hero, providerCarouselsContainer, false)
        heroView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            heroCollapsedH
        )
        val wrapperView = heroView.findViewById<View>(R.id.heroBackdropWrapper)
        (wrapperView.layoutParams as FrameLayout.LayoutParams).width = (screenW * 0.5f).toInt()
        wrapperView.layoutParams = wrapperView.layoutParams
        val panelView = heroView.findViewById<LinearLayout>(R.id.heroContentPanel)
        (panelView.layoutParams as FrameLayout.LayoutParams).width = (screenW * 0.45f).toInt()
        panelView.layoutParams = panelView.layoutParams
        Glide.with(ctx).load(wideLogoUrl).into(heroView.findViewById<ImageView>(R.id.heroProviderLogo))
        heroView.findViewById<ImageView>(R.id.heroBackdrop).setImageDrawable(null)
        heroView.findViewById<View>(R.id.heroBackdropWrapper).visibility = View.INVISIBLE
        heroView.findViewById<View>(R.id.heroBottomGradient).visibility = View.INVISIBLE
        heroView.findViewById<ImageView>(R.id.heroTitleLogo).visibility = View.GONE
        heroView.findViewById<TextView>(R.id.heroTitleText).visibility = View.GONE
        heroView.findViewById<TextView>(R.id.heroSynopsis).visibility = View.GONE
        heroView.findViewById<TextView>(R.id.heroCast).visibility = View.GONE
        heroView.findViewById<TextView>(R.id.heroRating).visibility = View.GONE
        // Negative elevation keeps the hero drawn beneath the enlarged cards of its own row.
        heroView.translationZ = -1f
        return heroView
    }

    private fun updateBottomSpacer() {
        // Any previous spacer is removed first, so only one exists and it always follows the last
        // page.
        bottomSpacer?.let { providerCarouselsContainer.removeView(it) }
        val ctx = context ?: return
        bottomSpacer = View(ctx)
        bottomSpacer!!.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            screenH
        )
        providerCarouselsContainer.addView(bottomSpacer)
    }

    private fun persistCache(prefs: SharedPreferences, dataList: List<ProviderData>) {
        // The disk write runs on IO inside the fragment's scope, so it is cancelled if the
        // fragment is destroyed before it finishes.
        scope.launch(Dispatchers.IO) {
            PersistCarouselCacheBlock(dataList, prefs)()
        }
    }

    private fun openMovieDetails(item: TrendingItem) {
        val ctx = context ?: return
        // Only movies open details; series items do nothing here.
        if (!item.isMovie) return

        var movie = item.movieStream
        // Without an attached stream, the movie is looked up by streamId across the repository's
        // loaded genre sections before falling back to a database lookup on IO.
        if (movie == null) {
            val all = mutableListOf<VodStream>()
            for (sec in MovieRepository.getGenreSections()) {
                all.addAll(sec.movies)
            }
            movie = all.firstOrNull { it.streamId == item.id }
        }

        if (movie != null) {
            TouchMovieDetailsActivity.launch(ctx, movie)
            return
        }

        scope.launch {
            val loaded = withContext(Dispatchers.IO) {
                MovieDetailsDbLookupBlock(ctx, item)()
            }
            // The activity is launched only if the lookup found the movie and the fragment is
            // still added.
            if (loaded != null && isAdded) {
                TouchMovieDetailsActivity.launch(ctx, loaded)
            }
        }
    }

    internal fun showRemoveFavouriteDialog(app: AppInfo) {
        val ctx = context ?: return
        // Asks for confirmation before removeFavourite, titled with the app's label.
        AlertDialog.Builder(ctx)
            .setTitle(app.label)
            .setMessage("${getString(R.string.remove_favourite_app)}?")
            .setPositiveButton(android.R.string.ok) { _, _ -> removeFavourite(app) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

}
