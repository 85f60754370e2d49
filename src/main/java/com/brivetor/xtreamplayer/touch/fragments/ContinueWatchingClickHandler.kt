/*
 * Opens the movie details screen when a continue-watching item is tapped, after resolving the item
 * to a VodStream. The lookups run in order on the IO dispatcher, and the first non-null result
 * wins. The coroutine runs in the fragment's view lifecycle scope, so it ends when the view is
 * destroyed.
 */
package com.brivetor.xtreamplayer.touch.fragments

import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.touch.TouchMovieDetailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ContinueWatchingClickHandler(private val fragment: TouchMoviesFragment) : (ContinueWatchingItem) -> Unit {
    override fun invoke(item: ContinueWatchingItem) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Resolve by TMDB id first, then by stream id, then from cached metadata and the local database.
            val vodStream =
                    (if (item.tmdbId > 0) {
                        // Only a positive TMDB id is tried here; zero or a negative id skips
                        // straight to the stream-id lookup.
                        withContext(Dispatchers.IO) { fragment.vodStreamForTmdbId(item) }
                    } else {
                        null
                    })
                    ?: withContext(Dispatchers.IO) { fragment.vodStreamForStreamId(item) }
                    ?: withContext(Dispatchers.IO) {
                        val context = fragment.requireContext()
                        val db = AppDatabase.getInstance(context)
                        val cached = if (item.tmdbId > 0) ViewellaApi.getInstance().getMovie(item.tmdbId) else null
                        // With a TMDB id, the first provider row whose content type is MOVIE is
                        // used, so rows of other types with the same TMDB id are ignored; without
                        // one, the row is looked up by stream id.
                        val dbStream = if (item.tmdbId > 0){ db.providerStreamDao().getByTmdbId(item.tmdbId).firstOrNull {  it.contentType == ProviderStreamEntity.ContentType.MOVIE } } else { db.providerStreamDao().getByStreamId(item.streamId) }
                        // If neither metadata nor a database row exists, the result stays null and
                        // the tap does nothing.
                        if (cached == null && dbStream == null) {
                            null as VodStream?
                        } else {
                            VodStream(
                                name = cached?.title ?: item.title,
                                streamType = "movie",
                                streamId = dbStream?.streamId ?: item.streamId,
                                streamIcon = cached?.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" } ?: item.posterPath,
                                rating = cached?.voteAverage?.toString(),
                                containerExtension = dbStream?.containerExtension,
                                tmdbId = if (item.tmdbId > 0) item.tmdbId else null,
                                tmdbTitle = cached?.title ?: item.title,
                                tmdbReleaseDate = cached?.releaseDate,
                                tmdbYear = cached?.releaseDate?.take(4),
                                tmdbRating = cached?.voteAverage,
                                tmdbCast = cached?.castMembers?.let { members -> members.take(3).joinToString(", ") { it.name } },
                                tmdbGenres =  cached?.genres?.map { it.name },
                                tmdbBackdropPath = cached?.backdropPath, tmdbLogoPath = cached?.logoPath, trailerUrl = cached?.trailerUrl,
                                certification = cached?.certification, synopsis = cached?.overview ) } }

            val stream = vodStream

            // When all three lookups fail, nothing is shown to the user.
            if (stream != null) { TouchMovieDetailsActivity.launch(fragment.requireContext(), stream) } }
    }
}
