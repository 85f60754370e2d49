package com.brivetor.xtreamplayer.database;

import dbcursor.CursorColumns;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.brivetor.xtreamplayer.RoomQueries;

import coroutine.SuspendCompletion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import util.StringBuilders;

/**
 * Reads rows of the filtered_series table into FilteredSeriesEntity objects. Each method binds its
 * arguments before returning. The query itself runs later, inside the Callable passed to c_2.z
 * together with a CancellationSignal. The list or entity reaches the caller through $completion,
 * which is why the declared return type is Object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FilteredSeriesDao_Impl implements FilteredSeriesDao {
  private final RoomDatabase __db;

  // Returns up to limit series whose genres text contains genre and that have no subGenre. The
  // list holds at most one row per tmdbId and is ordered from most to least popular.
  @Override
  public Object getByGenreNoSubGenre(final String genre, final int limit,
      final SuspendCompletion $completion) {
    // tmdbId IS NOT NULL has to stay alongside GROUP BY tmdbId. Without it, every unmatched series
    // would fall into one NULL group and surface as a single row. SELECT * under GROUP BY takes
    // the other columns from one row of each group, and SQLite does not define which one. So when
    // several providers carry the same tmdbId, seriesId and providerId may come from any of them.
    // LIKE matches a substring of the stored genres text, ignoring ASCII case: a genre of "Drama"
    // also hits any longer genre text that contains "Drama". A % or _ inside genre acts as a
    // wildcard. Under DESC ordering, NULL popularity sorts last. A limit of 0 yields an empty
    // list, and a negative limit lifts the cap in SQLite.
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND genres LIKE '%' || ? || '%' AND subGenre IS NULL GROUP BY tmdbId ORDER BY popularity DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.i(2, _sql);
    // Placeholders count from 1. genre is the first ? in the SQL text, and limit is the second.
    int _argIndex = 1;
    _statement.bindString(_argIndex, genre);
    // Index 2 is the LIMIT placeholder. It must stay equal to the number of ? in _sql.
    final CancellationSignal _cancellationSignal = RoomQueries.bindIntAndCreateSignal(_statement, 2, limit);
    // The statement is bound once here and released in the Callable's finally block. Running the
    // Callable a second time would read a released statement.
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this), _statement);
        try {
          // Column positions are looked up by name once per query, so the row loop below reads by
          // position only. Renaming a column in the entity without updating these strings breaks
          // the lookup before any row is read.
          final int _cursorIndexOfSeriesId = CursorColumns.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorColumns.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorColumns.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorColumns.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorColumns.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorColumns.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorColumns.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorColumns.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorColumns.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorColumns.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorColumns.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorColumns.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorColumns.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorColumns.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorColumns.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorColumns.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorColumns.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorColumns.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorColumns.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorColumns.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorColumns.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorColumns.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorColumns.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorColumns.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorColumns.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorColumns.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorColumns.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorColumns.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // The capacity equals the row count, so the list never grows while rows are added. With
          // no matching rows, the result is an empty list rather than null.
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FilteredSeriesEntity _item;
            // seriesId, providerId, baseTitle and lastUpdated are read without an isNull check.
            // The constructor takes whatever the cursor yields for them, and every other column is
            // allowed to be NULL.
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            // The boxed Integer keeps a NULL column distinct from 0, since getInt alone cannot
            // report absence. voteAverage, popularity and the two count columns follow the same
            // rule with Double and Integer.
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpOverview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _tmpOverview = null;
            } else {
              _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
            }
            final String _tmpPosterPath;
            if (_cursor.isNull(_cursorIndexOfPosterPath)) {
              _tmpPosterPath = null;
            } else {
              _tmpPosterPath = _cursor.getString(_cursorIndexOfPosterPath);
            }
            final String _tmpBackdropPath;
            if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
              _tmpBackdropPath = null;
            } else {
              _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
            }
            final String _tmpLogoPath;
            if (_cursor.isNull(_cursorIndexOfLogoPath)) {
              _tmpLogoPath = null;
            } else {
              _tmpLogoPath = _cursor.getString(_cursorIndexOfLogoPath);
            }
            final String _tmpFirstAirDate;
            if (_cursor.isNull(_cursorIndexOfFirstAirDate)) {
              _tmpFirstAirDate = null;
            } else {
              _tmpFirstAirDate = _cursor.getString(_cursorIndexOfFirstAirDate);
            }
            final Double _tmpVoteAverage;
            if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
              _tmpVoteAverage = null;
            } else {
              _tmpVoteAverage = _cursor.getDouble(_cursorIndexOfVoteAverage);
            }
            final Double _tmpPopularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _tmpPopularity = null;
            } else {
              _tmpPopularity = _cursor.getDouble(_cursorIndexOfPopularity);
            }
            // genres, castMembers, flatrateProviders and keywords are stored as text and decoded
            // through the converters. A NULL column reaches the converter as null, so the
            // converter alone decides what a missing list becomes.
            final List<Genre> _tmpGenres;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            _tmpGenres = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toGenreList(_tmp);
            final List<CastMember> _tmpCastMembers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            _tmpCastMembers = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toCastList(_tmp_1);
            final String _tmpCreatedBy;
            if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
              _tmpCreatedBy = null;
            } else {
              _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
            }
            final String _tmpTrailerUrl;
            if (_cursor.isNull(_cursorIndexOfTrailerUrl)) {
              _tmpTrailerUrl = null;
            } else {
              _tmpTrailerUrl = _cursor.getString(_cursorIndexOfTrailerUrl);
            }
            final Integer _tmpNumberOfSeasons;
            if (_cursor.isNull(_cursorIndexOfNumberOfSeasons)) {
              _tmpNumberOfSeasons = null;
            } else {
              _tmpNumberOfSeasons = _cursor.getInt(_cursorIndexOfNumberOfSeasons);
            }
            final Integer _tmpNumberOfEpisodes;
            if (_cursor.isNull(_cursorIndexOfNumberOfEpisodes)) {
              _tmpNumberOfEpisodes = null;
            } else {
              _tmpNumberOfEpisodes = _cursor.getInt(_cursorIndexOfNumberOfEpisodes);
            }
            final String _tmpOriginalLanguage;
            if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
              _tmpOriginalLanguage = null;
            } else {
              _tmpOriginalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
            }
            final List<Integer> _tmpFlatrateProviders;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
            }
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toProviderList(_tmp_2);
            final String _tmpCertification;
            if (_cursor.isNull(_cursorIndexOfCertification)) {
              _tmpCertification = null;
            } else {
              _tmpCertification = _cursor.getString(_cursorIndexOfCertification);
            }
            final List<String> _tmpKeywords;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfKeywords);
            }
            _tmpKeywords = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toStringList(_tmp_3);
            final String _tmpSubGenre;
            if (_cursor.isNull(_cursorIndexOfSubGenre)) {
              _tmpSubGenre = null;
            } else {
              _tmpSubGenre = _cursor.getString(_cursorIndexOfSubGenre);
            }
            final String _tmpContentVector;
            if (_cursor.isNull(_cursorIndexOfContentVector)) {
              _tmpContentVector = null;
            } else {
              _tmpContentVector = _cursor.getString(_cursorIndexOfContentVector);
            }
            final String _tmpProviderCover;
            if (_cursor.isNull(_cursorIndexOfProviderCover)) {
              _tmpProviderCover = null;
            } else {
              _tmpProviderCover = _cursor.getString(_cursorIndexOfProviderCover);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            // The arguments are positional and must follow the FilteredSeriesEntity constructor's
            // parameter order. Swapping two adjacent String or Integer columns would still compile
            // but put values into the wrong fields.
            _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same result shape as getByGenreNoSubGenre, limited further to rows whose countryCode is in
  // countryCodes. Rows with a NULL countryCode never match the IN list. A null countryCodes list
  // fails at size() before any SQL runs.
  @Override
  public Object getByGenreNoSubGenreByCountry(final String genre, final int limit,
      final List<String> countryCodes, final SuspendCompletion $completion) {
    // The IN list is left open here so one placeholder per country code can be added before ")
    // GROUP BY".
    final StringBuilder _stringBuilder = StringBuilders.startingWith("SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND genres LIKE '%' || ? || '%' AND subGenre IS NULL AND countryCode IN (");
    final int _inputSize = countryCodes.size();
    // The placeholders written into the IN list must number exactly _inputSize. The bind loop
    // below assumes one ? per country code, in list order.
    d_2.b(_inputSize, _stringBuilder);
    // LIMIT ? is appended last, so limit is always the highest placeholder index.
    final String _sql = _stringBuilder.append(") GROUP BY tmdbId ORDER BY popularity DESC LIMIT ").append("?").toString();
    // Bind positions: genre at 1, the country codes from 2 through _inputSize + 1, and limit at
    // _inputSize + 2. With three codes, genre binds at 1, the codes at 2, 3 and 4, limit at 5, and
    // _argCount is 5. With an empty list, _argCount is 2 and limit binds at 2.
    int _argIndex = 2;
    final int _argCount = _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.i(_argCount, _sql);
    _statement.bindString(1, genre);
    // Codes are bound in list order. A duplicate code takes its own placeholder but matches no
    // extra rows, because IN tests membership only.
    for (String _item : countryCodes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // _argCount is the last placeholder index, which is where LIMIT ? sits.
    final CancellationSignal _cancellationSignal = RoomQueries.bindIntAndCreateSignal(_statement, _argCount, limit);
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this), _statement);
        try {
          final int _cursorIndexOfSeriesId = CursorColumns.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorColumns.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorColumns.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorColumns.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorColumns.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorColumns.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorColumns.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorColumns.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorColumns.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorColumns.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorColumns.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorColumns.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorColumns.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorColumns.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorColumns.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorColumns.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorColumns.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorColumns.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorColumns.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorColumns.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorColumns.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorColumns.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorColumns.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorColumns.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorColumns.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorColumns.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorColumns.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorColumns.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // The name is _item_1 because _item is already taken by the country-code loop variable
            // in the enclosing method.
            final FilteredSeriesEntity _item_1;
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpOverview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _tmpOverview = null;
            } else {
              _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
            }
            final String _tmpPosterPath;
            if (_cursor.isNull(_cursorIndexOfPosterPath)) {
              _tmpPosterPath = null;
            } else {
              _tmpPosterPath = _cursor.getString(_cursorIndexOfPosterPath);
            }
            final String _tmpBackdropPath;
            if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
              _tmpBackdropPath = null;
            } else {
              _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
            }
            final String _tmpLogoPath;
            if (_cursor.isNull(_cursorIndexOfLogoPath)) {
              _tmpLogoPath = null;
            } else {
              _tmpLogoPath = _cursor.getString(_cursorIndexOfLogoPath);
            }
            final String _tmpFirstAirDate;
            if (_cursor.isNull(_cursorIndexOfFirstAirDate)) {
              _tmpFirstAirDate = null;
            } else {
              _tmpFirstAirDate = _cursor.getString(_cursorIndexOfFirstAirDate);
            }
            final Double _tmpVoteAverage;
            if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
              _tmpVoteAverage = null;
            } else {
              _tmpVoteAverage = _cursor.getDouble(_cursorIndexOfVoteAverage);
            }
            final Double _tmpPopularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _tmpPopularity = null;
            } else {
              _tmpPopularity = _cursor.getDouble(_cursorIndexOfPopularity);
            }
            final List<Genre> _tmpGenres;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            _tmpGenres = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toGenreList(_tmp);
            final List<CastMember> _tmpCastMembers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            _tmpCastMembers = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toCastList(_tmp_1);
            final String _tmpCreatedBy;
            if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
              _tmpCreatedBy = null;
            } else {
              _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
            }
            final String _tmpTrailerUrl;
            if (_cursor.isNull(_cursorIndexOfTrailerUrl)) {
              _tmpTrailerUrl = null;
            } else {
              _tmpTrailerUrl = _cursor.getString(_cursorIndexOfTrailerUrl);
            }
            final Integer _tmpNumberOfSeasons;
            if (_cursor.isNull(_cursorIndexOfNumberOfSeasons)) {
              _tmpNumberOfSeasons = null;
            } else {
              _tmpNumberOfSeasons = _cursor.getInt(_cursorIndexOfNumberOfSeasons);
            }
            final Integer _tmpNumberOfEpisodes;
            if (_cursor.isNull(_cursorIndexOfNumberOfEpisodes)) {
              _tmpNumberOfEpisodes = null;
            } else {
              _tmpNumberOfEpisodes = _cursor.getInt(_cursorIndexOfNumberOfEpisodes);
            }
            final String _tmpOriginalLanguage;
            if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
              _tmpOriginalLanguage = null;
            } else {
              _tmpOriginalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
            }
            final List<Integer> _tmpFlatrateProviders;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
            }
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toProviderList(_tmp_2);
            final String _tmpCertification;
            if (_cursor.isNull(_cursorIndexOfCertification)) {
              _tmpCertification = null;
            } else {
              _tmpCertification = _cursor.getString(_cursorIndexOfCertification);
            }
            final List<String> _tmpKeywords;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfKeywords);
            }
            _tmpKeywords = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toStringList(_tmp_3);
            final String _tmpSubGenre;
            if (_cursor.isNull(_cursorIndexOfSubGenre)) {
              _tmpSubGenre = null;
            } else {
              _tmpSubGenre = _cursor.getString(_cursorIndexOfSubGenre);
            }
            final String _tmpContentVector;
            if (_cursor.isNull(_cursorIndexOfContentVector)) {
              _tmpContentVector = null;
            } else {
              _tmpContentVector = _cursor.getString(_cursorIndexOfContentVector);
            }
            final String _tmpProviderCover;
            if (_cursor.isNull(_cursorIndexOfProviderCover)) {
              _tmpProviderCover = null;
            } else {
              _tmpProviderCover = _cursor.getString(_cursorIndexOfProviderCover);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item_1 = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up a single series by seriesId. The result is the entity, or null when no row has that
  // id.
  @Override
  public Object getBySeriesId(final int seriesId, final SuspendCompletion $completion) {
    // LIMIT 1 caps the result at one row even if seriesId is not unique. Which row is returned in
    // that case is then left to SQLite.
    final String _sql = "SELECT * FROM filtered_series WHERE seriesId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.i(1, _sql);
    // seriesId fills the only placeholder, at index 1.
    final CancellationSignal _cancellationSignal = RoomQueries.bindIntAndCreateSignal(_statement, 1, seriesId);
    return c_2.z(__db, _cancellationSignal, new Callable<FilteredSeriesEntity>() {
      @Override
      public FilteredSeriesEntity call() {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this), _statement);
        try {
          final int _cursorIndexOfSeriesId = CursorColumns.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorColumns.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorColumns.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorColumns.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorColumns.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorColumns.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorColumns.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorColumns.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorColumns.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorColumns.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorColumns.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorColumns.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorColumns.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorColumns.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorColumns.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorColumns.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorColumns.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorColumns.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorColumns.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorColumns.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorColumns.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorColumns.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorColumns.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorColumns.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorColumns.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorColumns.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorColumns.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorColumns.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final FilteredSeriesEntity _result;
          // moveToFirst returns false on an empty cursor, so only one row is ever read here. Any
          // further rows are ignored.
          if (_cursor.moveToFirst()) {
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpOverview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _tmpOverview = null;
            } else {
              _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
            }
            final String _tmpPosterPath;
            if (_cursor.isNull(_cursorIndexOfPosterPath)) {
              _tmpPosterPath = null;
            } else {
              _tmpPosterPath = _cursor.getString(_cursorIndexOfPosterPath);
            }
            final String _tmpBackdropPath;
            if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
              _tmpBackdropPath = null;
            } else {
              _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
            }
            final String _tmpLogoPath;
            if (_cursor.isNull(_cursorIndexOfLogoPath)) {
              _tmpLogoPath = null;
            } else {
              _tmpLogoPath = _cursor.getString(_cursorIndexOfLogoPath);
            }
            final String _tmpFirstAirDate;
            if (_cursor.isNull(_cursorIndexOfFirstAirDate)) {
              _tmpFirstAirDate = null;
            } else {
              _tmpFirstAirDate = _cursor.getString(_cursorIndexOfFirstAirDate);
            }
            final Double _tmpVoteAverage;
            if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
              _tmpVoteAverage = null;
            } else {
              _tmpVoteAverage = _cursor.getDouble(_cursorIndexOfVoteAverage);
            }
            final Double _tmpPopularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _tmpPopularity = null;
            } else {
              _tmpPopularity = _cursor.getDouble(_cursorIndexOfPopularity);
            }
            final List<Genre> _tmpGenres;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            _tmpGenres = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toGenreList(_tmp);
            final List<CastMember> _tmpCastMembers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            _tmpCastMembers = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toCastList(_tmp_1);
            final String _tmpCreatedBy;
            if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
              _tmpCreatedBy = null;
            } else {
              _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
            }
            final String _tmpTrailerUrl;
            if (_cursor.isNull(_cursorIndexOfTrailerUrl)) {
              _tmpTrailerUrl = null;
            } else {
              _tmpTrailerUrl = _cursor.getString(_cursorIndexOfTrailerUrl);
            }
            final Integer _tmpNumberOfSeasons;
            if (_cursor.isNull(_cursorIndexOfNumberOfSeasons)) {
              _tmpNumberOfSeasons = null;
            } else {
              _tmpNumberOfSeasons = _cursor.getInt(_cursorIndexOfNumberOfSeasons);
            }
            final Integer _tmpNumberOfEpisodes;
            if (_cursor.isNull(_cursorIndexOfNumberOfEpisodes)) {
              _tmpNumberOfEpisodes = null;
            } else {
              _tmpNumberOfEpisodes = _cursor.getInt(_cursorIndexOfNumberOfEpisodes);
            }
            final String _tmpOriginalLanguage;
            if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
              _tmpOriginalLanguage = null;
            } else {
              _tmpOriginalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
            }
            final List<Integer> _tmpFlatrateProviders;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
            }
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toProviderList(_tmp_2);
            final String _tmpCertification;
            if (_cursor.isNull(_cursorIndexOfCertification)) {
              _tmpCertification = null;
            } else {
              _tmpCertification = _cursor.getString(_cursorIndexOfCertification);
            }
            final List<String> _tmpKeywords;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfKeywords);
            }
            _tmpKeywords = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toStringList(_tmp_3);
            final String _tmpSubGenre;
            if (_cursor.isNull(_cursorIndexOfSubGenre)) {
              _tmpSubGenre = null;
            } else {
              _tmpSubGenre = _cursor.getString(_cursorIndexOfSubGenre);
            }
            final String _tmpContentVector;
            if (_cursor.isNull(_cursorIndexOfContentVector)) {
              _tmpContentVector = null;
            } else {
              _tmpContentVector = _cursor.getString(_cursorIndexOfContentVector);
            }
            final String _tmpProviderCover;
            if (_cursor.isNull(_cursorIndexOfProviderCover)) {
              _tmpProviderCover = null;
            } else {
              _tmpProviderCover = _cursor.getString(_cursorIndexOfProviderCover);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _result = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
          } else {
            // A missing series yields null rather than an exception, so callers must handle a null
            // entity.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
