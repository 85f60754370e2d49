/*
 * Builds the vertical list of the series home screen, where each adapter position maps to one of
 * several row kinds. In order these are an optional provider carousel, a newly released row, a
 * recommendations row and a provider logo bar, then the genre rows with the Continue Watching row
 * placed right after the first genre, then a Show More button and a genre button grid. Every
 * position lookup is worked out on demand from the current list fields, so each setter must change
 * its fields before it calls the matching notify method. Focus is saved before each refresh and
 * restored on a later post, because D-pad focus would otherwise jump when rows rebind. Show More
 * either expands genres held back locally or, once the server reports more pages, calls a load
 * callback and waits for setShowMoreLoading and setHasMoreFromServer.
 */
package com.brivetor.xtreamplayer.adapters

import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.adapters.TrendingAdapter.TrendingItem
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.TmdbWatchProvider
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.debug.CarouselDebug
import com.brivetor.xtreamplayer.styling.StyleManager
import com.brivetor.xtreamplayer.utils.CarouselTitles
import com.brivetor.xtreamplayer.utils.DeviceProfile
import com.brivetor.xtreamplayer.utils.FixedFocusLayoutManager
import com.brivetor.xtreamplayer.utils.SubGenreLocalizer

import java.util.LinkedHashSet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Adapter for the Shows RecyclerView that displays series genre sections vertically.
 * The inner movie rows share one RecycledViewPool so their ViewHolders are reused
 * across genre sections.
 */
