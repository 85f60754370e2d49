/*
 * Shows each provider's visible categories as a draggable list, one provider at a time picked
 * through chips, and writes the new order back as category preferences. loadCategories joins raw
 * provider categories with saved preferences into groups, and showGroup copies the selected group
 * into currentItems, the list the adapter shows. Each drag swaps entries in both lists, then
 * scheduleSave arms a delayed flushPendingSave; the save button, onPause and onDestroy flush at
 * once. A flush renumbers every group and saves those rows together with all stored preferences
 * that belong to no group.
 */
package com.brivetor.xtreamplayer.touch

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.data.CategoryPreferenceRepository
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.CategoryPreferenceEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Collections

/**
 * Lets the user reorder the visible categories of each provider by dragging.
 * Changes are auto-saved shortly after each move.
 */
class TouchCategoriesOrderActivity : AppCompatActivity() {

    /**
     * The adapter's backing list; it holds the same entities in the same order as
     * groups[selectedGroupIndex].items, so one index addresses both.
     */
    private val currentItems = ArrayList<CategoryPreferenceEntity>()
    private lateinit var adapter: CategoryOrderAdapter
    /**
     * One entry per provider that has at least one visible category with a stored preference;
     * empty providers get no chip.
     */
    private val groups = ArrayList<GroupData>()
    private var selectedGroupIndex = 0
    private lateinit var itemTouchHelper: ItemTouchHelper

    private val saveHandler = Handler(Looper.getMainLooper())
    /**
     * True while a move has not yet been saved; flushPendingSave does nothing when it is false.
     */
    private var savePending = false
    private val saveRunnable = Runnable { flushPendingSave() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_touch_categories_order)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val rv = findViewById<RecyclerView>(R.id.rvCategories)
        // The lambda reads itemTouchHelper only when a handle is pressed, which is after the
        // assignment at the end of this setup.
        adapter = CategoryOrderAdapter(currentItems) { vh ->
            itemTouchHelper.startDrag(vh)
        }
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter

