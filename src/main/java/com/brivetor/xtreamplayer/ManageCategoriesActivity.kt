/*
 * Lets the user show or hide each provider's categories and saves the choice. loadCategories reads
 * the categories grouped by provider on the IO dispatcher, merges cached visibility and sort order
 * into CategoryItem objects, and fills groups. The left list (PrefixAdapter) shows one row per
 * group. The right list (CategoryToggleAdapter) shows displayRows, which rebuildDisplayRows
 * derives from currentCategories by name prefix. Every toggle changes the shared CategoryItem
 * objects in place, refreshes the lists and the group switch, then calls scheduleGroupSave.
 * flushPendingSave writes the pending group after 1.5 s, or sooner on a group switch, pause or
 * destroy.
 */
package com.brivetor.xtreamplayer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.data.saveVisibilityAndOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Category visibility manager with prefix grouping.
 *
 * Categories of the selected provider that share a prefix (the first
 * space-delimited token, e.g. "AR", "|AR|") are collapsed under a subheader
 * which toggles the whole prefix at once. Prefixes with a single category
 * render as plain rows.
 */
class ManageCategoriesActivity : ScaleAwareActivity() {

    // ── Data ─────────────────────────────────────────────────────────────────

    data class CategoryItem(
        val categoryName: String,
        val categoryId: String = "",
        /** Database id of the category, 0 when there is none. */
        var catDbId: Int = 0,
        var isVisible: Boolean,
        val sortOrder: Int,
        val serverId: Int
    )

    /**
     * One provider's categories, sorted by sortOrder at load. children holds the same CategoryItem
     * instances that allItems and currentCategories hold, so setting isVisible through any of them
     * is seen by all three.
     */
    data class GroupData(
        val providerName: String,
        val serverId: Int,
        val children: List<CategoryItem>
    )

    /** Rendered rows in the right-hand category list (headers + children when expanded). */
    sealed class Row {
        /**
         * visible and total are counts taken when the row is built. They go stale after a child
         * toggle, so the Header must be replaced (as onChildRowClick does) or the rows rebuilt.
         */
        data class Header(
            val prefix: String,
            val visible: Int,
            val total: Int,
            val expanded: Boolean
        ) : Row()

        /**
         * Wraps the shared CategoryItem by reference, so flipping item.isVisible here changes the
         * group's data directly.
         */
        data class Child(val item: CategoryItem) : Row()
    }

    // ── State ────────────────────────────────────────────────────────────────

    private val allItems = ArrayList<CategoryItem>()
    /**
     * Positions in this list are the PrefixAdapter positions, and the values pendingSaveGroupIndex
     * and selectedGroupIndex refer to.
     */
    private val groups = ArrayList<GroupData>()
    /**
     * Stays 0 even while groups is empty, which is why most readers go through getOrNull.
     */
    private var selectedGroupIndex = 0

    /**
     * Holds references to the selected group's children and is the only input rebuildDisplayRows
     * groups by prefix.
     */
    private val currentCategories = ArrayList<CategoryItem>()
    /** Remember expansion state per (serverId, prefix) so toggles survive re-renders. */
    private val expandedPrefixes = LinkedHashMap<String, Boolean>()
    /**
     * Backing list for CategoryToggleAdapter. It must be rebuilt before the adapter is notified,
     * or the positions no longer match the rows.
     */
    private val displayRows = ArrayList<Row>()
    /** Debounces saves of the selected group. */
    private val saveHandler = Handler(Looper.getMainLooper())
    /**
     * -1 means no save is queued. Otherwise it is the group index captured when the save was
     * scheduled, so a flush saves that group even after the selection has moved.
     */
    private var pendingSaveGroupIndex = -1

    /**
     * Both adapters are assigned in onCreate before loadCategories runs, because the loading
     * coroutine and the listeners use them.
     */
    private lateinit var prefixAdapter: PrefixAdapter
    private lateinit var categoryAdapter: CategoryToggleAdapter

    // ── Lifecycle ────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_categories)

        val rvPrefixes = findViewById<RecyclerView>(R.id.rvPrefixes)
        val rvCategories = findViewById<RecyclerView>(R.id.rvCategories)

        prefixAdapter = PrefixAdapter()
        rvPrefixes.layoutManager = LinearLayoutManager(this)
        rvPrefixes.adapter = prefixAdapter
        // Disable item animations.
        rvPrefixes.itemAnimator = null

