/*
 * Feeds a vertical list of titled home-screen rows, each holding its own horizontal RecyclerView
 * of cards. Rows are kept in an ordered list that callers replace, append, update by id or insert
 * into, and each change sends the matching RecyclerView notification. On bind, a row's type picks
 * which of its item lists is shown and which card adapter draws it, reusing the holder's current
 * adapter when it has the right class. All inner lists share one recycled-view pool, and card
 * clicks and focus changes go to the constructor callbacks, with trending focus events also
 * carrying the row title.
 */
package com.brivetor.xtreamplayer.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.utils.FixedFocusLayoutManager

class HomeRowAdapter(
    private val onTrendingItemFocused: (TrendingAdapter.TrendingItem, String) -> Unit,
    private val onTrendingItemClicked: (TrendingAdapter.TrendingItem) -> Unit,
    private val onChannelClicked: (ChannelCardAdapter.ChannelCardItem) -> Unit,
    private val onContinueWatchingClicked: (ContinueWatchingItem) -> Unit,
    private val onContinueWatchingFocused: ((ContinueWatchingItem) -> Unit)? = null
) : RecyclerView.Adapter<HomeRowAdapter.RowViewHolder>() {

    /**
     * Row type codes stored in HomeRow.type and matched in onBindViewHolder; they are not
     * RecyclerView view types, so every row uses the same holder layout.
     */
    companion object {
        const val ROW_CONTINUE_WATCHING = 0
        const val ROW_TOP_10 = 1
        const val ROW_POSTER = 2
        const val ROW_LANDSCAPE = 3
        const val ROW_CHANNELS = 4
        const val ROW_BACKDROP_LOGO = 5
    }

    /**
     * Only the list that matches type is read when binding: trendingItems for the top-10, poster,
     * landscape and backdrop-logo types, channelItems for channels, and continueWatchingItems for
     * continue watching. A null list is shown as empty.
     */
    data class HomeRow(
        val id: String,
        val title: String,
        val type: Int,
        val trendingItems: List<TrendingAdapter.TrendingItem>? = null,
        val channelItems: List<ChannelCardAdapter.ChannelCardItem>? = null,
        val continueWatchingItems: List<ContinueWatchingItem>? = null
    )

    private val rows = mutableListOf<HomeRow>()
    /**
     * Index of the active row, or -1 for none. It is written by setRows and setActiveRow and is
     * never read here.
     */
    private var activeRowPosition = -1
    /**
     * One pool is handed to every row's card list, so cards scrolled off one row can be reused by
     * another. Only view type 0 gets the raised cap of 20 recycled views.
     */
    private val sharedPool = RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(0, 20) }

    inner class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRowTitle: TextView = itemView.findViewById(R.id.tvRowTitle)
        val rvCards: RecyclerView = itemView.findViewById(R.id.rvCards)
        /**
         * Row type from the most recent bind, or -1 before the first one.
         */
        var boundRowType = -1
    }

    fun setRows(newRows: List<HomeRow>) {
        rows.clear()
        rows.addAll(newRows)
        // Replacing the rows resets the active row to the first row, or to none when the list is
        // empty.
        activeRowPosition = if (rows.isEmpty()) -1 else 0
        notifyDataSetChanged()
    }

    /**
     * Returns a copy, so later changes to the rows do not show up in a list the caller is already
     * holding.
     */
    fun getRowsSnapshot(): List<HomeRow> = rows.toList()

    fun addOrUpdateRow(row: HomeRow) {
        // Rows are matched by id. A new row with an existing id replaces it in place and keeps its
        // position. An unknown id is appended at the end.
        val index = rows.indexOfFirst { it.id == row.id }
        if (index >= 0) {
            rows[index] = row
            notifyItemChanged(index)
        } else {
            rows.add(row)
            notifyItemInserted(rows.size - 1)
        }
    }

    fun insertRowAt(position: Int, row: HomeRow) {
        // Out-of-range positions are clamped rather than rejected: with 3 rows, position 10
        // becomes 3 and the row is appended, while -2 becomes 0.
        val targetPosition = position.coerceIn(0, rows.size)
        rows.add(targetPosition, row)
        notifyItemInserted(targetPosition)
    }

    fun setActiveRow(position: Int) {
        if (rows.isEmpty()) return
        // NO_POSITION clears the active row. Any other value is clamped to a valid index, so 9
        // with 4 rows gives 3. The call does nothing when there are no rows, and it sends no
        // change notification.
        val target = if (position == RecyclerView.NO_POSITION) -1 else position.coerceIn(
            0,
            rows.lastIndex
        )
        if (target != activeRowPosition) {
            activeRowPosition = target
        }
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_row, parent, false)
        return RowViewHolder(view).apply {
            rvCards.setHasFixedSize(true)
            rvCards.setRecycledViewPool(sharedPool)
            rvCards.setItemViewCacheSize(4)
            // The card list itself cannot take focus, so D-pad focus goes to the cards inside it.
            rvCards.isFocusable = false
            rvCards.isFocusableInTouchMode = false
            rvCards.layoutManager = FixedFocusLayoutManager(parent.context, RecyclerView.HORIZONTAL)
        }
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val row = rows[position]

        holder.tvRowTitle.text = row.title
        // Holders are recycled, so visibility, alpha, enabled state and focus order are reset on
        // every bind. FOCUS_AFTER_DESCENDANTS lets the cards take focus before the container.
        holder.tvRowTitle.visibility = View.VISIBLE
        holder.rvCards.visibility = View.VISIBLE
        holder.rvCards.alpha = 1f
        holder.rvCards.isEnabled = true
        holder.rvCards.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

        when (row.type) {
            ROW_CONTINUE_WATCHING -> {
                // A holder may still hold an adapter from a row of another type. The safe cast
                // then gives null, and a new adapter replaces the old one.
                val adapter = (holder.rvCards.adapter as? ContinueWatchingAdapter)
                if (adapter != null) {
                    adapter.setItems(row.continueWatchingItems ?: emptyList())
                } else {
                    val newAdapter = ContinueWatchingAdapter(
                        { onContinueWatchingClicked(it) },
                        { onContinueWatchingFocused?.invoke(it) },
                        1.0f
                    )
                    newAdapter.setItems(row.continueWatchingItems ?: emptyList())
                    holder.rvCards.adapter = newAdapter
                }
            }

            ROW_TOP_10 -> {
                val items = row.trendingItems ?: emptyList()
                val adapter = holder.rvCards.adapter as? Top5CardAdapter
                if (adapter != null) {
                    // Only the items and the focus callback are refreshed, because the focus
                    // lambda captures this row's title. The click callback set at creation does
                    // not depend on the row, so it is kept.
                    adapter.updateItems(
                        items,
                        onItemFocused = { onTrendingItemFocused(it, row.title) },
                    )
                } else {
                    holder.rvCards.adapter = Top5CardAdapter(
                        items = items,
                        onItemClick = { onTrendingItemClicked(it) },
                        onItemFocused = { onTrendingItemFocused(it, row.title) },
                    )
                }
            }

            ROW_POSTER -> {
                val items = row.trendingItems ?: emptyList()
                val adapter = holder.rvCards.adapter as? Top5CardAdapter
                if (adapter != null) {
                    adapter.updateItems(
                        items,
                        onItemFocused = { onTrendingItemFocused(it, row.title) },
                    )
                } else {
                    holder.rvCards.adapter = Top5CardAdapter(
                        items = items,
                        onItemClick = { onTrendingItemClicked(it) },
                        onItemFocused = { onTrendingItemFocused(it, row.title) },
                    )
                }
            }

            ROW_LANDSCAPE -> {
                val items = row.trendingItems ?: emptyList()
                val adapter = holder.rvCards.adapter as? Top5CardAdapter
                if (adapter != null) {
                    adapter.updateItems(
                        items,
                        onItemFocused = { onTrendingItemFocused(it, row.title) },
                    )
                } else {
                    holder.rvCards.adapter = Top5CardAdapter(
                        items = items,
                        onItemClick = { onTrendingItemClicked(it) },
                        onItemFocused = { onTrendingItemFocused(it, row.title) },
                    )
                }
            }

            ROW_CHANNELS -> {
                // The channel row always gets a fresh adapter and never reuses the existing one.
                holder.rvCards.adapter =
                    ChannelCardAdapter(row.channelItems ?: emptyList()) { onChannelClicked(it) }
            }

            ROW_BACKDROP_LOGO -> {
                val items = row.trendingItems ?: emptyList()
                val adapter = holder.rvCards.adapter as? Top5CardAdapter
                if (adapter != null) {
                    adapter.updateItems(
                        items,
                        onItemFocused = { onTrendingItemFocused(it, row.title) },
                    )
                } else {
                    holder.rvCards.adapter = Top5CardAdapter(
                        items = items,
                        onItemClick = { onTrendingItemClicked(it) },
                        onItemFocused = { onTrendingItemFocused(it, row.title) },
                    )
                }
            }
        }

        holder.boundRowType = row.type
        // A recycled holder keeps its old horizontal scroll offset, so every bind starts the cards
        // at the first item.
        holder.rvCards.scrollToPosition(0)
    }
}
