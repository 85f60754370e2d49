/*
 * Loads supplemental categories from the channel database, shows them as an expandable list
 * grouped by country, and stores the user's picks. loadCategories queries distinct categories off
 * the main thread, marks those whose ids are in the saved selection, and fills groups.
 * rebuildItems then flattens groups into items: one header per country, followed by its categories
 * only when that country is in expandedGroups. FlatAdapter reads items and expandedGroups straight
 * from the activity and changes isSelected on the shared category objects. Each toggle, select-all
 * or deselect-all is followed by saveNow, which writes the whole selected set back. Header taps
 * flip expansion and rebuild the flat list.
 */
package com.brivetor.xtreamplayer.touch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.SupplementalCategoriesActivity
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.databinding.ActivityTouchSupplementalCategoriesBinding
import com.brivetor.xtreamplayer.databinding.ItemSupplementalSectionHeaderBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Phone version of [SupplementalCategoriesActivity]: the extra provider categories, grouped by
 * country, in one list where each country is a header that expands to its categories. Selections
 * are stored per profile through the same preferences the TV screen uses.
 */
class TouchSupplementalCategoriesActivity : AppCompatActivity() {

    /**
     * Rows of the flat list: either a country header or one category, each holding the shared data
     * object.
     */
    sealed class ListItem {
        data class GroupHeader(val group: SupplementalCategoriesActivity.GroupData) : ListItem()
        data class Category(val item: SupplementalCategoriesActivity.CategoryItem) : ListItem()
    }

    private lateinit var binding: ActivityTouchSupplementalCategoriesBinding
    private lateinit var adapter: FlatAdapter

    /** The children are the same objects the rows show, so a toggle is seen by [saveNow]. */
    private val groups = ArrayList<SupplementalCategoriesActivity.GroupData>()