        categoryAdapter = CategoryToggleAdapter()
        rvCategories.layoutManager = LinearLayoutManager(this)
        rvCategories.adapter = categoryAdapter
        // With no item animator on either list, the wholesale notifyDataSetChanged refreshes
        // repaint at once.
        rvCategories.itemAnimator = null

        // Does nothing until groups are loaded. It refreshes the whole provider list because the
        // selected row's count changes, and it forces the group switch on to match.
        findViewById<Button>(R.id.btnShowAll).setOnClickListener {
            val g = groups.getOrNull(selectedGroupIndex) ?: return@setOnClickListener
            g.children.forEach { it.isVisible = true }
            rebuildDisplayRows()
            categoryAdapter.notifyDataSetChanged()
            prefixAdapter.notifyDataSetChanged()
            findViewById<SwitchCompat>(R.id.switchGroupToggle).isChecked = true
            scheduleGroupSave()
        }
        // Mirror of Show All with every child hidden and the group switch forced off.
        findViewById<Button>(R.id.btnHideAll).setOnClickListener {
            val g = groups.getOrNull(selectedGroupIndex) ?: return@setOnClickListener
            g.children.forEach { it.isVisible = false }
            rebuildDisplayRows()
            categoryAdapter.notifyDataSetChanged()
            prefixAdapter.notifyDataSetChanged()
            findViewById<SwitchCompat>(R.id.switchGroupToggle).isChecked = false
            scheduleGroupSave()
        }

