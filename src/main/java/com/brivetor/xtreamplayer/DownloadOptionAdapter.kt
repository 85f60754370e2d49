/*
 * Shows download options as rows in a popup list. Each row is inflated from item_quality_popup and
 * displays the option's quality label in white, with its dot hidden. Clicking a row closes the
 * popup and then passes that option to the activity's showDownloadConfirmation. When a row gains
 * focus it becomes fully opaque, and when it loses focus it fades to 0.85.
 */
package com.brivetor.xtreamplayer

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class DownloadOptionAdapter(
    private val activity: MovieDetailsActivity,
    private val finalOptions: List<MovieDetailsActivity.DownloadOption>,
    private val popup: PopupWindow
) : RecyclerView.Adapter<DownloadOptionAdapter.VH>() {

    /**
     * Looks up the dot and label views once per inflated row, so rebinding a recycled row does not
     * search its views again.
     */
    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val dot: View = view.findViewById(R.id.dotIndicator)
        val label: TextView = view.findViewById(R.id.tvLabel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        val view = activity.layoutInflater.inflate(R.layout.item_quality_popup, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val option = finalOptions[position]
        holder.label.text = option.qualityLabel
        // These values are set on every bind, so a reused holder never keeps another row's state.
        holder.dot.visibility = View.INVISIBLE
        holder.label.setTextColor(Color.WHITE)
        holder.itemView.setOnClickListener {
            // The popup is closed before the confirmation opens, so the two never show together.
            popup.dismiss()
            activity.showDownloadConfirmation(option)
        }
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            v.alpha = if (hasFocus) 1.0f else 0.85f
        }
    }

    /**
     * An empty option list leaves the popup with no rows.
     */
    override fun getItemCount() = finalOptions.size

    companion object {
        /** A row's click, as a router calls it: closes the popup, then asks for confirmation. */
        @JvmStatic
        fun bindOptionClick(popup: PopupWindow, activity: MovieDetailsActivity, option: MovieDetailsActivity.DownloadOption, v: View) {
            popup.dismiss()
            activity.showDownloadConfirmation(option)
        }

        /** A row's focus change: fully opaque when focused, 0.85 otherwise. */
        @JvmStatic
        fun fadeOnFocusChange(v: View, hasFocus: Boolean) {
            v.alpha = if (hasFocus) 1.0f else 0.85f
        }
    }
}
