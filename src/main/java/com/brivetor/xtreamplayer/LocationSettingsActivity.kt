/*
 * The location list is rebuilt from LocationSelectionHelper on every onResume, with the primary
 * code first, and a card click opens a dialog whose actions depend on the card's role and on how
 * many locations there are. Make primary and Remove change the selection through
 * LocationSelectionHelper, apply the new primary to the canonical channel repository and to the
 * country keys in "xtream_prefs", set RESULT_OK and rebuild the list at once. Removing a location
 * also hides that country's canonical channels in Room on Dispatchers.IO and clears the repository
 * cache.
 */
package com.brivetor.xtreamplayer

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.databinding.ActivityLocationSettingsBinding
import com.brivetor.xtreamplayer.utils.CountryHelper
import com.brivetor.xtreamplayer.utils.LocationSelectionHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Live TV location: one card per selected location, the primary first with its region and county.
 * A card offers change, make primary and remove; "Add location" opens CountrySelectionActivity in
 * add mode. Callers read the saved preferences once this screen finishes.
 */
class LocationSettingsActivity : ScaleAwareActivity() {

    private lateinit var binding: ActivityLocationSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Locations saved on the profile are restored when this device has none stored yet.
        val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        // Restores only when the device's stored set is missing or empty, so a selection already
        // on the device is kept.
        if (prefs.getStringSet("selected_locations", null).isNullOrEmpty()) {
            LocationSelectionHelper.restoreFromProfile(this)
        }

        binding.btnBack.setOnClickListener(LocationClickDispatcher(this, 1))
        binding.optionAddLocation.apply {
            text = "+ Add location"
            textSize = 18f
            setTextColor(Color.WHITE)
            setPadding(24, 20, 24, 20)
            background = getDrawable(R.drawable.nav_item_selector)
            isFocusable = true
            isClickable = true
            setOnClickListener(LocationClickDispatcher(this@LocationSettingsActivity, 0))
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on every return, so a location added or changed in CountrySelectionActivity shows.
        buildLocationList()
    }

    private fun buildLocationList() {
        val container = binding.locationListContainer
        // The old cards are cleared first, so repeated onResume calls do not stack duplicate
        // cards.
        container.removeAllViews()

        val primary = LocationSelectionHelper.getPrimaryLocationCode(this)
        // The primary code is always placed first and filtered out of the rest. For example,
        // primary "GB" with selected ["FR", "GB"] gives ["GB", "FR"]; a primary that is not in the
        // selected set still appears.
        val allLocs = listOf(primary) + LocationSelectionHelper.getSelectedLocationCodes(this).filter { it != primary }

        for (code in allLocs) {
            val isPrimary = code == primary
            // An unknown code is shown as the raw code.
            val label = CountryHelper.getCountryByCode(code)?.name ?: code

            val card = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(24, 20, 24, 20)
                background = getDrawable(R.drawable.nav_item_selector)
                isFocusable = true
                isClickable = true
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = 8 }
            }

            card.addView(TextView(this).apply {
                text = if (isPrimary) "$label (Primary)" else label
                textSize = 18f
                // The primary card is marked by its "(Primary)" suffix and its orange text.
                setTextColor(if (isPrimary) Color.parseColor("#FF6B35") else Color.WHITE)
            })

            // Region and county are kept for the primary country only.
            val detail = if (isPrimary) regionAndCountyText(code) else null
            if (!detail.isNullOrEmpty()) {
                card.addView(TextView(this).apply {
                    text = detail
                    textSize = 13f
                    setTextColor(Color.parseColor("#AAAAAA"))
                })
            }

