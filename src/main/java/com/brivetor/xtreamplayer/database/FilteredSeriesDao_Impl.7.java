package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.a0_2;

import com.bumptech.glide.c_2;
import com.brivetor.xtreamplayer.CommonUtils;

import coroutines.Completion;
import cursors.CursorColumns;
import text.StringBuilderFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Read-only queries over filtered_series. All of them except the two counts keep only rows whose
 * tmdbId is not null, so rows without a tmdbId show up only in the counts.
 */
public final class FilteredSeriesDao_Impl implements FilteredSeriesDao {
  private final RoomDatabase __db;

  /**
   * Returns each baseTitle once across all rows that have a tmdbId. An empty table, or one with no
   * such rows, gives an empty list.
   */
  @Override
  public Object getEnrichedBaseTitles(Completion completion) {
    final String _sql = "SELECT DISTINCT baseTitle FROM filtered_series WHERE tmdbId IS NOT NULL";
    final a0_2 _statement = a0_2.i(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return c_2.z(__db, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this), _statement);
        try {
          // The list is sized from the cursor's row count so it does not grow while filling.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing here runs whether the loop finishes or throws, and m() on the statement
          // follows on both paths.
          _cursor.close();
          _statement.m();
        }
      }
    }, completion);
  }

  /**
   * Returns the oldest lastUpdated among rows with a tmdbId, or null when there are none.
   */
  @Override
  public Object getMinPopulatedLastUpdated(Completion completion) {
    final String _sql = "SELECT MIN(lastUpdated) FROM filtered_series WHERE tmdbId IS NOT NULL";
    final a0_2 _statement = a0_2.i(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return c_2.z(__db, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this), _statement);
        try {
          final Long _result;
          // MIN over no matching rows still yields one row holding NULL, so the isNull branch is
          // the one that reports that no row has a tmdbId. The moveToFirst fallback also maps to
          // null.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.m();
        }
      }
    }, completion);
  }

  /**
   * Returns the sorted distinct subGenres of rows that have a tmdbId and a subGenre, whose genres
   * text contains genre, and whose countryCode is in countryCodes.
   */
  @Override
  public Object getDistinctSubGenresByGenreAndCountry(final String genre,
      final List<String> countryCodes, Completion completion) {
    // The genres test is a substring match on the stored text, so a genre name that occurs inside
    // a longer one matches both, and SQLite LIKE also ignores ASCII case. A NULL countryCode never
    // satisfies IN, so untagged rows are left out here, unlike in getCountByLanguage.
    final StringBuilder _stringBuilder = StringBuilderFactory.create("SELECT DISTINCT subGenre FROM filtered_series WHERE tmdbId IS NOT NULL AND subGenre IS NOT NULL AND genres LIKE '%' || ? || '%' AND countryCode IN (");
    final int _inputSize = CommonUtils.appendPlaceholders(") ORDER BY subGenre ASC", _stringBuilder, countryCodes);
    final String _sql = _stringBuilder.toString();
    // One extra slot for the genre placeholder, which comes before the IN list in the SQL. With
    // countryCodes ["US", "GB"], argCount is 3.
    final int _argCount = _inputSize + 1;
    final a0_2 _statement = a0_2.i(_argCount, _sql);
    // Bind order must follow placeholder order: genre at 1, then the country codes from 2 upward.
    // For ["US", "GB"], "US" goes to 2 and "GB" to 3.
    int _argIndex = 1;
    _statement.h(_argIndex, genre);
    _argIndex = 2;
    for (String _item : countryCodes) {
      _statement.h(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return c_2.z(__db, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this), _statement);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item_1;
            _item_1 = _cursor.getString(0);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.m();
        }
      }
    }, completion);
  }

  /**
   * Same as getDistinctSubGenresByGenreAndCountry without the country filter, so rows with a NULL
   * countryCode are included here.
   */
  @Override
  public Object getDistinctSubGenresByGenre(final String genre, Completion completion) {
    final String _sql = "SELECT DISTINCT subGenre FROM filtered_series WHERE tmdbId IS NOT NULL AND subGenre IS NOT NULL AND genres LIKE '%' || ? || '%' ORDER BY subGenre ASC";
    final a0_2 _statement = a0_2.i(1, _sql);
    int _argIndex = 1;
    // The genre goes to index 1, the only placeholder, through the helper that also supplies the
    // cancellation signal.
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringWithSignal(_statement, _argIndex, genre);
    return c_2.z(__db, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this), _statement);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.m();
        }
      }
    }, completion);
  }

  /**
   * Returns up to limit entities, one per tmdbId, highest popularity first.
   */
  @Override
  public Object getMostPopular(final int limit, Completion completion) {
    // With GROUP BY and SELECT *, SQLite takes the non-grouped columns from one row of each group
    // without saying which. When several rows share a tmdbId, the returned entity and the
    // popularity it is ranked by may come from any of them. NULL popularity sorts last under DESC.
    // In SQLite a negative LIMIT means no limit, and zero gives an empty list.
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL GROUP BY tmdbId ORDER BY popularity DESC LIMIT ?";
    final a0_2 _statement = a0_2.i(1, _sql);
    int _argIndex = 1;
    // limit is bound as a long at index 1, the only placeholder, by the helper that also supplies
    // the cancellation signal.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongWithSignal(_statement, _argIndex, limit);
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this), _statement);
        try {
          // Column positions are looked up by name once, before the loop, so the mapping does not
          // depend on the column order that SELECT * produces.
          final int _cursorIndexOfSeriesId = CursorColumns.requireIndex(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorColumns.requireIndex(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorColumns.requireIndex(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorColumns.requireIndex(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorColumns.requireIndex(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorColumns.requireIndex(_cursor, "name");
          final int _cursorIndexOfOverview = CursorColumns.requireIndex(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorColumns.requireIndex(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorColumns.requireIndex(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorColumns.requireIndex(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorColumns.requireIndex(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorColumns.requireIndex(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorColumns.requireIndex(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorColumns.requireIndex(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorColumns.requireIndex(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorColumns.requireIndex(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorColumns.requireIndex(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorColumns.requireIndex(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorColumns.requireIndex(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorColumns.requireIndex(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorColumns.requireIndex(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorColumns.requireIndex(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorColumns.requireIndex(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorColumns.requireIndex(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorColumns.requireIndex(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorColumns.requireIndex(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorColumns.requireIndex(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorColumns.requireIndex(_cursor, "lastUpdated");
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FilteredSeriesEntity _item;
            // seriesId, providerId, baseTitle and lastUpdated are read without a null check. Every
            // other column is null-checked and kept as null.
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
            // The converter receives null when the column is NULL, and what it returns for null is
            // up to the converter. The same holds for cast members, providers and keywords below.
            _tmpGenres = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _tmpCastMembers;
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
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
            }
            final List<Integer> _tmpFlatrateProviders;
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toProviderList(_tmp_2);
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
            // Argument order must match the entity constructor's parameter order exactly. Several
            // neighbours share a type, so a swap would still compile.
            _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.m();
        }
      }
    }, completion);
  }

  /**
   * Returns one entity per tmdbId found among tmdbIds. IDs with no row are simply absent.
   * Duplicates in the list add no rows, since IN matches each row once and GROUP BY collapses rows
   * sharing a tmdbId. Result order is not tied to the order of tmdbIds.
   */
  @Override
  public Object getByTmdbIds(final List<Integer> tmdbIds, Completion completion) {
    final StringBuilder _stringBuilder = StringBuilderFactory.create("SELECT * FROM filtered_series WHERE tmdbId IN (");
    // The loop below fills one index per element, so _inputSize must equal tmdbIds.size(). With
    // three ids the indices run from 1 to 3.
    final int _inputSize = CommonUtils.appendPlaceholders(") GROUP BY tmdbId", _stringBuilder, tmdbIds);
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final a0_2 _statement = a0_2.i(_argCount, _sql);
    int _argIndex = 1;
    // Elements are unboxed, so a null in tmdbIds throws NullPointerException before the query
    // runs.
    for (Integer _item : tmdbIds) {
      _statement.x(_argIndex, _item.intValue());
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this), _statement);
        try {
          // As in getMostPopular, SQLite decides which row of a shared tmdbId supplies these
          // columns.
          final int _cursorIndexOfSeriesId = CursorColumns.requireIndex(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorColumns.requireIndex(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorColumns.requireIndex(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorColumns.requireIndex(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorColumns.requireIndex(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorColumns.requireIndex(_cursor, "name");
          final int _cursorIndexOfOverview = CursorColumns.requireIndex(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorColumns.requireIndex(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorColumns.requireIndex(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorColumns.requireIndex(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorColumns.requireIndex(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorColumns.requireIndex(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorColumns.requireIndex(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorColumns.requireIndex(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorColumns.requireIndex(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorColumns.requireIndex(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorColumns.requireIndex(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorColumns.requireIndex(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorColumns.requireIndex(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorColumns.requireIndex(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorColumns.requireIndex(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorColumns.requireIndex(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorColumns.requireIndex(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorColumns.requireIndex(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorColumns.requireIndex(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorColumns.requireIndex(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorColumns.requireIndex(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorColumns.requireIndex(_cursor, "lastUpdated");
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            final List<Genre> _tmpGenres;
            _tmpGenres = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _tmpCastMembers;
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
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
            }
            final List<Integer> _tmpFlatrateProviders;
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toProviderList(_tmp_2);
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
          _statement.m();
        }
      }
    }, completion);
  }

  /**
   * Lists each non-null tmdbId once. The WHERE clause keeps NULL out, so the int read below never
   * meets a NULL.
   */
  @Override
  public Object getDistinctTmdbIds(Completion completion) {
    final String _sql = "SELECT DISTINCT tmdbId FROM filtered_series WHERE tmdbId IS NOT NULL";
    final a0_2 _statement = a0_2.i(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return c_2.z(__db, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this), _statement);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            _item = _cursor.getInt(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.m();
        }
      }
    }, completion);
  }

  /**
   * Counts rows, not distinct tmdbIds, and includes rows without a tmdbId.
   */
  @Override
  public Object getCountByLanguage(final List<String> countryCodes, Completion completion) {
    // COALESCE turns a NULL countryCode into '__untagged__', so passing that string among
    // countryCodes counts untagged rows too. With ["US", "__untagged__"], rows tagged US and rows
    // with no countryCode are both counted.
    final StringBuilder _stringBuilder = StringBuilderFactory.create("SELECT COUNT(*) FROM filtered_series WHERE COALESCE(countryCode, '__untagged__') IN (");
    final int _inputSize = CommonUtils.appendPlaceholders(")", _stringBuilder, countryCodes);
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final a0_2 _statement = a0_2.i(_argCount, _sql);
    int _argIndex = 1;
    for (String _item : countryCodes) {
      _statement.h(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return c_2.z(__db, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this), _statement);
        try {
          final Integer _result;
          // COUNT(*) always yields exactly one row; the 0 fallback only covers an empty cursor.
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
          _statement.m();
        }
      }
    }, completion);
  }

  /**
   * Counts every row, with or without a tmdbId.
   */
  @Override
  public Object getCount(Completion completion) {
    final String _sql = "SELECT COUNT(*) FROM filtered_series";
    final a0_2 _statement = a0_2.i(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return c_2.z(__db, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this), _statement);
        try {
          final Integer _result;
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
          _statement.m();
        }
      }
    }, completion);
  }
}
