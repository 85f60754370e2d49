/*
 * Shows a horizontal row of backdrop cards. When a see-more callback is set, a trailing "see more"
 * tile follows the cards, and the row can sit inside a vertical outer list. Binding loads the
 * backdrop and provider images through Glide and fills the title, meta and synopsis text. It also
 * starts coroutines on adapterScope that fetch translated synopses and title logos, and they write
 * back only if the holder still shows the same item id. Focus drives the visuals: the focused card
 * grows 1.44x from its left edge, later cards slide right by currentShiftPx, and after one second
 * the info panel opens. While the outer list scrolls, these effects wait until promoteFocusVisuals
 * runs on idle. focusedAdapterPosition, currentShiftPx and the single pending-expand slot are
 * shared by all holders, so the adapter tracks one focused card at a time.
 */
package com.brivetor.xtreamplayer.adapters

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.SynopsisTranslationService
import com.brivetor.xtreamplayer.debug.CarouselDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Only onItemClick is required. A non-null onSeeMoreClick adds the trailing tile, and cardScale
 * multiplies every base card size given in dp. simpleFocusMode replaces the grow-and-shift focus
 * effect with a 1.05x scale and a visible stroke.
 */
class Top5CardAdapter @JvmOverloads constructor(
    private var items: List<TrendingAdapter.TrendingItem>,
    private val onItemClick: (TrendingAdapter.TrendingItem) -> Unit,
    private var onItemFocused: ((TrendingAdapter.TrendingItem) -> Unit)? = null,
    private var onItemFocusCleared: (() -> Unit)? = null,
    private val expandFocusToRight: Boolean = false,
    private var onSeeMoreClick: (() -> Unit)? = null,
    private val cardScale: Float = 1.0f,
    private val onVerticalNavigation: ((keyCode: Int) -> Boolean)? = null,
    private val simpleFocusMode: Boolean = false,
    private val onFocusEntered: (() -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the trailing tile; it keeps no state of its own, and its listeners come from
     * installSeeMoreListeners.
     */
    inner class SeeMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Holds a content card and looks up all of its views once, when the holder is created.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        

        /**
         * Made visible only by the simple-mode focus path; every other focus path keeps it
         * invisible.
         */
        val focusStroke: View = itemView.findViewById(R.id.focusStroke)
        /**
         * The part that is scaled 1.44x on focus and widened when the info panel opens.
         */
        val focusContent: LinearLayout = itemView.findViewById(R.id.focusContent)
        val top5Card: CardView = itemView.findViewById(R.id.top5Card)

        val ivBackdrop: ImageView = itemView.findViewById(R.id.ivBackdrop)
        val ivTitleLogo: ImageView = itemView.findViewById(R.id.ivTitleLogo)
        val ivProviderLogo: ImageView = itemView.findViewById(R.id.ivProviderLogo)
        val ivInfoTitleLogo: ImageView = itemView.findViewById(R.id.ivInfoTitleLogo)

        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvInfoTitle: TextView = itemView.findViewById(R.id.tvInfoTitle)
        val tvInfoMeta: TextView = itemView.findViewById(R.id.tvInfoMeta)

        val tvInfoSynopsis: TextView = itemView.findViewById(R.id.tvInfoSynopsis)

        /**
         * Its width moves between 0 and the panel width through setInfoPanelExpanded.
         */
        val infoPanel: LinearLayout = itemView.findViewById(R.id.infoPanel)

        val tvRatingBadge: TextView = itemView.findViewById(R.id.tvRatingBadge)
        /**
         * Receives its gradient background in onCreateViewHolder.
         */
        val logoGradient: View = itemView.findViewById(R.id.logoGradient)


        /**
         * The URL last handed to Glide for the backdrop. Bind skips the request when it is
         * unchanged, and onViewRecycled clears it so the next bind reloads the image.
         */
        var lastBackdropUrl: String? = null
        /**
         * Plays the same role for the provider logo, but onViewRecycled does not clear it, so a
         * holder rebound with the same logo URL keeps its current image.
         */
        var lastProviderLogoUrl: String? = null
    }

    /**
     * White with SRC_IN keeps the logo's alpha outline but paints every visible pixel white. The
     * false branch removes any earlier tint, which matters because holders are reused for other
     * items.
     */
    fun applyLogoTint(imageView: ImageView, requiresLightTint: Boolean) {
        if (requiresLightTint) {
            imageView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        } else {
            imageView.clearColorFilter()
        }
    }
    
    /**
     * Set only while attached; expandDefaultCard and collapseDefaultCard return early when it is
     * null.
     */
    private var attachedRecyclerView: RecyclerView? = null
    /**
     * -1 means no card is expanded. Bind reads it together with currentShiftPx, so cards bound
     * later to the right of the focused card arrive already shifted.
     */
    private var focusedAdapterPosition = -1
    private var currentShiftPx = 0f
    /**
     * -1, or any value outside the item range, makes expandDefaultCard and collapseDefaultCard do
     * nothing.
     */
    var defaultExpandPosition: Int = -1

    // Animation state
    var animateEntrance = false
    /**
     * Positions that have already played the entrance animation. It is cleared only when
     * updateItems gets a different id list, so scrolling back does not replay the animation.
     */
    private val animatedPositions = mutableSetOf<Int>()
    /**
     * Added to every card's stagger delay in the entrance animation.
     */
    var baseDelayMs: Long = 0L

    /**
     * Keyed by tmdb id. A stored null means the lookup finished and found no logo; containsKey
     * tells that apart from an id never fetched, so a finished lookup is not repeated.
     */
    private val logoCache = mutableMapOf<Int, String?>()
    /**
     * The Main dispatcher lets results touch views directly, and SupervisorJob keeps one failed
     * child from cancelling the others. The scope is cancelled in onDetachedFromRecyclerView.
     */
    private val adapterScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val hasSeeMore: Boolean get() = onSeeMoreClick != null

    /**
     * Example: with 5 items and a see-more callback, positions 0 to 4 are cards and position 5 is
     * the tile.
     */
    override fun getItemViewType(position: Int): Int {
        return if (hasSeeMore && position == items.size) VIEW_TYPE_SEE_MORE else VIEW_TYPE_TOP5
    }

    override fun getItemCount(): Int {
        return items.size + if (hasSeeMore) 1 else 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
    }

    /**
     * The first vertical outer list found by ensureOuterRvBound; the scroll listener is attached
     * to it once.
     */
    private var outerRv: RecyclerView? = null
    /**
     * True while the outer list is not idle; focus changes in that state skip all animations.
     */
    private var outerScrolling = false
    
    /**
     * A single slot for the whole adapter. The view is kept so that removeCallbacks targets the
     * same view the runnable was posted on.
     */
    private var pendingExpandRunnable: Runnable? = null
    private var pendingExpandView: View? = null

    /**
     * When the outer scroll settles, this re-applies the full focus visuals to whichever card in
     * this row holds focus, because applyCardFocus only reset the scale while scrolling.
     */
    private val outerScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
            // Only the change from scrolling to idle acts here; changes such as dragging to
            // settling are ignored.
            val wasScrolling = outerScrolling
            outerScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
            if (wasScrolling && !outerScrolling) {

                val focusedRv = attachedRecyclerView ?: return
                val focusedChild = focusedRv.focusedChild ?: return
                val holder = focusedRv.findContainingViewHolder(focusedChild) as? ViewHolder ?: return
                promoteFocusVisuals(holder)
            }
        }
    }

    /**
     * Resets every transform and collapses the info panel, so the holder returns to the pool
     * neutral. clearPendingExpand cancels the adapter's pending expand even if it was posted for
     * another holder.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder !is ViewHolder) return
        clearPendingExpand()
        holder.focusContent.animate().cancel()
        holder.itemView.animate().cancel()
        holder.lastBackdropUrl = null
        holder.itemView.translationX = 0f
        holder.itemView.scaleX = 1f
        holder.itemView.scaleY = 1f
        holder.itemView.alpha = 1f
        holder.focusContent.scaleX = 1f
        holder.focusContent.scaleY = 1f
        holder.focusContent.foreground = null
        setInfoPanelExpanded(holder, false, animate = false)
    }

    /**
     * Removes the outer scroll listener. Cancelling adapterScope stops lookups that are still
     * running, so they cannot write into views after detachment.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attachedRecyclerView = null
        outerRv?.removeOnScrollListener(outerScrollListener)
        outerRv = null
        adapterScope.cancel()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_SEE_MORE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_show_more, parent, false)

            // Relabels the tile through the second child of the card's first child, if that child
            // is a TextView. Layouts lacking either child are left untouched.
            val card = view.findViewById<CardView>(R.id.showMoreCard)
            (card?.getChildAt(0) as? ViewGroup)?.let { inner ->
                if (inner.childCount >= 2) {
                    (inner.getChildAt(1) as? TextView)?.setText(R.string.see_more)
                }
            }
            SeeMoreViewHolder(view).also { installSeeMoreListeners(it) }
        } else {

            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_top5_card, parent, false)
            val holder = ViewHolder(view)

            // The gradient behind the title logo runs vertically: transparent at the top,
            // translucent black at the middle and denser black at the bottom. The shader factory
            // rebuilds it at each size, so it always spans the full height.
            val drawable = PaintDrawable().apply {
                shape = RectShape()
            }
            drawable.shaderFactory = object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader {
                    return LinearGradient(
                        0f, 0f, 0f, height.toFloat(),
                        intArrayOf(
                            android.graphics.Color.TRANSPARENT,
                            android.graphics.Color.argb(153, 0, 0, 0),
                            android.graphics.Color.argb(221, 0, 0, 0)
                        ),
                        floatArrayOf(0f, 0.5f, 1f),
                        Shader.TileMode.CLAMP
                    )
                }
            }
            holder.logoGradient.background = drawable

            // The card is flat in simple mode, so its scale effect casts no shadow.
            if (simpleFocusMode) {
                holder.top5Card.elevation = 0f
            }

            // Only non-default scales override the XML sizes. Example: cardScale 1.5 at density 2
            // gives a 756x426 px card, a 780x444 px stroke and a 756 px item width.
            if (cardScale != 1f) {
                val density = parent.context.resources.displayMetrics.density
                val fsCardW = (252f * cardScale * density).toInt()
                val fsCardH = (142f * cardScale * density).toInt()
                val fsStrokeW = (260f * cardScale * density).toInt()
                val fsStrokeH = (148f * cardScale * density).toInt()
                val fsItemW = (252f * cardScale * density).toInt()

                // The inflated root normally already has layout params from its parent. Otherwise
                // new params are made with the scaled width and a wrapped height.
                val lp = view.layoutParams
                if (lp != null) {
                    lp.width = fsItemW
                    view.layoutParams = lp
                } else {
                    view.layoutParams = ViewGroup.LayoutParams(fsItemW, ViewGroup.LayoutParams.WRAP_CONTENT)
                }

                holder.top5Card.layoutParams.width = fsCardW
                holder.top5Card.layoutParams.height = fsCardH
                holder.focusContent.layoutParams.height = fsCardH
                holder.focusStroke.layoutParams.width = fsStrokeW
                holder.focusStroke.layoutParams.height = fsStrokeH
            }

            installCardListeners(holder)
            holder
        }
    }

    /**
     * Focus changes go through the companion's handleFocusChange, with this adapter passed in.
     */
    private fun installCardListeners(holder: ViewHolder) {
        holder.itemView.setOnFocusChangeListener { v, hasFocus -> handleFocusChange(holder, this, v, hasFocus) }
        installCardKeyAndClickListeners(holder)
    }

    /**
     * There are three paths: simple mode; outer list scrolling, which reports focus but skips
     * animation; and the normal path, which grows the card, shifts neighbours and schedules the
     * info panel. Focus loss mirrors each of these paths.
     */
    private fun applyCardFocus(holder: ViewHolder, hasFocus: Boolean) {
            CarouselDebug.onFocus("Top5/card", hasFocus, holder.bindingAdapterPosition)
            // Holders with no valid position, or sitting at the see-more index, get no focus
            // effect.
            val item = currentItem(holder) ?: return

            if (hasFocus) {
                // The newly focused card may itself have been shifted as a right neighbour of the
                // card focused before it.
                onFocusEntered?.invoke()
                holder.itemView.translationX = 0f
            }
            // Binding happens lazily here because the parent walk needs the card to be attached to
            // the hierarchy.
            ensureOuterRvBound(holder.itemView)

            if (simpleFocusMode) {

                holder.focusStroke.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
                holder.itemView.animate().cancel()
                if (hasFocus) {
                    CommonUtils.animateScale(holder.itemView, 1.05f, 1.05f, 150)
                    onItemFocused?.invoke(item)
                } else {
                    CommonUtils.animateScale(holder.itemView, 1.0f, 1.0f, 150)
                    onItemFocusCleared?.invoke()
                }
                return
            }

            // The pivot sits at the left edge and the vertical middle, so the card grows
            // rightwards and evenly up and down. Example: cardScale 1 at density 2 gives pivotY
            // 142 px.
            val density = holder.itemView.resources.displayMetrics.density
            val cardHeight = 142f * cardScale * density
            holder.focusContent.pivotX = 0f
            holder.focusContent.pivotY = cardHeight / 2

            if (hasFocus) {
                // While the outer list scrolls, focus is recorded and reported but the card stays
                // flat; outerScrollListener later calls promoteFocusVisuals on idle.
                if (outerScrolling) {
                    clearPendingExpand()
                    holder.focusContent.animate().cancel()
                    holder.focusContent.scaleX = 1f
                    holder.focusContent.scaleY = 1f
                    holder.itemView.translationZ = 0f
                    holder.focusStroke.visibility = View.INVISIBLE
                    focusedAdapterPosition = holder.bindingAdapterPosition
                    onItemFocused?.invoke(item)
                } else {
                    clearPendingExpand()
                    // Raising translationZ to 10 draws the grown card above the neighbours it
                    // overlaps.
                    holder.itemView.translationZ = 10f
                    holder.focusStroke.visibility = View.INVISIBLE
                    focusedAdapterPosition = holder.bindingAdapterPosition
                    holder.focusContent.animate().cancel()
                    holder.focusContent.animate()
                        .scaleX(1.44f)
                        .scaleY(1.44f)
                        .setDuration(140)
                        .start()
                    shiftRightSiblingsForFocus(holder, true)
                    onItemFocused?.invoke(item)
                    // The info panel opens only at the default scale; scaled rows keep the compact
                    // card.
                    if (cardScale == 1.0f) {
                        // Open the info panel once the card has stayed focused for a while
                        pendingExpandRunnable = Runnable {
                            if (holder.itemView.isFocused) {
                                holder.infoPanel.setBackgroundResource(R.drawable.info_panel_bg)
                                setInfoPanelExpanded(holder, true, animate = true)
                                shiftRightSiblingsForFocus(holder, true, true)
                            }
                        }
                        pendingExpandView = holder.itemView
                        // When the runnable fires it rechecks focus. Its second shift call passes
                        // isExpanded so the neighbours move past the widened card.
                        holder.itemView.postDelayed(pendingExpandRunnable!!, 1000L)
                    }
                }
            } else {
                // Cancelling here stops a panel from opening after focus has already left.
                clearPendingExpand()
                holder.infoPanel.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                holder.focusStroke.visibility = View.INVISIBLE
                holder.itemView.translationZ = 0f
                // While the outer list scrolls, the card snaps back without animation.
                if (outerScrolling) {
                    holder.focusContent.animate().cancel()
                    holder.focusContent.scaleX = 1f
                    holder.focusContent.scaleY = 1f
                    if (cardScale == 1.0f) {
                        setInfoPanelExpanded(holder, false, animate = false)
                    }
                    // Both values are reset so that later binds place cards at a zero shift.
                    focusedAdapterPosition = -1
                    currentShiftPx = 0f
                    onItemFocusCleared?.invoke()
                } else {
                    if (cardScale == 1.0f) {
                        setInfoPanelExpanded(holder, false, animate = true)
                    }
                    // This same call animates the neighbours back to zero.
                    shiftRightSiblingsForFocus(holder, false)
                    focusedAdapterPosition = -1
                    currentShiftPx = 0f
                    holder.focusContent.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    holder.focusContent.animate().cancel()
                    holder.focusContent.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(150)
                        .start()
                    onItemFocusCleared?.invoke()
                }
            }
        }

    /**
     * Only key-down events for vertical D-pad keys are handled. The callback's result is returned,
     * so a false result lets normal focus search move between rows; other keys and key-up events
     * pass through.
     */
    private fun installCardKeyAndClickListeners(holder: ViewHolder) {
        holder.itemView.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            when (keyCode) {

                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (onVerticalNavigation != null) {
                        onVerticalNavigation.invoke(keyCode)
                    } else {
                        false
                    }
                }
                else -> false
            }
        }
        // The click resolves the item from the current binding position, not from the position at
        // bind time.
        holder.itemView.setOnClickListener {
            currentItem(holder)?.let { item ->
                onItemClick(item)
            }
        }
    }

    /**
     * The tile grows like a card, 1.44x from its left-middle point. It has no info panel, shifts
     * no neighbours and leaves focusedAdapterPosition unchanged.
     */
    private fun installSeeMoreListeners(holder: SeeMoreViewHolder) {
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.translationX = 0f
            }
            val density = v.resources.displayMetrics.density
            val scaledCardHeight = 142f * cardScale * density
            v.pivotX = 0f
            v.pivotY = scaledCardHeight / 2
            v.animate().cancel()
            if (hasFocus) {
                v.translationZ = 10f
                v.animate()
                    .scaleX(1.44f)
                    .scaleY(1.44f)
                    .setDuration(140)
                    .start()
            } else {
                v.translationZ = 0f
                v.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(150)
                    .start()
            }
        }
        holder.itemView.setOnClickListener {
            onSeeMoreClick?.invoke()
        }
    }



    /**
     * Each bind is timed and recorded with CarouselDebug; the finally block records the time even
     * when binding throws.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val type = if (holder is SeeMoreViewHolder) "Top5CardAdapter/SeeMore" else "Top5CardAdapter/Card"
        val start = android.os.SystemClock.elapsedRealtimeNanos()
        try {
            bindInternal(holder, position)
        } finally {
            CarouselDebug.recordBind(type, position, android.os.SystemClock.elapsedRealtimeNanos() - start)
        }
    }

    private fun bindInternal(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The listeners are set again on each bind: rows share one pool, so a holder made by
        // another row's adapter must act on this adapter's items and callbacks.
        if (holder is SeeMoreViewHolder) {
            installSeeMoreListeners(holder)
            return
        }
        // Any holder that is not a SeeMoreViewHolder is a card holder, because onCreateViewHolder
        // builds only these two types.
        val vh = holder as ViewHolder
        installCardListeners(vh)
        val item = items[position]
        val context = holder.itemView.context
        // This clears leftover transforms. The pivot is reset to top-left only when the holder is
        // not focused, so a focused card keeps its left-middle pivot.
        vh.itemView.animate().cancel()
        vh.focusContent.scaleX = 1f
        vh.focusContent.scaleY = 1f
        if (!vh.itemView.hasFocus()) {
            vh.focusContent.pivotX = 0f
            vh.focusContent.pivotY = 0f
        }
        vh.focusContent.foreground = null

        // Example: position 3 with baseDelayMs 200 starts after 440 ms. The card scales from 0 to
        // 1.15 over 160 ms, then animateScale brings it toward 1.0 over 100 ms.
        val shouldAnimate = animateEntrance && position !in animatedPositions
        if (shouldAnimate) {
            animatedPositions.add(position)
            vh.itemView.scaleX = 0f
            vh.itemView.scaleY = 0f
            vh.itemView.alpha = 0f
            vh.itemView.animate()
                .scaleX(1.15f)
                .scaleY(1.15f)
                .alpha(1f)
                .setStartDelay(position * 80L + baseDelayMs)
                .setDuration(160)
                .withEndAction {
                    CommonUtils.animateScale(vh.itemView, 1.0f, 1.0f, 100)
                }
                .start()
        } else {
            vh.itemView.scaleX = 1f
            vh.itemView.scaleY = 1f
            vh.itemView.alpha = 1f
        }

        // Example: with the focused card at 2 and a 245 px shift, a card bound at position 4 gets
        // 245 and one at position 1 gets 0.
        vh.itemView.translationX = if (focusedAdapterPosition != -1 && position > focusedAdapterPosition) {
            currentShiftPx
        } else {
            0f
        }

        val ratingValue = item.rating
        // A null or non-positive rating hides the badge. "%.1f" uses the default locale, so 7.84
        // shows as 7.8 or 7,8.
        if (ratingValue != null && ratingValue > 0.0) {
            vh.tvRatingBadge.text = String.format("%.1f", ratingValue)
            vh.tvRatingBadge.visibility = View.VISIBLE
        } else {
            vh.tvRatingBadge.visibility = View.GONE
        }

        val providerLogoUrl = item.providerLogoUrl
        if (!providerLogoUrl.isNullOrBlank()) {
            if (vh.lastProviderLogoUrl != providerLogoUrl) {
                vh.lastProviderLogoUrl = providerLogoUrl
                // Relative paths get the w300 image base prefixed; any value starting with "http",
                // in any case, is used as it is.
                val fullUrl = if (!providerLogoUrl.startsWith("http", ignoreCase = true)) {
                    "https://image.tmdb.org/t/p/w300$providerLogoUrl"
                } else {
                    providerLogoUrl
                }
                // The provider logo is neither cached on disk nor cross-faded.
                Glide.with(context)
                    .load(fullUrl)
                    .transform(roundedCornersFor(context))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .into(vh.ivProviderLogo)
            }
            vh.ivProviderLogo.visibility = View.VISIBLE
        } else {
            if (vh.lastProviderLogoUrl != null) {
                vh.lastProviderLogoUrl = null
                Glide.with(context).clear(vh.ivProviderLogo)
            }
            vh.ivProviderLogo.visibility = View.GONE
        }

        // The elvis chain skips only null values, so an empty backdropUrl ends the chain and leads
        // to the else branch.
        val imageUrl = item.backdropUrl
            ?: item.movieStream?.cardBackdropUrl
            ?: item.seriesInfo?.cardBackdropUrl
            ?: item.posterUrl

        if (!imageUrl.isNullOrEmpty()) {
            if (vh.lastBackdropUrl != imageUrl) {
                vh.lastBackdropUrl = imageUrl
                // The request uses the application context. The image is decoded at 342x192 in
                // RGB_565, which takes half the bytes per pixel of ARGB_8888.
                val appCtx = context.applicationContext
                Glide.with(appCtx)
                    .load(imageUrl)
                    .override(342, 192)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .listener(CarouselDebug.glideListener<Drawable>("Top5/backdrop pos=$position") as RequestListener<Drawable>)
                    .into(vh.ivBackdrop)
            }
        } else {

            if (vh.lastBackdropUrl != null) {
                vh.lastBackdropUrl = null
                Glide.with(context).clear(vh.ivBackdrop)
            }
            // A fixed opaque fill is set as the view's background when there is no backdrop.
            vh.ivBackdrop.setBackgroundColor(0xFF1A1A1A.toInt())
        }

        // The text title is the default. Any earlier logo request is cleared so that an old item's
        // logo cannot land here, and loadLogo may swap the logo in later.
        Glide.with(context).clear(vh.ivTitleLogo)
        vh.tvTitle.text = item.title
        vh.tvTitle.visibility = View.VISIBLE
        vh.ivTitleLogo.visibility = View.GONE

        vh.tvInfoTitle.text = item.title
        vh.tvInfoTitle.visibility = View.VISIBLE
        vh.ivInfoTitleLogo.visibility = View.GONE

        val metaParts = mutableListOf<String>()
        val yearValue = item.year
        if (!yearValue.isNullOrBlank()) metaParts.add(yearValue)
        if (ratingValue != null && ratingValue > 0.0) metaParts.add(String.format("%.1f/10", ratingValue))
        val genresValue = item.genres
        if (!genresValue.isNullOrBlank()) metaParts.add(genresValue)
        // Example: year "2021", rating 7.84 and genres "Drama" give "2021 | 7.8/10 | Drama".
        // Missing parts are dropped without leaving empty separators.
        vh.tvInfoMeta.text = metaParts.joinToString(" | ")

        // The logo fetch below compares against this placeholder to decide whether a fetched
        // overview may replace it.
        val description = item.synopsis?.takeIf { it.isNotBlank() } ?: "No description available."
        vh.tvInfoSynopsis.text = description

        // The id comes from movieStream for movies and from seriesInfo otherwise; a null id or one
        // of 0 or less skips translation.
        val tmdbId: Int? = if (item.isMovie) item.movieStream?.tmdbId else item.seriesInfo?.tmdbId
        val contentType = if (item.isMovie) "movie" else "series"
        if (tmdbId != null && tmdbId > 0) {
            // Translation runs only when the first locale's language is not English.
            val deviceLang = context.resources.configuration.locales[0].language
            if (!deviceLang.isNullOrEmpty() && deviceLang != "en") {
                adapterScope.launch {
                    val translation = withContext(Dispatchers.IO) {
                        SynopsisTranslationService.getTranslation(context, tmdbId, contentType, deviceLang)
                    }
                    // The result is written only if the holder still shows the same item id; if
                    // the holder was rebound to another item meanwhile, the result is dropped.
                    if (translation != null && !translation.overview.isNullOrEmpty()) {
                        val currentPos = vh.bindingAdapterPosition
                        if (currentPos != RecyclerView.NO_POSITION && currentPos < items.size) {
                            if (items[currentPos].id == item.id) {
                                vh.tvInfoSynopsis.text = translation.overview
                            }
                        }
                    }
                }
            }
        }
        // A focused holder that is rebound keeps its panel open; any other holder is collapsed
        // without animation.
        setInfoPanelExpanded(vh, vh.itemView.isFocused, animate = false)

        val itemTmdbId = if (item.isMovie) {
            item.movieStream?.tmdbId
        } else {
            item.seriesInfo?.tmdbId
        }
        // The logo source order is: the path stored on the item, then logoCache, then a network
        // fetch.
        if (itemTmdbId != null) {
            val cachedLogo = if (item.isMovie) {
                item.movieStream?.tmdbLogoPath
            } else {
                item.seriesInfo?.tmdbLogoPath
            }
            if (!cachedLogo.isNullOrBlank()) {
                loadLogo(vh, cachedLogo, item.title)
            } else if (logoCache.containsKey(itemTmdbId)) {
                val path = logoCache[itemTmdbId]
                if (!path.isNullOrBlank()) {
                    loadLogo(vh, path, item.title)
                }
            } else {
                // The fetch runs on IO. Any exception becomes (null, null), which is then cached
                // as "no logo".
                adapterScope.launch {
                    val (fetchedLogoPath, fetchedOverview) = withContext(Dispatchers.IO) {
                        try {
                            if (item.isMovie) {
                                val m = ViewellaApi.getInstance().getMovie(itemTmdbId)
                                Pair(m?.logoPath, m?.overview)
                            } else {
                                val s = ViewellaApi.getInstance().fetchSeries(itemTmdbId)
                                Pair(s?.logoPath, s?.overview)
                            }
                        } catch (_: Exception) {
                            Pair(null, null)
                        }
                    }
                    // The cache and item write-back happen before the position check, so even if
                    // the holder has moved on, the next bind of this item finds the path on the
                    // item.
                    logoCache[itemTmdbId] = fetchedLogoPath
                    if (!fetchedLogoPath.isNullOrBlank()) {
                        if (item.isMovie) {
                            item.movieStream?.tmdbLogoPath = fetchedLogoPath
                        } else {
                            item.seriesInfo?.tmdbLogoPath = fetchedLogoPath
                        }
                    }
                    if (!fetchedOverview.isNullOrBlank()) {
                        if (item.isMovie) {
                            item.movieStream?.synopsis = fetchedOverview
                        } else {
                            item.seriesInfo?.synopsis = fetchedOverview
                        }
                    }
                    // Applies the same position and id check as the translation result.
                    val pos = vh.bindingAdapterPosition
                    if (pos == RecyclerView.NO_POSITION || pos >= items.size) return@launch
                    if (items[pos].id != item.id) return@launch


                    if (!fetchedLogoPath.isNullOrBlank()) {
                        loadLogo(vh, fetchedLogoPath, item.title)
                    }
                    // A fetched overview replaces only the placeholder, so a translation or an
                    // existing synopsis stays.
                    if (!fetchedOverview.isNullOrBlank() &&
                        vh.tvInfoSynopsis.text.toString() == "No description available.") {
                        vh.tvInfoSynopsis.text = fetchedOverview
                    }
                }
            }
        }

    }

    /**
     * Applies the same visuals as the normal focus path in applyCardFocus and is called by
     * outerScrollListener once the outer list is idle. It returns early when the holder no longer
     * sits at a valid item position.
     */
    private fun promoteFocusVisuals(holder: ViewHolder) {
        val item = items.getOrNull(holder.bindingAdapterPosition) ?: return
        val density = holder.itemView.resources.displayMetrics.density
        val cardHeight = 142f * cardScale * density
        holder.focusContent.pivotX = 0f
        holder.focusContent.pivotY = cardHeight / 2
        clearPendingExpand()
        holder.itemView.translationZ = 10f
        holder.focusStroke.visibility = View.INVISIBLE
        focusedAdapterPosition = holder.bindingAdapterPosition
        holder.focusContent.animate().cancel()
        holder.focusContent.animate()
            .scaleX(1.44f)
            .scaleY(1.44f)
            .setDuration(140)
            .start()
        shiftRightSiblingsForFocus(holder, true)
        onItemFocused?.invoke(item)
        if (cardScale == 1.0f) {
            // Open the info panel once the card has stayed focused for a while
            pendingExpandRunnable = Runnable {
                if (holder.itemView.isFocused) {
                    holder.infoPanel.setBackgroundResource(R.drawable.info_panel_bg)
                    setInfoPanelExpanded(holder, true, animate = true)
                    shiftRightSiblingsForFocus(holder, true, true)
                }
            }
            pendingExpandView = holder.itemView
            holder.itemView.postDelayed(pendingExpandRunnable!!, 1000L)
        }
    }

    /**
     * Does nothing when no expand is pending.
     */
    private fun clearPendingExpand() {
        pendingExpandRunnable?.let { pendingExpandView?.removeCallbacks(it) }
        pendingExpandRunnable = null
        pendingExpandView = null
    }

    /**
     * The result is truncated: 12 dp at density 2.625 is 31.5, which becomes 31 px.
     */
    private fun dpToPx(context: Context, dp: Int): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    /**
     * When open, the panel is 280 dp × cardScale and the content is the panel plus 252 dp ×
     * cardScale minus 16 dp. Example at scale 1 and density 2: the panel is 560 px and the content
     * 560+504−32 = 1032 px. When collapsed, the panel is 0 and the content is WRAP_CONTENT.
     */
    private fun setInfoPanelExpanded(holder: ViewHolder, expand: Boolean, animate: Boolean) {
        val context = holder.itemView.context
        val panel = holder.infoPanel
        val content = holder.focusContent

        val currentInfoPanelWidth = dpToPx(context, (280 * cardScale).toInt())
        val expandedWidth = dpToPx(context, (252 * cardScale).toInt())
        val contentPaddingPx = dpToPx(context, 16)

        // A negative width, such as MATCH_PARENT or WRAP_CONTENT, is treated as 0 when choosing
        // the starting width.
        val startW = panel.layoutParams.width.let { if (it < 0) 0 else it }
        val endW = if (expand) currentInfoPanelWidth else 0

        if (!animate) {
            panel.layoutParams = panel.layoutParams.apply { width = endW }
            panel.alpha = if (expand) 1f else 0f
            panel.visibility = if (expand) View.VISIBLE else View.GONE
            content.layoutParams = content.layoutParams.apply {
                width = if (expand) currentInfoPanelWidth + expandedWidth - contentPaddingPx else ViewGroup.LayoutParams.WRAP_CONTENT
            }
            return
        }

        // The panel becomes visible before it opens. When closing, it becomes GONE only after the
        // fade ends, so the shrink stays visible.
        if (expand) panel.visibility = View.VISIBLE
        panel.animate().cancel()
        // Every frame sets both widths, so the content grows with the panel. The last closing
        // frame leaves the content at 252 dp minus 16 dp, so the end listener restores
        // WRAP_CONTENT.
        ValueAnimator.ofInt(startW, endW).apply {
            duration = 180
            addUpdateListener { va ->
                val w = va.animatedValue as Int
                panel.layoutParams = panel.layoutParams.apply { width = w }
                content.layoutParams = content.layoutParams.apply {
                    width = w + expandedWidth - contentPaddingPx
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!expand) {
                        content.layoutParams = content.layoutParams.apply {
                            width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }
                }
            })
            start()
        }
        // The fade runs alongside the width change, lasting 150 ms against the width's 180 ms.
        panel.animate()
            .alpha(if (expand) 1f else 0f)
            .setDuration(150)
            .withEndAction {
                if (!expand) panel.visibility = View.GONE
            }
            .start()
    }

    /**
     * Walks up the parents to the first RecyclerView with a vertical LinearLayoutManager, skipping
     * horizontal lists such as this row. Once a list is found, the search is never repeated.
     */
    private fun ensureOuterRvBound(childView: View) {
        if (outerRv != null) return
        var parent: ViewParent? = childView.parent
        while (parent != null) {
            if (parent is RecyclerView) {
                val lm = parent.layoutManager

                if (lm is LinearLayoutManager && lm.orientation == RecyclerView.VERTICAL) {
                    outerRv = parent
                    parent.addOnScrollListener(outerScrollListener)
                    return
                }
            }
            parent = parent.parent
        }
    }

    /**
     * At scale 1 and not expanded, the shift is 0.44 × 252 dp + 12 dp; at density 2 that is 221.76
     * + 24, giving 245 px. When expanded, it is 1.44 × (252+280−16 dp) − 252 dp + 24 dp; at
     * density 2 that is 1486.08 − 504 + 48, giving 1030 px. Other scales use an 8 dp gap and never
     * use the expanded size.
     */
    private fun shiftRightSiblingsForFocus(holder: ViewHolder, shouldShift: Boolean, isExpanded: Boolean = false) {
        // This moves only children that are currently laid out; cards off screen get their shift
        // at bind time through currentShiftPx.
        val rv = holder.itemView.parent as? RecyclerView ?: return
        val focusedPos = holder.bindingAdapterPosition
        if (focusedPos == RecyclerView.NO_POSITION) return
        val context = holder.itemView.context

        val shiftPx = if (cardScale == 1f) {
            if (!isExpanded) {
                val fs252Width = dpToPx(context, (252 * cardScale).toInt()).toFloat()
                // Extra width taken by the card when scaled to 1.44x
                val fsRemoval = fs252Width * (1.44f - 1f)
                val insetGap = dpToPx(context, 12)
                (fsRemoval + insetGap).toInt()
            } else {
                val expandedWidthWithMargin = dpToPx(context, (280 * cardScale).toInt())
                val expandedWidthWithoutMargin = dpToPx(context, (252 * cardScale).toInt())
                val expandedTotalWidth = expandedWidthWithoutMargin + expandedWidthWithMargin - dpToPx(context, 16)

                val scaledWidth = expandedTotalWidth * 1.44f

                val originalWidth = expandedWidthWithoutMargin.toFloat()
                (scaledWidth - originalWidth + dpToPx(context, 24)).toInt()
            }
        } else {
            val fs252Width = dpToPx(context, (252 * cardScale).toInt()).toFloat()
            val fsRemoval = fs252Width * (1.44f - 1f)
            val insetGap = dpToPx(context, 8)
            (fsRemoval + insetGap).toInt()
        }
        // The value is stored even when unshifting; callers that unshift reset it to 0 afterwards.
        currentShiftPx = shiftPx.toFloat()
        val childCount = rv.childCount
        for (i in 0 until childCount) {
            val child = rv.getChildAt(i)
            val viewPos = rv.getChildAdapterPosition(child)
            if (viewPos == RecyclerView.NO_POSITION) continue
            if (viewPos == focusedPos) continue
            // Cards left of the focused card animate to 0, and so do all cards when unshifting;
            // the focused card itself is not touched.
            val shiftX = if (shouldShift && viewPos > focusedPos) currentShiftPx else 0f
            child.animate().cancel()
            child.animate().translationX(shiftX).setDuration(160).start()
        }
    }

    /**
     * Reverses expandDefaultCard at the default position by restoring the background, returning
     * the scale to 1 and moving neighbours back. It does nothing when that holder is not laid out,
     * and it does not call onItemFocusCleared.
     */
    fun collapseDefaultCard() {
        val rv = attachedRecyclerView ?: return
        if (defaultExpandPosition !in 0 until items.size) return
        val holder = rv.findViewHolderForAdapterPosition(defaultExpandPosition) as? ViewHolder ?: return
        holder.top5Card.setBackgroundResource(R.drawable.top5_backdrop_rounded_bg)
        holder.top5Card.invalidateOutline()
        holder.itemView.translationZ = 0f
        holder.focusContent.animate().cancel()
        holder.focusContent.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(150)
            .start()
        shiftRightSiblingsForFocus(holder, false)
        focusedAdapterPosition = -1
        currentShiftPx = 0f
    }

    /**
     * Gives the default card the focused look without giving it real focus: the focused
     * background, a 1.44x scale, shifted neighbours and an onItemFocused call. It neither opens
     * the info panel nor schedules an expand.
     */
    fun expandDefaultCard() {
        val rv = attachedRecyclerView ?: return
        if (defaultExpandPosition !in 0 until items.size) return
        val holder = rv.findViewHolderForAdapterPosition(defaultExpandPosition) as? ViewHolder ?: return
        val item = items[defaultExpandPosition]
        holder.top5Card.setBackgroundResource(R.drawable.top5_backdrop_focused_bg)
        holder.top5Card.invalidateOutline()

        holder.itemView.translationZ = 10f
        val density = holder.itemView.resources.displayMetrics.density
        val cardHeight = 142f * cardScale * density
        holder.focusContent.pivotX = 0f
        holder.focusContent.pivotY = cardHeight / 2
        holder.focusContent.animate().cancel()
        holder.focusContent.animate()
            .scaleX(1.44f)
            .scaleY(1.44f)
            .setDuration(140)
            .start()
        focusedAdapterPosition = defaultExpandPosition
        shiftRightSiblingsForFocus(holder, true)
        onItemFocused?.invoke(item)
    }

    /**
     * Relative paths get the w500 image base prefixed. Glide.with throws for a destroyed Activity,
     * so the request is skipped in that case. Both listener methods return false, so Glide still
     * applies the result to the view.
     */
    private fun loadLogo(vh: ViewHolder, path: String, title: String) {
        val fullUrl = if (!path.startsWith("http", ignoreCase = true)) {
            "https://image.tmdb.org/t/p/w500$path"
        } else {
            path
        }
        val context = vh.itemView.context
        if (context is Activity && (context.isDestroyed || context.isFinishing)) return
        Glide.with(context)
            .load(fullUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontAnimate()
            .listener(object : RequestListener<Drawable> {
                // When loading fails, both text titles are shown instead of logos.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    vh.tvTitle.visibility = View.VISIBLE
                    vh.ivTitleLogo.visibility = View.GONE
                    vh.tvInfoTitle.visibility = View.VISIBLE
                    vh.ivInfoTitleLogo.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // On success, the card logo replaces the card title. Dark, nearly monochrome
                    // logos are tinted white.
                    vh.ivTitleLogo.visibility = View.VISIBLE
                    vh.tvTitle.visibility = View.GONE
                    vh.tvInfoTitle.visibility = View.GONE
                    vh.ivInfoTitleLogo.visibility = View.GONE
                    val requiresLightTint = drawableLooksMostlyDarkMonochrome(resource)
                    this@Top5CardAdapter.applyLogoTint(vh.ivTitleLogo, requiresLightTint)
                    this@Top5CardAdapter.applyLogoTint(vh.ivInfoTitleLogo, requiresLightTint)
                    return false
                }
            })
            .into(vh.ivTitleLogo)
    }

    /**
     * Returns null for NO_POSITION and for the see-more index, which equals items.size.
     */
    private fun currentItem(holder: ViewHolder): TrendingAdapter.TrendingItem? {
        val pos = holder.bindingAdapterPosition
        return if (pos != RecyclerView.NO_POSITION && pos < items.size) items[pos] else null
    }

    /**
     * The focus callbacks are replaced only when non-null values are passed. onSeeMoreClick
     * defaults to the current callback, so leaving it out keeps the tile and passing null removes
     * it. Callbacks are compared by reference.
     */
    fun updateItems(
        newItems: List<TrendingAdapter.TrendingItem>,
        onItemFocused: ((TrendingAdapter.TrendingItem) -> Unit)? = null,
        onItemFocusCleared: (() -> Unit)? = null,
        onSeeMoreClick: (() -> Unit)? = this.onSeeMoreClick
    ) {
        if (onItemFocused != null) this.onItemFocused = onItemFocused
        if (onItemFocusCleared != null) this.onItemFocusCleared = onItemFocusCleared
        val seeMoreChanged = onSeeMoreClick !== this.onSeeMoreClick
        if (seeMoreChanged) this.onSeeMoreClick = onSeeMoreClick

        val oldIds = items.map { it.id }
        val newIds = newItems.map { it.id }
        val idsIdentical = oldIds == newIds
        // Example: ids [1,2,3] to [1,2,3] with the same backdrops and see-more callback is a
        // no-op, and other field changes in the new items are then ignored. [1,2,3] to [1,3,2]
        // replaces the list and replays the entrance animation.
        val backdropChanged = if (idsIdentical) {
            newItems.zip(items).any { (ni, oi) -> ni.backdropUrl != oi.backdropUrl }
        } else false

        if (!idsIdentical || backdropChanged || seeMoreChanged) {
            items = newItems
            if (!idsIdentical) {
                animatedPositions.clear()
            }
            notifyDataSetChanged()
        }
    }
    companion object {
        /**
         * This is the entry point for the card focus listener; it forwards to the given adapter's
         * applyCardFocus.
         */
        @JvmStatic
        fun handleFocusChange(holder: ViewHolder, adapter: Top5CardAdapter, view: View, hasFocus: Boolean) = adapter.applyCardFocus(holder, hasFocus)

        /** Resolves the item at click time, so a moved card reports its current item. */
        @JvmStatic
        fun onCardClick(holder: ViewHolder, adapter: Top5CardAdapter, view: View) {
            adapter.currentItem(holder)?.let { item -> adapter.onItemClick(item) }
        }

        /** The See More tile grows 1.44x about its left-middle point. */
        @JvmStatic
        fun onCardFocusChange(adapter: Top5CardAdapter, v: View, hasFocus: Boolean) {
            if (hasFocus) {
                v.translationX = 0f
            }
            val density = v.resources.displayMetrics.density
            val scaledCardHeight = 142f * adapter.cardScale * density
            v.pivotX = 0f
            v.pivotY = scaledCardHeight / 2
            v.animate().cancel()
            if (hasFocus) {
                v.translationZ = 10f
                v.animate().scaleX(1.44f).scaleY(1.44f).setDuration(140).start()
            } else {
                v.translationZ = 0f
                v.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
            }
        }

        /**
         * These values are returned by getItemViewType. onCreateViewHolder builds the tile only
         * for VIEW_TYPE_SEE_MORE and a card for any other type.
         */
        const val VIEW_TYPE_TOP5 = 310
        const val VIEW_TYPE_SEE_MORE = 311

        /**
         * Samples a grid of about 12x12 pixels and skips nearly transparent ones (alpha below 16).
         * Saturation is the max channel minus the min, and luminance uses luma weights. Returns
         * true when at least 85% of samples are dark (luminance below 50) and at most 8% are
         * coloured (saturation above 22). Example at 512x256: steps of 42 and 21 give up to 169
         * samples, and a (40,40,40) pixel has saturation 0 and luminance 40, so it counts as dark.
         */
        private fun isMostlyDarkMonochrome(bitmap: android.graphics.Bitmap): Boolean {
            val sampleStepX = (bitmap.width / 12).coerceAtLeast(1)
            val sampleStepY = (bitmap.height / 12).coerceAtLeast(1)
            var sampled = 0
            var dark = 0
            var coloredPixels = 0

            for (y in 0 until bitmap.height step sampleStepY) {
                for (x in 0 until bitmap.width step sampleStepX) {
                    val pixel = bitmap.getPixel(x, y)
                    if (Color.alpha(pixel) < 16) continue

                    sampled++
                    val r = Color.red(pixel)
                    val g = Color.green(pixel)
                    val b = Color.blue(pixel)
                    val saturation = max(r, max(g, b)) - min(r, min(g, b))
                    val luminance = 0.2126 * r + 0.7152 * g + 0.0722 * b

                    if (saturation > 22) coloredPixels++
                    if (luminance < 50.0) dark++
                }
            }

            // A fully transparent image returns false, so it gets no tint.
            if (sampled == 0) return false

            val darkRatio = dark.toFloat() / sampled.toFloat()
            val colorRatio = coloredPixels.toFloat() / sampled.toFloat()
            return darkRatio >= 0.85f && colorRatio <= 0.08f
        }

        /**
         * Draws the drawable stretched into an ARGB bitmap of at most 512x256. A missing intrinsic
         * size, reported as -1, is coerced to 1, and any exception gives false.
         */
        fun drawableLooksMostlyDarkMonochrome(drawable: Drawable): Boolean {
            return try {
                val width = drawable.intrinsicWidth.coerceAtLeast(1).coerceAtMost(512)
                val height = drawable.intrinsicHeight.coerceAtLeast(1).coerceAtMost(256)
                val bitmap = android.graphics.Bitmap.createBitmap(
                    width,
                    height,
                    android.graphics.Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, width, height)
                drawable.draw(canvas)
                isMostlyDarkMonochrome(bitmap)
            } catch (_: Exception) {
                false
            }
        }

        /**
         * These values are shared by all adapters, and the transform is rebuilt only when the
         * pixel size changes.
         */
        @Volatile
        private var cachedRoundedCorners: RoundedCorners? = null
        @Volatile
        private var cachedRoundedCornersPx: Int = -1

        /**
         * Uses a 6 dp radius; for example, density 2.75 gives 16.5, truncated to 16 px. The cached
         * instance is returned while the density yields the same size.
         */
        fun roundedCornersFor(context: Context): RoundedCorners {
            val sizePx = (6f * context.resources.displayMetrics.density).toInt()
            val cached = cachedRoundedCorners
            if (cached != null && cachedRoundedCornersPx == sizePx) {
                return cached
            }
            val created = RoundedCorners(sizePx)
            cachedRoundedCorners = created
            cachedRoundedCornersPx = sizePx
            return created
        }
    }
}
