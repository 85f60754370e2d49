/*
 * Shows a season-grouped list of episodes to download, with header rows and episode rows that each
 * carry a Download button. The owning activity holds the shared state: the downloadingEpisodeKeys
 * set and the row source buildEpisodeDownloadRows. Tapping an enabled button opens the owner's
 * quality popup. When the popup reports a started download, the episode's key joins that set and
 * refreshRows rebuilds every row, so the button rebinds as a disabled "Downloading".
 */
package com.brivetor.xtreamplayer

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.ShowDetailsActivity.ShowDownloadRow

class EpisodeDownloadsAdapter(
        rows: List<ShowDownloadRow>,
        private val owner: ShowDetailsActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter works on its own mutable copy, so refreshRows can clear and refill it without
     * touching the caller's list.
     */
    private val rows = rows.toMutableList()
    private val TYPE_HEADER = 0
    private val TYPE_EPISODE = 1

    companion object {
        /** An episode row's Download click: [key] is the row's download key, [isDownloading] its state when bound. */
        @JvmStatic
        fun onEpisodeClick(isDownloading: Boolean, owner: ShowDetailsActivity, row: ShowDownloadRow.EpisodeItem, key: String, adapter: EpisodeDownloadsAdapter, v: android.view.View) {
            if (isDownloading) return
            owner.showEpisodeQualityPopup(row) {
                // The key must be added before the refresh, because the rebuilt row reads the set
                // to decide its button state.
                owner.downloadingEpisodeKeys.add(key)
                adapter.refreshRows()
            }
        }
    }

    override fun getItemViewType(position: Int): Int =
            when (rows[position]) {
                is ShowDownloadRow.SeasonHeader -> TYPE_HEADER
                is ShowDownloadRow.EpisodeItem -> TYPE_EPISODE
            }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            val v =
                    owner.layoutInflater.inflate(
                            R.layout.item_show_download_season_header,
                            parent,
                            false
                    )
            // The holders are empty, and onBindViewHolder looks views up by id on every bind.
            object : RecyclerView.ViewHolder(v) {}
        } else {
            val v = owner.layoutInflater.inflate(R.layout.item_show_download_episode, parent, false)
            object : RecyclerView.ViewHolder(v) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is ShowDownloadRow.SeasonHeader -> {
                holder.itemView.findViewById<TextView>(R.id.tvSeasonHeader).text =
                        "Season ${row.seasonNumber}"
            }
            is ShowDownloadRow.EpisodeItem -> {
                val tvLabel = holder.itemView.findViewById<TextView>(R.id.tvEpisodeLabel)
                val btn = holder.itemView.findViewById<TextView>(R.id.btnEpisodeDownload)
                val key = owner.episodeDownloadKey(row.seasonNumber, row.episodeNum)
                // This is read once per bind and captured by the click listener below, so the
                // listener sees the state at bind time until the next refresh.
                val isDownloading = owner.downloadingEpisodeKeys.contains(key)

                tvLabel.text = "Ep ${row.episodeNum} - \"${row.title}\""
                btn.text = if (isDownloading) "Downloading" else "Download"
                btn.alpha = if (isDownloading) 0.7f else 1f
                // A disabled button normally gets no clicks, and the listener's own guard also
                // returns when the captured state is downloading.
                btn.isEnabled = !isDownloading
                btn.setOnClickListener {
                    if (isDownloading) return@setOnClickListener
                    owner.showEpisodeQualityPopup(row) {
                        owner.downloadingEpisodeKeys.add(key)
                        refreshRows()
                    }
                }
            }
        }
    }

    /**
     * The rows are rebuilt from the owner rather than patched. notifyDataSetChanged rebinds every
     * visible row, so each one picks up the current downloadingEpisodeKeys membership.
     */
    fun refreshRows() {
        rows.clear()
        rows.addAll(owner.buildEpisodeDownloadRows())
        notifyDataSetChanged()
    }
}
