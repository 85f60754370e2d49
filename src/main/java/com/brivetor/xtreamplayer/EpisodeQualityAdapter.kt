/*
 * Lists the download quality options for one episode inside a dialog that is already created.
 * Tapping an option asks the owner to start that download, then runs the onDownloadStarted
 * callback, then dismisses the dialog. The companion's handleOptionClick performs the same three
 * steps in the same order.
 */
package com.brivetor.xtreamplayer

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.ShowDetailsActivity.EpisodeDownloadOption
import com.brivetor.xtreamplayer.ShowDetailsActivity.ShowDownloadRow

class EpisodeQualityAdapter(
        private val owner: ShowDetailsActivity,
        private val finalOptions: List<EpisodeDownloadOption>,
        private val row: ShowDownloadRow.EpisodeItem,
        private val onDownloadStarted: () -> Unit,
        private val qualityDialog: AlertDialog
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = finalOptions.size

    companion object {
        /** A row's click, as a router calls it: starts the download, reports back, closes the dialog. */
        @JvmStatic
        fun handleOptionClick(owner: ShowDetailsActivity, row: ShowDownloadRow.EpisodeItem, opt: EpisodeDownloadOption, onDownloadStarted: () -> Unit, qualityDialog: AlertDialog, v: View) {
            owner.startEpisodeDownload(row, opt)
            onDownloadStarted()
            qualityDialog.dismiss()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = owner.layoutInflater.inflate(R.layout.item_quality_popup, parent, false)
        return object : RecyclerView.ViewHolder(v) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val opt = finalOptions[position]
        // INVISIBLE keeps the dot's layout space, so labels stay aligned even though no option is
        // marked.
        holder.itemView.findViewById<View>(R.id.dotIndicator).visibility = View.INVISIBLE
        holder.itemView.findViewById<TextView>(R.id.tvLabel).text = opt.label
        // The download starts before the callback, so any state the callback updates follows an
        // already issued start. The dialog is dismissed last.
        holder.itemView.setOnClickListener {
            owner.startEpisodeDownload(row, opt)
            onDownloadStarted()
            qualityDialog.dismiss()
        }
    }
}
