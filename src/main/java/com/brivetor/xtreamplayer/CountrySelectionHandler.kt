/*
 * Handles the choice of a country in the location step. It stores the country code, fills the
 * search box, hides the result list and keyboard, then decides which further fields are needed.
 * Region and county codes and their required flags live in shared holders. Every change to them is
 * followed by a call that refreshes the next button from those holders. Choosing a UK country with
 * the ENG region adds a county step whose options are fetched asynchronously. Any other region
 * clears the county step.
 */
package com.brivetor.xtreamplayer

import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.utils.Country
import com.brivetor.xtreamplayer.utils.CountryHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Implemented as a plain function of Country, so it can be passed wherever a selection callback is
 * expected.
 */
class CountrySelectionHandler(
    private val selectedCountryCode: Ref.ObjectRef<String?>,
    private val wizEditCountry: android.widget.EditText,
    private val wizCountryResults: androidx.recyclerview.widget.RecyclerView,
    private val activity: ProfileSelectionActivity,
    private val wizLayoutRegion: android.widget.LinearLayout,
    private val selectedRegionCode: Ref.ObjectRef<String?>,
    private val selectedCountyCode: Ref.ObjectRef<String?>,
    private val regionRequired: Ref.BooleanRef,
    private val countyRequired: Ref.BooleanRef,
    private val wizLayoutCounty: android.widget.LinearLayout,
    private val wizSpinnerRegion: android.widget.Spinner,
    private val wizBtnNext3: android.widget.Button,
    private val wizSpinnerCounty: android.widget.Spinner
) : (Country) -> Unit {

    override fun invoke(country: Country) {
        selectedCountryCode.element = country.code
        wizEditCountry.setText(country.name)
        wizEditCountry.clearFocus()
        wizCountryResults.visibility = android.view.View.GONE

        val imm = activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.hideSoftInputFromWindow(wizEditCountry.windowToken, 0)

        // A null region list and an empty one both count as having no regions; either takes the
        // else branch, which clears region and county state.
        val regions = CountryHelper.getRegions(country.code)
        if (!regions.isNullOrEmpty()) {
            wizLayoutRegion.visibility = android.view.View.VISIBLE
            // A new country invalidates earlier region and county picks, so both are cleared.
            // County stays not required until the chosen region calls for it.
            selectedRegionCode.element = null
            selectedCountyCode.element = null
            regionRequired.element = true
            countyRequired.element = false
            wizLayoutCounty.visibility = android.view.View.GONE

            activity.setupRegionSpinner(
                wizSpinnerRegion,
                regions,
            ) { regionCode ->
                selectedRegionCode.element = regionCode

                // The comparison ignores case, so country uk with region Eng also takes the county
                // path.
                if (country.code.equals(
                        "UK",
                        ignoreCase = true
                    ) && regionCode.equals("ENG", ignoreCase = true)
                ) {
                    wizLayoutCounty.visibility = android.view.View.VISIBLE
                    countyRequired.element = true
                    selectedCountyCode.element = null
                    // Refreshed at once so the button reflects a county that is required but not
                    // yet chosen while the fetch runs.
                    ProfileSelectionActivity.updateLocationNextButton(
                        selectedCountryCode,
                        regionRequired,
                        selectedRegionCode,
                        countyRequired,
                        selectedCountyCode,
                        wizBtnNext3
                    )

                    // The fetch runs in the activity's lifecycle scope, so it is cancelled if the
                    // activity is destroyed. The lines after this launch run before the fetch
                    // completes.
                    activity.lifecycleScope.launch {
                        val counties = CanonicalChannelRepository.fetchCounties(
                            activity,
                            country.code,
                            regionCode
                        )
                        // If no counties come back, the county step is hidden and its requirement
                        // cleared, so the refresh sees county as not required.
                        if (counties.isNotEmpty()) {
                            activity.setupCountySpinner(wizSpinnerCounty, counties) { countyCode ->
                                selectedCountyCode.element = countyCode
                                ProfileSelectionActivity.updateLocationNextButton(
                                    selectedCountryCode,
                                    regionRequired,
                                    selectedRegionCode,
                                    countyRequired,
                                    selectedCountyCode,
                                    wizBtnNext3
                                )
                            }
                        } else {
                            wizLayoutCounty.visibility = android.view.View.GONE
                            countyRequired.element = false
                            ProfileSelectionActivity.updateLocationNextButton(
                                selectedCountryCode,
                                regionRequired,
                                selectedRegionCode,
                                countyRequired,
                                selectedCountyCode,
                                wizBtnNext3
                            )
                        }
                    }
                } else {
                    wizLayoutCounty.visibility = android.view.View.GONE
                    selectedCountyCode.element = null
                    countyRequired.element = false
                }
                // Runs on every region change in both branches; in the county path it runs before
                // the fetch result arrives.
                ProfileSelectionActivity.updateLocationNextButton(
                    selectedCountryCode,
                    regionRequired,
                    selectedRegionCode,
                    countyRequired,
                    selectedCountyCode,
                    wizBtnNext3
                )
            }

            // Focus is requested after a 100 ms delay through the view's message queue instead of
            // at once, so the newly shown region layout is processed first.
            wizSpinnerRegion.postDelayed({ wizSpinnerRegion.requestFocus() }, 100)
        } else {
            // Without regions, both extra fields are hidden and neither is required.
            wizLayoutRegion.visibility = android.view.View.GONE
            wizLayoutCounty.visibility = android.view.View.GONE
            selectedRegionCode.element = null
            selectedCountyCode.element = null
            regionRequired.element = false
            countyRequired.element = false
        }
        // This final refresh covers both branches after the country change.
        ProfileSelectionActivity.updateLocationNextButton(
            selectedCountryCode,
            regionRequired,
            selectedRegionCode,
            countyRequired,
            selectedCountyCode,
            wizBtnNext3
        )
    }
}
