/*
 * Builds a vertical list of horizontal carousels: an optional recommendations row, an optional
 * trending row, one row per genre section, and an optional "show more" button, in that order.
 * Positions are derived on every call from the current lists and flags, so getItemCount,
 * getItemViewType, getItemId and genreIndexForPosition must agree on the same offsets. Each
 * carousel is drawn by a Top5CardAdapter fed with TrendingAdapter.TrendingItem values converted
 * from PlatformContentItem, and clicks and focus are mapped back to the source items. The setters
 * notify only the rows they change, except updateGenres, which refreshes the whole list.
 */
package com.brivetor.xtreamplayer.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.styling.StyleManager
import com.brivetor.xtreamplayer.utils.CarouselTitles
import com.brivetor.xtreamplayer.utils.FixedFocusLayoutManager
import com.brivetor.xtreamplayer.utils.SubGenreLocalizer

class PlatformGenreAdapter(
    private val onMovieClick: (VodStream) -> Unit,
    private val onSeriesClick: (SeriesInfo) -> Unit,
    private val onItemFocus: ((PlatformContentItem) -> Unit)? = null,
    private val onViewAllClick: ((String, List<PlatformContentItem>) -> Unit)? = null,
    private val onShowMoreClick: (() -> Unit)? = null,
    private val onGenreSeeMoreClick: ((String, List<PlatformContentItem>) -> Unit)? = null,
    private val onRowFocused: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row type codes returned by getItemViewType; recommended and trending rows share one holder
     * class and one layout, and differ only in the data bound.
     */
    companion object {
        private const val VIEW_TYPE_GENRE = 0
        private const val VIEW_TYPE_RECOMMENDED = 1
        private const val VIEW_TYPE_TRENDING = 2
        private const val VIEW_TYPE_SHOW_MORE = 4

        /** Moves the row title back down once focus has really left the row. */
        @JvmStatic
        fun resetTitlePosition(rvMovies: RecyclerView, titleContainer: View) {
            if (!rvMovies.hasFocus()) {
                titleContainer.animate().translationY(0f).setDuration(150).start()
            }
        }

        /** D-pad center or Enter on key down clicks the view and consumes the event. */
        @JvmStatic
        fun onCardKeyPressed(view: View, keyCode: Int, event: KeyEvent): Boolean =
            if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                view.performClick()
                true
            } else false
    }

    /**
     * Row layout is [recommended?][trending?][genres...][show more?]; for example, with
     * recommendations loading, trending present, three genres and more available, the count is 6:
     * position 0 is recommended, 1 is trending, 2 to 4 are genres 0 to 2, and 5 is show more.
     */
    private var genres: List<PlatformGenreSection> = emptyList()
    private var recommendedItems: List<PlatformContentItem> = emptyList()
    /**
     * Starts true, so the recommendations row exists from the start and shows a spinner until
     * setRecommendedItems is called.
     */
    private var recommendationsLoading: Boolean = true
    private var trendingItems: List<PlatformContentItem> = emptyList()
    private var trendingTitle: String = "Top Trending"
    private var hasMoreGenres = false

    /**
     * One pool is shared by every inner carousel, so cards scrolled off in one row can be reused
     * in another; at most 20 views of view type 0 are kept.
     */
    private val sharedPool = RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(0, 20) }

    /**
     * Stable ids come from getItemId, which keeps a fixed id for each special row and a name hash
     * for each genre.
     */
    init { setHasStableIds(true) }

    /**
     * Raises a row's title while one of its cards has focus and lowers it when the row loses
     * focus.
     */
    private fun animateTitleOnFocus(
        titleContainer: View,
        rvMovies: RecyclerView,
        hasFocus: Boolean
    ) {
        // All titles move up the same amount.
        val distancePx = titleContainer.resources.displayMetrics.density * 32f

        if (hasFocus) {
            titleContainer.animate().translationY(-distancePx).setDuration(150).start()
        } else {
            // Only move the title back once focus has really left the row.
            rvMovies.post {
                if (!rvMovies.hasFocus()) {
                    titleContainer.animate().translationY(0f).setDuration(150).start()
                }
            }
        }
    }

    override fun getItemCount(): Int =
        visibleGenreCount() + specialRowsOffset() + showMoreCount()

    private fun showMoreCount(): Int = if (hasMoreGenres) 1 else 0

    /**
     * Uses the same position tests, in the same order, as getItemViewType, so each row's id
     * matches its type.
     */
    override fun getItemId(position: Int): Long {
        val recommendedCount = recommendationsOffset()
        val trendingCount = trendingOffset()
        val seeMoreIndex = visibleGenreCount() + specialRowsOffset()
        // Fixed stable ids for the special rows
        return when {
            // Fixed constants keep the special rows' ids unchanged when the rows around them
            // shift.
            recommendedCount > 0 && position == 0 -> (-441385061).toLong()
            trendingCount > 0 && position == recommendedCount -> 988766117L
            hasMoreGenres && position == seeMoreIndex -> 1933035927L
            else -> genres[genreIndexForPosition(position)].genre.hashCode().toLong()
        }
    }

    /**
     * The trending row sits at index recommendedCount, which is 0 or 1, so it follows the
     * recommendations row when that row exists.
     */
    override fun getItemViewType(position: Int): Int {
        val recommendedCount = recommendationsOffset()
        val trendingCount = trendingOffset()
        val seeMoreIndex = visibleGenreCount() + specialRowsOffset()
        return when {
            recommendedCount > 0 && position == 0 -> VIEW_TYPE_RECOMMENDED
            trendingCount > 0 && position == recommendedCount -> VIEW_TYPE_TRENDING
            hasMoreGenres && position == seeMoreIndex -> VIEW_TYPE_SHOW_MORE
            else -> VIEW_TYPE_GENRE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The show-more row uses its own layout; every other type inflates item_genre_section.
        if (viewType == VIEW_TYPE_SHOW_MORE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_show_more_button, parent, false)
            return ShowMoreViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_genre_section, parent, false)
        val rvMovies: RecyclerView
        val vh: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_RECOMMENDED || viewType == VIEW_TYPE_TRENDING) {
            val recommendedHolder = RecommendedViewHolder(view)
            rvMovies = recommendedHolder.rvMovies
            vh = recommendedHolder
        } else {
            val genreHolder = GenreViewHolder(view)
            rvMovies = genreHolder.rvMovies
            vh = genreHolder
        }
        // These settings apply to each inner carousel whatever its row type.
        rvMovies.setHasFixedSize(true)
        rvMovies.setRecycledViewPool(sharedPool)
        rvMovies.setItemViewCacheSize(4)
        // Making the inner list unfocusable sends D-pad focus straight to its cards, whose focus
        // callbacks raise the title.
        rvMovies.isFocusable = false
        rvMovies.isFocusableInTouchMode = false
        rvMovies.layoutManager = FixedFocusLayoutManager(parent.context, RecyclerView.HORIZONTAL)
        return vh
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ShowMoreViewHolder -> {
                // The background swaps between focused and unfocused card drawables so the button
                // looks like a card.
                holder.btnShowMore.setOnFocusChangeListener { view, hasFocus ->
                    view.background = view.context.getDrawable(
                        if (hasFocus) R.drawable.dice_card_bg_focused else R.drawable.dice_card_bg
                    )
                }
                holder.btnShowMore.setOnClickListener { onShowMoreClick?.invoke() }
                holder.btnShowMore.setOnKeyListener { view, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                        view.performClick()
                        true
                    } else false
                }
            }
            is RecommendedViewHolder -> {
                // Both recommended and trending rows arrive as RecommendedViewHolder; position 0
                // with recommendations present means the recommendations row, and anything else
                // means trending.
                val recommendedPosition = 0
                if (hasRecommendations() && position == recommendedPosition) {
                    val profileName = ProfileRepository.getActiveProfile()?.name ?: "You"
                    // While loading with nothing yet, the row shows only a title and spinner;
                    // rvMovies is made INVISIBLE, not GONE, so it keeps its space, and the early
                    // return skips binding cards.
                    if (recommendationsLoading && recommendedItems.isEmpty()) {
                        applySectionSpacing(holder.itemView)
                        holder.tvGenreName.text = CarouselTitles.nextRecommendedTitle(holder.itemView.context, profileName)
                        holder.tvViewAll.visibility = View.GONE
                        holder.genreTitleContainer.isFocusable = false
                        holder.genreTitleContainer.isClickable = false
                        holder.leftArrowContainer.visibility = View.GONE
                        holder.rightArrowContainer.visibility = View.GONE
                        holder.progressRecommendations.visibility = View.VISIBLE
                        holder.rvMovies.visibility = View.INVISIBLE
                        return
                    }
                    // A recycled holder may still show the spinner from a loading bind, so it is
                    // hidden here.
                    holder.progressRecommendations.visibility = View.GONE
                    holder.rvMovies.visibility = View.VISIBLE
                    bindBackdropRow(holder, CarouselTitles.nextRecommendedTitle(holder.itemView.context, profileName), recommendedItems)
                } else {
                    holder.progressRecommendations.visibility = View.GONE
                    holder.rvMovies.visibility = View.VISIBLE
                    bindBackdropRow(holder, CarouselTitles.nextTrendingTitle(holder.itemView.context), trendingItems)
                }
            }
            is GenreViewHolder -> {
                val section = genres[genreIndexForPosition(position)]
                bindGenre(holder, section)
            }
        }
    }

    /**
     * Bind a landscape backdrop row using Top5CardAdapter.
     */
    private fun bindBackdropRow(holder: RecommendedViewHolder, title: String, items: List<PlatformContentItem>) {
        applySectionSpacing(holder.itemView)

        holder.tvGenreName.text = title
        holder.tvViewAll.visibility = View.GONE
        holder.genreTitleContainer.isFocusable = false
        holder.genreTitleContainer.isClickable = false
        holder.leftArrowContainer.visibility = View.GONE
        holder.rightArrowContainer.visibility = View.GONE

        val trendingItems = items.map { item -> platformItemToTop5Item(item) }
        // When the holder is reused, only the items and the focus callbacks are replaced; the
        // click callback stays the one given when the inner adapter was created.
        val existingAdapter = holder.rvMovies.adapter as? Top5CardAdapter
        if (existingAdapter != null) {
            existingAdapter.updateItems(
                trendingItems,
                { trendingItem ->
                    val sourceItem = findSourceItem(trendingItem, items)
                    if (sourceItem != null) { onItemFocus?.invoke(sourceItem) }
                    animateTitleOnFocus(holder.genreTitleContainer, holder.rvMovies, true)
                    // bindingAdapterPosition is read when focus arrives, not at bind time, so it
                    // reports the row's current position.
                    onRowFocused?.invoke(holder.bindingAdapterPosition)
                },
                {
                    animateTitleOnFocus(holder.genreTitleContainer, holder.rvMovies, false)
                }
            )
        } else {
            holder.rvMovies.adapter = Top5CardAdapter(
                trendingItems,
                { trendingItem -> dispatchClick(trendingItem, items) },
                { trendingItem ->
                    val sourceItem = findSourceItem(trendingItem, items)
                    if (sourceItem != null) { onItemFocus?.invoke(sourceItem) }
                    animateTitleOnFocus(holder.genreTitleContainer, holder.rvMovies, true)
                    onRowFocused?.invoke(holder.bindingAdapterPosition)
                },
                {
                    animateTitleOnFocus(holder.genreTitleContainer, holder.rvMovies, false)
                },
            )
        }
    }

    /**
     * Fills a genre row with at most its first ten items and wires the optional see-more action.
     */
    private fun bindGenre(holder: GenreViewHolder, section: PlatformGenreSection) {
        applySectionSpacing(holder.itemView)

        holder.tvGenreName.text = SubGenreLocalizer.localize(holder.itemView.context, section.genre)
        holder.tvViewAll.visibility = View.GONE
        holder.genreTitleContainer.isFocusable = false
        holder.genreTitleContainer.isClickable = false
        holder.genreTitleContainer.setOnClickListener(null)
        holder.leftArrowContainer.visibility = View.GONE
        holder.rightArrowContainer.visibility = View.GONE

        // onGenreSeeMoreClick takes priority over onViewAllClick; with neither set, no see-more
        // action is passed. The section is looked up at click time through sectionAt, so a row
        // moved since binding reports its current genre.
        val seeMoreClick: (() -> Unit)? = if (onGenreSeeMoreClick != null) {
            { sectionAt(holder)?.let { onGenreSeeMoreClick.invoke(it.genre, it.items) } }
        } else if (onViewAllClick != null) {
            { sectionAt(holder)?.let { onViewAllClick.invoke(it.genre, it.items) } }
        } else null

        // Focus lookups search displayItems, the same ten-item slice the cards were built from.
        val displayItems = section.items.take(10)
        val trendingItems = displayItems.map { item -> platformItemToTop5Item(item) }

        val existingAdapter = holder.rvMovies.adapter as? Top5CardAdapter
        if (existingAdapter != null) {
            existingAdapter.updateItems(
                trendingItems,
                { trendingItem ->
                    val sourceItem = findSourceItem(trendingItem, displayItems)
                    if (sourceItem != null) { onItemFocus?.invoke(sourceItem) }
                    animateTitleOnFocus(holder.genreTitleContainer, holder.rvMovies, true)
                    onRowFocused?.invoke(holder.bindingAdapterPosition)
                },
                {
                    animateTitleOnFocus(holder.genreTitleContainer, holder.rvMovies, false)
                }
            )
        } else {
            holder.rvMovies.adapter = Top5CardAdapter(
                trendingItems,
                { trendingItem -> dispatchClick(trendingItem, displayItems) },
                { trendingItem ->
                    val sourceItem = findSourceItem(trendingItem, displayItems)
                    if (sourceItem != null) { onItemFocus?.invoke(sourceItem) }
                    animateTitleOnFocus(holder.genreTitleContainer, holder.rvMovies, true)
                    onRowFocused?.invoke(holder.bindingAdapterPosition)
                },
                {
                    animateTitleOnFocus(holder.genreTitleContainer, holder.rvMovies, false)
                },
                onSeeMoreClick = seeMoreClick
            )
        }

        // A recycled holder may keep another section's scroll offset, so each bind returns to the
        // first card.
        holder.rvMovies.scrollToPosition(0)
    }

    /**
     * getOrNull returns null for a negative index, such as when the holder has no position, or for
     * one beyond the current genres list.
     */
    private fun sectionAt(holder: RecyclerView.ViewHolder): PlatformGenreSection? =
        genres.getOrNull(genreIndexForPosition(holder.bindingAdapterPosition))

    /**
     * Converts the style's spacing from dp to pixels; for example, a spacing of 24 at density 2.75
     * gives a 66 px bottom margin.
     */
    private fun applySectionSpacing(itemView: View) {
        val ctx = itemView.context
        val style = StyleManager.getStyle()
        val screenMetrics = ctx.resources.displayMetrics
        val bottomMarginPx = (style.sectionSpacing * screenMetrics.density).toInt()
        (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = bottomMarginPx
        }
    }

    /** Convert PlatformContentItem to TrendingAdapter.TrendingItem */
    private fun platformItemToTop5Item(item: PlatformContentItem): TrendingAdapter.TrendingItem =
        when (item) {
            is PlatformContentItem.MovieItem -> {
                val m = item.movie
                TrendingAdapter.TrendingItem(
                    id = m.streamId ?: m.tmdbId ?: 0,
                    title = m.tmdbTitle ?: m.name ?: "Unknown",
                    year = m.tmdbYear ?: m.tmdbReleaseDate?.take(4),
                    rating = m.tmdbRating,
                    certification = m.certification,
                    synopsis = m.synopsis,
                    backdropUrl = m.cardBackdropUrl,
                    posterUrl = m.streamIcon,
                    genres = m.tmdbGenres?.joinToString(", "),
                    cast = m.tmdbCast,
                    isMovie = true,
                    popularity = m.tmdbPopularity ?: 0.0,
                    movieStream = m,
                    backdropUrls = m.cardBackdropUrls
                )
            }
            is PlatformContentItem.SeriesItem -> {
                val s = item.series
                TrendingAdapter.TrendingItem(
                    id = s.seriesId ?: s.tmdbId ?: 0,
                    title = s.tmdbTitle ?: s.name ?: "Unknown",
                    year = s.tmdbYear ?: s.releaseDate?.take(4),
                    rating = s.tmdbRating ?: s.rating5based,
                    certification = s.certification,
                    synopsis = s.synopsis ?: s.plot,
                    backdropUrl = s.cardBackdropUrl,
                    posterUrl = s.cover,
                    genres = s.tmdbGenres?.joinToString(", ") ?: s.genre,
                    cast = s.tmdbCast ?: s.cast,
                    isMovie = false,
                    popularity = s.tmdbPopularity ?: 0.0,
                    seriesInfo = s,
                    backdropUrls = s.cardBackdropUrls
                )
            }
        }

    /**
     * Prefers the stream or series carried inside the card; only when both are null does it search
     * items by id, and no match does nothing.
     */
    private fun dispatchClick(trendingItem: TrendingAdapter.TrendingItem, items: List<PlatformContentItem>) {
        when {
            trendingItem.movieStream != null -> onMovieClick(trendingItem.movieStream)
            trendingItem.seriesInfo != null -> onSeriesClick(trendingItem.seriesInfo)
            else -> {
                val sourceItem = findSourceItem(trendingItem, items)
                when (sourceItem) {
                    is PlatformContentItem.MovieItem -> onMovieClick(sourceItem.movie)
                    is PlatformContentItem.SeriesItem -> onSeriesClick(sourceItem.series)
                    null -> { /* no-op */ }
                }
            }
        }
    }

    /**
     * The first item with an equal id wins, so items that share an id, such as several that fell
     * back to 0, resolve to the earliest one.
     */
    private fun findSourceItem(trendingItem: TrendingAdapter.TrendingItem, items: List<PlatformContentItem>): PlatformContentItem? =
        items.find { it.id == trendingItem.id }

    private fun recommendationsOffset(): Int =
        if (hasRecommendations()) 1 else 0

    /**
     * The row counts as present while loading even with no items, so the spinner row holds
     * position 0.
     */
    private fun hasRecommendations(): Boolean =
        recommendationsLoading || recommendedItems.isNotEmpty()

    private fun trendingOffset(): Int =
        if (hasTrending()) 1 else 0

    private fun hasTrending(): Boolean =
        trendingItems.isNotEmpty()

    private fun specialRowsOffset(): Int =
        recommendationsOffset() + trendingOffset()

    private fun visibleGenreCount(): Int = genres.size

    /**
     * Subtracts the one or two special rows above the genres; for example, with both present,
     * position 4 maps to genre index 2.
     */
    private fun genreIndexForPosition(position: Int): Int {
        return position - specialRowsOffset()
    }

    /**
     * Recommendations always occupy position 0, so only that row is notified; if the row was
     * absent and stays absent, nothing is notified.
     */
    fun setRecommendedItems(items: List<PlatformContentItem>) {
        // This is read before recommendationsLoading is cleared, because while loading the row
        // already exists even with no items.
        val hadRecommendations = hasRecommendations()
        recommendationsLoading = false
        recommendedItems = items
        val hasRecommendationsNow = hasRecommendations()
        when {
            hadRecommendations && hasRecommendationsNow -> notifyItemChanged(0)
            // Removing row 0 shifts the trending and genre rows up one position, which
            // RecyclerView applies from this notification.
            hadRecommendations && !hasRecommendationsNow -> notifyItemRemoved(0)
            !hadRecommendations && hasRecommendationsNow -> notifyItemInserted(0)
        }
    }

    fun setTrendingItems(title: String, items: List<PlatformContentItem>) {
        val hadTrending = hasTrending()
        trendingItems = items
        trendingTitle = title
        // The trending row sits directly below the recommendations row, so its position is 1 when
        // recommendations exist and 0 otherwise.
        val pos = recommendationsOffset()
        when {
            hadTrending && items.isEmpty() -> notifyItemRemoved(pos)
            !hadTrending && items.isNotEmpty() -> notifyItemInserted(pos)
            hadTrending && items.isNotEmpty() -> notifyItemChanged(pos)
        }
    }

    /**
     * Sections and the show-more flag can change together, so the whole list is refreshed rather
     * than computing individual changes.
     */
    fun updateGenres(newGenres: List<PlatformGenreSection>, hasMoreGenres: Boolean) {
        genres = newGenres
        this.hasMoreGenres = hasMoreGenres
        notifyDataSetChanged()
    }

    /**
     * This is the inverse of genreIndexForPosition; for example, with both special rows present,
     * genre index 3 is adapter position 5.
     */
    fun adapterPositionForGenreIndex(genreIndex: Int): Int = specialRowsOffset() + genreIndex

    /**
     * Holds the header and carousel views of a genre row; the header arrows and view-all label are
     * hidden on every bind.
     */
    class GenreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val genreTitleContainer: LinearLayout = view.findViewById(R.id.genreTitleContainer)
        val tvGenreName: TextView = view.findViewById(R.id.tvGenreName)
        val tvViewAll: TextView = view.findViewById(R.id.tvViewAll)
        val rvMovies: RecyclerView = view.findViewById(R.id.rvMovies)
        val leftArrowContainer: FrameLayout = view.findViewById(R.id.leftArrowContainer)
        val rightArrowContainer: FrameLayout = view.findViewById(R.id.rightArrowContainer)
    }

    /**
     * Same layout as GenreViewHolder plus the progress bar shown while recommendations load.
     */
    class RecommendedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val genreTitleContainer: LinearLayout = view.findViewById(R.id.genreTitleContainer)
        val tvGenreName: TextView = view.findViewById(R.id.tvGenreName)
        val tvViewAll: TextView = view.findViewById(R.id.tvViewAll)
        val rvMovies: RecyclerView = view.findViewById(R.id.rvMovies)
        val progressRecommendations: ProgressBar = view.findViewById(R.id.progressRecommendations)
        val leftArrowContainer: FrameLayout = view.findViewById(R.id.leftArrowContainer)
        val rightArrowContainer: FrameLayout = view.findViewById(R.id.rightArrowContainer)
    }

    /**
     * Holds the single button of the trailing row, which invokes onShowMoreClick.
     */
    class ShowMoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val btnShowMore: TextView = view.findViewById(R.id.btnShowMore)
    }
}
