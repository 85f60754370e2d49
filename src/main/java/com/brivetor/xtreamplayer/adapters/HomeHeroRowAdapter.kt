/*
 * Shows a horizontal row of hero cards, each one fifth of the row's width, with the backdrop
 * scaled to cover the screen and panned by the card's position so the cards together show one wide
 * image. When a card gains focus it grows sideways, rises in Z, lifts its info block and fades in
 * a details block. Losing focus reverses these steps. D-pad left and right presses go to
 * onItemDpadMove, held-down repeats are swallowed, and focus changes are reported through
 * onItemFocusChanged. The scale animator of each card is kept in widthAnimators, and rebinding,
 * recycling or resetVisibleCardStates cancel it before the view is reused.
 */
package com.brivetor.xtreamplayer.adapters

import android.animation.ValueAnimator
import android.graphics.Matrix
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
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.WeakHashMap

class HomeHeroRowAdapter(
    private val items: List<HeroItem>,
    private val onItemClick: (HeroItem) -> Unit,
    private val onItemFocusChanged: (HeroItem, Int, Boolean) -> Unit,
    private val onItemDpadMove: (Int, Int) -> Unit
) : RecyclerView.Adapter<HomeHeroRowAdapter.HeroViewHolder>() {
    data class HeroItem(
        val streamId: Int,
        val title: String,
        val year: String?,
        val certification: String?,
        val rating: Double?,
        val cast: String?,
        val synopsis: String?,
        val backdropUrl: String?,
        val logoUrl: String?,
        val trailerUrl: String?,
        val movie: VodStream?,
        val series: SeriesInfo?
    )

    /**
     * Holds the running scaleX animator for each card view. Weak keys mean a detached view is not
     * kept alive by this map.
     */
    private val widthAnimators = WeakHashMap<View, ValueAnimator>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeroViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_hero_vertical_card, parent, false)
        // Falls back to the display width while the parent has not been laid out yet. For example,
        // a 1920 px parent gives cards 384 px wide, and coerceAtLeast keeps the width at least 1.
        val width = (parent.width.takeIf { it > 0 } ?: parent.resources.displayMetrics.widthPixels) / 5f
        view.layoutParams = RecyclerView.LayoutParams(width.toInt().coerceAtLeast(1), ViewGroup.LayoutParams.MATCH_PARENT)
        return HeroViewHolder(view)
    }

    /**
     * Returns every attached hero card to its unfocused resting state and skips children whose
     * holder is of another type.
     */
    fun resetVisibleCardStates(recyclerView: RecyclerView) {
        for (index in 0 until recyclerView.childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(index)) as? HeroViewHolder ?: continue
            widthAnimators.remove(holder.itemView)?.cancel()
            holder.itemView.animate().cancel()
            holder.infoContainer.animate().cancel()
            holder.details.animate().cancel()

            holder.itemView.scaleX = 1f
            holder.itemView.pivotX = 0f
            holder.itemView.translationZ = 0f
            holder.logo.translationY = 0f
            holder.title.translationY = 0f
            holder.infoContainer.translationY = 0f
            holder.details.alpha = 0f
            holder.details.translationY = DETAILS_OFFSET_DP * holder.itemView.resources.displayMetrics.density
            holder.details.visibility = View.GONE
        }
    }

    override fun onBindViewHolder(holder: HeroViewHolder, position: Int) {
        val item = items[position]
        // Converts dp constants to pixels. At density 2 the details rest 56 px lower and the info
        // block lifts 184 px.
        val detailsOffset = DETAILS_OFFSET_DP * holder.itemView.resources.displayMetrics.density
        val hoverLift = HOVER_INFO_LIFT_DP * holder.itemView.resources.displayMetrics.density
        val metrics = holder.itemView.resources.displayMetrics
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        // The view may not be attached yet during binding, so the width falls back to the screen
        // width.
        val recyclerView = holder.itemView.parent as? RecyclerView
        val rowWidth = (recyclerView?.width?.takeIf { it > 0 } ?: screenWidth)
        val heroCardWidth = (rowWidth / 5).coerceAtLeast(1)
        holder.itemView.layoutParams.width = heroCardWidth
        holder.itemView.requestLayout()

        val backdropUrl = item.backdropUrl
        if (!backdropUrl.isNullOrBlank()) {
            // Decodes at screen size because applyBackdropMatrix scales the image to cover the
            // whole screen. Disk caching is off, but Glide's memory cache still applies.
            Glide.with(holder.itemView)
                .load(item.backdropUrl)
                .override(screenWidth.coerceAtLeast(1), screenHeight.coerceAtLeast(1))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(HeroImageLoadListener(holder, this))
                .into(holder.backdrop)
        } else {
            // Clearing cancels any pending load, so a reused view does not show the previous
            // item's backdrop.
            Glide.with(holder.itemView).clear(holder.backdrop)
            holder.backdrop.setImageDrawable(null)
        }
        // Re-apply the backdrop pan once the card has been laid out
        holder.itemView.post {
            val boundPosition = holder.bindingAdapterPosition
            if (boundPosition != -1) {
                applyBackdropMatrix(holder, boundPosition)
            }
        }

        // Builds the meta line from non-blank parts only. Year "2021", certification "PG-13" and
        // rating 7.8 give "2021 • PG-13 • ★ 7.8". A null or zero rating is left out.
        val metaParts = buildList {
            item.year?.takeIf { it.isNotBlank() }?.let(::add)
            item.certification?.takeIf { it.isNotBlank() }?.let(::add)
            item.rating?.takeIf { it > 0 }?.let { add("★ %.1f".format(it)) }
        }
        holder.meta.text = metaParts.joinToString(" • ")
        holder.title.text = item.title
        holder.synopsis.text = item.synopsis.orEmpty()

        val logoUrl = item.logoUrl
        // When a logo URL exists, the logo replaces the text title.
        if (!logoUrl.isNullOrBlank()) {
            holder.logo.visibility = View.VISIBLE
            holder.title.visibility = View.GONE
            Glide.with(holder.itemView)
                .load(item.logoUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .centerInside()
                .listener(HeroTitleFallbackListener(holder))
                .into(holder.logo)
        } else {
            holder.logo.visibility = View.GONE
            holder.title.visibility = View.VISIBLE
        }

        holder.itemView.setOnClickListener { onItemClick(item) }
        // Only ACTION_DOWN is handled. Keys other than left and right return false, so normal
        // focus movement and clicks still work.
        holder.itemView.setOnKeyListener { _, keyCode, event ->
            if (event.action != android.view.KeyEvent.ACTION_DOWN) {
                return@setOnKeyListener false
            }
            // Swallow held-down left/right repeats
            if (event.repeatCount > 0 && (keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT || keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT)) {
                return@setOnKeyListener true
            }
            val boundPosition = holder.bindingAdapterPosition
            if (boundPosition == -1) {
                return@setOnKeyListener false
            }
            when (keyCode) {
                android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                    onItemDpadMove(boundPosition, -1)
                    true
                }
                android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    onItemDpadMove(boundPosition, 1)
                    true
                }
                else -> false
            }
        }

        // A reused holder may still carry scale, elevation or offsets from a previously focused
        // item. Those are cancelled and reset here before the card is shown.
        val targetWidth = heroCardWidth.coerceAtLeast(1)
        widthAnimators.remove(holder.itemView)?.cancel()
        holder.itemView.animate().cancel()
        holder.logo.animate().cancel()
        holder.title.animate().cancel()
        holder.infoContainer.animate().cancel()
        holder.details.animate().cancel()

        holder.itemView.layoutParams.width = targetWidth
        holder.itemView.requestLayout()

        // Passes the computed width because the view may not be measured yet. If no backdrop
        // drawable has loaded, the call returns without change.
        applyBackdropMatrix(holder, position, targetWidth)

        holder.itemView.translationZ = 0f
        holder.itemView.scaleX = 1f
        // A pivot at the left edge makes the 1.12 scale grow the card to the right only.
        holder.itemView.pivotX = 0f
        holder.logo.translationY = 0f
        holder.title.translationY = 0f
        holder.infoContainer.translationY = 0f
        holder.details.alpha = 0f
        holder.details.translationY = detailsOffset
        holder.details.visibility = View.GONE

        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            widthAnimators.remove(holder.itemView)?.cancel()
            val boundPosition = holder.bindingAdapterPosition
            if (boundPosition == -1) {
                return@setOnFocusChangeListener
            }

            // Starts from the current scaleX, so focus changing in the middle of an animation
            // reverses smoothly with no jump.
            ValueAnimator.ofFloat(
                holder.itemView.scaleX,
                if (hasFocus) 1.12f else 1f
            ).apply {
                duration = 180
                interpolator = android.view.animation.DecelerateInterpolator()
                addUpdateListener { objectAnimator ->
                    holder.itemView.scaleX = objectAnimator.animatedValue as Float
                }
                start()
            }.also { widthAnimators[holder.itemView] = it }

            if (hasFocus) {
                holder.itemView.animate().translationZ(48f).setDuration(180).start()
                holder.infoContainer.animate().translationY(-hoverLift).setDuration(220).start()
                holder.details.visibility = View.VISIBLE
                holder.details.animate().alpha(1f).translationY(0f).setDuration(220).start()
            } else {
                holder.itemView.animate().translationZ(0f).setDuration(180).start()
                holder.infoContainer.animate().translationY(0f).setDuration(180).start()
                holder.details.animate().alpha(0f).translationY(detailsOffset).setDuration(160).withEndAction {
                    // Focus may come back during the 160 ms fade. Hiding the details only when the
                    // card is still unfocused keeps a refocused card's details visible.
                    if (!holder.itemView.hasFocus()) {
                        holder.details.visibility = View.GONE
                    }
                }.start()
            }
            // Looks the item up by its current bound position, not by the item captured at bind
            // time.
            onItemFocusChanged(items[boundPosition], boundPosition, hasFocus)
        }
    }

    /**
     * Stops all running animations so they don't keep writing to a view that will be bound to
     * another item.
     */
    override fun onViewRecycled(holder: HeroViewHolder) {
        widthAnimators.remove(holder.itemView)?.cancel()
        holder.itemView.animate().cancel()
        holder.infoContainer.animate().cancel()
        holder.logo.animate().cancel()
        holder.title.animate().cancel()
        holder.details.animate().cancel()
        super.onViewRecycled(holder)
    }

    /**
     * Looks up the card's child views once per holder. The details view is the block faded in on
     * focus.
     */
    inner class HeroViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val backdrop: ImageView = view.findViewById(R.id.heroCardBackdrop)
        val logo: ImageView = view.findViewById(R.id.heroCardLogo)
        val title: TextView = view.findViewById(R.id.heroCardTitle)
        val meta: TextView = view.findViewById(R.id.heroCardMeta)
        val synopsis: TextView = view.findViewById(R.id.heroCardSynopsis)
        val infoContainer: LinearLayout = view.findViewById(R.id.heroCardInfoContainer)
        val details: View = view.findViewById(R.id.heroCardDetails)
    }

    // Re-applies the backdrop pan while the holder is still bound: once the card is laid out and
    // again once its backdrop has loaded.
    fun reapplyBackdropMatrix(holder: HeroViewHolder) {
        // NO_POSITION means the holder is no longer bound, so no pan is applied.
        val pos = holder.bindingAdapterPosition
        if (pos != RecyclerView.NO_POSITION) {
            applyBackdropMatrix(holder, pos)
        }
    }

    companion object {
        private const val DETAILS_OFFSET_DP = 28f
        /**
         * Multiplied by display density to get the pixel lift of the info container on focus.
         */
        const val HOVER_INFO_LIFT_DP = 92f

        @JvmStatic
        fun handleItemClick(adapter: HomeHeroRowAdapter, item: HeroItem, view: View) = adapter.onItemClick(item)

        /** Left/right move between cards; held-down repeats are swallowed. */
        @JvmStatic
        fun handleDpadKey(holder: HeroViewHolder, adapter: HomeHeroRowAdapter, view: View, keyCode: Int, event: android.view.KeyEvent): Boolean {
            // Follows the same rules as the key listener set in onBindViewHolder: only key-down
            // events count, left and right repeats are consumed, and an unbound holder passes the
            // key on.
            if (event.action != android.view.KeyEvent.ACTION_DOWN) return false
            if (event.repeatCount > 0 && (keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT || keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT)) {
                return true
            }
            val boundPosition = holder.bindingAdapterPosition
            if (boundPosition == -1) return false
            return when (keyCode) {
                android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                    adapter.onItemDpadMove(boundPosition, -1)
                    true
                }
                android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    adapter.onItemDpadMove(boundPosition, 1)
                    true
                }
                else -> false
            }
        }
    }

    // Scales the backdrop to cover the screen and pans it horizontally by the card's position in the row
    fun applyBackdropMatrix(holder: HeroViewHolder, position: Int, targetWidth: Int? = null) {
        val drawable = holder.backdrop.drawable ?: return
        // A drawable with no intrinsic size, such as a plain color, cannot be panned, so the
        // method returns early.
        val drawableWidth = drawable.intrinsicWidth.takeIf { it > 0 } ?: return
        val drawableHeight = drawable.intrinsicHeight.takeIf { it > 0 } ?: return
        val metrics = holder.itemView.resources.displayMetrics
        val screenWidth = metrics.widthPixels.coerceAtLeast(1).toFloat()
        val screenHeight = metrics.heightPixels.coerceAtLeast(1).toFloat()
        // Uses the explicit width first, then the measured width, then the layout parameter width.
        val viewWidth = (targetWidth
            ?: holder.itemView.width.takeIf { it > 0 }
            ?: holder.itemView.layoutParams.width)
            .coerceAtLeast(1)
        // layoutParams.height is MATCH_PARENT (-1) for these cards, which the takeIf filters out.
        // Before layout the height falls back to the screen height.
        val viewHeight = (holder.itemView.height.takeIf { it > 0 }
            ?: holder.itemView.layoutParams.height.takeIf { it > 0 }
            ?: screenHeight.toInt())
            .coerceAtLeast(1)
        // Taking the larger ratio scales the image to cover the screen in both dimensions, and the
        // overflow in one dimension is cropped.
        val scale = maxOf(screenWidth / drawableWidth.toFloat(), screenHeight / drawableHeight.toFloat())
        val scaledWidth = drawableWidth * scale
        val scaledHeight = drawableHeight * scale
        // Maps the position to 0..1 across the row, and a single item is centered at 0.5. Worked
        // example: screen 1920x1080, image 1280x720, so scale is 1.5 and the scaled width is 1920.
        // With a 384 px card the range is 1536. Position 2 of 5 gives progress 0.5 and translateX
        // -768.
        val progress = if (itemCount <= 1) 0.5f else position.coerceIn(0, itemCount - 1) / (itemCount - 1).toFloat()
        val horizontalRange = (scaledWidth - viewWidth).coerceAtLeast(0f)
        val verticalRange = (scaledHeight - viewHeight).coerceAtLeast(0f)
        val translateX = -(horizontalRange * progress)
        // Centers the image vertically. With a 1080 px card and a 1080 px scaled height,
        // verticalRange is 0 and no vertical shift is applied.
        val translateY = -(verticalRange / 2f)

        // ImageView applies imageMatrix only with the MATRIX scale type.
        holder.backdrop.scaleType = ImageView.ScaleType.MATRIX
        holder.backdrop.imageMatrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(translateX, translateY)
        }
    }
}
