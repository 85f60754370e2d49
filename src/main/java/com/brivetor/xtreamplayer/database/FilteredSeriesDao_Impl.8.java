package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.brivetor.xtreamplayer.CommonUtils;

import async.Completion;
import cursors.CursorColumns;
import strings.SqlStrings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO implementation over the filtered_series table. Every query method follows the same pattern.
 * It builds and binds a RoomSQLiteQuery in the calling method, then passes a Callable to c_2.z
 * along with __db and a CancellationSignal. The Callable runs the statement, maps the rows, and
 * releases the statement when it finishes.
 */
public final class FilteredSeriesDao_Impl implements FilteredSeriesDao {
  private final RoomDatabase __db;

  /**
   * Returns at most limit rows, one per tmdbId, taken from rows whose countryCode matches one of
   * countryCodes. Rows without a tmdbId never appear.
   */
  @Override
  public Object getMostPopularByLanguage(final int limit, final List<String> countryCodes,
      final Completion $completion) {
    // COALESCE maps a NULL countryCode to the literal '__untagged__'. Untagged rows therefore
    // match only when the caller includes '__untagged__' in countryCodes; passing null in the list
    // never selects them.
    final StringBuilder _stringBuilder = SqlStrings.newBuilder("SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND COALESCE(countryCode, '__untagged__') IN (");
    // One placeholder is needed per country code. The bind loop below depends on this size
    // matching the number of placeholders appended.
    final int _inputSize = countryCodes.size();
    d_2.b(_inputSize, _stringBuilder);
    // GROUP BY tmdbId collapses rows that share a tmdbId into one result row. For SELECT * columns
    // that are not aggregated, SQLite does not define which row of the group supplies the values.
    // ORDER BY popularity DESC puts NULL popularity last, because SQLite ranks NULL below every
    // value.
    _stringBuilder.append(") GROUP BY tmdbId ORDER BY popularity DESC LIMIT ");
    // The LIMIT placeholder comes after all the list placeholders, so its bind index is the
    // highest one.
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The count is the list placeholders plus one for LIMIT. For example, three codes give 4
    // arguments: codes at indices 1..3 and limit at 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indices are 1-based, so the first code goes to index 1, not 0.
    int _argIndex = 1;
    for (String _item : countryCodes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The limit is passed together with _argCount, which is the last index and the one the LIMIT
    // placeholder occupies. Any new argument added before LIMIT shifts this index.
    final CancellationSignal _cancellationSignal = CommonUtils.bindAndCreateSignal(_statement, _argCount, limit);
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        // The cursor is opened inside the Callable, so the query runs wherever c_2.z runs the
        // Callable, not in the calling method.
        final Cursor _cursor = c_2.O(__db, _statement);
        try {
          // Column indices are resolved by name once, before the loop. Because of this, the
          // mapping does not depend on the column order SELECT * returns.
          final int _cursorIndexOfSeriesId = CursorColumns.indexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorColumns.indexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorColumns.indexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorColumns.indexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorColumns.indexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorColumns.indexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorColumns.indexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorColumns.indexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorColumns.indexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorColumns.indexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorColumns.indexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorColumns.indexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorColumns.indexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorColumns.indexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorColumns.indexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorColumns.indexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorColumns.indexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorColumns.indexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorColumns.indexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorColumns.indexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorColumns.indexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorColumns.indexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorColumns.indexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorColumns.indexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorColumns.indexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorColumns.indexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorColumns.indexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorColumns.indexOrThrow(_cursor, "lastUpdated");
          // Pre-sized to the cursor's row count so the list does not grow while rows are added.
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // seriesId, providerId, baseTitle and lastUpdated are read without an isNull check.
            // Every other column is checked and mapped to null.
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
            // tmdbId is still null-checked here even though the WHERE clause excludes NULL tmdbId.
            // The entity field is an Integer, and this mapping is shared unchanged with the other
            // queries.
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
            // A NULL genres column is passed to the converter as null. What list comes back for
            // null is decided by __converters.toGenreList, not here.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            // Genres, cast members, flatrate providers and keywords are stored as single strings.
            // Each is turned into a list by its own converter after the raw column is read.
            final List<Genre> _tmpGenres;
            _tmpGenres = __converters.toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _tmpCastMembers;
            _tmpCastMembers = __converters.toCastList(_tmp_1);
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
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
            }
            final List<Integer> _tmpFlatrateProviders;
            _tmpFlatrateProviders = __converters.toProviderList(_tmp_2);
            final String _tmpCertification;
            if (_cursor.isNull(_cursorIndexOfCertification)) {
              _tmpCertification = null;
            } else {
              _tmpCertification = _cursor.getString(_cursorIndexOfCertification);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfKeywords);
            }
            final List<String> _tmpKeywords;
            _tmpKeywords = __converters.toStringList(_tmp_3);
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
            // The constructor arguments are positional and must stay in the entity's parameter
            // order. Two adjacent String or Integer fields swapped here would still compile but
            // would map to the wrong fields.
            final FilteredSeriesEntity _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs on success and on any exception during mapping, so the cursor is never left open.
          _cursor.close();
          // Released only after the cursor is closed, so the statement is not read again. It must
          // not be used after this call.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns at most limit rows, one per tmdbId, ordered by firstAirDate from latest to earliest.
   * Rows missing either tmdbId or firstAirDate are left out.
   */
  @Override
  public Object getNewest(final int limit, final Completion $completion) {
    // firstAirDate is compared as text, so the order is chronological only if every stored value
    // uses the same sortable layout. Excluding NULL dates keeps undated rows out entirely rather
    // than placing them at an end of the list. GROUP BY tmdbId keeps one row per tmdbId, with the
    // same unspecified choice of row as in getMostPopularByLanguage.
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND firstAirDate IS NOT NULL GROUP BY tmdbId ORDER BY firstAirDate DESC LIMIT ?";
    // The only argument is the LIMIT value, at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The limit is bound to index 1, the single placeholder in the SQL.
    final CancellationSignal _cancellationSignal = CommonUtils.bindAndCreateSignal(_statement, 1, limit);
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = c_2.O(__db, _statement);
        try {
          // This mapping matches getMostPopularByLanguage and getRecommendationCandidates exactly.
          // A column added to or renamed in filtered_series has to be changed in every copy.
          final int _cursorIndexOfSeriesId = CursorColumns.indexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorColumns.indexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorColumns.indexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorColumns.indexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorColumns.indexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorColumns.indexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorColumns.indexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorColumns.indexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorColumns.indexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorColumns.indexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorColumns.indexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorColumns.indexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorColumns.indexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorColumns.indexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorColumns.indexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorColumns.indexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorColumns.indexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorColumns.indexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorColumns.indexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorColumns.indexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorColumns.indexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorColumns.indexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorColumns.indexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorColumns.indexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorColumns.indexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorColumns.indexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorColumns.indexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorColumns.indexOrThrow(_cursor, "lastUpdated");
          // Pre-sized to the cursor's row count, as in the other list queries.
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            final List<Genre> _tmpGenres;
            _tmpGenres = __converters.toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _tmpCastMembers;
            _tmpCastMembers = __converters.toCastList(_tmp_1);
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
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
            }
            final List<Integer> _tmpFlatrateProviders;
            _tmpFlatrateProviders = __converters.toProviderList(_tmp_2);
            final String _tmpCertification;
            if (_cursor.isNull(_cursorIndexOfCertification)) {
              _tmpCertification = null;
            } else {
              _tmpCertification = _cursor.getString(_cursorIndexOfCertification);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfKeywords);
            }
            final List<String> _tmpKeywords;
            _tmpKeywords = __converters.toStringList(_tmp_3);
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
            // The argument order matches the FilteredSeriesEntity constructor, exactly as in
            // getMostPopularByLanguage.
            final FilteredSeriesEntity _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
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

  /**
   * Returns a (seriesId, tmdbId) pair for every row that has a tmdbId.
   */
  @Override
  public Object getPopularityRefreshTargets(final Completion $completion) {
    // There is no GROUP BY here, so a tmdbId shared by several series rows appears once per row,
    // each time with its own seriesId.
    final String _sql = "SELECT seriesId, tmdbId FROM filtered_series WHERE tmdbId IS NOT NULL";
    // Takes no arguments, so the statement is acquired with a bind count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing needs binding, so a new signal is created directly instead of coming from a bind
    // helper.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesPopularityTarget>>() {
      @Override
      public List<FilteredSeriesPopularityTarget> call() throws Exception {
        final Cursor _cursor = c_2.O(__db, _statement);
        try {
          final List<FilteredSeriesPopularityTarget> _result = new ArrayList<FilteredSeriesPopularityTarget>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FilteredSeriesPopularityTarget _item;
            final int _tmpSeriesId;
            // Columns are read by position. Index 0 is seriesId and index 1 is tmdbId, in SELECT
            // order, so reordering the SELECT list changes the mapping.
            _tmpSeriesId = _cursor.getInt(0);
            final int _tmpTmdbId;
            // Read as a plain int with no isNull check. The WHERE clause already guarantees tmdbId
            // is not NULL.
            _tmpTmdbId = _cursor.getInt(1);
            _item = new FilteredSeriesPopularityTarget(_tmpSeriesId,_tmpTmdbId);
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

  /**
   * Counts rows that have a tmdbId. This is a row count, not a count of distinct tmdbIds, so it
   * can be larger than the number of rows the grouped queries return.
   */
  @Override
  public Object getPopulatedCount(final Completion $completion) {
    final String _sql = "SELECT COUNT(*) FROM filtered_series WHERE tmdbId IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return c_2.z(__db, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = c_2.O(__db, _statement);
        try {
          final Integer _result;
          // COUNT(*) returns exactly one row even when the table is empty. The else branch covers
          // a cursor that unexpectedly has no rows and returns 0.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Counts rows that have a tmdbId and whose countryCode, with NULL treated as '__untagged__', is
   * in countryCodes. There is no grouping, so rows sharing a tmdbId are counted separately.
   */
  @Override
  public Object getPopulatedCountByLanguage(final List<String> countryCodes,
      final Completion $completion) {
    // Uses the same COALESCE filter as getMostPopularByLanguage, so both methods select untagged
    // rows under the same rule.
    final StringBuilder _stringBuilder = SqlStrings.newBuilder("SELECT COUNT(*) FROM filtered_series WHERE tmdbId IS NOT NULL AND COALESCE(countryCode, '__untagged__') IN (");
    // The statement is sized by the count this call returns. The loop below binds one string per
    // code at indices 1..n, so the two numbers must agree.
    final int _argCount = CommonUtils.appendListPlaceholders(")", _stringBuilder, countryCodes);
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind indices start at 1, in list order.
    int _argIndex = 1;
    for (String _item : countryCodes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return c_2.z(__db, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = c_2.O(__db, _statement);
        try {
          final Integer _result;
          // COUNT(*) always yields one row, so the 0 fallback below is only a guard.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns up to 3000 rows, one per tmdbId, ordered by popularity. Only rows that have a tmdbId,
   * a voteAverage of at least 6.2, a contentVector, and a tmdbId not in excludeIds are included.
   */
  @Override
  public Object getRecommendationCandidates(final List<Integer> excludeIds,
      final Completion $completion) {
    // A NULL voteAverage fails the >= 6.2 comparison, so rows without a rating are dropped along
    // with low-rated ones. The NOT IN list is compared against tmdbId, so excludeIds must hold
    // tmdb ids, not seriesIds.
    final StringBuilder _stringBuilder = SqlStrings.newBuilder("SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND voteAverage >= 6.2 AND contentVector IS NOT NULL AND tmdbId NOT IN (");
    // LIMIT is the fixed literal 3000, not a placeholder. Every bound argument is therefore an
    // excluded id. Popularity ordering puts NULL popularity last, and GROUP BY keeps one row per
    // tmdbId.
    final int _argCount = CommonUtils.appendListPlaceholders(") GROUP BY tmdbId ORDER BY popularity DESC LIMIT 3000", _stringBuilder, excludeIds);
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Excluded ids are bound at indices 1..n in list order.
    int _argIndex = 1;
    for (Integer _item : excludeIds) {
      // Each Integer is unboxed to a long for binding, so a null element in excludeIds throws a
      // NullPointerException here, before the query runs.
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        // The statement's binds are already complete when the Callable opens the cursor. Nothing
        // is bound inside the Callable.
        final Cursor _cursor = c_2.O(__db, _statement);
        try {
          // Mapping is the same as in the other entity queries. Column indices are resolved by
          // name, so the order of SELECT * columns does not matter.
          final int _cursorIndexOfSeriesId = CursorColumns.indexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorColumns.indexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorColumns.indexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorColumns.indexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorColumns.indexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorColumns.indexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorColumns.indexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorColumns.indexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorColumns.indexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorColumns.indexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorColumns.indexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorColumns.indexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorColumns.indexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorColumns.indexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorColumns.indexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorColumns.indexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorColumns.indexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorColumns.indexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorColumns.indexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorColumns.indexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorColumns.indexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorColumns.indexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorColumns.indexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorColumns.indexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorColumns.indexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorColumns.indexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorColumns.indexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorColumns.indexOrThrow(_cursor, "lastUpdated");
          // Pre-sized to the cursor's row count. Because of the LIMIT, this is never more than
          // 3000.
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            final List<Genre> _tmpGenres;
            _tmpGenres = __converters.toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _tmpCastMembers;
            _tmpCastMembers = __converters.toCastList(_tmp_1);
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
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
            }
            final List<Integer> _tmpFlatrateProviders;
            _tmpFlatrateProviders = __converters.toProviderList(_tmp_2);
            final String _tmpCertification;
            if (_cursor.isNull(_cursorIndexOfCertification)) {
              _tmpCertification = null;
            } else {
              _tmpCertification = _cursor.getString(_cursorIndexOfCertification);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfKeywords);
            }
            final List<String> _tmpKeywords;
            _tmpKeywords = __converters.toStringList(_tmp_3);
            final String _tmpSubGenre;
            if (_cursor.isNull(_cursorIndexOfSubGenre)) {
              _tmpSubGenre = null;
            } else {
              _tmpSubGenre = _cursor.getString(_cursorIndexOfSubGenre);
            }
            // contentVector is still null-checked even though the WHERE clause requires it. The
            // check belongs to the shared mapping, not to this query.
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
            // The argument order must match the FilteredSeriesEntity constructor, the same as in
            // the other two entity queries.
            final FilteredSeriesEntity _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a mapping or converter failure does not leak the cursor.
          _cursor.close();
          // Released last, after the cursor is closed, so the statement is no longer in use when
          // it is released.
          _statement.release();
        }
      }
    }, $completion);
  }
}
