/*
 * A RecyclerView adapter that shows streaming providers as logo cards, with companion helpers that
 * work out which providers to list. The helpers scan movies and series for flatrate provider ids,
 * turn each id into its canonical form, remove duplicates with a set, and map the result to
 * provider objects ordered by priority and name. The caller passes that list to updateProviders;
 * onBindViewHolder binds each card and can run a staggered entrance once per position.
 * ViewHolder.bind sizes the card from the current StyleManager style, loads a logo through Glide
 * or shows initials, and sets the click and focus-zoom listeners.
 */
package com.brivetor.xtreamplayer.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.StreamingProviders
import com.brivetor.xtreamplayer.api.TmdbWatchProvider
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.styling.StyleManager

/**
 * Adapter for displaying streaming providers.
 */
class StreamingProviderAdapter(
    private val onProviderClick: (TmdbWatchProvider) -> Unit,
    private val onProviderFocus: ((TmdbWatchProvider) -> Unit)? = null
) : RecyclerView.Adapter<StreamingProviderAdapter.ProviderViewHolder>() {

    companion object {
        @JvmStatic
        fun handleClick(adapter: StreamingProviderAdapter, provider: TmdbWatchProvider, view: View) = adapter.onProviderClick(provider)

        /** 140% focus zoom of the provider card; the focus callback fires before the zoom starts. */
        @JvmStatic
        fun handleFocusChange(holder: ProviderViewHolder, adapter: StreamingProviderAdapter, provider: TmdbWatchProvider, view: View, hasFocus: Boolean) {
            // The card is found through the holder's itemView on every call; it is not cached
            // here.
            val providerCard = holder.itemView.findViewById<View>(R.id.providerCard)
            // Cancelling first stops a running grow or shrink from competing with the new one, so
            // each animation starts from the card's current scale.
            providerCard.animate().cancel()
            if (hasFocus) {
                adapter.onProviderFocus?.invoke(provider)
                providerCard.animate().scaleX(1.4f).scaleY(1.4f).setDuration(150L).start()
            } else {
                providerCard.animate().scaleX(1f).scaleY(1f).setDuration(150L).start()
            }
        }

        private const val TAG = "ProviderNav"

        /**
         * Scan all movies and series for watch providers, then return matching TmdbWatchProvider objects.
         * This ensures only providers with actual content are shown.
         */
        fun getProvidersWithContent(
            context: Context,
            includeMovies: Boolean = true,
            includeSeries: Boolean = true
        ): List<TmdbWatchProvider> {
            // When both flags are false, it returns at once without touching the repositories, the
            // database or the log.
            if (!includeMovies && !includeSeries) return emptyList()

            // A set counts each canonical id once, even when many titles share a provider or
            // several raw ids map to the same canonical id.
            val providerIdsWithContent = mutableSetOf<Int>()

            // Scan movies
            if (includeMovies) {
                // Movies with null flatrateProviders are skipped by the safe call below.
                val movies = MovieRepository.getAllMoviesFromRoom(context)
                movies.forEach { movie ->
                    movie.flatrateProviders?.forEach { providerId ->
                        providerIdsWithContent.add(StreamingProviders.getCanonicalProviderId(providerId))
                    }
                }
            }

            // Scan series
            if (includeSeries) {
                val series = SeriesRepository.getAllSeriesFromRoom(context)
                series.forEach { series ->
                    series.flatrateProviders?.forEach { providerId ->
                        providerIdsWithContent.add(StreamingProviders.getCanonicalProviderId(providerId))
                    }
                }
            }

            // Fall back to the provider ids stored in the database
            if (includeMovies && includeSeries && providerIdsWithContent.isEmpty()) {
                // The database fallback runs only when both kinds were requested and the scan
                // found nothing; a movies-only or series-only scan that finds nothing returns an
                // empty list.
                try {
                    val dbProviderIds = AppDatabase.getInstance(context)
                        .providerStreamDao()
                        .getDistinctProviderIds()
                    dbProviderIds.forEach { providerId ->
                        providerIdsWithContent.add(StreamingProviders.getCanonicalProviderId(providerId))
                    }
                } catch (e: Exception) {
                    // Any exception is only logged at debug level, so the method goes on and
                    // returns an empty list.
                    Log.d(TAG, "Failed provider_streams provider lookup: ${e.message}")
                }
            }

            // Both scan paths end in the same mapping and sort.
            return mapProviderIdsToProviders(providerIdsWithContent)
        }

        /**
         * Variant that only scans in-memory cached streams.
         */
        fun getProvidersWithContentFromCache(
            includeMovies: Boolean = true,
            includeSeries: Boolean = true
        ): List<TmdbWatchProvider> {
            // Unlike the Room variant, this needs no Context, has no database fallback and does
            // not return early when both flags are false; it just maps an empty set.
            val providerIdsWithContent = mutableSetOf<Int>()

            if (includeMovies) {
                // Movies are gathered from all genre sections, so a movie listed in several
                // sections is visited more than once; the set absorbs the repeats.
                MovieRepository.getGenreSections().flatMap { it.movies }.forEach { movie ->
                    movie.flatrateProviders?.forEach { providerId ->
                        providerIdsWithContent.add(StreamingProviders.getCanonicalProviderId(providerId))
                    }
                }
            }

            if (includeSeries) {
                SeriesRepository.getAllCachedSeries().forEach { series ->
                    series.flatrateProviders?.forEach { providerId ->
                        providerIdsWithContent.add(StreamingProviders.getCanonicalProviderId(providerId))
                    }
                }
            }

            return mapProviderIdsToProviders(providerIdsWithContent)
        }

        /**
         * Ids for which getProvider returns null are dropped. Sorting is by displayPriority
         * ascending, then by name; for example (1,"B"), (1,"A"), (0,"C") gives C, A, B.
         */
        private fun mapProviderIdsToProviders(providerIdsWithContent: Set<Int>): List<TmdbWatchProvider> {
            // Map provider IDs to actual providers
            val result = providerIdsWithContent.mapNotNull { providerId ->
                StreamingProviders.getProvider(providerId)
            }.sortedWith(compareBy({ it.displayPriority }, { it.providerName }))

            Log.d(TAG, "provider_nav_count=${result.size} provider_nav_ids=${result.map { it.providerId }}")
            return result
        }
    }

    /**
     * The order of this list is the order shown on screen.
     */
    private val providers = mutableListOf<TmdbWatchProvider>()
    /**
     * This is read at bind time, so it must be set before the items are bound for the entrance to
     * play.
     */
    var animateEntrance = false
    /**
     * Holds positions whose entrance has already started, so scrolling back to them does not
     * replay it; updateProviders clears it.
     */
    private val animatedPositions = mutableSetOf<Int>()
    /**
     * Added to every item's stagger delay, so the whole row can start later.
     */
    var baseDelayMs: Long = 0L
    private var pendingWaveCount: Int = 0
    private var waveAnimating = false

    /** No-op. */
    fun clearLoadingState() {
    }

    /**
     * Replaces the whole list and resets the animation record, so a new list animates again when
     * animateEntrance is on.
     */
    fun updateProviders(newProviders: List<TmdbWatchProvider>) {
        providers.clear()
        animatedPositions.clear()
        providers.addAll(newProviders)
        notifyDataSetChanged()
    }

    /** Add a single provider unless one with the same id is already present. */
    fun addProviderAnimated(provider: TmdbWatchProvider) {
        // A linear check on providerId; a duplicate call does nothing and sends no notification.
        if (providers.any { it.providerId == provider.providerId }) return
        val pos = providers.size
        providers.add(provider)
        // The item is appended, so the old size is its position; animatedPositions is not cleared,
        // so the new position animates only if it hasn't been animated before.
        notifyItemInserted(pos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_streaming_provider, parent, false)
        return ProviderViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProviderViewHolder, position: Int) {
        // Content is bound before any animation state is set.
        holder.bind(providers[position])

        // Staggered entrance animation, once per position
        if (animateEntrance && position !in animatedPositions) {
            // The position is recorded before the animation starts, so a rebind while it is still
            // running does not restart it.
            animatedPositions.add(position)
            
            // Start hidden
            holder.itemView.scaleX = 0f
            holder.itemView.scaleY = 0f
            holder.itemView.alpha = 0f
            
            // Delay grows 120 ms per position; with baseDelayMs 100, position 3 waits 460 ms. The
            // card then grows to 115% and fades in over 180 ms.
            val delay = 120L * position + baseDelayMs
            holder.itemView.animate()
                .scaleX(1.15f)
                .scaleY(1.15f)
                .alpha(1f)
                .setStartDelay(delay)
                .setDuration(180)
                .withEndAction {
                    // After the overshoot, the card settles back to full size in 120 ms.
                    holder.itemView.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(120)
                        .start()
                }
                .start()
        } else if (position !in animatedPositions) {
            // No animation - ensure visible
            holder.itemView.scaleX = 1f
            // A recycled holder may still have zero scale or alpha from an entrance at another
            // position, so it is reset here. Positions already in animatedPositions are left as
            // they are.
            holder.itemView.scaleY = 1f
            holder.itemView.alpha = 1f
        }
    }

    /**
     * The count always matches the backing list.
     */
    override fun getItemCount(): Int = providers.size

    /**
     * As an inner class, the holder can reach the adapter's onProviderClick and onProviderFocus.
     */
    inner class ProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val providerLogo: ImageView = itemView.findViewById(R.id.providerLogo)
        private val providerFallback: TextView = itemView.findViewById(R.id.providerFallback)
        private val providerCard: View = itemView.findViewById(R.id.providerCard)
        private val focusStroke: View = itemView.findViewById(R.id.focusStroke)

        /**
         * Sizes are worked out again on each bind from the style that StyleManager returns at that
         * moment.
         */
        fun bind(provider: TmdbWatchProvider) {
            val ctx = itemView.context
            val style = StyleManager.getStyle()
            val density = ctx.resources.displayMetrics.density

            // Dynamic sizing from style
            val logoHeightPx = (style.providerLogoSize * density).toInt()
            // Example: providerLogoSize 40 at density 2 gives 80 px high and 200 px wide.
            val logoWidthPx = (logoHeightPx * 2.5f).toInt() // 16:6.4 ratio for wide logos
            val cornerRadiusPx = style.providerCornerRadius * density

            // Apply layout params to item
            val itemLp = itemView.layoutParams
            // When the item has no layout params yet, item sizing is skipped; at density 2 the
            // item becomes 216×96 px.
            if (itemLp != null) {
                // Width = logo width + padding
                itemLp.width = logoWidthPx + (8 * density).toInt()
                itemLp.height = logoHeightPx + (8 * density).toInt()
            }
            itemView.layoutParams = itemLp

            // Apply to providerCard
            val cardLp = providerCard.layoutParams
            cardLp.width = logoWidthPx
            cardLp.height = logoHeightPx
            providerCard.layoutParams = cardLp
            // The corner radius is applied only when the card is a CardView.
            if (providerCard is CardView) {
                providerCard.radius = cornerRadiusPx
            }

            // Apply to focusStroke (slightly larger than the card)
            val strokeLp = focusStroke.layoutParams
            // With the earlier numbers at density 2, the stroke is 208×88 px, just larger than the
            // 200×80 card.
            val strokePadPx = (4 * density).toInt()
            strokeLp.width = logoWidthPx + strokePadPx
            strokeLp.height = logoHeightPx + strokePadPx
            focusStroke.layoutParams = strokeLp

            // Get wide format provider logo URL, or fall back to TMDB logo
            val logoUrl = StreamingProviders.getWideLogoUrl(provider.providerId)
                ?: StreamingProviders.getLogoUrl(provider.logoPath)

            // A wide logo is preferred, and the TMDB logo is used when there is none; if both are
            // null, initials are shown.
            if (logoUrl != null) {
                providerFallback.visibility = View.GONE
                // Gray is shown while loading and on error; the initials text stays hidden even if
                // the load fails.
                Glide.with(itemView.context)
                    .load(logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(android.R.color.darker_gray)
                    .error(android.R.color.darker_gray)
                    .into(providerLogo)
            } else {
                // Clearing cancels any pending load on this recycled view, so an earlier
                // provider's logo cannot arrive over the initials.
                Glide.with(itemView.context).clear(providerLogo)
                providerLogo.setImageResource(android.R.color.darker_gray)
                val initials = provider.providerName
                    .split(" ")
                    .mapNotNull { word -> word.firstOrNull()?.uppercaseChar()?.toString() }
                    .take(2)
                    .joinToString("")
                // Example: "Alpha Beta Gamma" gives "AB"; empty words from repeated spaces are
                // skipped. If the name has no letters to use, the id is shown, cut to three
                // characters, so 12345 shows "123".
                providerFallback.text = (initials.ifEmpty { provider.providerId.toString() }).take(3)
                providerFallback.visibility = View.VISIBLE
            }

            // Set content description for accessibility
            itemView.contentDescription = provider.providerName

            // Click listener
            itemView.setOnClickListener {
                // Listeners are set again on each bind so they point to the provider now bound,
                // not to one from an earlier use of the holder.
                onProviderClick(provider)
            }

            // 140% focus zoom
            itemView.setOnFocusChangeListener { _, hasFocus ->
                providerCard.animate().cancel()
                if (hasFocus) {
                    // Same order as handleFocusChange: the focus callback runs before the card
                    // zooms to 140%.
                    onProviderFocus?.invoke(provider)
                    providerCard.animate()
                        .scaleX(1.4f)
                        .scaleY(1.4f)
                        .setDuration(150L)
                        .start()
                } else {
                    providerCard.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(150L)
                        .start()
                }
            }
        }
    }
}
