/*
 * Shows the activity's audio track options in a popup list and lets the user switch tracks. Rows
 * read `activity.audioTrackOptions` by position, so the count and binding always follow that list.
 * A click closes the popup and calls `selectAudioTrack` only when the tapped track is not already
 * the selected one.
 */
package com.brivetor.xtreamplayer

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class AudioTrackAdapter(
    private val activity: MoviePlayerActivity,
    private val popup: PopupWindow
) : RecyclerView.Adapter<AudioTrackAdapter.VH>() {
    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.tvLabel)
        val dot: View = view.findViewById(R.id.dotIndicator)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = activity.layoutInflater.inflate(R.layout.item_quality_popup, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val opt = activity.audioTrackOptions[position]
        holder.label.text = opt.label
        // INVISIBLE rather than GONE keeps the dot's space, so labels line up whether or not a row
        // is selected.
        holder.dot.visibility = if (opt.isSelected) View.VISIBLE else View.INVISIBLE
        holder.label.setTextColor(if (opt.isSelected) Color.WHITE else Color.parseColor("#CCCCCC"))
        // Dismissing comes first, so tapping the current track just closes the popup and changes
        // nothing.
        holder.itemView.setOnClickListener {
            popup.dismiss()
            if (!opt.isSelected) {
                activity.selectAudioTrack(opt)
            }
        }
        // Focused rows are drawn fully opaque and the others at 0.85, so D-pad focus stays
        // visible.
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            v.alpha = if (hasFocus) 1.0f else 0.85f
        }
    }

    override fun getItemCount(): Int = activity.audioTrackOptions.size
}