            // The full list is passed along, so the dialog can tell whether Remove may be offered.
            card.setOnClickListener { onLocationCardClicked(this, code, label, isPrimary, allLocs, it) }
            container.addView(card)
        }
    }

    /** "Region: Wales · County: Gwynedd", skipping parts that are unset or "ALL". */
    private fun regionAndCountyText(countryCode: String): String {
        val parts = mutableListOf<String>()
        val region = CanonicalChannelRepository.getSelectedRegion(this)
        if (!region.isNullOrEmpty() && !region.equals("ALL", ignoreCase = true)) {
            val regionName = CountryHelper.getRegions(countryCode)
                ?.firstOrNull { it.code.equals(region, ignoreCase = true) }?.name ?: region
            parts += "Region: $regionName"
        }
        val county = CanonicalChannelRepository.getSelectedCounty(this)
        if (!county.isNullOrEmpty() && !county.equals("ALL", ignoreCase = true)) {
            // For example, "NORTH_YORKSHIRE" becomes "north yorkshire" and then "North Yorkshire".
            val countyName = county.replace('_', ' ').lowercase().split(' ')
                .joinToString(" ") { it.replaceFirstChar { ch -> ch.uppercase() } }
            parts += "County: $countyName"
        }
        // Returns an empty string when neither part is set, and the card then shows no detail
        // line.
        return parts.joinToString(" · ")
    }

    companion object {
        private const val TAG = "LocationSettings"
        private const val PREFS_NAME = "xtream_prefs"

        @JvmStatic fun onBackClicked(activity: LocationSettingsActivity, view: View) {
            activity.finish()
        }

        @JvmStatic fun onAddLocationClicked(activity: LocationSettingsActivity, view: View) {
            activity.startActivity(Intent(activity, CountrySelectionActivity::class.java).apply {
                putExtra(CountrySelectionActivity.EXTRA_ADD_MODE, true)
            })
        }

        /**
         * Change opens CountrySelectionActivity in edit mode (with region and county for the
         * primary); remove is offered only while another location stays selected.
         */
        @JvmStatic fun onLocationCardClicked(
            activity: LocationSettingsActivity,
            code: String,
            label: String,
            isPrimary: Boolean,
            allLocs: List<String>,
            view: View
        ) {
            val actions = mutableListOf("Change location")
            if (!isPrimary) actions += "Make primary"
            // For example, a lone primary location offers only "Change location", while a second,
            // non-primary card offers all three actions.
            if (allLocs.size > 1) actions += "Remove"
            AlertDialog.Builder(activity)
                .setTitle(label)
                .setItems(actions.toTypedArray()) { dialog, which ->
                    dialog.dismiss()
                    // Matches on the label text, so these strings must stay the same as the ones
                    // added to actions above.
                    when (actions[which]) {
                        "Change location" -> activity.startActivity(
                            Intent(activity, CountrySelectionActivity::class.java).apply {
                                putExtra(CountrySelectionActivity.EXTRA_EDIT_CODE, code)
                                putExtra(CountrySelectionActivity.EXTRA_EDIT_IS_PRIMARY, isPrimary)
                            }
                        )
                        "Make primary" -> {
                            LocationSelectionHelper.setPrimaryLocationCode(activity, code)
                            // Reads the primary back from the helper after setting it, and applies
                            // that code as the active country.
                            applyPrimaryCountry(activity, LocationSelectionHelper.getPrimaryLocationCode(activity))
                            // RESULT_OK tells the caller that the location set changed, so it can
                            // reload from the saved preferences.
                            activity.setResult(Activity.RESULT_OK)
                            activity.buildLocationList()
                        }
                        "Remove" -> AlertDialog.Builder(activity)
                            .setTitle("Remove $label?")
                            .setMessage("Channels for this location will no longer show in Live TV.")
                            .setPositiveButton("Remove") { dialog, which -> onRemoveConfirmed(activity, code, dialog, which) }
                            .setNegativeButton("Cancel", null)
                            .show()
                    }
                }
                .show()
        }

        @JvmStatic fun onRemoveConfirmed(activity: LocationSettingsActivity, code: String, dialog: DialogInterface, which: Int) {
            // Read before removal, because afterwards the helper already reports the new primary.
            val wasPrimary = LocationSelectionHelper.getPrimaryLocationCode(activity) == code
            LocationSelectionHelper.removeLocation(activity, code)
            // When the primary is removed, the helper's next primary becomes the active country.
            if (wasPrimary) applyPrimaryCountry(activity, LocationSelectionHelper.getPrimaryLocationCode(activity))

            // Runs on its own IO scope, not the activity's, and failures are only logged; the list
            // below is rebuilt without waiting for it.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Hides every canonical channel of the removed country; the cache is cleared
                    // afterwards, so later reads go back to the database.
                    AppDatabase.getInstance(activity).canonicalChannelMasterDao().setVisibilityByCountry(code, false)
                    CanonicalChannelRepository.invalidateCache()
                } catch (e: Exception) {
                    Log.e(TAG, "Error hiding channels for removed location", e)
                }
            }

            val name = CountryHelper.getCountryByCode(code)?.name ?: code
            Toast.makeText(activity, "$name removed", Toast.LENGTH_SHORT).show()
            activity.setResult(Activity.RESULT_OK)
            activity.buildLocationList()
        }

        /** The primary location is the active country, as CountrySelectionActivity saves it. */
        private fun applyPrimaryCountry(activity: LocationSettingsActivity, code: String) {
            CanonicalChannelRepository.setSelectedCountry(activity, code)
            // Writes both country_code and selected_country, the keys LoadingActivity reads in
            // that order, so startup and the guide use the new primary.
            activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("country_code", code)
                .putString("selected_country", code)
                .putString("country_name", CountryHelper.getCountryByCode(code)?.name ?: code)
                .apply()
        }
    }
}
