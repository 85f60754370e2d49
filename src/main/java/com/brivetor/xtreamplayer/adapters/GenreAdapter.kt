/*
 * Builds a vertical TV home list of horizontal carousels: at most one provider carousel, Newly
 * Released row, Recommended row and streaming provider bar on top, then genre rows with a Continue
 * Watching row after the first genre row, an optional Show More button, and a genre button grid
 * last. Every position-to-row decision is computed on demand from the current lists and flags
 * through the offset getters, so getItemViewType, getItemCount, bindInternal and getItemId must
 * agree on that layout. Each setter changes state before it notifies. Setters and updateGenres
 * keep D-pad focus: saveFocusState records the focused outer row and inner card, and
 * restoreFocusState posts a refocus after layout. Show More either lifts a local row cap once, or
 * asks the host for the next server page through onLoadMoreCallback and later returns focus
 * through consumeFocusRestoreToCarouselAboveShowMore.
 */
package com.brivetor.xtreamplayer.adapters

import android.content.Intent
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
import com.brivetor.xtreamplayer.api.TmdbWatchProvider
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.debug.CarouselDebug
import com.brivetor.xtreamplayer.styling.StyleManager
import com.brivetor.xtreamplayer.utils.CarouselTitles
import com.brivetor.xtreamplayer.utils.DeviceProfile
import com.brivetor.xtreamplayer.utils.FixedFocusLayoutManager
import com.brivetor.xtreamplayer.utils.SubGenreLocalizer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

import java.util.Locale

/**
 * onMovieClick and onMovieFocus are fixed for the adapter's life: genre row cards click through
 * onMovieClick, and focus on cards in genre, Recommended and Newly Released rows reports through
 * onMovieFocus.
 */
