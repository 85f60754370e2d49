package com.brivetor.xtreamplayer.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.brivetor.xtreamplayer.data.ProfileRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Helper for managing location selection across the app
 * Handles synchronization with ProfileRepository
 */
object LocationSelectionHelper {
    private const val TAG = "LocationHelper"
    private const val PREF_NAME = "xtream_prefs"
    private const val KEY_SELECTED_COUNTRY = "selected_country"
    private const val KEY_SELECTED_LOCATIONS = "selected_locations"
    private const val KEY_PRIMARY_LOCATION = "primary_location"

    /**
     * Get the primary location code
     */
    fun getPrimaryLocationCode(context: Context): String {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // Never empty: it falls back to the legacy single country, then "UK".
        val available = getSelectedLocationCodes(prefs)

        val primaryPref = normalizeCountryCode(
            prefs.getString(KEY_PRIMARY_LOCATION, null)
        )
        // A stored primary that is no longer selected is ignored.
        if (!primaryPref.isNullOrEmpty() && available.contains(primaryPref)) {
            return primaryPref
        }

        val countryPref = normalizeCountryCode(
            prefs.getString("country_code", null)
        )
        if (!countryPref.isNullOrEmpty() && available.contains(countryPref)) {
            return countryPref
        }

        return available.firstOrNull() ?: "UK"
    }

