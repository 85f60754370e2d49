/*
 * Binds continue-watching entries into wide backdrop cards with a progress bar, a remaining-time
 * label, an optional season/episode label and a new-episode badge. setItems replaces the whole
 * list and redraws it. Each bind resizes the card when scaleFactor is not 1 and loads the backdrop
 * with Glide. It then picks a title logo from logoCache, or from a coroutine that fetches movie or
 * series details on the IO dispatcher and stores the result per tmdbId, null included. The logo is
 * applied only if the holder still shows that tmdbId; otherwise the text title shows. Recycling
 * clears image requests and animations, and detaching cancels pending lookups.
 */
package com.brivetor.xtreamplayer.adapters

import android.app.Activity
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.ViewellaApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Adapter for the Continue Watching row.
 * Shows wide backdrop cards with progress bars.
 */
class ContinueWatchingAdapter(
    private val onItemClick: (ContinueWatchingItem) -> Unit,
    private val onItemFocus: ((ContinueWatchingItem) -> Unit)? = null,
    private val scaleFactor: Float = 1.0f
) : RecyclerView.Adapter<ContinueWatchingAdapter.ViewHolder>() {

    /**
     * Replaced wholesale by setItems; both binding and finished logo lookups read it by adapter
     * position.
     */
    private var items: List<ContinueWatchingItem> = emptyList()

    // Cache: tmdbId -> logo path (null means checked, no logo)
    private val logoCache = mutableMapOf<Int, String?>()

    // Logo lookups run here and are cancelled when the adapter leaves its RecyclerView
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Views are looked up once per inflated card, so binding does not repeat findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivBackdrop: ImageView = view.findViewById(R.id.ivBackdrop)
        val continueCard: CardView = view.findViewById(R.id.continueCard)
        val progressBar: ProgressBar = view.findViewById(R.id.progressBar)
        val tvEpisodeInfo: TextView = view.findViewById(R.id.tvEpisodeInfo)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvProgressInfo: TextView = view.findViewById(R.id.tvProgressInfo)
        val focusStroke: View = view.findViewById(R.id.focusStroke)
        val ivTitleLogo: ImageView = view.findViewById(R.id.ivTitleLogo)
        val infoGradient: View = view.findViewById(R.id.infoGradient)
        val badgeNewEpisode: TextView = view.findViewById(R.id.badgeNewEpisode)
    }

    /**
     * Runs once per holder, so the gradient and zero elevation are set here rather than on every
     * bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_continue_watching, parent, false)
        
        val vh = ViewHolder(view)
        
        // Gradient behind the info text, drawn in code
        val gradientDrawable: ShapeDrawable = PaintDrawable()
        gradientDrawable.shape = RectShape()
        // The shader is rebuilt from the view's actual size. For a height of 100 px it is
        // transparent at y=30, 0x99 black at y=65 and 0xCC black at y=100. CLAMP keeps the area
        // above y=30 transparent.
        gradientDrawable.shaderFactory = object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader {
                val linearGradient = LinearGradient(
                    0f, height * 0.3f, 0f, height.toFloat(),
                    intArrayOf(
                        android.graphics.Color.TRANSPARENT,
                        0x99000000.toInt(),
                        0xCC000000.toInt()
                    ),
                    floatArrayOf(0f, 0.5f, 1.0f),
                    Shader.TileMode.CLAMP
                )
                return linearGradient
            }
        }
        vh.infoGradient.background = gradientDrawable
        
        // Disable CardView elevation
        vh.continueCard.cardElevation = 0f
        // Both elevation values are zeroed so the card is drawn flat.
        vh.continueCard.maxCardElevation = 0f
        
        return vh
    }

    /**
     * There is no diffing, so every visible card is rebound. logoCache survives the call, so ids
     * already checked are not fetched again.
     */
    fun setItems(newItems: List<ContinueWatchingItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        // Density converts the dp base sizes below into pixels.
        val scale = context.resources.displayMetrics.density

        val baseScaleFactor = scaleFactor

        // Base widths and heights at 1x scale
        val baseWidth = 142
        val baseHeight = 82
        val basePadding = 6
        
        val baseLogoWidth = 150
        val baseLogoHeight = 54
        
        // At a scale of exactly 1.0 the layout's own sizes are kept. With scaleFactor 1.5 and
        // density 2, the card becomes 426x246 px and the focus stroke 444x264 px, which is 6 dp
        // times the scale larger on each axis.
        if (baseScaleFactor != 1.0f) {
            holder.continueCard.apply {
                val params = layoutParams
                params.width = (baseWidth * baseScaleFactor * scale).toInt()
                params.height = (baseHeight * baseScaleFactor * scale).toInt()
                layoutParams = params
            }
            
            holder.focusStroke.apply {
                val params = layoutParams
                params.width = ((baseWidth + basePadding) * baseScaleFactor * scale).toInt()
                params.height = ((baseHeight + basePadding) * baseScaleFactor * scale).toInt()
                layoutParams = params
            }
            
            // These text sizes are fixed values and are not multiplied by scaleFactor.
            holder.tvTitle.textSize = 13f
            holder.tvProgressInfo.textSize = 11f
            holder.tvEpisodeInfo.textSize = 9f
            holder.progressBar.apply {
                val params = layoutParams
                params.height = (6 * baseScaleFactor * scale).toInt()
                layoutParams = params
            }
            
            // Scale up the logo properly using density
            holder.ivTitleLogo.apply {
                // The logo uses density only, not scaleFactor: at density 2, 150x54 dp becomes
                // 300x108 px.
                val params = layoutParams
                params.width = (baseLogoWidth * scale).toInt()
                params.height = (baseLogoHeight * scale).toInt()
                layoutParams = params
            }
        }

        // Larger TMDB image widths are requested only when the cards are scaled above 1.0.
        val backdropSize = if (baseScaleFactor > 1.0f) "w780" else "w300"
        val posterSize = if (baseScaleFactor > 1.0f) "w342" else "w200"

        // Load backdrop image
        val imageUrl = when {
            // The backdrop is preferred and the poster is the fallback; if both are null or empty,
            // no URL is built.
            !item.backdropPath.isNullOrEmpty() -> 
                "https://image.tmdb.org/t/p/$backdropSize${item.backdropPath}"
            !item.posterPath.isNullOrEmpty() -> 
                "https://image.tmdb.org/t/p/$posterSize${item.posterPath}"
            else -> null
        }

        // Disk caching is off, and the placeholder and error states use the same dark colour as
        // the no-image case.
        if (imageUrl != null) {
            com.bumptech.glide.Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .placeholder(ColorDrawable(0xFF1A1A1A.toInt()))
                .error(ColorDrawable(0xFF1A1A1A.toInt()))
                .into(holder.ivBackdrop)

        } else {
            holder.ivBackdrop.setBackgroundColor(0xFF1A1A1A.toInt())
        }

        // Progress bar
        val progressInt = item.progressPercent.toInt()
        // The percent is truncated toward zero, so 42.9 shows as 42.
        holder.progressBar.progress = progressInt

        // Badge for "New Episode"
        holder.badgeNewEpisode.visibility = if (item.hasNewEpisode) View.VISIBLE else View.GONE

        // Title logic: Try to load the TMDB logo first, fall back to text
        holder.tvTitle.text = item.title ?: "Unknown"
        // Both title views start hidden so a reused holder shows neither until the logo outcome is
        // known.
        holder.tvTitle.visibility = View.GONE // Default to hidden, show if no logo
        holder.ivTitleLogo.visibility = View.GONE

        val tmdbId = item.tmdbId
        // An id of zero or below skips the lookup and shows the text title.
        if (tmdbId > 0) {
            // containsKey separates ids checked with no logo (stored as null) from ids never
            // checked.
            if (logoCache.containsKey(tmdbId)) {
                val cachedLogo = logoCache[tmdbId]
                if (!cachedLogo.isNullOrBlank()) {
                    loadLogo(holder, cachedLogo, item.title ?: "")
                } else {
                    holder.tvTitle.visibility = View.VISIBLE
                }
            } else {
                // The lookup launches on Main and the network call runs on IO. Any exception
                // becomes null, so a failed lookup is cached as "no logo" and is not retried by
                // this adapter. Cards binding the same uncached id before the first lookup
                // finishes each start their own lookup.
                scope.launch {
                    val info = withContext(Dispatchers.IO) {
                        try {
                            if (item.contentType == "movie") {
                                ViewellaApi.getInstance().getMovie(tmdbId)
                            } else {
                                ViewellaApi.getInstance().fetchSeries(tmdbId)
                            }
                        } catch (e: Exception) {
                            null
                        }
                    }

                    // The safe cast means a result of an unexpected type also yields a null logo.
                    val logoPath = if (item.contentType == "movie") {
                        (info as? ViewellaApi.CachedMovie)?.logoPath
                    } else {
                        (info as? ViewellaApi.CachedSeries)?.logoPath
                    }
                    // This write runs on Main, like the reads during binding.
                    logoCache[tmdbId] = logoPath

                    // Only touch the holder if it still shows the same item
                    val adapterPos = holder.bindingAdapterPosition
                    // NO_POSITION means the holder is no longer bound. The size check guards
                    // against a shorter list set by setItems while the lookup ran.
                    if (adapterPos != RecyclerView.NO_POSITION && adapterPos < items.size) {
                        // The holder may have been rebound to another item meanwhile; comparing
                        // tmdbId keeps a late result off the wrong card.
                        if (items[adapterPos].tmdbId == tmdbId) {
                            if (!logoPath.isNullOrBlank()) {
                                loadLogo(holder, logoPath, item.title ?: "")
                            } else {
                                holder.tvTitle.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        } else {
            holder.tvTitle.visibility = View.VISIBLE
        }

        // Episode info for series
        if (item.contentType == "series" && item.seasonNumber != null && item.episodeNumber != null) {
            // For example, season 2 episode 5 shows as "S2 · E5".
            holder.tvEpisodeInfo.text = "S${item.seasonNumber} · E${item.episodeNumber}"
            holder.tvEpisodeInfo.visibility = View.VISIBLE
        } else {
            holder.tvEpisodeInfo.visibility = View.GONE
        }

        // Remaining time text (shown as corner tooltip)
        val remainingMins = (item.durationSeconds - item.progressSeconds) / 60
        // More than 60 remaining minutes use the hours-and-minutes form, so exactly 60 falls to
        // the minutes form. Zero or negative remaining time shows the truncated percent instead.
        holder.tvProgressInfo.text = when {
            remainingMins > 60 -> "${remainingMins / 60}h ${remainingMins % 60}m left"
            remainingMins > 0 -> "${remainingMins} min left"
            else -> "${progressInt}% watched"
        }

        // Click
        holder.itemView.setOnClickListener {
            // The listener captures the item bound at this moment, not the position.
            onItemClick(item)
        }

        // Focus animation
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            holder.focusStroke.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
            // Cancelling first stops a running scale from fighting the new one when focus changes
            // quickly.
            v.animate().cancel()
            if (hasFocus) {
                CommonUtils.animateScale(v, 1.05f, 1.05f, 150)
                // The focus callback fires only when focus is gained.
                onItemFocus?.invoke(item)
            } else {
                CommonUtils.animateScale(v, 1.0f, 1.0f, 150)
            }
        }
    }

    /**
     * The logo view stays hidden until Glide reports success, and a failed load falls back to the
     * text title.
     */
    private fun loadLogo(holder: ViewHolder, logoPath: String, title: String) {
        val context = holder.itemView.context
        // Skip loading for a destroyed activity
        if (context is Activity && context.isDestroyed) return

        // The logo width is always w300, whatever the card scale.
        val finalUrl = "https://image.tmdb.org/t/p/w300" + logoPath
        com.bumptech.glide.Glide.with(context)
            .load(finalUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerCrop()
            .listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                override fun onLoadFailed(e: com.bumptech.glide.load.engine.GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>, isFirstResource: Boolean): Boolean {
                    holder.tvTitle.visibility = View.VISIBLE
                    holder.ivTitleLogo.visibility = View.GONE
                    // Returning false lets Glide continue its normal handling of the error and the
                    // target.
                    return false
                }
                override fun onResourceReady(resource: Drawable, model: Any, target: com.bumptech.glide.request.target.Target<Drawable>, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
                    holder.tvTitle.visibility = View.GONE
                    holder.ivTitleLogo.visibility = View.VISIBLE
                    // Returning false lets Glide still set the drawable into ivTitleLogo.
                    return false
                }
            })
            .into(holder.ivTitleLogo)
    }

    /**
     * Clearing both targets stops a late image from landing in a reused holder, and the cancel
     * stops a running focus scale.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.animate().cancel()
        com.bumptech.glide.Glide.with(holder.itemView.context).clear(holder.ivBackdrop)
        com.bumptech.glide.Glide.with(holder.itemView.context).clear(holder.ivTitleLogo)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // cancelChildren stops pending lookups but keeps the scope usable, so binds after a
        // reattach can still launch.
        scope.coroutineContext.cancelChildren()
    }

    override fun getItemCount() = items.size

    /**
     * Every position reports the same type, so all cards share one holder layout.
     */
    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_CONTINUE_WATCHING
    }

    companion object {
        /**
         * Forwards to the adapter's click callback and is callable as a static method from Java.
         */
        @JvmStatic
        fun handleItemClick(adapter: ContinueWatchingAdapter, item: ContinueWatchingItem, view: View) = adapter.onItemClick(item)

        @JvmStatic
        fun handleItemFocusChange(holder: ViewHolder, adapter: ContinueWatchingAdapter, item: ContinueWatchingItem, v: View, hasFocus: Boolean) {
            holder.focusStroke.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
            v.animate().cancel()
            if (hasFocus) {
                CommonUtils.animateScale(v, 1.05f, 1.05f, 150)
                adapter.onItemFocus?.invoke(item)
            } else {
                CommonUtils.animateScale(v, 1.0f, 1.0f, 150)
            }
        }

        /**
         * The value returned by getItemViewType for every position.
         */
        const val VIEW_TYPE_CONTINUE_WATCHING = 99
    }
}
