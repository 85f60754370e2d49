/*
 * Runs the profile picker: it loads the profiles, lets the user pick, create, edit or delete one,
 * and builds the trending backdrop from the local catalogue. Picking calls onProfileSelected,
 * which either opens the location dialog (no country yet) or goes through continueWithProfile to
 * the provider dialog or straight to proceedToLoading. The create and edit wizard keeps its state
 * in Ref holders shared by closures and listener objects, and the companion's static handlers
 * reach the activity through those objects. wizardSummaryFiller and pendingContinueAfterLocation
 * are the only state that outlives a single dialog, and each is cleared when its dialog finishes.
 * Background work runs in lifecycleScope, and every result is shown on the main thread.
 */
package com.brivetor.xtreamplayer

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.updateProfileCountry
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import com.brivetor.xtreamplayer.databinding.ActivityProfileSelectionBinding
import com.brivetor.xtreamplayer.databinding.DialogAddProfileBinding
import com.brivetor.xtreamplayer.databinding.DialogAvatarPickerBinding
import com.brivetor.xtreamplayer.databinding.DialogProfileWizardBinding
import com.brivetor.xtreamplayer.databinding.DialogProviderSelectionBinding
import com.brivetor.xtreamplayer.utils.Country
import com.brivetor.xtreamplayer.utils.CountryHelper
import com.brivetor.xtreamplayer.utils.DeviceProfile
import com.brivetor.xtreamplayer.utils.Region
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * Who is watching: pick or switch the profile, create, edit or delete one, and set its location.
 * With no profile yet, the first-run wizard (name, avatar, location) opens at once. A picked
 * profile with a location goes on to the provider choice (first run with several playlists) and
 * then to LoadingActivity. The background shows the most popular title of the local catalogue.
 */
class ProfileSelectionActivity : ScaleAwareActivity() {

    /**
     * Inflated in onCreate before anything else touches it; revealProfilePicker in the companion
     * reads it directly.
     */
    private lateinit var binding: ActivityProfileSelectionBinding
    internal lateinit var profileAdapter: ProfileAdapter
    internal lateinit var btnManageProfiles: Button
    internal lateinit var tvTitle: TextView
    /**
     * A single OkHttp client for the activity, internal so code outside this class can reuse it
     * rather than build its own.
     */
    internal val httpClient = OkHttpClient()

    /**
     * Set by showTrendingItem so other code knows which title the backdrop shows; null until a
     * trending item has been displayed.
     */
    internal var currentTrendingTmdbId: Int? = null
    internal var currentTrendingIsSeries = false

    /** Fills the wizard's summary page from its current selections. */
    private var wizardSummaryFiller: (() -> Unit)? = null

    /**
     * Builds the list before any data arrives, so the adapter starts with whatever
     * ProfileRepository already holds in memory, then starts the profile fetch and the trending
     * load side by side.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        btnManageProfiles = binding.btnManageProfiles
        tvTitle = binding.tvTitle

        // Touch-first devices get a two-column grid and a manage tile inside the grid; other
        // devices get a horizontal row and the separate manage button.
        val touchFirst = DeviceProfile.isTouchFirst(this)
        // The repository must be initialized before getProfiles is called on the next line.
        ProfileRepository.initialize(this)
        profileAdapter = ProfileAdapter(this, ProfileRepository.getProfiles(), touchFirst)
        binding.recyclerProfiles.layoutManager = if (touchFirst)
            GridLayoutManager(this, 2)
        else
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerProfiles.adapter = profileAdapter
        // The dispatcher receives the activity and kind 0; the companion's click handlers are the
        // targets such dispatchers reach.
        btnManageProfiles.setOnClickListener(ProfileClickDispatcher(this, 0))
        val bottomBlock = binding.bottomBlock
        val titleBlock = binding.titleBlock
        // The two blocks are optional in the binding, so insets are applied only when the current
        // layout has both.
        if (bottomBlock != null && titleBlock != null) {
            // The inset cap is one eighth of the screen height: on a 1920-pixel-tall screen a
            // system bar can add at most 240 pixels of padding.
            ViewCompat.setOnApplyWindowInsetsListener(
                binding.root,
                ProfileInsetsListener(bottomBlock, titleBlock, 0, resources.displayMetrics.heightPixels / 8)
            )
        }

        // Profiles and trending run as separate coroutines; neither waits for the other.
        loadProfiles()
        loadTrending()
    }

    private fun loadProfiles() {
        binding.progressBar.visibility = View.VISIBLE
        // Runs on the main dispatcher of lifecycleScope, so fetchProfiles suspends without
        // blocking and the views below are touched on the UI thread.
        lifecycleScope.launch {
            ProfileRepository.fetchProfiles(this@ProfileSelectionActivity)
            refreshProfiles()
            binding.progressBar.visibility = View.GONE
            // Posted so the reveal happens after the adapter's new items have been laid out, which
            // lets it focus the first tile.
            binding.root.post { revealProfilePicker(this@ProfileSelectionActivity) }
            // First run: nothing to pick yet, so the wizard opens straight away.
            if (ProfileRepository.getProfiles().isEmpty()) {
                // Posted after the reveal, so the picker fades in before the wizard task runs.
                binding.root.post(ProfileSelectionTask(this@ProfileSelectionActivity, binding.root, 2))
            }
        }
    }

    /**
     * Call after any change to the profile list; the title and the manage button both depend on
     * its size.
     */
    internal fun refreshProfiles() {
        val profiles = ProfileRepository.getProfiles()
        profileAdapter.updateProfiles(profiles)
        // An empty list still shows the add tile, so the title tells the user what to do with it.
        tvTitle.text = if (profiles.isEmpty()) "Create Your Profile" else "Who's watching?"
        val touchFirst = DeviceProfile.isTouchFirst(this)
        // The button appears only on non-touch devices with two or more profiles; touch devices
        // get the manage tile from ProfileAdapter instead, so the two never show together.
        btnManageProfiles.visibility = if (touchFirst || profiles.size <= 1) View.GONE else View.VISIBLE
    }

    // ── Picking a profile ────────────────────────────────────────────────────────────────────