    /** Country names whose categories are shown; every group starts collapsed. */
    private val expandedGroups = HashSet<String>()
    /**
     * Flat rows derived from groups and expandedGroups by rebuildItems; the adapter reads this
     * list directly for counts, view types and binding.
     */
    private val items = ArrayList<ListItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTouchSupplementalCategoriesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.touchSupCatToolbar)
        supportActionBar?.title = "Provider categories"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The system-bar insets are applied as padding on the root view.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets -> applyInsets(v, insets) }

        adapter = FlatAdapter(this)
        binding.rvTouchSupCategories.layoutManager = LinearLayoutManager(this)
        binding.rvTouchSupCategories.adapter = adapter
        // With no animator, notifyItemChanged and full refreshes redraw rows at once instead of
        // cross-fading.
        binding.rvTouchSupCategories.itemAnimator = null

        binding.btnSupSelectAll.setOnClickListener(SupplementalClickListener(this, 0))
        binding.btnSupDeselectAll.setOnClickListener(SupplementalClickListener(this, 1))

        // Groups fill in asynchronously; until then the list is empty.
        loadCategories()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) { finish(); return true }
        return super.onOptionsItemSelected(item)
    }

    private fun loadCategories() {
        lifecycleScope.launch {
            // The database query runs on the IO dispatcher; the rest of the block continues on the
            // main thread.
            val distinct = withContext(Dispatchers.IO) {
                AppDatabase.getInstance(this@TouchSupplementalCategoriesActivity)
                    .channelDao().getAllDistinctCategories()
            }
            // Read after the query; a category starts selected only if its id is in this saved
            // set.
            val selected = SupplementalCategoriesActivity.getSelectedCategoryIds(this@TouchSupplementalCategoriesActivity)
            // Cleared so that a repeated load does not duplicate groups.
            groups.clear()
            for ((countryName, cats) in SupplementalCategoriesActivity.groupByCountry(distinct)) {
                // A category whose name is null shows its id as its name.
                val children = cats.map { row ->
                    SupplementalCategoriesActivity.CategoryItem(
                        categoryId = row.categoryId,
                        categoryName = row.categoryName ?: row.categoryId,
                        isSelected = row.categoryId in selected
                    )
                }
                // The children go into a mutable list held by the group and shared with the rows.
                groups.add(SupplementalCategoriesActivity.GroupData(countryName, children.toMutableList()))
            }
            rebuildItems()
        }
    }

    /**
     * Example: group A (3 categories, expanded) and group B (2 categories, collapsed) give five
     * rows: header A, A's three categories, then header B.
     */
    private fun rebuildItems() {
        items.clear()
        for (g in groups) {
            items.add(ListItem.GroupHeader(g))
            if (g.countryName in expandedGroups) {
                g.children.forEach { items.add(ListItem.Category(it)) }
            }
        }
        // A full refresh, because expanding or collapsing shifts many positions at once.
        adapter.notifyDataSetChanged()
    }

    /** Stores every selected id of the loaded groups; ids no longer in the database drop out. */
    private fun saveNow() {
        // Collects ids from every group, expanded or not, into one set, so an id that appears
        // twice counts once.
        val selected = groups.flatMap { g -> g.children.filter { it.isSelected }.map { it.categoryId } }.toSet()
        SupplementalCategoriesActivity.saveSelectedCategoryIds(this, selected)
    }

    /**
     * Applies to every group, collapsed ones included.
     */
    private fun setAllSelected(selected: Boolean) {
        groups.forEach { g -> g.children.forEach { it.isSelected = selected } }
        // Refreshes all rows so that header counts and switches match the new state.
        adapter.notifyDataSetChanged()
        // Saved once, after the whole batch has changed.
        saveNow()
    }

    /** Headers show the country with its selected/total count; categories show a switch. */
    class FlatAdapter(
        private val activity: TouchSupplementalCategoriesActivity
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * View types that tell header rows from category rows.
         */
        companion object {
            private const val TYPE_HEADER = 0
            private const val TYPE_CATEGORY = 1

            /** Expands or collapses the header's country. */
            @JvmStatic
            fun onGroupHeaderClick(
                activity: TouchSupplementalCategoriesActivity,
                header: ListItem.GroupHeader,
                view: View
            ) {
                val name = header.group.countryName
                // remove returns false when the name was absent, so this one line toggles: an
                // absent name becomes expanded, a present one collapsed.
                if (!activity.expandedGroups.remove(name)) activity.expandedGroups.add(name)
                // Header and arrow positions shift, so the whole flat list is rebuilt.
                activity.rebuildItems()
            }
        }

        class HeaderVH(val b: ItemSupplementalSectionHeaderBinding) : RecyclerView.ViewHolder(b.root)

        class CategoryVH(view: View) : RecyclerView.ViewHolder(view) {
            val tvName: TextView = view.findViewById(R.id.tvCategoryName)
            val switchToggle: SwitchCompat = view.findViewById(R.id.switchToggle)
        }

        override fun getItemCount(): Int = activity.items.size

        /**
         * Every row that is not a header is a category row.
         */
        override fun getItemViewType(position: Int): Int =
            if (activity.items[position] is ListItem.GroupHeader) TYPE_HEADER else TYPE_CATEGORY

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            if (viewType == TYPE_HEADER) {
                return HeaderVH(ItemSupplementalSectionHeaderBinding.inflate(inflater, parent, false))
            }
            return CategoryVH(inflater.inflate(R.layout.item_category_manage, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = activity.items[position]
            if (row is ListItem.GroupHeader) {
                val b = (holder as HeaderVH).b
                val g = row.group
                b.tvSectionHeader.text = g.countryName
                // Example: 2 of 5 categories selected shows "2/5".
                b.tvSectionCount.text = "${g.children.count { it.isSelected }}/${g.children.size}"
                // A down arrow when the group is expanded, a right arrow when it is collapsed.
                b.tvExpandArrow.text = if (g.countryName in activity.expandedGroups) "▾" else "▸"
                // Set on each bind, because a recycled holder may have shown another header.
                holder.itemView.setOnClickListener { onGroupHeaderClick(activity, row, it) }
                return
            }
            val vh = holder as CategoryVH
            // Any row that is not a header is a Category, matching getItemViewType.
            val cat = (row as ListItem.Category).item
            vh.tvName.text = cat.categoryName
            // The switch only shows the state; the row click is the toggle.
            vh.switchToggle.isClickable = false
            vh.switchToggle.isFocusable = false
            vh.switchToggle.isChecked = cat.isSelected
            // Skips the switch animation, so a recycled row shows its state at once.
            vh.switchToggle.jumpDrawablesToCurrentState()
            // Names of unselected categories are dimmed to half opacity.
            vh.tvName.alpha = if (cat.isSelected) 1f else 0.5f
            vh.itemView.setOnClickListener {
                // Changes the shared object, so saveNow and the header count see the change
                // without a rebuild.
                cat.isSelected = !cat.isSelected
                vh.switchToggle.isChecked = cat.isSelected
                vh.tvName.alpha = if (cat.isSelected) 1f else 0.5f
                // The header above shows the group's count, so it is redrawn too.
                val pos = vh.bindingAdapterPosition
                // The position is NO_POSITION while the row is being removed, and the header is
                // then not refreshed. Otherwise the search walks upward to the nearest header: in
                // [H0, c1, c2, H3, c4], a tap on c4 at position 4 refreshes position 3.
                if (pos != RecyclerView.NO_POSITION) {
                    (pos downTo 0).firstOrNull { activity.items[it] is ListItem.GroupHeader }
                        ?.let { notifyItemChanged(it) }
                }
                // Every single toggle writes the whole selection.
                activity.saveNow()
            }
        }
    }

    companion object {
        /** The root keeps clear of the status and navigation bars. */
        @JvmStatic
        fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // Only the top and bottom padding change; the sides keep their padding.
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = bars.top, bottom = bars.bottom)
            return insets
        }

        /**
         * Select-all and deselect-all both go through setAllSelected, which saves immediately.
         */
        @JvmStatic
        fun selectAll(activity: TouchSupplementalCategoriesActivity, view: View) = activity.setAllSelected(true)

        @JvmStatic
        fun deselectAll(activity: TouchSupplementalCategoriesActivity, view: View) = activity.setAllSelected(false)
    }
}
