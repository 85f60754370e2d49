/*
 * Backs a RecyclerView of live channel rows. Each row shows a formatted channel name, the listing
 * airing now, a catch-up badge and a highlight for the playing stream. setChannels replaces all
 * rows, and each row starts with no program. updateEpg and setPlayingStreamId then patch single
 * rows, found by primary stream id, and notify only those positions. Binding reads only the row
 * list and the stored playing id, so changes must go through these methods to reach the screen.
 * Program titles pass through decodeHtml, which may Base64-decode them, then HTML-decodes them and
 * strips stray characters.
 */
package com.brivetor.xtreamplayer.adapters

import android.annotation.SuppressLint
import android.text.Html
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.utils.ChannelUtils
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

/**
 * Adapter for the rows of the touch live EPG grid.
 */
class TouchLiveEpgAdapter(
    private val onChannelClick: (ConsolidatedChannel) -> Unit
) : RecyclerView.Adapter<TouchLiveEpgAdapter.ViewHolder>() {

    /**
     * Row order equals adapter position, and each row's currentProgram is filled in later by
     * updateEpg.
     */
    private val rows = mutableListOf<ChannelRow>()
    /**
     * Stream id of the row drawn as playing; null highlights none.
     */
    private var playingStreamId: Int? = null

    /**
     * Static entry that passes the channel straight to the adapter's click callback.
     */
    companion object {
        @JvmStatic
        fun onItemClick(adapter: TouchLiveEpgAdapter, channel: ConsolidatedChannel, view: android.view.View) = adapter.onChannelClick(channel)
    }

    /**
     * Pairs a channel with the listing found airing at the last updateEpg call; null shows the
     * no-info text.
     */
    data class ChannelRow(
        val channel: ConsolidatedChannel,
        var currentProgram: EpgListing? = null
    )

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvChannelName: TextView = view.findViewById(R.id.tvChannelName)
        val tvCurrentProgram: TextView = view.findViewById(R.id.tvCurrentProgram)
        val tvCatchupBadge: TextView = view.findViewById(R.id.tvCatchupBadge)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setChannels(channels: List<ConsolidatedChannel>) {
        rows.clear()
        // Channels with no streams are dropped, so positions and getChannels() can be shorter than
        // the list passed in.
        rows.addAll(channels.filter { it.streams.isNotEmpty() }.map { ChannelRow(it) })
        notifyDataSetChanged()
    }

    fun getChannels(): List<ConsolidatedChannel> = rows.map { it.channel }

    /**
     * An unchanged id returns early; otherwise only the previously and newly playing rows are
     * rebound, and if rows share a primary stream id only the first of them is refreshed.
     */
    fun setPlayingStreamId(streamId: Int?) {
        if (playingStreamId == streamId) return
        val oldId = playingStreamId
        playingStreamId = streamId
        if (oldId != null) {
            val oldIdx = rows.indexOfFirst { it.channel.primaryStream.streamId == oldId }
            if (oldIdx >= 0) notifyItemChanged(oldIdx)
        }
        if (streamId != null) {
            val newIdx = rows.indexOfFirst { it.channel.primaryStream.streamId == streamId }
            if (newIdx >= 0) notifyItemChanged(newIdx)
        }
    }

    /**
     * Matches by primary stream id rather than object identity; null when the channel is not
     * listed or has no current program.
     */
    fun getCurrentProgramForChannel(channel: ConsolidatedChannel): EpgListing? {
        return rows.find { it.channel.primaryStream.streamId == channel.primaryStream.streamId }?.currentProgram
    }

    fun updateEpg(channel: ConsolidatedChannel, programs: List<EpgListing>) {
        // Listing timestamps are compared in epoch seconds.
        val currentEpoch = System.currentTimeMillis() / 1000
        // The first listing with start <= now < stop wins, and a missing stop becomes 0 so that
        // listing never matches: with now 1000, start 900 and stop 1100 matches. If nothing
        // matches, the row's program is cleared to null.
        val current = programs.firstOrNull { prog ->
            val start = prog.startTimestamp ?: 0L
            val stop = prog.stopTimestamp ?: 0L
            start <= currentEpoch && stop > currentEpoch
        }
        val idx = rows.indexOfFirst { it.channel.primaryStream.streamId == channel.primaryStream.streamId }
        if (idx >= 0) {
            rows[idx].currentProgram = current
            notifyItemChanged(idx)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_touch_epg_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = rows[position]
        val channel = row.channel

        // The row height is reapplied on every bind from ChannelNameAdapter.computeRowHeight, so
        // recycled views cannot keep an old height.
        val rowH = ChannelNameAdapter.computeRowHeight(holder.itemView.context)
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        params.height = rowH
        holder.itemView.layoutParams = params

        holder.tvChannelName.text = ChannelUtils.formatDisplayChannelName(channel.name)

        if (row.currentProgram != null) {
            val decodedTitle = decodeHtml(row.currentProgram!!.title ?: "No Info")
            holder.tvCurrentProgram.text = decodedTitle
            holder.tvCurrentProgram.setTextColor(0xFFE0E0E0.toInt())
        } else {
            holder.tvCurrentProgram.text = "No program info"
            holder.tvCurrentProgram.setTextColor(0xFF666666.toInt())
        }

        val hasCatchup = channel.hasCatchup()
        holder.tvCatchupBadge.visibility = if (hasCatchup) View.VISIBLE else View.GONE

        // A null stream id never counts as playing, even when playingStreamId is also null.
        val isPlaying = channel.primaryStream.streamId != null &&
            channel.primaryStream.streamId == playingStreamId
        holder.itemView.isActivated = isPlaying
        holder.tvChannelName.setTextColor(if (isPlaying) 0xFFFF6B35.toInt() else 0xFFFFFFFF.toInt())

        // The listener is set again on each bind so a recycled view reports the channel now bound
        // to it.
        holder.itemView.setOnClickListener { onChannelClick(channel) }
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Accepts both the standard and the URL-safe Base64 alphabets, plus padding.
     */
    private val base64Regex = Regex("^[A-Za-z0-9_+/=-]+$")
    private val controlCharRegex = Regex("[\\x00-\\x1F\\x7F]")

    private fun decodeHtml(text: String): String {
        return try {
            // Only decode when it clearly looks like Base64 and decodes to sane UTF-8 text.
            val maybeBase64 = text
            // Text under 8 characters, or containing any other character such as a space, is left
            // as is.
            val decodedBase64 = if (maybeBase64.length >= 8 && base64Regex.matches(maybeBase64)) {
                try {
                    val normalized = maybeBase64.replace('-', '+').replace('_', '/')
                    // Pads the text to a multiple of 4: length 10 gives (4-2)%4 = 2 '='
                    // characters, and length 12 gives 0.
                    val pad = (4 - (normalized.length % 4)) % 4
                    val padded = normalized + "=".repeat(pad)
                    val bytes = Base64.decode(padded, Base64.DEFAULT)
                    val decoded = String(bytes, Charsets.UTF_8)
                    // The decoded text is kept only if it is non-blank, has no replacement
                    // characters, and has no control characters other than newline, carriage
                    // return and tab; otherwise the original is used.
                    if (
                        decoded.isNotBlank() &&
                        !decoded.contains('\uFFFD') && // replacement char = invalid UTF-8
                        decoded.none { it.code in 1..31 && it != '\n' && it != '\r' && it != '\t' }
                    ) {
                        decoded
                    } else {
                        text
                    }
                } catch (_: Exception) {
                    text
                }
            } else {
                text
            }

            // HTML is resolved after the Base64 step, so HTML inside encoded text is unescaped
            // too.
            val fromHtml = Html.fromHtml(decodedBase64, Html.FROM_HTML_MODE_LEGACY).toString()

            // Stray C1 code points become plain quotes and dashes. Then replacement characters and
            // every ASCII control character, newlines included, are removed.
            fromHtml
                .replace("\u0092", "'")
                .replace("\u0093", "\"")
                .replace("\u0094", "\"")
                .replace("\u0096", "-")
                .replace("\u0097", "-")
                .replace("\uFFFD", "")
                .replace(controlCharRegex, "")
                .trim()
        } catch (e: Exception) {
            // On any failure the raw title is shown unchanged.
            Log.w("TouchLiveEpgAdapter", "Error decoding EPG text", e)
            text
        }
    }
}
