package com.brivetor.xtreamplayer.database;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.brivetor.xtreamplayer.api.SeriesInfo;
import com.brivetor.xtreamplayer.api.VodStream;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps cached search entities to the API model types used by the rest of the app.
 */
public final class SearchRepositoryKt {
    /**
     * Builds a VodStream whose type is "movie". Nullable source fields stay null and are not
     * replaced with defaults.
     */
    public static final VodStream toVodStream(FilteredMovieEntity $this$toVodStream) {
        Intrinsics.checkNotNullParameter($this$toVodStream, "<this>");
        Double voteAverage = $this$toVodStream.getVoteAverage();
        // This keeps the raw vote average as text, with no scaling. For example, 7.3 becomes
        // "7.3".
        String rating5Based = voteAverage != null ? voteAverage.toString() : null;
        int streamId = $this$toVodStream.getStreamId();
        String title = $this$toVodStream.getTitle();
        String posterPath = $this$toVodStream.getPosterPath();
        // The poster path is appended to the fixed poster base URL prefix. The provider icon is
        // used only when there is no poster path.
        String posterUrl = posterPath != null ? "https://image.tmdb.org/t/p/w500".concat(posterPath) : null;
        String streamIcon = posterUrl == null ? $this$toVodStream.getProviderIcon() : posterUrl;
        String containerExtension = $this$toVodStream.getContainerExtension();
        String categoryId = $this$toVodStream.getCategoryId();
        Integer tmdbId = $this$toVodStream.getTmdbId();
        // originalTitle is filled from the same title as title.
        String originalTitle = $this$toVodStream.getTitle();
        String overview = $this$toVodStream.getOverview();
        String releaseDate = $this$toVodStream.getReleaseDate();
        String releaseDateForYear = $this$toVodStream.getReleaseDate();
        // Takes the first four characters of the release date as the year. For example,
        // "2019-05-31" gives "2019".
        String year = releaseDateForYear != null ? StringsKt.take(releaseDateForYear, 4) : null;
        Double voteAverage2 = $this$toVodStream.getVoteAverage();
        Double popularity = $this$toVodStream.getPopularity();
        Integer runtime = $this$toVodStream.getRuntime();
        Iterable<Genre> genres = $this$toVodStream.getGenres();
        ArrayList genreNames;
        // A missing genre list stays null rather than becoming an empty list.
        if (genres != null) {
            genreNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(genres, 10));
            for (Genre genre : genres) {
                genreNames.add(genre.getName());
            }
        } else {
            genreNames = null;
        }
        List<CastMember> castMembers = $this$toVodStream.getCastMembers();
        // Only the first five cast members are kept, joined with ", ". For example: "A, B, C, D,
        // E".
        String castNames = castMembers != null
                ? CollectionsKt.joinToString(CollectionsKt.take(castMembers, 5), ", ", "", "", -1, "...", (CastMember it) -> it.getName()) : null;
        String director = $this$toVodStream.getDirector();
        String backdropPath = $this$toVodStream.getBackdropPath();
        String logoPath = $this$toVodStream.getLogoPath();
        String trailerUrl = $this$toVodStream.getTrailerUrl();
        String certification = $this$toVodStream.getCertification();
        String subGenre = $this$toVodStream.getSubGenre();
        List<Integer> flatrateProviders = $this$toVodStream.getFlatrateProviders();
        return new VodStream(null, title, "movie", Integer.valueOf(streamId), streamIcon, rating5Based, null, null, categoryId,
                containerExtension, null, null, overview, tmdbId, originalTitle, releaseDate, voteAverage2, popularity, castNames,
                director, year, runtime, genreNames, backdropPath, logoPath, trailerUrl, flatrateProviders, null, null,
                certification, subGenre);
    }

    /**
     * Builds a SeriesInfo. It fills two cast strings: castNames from the first three members and
     * castList from the first five.
     */
    public static final SeriesInfo toSeriesInfo(FilteredSeriesEntity $this$toSeriesInfo) {
        Intrinsics.checkNotNullParameter($this$toSeriesInfo, "<this>");
        List<CastMember> castMembers = $this$toSeriesInfo.getCastMembers();
        String castNames = castMembers != null
                ? CollectionsKt.joinToString(CollectionsKt.take(castMembers, 3), ", ", "", "", -1, "...", (CastMember it) -> it.getName()) : null;
        String director = $this$toSeriesInfo.getCreatedBy();
        List<Genre> genres = $this$toSeriesInfo.getGenres();
        String genreNames = genres != null
                ? CollectionsKt.joinToString(genres, ", ", "", "", -1, "...", (Genre it) -> it.getName()) : null;
        Double voteAverage = $this$toSeriesInfo.getVoteAverage();
        // rating keeps the raw average as text, while rating5Based halves it. An average of 8.4
        // gives "8.4" and 4.2.
        String rating = voteAverage != null ? voteAverage.toString() : null;
        Number voteAverageForRating = $this$toSeriesInfo.getVoteAverage();
        Double rating5Based = voteAverageForRating != null ? Double.valueOf(voteAverageForRating.doubleValue() / 2) : null;
        String backdropUrl = $this$toSeriesInfo.getBackdropPath();
        List backdrops = backdropUrl != null ? CollectionsKt.listOf(backdropUrl) : null;
        String youtubeTrailer = $this$toSeriesInfo.getTrailerUrl();
        int seriesId = $this$toSeriesInfo.getSeriesId();
        String name = $this$toSeriesInfo.getName();
        // Falls back to the base title only when the name is null.
        String title = name == null ? $this$toSeriesInfo.getBaseTitle() : name;
        Integer tmdbId = $this$toSeriesInfo.getTmdbId();
        String posterPath = $this$toSeriesInfo.getPosterPath();
        String posterUrl = posterPath != null ? "https://image.tmdb.org/t/p/w500".concat(posterPath) : null;
        // The provider cover is used only when there is no poster path.
        String cover = posterUrl == null ? $this$toSeriesInfo.getProviderCover() : posterUrl;
        String overview = $this$toSeriesInfo.getOverview();
        Double voteAverage2 = $this$toSeriesInfo.getVoteAverage();
        Double popularity = $this$toSeriesInfo.getPopularity();
        Iterable<Genre> genreList = $this$toSeriesInfo.getGenres();
        ArrayList genreNameList;
        if (genreList != null) {
            genreNameList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(genreList, 10));
            for (Genre genre : genreList) {
                genreNameList.add(genre.getName());
            }
        } else {
            genreNameList = null;
        }
        List<CastMember> castMembers2 = $this$toSeriesInfo.getCastMembers();
        String castList = castMembers2 != null
                ? CollectionsKt.joinToString(CollectionsKt.take(castMembers2, 5), ", ", "", "", -1, "...", (CastMember it) -> it.getName()) : null;
        String backdropPath = $this$toSeriesInfo.getBackdropPath();
        String logoPath = $this$toSeriesInfo.getLogoPath();
        // Both releaseDate and the four-character year come from firstAirDate.
        String releaseDate = $this$toSeriesInfo.getFirstAirDate();
        String firstAirDate = $this$toSeriesInfo.getFirstAirDate();
        String year = firstAirDate != null ? StringsKt.take(firstAirDate, 4) : null;
        String categoryId = $this$toSeriesInfo.getCategoryId();
        String trailerUrl = $this$toSeriesInfo.getTrailerUrl();
        String certification = $this$toSeriesInfo.getCertification();
        String subGenre = $this$toSeriesInfo.getSubGenre();
        List<Integer> flatrateProviders = $this$toSeriesInfo.getFlatrateProviders();
        Integer numberOfSeasons = $this$toSeriesInfo.getNumberOfSeasons();
        return new SeriesInfo(null, title, Integer.valueOf(seriesId), cover, overview, castNames, director, genreNames,
                releaseDate, null, rating, rating5Based, backdrops, youtubeTrailer, null, categoryId, tmdbId, null, null, year,
                voteAverage2, popularity, castList, genreNameList, backdropPath, logoPath, null, trailerUrl, flatrateProviders,
                null, certification, numberOfSeasons, subGenre);
    }
}