        // Drag-and-drop via ItemTouchHelper
        val callback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                // Both lists are swapped with these same indices, which holds only because
                // showGroup copied the group in order; each step of a drag swaps one pair and
                // restarts the save delay.
                val fromPos = from.adapterPosition
                val toPos = to.adapterPosition
                Collections.swap(currentItems, fromPos, toPos)
                adapter.notifyItemMoved(fromPos, toPos)
                // Sync the group items list
                val groupItems = groups.getOrNull(selectedGroupIndex)?.items
                if (groupItems != null) {
                    Collections.swap(groupItems, fromPos, toPos)
                }
                scheduleSave()
                return true
            }
            override fun onSwiped(vh: RecyclerView.ViewHolder, direction: Int) {}
            override fun clearView(rv: RecyclerView, vh: RecyclerView.ViewHolder) {
                super.clearView(rv, vh)
                // Rebinds rows after the drag ends so the position numbers match the new order.
                adapter.notifyItemRangeChanged(0, currentItems.size)
            }
        }
        itemTouchHelper = ItemTouchHelper(callback).also { it.attachToRecyclerView(rv) }

        findViewById<Button>(R.id.btnSave).setOnClickListener {
            // Flush any pending save immediately
            flushPendingSave()
        }
        loadCategories()
    }

    private fun loadCategories() {
        lifecycleScope.launch {
            // Preferences are read after ensureCategoriesPopulated so categories without a stored
            // preference can still get one before the join below.
            val (rawCategories, savedPrefs) = withContext(Dispatchers.IO) {
                val cats = ChannelRepository.getRawCategoriesGroupedByProvider(this@TouchCategoriesOrderActivity)
                CategoryPreferenceRepository.ensureCategoriesPopulated(this@TouchCategoriesOrderActivity)
                val prefs = CategoryPreferenceRepository.getPreferences(this@TouchCategoriesOrderActivity)
                cats to prefs
            }
            // Keying by server and name keeps same-named categories of different providers apart.
            val prefMap = savedPrefs.associateBy { Pair(it.serverId, it.categoryName) }

            groups.clear()
            for ((serverId, providerAndCats) in rawCategories) {
                val (providerName, categories) = providerAndCats
                // Categories with no preference are dropped, hidden ones removed, and the rest
                // ordered by their saved sortOrder.
                val entities = categories.mapNotNull { raw -> prefMap[Pair(serverId, raw.categoryName)] }
                    .filter { it.isVisible }
                    .sortedBy { it.sortOrder }
                    .toMutableList()
                if (entities.isNotEmpty()) {
                    groups.add(GroupData(providerName, serverId, entities))
                }
            }

            buildChips()
            // With no groups, showGroup returns at its range check and the list stays empty.
            showGroup(0)
        }
    }

    private fun buildChips() {
        val chipGroup = findViewById<ChipGroup>(R.id.chipGroupProviders)
        chipGroup.removeAllViews()
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        // The first colour applies to the checked state, the second to every other state, matching
        // the order of states.
        val colors = intArrayOf(0xFF6C5CE7.toInt(), 0xFF2D2D2D.toInt())
        for (i in groups.indices) {
            val chip = Chip(this).apply {
                text = groups[i].providerName
                isCheckable = true
                // Only the first chip starts checked, matching the showGroup(0) call that follows
                // buildChips.
                isChecked = (i == 0)
                chipBackgroundColor = ColorStateList(states, colors)
                setTextColor(0xFFFFFFFF.toInt())
                chipStrokeWidth = 0f
                setOnClickListener { showGroup(i) }
            }
            chipGroup.addView(chip)
        }
    }

    private fun showGroup(index: Int) {
        // Out-of-range indices, including 0 when there are no groups, leave the selection and list
        // unchanged.
        if (index < 0 || index >= groups.size) return
        selectedGroupIndex = index
        val chipGroup = findViewById<ChipGroup>(R.id.chipGroupProviders)
        (chipGroup.getChildAt(index) as? Chip)?.isChecked = true
        currentItems.clear()
        // The entities are shared, but currentItems is a separate list, which is why onMove swaps
        // both.
        currentItems.addAll(groups[index].items)
        adapter.notifyDataSetChanged()
    }

    /**
     * Debounces saving: moves at 0 ms and 1000 ms remove the first pending runnable, so a single
     * save runs at 2500 ms.
     */
    private fun scheduleSave() {
        savePending = true
        saveHandler.removeCallbacks(saveRunnable)
        saveHandler.postDelayed(saveRunnable, 1500L)
    }

    private fun flushPendingSave() {
        if (!savePending) return
        savePending = false
        saveHandler.removeCallbacks(saveRunnable)
        // Without an active profile the pending flag is already cleared, so these moves are not
        // saved later either.
        val profile = ProfileRepository.activeProfile ?: return
        profile.id
        // Copies each group's list so drags made while the save coroutine runs do not change what
        // it writes.
        val snapshot = groups.map { it.copy(items = it.items.toMutableList()) }
        CoroutineScope(Dispatchers.Main).launch {
            val allPrefs = withContext(Dispatchers.IO) {
                CategoryPreferenceRepository.getPreferences(this@TouchCategoriesOrderActivity)
            }
            val map = allPrefs.associateBy { Pair(it.serverId, it.categoryName) }
            val savedSet = LinkedHashMap(map)
            val allUpdated = mutableListOf<CategoryPreferenceEntity>()
            for (ga in snapshot) {
                for ((idx, pref) in ga.items.withIndex()) {
                    // sortOrder restarts at 0 in each provider; a group reordered to C, A, B saves
                    // C=0, A=1, B=2.
                    allUpdated.add(pref.copy(sortOrder = idx))
                    savedSet.remove(Pair(pref.serverId, pref.categoryName))
                }
            }
            // Whatever was not in a group (hidden categories, or preferences with no matching raw
            // category) is written back unchanged so a full save keeps it.
            for (hidden in savedSet.values) { allUpdated.add(hidden) }
            CategoryPreferenceRepository.savePreferences(this@TouchCategoriesOrderActivity, allUpdated)
        }
    }

    private fun save() { flushPendingSave() }

    override fun onDestroy() {
        super.onDestroy()
        // Flushes before clearing the handler, because removing its messages would drop the
        // delayed save.
        if (savePending) flushPendingSave()
        // Passing null removes every callback and message queued on this handler.
        saveHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        // Saving on pause keeps a reorder even when the activity is left within the save delay.
        if (savePending) flushPendingSave()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) { finish(); return true }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Static entry points that forward to the private chip, save-button and delayed-save
         * handlers.
         */
        @JvmStatic fun onChipClicked(activity: TouchCategoriesOrderActivity, index: Int, view: android.view.View) = activity.showGroup(index)
        @JvmStatic fun onSaveButtonClicked(activity: TouchCategoriesOrderActivity, view: android.view.View) = activity.flushPendingSave()
        @JvmStatic fun onSaveRunnable(activity: TouchCategoriesOrderActivity) = activity.flushPendingSave()
    }

    /**
     * items is mutable so onMove can reorder it in place as the selected group.
     */
    data class GroupData(val providerName: String, val serverId: Int, val items: MutableList<CategoryPreferenceEntity>)

    inner class CategoryOrderAdapter(
        private val data: List<CategoryPreferenceEntity>,
        private val onDragStart: (VH) -> Unit
    ) : RecyclerView.Adapter<CategoryOrderAdapter.VH>() {
        override fun getItemCount() = data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_touch_category_order, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            // Numbers come from the adapter position, so rows moved by a drag keep stale numbers
            // until clearView rebinds them.
            holder.tvPosition.text = (position + 1).toString()
            holder.tvName.text = data[position].categoryName

            // Touch listener on drag handle — starts the drag as soon as the handle is pressed
            holder.dragHandle.setOnTouchListener { _, event ->
                if (event.actionMasked == android.view.MotionEvent.ACTION_DOWN) {
                    onDragStart(holder)
                }
                // Returning false leaves the touch unconsumed; the drag was already started on
                // ACTION_DOWN.
                false
            }
        }

        inner class VH(view: android.view.View) : RecyclerView.ViewHolder(view) {
            val tvPosition: TextView = view.findViewById(R.id.tvPosition)
            val tvName: TextView = view.findViewById(R.id.tvCategoryName)
            val dragHandle: android.view.View = view.findViewById(R.id.dragHandle)
        }
    }
}