class GenreAdapter(
    private val api: XtreamAPI,
    private val onMovieClick: (VodStream) -> Unit,
    private val onMovieFocus: (VodStream) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = "GenreAdapter"
    /**
     * Runs on the main thread under its own Job; onDetachedFromRecyclerView cancels it along with
     * anything launched in it.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * One pool is shared by every inner card list made in onCreateViewHolder, so cards scrolled
     * out of one row can be reused by another; it holds up to 80 recycled views of inner view type
     * 0.
     */
    private val sharedPool = RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(0, 80) }

    /**
     * Genre rows in the order received; only the first visibleGenreCount of them get adapter
     * positions.
     */
    private var genres: List<GenreSection> = emptyList()

    /** When true (server-paging mode), all received genres are shown without the INITIAL_GENRE_LIMIT cap. */
    private var serverPagingMode = false

    /** Trending titles; stored but not used for binding. */
    private var trendingTitles: List<String> = emptyList()

    // Continue Watching — placed right after the first genre row
    private var continueWatchingItems: List<ContinueWatchingItem> = emptyList()
    /**
     * The Continue Watching adapter reads this field at click time, so a later
     * setContinueWatchingItems call redirects clicks on cards that are already bound.
     */
    private var onContinueWatchingClick: ((ContinueWatchingItem) -> Unit)? = null

    // Recommended carousel — after the provider carousel and Newly Released rows
    private var recommendedMovies: List<VodStream> = emptyList()
    private var recommendationsLoading: Boolean = true   // starts loading before first data arrives
    private var recommendationsColdStart: Boolean = false // true when the last list set was empty
    /**
     * Read through this field at click time, so replacing it in setRecommendedMovies takes effect
     * without recreating the row's Top5CardAdapter.
     */
    private var onRecommendedClick: ((VodStream) -> Unit)? = null

    // Newly Released carousel — below the provider carousel, above Recommended
    private var newlyReleasedMovies: List<VodStream> = emptyList()
    private var onNewlyReleasedClick: ((VodStream) -> Unit)? = null

    // Streaming providers bar (horizontal logo row)
    private var streamingProviders: List<TmdbWatchProvider> = emptyList()
    private var onProviderClick: ((TmdbWatchProvider) -> Unit)? = null
    /**
     * Set when the provider bar row is bound and cleared on detach; clearProviderLoadingState does
     * nothing while it is null.
     */
    private var providerBarAdapter: StreamingProviderAdapter? = null

    // Provider carousel — always the first row when present
    private var providerCarouselItems: List<TmdbWatchProvider> = emptyList()
    private var onProviderCarouselClick: ((TmdbWatchProvider) -> Unit)? = null

    // Main genre buttons — shown as the last row
    private var mainGenres: List<String> = emptyList()

    private val hasGenreGrid get() = mainGenres.isNotEmpty()
    private fun genreGridOffset() = if (hasGenreGrid) 1 else 0
    /**
     * The grid is the last row. Example: three top rows, five visible genres, Continue Watching
     * and no Show More put the grid at 5 + 3 + 1 + 0 = 9, with getItemCount 10.
     */
    private fun isGenreGridPosition(position: Int) =
        hasGenreGrid && position == visibleGenreCount + providerCarouselOffset + newlyReleasedOffset + recommendationsOffset + providersOffset + continueWatchingOffset + showMoreCount

    private val providerCarouselOffset get() = if (hasProviderCarousel) 1 else 0
    private val newlyReleasedOffset get() = if (hasNewlyReleased) 1 else 0
    private val recommendationsOffset get() = if (hasRecommendations) 1 else 0
    private val providersOffset get() = if (hasProviders) 1 else 0
    private val hasContinueWatching get() = continueWatchingItems.isNotEmpty()
    private val continueWatchingOffset get() = if (hasContinueWatching) 1 else 0
    /**
     * Provider carousel, Newly Released, Recommended and the provider bar stack in that order,
     * each moving the rows below by one only when present; with no carousel but Newly Released
     * present, Newly Released is 0 and Recommended is 1.
     */
    private val providerCarouselPosition get() = 0  // always first
    // Position of recommendations row (after provider carousel and newly released)
    private val recommendationsPosition get() = providerCarouselOffset + newlyReleasedOffset
    // Position of newly released row (right after the provider carousel)
    private val newlyReleasedPosition get() = providerCarouselOffset
    // Position of providers row (after recommendations, before genre sections)
    private val providersPosition get() = providerCarouselOffset + newlyReleasedOffset + recommendationsOffset
    // Position of CW row — right after the first genre row (or at the top of the genre block when there are none).
    private val cwPosition get() = preGenreOffset + if (genres.isNotEmpty()) 1 else 0

    /**
     * The row exists while loading, while it has movies, or after an empty result so the
     * placeholder can show; bindInternal picks spinner, placeholder or cards from the same flags.
     */
    private val hasRecommendations get() = recommendationsLoading || recommendedMovies.isNotEmpty() || recommendationsColdStart
    private val hasNewlyReleased get() = newlyReleasedMovies.isNotEmpty()
    private val hasProviders get() = streamingProviders.isNotEmpty()
    private val hasProviderCarousel get() = providerCarouselItems.isNotEmpty()

    /** Expand state for no-server-paging mode (local only, never driven by server). */
    private var expanded = false

    /** Server says there are more items available — drives "Show More" in server-paging mode. */
    private var hasMoreFromServer = false

    /** True while the fetch triggered by the button tap is in flight. */
    private var isShowMoreLoading = false

    /** Callback invoked to load the next page from the server. */
    var onLoadMoreCallback: (() -> Unit)? = null

    /** Index of the last genre row when Show More was clicked, so focus can return there.
     *  Cleared by consumeFocusRestoreToCarouselAboveShowMore(). */
    private var pendingFocusRestoreGenreIndex = -1

    /**
     * Example: outside server paging with 14 genres and expanded false, this is true,
     * visibleGenreCount is 11 and three rows wait behind Show More; once server paging is on, only
     * hasMoreFromServer decides.
     */
    private val hasCollapsedExtra
        get() = hasMoreFromServer ||
            (!serverPagingMode && !expanded && genres.size > INITIAL_GENRE_LIMIT)

    private val showMoreCount get() = if (hasCollapsedExtra) 1 else 0

    /** Adapter position of the "Show More" item — right after the visible genre rows. */
    private val showMoreAdapterPosition get() =
        preGenreOffset + visibleGenreCount + continueWatchingOffset

    /**
     * Cleared by notifyDataSetChangedPreservingFocus on each full refresh.
     */
    private val animatedRows = mutableSetOf<Int>()

    /**
     * Copied into inner card adapters on bind, so a change only reaches rows bound after it.
     */
    var animateEntrance = false
    /**
     * Set while attached; focus saving, focus restoring and the Show More UP key do nothing
     * without it.
     */
    private var attachedRecyclerView: RecyclerView? = null

    init {
        // With stable ids off, RecyclerView matches rows by position and view type on a full
        // refresh rather than by getItemId.
        setHasStableIds(false)
    }

    /**
     * Lifts the row title 32dp while one of its cards has focus, e.g. 64px at density 2, and
     * lowers it only after focus has really left the row.
     */
    private fun animateTitleOnFocus(vh: GenreViewHolder, hasFocus: Boolean) {
        val movePx = 32f * vh.itemView.resources.displayMetrics.density
        // Cancelling first stops a running lift or drop from overriding the new target.
        vh.genreTitleContainer.animate().cancel()
        if (hasFocus) {
            vh.genreTitleContainer.animate()
                .translationY(-movePx)
                .setDuration(120L)
                .start()
        } else {
            // Captured now so the posted check can tell whether the holder was rebound to another
            // row before it runs.
            val pos = vh.bindingAdapterPosition
            // Posting lets a neighbouring card claim focus first; only reset when
            // focus really left this row.
            vh.rvMovies.post {
                if (vh.bindingAdapterPosition == pos && !vh.rvMovies.hasFocus()) {
                    vh.genreTitleContainer.animate()
                        .translationY(0f)
                        .setDuration(120L)
                        .start()
                }
            }
        }
    }

    // ── VIEW TYPES ─────────────────────────────────────────────────────────
    companion object {
        /** Number of genre sections shown by default. */
        private const val INITIAL_GENRE_LIMIT = 11

        /**
         * Separate view types keep holders apart in the pool; every type except provider bar,
         * genre grid and Show More uses a GenreViewHolder from the genre section layout.
         */
        private const val VIEW_TYPE_CONTINUE_WATCHING = 0
        private const val VIEW_TYPE_GENRE = 1
        private const val VIEW_TYPE_RECOMMENDATIONS = 2
        private const val VIEW_TYPE_NEWLY_RELEASED = 3
        private const val VIEW_TYPE_PROVIDERS = 4
        private const val VIEW_TYPE_GENRE_GRID = 5
        private const val VIEW_TYPE_PROVIDER_CAROUSEL = 6
        private const val VIEW_TYPE_SHOW_MORE = 7

        /** The posted half of restoreFocusState. */
        @JvmStatic
        fun restoreFocusStateAt(rv: RecyclerView, state: FocusState) {
            // Same lookup as restoreFocusState's posted block: it gives up silently when the list
            // has left the window or the saved row isn't laid out.
            if (!rv.isAttachedToWindow) return
            val outerVh = rv.findViewHolderForAdapterPosition(state.outerPos) ?: return
            val rvMovies = outerVh.itemView.findViewById<RecyclerView>(R.id.rvMovies)
            // Rows without a card list take focus on the row view; otherwise the saved card is
            // focused, or the leftmost laid-out card if it is gone.
            if (rvMovies == null) { outerVh.itemView.requestFocus(); return }
            (rvMovies.findViewHolderForAdapterPosition(state.innerPos)?.itemView
                ?: rvMovies.getChildAt(0))?.requestFocus()
        }

        /** Focuses the first card of the genre row at targetGenreIdxInAdapter, scrolling to it first if it isn't laid out. */
        @JvmStatic
        fun consumeFocusRestoreAt(targetGenreIdxInAdapter: Int, rv: RecyclerView) {
            // getChildAt(0) is the leftmost laid-out card of the row, which is the first card when
            // the row sits at its start.
            val firstCard = (rv.findViewHolderForAdapterPosition(targetGenreIdxInAdapter) as? GenreViewHolder)
                ?.rvMovies?.layoutManager?.getChildAt(0)
            if (firstCard != null) {
                firstCard.requestFocus()
            } else {
                // A scroll alone doesn't lay the row out at once, so the focus attempt is posted
                // to run after the next layout pass.
                rv.scrollToPosition(targetGenreIdxInAdapter)
                rv.post { restoreFocusAfterPost(targetGenreIdxInAdapter, rv) }
            }
        }

        /**
         * Second, one-shot attempt after consumeFocusRestoreAt's scroll; if the row still isn't
         * laid out, focus stays where it is.
         */
        @JvmStatic
        fun restoreFocusAfterPost(targetGenreIdxInAdapter: Int, rv: RecyclerView) {
            (rv.findViewHolderForAdapterPosition(targetGenreIdxInAdapter) as? GenreViewHolder)
                ?.rvMovies?.layoutManager?.getChildAt(0)?.requestFocus()
        }

        /** Show More keys: CENTER/ENTER clicks the button; D-pad UP moves to the first card of the genre row just above. */
        @JvmStatic
        fun onShowMoreKey(adapter: GenreAdapter, holder: RecyclerView.ViewHolder, view: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only key-down acts, so a press is handled once; key-up returns false and falls
            // through to default handling.
            if (event.action != KeyEvent.ACTION_DOWN) return false
            return when (keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    // performClick runs the listener set in bindInternal, so keys and taps share
                    // the same loading and expand checks.
                    view.performClick()
                    true
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    val rv = adapter.attachedRecyclerView ?: return false
                    val pos = holder.bindingAdapterPosition
                    // The row above Show More is the last visible genre row, or the Continue
                    // Watching row when only one genre is visible; both are GenreViewHolders.
                    val above = if (pos > 0) rv.findViewHolderForAdapterPosition(pos - 1) else null
                    if (above is GenreViewHolder) {
                        above.rvMovies.layoutManager?.getChildAt(0)?.requestFocus()
                        true
                    } else {
                        // Returning false lets RecyclerView's default focus search pick the target
                        // when the row above isn't a laid-out card row.
                        false
                    }
                }
                else -> false
            }
        }
    }

    /**
     * outerPos is an adapter position in this list; innerPos is an adapter position in that row's
     * card list, 0 when no focused card was found.
     */
    data class FocusState(val outerPos: Int, val innerPos: Int)

    /**
     * Each row kind has its own view type, so a holder is only rebound to rows of the same kind;
     * bindInternal still resets visibility and click state because a holder moves between rows of
     * that kind.
     */
    class GenreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvGenreName: TextView = view.findViewById(R.id.tvGenreName)
        val tvViewAll: TextView = view.findViewById(R.id.tvViewAll)
        val rvMovies: RecyclerView = view.findViewById(R.id.rvMovies)
        val progressRecommendations: ProgressBar = view.findViewById(R.id.progressRecommendations)
        val tvRecommendationPlaceholder: TextView = view.findViewById(R.id.tvRecommendationPlaceholder)
        val leftArrowContainer: FrameLayout = view.findViewById(R.id.leftArrowContainer)
        val rightArrowContainer: FrameLayout = view.findViewById(R.id.rightArrowContainer)
        val genreTitleContainer: LinearLayout = view.findViewById(R.id.genreTitleContainer)
        var scrollListener: RecyclerView.OnScrollListener? = null
    }

    class ProviderBarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rvProviders: RecyclerView = view.findViewById(R.id.rvProviders)
    }

    class GenreGridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rvGenreGrid: RecyclerView = view.findViewById(R.id.rvGenreGrid)
    }

    class ShowMoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val btnShowMore: TextView = view.findViewById(R.id.btnShowMore)
        val showMoreSpinner: ProgressBar = view.findViewById(R.id.showMoreSpinner)
    }

    /**
     * Order matters: grid and Show More are checked first because their positions follow the genre
     * block, then the fixed top rows, then Continue Watching; anything left is a genre row.
     */
    override fun getItemViewType(position: Int): Int = when {
        isGenreGridPosition(position) -> VIEW_TYPE_GENRE_GRID
        isShowMorePosition(position) -> VIEW_TYPE_SHOW_MORE
        hasProviderCarousel && position == providerCarouselPosition -> VIEW_TYPE_PROVIDER_CAROUSEL
        // Newly Released keeps its own holders apart from genre rows. Both use Top5CardAdapter, whose
        // click handler is fixed when it is made, so a shared holder would click through the other's.
        isNewlyReleasedPosition(position) -> VIEW_TYPE_NEWLY_RELEASED  // a GenreViewHolder of its own
        hasRecommendations && position == recommendationsPosition -> VIEW_TYPE_RECOMMENDATIONS
        hasProviders && position == providersPosition -> VIEW_TYPE_PROVIDERS
        isCWPosition(position) -> VIEW_TYPE_CONTINUE_WATCHING
        else -> VIEW_TYPE_GENRE
    }

    private fun isShowMorePosition(position: Int) =
        hasCollapsedExtra && position == showMoreAdapterPosition

    private fun isCWPosition(position: Int): Boolean =
        hasContinueWatching && position == cwPosition

    private fun isNewlyReleasedPosition(position: Int): Boolean =
        hasNewlyReleased && position == newlyReleasedPosition

    // Maps a RecyclerView position to an index into the genres list. The list is structured as:
    // providerCarousel | newlyReleased | recommendations | providers | first genre | CW | remaining genres | show more | genre grid
    private val preGenreOffset get() =
        providerCarouselOffset + newlyReleasedOffset + recommendationsOffset + providersOffset
    /**
     * Example: preGenreOffset 4 with Continue Watching present maps position 4 to genre 0, while
     * position 5 is the Continue Watching row and is handled before this is used, and position 6
     * maps to 6 - 4 - 1 = genre 1.
     */
    private fun genreIndexForPosition(position: Int): Int {
        val base = position - preGenreOffset
        return if (hasContinueWatching && genres.isNotEmpty() && base > 0) base - 1 else base
    }

    /**
     * Safe accessor for `genres[genreIndexForPosition(position)]`. Returns null when
     * the position is out of range for the current `genres` list.
     */
    private fun safeGenreSectionAt(position: Int): GenreSection? =
        genres.getOrNull(genreIndexForPosition(position))

    /**
     * The cap hides rows without removing them from genres, and only applies outside server paging
     * before Show More is tapped.
     */
    private val visibleGenreCount get() = when {
        // Server-paging: show everything received.
        serverPagingMode -> genres.size
        // Collapsed state: cap visible rows; the extra ones are hidden.
        !expanded && genres.size > INITIAL_GENRE_LIMIT -> INITIAL_GENRE_LIMIT
        // Explicitly expanded: show all rows.
        else -> genres.size
    }

    /**
     * Normalises a title for matching: "Heat (1995) | HD" becomes "Heat (1995)", then "Heat ",
     * then "heat"; only ASCII letters, digits and whitespace survive, and lowercasing uses the
     * root locale so the device language doesn't change the result.
     */
    private fun cleanTitle(title: String): String {
        return title.substringBefore("|").trim()
            .replace(Regex("\\(\\d{4}\\)"), "")
            .replace(Regex("[^a-zA-Z0-9\\s]"), "")
            .trim()
            .lowercase(Locale.ROOT)
    }

    /**
     * Turns a VodStream into a card model that carries the stream itself, so card callbacks can
     * hand it back through movieStream.
     */
    private fun movieToTop5Item(movie: VodStream): TrendingAdapter.TrendingItem {
        val logo = movie.inlineProviders?.firstOrNull()?.logo
        val providerLogoUrl = logo?.let {
            // Relative logo paths get the TMDB w185 image base prepended; values starting with
            // "http" in any letter case are kept as they are.
            if (!it.startsWith("http", ignoreCase = true)) "https://image.tmdb.org/t/p/w185".plus(it) else it
        }
        // Falls back from stream id to TMDB id to 0, so cards with neither share id 0.
        val id = movie.streamId ?: movie.tmdbId ?: 0
        val title = movie.tmdbTitle ?: movie.name ?: "Unknown"
        // Without a year, the first four characters of the release date are used, e.g. the yyyy
        // part of a yyyy-mm-dd string.
        val year = movie.tmdbYear ?: movie.tmdbReleaseDate?.take(4)
        return TrendingAdapter.TrendingItem(
            id,
            title,
            year,
            movie.tmdbRating,
            movie.certification,
            movie.synopsis,
            movie.cardBackdropUrl,
            movie.streamIcon,
            movie.tmdbGenres?.joinToString(", "),
            movie.tmdbCast,
            true,
            movie.tmdbPopularity ?: 0.0,
            movie,
            backdropUrls = movie.cardBackdropUrls,
            providerLogoUrl = providerLogoUrl
        )
    }

    // ── ADAPTIVE BIND ──────────────────────────────────────────────────────
    /** Entrance animation for a row's cards, staggered by the row position. */
    private fun configureCardAnimation(
        adapter: Top5CardAdapter,
        position: Int
    ) {
        val shouldAnimate = animateEntrance
        adapter.animateEntrance = shouldAnimate
        // Staggers rows by 200ms each: the row at position 3 gets a base delay of 600ms.
        adapter.baseDelayMs = position * 200L
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only three view types get dedicated layouts; all others, including provider carousel,
        // Recommended and Continue Watching, share the genre section layout.
        if (viewType == VIEW_TYPE_PROVIDERS) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_provider_bar, parent, false)
            return ProviderBarViewHolder(view).also {
                it.rvProviders.layoutManager = LinearLayoutManager(
                    parent.context, LinearLayoutManager.HORIZONTAL, false
                )
            }
        }
        if (viewType == VIEW_TYPE_GENRE_GRID) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_genre_grid, parent, false)
            return GenreGridViewHolder(view).also {
                // The span count comes from DeviceProfile, so the number of genre buttons per line
                // depends on the device.
                it.rvGenreGrid.layoutManager = GridLayoutManager(
                    parent.context, 
                    DeviceProfile.genreButtonGridSpanCount(parent.context)
                )
                // Nested scrolling is off, so the grid does not dispatch nested scroll events to
                // the outer list.
                it.rvGenreGrid.isNestedScrollingEnabled = false
            }
        }
        if (viewType == VIEW_TYPE_SHOW_MORE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_show_more_button, parent, false)
            return ShowMoreViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_genre_section, parent, false)
        return GenreViewHolder(view).also {
            // Fixed size lets the card list skip re-measuring itself when its adapter contents
            // change.
            it.rvMovies.setHasFixedSize(true)
            it.rvMovies.setRecycledViewPool(sharedPool)
            // The card list itself never takes focus, so D-pad focus lands directly on its cards.
            it.rvMovies.isFocusable = false
            it.rvMovies.isFocusableInTouchMode = false
            it.rvMovies.layoutManager =
                FixedFocusLayoutManager(
                    parent.context, RecyclerView.HORIZONTAL
                ).also { lm ->
                    lm.initialPrefetchItemCount = 2
                    lm.isItemPrefetchEnabled = true
                }
            it.rvMovies.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so the focus helpers and the Show More key handler can reach the live list.
        attachedRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attachedRecyclerView = null
        providerBarAdapter = null
        // The cancelled Job stays cancelled, so this scope runs nothing more after detach.
        adapterScope.cancel()
    }

    /** Resets the inner row's scroll so a recycled row starts at its first card. */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is GenreViewHolder) {
            // Without this, a recycled holder would show its new row at the previous row's scroll
            // offset.
            holder.rvMovies.scrollToPosition(0)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The whole bind is timed; the finally block records it under a tag for the holder kind
        // even when the bind throws.
        val t0 = SystemClock.elapsedRealtimeNanos()
        try {
            bindInternal(holder, position)
        } finally {
            val tag = when (holder) {
                is ProviderBarViewHolder -> "GenreAdapter/ProviderBar"
                is GenreGridViewHolder   -> "GenreAdapter/GenreGrid"
                is ShowMoreViewHolder    -> "GenreAdapter/ShowMore"
                is GenreViewHolder       -> "GenreAdapter/Row"
                else                     -> "GenreAdapter/?"
            }
            CarouselDebug.recordBind(
                tag,
                position,
                SystemClock.elapsedRealtimeNanos() - t0
            )
        }
    }

    /**
     * Dispatches on holder type first, then on position for the row kinds sharing GenreViewHolder;
     * each branch returns, so only one row kind is bound.
     */
    private fun bindInternal(holder: RecyclerView.ViewHolder, position: Int) {
        // Reset row-level visual state on bind so ViewHolder recycling mid-animation
        // doesn't leave alpha/translation baked in from the previous item.
        holder.itemView.alpha = 1f
        holder.itemView.translationY = 0f

        // The provider bar creates its StreamingProviderAdapter on first bind and reuses it after;
        // its click lambda reads onProviderClick at click time.
        if (holder is ProviderBarViewHolder) {
            // Assign the general click listener to streaming provider filters
            providerBarAdapter = (holder.rvProviders.adapter as? StreamingProviderAdapter)
                ?: StreamingProviderAdapter({ provider ->
                    onProviderClick?.invoke(provider)
                }).also { holder.rvProviders.adapter = it }

            // Same 200ms-per-position entrance stagger as the card rows.
            providerBarAdapter!!.animateEntrance = animateEntrance
            providerBarAdapter!!.baseDelayMs = position * 200L
            providerBarAdapter!!.updateProviders(streamingProviders)
            return
        }

        // ── PROVIDER CAROUSEL ──
        if (hasProviderCarousel && position == providerCarouselPosition && holder is GenreViewHolder) {
            // The title is made non-focusable and non-clickable so D-pad focus goes straight to
            // the row's items; every fixed row below does the same.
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
            // Swapped in on the first bind and then kept, since holders of this view type only
            // ever bind the carousel.
            if (holder.rvMovies.layoutManager !is ProviderCarouselLayoutManager) {
                holder.rvMovies.layoutManager = ProviderCarouselLayoutManager(holder.itemView.context)
            }
            val carouselAdapter = holder.rvMovies.adapter as? ProviderCarouselAdapter
            // An existing carousel adapter just gets the new list; otherwise one is made whose
            // lambda reads onProviderCarouselClick at click time.
            if (carouselAdapter != null) {
                carouselAdapter.updateProviders(providerCarouselItems)
            } else {
                holder.rvMovies.adapter = ProviderCarouselAdapter { provider ->
                    onProviderCarouselClick?.invoke(provider)
                }.also { it.updateProviders(providerCarouselItems) }
            }
            return
        }

        // ── GENRE GRID ──
        if (holder is GenreGridViewHolder) {
            // The grid adapter is made once per holder and opens GenreDetailActivity with the
            // tapped name in the "genre" extra; later binds only replace its genre list.
            val gridAdapter = holder.rvGenreGrid.adapter as? GenreButtonAdapter
                ?: GenreButtonAdapter { genreName: String ->
                    val context = holder.itemView.context
                    val intent = Intent(context, com.brivetor.xtreamplayer.GenreDetailActivity::class.java).apply {
                        putExtra("genre", genreName)
                    }
                    context.startActivity(intent)
                }.also { 
                    holder.rvGenreGrid.adapter = it 
                }
            gridAdapter.setGenres(mainGenres)
            return
        }

        // ── SHOW MORE BUTTON row ──────────────────────────────────────────────
        if (holder is ShowMoreViewHolder) {
            // The spinner replaces the button only while a server page is loading; local expansion
            // never shows it.
            val showSpinner = isShowMoreLoading && hasMoreFromServer
            holder.btnShowMore.visibility = if (showSpinner) View.GONE else View.VISIBLE
            holder.showMoreSpinner.visibility = if (showSpinner) View.VISIBLE else View.GONE
            // While loading, the button can't be pressed or focused, on top of the loading guard
            // in the click listener.
            holder.btnShowMore.isEnabled = !showSpinner
            holder.btnShowMore.isFocusable = !showSpinner

            // The button is a plain TextView, so focus is shown by swapping its background
            // drawable.
            holder.btnShowMore.setOnFocusChangeListener { view, hasFocus ->
                view.background = view.context.getDrawable(
                    if (hasFocus) R.drawable.dice_card_bg_focused else R.drawable.dice_card_bg
                )
            }

            // The loading guard also covers CENTER and ENTER, since onShowMoreKey routes them
            // through performClick.
            holder.btnShowMore.setOnClickListener {
                if (isShowMoreLoading) return@setOnClickListener
                // Outside server paging a tap lifts the local cap and shows every held genre row
                // in one refresh; hasCollapsedExtra then turns false and the button goes away.
                if (!hasMoreFromServer) {
                    expanded = true
                    notifyDataSetChangedPreservingFocus()
                    return@setOnClickListener
                }
                // Remembers the current last genre index so focus can come back to that row after
                // the new page arrives.
                pendingFocusRestoreGenreIndex = genres.size - 1
                // Loading is set before the callback, so a callback that ends loading
                // synchronously is not overwritten afterwards.
                setShowMoreLoading(true)
                onLoadMoreCallback?.invoke()
            }

            // CENTER/ENTER clicks the button; D-pad UP moves to the first card of the
            // genre row just above.
            holder.btnShowMore.setOnKeyListener { view, keyCode, event -> onShowMoreKey(this, holder, view, keyCode, event) }
            return
        }

        // Every remaining view type uses a GenreViewHolder, so this cast holds for Recommended,
        // Newly Released, Continue Watching and genre rows.
        val vh = holder as GenreViewHolder

        if (hasRecommendations && position == recommendationsPosition) {
            val ctx = vh.itemView.context
            // Respect the user's Style Manager sectionSpacing setting
            val spacingPx = (StyleManager.getStyle().sectionSpacing * ctx.resources.displayMetrics.density).toInt()
            (vh.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = spacingPx
            // Falls back to "You" when no profile is active; the title text comes from
            // CarouselTitles.
            val profileName = ProfileRepository.activeProfile?.name ?: "You"
            vh.tvGenreName.text = CarouselTitles.nextRecommendedTitle(ctx, profileName)
            vh.tvViewAll.visibility = View.GONE
            vh.genreTitleContainer.isFocusable = false
            vh.genreTitleContainer.isClickable = false
            vh.genreTitleContainer.setOnClickListener(null)

            // A new RecommendedSeeMoreAction is built from the row's context on each use.
            val recommendedSeeMore: () -> Unit = { RecommendedSeeMoreAction(ctx).invoke() }

            // Loading with nothing yet: the card list is INVISIBLE rather than GONE, so it keeps
            // its space and the row doesn't jump when cards arrive.
            if (recommendationsLoading && recommendedMovies.isEmpty()) {
                vh.progressRecommendations.visibility = View.VISIBLE
                vh.rvMovies.visibility = View.INVISIBLE
                vh.tvRecommendationPlaceholder.visibility = View.GONE
            } else if (recommendedMovies.isEmpty()) {
                // Loaded but empty: only the placeholder text shows.
                vh.progressRecommendations.visibility = View.GONE
                vh.rvMovies.visibility = View.GONE
                vh.tvRecommendationPlaceholder.visibility = View.VISIBLE
                vh.tvViewAll.visibility = View.GONE
            } else {
                vh.progressRecommendations.visibility = View.GONE
                vh.rvMovies.visibility = View.VISIBLE
                vh.tvRecommendationPlaceholder.visibility = View.GONE
                val trendingItems = recommendedMovies.map { movie ->
                    movieToTop5Item(movie)
                }
                // updateItems takes no click handler, so an existing adapter keeps the one it was
                // made with; that handler reads onRecommendedClick at click time, so a new
                // callback still applies.
                val existing = vh.rvMovies.adapter as? Top5CardAdapter
                if (existing != null) {
                    existing.updateItems(
                        newItems = trendingItems,
                        onItemFocused = { item ->
                            item.movieStream?.let { onMovieFocus(it) }
                            animateTitleOnFocus(vh, true)
                        },
                        onItemFocusCleared = { animateTitleOnFocus(vh, false) },
                        onSeeMoreClick = recommendedSeeMore
                    )
                } else {
                    vh.rvMovies.adapter = Top5CardAdapter(
                        items = trendingItems,
                        onItemClick = { item -> item.movieStream?.let { onRecommendedClick?.invoke(it) } },
                        onItemFocused = { item -> item.movieStream?.let { onMovieFocus(it) }; animateTitleOnFocus(vh, true) },
                        onItemFocusCleared = { animateTitleOnFocus(vh, false) },
                        expandFocusToRight = true,
                        onSeeMoreClick = recommendedSeeMore
                    )
                }
            }

            (vh.rvMovies.adapter as? Top5CardAdapter)
                ?.let { configureCardAnimation(it, position) }

            // Arrows stay hidden on every card row of this adapter.
            vh.leftArrowContainer.visibility = View.GONE
            vh.rightArrowContainer.visibility = View.GONE
            return
        }

        // ── NEWLY RELEASED ROW ────────────────────────────────────────────────
        if (isNewlyReleasedPosition(position)) {
            // Same spacing and non-focusable title as Recommended, but the card adapter gets a
            // null See More action.
            val ctx = vh.itemView.context
            val spacingPx = (StyleManager.getStyle().sectionSpacing * ctx.resources.displayMetrics.density).toInt()
            (vh.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = spacingPx
            vh.tvGenreName.text = vh.itemView.context.getString(R.string.newly_released)
            vh.tvViewAll.visibility = View.GONE
            vh.genreTitleContainer.isFocusable = false
            vh.genreTitleContainer.setOnClickListener(null)
            vh.genreTitleContainer.isClickable = false

            // Every Newly Released movie becomes a card; genre rows, by contrast, stop at ten.
            val nrItems = newlyReleasedMovies.map { movieToTop5Item(it) }
            val nrAdapter = vh.rvMovies.adapter as? Top5CardAdapter
            if (nrAdapter != null) {
                nrAdapter.updateItems(
                    newItems = nrItems,
                    onItemFocused = { item -> item.movieStream?.let { onMovieFocus(it) }; animateTitleOnFocus(vh, true) },
                    onItemFocusCleared = { animateTitleOnFocus(vh, false) },
                    onSeeMoreClick = null
                )
            } else {
                vh.rvMovies.adapter = Top5CardAdapter(
                    items = nrItems,
                    onItemClick = { item -> item.movieStream?.let { onNewlyReleasedClick?.invoke(it) } },
                    onItemFocused = { item -> item.movieStream?.let { onMovieFocus(it) }; animateTitleOnFocus(vh, true) },
                    onItemFocusCleared = { animateTitleOnFocus(vh, false) },
                    expandFocusToRight = true
                )
            }
            (vh.rvMovies.adapter as? Top5CardAdapter)
                ?.let { configureCardAnimation(it, position) }
            vh.leftArrowContainer.visibility = View.GONE
            vh.rightArrowContainer.visibility = View.GONE
            return
        }

        // ── CONTINUE WATCHING ROW ─────────────────────────────────────────────
        if (isCWPosition(position)) {
            val ctx = vh.itemView.context
            // Respect the user's Style Manager sectionSpacing setting
            val spacingPx = (StyleManager.getStyle().sectionSpacing * ctx.resources.displayMetrics.density).toInt()
            (vh.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = spacingPx
            vh.tvGenreName.text = vh.itemView.context.getString(R.string.jump_back_in)
            vh.tvViewAll.visibility = View.GONE
            vh.genreTitleContainer.isFocusable = false
            vh.genreTitleContainer.setOnClickListener(null)
            vh.genreTitleContainer.isClickable = false

            // A holder's existing ContinueWatchingAdapter is reused and only its items are
            // replaced.
            val cwAdapter = vh.rvMovies.adapter as? ContinueWatchingAdapter
                ?: ContinueWatchingAdapter({ item ->
                    onContinueWatchingClick?.invoke(item)
                }).also { vh.rvMovies.adapter = it }
            cwAdapter.setItems(continueWatchingItems)

            vh.leftArrowContainer.visibility = View.GONE
            vh.rightArrowContainer.visibility = View.GONE
            return
        }

     // ── GENRE ROW ──────────────────────────────────────────────────
        val section = safeGenreSectionAt(position)
        // Reached when the position maps past the end of genres.
        if (section == null) {
            // Position is out of range for the current genres — collapse the row so
            // nothing stale is drawn.
            Log.w(TAG, "Skipping bind for invalid genre position=$position itemCount=$itemCount genres=${genres.size}")
            // Height and margins are zeroed along with visibility so the row takes no room in the
            // list.
            vh.itemView.visibility = View.GONE
            vh.itemView.layoutParams = (vh.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.also { lp ->
                lp.height = 0
                lp.topMargin = 0
                lp.bottomMargin = 0
            } ?: vh.itemView.layoutParams
            return
        }
        // A holder collapsed by the branch above can be reused for a valid row, so visibility and
        // wrap-content height are restored first.
        vh.itemView.visibility = View.VISIBLE
        vh.itemView.layoutParams = (vh.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.also { lp ->
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } ?: vh.itemView.layoutParams
        vh.progressRecommendations.visibility = View.GONE
        vh.tvRecommendationPlaceholder.visibility = View.GONE
        vh.rvMovies.visibility = View.VISIBLE
        val ctx = vh.itemView.context
        // Respect the user's Style Manager sectionSpacing setting for bottom margin
        val spacingPx = (StyleManager.getStyle().sectionSpacing * ctx.resources.displayMetrics.density).toInt()
        (vh.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = spacingPx

        // The literal "Trending Now" section takes its title from CarouselTitles; every other
        // genre name goes through SubGenreLocalizer.
        vh.tvGenreName.text = if (section.genre == "Trending Now") {
            CarouselTitles.nextTrendingTitle(vh.itemView.context)
        } else {
            SubGenreLocalizer.localize(vh.itemView.context, section.genre)
        }
        vh.tvViewAll.visibility = View.GONE
        vh.genreTitleContainer.isFocusable = false
        vh.genreTitleContainer.isClickable = false
        vh.genreTitleContainer.setOnClickListener(null)
        val seeMoreClick: () -> Unit = { SeeMoreClick(section, ctx).invoke() }
        // At most ten movies per genre row become cards; the rest are reached only through
        // seeMoreClick, which is built with the whole section.
        val sectionMovies = section.movies.take(10)
        val trendingItems = sectionMovies.map { movie ->
            movieToTop5Item(movie)
        }

        // A reused adapter keeps its original click handler, which calls the constructor's
        // onMovieClick with item.movieStream, so it still opens the right movie for a different
        // genre.
        val existingTrendingAdapter = vh.rvMovies.adapter as? Top5CardAdapter
        if (existingTrendingAdapter != null) {
            existingTrendingAdapter.updateItems(
                newItems = trendingItems,
                onItemFocused = { item -> item.movieStream?.let { onMovieFocus(it) }; animateTitleOnFocus(vh, true) },
                onItemFocusCleared = { animateTitleOnFocus(vh, false) },
                onSeeMoreClick = seeMoreClick
            )
        } else {
            vh.rvMovies.adapter = Top5CardAdapter(
                items = trendingItems,
                onItemClick = { item -> item.movieStream?.let { onMovieClick(it) } },
                onItemFocused = { item -> item.movieStream?.let { onMovieFocus(it) }; animateTitleOnFocus(vh, true) },
                onItemFocusCleared = { animateTitleOnFocus(vh, false) },
                expandFocusToRight = true,
                onSeeMoreClick = seeMoreClick
            )
        }

        (vh.rvMovies.adapter as? Top5CardAdapter)
            ?.let { configureCardAnimation(it, position) }

        setupArrowVisibility(vh, sectionMovies.size)
    }

    /**
     * Sums the same offsets the position getters use. Example: carousel, Newly Released,
     * Recommended and provider bar, plus Continue Watching, 11 of 14 genres, Show More and grid
     * give 4 + 1 + 11 + 1 + 1 = 18.
     */
    override fun getItemCount(): Int =
        providerCarouselOffset + newlyReleasedOffset + recommendationsOffset +
            providersOffset + continueWatchingOffset +
        visibleGenreCount + showMoreCount + genreGridOffset()

    /**
     * The one-off rows get fixed numbers and genre rows their name's hash; -1 marks a position
     * past the genres.
     */
    override fun getItemId(position: Int): Long = when {
        isGenreGridPosition(position) -> 2083185602L
        isShowMorePosition(position) -> 1933035927L
        hasProviderCarousel && position == providerCarouselPosition -> -1675813778L
        isNewlyReleasedPosition(position) -> 1748110863L
        hasRecommendations && position == recommendationsPosition -> 1621517658L
        hasProviders && position == providersPosition -> -660804574L
        isCWPosition(position) -> 1942243979L
        else -> {
            // Genre rows use the hash of the genre name
            val genre = safeGenreSectionAt(position)?.genre ?: return -1L
            genre.hashCode().toLong()
        }
    }

    private fun setupArrowVisibility(vh: GenreViewHolder, itemCount: Int) {
        vh.leftArrowContainer.visibility = View.GONE
        vh.rightArrowContainer.visibility = View.GONE
    }

    // ── PUBLIC API ─────────────────────────────────────────────────────────

    /** Replaces all genre rows and refreshes the list. */
    fun setGenres(genreList: List<GenreSection>) {
        // Replaces the list without diffing and leaves the expand flag and server-paging mode
        // unchanged.
        genres = genreList
        notifyDataSetChangedPreservingFocus()
    }

    /** Sets the “Jump back in” row items and their click handler. */
    fun setContinueWatchingItems(
        items: List<ContinueWatchingItem>,
        onClick: (ContinueWatchingItem) -> Unit
    ) {
        continueWatchingItems = items
        onContinueWatchingClick = onClick
        // Adding or removing this row moves every genre row after the first, so a full refresh is
        // used.
        notifyDataSetChangedPreservingFocus()
    }

    fun setRecommendedMovies(movies: List<VodStream>, onClick: (VodStream) -> Unit) {
        // Visibility is compared before and after so the row can be changed, inserted or removed
        // in place instead of refreshing the whole list.
        val wasVisible = hasRecommendations
        recommendationsLoading = false
        recommendedMovies = movies
        recommendationsColdStart = movies.isEmpty()
        onRecommendedClick = onClick
        val isNowVisible = hasRecommendations
        when {
            wasVisible && isNowVisible -> {
                // Rebinding the row can drop focus from its cards, so focus is saved first and
                // restored after layout.
                val savedState = saveFocusState()
                notifyItemChanged(recommendationsPosition)
                savedState?.let { restoreFocusState(it) }
            }
            // The row's own position doesn't depend on whether it exists, so the current index
            // serves both removal and insertion.
            wasVisible && !isNowVisible -> notifyItemRemoved(recommendationsPosition)
            !wasVisible && isNowVisible -> notifyItemInserted(recommendationsPosition)
        }
    }

    fun setNewlyReleasedMovies(movies: List<VodStream>, onClick: (VodStream) -> Unit) {
        newlyReleasedMovies = movies
        onNewlyReleasedClick = onClick
        // Full refresh, because this row's presence moves Recommended, the provider bar and every
        // genre row.
        notifyDataSetChangedPreservingFocus()
    }

    fun setStreamingProviders(providers: List<TmdbWatchProvider>, onClick: (TmdbWatchProvider) -> Unit) {
        streamingProviders = providers
        onProviderClick = onClick
        notifyDataSetChangedPreservingFocus()
    }

    fun clearProviderLoadingState() {
        providerBarAdapter?.clearLoadingState()
    }

    fun setProviderCarouselItems(providers: List<TmdbWatchProvider>, onClick: (TmdbWatchProvider) -> Unit) {
        providerCarouselItems = providers
        onProviderCarouselClick = onClick
        // The carousel sits at position 0, so adding or removing it moves every other row.
        notifyDataSetChangedPreservingFocus()
    }

    fun setMainGenres(newGenres: List<String>) {
        // List equality stops redundant notifications when the same genres are set again.
        if (newGenres == mainGenres) return
        val hadGrid = hasGenreGrid
        mainGenres = newGenres
        val hasGrid = hasGenreGrid
        // itemCount already reflects the new grid state. When the grid was removed the list is one
        // shorter, so its old index is gridPos + 1: 10 rows become 9, gridPos is 8 and position 9
        // is removed.
        val totalCount = itemCount
        val gridPos = totalCount - 1
        when {
            !hadGrid && hasGrid -> notifyItemInserted(gridPos)
            hadGrid && !hasGrid -> notifyItemRemoved(gridPos + 1)
            hadGrid && hasGrid -> notifyItemChanged(gridPos)
        }
    }

    /** Updates whether the server has more pages (infinite mode). */
    fun setHasMoreFromServer(hasMoreFromServer: Boolean) {
        // Setting the current value again sends no notification.
        if (this.hasMoreFromServer == hasMoreFromServer) return
        val wasVisible = hasCollapsedExtra
        // Capture position BEFORE updating state (showMoreAdapterPosition depends on
        // state that changes below).
        val oldIdx = if (wasVisible) showMoreAdapterPosition else -1
        // Captured because switching on server paging below can change visibleGenreCount.
        val oldVisibleCount = visibleGenreCount
        this.hasMoreFromServer = hasMoreFromServer
        // Once the server reports more items, stay in server-paging mode for the
        // lifetime of this adapter instance.
        if (hasMoreFromServer) serverPagingMode = true
        // With no more server pages the spinner state is dropped, since the button may disappear.
        if (!hasMoreFromServer) isShowMoreLoading = false
        val isVisible = hasCollapsedExtra
        // Example: 14 genres locally collapsed to 11 and the server now reports more; the button
        // stays but visibleGenreCount goes from 11 to 14, so the third branch refreshes
        // everything. When paging runs out, the button is removed at its captured old index.
        when {
            wasVisible && !isVisible -> {
                if (oldIdx != -1) notifyItemRemoved(oldIdx)
            }
            !wasVisible && isVisible -> {
                notifyItemInserted(showMoreAdapterPosition)
            }
            // Leaving local collapse shows the held genre rows too, as the local Show More tap does.
            visibleGenreCount != oldVisibleCount -> notifyDataSetChangedPreservingFocus()
            // Otherwise the button keeps its position and is just rebound.
            isVisible -> {
                notifyItemChanged(showMoreAdapterPosition)
            }
        }
    }

    fun setTrendingTitles(titles: List<String>) {
        trendingTitles = titles
    }

    /**
     * Returns the list reference the adapter holds, not a copy.
     */
    fun getCurrentGenres(): List<GenreSection> = genres

    /**
     * Toggle the "Show More" loading state. Updates the button in place (swaps spinner
     * for the button text) instead of inserting/removing items.
     */
    fun setShowMoreLoading(isShowMoreLoading: Boolean) {
        if (this.isShowMoreLoading == isShowMoreLoading) return
        this.isShowMoreLoading = isShowMoreLoading
        // Nothing is notified while there is no button to update.
        if (hasCollapsedExtra) {
            notifyItemChanged(showMoreAdapterPosition)
        }
    }

    /**
     * After "Show More" loads more rows, moves focus to the first card of the genre row
     * that sat above the button when it was clicked.
     */
    fun consumeFocusRestoreToCarouselAboveShowMore(rv: RecyclerView): Boolean {
        // Reading clears the pending index, so each Show More tap restores focus at most once.
        val clickedRowIdx = pendingFocusRestoreGenreIndex
        pendingFocusRestoreGenreIndex = -1   // always clear once read

        // Returns false when no tap is pending or the remembered index is no longer in genres.
        if (clickedRowIdx < 0 || clickedRowIdx >= genres.size) return false

        // Inverse of genreIndexForPosition: preGenreOffset 3 with Continue Watching and index 14
        // gives 3 + 14 + 1 = 18; index 0 gets no extra step because Continue Watching follows it.
        val targetGenreIdxInAdapter = preGenreOffset + clickedRowIdx +
            if (hasContinueWatching && clickedRowIdx >= 1) 1 else 0

        // Post so the layout pass finishes first; if the row isn't laid out yet,
        // scroll to it and try once more.
        rv.post {
            // The first posted attempt runs after the pending layout, when the newly added rows
            // exist.
            val firstCard = (rv.findViewHolderForAdapterPosition(targetGenreIdxInAdapter) as? GenreViewHolder)
                ?.rvMovies?.layoutManager?.getChildAt(0)
            if (firstCard != null) {
                firstCard.requestFocus()
            } else {
                // An off-screen row is scrolled to and tried once more after the next layout; a
                // second miss leaves focus as it is.
                rv.scrollToPosition(targetGenreIdxInAdapter)
                rv.post {
                    (rv.findViewHolderForAdapterPosition(targetGenreIdxInAdapter) as? GenreViewHolder)
                        ?.rvMovies?.layoutManager?.getChildAt(0)?.requestFocus()
                }
            }
        }

        // True means a restore was scheduled, not that focus moved.
        return true
    }

    // ── DIFF UPDATE ────────────────────────────────────────────────────────
    /**
     * Performs a targeted diff so only the changed rows are notified rather than
     * re-binding rows the user is already browsing.
     */
    fun updateGenres(newGenres: List<GenreSection>) {
        // Returns early when names and card counts match pair by pair; genres is then not
        // replaced.
        if (newGenres.size == genres.size && newGenres.zip(genres).all { (n, o) ->
                n.genre == o.genre && n.movies.size == o.movies.size }) return
        try {
            // The diff runs synchronously against the current genres, so the old list must still
            // be in place here.
            val diffResult = DiffUtil.calculateDiff(GenreDiffCallback(genres, newGenres))
            genres = newGenres
            // Neither offset depends on genres, so reading them after the replacement gives the
            // same values; both go to CWAwareUpdateCallback with the adapter.
            val preOff = preGenreOffset
            val continueWatchingOffset = continueWatchingOffset
            // Focus is read from the views before the updates are dispatched, since dispatching
            // can move or rebind the focused row.
            val savedState: FocusState? = saveFocusState()
            diffResult.dispatchUpdatesTo(CWAwareUpdateCallback(this, preOff, continueWatchingOffset))
            savedState?.let { restoreFocusState(it) }
        } catch (e: Throwable) {
            // Fall back to a full refresh, which is safe but may disturb focus.
            Log.w(TAG, "Diff update failed, falling back to full refresh", e)
            // Assigned again because the failure can happen before the first assignment.
            genres = newGenres
            notifyDataSetChangedPreservingFocus()
        }
    }

    // ── FOCUS PRESERVATION ─────────────────────────────────────────────────
    private fun notifyDataSetChangedPreservingFocus() {
        // The save happens before notifyDataSetChanged invalidates every adapter position; the
        // restore is posted to run after the next layout.
        val savedState = saveFocusState()
        animatedRows.clear()
        notifyDataSetChanged()
        savedState?.let { restoreFocusState(it) }
    }

    /**
     * Saves the adapter position of the view that currently holds focus (and its inner
     * movie-row child position) so it can be restored after a structural adapter change.
     */
    private fun saveFocusState(): FocusState? {
        // Null when detached or when nothing in the list has focus, so callers skip the restore.
        val rv = attachedRecyclerView ?: return null
        if (!rv.hasFocus()) return null
        // Only laid-out children are searched, for the one that contains the focused view.
        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i)
            if (!child.hasFocus()) continue
            // Children without a valid adapter position, such as rows being removed, are skipped.
            val outerPos = rv.getChildAdapterPosition(child).takeIf { it != RecyclerView.NO_POSITION } ?: continue
            // Rows whose view has no rvMovies list save inner position 0 and get focus on the row
            // view itself when restored.
            val rvMovies = child.findViewById<RecyclerView>(R.id.rvMovies) ?: return FocusState(outerPos, 0)
            for (j in 0 until rvMovies.childCount) {
                val card = rvMovies.getChildAt(j)
                if (!card.hasFocus()) continue
                val innerPos = rvMovies.getChildAdapterPosition(card).takeIf { it != RecyclerView.NO_POSITION } ?: continue
                return FocusState(outerPos, innerPos)
            }
            // Focus inside the row but on no card falls back to inner position 0.
            return FocusState(outerPos, 0)
        }
        return null
    }

    /** Posts a focus restore after RecyclerView finishes its layout pass. */
    private fun restoreFocusState(state: FocusState) {
        val rv = attachedRecyclerView ?: return
        // Posting lets the list finish the layout the notification started, so the saved positions
        // map to laid-out holders.
        rv.post {
            if (!rv.isAttachedToWindow) return@post
            // A row that is off screen after the update gets no focus.
            val outerVh = rv.findViewHolderForAdapterPosition(state.outerPos) ?: return@post
            val rvMovies = outerVh.itemView.findViewById<RecyclerView>(R.id.rvMovies)
            if (rvMovies == null) { outerVh.itemView.requestFocus(); return@post }
            (rvMovies.findViewHolderForAdapterPosition(state.innerPos)?.itemView
                ?: rvMovies.getChildAt(0))?.requestFocus()
        }
    }

    /** DiffUtil callback for genre lists: same genre name is the same row; same stream ids mean same contents. */
    class GenreDiffCallback(
        private val oldList: List<GenreSection>,
        private val newList: List<GenreSection>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
            // Rows match by genre name only, so two sections with the same name count as the same
            // row.
            return oldList[oldPos].genre == newList[newPos].genre
        }

        override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
            val old = oldList[oldPos]
            val new = newList[newPos]
            // Name or count differences mean changed; otherwise stream id sets are compared,
            // ignoring order and duplicates: [1,2,2] against [2,1,1] are the same, [1,2] against
            // [1,3] differ.
            if (old.genre != new.genre || old.movies.size != new.movies.size) return false
            return old.movies.map { it.streamId }.toSet() == new.movies.map { it.streamId }.toSet()
        }
    }

}
