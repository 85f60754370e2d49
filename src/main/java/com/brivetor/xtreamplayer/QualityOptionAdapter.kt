/*
 * Shows quality choices in a popup from a flat list where String entries are section headers and
 * the other entries are QualityOptions. The view type comes from each element's type: headers are
 * plain bold text views built in code, and items are inflated rows. An item counts as selected
 * when its streamId equals `activity.movieStreamId`. Clicking it either switches quality or, if it
 * is already playing, resumes playback.
 */
package com.brivetor.xtreamplayer

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class QualityOptionAdapter(
    private val flatItems: List<Any>,
    private val activity: MoviePlayerActivity,
    private val hasMultipleLocations: Boolean,
    private val popup: PopupWindow
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TYPE_HEADER = 0
    private val TYPE_ITEM = 1

    inner class HeaderVH(view: View) : RecyclerView.ViewHolder(view)

    inner class ItemVH(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.tvLabel)
        val dot: View = view.findViewById(R.id.dotIndicator)
        val flagView: TextView = view.findViewById(R.id.tvCountryFlag)
    }

    /**
     * Any non-String entry is treated as an item and is later cast to QualityOption, so other
     * types throw during binding.
     */
    override fun getItemViewType(position: Int): Int =
        if (flatItems[position] is String) TYPE_HEADER else TYPE_ITEM
    override fun getItemCount(): Int = flatItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            val tv = TextView(parent.context)
            tv.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Padding is given in dp and converted to pixels; at density 2.0 this gives 24, 20, 24
            // and 8 px.
            tv.setPadding(
                (12 * tv.resources.displayMetrics.density).toInt(),
                (10 * tv.resources.displayMetrics.density).toInt(),
                (12 * tv.resources.displayMetrics.density).toInt(),
                (4 * tv.resources.displayMetrics.density).toInt()
            )
            tv.textSize = 11f
            tv.setTextColor(Color.parseColor("#888888"))
            tv.setTypeface(null, android.graphics.Typeface.BOLD)
            // Headers cannot be clicked or focused, so D-pad navigation moves only between items.
            tv.isClickable = false
            tv.isFocusable = false
            tv.isFocusableInTouchMode = false
            HeaderVH(tv)
        } else {
            val v = activity.layoutInflater.inflate(R.layout.item_quality_popup, parent, false)
            ItemVH(v)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderVH) {
            (holder.itemView as TextView).text = (flatItems[position] as String).uppercase()
        } else if (holder is ItemVH) {
            val opt = flatItems[position] as MoviePlayerActivity.QualityOption
            holder.label.text = opt.label
            // Selection is worked out again on every bind from the activity's current stream, so
            // rebinding shows the right row after a switch.
            val isSelected = opt.streamId == activity.movieStreamId
            holder.dot.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            holder.label.setTextColor(if (isSelected) Color.WHITE else Color.parseColor("#CCCCCC"))
            // A flag appears only when there are several locations and `countryCodeToFlag` returns
            // non-null; otherwise the view is GONE.
            val flag = if (hasMultipleLocations) activity.countryCodeToFlag(opt.countryCode) else null
            if (flag != null) { holder.flagView.text = flag; holder.flagView.visibility = View.VISIBLE }
            else holder.flagView.visibility = View.GONE
            holder.itemView.setOnClickListener {
                popup.dismiss()
                // Picking the current quality does not reload the stream; it only resumes playback
                // and shows the pause icon.
                if (!isSelected) activity.switchToQuality(opt)
                else { activity.player?.play(); activity.btnPlayPause.setImageResource(R.drawable.ic_pause) }
            }
            holder.itemView.setOnFocusChangeListener { v, hasFocus -> v.alpha = if (hasFocus) 1f else 0.85f }
        }
    }
}
