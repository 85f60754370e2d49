/*
 * Handles selections from the same mixed list. Headings and out-of-range positions are ignored. A
 * chosen option is always stored as owner.selectedVersion. applySelectedVersion runs as well,
 * unless the option's seriesId matches both the activity's seriesId and the first entry of
 * allVersionIds.
 */
package com.brivetor.xtreamplayer

import android.view.View
import com.brivetor.xtreamplayer.ShowDetailsActivity.ShowVersionOption

class VersionSpinnerSelectionListener(
        private val dropdownItems: List<Any>,
        private val owner: ShowDetailsActivity
) : android.widget.AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
            parent: android.widget.AdapterView<*>?,
            view: View?,
            pos: Int,
            id: Long
    ) {
        // The safe cast returns early for String headings and any other non-option item.
        val item = dropdownItems.getOrNull(pos) as? ShowVersionOption ?: return
        // Re-selecting the version that is already loaded only records the choice
        if (item.seriesId != owner.seriesId || owner.allVersionIds.firstOrNull() != item.seriesId) {
            owner.selectedVersion = item
            owner.applySelectedVersion(item)
            return
        }
        owner.selectedVersion = item
    }
    override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
}
