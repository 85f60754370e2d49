/*
 * Feeds a Spinner whose list mixes String group headings with ShowVersionOption entries. The
 * closed spinner always shows the owner's current version, whatever position is passed. The
 * dropdown draws headings as plain bold text and options through owner.bindVersionSpinnerRow.
 * isEnabled and areAllItemsEnabled keep the headings unselectable.
 */
package com.brivetor.xtreamplayer

import android.view.View
import android.view.ViewGroup
import com.brivetor.xtreamplayer.ShowDetailsActivity.ShowVersionOption

class VersionSpinnerAdapter(
        private val dropdownItems: List<Any>,
        private val owner: ShowDetailsActivity
) : android.widget.BaseAdapter() {
    override fun getCount() = dropdownItems.size
    override fun getItem(pos: Int) = dropdownItems[pos]
    override fun getItemId(pos: Int) = pos.toLong()
    /**
     * Only version options can be chosen; headings and any other item type are disabled.
     */
    override fun isEnabled(pos: Int) = dropdownItems[pos] is ShowVersionOption
    /**
     * Returning false makes the list consult isEnabled for each position.
     */
    override fun areAllItemsEnabled() = false

    override fun getView(pos: Int, convertView: View?, parent: ViewGroup): View {
        val row =
                convertView
                        ?: owner.versionRowInflater.inflate(
                                R.layout.item_version_spinner_selected,
                                parent,
                                false
                        )
        // pos is ignored here. If selectedVersion is null and allVersions is empty, first() throws
        // NoSuchElementException.
        owner.bindVersionSpinnerRow(
                row,
                owner.selectedVersion ?: owner.allVersions.first(),
                inDropdown = false
        )
        return row
    }

    override fun getDropDownView(pos: Int, convertView: View?, parent: ViewGroup): View {
        return when (val item = dropdownItems[pos]) {
            is String -> {
                // A fresh view is built instead of reusing convertView, which may be an inflated
                // option row.
                val header =
                        android.widget.TextView(parent.context).apply {
                            text = item.uppercase()
                            setTextColor(android.graphics.Color.parseColor("#888888"))
                            textSize = 11f
                            setTypeface(null, android.graphics.Typeface.BOLD)
                            // Converts dp to pixels. At density 2.0, this gives 24 px at the
                            // sides, 20 px on top and 8 px at the bottom.
                            val px = (12 * owner.resources.displayMetrics.density).toInt()
                            val pyTop = (10 * owner.resources.displayMetrics.density).toInt()
                            val pyBot = (4 * owner.resources.displayMetrics.density).toInt()
                            setPadding(px, pyTop, px, pyBot)
                            isFocusable = false
                            isClickable = false
                        }
                header
            }
            is ShowVersionOption -> {
                // Each option row is inflated anew, because a recycled view could be a heading
                // TextView.
                val row =
                        owner.versionRowInflater.inflate(
                                R.layout.item_version_spinner_dropdown,
                                parent,
                                false
                        )
                owner.bindVersionSpinnerRow(row, item, inDropdown = true)
                row
            }
            else -> View(parent.context)
        }
    }
}
