/*
 * Binds a fixed list of SeriesInfo into backdrop cards that show a backdrop plus either a
 * title-logo image or the title as text. onBindViewHolder loads the backdrop, then takes the logo
 * from the item's own path or from logoCache. If neither has one and the TMDB id was never looked
 * up, it shows text and fetches the logo on the IO dispatcher. The result goes into logoCache and
 * onto the item. bindLogo swaps to the logo only while the holder is still at that position, and
 * falls back to text if Glide fails.
 */
package com.brivetor.xtreamplayer.touch.fragments

import android.graphics.drawable.Drawable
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
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.util.BackdropImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Series adapter for the touchscreen grid.
 * Shows the backdrop with the TMDB title logo when available,
 * else the title as text.
 */
class TouchSeriesPosterAdapter(
    private val series: List<SeriesInfo>,
    val onClick: (SeriesInfo) -> Unit,
) : RecyclerView.Adapter<TouchSeriesPosterAdapter.ViewHolder>() {

    /**
     * Keyed by TMDB id. A present key with a null value means the lookup already ran and found
     * nothing or threw, so containsKey stops it from being fetched again by this adapter.
     */
    private val logoCache = mutableMapOf<Int, String?>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val backdrop: ImageView = view.findViewById(R.id.ivBackdrop)
        val titleLogo: ImageView = view.findViewById(R.id.ivTitleLogo)
        val title: TextView = view.findViewById(R.id.tvTitle)
    }

    override fun getItemCount(): Int = series.size

    override fun onCreateViewHolder(parent: ViewGroup, vt: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_touch_backdrop_card, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val s = series[position]
        // With tmdbTitle and name both null, the text is an empty string.
        val title = s.tmdbTitle ?: s.name.orEmpty()

        // Backdrop image.
        BackdropImageLoader.load(
            viewHolder.backdrop,
            s.cardBackdropUrls,
            s.cover,
        )

        val tmdbId = s.tmdbId
        val cachedLogo = if (tmdbId != null) logoCache[tmdbId] else null
        // The item's own path wins over the cache, and the fetch below fills both.
        val immediateLogo = s.tmdbLogoPath ?: cachedLogo

        if (!immediateLogo.isNullOrEmpty()) {
            bindLogo(viewHolder, immediateLogo, title)
        } else if (tmdbId != null && !logoCache.containsKey(tmdbId)) {
            // Show title text while we fetch the logo, then swap to it.
            Glide.with(viewHolder.itemView.context).clear(viewHolder.titleLogo)
            viewHolder.titleLogo.visibility = View.GONE
            viewHolder.title.visibility = View.VISIBLE
            viewHolder.title.text = title

            // This scope is not tied to the view or adapter, so the coroutine keeps running after
            // the holder is recycled.
            CoroutineScope(Dispatchers.Main).launch {
                val logoPath = withContext(Dispatchers.IO) {
                    try {
                        ViewellaApi.getInstance().fetchSeries(tmdbId)?.logoPath
                    } catch (_: Exception) {
                        null
                    }
                }
                logoCache[tmdbId] = logoPath
                // Writing the path onto the item lets later binds of it take the immediate branch
                // even without an id hit.
                if (!logoPath.isNullOrEmpty()) s.tmdbLogoPath = logoPath
                // A recycled holder may now show another item, so the logo is applied only if the
                // bound position still matches the one captured here.
                if (viewHolder.bindingAdapterPosition == position && !logoPath.isNullOrEmpty()) {
                    bindLogo(viewHolder, logoPath, title)
                }
            }
        } else {
            // Covers items with no TMDB id, or whose lookup is cached as empty. Clearing stops an
            // earlier logo request from landing in this reused view.
            Glide.with(viewHolder.itemView.context).clear(viewHolder.titleLogo)
            viewHolder.titleLogo.visibility = View.GONE
            viewHolder.title.visibility = View.VISIBLE
            viewHolder.title.text = title
        }

        viewHolder.itemView.setOnClickListener { onClick(s) }
    }

    private fun bindLogo(viewHolder: ViewHolder, logoPath: String, title: String) {
        val logoUrl = if (logoPath.startsWith("http", ignoreCase = true)) {
            logoPath
        } else {
            "https://image.tmdb.org/t/p/w300$logoPath"
        }
        viewHolder.title.visibility = View.GONE
        // With DiskCacheStrategy.NONE, Glide does not write logos to its disk cache.
        Glide.with(viewHolder.itemView.context)
            .load(logoUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    viewHolder.titleLogo.visibility = View.GONE
                    viewHolder.title.visibility = View.VISIBLE
                    viewHolder.title.text = title
                    // Returning false still lets Glide apply its normal failure handling to the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Shown only once the image is ready, so there is no blank gap while it loads.
                    viewHolder.titleLogo.visibility = View.VISIBLE
                    viewHolder.title.visibility = View.GONE
                    return false
                }
            })
            .into(viewHolder.titleLogo)
    }
}
