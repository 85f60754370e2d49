/*
 * Lets the user reorder, per provider, the categories that are visible, using a left list of
 * providers and a right list of the chosen provider's categories. loadCategories fills
 * providerGroups off the main thread, and showProvider copies one group's items into currentItems,
 * which the category adapter draws. A click grabs or drops a row, and while a row is grabbed,
 * onKeyDown sends D-pad up and down to moveGrabbed. moveGrabbed swaps the row in both lists and
 * restarts a debounced save. flushPendingSave renumbers and persists the order, and it also runs
 * on back, provider switch, pause and destroy, so no pending edit is left waiting on the timer.
 */
package com.brivetor.xtreamplayer

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.data.saveVisibilityAndOrder
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Categories Order Editor — two-panel layout.
 * Left: provider list. Right: categories for selected provider with inline reorder.
 * Clicking a category grabs/drops it; while grabbed, D-pad UP/DOWN moves it instantly.
 */
class CategoriesOrderActivity : ScaleAwareActivity() {

    /**
     * Static bridges that only forward to instance members. onBackClicked does the same as the
     * btnBack listener set in onCreate.
     */
    companion object {
        /** The back button: writes a pending order edit, then closes. */
        @JvmStatic
        fun onBackClicked(activity: CategoriesOrderActivity, v: View) {
            if (activity.pendingSaveProviderIndex >= 0) activity.flushPendingSave()
            activity.finish()
        }

        /** The debounced save's runnable. */
        @JvmStatic
        fun runSaveRunnable(activity: CategoriesOrderActivity) = activity.flushPendingSave()

        /** A provider row's click: shows that provider's categories. */
        @JvmStatic
        fun onProviderClickBridge(activity: CategoriesOrderActivity, holder: ProviderAdapter.VH, v: View) =
            activity.showProvider(holder.adapterPosition)
    }

    /**
     * Assigned in onCreate before loadCategories runs, so they are set before any coroutine or
     * click uses them.
     */
    private lateinit var rvProviders: RecyclerView
    private lateinit var rvCategories: RecyclerView
    private lateinit var tvContentTitle: TextView
    private lateinit var tvContentCount: TextView
    private lateinit var providerAdapter: ProviderAdapter
    private lateinit var orderAdapter: CategoryOrderAdapter

    /**
     * Holds one group per provider that has at least one visible category. Each group's items list
     * is what flushPendingSave renumbers and saves.
     */
    private val providerGroups = mutableListOf<ProviderGroup>()
    /**
     * This is the same list instance handed to orderAdapter, so it is only cleared and refilled,
     * never reassigned. Its elements are the group's own item objects, so a sortOrder change is
     * seen through both lists.
     */
    private val currentItems = mutableListOf<CategoryOrderItem>()
    /**
     * An index into providerGroups; ProviderAdapter reads it to highlight the active row.
     */
    private var selectedProviderIndex = 0
    // When not -1, this index is "carried" with the focus — UP/DOWN immediately swap it
    private var grabbedIndex = -1

    data class ProviderGroup(
        val providerName: String,
        val serverId: Int,
        val items: MutableList<CategoryOrderItem>
    )

    /**
     * sortOrder is overwritten with the list index on save. A catDbId of 0 keeps the item out of
     * the persisted update.
     */
    data class CategoryOrderItem(
        val categoryName: String,
        val serverId: Int,
        var sortOrder: Int,
        val catDbId: Int = 0
    )

    // Debounced save of the edited provider's category order
    private val saveHandler = Handler(Looper.getMainLooper())
    /**
     * -1 means no save is pending; otherwise it is the providerGroups index whose order changed.
     */
    private var pendingSaveProviderIndex = -1
    private val saveRunnable = Runnable { flushPendingSave() }

