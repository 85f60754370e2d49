/*
 * Binds movie and series cards into a RecyclerView. Each card shows a backdrop, title, year,
 * rating badge and an info panel that appears on focus. onCreateViewHolder gives each holder a
 * dark bottom gradient once, and onBindViewHolder fills the text, loads backdrops and sets focus
 * and click listeners that pass the item to the caller's callbacks. On a non-English device, an
 * item with a positive tmdbId gets a translated synopsis fetched on IO. The result is written only
 * if the holder still shows that item. Pending work is cancelled when the adapter detaches, and
 * Glide requests are cleared when views are recycled.
 */
package com.brivetor.xtreamplayer.adapters

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.SynopsisTranslationService
import com.brivetor.xtreamplayer.util.BackdropImageLoader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrendingAdapter(
    val items: List<TrendingItem>,
    private val onItemClick: (TrendingItem) -> Unit,
    private val onItemFocused: ((TrendingItem) -> Unit)? = null,
    private val showInfoPanel: Boolean = true // Whether focusing a card shows its info panel
) : RecyclerView.Adapter<TrendingAdapter.ViewHolder>() {

    /**
     * SupervisorJob keeps one failed translation coroutine from cancelling the others, and the
     * Main dispatcher lets results be written straight to views.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Main + kotlinx.coroutines.SupervisorJob())

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // A cancelled scope starts no new coroutines, so this same instance runs no translations
        // if it is attached again.
        adapterScope.cancel()
    }

    /**
     * id is compared when a translation returns, to confirm the holder still shows this item;
     * backdropUrls, when non-null, wins over backdropUrl.
     */
    data class TrendingItem(
        val id: Int,
        val title: String,
        val year: String?,
        val rating: Double?,
        val certification: String?,
        val synopsis: String?,
        val backdropUrl: String?,      // Used when no backdropUrls are given
        val posterUrl: String?,
        val genres: String?,
        val cast: String?,
        val isMovie: Boolean,
        val popularity: Double,
        val movieStream: VodStream? = null,
        val seriesInfo: SeriesInfo? = null,
        val backdropUrls: List<String>? = null,
        val providerLogoUrl: String? = null
    )

    companion object {
        @JvmStatic
        fun handleItemClick(holder: ViewHolder, adapter: TrendingAdapter, view: View) {
            // The holder's current position is read at click time because it can differ from the
            // bind-time position; NO_POSITION or an index past the list end skips the click.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION && pos < adapter.items.size) {
                adapter.onItemClick(adapter.items[pos])
            }
        }

        /** A focused card shows its stroke, grows by 8% and, when enabled, shows its info panel. */
        @JvmStatic
        fun handleItemFocus(holder: ViewHolder, adapter: TrendingAdapter, item: TrendingItem, view: View, hasFocus: Boolean) {
            if (hasFocus) {
                holder.focusStroke.visibility = View.VISIBLE
                holder.itemView.scaleX = 1.08f
                holder.itemView.scaleY = 1.08f
                if (adapter.showInfoPanel) {
                    holder.infoPanel.visibility = View.VISIBLE
                    holder.infoPanel.alpha = 1f
                }
                adapter.onItemFocused?.invoke(item)
            } else {
                // INVISIBLE keeps the stroke's layout space while hiding it, whereas GONE below
                // collapses the info panel entirely.
                holder.focusStroke.visibility = View.INVISIBLE
                holder.itemView.scaleX = 1f
                holder.itemView.scaleY = 1f
                if (adapter.showInfoPanel) {
                    holder.infoPanel.visibility = View.GONE
                    holder.infoPanel.alpha = 0f
                }
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivBackdrop: ImageView = itemView.findViewById(R.id.ivBackdrop)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvYear: TextView = itemView.findViewById(R.id.tvYear)
        val tvRatingBadge: TextView = itemView.findViewById(R.id.tvRatingBadge)
        val focusStroke: View = itemView.findViewById(R.id.focusStroke)

        // Info panel
        val infoPanel: LinearLayout = itemView.findViewById(R.id.infoPanel)
        val tvInfoTitle: TextView = itemView.findViewById(R.id.tvInfoTitle)
        val tvInfoMeta: TextView = itemView.findViewById(R.id.tvInfoMeta)
        val tvInfoSynopsis: TextView = itemView.findViewById(R.id.tvInfoSynopsis)
        val bottomGradient: View = itemView.findViewById(R.id.bottomGradient)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_trending_card, parent, false)
        val holder = ViewHolder(view)

        // Apply gradient to bottom of backdrop
        val gradientDrawable = PaintDrawable().apply {
            shape = RectShape()
            shaderFactory = object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader {
                    // resize receives the drawable's real height, so the gradient always runs from
                    // fully transparent at the top to black with alpha 0xCC at the bottom edge.
                    return LinearGradient(
                        0f, 0f, 0f, height.toFloat(),
                        intArrayOf(0x00000000, 0xCC000000.toInt()),
                        floatArrayOf(0f, 1f),
                        Shader.TileMode.CLAMP
                    )
                }
            }
        }
        holder.bottomGradient.background = gradientDrawable

        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        // Basic info
        holder.tvTitle.text = item.title
        // A null year becomes an empty string so a recycled holder drops the previous item's year.
        holder.tvYear.text = item.year ?: ""

        // Rating
        if (item.rating != null && item.rating > 0) {
            // For example, a rating of 7.25 shows as "7.3"; a null or zero rating hides the badge.
            holder.tvRatingBadge.text = "%.1f".format(item.rating)
            holder.tvRatingBadge.visibility = View.VISIBLE
        } else {
            holder.tvRatingBadge.visibility = View.GONE
        }

        // Info panel data
        holder.tvInfoTitle.text = item.title
        // Null parts are skipped, e.g. year "2021", rating 7.5 and certification "PG-13" give
        // "2021 • ★ 7.5 • PG-13". Unlike the badge, a rating of 0 still appears here as "★ 0.0".
        holder.tvInfoMeta.text = mutableListOf<String>().apply {
            item.year?.let { add(it) }
            item.rating?.let { add("★ %.1f".format(it)) }
            item.certification?.let { add(it) }
        }.joinToString(" • ")
        // The untranslated synopsis is set first, so the panel shows text at once and a recycled
        // holder never keeps the old item's synopsis.
        holder.tvInfoSynopsis.text = item.synopsis ?: ""

        // Translate synopsis if non-English language
        val tmdbId = if (item.isMovie) item.movieStream?.tmdbId else item.seriesInfo?.tmdbId
        val contentType = if (item.isMovie) "movie" else "series"
        if (tmdbId != null && tmdbId > 0) {
            // Only the primary locale's language code is used, e.g. "de"; English and empty codes
            // keep the original synopsis.
            val lang = holder.itemView.context.resources.configuration.locales[0].language
            if (!lang.isNullOrEmpty() && lang != "en") {
                adapterScope.launch {
                    val translation = withContext(Dispatchers.IO) {
                        SynopsisTranslationService.getTranslation(holder.itemView.context, tmdbId, contentType, lang)
                    }
                    // By the time the fetch returns, the holder may be rebound to another item or
                    // detached. The text is replaced only when the overview is non-empty and the
                    // holder's current position still maps to an item with the same id.
                    if (!translation?.overview.isNullOrEmpty() && holder.bindingAdapterPosition != RecyclerView.NO_POSITION && holder.bindingAdapterPosition < items.size && items[holder.bindingAdapterPosition].id == item.id) {
                        holder.tvInfoSynopsis.text = translation?.overview
                    }
                }
            }
        }

        // Load backdrop images; with none, clear any previous request
        val finalBackdrops = item.backdropUrls ?: item.backdropUrl?.let { listOf(it) } ?: emptyList()
        if (finalBackdrops.isNotEmpty()) {
            holder.ivBackdrop.setBackgroundColor(0xFF1A1A1A.toInt())
            BackdropImageLoader.load(holder.ivBackdrop, finalBackdrops)
        } else {
            // Clearing cancels any earlier request on this ImageView, so a recycled card does not
            // keep or later receive the previous item's image.
            Glide.with(holder.itemView.context).clear(holder.ivBackdrop)
            holder.ivBackdrop.setBackgroundColor(0xFF1A1A1A.toInt())
        }

        // Focus handler
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                holder.focusStroke.visibility = View.VISIBLE
                holder.itemView.scaleX = 1.08f
                holder.itemView.scaleY = 1.08f
                if (showInfoPanel) {
                    holder.infoPanel.visibility = View.VISIBLE
                    holder.infoPanel.alpha = 1f
                }
                onItemFocused?.invoke(item)
            } else {
                holder.focusStroke.visibility = View.INVISIBLE
                holder.itemView.scaleX = 1f
                holder.itemView.scaleY = 1f
                if (showInfoPanel) {
                    holder.infoPanel.visibility = View.GONE
                    holder.infoPanel.alpha = 0f
                }
            }
        }

        // Click handler
        holder.itemView.setOnClickListener {
            // Like the companion handler, this reads the live position and bounds-checks it
            // instead of trusting the captured position.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION && pos < items.size) {
                onItemClick(items[pos])
            }
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Clearing here stops an in-flight load from landing on a view that is about to show
        // another item.
        Glide.with(holder.itemView.context).clear(holder.ivBackdrop)
    }
}
