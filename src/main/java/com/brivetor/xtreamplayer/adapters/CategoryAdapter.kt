/*
 * Drives a sidebar list that shows categories either as a flat list or grouped under collapsible
 * location headers, with optional pinned entries above and below the groups. The setter methods
 * replace the backing data and rebuild `displayItems`, the flat list that every adapter callback
 * reads. Header clicks and `selectCategory` go through `toggleSection`, which inserts or removes
 * child rows in place and keeps `selectedPosition` pointing at the same entry. Row clicks move the
 * selection, refresh the old and new rows, and report the category with its country code to
 * `onCategoryClick`.
 */
package com.brivetor.xtreamplayer.adapters

import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.Category
import com.brivetor.xtreamplayer.data.ProfileRepository

class CategoryAdapter(
    private val onCategoryClick: (Category, String) -> Unit,
    private val onSectionToggle: ((List<LocationSection>) -> Unit)? = null,
    ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_CATEGORY = 1
        private const val TYPE_LOADING = 2

        /**
         * Static wrapper so a header click can be routed through the adapter's private handler;
         * the view argument is passed along unchanged.
         */
        @JvmStatic
        fun onHeaderClicked(adapter: CategoryAdapter, item: SidebarItem.Header, view: android.view.View) = adapter.onHeaderClick(item, view)

        /** A category row click: marks the row selected and reports the category. */
        @JvmStatic
        fun handleCategoryClick(adapter: CategoryAdapter, holder: RecyclerView.ViewHolder, category: Category, item: SidebarItem.CategoryEntry, view: android.view.View) {
            // Read the old position before overwriting it, so both the old and the new row can be
            // redrawn. Without the first redraw the old row keeps its selected look.
            val old = adapter.selectedPosition
            adapter.selectedPosition = holder.bindingAdapterPosition
            if (old >= 0) adapter.notifyItemChanged(old)
            adapter.notifyItemChanged(adapter.selectedPosition)
            adapter.onCategoryClick(category, item.countryCode)
        }

        @JvmStatic fun onHeaderFocusChange(holder: HeaderViewHolder, view: android.view.View, hasFocus: Boolean) {
            // Elevation is forced to zero so focus is shown only by scaling, not by a shadow.
            view.elevation = 0f
            // A pivot at the left edge and vertical middle makes the text grow to the right and
            // stay level with its row.
            holder.tvLocationName.pivotX = 0f
            holder.tvLocationName.pivotY = holder.tvLocationName.height / 2f
            holder.tvLocationName.animate().scaleX(if (hasFocus) 1.15f else 1f).scaleY(if (hasFocus) 1.15f else 1f)
                .setDuration(150).start()
            holder.tvExpandIndicator.animate().scaleX(if (hasFocus) 1.15f else 1f)
                .scaleY(if (hasFocus) 1.15f else 1f).setDuration(150).start()
        }

        /**
         * Category rows show focus by switching to bold and scaling by 1.15 over 150 ms; losing
         * focus reverses both.
         */
        @JvmStatic fun onCategoryFocusChange(holder: CategoryViewHolder, view: android.view.View, hasFocus: Boolean) {
            view.elevation = 0f
            holder.tvCategoryName.pivotX = 0f
            holder.tvCategoryName.pivotY = holder.tvCategoryName.height / 2f
            val scale = if (hasFocus) 1.15f else 1f
            holder.tvCategoryName.setTypeface(
                android.graphics.Typeface.DEFAULT,
                if (hasFocus) android.graphics.Typeface.BOLD
                else android.graphics.Typeface.NORMAL
            )
            holder.tvCategoryName.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
        }

    }

    /**
     * `sections` holds the grouped source data; `displayItems` is the flattened list the adapter
     * actually shows, and every position refers to it.
     */
    private val sections = mutableListOf<LocationSection>()
    private val displayItems = mutableListOf<SidebarItem>()
    /**
     * True after `setCategories`; in this mode there are no headers or pinned rows, and the pinned
     * setters do not rebuild the list.
     */
    private var legacyMode = false
    /**
     * While true, an expanded section shows a single loading row instead of its categories.
     */
    private var isLoadingState = false
    /**
     * Index into `displayItems`, or -1 when nothing is selected; only this class can change it.
     */
    var selectedPosition = -1
        private set

    private val pinnedTopCategories = mutableListOf<SidebarItem.CategoryEntry>()
    private val pinnedBottomCategories = mutableListOf<SidebarItem.CategoryEntry>()

    private var attachedRecyclerView: RecyclerView? = null

    class HeaderViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val tvLocationName: TextView = itemView.findViewById(R.id.tvLocationName)
        val tvExpandIndicator: TextView = itemView.findViewById(R.id.tvExpandIndicator)
    }

    class CategoryViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val tvCategoryName: TextView = itemView.findViewById(R.id.tvCategoryName)
    }

    class LoadingViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view)

    /**
     * Each pair is (categoryId, countryCode); the id is used as both of the first two `Category`
     * arguments, with 0 as the third. Outside legacy mode the list is rebuilt and the selection is
     * cleared, because every position may shift.
     */
    fun setPinnedTopCategories(categories: List<Pair<String, String>>) {
        pinnedTopCategories.clear()
        categories.forEach { (categoryId, countryCode) ->
            pinnedTopCategories.add(SidebarItem.CategoryEntry(
                category = Category(categoryId, categoryId, 0),
                countryCode = countryCode,
            ))
        }
        if (!legacyMode) {
            selectedPosition = -1
            buildDisplayList()
        }
    }

    fun setPinnedBottomCategories(categories: List<Pair<String, String>>) {
        pinnedBottomCategories.clear()
        categories.forEach { (categoryId, countryCode) ->
            pinnedBottomCategories.add(SidebarItem.CategoryEntry(
                category = Category(categoryId, categoryId, 0),
                countryCode = countryCode,
            ))
        }
        if (!legacyMode) {
            selectedPosition = -1
            buildDisplayList()
        }
    }

    /**
     * Shows the section headers with loading rows under the expanded ones until `setSections`
     * supplies real data.
     */
    fun setLoadingSections(newSections: List<LocationSection>) {
        sections.clear()
        sections.addAll(newSections)
        legacyMode = false
        isLoadingState = true
        selectedPosition = -1
        buildDisplayList()
    }

    fun setSections(newSections: List<LocationSection>) {
        sections.clear()
        sections.addAll(newSections)
        legacyMode = false
        isLoadingState = false
        selectedPosition = -1
        buildDisplayList()
    }

    /**
     * Legacy flat mode: every row is a category with an empty country code, and the sections and
     * pinned entries are left out of the display.
     */
    fun setCategories(newCategories: List<Category>) {
        sections.clear()
        legacyMode = true
        selectedPosition = -1
        displayItems.clear()
        newCategories.forEach { category ->
            displayItems.add(SidebarItem.CategoryEntry(category, ""))
        }
        notifyDataSetChanged()
    }

    /**
     * Matches on `categoryId`, not on the display name, and selects the first match; returns -1
     * and leaves the selection alone when nothing matches.
     */
    fun selectByName(categoryId: String): Int {
        val index = displayItems.indexOfFirst { it is SidebarItem.CategoryEntry && it.category.categoryId == categoryId }
        if (index >= 0) {
            val old = selectedPosition
            selectedPosition = index
            if (old >= 0) notifyItemChanged(old)
            notifyItemChanged(index)
        }
        return index
    }

    /**
     * Includes pinned entries and only categories of expanded sections, because it reads the
     * displayed rows, not `sections`.
     */
    fun getCategories(): List<Category> {
        return displayItems.filterIsInstance<SidebarItem.CategoryEntry>().map { it.category }
    }

    /**
     * Returns a new list, but its `LocationSection` objects are the same ones this adapter changes
     * when it toggles a section.
     */
    fun getSections(): List<LocationSection> {
        return sections.toList()
    }

    fun getSelectedCategoryName(): String? {
        // Also guards against a stale index after the list has shrunk.
        if (selectedPosition < 0 || selectedPosition >= displayItems.size) return null
        return when (val item = displayItems[selectedPosition]) {
            is SidebarItem.CategoryEntry -> item.category.categoryName
            is SidebarItem.Header -> item.countryName
            is SidebarItem.LoadingEntry -> null
        }
    }

    /**
     * The `categoryName` argument is compared with `categoryId`. If the row is not shown because
     * its section is collapsed, the section is expanded first and the search is run again; this
     * also fires `onSectionToggle`.
     */
    fun selectCategory(countryCode: String, categoryName: String): Int {
        var index = displayItems.indexOfFirst {
            it is SidebarItem.CategoryEntry && it.category.categoryId == categoryName && it.countryCode == countryCode
        }
        if (index < 0) {
            // Section might not be expanded — expand it first
            val section = sections.find { it.countryCode == countryCode }
            // An already expanded section that lacks the category is not toggled, so it is not
            // collapsed by mistake.
            if (section != null && !section.isExpanded) {
                toggleSection(countryCode)
                index = displayItems.indexOfFirst {
                    it is SidebarItem.CategoryEntry && it.category.categoryId == categoryName && it.countryCode == countryCode
                }
            }
        }
        if (index >= 0) {
            val old = selectedPosition
            selectedPosition = index
            if (old >= 0) notifyItemChanged(old)
            notifyItemChanged(index)
        }
        return index
    }

    /**
     * Order is: pinned top, then for each section its header followed by its children when
     * expanded, then pinned bottom. For example, with one top pin and an expanded section of 3
     * categories, the header is at position 1 and its categories are at 2 to 4.
     */
    private fun buildDisplayList() {
        displayItems.clear()
        displayItems.addAll(pinnedTopCategories)
        for (section in sections) {
            displayItems.add(
                SidebarItem.Header(
                    countryCode = section.countryCode,
                    countryName = section.countryName,
                    isPrimary = section.isPrimary,
                    isExpanded = section.isExpanded,
                    categoryCount = section.categories.size
                )
            )
            // A header keeps the real category count even while only one loading row is shown
            // beneath it.
            if (isLoadingState) {
                if (section.isExpanded) {
                    displayItems.add(SidebarItem.LoadingEntry(section.countryCode))
                }
            } else if (section.isExpanded) {
                section.categories.forEach { cat ->
                    displayItems.add(
                        SidebarItem.CategoryEntry(
                            category = cat,
                            countryCode = section.countryCode,
                        )
                    )
                }
            }
        }
        displayItems.addAll(pinnedBottomCategories)
        // Positions may have changed everywhere, so a full refresh is used instead of range
        // notifications.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return when (displayItems[position]) {
            is SidebarItem.Header -> TYPE_HEADER
            is SidebarItem.CategoryEntry -> TYPE_CATEGORY
            is SidebarItem.LoadingEntry -> TYPE_LOADING
        }
    }

    override fun getItemCount(): Int = displayItems.size

    override fun onCreateViewHolder(
        parent: android.view.ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val view = android.view.LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_category_header, parent, false)
                HeaderViewHolder(view)
            }
            TYPE_LOADING -> {
                val view = android.view.LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_category_loading, parent, false)
                LoadingViewHolder(view)
            }
            else -> {
                val view = android.view.LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_category, parent, false)
                // Clipping to the view bounds keeps the translated and raised content from drawing
                // outside the row.
                view.outlineProvider = ViewOutlineProvider.BOUNDS
                view.clipToOutline = true
                CategoryViewHolder(view)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attachedRecyclerView = null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = displayItems[position]) {
            is SidebarItem.Header -> {
                // This cast relies on `onCreateViewHolder` building the holder from
                // `getItemViewType` for the same item.
                val headerHolder = holder as HeaderViewHolder
                headerHolder.tvLocationName.text = item.countryName.uppercase()
                // The collapse indicator is a minus sign character, not a hyphen.
                headerHolder.tvExpandIndicator.text = if (item.isExpanded) "−" else "+"

                headerHolder.itemView.setOnClickListener { onHeaderClick(item, headerHolder.itemView) }
                headerHolder.itemView.setOnFocusChangeListener { v, hasFocus ->
                    onHeaderFocusChange(headerHolder, v, hasFocus)
                }
            }
            is SidebarItem.CategoryEntry -> {
                val categoryHolder = holder as CategoryViewHolder
                val category = item.category
                val isSelected = position == selectedPosition

                var displayName = category.categoryName
                // When the profile option is on, a leading country-style tag is stripped from the
                // label. If any of the listed separator characters is present, only the text
                // before the first one found is kept, checked in array order.
                if (ProfileRepository.isManageChannelsEnabled()) {
                    val separators = charArrayOf('|', '\u258e', '\u00a6', '\u01c0', '\u05c0', '\u2502')
                    var hasSeparator = false
                    for (separator in separators) {
                        if (displayName.contains(separator)) {
                            displayName = displayName.substringBefore(separator).trim()
                            hasSeparator = true
                            break
                        }
                    }
                    
                    // Otherwise the patterns are applied one after another to strip a leading two-
                    // or three-letter uppercase prefix: "US - News" becomes "News", "[UK] Sports"
                    // becomes "Sports", "FR Movies" becomes "Movies" and "DE_Kids" becomes "Kids".
                    if (!hasSeparator) {
                        displayName = displayName
                            .replace(Regex("^[A-Z]{2,3}\\s*[-:]\\s*"), "")
                            .replace(Regex("^\\[[A-Z]{2,3}\\]\\s*"), "")
                            .replace(Regex("^[A-Z]{2,3}\\s+"), "")
                            .replace(Regex("^[A-Z]{2,3}_"), "")
                            .trim()
                    }
                }
                
                categoryHolder.tvCategoryName.text = displayName

                categoryHolder.tvCategoryName.isSelected = isSelected
                categoryHolder.itemView.isActivated = isSelected

                val density = categoryHolder.itemView.resources.displayMetrics.density
                // Selected rows shift right by 8 dp, for example 16 px at density 2.
                val targetTranslationX = if (isSelected) 8f * density else 0f

                // The animation starts only when the target differs, so rebinding an unchanged row
                // does not restart it.
                if (categoryHolder.tvCategoryName.translationX != targetTranslationX) {
                    categoryHolder.tvCategoryName.animate()
                        .translationX(targetTranslationX)
                        .setDuration(200)
                        .setInterpolator(android.view.animation.DecelerateInterpolator())
                        .start()
                }

                // Recycled views may carry offsets from earlier binds, so Z, Y and elevation are
                // reset on every bind.
                categoryHolder.itemView.translationZ = if (isSelected) 2f * density else 0f
                categoryHolder.itemView.translationY = 0f
                categoryHolder.itemView.elevation = 0f

                categoryHolder.itemView.setOnClickListener {
                    val old = selectedPosition
                    // `bindingAdapterPosition` is read at click time rather than capturing
                    // `position`, so the index stays correct after rows were inserted or removed
                    // above.
                    selectedPosition = categoryHolder.bindingAdapterPosition
                    if (old >= 0) notifyItemChanged(old)
                    notifyItemChanged(selectedPosition)
                    onCategoryClick(category, item.countryCode)
                }
                categoryHolder.itemView.setOnFocusChangeListener { v, hasFocus ->
                    onCategoryFocusChange(categoryHolder, v, hasFocus)
                }

            }
            is SidebarItem.LoadingEntry -> {
                // Static loading — nothing to bind
            }
        }
    }

    private fun onHeaderClick(item: SidebarItem.Header, view: android.view.View) {
        toggleSection(item.countryCode)
    }

    /**
     * Updates the list in place instead of rebuilding it, so RecyclerView can animate only the
     * affected rows. The section object itself is flipped first, so a later full rebuild agrees
     * with this result.
     */
    private fun toggleSection(countryCode: String) {
        val section = sections.find { it.countryCode == countryCode } ?: return
        val wasExpanded = section.isExpanded
        section.isExpanded = !wasExpanded

        val headerIndex =
            displayItems.indexOfFirst { it is SidebarItem.Header && it.countryCode == countryCode }
        // If the header is not shown, a full rebuild is the fallback, and listeners are still told
        // about the new state.
        if (headerIndex < 0) {
            buildDisplayList()
            onSectionToggle?.invoke(getSections())
            return
        }

        // Replace header with updated isExpanded
        displayItems[headerIndex] = (displayItems[headerIndex] as SidebarItem.Header).copy(isExpanded = !wasExpanded)
        notifyItemChanged(headerIndex)

        // Removes rows after the header up to the next header, the first pinned-bottom entry, or
        // the end of the list.
        if (wasExpanded) {
            // Collapsing: remove child entries
            var startIndex = headerIndex + 1
            var countToRemove = 0
            // Count items until next header, pinned bottom entries or end of list
            while (startIndex + countToRemove < displayItems.size && 
                   displayItems[startIndex + countToRemove] !is SidebarItem.Header &&
                   !pinnedBottomCategories.contains(displayItems[startIndex + countToRemove])) {
                countToRemove++
            }

            if (countToRemove > 0) {
                repeat(countToRemove) {
                    // Removing at the same index repeatedly works because each removal shifts the
                    // next child down into that slot.
                    displayItems.removeAt(startIndex)
                }
                
                notifyItemRangeRemoved(startIndex, countToRemove)
                
                // Worked case: header at 3 with 4 children removed from 4 to 7. A selection at 5
                // was inside the section and becomes -1; a selection at 9 moves to 5.
                if (selectedPosition > headerIndex && selectedPosition <= headerIndex + countToRemove) {
                    selectedPosition = -1
                } else if (selectedPosition > headerIndex + countToRemove) {
                    selectedPosition -= countToRemove
                }
            }
        } else {
            // Expanding: insert child entries
            val entriesToInsert = mutableListOf<SidebarItem>()
            // A section expanded while data is loading gets one loading row, matching
            // `buildDisplayList`.
            if (isLoadingState) {
                entriesToInsert.add(SidebarItem.LoadingEntry(section.countryCode))
            } else {
                section.categories.forEach { cat ->
                    entriesToInsert.add(SidebarItem.CategoryEntry(category = cat, countryCode = section.countryCode))
                }
            }

            // An expanded section with no categories inserts nothing, so positions and the
            // selection stay unchanged.
            if (entriesToInsert.isNotEmpty()) {
                displayItems.addAll(headerIndex + 1, entriesToInsert)
                
                notifyItemRangeInserted(headerIndex + 1, entriesToInsert.size)
                
                // Rows after the header move down; for example, with 3 rows inserted after a
                // header at 2, a selection at 6 becomes 9. A selection at or before the header
                // stays put.
                if (selectedPosition > headerIndex) {
                    selectedPosition += entriesToInsert.size
                }
            }
        }

        // Reports the full section list, including every section's expanded flag, after each
        // toggle.
        onSectionToggle?.invoke(getSections())
    }

}
