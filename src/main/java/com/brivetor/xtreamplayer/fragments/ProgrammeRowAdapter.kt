package com.brivetor.xtreamplayer.fragments

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** One focusable text row per scheduled programme (My Stuff's recordings and reminders); a click hands the item on. */
open class ProgrammeRowAdapter<T>(
    private val items: List<T>,
    internal val onClick: (T) -> Unit,
    private val label: (T) -> String,
    /** RecordingReminderFocusListener's case: 0 recordings, 1 reminders. */
    private val focusCase: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            isFocusable = true
            setPadding(24, 16, 24, 16)
            onFocusChangeListener = RecordingReminderFocusListener(this, focusCase)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = label(item)
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
