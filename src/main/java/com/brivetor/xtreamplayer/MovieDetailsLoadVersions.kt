/*
 * Finds alternative streams ("versions") of the movie shown in MovieDetailsActivity in the local
 * provider-stream database and picks one to play. A cached Viewella lookup and a title search run
 * in parallel, and the search is repeated under Viewella's title if that title differs. Versions
 * are the streams whose icon filenames match Viewella poster files, plus exact-title streams whose
 * names mark them as 4K, UHD or 2160. These become MovieVersion objects, ordered or filtered by
 * the profile's VOD language, and are stored in allVersions. A foreground run then sets
 * selectedVersion, movieId and containerExtension and redraws the spinner, while a background
 * refresh redraws the spinner only when new stream ids appear.
 */
package com.brivetor.xtreamplayer

import android.util.Log
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.MovieVersion
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.utils.CountryHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * With backgroundRefresh set, the loading indicator and selectedVersion are left alone, and only
 * allVersions and the spinner may change.
 */
internal suspend fun MovieDetailsActivity.loadVersionsTask(backgroundRefresh: Boolean = false) {
        // CancellationException is rethrown so coroutine cancellation still propagates. Any other
        // exception is logged, and a foreground run still marks the first load as done. The
        // finally block clears the loading state on every foreground exit path.
        try {
            if (!backgroundRefresh) {
                setVersionSearchLoadingState(true)
            }
            // The title comes from the intent extra, then from the displayed title text, and falls
            // back to an empty string.
            val rawTitle = intent.getStringExtra("movie_title") ?: movieTitle.text?.toString() ?: ""
            val searchTitle = rawTitle.trim()
            val ct = ProviderStreamEntity.ContentType.MOVIE

            val db = AppDatabase.getInstance(this@loadVersionsTask)

            // A: Look up the cached Viewella movie and search streams by the local title
            var viewellaResult: ViewellaApi.CachedMovie? = null
            var titleMatches: List<ProviderStreamEntity> = emptyList()
            coroutineScope {
                launch(Dispatchers.IO) {
                    viewellaResult = ViewellaApi.findCachedMovie(db.providerStreamDao(), searchTitle, ct)
                }
                launch(Dispatchers.IO) {
                    titleMatches = findTitleVersions(db.providerStreamDao(), searchTitle, ct)
                }
            }
            // With no cached Viewella movie, properTitle equals searchTitle and step B is skipped.
            val viewellaTitle = viewellaResult?.title ?: searchTitle
            val properTitle = viewellaTitle.trim()

            // B: When Viewella returned a different title, search by that instead
            if (properTitle.isNotEmpty() && properTitle != searchTitle) {
                // The second search replaces the first result list rather than merging with it.
                titleMatches = withContext(Dispatchers.IO) {
                    findTitleVersions(db.providerStreamDao(), properTitle, ct)
                }
            }
            
            // Determine year for filtering
            var year = viewellaResult?.releaseDate?.let { parseYear(it) } 
                ?: parseYear(intent.getStringExtra("movie_year"))
            
            val tmdbIdForLog = tmdbId
            android.util.Log.d("MovieDetailsActivity", "loadVersions: title='$properTitle' year=$year tmdbId=$tmdbIdForLog (Viewella title=${viewellaResult?.title})")

            val extraMatches = mutableListOf<ProviderStreamEntity>()
            
            // C: Poster filename matching - find streams sharing poster files
            val posterFilenames = mutableSetOf<String>()
            // A set removes duplicates between posterPath and posterPaths. Filenames of 8
            // characters or fewer are dropped; for example, "/ab/x123.jpg" yields "x123.jpg" (8
            // characters) and is skipped.
            viewellaResult?.posterPath?.let { path ->
                val filename = path.substringAfterLast('/')
                if (filename.length > 8) posterFilenames.add(filename)
            }
            viewellaResult?.posterPaths?.forEach { path ->
                val filename = path.substringAfterLast('/')
                if (filename.length > 8) posterFilenames.add(filename)
            }
            val filenameList = posterFilenames.toList()
            // The DAO query runs only when at least one usable filename exists.
            val posterMatches = if (filenameList.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    db.providerStreamDao().findByStreamIconFilenames(filenameList, ct)
                }
            } else {
                emptyList()
            }
            val posterOnly = if (posterMatches.isNotEmpty()) {
                // Deduplication keys on the (streamId, providerId) pair, so the same streamId from
                // two providers stays as two entries.
                posterMatches.distinctBy { it.streamId to it.providerId }
            } else {
                emptyList()
            }
            if (posterOnly.isNotEmpty()) {
                Log.d("MovieDetailsActivity", "loadVersions: poster-filename matched ${posterOnly.size} streams")
            }

            // C.5: Exact title matches that look like 4K streams, excluding streams already found by poster
            val posterMatchIds = posterOnly.map { it.streamId }.toSet()
            val title4KMatches = titleMatches
                .filter {
                    // A stream counts only if its name passes isExactTitleMatch against
                    // properTitle and contains "4K", "UHD" or "2160" in any case; for example,
                    // "Title 2160p" qualifies.
                    it.streamId !in posterMatchIds && isExactTitleMatch(it.name ?: "", properTitle) &&
                        ((it.name ?: "").contains("4K", ignoreCase = true) ||
                            (it.name ?: "").contains("UHD", ignoreCase = true) ||
                            (it.name ?: "").contains("2160", ignoreCase = true))
                }
                .distinctBy { it.streamId to it.providerId }
            if (title4KMatches.isNotEmpty()) Log.d("MovieDetailsActivity", "loadVersions: 4K title matched ${title4KMatches.size} streams")

            // Combine: extra matches + poster matches + exact 4K title matches
            val rawVersions = (extraMatches + posterOnly + title4KMatches).distinctBy { it.streamId to it.providerId }
            
            if (rawVersions.isNotEmpty()) {
                // Deduplicate
                val deduplicated = rawVersions
                    .distinctBy { it.streamId to it.providerId }
                
                // Map to MovieVersion objects
                val versions = deduplicated.map { stream ->
                    MovieVersion(
                        streamId = stream.streamId,
                        providerName = stream.name ?: "",
                        containerExtension = stream.containerExtension,
                        countryCode = MovieRepository.extractCountryCode(stream.name ?: ""),
                        // Prefer the playlist's resolution label, else derive it from the name
                        qualityLabel = stream.resolutionLabel ?: MovieRepository.getQualityLabel(stream.name ?: ""),
                        streamIcon = stream.streamIcon,
                        providerId = stream.providerId
                    )
                }
                
                // Filter and sort by language preference
                val vodLang = ProfileRepository.getVodLanguage()
                // primaryLang is the first comma-separated entry that is neither blank nor "all",
                // trimmed and lowercased; for example, "all, de,en" gives "de".
                val primaryLang = vodLang?.split(",")
                    ?.firstOrNull { it.trim().isNotEmpty() && it.trim() != "all" }
                    ?.trim()?.lowercase()

                // The set holds the country codes returned for the language plus the uppercased
                // language itself, so "de" adds "DE".
                val favoriteLanguageCodes = if (primaryLang != null) {
                    CountryHelper.getCountryCodesForLanguage(primaryLang) +
                    primaryLang.uppercase()
                } else {
                    emptySet()
                }

                val showAll = ProfileRepository.isShowAllVersions(this@loadVersionsTask)
                val existingStreamIds = if (backgroundRefresh) allVersions.map { it.streamId }.toSet() else emptySet()

                val filteredVersions = when {
                    // With no preferred language, all versions are kept and sorted by name prefix.
                    // sortedBy places null prefixes first.
                    favoriteLanguageCodes.isEmpty() -> versions.sortedBy { extractLanguagePrefix(it.providerName) }
                    else -> {
                        // A version without any language tag is treated as the original audio
                        val isOriginal: (MovieVersion) -> Boolean = { v ->
                            (v.countryCode ?: extractLanguagePrefix(v.providerName)) == null
                        }
                        val localSourceLang = primaryLang?.lowercase() == movieOriginalLanguage?.lowercase()
                        val favorite = mutableListOf<MovieVersion>()
                        val others = mutableListOf<MovieVersion>()
                        for (v in versions) {
                            val code = (v.countryCode ?: extractLanguagePrefix(v.providerName))?.uppercase()
                            // A version is a favorite when its country code, or else its name
                            // prefix, uppercased, is in the favorite set. It also counts when it
                            // has no tag and the preferred language equals the movie's original
                            // language.
                            if ((code != null && code in favoriteLanguageCodes) || (isOriginal(v) && localSourceLang == true)) {
                                favorite.add(v)
                            } else others.add(v)
                        }
                        val otherSorted = others.sortedBy { extractLanguagePrefix(it.providerName) }
                        // Non-favorites are hidden unless showAll is set. If no favorite exists,
                        // everything is shown, with favorites first.
                        if (showAll || favorite.isEmpty()) 
                            favorite + otherSorted
                        else 
                            favorite
                    }
                }

                allVersions = filteredVersions
                android.util.Log.i("MovieDetailsActivity", "Loaded ${allVersions.size} versions for '$properTitle': ${allVersions.map { "${it.streamId}(pid=${it.providerId})" }}")
                
                // Load movie's original language (used for language filter matching)
                val tid = tmdbId
                // The original language is fetched after filtering, so it affects only later runs,
                // and it is fetched only once per activity because of the null check.
                if (tid > 0 && movieOriginalLanguage == null) {
                    val filtered = AppDatabase.getInstance(this@loadVersionsTask).filteredMovieDao().getByTmdbId(tid)
                    movieOriginalLanguage = filtered?.originalLanguage
                }
                
                // Background refresh: allVersions was updated directly above; update spinner, done
                if (backgroundRefresh) {
                    // The spinner is redrawn only if at least one stream id was absent before the
                    // refresh.
                    if (allVersions.isNotEmpty() && allVersions.any { it.streamId !in existingStreamIds }) {
                        updateVersionSpinner()
                    }
                    return
                }
            }

            if (backgroundRefresh) {
                return
            }

            // These values are recomputed because the earlier copies are scoped inside the if
            // block above.
            val vodLang = ProfileRepository.getVodLanguage()
            val primaryLang = vodLang?.split(",")
                ?.firstOrNull { it.trim().isNotEmpty() && it.trim() != "all" }
                ?.trim()?.lowercase()

            val favoriteLanguageCodes = if (primaryLang != null) {
                CountryHelper.getCountryCodesForLanguage(primaryLang) +
                primaryLang.uppercase()
            } else {
                emptySet()
            }
            
            // Select version: prefer yearMatch (same year), then same language, then current stream, then first
            val yearMatch = if (year != null) allVersions.filter { parseYearFromPlaylistName(it.providerName) == year } else emptyList()

            // With a preferred language, the first match is a version in that language, then the
            // current movieId, then the first entry. Without one, the language step is skipped.
            selectedVersion = if (favoriteLanguageCodes.isNotEmpty()) {
                val candidatePool = yearMatch.ifEmpty { allVersions }
                candidatePool.firstOrNull { 
                    (it.countryCode ?: extractLanguagePrefix(it.providerName))?.uppercase() in favoriteLanguageCodes 
                } ?: candidatePool.firstOrNull { it.streamId == movieId } ?: candidatePool.firstOrNull()
            } else {
                val pool = yearMatch.ifEmpty { allVersions }
                pool.firstOrNull { it.streamId == movieId } ?: pool.firstOrNull()
            }
            // containerExtension keeps its old value when the chosen version has none.
            selectedVersion?.let { v ->
                movieId = v.streamId
                containerExtension = v.containerExtension ?: containerExtension
            }
            if (!backgroundRefresh) {
                versionsFirstLoadDone = true
            }
            // The spinner is redrawn even when selectedVersion is null, such as when allVersions
            // is empty.
            updateVersionSpinner()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only the message is logged, and a background refresh fails without any UI change.
            android.util.Log.e("MovieDetailsActivity", "Error loading versions: ${e.message}")
            if (!backgroundRefresh) {
                versionsFirstLoadDone = true
                updateVersionSpinner()
            }
        } finally {
            if (!backgroundRefresh) {
                setVersionSearchLoadingState(false)
            }
        }
    }