    /**
     * Cancels the timer first so a queued run cannot save twice, and clears the pending index
     * before saving so a second call does nothing. For example, after moving C up twice in [A, B,
     * C], the items are renumbered C=0, A=1, B=2.
     */
    private fun flushPendingSave() {
        saveHandler.removeCallbacks(saveRunnable)
        val idx = pendingSaveProviderIndex
        if (idx < 0) return
        pendingSaveProviderIndex = -1
        // An index that is no longer in range drops the save.
        val group = providerGroups.getOrNull(idx) ?: return
        // Renumber sortOrder in the UI model to match the current order
        for ((i, item) in group.items.withIndex()) item.sortOrder = i
        // Persist visibility and order for categories that have a database id
        val updates = group.items.filter { it.catDbId != 0 }
            .map { Pair(it.catDbId, true) }
        // ids keep the current display order, so their sequence carries the new order, while
        // updates marks each of them visible.
        val ids = group.items.filter { it.catDbId != 0 }.map { it.catDbId }
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                ChannelRepository.saveVisibilityAndOrder(this@CategoriesOrderActivity, group.serverId, updates, ids)
            }
        }
    }

    /**
     * Each call restarts the 1500 ms delay, so a burst of key presses causes a single save 1.5 s
     * after the last one.
     */
    private fun scheduleSave() {
        pendingSaveProviderIndex = selectedProviderIndex
        saveHandler.removeCallbacks(saveRunnable)
        saveHandler.postDelayed(saveRunnable, 1500)
    }

    /**
     * direction is -1 for up and +1 for down. If the grabbed row is at 0 and up is pressed, newIdx
     * is -1 and nothing happens.
     */
    private fun moveGrabbed(direction: Int) {
        val idx = grabbedIndex
        val newIdx = idx + direction
        if (idx < 0 || newIdx < 0 || newIdx >= currentItems.size) return

        Collections.swap(currentItems, idx, newIdx)
        // currentItems is a copy of the group's list, so both lists must be swapped or the saved
        // order would drift from what is shown.
        providerGroups.getOrNull(selectedProviderIndex)?.let { Collections.swap(it.items, idx, newIdx) }
        grabbedIndex = newIdx
        // Set directly rather than through setSelected, because the two notifyItemChanged calls
        // below already rebind both rows.
        orderAdapter.selectedPos = newIdx

        // Notify adapter of the move — no full dataset reload
        orderAdapter.notifyItemMoved(idx, newIdx)
        orderAdapter.notifyItemChanged(idx)    // update highlight on old position
        orderAdapter.notifyItemChanged(newIdx) // update highlight on new position
        // Keeps the carried row on screen as it moves past the visible edge.
        rvCategories.scrollToPosition(grabbedIndex)
        scheduleSave()
    }

    /**
     * Any click while a row is grabbed drops it, even a click on another row; otherwise the
     * clicked row is grabbed. A pos of -1 leaves nothing grabbed.
     */
    private fun onItemClicked(pos: Int) {
        grabbedIndex = if (grabbedIndex >= 0) -1 else pos
        orderAdapter.setSelected(grabbedIndex)
    }

    // ─── Lifecycle ────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categories_order)

        rvProviders = findViewById(R.id.rvProviders)
        rvCategories = findViewById(R.id.rvCategories)
        tvContentTitle = findViewById(R.id.tvContentTitle)
        tvContentCount = findViewById(R.id.tvContentCount)

        providerAdapter = ProviderAdapter()
        rvProviders.layoutManager = LinearLayoutManager(this)
        rvProviders.adapter = providerAdapter
        // With animations off, rebinds and moves apply instantly and frequent highlight changes do
        // not animate.
        rvProviders.itemAnimator = null

        // The adapter reads currentItems live and turns row clicks into onItemClicked.
        orderAdapter = CategoryOrderAdapter(currentItems) { pos -> onItemClicked(pos) }
        rvCategories.layoutManager = LinearLayoutManager(this)
        rvCategories.adapter = orderAdapter
        rvCategories.itemAnimator = null

        findViewById<Button>(R.id.btnBack).setOnClickListener {
            if (pendingSaveProviderIndex >= 0) flushPendingSave()
            finish()
        }

        // Loading is asynchronous, so both lists stay empty until the coroutine finishes.
        loadCategories()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saves any edit still waiting on the timer, then clears every message posted to
        // saveHandler.
        if (pendingSaveProviderIndex >= 0) flushPendingSave()
        saveHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Refreshes the visibility cache and reads raw categories on IO, then builds the groups on the
     * main thread.
     */
    private fun loadCategories() {
        lifecycleScope.launch {
            val providers = withContext(Dispatchers.IO) {
                ChannelRepository.fetchAndCacheVisibility(this@CategoriesOrderActivity)
                ChannelRepository.getRawCategoriesGroupedByProvider(this@CategoriesOrderActivity)
            }

            providerGroups.clear()
            for ((serverId, pair) in providers) {
                val (providerName, rawCats) = pair
                val cachedVis = ChannelRepository.getCachedCategoryVisibility(this@CategoriesOrderActivity, serverId)
                // Categories that are hidden or have no cached visibility are dropped, and the
                // rest are sorted by their stored order. For example, X(order 2), Y(hidden) and
                // Z(order 0) become [Z, X].
                val items = rawCats.mapNotNull { c ->
                    val vis = cachedVis?.get(c.categoryId)
                    if (vis != null && vis.isVisible) {
                        CategoryOrderItem(c.categoryName, serverId, vis.sortOrder, vis.dbId)
                    } else null
                }.sortedBy { it.sortOrder }
                // Providers with no visible categories get no row.
                if (items.isNotEmpty()) {
                    providerGroups.add(ProviderGroup(providerName, serverId, items.toMutableList()))
                }
            }

            selectedProviderIndex = 0
            providerAdapter.notifyDataSetChanged()
            // When providerGroups is empty, showProvider fails its range check, so the right panel
            // stays empty and the titles are not set.
            showProvider(0)
        }
    }

    private fun showProvider(index: Int) {
        if (index < 0 || index >= providerGroups.size) return
        // Flushes now, because a later scheduleSave would overwrite the pending index with the new
        // provider and the earlier provider's edit would never be saved.
        if (pendingSaveProviderIndex >= 0) flushPendingSave() // force-save before switching
        val oldIndex = selectedProviderIndex
        selectedProviderIndex = index
        // On the first call after loading, oldIndex equals index, and notifyDataSetChanged has
        // already redrawn the rows.
        if (oldIndex != index) {
            providerAdapter.notifyItemChanged(oldIndex)
            providerAdapter.notifyItemChanged(index)
        }
        // Any grab is cleared, since its index belonged to the previous provider's list.
        grabbedIndex = -1
        orderAdapter.setSelected(-1)
        val g = providerGroups[index]
        currentItems.clear()
        currentItems.addAll(g.items)
        orderAdapter.notifyDataSetChanged()
        tvContentTitle.text = g.providerName
        tvContentCount.text = "${g.items.size} categories"
    }

    /**
     * Up and down are consumed only while a row is grabbed, even at the list ends where
     * moveGrabbed does nothing, so focus stays put. All other keys, and every key when nothing is
     * grabbed, go to normal handling.
     */
    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent?): Boolean {
        // While grabbed: UP/DOWN instantly move the item
        if (grabbedIndex >= 0) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> { moveGrabbed(-1); return true }
                KeyEvent.KEYCODE_DPAD_DOWN -> { moveGrabbed(1); return true }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Persists a pending edit as soon as the screen is paused instead of waiting for the
        // timer.
        if (pendingSaveProviderIndex >= 0) flushPendingSave()
    }

    // ─── Provider Adapter ─────────────────────────────────────────────────

    inner class ProviderAdapter : RecyclerView.Adapter<ProviderAdapter.VH>() {
        override fun getItemCount() = providerGroups.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_category_group_header, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val g = providerGroups[position]
            holder.tvName.text = g.providerName
            holder.tvCount.text = "(${g.items.size})"
            // The active row is the one at selectedProviderIndex; isActivated lets the row's
            // drawables show that state.
            val active = position == selectedProviderIndex
            holder.itemView.isActivated = active
            // Slide the active provider's name to the right
            val d = holder.itemView.resources.displayMetrics.density
            // The offset is 8 dp; at a density of 2 that is 16 px.
            val tx = if (active) 8f * d else 0f
            // Animates only when the target differs, so rebinding a row that is already in place
            // does not restart the slide.
            if (holder.tvName.translationX != tx) {
                holder.tvName.animate().translationX(tx).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).start()
            }
            // Lift the active row via translationZ; base elevation stays 0
            holder.itemView.translationZ = if (active) 8f * d else 0f
            holder.itemView.elevation = 0f
            // adapterPosition is read at click time, so the listener follows the row's current
            // position.
            holder.itemView.setOnClickListener { showProvider(holder.adapterPosition) }
        }

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val tvName: TextView = v.findViewById(R.id.tvGroupName)
            val tvCount: TextView = v.findViewById(R.id.tvGroupCount)
        }
    }

    // ─── Category Order Adapter ───────────────────────────────────────────

    inner class CategoryOrderAdapter(
        private val data: List<CategoryOrderItem>,
        private val onClick: (Int) -> Unit
    ) : RecyclerView.Adapter<CategoryOrderAdapter.VH>() {

        /**
         * The highlighted row, or -1 for none; it mirrors grabbedIndex.
         */
        var selectedPos = -1

        /** A row's click, as a router calls it: the row at the holder's position is grabbed or dropped. */
        fun onItemClickBridge(holder: VH, v: View) = onClick(holder.adapterPosition)

        /**
         * Rebinds only the previously highlighted row and the new one.
         */
        fun setSelected(pos: Int) {
            val old = selectedPos
            selectedPos = pos
            if (old >= 0) notifyItemChanged(old)
            if (pos >= 0) notifyItemChanged(pos)
        }

        override fun getItemCount() = data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_category_order, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            // Numbers come from the adapter position, so rows show 1-based positions that update
            // after every swap.
            holder.tvPosition.text = "${position + 1}"
            holder.tvName.text = data[position].categoryName
            // When selectedPos is -1 it matches no position, so every row takes the else branch.
            when (position) {
                selectedPos -> {
                    holder.itemView.setBackgroundResource(R.drawable.category_order_selected)
                    holder.tvName.setTextColor(Color.WHITE)
                    holder.tvPosition.setTextColor(Color.WHITE)
                }
                else -> {
                    holder.itemView.setBackgroundResource(R.drawable.nav_item_selector)
                    holder.tvName.setTextColor(Color.WHITE)
                    holder.tvPosition.setTextColor(Color.parseColor("#888888"))
                }
            }
            holder.itemView.setOnClickListener { onClick(holder.adapterPosition) }
        }

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val tvPosition: TextView = v.findViewById(R.id.tvPosition)
            val tvName: TextView = v.findViewById(R.id.tvCategoryName)
        }
    }
}