    /** Makes the profile active; a profile without a location sets one first. */
    internal fun onProfileSelected(profile: Profile) {
        // The profile is made active before the location check, so the location dialog and the
        // save that follows act on this profile.
        ProfileRepository.setActiveProfile(this, profile)
        // Null or empty both count as no location; the dialog opens with continueAfterSave so that
        // saving moves on to loading.
        if (profile.countryCode.isNullOrEmpty()) {
            showLocationEditDialog(profile, continueAfterSave = true)
        } else {
            // The same code is written under two keys so that readers of either key see the picked
            // profile's country.
            getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE).edit()
                .putString("country_code", profile.countryCode)
                .putString("selected_country", profile.countryCode)
                .apply()
            continueWithProfile()
        }
    }

    /** On the first load with several playlists, asks which to enable; otherwise goes on to loading. */
    private fun continueWithProfile() {
        // Read before the coroutine starts; the cache flag is checked once the providers have been
        // read.
        val prefs = getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        lifecycleScope.launch {
            // The database read runs on the IO dispatcher; any failure is logged and treated as no
            // providers, which sends the user straight to loading.
            val providers = withContext(Dispatchers.IO) {
                try {
                    AppDatabase.getInstance(this@ProfileSelectionActivity).providerCredentialDao().getAll()
                } catch (e: Exception) {
                    Log.e(TAG, "Could not read provider credentials", e)
                    emptyList()
                }
            }
            // The provider dialog appears only with two or more stored playlists and while the
            // startup_cache_ready_v1 flag is still false; one playlist, or a ready cache, skips
            // it.
            if (providers.size > 1 && !prefs.getBoolean("startup_cache_ready_v1", false)) {
                showProviderSelectionDialog(providers)
            } else {
                proceedToLoading()
            }
        }
    }

    /**
     * Ends this screen for good: the new task flags clear the back stack, so Back from
     * LoadingActivity does not return here.
     */
    internal fun proceedToLoading() {
        startActivity(Intent(this, LoadingActivity::class.java).apply {
            putExtra("from_profile_selection", true)
            // from_profile_selection tells LoadingActivity where it was started from.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        finish()
    }

    /**
     * Lets the user choose which playlists to load before the first load runs.
     */
    private fun showProviderSelectionDialog(providers: List<ProviderCredentialEntity>) {
        val b = DialogProviderSelectionBinding.inflate(layoutInflater)
        // Keyed by serverId in provider order; the adapter flips these values, and the Continue
        // handler reads them back from this same map.
        val enabledMap = LinkedHashMap<Int, Boolean>()
        providers.forEach { enabledMap[it.serverId] = it.enabled }
        b.rvProviders.layoutManager = LinearLayoutManager(this)
        // The adapter gets the warning banner so it can show or hide it as the boxes change.
        b.rvProviders.adapter = ProviderSelectionAdapter(providers, enabledMap, b.warningBanner)
        // The warning starts hidden when at most one playlist is enabled: with enabled flags true,
        // false, true the count is 2, so it shows.
        b.warningBanner.visibility = if (enabledMap.values.count { it } <= 1) View.GONE else View.VISIBLE
        b.tvWarning.text = "Loading several playlists at once takes longer."
        // Not cancelable: the only way out is Continue with at least one playlist chosen.
        val dialog = AlertDialog.Builder(this).setView(b.root).setCancelable(false).create()
        b.btnContinue.setOnClickListener { onProviderSelected(enabledMap, this, dialog, it) }
        dialog.show()
        // Focus starts on Continue so a remote user can accept the stored choice with one press.
        b.btnContinue.requestFocus()
    }

    /**
     * The list order fixes the indexes: 0 edit, 1 location, anything else delete, as
     * onProfileOptionChosen reads them.
     */
    private fun onProfileLongClick(profile: Profile) {
        AlertDialog.Builder(this)
            .setTitle(profile.name)
            .setItems(arrayOf("Edit profile", "Change location", "Delete profile"), DialogClickDispatcher(this, profile, 0))
            .show()
    }

    /**
     * Reached from the long-press menu through the companion's onProfileOptionChosen; any index
     * other than 0 or 1 asks before deleting.
     */
    private fun onProfileOptionChosen(profile: Profile, which: Int) {
        when (which) {
            0 -> showProfileWizard(profile)
            1 -> showLocationEditDialog(profile, continueAfterSave = false)
            else -> AlertDialog.Builder(this)
                .setTitle("Delete ${profile.name}?")
                .setMessage("This profile and its watch history will be removed.")
                .setPositiveButton("Delete", DialogClickDispatcher(this, profile, 1))
                .setNegativeButton("Cancel", null)
                .show()
        }
    }

    /**
     * Runs in lifecycleScope because deleteProfile suspends; the result decides between the two
     * toasts.
     */
    private fun deleteProfileFromMenu(profile: Profile) {
        lifecycleScope.launch {
            if (ProfileRepository.deleteProfile(this@ProfileSelectionActivity, profile.id)) {
                Toast.makeText(this@ProfileSelectionActivity, "Profile deleted", Toast.LENGTH_SHORT).show()
                refreshProfiles()
                // Deleting the last profile reopens the create wizard at once, so the screen is
                // never left with nothing to pick.
                if (ProfileRepository.getProfiles().isEmpty()) showAddProfileDialog()
            } else {
                Toast.makeText(this@ProfileSelectionActivity, "Failed to delete profile", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Builds the list view in code and hosts it in an AlertDialog titled Manage profiles.
     */
    private fun showManageProfilesDialog() {
        val recycler = RecyclerView(this)
        recycler.layoutManager = LinearLayoutManager(this)
        // The adapter takes a snapshot of the current list; the recycler is passed so a delete can
        // update this dialog.
        val adapter = ManageProfilesAdapter(this, ProfileRepository.getProfiles(), recycler)
        recycler.adapter = adapter
        val dialog = AlertDialog.Builder(this)
            .setTitle("Manage profiles")
            .setView(recycler)
            .setPositiveButton("Done", null)
            .create()
        // Must be set before any row's delete button is used, because ManageProfilesAdapter reads
        // the lateinit dialog when a delete is confirmed.
        adapter.dialog = dialog
        dialog.show()
    }

    // ── Trending background ──────────────────────────────────────────────────────────────────

    private fun loadTrending() {
        // The lookup and network calls run on the IO dispatcher; only showTrendingItem is moved to
        // the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            // An exception and a null result both end the coroutine quietly, so the backdrop just
            // stays hidden.
            val item = try {
                loadTopTrendingItem()
            } catch (e: Exception) {
                Log.e(TAG, "Trending load failed", e)
                null
            } ?: return@launch
            // Only a movie with a known id and a blank overview triggers the extra fetch; a series
            // keeps its overview even when it is blank.
            val overview = if (item.overview.isNullOrBlank() && !item.isSeries && item.tmdbId != null) {
                fetchTrendingMovie(ViewellaApi.getInstance(), item.tmdbId)?.overview
            } else item.overview
            // copy keeps every other field as loaded and swaps in the filled-in overview.
            val shown = item.copy(overview = overview)
            // The item is shown before the logo lookup, so the title text appears first and the
            // logo can replace it later.
            withContext(Dispatchers.Main) { showTrendingItem(shown) }
            // Without an id there is nothing to look up a logo by, so the coroutine ends here.
            val tmdbId = shown.tmdbId ?: return@launch
            // A logo that came with the item is already drawn by showTrendingItem; only a missing
            // one is fetched, and a failure leaves the text title in place.
            if (shown.logoPath.isNullOrBlank()) {
                try {
                    loadTrendingLogo(tmdbId, shown.isSeries, shown)
                } catch (e: Exception) {
                    Log.w(TAG, "Trending logo fetch failed: ${e.message}")
                }
            }
        }
    }

    /**
     * Runs on the main thread after background work, so it first checks that the activity is still
     * alive.
     */
    private fun showTrendingItem(item: TrendingDisplayItem) {
        // The load can finish after the user has already left, and views of a finishing activity
        // must not be updated.
        if (isFinishing || isDestroyed) return
        currentTrendingTmdbId = item.tmdbId
        currentTrendingIsSeries = item.isSeries
        binding.trendingContainer.visibility = View.VISIBLE
        binding.trendingLabel.text = if (item.isSeries) "#1 Series Today" else "#1 Movie Today"
        binding.trendingTitle.text = item.title
        binding.trendingTitle.visibility = View.VISIBLE
        // Each call resets to the text title; loadTrendingTitleLogo swaps it for the logo if a
        // logo path is known.
        binding.trendingTitleLogo.visibility = View.GONE
        setOrHide(binding.trendingYear, item.year)
        // Zero and negative scores are hidden. Other scores get one decimal in the device locale,
        // so 7.46 shows as 7.5.
        setOrHide(binding.trendingRating, item.voteAverage?.takeIf { it > 0 }?.let { String.format("%.1f", it) })
        setOrHide(binding.trendingCertification, item.certification)
        setOrHide(binding.trendingGenres, item.genres)
        // Underscores become spaces and the rest is lower-cased, then the first letter is raised:
        // ROMANTIC_COMEDY shows as Romantic comedy.
        setOrHide(binding.trendingSubGenre, item.subGenre?.replace('_', ' ')?.lowercase()?.replaceFirstChar { it.uppercase() })
        setOrHide(binding.trendingSynopsis, item.overview)
        setOrHide(binding.trendingCast, item.cast)
        // The hero backdrop is preferred, and the plain backdrop is the fallback; if both are null
        // Glide gets a null model.
        Glide.with(this).load(item.heroBackdropUrl ?: item.backdropUrl).into(binding.trendingPoster)
        // A present logo path replaces the text title; a blank one leaves the text shown.
        if (!item.logoPath.isNullOrBlank()) loadTrendingTitleLogo(item.logoPath, item.title)
    }

    /**
     * The view parameter is nullable so optional views can be passed; a null view is skipped.
     */
    private fun setOrHide(view: TextView?, text: String?) {
        if (view == null) return
        view.text = text ?: ""
        // The text is written even when hidden, so a blank value clears old text before the view
        // goes away.
        view.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /** Shows the title logo in place of the title text. */
    internal fun loadTrendingTitleLogo(logoPath: String, title: String) {
        val url = if (logoPath.startsWith("http")) logoPath else "https://image.tmdb.org/t/p/w500$logoPath"
        binding.trendingTitleLogo.contentDescription = title
        Glide.with(this).load(url).into(binding.trendingTitleLogo)
        binding.trendingTitleLogo.visibility = View.VISIBLE
        binding.trendingTitle.visibility = View.GONE
    }

    // ── Profile wizard (create or edit) ──────────────────────────────────────────────────────

    internal fun showAddProfileDialog() = showProfileWizard(null)

    /**
     * Four pages: 1 name and kids flag, 2 avatar, 3 location (country, region, county), 4 summary.
     * With editProfile set it edits that profile; otherwise it creates one.
     */
    private fun showProfileWizard(editProfile: Profile?) {
        // The wizard state lives in local Ref holders shared by closures and listener objects;
        // each call to this method builds a fresh set.
        val b = DialogProfileWizardBinding.inflate(layoutInflater)
        val root = b.root
        val next1 = root.findViewById<Button>(R.id.wizBtnNext1)
        val next2 = root.findViewById<Button>(R.id.wizBtnNext2)
        val next3 = root.findViewById<Button>(R.id.wizBtnNext3)
        val back2 = root.findViewById<Button>(R.id.wizBtnBack2)
        val back3 = root.findViewById<Button>(R.id.wizBtnBack3)
        val skip3 = root.findViewById<Button>(R.id.wizBtnSkip3)
        // The page numbers used below count from 1, so page n is pages[n - 1].
        val pages = listOf<View>(
            root.findViewById(R.id.wizPage1), root.findViewById(R.id.wizPage2),
            root.findViewById(R.id.wizPage3), root.findViewById(R.id.wizPage4)
        )
        // The wizard can be dismissed with Back or an outside tap only when another profile
        // exists; on first run it must be finished or cancelled by its button.
        val hasProfiles = ProfileRepository.getProfiles().isNotEmpty()
        val dialog = AlertDialog.Builder(this).setView(root).setCancelable(hasProfiles).create()

        // Ref holders are mutable boxes, so every listener created below reads and writes the same
        // page, avatar and location values.
        val pageRef = Ref.IntRef().apply { element = 1 }
        val selectedAvatarIndex = Ref.IntRef()
        // When editing, the avatar, country, region and county start from the profile; when
        // creating, they start as null.
        val selectedAvatarUrl = Ref.ObjectRef<String?>().apply { element = editProfile?.avatarUrl }
        // Empty until the avatar fetch returns; the carousel adapter and the focus helpers all
        // hold this same list, so filling it later is seen by all of them.
        val avatars = mutableListOf<String>()
        val selectedCountryCode = Ref.ObjectRef<String?>().apply { element = editProfile?.countryCode }
        val selectedRegionCode = Ref.ObjectRef<String?>().apply { element = editProfile?.regionCode }
        val selectedCountyCode = Ref.ObjectRef<String?>().apply { element = editProfile?.countyCode }
        val regionRequired = Ref.BooleanRef()
        val countyRequired = Ref.BooleanRef()

        b.wizEditName.setText(editProfile?.name ?: "")
        b.wizCheckKids.isChecked = editProfile?.isKids == true
        b.wizEditName.setOnEditorActionListener { tv, actionId, event -> onWizardEditorAction(this, tv, actionId, event) }
        b.wizEditName.setOnFocusChangeListener { v, hasFocus -> onWizardFocusChange(this, v, hasFocus) }
        b.wizCheckKids.setOnFocusChangeListener { v, hasFocus -> onWizardCheckboxFocus(b.wizCheckKids, v, hasFocus) }

        // Avatar page
        val carousel = b.wizAvatarCarousel
        carousel.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The fully qualified name picks the package-level AvatarAdapter, not the nested
        // picker-grid AvatarAdapter declared in this class.
        carousel.adapter = com.brivetor.xtreamplayer.AvatarAdapter(avatars, this, selectedAvatarIndex, selectedAvatarUrl, carousel)
        // Focus landing on the carousel is passed to this listener object along with the shared
        // index and list.
        carousel.onFocusChangeListener = EpisodeCarouselFocusListener(selectedAvatarIndex, avatars, carousel, 1)
        for (arrow in listOf(b.wizAvatarLeft, b.wizAvatarRight)) {
            arrow.setOnClickListener { onWizardNavClick(carousel, it) }
            arrow.setOnFocusChangeListener { v, hasFocus -> onWizardImageFocusChange(arrow, v, hasFocus) }
        }
        b.wizSummaryAvatar.setOnClickListener { onAvatarGridClick(carousel, avatars, it) }
        // URLs are fetched on the IO dispatcher; a failure gives an empty list, so the carousel
        // stays empty but the wizard still works.
        lifecycleScope.launch(Dispatchers.IO) {
            val urls = try { fetchAvatarUrls() } catch (e: Exception) { Log.w(TAG, "Avatar list failed: ${e.message}"); emptyList() }
            withContext(Dispatchers.Main) {
                avatars.addAll(urls)
                // If the current avatar is in the list its index is used, otherwise index 0. An
                // edited profile whose avatar is not in the list keeps its URL, but the carousel
                // starts at 0.
                val current = urls.indexOf(selectedAvatarUrl.element)
                selectedAvatarIndex.element = if (current >= 0) current else 0
                // A new profile with no avatar chosen takes the first URL; an empty list leaves it
                // null.
                if (selectedAvatarUrl.element == null) selectedAvatarUrl.element = urls.firstOrNull()
                carousel.adapter?.notifyDataSetChanged()
                // Posted so it runs after the carousel has laid out the newly added items.
                carousel.post(ProfileListUpdateTask(carousel, selectedAvatarIndex, avatars))
            }
        }

        // Location page
        val countryHandler = CountrySelectionHandler(
            selectedCountryCode, b.wizEditCountry, b.wizCountryResults, this, b.wizLayoutRegion,
            selectedRegionCode, selectedCountyCode, regionRequired, countyRequired, b.wizLayoutCounty,
            b.wizSpinnerRegion, next3, b.wizSpinnerCounty
        )
        // CountrySelectionHandler is called as a function with the country that was tapped or
        // matched.
        val countryAdapter = CountrySearchAdapter(this) { countryHandler(it) }
        b.wizCountryResults.layoutManager = LinearLayoutManager(this)
        b.wizCountryResults.adapter = countryAdapter
        b.wizCountryResults.visibility = View.GONE
        // The watcher re-filters the results on each text change, and the focus and editor
        // dispatchers decide when the list is shown.
        b.wizEditCountry.addTextChangedListener(CountryFilterWatcher(countryAdapter, b.wizCountryResults))
        b.wizEditCountry.onFocusChangeListener = CountrySearchFocusDispatcher(0, b.wizCountryResults, countryAdapter, this)
        b.wizEditCountry.setOnEditorActionListener(CountrySearchEditorDispatcher(0, b.wizCountryResults, countryAdapter, this))
        b.wizLayoutRegion.visibility = View.GONE
        b.wizLayoutCounty.visibility = View.GONE
        // An edited profile's country code is shown as its name; an unknown code leaves the field
        // empty.
        editProfile?.countryCode?.let { code -> CountryHelper.getCountryByCode(code)?.let { b.wizEditCountry.setText(it.name) } }
        // setText above fires the text watcher, so the results list is set to GONE again so it
        // starts hidden.
        b.wizCountryResults.visibility = View.GONE
        // Both required flags start false, so an edited profile that already has a country enables
        // Next at once, while a new profile starts with Next disabled.
        updateLocationNextButton(selectedCountryCode, regionRequired, selectedRegionCode, countyRequired, selectedCountyCode, next3)

        // Kept on the activity so companion handlers can refresh the summary: the country shows as
        // its name, falling back to the code, and region and county show as stored codes, for
        // example Name · R1 · C2.
        wizardSummaryFiller = {
            b.wizSummaryName.text = b.wizEditName.text?.toString()?.trim() ?: ""
            b.wizSummaryKids.text = if (b.wizCheckKids.isChecked) "Kids profile" else "Standard profile"
            val country = selectedCountryCode.element?.let { CountryHelper.getCountryByCode(it)?.name ?: it }
            b.wizSummaryLocation.text = listOfNotNull(country, selectedRegionCode.element, selectedCountyCode.element)
                .joinToString(" · ").ifEmpty { "No location set" }
            Glide.with(this).load(selectedAvatarUrl.element).placeholder(R.drawable.ic_profile_placeholder).into(b.wizSummaryAvatar)
        }

        // Navigation
        val focusPage = WizardPageCallback(next1, carousel, skip3, b.wizBtnSave, selectedAvatarIndex, avatars)
        // Each button hands the shared page holder, the page list, the card and focusPage to a
        // companion handler; focusPage runs for the page that is shown.
        next1.setOnClickListener { onWizardNextClick(this, pageRef, pages, b.wizardCard, focusPage, it) }
        next2.setOnClickListener { onWizardAvatarNextClick(this, pageRef, pages, b.wizardCard, focusPage, it) }
        next3.setOnClickListener { handleWizardNavigation(this, pageRef, pages, b.wizardCard, focusPage, it) }
        back2.setOnClickListener { handlePageFlipClick(this, pageRef, pages, b.wizardCard, focusPage, it) }
        back3.setOnClickListener { handlePageFlipClick(this, pageRef, pages, b.wizardCard, focusPage, it) }
        skip3.setOnClickListener { view ->
            // Skipping leaves the location empty; the profile asks for it again when picked.
            selectedCountryCode.element = null
            selectedRegionCode.element = null
            selectedCountyCode.element = null
            handleWizardNavigation(this, pageRef, pages, b.wizardCard, focusPage, view)
        }
        b.wizBtnEdit.setOnClickListener { showWizardPage(pageRef, pages, b.wizardCard, focusPage, 1) }
        b.wizBtnCancel.setOnClickListener(MenuClickListener(dialog, 1))
        // Forward buttons get focus style 0 and secondary buttons style 1 from
        // ButtonFocusDispatcher.
        for (button in listOf(next1, next2, next3, b.wizBtnSave)) button.onFocusChangeListener = ButtonFocusDispatcher(button, 0)
        for (button in listOf(back2, back3, skip3, b.wizBtnEdit, b.wizBtnCancel)) button.onFocusChangeListener = ButtonFocusDispatcher(button, 1)
        // Save checks the name again because the Edit button can send the user back to page 1 to
        // clear it.
        b.wizBtnSave.setOnClickListener {
            val name = b.wizEditName.text?.toString()?.trim().orEmpty()
            // Trimmed, so a name of spaces counts as empty; the wizard goes back to page 1 and
            // marks the field.
            if (name.isEmpty()) {
                showWizardPage(pageRef, pages, b.wizardCard, focusPage, 1)
                b.wizEditName.error = "Enter a name"
                return@setOnClickListener
            }
            // Disabled while the suspend save runs, so a second press cannot start a second save.
            b.wizBtnSave.isEnabled = false
            // Editing goes through updateProfileAndRefresh with the live holders; creating passes
            // the current values.
            lifecycleScope.launch {
                if (editProfile != null) {
                    updateProfileAndRefresh(
                        editProfile, name, selectedAvatarUrl, b.wizCheckKids,
                        selectedCountryCode, selectedRegionCode, selectedCountyCode, dialog
                    )
                } else {
                    createProfileFromWizard(
                        name, selectedAvatarUrl.element, b.wizCheckKids.isChecked,
                        selectedCountryCode.element, selectedRegionCode.element, selectedCountyCode.element, dialog
                    )
                }
                // Re-enabled after either path returns; a failed create leaves the dialog open
                // with the button usable again.
                b.wizBtnSave.isEnabled = true
            }
        }
        // Once the dialog is gone, companion handlers that call wizardSummaryFiller find null and
        // do nothing.
        dialog.setOnDismissListener { wizardSummaryFiller = null }

        // Page 1 is made visible before the dialog shows, so the dialog never opens on a blank or
        // wrong page.
        showWizardPage(pageRef, pages, b.wizardCard, focusPage, 1)
        dialog.show()
        // Posted so the card is revealed and animated after the dialog's first layout.
        root.post { onWizardLayoutReady(b.wizardCard, this) }
    }

    /**
     * Creates the profile; on the first run the new profile is also made active and carried on
     * into the pick flow.
     */
    private suspend fun createProfileFromWizard(
        name: String, avatarUrl: String?, isKids: Boolean,
        countryCode: String?, regionCode: String?, countyCode: String?, dialog: AlertDialog
    ) {
        // Read before createProfile, because after it returns the list is no longer empty.
        val firstProfile = ProfileRepository.getProfiles().isEmpty()
        // The VOD language default comes from the country; with no country it is null.
        val language = countryCode?.let { CountryHelper.getDefaultVodLanguage(it) }
        val profile = ProfileRepository.createProfile(this, name, avatarUrl, isKids, countryCode, language)
        // Read straight after the create call so the toast can show the reason it gave.
        val error = ProfileRepository.lastCreateProfileError
        // On failure the dialog stays open and the wizard keeps its values.
        if (profile == null) {
            Toast.makeText(this, error ?: "Failed to create profile", Toast.LENGTH_LONG).show()
            return
        }
        // Dismissing fires the dismiss listener, which clears wizardSummaryFiller.
        dialog.dismiss()
        refreshProfiles()
        // A first profile goes straight on to be picked; a later one is only added to the list.
        if (firstProfile) {
            // First run: the new profile is the one to watch with.
            ProfileRepository.setActiveProfile(this, profile)
            // saveProfileLocationFields writes to the active profile, which is why the new profile
            // was made active on the line before.
            if (!countryCode.isNullOrEmpty()) saveProfileLocationFields(countryCode, regionCode, countyCode)
            // With a country this goes on to continueWithProfile; without one (Skip) it opens the
            // location dialog that must be saved before continuing.
            onProfileSelected(ProfileRepository.getActiveProfile() ?: profile)
        } else {
            // The overload with profile.id is used here, so the new profile's country is stored
            // without changing the active profile.
            if (!countryCode.isNullOrEmpty()) updateProfileCountry(countryCode, regionCode, countyCode, this, profile.id)
            Toast.makeText(this, "Profile created", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A full-grid alternative to the carousel; onPick receives the index into the same avatars
     * list.
     */
    private fun showAvatarPicker(avatars: List<String>, onPick: (Int) -> Unit) {
        val b = DialogAvatarPickerBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(b.root).create()
        // Four avatars per row.
        b.recyclerAvatarGrid.layoutManager = GridLayoutManager(this, 4)
        // Refers to the nested AvatarAdapter; the dialog is dismissed before onPick runs, so the
        // callback acts with the grid already gone.
        b.recyclerAvatarGrid.adapter = AvatarAdapter(avatars) { index ->
            dialog.dismiss()
            onPick(index)
        }
        dialog.show()
    }

    // ── Location and language ────────────────────────────────────────────────────────────────

    /** Edits a profile's country, region, county and VOD language; saving makes it the active profile. */
    private fun showLocationEditDialog(profile: Profile, continueAfterSave: Boolean) {
        // Reuses the add-profile layout with the name, avatar and kids parts hidden, leaving
        // country, region, county and language.
        val b = DialogAddProfileBinding.inflate(layoutInflater)
        b.tvDialogTitle.text = "Location for ${profile.name}"
        b.tvLocationPrompt.text = "Where are you watching from?"
        // Region and county rows start hidden; the country handler shows them when the chosen
        // country needs them.
        b.layoutProfileName.visibility = View.GONE
        b.cardAvatarSelector.visibility = View.GONE
        b.checkKidsProfile.visibility = View.GONE
        b.layoutRegionSelector.visibility = View.GONE
        b.layoutCountySelector.visibility = View.GONE
        b.recyclerCountryResults.visibility = View.GONE

        // The holders start from the profile's stored values, so an unchanged Save writes the same
        // location back.
        val selectedCountryCode = Ref.ObjectRef<String?>().apply { element = profile.countryCode }
        val selectedRegionCode = Ref.ObjectRef<String?>().apply { element = profile.regionCode }
        val selectedCountyCode = Ref.ObjectRef<String?>().apply { element = profile.countyCode }
        val selectedLanguage = Ref.ObjectRef<String?>().apply { element = profile.vodLanguage }
        val regionRequired = Ref.BooleanRef()
        val countyRequired = Ref.BooleanRef()

        // The spinner entries are in the same order as vodLanguages, so a spinner position is an
        // index into it.
        val languages = CountryHelper.vodLanguages
        b.spinnerLanguage.adapter = LangSpinnerAdapter(languages.map { it.displayName }, this)
        val currentLanguage = languages.indexOfFirst { it.code == profile.vodLanguage }
        // An unknown or missing language leaves the spinner on its first entry.
        if (currentLanguage >= 0) b.spinnerLanguage.setSelection(currentLanguage)
        // Only a selection event updates selectedLanguage; when it still holds null at Save, the
        // language is not written.
        b.spinnerLanguage.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedLanguage.element = languages[position].code
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // When continuing to load, the dialog cannot be dismissed: the user must save a location
        // to go on.
        val dialog = AlertDialog.Builder(this).setView(b.root).setCancelable(!continueAfterSave).create()
        val handler = CountrySelectedHandler(
            selectedCountryCode, b.editCountrySearch, b.recyclerCountryResults, this, b.layoutRegionSelector,
            selectedRegionCode, selectedCountyCode, regionRequired, countyRequired, b.layoutCountySelector,
            b.spinnerRegion, b.btnSaveProfileDialog, b.spinnerCounty
        )
        // A tap or an Enter match in the results goes to CountrySelectedHandler.
        val countryAdapter = CountrySearchAdapter(this) { handler(it) }
        b.recyclerCountryResults.layoutManager = LinearLayoutManager(this)
        b.recyclerCountryResults.adapter = countryAdapter
        // Prefilling the name fires the text watcher if it were already attached; here the watcher
        // is added only after this line.
        profile.countryCode?.let { code -> CountryHelper.getCountryByCode(code)?.let { b.editCountrySearch.setText(it.name) } }
        // Results start hidden whether or not a country was prefilled; focusing the field shows
        // them.
        b.recyclerCountryResults.visibility = View.GONE
        b.editCountrySearch.addTextChangedListener(CountryFilterWatcher(countryAdapter, b.recyclerCountryResults))
        b.editCountrySearch.onFocusChangeListener = CountrySearchFocusDispatcher(1, b.recyclerCountryResults, countryAdapter, this)
        b.editCountrySearch.setOnEditorActionListener(CountrySearchEditorDispatcher(1, b.recyclerCountryResults, countryAdapter, this))

        // Save writes country, region, county and language through the companion's
        // onLocationDialogAction.
        b.btnSaveProfileDialog.setOnClickListener(
            ProfileClickListener(dialog, selectedCountryCode, this, selectedRegionCode, selectedCountyCode, profile, selectedLanguage)
        )
        b.btnCancelProfileDialog.setOnClickListener(MenuClickListener(dialog, 2))
        // Cancel is hidden in the forced flow, matching the non-cancelable dialog.
        b.btnCancelProfileDialog.visibility = if (continueAfterSave) View.GONE else View.VISIBLE
        // The Save button is hidden, not just disabled, until the location is complete.
        updateSaveButtonVisibility(selectedCountryCode, regionRequired, selectedRegionCode, countyRequired, selectedCountyCode, b.btnSaveProfileDialog)
        // A single field shared by all location dialogs; onLocationSaved reads it after the save.
        pendingContinueAfterLocation = continueAfterSave
        dialog.show()
        // Posted so focus lands after the dialog window is shown, with the cursor placed at the
        // end of any prefilled name.
        b.editCountrySearch.post { focusLocationEditText(b.editCountrySearch) }
    }

    /**
     * True only while a location dialog opened from the pick flow is waiting to be saved.
     */
    private var pendingContinueAfterLocation = false

    /**
     * Called after a location save; the flag decides between moving on to loading and just
     * redrawing the list.
     */
    private fun onLocationSaved() {
        if (pendingContinueAfterLocation) {
            // Cleared before continuing, so one save leads on only once.
            pendingContinueAfterLocation = false
            continueWithProfile()
        } else {
            refreshProfiles()
        }
    }

    /** Writes the active profile's location locally and to the server. */
    internal suspend fun saveProfileLocationFields(countryCode: String, regionCode: String?, countyCode: String?) {
        // The channel repository gets the country, region and county first; null region and county
        // are passed on as they are.
        CanonicalChannelRepository.setSelectedCountry(this, countryCode)
        CanonicalChannelRepository.setSelectedRegion(this, regionCode)
        CanonicalChannelRepository.setSelectedCounty(this, countyCode)
        // Prefs get both country keys plus a display name; an unknown code is stored as its own
        // name.
        getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE).edit()
            .putString("country_code", countryCode)
            .putString("selected_country", countryCode)
            .putString("country_name", CountryHelper.getCountryByCode(countryCode)?.name ?: countryCode)
            .apply()
        // The server update is last, and a failure there is only logged, so the local values
        // written above stay in place.
        try {
            updateProfileCountry(countryCode, regionCode, countyCode, this)
        } catch (e: Exception) {
            Log.e(TAG, "Error updating profile country", e)
        }
    }

    /**
     * Index 0 is a placeholder entry, so spinner positions are one ahead of the regions list.
     */
    internal fun setupRegionSpinner(spinner: Spinner, regions: List<Region>, onSelected: (String) -> Unit) {
        // For regions A and B the entries are Select region, A, B.
        val names = listOf("Select region") + regions.map { it.name }
        spinner.adapter = ArrayAdapter(this, R.layout.item_dropdown_spinner, names)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 3 maps to regions[2]; position 0 calls nothing, so picking the
                // placeholder leaves the caller's region as it was.
                if (position > 0) onSelected(regions[position - 1].code)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Same scheme as the region spinner, with counties from CanonicalChannelRepository.
     */
    internal fun setupCountySpinner(spinner: Spinner, counties: List<CanonicalChannelRepository.CountyData>, onSelected: (String) -> Unit) {
        val names = listOf("Select county") + counties.map { it.name }
        spinner.adapter = ArrayAdapter(this, R.layout.item_dropdown_spinner, names)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position n picks counties[n - 1]; the placeholder at 0 is ignored.
                if (position > 0) onSelected(counties[position - 1].code)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    // ── Adapters ─────────────────────────────────────────────────────────────────────────────

    /** Profile tiles, then an add tile, then (touch, several profiles) a manage tile. */
    class ProfileAdapter(
        internal val activity: ProfileSelectionActivity,
        private var profiles: List<Profile>,
        private val touchFirst: Boolean
    ) : RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

        /**
         * The whole list is rebound, which also updates the add and manage tiles whose positions
         * depend on the profile count.
         */
        fun updateProfiles(newProfiles: List<Profile>) {
            profiles = newProfiles
            notifyDataSetChanged()
        }

        /**
         * Recomputed on each call, so it follows the list after updateProfiles.
         */
        private val showManageTile get() = touchFirst && profiles.size > 1

        /**
         * Profiles plus one add tile, plus one manage tile when showManageTile: three profiles on
         * a touch device give 5 items, on other devices 4.
         */
        override fun getItemCount() = profiles.size + 1 + (if (showManageTile) 1 else 0)

        /**
         * With three profiles, positions 0 to 2 are profiles, 3 is add, and 4 is manage when
         * present.
         */
        override fun getItemViewType(position: Int) = when {
            position < profiles.size -> TYPE_PROFILE
            position == profiles.size -> TYPE_ADD
            else -> TYPE_MANAGE
        }

        /**
         * Every view type uses the same item layout; only the binding differs.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
            val layout = if (touchFirst) R.layout.item_profile_touch else R.layout.item_profile
            return ProfileViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        }

        override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
            when (getItemViewType(position)) {
                // Only profile positions index into profiles, so the tile positions never go past
                // the list.
                TYPE_PROFILE -> holder.bindProfile(this, profiles[position])
                TYPE_ADD -> holder.bindTile(activity, "Add Profile", R.drawable.ic_add, 1)
                else -> holder.bindTile(activity, "Manage Profiles", R.drawable.ic_profile_placeholder, 2)
            }
        }

        /**
         * Holders are reused across types, so each bind method resets the listeners the other type
         * sets.
         */
        class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val avatarCard: View = view.findViewById(R.id.avatarCard)
            val imgAvatar: ImageView = view.findViewById(R.id.imgAvatar)
            val tvProfileName: TextView = view.findViewById(R.id.tvProfileName)
            val tvKidsBadge: TextView = view.findViewById(R.id.tvKidsBadge)

            /**
             * Binds a real profile: name, kids badge, avatar, click to pick and long press for the
             * options menu.
             */
            fun bindProfile(adapter: ProfileAdapter, profile: Profile) {
                tvProfileName.text = profile.name
                tvKidsBadge.visibility = if (profile.isKids) View.VISIBLE else View.GONE
                Glide.with(adapter.activity).load(profile.avatarUrl)
                    .placeholder(R.drawable.ic_profile_placeholder).into(imgAvatar)
                // Focusable so remote users can move between tiles.
                itemView.isFocusable = true
                itemView.setOnClickListener { ProfileViewHolder.onProfileItemClick(adapter, profile, it) }
                // Returns true so the long press is consumed and no click follows it.
                itemView.setOnLongClickListener { adapter.activity.onProfileLongClick(profile); true }
                itemView.onFocusChangeListener = ProfileHolderFocusListener(this, 0)
            }

            /**
             * The kind is passed to both dispatchers: 1 for the add tile and 2 for the manage
             * tile, as onBindViewHolder passes them.
             */
            fun bindTile(activity: ProfileSelectionActivity, label: String, icon: Int, kind: Int) {
                tvProfileName.text = label
                tvKidsBadge.visibility = View.GONE
                // Clearing cancels any avatar load still pending for this recycled holder, so it
                // cannot draw over the tile's icon.
                Glide.with(activity).clear(imgAvatar)
                imgAvatar.setImageResource(icon)
                itemView.isFocusable = true
                itemView.setOnClickListener(ProfileClickDispatcher(activity, kind))
                // Tiles have no long-press menu, so any listener left from a profile bind is
                // removed.
                itemView.setOnLongClickListener(null)
                itemView.onFocusChangeListener = ProfileHolderFocusListener(this, kind)
            }

            /**
             * A focused tile grows to 110 percent over 150 ms and its name goes fully opaque;
             * unfocused names sit at 70 percent.
             */
            private fun scaleFocused(hasFocus: Boolean) {
                val scale = if (hasFocus) 1.1f else 1.0f
                avatarCard.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
                tvProfileName.alpha = if (hasFocus) 1f else 0.7f
            }

            companion object {
                /**
                 * Static entry points the listener objects call; each takes the view that was
                 * clicked or focused.
                 */
                @JvmStatic fun onProfileItemClick(adapter: ProfileAdapter, profile: Profile, view: View) {
                    adapter.activity.onProfileSelected(profile)
                }

                @JvmStatic fun onAddProfileClick(activity: ProfileSelectionActivity, view: View) {
                    activity.showAddProfileDialog()
                }

                @JvmStatic fun onManageProfilesClick(activity: ProfileSelectionActivity, view: View) {
                    activity.showManageProfilesDialog()
                }

                /**
                 * All three focus handlers give the same scale and fade effect, whatever the tile
                 * type.
                 */
                @JvmStatic fun onProfileFocusChanged(holder: ProfileViewHolder, view: View, hasFocus: Boolean) {
                    holder.scaleFocused(hasFocus)
                }

                @JvmStatic fun onAddProfileFocusChanged(holder: ProfileViewHolder, view: View, hasFocus: Boolean) {
                    holder.scaleFocused(hasFocus)
                }

                @JvmStatic fun onManageProfilesFocusChanged(holder: ProfileViewHolder, view: View, hasFocus: Boolean) {
                    holder.scaleFocused(hasFocus)
                }
            }
        }

        /**
         * View types; their order matches the layout of positions described in getItemViewType.
         */
        companion object {
            private const val TYPE_PROFILE = 0
            private const val TYPE_ADD = 1
            private const val TYPE_MANAGE = 2
        }
    }

    /** Rows of the manage dialog, each with a delete button. */
    class ManageProfilesAdapter(
        internal val activity: ProfileSelectionActivity,
        private var profiles: List<Profile>,
        internal val recycler: RecyclerView
    ) : RecyclerView.Adapter<ManageProfilesAdapter.VH>() {
        /**
         * Assigned by showManageProfilesDialog right after construction; reading it before then
         * throws.
         */
        internal lateinit var dialog: AlertDialog

        /**
         * Replaces the snapshot and rebinds every row.
         */
        fun updateProfiles(newProfiles: List<Profile>) {
            profiles = newProfiles
            notifyDataSetChanged()
        }

        override fun getItemCount() = profiles.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_manage_profile, parent, false))

        /**
         * The delete listener is set on every bind, so a recycled row deletes the profile it now
         * shows.
         */
        override fun onBindViewHolder(holder: VH, position: Int) {
            val profile = profiles[position]
            holder.name.text = profile.name
            Glide.with(activity).load(profile.avatarUrl).placeholder(R.drawable.ic_profile_placeholder).into(holder.avatar)
            holder.delete.setOnClickListener { VH.handleDeleteClick(this, profile, it) }
        }

        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val avatar: ImageView = view.findViewById(R.id.imgManageAvatar)
            val name: TextView = view.findViewById(R.id.tvManageName)
            val delete: Button = view.findViewById(R.id.btnDeleteProfile)

            companion object {
                // Asks for confirmation; on Delete the suspend work runs in the activity's
                // lifecycleScope.
                @JvmStatic fun handleDeleteClick(adapter: ManageProfilesAdapter, profile: Profile, view: View) {
                    val activity = adapter.activity
                    AlertDialog.Builder(activity)
                        .setTitle("Delete ${profile.name}?")
                        .setPositiveButton("Delete") { _, _ ->
                            activity.lifecycleScope.launch {
                                // Passes the manage dialog and its recycler so the deletion can be
                                // reflected in this dialog.
                                activity.deleteProfileAndRefresh(profile, adapter.dialog, adapter.recycler)
                            }
                        }
                        .setNegativeButton("Cancel", null)
                        .show()
                }
            }
        }
    }

    /** Avatar grid of the picker dialog; a tap hands the index to onPick. */
    class AvatarAdapter(
        private val avatars: List<String>,
        internal val onPick: (Int) -> Unit
    ) : RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>() {
        /**
         * One cell per URL; the list is read as given and not copied.
         */
        override fun getItemCount() = avatars.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            AvatarViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_avatar, parent, false))

        override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
            val url = avatars[position]
            // Glide is scoped to the item view, so loads follow that view's lifecycle.
            Glide.with(holder.itemView).load(url).placeholder(R.drawable.ic_profile_placeholder).into(holder.image)
            holder.itemView.setOnClickListener { AvatarViewHolder.handleAvatarClick(this, holder, url, it) }
        }

        class AvatarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id.imgAvatar)

            companion object {
                // The position is read at click time, not bind time, so the index stays correct if
                // items shift.
                @JvmStatic fun handleAvatarClick(adapter: AvatarAdapter, holder: AvatarViewHolder, url: String, view: View) {
                    // A holder no longer bound reports -1, and such a click is ignored.
                    val position = holder.bindingAdapterPosition
                    if (position >= 0) adapter.onPick(position)
                }
            }
        }
    }

    /** Country search results; filter narrows by name or code, a tap or Enter picks. */
    class CountrySearchAdapter(
        internal val activity: ProfileSelectionActivity,
        internal val onCountrySelected: (Country) -> Unit
    ) : RecyclerView.Adapter<CountrySearchAdapter.VH>() {
        /**
         * Sorted by name once when the adapter is created; filter always works from this full
         * list.
         */
        private val allCountries = CountryHelper.countries.sortedBy { it.name }
        private var filtered: List<Country> = allCountries

        /**
         * Filters by name substring or exact code, without regard to case: a two-letter query
         * matches every name containing it and any country whose code equals it.
         */
        fun filter(query: String) {
            val q = query.trim()
            // A blank or empty query restores the full sorted list.
            filtered = if (q.isEmpty()) allCountries else allCountries.filter {
                it.name.contains(q, ignoreCase = true) || it.code.equals(q, ignoreCase = true)
            }
            notifyDataSetChanged()
        }

        /** The exact name match, else the only match, else null. */
        fun bestMatch(query: String): Country? =
            filtered.firstOrNull { it.name.equals(query.trim(), ignoreCase = true) } ?: filtered.singleOrNull()

        /**
         * Follows the last filter call, not the text field.
         */
        override fun getItemCount() = filtered.size

        /**
         * The focus listener is set once per holder here, while the click listener is set per
         * country in onBindViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val vh = VH(LayoutInflater.from(parent.context).inflate(R.layout.item_country_result, parent, false))
            vh.itemView.isFocusable = true
            // Focus only restyles the row; the row's country is read from the bound click
            // listener, not from focus.
            vh.itemView.setOnFocusChangeListener { v, hasFocus -> handleHolderFocusChange(this, vh, v, hasFocus) }
            return vh
        }

        /**
         * Binds from filtered, so positions match what filter last produced.
         */
        override fun onBindViewHolder(holder: VH, position: Int) {
            val country = filtered[position]
            holder.name.text = country.name
            // Set on every bind so a recycled row picks the country it currently shows.
            holder.itemView.setOnClickListener { handleCountryClick(this, country, it) }
        }

        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.tvCountryName)
        }

        companion object {
            /**
             * A tap calls the callback given at construction; Enter in the search field reaches
             * the same callback through bestMatch.
             */
            @JvmStatic fun handleCountryClick(adapter: CountrySearchAdapter, country: Country, view: View) {
                adapter.onCountrySelected(country)
            }

            /**
             * A focused row gets full opacity and the selected state; others drop to 70 percent.
             */
            @JvmStatic fun handleHolderFocusChange(adapter: CountrySearchAdapter, holder: VH, view: View, hasFocus: Boolean) {
                holder.name.alpha = if (hasFocus) 1f else 0.7f
                view.isSelected = hasFocus
            }
        }
    }

    /** Payload of the trending background. */
    data class TrendingDisplayItem(
        val tmdbId: Int?,
        val isSeries: Boolean,
        val title: String,
        val year: String?,
        val voteAverage: Double?,
        val certification: String?,
        val genres: String?,
        val overview: String?,
        val backdropUrl: String?,
        val heroBackdropUrl: String?,
        val logoPath: String?,
        val cast: String?,
        val subGenre: String?
    )

    /**
     * Static handlers reached through listener objects; most take the activity or views
     * explicitly, since they hold no state of their own.
     */
    companion object {
        /**
         * Log tag for every message in this class.
         */
        private const val TAG = "ProfileSelection"

        // Handlers reached through the shared Java listener classes.

        @JvmStatic fun onManageProfilesButtonClick(activity: ProfileSelectionActivity, view: View) {
            activity.showManageProfilesDialog()
        }

        /**
         * Forwards the long-press menu choice; the dialog is not used.
         */
        @JvmStatic fun onProfileOptionChosen(activity: ProfileSelectionActivity, profile: Profile, dialog: DialogInterface, which: Int) {
            activity.onProfileOptionChosen(profile, which)
        }

        /**
         * Positive button of the delete confirmation.
         */
        @JvmStatic fun onDeleteProfileConfirmed(activity: ProfileSelectionActivity, profile: Profile, dialog: DialogInterface, which: Int) {
            activity.deleteProfileFromMenu(profile)
        }

        /**
         * Continue in the provider dialog; enabledMap is the same map the adapter toggles.
         */
        @JvmStatic fun onProviderSelected(enabledMap: LinkedHashMap<Int, Boolean>, activity: ProfileSelectionActivity, dialog: AlertDialog, view: View) {
            // With every playlist turned off nothing is saved and the dialog stays open.
            if (enabledMap.values.none { it }) {
                Toast.makeText(activity, "Select at least one playlist", Toast.LENGTH_SHORT).show()
                return
            }
            // Disabled before the save starts, so the button cannot start it twice.
            view.isEnabled = false
            // saveProviderSelection is given the dialog and the final map.
            activity.lifecycleScope.launch { saveProviderSelection(activity, dialog, enabledMap) }
        }

        /**
         * Playlist choice buttons follow the selection: the load buttons need at least one playlist,
         * the reject button shows only while none is chosen, and the count is kept in selectedCount.
         */
        @JvmStatic fun updateWizardButtons(
            buttonReject: Button, recycler: RecyclerView, buttonFull: Button, buttonMinimal: Button,
            selectedCount: Ref.IntRef, selectedPlaylists: List<*>
        ) {
            // With playlists A and C chosen, the count becomes 2, both load buttons enable and the
            // reject button hides.
            selectedCount.element = selectedPlaylists.size
            // An empty choice disables both load buttons and shows the reject button.
            val any = selectedPlaylists.isNotEmpty()
            buttonFull.isEnabled = any
            buttonMinimal.isEnabled = any
            buttonReject.visibility = if (any) View.GONE else View.VISIBLE
            // When the last box is cleared while focus is in the list, focus moves to the reject
            // button so a remote user lands on the one action left.
            if (!any && recycler.hasFocus()) buttonReject.requestFocus()
        }

        /**
         * Lets a click anywhere on the row toggle its checkbox.
         */
        @JvmStatic fun toggleProviderCheckBox(holder: ProviderSelectionAdapter.VH, view: View) {
            holder.cb.toggle()
        }

        /** Save button of the location dialog: country, region, county and language. */
        @JvmStatic fun onLocationDialogAction(
            dialog: AlertDialog, countryRef: Ref.ObjectRef<String?>, activity: ProfileSelectionActivity,
            regionRef: Ref.ObjectRef<String?>, countyRef: Ref.ObjectRef<String?>, profile: Profile,
            languageRef: Ref.ObjectRef<String?>, view: View
        ) {
            // Without a country nothing is saved; Save is normally hidden in that case anyway.
            val country = countryRef.element ?: return
            // Disabled so a second press cannot start another save.
            view.isEnabled = false
            activity.lifecycleScope.launch {
                // saveProfileLocationFields and updateVodLanguage get no profile, so this profile
                // is made active first and they act on it.
                ProfileRepository.setActiveProfile(activity, profile)
                activity.saveProfileLocationFields(country, regionRef.element, countyRef.element)
                // A language is written only if one was selected; null leaves the stored language
                // alone.
                languageRef.element?.let { ProfileRepository.updateVodLanguage(activity, it) }
                dialog.dismiss()
                // Dismiss comes before onLocationSaved, which may start loading or redraw the
                // list.
                activity.onLocationSaved()
            }
        }

        /**
         * Confirms a typed country name without picking it from the results: looks it up in
         * countries, stores its code and index, and shows the region row when it has regions.
         */
        @JvmStatic fun onLocationEditConfirm(
            editText: EditText, activity: ProfileSelectionActivity, regionRequired: Ref.BooleanRef,
            countryIndex: Ref.IntRef, countries: List<Country>, regionLayout: LinearLayout,
            countryRef: Ref.ObjectRef<String?>, view: View
        ) {
            // Trimmed text is compared with each name and each code, ignoring case.
            val typed = editText.text?.toString()?.trim().orEmpty()
            // The first hit in list order wins; a typed code finds its country as well as a typed
            // name.
            val index = countries.indexOfFirst { it.name.equals(typed, ignoreCase = true) || it.code.equals(typed, ignoreCase = true) }
            // No match leaves the stored country, index and region flag unchanged and marks the
            // field.
            if (index < 0) {
                editText.error = "Pick a country from the list"
                return
            }
            // The index, code and region flag are updated together so they stay consistent.
            countryIndex.element = index
            countryRef.element = countries[index].code
            // regionRequired feeds the completeness check, so a country with regions keeps the
            // location incomplete until a region is set; countyRequired is not touched here.
            regionRequired.element = CountryHelper.hasRegions(countries[index].code)
            regionLayout.visibility = if (regionRequired.element) View.VISIBLE else View.GONE
        }

        /**
         * Focuses the view before clicking it, so a click on a remote also moves focus to the
         * clicked view.
         */
        @JvmStatic fun onWizardFocusClick(activity: ProfileSelectionActivity, view: View) {
            view.requestFocus()
            view.performClick()
        }

        /** Opens the location editor of the active profile. */
        @JvmStatic fun onLocationEditClick(activity: ProfileSelectionActivity, view: View) {
            // With no active profile there is nothing to edit, so nothing opens.
            val profile = ProfileRepository.getActiveProfile() ?: return
            activity.showLocationEditDialog(profile, continueAfterSave = false)
        }

        /**
         * Closes the given dialog first, then opens the location editor from the activity behind
         * it.
         */
        @JvmStatic fun onLocationEditClick(dialog: AlertDialog, view: View) {
            dialog.dismiss()
            // The dialog's context is unwrapped to the activity; if it is not this activity type,
            // nothing opens.
            val activity = findActivity(dialog.context) as? ProfileSelectionActivity ?: return
            onLocationEditClick(activity, view)
        }

        /**
         * Opens the create wizard; the view is not used.
         */
        @JvmStatic fun onProfileWizardClick(activity: ProfileSelectionActivity, view: View) {
            activity.showAddProfileDialog()
        }

        /**
         * Same as dismissDialog; both only dismiss.
         */
        @JvmStatic fun onWizardDialogClick(dialog: AlertDialog, view: View) {
            dialog.dismiss()
        }

        @JvmStatic fun dismissDialog(dialog: AlertDialog, view: View) {
            dialog.dismiss()
        }

        /**
         * Walks the ContextWrapper chain through baseContext until an Activity is found; a chain
         * that ends in a plain Context gives null.
         */
        private fun findActivity(context: Context): Activity? {
            var ctx: Context? = context
            // A dialog's context is usually a wrapper around the activity, so the loop unwraps one
            // layer at a time.
            while (ctx is ContextWrapper) {
                if (ctx is Activity) return ctx
                ctx = ctx.baseContext
            }
            return null
        }

        // Wizard pages

        internal fun showWizardPage(pageRef: Ref.IntRef, pages: List<View>, card: LinearLayout, focusPage: (Int) -> Unit, page: Int) {
            // Out-of-range pages are clamped: Back from page 1 asks for 0 and stays on 1, and a
            // request for 9 with four pages shows page 4.
            val target = page.coerceIn(1, pages.size)
            pageRef.element = target
            // Exactly one page is visible afterwards; page n is at index n - 1.
            pages.forEachIndexed { index, view -> view.visibility = if (index + 1 == target) View.VISIBLE else View.GONE }
            // Posted so the slide-in starts after the new page has been laid out.
            card.post { animateWizardLayout(card) }
            // focusPage gets the clamped page, so focus always matches the page on screen.
            focusPage(target)
        }

        /** Page 1 → 2: needs a name. */
        @JvmStatic fun onWizardNextClick(activity: ProfileSelectionActivity, pageRef: Ref.IntRef, pages: List<View>, card: LinearLayout, focusPage: (Int) -> Unit, view: View) {
            // The name field is found through the root view, because the handler only has the
            // clicked button.
            val nameField = view.rootView.findViewById<EditText>(R.id.wizEditName)
            // A blank name stops the wizard on page 1; a missing field is not checked.
            if (nameField != null && nameField.text.isNullOrBlank()) {
                nameField.error = "Enter a name"
                nameField.requestFocus()
                return
            }
            // The keyboard is hidden before the avatar page shows.
            hideKeyboard(activity, view)
            showWizardPage(pageRef, pages, card, focusPage, 2)
        }

        /** Page 2 → 3. */
        @JvmStatic fun onWizardAvatarNextClick(activity: ProfileSelectionActivity, pageRef: Ref.IntRef, pages: List<View>, card: LinearLayout, focusPage: (Int) -> Unit, view: View) {
            // The country results are scrolled back to the top after the location page is shown,
            // so a long earlier scroll does not carry over.
            showWizardPage(pageRef, pages, card, focusPage, 3)
            // Posted so the scroll happens after the page is visible.
            view.rootView.findViewById<RecyclerView>(R.id.wizCountryResults)?.let { it.post { resetWizardList(it) } }
        }

        /** Page 3 → summary. */
        @JvmStatic fun handleWizardNavigation(activity: ProfileSelectionActivity, pageRef: Ref.IntRef, pages: List<View>, card: LinearLayout, focusPage: (Int) -> Unit, view: View) {
            // Used by both Next and Skip on page 3; the summary is filled before page 4 shows so
            // it reflects the latest choices.
            hideKeyboard(activity, view)
            // Null once the wizard is dismissed, in which case only the page switch happens.
            activity.wizardSummaryFiller?.invoke()
            showWizardPage(pageRef, pages, card, focusPage, 4)
        }

        /** Back one page. */
        @JvmStatic fun handlePageFlipClick(activity: ProfileSelectionActivity, pageRef: Ref.IntRef, pages: List<View>, card: LinearLayout, focusPage: (Int) -> Unit, view: View) {
            // Page 2 goes to 1 and page 3 to 2; the clamp in showWizardPage stops at page 1.
            showWizardPage(pageRef, pages, card, focusPage, pageRef.element - 1)
        }

        /** Focus for each wizard page: 1 Next, 2 the chosen avatar, 3 Skip, 4 Save. */
        @JvmStatic fun focusWizardPage(
            next1: Button, carousel: RecyclerView, skip3: Button, save: Button,
            selectedAvatarIndex: Ref.IntRef, avatars: List<String>, page: Int
        ) {
            // Each focus request is posted so it runs after showWizardPage has made the page
            // visible.
            when (page) {
                1 -> next1.post(ButtonRunnable(next1, 0))
                2 -> {
                    // Page 2 posts two tasks with the same state, one after the other, on the
                    // carousel.
                    carousel.post(ProfileListUpdateTask(carousel, selectedAvatarIndex, avatars))
                    carousel.post(ProfileListUpdateTask(selectedAvatarIndex, avatars, carousel))
                }
                3 -> skip3.post(ButtonRunnable(skip3, 1))
                else -> save.post(ButtonRunnable(save, 2))
            }
        }

        /**
         * Plain focus request with no checks.
         */
        @JvmStatic fun focusWizardPageButton(button: Button) {
            button.requestFocus()
        }

        /** Focuses the button, or the first focusable view of its page while it is disabled. */
        @JvmStatic fun focusWizardPageNext(button: Button) {
            // A disabled or hidden button cannot take focus, so its parent is asked instead.
            if (button.isEnabled && button.visibility == View.VISIBLE) button.requestFocus()
            else (button.parent as? ViewGroup)?.requestFocus()
        }

        /**
         * Does nothing while the button is not visible.
         */
        @JvmStatic fun focusPage(button: Button) {
            if (button.visibility == View.VISIBLE) button.requestFocus()
        }

        /**
         * Runs from a post, after the dialog may already be gone, so it checks the activity first.
         */
        @JvmStatic fun onWizardLayoutReady(card: LinearLayout, activity: ProfileSelectionActivity) {
            // A finishing or destroyed activity gets no animation.
            if (activity.isFinishing || activity.isDestroyed) return
            card.visibility = View.VISIBLE
            animateWizardLayout(card)
        }

        /**
         * Every page change and the first reveal fade the card in from 40 pixels to the right over
         * 200 ms.
         */
        @JvmStatic fun animateWizardLayout(card: LinearLayout) {
            // The start values are set right away, so the card never flashes at its final position
            // before moving.
            card.alpha = 0f
            card.translationX = 40f
            card.animate().alpha(1f).translationX(0f).setDuration(200).start()
        }

        /** Hides the start overlay and focuses the first profile. */
        @JvmStatic fun revealProfilePicker(activity: ProfileSelectionActivity) {
            // Posted from loadProfiles, so the activity may be closing by the time it runs.
            if (activity.isFinishing || activity.isDestroyed) return
            // The overlay fades over 300 ms and is set to GONE at the end, so it stops covering
            // the profile list.
            activity.binding.splashOverlay.animate().alpha(0f).setDuration(300)
                .withEndAction { activity.binding.splashOverlay.visibility = View.GONE }.start()
            // The list is shown at once while the overlay is still fading over it.
            activity.binding.recyclerProfiles.visibility = View.VISIBLE
            // Posted so the first holder exists; position 0 is the first profile, or the add tile
            // when there are none.
            activity.binding.recyclerProfiles.post {
                activity.binding.recyclerProfiles.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
            }
        }

        // Avatars

        @JvmStatic fun onWizardNavClick(carousel: RecyclerView, view: View) {
            // Moves the carousel one item left or right; a layout manager of any other type or an
            // empty adapter makes it do nothing.
            val manager = carousel.layoutManager as? LinearLayoutManager ?: return
            val count = carousel.adapter?.itemCount ?: 0
            // Without items there is no target to scroll to.
            if (count == 0) return
            // The left arrow steps back; any other view steps forward.
            val step = if (view.id == R.id.wizAvatarLeft) -1 else 1
            // Counts from the first fully visible item, falling back to the first partly visible
            // one when none is fully visible.
            val from = manager.findFirstCompletelyVisibleItemPosition().takeIf { it >= 0 } ?: manager.findFirstVisibleItemPosition()
            // The target is clamped to the list: with 10 items and item 9 first visible, Right
            // asks for 10 and scrolls to 9.
            carousel.smoothScrollToPosition((from + step).coerceIn(0, count - 1))
        }

        /** The picked grid avatar becomes the carousel's selection. */
        @JvmStatic fun onAvatarGridClick(carousel: RecyclerView, avatars: List<String>, view: View) {
            // Needs the activity to open the picker; any other context does nothing.
            val activity = findActivity(view.context) as? ProfileSelectionActivity ?: return
            // No avatars yet means no grid to show.
            if (avatars.isEmpty()) return
            // The picker reports an index into the same avatars list the carousel uses.
            activity.showAvatarPicker(avatars) { index ->
                carousel.scrollToPosition(index)
                // Posted so the holder at the picked index is laid out before it is clicked; an
                // unbound holder means nothing is clicked.
                carousel.post {
                    // Clicking the carousel item runs its own selection handling, and the summary
                    // is redrawn after it.
                    carousel.findViewHolderForAdapterPosition(index)?.itemView?.performClick()
                    activity.wizardSummaryFiller?.invoke()
                }
            }
        }

        /**
         * Scrolls only to a valid index, so an empty list or an old index does nothing.
         */
        @JvmStatic fun scrollToSelectedAvatar(carousel: RecyclerView, selectedIndex: Ref.IntRef, avatars: List<*>) {
            if (selectedIndex.element in avatars.indices) carousel.scrollToPosition(selectedIndex.element)
        }

        /**
         * Focuses the chosen avatar when its holder is bound, otherwise the carousel itself.
         */
        @JvmStatic fun focusAvatarPage(carousel: RecyclerView, selectedIndex: Ref.IntRef, avatars: List<*>) {
            val item = carousel.findViewHolderForAdapterPosition(selectedIndex.element)?.itemView
            if (item != null) item.requestFocus() else carousel.requestFocus()
        }

        /** Focus landing on the carousel itself moves on to the chosen avatar. */
        @JvmStatic fun onAvatarFocusChange(selectedIndex: Ref.IntRef, avatars: List<*>, carousel: RecyclerView, view: View, hasFocus: Boolean) {
            // Only focus landing on the carousel itself counts; focus on its items is ignored, as
            // is an empty list.
            if (hasFocus && view === carousel && avatars.isNotEmpty()) {
                carousel.post(ProfileListUpdateTask(selectedIndex, avatars, carousel))
            }
        }

        // Location

        @JvmStatic fun updateLocationNextButton(
            countryRef: Ref.ObjectRef<String?>, regionRequired: Ref.BooleanRef, regionRef: Ref.ObjectRef<String?>,
            countyRequired: Ref.BooleanRef, countyRef: Ref.ObjectRef<String?>, next: Button
        ) {
            // The wizard's Next stays visible but dims to half opacity while disabled.
            val complete = isLocationComplete(countryRef, regionRequired, regionRef, countyRequired, countyRef)
            next.isEnabled = complete
            // Half opacity marks a disabled Next.
            next.alpha = if (complete) 1f else 0.5f
        }

        /**
         * The location dialog uses visibility instead: Save is hidden until the location is
         * complete.
         */
        @JvmStatic fun updateSaveButtonVisibility(
            countryRef: Ref.ObjectRef<String?>, regionRequired: Ref.BooleanRef, regionRef: Ref.ObjectRef<String?>,
            countyRequired: Ref.BooleanRef, countyRef: Ref.ObjectRef<String?>, save: Button
        ) {
            val complete = isLocationComplete(countryRef, regionRequired, regionRef, countyRequired, countyRef)
            // GONE rather than INVISIBLE, so the hidden button takes no space.
            save.visibility = if (complete) View.VISIBLE else View.GONE
        }

        /**
         * Complete means a country, plus a region when one is required, plus a county when one is
         * required: country X with regionRequired true and no region is incomplete.
         */
        private fun isLocationComplete(
            countryRef: Ref.ObjectRef<String?>, regionRequired: Ref.BooleanRef, regionRef: Ref.ObjectRef<String?>,
            countyRequired: Ref.BooleanRef, countyRef: Ref.ObjectRef<String?>
        ): Boolean = !countryRef.element.isNullOrEmpty() &&
            (!regionRequired.element || !regionRef.element.isNullOrEmpty()) &&
            (!countyRequired.element || !countyRef.element.isNullOrEmpty())

        /**
         * Focuses the field and puts the cursor after any prefilled text.
         */
        @JvmStatic fun focusLocationEditText(editText: EditText) {
            editText.requestFocus()
            // An empty or null text gives position 0.
            editText.setSelection(editText.text?.length ?: 0)
        }

        /**
         * Plain focus request with no checks.
         */
        @JvmStatic fun focusSpinner(spinner: Spinner) {
            spinner.requestFocus()
        }

        @JvmStatic fun requestSpinnerFocus(spinner: Spinner) {
            // isShown also requires every ancestor to be visible, so a spinner in a hidden row is
            // skipped.
            if (spinner.visibility == View.VISIBLE && spinner.isShown) spinner.requestFocus()
        }

        /**
         * Back to the top of the results.
         */
        @JvmStatic fun resetWizardList(results: RecyclerView) {
            results.scrollToPosition(0)
        }

        /** Moves focus from the search field into the results. */
        @JvmStatic fun handleLocationEditClick(results: RecyclerView) {
            // Shows the list first, then focuses row 0 if it is already bound; if it is not, the
            // list shows without taking focus.
            results.visibility = View.VISIBLE
            results.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
        }

        /** The search field shows the results while it has focus. */
        @JvmStatic fun onWizardCountrySearchFocus(results: RecyclerView, adapter: CountrySearchAdapter, activity: ProfileSelectionActivity, view: View, hasFocus: Boolean) {
            // The wizard and the location dialog share one focus rule.
            onCountrySearchFocus(results, adapter, view, hasFocus)
        }

        /**
         * Same rule as the wizard's search field.
         */
        @JvmStatic fun onLocationCountrySearchFocus(results: RecyclerView, adapter: CountrySearchAdapter, activity: ProfileSelectionActivity, view: View, hasFocus: Boolean) {
            onCountrySearchFocus(results, adapter, view, hasFocus)
        }

        /**
         * Only gaining focus has an effect; losing focus leaves the list as it is.
         */
        private fun onCountrySearchFocus(results: RecyclerView, adapter: CountrySearchAdapter, view: View, hasFocus: Boolean) {
            // The list is refiltered with the field's current text each time focus arrives, so it
            // matches what is typed.
            if (hasFocus) {
                // A view that is not a TextView filters with an empty query, which restores the
                // full list.
                adapter.filter((view as? TextView)?.text?.toString().orEmpty())
                results.visibility = View.VISIBLE
            }
        }

        /** Enter in the search field picks the match, or moves into the results. */
        @JvmStatic fun onWizardCountrySearchAction(activity: ProfileSelectionActivity, adapter: CountrySearchAdapter, results: RecyclerView, textView: TextView, actionId: Int, event: KeyEvent?): Boolean =
            onCountrySearchAction(adapter, results, textView, actionId, event)

        /**
         * The same Enter handling as in the wizard.
         */
        @JvmStatic fun onLocationCountrySearchAction(activity: ProfileSelectionActivity, adapter: CountrySearchAdapter, results: RecyclerView, textView: TextView, actionId: Int, event: KeyEvent?): Boolean =
            onCountrySearchAction(adapter, results, textView, actionId, event)

        /**
         * Returns true when it handled the key and false to let the field handle it.
         */
        private fun onCountrySearchAction(adapter: CountrySearchAdapter, results: RecyclerView, textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Done, Search and Next actions count, as does an Enter key press on the way down; an
            // Enter release alone is passed on.
            val isEnter = actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_NEXT || (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (!isEnter) return false
            // bestMatch reads the adapter's current filtered list, so the match is limited to what
            // the last filter left.
            val match = adapter.bestMatch(textView.text?.toString().orEmpty())
            // A match is picked at once; none or several sends focus into the results, posted so
            // the list can lay out first.
            if (match != null) adapter.onCountrySelected(match) else results.post { handleLocationEditClick(results) }
            // Consumed either way, so the field does not also run its default action.
            return true
        }

        // Focus styling

        @JvmStatic fun onWizardEditorAction(activity: ProfileSelectionActivity, textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Done and Next actions count, as does any event with the Enter key code, down or up;
            // other keys go back to the field.
            if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_NEXT &&
                event?.keyCode != KeyEvent.KEYCODE_ENTER) return false
            // The keyboard closes and focus jumps to the first Next button.
            hideKeyboard(activity, textView)
            // A root view without that button means focus is left where it was.
            textView.rootView.findViewById<Button>(R.id.wizBtnNext1)?.requestFocus()
            return true
        }

        /**
         * Asks for the keyboard when an edit field gains focus; other views and focus loss are
         * ignored.
         */
        @JvmStatic fun onWizardFocusChange(activity: ProfileSelectionActivity, view: View, hasFocus: Boolean) {
            // SHOW_IMPLICIT lets the system decide whether the keyboard appears.
            if (hasFocus && view is EditText) {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        /**
         * A focused kids box grows to 108 percent over 120 ms.
         */
        @JvmStatic fun onWizardCheckboxFocus(checkBox: CheckBox, view: View, hasFocus: Boolean) {
            val scale = if (hasFocus) 1.08f else 1f
            checkBox.animate().scaleX(scale).scaleY(scale).setDuration(120).start()
        }

        /**
         * The avatar arrows dim to 60 percent when unfocused.
         */
        @JvmStatic fun onWizardImageFocusChange(image: ImageView, view: View, hasFocus: Boolean) {
            image.alpha = if (hasFocus) 1f else 0.6f
        }

        /**
         * Generic focus grow to 105 percent over 120 ms.
         */
        @JvmStatic fun onViewFocusChange(view: View, hasFocus: Boolean) {
            val scale = if (hasFocus) 1.05f else 1f
            view.animate().scaleX(scale).scaleY(scale).setDuration(120).start()
        }

        /**
         * Forward buttons grow to 108 percent when focused, the same as the checkbox.
         */
        @JvmStatic fun onNextButtonFocusChange(button: Button, view: View, hasFocus: Boolean) {
            val scale = if (hasFocus) 1.08f else 1f
            button.animate().scaleX(scale).scaleY(scale).setDuration(120).start()
        }

        /**
         * Secondary buttons only change opacity, 70 percent when unfocused.
         */
        @JvmStatic fun onBackButtonFocusChange(button: Button, view: View, hasFocus: Boolean) {
            button.alpha = if (hasFocus) 1f else 0.7f
        }

        /**
         * Keeps the bottom block above the navigation bar and the title block below the status bar,
         * each by at most limit pixels on top of the base padding.
         */
        @JvmStatic fun onApplyWindowInsets(anchor: View, basePadding: Int, target: View, limit: Int, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // Bottom padding follows the bottom system bar and top padding the top one, each
            // capped at limit and added to basePadding.
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // With basePadding 0, limit 240 and a 300-pixel navigation bar, the bottom block gets
            // 240 pixels of bottom padding.
            anchor.setPadding(anchor.paddingLeft, anchor.paddingTop, anchor.paddingRight, basePadding + minOf(bars.bottom, limit))
            // The other three sides of each block keep the padding they already had.
            target.setPadding(target.paddingLeft, basePadding + minOf(bars.top, limit), target.paddingRight, target.paddingBottom)
            // The insets are returned as they came in, so child views still receive them.
            return insets
        }

        /**
         * Closes the keyboard for the window the given view belongs to.
         */
        private fun hideKeyboard(context: Context, view: View) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // A view not attached to a window has a null token.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
