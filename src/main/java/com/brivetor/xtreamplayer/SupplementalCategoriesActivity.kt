/*
 * Lets the user pick which channel categories count as supplemental for the active profile, with
 * categories shown in folders by country. loadCategories reads the distinct categories from the
 * database off the main thread. groupByCountry sorts them into country folders, then
 * International, then Other, and loadCategories turns the result into groups. The left list shows
 * groups, and the right list shows currentCategories for the group at selectedGroupIndex. Each
 * selection change passes through saveNow, which rewrites the full set of selected ids into shared
 * preferences under a key built from the active profile's id.
 */
package com.brivetor.xtreamplayer

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ChannelCategoryRow
import com.brivetor.xtreamplayer.utils.CountryHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Manage supplemental categories organized by country.
 */
class SupplementalCategoriesActivity : ScaleAwareActivity() {

    companion object {
        /** A country row's focus change: elevation stays 0 so translationZ alone marks the selection. */
        @JvmStatic fun onCountryFocusChange(v: View, hasFocus: Boolean) { v.elevation = 0f }

        /** A country row's click: shows that group. */
        @JvmStatic fun onGroupClick(activity: SupplementalCategoriesActivity, holder: CountryAdapter.VH, v: View) =
            activity.showGroup(holder.bindingAdapterPosition)

        /** A country row's keys: right selects the group and moves focus to its switch. */
        @JvmStatic fun onCountryKey(activity: SupplementalCategoriesActivity, holder: CountryAdapter.VH, v: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only a key-down of DPAD right is handled; every other key returns false so default
            // focus movement still runs.
            if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) return false
            activity.showGroup(holder.bindingAdapterPosition)
            // Focus moves after showGroup, so the switch already shows the newly selected group's
            // state when it gains focus.
            activity.findViewById<SwitchCompat>(R.id.switchGroupToggle).requestFocus()
            return true
        }

