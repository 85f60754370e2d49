/*
 * Refilters the country search list after each text edit and shows the results from the top. The
 * other two callbacks do nothing.
 */
package com.brivetor.xtreamplayer

class CountryFilterWatcher(
    private val countrySearchAdapter: ProfileSelectionActivity.CountrySearchAdapter,
    private val wizCountryResults: androidx.recyclerview.widget.RecyclerView
) : android.text.TextWatcher {

    override fun afterTextChanged(editable: android.text.Editable?) {
        // A null editable becomes an empty query.
        val query = editable?.toString() ?: ""
        countrySearchAdapter.filter(query)
        wizCountryResults.visibility = android.view.View.VISIBLE
        wizCountryResults.scrollToPosition(0)
    }
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
