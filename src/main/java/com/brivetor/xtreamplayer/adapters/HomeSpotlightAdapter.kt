/*
 * Shows trending items as spotlight cards, each with a backdrop image, a title logo or title text,
 * and a dark gradient behind the title area. Each bind loads the backdrop with Glide and then
 * resolves the logo. It looks first at a path stored on the item, then at the adapter's movie or
 * series cache keyed by tmdbId. If neither has one, the card shows title text while ViewellaApi
 * fetches the path off the main thread, and the result is stored for later binds. Focus enlarges
 * and lifts a card and reports its item, and a click reports the item as well.
 */
package com.brivetor.xtreamplayer.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.ViewellaApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeSpotlightAdapter(
    private var items: List<TrendingAdapter.TrendingItem>,
    private val onItemClick: (TrendingAdapter.TrendingItem) -> Unit,
    private val onItemFocused: (TrendingAdapter.TrendingItem) -> Unit
) : RecyclerView.Adapter<HomeSpotlightAdapter.ViewHolder>() {

    /**
     * Holds logo paths fetched for movie ids. A null entry still triggers a new fetch on a later
     * bind, because only a non-blank path skips the fetch.
     */
    private val logoCache = mutableMapOf<Int, String?>()
    /**
     * Holds logo paths fetched for series ids, read and written the same way as logoCache.
     */
    private val seriesLogoCache = mutableMapOf<Int, String?>()

    /**
     * Only the id order is compared. Ids [3, 7] replaced by [3, 7] with new titles changes nothing
     * on screen, while [7, 3] rebinds every card.
     */
    fun updateItems(newItems: List<TrendingAdapter.TrendingItem>) {
        val oldIds = items.map { it.id }
        val newIds = newItems.map { it.id }
        if (oldIds == newIds) return
        items = newItems
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val spotlightCard: FrameLayout = itemView.findViewById(R.id.spotlightCard)
        val ivBackdrop: ImageView = itemView.findViewById(R.id.ivBackdrop)
        val focusStroke: View = itemView.findViewById(R.id.focusStroke)
        val ivTitleLogo: ImageView = itemView.findViewById(R.id.ivTitleLogo)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val logoGradient: View = itemView.findViewById(R.id.logoGradient)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_spotlight_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context

        // The shader is built in resize, so the gradient runs from transparent at the top to about
        // 80% black (alpha 0xCC) at the bottom of whatever height the view has.
        val gradientDrawable = android.graphics.drawable.PaintDrawable().apply {
            setShape(android.graphics.drawable.shapes.RectShape())
            setShaderFactory(object : android.graphics.drawable.ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): android.graphics.Shader {
                    return android.graphics.LinearGradient(
                        0f, 0f, 0f, height.toFloat(),
                        intArrayOf(
                            android.graphics.Color.TRANSPARENT,
                            0xCC000000.toInt()
                        ),
                        floatArrayOf(0f, 1f),
                        android.graphics.Shader.TileMode.CLAMP
                    )
                }
            })
        }
        holder.logoGradient.background = gradientDrawable

        val backdropUrl = item.backdropUrl
        if (!backdropUrl.isNullOrEmpty()) {
            Glide.with(context)
                .load(backdropUrl)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .centerCrop()
                .into(holder.ivBackdrop)
        } else {
            // Clearing cancels any pending load on a recycled holder, so an earlier item's
            // backdrop cannot arrive later; the dark background then stands in for the image.
            Glide.with(context).clear(holder.ivBackdrop)
            holder.ivBackdrop.setImageDrawable(null)
            holder.ivBackdrop.setBackgroundColor(0xFF1A1A1A.toInt())
        }

        bindTitleLogo(holder, item)

        // The listener captures this bind's item, so rebinding a recycled view replaces it and
        // focus always reports the item currently shown.
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            val scale = if (hasFocus) 1.2f else 1.0f
            CommonUtils.animateScale(v, scale, scale, 150L)
            // Raising translationZ draws the enlarged card above its neighbours so they don't
            // cover its edges.
            v.translationZ = if (hasFocus) 24f else 0f
            if (hasFocus) {
                onItemFocused(item)
            }
        }

        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    /**
     * When an item has both a movie and a series id, the movie id decides which id, cache and API
     * call are used.
     */
    private fun bindTitleLogo(holder: ViewHolder, item: TrendingAdapter.TrendingItem) {
        val movieTmdbId = item.movieStream?.tmdbId
        val seriesTmdbId = item.seriesInfo?.tmdbId
        val tmdbId = movieTmdbId ?: seriesTmdbId
        if (tmdbId == null) {
            Glide.with(holder.itemView.context).clear(holder.ivTitleLogo)
            showTitleText(holder, item.title)
            return
        }

        // A path already on the item wins over the cache. Only the cache matching the chosen id
        // type is consulted.
        val cachedPath = if (movieTmdbId != null) {
            item.movieStream?.tmdbLogoPath ?: logoCache[tmdbId]
        } else {
            item.seriesInfo?.tmdbLogoPath ?: seriesLogoCache[tmdbId]
        }

        if (!cachedPath.isNullOrBlank()) {
            loadLogo(holder, cachedPath, item.title)
            return
        }

        // The title text stays visible until a fetched logo finishes loading, or for good if none
        // is found.
        showTitleText(holder, item.title)

        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            // The network call runs on the IO dispatcher, and the code after it runs on Main
            // again, where views and caches are touched.
            val fetchedPath = withContext(Dispatchers.IO) {
                when {
                    movieTmdbId != null -> ViewellaApi.getInstance().getMovie(movieTmdbId)?.logoPath
                    seriesTmdbId != null -> ViewellaApi.getInstance().fetchSeries(seriesTmdbId)?.logoPath
                    else -> null
                }
            }
            if (movieTmdbId != null) {
                // The result is cached even when it is null or blank.
                logoCache[tmdbId] = fetchedPath
            } else {
                seriesLogoCache[tmdbId] = fetchedPath
            }

            if (fetchedPath.isNullOrBlank()) return@launch

            // Only movies get the path written back onto the item. Series reuse it through
            // seriesLogoCache alone.
            if (movieTmdbId != null) {
                item.movieStream?.tmdbLogoPath = fetchedPath
            }

            // Only load into the holder if it still shows the same item
            val currentPos = holder.bindingAdapterPosition
            // The bounds check comes before indexing because updateItems may have shortened the
            // list while the fetch was running.
            if (currentPos != RecyclerView.NO_POSITION && currentPos < items.size && items[currentPos].id == item.id) {
                loadLogo(holder, fetchedPath, item.title)
            }
        }
    }

    /**
     * A relative path such as "/abc.png" becomes the w500 image URL on image.tmdb.org. A value
     * starting with "http", in any case, is used as is.
     */
    private fun loadLogo(holder: ViewHolder, logoPath: String, fallbackTitle: String?) {
        val fullUrl = if (logoPath.startsWith("http", ignoreCase = true)) {
            logoPath
        } else {
            "https://image.tmdb.org/t/p/w500$logoPath"
        }
        // The logo view is INVISIBLE, not GONE, while loading, so it keeps its layout size and
        // Glide can measure it. The title text covers the gap until the load succeeds.
        holder.ivTitleLogo.visibility = View.INVISIBLE
        holder.tvTitle.visibility = View.VISIBLE
        holder.tvTitle.text = fallbackTitle
        Glide.with(holder.itemView.context).load(fullUrl)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
            .centerCrop()
            .listener(object : com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable> {
                override fun onLoadFailed(
                    e: com.bumptech.glide.load.engine.GlideException?,
                    model: Any?, target: com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    showTitleText(holder, fallbackTitle)
                    // Returning false lets Glide still apply its own failure handling to the
                    // target.
                    return false
                }
                override fun onResourceReady(
                    resource: android.graphics.drawable.Drawable,
                    model: Any, target: com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>?,
                    dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean
                ): Boolean {
                    holder.ivTitleLogo.visibility = View.VISIBLE
                    holder.tvTitle.visibility = View.GONE
                    // Returning false lets Glide place the drawable into ivTitleLogo itself.
                    return false
                }
            })
            .into(holder.ivTitleLogo)
    }

    /**
     * The logo view is GONE here, so the text takes its place in the layout.
     */
    private fun showTitleText(holder: ViewHolder, title: String?) {
        holder.ivTitleLogo.visibility = View.GONE
        holder.tvTitle.visibility = View.VISIBLE
        holder.tvTitle.text = title
    }

    override fun getItemCount(): Int = items.size

    companion object {
        /**
         * getItemViewType returns this for every position, so all cards share one view type.
         */
        const val VIEW_TYPE_SPOTLIGHT = 320

        /**
         * Static entry point that passes item to the adapter's onItemClick.
         */
        @JvmStatic
        fun dispatchItemClick(adapter: HomeSpotlightAdapter, item: TrendingAdapter.TrendingItem, view: View) = adapter.onItemClick(item)

        /** A focused card grows to 1.2x and is drawn above its neighbours. */
        @JvmStatic
        fun dispatchItemFocus(adapter: HomeSpotlightAdapter, item: TrendingAdapter.TrendingItem, v: View, hasFocus: Boolean) {
            // This matches the focus listener set in onBindViewHolder: 1.2x scale, translationZ 24
            // and a 150 ms animation.
            val scale = if (hasFocus) 1.2f else 1.0f
            CommonUtils.animateScale(v, scale, scale, 150L)
            v.translationZ = if (hasFocus) 24f else 0f
            if (hasFocus) {
                adapter.onItemFocused(item)
            }
        }
    }

    override fun getItemViewType(position: Int): Int = VIEW_TYPE_SPOTLIGHT
}