        // The spinner stays up until this coroutine has filled the lists.
        loadCategories()
    }

    // ── Data loading ─────────────────────────────────────────────────────────

    private fun loadCategories() {
        // Runs in lifecycleScope. Everything after withContext runs back on the main thread, so
        // the lists and adapters are only changed there.
        lifecycleScope.launch {
            // Both repository calls run on IO, in this order. The per-server visibility lookup
            // below happens only after both have finished.
            val grouped = withContext(Dispatchers.IO) {
                ChannelRepository.fetchAndCacheVisibility(this@ManageCategoriesActivity)
                ChannelRepository.getRawCategoriesGroupedByProvider(this@ManageCategoriesActivity)
            }

            allItems.clear()
            groups.clear()

            // grouped maps each serverId to a pair of provider name and raw category list.
            for ((serverId, pair) in grouped) {
                val (name, categories) = pair
                // prefs may be null. Then every category of this server gets the defaults:
                // visible, dbId 0, and its list position as sort order.
                val prefs = ChannelRepository.getCachedCategoryVisibility(this@ManageCategoriesActivity, serverId)
                val items = ArrayList<CategoryItem>()
                var fallbackIdx = 0
                for (cat in categories) {
                    // Cached entries are looked up by categoryId.
                    val entity = prefs?.get(cat.categoryId)
                    // Default to visible when no cached entry exists.
                    // Default sort = position in the list so category order is preserved.
                    items.add(CategoryItem(
                        categoryName = cat.categoryName,
                        categoryId = cat.categoryId,
                        catDbId = entity?.dbId ?: 0,
                        isVisible = entity?.isVisible ?: true,
                        sortOrder = entity?.sortOrder ?: fallbackIdx,
                        serverId = serverId
                    ))
                    // fallbackIdx is the position within this provider. Example: three categories
                    // where only the second has a cached sortOrder of 7 get orders 0, 7, 2, and
                    // sorting yields first, third, second.
                    fallbackIdx++
                }
                // sortBy is stable, so categories with equal sortOrder keep their source order.
                if (items.size > 1) items.sortBy { it.sortOrder }
                groups.add(GroupData(name, serverId, items))
                allItems.addAll(items)
            }

            // Because old and new index are both 0 here, showGroup notifies no individual rows, so
            // the whole provider list is refreshed first. With no groups, showGroup returns at
            // once and the right list stays empty.
            selectedGroupIndex = 0
            prefixAdapter.notifyDataSetChanged()
            showGroup(0)

            // Hidden only after both lists hold data.
            findViewById<ProgressBar>(R.id.loadingSpinner).visibility = View.GONE
        }
    }

    // ── Prefix (group) helpers ───────────────────────────────────────────────

    /** First space-delimited token without separator characters, or "Other" if blank. */
    private fun prefixOf(name: String): String {
        // Examples: "|AR| News" gives token "|AR|" and then "AR". "AR Sports" gives "AR". "Movies"
        // has no space, so the whole name is used. "| News" strips to empty, so the full trimmed
        // name "| News" is returned. firstSpace can't be 0 after trim.
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return "Other"
        val firstSpace = trimmed.indexOf(' ')
        val token = if (firstSpace > 0) trimmed.substring(0, firstSpace) else trimmed
        // Strip separator characters so "|AR|" and "AR" share a group.
        val cleaned = token.trim('|', '▎', ':', '/', '-', '┃', '│')
        return if (cleaned.isEmpty()) trimmed else cleaned
    }

    /** Rebuild [displayRows] for the currently-selected group. */
    private fun rebuildDisplayRows() {
        displayRows.clear()
        // The rows are cleared before this check, so with no selected group the right list becomes
        // empty.
        val g = groups.getOrNull(selectedGroupIndex) ?: return
        // Stable iteration even if the source is unordered.
        val prefixes = LinkedHashMap<String, ArrayList<CategoryItem>>()
        // Prefixes keep their first-appearance order, which follows the sorted category order.
        for (c in currentCategories) {
            prefixes.getOrPut(prefixOf(c.categoryName)) { ArrayList() }.add(c)
        }
        for ((prefix, children) in prefixes) {
            // A prefix with one category gets no header and is always shown.
            if (children.size <= 1) {
                children.forEach { displayRows.add(Row.Child(it)) }
                continue
            }
            // The server id scopes the key, so the same prefix under two providers keeps separate
            // expansion states. A missing key means collapsed.
            val key = "${g.serverId}::$prefix"
            val expanded = expandedPrefixes[key] ?: false
            val visible = children.count { it.isVisible }
            // Example: prefix "AR" with three children, two visible and collapsed, yields
            // Header("AR", 2, 3, false) and no Child rows.
            displayRows.add(Row.Header(prefix, visible, children.size, expanded))
            if (expanded) {
                children.forEach { displayRows.add(Row.Child(it)) }
            }
        }
    }

    // ── UI helpers ────────────────────────────────────────────────────────────

    /**
     * Flush any pending debounced save immediately.
     */
    private fun flushPendingSave() {
        // Removing the delayed runnable keeps the same save from also firing later when this is
        // called directly.
        saveHandler.removeCallbacks(saveRunnable)
        val idx = pendingSaveGroupIndex
        if (idx < 0) return
        // Reset before the launch, so a toggle made while the write runs schedules a new save.
        pendingSaveGroupIndex = -1
        // A stale or out-of-range index just drops the save.
        val group = groups.getOrNull(idx) ?: return
        lifecycleScope.launch {
            // Only categories with a database id (non-zero) are written. Visibility pairs and the
            // id order are both taken on the main thread, in the group's current list order.
            val visUpdates = group.children.filter { it.catDbId != 0 }.map { it.catDbId to it.isVisible }
            val orderedDbIds = group.children.filter { it.catDbId != 0 }.map { it.catDbId }
            // The repository write runs off the main thread.
            withContext(Dispatchers.IO) {
                ChannelRepository.saveVisibilityAndOrder(
                    this@ManageCategoriesActivity, group.serverId, visUpdates, orderedDbIds
                )
            }
        }
    }

    /**
     * One shared instance, so removeCallbacks in both scheduleGroupSave and flushPendingSave can
     * cancel the pending post. That is what makes the debounce work.
     */
    private val saveRunnable = Runnable { flushPendingSave() }

    /**
     * Schedule a debounced save 1.5 s after the last user toggle.
     * Cancels any queued write — only the final state for the current group is persisted.
     */
    private fun scheduleGroupSave() {
        // The group is captured now, not when the runnable fires.
        val idx = selectedGroupIndex
        pendingSaveGroupIndex = idx
        saveHandler.removeCallbacks(saveRunnable)
        // Each call restarts the delay. Toggles at 0 s and 1 s lead to one save at 2.5 s.
        saveHandler.postDelayed(saveRunnable, 1500)
    }

    private fun showGroup(index: Int) {
        // Guards against NO_POSITION (-1) from a detached holder and against an empty group list.
        if (index < 0 || index >= groups.size) return

        // Flush pending save for old group before switching.
        if (pendingSaveGroupIndex >= 0) flushPendingSave()
        // Both the old and the new provider rows are rebound, so the highlight and the name slide
        // move across.
        val old = selectedGroupIndex
        selectedGroupIndex = index
        if (old != index) {
            prefixAdapter.notifyItemChanged(old)
            prefixAdapter.notifyItemChanged(index)
        }

        val group = groups[index]
        currentCategories.clear()
        // The same CategoryItem references are copied, not copies of the items.
        currentCategories.addAll(group.children)

        rebuildDisplayRows()
        categoryAdapter.notifyDataSetChanged()

        findViewById<TextView>(R.id.tvContentTitle).text = group.providerName
        findViewById<TextView>(R.id.tvContentCount).text = "Show/Hide All"

        val switchToggle = findViewById<SwitchCompat>(R.id.switchGroupToggle)
        // Checked only when every child is visible. A partly visible group shows off.
        switchToggle.isChecked = group.children.all { it.isVisible }
        // Jumps the thumb straight to its state without animating.
        switchToggle.jumpDrawablesToCurrentState()
        // Replaced on every showGroup and captures this group, so the switch always acts on the
        // group shown.
        switchToggle.setOnClickListener {
            // Flip the whole group based on its data, not on the switch's state.
            val newVisible = !group.children.all { c -> c.isVisible }
            // Example: with two of five visible, not-all gives true, so all five become visible.
            // When all five are visible, all five are hidden.
            group.children.forEach { it.isVisible = newVisible }
            switchToggle.isChecked = newVisible
            switchToggle.jumpDrawablesToCurrentState()
            rebuildDisplayRows()
            categoryAdapter.notifyDataSetChanged()
            // Only the selected provider row is rebound, to update its visible count.
            prefixAdapter.notifyItemChanged(selectedGroupIndex)
            scheduleGroupSave()
        }
    }

    // ── Prefix adapter (left panel) ──────────────────────────────────────────

    inner class PrefixAdapter : RecyclerView.Adapter<PrefixAdapter.VH>() {
        override fun getItemCount() = groups.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category_group_header, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val group = groups[position]
            holder.tvName.text = group.providerName
            val visibleCount = group.children.count { it.isVisible }
            // Shows visible/total, for example "(3/5)".
            holder.tvCount.text = "($visibleCount/${group.children.size})"

            val isSelected = position == selectedGroupIndex
            holder.itemView.isActivated = isSelected

            val density = holder.itemView.resources.displayMetrics.density
            // Only slide the name text right, not the whole item.
            val shift = if (isSelected) 8f * density else 0f
            // The animation runs only when the offset differs, so rebinding an unchanged row
            // doesn't restart it.
            if (holder.tvName.translationX != shift)
                holder.tvName.animate().translationX(shift).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).start()
            // Item itself always stays put (no translationX on holder.itemView).
            holder.itemView.translationZ = if (isSelected) 8f * density else 0f
            holder.itemView.elevation = 0f

            holder.itemView.setOnClickListener {
                // bindingAdapterPosition is read at click time, since a recycled holder may now
                // show another position.
                showGroup(holder.bindingAdapterPosition)
            }
            // Keep the row flat when focus changes.
            holder.itemView.setOnFocusChangeListener { v, _ -> v.elevation = 0f }

            // D-pad right selects this provider and moves focus to the group switch. Other keys
            // return false and get default handling.
            holder.itemView.setOnKeyListener { _, kc, event ->
                if (event.action == KeyEvent.ACTION_DOWN &&
                    kc == KeyEvent.KEYCODE_DPAD_RIGHT
                ) {
                    showGroup(holder.bindingAdapterPosition)
                    findViewById<SwitchCompat>(R.id.switchGroupToggle).requestFocus()
                    true
                } else false
            }
        }

        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val tvName: TextView = view.findViewById(R.id.tvGroupName)
            val tvCount: TextView = view.findViewById(R.id.tvGroupCount)
        }
    }

    // ── Category adapter (right panel) ───────────────────────────────────────

    inner class CategoryToggleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val TYPE_HEADER = 0
        private val TYPE_CHILD = 1

        override fun getItemCount() = displayRows.size

        /**
         * The when is exhaustive because Row is sealed.
         */
        override fun getItemViewType(position: Int) = when (displayRows[position]) {
            is Row.Header -> TYPE_HEADER
            is Row.Child -> TYPE_CHILD
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == TYPE_HEADER) {
                HeaderVH(inflater.inflate(R.layout.item_category_prefix_subheader, parent, false))
            } else {
                ChildVH(inflater.inflate(R.layout.item_category_manage, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val row = displayRows[position]) {
                is Row.Header -> (holder as HeaderVH).apply {
                    tvPrefix.text = row.prefix
                    tvCount.text = "(${row.visible}/${row.total})"
                    tvChevron.text = if (row.expanded) "▾" else "▸"

                    // Detach the listener before setting the state so binding
                    // doesn't trigger it.
                    switchPrefix.setOnCheckedChangeListener(null)
                    // On only when every child under the prefix is visible.
                    switchPrefix.isChecked = row.visible == row.total
                    switchPrefix.jumpDrawablesToCurrentState()

                    // Listeners are reattached on every bind so they capture the current row and
                    // holder.
                    expandArea.setOnClickListener { onHeaderExpandClick(this@ManageCategoriesActivity, row, this@apply, this@CategoryToggleAdapter, it) }
                    expandArea.setOnKeyListener { v: View, kc: Int, event: KeyEvent -> onHeaderRowKey(this@apply, this@ManageCategoriesActivity, v, kc, event) }

                    // Attached only after isChecked is set, so the state set while binding doesn't
                    // count as a user toggle.
                    switchPrefix.setOnCheckedChangeListener { button: CompoundButton, checked: Boolean ->
                        onHeaderPrefixToggled(this@ManageCategoriesActivity, this@apply, this@CategoryToggleAdapter, row, button, checked)
                    }
                    switchPrefix.setOnKeyListener { v: View, kc: Int, event: KeyEvent -> onHeaderExpandKey(this@apply, v, kc, event) }
                }
                is Row.Child -> (holder as ChildVH).apply {
                    val item = row.item
                    tvName.text = item.categoryName
                    // The child switch only displays state. The row itself takes focus and clicks,
                    // and onChildRowClick flips the value.
                    switchToggle.isClickable = false
                    switchToggle.isFocusable = false
                    switchToggle.isChecked = item.isVisible
                    switchToggle.jumpDrawablesToCurrentState()
                    // Hidden categories are drawn at half opacity.
                    tvName.alpha = if (item.isVisible) 1.0f else 0.5f

                    itemView.setOnClickListener { view -> onChildRowClick(item, this@apply, this@ManageCategoriesActivity, this@CategoryToggleAdapter, view) }

                    // D-pad left from a category row returns focus to the selected provider.
                    itemView.setOnKeyListener { v, kc, event -> onPrefixListKey(this@ManageCategoriesActivity, v, kc, event) }
                }
            }
        }

        /**
         * expandArea toggles expansion, and switchPrefix toggles every category under the prefix.
         */
        inner class HeaderVH(view: View) : RecyclerView.ViewHolder(view) {
            val expandArea: View = view.findViewById(R.id.expandArea)
            val tvChevron: TextView = view.findViewById(R.id.tvChevron)
            val tvPrefix: TextView = view.findViewById(R.id.tvPrefixName)
            val tvCount: TextView = view.findViewById(R.id.tvPrefixCount)
            val switchPrefix: SwitchCompat = view.findViewById(R.id.switchPrefixToggle)

            /** The posted focus restore after a prefix toggle ([afterToggle]) or an expand/collapse. */
            fun restoreFocus(position: Int, afterToggle: Boolean) =
                if (afterToggle) focusHeaderSwitch(this, position) else focusHeaderExpandArea(this, position)
        }

        /**
         * Row view for one category: its name and a display-only switch.
         */
        inner class ChildVH(view: View) : RecyclerView.ViewHolder(view) {
            val tvName: TextView = view.findViewById(R.id.tvCategoryName)
            val switchToggle: SwitchCompat = view.findViewById(R.id.switchToggle)
        }

        /** A header's expand area click, as a router calls it. */
        fun onHeaderToggleClick(activity: ManageCategoriesActivity, row: Row.Header, header: HeaderVH, adapter: CategoryToggleAdapter, view: View) =
            onHeaderExpandClick(activity, row, header, adapter, view)

        /** A category row's click, as a router calls it. */
        fun onChildToggleClick(item: CategoryItem, child: ChildVH, activity: ManageCategoriesActivity, adapter: CategoryToggleAdapter, view: View) =
            onChildRowClick(item, child, activity, adapter, view)

        // ── Listener targets ─────────────────────────────────────────────────

        private fun onHeaderExpandClick(activity: ManageCategoriesActivity, row: Row.Header, header: HeaderVH, adapter: CategoryToggleAdapter, view: View) {
            // Does nothing when no group is selected.
            val g = activity.groups.getOrNull(activity.selectedGroupIndex) ?: return
            val key = "${g.serverId}::${row.prefix}"
            // A missing entry counts as collapsed, so the first click expands.
            activity.expandedPrefixes[key] = !(activity.expandedPrefixes[key] ?: false)
            // Captured before the refresh, because bindingAdapterPosition is unknown until the
            // next layout. Rows before this header don't change, so the header keeps this
            // position.
            val bindPos = header.bindingAdapterPosition
            activity.rebuildDisplayRows()
            adapter.notifyDataSetChanged()
            val rv = header.itemView.parent as? RecyclerView
            // Posted so it runs after the layout pass has rebound the rows. Then the view found at
            // bindPos is the header's new view.
            rv?.post { adapter.focusHeaderExpandArea(header, bindPos) }
        }

        /**
         * Sets every child of the selected group whose prefix matches to checked. Example:
         * unchecking "AR" hides "AR News" and "AR Sports" but no other prefix.
         */
        fun onHeaderPrefixToggled(activity: ManageCategoriesActivity, header: HeaderVH, adapter: CategoryToggleAdapter, row: Row.Header, button: CompoundButton, checked: Boolean) {
            val g = activity.groups.getOrNull(activity.selectedGroupIndex) ?: return
            g.children.forEach { c ->
                if (activity.prefixOf(c.categoryName) == row.prefix) c.isVisible = checked
            }
            val bindPos = header.bindingAdapterPosition
            activity.rebuildDisplayRows()
            adapter.notifyDataSetChanged()
            activity.findViewById<SwitchCompat>(R.id.switchGroupToggle).apply {
                isChecked = g.children.all { it.isVisible }
                jumpDrawablesToCurrentState()
            }
            // The provider row's visible count changes too.
            activity.prefixAdapter.notifyItemChanged(activity.selectedGroupIndex)
            // Schedule a debounced save for the group.
            scheduleGroupSave()
            // Restore focus to the prefix switch after the rebuild.
            val rv = header.itemView.parent as? RecyclerView
            // Same deferred focus restore as on expand, here targeting the prefix switch.
            rv?.post { adapter.focusHeaderSwitch(header, bindPos) }
        }

        /**
         * D-pad right moves focus to the prefix switch, and left moves it to the selected provider
         * row.
         */
        private fun onHeaderRowKey(header: HeaderVH, activity: ManageCategoriesActivity, view: View, kc: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (kc) {
                    KeyEvent.KEYCODE_DPAD_RIGHT -> { header.switchPrefix.requestFocus(); return true }
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // Jump left to the selected provider in the left panel.
                        (activity.findViewById<RecyclerView>(R.id.rvPrefixes).layoutManager as? LinearLayoutManager)
                            ?.findViewByPosition(activity.selectedGroupIndex)?.requestFocus()
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Updates the clicked views in place instead of rebuilding the rows, so the focused row
         * keeps its view.
         */
        private fun onChildRowClick(item: CategoryItem, child: ChildVH, activity: ManageCategoriesActivity, adapter: CategoryToggleAdapter, view: View) {
            // Flip data, then propagate to UI manually.
            item.isVisible = !item.isVisible
            child.switchToggle.isChecked = item.isVisible
            child.switchToggle.jumpDrawablesToCurrentState()
            // Dim hidden categories.
            child.tvName.alpha = if (item.isVisible) 1.0f else 0.5f
            // Sync the group switch with the children.
            val g = activity.groups[activity.selectedGroupIndex]
            activity.findViewById<SwitchCompat>(R.id.switchGroupToggle).apply {
                isChecked = g.children.all { it.isVisible }
                jumpDrawablesToCurrentState()
            }
            activity.prefixAdapter.notifyItemChanged(activity.selectedGroupIndex)
            // Also sync the prefix header's visible count.
            val prefix = activity.prefixOf(item.categoryName)
            // -1 when the category is a single-category prefix with no header.
            val headerIdx = activity.displayRows.indexOfFirst {
                it is Row.Header && it.prefix == prefix
            }
            if (headerIdx >= 0) {
                // A header with a clickable child means the prefix is expanded, so all its
                // children are in displayRows. Example: three children with two visible, one
                // hidden by this click, gives a count of 1 and shows "(1/3)".
                val freshChildren = activity.displayRows.filterIsInstance<Row.Child>().map { it.item }.filter { activity.prefixOf(it.categoryName) == prefix }
                val visibleCount = freshChildren.count { it.isVisible }
                val header = activity.displayRows[headerIdx] as Row.Header
                // Header is immutable, so it is replaced and rebound to show the new count and
                // switch state.
                activity.displayRows[headerIdx] = Row.Header(header.prefix, visibleCount, header.total, header.expanded)
                adapter.notifyItemChanged(headerIdx)
            }
            // Debounced save — waits 1.5 s after the last toggle before writing.
            activity.scheduleGroupSave()
        }

        /**
         * D-pad left on a prefix switch goes back to its expand area.
         */
        private fun onHeaderExpandKey(header: HeaderVH, view: View, kc: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN &&
                kc == KeyEvent.KEYCODE_DPAD_LEFT) {
                header.expandArea.requestFocus(); return true
            }
            return false
        }

        /**
         * D-pad left from a category row focuses the selected provider's row, when that row is
         * laid out.
         */
        private fun onPrefixListKey(activity: ManageCategoriesActivity, view: View, kc: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && kc == KeyEvent.KEYCODE_DPAD_LEFT) {
                (activity.findViewById<RecyclerView>(R.id.rvPrefixes).layoutManager as? LinearLayoutManager)
                    ?.findViewByPosition(activity.selectedGroupIndex)?.requestFocus()
                return true
            }
            return false
        }

        /**
         * Restore focus into the expand area of the header at [position]
         * after a RecyclerView structural change.
         */
        private fun focusHeaderExpandArea(header: HeaderVH, position: Int) {
            // findViewByPosition returns null when the position isn't laid out. Then focus stays
            // where it is.
            val rv = header.itemView.parent as? RecyclerView ?: return
            (rv.layoutManager as? LinearLayoutManager)?.findViewByPosition(position)
                ?.findViewById<View>(R.id.expandArea)?.requestFocus()
        }

        /**
         * Same lookup as focusHeaderExpandArea, but it focuses the prefix switch.
         */
        private fun focusHeaderSwitch(header: HeaderVH, position: Int) {
            val rv = header.itemView.parent as? RecyclerView ?: return
            (rv.layoutManager as? LinearLayoutManager)?.findViewByPosition(position)
                ?.findViewById<SwitchCompat>(R.id.switchPrefixToggle)?.requestFocus()
        }
    }

    // ── Lifecycle: flush pending save if Activity is destroyed mid-debounce ────
    override fun onDestroy() {
        super.onDestroy()
        // onPause usually flushes first, so a save is normally still pending here only if none was
        // flushed on pause.
        if (pendingSaveGroupIndex >= 0) flushPendingSave()
        // Clears any remaining posts on the shared handler so none runs after destruction.
        saveHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen writes the latest state now instead of waiting out the delay.
        if (pendingSaveGroupIndex >= 0) flushPendingSave()
    }

    /**
     * Static versions of the inline listener logic. They take the activity and holders as
     * parameters instead of capturing them.
     */
    companion object {
        /** The debounced save's runnable. */
        @JvmStatic fun runPendingUpdate(activity: ManageCategoriesActivity) = activity.flushPendingSave()

        /** A provider row's focus change: the row stays flat. */
        @JvmStatic fun onPrefixFocusChange(v: View, hasFocus: Boolean) { v.elevation = 0f }

        /** A provider row's click: shows that group. */
        @JvmStatic fun onPrefixClick(activity: ManageCategoriesActivity, holder: PrefixAdapter.VH, v: View) =
            activity.showGroup(holder.bindingAdapterPosition)

        /** A provider row's keys: right selects the group and moves focus to its switch. */
        @JvmStatic fun onPrefixRowKey(activity: ManageCategoriesActivity, holder: PrefixAdapter.VH, v: View, kc: Int, event: KeyEvent): Boolean {
            // Only a D-pad right press is handled. Anything else returns false for default
            // handling.
            if (event.action != KeyEvent.ACTION_DOWN || kc != KeyEvent.KEYCODE_DPAD_RIGHT) return false
            activity.showGroup(holder.bindingAdapterPosition)
            activity.findViewById<SwitchCompat>(R.id.switchGroupToggle).requestFocus()
            return true
        }

        /** The group switch's click: flips the whole group from its data, then saves. */
        @JvmStatic fun onGroupToggleClick(group: GroupData, switchToggle: SwitchCompat, activity: ManageCategoriesActivity, v: View) {
            // The flip is decided from the data: if any child is hidden, all are shown, otherwise
            // all are hidden.
            val newVisible = !group.children.all { c -> c.isVisible }
            group.children.forEach { it.isVisible = newVisible }
            switchToggle.isChecked = newVisible
            switchToggle.jumpDrawablesToCurrentState()
            activity.rebuildDisplayRows()
            activity.categoryAdapter.notifyDataSetChanged()
            activity.prefixAdapter.notifyItemChanged(activity.selectedGroupIndex)
            activity.scheduleGroupSave()
        }

        /** A header switch's keys: left goes back to the header's expand area. */
        @JvmStatic fun onHeaderKey(header: CategoryToggleAdapter.HeaderVH, v: View, kc: Int, event: KeyEvent): Boolean {
            // Only a D-pad left press is handled.
            if (event.action != KeyEvent.ACTION_DOWN || kc != KeyEvent.KEYCODE_DPAD_LEFT) return false
            header.expandArea.requestFocus()
            return true
        }

        /** A category row's keys: left goes to the selected provider in the left panel. */
        @JvmStatic fun onCategoryKey(activity: ManageCategoriesActivity, v: View, kc: Int, event: KeyEvent): Boolean {
            // Only a D-pad left press is handled. It returns true even when the provider row isn't
            // laid out.
            if (event.action != KeyEvent.ACTION_DOWN || kc != KeyEvent.KEYCODE_DPAD_LEFT) return false
            (activity.findViewById<RecyclerView>(R.id.rvPrefixes).layoutManager as? LinearLayoutManager)
                ?.findViewByPosition(activity.selectedGroupIndex)?.requestFocus()
            return true
        }

        /** A header's expand area keys: right to its switch, left to the selected provider. */
        @JvmStatic fun onHeaderRowKey(header: CategoryToggleAdapter.HeaderVH, activity: ManageCategoriesActivity, v: View, kc: Int, event: KeyEvent): Boolean {
            // Key releases aren't handled, so only presses move focus.
            if (event.action != KeyEvent.ACTION_DOWN) return false
            return when (kc) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> { header.switchPrefix.requestFocus(); true }
                // Left reuses the category-row handling and goes to the selected provider row.
                KeyEvent.KEYCODE_DPAD_LEFT -> onCategoryKey(activity, v, kc, event)
                else -> false
            }
        }

        // Show all / Hide all (ManageCategoriesClickDispatcher kinds 0 and 1), as onCreate wires them.
        @JvmStatic fun onShowAllClick(activity: ManageCategoriesActivity, view: View) = setGroupVisible(activity, true)
        /**
         * Same path as Show All, with every child hidden.
         */
        @JvmStatic fun onHideAllClick(activity: ManageCategoriesActivity, view: View) = setGroupVisible(activity, false)

        /**
         * Does nothing when no group is selected. Otherwise it matches the inline Show/Hide All
         * listeners: it sets every child, refreshes both lists, sets the group switch and
         * schedules a save.
         */
        private fun setGroupVisible(activity: ManageCategoriesActivity, visible: Boolean) {
            val g = activity.groups.getOrNull(activity.selectedGroupIndex) ?: return
            g.children.forEach { it.isVisible = visible }
            activity.rebuildDisplayRows()
            activity.categoryAdapter.notifyDataSetChanged()
            activity.prefixAdapter.notifyDataSetChanged()
            activity.findViewById<SwitchCompat>(R.id.switchGroupToggle).isChecked = visible
            activity.scheduleGroupSave()
        }
    }

}
