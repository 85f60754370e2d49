/*
 * Handles a country being picked from the search results. It stores the country code, shows the
 * name in the search field, and hides both the results list and the soft keyboard. It then sets up
 * the region and county selectors. Selection state lives in Ref holders shared with
 * ProfileSelectionActivity, and the Ref flags say which levels must be chosen. The save button is
 * refreshed at the end of the handler, in the region callback and in the county coroutine, so it
 * tracks state changes that happen later.
 */
package com.brivetor.xtreamplayer

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.utils.Country
import com.brivetor.xtreamplayer.utils.CountryHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Each constructor parameter is shared with the activity, and writes to the Ref holders are seen
 * by the code that reads them.
 */
internal class CountrySelectedHandler(
    private val selectedCountryCode: Ref.ObjectRef<String?>,
    private val editCountrySearch: EditText,
    private val recyclerCountryResults: RecyclerView,
    private val activity: ProfileSelectionActivity,
    private val layoutRegionSelector: LinearLayout,
    private val selectedRegionCode: Ref.ObjectRef<String?>,
    private val selectedCountyCode: Ref.ObjectRef<String?>,
    private val regionRequired: Ref.BooleanRef,
    private val countyRequired: Ref.BooleanRef,
    private val layoutCountySelector: LinearLayout,
    private val spinnerRegion: Spinner,
    private val btnSave: Button,
    private val spinnerCounty: Spinner,
) : (Country) -> Unit {

    override fun invoke(country: Country) {
        selectedCountryCode.element = country.code
        editCountrySearch.setText(country.name)
        editCountrySearch.clearFocus()
        recyclerCountryResults.visibility = View.GONE

        // The keyboard is hidden through the search field's window token, which belongs to the
        // field that just lost focus.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editCountrySearch.windowToken, 0)

        val regions = CountryHelper.getRegions(country.code)
        // A country with regions clears any earlier region and county choice and makes a region
        // required. The county selector stays hidden until a region with counties is chosen.
        if (!regions.isNullOrEmpty()) {
            layoutRegionSelector.visibility = View.VISIBLE
            selectedRegionCode.element = null
            selectedCountyCode.element = null
            regionRequired.element = true
            countyRequired.element = false
            layoutCountySelector.visibility = View.GONE

            // This callback runs later, each time a region is chosen, and works on the same Ref
            // holders.
            activity.setupRegionSpinner(spinnerRegion, regions) { regionCode ->
                selectedRegionCode.element = regionCode

                // Counties are shown only for country code UK together with region ENG, compared
                // case-insensitively. For example, "uk" with "eng" qualifies, but UK with SCT
                // takes the else branch.
                val showCounties = country.code.equals("UK", ignoreCase = true) && regionCode.equals("ENG", ignoreCase = true)

                if (showCounties) {
                    layoutCountySelector.visibility = View.VISIBLE
                    countyRequired.element = true
                    selectedCountyCode.element = null
                    // The save button is updated right away, before the fetch, with a county
                    // required and none chosen.
                    ProfileSelectionActivity.updateSaveButtonVisibility(selectedCountryCode, regionRequired, selectedRegionCode, countyRequired, selectedCountyCode, btnSave)

                    // The fetch runs in the activity's lifecycle scope, so its result arrives
                    // after the region callback has returned and run its own update below.
                    activity.lifecycleScope.launch {
                        val countyRepo = CanonicalChannelRepository
                        val counties = countyRepo.fetchCounties(activity, country.code, regionCode)
                        if (counties.isNotEmpty()) {
                            activity.setupCountySpinner(spinnerCounty, counties) { countyCode ->
                                selectedCountyCode.element = countyCode
                                ProfileSelectionActivity.updateSaveButtonVisibility(selectedCountryCode, regionRequired, selectedRegionCode, countyRequired, selectedCountyCode, btnSave)
                            }
                            // Focus moves to the county spinner 100 ms after it is set up, through
                            // a delayed post on the spinner.
                            spinnerCounty.postDelayed({ spinnerCounty.requestFocus() }, 100)
                        } else {
                            // If no counties come back, the county requirement is dropped, so
                            // saving depends only on the country and region.
                            layoutCountySelector.visibility = View.GONE
                            countyRequired.element = false
                            ProfileSelectionActivity.updateSaveButtonVisibility(selectedCountryCode, regionRequired, selectedRegionCode, countyRequired, selectedCountyCode, btnSave)
                        }
                    }
                } else {
                    layoutCountySelector.visibility = View.GONE
                    selectedCountyCode.element = null
                    countyRequired.element = false
                }
                // Runs for every region choice. In the UK/ENG case it reflects the state before
                // the counties arrive.
                ProfileSelectionActivity.updateSaveButtonVisibility(selectedCountryCode, regionRequired, selectedRegionCode, countyRequired, selectedCountyCode, btnSave)
            }
            // Focus is moved to the region spinner by a post delayed 100 ms, not straight away.
            spinnerRegion.postDelayed({ spinnerRegion.requestFocus() }, 100)
        } else {
            // With no regions, both selectors are hidden and all region and county state is reset.
            // This stops an earlier country's choices from counting toward the save check.
            layoutRegionSelector.visibility = View.GONE
            layoutCountySelector.visibility = View.GONE
            selectedRegionCode.element = null
            selectedCountyCode.element = null
            regionRequired.element = false
            countyRequired.element = false
        }
        // Final save-button update for this selection, which also covers the no-region case.
        ProfileSelectionActivity.updateSaveButtonVisibility(selectedCountryCode, regionRequired, selectedRegionCode, countyRequired, selectedCountyCode, btnSave)
    }
}
