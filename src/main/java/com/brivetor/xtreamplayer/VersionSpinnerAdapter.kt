/*
 * Backs the version spinner with a mixed list. String items become grey header rows, and
 * MovieVersion items become rows bound through the activity's bindVersionSpinnerRow.
 */
package com.brivetor.xtreamplayer

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.brivetor.xtreamplayer.data.MovieVersion

class VersionSpinnerAdapter(
    private val dropdownItems: List<Any>,
    private val activity: MovieDetailsActivity
) : BaseAdapter() {
    override fun getCount(): Int = dropdownItems.size
    override fun getItem(position: Int): Any? = dropdownItems[position]
    override fun getItemId(position: Int): Long = position.toLong()
    /**
     * Header strings and any other non-MovieVersion items cannot be selected.
     */
    override fun isEnabled(position: Int): Boolean = dropdownItems[position] is MovieVersion
    override fun areAllItemsEnabled(): Boolean = false

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val v =
            convertView ?: activity.versionRowInflater.inflate(
                R.layout.item_version_spinner_selected,
                parent,
                false
            )
        // The closed spinner ignores position and shows the selected version, or the first of
        // allVersions if none is selected; first() throws when that list is empty.
        activity.bindVersionSpinnerRow(
            v,
            activity.selectedVersion ?: activity.allVersions.first(),
            false
        )
        return v
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = dropdownItems[position]
        if (item is String) {
            // A header is built in code, not inflated, and cannot take focus or clicks, so D-pad
            // navigation skips it.
            return TextView(parent.context).apply {
                text = item.uppercase()
                setTextColor(Color.parseColor("#888888"))
                textSize = 11f
                setTypeface(null, android.graphics.Typeface.BOLD)
                val dp = activity.resources.displayMetrics.density
                // Converts dp to pixels. For example, at density 2 the padding becomes 24, 20, 24
                // and 8 px.
                setPadding((12 * dp).toInt(), (10 * dp).toInt(), (12 * dp).toInt(), (4 * dp).toInt())
                isFocusable = false
                isClickable = false
            }
        }
        // Any item that is neither a String nor a MovieVersion is drawn as an empty View.
        val v: MovieVersion = item as? MovieVersion ?: return View(parent.context)
        val res =
            activity.versionRowInflater.inflate(
                R.layout.item_version_spinner_dropdown,
                parent,
                false
            )
        activity.bindVersionSpinnerRow(res, v, isDropdown = true)
        return res
    }
}
