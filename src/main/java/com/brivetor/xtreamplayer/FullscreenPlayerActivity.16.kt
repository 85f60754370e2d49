package com.brivetor.xtreamplayer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView

/**
 * FullscreenPlayerActivity — full-screen player with a channel info card.
 */
class FullscreenPlayerActivity : ScaleAwareActivity() {

    companion object {
        /** Pending player handed over to this activity. */
        var pendingPlayer: androidx.media3.exoplayer.ExoPlayer? = null

        /** The pending channel list. */
        var pendingChannelList: List<ChannelInfo>? = null

        /** Index of the pending channel in [pendingChannelList]. */
        var pendingChannelIndex: Int = 0

        /** Name of the last channel. */
        var lastChannelName: String? = null
    }

    /**
     * equals and hashCode compare streamIds and qualityLabels by array reference, not contents, so
     * two copies with the same entries are unequal.
     */
    data class ChannelInfo(
        val name: String,
        val streamId: Int,
        val epgChannelId: String?,
        val iconUrl: String?,
        val streamIds: IntArray?,
        val qualityLabels: Array<String>?,
        val hasCatchup: Boolean = false,
        val categoryName: String? = null,
        /** The channel id from the provider EPG. */
        val providerEpgChannelId: String? = null
    )

    private lateinit var player: ExoPlayer

    private var epgChannelId: String? = null
    private var streamId: Int? = null
    
    inner class InfoCardProgramAdapter : RecyclerView.Adapter<InfoCardProgramAdapter.ProgramViewHolder>() {
        private val items = mutableListOf<InfoCardProgramItem>()

        override fun getItemCount() = items.size

        fun submitItems(newItems: List<InfoCardProgramItem>) {
            // Items are copied into the adapter's own list, so later changes to the caller's list
            // don't show until the next submit.
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) = holder.bind(items[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder {
            return ProgramViewHolder(
                layoutInflater.inflate(R.layout.item_live_info_program, parent, false)
            )
        }

        inner class ProgramViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
            private val badge: TextView = itemView.findViewById(R.id.tvProgramBadge)
            private val title: TextView = itemView.findViewById(R.id.tvProgramTitle)
            private val time: TextView = itemView.findViewById(R.id.tvProgramTime)

            fun bind(item: InfoCardProgramItem) {
                badge.text = item.badge
                title.text = item.title
                time.text = item.time

                // Only an exact, case-sensitive "NOW" badge gets the highlight colours; every
                // other badge uses the dimmer pair.
                val isNow = item.badge == "NOW"
                // The hex literals exceed Int.MAX_VALUE and are typed Long, so toInt() is needed;
                // the result keeps the full-alpha ARGB bits.
                badge.setTextColor(if (isNow) 0xFFFFB800.toInt() else 0xFF9A9A9A.toInt())
                title.setTextColor(if (isNow) 0xFFFFFFFF.toInt() else 0xFFE0E0E0.toInt())
            }
        }
    }

    data class InfoCardProgramItem(
        val badge: String,
        val title: String,
        val time: String
    )

}