class ShowsGenreAdapter(
    private val api: XtreamAPI,
    private val onSeriesClick: (SeriesInfo) -> Unit,
    private val onSeriesFocus: (SeriesInfo) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Runs after layout. It finds the saved outer row, then tries to put focus on the saved
         * card inside that row's horizontal list. It does nothing if the outer row is no longer
         * laid out.
         */
        @JvmStatic fun restoreFocusStateOnPost(rv: RecyclerView, state: FocusState) {
            val outer = rv.findViewHolderForAdapterPosition(state.outerPos)?.itemView ?: return
            // The provider bar, genre grid and Show More rows have no rvMovies, so focus goes to
            // the row view itself.
            val inner = outer.findViewById<RecyclerView>(R.id.rvMovies) ?: run {
                outer.requestFocus()
                return
            }
            // If the saved card has scrolled out of the inner list, focus falls back to the first
            // child that is attached there now, which is not always adapter position 0.
            val inTarget = inner.findViewHolderForAdapterPosition(state.innerPos)?.itemView
                ?: inner.getChildAt(0)
            inTarget?.requestFocus()
        }

        /**
         * Focuses the first attached card of the genre row at outerPos. If that row has no holder
         * yet, it scrolls the outer list to the row and tries again once on the next post, without
         * any further retry.
         */
        private fun consumeFocusRestoreToCarouselAboveShowMoreAt(rv: RecyclerView, outerPos: Int) {
            val genreHolder = rv.findViewHolderForAdapterPosition(outerPos) as? GenreViewHolder
            val target = genreHolder?.rvMovies?.layoutManager?.getChildAt(0)
            if (target != null) {
                target.requestFocus()
                return
            }
            // Row not laid out yet — scroll it into place and retry on the next post.
            rv.scrollToPosition(outerPos)
            rv.post { focusFirstChildOfGenreAt(rv, outerPos) }
        }

        /**
         * Focuses the first attached card of a genre-style row. It does nothing when the holder is
         * missing, is not a GenreViewHolder, or has no children yet.
         */
        private fun focusFirstChildOfGenreAt(rv: RecyclerView, outerPos: Int) {
            val inner = (rv.findViewHolderForAdapterPosition(outerPos) as? GenreViewHolder)
                ?.rvMovies?.layoutManager?.getChildAt(0)
            inner?.requestFocus()
        }

        /**
         * Public entry point for the focus helper above. Note that the order of the arguments is
         * the reverse of the private function.
         */
        @JvmStatic
        fun requestCarouselFocusAboveShowMore(outerPos: Int, rv: RecyclerView) = consumeFocusRestoreToCarouselAboveShowMoreAt(rv, outerPos)

        /**
         * Public entry point for focusing the first card of the row at outerPos, with arguments in
         * the order (position, list).
         */
        @JvmStatic
        fun requestFirstChildFocus(outerPos: Int, rv: RecyclerView) = focusFirstChildOfGenreAt(rv, outerPos)

        /**
         * Static bridge, so that code outside the adapter instance can route Show More key events
         * into the instance handler.
         */
        @JvmStatic
        fun onShowMoreKey(adapter: ShowsGenreAdapter, holder: RecyclerView.ViewHolder, v: View, keyCode: Int, event: KeyEvent): Boolean =
            adapter.onShowMoreKey(holder, v, keyCode, event)

        /**
         * The Continue Watching, genre, recommendations, newly released and provider carousel
         * types all inflate item_genre_section. They stay distinct types so that RecyclerView only
         * reuses a holder for a row of the same kind.
         */
        private const val VIEW_TYPE_CONTINUE_WATCHING = 0
        private const val VIEW_TYPE_GENRE = 1
        private const val VIEW_TYPE_RECOMMENDATIONS = 2
        private const val VIEW_TYPE_NEWLY_RELEASED = 3
        private const val VIEW_TYPE_PROVIDERS = 4
        private const val VIEW_TYPE_GENRE_GRID = 5
        private const val VIEW_TYPE_PROVIDER_CAROUSEL = 6
        private const val VIEW_TYPE_SHOW_MORE = 7

        /**
         * Largest number of genre rows shown before Show More appears while the adapter is not in
         * server paging mode. For example, with 15 genres loaded, 11 rows show and 4 wait behind
         * the button.
         */
        private const val INITIAL_GENRE_LIMIT = 11
    }

    private val tag = "ShowsGenreAdapter"

    // Shared pool for inner movie row RVs — persists across genre section binds.
    private val sharedPool = RecyclerView.RecycledViewPool().also { it.setMaxRecycledViews(0, 80) }

    /**
     * Genre sections in display order; genreIndexForPosition maps adapter positions into this
     * list.
     */
    private var genres: List<SeriesSection> = emptyList()
    private var trendingTitles: List<String> = emptyList()
    private var continueWatchingItems: List<ContinueWatchingItem> = emptyList()
    private var onContinueWatchingClick: ((ContinueWatchingItem) -> Unit)? = null
    private var recommendedSeries: List<SeriesInfo> = emptyList()
    /**
     * Starts as true so the recommendations row exists from the first layout and shows a spinner
     * until setRecommendedSeries is called.
     */
    private var recommendationsLoading: Boolean = true // Start as loading
    // Set when recommendations arrived empty; keeps the row with its placeholder
    private var recommendationsColdStart: Boolean = false
    /**
     * Used only by a Top5CardAdapter created in the recommendations branch, because the card click
     * handler is fixed when that adapter is built.
     */
    private var onRecommendedClick: ((SeriesInfo) -> Unit)? = null

    // Streaming providers row
    private var streamingProviders: List<TmdbWatchProvider> = emptyList()
    private var onProviderClick: ((TmdbWatchProvider) -> Unit)? = null

    // Incremental loading state — shows "Show More" button for loading more genres
    private var hasMoreFromServer: Boolean = false
    /**
     * Stays true once set, so later hasMore=false calls never bring the local collapse back.
     */
    private var serverPagingMode: Boolean = false  // true once the server reported more pages
    /**
     * While true, Show More clicks are ignored and, if server pages remain, the button row shows a
     * spinner.
     */
    private var isShowMoreLoading: Boolean = false
    private var onLoadMoreCallback: (() -> Unit)? = null
    /**
     * Set by a local Show More tap; it lifts the INITIAL_GENRE_LIMIT cap while not in server
     * paging mode.
     */
    private var expanded: Boolean = false

    // newly released series state
    private var newlyReleasedSeries: List<SeriesInfo> = emptyList()
    private var onNewlyReleasedClick: ((SeriesInfo) -> Unit)? = null

    // Provider carousel row (TMDB watch providers)
    private var providerCarouselItems: List<TmdbWatchProvider> = emptyList()
    private var onProviderCarouselClick: ((TmdbWatchProvider) -> Unit)? = null

    // Provider bar adapter — captured at bind time for post-bind loading clear
    private var providerBarAdapter: StreamingProviderAdapter? = null

    // Genre button grid state
    private var mainGenres: List<String> = emptyList()

    // Animation state
    var animateEntrance: Boolean = false

    private val animatedRows: MutableSet<Int> = LinkedHashSet()

    /**
     * Main-thread scope; onDetachedFromRecyclerView cancels it.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    init {
        // With stable ids off, RecyclerView does not use the values from getItemId below to match
        // items across notifyDataSetChanged.
        setHasStableIds(false)
    }

    private fun hasContinueWatching(): Boolean = continueWatchingItems.isNotEmpty()
    private fun hasNewlyReleased(): Boolean = newlyReleasedSeries.isNotEmpty()
    private fun hasProviderCarousel(): Boolean = providerCarouselItems.isNotEmpty()
    private fun hasProviders(): Boolean = streamingProviders.isNotEmpty()
    /**
     * True while loading, when there is data, or after an empty result. After setRecommendedSeries
     * has run, this holds in every case, because an empty list sets recommendationsColdStart.
     */
    private fun hasRecommendations(): Boolean =
        recommendationsLoading || recommendedSeries.isNotEmpty() || recommendationsColdStart

    // Offset helpers — Provider Carousel → Newly Released → Recommendations → Providers → genres
    // (Continue Watching sits after the first genre row)
    private fun providerCarouselOffset(): Int = if (hasProviderCarousel()) 1 else 0
    private fun newlyReleasedOffset(): Int = if (hasNewlyReleased()) 1 else 0
    private fun recommendationsOffset(): Int = if (hasRecommendations()) 1 else 0
    private fun providersOffset(): Int = if (hasProviders()) 1 else 0
    /**
     * Number of rows before the first genre, from 0 to 4. For example, with a carousel and
     * recommendations but no newly released or providers, it is 2.
     */
    private fun preGenreOffset(): Int = providerCarouselOffset() + newlyReleasedOffset() + recommendationsOffset() + providersOffset()
    private fun continueWatchingOffset(): Int = if (hasContinueWatching()) 1 else 0

    private fun providerCarouselPosition(): Int = 0
    private fun newlyReleasedPosition(): Int = providerCarouselOffset()
    private fun recommendationsPosition(): Int = providerCarouselOffset() + newlyReleasedOffset()
    private fun providersPosition(): Int = providerCarouselOffset() + newlyReleasedOffset() + recommendationsOffset()
    /**
     * Continue Watching sits one row after the first genre. With preGenreOffset 2 and some genres
     * present, it is at position 3. With no genres, it takes position 2 itself.
     */
    private fun cwPosition(): Int = preGenreOffset() + (if (genres.isNotEmpty()) 1 else 0)
    private fun isNewlyReleasedPosition(pos: Int): Boolean =
        hasNewlyReleased() && pos == newlyReleasedPosition()
    /**
     * Turns an adapter position into an index in genres and skips the Continue Watching slot. For
     * example, with pre-offset 2 and CW present, position 2 gives index 0 and position 4 gives
     * base 2, which is index 1. The result can be out of range, so callers use getOrNull.
     */
    private fun genreIndexForPosition(pos: Int): Int {
        val base = pos - preGenreOffset()
        return if (hasContinueWatching() && genres.isNotEmpty() && base > 0) base - 1 else base
    }
    /**
     * Returns null for positions past the end of genres, for example when itemCount and the list
     * disagree during a refresh.
     */
    private fun safeGenreSectionAt(pos: Int): SeriesSection? {
        val idx = genreIndexForPosition(pos)
        return genres.getOrNull(idx)
    }
    private fun isCWPosition(pos: Int): Boolean = hasContinueWatching() && pos == cwPosition()

    // ================================================================
    // Genre button grid helpers — positioned after genres
    // ================================================================
    private fun genreGridOffset(): Int = if (hasGenreGrid()) 1 else 0

    /**
     * The grid always takes the last slot, after the visible genres, the CW row and any Show More
     * row.
     */
    private fun isGenreGridPosition(pos: Int): Boolean =
        hasGenreGrid() && pos == (preGenreOffset() + visibleGenreCount() + continueWatchingOffset() + showMoreCount())

    private fun hasGenreGrid(): Boolean = mainGenres.isNotEmpty()

    // ================================================================
    // "Show More" button helpers — positioned after all visible genres
    // ================================================================
    private fun showMoreCount(): Int = if (hasCollapsedExtra()) 1 else 0

    private fun isShowMorePosition(pos: Int): Boolean =
        hasCollapsedExtra() && pos == showMoreAdapterPosition()

    /**
     * Server pages always keep the button. Without them, the button appears only in local
     * collapse, that is, not paging, not expanded and more than INITIAL_GENRE_LIMIT genres.
     */
    private fun hasCollapsedExtra(): Boolean =
        hasMoreFromServer || (!serverPagingMode && !expanded && genres.size > INITIAL_GENRE_LIMIT)

    /** Swaps the Show More button background between its focused and normal drawables. */
    private fun applyCardFocusBackground(view: View, hasFocus: Boolean) {
        // Called on every focus change of the button, so the drawable is replaced each time focus
        // enters or leaves.
        view.background = view.context.getDrawable(
            if (hasFocus) R.drawable.dice_card_bg_focused else R.drawable.dice_card_bg
        )
    }

    // ================================================================
    // Focus preservation — saves D-pad cursor across notifyDataSetChanged()
    // ================================================================

    data class FocusState(val outerPos: Int, val innerPos: Int)

    /**
     * Kept so that focus can be saved and restored and key handlers can look up neighbouring rows.
     * It is null while detached, which turns those helpers into no-ops.
     */
    private var attachedRecyclerView: RecyclerView? = null
    /**
     * Index into genres of the row to focus after the next server page arrives. -1 means no
     * restore is pending.
     */
    private var pendingFocusRestoreGenreIndex: Int = -1

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Must be set before any save or restore of focus can work.
        attachedRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attachedRecyclerView = null
        // Cancels adapterScope as well, so coroutines launched in it stop when the list releases
        // the adapter.
        adapterScope.cancel()
    }

    /**
     * Saves the current D-pad focus position (outer genre section + inner movie card).
     * Returns null if nothing has focus.
     */
    private fun saveFocusState(): FocusState? {
        val rv = attachedRecyclerView ?: return null
        if (!rv.hasFocus()) return null
        // Only attached children are scanned, so a focused row that has scrolled off cannot be
        // found and the method returns null.
        for (i in 0 until rv.childCount) {
            val outer = rv.getChildAt(i)
            if (outer.hasFocus()) {
                val outerPos = rv.getChildAdapterPosition(outer)
                // RecyclerView.NO_ID is -1L, so the check skips children whose adapter position is
                // -1, such as views being removed.
                if (outerPos == RecyclerView.NO_ID.toInt()) continue
                // Rows without an inner list, such as Show More, save inner position 0.
                val inner = outer.findViewById<RecyclerView>(R.id.rvMovies) ?: return FocusState(outerPos, 0)
                for (j in 0 until inner.childCount) {
                    val innerChild = inner.getChildAt(j)
                    if (innerChild.hasFocus()) {
                        val innerPos = inner.getChildAdapterPosition(innerChild)
                        if (innerPos == RecyclerView.NO_ID.toInt()) continue
                        return FocusState(outerPos, innerPos)
                    }
                }
                // The outer row holds focus but no card does, for example when its title has
                // focus, so inner position 0 is saved.
                return FocusState(outerPos, 0)
            }
        }
        return null
    }

    /**
     * Restores D-pad focus to the saved position via rv.post{} so the RecyclerView
     * has time to lay out its children after notifyDataSetChanged().
     */
    private fun restoreFocusState(state: FocusState) {
        // No-op while detached. Otherwise the restore waits for the next frame's layout.
        val rv = attachedRecyclerView ?: return
        rv.post { restoreFocusStateOnPost(rv, state) }
    }

    /** notifyDataSetChanged() wrapper that preserves D-pad focus position. */
    private fun notifyDataSetChangedPreservingFocus() {
        // Focus must be read before notifyDataSetChanged, because after that call the child views
        // no longer match their positions.
        val state = saveFocusState()
        notifyDataSetChanged()
        if (state != null) restoreFocusState(state)
    }

    /**
     * Moves focus to the first card of the genre row that was last before Show More was
     * pressed. Returns false when no valid row is pending.
     */
    fun consumeFocusRestoreToCarouselAboveShowMore(rv: RecyclerView): Boolean {
        // The pending index is cleared before any check, so each Show More page gives at most one
        // focus restore.
        val targetGenreIndex = pendingFocusRestoreGenreIndex
        pendingFocusRestoreGenreIndex = -1
        // Out-of-range indexes, including -1, return false so the caller can fall back to its own
        // focus handling.
        if (targetGenreIndex < 0 || targetGenreIndex >= genres.size) return false
        // Genre section adapter positions (continue watching offset applied)
        val basePos = preGenreOffset()
        // Same mapping as cwPosition: only genres from index 1 on sit after the Continue Watching
        // row. For example, with pre-offset 2, target index 10 and CW present, outerPos is 2 + 10
        // + 1 = 13.
        val cwOffset = if (hasContinueWatching() && targetGenreIndex >= 1) 1 else 0
        val outerPos = basePos + targetGenreIndex + cwOffset
        // Posted, so the new page's rows are laid out before the lookup.
        rv.post { consumeFocusRestoreToCarouselAboveShowMoreAt(rv, outerPos) }
        return true
    }

    /**
     * Show More click handler — reads isShowMoreLoading and hasMoreFromServer at call time.
     * Without more server pages it expands the collapsed genres; otherwise it asks for the
     * next page.
     */
    private fun onShowMoreClick(v: View) {
        // Stops repeated taps while a page request is in flight.
        if (isShowMoreLoading) return
        // Local case: expanded=true removes the INITIAL_GENRE_LIMIT cap, hasCollapsedExtra becomes
        // false and the Show More row goes away in the full refresh.
        if (!hasMoreFromServer) {
            expanded = true
            notifyDataSetChangedPreservingFocus()
            return
        }
        // Remember the current last genre so focus can land on it once the next page arrives.
        pendingFocusRestoreGenreIndex = genres.size - 1
        // Switches the button to its spinner before the callback runs, which may add the page at
        // once.
        setShowMoreLoading(true)
        onLoadMoreCallback?.invoke()
    }

    /**
     * D-pad key listener for the Show More button ViewHolder.
     * DPAD_UP moves focus to the first card of the genre section directly above.
     */
    private fun onShowMoreKey(holder: RecyclerView.ViewHolder, v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Key-up events return false and fall through to default handling, so each action fires
        // once per press.
        if (event.action != KeyEvent.ACTION_DOWN) return false
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // Goes through the click listener, so center or enter gets the same loading guard as a
            // touch tap.
            v.performClick()
            return true
        }
        // Other keys return false so RecyclerView's default focus search handles left, right and
        // down.
        if (keyCode != KeyEvent.KEYCODE_DPAD_UP) return false
        val rv = attachedRecyclerView ?: return false
        val pos = holder.bindingAdapterPosition
        // The button at position 0 has nothing above it.
        if (pos <= 0) return false
        // The row above may be a genre row or the Continue Watching row, which also uses
        // GenreViewHolder. Any other holder type leaves the key unhandled.
        val aboveHolder = rv.findViewHolderForAdapterPosition(pos - 1) as? GenreViewHolder ?: return false
        val firstCard = aboveHolder.rvMovies.layoutManager?.getChildAt(0)
        // Returns true even when no card is laid out, so the up key is consumed and focus stays on
        // the button.
        firstCard?.requestFocus()
        return true
    }

    /**
     * Staggers card entrance by row. For example, row position 3 gets a 600 ms base delay.
     */
    private fun configureCardAnimation(adapter: Top5CardAdapter, rowIndex: Int) {
        adapter.animateEntrance = animateEntrance
        adapter.baseDelayMs = rowIndex * 200L
    }

    /** Builds the card item for a series, preferring TMDB metadata over the provider's own. */
    private fun seriesToTop5Item(info: SeriesInfo): TrendingItem {
        // Only the first inline provider's logo is used. A logo path without an http prefix gets
        // the TMDB image base URL put in front of it.
        val logo = info.inlineProviders?.firstOrNull()?.logo
        val providerLogoUrl = if (logo != null) {
            if (!logo.startsWith("http", ignoreCase = true)) "https://image.tmdb.org/t/p/w185".plus(logo) else logo
        } else null
        // The id falls back from seriesId to tmdbId to 0, so items with neither id share id 0.
        val id = info.seriesId ?: info.tmdbId ?: 0
        val title = info.tmdbTitle ?: info.name ?: "Unknown"
        // Without a TMDB year, the first four characters of releaseDate are used, or null when
        // there is no date.
        val year = info.tmdbYear ?: info.releaseDate?.take(4)
        val rating = info.tmdbRating ?: info.rating5based
        val overview = info.synopsis ?: info.plot
        val genreText = info.tmdbGenres?.joinToString(", ") ?: info.genre
        val cast = info.tmdbCast ?: info.cast
        // Missing popularity becomes 0.0 so the card always gets a number.
        val popularity = info.tmdbPopularity ?: 0.0
        return TrendingItem(
            id, title, year, rating, info.certification, overview, info.cardBackdropUrl, info.cover,
            genreText, cast, false, popularity,
            seriesInfo = info,
            backdropUrls = info.cardBackdropUrls,
            providerLogoUrl = providerLogoUrl
        )
    }

    override fun getItemCount(): Int {
        // For example, 15 genres collapsed to 11, with pre-offset 2, CW, Show More and grid, gives
        // 11 + 2 + 1 + 1 + 1 = 16.
        return visibleGenreCount() + preGenreOffset() + continueWatchingOffset() + showMoreCount() + genreGridOffset()
    }

    /**
     * Genre rows that are actually shown. They can be fewer than genres.size only in local
     * collapse mode.
     */
    private fun visibleGenreCount(): Int {
        // Server paging mode: show ALL loaded genres
        if (serverPagingMode) return genres.size
        // collapse mode (not yet at server boundary): show first INITIAL_GENRE_LIMIT only
        return if (!expanded && genres.size > INITIAL_GENRE_LIMIT) INITIAL_GENRE_LIMIT else genres.size
    }

    /**
     * The checks run in the same order as in getItemViewType, so a position gets the id of the row
     * kind it renders. Genre rows use the hash of their genre name, and -1 marks a position with
     * no section or no name.
     */
    override fun getItemId(position: Int): Long = when {
        isGenreGridPosition(position) -> 2083185602L  // stable ID for genre grid
        isShowMorePosition(position) -> 1933035927L  // stable ID for show-more button
        hasProviderCarousel() && position == providerCarouselPosition() -> -1675813778L
        position == newlyReleasedPosition() && isNewlyReleasedPosition(position) -> 1748110863L
        position == recommendationsPosition() && hasRecommendations() -> 1621517658L
        position == providersPosition() && hasProviders() -> -660804574L
        else -> {
            if (isCWPosition(position)) 1942243979L
            else {
                val section = safeGenreSectionAt(position) ?: return -1L
                val genre = section.genre ?: return -1L
                genre.hashCode().toLong()
            }
        }
    }

    /**
     * The grid and Show More are checked first, because their positions follow the variable genre
     * count. The fixed top rows come next, and everything else is a genre row.
     */
    override fun getItemViewType(position: Int): Int = when {
        isGenreGridPosition(position) -> VIEW_TYPE_GENRE_GRID
        isShowMorePosition(position) -> VIEW_TYPE_SHOW_MORE  // Show More button
        hasProviderCarousel() && position == providerCarouselPosition() -> VIEW_TYPE_PROVIDER_CAROUSEL
        // Newly released keeps its own holders apart from genre rows. Both use Top5CardAdapter, whose
        // click handler is fixed when it is made, so a shared holder would click through the other's.
        position == newlyReleasedPosition() && isNewlyReleasedPosition(position) -> VIEW_TYPE_NEWLY_RELEASED
        position == recommendationsPosition() && hasRecommendations() -> VIEW_TYPE_RECOMMENDATIONS
        position == providersPosition() && hasProviders() -> VIEW_TYPE_PROVIDERS
        isCWPosition(position) -> VIEW_TYPE_CONTINUE_WATCHING
        else -> VIEW_TYPE_GENRE
    }

    /**
     * Every type other than providers, grid and Show More, including the recommendations and
     * Continue Watching types, falls into else and gets a GenreViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_PROVIDERS -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_provider_bar, parent, false)
                ProviderBarViewHolder(view).apply {
                    rvProviders.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
                }
            }
            VIEW_TYPE_GENRE_GRID -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_genre_grid, parent, false)
                GenreGridViewHolder(view).apply {
                    // The column count comes from DeviceProfile for the current context, and
                    // nested scrolling is off so the grid scrolls with the outer list.
                    rvGenreGrid.layoutManager = GridLayoutManager(parent.context, DeviceProfile.genreButtonGridSpanCount(parent.context))
                    rvGenreGrid.isNestedScrollingEnabled = false
                }
            }
            VIEW_TYPE_SHOW_MORE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_show_more_button, parent, false)
                ShowMoreViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_genre_section, parent, false)
                GenreViewHolder(view).apply {
                    // All genre-style rows share sharedPool, which is capped at 80 recycled inner
                    // views of type 0. Each row also keeps 8 detached cards in its own cache.
                    rvMovies.setHasFixedSize(true)
                    rvMovies.setRecycledViewPool(sharedPool)
                    rvMovies.setItemViewCacheSize(8)
                    // The inner list itself cannot take focus, so D-pad focus lands on the cards.
                    rvMovies.isFocusable = false
                    rvMovies.isFocusableInTouchMode = false
                    // Prefetches 3 cards per row, so a row that scrolls into view has its first
                    // cards ready.
                    rvMovies.layoutManager = FixedFocusLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL).apply {
                        setInitialPrefetchItemCount(3)
                        isItemPrefetchEnabled = true
                    }
                    rvMovies.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
                }
            }
        }
    }

    /**
     * The label picks a timing bucket by holder class. Recommendations, Continue Watching and
     * carousel rows all report as Row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val label = when (holder) {
            is ProviderBarViewHolder -> "ShowsGenreAdapter/ProviderBar"
            is GenreGridViewHolder -> "ShowsGenreAdapter/GenreGrid"
            is ShowMoreViewHolder -> "ShowsGenreAdapter/ShowMore"
            is GenreViewHolder -> "ShowsGenreAdapter/Row"
            else -> "ShowsGenreAdapter/?"
        }
        // The time is recorded in finally, so binds that throw are still timed.
        val t0 = SystemClock.elapsedRealtimeNanos()
        try {
            bindInternal(holder, position)
        } finally {
            CarouselDebug.recordBind(label, position, SystemClock.elapsedRealtimeNanos() - t0)
        }
    }

    private fun bindInternal(holder: RecyclerView.ViewHolder, position: Int) {
        // Resets any alpha or translation a recycled holder kept, so each bind starts fully
        // visible and in place.
        holder.itemView.alpha = 1f
        holder.itemView.translationY = 0f
        when (holder) {
            is ProviderBarViewHolder -> {
                // Reuse the existing provider adapter when there is one.
                val currentAdapter = holder.rvProviders.adapter as? StreamingProviderAdapter
                // An existing adapter is reused. The click lambda reads onProviderClick at click
                // time, so later setOnProviderClick calls still take effect.
                val providerAdapter = currentAdapter ?: StreamingProviderAdapter({ provider -> onProviderClick?.invoke(provider) })
                if (currentAdapter == null) holder.rvProviders.adapter = providerAdapter
                // Remembered so that clearProviderLoadingState can reach the bar without a rebind.
                providerBarAdapter = providerAdapter
                providerAdapter.animateEntrance = animateEntrance
                providerAdapter.baseDelayMs = position * 200L
                providerAdapter.updateProviders(streamingProviders)
            }
            is GenreGridViewHolder -> {
                val currentGridAdapter = holder.rvGenreGrid.adapter as? GenreButtonAdapter
                // The grid adapter is created once per holder, and each bind only pushes the
                // current genre list.
                val gridAdapter = currentGridAdapter ?: GenreButtonAdapter(GenreGridClickListener(holder))
                if (currentGridAdapter == null) holder.rvGenreGrid.adapter = gridAdapter
                gridAdapter.setGenres(mainGenres)
            }
            is ShowMoreViewHolder -> {
                // Spinner replaces the button while a server page is loading.
                val loading = isShowMoreLoading && hasMoreFromServer

                // The button is both hidden and made unfocusable while loading, so D-pad focus
                // cannot rest on it.
                holder.btnShowMore.visibility = if (loading) View.GONE else View.VISIBLE
                holder.showMoreSpinner.visibility = if (loading) View.VISIBLE else View.GONE
                holder.btnShowMore.isEnabled = !loading
                holder.btnShowMore.isFocusable = !loading

                // Listeners are set again on every bind, so a reused holder always calls into the
                // current adapter state.
                holder.btnShowMore.onFocusChangeListener = android.view.View.OnFocusChangeListener { v, hasFocus ->
                    applyCardFocusBackground(v, hasFocus)
                }
                holder.btnShowMore.setOnClickListener { v -> onShowMoreClick(v) }
                holder.btnShowMore.setOnKeyListener { v, keyCode, event ->
                    onShowMoreKey(holder, v, keyCode, event)
                }
            }
            is GenreViewHolder -> {
                // The recommendations row is checked before the other special rows. Each branch
                // sets its own views and returns, so the genre code below never runs for it.
                if (hasRecommendations() && position == recommendationsPosition()) {
                    // Recommendations row
                    val ctx = holder.itemView.context
                    val s = StyleManager.getStyle()
                    val marginPx = (s.sectionSpacing * ctx.resources.displayMetrics.density).toInt()
                    (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = marginPx
                    // Falls back to "You" when no profile is active.
                    val profileName = ProfileRepository.getActiveProfile()?.name ?: "You"
                    holder.tvGenreName.text = CarouselTitles.nextRecommendedShowsTitle(ctx, profileName)
                    holder.tvViewAll.visibility = View.GONE
                    holder.genreTitleContainer.isFocusable = false
                    holder.genreTitleContainer.isClickable = false
                    holder.genreTitleContainer.setOnClickListener(null)
                    val recommendedSeeMore: () -> Unit = RecommendedSeeMoreAction(ctx)
                    // There are three states. While loading with no data, the spinner shows and
                    // the cards are INVISIBLE so the row keeps its height. With an empty result,
                    // the placeholder shows. With data, the cards show.
                    if (recommendationsLoading && recommendedSeries.isEmpty()) {
                        holder.progressRecommendations.visibility = View.VISIBLE
                        holder.rvMovies.visibility = View.INVISIBLE
                        holder.tvRecommendationPlaceholder.visibility = View.GONE
                    } else if (recommendedSeries.isEmpty()) {
                        holder.progressRecommendations.visibility = View.GONE
                        holder.rvMovies.visibility = View.GONE
                        holder.tvRecommendationPlaceholder.visibility = View.VISIBLE
                        holder.tvViewAll.visibility = View.GONE
                    } else {
                        holder.progressRecommendations.visibility = View.GONE
                        holder.rvMovies.visibility = View.VISIBLE
                        holder.tvRecommendationPlaceholder.visibility = View.GONE
                        val top5Items = recommendedSeries.map { series -> seriesToTop5Item(series) }
                        val currentRecommendationAdapter = holder.rvMovies.adapter as? Top5CardAdapter
                        if (currentRecommendationAdapter != null) {
                            // updateItems replaces the items, focus callbacks and see-more action,
                            // but not the click handler, which stays as it was when the adapter
                            // was created here.
                            currentRecommendationAdapter.updateItems(top5Items, onItemFocused = { item: TrendingItem ->
                                item.seriesInfo?.let { onSeriesFocus(it) }
                                animateTitleOnFocus(holder, true)
                            }, onItemFocusCleared = {
                                animateTitleOnFocus(holder, false)
                            }, recommendedSeeMore)
                        } else {
                            holder.rvMovies.adapter = Top5CardAdapter(top5Items, onItemClick = { item: TrendingItem -> item.seriesInfo?.let { onRecommendedClick?.invoke(it) } }, onItemFocused = { item: TrendingItem -> item.seriesInfo?.let { onSeriesFocus(it) }; animateTitleOnFocus(holder, true) }, onItemFocusCleared = { animateTitleOnFocus(holder, false) }, true, recommendedSeeMore)
                        }
                    }
                    // Null when the row has not yet made an adapter, for example in the spinner or
                    // placeholder state, so no animation is set up.
                    val recommendationAdapter = holder.rvMovies.adapter as? Top5CardAdapter
                    recommendationAdapter?.let { configureCardAnimation(it, position) }
                    holder.leftArrowContainer.visibility = View.GONE
                    holder.rightArrowContainer.visibility = View.GONE
                    return
                }

                // provider carousel row
                if (hasProviderCarousel() && position == providerCarouselPosition()) {
                    // The carousel has no spinner, placeholder or arrows. Each of these is hidden
                    // here because the holder may have shown one as another row kind.
                    holder.tvGenreName.text = holder.itemView.context.getString(R.string.provider_carousel_title)
                    holder.tvViewAll.visibility = View.GONE
                    holder.genreTitleContainer.isFocusable = false
                    holder.genreTitleContainer.isClickable = false
                    holder.genreTitleContainer.setOnClickListener(null)
                    holder.leftArrowContainer.visibility = View.GONE
                    holder.rightArrowContainer.visibility = View.GONE
                    holder.progressRecommendations.visibility = View.GONE
                    holder.tvRecommendationPlaceholder.visibility = View.GONE
                    holder.rvMovies.visibility = View.VISIBLE

                    // Reuses the existing carousel adapter, whose click lambda reads
                    // onProviderCarouselClick at click time.
                    val currentAdapter = holder.rvMovies.adapter as? ProviderCarouselAdapter
                    if (currentAdapter != null) {
                        currentAdapter.updateProviders(providerCarouselItems)
                    } else {
                        holder.rvMovies.adapter = ProviderCarouselAdapter { provider -> onProviderCarouselClick?.invoke(provider) }
                            .also { it.updateProviders(providerCarouselItems) }
                    }
                    return
                }

                // newly released row — bottom margin from the current style
                if (isNewlyReleasedPosition(position)) {
                    // Margin in dp from the style, converted to px. For example, spacing 16 at
                    // density 2 gives 32 px.
                    val ctx = holder.itemView.context
                    val s = StyleManager.getStyle()
                    val marginPx = (s.sectionSpacing * ctx.resources.displayMetrics.density).toInt()
                    (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = marginPx
                    holder.tvGenreName.text = holder.itemView.context.getString(R.string.newly_released)
                    holder.tvViewAll.visibility = View.GONE
                    holder.genreTitleContainer.isFocusable = false
                    holder.genreTitleContainer.setOnClickListener(null)
                    holder.genreTitleContainer.isClickable = false

                    // All newly released series become cards; unlike genre rows, this row has no
                    // 10-card cap.
                    val top5Items = newlyReleasedSeries.map { series -> seriesToTop5Item(series) }
                    val currentAdapter = holder.rvMovies.adapter as? Top5CardAdapter
                    if (currentAdapter != null) {
                        // Passes null as the last argument, so this row gets no see-more action,
                        // matching the constructor call below, which leaves it out.
                        currentAdapter.updateItems(top5Items, onItemFocused = { item: TrendingItem ->
                            item.seriesInfo?.let { onSeriesFocus(it) }
                            animateTitleOnFocus(holder, true)
                        }, onItemFocusCleared = {
                            animateTitleOnFocus(holder, false)
                        }, null)
                    } else {
                        holder.rvMovies.adapter = Top5CardAdapter(
                            top5Items,
                            onItemClick = { item: TrendingItem -> item.seriesInfo?.let { onNewlyReleasedClick?.invoke(it) } },
                            onItemFocused = { item: TrendingItem ->
                                item.seriesInfo?.let { onSeriesFocus(it) }
                                animateTitleOnFocus(holder, true)
                            },
                            onItemFocusCleared = { animateTitleOnFocus(holder, false) },
                            true
                        )
                    }
                    val newlyReleasedAdapter = holder.rvMovies.adapter as? Top5CardAdapter
                    newlyReleasedAdapter?.let { configureCardAnimation(it, position) }

                    holder.leftArrowContainer.visibility = View.GONE
                    holder.rightArrowContainer.visibility = View.GONE
                    return
                }

                // Continue Watching row — bottom margin from the current style
                if (isCWPosition(position)) {
                    // The row's margin, title and title focus settings are set the same way as for
                    // the newly released row.
                    val ctx = holder.itemView.context
                    val s = StyleManager.getStyle()
                    val marginPx = (s.sectionSpacing * ctx.resources.displayMetrics.density).toInt()
                    (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = marginPx
                    holder.tvGenreName.text = holder.itemView.context.getString(R.string.jump_back_in)
                    holder.tvViewAll.visibility = View.GONE
                    holder.genreTitleContainer.isFocusable = false
                    holder.genreTitleContainer.setOnClickListener(null)
                    holder.genreTitleContainer.isClickable = false
                    val currentAdapter = holder.rvMovies.adapter as? ContinueWatchingAdapter
                    // The adapter is created once per holder, and every bind replaces its items.
                    val cwAdapter = currentAdapter ?: ContinueWatchingAdapter(
                        onItemClick = { item -> onContinueWatchingClick?.invoke(item) }
                    ).also { holder.rvMovies.adapter = it }
                    cwAdapter.setItems(continueWatchingItems)
                    holder.leftArrowContainer.visibility = View.GONE
                    holder.rightArrowContainer.visibility = View.GONE
                    return
                }

                // Genre row — GONE if safeGenreSectionAt returns null (stale itemCount)
                val section = safeGenreSectionAt(position) ?: run {
                    // Reached when the position maps past the end of genres. The row is collapsed
                    // to zero height and GONE instead of throwing.
                    Log.w(tag, "Skipping bind for invalid genre position=$position itemCount=$itemCount genres=${genres.size}")
                    holder.itemView.visibility = View.GONE
                    holder.itemView.layoutParams = (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        height = 0
                        topMargin = 0
                        bottomMargin = 0
                    } ?: holder.itemView.layoutParams
                    return
                }

                // Restore layoutParams and visibility for genre rows (previous rebinds may have hidden them)
                holder.itemView.visibility = View.VISIBLE
                // A genre holder may have been collapsed by the branch above on an earlier bind,
                // so visibility and height are restored here. Only the height is reset here; the
                // bottom margin is set again just below.
                holder.itemView.layoutParams = (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                } ?: holder.itemView.layoutParams

                holder.progressRecommendations.visibility = View.GONE
                holder.tvRecommendationPlaceholder.visibility = View.GONE
                holder.rvMovies.visibility = View.VISIBLE

                // Apply style margin to genre rows
                val ctx = holder.itemView.context
                val s = StyleManager.getStyle()
                val marginPx = (s.sectionSpacing * ctx.resources.displayMetrics.density).toInt()
                (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = marginPx

                // Set genre name:
                // - "Trending Now" → randomized trending title
                // - other genres → localized sub-genre name
                holder.tvGenreName.text = when (section.genre) {
                    "Trending Now" -> CarouselTitles.nextTrendingTitle(holder.itemView.context)
                    else -> SubGenreLocalizer.localize(holder.itemView.context, section.genre)
                }

                // Hide "View All" text
                holder.tvViewAll.visibility = View.GONE
                // The title cannot take focus, so D-pad focus moves between the cards only.
                holder.genreTitleContainer.isFocusable = false
                holder.genreTitleContainer.isClickable = false
                holder.genreTitleContainer.setOnClickListener(null)
                // Tied to this row's section and passed as the row's see-more action.
                val seeMoreClick: () -> Unit = SeeMoreClickAction(holder.itemView.context, section)

                // Rows show at most the first 10 series. For example, a section with 25 series
                // shows 10 cards.
                val allSeries = section.series
                // At most 10 cards per row
                val series = allSeries.take(10)

                // The Trending Now branch and the normal branch build and bind cards the same way;
                // the only difference between the two is the title chosen above.
                if (section.genre == "Trending Now") {
                    // Reuse the existing card adapter when there is one, otherwise create it.
                    val items = series.map { series -> seriesToTop5Item(series) }
                    val currentAdapter = holder.rvMovies.adapter as? Top5CardAdapter
                    if (currentAdapter != null) {
                        currentAdapter.updateItems(items, onItemFocused = { item: TrendingItem ->
                            item.seriesInfo?.let { onSeriesFocus(it) }
                            animateTitleOnFocus(holder, true)
                        }, onItemFocusCleared = {
                            animateTitleOnFocus(holder, false)
                        }, seeMoreClick)
                    } else {
                        holder.rvMovies.adapter = Top5CardAdapter(items, onItemClick = { item: TrendingItem -> item.seriesInfo?.let { onSeriesClick(it) } }, onItemFocused = { item: TrendingItem -> item.seriesInfo?.let { onSeriesFocus(it) }; animateTitleOnFocus(holder, true) }, onItemFocusCleared = { animateTitleOnFocus(holder, false) }, true, seeMoreClick)
                    }
                } else {
                    // Normal genre row — same item construction as featured row above
                    val normalItems = series.map { series -> seriesToTop5Item(series) }
                    val currentAdapter = holder.rvMovies.adapter as? Top5CardAdapter
                    if (currentAdapter != null) {
                        currentAdapter.updateItems(normalItems, onItemFocused = { item: TrendingItem ->
                            item.seriesInfo?.let { onSeriesFocus(it) }
                            animateTitleOnFocus(holder, true)
                        }, onItemFocusCleared = {
                            animateTitleOnFocus(holder, false)
                        }, seeMoreClick)
                    } else {
                        holder.rvMovies.adapter = Top5CardAdapter(normalItems, onItemClick = { item: TrendingItem -> item.seriesInfo?.let { onSeriesClick(it) } }, onItemFocused = { item: TrendingItem -> item.seriesInfo?.let { onSeriesFocus(it) }; animateTitleOnFocus(holder, true) }, onItemFocusCleared = { animateTitleOnFocus(holder, false) }, true, seeMoreClick)
                    }
                }

                // Row animation delay comes from the adapter position, so lower rows start their
                // entrance later.
                val genreRowAdapter = holder.rvMovies.adapter as? Top5CardAdapter
                genreRowAdapter?.let { configureCardAnimation(it, position) }

                // Scroll arrows stay hidden
                setupArrowVisibility(holder, series.size)
            }
        }
    }

    /**
     * Animates the title container UP when the row gains focus, DOWN when it loses focus.
     * Translation is 32dp so the label appears just above the movie card row.
     */
    private fun animateTitleOnFocus(holder: GenreViewHolder, hasFocus: Boolean) {
        // For example, at density 2 the title moves up 64 px.
        val density = holder.itemView.resources.displayMetrics.density
        val offsetPx = 32f * density
        if (hasFocus) {
            // Runs on every card focus, so moving between cards in the same row keeps the title
            // raised.
            holder.genreTitleContainer.animate().translationY(-offsetPx).setDuration(150).start()
        } else {
            // Only slide down if no child of rvMovies holds focus.
            // Posted so the actual focus state is settled when it runs.
            holder.rvMovies.post {
                if (!holder.rvMovies.hasFocus()) {
                    holder.genreTitleContainer.animate().translationY(0f).setDuration(150).start()
                }
            }
        }
    }

    /**
     * Hides both scroll arrows; the series count is not used.
     */
    private fun setupArrowVisibility(holder: GenreViewHolder, seriesCount: Int) {
        // Called with the shown card count, and hides both arrows in all cases.
        holder.leftArrowContainer.visibility = View.GONE
        holder.rightArrowContainer.visibility = View.GONE
    }

    /**
     * Only calls the default behaviour; holders keep their inner adapters through recycling so the
     * next bind can reuse them.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * ViewHolder for genre button grid row
     */
    class GenreGridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Inner grid of genre buttons. onCreateViewHolder gives it a GridLayoutManager.
         */
        val rvGenreGrid: RecyclerView = view.findViewById(R.id.rvGenreGrid)
    }


    /**
     * ViewHolder for genre section
     */
    class GenreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Title row. animateTitleOnFocus moves it, and every branch of bindInternal makes it
         * non-focusable.
         */
        val genreTitleContainer: LinearLayout = view.findViewById(R.id.genreTitleContainer)
        val tvGenreName: TextView = view.findViewById(R.id.tvGenreName)
        val tvViewAll: TextView = view.findViewById(R.id.tvViewAll)
        val rvMovies: RecyclerView = view.findViewById(R.id.rvMovies)
        val progressRecommendations: ProgressBar = view.findViewById(R.id.progressRecommendations)
        val tvRecommendationPlaceholder: TextView = view.findViewById(R.id.tvRecommendationPlaceholder)
        val leftArrowContainer: FrameLayout = view.findViewById(R.id.leftArrowContainer)
        val rightArrowContainer: FrameLayout = view.findViewById(R.id.rightArrowContainer)

        /**
         * Settable per holder; the shown bind code neither sets nor reads it.
         */
        var scrollListener: RecyclerView.OnScrollListener? = null
    }

    /**
     * ViewHolder for the horizontal streaming provider logo row
     */
    class ProviderBarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rvProviders: RecyclerView = view.findViewById(R.id.rvProviders)
    }

    /**
     * Show More button — rendered right after the visible genre rows.
     */
    class ShowMoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val btnShowMore: android.widget.TextView = view.findViewById(R.id.btnShowMore)
        val showMoreSpinner: android.widget.ProgressBar = view.findViewById(R.id.showMoreSpinner)
    }

    /**
     * DiffUtil callback for genre section updates.
     * Items match by genre name; contents also compare series count and series ids.
     */
    class SeriesSectionDiffCallback(
        private val oldList: List<SeriesSection>,
        private val newList: List<SeriesSection>
    ) : DiffUtil.Callback() {
        /**
         * Sizes are taken from the lists given at construction, and those lists are not changed
         * later.
         */
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        /**
         * Sections match by genre name only, so two sections with the same name count as the same
         * item.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].genre == newList[newItemPosition].genre
        }

        /**
         * The size check catches duplicate ids that the set would merge. For example, ids [1,1,2]
         * and [1,2,2] give equal sets of the same size and still compare as the same.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldSection = oldList[oldItemPosition]
            val newSection = newList[newItemPosition]
            return oldSection.genre == newSection.genre &&
                    oldSection.series.size == newSection.series.size &&
                    oldSection.series.map { seriesInfo: SeriesInfo -> seriesInfo.seriesId }.toSet() == newSection.series.map { seriesInfo: SeriesInfo -> seriesInfo.seriesId }.toSet()
        }
    }

    /**
     * Updates the adapter with new genres using DiffUtil, keeping D-pad focus.
     * Skips the update when genre names and series counts are unchanged, and falls
     * back to a full refresh if diffing fails.
     */
    fun updateGenres(newGenres: List<SeriesSection>) {
        // Early exit when names and series counts match pair by pair. A section whose series
        // change but keep the same count is therefore not refreshed by this call.
        if (newGenres.size == genres.size && newGenres.zip(genres).all { (a, b) ->
                a.genre == b.genre && a.series.size == b.series.size
            }) return
        // genres must be replaced before dispatch, because the update callback makes RecyclerView
        // call back into getItemCount and bind.
        try {
            val diffResult = DiffUtil.calculateDiff(SeriesSectionDiffCallback(genres, newGenres))
            genres = newGenres

            // Offsets are captured for CWAwareUpdateCallback, which receives positions in genres
            // and needs these values to reach adapter positions.
            val off = preGenreOffset()
            val cwOff = continueWatchingOffset()
            // Focus is saved after the swap but before dispatch, while the child views still show
            // the old rows.
            val state = saveFocusState()
            diffResult.dispatchUpdatesTo(CWAwareUpdateCallback(this@ShowsGenreAdapter, off, cwOff))
            if (state != null) restoreFocusState(state)
        } catch (t: Throwable) {
            // Any failure, including one during dispatch, ends in a full refresh with the new
            // list.
            Log.w(tag, "Diff update failed, falling back to full refresh", t)
            genres = newGenres
            notifyDataSetChangedPreservingFocus()
        }
    }

    /**
     * Replaces the list with no diff, and rebinds every row while keeping focus.
     */
    fun setGenres(genreList: List<SeriesSection>) {
        genres = genreList
        notifyDataSetChangedPreservingFocus()
    }

    /**
     * Only stores the titles; no notify is sent.
     */
    fun setTrendingTitles(titles: List<String>) { trendingTitles = titles }

    /**
     * A full refresh is needed because adding or removing the CW row moves every later position.
     */
    fun setContinueWatchingItems(items: List<ContinueWatchingItem>, onClick: (ContinueWatchingItem) -> Unit) {
        continueWatchingItems = items
        onContinueWatchingClick = onClick
        notifyDataSetChangedPreservingFocus()
    }

    /**
     * had is read before any field changes, so the branch compares the row's presence before and
     * after.
     */
    fun setRecommendedSeries(series: List<SeriesInfo>, onClick: (SeriesInfo) -> Unit) {
        val had = hasRecommendations()
        recommendationsLoading = false  // done loading
        recommendedSeries = series
        recommendationsColdStart = series.isEmpty()
        onRecommendedClick = onClick
        val has = hasRecommendations()
        when {
            // The usual case: the row stays and is rebound in place, turning from spinner to cards
            // or to the placeholder, with focus saved around the change.
            had && has -> {
                val state = saveFocusState()
                val pos = recommendationsPosition()
                notifyItemChanged(pos)
                if (state != null) restoreFocusState(state)
            }
            // After the fields above change, hasRecommendations is always true, so this branch and
            // the next are not reached from this method.
            had && !has -> notifyItemRemoved(recommendationsPosition())
            !had && has -> notifyItemInserted(recommendationsPosition())
        }
    }

    /**
     * Full refresh, because the provider bar's presence changes the pre-genre offset.
     */
    fun setStreamingProviders(providers: List<TmdbWatchProvider>, onClick: (TmdbWatchProvider) -> Unit) {
        streamingProviders = providers
        onProviderClick = onClick
        notifyDataSetChangedPreservingFocus()
    }

    /**
     * Full refresh, because the newly released row's presence changes the positions below it.
     */
    fun setNewlyReleasedSeries(series: List<SeriesInfo>, onClick: (SeriesInfo) -> Unit) {
        newlyReleasedSeries = series
        onNewlyReleasedClick = onClick
        notifyDataSetChangedPreservingFocus()
    }

    /**
     * Full refresh, because the carousel sits at position 0 and its presence moves every other
     * row.
     */
    fun setProviderCarouselItems(providers: List<TmdbWatchProvider>, onClick: (TmdbWatchProvider) -> Unit) {
        providerCarouselItems = providers
        onProviderCarouselClick = onClick
        notifyDataSetChangedPreservingFocus()
    }

    /**
     * Transitions the Show More button into loading/spinner state, or back to idle.
     */
    fun setShowMoreLoading(loading: Boolean) {
        // Repeated calls with the same value do nothing.
        if (isShowMoreLoading == loading) return
        isShowMoreLoading = loading
        // Rebinds only the button row, which swaps button and spinner. Nothing is sent when there
        // is no Show More row.
        if (hasCollapsedExtra()) notifyItemChanged(showMoreAdapterPosition())
    }

    /**
     * Clears the provider bar's loading state without rebinding any rows.
     */
    fun clearProviderLoadingState() {
        // No-op until a provider bar has been bound.
        providerBarAdapter?.clearLoadingState()
    }

    /** Current genre sections. */
    fun getCurrentGenres(): List<SeriesSection> = genres

    /**
     * Sets the callback invoked when the user presses "Show More".
     */
    fun setOnLoadMoreCallback(callback: (() -> Unit)?) {
        // Called from onShowMoreClick when the server has more pages. The callback is expected to
        // add genres and then update the loading and paging state.
        onLoadMoreCallback = callback
    }

    /** Returns the current Show More callback, if any. */
    fun getOnLoadMoreCallback(): (() -> Unit)? = onLoadMoreCallback

    /** Returns the current provider click callback, if any. */
    fun getOnProviderClick(): ((TmdbWatchProvider) -> Unit)? = onProviderClick

    /** Sets the provider click callback. */
    fun setOnProviderClick(callback: ((TmdbWatchProvider) -> Unit)?) {
        // Takes effect on the next provider tap even without a rebind, because the bar's click
        // lambda reads this field at click time.
        onProviderClick = callback
    }

    /**
     * Tells the adapter whether the server has more pages to fetch and inserts,
     * removes or rebinds the Show More button accordingly.
     */
    fun setHasMoreFromServer(hasMore: Boolean) {
        // had, oldPos and oldVisible are read before any field changes, so the notify calls below
        // compare state before and after the change.
        if (hasMoreFromServer == hasMore) return
        val had = hasCollapsedExtra()
        val oldPos = if (had) showMoreAdapterPosition() else -1
        val oldVisible = visibleGenreCount()
        hasMoreFromServer = hasMore
        // Once set, visibleGenreCount returns all genres from then on.
        if (hasMore) serverPagingMode = true  // once server says "more exists", trust it permanently
        // Clears loading without a separate notify; the branches below cover the button row.
        if (!hasMore) isShowMoreLoading = false
        val has = hasCollapsedExtra()
        when {
            // The button is removed at its old position.
            had && !has -> { if (oldPos != -1) notifyItemRemoved(oldPos) }
            // The button is inserted after the visible genres.
            !had && has -> notifyItemInserted(showMoreAdapterPosition())
            // Leaving local collapse shows the held genre rows too, as the local Show More tap does.
            visibleGenreCount() != oldVisible -> notifyDataSetChangedPreservingFocus()
            // The button stays and is rebound, for example to leave the spinner state.
            had && has  -> notifyItemChanged(showMoreAdapterPosition())
        }
    }

    /**
     * The button comes right after the last visible genre. For example, with pre-offset 2, 11
     * visible genres and CW, it is at 14.
     */
    private fun showMoreAdapterPosition() = preGenreOffset() + visibleGenreCount() + continueWatchingOffset()

    // ================================================================
    // Genre button grid
    // ================================================================

    /**
     * Sets the main genre list for the button grid; the grid is shown only when the list is not empty.
     */
    fun setMainGenres(newGenres: List<String>) {
        // Unchanged lists cause no notify.
        if (newGenres == mainGenres) return
        val had = hasGenreGrid()
        mainGenres = newGenres
        val has = hasGenreGrid()
        // itemCount is read after mainGenres is updated, so it already counts the new state.
        val count = itemCount
        val gridPos = count - 1  // last item is always genre grid
        when {
            // The grid was just added, so its position is the new count minus 1.
            !had && has -> notifyItemInserted(gridPos)
            // The grid was just removed, so the new count equals the old last position where the
            // grid was.
            had && !has -> notifyItemRemoved(count)
            // The grid stays last and is rebound with the new genre list.
            had && has  -> notifyItemChanged(gridPos)
        }
    }

}