        /** A category row's keys: left moves focus back to the selected country. */
        @JvmStatic fun onItemKey(activity: SupplementalCategoriesActivity, v: View, keyCode: Int, event: KeyEvent): Boolean {
            // Mirrors onCountryKey for DPAD left; other keys fall through with false.
            if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DPAD_LEFT) return false
            (activity.findViewById<RecyclerView>(R.id.rvCountries).layoutManager as? LinearLayoutManager)
                ?.findViewByPosition(activity.selectedGroupIndex)?.requestFocus()
            // findViewByPosition returns null when that country row isn't laid out; focus then
            // stays put, but the key is still consumed.
            return true
        }

        /** The group switch's click: all children on unless all already are, then saved. */
        @JvmStatic fun onGroupToggleClick(g: GroupData, toggle: SwitchCompat, activity: SupplementalCategoriesActivity, v: View) {
            // With 3 children of which 2 are selected, all() is false, so all 3 become selected;
            // once all 3 are selected, the next click clears them all.
            val newState = !g.children.all { it.isSelected }
            for (child in g.children) child.isSelected = newState
            toggle.isChecked = newState
            // The country list is not notified here because its rows show only child counts, and
            // those don't change.
            activity.categoryAdapter.notifyDataSetChanged()
            activity.saveNow()
        }

        private const val TAG = "SupplementalCats"
        /**
         * Selections are stored as a string set under the key "selected_" plus the active profile
         * id, so each profile keeps its own set.
         */
        private const val PREFS_NAME = "supplemental_category_prefs"

        /**
         * Returns an empty set when no profile is active or nothing has been saved; as with any
         * getStringSet result, the returned set must not be modified in place.
         */
        fun getSelectedCategoryIds(context: Context): Set<String> {
            val profile = ProfileRepository.getActiveProfile() ?: return emptySet()
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getStringSet("selected_${profile.id}", emptySet()) ?: emptySet()
        }

        /**
         * Silently does nothing without an active profile; apply() writes asynchronously.
         */
        fun saveSelectedCategoryIds(context: Context, categoryIds: Set<String>) {
            val profile = ProfileRepository.getActiveProfile() ?: return
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putStringSet("selected_${profile.id}", categoryIds)
                .apply()
        }

        // Select all / Deselect all (SupplementalCategoriesClickListener), as onCreate wires them.
        @JvmStatic fun onSelectAllClick(activity: SupplementalCategoriesActivity, view: View) = setAllSelected(activity, true)
        /**
         * Both handlers do the same work as the button listeners set in onCreate.
         */
        @JvmStatic fun onDeselectAllClick(activity: SupplementalCategoriesActivity, view: View) = setAllSelected(activity, false)

        /**
         * The order is: change the model, redraw both lists, sync the group switch to the new
         * state, then persist.
         */
        private fun setAllSelected(activity: SupplementalCategoriesActivity, selected: Boolean) {
            activity.groups.forEach { g -> g.children.forEach { it.isSelected = selected } }
            activity.categoryAdapter.notifyDataSetChanged()
            activity.countryAdapter.notifyDataSetChanged()
            activity.updateGroupToggle()
            activity.saveNow()
        }

        // Group distinct categories into country folders + International + Other.
        fun groupByCountry(allGroups: List<ChannelCategoryRow>): Map<String, List<ChannelCategoryRow>> {
            // usedIds puts each category id in at most one folder: the first country in
            // CountryHelper order to claim it keeps it, and later passes skip it.
            val usedIds = mutableSetOf<String>()
            // A linked map keeps insertion order, so folders appear as countries in CountryHelper
            // order, then International, then Other, and the left list follows this order.
            val result = linkedMapOf<String, List<ChannelCategoryRow>>()

            // Virtual groups absorb categories that aren't a single country
            // (multi-country or generic content).
            val internationalPrefixes = listOf(
                "FORMULA 1", "HORSE RACING", "MOTO GP", "MOTOGP",
                "UHD CHANNELS", "UHD ", "4K ",
                "RELAX", "PPV", "PAY PER VIEW", "PAY-PER-VIEW", "PAYPER VIEW", "PAYPERVIEW",
                "EVENTS", "EVENT", "BOX OFFICE",
                "24/7", "MUSIC", "RELIGION", "KIDS", "INFANTIL",
                "NOTICIAS", "NEWS", "ENTERTAINMENT", "ENTRETENIMIENTO",
                "CINE ", "MOVIE"
            )

            // Country order decides ownership. A European code also accepts a name ending in "
            // EU" when the rest of that name matches one of its own prefixes.
            for (country in CountryHelper.countries.filter { it.code != "ALL" }) {
                // The "ALL" entry is excluded, so it never gets a folder.
                val code = country.code
                val prefixes = CountryHelper.getCategoryPrefixes(code)
                val isEU = code.uppercase() in CountryHelper.EUROPEAN_COUNTRY_CODES
                val catsForCountry = mutableListOf<ChannelCategoryRow>()
                for (row in allGroups) {
                    if (row.categoryId in usedIds) continue
                    // A null name falls back to the id, so the id itself is then the text being
                    // matched.
                    val catName = row.categoryName ?: row.categoryId
                    val catUpper = catName.uppercase().trim()

                    // Step 1: Check country match (prefix or content keywords)
                    val countryMatched = (prefixes != null && prefixes.isNotEmpty() &&
                            prefixes.any { CountryHelper.matchesCategoryPrefix(catUpper, it) }) ||
                            CountryHelper.matchesCategoryByContent(catUpper, code) ||
                            (isEU && catUpper.endsWith(" EU") && prefixes != null &&
                                    prefixes.any { CountryHelper.matchesCategoryPrefix(catUpper.removeSuffix(" EU").trimEnd(), it) })

                    // A country claims a row through any of three checks: a prefix match, a
                    // content-keyword match, or, for European codes only, a prefix match on the
                    // name with a trailing " EU" removed. A null or empty prefix list disables the
                    // first check but not the content check.
                    if (!countryMatched) continue

                    // Step 2: Check if this is generic/international content that should
                    // go in Other/International instead
                    if (internationalPrefixes.any { catUpper == it || catUpper.startsWith(it) }) continue

                    // Rows that match a country but start with an international prefix (e.g. "PPV
                    // SPORTS") are not claimed here, so the International pass below can take
                    // them.
                    catsForCountry.add(row)
                    usedIds.add(row.categoryId)
                }
                // Countries that claimed nothing get no folder.
                if (catsForCountry.isNotEmpty()) {
                    result[country.name] = catsForCountry
                }
            }

            // Virtual groups for generic / multi-country content (prefix match)
            val internationalCats = mutableListOf<ChannelCategoryRow>()
            for (row in allGroups) {
                if (row.categoryId in usedIds) continue
                val catName = row.categoryName ?: row.categoryId
                val u = catName.uppercase().trim()
                // The test is a plain startsWith with no word boundary, so "KIDS ZONE" and
                // "KIDSZONE" both go to International. Because names are trimmed, a name that is
                // exactly "UHD" does not match the entry "UHD ".
                if (internationalPrefixes.any { u == it || u.startsWith(it) }) {
                    internationalCats.add(row)
                    usedIds.add(row.categoryId)
                }
            }
            if (internationalCats.isNotEmpty()) result["International"] = internationalCats

            // Nothing left → Other
            val leftover = allGroups.filter { it.categoryId !in usedIds }
            if (leftover.isNotEmpty()) result["Other"] = leftover

            return result
        }
    }

    /**
     * The same CategoryItem instances sit in a group's children and in currentCategories, so
     * flipping isSelected in the right panel also updates the group.
     */
    data class CategoryItem(
        val categoryId: String,
        val categoryName: String,
        var isSelected: Boolean
    )

    data class GroupData(
        val countryName: String,
        val children: MutableList<CategoryItem>
    )

    /**
     * Positions in the country adapter are indexes into this list.
     */
    private val groups = mutableListOf<GroupData>()
    /**
     * Stays 0 even when groups is empty; updateGroupToggle and showGroup guard against that.
     */
    private var selectedGroupIndex = 0
    private val currentCategories = mutableListOf<CategoryItem>()

    /**
     * Both adapters are set in onCreate before loadCategories runs, because its coroutine notifies
     * them.
     */
    private lateinit var countryAdapter: CountryAdapter
    private lateinit var categoryAdapter: CategoryToggleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_supplemental_categories)

        val rvCountries = findViewById<RecyclerView>(R.id.rvCountries)
        val rvCategories = findViewById<RecyclerView>(R.id.rvCategories)

        countryAdapter = CountryAdapter()
        rvCountries.layoutManager = LinearLayoutManager(this)
        rvCountries.adapter = countryAdapter

        categoryAdapter = CategoryToggleAdapter()
        rvCategories.layoutManager = LinearLayoutManager(this)
        rvCategories.adapter = categoryAdapter

        // These listeners repeat setAllSelected's steps inline.
        findViewById<Button>(R.id.btnSelectAll).setOnClickListener {
            groups.forEach { g ->
                g.children.forEach { it.isSelected = true }
            }
            categoryAdapter.notifyDataSetChanged()
            countryAdapter.notifyDataSetChanged()
            updateGroupToggle()
            saveNow()
        }

        findViewById<Button>(R.id.btnDeselectAll).setOnClickListener {
            groups.forEach { g ->
                g.children.forEach { it.isSelected = false }
            }
            categoryAdapter.notifyDataSetChanged()
            countryAdapter.notifyDataSetChanged()
            updateGroupToggle()
            saveNow()
        }

        // Called last so that both adapters exist before any data arrives.
        loadCategories()
    }

    private fun loadCategories() {
        // lifecycleScope runs on the main thread by default and is cancelled when the activity is
        // destroyed, so the UI updates after withContext are made on the main thread.
        lifecycleScope.launch {
            val distinct = withContext(Dispatchers.IO) {
                AppDatabase.getInstance(this@SupplementalCategoriesActivity)
                    .channelDao().getAllDistinctCategories()
            }
            val selected = getSelectedCategoryIds(this@SupplementalCategoriesActivity)
            val grouped = groupByCountry(distinct)

            groups.clear()
            for ((countryName, cats) in grouped) {
                // Each item starts selected if its id is in the saved set. Saved ids missing from
                // the database get no item, so the next saveNow drops them.
                val children = cats.map { row ->
                    CategoryItem(
                        categoryId = row.categoryId,
                        categoryName = row.categoryName ?: row.categoryId,
                        isSelected = row.categoryId in selected
                    )
                }
                groups.add(GroupData(countryName, children.toMutableList()))
            }

            // Resetting before showGroup(0) makes old equal index there, so only the full refresh
            // above runs.
            selectedGroupIndex = 0

            countryAdapter.notifyDataSetChanged()
            // With no groups, showGroup returns at once and the right panel is left as it was.
            showGroup(0)
        }
    }

    /**
     * Collects the selected ids from every group, not just the one shown. For example, 2 selected
     * in one folder and 1 in another saves 3 ids.
     */
    private fun saveNow() {
        val selected = mutableListOf<String>()
        for (g in groups) {
            selected.addAll(g.children.filter { it.isSelected }.map { it.categoryId })
        }
        val result = selected.toSet()
        saveSelectedCategoryIds(this, result)
        Log.d(TAG, "Saved ${result.size} supplemental categories")
    }

    /**
     * Ignores out-of-range indexes, including the -1 NO_POSITION that bindingAdapterPosition can
     * return.
     */
    private fun showGroup(index: Int) {
        if (index < 0 || index >= groups.size) return
        val old = selectedGroupIndex
        selectedGroupIndex = index
        // Only the old and new rows are redrawn, to move the highlight between them.
        if (old != index) {
            countryAdapter.notifyItemChanged(old)
            countryAdapter.notifyItemChanged(index)
        }
        val g = groups[index]
        currentCategories.clear()
        currentCategories.addAll(g.children)
        categoryAdapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.tvContentTitle).text = g.countryName
        findViewById<TextView>(R.id.tvContentCount).text = "Show/Hide All"
        updateGroupToggle()
    }

    private fun updateGroupToggle() {
        // Guards the index read below while groups is still empty.
        if (groups.isEmpty()) return
        val g = groups[selectedGroupIndex]
        val toggle = findViewById<SwitchCompat>(R.id.switchGroupToggle)
        val allSelected = g.children.all { it.isSelected }
        toggle.isChecked = allSelected

        // The listener is set again on each call and captures the g current at that call, so the
        // switch always acts on the group shown most recently.
        toggle.setOnClickListener {
            val newState = !g.children.all { it.isSelected }
            for (child in g.children) {
                child.isSelected = newState
            }
            toggle.isChecked = newState
            // The country list is not redrawn because child counts are unchanged.
            categoryAdapter.notifyDataSetChanged()
            saveNow()
        }
    }

    // ===== Country Adapter (left panel) =====

    inner class CountryAdapter : RecyclerView.Adapter<CountryAdapter.VH>() {
        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val tvName: TextView = view.findViewById(R.id.tvGroupName)
            val tvCount: TextView = view.findViewById(R.id.tvGroupCount)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category_group_header, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val g = groups[position]
            holder.tvName.text = g.countryName
            // Shows the total number of categories in the folder, not the number selected.
            holder.tvCount.text = "(${g.children.size})"

            val isSelected = position == selectedGroupIndex
            // The activated state, not focus, marks the selected country.
            holder.itemView.isActivated = isSelected

            // Animate translateX based on activated state (not focus)
            val density = holder.itemView.resources.displayMetrics.density
            // 8 dp converted to pixels; at density 2 that gives 16 px.
            val targetTrans = if (isSelected) 8f * density else 0f
            // Animates only when the target differs, so rebinding a row that is already in place
            // doesn't restart the slide.
            if (holder.tvName.translationX != targetTrans) {
                holder.tvName.animate()
                    .translationX(targetTrans)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }
            // Set Z for shadow on selected item, zero for others
            holder.itemView.translationZ = if (isSelected) 8f * density else 0f
            // Elevation is kept at 0 here and in the focus listener, so only the translationZ set
            // above produces the shadow.
            holder.itemView.elevation = 0f

            holder.itemView.setOnClickListener {
                // The position is read when the click happens, not at bind time, so it stays
                // correct after the rows shift.
                showGroup(holder.bindingAdapterPosition)
            }

            holder.itemView.setOnFocusChangeListener { v, _ ->
                v.elevation = 0f
            }

            // Right arrow → move focus to the toggle
            holder.itemView.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    showGroup(holder.bindingAdapterPosition)
                    findViewById<SwitchCompat>(R.id.switchGroupToggle).requestFocus()
                    true
                } else false
            }
        }

        override fun getItemCount(): Int = groups.size
    }

    // ===== Category Toggle Adapter (right panel) =====

    inner class CategoryToggleAdapter : RecyclerView.Adapter<CategoryToggleAdapter.VH>() {
        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val tvName: TextView = view.findViewById(R.id.tvCategoryName)
            val switchToggle: SwitchCompat = view.findViewById(R.id.switchToggle)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category_manage, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            // Reads from currentCategories, the selected folder's items, not from groups.
            val cat = currentCategories[position]
            holder.tvName.text = cat.categoryName
            updateToggleAppearance(holder, cat.isSelected)

            holder.itemView.setOnClickListener {
                // Flips the shared item in place and redraws only this row, then re-syncs the
                // group switch, which may flip if this row makes the folder all-selected or not.
                cat.isSelected = !cat.isSelected
                updateToggleAppearance(holder, cat.isSelected)
                updateGroupToggle()
                saveNow()
            }

            // Left arrow → move focus back to the selected country
            holder.itemView.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    findViewById<RecyclerView>(R.id.rvCountries)
                        .layoutManager?.let { lm ->
                            (lm as? LinearLayoutManager)?.findViewByPosition(selectedGroupIndex)
                                ?.requestFocus()
                        }
                    true
                } else false
            }
        }

        override fun getItemCount(): Int = currentCategories.size

        /** A category row's click: flips it, redraws the row and the group switch, then saves. */
        fun onItemClick(cat: CategoryItem, holder: VH, v: View) {
            cat.isSelected = !cat.isSelected
            updateToggleAppearance(holder, cat.isSelected)
            updateGroupToggle()
            saveNow()
        }

        /**
         * Rebuilds both tint lists on each call. The checked state comes first because the empty
         * state array matches any state, and the first matching entry wins.
         */
        private fun updateToggleAppearance(holder: VH, isSelected: Boolean) {
            holder.switchToggle.isChecked = isSelected
            val thumbColor = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                ),
                intArrayOf(
                    0xFF7B6BBF.toInt(),
                    0xFF888888.toInt()
                )
            )
            val trackColor = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                ),
                intArrayOf(
                    0x807B6BBF.toInt(),
                    0xFF555555.toInt()
                )
            )
            holder.switchToggle.thumbTintList = thumbColor
            holder.switchToggle.trackTintList = trackColor
            // Unselected category names are dimmed to half opacity.
            holder.tvName.alpha = if (isSelected) 1f else 0.5f
        }
    }
}
