/*
 * Shows, per provider, which channel categories are visible, and lets the user change that. Raw
 * categories and cached visibility come from ChannelRepository on the IO dispatcher. They are
 * merged into GroupData lists, one chip per group. Picking a chip copies that group's items into
 * currentCategories and flattens them into displayRows for the RecyclerView. Names that share a
 * first word fold under an expandable header. Toggles change CategoryItem.isVisible in place, and
 * a main-thread Handler debounces the save. Any pending save is flushed on group switch, pause and
 * destroy, so only one group is ever pending at a time.
 */
package com.brivetor.xtreamplayer.touch

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.data.saveVisibilityAndOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TouchManageCategoriesActivity : AppCompatActivity() {

    /**
     * serverId is the key for saving and for expandedPrefixes. The children list holds the same
     * CategoryItem objects that currentCategories and displayRows point at, so a toggle in any
     * view of them is seen by all.
     */
    data class GroupData(
        val providerName: String,
        val serverId: Int,
        val children: List<CategoryItem>
    )

    /**
     * catDbId stays 0 when no cached metadata exists for the category, and such items are left out
     * of every save.
     */
    data class CategoryItem(
        val categoryName: String,
        val categoryId: String = "",
        var catDbId: Int = 0,
        var isVisible: Boolean,
        val sortOrder: Int,
        val serverId: Int
    )

    /**
     * List index equals chip index in the ChipGroup, because buildChips adds one chip per group in
     * list order.
     */
    private val groups = ArrayList<GroupData>()
    private var selectedGroupIndex = 0
    private val currentCategories = ArrayList<CategoryItem>()
    /**
     * Keyed "serverId::prefix", so the same prefix under two providers expands on its own. A
     * missing key means collapsed. Entries survive group switches.
     */
    private val expandedPrefixes = LinkedHashMap<String, Boolean>()
    private val displayRows = ArrayList<Row>()
    private lateinit var categoryAdapter: CategoryToggleAdapter
    /**
     * -1 means no save pending; otherwise it is the groups index whose save is scheduled.
     */
    private var pendingSaveGroupIndex = -1

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_CHILD = 1

        @JvmStatic fun onChipClicked(activity: TouchManageCategoriesActivity, index: Int, view: View) = activity.showGroup(index)
        @JvmStatic fun runSaveRunnable(activity: TouchManageCategoriesActivity) = activity.flushPendingSave()
        @JvmStatic fun onShowAllClicked(activity: TouchManageCategoriesActivity, view: View) = activity.setGroupVisible(true)
        @JvmStatic fun onHideAllClicked(activity: TouchManageCategoriesActivity, view: View) = activity.setGroupVisible(false)
        /** A prefix header's click: expands or collapses the prefix in the selected group. */
        @JvmStatic fun onHeaderClicked(activity: TouchManageCategoriesActivity, row: Row.Header, adapter: CategoryToggleAdapter, view: View) {
            val group = activity.groups.getOrNull(activity.selectedGroupIndex) ?: return
            val key = "${group.serverId}::${row.prefix}"
            // An absent key reads as false, so the first click expands. The row count changes,
            // hence the full rebuild and notifyDataSetChanged.
            activity.expandedPrefixes[key] = !(activity.expandedPrefixes[key] ?: false)
            activity.rebuildDisplayRows()
            adapter.notifyDataSetChanged()
        }
    }

    /** What the Show all / Hide all buttons do: every category of the selected group, then a save. */
    private fun setGroupVisible(visible: Boolean) {
        val group = groups.getOrNull(selectedGroupIndex) ?: return
        group.children.forEach { it.isVisible = visible }
        rebuildDisplayRows()
        categoryAdapter.notifyDataSetChanged()
        updateGroupLabel(selectedGroupIndex)
        // Only schedules the write; the debounce in scheduleGroupSave decides when it happens.
        scheduleGroupSave()
    }

    sealed class Row {
        /**
         * visible and total are counts taken when the row is built; the child click handler
         * replaces the header to refresh visible.
         */
        data class Header(val prefix: String, val visible: Int, val total: Int, val expanded: Boolean) : Row()
        data class Child(val item: CategoryItem) : Row()
    }

    /**
     * Posts to the main looper, so the save runnable runs on the same thread that mutates the
     * lists.
     */
    private val saveHandler = Handler(Looper.getMainLooper())
    /**
     * One runnable instance, so removeCallbacks can cancel the earlier post before a new one.
     */
    private val saveRunnable: Runnable = Runnable { flushPendingSave() }

    // First word of the name, stripped of separator characters; used to group categories
    private fun prefixOf(categoryName: String): String {
        val clean = categoryName.trim()
        if (clean.isEmpty()) return "Other"
        val spaceIdx = clean.indexOf(' ')
        val firstWord = if (spaceIdx > 0) clean.substring(0, spaceIdx) else clean
        // "UK: Sports" gives first word "UK:", trimmed to "UK". "-- Live" gives "--", which trims
        // to empty, so the whole cleaned name "-- Live" becomes the prefix.
        val prefix = firstWord.trim('|', '▎', ':', '/', '-', '┃', '│')
        return if (prefix.isEmpty()) clean else prefix
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_touch_manage_categories)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val rvCategories = findViewById<RecyclerView>(R.id.rvCategories)
        categoryAdapter = CategoryToggleAdapter()
        rvCategories.layoutManager = LinearLayoutManager(this)
        rvCategories.adapter = categoryAdapter
        rvCategories.itemAnimator = null
        rvCategories.setHasFixedSize(true)
        rvCategories.isNestedScrollingEnabled = false

        // Marks every category of the selected group visible, refreshes list and counter, then
        // debounces a save; Hide all below does the same with false.
        findViewById<Button>(R.id.btnShowAll).setOnClickListener {
            val group = groups.getOrNull(selectedGroupIndex) ?: return@setOnClickListener
            group.children.forEach { it.isVisible = true }
            rebuildDisplayRows()
            categoryAdapter.notifyDataSetChanged()
            updateGroupLabel(selectedGroupIndex)
            scheduleGroupSave()
        }

        findViewById<Button>(R.id.btnHideAll).setOnClickListener {
            val group = groups.getOrNull(selectedGroupIndex) ?: return@setOnClickListener
            group.children.forEach { it.isVisible = false }
            rebuildDisplayRows()
            categoryAdapter.notifyDataSetChanged()
            updateGroupLabel(selectedGroupIndex)
            scheduleGroupSave()
        }

        loadCategories()
    }

    private fun loadCategories() {
        lifecycleScope.launch {
            // Both repository calls run off the main thread, in this order, before any list state
            // is touched; the block's value is the grouped raw categories.
            val result = withContext(Dispatchers.IO) {
                ChannelRepository.fetchAndCacheVisibility(this@TouchManageCategoriesActivity)
                ChannelRepository.getRawCategoriesGroupedByProvider(this@TouchManageCategoriesActivity)
            }

            groups.clear()
            for ((serverId, pair) in result) {
                val (providerName, rawCats) = pair
                val visMap = ChannelRepository.getCachedCategoryVisibility(this@TouchManageCategoriesActivity, serverId)
                val children = rawCats.mapIndexed { idx, category ->
                    val meta = visMap?.get(category.categoryId)
                    CategoryItem(
                        categoryName = category.categoryName,
                        categoryId = category.categoryId,
                        catDbId = meta?.dbId ?: 0,
                        isVisible = meta == null || meta.isVisible,
                        sortOrder = meta?.sortOrder ?: idx,
                        serverId = serverId
                    )
                }.sortedBy { it.sortOrder }
                groups.add(GroupData(providerName, serverId, children))
            }

            // Chips exist before showGroup(0) checks chip 0; with no groups showGroup returns at
            // once and the list stays empty.
            buildChips()
            selectedGroupIndex = 0
            showGroup(0)
        }
    }

    private fun buildChips() {
        val chipGroup = findViewById<ChipGroup>(R.id.chipGroupProviders)
        chipGroup.removeAllViews()

        // The first matching state wins, so checked comes first and the empty set catches every
        // other state.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            IntArray(0)
        )
        val colors = intArrayOf(0xFF6C5CE7.toInt(), 0xFF2d2d2d.toInt())

        groups.forEachIndexed { index, group ->
            val chip = Chip(this, null).apply {
                text = group.providerName
                isCheckable = true
                isChecked = (index == 0)
                chipBackgroundColor = ColorStateList(states, colors)
                setTextColor(0xFFFFFFFF.toInt())
                chipStrokeWidth = 0f
                setOnClickListener { showGroup(index) }
            }
            chipGroup.addView(chip)
        }
    }

    private fun showGroup(index: Int) {
        if (index < 0 || index >= groups.size) return

        // Launches the previous group's save now instead of after the delay, before
        // selectedGroupIndex changes.
        if (pendingSaveGroupIndex >= 0) {
            flushPendingSave()
        }

        selectedGroupIndex = index
        val chipGroup = findViewById<ChipGroup>(R.id.chipGroupProviders)
        (chipGroup.getChildAt(index) as? Chip)?.isChecked = true

        val group = groups[index]
        currentCategories.clear()
        // Copies references only, so toggling an item also updates group.children, which is what
        // gets saved.
        currentCategories.addAll(group.children)

        rebuildDisplayRows()
        categoryAdapter.notifyDataSetChanged()

        updateGroupLabel(index)
    }

    private fun updateGroupLabel(index: Int) {
        val group = groups.getOrNull(index) ?: return
        val visCount = group.children.count { it.isVisible }
        // Reads like "3 / 5 visible".
        findViewById<TextView>(R.id.tvGroupLabel).text = "$visCount / ${group.children.size} visible"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) { finish(); return true }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen writes debounced changes at once instead of waiting out the delay.
        if (pendingSaveGroupIndex >= 0) {
            flushPendingSave()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (pendingSaveGroupIndex >= 0) {
            flushPendingSave()
        }
        // flushPendingSave already removed saveRunnable; this clears whatever else is still queued
        // on the handler.
        saveHandler.removeCallbacksAndMessages(null)
    }

    private fun saveCurrentGroup() {
        scheduleGroupSave()
    }

    // Debounces saving: the selected group is persisted 1.5 s after the last change
    private fun scheduleGroupSave() {
        // Captures the group at schedule time; a newer change restarts the 1.5 s wait.
        pendingSaveGroupIndex = selectedGroupIndex
        saveHandler.removeCallbacks(saveRunnable)
        saveHandler.postDelayed(saveRunnable, 1500L)
    }

    private fun flushPendingSave() {
        saveHandler.removeCallbacks(saveRunnable)
        val idx = pendingSaveGroupIndex
        if (idx < 0) return
        // Cleared before launching, so a second flush right after finds nothing and returns.
        pendingSaveGroupIndex = -1
        val group = groups.getOrNull(idx) ?: return
        val cats = group.children
        lifecycleScope.launch {
            // Read when the coroutine runs on the main thread. orderedIds follows children order,
            // which is ascending sortOrder from loading.
            val valid = cats.filter { it.catDbId != 0 }
            val visUpdates = valid.map { it.catDbId to it.isVisible }
            val orderedIds = valid.map { it.catDbId }
            withContext(Dispatchers.IO) {
                ChannelRepository.saveVisibilityAndOrder(this@TouchManageCategoriesActivity,
                    group.serverId, visUpdates, orderedIds)
            }
        }
    }

    /**
     * Flattens currentCategories into rows. groupBy keeps prefixes in first-seen order and items
     * in sortOrder. A prefix with one category is a bare child row; larger ones get a header, with
     * children only when expanded. "UK News", "UK Sport", "US Film" collapsed gives Header(UK, 2
     * of 2 if both visible) then Child(US Film).
     */
    private fun rebuildDisplayRows() {
        displayRows.clear()
        // displayRows stays empty when no group is selected.
        val group = groups.getOrNull(selectedGroupIndex) ?: return
        val prefixGroups = currentCategories.groupBy { prefixOf(it.categoryName) }

        for ((prefix, cats) in prefixGroups) {
            if (cats.size <= 1) {
                for (c in cats) displayRows.add(Row.Child(c))
            } else {
                val key = "${group.serverId}::$prefix"
                val expanded = expandedPrefixes[key] ?: false
                val visCount = cats.count { it.isVisible }
                displayRows.add(Row.Header(prefix, visCount, cats.size, expanded))
                if (expanded) {
                    for (c in cats) displayRows.add(Row.Child(c))
                }
            }
        }
    }

    /**
     * Reads displayRows directly, so every rebuild must be followed by a notify call.
     */
    inner class CategoryToggleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = displayRows.size

        override fun getItemViewType(position: Int): Int {
            return if (displayRows[position] is Row.Header) TYPE_HEADER else TYPE_CHILD
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == TYPE_HEADER) {
                val view = inflater.inflate(
                    R.layout.item_category_prefix_subheader, parent, false
                )
                HeaderVH(view)
            } else {
                val view = inflater.inflate(R.layout.item_category_manage, parent, false)
                ChildVH(view).also {
                    it.tvName.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = displayRows[position]

            if (row is Row.Header) {
                val vh = holder as HeaderVH
                vh.tvPrefix.text = row.prefix
                vh.tvCount.text = "(${row.visible}/${row.total})"
                vh.tvChevron.text = if (row.expanded) "▾" else "▸"

                // Same toggle as onHeaderClicked; the key is rebuilt from row.prefix, so it
                // follows the selected group at click time.
                vh.itemView.setOnClickListener {
                    val group = groups.getOrNull(selectedGroupIndex) ?: return@setOnClickListener
                    val key = "${group.serverId}::${row.prefix}"
                    expandedPrefixes[key] = !(expandedPrefixes[key] ?: false)
                    rebuildDisplayRows()
                    notifyDataSetChanged()
                }
                return
            }

            if (row is Row.Child) {
                val vh = holder as ChildVH
                val item = row.item
                vh.tvName.text = item.categoryName

                // Detaches any listener from the recycled view before setting isChecked. The
                // switch is neither clickable nor focusable, so the row click is the only way to
                // toggle.
                vh.switchToggle.setOnCheckedChangeListener(null)
                vh.switchToggle.isClickable = false
                vh.switchToggle.isFocusable = false
                vh.switchToggle.isChecked = item.isVisible
                // Snaps the switch to its state so a rebind does not animate the thumb.
                vh.switchToggle.jumpDrawablesToCurrentState()

                vh.tvName.setAlpha(if (item.isVisible) 1.0f else 0.5f)

                // Flips the item in place and patches only this row and its header instead of
                // rebuilding the list.
                vh.itemView.setOnClickListener {
                    item.isVisible = !item.isVisible
                    vh.switchToggle.isChecked = item.isVisible
                    vh.switchToggle.jumpDrawablesToCurrentState()
                    vh.tvName.setAlpha(if (item.isVisible) 1.0f else 0.5f)
                    updateGroupLabel(selectedGroupIndex)
                    val pfx = prefixOf(item.categoryName)
                    val headerIdx = displayRows.indexOfFirst {
                        it is Row.Header && it.prefix == pfx
                    }
                    // -1 for a prefix shown without a header. With a header, a clicked child means
                    // the prefix is expanded, so all its children are in displayRows and the count
                    // is complete. Header UK at 1 of 2, turning the other on, becomes 2 of 2.
                    if (headerIdx >= 0) {
                        val visCount = displayRows
                            .filterIsInstance<Row.Child>()
                            .map { it.item }
                            .filter { prefixOf(it.categoryName) == pfx }
                            .count { it.isVisible }
                        val old = displayRows[headerIdx] as Row.Header
                        // Header is an immutable data class, so a new row with the fresh visible
                        // count replaces it.
                        displayRows[headerIdx] = Row.Header(old.prefix, visCount, old.total, old.expanded)
                        notifyItemChanged(headerIdx)
                    }
                    scheduleGroupSave()
                }
            }
        }

        inner class HeaderVH(view: View) : RecyclerView.ViewHolder(view) {
            val tvChevron = view.findViewById<TextView>(R.id.tvChevron)
            val tvPrefix = view.findViewById<TextView>(R.id.tvPrefixName)
            val tvCount = view.findViewById<TextView>(R.id.tvPrefixCount)
        }

        inner class ChildVH(view: View) : RecyclerView.ViewHolder(view) {
            val tvName = view.findViewById<TextView>(R.id.tvCategoryName)
            val switchToggle = view.findViewById<SwitchCompat>(R.id.switchToggle)
        }
    }
}
