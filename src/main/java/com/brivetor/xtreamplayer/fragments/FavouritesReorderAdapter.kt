package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of the favourites reorder screen over the caller's [names] list, which it reorders in place.
 * OK on a row picks it up (LiveTvClickListener 0); D-pad up/down then moves it; OK again drops it.
 */
class FavouritesReorderAdapter(private val names: MutableList<String>) : RecyclerView.Adapter<FavouritesReorderAdapter.VH>() {

    class VH(val text: TextView) : RecyclerView.ViewHolder(text)

    /** The row being moved, or -1. */
    var movingPosition = -1
        private set

    override fun getItemCount() = names.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = VH(TextView(parent.context).apply {
        textSize = 16f
        setPadding(24, 16, 24, 16)
        isFocusable = true
        isClickable = true
        setOnClickListener(LiveTvClickListener(0))
    })

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.text.text = if (position == movingPosition) "\u2195 ${names[position]}" else names[position]
        holder.text.setOnKeyListener { v, keyCode, event ->
            val pos = holder.bindingAdapterPosition
            if (event.action != KeyEvent.ACTION_DOWN || pos != movingPosition) return@setOnKeyListener false
            val to = when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> pos - 1
                KeyEvent.KEYCODE_DPAD_DOWN -> pos + 1
                else -> return@setOnKeyListener false
            }
            if (to in names.indices) move(pos, to, v.parent as? RecyclerView)
            true
        }
    }

    /** Picks up the row at [position], or drops the one being moved. */
    fun toggleMoving(position: Int) {
        if (position !in names.indices) return
        val old = movingPosition
        movingPosition = if (old == position) -1 else position
        if (old >= 0) notifyItemChanged(old)
        notifyItemChanged(position)
    }

    /** Moves the picked-up row from [from] to [to], keeping it picked up and focused. */
    fun move(from: Int, to: Int, recyclerView: RecyclerView?) {
        names.add(to, names.removeAt(from))
        movingPosition = to
        notifyItemMoved(from, to)
        notifyItemChanged(from)
        notifyItemChanged(to)
        recyclerView?.post { recyclerView.findViewHolderForAdapterPosition(to)?.itemView?.requestFocus() }
    }
}

/** The reorder list: it keeps the focused row in the middle as the moved row travels. */
class FavouritesReorderRecyclerView(context: Context) : RecyclerView(context) {
    /** The row last scrolled to the middle; the layout after that scroll gives it focus again. */
    private var centredPosition = NO_POSITION

    override fun requestChildFocus(child: View?, focused: View?) {
        super.requestChildFocus(child, focused)
        val lm = layoutManager as? LinearLayoutManager ?: return
        val position = if (child == null) NO_POSITION else getChildAdapterPosition(child)
        if (position == NO_POSITION || position == centredPosition) return
        centredPosition = position
        post(LayoutScrollRunnable(lm, position, (height - child!!.height) / 2f, 0))
    }
}
