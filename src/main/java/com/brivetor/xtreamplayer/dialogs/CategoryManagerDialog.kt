/*
 * Shows a dialog where the user picks one region of a country and which of that country's
 * categories stay visible, and stores the choice in shared preferences for the active profile.
 * onCreate sets the layout first and then builds the region spinner, one checkbox per category,
 * and the buttons. The checkbox map is the state shared by the select/deselect controls and Apply.
 * On Apply the unchecked categories become the hidden set, which is saved locally and synced on a
 * background coroutine, then the region is stored and onApply receives both before the dialog
 * closes.
 */
package com.brivetor.xtreamplayer.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.data.CategoryPreferenceRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.utils.CountryHelper
import com.brivetor.xtreamplayer.utils.Region
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * countryCode selects both the region list and the preference keys. allCategories sets the
 * checkbox order and is the full set from which hidden categories are derived. onApply receives
 * null as the region when the first spinner entry is chosen.
 */
class CategoryManagerDialog(
    context: Context,
    private val countryCode: String,
    private val allCategories: List<String>,
    private val onApply: (region: String?, visibleCategories: Set<String>) -> Unit
) : Dialog(context, android.R.style.Theme_DeviceDefault_Dialog) {

    /**
     * A null or empty list hides the whole region section, so no region can be picked.
     */
    private val regions: List<Region>? = CountryHelper.getRegions(countryCode)
    /**
     * Read once when the dialog is constructed; it seeds both the spinner position and
     * selectedRegionCode.
     */
    private val currentRegion: String? = CanonicalChannelRepository.getSelectedRegion(context)

    /**
     * Keyed by category name. If allCategories holds a name twice, both checkboxes are added to
     * the layout but only the last one stays in the map and is read on Apply.
     */
    private val categoryCheckboxes = mutableMapOf<String, CheckBox>()
    /**
     * Changed only by the spinner listener; without regions it keeps the stored value, which Apply
     * writes back unchanged.
     */
    private var selectedRegionCode: String? = currentRegion

    companion object {
        private const val TAG = "CategoryManagerDialog"
        private const val PREFS_NAME = "category_visibility_prefs"

        fun getHiddenCategories(context: Context, countryCode: String): Set<String> {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val profileId = ProfileRepository.activeProfile?.id ?: -1
            // With no active profile the set saved under the key with no profile suffix is used.
            if (profileId < 0) return prefs.getStringSet("hidden_$countryCode", null) ?: emptySet()
            // A profile that has never saved gets an empty set, so every category shows, even if a
            // set exists under the key with no profile suffix.
            if (!prefs.getBoolean(configuredKey(countryCode, profileId), false)) return emptySet()
            return prefs.getStringSet(hiddenKey(countryCode, profileId), null) ?: emptySet()
        }

        fun saveHiddenCategories(
            context: Context,
            countryCode: String,
            hidden: Set<String>,
            allCategories: List<String> = emptyList()
        ) {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // -1 marks the case with no active profile. For profile 3 and country "US" the keys
            // are hidden_US_p_3 and hidden_configured_US_p_3.
            val profileId = ProfileRepository.activeProfile?.id ?: -1
            if (profileId >= 0) {
                prefs.edit()
                    .putStringSet(hiddenKey(countryCode, profileId), hidden)
                    .putBoolean(configuredKey(countryCode, profileId), true)
                    .apply()
            } else {
                prefs.edit().putStringSet("hidden_$countryCode", hidden).apply()
            }
            // Runs after apply(), whose in-memory update is already visible, so readers keyed on
            // the version see the new set.
            CategoryPreferenceRepository.bumpVisibilityVersion()
            // The server sync needs the full category list; the default empty list saves locally
            // only.
            if (allCategories.isNotEmpty()) {
                // Fire-and-forget on a new scope that is not tied to the dialog, so the sync can
                // finish after dismissal; failures are only logged.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        CategoryPreferenceRepository.saveHiddenCanonicalCategories(
                            context, countryCode, hidden, allCategories
                        )
                    } catch (e: Exception) {
                        Log.e(TAG, "Failed to sync hidden cats to server: ${e.message}")
                    }
                }
            }
        }

        private fun hiddenKey(countryCode: String, profileId: Int) =
            "hidden_${countryCode}_p_$profileId"

        private fun configuredKey(countryCode: String, profileId: Int) =
            "hidden_configured_${countryCode}_p_$profileId"

        /**
         * These static handlers take the dialog explicitly and act on its checkbox map the same
         * way the click listeners set in setupCategories and setupButtons do.
         */
        @JvmStatic fun onSelectAllClicked(dialog: CategoryManagerDialog, view: View) =
            dialog.categoryCheckboxes.values.forEach { it.isChecked = true }

        @JvmStatic fun onDeselectAllClicked(dialog: CategoryManagerDialog, view: View) =
            dialog.categoryCheckboxes.values.forEach { it.isChecked = false }

        @JvmStatic fun onCancelClicked(dialog: CategoryManagerDialog, view: View) = dialog.dismiss()

        /** What the Apply button does: saves hidden categories and region, then hands them on. */
        @JvmStatic fun onApplyClicked(dialog: CategoryManagerDialog, view: View) = with(dialog) {
            val visibleCategories = categoryCheckboxes.filter { it.value.isChecked }.keys.toSet()
            // For example, with allCategories [News, Sports, Kids] and only Kids unchecked,
            // visible is {News, Sports} and hidden is {Kids}.
            val hiddenCategories = allCategories.filter { it !in visibleCategories }.toSet()
            saveHiddenCategories(context, countryCode, hiddenCategories, allCategories)
            CanonicalChannelRepository.setSelectedRegion(context, selectedRegionCode)
            onApply(selectedRegionCode, visibleCategories)
            dismiss()
        }
    }

    private fun getHiddenCategories(context: Context, countryCode: String): Set<String> =
        Companion.getHiddenCategories(context, countryCode)

    /**
     * Always passes allCategories, so every save from the dialog also triggers the server sync
     * whenever the list is non-empty.
     */
    private fun saveHiddenCategories(context: Context, countryCode: String, hidden: Set<String>) {
        Companion.saveHiddenCategories(context, countryCode, hidden, allCategories)
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_category_manager)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            // The dialog takes 45% of the screen width, so a 1920-pixel-wide display gives 864
            // pixels.
            val widthPx = (context.resources.displayMetrics.widthPixels * 0.45).toInt()
            setLayout(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }

        // Each setup step looks up views, so all of them depend on setContentView having run.
        setupRegionSpinner()
        setupCategories()
        setupButtons()
    }

    @SuppressLint("MissingInflatedId")
    private fun setupRegionSpinner() {
        val regionSection = findViewById<LinearLayout>(R.id.regionSection)
        val regionDivider = findViewById<View>(R.id.regionDivider)

        if (regions.isNullOrEmpty()) {
            regionSection.visibility = View.GONE
            regionDivider.visibility = View.GONE
            return
        }

        regionSection.visibility = View.VISIBLE
        regionDivider.visibility = View.VISIBLE

        val spinner = findViewById<Spinner>(R.id.spinnerRegion)

        val country = CountryHelper.getCountryByCode(countryCode)
        val countryName = country?.name ?: countryCode

        // Index 0 is the "All" entry and region i sits at index i + 1. If the country lookup
        // fails, the raw code is used as the name.
        val regionNames = mutableListOf("All $countryName")
        regionNames.addAll(regions.map { it.name })

        val adapter = object : ArrayAdapter<String>(
            context,
            android.R.layout.simple_spinner_item,
            regionNames
        ) {
            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                val view = super.getDropDownView(position, convertView, parent) as TextView
                view.setTextColor(android.graphics.Color.WHITE)
                view.setBackgroundColor(Color.parseColor("#2A2A2A"))
                view.setPadding(24, 20, 24, 20)
                view.textSize = 15f
                return view
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent) as TextView
                view.setTextColor(android.graphics.Color.WHITE)
                view.textSize = 15f
                return view
            }
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter

        // Set current selection
        val selectedIndex = currentRegion?.let { code ->
            val currentIndex = regions.indexOfFirst { it.code == code }
            if (currentIndex >= 0) currentIndex + 1 else 0 // +1 for the "All" entry
        } ?: 0
        // With regions [A, B] and a stored code of B, the index is 2. A stored code not in the
        // list falls back to 0.
        spinner.setSelection(selectedIndex)

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Reverses the +1 offset, so position 2 maps to regions[1].
                selectedRegionCode = if (position == 0) {
                    null // "All" entry selected
                } else {
                    regions[position - 1].code
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupCategories() {
        val container = findViewById<LinearLayout>(R.id.categoryListContainer)
        val hiddenCats = getHiddenCategories(context, countryCode)

        // Clearing both the layout and the map keeps them in step if the list is rebuilt.
        container.removeAllViews()
        categoryCheckboxes.clear()

        for (category in allCategories) {
            val checkbox = CheckBox(context).apply {
                text = category
                // Checked means visible, so only names in the stored hidden set start unchecked.
                isChecked = !hiddenCats.contains(category)
                setTextColor(Color.WHITE)
                textSize = 15f
                buttonTintList = android.content.res.ColorStateList.valueOf(Color.parseColor("#4CAF50"))
                setPadding(8, 16, 8, 16)
                isFocusable = true
                isFocusableInTouchMode = true

                // The checkbox is focusable, so focus is shown by changing its background and
                // cleared again with a transparent one.
                setOnFocusChangeListener { view, hasFocus ->
                    (view as CheckBox).setBackgroundColor(
                        if (hasFocus) Color.parseColor("#333333") else Color.TRANSPARENT
                    )
                }
            }

            categoryCheckboxes[category] = checkbox
            container.addView(checkbox)
        }

        // These controls change every checkbox at once; nothing is saved until Apply.
        findViewById<TextView>(R.id.btnSelectAll).setOnClickListener {
            categoryCheckboxes.values.forEach { it.isChecked = true }
        }

        findViewById<TextView>(R.id.btnDeselectAll).setOnClickListener {
            categoryCheckboxes.values.forEach { it.isChecked = false }
        }
    }

    private fun setupButtons() {
        findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }

        findViewById<Button>(R.id.btnApply).setOnClickListener {
            // Same derivation as onApplyClicked: visible names come from the map and hidden names
            // from allCategories.
            val visibleCategories = categoryCheckboxes.filter { it.value.isChecked }.keys.toSet()
            val hiddenCategories = allCategories.filter { it !in visibleCategories }.toSet()

            // Save hidden categories for this profile + country combination
            // allCategories is passed so we can sync "visible" entries to the server too
            saveHiddenCategories(context, countryCode, hiddenCategories, allCategories)

            // Save region selection (null means the "All" entry)
            CanonicalChannelRepository.setSelectedRegion(context, selectedRegionCode)

            // For example, two of three boxes checked logs visible=2/3.
            Log.d(TAG, "Applied: region=$selectedRegionCode, visible=${visibleCategories.size}/${allCategories.size}")

            // Called after both saves, so a callback that reads the preferences sees the new
            // values; dismiss comes last.
            onApply(selectedRegionCode, visibleCategories)
            dismiss()
        }
    }
}
