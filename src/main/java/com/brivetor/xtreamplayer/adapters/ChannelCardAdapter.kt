/*
 * Shows a fixed list of channel cards in a RecyclerView. Each card has a name and an optional logo
 * that Glide loads without a disk cache. Each bind attaches a focus listener that calls the
 * companion's focus handler, which outlines, scales and recolors the card. It also attaches a
 * click listener that reads the holder's current position before passing the matching item to the
 * callback. Recycled holders have their Glide request cleared so an old logo does not stay on a
 * reused view.
 */
package com.brivetor.xtreamplayer.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.CommonUtils

import com.bumptech.glide.load.engine.DiskCacheStrategy

class ChannelCardAdapter(
    private val channels: List<ChannelCardItem>,
    private val onChannelClick: (ChannelCardItem) -> Unit
) : RecyclerView.Adapter<ChannelCardAdapter.ViewHolder>() {

    data class ChannelCardItem(
        val streamId: Int,
        val channelName: String,
        val channelLogo: String?,
        val watchCount: Int = 0
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * attachToRoot is false because RecyclerView adds the view itself, while passing parent
         * still lets the layout params from item_channel_card apply.
         */
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_channel_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = channels[position]
        holder.tvChannelName.text = channel.channelName
        
        // A null logo and an empty string both take the else branch; any other string, even one
        // Glide cannot load, goes to Glide.
        if (!channel.channelLogo.isNullOrEmpty()) {
            Glide.with(holder.itemView.context)
                .load(channel.channelLogo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(holder.ivChannelLogo)
        } else {
            // Clear any previous image from the recycled ImageView
            Glide.with(holder.itemView.context).clear(holder.ivChannelLogo)
            holder.ivChannelLogo.setImageDrawable(null)
        }

        // Both listeners are set again on every bind, replacing the ones from the holder's
        // previous item.
        holder.itemView.setOnFocusChangeListener { v, hasFocus -> onCardFocusChange(holder, v, hasFocus) }

        holder.itemView.setOnClickListener {
            // The position is read when the click happens rather than captured from position, so a
            // moved item still resolves correctly; the check drops clicks on detached holders or
            // positions past the end of the list.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION && pos < channels.size) {
                onChannelClick(channels[pos])
            }
        }
    }

    override fun getItemCount() = channels.size

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Clear Glide to prevent recycled views from holding images
        Glide.with(holder.itemView.context).clear(holder.ivChannelLogo)
    }

    companion object {
        @JvmStatic
        fun onCardClick(holder: ViewHolder, adapter: ChannelCardAdapter, view: View) {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION && pos < adapter.channels.size) {
                adapter.onChannelClick(adapter.channels[pos])
            }
        }

        /** Focus shows the stroke, grows the card to 1.15x and brightens the label. */
        @JvmStatic
        fun onCardFocusChange(holder: ViewHolder, view: View, hasFocus: Boolean) {
            // Cancel any ongoing animations to prevent conflicts
            holder.itemView.animate().cancel()

            // Each branch starts from the cancelled animation, so rapid focus changes go straight
            // to the newest target scale, 1.15 on gain or 1.0 on loss.
            if (hasFocus) {
                // Focus gained - show stroke, scale up, bright label
                holder.focusStroke.visibility = View.VISIBLE
                CommonUtils.animateScale(holder.itemView, 1.15f, 1.15f, 150)
                // The ARGB Long is converted with toInt so the opaque alpha byte fits a signed
                // Int; 0xFFFFFFFF becomes -1, which is opaque white.
                holder.tvChannelName.setTextColor(0xFFFFFFFF.toInt())
            } else {
                // Focus lost - hide stroke, scale down, dim label
                holder.focusStroke.visibility = View.INVISIBLE
                CommonUtils.animateScale(holder.itemView, 1.0f, 1.0f, 150)
                holder.tvChannelName.setTextColor(0xFFBBBBBB.toInt())
            }
        }
    }

    /**
     * The three lookups happen once per holder, so binding reuses them; item_channel_card must
     * contain all three ids for these non-null properties.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivChannelLogo: ImageView = itemView.findViewById(R.id.ivChannelLogo)
        val tvChannelName: TextView = itemView.findViewById(R.id.tvChannelName)
        val focusStroke: View = itemView.findViewById(R.id.focusStroke)
    }
}
