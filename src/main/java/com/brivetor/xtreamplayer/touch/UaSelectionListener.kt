package com.brivetor.xtreamplayer.touch

import android.view.View
import android.widget.AdapterView
import android.widget.EditText

/**
 * Spinner listener for the User-Agent choice in the playback settings dialog.
 * Shows the custom-UA input only when the last entry is selected.
 */
internal class UaSelectionListener(
    private val customUaInput: EditText,
    private val uaLabels: List<String>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The custom entry must be the last item in uaLabels, in the same order as the spinner.
        // GONE means the hidden input takes no space.
        customUaInput.visibility = if (position == uaLabels.lastIndex) View.VISIBLE else View.GONE
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Intentionally empty
    }
}
