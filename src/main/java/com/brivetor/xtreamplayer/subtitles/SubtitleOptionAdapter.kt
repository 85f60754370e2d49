/*
 * Binds subtitle options into the rows of a popup list. Banner rows act as grey headers that can't
 * be focused or clicked. Other rows show a dot and white text when active. A click dismisses the
 * popup first, then passes the option, player and callback to
 * SubtitleManager.handleSubtitleSelection.
 */
package com.brivetor.xtreamplayer.subtitles

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.subtitles.SubtitleManager.SubtitleOption

private class SubtitleOptionAdapter(
    private val options: List<SubtitleOption>,
    private val popup: PopupWindow,
    private val manager: SubtitleManager,
    private val player: ExoPlayer,
    private val onSubtitleChanged: ((String) -> Unit)?
) : RecyclerView.Adapter<SubtitleOptionAdapter.VH>() {

    /**
     * Holds the views of the item_quality_popup row layout.
     */
    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val dot:   View     = view.findViewById(R.id.dotIndicator)
        val label: TextView = view.findViewById(R.id.tvLabel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_quality_popup, parent, false))

    override fun getItemCount() = options.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val option = options[position]
        holder.label.text = option.label

        // Holders are recycled, so a banner must clear the listeners and flags that an earlier
        // option row may have set on the same view.
        if (option.isBanner) {
            holder.dot.visibility      = View.INVISIBLE
            holder.label.setTextColor(Color.parseColor("#999999"))
            holder.itemView.setOnClickListener(null)
            holder.itemView.onFocusChangeListener = null
            holder.itemView.isFocusable = false
            holder.itemView.isClickable = false
            // Resets the 0.85 alpha that losing focus may have left on a recycled option row.
            holder.itemView.alpha = 1f
            return
        }

        holder.dot.visibility      = if (option.isActive) View.VISIBLE else View.INVISIBLE
        holder.label.setTextColor(if (option.isActive) Color.WHITE else Color.parseColor("#CCCCCC"))

        // Turns focus and clicks back on in case this holder last showed a banner.
        holder.itemView.isFocusable = true
        holder.itemView.isClickable = true
        holder.itemView.setOnClickListener {
            popup.dismiss()
            manager.handleSubtitleSelection(option, player, onSubtitleChanged)
        }
        // Unfocused rows dim slightly so the focused row stands out.
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            v.alpha = if (hasFocus) 1f else 0.85f
        }
    }
}
