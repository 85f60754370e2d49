/*
 * Lets the user pick a location in up to three steps (country, then region, then for some regions
 * a county or market), then saves it and restarts loading. onCreate reads the saved code and
 * intent extras, stages the saved choice and shows the country list. Every click on the single
 * shared adapter is routed by currentStep to a handler that either shows the next step's list or
 * marks the path complete, which reveals Save and Cancel. The staged fields hold the pending
 * choice, and only saveSelection writes it out, in an edit, add or normal branch. Each branch
 * writes SharedPreferences, updates channel visibility in an IO coroutine, starts
 * EpgPreloadService and replaces the task with LoadingActivity.
 */
package com.brivetor.xtreamplayer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brivetor.xtreamplayer.adapters.LocationChoiceAdapter
import com.brivetor.xtreamplayer.adapters.LocationChoiceItem
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.updateProfileCountry
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.services.EpgPreloadService
import com.brivetor.xtreamplayer.utils.Country
import com.brivetor.xtreamplayer.utils.CountryHelper
import com.brivetor.xtreamplayer.utils.LocationSelectionHelper
import com.brivetor.xtreamplayer.utils.Region

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Locale

class CountrySelectionActivity : ScaleAwareActivity() {

    /**
     * Each helper takes the activity as an explicit argument and repeats the logic of the matching
     * listener or posted block inside the instance.
     */
    companion object {
        const val EXTRA_ADD_MODE = "extra_add_mode"
        const val EXTRA_EDIT_CODE = "extra_edit_code"
        const val EXTRA_EDIT_IS_PRIMARY = "extra_edit_is_primary"
        /**
         * These sentinel codes share one code space with real country, region and county codes, so
         * the click handlers can tell Back and All rows from real entries; they must not match any
         * real code.
         */
        private const val CODE_BACK_COUNTRY = "__BACK_COUNTRY__"
        private const val CODE_BACK_REGION = "__BACK_REGION__"
        private const val CODE_ALL_REGION = "__ALL_REGION__"
        private const val CODE_ALL_COUNTY = "__ALL_COUNTY__"

        /** The search field's editor action, as setupSearch wires it: Done or Search closes the keyboard. */
        @JvmStatic
        fun onSearchEditorAction(activity: CountrySelectionActivity, view: TextView, actionId: Int, event: android.view.KeyEvent?): Boolean {
            // Returning false for any other action leaves the event to the default handling.
            if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_SEARCH) return false
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(activity.editSearch.windowToken, 0)
            activity.editSearch.clearFocus()
            return true
        }

        /** Save and Cancel, as setupActions wires them. */
        @JvmStatic
        fun onSaveClicked(activity: CountrySelectionActivity, view: View) = activity.saveSelection()

        @JvmStatic
        fun onCancelClicked(activity: CountrySelectionActivity, view: View) = activity.finish()

        /** The step-in slide that animateStepInIfNeeded posts. */
        @JvmStatic
        fun runAnimateStepIn(activity: CountrySelectionActivity) {
            val list = activity.recyclerCountries
            // The width is clamped to at least 1 so the start offset is never zero. For a 1000 px
            // wide list, the list starts 340 px to the right and fully transparent, then slides
            // and fades in over 360 ms.
            val width = list.width.toFloat().coerceAtLeast(1f)
            list.translationX = width * 0.34f
            list.alpha = 0f
            list.animate()
                .translationX(0f)
                .alpha(1f)
                .setDuration(360L)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }

