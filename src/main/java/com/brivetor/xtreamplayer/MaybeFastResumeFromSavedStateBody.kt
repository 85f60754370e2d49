/*
 * Decides at startup whether the app can skip loading and open the main screen using data already
 * stored on the device. It compares the active profile with the profile id saved for the startup
 * cache. It counts VOD, EPG and channel rows and looks for EPG database files in filesDir. It also
 * checks that every enabled provider credential has streams stored. Only when all checks pass does
 * it set the startup flags, navigate and start the background refresh calls on Main. Otherwise, or
 * on any exception, it calls maybeFastResumeStartupCache.
 */
package com.brivetor.xtreamplayer

import android.content.SharedPreferences

import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File

/**
 * Matches split EPG databases: the name must start with epg_p and end in .db, so epg_p1.db matches
 * and epg_managed.db does not.
 */
private fun isEpgPartDb(file: File): Boolean =
    file.name.startsWith("epg_p") && file.name.endsWith(".db")

internal suspend fun LoadingActivity.maybeFastResumeFromSavedStateBody(
    prefs: SharedPreferences,
    shouldBootstrapFromDb: Boolean,
    isLocationChange: Boolean
) {
    try {
        val activeProfileId = ProfileRepository.getActiveProfile()?.id ?: -1
        val cachedProfileId = prefs.getInt("startup_cache_profile_id_v1", -1)
        // A missing active profile gives -1, so it never matches; both ids must be positive and
        // equal.
        val profileMatchesCache = activeProfileId > 0 && activeProfileId == cachedProfileId
        // When not bootstrapping from the database and the cache belongs to another profile, every
        // database check is skipped.
        if (!shouldBootstrapFromDb && cachedProfileId > 0 && !profileMatchesCache) {
            withContext(Dispatchers.Main) { maybeFastResumeStartupCache(isLocationChange) }
            return
        }

        // A blank country_code falls through to selected_country, then to GB.
        val country = prefs.getString("country_code", null)?.takeIf { it.isNotBlank() }
            ?: prefs.getString("selected_country", "GB") ?: "GB"
        val db = AppDatabase.getInstance(this)

        val filteredMoviesCount = db.filteredMovieDao().getCount()
        val filteredSeriesCount = db.filteredSeriesDao().getCount()
        val providerMoviesCount = db.providerStreamDao()
            .getCountByType(ProviderStreamEntity.ContentType.MOVIE)
        val providerSeriesCount = db.providerStreamDao()
            .getCountByType(ProviderStreamEntity.ContentType.SERIES)
        // Provider movies alone are enough; filtered content needs both movies and series.
        // Provider series are only logged.
        val hasVodData = (filteredMoviesCount > 0 && filteredSeriesCount > 0) || providerMoviesCount > 0

        val epgProgramsCount = db.epgProgramDao().getCount()
        // listFiles returns null if the directory cannot be read; the == true check treats that as
        // no part files.
        val hasEpgFiles = File(filesDir, "epg_managed.db").exists() ||
                (filesDir.listFiles { file -> isEpgPartDb(file) }
                    ?.isNotEmpty() == true) ||
                File(filesDir, "epg_active.db").exists()
        val hasEpgData = epgProgramsCount > 0 || hasEpgFiles

        // GB is queried as UK in the canonical table; any other code, such as FR, is passed
        // unchanged.
        val canonicalCountry = if (country.equals("GB", ignoreCase = true)) "UK" else country
        val canonicalCount = db.canonicalChannelMasterDao().getAvailableCountByCountry(canonicalCountry)
        val channelsCount = db.channelDao().getCount()
        // The tv24 count is always read for GB, whatever the selected country.
        val tv24Count = db.tv24ChannelDao().getCount("GB")
        val hasChannelsData = !(canonicalCount <= 0 && channelsCount <= 0 && tv24Count <= 0)
        val noProviderMovies = providerMoviesCount <= 0

        val providerIdsWithStreams = db.providerStreamDao().getDistinctProviderIds().toSet()
        val activeCredentialIds = db.providerCredentialDao().getEnabled().map { it.serverId }.toSet()
        // This is false when no credentials are enabled. For example, enabled ids {1, 2} with
        // streams only for {1} make it true, which blocks fast resume.
        val missingProviderVodData = activeCredentialIds.isNotEmpty() &&
            activeCredentialIds.any { it !in providerIdsWithStreams }

        val canFastResume = hasVodData &&
            hasEpgData &&
            hasChannelsData &&
            (profileMatchesCache || shouldBootstrapFromDb) &&
            !missingProviderVodData

        withContext(Dispatchers.Main) {
            if (canFastResume) {
                hasBackgroundCacheForCurrentLocation = true
                switchToBackgroundMode()
                startupComplete = true
                startupCacheOnlyMode = false
                android.util.Log.d("LoadingActivity", "DEBUG => LoadingActivity: fast-resume profile counts movies=$filteredMoviesCount series=$filteredSeriesCount epgPrograms=$epgProgramsCount epgFiles=$hasEpgFiles channelsCanonical=$canonicalCount channelsLegacy=$channelsCount profileId=$activeProfileId")
                android.util.Log.i("LoadingActivity", "LoadingActivity: fast-resume profile path activated")
                navigateToMain()
                backgroundFetchEpgFast()
                backgroundSeedShowsFromMoviesIfNeeded()
                backgroundAutoRefreshIfStale()
            } else {
                android.util.Log.d("LoadingActivity", "DEBUG => LoadingActivity: fast-resume declined providerMissing=$missingProviderVodData noProviderMovies=$noProviderMovies providerMovies=$providerMoviesCount providerSeries=$providerSeriesCount")
                maybeFastResumeStartupCache(isLocationChange) // Fall back to the startup cache
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            maybeFastResumeStartupCache(isLocationChange)
        }
    }
}
