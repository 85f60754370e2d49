/*
 * Binds movie and series PlatformContentItems to hero cards that show a backdrop, a rating badge,
 * and either a logo image or the plain title. onBindViewHolder resets each holder and starts its
 * Glide loads. When an item has a TMDB id but no logo path, it launches a coroutine in logoScope
 * that fetches the path through ViewellaApi, stores it in logoCache and hands it to loadLogo if
 * the holder still shows that item. logoJobs ties each pending fetch to its holder, so rebinding,
 * recycling or detaching cancels it. Both maps are read and written only on the main thread, while
 * the network call runs on Dispatchers.IO.
 */
package com.brivetor.xtreamplayer.adapters

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.ViewellaApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * TV RecyclerView adapter for Recommended hero carousel — displays backdrop + title logo.
 * Fetches logo path via ViewellaApi if not already set on the model.
 */
class RecommendedCardAdapter(
    private val onMovieClick: (com.brivetor.xtreamplayer.api.VodStream) -> Unit,
    private val onSeriesClick: (com.brivetor.xtreamplayer.api.SeriesInfo) -> Unit,
    private val onItemFocus: ((PlatformContentItem) -> Unit)? = null
) : RecyclerView.Adapter<RecommendedCardAdapter.ViewHolder>() {

    /**
     * Replaced as a whole by updateItems; positions in this list are what bindingAdapterPosition
     * indexes into.
     */
    private val items = mutableListOf<PlatformContentItem>()
    /**
     * An absent key means no fetch has finished yet, while a key mapped to null means a fetch
     * finished with no logo or failed. Either way that id is not fetched again, because this map
     * is never cleared.
     */
    private val logoCache = mutableMapOf<Int, String?>() // tmdbId → logoPath
    /**
     * SupervisorJob keeps one failed fetch from cancelling the others, and the Main dispatcher
     * keeps both maps and all view updates on the UI thread.
     */
    private val logoScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Holds at most one pending logo fetch per holder, so a rebind can cancel the earlier one
     * before starting another.
     */
    private val logoJobs = mutableMapOf<ViewHolder, Job>()

    init {
        // Stable ids let RecyclerView keep the views for unchanged ids across
        // notifyDataSetChanged, so ids must be unique within the list.
        setHasStableIds(true)
    }

    /**
     * These static helpers repeat the click and focus handling that onBindViewHolder installs
     * inline, taking the adapter as an explicit argument.
     */
    companion object {
        @JvmStatic
        fun onItemClick(holder: ViewHolder, adapter: RecommendedCardAdapter, view: View) {
            // The position is read at click time, so an item list that changed after binding still
            // dispatches whatever item sits there now. Stale or out-of-range positions are
            // ignored.
            val clickPos = holder.bindingAdapterPosition
            if (clickPos == RecyclerView.NO_POSITION || clickPos >= adapter.items.size) return
            when (val clickItem = adapter.items[clickPos]) {
                is PlatformContentItem.MovieItem -> adapter.onMovieClick(clickItem.movie)
                is PlatformContentItem.SeriesItem -> adapter.onSeriesClick(clickItem.series)
            }
        }

        @JvmStatic
        fun onItemFocusChange(holder: ViewHolder, adapter: RecommendedCardAdapter, item: PlatformContentItem, view: View, hasFocus: Boolean) {
            // Gaining focus shows the stroke, scales the card to 1.08 over 150 and reports the
            // item. Losing focus only reverses the visuals.
            if (hasFocus) {
                holder.focusStroke.visibility = View.VISIBLE
                CommonUtils.animateScale(holder.itemView, 1.08f, 1.08f, 150)
                adapter.onItemFocus?.invoke(item)
            } else {
                holder.focusStroke.visibility = View.INVISIBLE
                CommonUtils.animateScale(holder.itemView, 1.0f, 1.0f, 150)
            }
        }
    }

    /**
     * Looks up all six views once per holder, so item_top5_card must contain every one of these
     * ids.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivBackdrop: ImageView = itemView.findViewById(R.id.ivBackdrop)
        val ivTitleLogo: ImageView = itemView.findViewById(R.id.ivTitleLogo)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvRatingBadge: TextView = itemView.findViewById(R.id.tvRatingBadge)
        val focusStroke: View = itemView.findViewById(R.id.focusStroke)
        val logoGradient: View = itemView.findViewById(R.id.logoGradient)
    }

    override fun getItemId(position: Int): Long = items[position].id.toLong()

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_top5_card, parent, false)
        return ViewHolder(view)
    }

    /**
     * Always does a full refresh. logoCache survives this, so ids seen before are not fetched
     * again.
     */
    fun updateItems(newItems: List<PlatformContentItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onViewRecycled(holder: ViewHolder) {
        // Cancelling here stops a fetch from finishing after the view has moved on. A cancelled
        // fetch leaves no cache entry, so the next bind of that id fetches again.
        super.onViewRecycled(holder)
        logoJobs.remove(holder)?.cancel()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Uses cancelChildren rather than cancelling the scope, so the SupervisorJob stays active
        // and fetches still work if the adapter is attached again.
        logoScope.coroutineContext.cancelChildren()
        logoJobs.clear()
    }

    // Relative paths are resolved against the TMDB image base URL; the title text shows until the logo loads
    private fun loadLogo(holder: ViewHolder, logoPath: String) {
        val fullUrl = if (!logoPath.startsWith("http", ignoreCase = true)) {
            "https://image.tmdb.org/t/p/w300$logoPath"
        } else {
            logoPath
        }
        // Skips Glide's disk cache; only the memory cache can serve a repeat load. Both listener
        // callbacks return false, so Glide still sets the image or error on the target.
        Glide.with(holder.itemView.context)
            .load(fullUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerCrop()
            .listener(object : RequestListener<android.graphics.drawable.Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<android.graphics.drawable.Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the title text comes back, so the card never shows an empty logo
                    // slot.
                    holder.tvTitle.visibility = View.VISIBLE
                    holder.ivTitleLogo.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(
                    resource: android.graphics.drawable.Drawable,
                    model: Any,
                    target: Target<android.graphics.drawable.Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    holder.ivTitleLogo.visibility = View.VISIBLE
                    holder.tvTitle.visibility = View.GONE
                    return false
                }
            })
            .into(holder.ivTitleLogo)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val ctx = holder.itemView.context

        // Apply gradient overlay on logo area
        val gradientDrawable = android.graphics.drawable.PaintDrawable()
        gradientDrawable.setShape(android.graphics.drawable.shapes.RectShape())
        // The shader is rebuilt at the drawable's actual size. It is a vertical gradient,
        // transparent at the top and darkening toward black at the bottom, with a midpoint stop at
        // half height.
        gradientDrawable.setShaderFactory(object : android.graphics.drawable.ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): android.graphics.Shader {
                return android.graphics.LinearGradient(
                    0f, 0f, 0f, height.toFloat(),
                    intArrayOf(0x00000000, 0x99000000.toInt(), 0xDD000000.toInt()),
                    floatArrayOf(0f, 0.5f, 1f),
                    android.graphics.Shader.TileMode.CLAMP
                )
            }
        })
        // A new drawable is made on every bind and replaces the old background.
        holder.logoGradient.background = gradientDrawable

        // Rating badge
        val rating = item.rating
        // A null, zero or negative rating hides the badge. For example, 7.46 shows as "7.5", using
        // the default locale's decimal separator.
        if (rating != null && rating > 0) {
            holder.tvRatingBadge.text = "%.1f".format(rating)
            holder.tvRatingBadge.visibility = View.VISIBLE
        } else {
            holder.tvRatingBadge.visibility = View.GONE
        }

        // Load backdrop image
        val backdropUrl: String? = when (item) {
            is PlatformContentItem.MovieItem -> item.movie.backdropUrl
            is PlatformContentItem.SeriesItem -> item.series.getBackdropUrl()
        }
        // A null or empty URL clears any earlier Glide load on this recycled view, so the previous
        // item's backdrop can't remain. The dark background then stands in.
        if (!backdropUrl.isNullOrEmpty()) {
            Glide.with(ctx)
                .load(backdropUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .placeholder(ColorDrawable(0xFF1A1A1A.toInt()))
                .error(ColorDrawable(0xFF1A1A1A.toInt()))
                .into(holder.ivBackdrop)
        } else {
            Glide.with(ctx).clear(holder.ivBackdrop)
            holder.ivBackdrop.setBackgroundColor(0xFF1A1A1A.toInt())
        }

        // Title text fallback
        holder.tvTitle.text = item.title
        // The holder may still carry the last item's fetch, logo request and visibility, so these
        // are reset before this item's logo is resolved. The clear also stops a stale Glide
        // listener from flipping the visibility afterwards.
        logoJobs.remove(holder)?.cancel()
        Glide.with(ctx).clear(holder.ivTitleLogo)
        holder.tvTitle.visibility = View.VISIBLE
        holder.ivTitleLogo.visibility = View.GONE

        // Logo handling: Check existing path or fetch via ViewellaApi
        val tmdbId: Int? = when (item) {
            is PlatformContentItem.MovieItem -> item.movie.tmdbId
            is PlatformContentItem.SeriesItem -> item.series.tmdbId
        }

        // An item without a TMDB id keeps only the title text.
        if (tmdbId != null) {
            val existingPath: String? = when (item) {
                is PlatformContentItem.MovieItem -> item.movie.tmdbLogoPath
                is PlatformContentItem.SeriesItem -> item.series.tmdbLogoPath
            }
            // A path already on the model takes precedence over both the cache and the network.
            if (!existingPath.isNullOrBlank()) {
                loadLogo(holder, existingPath)
            } else {
                // Uses containsKey because a cached null still means "already fetched, no logo".
                // In that case the title text stays and no request is made.
                if (logoCache.containsKey(tmdbId)) {
                    val cachedPath = logoCache[tmdbId]
                    if (!cachedPath.isNullOrBlank()) {
                        loadLogo(holder, cachedPath)
                    }
                } else {
                    // The job is stored under the holder so that recycling, rebinding or detaching
                    // can cancel it.
                    logoJobs[holder] = logoScope.launch {
                        // Only the API call runs on IO. Any exception yields null, which is cached
                        // below like a missing logo.
                        val fetchedPath = withContext(Dispatchers.IO) {
                            try {
                                if (item.isMovie) {
                                    val movie = ViewellaApi.getInstance().getMovie(tmdbId)
                                    movie?.logoPath
                                } else {
                                    val series = ViewellaApi.getInstance().fetchSeries(tmdbId)
                                    series?.logoPath
                                }
                            } catch (e: Exception) {
                                null
                            }
                        }
                        // Back on Main after withContext, so writing the map and touching views
                        // here is confined to the UI thread.
                        logoCache[tmdbId] = fetchedPath
                        if (!fetchedPath.isNullOrBlank()) {
                            // Only movie models get the path written back and reuse it as
                            // existingPath on a later bind. Series rely on logoCache alone.
                            if (item is PlatformContentItem.MovieItem) {
                                item.movie.tmdbLogoPath = fetchedPath
                            }
                        }
                        // Bind only if view is still showing this item
                        val currentPos = holder.bindingAdapterPosition
                        // The holder may have been rebound or detached while the fetch ran. The
                        // logo loads only if its current position still holds an item with the
                        // same id and the path is non-blank.
                        if (currentPos != RecyclerView.NO_POSITION && currentPos < items.size) {
                            val currentItem = items[currentPos]
                            if (currentItem.id == item.id && !fetchedPath.isNullOrBlank()) {
                                loadLogo(holder, fetchedPath)
                            }
                        }
                    }
                }
            }
        }

        // D-pad focus
        holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The captured item is the one bound here, so the focus callback reports that item
                // even if positions shift before focus arrives.
                holder.focusStroke.visibility = View.VISIBLE
                CommonUtils.animateScale(holder.itemView, 1.08f, 1.08f, 150)
                onItemFocus?.invoke(item)
            } else {
                holder.focusStroke.visibility = View.INVISIBLE
                CommonUtils.animateScale(holder.itemView, 1.0f, 1.0f, 150)
            }
        }

        // Click
        holder.itemView.setOnClickListener {
            // Resolves the item at click time from the holder's current position rather than the
            // bound item. NO_POSITION and out-of-range positions are ignored.
            val clickPos = holder.bindingAdapterPosition
            if (clickPos == RecyclerView.NO_POSITION || clickPos >= items.size) return@setOnClickListener
            when (val clickItem = items[clickPos]) {
                is PlatformContentItem.MovieItem -> onMovieClick(clickItem.movie)
                is PlatformContentItem.SeriesItem -> onSeriesClick(clickItem.series)
            }
        }
    }
}
