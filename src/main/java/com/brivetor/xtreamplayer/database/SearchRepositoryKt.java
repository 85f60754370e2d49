/*
 * Converts filtered movie and series entities into the VodStream and SeriesInfo models of the api
 * package. Each mapper reads the entity's fields one by one. It builds a poster URL from a fixed
 * image-host prefix when a poster path exists, and falls back to the provider's icon or cover when
 * it does not. It also takes a year from the first four characters of a date and flattens genre
 * and cast lists into name lists or comma-joined strings. Constructor slots with no source field
 * receive null.
 */
package com.brivetor.xtreamplayer.database;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.brivetor.xtreamplayer.api.SeriesInfo;
import com.brivetor.xtreamplayer.api.VodStream;

import java.util.ArrayList;
import java.util.List;

public final class SearchRepositoryKt {
    public static final VodStream toVodStream(FilteredMovieEntity movie) {
        // If movie is null, checkNotNullParameter throws before any field is read, reporting the
        // name "<this>".
        Intrinsics.checkNotNullParameter(movie, "<this>");
        Double voteAverage = movie.getVoteAverage();
        // The vote average becomes its decimal string, so 7.25 gives "7.25"; a null average stays
        // null.
        String rating5Based = voteAverage != null ? voteAverage.toString() : null;
        int streamId = movie.getStreamId();
        String title = movie.getTitle();
        String posterPath = movie.getPosterPath();
        // A posterPath of "/abc.jpg" yields the prefix followed by "/abc.jpg". With no path, the
        // provider icon is used instead, and it may itself be null.
        String posterUrl = posterPath != null ? "https://image.tmdb.org/t/p/w500".concat(posterPath) : null;
        String streamIcon = posterUrl == null ? movie.getProviderIcon() : posterUrl;
        String containerExtension = movie.getContainerExtension();
        String categoryId = movie.getCategoryId();
        Integer tmdbId = movie.getTmdbId();
        // The title also fills the originalTitle slot.
        String originalTitle = movie.getTitle();
        String overview = movie.getOverview();
        String releaseDate = movie.getReleaseDate();
        String releaseDateForYear = movie.getReleaseDate();
        // take(4) keeps the leading year of a date: "2019-05-10" gives "2019", and a shorter
        // string is returned whole.
        String year = releaseDateForYear != null ? StringsKt.take(releaseDateForYear, 4) : null;
        Double voteAverage2 = movie.getVoteAverage();
        Double popularity = movie.getPopularity();
        Integer runtime = movie.getRuntime();
        Iterable<Genre> genres = movie.getGenres();
        ArrayList genreNames;
        if (genres != null) {
            // The initial capacity is the genre count when genres is a Collection, otherwise 10.
            genreNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(genres, 10));
            for (Genre genre : genres) {
                genreNames.add(genre.getName());
            }
        } else {
            genreNames = null;
        }
        List<CastMember> castMembers = movie.getCastMembers();
        // Keeps at most the first five cast names, joined with ", ". Because the limit is -1,
        // nothing is cut and "..." is never appended, so seven members give five names and a null
        // cast gives null.
        String castNames = castMembers != null
                ? CollectionsKt.joinToString(CollectionsKt.take(castMembers, 5), ", ", "", "", -1, "...", (CastMember it) -> it.getName()) : null;
        String director = movie.getDirector();
        String backdropPath = movie.getBackdropPath();
        String logoPath = movie.getLogoPath();
        String trailerUrl = movie.getTrailerUrl();
        String certification = movie.getCertification();
        String subGenre = movie.getSubGenre();
        List<Integer> flatrateProviders = movie.getFlatrateProviders();
        // This positional call must match the order of VodStream's parameters; the third argument
        // is the literal "movie".
        return new VodStream(null, title, "movie", Integer.valueOf(streamId), streamIcon, rating5Based, null, null, categoryId,
                containerExtension, null, null, overview, tmdbId, originalTitle, releaseDate, voteAverage2, popularity, castNames,
                director, year, runtime, genreNames, backdropPath, logoPath, trailerUrl, flatrateProviders, null, null,
                certification, subGenre);
    }

    public static final SeriesInfo toSeriesInfo(FilteredSeriesEntity series) {
        Intrinsics.checkNotNullParameter(series, "<this>");
        List<CastMember> castMembers = series.getCastMembers();
        // This cast string keeps three names, while castList below keeps five; SeriesInfo receives
        // both.
        String castNames = castMembers != null
                ? CollectionsKt.joinToString(CollectionsKt.take(castMembers, 3), ", ", "", "", -1, "...", (CastMember it) -> it.getName()) : null;
        String director = series.getCreatedBy();
        List<Genre> genres = series.getGenres();
        String genreNames = genres != null
                ? CollectionsKt.joinToString(genres, ", ", "", "", -1, "...", (Genre it) -> it.getName()) : null;
        Double voteAverage = series.getVoteAverage();
        String rating = voteAverage != null ? voteAverage.toString() : null;
        Number voteAverageForRating = series.getVoteAverage();
        // Halves the vote average, so 8.4 gives 4.2; a null average stays null.
        Double rating5Based = voteAverageForRating != null ? Double.valueOf(voteAverageForRating.doubleValue() / 2) : null;
        String backdropUrl = series.getBackdropPath();
        // A single backdrop path is wrapped as a one-element list, or left null when absent.
        List backdrops = backdropUrl != null ? CollectionsKt.listOf(backdropUrl) : null;
        String youtubeTrailer = series.getTrailerUrl();
        int seriesId = series.getSeriesId();
        String name = series.getName();
        // Falls back to the base title when the series has no name.
        String title = name == null ? series.getBaseTitle() : name;
        Integer tmdbId = series.getTmdbId();
        String posterPath = series.getPosterPath();
        // Uses the same poster rule as movies, falling back to the provider cover.
        String posterUrl = posterPath != null ? "https://image.tmdb.org/t/p/w500".concat(posterPath) : null;
        String cover = posterUrl == null ? series.getProviderCover() : posterUrl;
        String overview = series.getOverview();
        Double voteAverage2 = series.getVoteAverage();
        Double popularity = series.getPopularity();
        Iterable<Genre> genreList = series.getGenres();
        ArrayList genreNameList;
        if (genreList != null) {
            genreNameList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(genreList, 10));
            for (Genre genre : genreList) {
                genreNameList.add(genre.getName());
            }
        } else {
            genreNameList = null;
        }
        List<CastMember> castMembers2 = series.getCastMembers();
        String castList = castMembers2 != null
                ? CollectionsKt.joinToString(CollectionsKt.take(castMembers2, 5), ", ", "", "", -1, "...", (CastMember it) -> it.getName()) : null;
        String backdropPath = series.getBackdropPath();
        String logoPath = series.getLogoPath();
        // The first air date fills the release-date slot, and cut to four characters it also
        // becomes the year.
        String releaseDate = series.getFirstAirDate();
        String firstAirDate = series.getFirstAirDate();
        String year = firstAirDate != null ? StringsKt.take(firstAirDate, 4) : null;
        String categoryId = series.getCategoryId();
        String trailerUrl = series.getTrailerUrl();
        String certification = series.getCertification();
        String subGenre = series.getSubGenre();
        List<Integer> flatrateProviders = series.getFlatrateProviders();
        Integer numberOfSeasons = series.getNumberOfSeasons();
        // This positional call must match the order of SeriesInfo's parameters.
        return new SeriesInfo(null, title, Integer.valueOf(seriesId), cover, overview, castNames, director, genreNames,
                releaseDate, null, rating, rating5Based, backdrops, youtubeTrailer, null, categoryId, tmdbId, null, null, year,
                voteAverage2, popularity, castList, genreNameList, backdropPath, logoPath, null, trailerUrl, flatrateProviders,
                null, certification, numberOfSeasons, subGenre);
    }
}
