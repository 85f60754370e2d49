package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.bumptech.glide.c_2;
import com.brivetor.xtreamplayer.CommonUtils;

import coroutine.Completion;

import dbutil.CursorIndices;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import result.VoidResult;

import stream.DataStream;

/**
 * Database access for the filtered_series table. Every query keeps its own prepared statement and
 * maps rows into FilteredSeriesEntity by column name. Both writes run inside a transaction on
 * __db.
 */
public final class FilteredSeriesDao_Impl implements FilteredSeriesDao {
  /**
   * Every query, cursor and transaction in this class goes through this one database.
   */
  private final RoomDatabase __db;

  @Override
  public Object getTopByFlatrateProviderId(final int providerId, final int limit,
      final Completion $completion) {
    // flatrateProviders is matched as text, not parsed. Each pattern makes the id a whole element
    // of the stored list: alone, first, in the middle or last, with or without a space after the
    // comma, or wrapped in double quotes. For providerId 8 this matches "[8]", "[8,15]", "[3,
    // 8,15]", "[15, 8]" and a quoted "8". It does not match "[18]" or "[80,3]", because a bracket,
    // comma or quote must sit right next to the digits. The id is an int, so it never carries LIKE
    // wildcards.
    final String _sql = "\n        SELECT * FROM filtered_series\n        WHERE tmdbId IS NOT NULL\n            AND flatrateProviders IS NOT NULL\n            AND (\n                flatrateProviders = '[' || ? || ']'\n                OR flatrateProviders = '\"[\"' || ? || '\"]\"'\n                OR flatrateProviders LIKE '[' || ? || ',%'\n                OR flatrateProviders LIKE '[ ' || ? || ',%'\n                OR flatrateProviders LIKE '%,' || ? || ',%'\n                OR flatrateProviders LIKE '%, ' || ? || ',%'\n                OR flatrateProviders LIKE '%,' || ? || ']'\n                OR flatrateProviders LIKE '%, ' || ? || ']'\n                OR flatrateProviders LIKE '%\"' || ? || '\"%'\n            )\n        GROUP BY tmdbId\n        ORDER BY popularity DESC\n        LIMIT ?\n    ";
    // 10 is the placeholder count: nine providerId slots plus LIMIT. If the SQL gains or loses a
    // "?", change this number and every bind index below to match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.i(10, _sql);
    int _argIndex = 1;
    // Placeholders are positional, so the same id has to be bound once for each of the nine
    // patterns, at indices 1 to 9.
    _statement.bindLong(_argIndex, providerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, providerId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, providerId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, providerId);
    _argIndex = 5;
    _statement.bindLong(_argIndex, providerId);
    _argIndex = 6;
    _statement.bindLong(_argIndex, providerId);
    _argIndex = 7;
    _statement.bindLong(_argIndex, providerId);
    _argIndex = 8;
    _statement.bindLong(_argIndex, providerId);
    _argIndex = 9;
    _statement.bindLong(_argIndex, providerId);
    // Binds the limit as the last argument and creates the cancellation signal
    final CancellationSignal _cancellationSignal = CommonUtils.bindLong(_statement, 10, limit);
    // The statement is released in the finally below, so each call to this method prepares a fresh
    // one.
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this), _statement);
        try {
          // Indices are looked up by name once, before the loop. SELECT * column order therefore
          // does not affect the mapping.
          final int _cursorIndexOfSeriesId = CursorIndices.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorIndices.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorIndices.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorIndices.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorIndices.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorIndices.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorIndices.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorIndices.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorIndices.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorIndices.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorIndices.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorIndices.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorIndices.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorIndices.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorIndices.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorIndices.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorIndices.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorIndices.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorIndices.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorIndices.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorIndices.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorIndices.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorIndices.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorIndices.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorIndices.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorIndices.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorIndices.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorIndices.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // The list is sized to the row count, so an empty result gives an empty list, never
          // null.
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FilteredSeriesEntity _item;
            final int _tmpSeriesId;
            // seriesId, providerId and baseTitle are read without an isNull check, so the mapping
            // treats them as always present.
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _tmpCountryCode;
            // Nullable columns are checked with isNull first. That keeps SQL NULL as a Java null
            // and stops it from turning into 0 or 0.0 in the boxed Integer and Double fields
            // below.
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
            // genres, castMembers, flatrateProviders and keywords are stored as single text values
            // and turned back into lists by the converters. A NULL column reaches the converter as
            // null.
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
            // lastUpdated is a primitive long with no null check, unlike the boxed fields above.
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            // Arguments are positional and must follow the entity constructor's parameter order
            // exactly. Two adjacent String or Integer fields can be swapped without a compile
            // error.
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

  @Override
  public Object getUnpopulatedBaseTitles(final Completion $completion) {
    // Returns each baseTitle that has no tmdbId yet, once only, even when several rows share the
    // title. An empty table or a fully populated one gives an empty list.
    final String _sql = "SELECT DISTINCT baseTitle FROM filtered_series WHERE tmdbId IS NULL";
    // No placeholders, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.i(0, _sql);
    // There is no argument to bind here, so the cancellation signal is created directly.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return c_2.z(__db, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this), _statement);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // The query selects a single column, so index 0 is baseTitle. getString gives null if
            // that column is NULL.
            _item = _cursor.getString(0);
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

  @Override
  public Object insert(final FilteredSeriesEntity series,
      final Completion $completion) {
    // The insert runs in its own transaction. setTransactionSuccessful must come before
    // endTransaction, or the row is rolled back.
    return c_2.A(__db, new Callable<VoidResult>() {
      @Override
      public VoidResult call() throws Exception {
        FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this).beginTransaction();
        try {
          // If this insert throws, setTransactionSuccessful is skipped and endTransaction in the
          // finally rolls the write back.
          FilteredSeriesDao_Impl.getInsertionAdapterOfFilteredSeriesEntity(FilteredSeriesDao_Impl.this).insert(series);
          FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this).setTransactionSuccessful();
          return VoidResult.INSTANCE;
        } finally {
          FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this).endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * The whole list goes in one transaction: either every entity is written or none is. An empty
   * list commits an empty transaction.
   */
  @Override
  public Object insertAll(final List<FilteredSeriesEntity> series,
      final Completion $completion) {
    return c_2.A(__db, new Callable<VoidResult>() {
      @Override
      public VoidResult call() throws Exception {
        FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this).beginTransaction();
        try {
          // A failure on any element skips the success mark, so the rows inserted before it in
          // this call are rolled back too.
          FilteredSeriesDao_Impl.getInsertionAdapterOfFilteredSeriesEntity(FilteredSeriesDao_Impl.this).insert(series);
          FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this).setTransactionSuccessful();
          return VoidResult.INSTANCE;
        } finally {
          FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this).endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns a stream instead of taking a completion. The query runs again when filtered_series
   * changes, and that table is the only one it reads.
   */
  @Override
  public DataStream observeAll() {
    // Same dedup and ordering as getTopByFlatrateProviderId, but with no provider filter and no
    // limit. Rows whose tmdbId is still NULL never appear.
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL GROUP BY tmdbId ORDER BY popularity DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.i(0, _sql);
    // The table list must name every table the SQL reads. If a join is added, its table has to be
    // listed here as well.
    return c_2.l(__db, new String[] {"filtered_series"}, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        // This callable can run many times with the same statement, once for each emission.
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this), _statement);
        try {
          final int _cursorIndexOfSeriesId = CursorIndices.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorIndices.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorIndices.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorIndices.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorIndices.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorIndices.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorIndices.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorIndices.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorIndices.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorIndices.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorIndices.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorIndices.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorIndices.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorIndices.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorIndices.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorIndices.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorIndices.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorIndices.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorIndices.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorIndices.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorIndices.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorIndices.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorIndices.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorIndices.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorIndices.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorIndices.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorIndices.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorIndices.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FilteredSeriesEntity _item;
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
            _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. Releasing the statement here would break the next
          // re-run of this query.
          _cursor.close();
        }
      }

      // The statement is released only when this callable is finalized. Java gives no guarantee
      // about when, or whether, that happens.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object search(final String query, final int limit,
      final Completion $completion) {
    // Each term is a substring match: an empty query becomes '%%' and matches every row where at
    // least one of the four columns is not NULL. Any % or _ typed by the user acts as a LIKE
    // wildcard, since nothing escapes it. SQLite LIKE ignores case by default only for ASCII
    // letters.
    final String _sql = "\n        SELECT * FROM filtered_series\n        WHERE name LIKE '%' || ? || '%'\n           OR baseTitle LIKE '%' || ? || '%'\n           OR castMembers LIKE '%' || ? || '%'\n           OR createdBy LIKE '%' || ? || '%'\n        GROUP BY COALESCE(tmdbId, seriesId)\n        LIMIT ?\n    ";
    // 5 is the placeholder count: four search terms plus LIMIT. It must match the SQL and the bind
    // indices below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.i(5, _sql);
    int _argIndex = 1;
    // The same text is bound to each of the four LIKE placeholders, since placeholders are
    // positional.
    _statement.bindString(_argIndex, query);
    _argIndex = 2;
    _statement.bindString(_argIndex, query);
    _argIndex = 3;
    _statement.bindString(_argIndex, query);
    _argIndex = 4;
    _statement.bindString(_argIndex, query);
    // Binds the limit as the last argument and creates the cancellation signal
    final CancellationSignal _cancellationSignal = CommonUtils.bindLong(_statement, 5, limit);
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDb(FilteredSeriesDao_Impl.this), _statement);
        try {
          final int _cursorIndexOfSeriesId = CursorIndices.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorIndices.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorIndices.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorIndices.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorIndices.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorIndices.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorIndices.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorIndices.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorIndices.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorIndices.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorIndices.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorIndices.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorIndices.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorIndices.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorIndices.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorIndices.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorIndices.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorIndices.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorIndices.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorIndices.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorIndices.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorIndices.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorIndices.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorIndices.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorIndices.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorIndices.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorIndices.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorIndices.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // Rows are returned in the order SQLite produces them; no sorting is applied here.
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FilteredSeriesEntity _item;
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
}