        /** The deferred focus that focusActionButtons posts. */
        @JvmStatic
        fun runFocusActionButtons(activity: CountrySelectionActivity) {
            // The posted block can run after the activity has started finishing or after a new
            // step cleared completion, so it does nothing unless the actions row is still shown.
            if (activity.isFinishing || !activity.selectionPathCompleted || activity.layoutActions.visibility != View.VISIBLE) {
                return
            }
            // requestFocus returns false when Save can't take focus, so Cancel gets it instead.
            if (!activity.btnSave.requestFocus()) {
                activity.btnCancel.requestFocus()
            }
        }
    }

    private lateinit var recyclerCountries: RecyclerView
    private lateinit var editSearch: EditText
    private lateinit var tvCurrentSelection: TextView
    private lateinit var tvStepTitle: TextView
    private lateinit var layoutActions: LinearLayout
    private lateinit var btnSave: Button
    private lateinit var btnCancel: Button

    private lateinit var choiceAdapter: LocationChoiceAdapter

    /**
     * addMode and editMode can both be set from the intent; saveSelection checks editMode first,
     * so edit wins.
     */
    private var addMode: Boolean = false
    private var editMode: Boolean = false
    private var editOldCode: String? = null
    private var editIsPrimary: Boolean = false
    private var fromProfileSelection: Boolean = false
    private var currentStep: SelectionStep = SelectionStep.COUNTRY
    /**
     * This holds the saved country code, or the edit code in edit mode. It defaults to "ALL" and
     * is used as the fallback whenever nothing is staged.
     */
    private var selectedCountryCode: String = "ALL"
    /**
     * The staged fields are the pending choice. Clicks change them, and nothing is persisted until
     * saveSelection runs.
     */
    private var stagedCountry: Country? = null
    private var stagedRegionCode: String? = null
    private var stagedRegionName: String? = null
    private var stagedCountyCode: String? = null
    /**
     * This becomes true once a click ends a path (a country without regions, a final region, or
     * any county row). It gates the visibility of the Save/Cancel row and whether Save is enabled.
     */
    private var selectionPathCompleted: Boolean = false
    /**
     * The last region list is kept so that Back from the county step can rebuild the region step
     * without looking the regions up again.
     */
    private var currentRegions: List<Region> = emptyList()
    private var currentCounties: List<CanonicalChannelRepository.CountyData> = emptyList()
    private var currentChoiceItems: List<LocationChoiceItem> = emptyList()

    enum class SelectionStep {
        COUNTRY,
        REGION,
        COUNTY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_country_selection)

        // Must run before setupViews, because setupViews renders the selection text, which reads
        // selectedCountryCode.
        loadCurrentSelection()
        setupViews()
        setupRecyclerView()
        setupSearch()
        setupActions()

        // Staging happens after the views exist and before the first list is built, so the saved
        // country is the one checked.
        initializeStagedSelectionFromSaved()
        showCountryStep(animateIn = false)
    }

    private fun setupViews() {
        recyclerCountries = findViewById(R.id.recyclerCountries)
        editSearch = findViewById(R.id.editSearch)
        tvCurrentSelection = findViewById(R.id.tvCurrentSelection)
        tvStepTitle = findViewById(R.id.tvStepTitle)
        layoutActions = findViewById(R.id.layoutActions)
        btnSave = findViewById(R.id.btnSave)
        btnCancel = findViewById(R.id.btnCancel)

        updateCurrentSelectionText()
    }

    private fun setupRecyclerView() {
        recyclerCountries.layoutManager = LinearLayoutManager(this)
        // The adapter starts empty. Each step's show method later passes it a new item list and
        // the code to check.
        choiceAdapter = LocationChoiceAdapter(emptyList(), null) { item ->
            onChoiceClicked(item as LocationChoiceItem)
        }
        recyclerCountries.adapter = choiceAdapter
    }

    private fun setupSearch() {
        // The same behaviour as onSearchEditorAction: Done or Search hides the keyboard and clears
        // focus, and any other action is left unhandled.
        editSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(editSearch.windowToken, 0)
                editSearch.clearFocus()
                true
            } else {
                false
            }
        }

        editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Filtering applies only to the country step, since the search field is hidden in
                // the other steps. Each edit rebuilds the whole country list from the current
                // query.
                if (currentStep == SelectionStep.COUNTRY) {
                    showCountryStep(animateIn = false)
                }
            }
        })
    }

    private fun setupActions() {
        btnSave.setOnClickListener { saveSelection() }
        btnCancel.setOnClickListener { finish() }
        updateActionButtons()
    }

    private fun loadCurrentSelection() {
        // Get current selection from preferences
        val sp = getSharedPreferences("xtream_prefs", MODE_PRIVATE)
        // A missing key, or a stored null, both fall back to "ALL".
        selectedCountryCode = sp.getString("country_code", "ALL") ?: "ALL"

        // Check if we're in add mode or edit mode
        addMode = intent?.getBooleanExtra(EXTRA_ADD_MODE, false) ?: false
        val edit = intent?.getStringExtra(EXTRA_EDIT_CODE)
        // The presence of the edit code alone turns on edit mode. The old code then replaces the
        // saved one, so it is highlighted in the list.
        if (edit != null) {
            editMode = true
            editOldCode = edit
            editIsPrimary = intent?.getBooleanExtra(EXTRA_EDIT_IS_PRIMARY, false) ?: false
            // Start with selected old code highlighted
            selectedCountryCode = edit
        }

        // Check if coming from profile selection
        fromProfileSelection = intent?.getBooleanExtra("from_profile_selection", false) ?: false
    }

    private fun initializeStagedSelectionFromSaved() {
        // stagedCountry may be null, for example for "ALL". The region name is resolved by
        // matching the saved region code against that country's region list, and stays null when
        // nothing matches.
        stagedCountry = CountryHelper.getCountryByCode(selectedCountryCode)
        stagedRegionCode = CanonicalChannelRepository.getSelectedRegion(this)
        stagedCountyCode = CanonicalChannelRepository.getSelectedCounty(this)
        stagedRegionName = stagedCountry?.let { country ->
            CountryHelper.getRegions(country.code)?.firstOrNull { it.code == stagedRegionCode }?.name
        }
    }

    private fun showCountryStep(animateIn: Boolean) {
        currentStep = SelectionStep.COUNTRY
        tvStepTitle.text = "Choose country"
        editSearch.visibility = View.VISIBLE

        // A null text becomes an empty query.
        val query = editSearch.text?.toString().orEmpty()
        currentChoiceItems = CountryHelper.searchCountries(query).map { country ->
            LocationChoiceItem(
                code = country.code,
                label = country.name,
                flagCountryCode = mapFlagCode(country.code)
            )
        }

        // A staged country takes priority over the saved code when choosing which row to check.
        val checkedCode = stagedCountry?.code ?: selectedCountryCode
        choiceAdapter.updateItems(currentChoiceItems, checkedCode)
        updateActionButtons()
        updateCurrentSelectionText()
        animateStepInIfNeeded(animateIn)
    }

    private fun showRegionStep(country: Country, regions: List<Region>, animateIn: Boolean) {
        currentStep = SelectionStep.REGION
        tvStepTitle.text = "Choose region"
        editSearch.visibility = View.GONE

        // The Back and All rows always come first, so real regions start at position 2.
        val items = mutableListOf(
            LocationChoiceItem(CODE_BACK_COUNTRY, "Back to countries", isBackItem = true),
            LocationChoiceItem(
                code = CODE_ALL_REGION,
                label = "All ${country.name}",
                flagCountryCode = mapFlagCode(country.code)
            )
        )
        items += regions.map { region ->
            LocationChoiceItem(
                code = region.code,
                label = region.name,
                flagCountryCode = mapRegionFlagCode(country.code, region.code)
            )
        }

        currentChoiceItems = items
        // With no staged region, the All row is the checked one.
        choiceAdapter.updateItems(currentChoiceItems, stagedRegionCode ?: CODE_ALL_REGION)
        updateActionButtons()
        updateCurrentSelectionText()
        animateStepInIfNeeded(animateIn)
    }

    private fun showCountyStep(regionName: String, counties: List<CanonicalChannelRepository.CountyData>, animateIn: Boolean) {
        currentStep = SelectionStep.COUNTY
        editSearch.visibility = View.GONE

        val isUs = stagedCountry?.code.equals("", ignoreCase = true)
        tvStepTitle.text = if (isUs) "Choose your market" else "Choose county"

        // One flag code is computed once and shared by the All row and every county row.
        val regionFlagCode = mapRegionFlagCode(stagedCountry?.code.orEmpty(), stagedRegionCode)
        val items = mutableListOf(
            LocationChoiceItem(CODE_BACK_REGION, "Back to regions", isBackItem = true),
            LocationChoiceItem(
                code = CODE_ALL_COUNTY,
                label = if (isUs) "All ${regionName} markets" else "All $regionName",
                flagCountryCode = regionFlagCode
            )
        )
        items += counties.map { county ->
            LocationChoiceItem(
                code = county.code,
                label = county.name,
                flagCountryCode = regionFlagCode
            )
        }

        currentChoiceItems = items
        // With no staged county, the All row is checked.
        choiceAdapter.updateItems(currentChoiceItems, stagedCountyCode ?: CODE_ALL_COUNTY)
        updateActionButtons()
        updateCurrentSelectionText()
        animateStepInIfNeeded(animateIn)
    }

    private fun animateStepInIfNeeded(animateIn: Boolean) {
        if (!animateIn) return
        // The animation is posted so it runs after the list has been laid out with the new items
        // and has a real width.
        recyclerCountries.post { runAnimateStepIn(this) }
    }

    private fun onChoiceClicked(item: LocationChoiceItem) {
        when (currentStep) {
            SelectionStep.COUNTRY -> handleCountryChoice(item)
            SelectionStep.REGION -> handleRegionChoice(item)
            SelectionStep.COUNTY -> handleCountyChoice(item)
        }
    }

    private fun handleCountryChoice(item: LocationChoiceItem) {
        // Codes that CountryHelper can't resolve are ignored, leaving the staged state unchanged.
        val country = CountryHelper.getCountryByCode(item.code) ?: return
        // Choosing a country resets every deeper level, so a region or county left over from
        // another country can't survive.
        stagedCountry = country
        stagedRegionCode = null
        stagedCountyCode = null
        stagedRegionName = null
        selectionPathCompleted = false

        val regions = CountryHelper.getRegions(country.code).orEmpty()
        // A country with regions moves on to the region step. Otherwise the country alone
        // completes the path and the step stays COUNTRY.
        if (regions.isNotEmpty()) {
            currentRegions = regions
            showRegionStep(country, currentRegions, animateIn = true)
            return
        }

        currentStep = SelectionStep.COUNTRY
        updateCurrentSelectionText()
        selectionPathCompleted = true
        updateActionButtons()
        choiceAdapter.updateSelection(country.code)
        focusActionButtons()
    }

    private fun handleRegionChoice(item: LocationChoiceItem) {
        // Without a staged country, region clicks are ignored.
        val country = stagedCountry ?: return
        if (item.code == CODE_BACK_COUNTRY) {
            showCountryStep(animateIn = true)
            return
        }

        if (item.code == CODE_ALL_REGION) {
            // Picking All for the region also sets the county to "ALL" and clears the region name,
            // so the label shows no region part.
            stagedRegionCode = "ALL"
            stagedRegionName = null
            stagedCountyCode = "ALL"
            selectionPathCompleted = true
            updateCurrentSelectionText()
            updateActionButtons()
            choiceAdapter.updateSelection(CODE_ALL_REGION)
            focusActionButtons()
            return
        }

        // Codes not in the current region list are ignored.
        val region = currentRegions.firstOrNull { it.code == item.code } ?: return
        stagedRegionCode = region.code
        stagedRegionName = region.name
        stagedCountyCode = null
        selectionPathCompleted = false

        val isUs = country.code.equals("US", ignoreCase = true)
        if ((country.code.equals("UK", ignoreCase = true) && region.code.equals("ENG", ignoreCase = true)) || isUs) {
            // The title is set at once so the screen reflects the coming step while the counties
            // load.
            tvStepTitle.text = if (isUs) "Choose your market" else "Choose county"
            // Counties are fetched on the IO dispatcher, and the UI is updated only after
            // switching back to Main.
            CoroutineScope(Dispatchers.IO).launch {
                val counties = CanonicalChannelRepository.fetchCounties(this@CountrySelectionActivity, country.code, region.code)
                // An empty result for UK/ENG is replaced by the built-in county list. An empty US
                // result is kept, which leaves only the Back and All rows.
                val effectiveCounties = if (isUs || counties.isNotEmpty()) counties else getEnglandFallbackCounties()
                withContext(Dispatchers.Main) {
                    currentCounties = effectiveCounties
                    showCountyStep(region.name, currentCounties, animateIn = true)
                }
            }
            return
        }

        selectionPathCompleted = true
        updateCurrentSelectionText()
        updateActionButtons()
        choiceAdapter.updateSelection(region.code)
        focusActionButtons()
    }

    private fun handleCountyChoice(item: LocationChoiceItem) {
        if (item.code == CODE_BACK_REGION) {
            // Going back keeps the staged region, so it is still checked in the rebuilt region
            // list.
            val country = stagedCountry ?: return
            showRegionStep(country, currentRegions, animateIn = true)
            return
        }

        if (item.code == CODE_ALL_COUNTY) {
            // Both All and a specific county complete the path. The staged region code and name
            // stay as chosen in the region step.
            stagedCountyCode = "ALL"
            selectionPathCompleted = true
            updateCurrentSelectionText()
            updateActionButtons()
            choiceAdapter.updateSelection(CODE_ALL_COUNTY)
            focusActionButtons()
            return
        }

        stagedCountyCode = item.code
        selectionPathCompleted = true
        updateCurrentSelectionText()
        updateActionButtons()
        choiceAdapter.updateSelection(item.code)
        focusActionButtons()
    }

    private fun updateActionButtons() {
        // Until a path is complete the actions row is hidden and Save is disabled; the 0.4 alpha
        // marks Save as disabled.
        layoutActions.visibility = if (selectionPathCompleted) View.VISIBLE else View.GONE
        btnSave.isEnabled = selectionPathCompleted
        btnSave.alpha = if (selectionPathCompleted) 1f else 0.4f
    }

    private fun focusActionButtons() {
        // The 120 ms delay gives the newly shown actions row time to lay out before it takes
        // focus. The guard matches runFocusActionButtons.
        layoutActions.postDelayed({
            if (isFinishing || !selectionPathCompleted || layoutActions.visibility != View.VISIBLE) {
                return@postDelayed
            }
            if (!btnSave.requestFocus()) {
                btnCancel.requestFocus()
            }
        }, 120)
    }

    private fun updateCurrentSelectionText() {
        // Example: a completed path with a country named United Kingdom, region name England and
        // county code GREATER_MANCHESTER gives "Selected: United Kingdom - England - Greater
        // Manchester". A county code of "ALL" adds " - All".
        val selectedCountry = stagedCountry ?: CountryHelper.getCountryByCode(selectedCountryCode)
        val countySuffix = formatCountyLabel(stagedCountyCode)?.takeIf { it.isNotEmpty() }?.let { " - $it" }.orEmpty()
        val regionSuffix = stagedRegionName?.takeIf { it.isNotEmpty() }?.let { " - $it" }.orEmpty()
        val statePrefix = if (selectionPathCompleted) "Selected:" else "Current:"
        tvCurrentSelection.text = "$statePrefix ${selectedCountry?.name ?: "All Countries"}$regionSuffix$countySuffix"
    }

    private fun formatCountyLabel(code: String?): String? {
        // Underscores become spaces, then each word is lower-cased and its first letter
        // upper-cased, so "COUNTY_DURHAM" becomes "County Durham". Empty tokens from repeated
        // underscores are kept, which leaves double spaces.
        return code?.replace('_', ' ')
            ?.lowercase()
            ?.split(' ')
            ?.joinToString(" ") { token ->
                if (token.isEmpty()) token else token.replaceFirstChar { ch -> ch.uppercase() }
            }
    }

    /**
     * This is used only when the fetch for UK/ENG returns nothing. The names are built with the
     * same title-casing as formatCountyLabel.
     */
    private fun getEnglandFallbackCounties(): List<CanonicalChannelRepository.CountyData> {
        return listOf(
            "BEDFORDSHIRE", "BERKSHIRE", "BRISTOL", "BUCKINGHAMSHIRE", "CAMBRIDGESHIRE",
            "CHESHIRE", "CORNWALL", "COUNTY_DURHAM", "CUMBRIA", "DERBYSHIRE", "DEVON",
            "DORSET", "EAST_SUSSEX", "ESSEX", "GLOUCESTERSHIRE", "GREATER_LONDON",
            "GREATER_MANCHESTER", "HAMPSHIRE", "HEREFORDSHIRE", "HERTFORDSHIRE",
            "ISLE_OF_WIGHT", "KENT", "LANCASHIRE", "LEICESTERSHIRE", "LINCOLNSHIRE",
            "MERSEYSIDE", "NORFOLK", "NORTH_YORKSHIRE", "NORTHAMPTONSHIRE", "NORTHUMBERLAND",
            "NOTTINGHAMSHIRE", "OXFORDSHIRE", "RUTLAND", "SHROPSHIRE", "SOMERSET",
            "SOUTH_YORKSHIRE", "STAFFORDSHIRE", "SUFFOLK", "SURREY", "TYNE_AND_WEAR",
            "WARWICKSHIRE", "WEST_MIDLANDS", "WEST_SUSSEX", "WEST_YORKSHIRE", "WILTSHIRE",
            "WORCESTERSHIRE"
        ).map { code ->
            CanonicalChannelRepository.CountyData(
                code = code,
                name = code.replace('_', ' ').lowercase().split(' ').joinToString(" ") { token ->
                    if (token.isEmpty()) token else token.replaceFirstChar { ch -> ch.uppercase() }
                }
            )
        }
    }

    private fun mapFlagCode(code: String): String {
        // Locale.ROOT keeps case conversion independent of the device locale, so a code like "TR"
        // can't become a dotless-i variant.
        return when (code.uppercase(Locale.ROOT)) {
            "" -> ""
            else -> code.lowercase(Locale.ROOT)
        }
    }

    private fun mapRegionFlagCode(countryCode: String, regionCode: String?): String {
        if (!countryCode.equals("", ignoreCase = true)) {
            return mapFlagCode(countryCode)
        }
        return when (regionCode?.uppercase(Locale.ROOT)) {
            "ENG" -> ""
            "SCT" -> ""
            "WLS" -> ""
            "NIR" -> ""
            else -> ""
        }
    }

    private fun saveSelection() {
        // Without a staged country, Save does nothing.
        val country = stagedCountry ?: return

        // Handle edit mode
        if (editMode) {
            val oldCode = editOldCode ?: return
            // Only a primary location edit writes the country, region and county through the
            // repository. A non-primary edit only swaps the code in the stored set.
            if (editIsPrimary) {
                // Primary location edit
                CanonicalChannelRepository.setSelectedCountry(this, country.code)
                CanonicalChannelRepository.setSelectedRegion(this, stagedRegionCode)
                CanonicalChannelRepository.setSelectedCounty(this, stagedCountyCode)
            }

            // replaceLocation returns the updated set, which is written to preferences below.
            val newStored = LocationSelectionHelper.replaceLocation(this, oldCode, country.code)

            // Apply DB visibility
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val db = AppDatabase.getInstance(this@CountrySelectionActivity)
                    val dao = db.canonicalChannelMasterDao()
                    dao.setVisibilityByCountry(oldCode, false)
                    dao.restoreVisibilityByCountry(country.code)
                    CanonicalChannelRepository.invalidateCache()
                    if (editIsPrimary) {
                        updateProfileCountry(country.code, stagedRegionCode, stagedCountyCode, this@CountrySelectionActivity)
                    }
                } catch (e: Exception) {
                    Log.e("CountrySelection", "Error updating edit location", e)
                }
            }

            val prefs = getSharedPreferences("xtream_prefs", MODE_PRIVATE)
            // apply() writes asynchronously. The epg flags mark a fresh load with progress 0 that
            // starts now.
            prefs.edit().apply {
                putStringSet("selected_locations", newStored)
                if (editIsPrimary) {
                    putString("country_code", country.code)
                    putString("selected_country", country.code)
                    putString("country_name", country.name)
                }
                putBoolean("epg_loading", true)
                putInt("epg_progress", 0)
                putLong("epg_loading_start_time", System.currentTimeMillis())
                apply()
            }

            Toast.makeText(this, "Location updated to ${country.name}", Toast.LENGTH_SHORT).show()

            val service = Intent(this, EpgPreloadService::class.java).apply {
                putExtra("country_code", country.code)
                putExtra("load_full", true)
                putExtra("", true)
            }
            startService(service)

            startActivity(Intent(this, LoadingActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK clears the back stack, so LoadingActivity
                // becomes the only activity and this screen can't be returned to.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("extra_location_changed", true)
            })
            finish()
            return
        }

        // Handle add mode
        if (addMode) {
            // Add mode only adds the code to the stored set and leaves the active country, region
            // and county untouched.
            val newStored = LocationSelectionHelper.addLocation(this, country.code)

            // Update database visibility for this country only
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val db = AppDatabase.getInstance(this@CountrySelectionActivity)
                    val dao = db.canonicalChannelMasterDao()
                    // Nothing is hidden here; only the added country's channels are restored.
                    dao.restoreVisibilityByCountry(country.code)
                    CanonicalChannelRepository.invalidateCache()
                    Log.d("CountrySelection", "Restored channel visibility for ${country.code}")
                } catch (e: Exception) {
                    Log.e("CountrySelection", "Error restoring channel visibility", e)
                }
            }

            val prefs = getSharedPreferences("xtream_prefs", MODE_PRIVATE)
            prefs.edit().apply {
                // Only update the set of all countries, NOT the active country
                putStringSet("selected_locations", newStored)
                putBoolean("epg_loading", true)
                putInt("epg_progress", 0)
                putLong("epg_loading_start_time", System.currentTimeMillis())
                apply()
            }

            Toast.makeText(this, "Loading " + country.name + "", Toast.LENGTH_SHORT).show()

            // Start EPG preload service for the new country only
            val service = Intent(this, EpgPreloadService::class.java).apply {
                putExtra("country_code", country.code)
                putExtra("load_full", true)
                putExtra("", true)
            }
            startService(service)

            startActivity(Intent(this, LoadingActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("extra_location_changed", true)
            })

            finish()
            return
        }

        // Normal single-select mode (only applies to primary location)
        CanonicalChannelRepository.setSelectedCountry(this, country.code)
        CanonicalChannelRepository.setSelectedRegion(this, stagedRegionCode)
        CanonicalChannelRepository.setSelectedCounty(this, stagedCountyCode)

        // Update locations set: replace all with single location
        val newLocations = LocationSelectionHelper.replaceWithSingleLocation(this, country.code)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val db = AppDatabase.getInstance(this@CountrySelectionActivity)
                val dao = db.canonicalChannelMasterDao()
                // Only the chosen country's channels are restored here; no other country's
                // visibility is changed.
                dao.restoreVisibilityByCountry(country.code)
                CanonicalChannelRepository.invalidateCache()
                Log.d("CountrySelection", "Restored channel visibility for ${country.code}")
            } catch (e: Exception) {
                Log.e("CountrySelection", "Error restoring channel visibility", e)
            }
        }

        val prefs = getSharedPreferences("xtream_prefs", MODE_PRIVATE)
        prefs.edit().apply {
            putString("country_code", country.code)
            putString("selected_country", country.code)
            putString("country_name", country.name)
            putStringSet("selected_locations", newLocations)
            putBoolean("epg_loading", true)
            putInt("epg_progress", 0)
            putLong("epg_loading_start_time", System.currentTimeMillis())
            // Only the normal branch resets epg_last_update, setting it to 0.
            putLong("epg_last_update", 0L)
            apply()
        }

        // The profile update runs in its own coroutine, so a failure there is logged and doesn't
        // affect the visibility update.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                updateProfileCountry(country.code, stagedRegionCode, stagedCountyCode, this@CountrySelectionActivity)
            } catch (e: Exception) {
                Log.e("CountrySelection", "Error updating profile country", e)
            }
        }

        Toast.makeText(this, "Loading " + country.name + "", Toast.LENGTH_SHORT).show()

        // Start EPG preload service
        val service = Intent(this, EpgPreloadService::class.java).apply {
            putExtra("country_code", country.code)
            putExtra("load_full", true)
            putExtra("", true)
        }
        startService(service)

        startActivity(Intent(this, LoadingActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("extra_location_changed", true)
            // Pass through the from_profile_selection flag
            putExtra("from_profile_selection", fromProfileSelection)
        })

        finish()
    }
}