    /**
     * Get all selected location codes
     */
    fun getSelectedLocationCodes(context: Context): Set<String> {
        return getSelectedLocationCodes(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE))
    }

    /**
     * Add a location to the selection
     * @return Updated set of selected location codes
     */
    fun addLocation(context: Context, code: String): Set<String> {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val current = getSelectedLocationCodes(prefs).toMutableSet()
        val normalized = normalizeCountryCode(code)
        if (!normalized.isNullOrEmpty()) {
            current.add(normalized)
        }
        saveSelectedLocationCodes(prefs, current)
        // Sync to server
        syncLocationsToServer(context)
        return current
    }

    /**
     * Remove a location from the selection (keeps at least one)
     * @return Updated set of selected location codes
     */
    fun removeLocation(context: Context, code: String): Set<String> {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val current = getSelectedLocationCodes(prefs).toMutableSet()
        val normalized = normalizeCountryCode(code)
        normalized?.let { current.remove(it) }
        // The selection never goes empty; removing the last code leaves "UK".
        if (current.isEmpty()) {
            current.add("UK")
        }
        // Read the primary before saving, as the removed code is no longer selectable afterwards
        val previousPrimary = getPrimaryLocationCode(context)
        saveSelectedLocationCodes(prefs, current)
        // When the primary was removed, the first remaining code becomes primary.
        // setPrimaryLocationCode also syncs, so this path syncs twice.
        if (previousPrimary == normalizeCountryCode(code)) {
            setPrimaryLocationCode(context, current.first())
        }
        // Sync to server
        syncLocationsToServer(context)
        return current
    }

    /**
     * Replace an existing location with a new one
     * @return Updated set of selected location codes
     */
    fun replaceLocation(context: Context, oldCode: String, newCode: String): Set<String> {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val current = getSelectedLocationCodes(prefs).toMutableSet()
        val oldNormalized = normalizeCountryCode(oldCode)
        // A new code that normalizes to null, such as blank or "ALL", returns the current set
        // without saving or syncing.
        val newNormalized = normalizeCountryCode(newCode) ?: return current
        oldNormalized?.let { current.remove(it) }
        current.add(newNormalized)
        // Read the primary before saving, as the old code is no longer selectable afterwards
        val previousPrimary = getPrimaryLocationCode(context)
        saveSelectedLocationCodes(prefs, current)
        if (previousPrimary == oldNormalized) {
            setPrimaryLocationCode(context, newNormalized)
        }
        // Sync to server
        syncLocationsToServer(context)
        return current
    }

    /**
     * Set a single location
     * @return Updated set containing only the new location
     */
    fun replaceWithSingleLocation(context: Context, code: String): Set<String> {
        val normalized = normalizeCountryCode(code) ?: "UK"
        val result = setOf(normalized)
        saveSelectedLocationCodes(context, result)
        // Both writes happen before the sync, so the server gets this code as primary with no
        // additional codes.
        setPrimaryLocationCode(context, normalized)
        // Sync to server
        syncLocationsToServer(context)
        return result
    }

    /**
     * Save location codes
     */
    fun saveSelectedLocationCodes(context: Context, codes: Set<String>) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        saveSelectedLocationCodes(prefs, codes)
    }

    /**
     * Set the primary location code
     */
    fun setPrimaryLocationCode(context: Context, code: String) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val normalized = normalizeCountryCode(code) ?: "UK"
        // This is not checked against the selection; getPrimaryLocationCode ignores it until the
        // code is selected.
        prefs.edit().putString(KEY_PRIMARY_LOCATION, normalized).apply()
        // Sync to server
        syncLocationsToServer(context)
    }

    /**
     * Restore locations from ProfileRepository
     * @return true if locations were restored from profile
     */
    fun restoreFromProfile(context: Context): Boolean {
        val profileLocations = ProfileRepository.getProfileLocations()
        val primary = profileLocations.first
        val additional = profileLocations.second

        // A whitespace-only primary passes this check and ends up as "UK" below.
        if (primary.isNullOrEmpty()) {
            return false
        }

        Log.d(TAG, "Restoring locations from profile: primary=$primary, additional=$additional")

        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

        // Build set of all location codes
        val allLocations = linkedSetOf(primary.uppercase()) // Primary first
        additional.forEach { 
            normalizeCountryCode(it)?.let { code -> allLocations.add(code) }
        }

        // The raw uppercased primary added above and this normalized one can differ, e.g. "GB" and
        // its normalized form. Saving normalizes again, so they collapse into one entry.
        val normalizedPrimary = normalizeCountryCode(primary) ?: "UK"
        allLocations.add(normalizedPrimary)

        // Save to preferences
        saveSelectedLocationCodes(prefs, allLocations)
        prefs.edit().putString(KEY_PRIMARY_LOCATION, normalizedPrimary).apply()

        // Also update the country keys
        prefs.edit()
            .putString("country_code", normalizedPrimary)
            .putString(KEY_SELECTED_COUNTRY, normalizedPrimary)
            .apply()

        // Update canonical channels prefs
        context.getSharedPreferences("canonical_channels", Context.MODE_PRIVATE)
            .edit()
            .putString("selected_country", normalizedPrimary)
            .apply()

        return true
    }

    /**
     * Sync current locations to server profile
     */
    private fun syncLocationsToServer(context: Context) {
        // Values are read on the calling thread, so the coroutine sends the state as of this call.
        val primary = getPrimaryLocationCode(context)
        val additional = getAdditionalLocationCodes(context)
        Log.d(TAG, "Syncing locations to server: primary=$primary, additional=$additional")
        // The caller does not wait for the update; failures are only logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                ProfileRepository.updateProfileLocations(context, primary, additional)
            } catch (e: Exception) {
                Log.e(TAG, "Error syncing locations to server", e)
            }
        }
    }

    /**
     * Get additional locations (excluding primary)
     */
    fun getAdditionalLocationCodes(context: Context): List<String> {
        val primary = getPrimaryLocationCode(context)
        // The primary is always one of the selected codes, so this drops exactly one entry.
        return getSelectedLocationCodes(context).filter { it != primary }.toList()
    }

    fun getSelectedLocationCodes(prefs: SharedPreferences): Set<String> {
        val storedSet = prefs.getStringSet(KEY_SELECTED_LOCATIONS, null)
        // Entries that normalize to null, such as "ALL", are dropped. If none remain, the legacy
        // key is used.
        val normalizedSet = storedSet?.mapNotNull { normalizeCountryCode(it) }?.toSet()
            ?: emptySet()

        if (normalizedSet.isNotEmpty()) {
            return normalizedSet
        }

        // Fallback to single stored country
        val legacyCountry = normalizeCountryCode(prefs.getString(KEY_SELECTED_COUNTRY, null))
        if (!legacyCountry.isNullOrEmpty()) {
            return setOf(legacyCountry)
        }

        return setOf("UK")
    }

    fun saveSelectedLocationCodes(prefs: SharedPreferences, codes: Set<String>) {
        val cleaned = codes.mapNotNull { normalizeCountryCode(it) }.toSet()
        // The stored set is never empty; empty or all-invalid input is saved as "UK".
        val toStore = if (cleaned.isEmpty()) setOf("UK") else cleaned
        prefs.edit().putStringSet(KEY_SELECTED_LOCATIONS, toStore).apply()
        // Note: Don't sync here directly - let caller decide when to sync
    }

    private fun normalizeCountryCode(raw: String?): String? {
        val value = raw?.trim()?.uppercase()
        if (value.isNullOrEmpty()) return null
        // "ALL" counts as no country, so it is never stored as a location.
        if (value == "ALL") return null

        // Aliases map first, e.g. " united kingdom " becomes "UK" before the lookup.
        val legacyCode = when (value) {
            "UK", "GB", "UNITED KINGDOM" -> "UK"
            "US", "USA", "UNITED STATES" -> "US"
            else -> value
        }

        CountryHelper.getCountryByCode(legacyCode)?.let {
            return it.code
        }

        // Full country names match case-insensitively and return that country's code.
        CountryHelper.countries.firstOrNull {
            it.name.uppercase() == legacyCode
        }?.let {
            return it.code
        }

        // Unrecognized values are kept, uppercased, rather than dropped.
        return legacyCode
    }
}
