/*
 * Shows a fixed list of cards in a RecyclerView and sizes each card from that RecyclerView's
 * measured height. Tapping a card grows it, shrinks the rest and fades its details in, while a tap
 * on the card already grown passes its item to the caller. The adapter fields expandedPosition,
 * attachedRv and the three cached heights are shared by binding, click handling and animation.
 * Heights start at zero and are filled in once the attached view has been measured. Until then,
 * binding uses a height derived from the screen and tap animations do nothing.
 */
package com.brivetor.xtreamplayer.touch.fragments

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.button.MaterialButton
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.VodStream

/**
 * Adapter for the hero carousel: cards with a backdrop and a logo or title.
 * Tapping a card expands it (it grows, the others shrink) and reveals its metadata
 * (year/cert/rating, synopsis) and Watch button; tapping the expanded card opens it.
 */
class TouchHeroRowAdapter(
    private val items: List<HeroItem>,
    val onItemClick: (HeroItem) -> Unit
) : RecyclerView.Adapter<TouchHeroRowAdapter.HeroViewHolder>() {

    /**
     * Everything one card shows, and the object handed back through onItemClick; title is also the
     * fallback text when no logo loads.
     */
    data class HeroItem(
        val streamId: Int,
        val title: String,
        val year: String?,
        val certification: String?,
        val rating: Double?,
        val synopsis: String?,
        val backdropUrl: String?,
        val posterUrl: String?,
        val logoUrl: String?,
        val movie: VodStream?,
        val series: SeriesInfo?
    )

    /**
     * Looks up each child view once per inflated card, from the item_touch_hero_card layout.
     */
    inner class HeroViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val backdrop: ImageView = view.findViewById(R.id.heroCardBackdrop)
        val logo: ImageView = view.findViewById(R.id.heroCardLogo)
        val title: TextView = view.findViewById(R.id.heroCardTitle)
        val infoContainer: LinearLayout = view.findViewById(R.id.heroCardInfoContainer)
        val details: LinearLayout = view.findViewById(R.id.heroCardDetails)
        val meta: TextView = view.findViewById(R.id.heroCardMeta)
        val synopsis: TextView = view.findViewById(R.id.heroCardSynopsis)
        val watchBtn: MaterialButton = view.findViewById(R.id.heroCardWatchBtn)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Adapter position of the grown card, or -1 before any tap; once set it only moves to another
     * card, since tapping the grown card opens it instead of collapsing it.
     */
    private var expandedPosition = -1
    /**
     * Held only between attach and detach; used to read the list's size and to find the holders
     * that are on screen.
     */
    private var attachedRv: androidx.recyclerview.widget.RecyclerView? = null

    companion object {
        // Expanded card: 2/5 of the rv height, other cards while one is expanded: 3/20, collapsed: 1/5
        private const val EXPANDED_NUM = 2
        private const val EXPANDED_DENOM = 5
        private const val SHRUNK_NUM = 3
        private const val SHRUNK_DENOM = 20
        private const val EXPAND_ELEVATION_DP = 12f
        private const val DETAILS_OFFSET_DP = 20f
        /**
         * Static entry point that forwards to the extension below, using the holder's current
         * binding position.
         */
        @JvmStatic fun onCardClick(holder: HeroViewHolder, adapter: TouchHeroRowAdapter, item: HeroItem, view: View) = with(adapter) { view.onCardClick(holder, adapter, item, holder.bindingAdapterPosition) }
    }

    // Height geometry computed from the rv's measured height.
    private var rvHeight = 0
    /**
     * All zero until computeHeights gets a positive height; zero is how the rest of the adapter
     * tells that the list is not measured yet.
     */
    private var collapsedH = 0
    private var expandedH = 0
    private var shrunkH = 0

    override fun onAttachedToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        attachedRv = recyclerView
        // Defer until the rv has been measured so getHeight() returns its real height.
        recyclerView.post { computeHeights(recyclerView.height) }
    }

    override fun onDetachedFromRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        attachedRv = null
    }

    /**
     * Multiplying before dividing keeps integer precision: for 999 px, expanded is 1998/5 = 399,
     * whereas 999/5*2 would give 398; collapsed is 199 and shrunk 149.
     */
    fun computeHeights(measuredH: Int) {
        if (measuredH <= 0) return
        rvHeight = measuredH
        collapsedH = measuredH / 5
        expandedH = measuredH * EXPANDED_NUM / EXPANDED_DENOM
        shrunkH = measuredH * SHRUNK_NUM / SHRUNK_DENOM
        // No notify here: onBindViewHolder reads collapsedH/expandedH/shrunkH when binding.
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeroViewHolder {
        // Inflated with the parent but not attached, so the layout params set next are the ones
        // RecyclerView uses.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_touch_hero_card, parent, false)
        // Pre-set height to fallback so the row renders before computeHeights has run.
        // onBindViewHolder will override with the precise value once we know the rv height.
        view.layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            fallbackHeight(parent)
        )
        return HeroViewHolder(view)
    }

    /**
     * Takes any View only to reach its resources; on a 2000 px tall display this gives 400 until
     * collapsedH exists, for every card state alike.
     */
    private fun fallbackHeight(ctx: android.view.View): Int {
        return if (collapsedH > 0) collapsedH else ctx.resources.displayMetrics.heightPixels / 5
    }

    override fun onBindViewHolder(holder: HeroViewHolder, position: Int) {
        val item = items[position]
        val rv = attachedRv
        // Covers the case where binding runs after layout but before the posted computeHeights
        // call.
        if (rv != null && rvHeight == 0 && rv.height > 0) {
            computeHeights(rv.height)
        }
        val isExpanded = position == expandedPosition
        val ctx = holder.itemView.context
        val density = ctx.resources.displayMetrics.density
        val detailsOffsetPx = DETAILS_OFFSET_DP * density
        val expandedElevationPx = EXPAND_ELEVATION_DP * density

        // Height: prefer the geometry computed from the rv's measured height.
        // Fall back to a screen-derived height before the rv has been measured.
        val targetH = when {
            isExpanded -> if (expandedH > 0) expandedH else fallbackHeight(holder.itemView)
            // While any card is grown, every other card uses the shrunk height; with none grown,
            // all use the collapsed height.
            expandedPosition != -1 -> if (shrunkH > 0) shrunkH else fallbackHeight(holder.itemView)
            else -> if (collapsedH > 0) collapsedH else fallbackHeight(holder.itemView)
        }
        setHeight(holder.itemView, targetH)

        // Card image: poster, or the backdrop when there is no poster.
        val imageUrl = item.posterUrl?.takeIf { it.isNotEmpty() } ?: item.backdropUrl
        // Nothing is written to Glide's disk cache for either the backdrop or the logo.
        val cacheOption = DiskCacheStrategy.NONE
        if (imageUrl.isNullOrEmpty()) {
            // Clearing cancels any load left over from the holder's previous item, and the dark
            // fill stands in for the missing image.
            Glide.with(holder.itemView).clear(holder.backdrop)
            holder.backdrop.setBackgroundColor(0xFF141414.toInt())
        } else {
            Glide.with(holder.itemView)
                .load(imageUrl)
                .diskCacheStrategy(cacheOption)
                .centerCrop()
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // Posted so the matrix is computed after Glide has put the drawable into
                        // the view; returning false still lets Glide deliver it.
                        holder.itemView.post { applyPosterMatrix(holder) }
                        return false
                    }
                })
                .into(holder.backdrop)
        }
        // Also covers a drawable already in the view, skipped when the holder has been unbound by
        // the time the post runs.
        holder.itemView.post {
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                applyPosterMatrix(holder)
            }
        }

        // Logo or title fallback: the title holds the text either way, for a logo that fails to load.
        holder.title.text = item.title
        val logoUrl = item.logoUrl
        // The logo replaces the title up front; the failure listener swaps them back.
        if (!logoUrl.isNullOrEmpty()) {
            holder.logo.isVisible = true
            holder.title.isVisible = false
            Glide.with(holder.itemView)
                .load(item.logoUrl)
                .diskCacheStrategy(cacheOption)
                .centerCrop()
                .centerInside()
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        // Returning false leaves Glide's own failure handling on the target
                        // untouched.
                        holder.logo.isVisible = false
                        holder.title.isVisible = true
                        return false
                    }
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean = false
                })
                .into(holder.logo)
        } else {
            holder.logo.isVisible = false
            holder.title.isVisible = true
        }

        // Meta line: year • cert • ★rating, joined with separators. Empty entries collapse.
        val parts = mutableListOf<String>()
        // Blank values and ratings of zero or less are left out, so year "2021", blank cert and
        // rating 8.0 give "2021 • ★ 8.0"; the number uses the default locale's decimal mark.
        item.year?.let { if (it.isNotBlank()) parts.add(it) }
        item.certification?.let { if (it.isNotBlank()) parts.add(it) }
        item.rating?.let { if (it > 0) parts.add("★ %.1f".format(it)) }
        holder.meta.text = parts.joinToString(" • ")
        holder.synopsis.text = item.synopsis ?: ""

        // Expanded state: details shown and card elevated only for the expanded card.
        holder.details.isVisible = isExpanded
        holder.details.alpha = if (isExpanded) 1f else 0f
        holder.details.translationY = if (isExpanded) 0f else detailsOffsetPx
        holder.itemView.elevation = if (isExpanded) expandedElevationPx else 0f

        holder.watchBtn.setOnClickListener { onItemClick(item) }
        // The card tap goes through onCardClick, which reads the holder's live position rather
        // than the bound one.
        holder.itemView.setOnClickListener { it.onCardClick(holder, this, item, position) }
    }

    override fun onViewRecycled(holder: HeroViewHolder) {
        super.onViewRecycled(holder)
        // Cancels pending loads so a late image cannot land in a holder already bound to another
        // item.
        Glide.with(holder.itemView.context).clear(holder.backdrop)
        Glide.with(holder.itemView.context).clear(holder.logo)
    }

    /**
     * Example: with card 2 grown, tapping card 5 stores 5 and animates with (5, 2); tapping card 5
     * again calls onItemClick instead.
     */
    private fun View.onCardClick(holder: HeroViewHolder, adapter: TouchHeroRowAdapter, item: HeroItem, pos: Int) {
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        val prev = adapter.expandedPosition
        if (prev == holder.bindingAdapterPosition) {
            adapter.onItemClick(item)
            return
        }
        adapter.expandedPosition = holder.bindingAdapterPosition
        adapter.animateAllCards(adapter.expandedPosition, prev)
    }

    /**
     * On either early return the new expandedPosition is already stored, so it shows only when
     * cards are bound again.
     */
    private fun animateAllCards(expandedPos: Int, prevPos: Int) {
        val rvLocal = attachedRv ?: return
        if (collapsedH == 0) return
        val ctx = rvLocal.context
        val density = ctx.resources.displayMetrics.density
        val detailsOffsetPx = DETAILS_OFFSET_DP * density
        val expandedElevationPx = EXPAND_ELEVATION_DP * density
        for (i in 0 until itemCount) {
            // Cards off screen are skipped. They pick up the expanded or shrunk height when
            // onBindViewHolder runs, which a holder kept in the view cache only does once changed.
            val vh = rvLocal.findViewHolderForAdapterPosition(i) as? HeroViewHolder
            if (vh == null) { notifyItemChanged(i); continue }
            val targetH = when {
                // The card grown before is shrunk like the rest rather than returning to the
                // collapsed height.
                i == expandedPos -> expandedH
                else -> shrunkH
            }
            // A holder that is not laid out yet starts from the collapsed height rather than from
            // 0.
            val fromH = vh.itemView.height.takeIf { it > 0 } ?: collapsedH
            // Each frame rewrites the card's layout params, so the list lays out again on every
            // step of the 300 ms animation.
            ValueAnimator.ofInt(fromH, targetH).apply {
                duration = 300L
                interpolator = DecelerateInterpolator()
                addUpdateListener { updateCardHeight(vh, it) }
                start()
            }
            if (i == expandedPos) {
                // Lift uses translationZ, which adds to the elevation set during binding.
                vh.itemView.animate()
                    .translationZ(expandedElevationPx)
                    .setDuration(300)
                    .start()
                vh.details.isVisible = true
                // Details start hidden and lowered, then fade and slide up from 80 ms to 340 ms,
                // ending just after the 300 ms height change.
                vh.details.alpha = 0f
                vh.details.translationY = detailsOffsetPx
                vh.details.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setStartDelay(80)
                    .setDuration(260)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            } else {
                vh.itemView.animate()
                    .translationZ(0f)
                    .setDuration(200)
                    .start()
                // Only the card grown before has visible details to fade out; the others were
                // bound with them hidden.
                if (i == prevPos) {
                    vh.details.animate()
                        .alpha(0f)
                        .translationY(detailsOffsetPx)
                        .setDuration(160)
                        .setInterpolator(DecelerateInterpolator())
                        .withEndAction { hideDetails(vh) }
                        .start()
                }
            }
        }
    }

    fun updateCardHeight(vh: HeroViewHolder, animator: ValueAnimator) {
        // The value is an Int because the animator was built with ofInt.
        setHeight(vh.itemView, animator.animatedValue as Int)
    }

    private fun setHeight(v: View, h: Int) {
        val lp = v.layoutParams ?: return
        // Keeps the height at least 1 px, so a 0 from an animator becomes 1; assigning the params
        // back makes the view lay out again.
        lp.height = h.coerceAtLeast(1)
        v.layoutParams = lp
    }

    private fun hideDetails(vh: HeroViewHolder) {
        // Called when the fade-out ends, so the faded details stop taking space.
        vh.details.isVisible = false
    }

    // Scales the image to the rv's width, anchored at the top-left corner.
    fun applyPosterMatrix(holder: HeroViewHolder) {
        // Example: a list 1080 px wide and an image 540 px wide give scale 2.0, so a 540x800 image
        // is drawn 1080x1600 from the top-left corner.
        val drawable = holder.backdrop.drawable ?: return
        val intrinsicW = drawable.intrinsicWidth
        val intrinsicH = drawable.intrinsicHeight
        // Drawables with no intrinsic size report values of 0 or less; returning here also avoids
        // dividing by zero.
        if (intrinsicW <= 0 || intrinsicH <= 0) return
        val rv = attachedRv ?: return
        // Falls back to the display width when the list has no width yet.
        val rvWidth = rv.width.takeIf { it > 0 } ?: holder.itemView.resources.displayMetrics.widthPixels
        val scale = rvWidth.toFloat() / intrinsicW
        // ImageView applies imageMatrix only with the MATRIX scale type, so this replaces the crop
        // scaling set by the Glide request.
        holder.backdrop.scaleType = ImageView.ScaleType.MATRIX
        holder.backdrop.imageMatrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(0f, 0f)
        }
    }
}
