/*
 * A RecyclerView adapter that draws each consolidated channel as a fixed-height row with a name,
 * an optional logo and a favourite star, and highlights the playing row. setChannels,
 * setFavouriteNames and setPlayingStreamId update the adapter's state and notify only the rows
 * they affect. onBindViewHolder first resets the row. It then reuses cached logo metadata, or
 * composes a bitmap for names starting "Sky ", or loads the logo with Glide and measures it in the
 * callback. applyLogoLayout is shared by the cached path and the Glide callback: wide logos
 * replace the name, while narrow ones sit in a square beside it. The caches of logo metadata,
 * composed Sky bitmaps and the cropped source logo are instance fields kept for the adapter's
 * lifetime.
 */
package com.brivetor.xtreamplayer.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.brivetor.xtreamplayer.LiveTvSettingsActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.utils.ChannelUtils
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

class ChannelNameAdapter(private val onChannelClick: (ConsolidatedChannel) -> Unit) : RecyclerView.Adapter<ChannelNameAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvChannelName: TextView = view.findViewById(R.id.tvChannelName)
        val channelLogo: ImageView = view.findViewById(R.id.channelLogo)
        val channelFavStar: TextView = view.findViewById(R.id.channelFavStar)
    }

    companion object {
        /**
         * Row height is 28dp scaled again by the user's font scale, truncated to whole pixels; for
         * example, density 2 and fontScale 1.15 give 28*2*1.15 = 64.4, which becomes 64 px. The
         * same value sizes both the rows and the composed Sky bitmaps.
         */
        fun computeRowHeight(context: android.content.Context): Int =
            (28 * context.resources.displayMetrics.density * context.resources.configuration.fontScale).toInt()
    }

    private val channels = mutableListOf<ConsolidatedChannel>()
    /**
     * playingStreamId is the source of truth; playingIndex is the row position derived from it by
     * reindexPlayingChannel, -1 when no row matches, and must be recomputed whenever the list or
     * the id changes.
     */
    private var playingStreamId: Int? = null
    private var playingIndex: Int = -1
    /**
     * Matched against ConsolidatedChannel.name, the raw name, not the cleaned display name.
     */
    private var favouriteNames: Set<String> = emptySet()

    // Logo metadata cached by logo URL (plus "_p1" for badged logos): ratio, dominant color, and isWide flag
    data class LogoMeta(val ratio: Float, val dominantColor: Int?, val isWide: Boolean)

    /**
     * Holds up to 300 entries. Badged and unbadged loads of the same URL keep separate entries
     * through the "_p1" suffix.
     */
    private val logoMetaCache = android.util.LruCache<String, LogoMeta>(300)

    /**
     * Draws on a mutable ARGB_8888 copy, leaving the bitmap it was given unchanged. All sizes are
     * proportional to height; for a 48 px tall bitmap the text is 16.8 px, horizontal padding 3.84
     * px, vertical padding 1.92 px, and the pill sits 2.4 px in from the bottom-right corner.
     */
    private fun addPlus1Badge(bitmap: Bitmap): Bitmap {
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = result.height * 0.35f
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
        }
        val text = "+1"
        val textWidth = paint.measureText(text)
        val metrics = paint.fontMetrics
        val textHeight = metrics.descent - metrics.ascent
        val padding = result.height * 0.08f
        val verticalPadding = result.height * 0.04f
        val badgeW = textWidth + padding * 2
        val badgeH = textHeight + verticalPadding * 2
        val badgeLeft = result.width - badgeW - result.height * 0.05f
        val badgeTop = result.height - badgeH - result.height * 0.05f
        // Semi-transparent rounded badge background (#CC7B6BBF)
        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#CC7B6BBF") }
        val badgeRect = RectF(badgeLeft, badgeTop, badgeLeft + badgeW, badgeTop + badgeH)
        canvas.drawRoundRect(badgeRect, badgeH / 2, badgeH / 2, bgPaint)
        // Ascent is negative, so subtracting half of ascent plus descent from the centre puts the
        // baseline where the glyphs appear vertically centred in the pill.
        canvas.drawText(text, badgeRect.centerX(), badgeRect.centerY() - (metrics.ascent + metrics.descent) / 2f, paint)
        return result
    }

    private val dominantColorCache = LinkedHashMap<String, Int>()

    private var skyLogoBitmap: Bitmap? = null

    /**
     * Composes the cropped logo scaled to row height, a white bar, the lowercased name and a
     * second bar into one bitmap. It is cached per name and height, so a font-scale change creates
     * new entries. It returns null when the logo asset cannot be loaded.
     */
    private fun createSkyChannelBitmap(context: android.content.Context, name: String, rowHeight: Int): Bitmap? {
        val cacheKey = "$name-$rowHeight"
        skyBitmapCache[cacheKey]?.let { return it }

        val logo = loadSkyLogo(context) ?: return null

        // The logo keeps its aspect ratio; for example, a 200x100 logo at rowHeight 64 gives scale
        // 0.64 and a width of 128 px.
        val scale = rowHeight.toFloat() / logo.height
        val logoW = (logo.width * scale).toInt()
        val scaledLogo = Bitmap.createScaledBitmap(logo, logoW, rowHeight, true)

        val density = context.resources.displayMetrics.density
        val gap = rowHeight * 0.1f

        val sourceSans = ResourcesCompat.getFont(context, R.font.source_sans_3) ?: Typeface.DEFAULT
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = rowHeight * 0.99f
            typeface = Typeface.create(sourceSans, Typeface.BOLD)
        }
        val lowerName = name.lowercase()

        val textWidth = textPaint.measureText(lowerName)
        val metrics = textPaint.fontMetrics

        val lineWidth = density * 2f
        val lineHeight = rowHeight.toFloat()
        val gapLine = 7f * density

        // Positions run left to right: the logo, a gap of 10% of the row height, a bar, 7dp of
        // space, the text, 7dp, and a bar. With rowHeight 64, density 2 and text 100 px wide, the
        // values are barX 134.4, textStartX 148.4, barX2 262.4, and the total width 262.4+4+2,
        // truncated to 268.
        val barX = logoW + gap
        val textStartX = barX + gapLine
        val barX2 = textStartX + textWidth + gapLine

        val totalW = barX2 + lineWidth + 2
        val totalH = rowHeight

        val bitmap = Bitmap.createBitmap(totalW.toInt(), totalH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        canvas.drawBitmap(scaledLogo, 0f, (rowHeight - scaledLogo.height) / 2f, null)

        val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = lineWidth
            color = Color.WHITE
        }
        canvas.drawLine(barX, 0f, barX, lineHeight, linePaint)
        canvas.drawLine(barX2, 0f, barX2, lineHeight, linePaint)

        val textY = (totalH.toFloat()) / 2f - (metrics.ascent + metrics.descent) / 2f
        // The baseline is centred like the badge text, then lifted by 2dp.
        canvas.drawText(lowerName, textStartX, textY - density * 2f, textPaint)

        skyBitmapCache[cacheKey] = bitmap
        return bitmap
    }

    /**
     * Decodes the asset once and keeps the cropped result. On an exception or a null decode it
     * returns null and caches nothing, so the next call tries again.
     */
    private fun loadSkyLogo(context: android.content.Context): Bitmap? {
        skyLogoBitmap?.let { return it }
        val raw = (try {
            context.assets.open("skylogo2.png").use { BitmapFactory.decodeStream(it) }
        } catch (e: Throwable) { null }) ?: return null

        // Crop transparent borders, sampling every second pixel
        var minX = raw.width; var minY = raw.height; var maxX = 0; var maxY = 0
        for (y in 0 until raw.height step 2) {
            for (x in 0 until raw.width step 2) {
                if (android.graphics.Color.alpha(raw.getPixel(x, y)) > 20) {
                    if (x < minX) minX = x; if (x > maxX) maxX = x
                    if (y < minY) minY = y; if (y > maxY) maxY = y
                }
            }
        }
        // Cropping needs at least two distinct sampled columns and rows with alpha above 20;
        // otherwise the uncropped image is used. Because only even coordinates are sampled, an
        // opaque edge on an odd pixel can be cut off.
        val cropped = if (maxX > minX && maxY > minY)
            Bitmap.createBitmap(raw, minX, minY, maxX - minX + 1, maxY - minY + 1) else raw

        skyLogoBitmap = cropped
        return cropped
    }

    private val skyBitmapCache = LinkedHashMap<String, Bitmap>()

    fun createSkyChannelBitmapForHero(context: android.content.Context, subName: String, rowHeight: Int): Bitmap? =
        createSkyChannelBitmap(context, subName, rowHeight)

    /**
     * Samples a grid of about 20x20 points and skips pixels that are mostly transparent (alpha
     * below 100), too dark or too bright, or nearly grey (channel spread below 25). Each remaining
     * pixel is rounded down to multiples of 16; for example, (200, 90, 37) has brightness 109 and
     * spread 163 and is counted as (192, 80, 32). It returns null when no sample qualifies.
     */
    fun extractDominantColor(bitmap: Bitmap): Int? {
        val counts = LinkedHashMap<Int, Int>()
        val stepX = maxOf(1, bitmap.width / 20)
        val stepY = maxOf(1, bitmap.height / 20)
        for (y in 0 until bitmap.height step stepY) {
            for (x in 0 until bitmap.width step stepX) {
                val pixel = bitmap.getPixel(x, y)
                val alpha = Color.alpha(pixel)
                if (alpha < 100) continue
                val r = Color.red(pixel); val g = Color.green(pixel); val b = Color.blue(pixel)
                val brightness = (r + g + b) / 3
                if (brightness < 40 || brightness > 220) continue  // skip very dark and very bright
                val hi = maxOf(r, g, b); val lo = minOf(r, g, b)
                if (hi - lo < 25) continue
                // Quantise colours to reduce noise
                val qColor = Color.rgb((r / 16) * 16, (g / 16) * 16, (b / 16) * 16)
                counts[qColor] = (counts[qColor] ?: 0) + 1
            }
        }
        // Return most frequent saturated colour
        return counts.maxByOrNull { it.value }?.key
    }

    /**
     * Picks the first playable channel whose primary stream id matches; channels that are not
     * playable are skipped even if their id matches.
     */
    private fun reindexPlayingChannel() {
        playingIndex = -1
        val targetStreamId = playingStreamId ?: return
        for ((index, channel) in channels.withIndex()) {
            if (channel.isPlayable() && channel.primaryStream.streamId == targetStreamId) {
                playingIndex = index
                break
            }
        }
    }

    /**
     * Copies the caller's list into its own, and reindexes before notifying so the rebound rows
     * already see the correct highlight.
     */
    fun setChannels(consolidatedChannels: List<ConsolidatedChannel>) {
        channels.clear()
        channels.addAll(consolidatedChannels)
        reindexPlayingChannel()
        notifyDataSetChanged()
    }

    /**
     * Returns a snapshot, so callers cannot change the adapter's list through it.
     */
    fun getChannels(): List<ConsolidatedChannel> = channels.toList()

    /**
     * Rebinds only the symmetric difference. With old {A, B} and new {B, C}, the changed set is
     * {A, C}, and every row whose name is A or C is rebound, duplicates included.
     */
    fun setFavouriteNames(names: Set<String>) {
        val old = favouriteNames
        favouriteNames = names
        // Only rebind items whose favourite state actually changed
        val changed = (old - names) + (names - old)
        if (changed.isEmpty()) return
        for (i in channels.indices) {
            if (channels[i].name in changed) notifyItemChanged(i)
        }
    }

    /**
     * The old index is captured before reindexing so both the previous and the new playing rows
     * are redrawn. The same id returns early with no notification.
     */
    fun setPlayingStreamId(playingStreamId: Int?) {
        if (this.playingStreamId == playingStreamId) return
        val oldIndex = playingIndex
        this.playingStreamId = playingStreamId
        reindexPlayingChannel()
        if (oldIndex >= 0) notifyItemChanged(oldIndex)
        if (playingIndex >= 0) notifyItemChanged(playingIndex)
    }

    override fun getItemCount() = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_channel_name, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = channels[position]
        val context = holder.itemView.context
        val manageEnabled = ProfileRepository.isManageChannelsEnabled
        val rawName = channel.name
        // With channel management on, the name is formatted for display; otherwise it is only
        // cleaned.
        val displayName = if (manageEnabled) ChannelUtils.formatDisplayChannelName(rawName) else ChannelUtils.cleanChannelName(rawName)
        val density = context.resources.displayMetrics.density
        val rowHeight = computeRowHeight(context)
        val layoutParams = holder.itemView.layoutParams
        // The layout params are reassigned only when the height differs, so rebinding rows that
        // are already sized does not request a layout.
        if (layoutParams.height != rowHeight) {
            layoutParams.height = rowHeight
            holder.itemView.layoutParams = layoutParams
        }

        // Prefers the channel's own non-blank icon and falls back to the first stream's icon; the
        // result may still be null or blank.
        val logoUrl = channel.streamIcon?.takeIf { it.isNotBlank() }
            ?: channel.streams.firstOrNull()?.stream?.streamIcon

        // With managed channels, only a logo taken from a stream counts as a raw provider logo
        val isRawProviderLogo = if (manageEnabled) channel.streamIcon.isNullOrBlank() && !logoUrl.isNullOrBlank() else true

        val showLogosEnabled = LiveTvSettingsActivity.isShowLogosEnabled(context)

        // The badge is added only when the logo does not come from the channel's own icon.
        val needsPlus1 = showLogosEnabled && displayName.contains("+1") && channel.streamIcon.isNullOrBlank()
        // The key is null when logos are off or there is no URL, so the metadata cache is then
        // neither read nor written.
        val cacheKey = if (showLogosEnabled && !logoUrl.isNullOrBlank())
            logoUrl + (if (needsPlus1) "_p1" else "") else null
        val cachedMeta = cacheKey?.let { logoMetaCache[it] }

        // Dim channels that have no streams
        holder.itemView.alpha = if (channel.streams.isNotEmpty()) 1f else 0.4f

        // Reset state before any async callback fires
        holder.tvChannelName.text = displayName
        holder.tvChannelName.setTextColor(Color.WHITE)
        // The name width leaves 48dp for the logo and star. Before the row has been measured, a
        // width of 160dp is assumed; at density 2 that gives 320 − 96 = 224 px.
        holder.tvChannelName.maxWidth = (holder.itemView.width.takeIf { it > 0 } ?: (160 * density).toInt()) - (48 * density).toInt()

        // On a hit, the layout is settled straight away from the stored ratio; the bitmap itself
        // still comes from the load below.
        if (cachedMeta != null) {
            holder.channelLogo.visibility = View.VISIBLE
            applyLogoLayout(holder, cachedMeta.ratio, cachedMeta.dominantColor, cachedMeta.isWide, isRawProviderLogo, rowHeight, density, channel)
        } else {
            // Clearing Glide on the recycled view stops a request started for its previous channel
            // from delivering into this row. The logo is hidden and default sizing is restored
            // until a load completes.
            Glide.with(context).clear(holder.channelLogo)
            holder.channelLogo.setImageDrawable(null)
            holder.channelLogo.visibility = View.GONE
            holder.channelLogo.adjustViewBounds = true
            holder.channelLogo.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.channelLogo.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            (holder.channelLogo.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = (4 * density).toInt()
            holder.channelLogo.maxWidth = (36 * density).toInt()
            holder.channelLogo.scaleType = ImageView.ScaleType.FIT_CENTER
            holder.tvChannelName.visibility = View.VISIBLE
            holder.channelFavStar.visibility = View.VISIBLE
        }

        // For example, "Sky Sports" gives the subName "Sports", drawn as "sports". This branch
        // takes precedence over any logo URL. If no bitmap can be composed, the row keeps its
        // reset name layout.
        if (showLogosEnabled && displayName.startsWith("Sky ", ignoreCase = true) && displayName.length > 4) {
            val subName = displayName.substring(4).trim()
            val skyBitmap = createSkyChannelBitmap(context, subName, rowHeight)
            if (skyBitmap != null) {
                holder.channelLogo.visibility = View.VISIBLE
                holder.channelLogo.setImageBitmap(skyBitmap)
                holder.tvChannelName.visibility = View.GONE
                holder.channelFavStar.visibility = View.GONE
                holder.channelLogo.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                (holder.channelLogo.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = 0
                holder.channelLogo.maxWidth = Int.MAX_VALUE
                holder.channelLogo.requestLayout()
            }
        } else if (showLogosEnabled &&!logoUrl.isNullOrBlank()) {
            holder.channelLogo.visibility = View.VISIBLE
            // The logo is decoded at least 48 px tall and at most four times as wide; rowHeight 64
            // gives an override of 256x64.
            val logoHeightPx = if (rowHeight < 48) 48 else rowHeight
            val decodeW = logoHeightPx * 4
            Glide.with(context)
                .asBitmap()
                .load(logoUrl)
                .override(decodeW, logoHeightPx)
                .into(object : BitmapImageViewTarget(holder.channelLogo) {
                    // A null resource is ignored. The ratio comes from the badged bitmap, and the
                    // dominant colour from the unbadged one, so the badge's purple is not counted.
                    // With the 1.7 and 1.4 thresholds, a 120x64 logo (ratio 1.875) is wide either
                    // way, while a 100x64 logo (ratio 1.5625) is wide only when it is not a raw
                    // provider logo.
                    override fun setResource(resource: Bitmap?) {
                        resource ?: return
                        val finalBitmap = if (needsPlus1) addPlus1Badge(resource) else resource
                        val ratio = finalBitmap.width.toFloat() / finalBitmap.height.toFloat()
                        val wideThreshold = if (isRawProviderLogo) 1.7f else 1.4f
                        val isWide = ratio > wideThreshold
                        val dominantColor = extractDominantColor(resource)
                        cacheKey?.let { logoMetaCache.put(it, LogoMeta(ratio, dominantColor, isWide)) }
                        holder.channelLogo.setImageBitmap(finalBitmap)
                        applyLogoLayout(holder, ratio, dominantColor, isWide, isRawProviderLogo, rowHeight, density, channel)
                    }
                })
        }
        // The star follows the favourites only while the name is visible; a wide logo or Sky
        // bitmap hides both.
        if (holder.tvChannelName.visibility == View.VISIBLE) {
            holder.channelFavStar.visibility = if (channel.name in favouriteNames) View.VISIBLE else View.GONE
        }

        // The highlight compares the row against playingIndex, so it is correct only if
        // reindexPlayingChannel has run since the last list or id change.
        val isPlaying = position == playingIndex
        holder.itemView.setBackgroundColor(Color.parseColor(if (isPlaying) "#7B6BBF" else "#222222"))
        holder.itemView.isActivated = isPlaying
    }

    /**
     * A wide logo fills the row with no margin and hides the name and star. A narrow logo gets a
     * square of the row height minus 4dp (64 − 8 = 56 px at density 2) beside the name, which may
     * take the logo's dominant colour when the setting is on. onBindViewHolder resets the text to
     * white first, since a tint would otherwise carry over to recycled rows.
     */
    private fun applyLogoLayout(
        holder: ViewHolder,
        ratio: Float,
        dominantColor: Int?,
        isWide: Boolean,
        isRawProviderLogo: Boolean,
        rowHeight: Int,
        density: Float,
        channel: ConsolidatedChannel
    ) {
        if (isWide) {
            holder.tvChannelName.visibility = View.GONE
            holder.channelFavStar.visibility = View.GONE
            holder.channelLogo.adjustViewBounds = true
            holder.channelLogo.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.channelLogo.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            (holder.channelLogo.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = 0
            holder.channelLogo.maxWidth = Int.MAX_VALUE
            holder.channelLogo.requestLayout()
        } else {
            val marginPx = (4 * density).toInt()
            val sizePx = rowHeight - marginPx
            holder.channelLogo.adjustViewBounds = false
            holder.channelLogo.layoutParams.width = sizePx
            holder.channelLogo.layoutParams.height = sizePx
            holder.channelLogo.scaleType = ImageView.ScaleType.FIT_CENTER
            (holder.channelLogo.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = marginPx
            holder.tvChannelName.visibility = View.VISIBLE
            holder.channelFavStar.visibility = if (channel.name in favouriteNames) View.VISIBLE else View.GONE
            if (dominantColor != null && LiveTvSettingsActivity.isLogoColourMatchEnabled(holder.itemView.context)) {
                holder.tvChannelName.setTextColor(dominantColor)
            }
            holder.channelLogo.requestLayout()
        }
    }
}
