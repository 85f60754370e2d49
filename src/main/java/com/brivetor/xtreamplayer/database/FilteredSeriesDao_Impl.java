package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import com.brivetor.xtreamplayer.CommonUtils;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation", "rawtypes"})
public final class FilteredSeriesDao_Impl implements FilteredSeriesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FilteredSeriesEntity> __insertionAdapterOfFilteredSeriesEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByProviderId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStaleRows;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFlatrateProviders;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePopularityBySeriesId;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePopularityByTmdbId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One converter instance serves both writing (bind) and reading (getAll) of the genres, cast,
  // provider and keyword lists.
  private final Converters __converters = new Converters();

  public FilteredSeriesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFilteredSeriesEntity = new EntityInsertionAdapter<FilteredSeriesEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 28 in bind() below, so adding or
        // moving a column means renumbering every bind after it. On a key or unique conflict,
        // REPLACE deletes the old row and writes this one whole, so columns left null in the
        // entity overwrite stored values.
        return "INSERT OR REPLACE INTO `filtered_series` (`seriesId`,`providerId`,`baseTitle`,`countryCode`,`tmdbId`,`name`,`overview`,`posterPath`,`backdropPath`,`logoPath`,`firstAirDate`,`voteAverage`,`popularity`,`genres`,`castMembers`,`createdBy`,`trailerUrl`,`numberOfSeasons`,`numberOfEpisodes`,`originalLanguage`,`flatrateProviders`,`certification`,`keywords`,`subGenre`,`contentVector`,`providerCover`,`categoryId`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FilteredSeriesEntity entity) {
        // seriesId, providerId and lastUpdated are bound with no null branch. baseTitle is bound
        // the same way, so the entity must always carry a non-null baseTitle.
        statement.bindLong(1, entity.getSeriesId());
        statement.bindLong(2, entity.getProviderId());
        statement.bindString(3, entity.getBaseTitle());
        if (entity.getCountryCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCountryCode());
        }
        if (entity.getTmdbId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getTmdbId());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        if (entity.getOverview() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOverview());
        }
        if (entity.getPosterPath() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPosterPath());
        }
        if (entity.getBackdropPath() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getBackdropPath());
        }
        if (entity.getLogoPath() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLogoPath());
        }
        if (entity.getFirstAirDate() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFirstAirDate());
        }
        if (entity.getVoteAverage() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getVoteAverage());
        }
        if (entity.getPopularity() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getPopularity());
        }
        // The list columns are stored as whatever string the converter returns. A null result is
        // written as SQL NULL. The matching to* converter on the read side must undo this exactly,
        // or the list will not round-trip.
        final String _tmp = __converters.fromGenreList(entity.getGenres());
        if (_tmp == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp);
        }
        final String _tmp_1 = __converters.fromCastList(entity.getCastMembers());
        if (_tmp_1 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_1);
        }
        if (entity.getCreatedBy() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCreatedBy());
        }
        if (entity.getTrailerUrl() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getTrailerUrl());
        }
        if (entity.getNumberOfSeasons() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getNumberOfSeasons());
        }
        if (entity.getNumberOfEpisodes() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getNumberOfEpisodes());
        }
        if (entity.getOriginalLanguage() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getOriginalLanguage());
        }
        final String _tmp_2 = __converters.fromProviderList(entity.getFlatrateProviders());
        if (_tmp_2 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_2);
        }
        if (entity.getCertification() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getCertification());
        }
        final String _tmp_3 = __converters.fromStringList(entity.getKeywords());
        if (_tmp_3 == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, _tmp_3);
        }
        if (entity.getSubGenre() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getSubGenre());
        }
        if (entity.getContentVector() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getContentVector());
        }
        if (entity.getProviderCover() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getProviderCover());
        }
        if (entity.getCategoryId() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getCategoryId());
        }
        // This is the value deleteStaleRows compares against, so every insert refreshes a row's
        // age.
        statement.bindLong(28, entity.getLastUpdated());
      }
    };
    this.__preparedStmtOfDeleteByProviderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM filtered_series WHERE providerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStaleRows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strict, so a row stamped exactly at the cutoff is kept. With a cutoff
        // of 1000, a row at 999 goes and a row at 1000 stays.
        final String _query = "DELETE FROM filtered_series WHERE lastUpdated < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFlatrateProviders = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the popularity updates, this leaves lastUpdated alone. A row refreshed only
        // through this statement can still be removed by deleteStaleRows.
        final String _query = "UPDATE filtered_series SET flatrateProviders = ? WHERE tmdbId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePopularityBySeriesId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This touches only the single provider's copy of the series. Other providers' rows with
        // the same tmdbId keep their old popularity and timestamp.
        final String _query = "UPDATE filtered_series SET popularity = ?, lastUpdated = ? WHERE seriesId = ? AND providerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePopularityByTmdbId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This matches every provider's row carrying this tmdbId, not one row, and never matches
        // rows whose tmdbId is NULL. It also stamps lastUpdated, so those rows survive the next
        // deleteStaleRows with an older cutoff.
        final String _query = "UPDATE filtered_series SET popularity = ?, lastUpdated = ? WHERE tmdbId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM filtered_series";
        return _query;
      }
    };
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The prepared statement is shared across calls, so it is released in the outer finally.
        // It therefore goes back even when the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // If this is not reached because the delete threw, endTransaction rolls the delete
            // back.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByProviderId(final int providerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id is bound before the try, on the acquired shared statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProviderId.acquire();
        _stmt.bindLong(1, providerId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByProviderId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteStaleRows(final long beforeTimestamp,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStaleRows.acquire();
        _stmt.bindLong(1, beforeTimestamp);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteStaleRows.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // Rows are collapsed by tmdbId when it is set and by seriesId when it is not. The same show
    // from several providers therefore comes back once. For example, (provider 1, series 10, tmdb
    // 500), (provider 2, series 22, tmdb 500) and (provider 1, series 11, tmdb null) give two
    // results. SQLite fills each group's other columns from one of its rows and makes no promise
    // which one.
    final String _sql = "SELECT * FROM filtered_series GROUP BY COALESCE(tmdbId, seriesId)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // The list is sized from the cursor's row count, which is the number of groups rather
          // than the number of stored rows.
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FilteredSeriesEntity _item;
            final int _tmpSeriesId;
            // seriesId, providerId and lastUpdated are read with no isNull check, since they map
            // to primitives in the entity.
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
            // The isNull check keeps a missing tmdbId as null instead of reading it as 0. A 0
            // would make it look like a real id to the tmdbId updates.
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
            // The raw string, null included, goes to the converter, which decides the list
            // returned for an empty column.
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
            // The argument order must match the FilteredSeriesEntity constructor, which is
            // positional, not by name.
            _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even when building an entity throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBySeriesIds(final List<Integer> seriesIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is built and compiled on every call because the placeholder count depends on the
        // list size. The statement is not shared or released like the prepared ones above. It
        // matches seriesId across all providers. An empty list produces "IN ()", which SQLite
        // accepts and which deletes nothing. A list longer than SQLite's bound-parameter limit
        // fails when compiled.
        final StringBuilder _stringBuilder = new StringBuilder("DELETE FROM filtered_series WHERE seriesId IN (");
        // one "?" placeholder per id
        StringUtil.appendPlaceholders(_stringBuilder, seriesIds.size());
        final String _sql = _stringBuilder.append(")").toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // SQLite bind indexes start at 1. A null element in seriesIds throws here on intValue(),
        // before the transaction begins, so nothing is deleted.
        for (Integer _item : seriesIds) {
          _stmt.bindLong(_argIndex, _item.intValue());
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          _stmt.close();
        }
      }
    }, $completion);
  }

  // No external type converters are required, because Converters is created directly in this
  // class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getAllByGenre(final String genre,
      Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // '%' on both sides matches genre anywhere inside the stored genres text. For example, 'Drama'
    // also matches text containing 'Docudrama', because SQLite LIKE ignores ASCII case; % and _
    // inside genre act as wildcards. A null genre makes the whole pattern NULL, so no rows come
    // back. An empty genre gives '%%', which matches every row whose genres is not NULL. GROUP BY
    // tmdbId keeps one row per tmdbId, and the query does not fix which of the grouped rows
    // supplies the other columns. ORDER BY popularity DESC puts NULL popularity last, since SQLite
    // sorts NULL below every value.
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND genres LIKE '%' || ? || '%' GROUP BY tmdbId ORDER BY popularity DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The query has a single placeholder, index 1, and it takes genre.
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, 1, genre);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() {
        // The cursor is opened inside call(), so it is created and closed within the same
        // invocation.
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, so the column order
          // produced by SELECT * does not matter to the mapping.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // The list is pre-sized to the row count so it does not grow while rows are added.
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _item_seriesId;
            // seriesId, providerId, baseTitle and lastUpdated are read without an isNull check, so
            // these columns are expected never to be NULL. For the primitive ones, a NULL could
            // not come back as null.
            _item_seriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _item_providerId;
            _item_providerId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _item_baseTitle;
            _item_baseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _item_countryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _item_countryCode = null;
            } else {
              _item_countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final Integer _item_tmdbId;
            // getInt cannot return null, so isNull is checked first to keep a missing tmdbId apart
            // from 0. The same holds for the Integer and Double fields below.
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _item_tmdbId = null;
            } else {
              _item_tmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _item_name;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_name = null;
            } else {
              _item_name = _cursor.getString(_cursorIndexOfName);
            }
            final String _item_overview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _item_overview = null;
            } else {
              _item_overview = _cursor.getString(_cursorIndexOfOverview);
            }
            final String _item_posterPath;
            if (_cursor.isNull(_cursorIndexOfPosterPath)) {
              _item_posterPath = null;
            } else {
              _item_posterPath = _cursor.getString(_cursorIndexOfPosterPath);
            }
            final String _item_backdropPath;
            if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
              _item_backdropPath = null;
            } else {
              _item_backdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
            }
            final String _item_logoPath;
            if (_cursor.isNull(_cursorIndexOfLogoPath)) {
              _item_logoPath = null;
            } else {
              _item_logoPath = _cursor.getString(_cursorIndexOfLogoPath);
            }
            final String _item_firstAirDate;
            if (_cursor.isNull(_cursorIndexOfFirstAirDate)) {
              _item_firstAirDate = null;
            } else {
              _item_firstAirDate = _cursor.getString(_cursorIndexOfFirstAirDate);
            }
            final Double _item_voteAverage;
            if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
              _item_voteAverage = null;
            } else {
              _item_voteAverage = _cursor.getDouble(_cursorIndexOfVoteAverage);
            }
            final Double _item_popularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _item_popularity = null;
            } else {
              _item_popularity = _cursor.getDouble(_cursorIndexOfPopularity);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            // The converter receives null when the column is NULL, and toGenreList decides what
            // the entity then holds. The cast, provider and keyword lists below follow the same
            // rule.
            final List<Genre> _item_genres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _item_castMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
            final String _item_createdBy;
            if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
              _item_createdBy = null;
            } else {
              _item_createdBy = _cursor.getString(_cursorIndexOfCreatedBy);
            }
            final String _item_trailerUrl;
            if (_cursor.isNull(_cursorIndexOfTrailerUrl)) {
              _item_trailerUrl = null;
            } else {
              _item_trailerUrl = _cursor.getString(_cursorIndexOfTrailerUrl);
            }
            final Integer _item_numberOfSeasons;
            if (_cursor.isNull(_cursorIndexOfNumberOfSeasons)) {
              _item_numberOfSeasons = null;
            } else {
              _item_numberOfSeasons = _cursor.getInt(_cursorIndexOfNumberOfSeasons);
            }
            final Integer _item_numberOfEpisodes;
            if (_cursor.isNull(_cursorIndexOfNumberOfEpisodes)) {
              _item_numberOfEpisodes = null;
            } else {
              _item_numberOfEpisodes = _cursor.getInt(_cursorIndexOfNumberOfEpisodes);
            }
            final String _item_originalLanguage;
            if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
              _item_originalLanguage = null;
            } else {
              _item_originalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
            }
            final List<Integer> _item_flatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
            final String _item_certification;
            if (_cursor.isNull(_cursorIndexOfCertification)) {
              _item_certification = null;
            } else {
              _item_certification = _cursor.getString(_cursorIndexOfCertification);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfKeywords);
            }
            final List<String> _item_keywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
            final String _item_subGenre;
            if (_cursor.isNull(_cursorIndexOfSubGenre)) {
              _item_subGenre = null;
            } else {
              _item_subGenre = _cursor.getString(_cursorIndexOfSubGenre);
            }
            final String _item_contentVector;
            if (_cursor.isNull(_cursorIndexOfContentVector)) {
              _item_contentVector = null;
            } else {
              _item_contentVector = _cursor.getString(_cursorIndexOfContentVector);
            }
            final String _item_providerCover;
            if (_cursor.isNull(_cursorIndexOfProviderCover)) {
              _item_providerCover = null;
            } else {
              _item_providerCover = _cursor.getString(_cursorIndexOfProviderCover);
            }
            final String _item_categoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _item_categoryId = null;
            } else {
              _item_categoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final long _item_lastUpdated;
            _item_lastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            // Arguments are positional and must stay in the order of the FilteredSeriesEntity
            // constructor. Neighbouring fields often share a type (many String, two Double, three
            // Integer), so a swap would still compile.
            final FilteredSeriesEntity _item = new FilteredSeriesEntity(_item_seriesId,_item_providerId,_item_baseTitle,_item_countryCode,_item_tmdbId,_item_name,_item_overview,_item_posterPath,_item_backdropPath,_item_logoPath,_item_firstAirDate,_item_voteAverage,_item_popularity,_item_genres,_item_castMembers,_item_createdBy,_item_trailerUrl,_item_numberOfSeasons,_item_numberOfEpisodes,_item_originalLanguage,_item_flatrateProviders,_item_certification,_item_keywords,_item_subGenre,_item_contentVector,_item_providerCover,_item_categoryId,_item_lastUpdated);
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
  public Object getAllByLanguage(final List<String> codes,
      Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // A NULL countryCode is replaced by '__untagged__' before the IN test, so including
    // '__untagged__' in codes also selects rows that have no country code. GROUP BY
    // COALESCE(tmdbId, seriesId) folds rows that share a tmdbId into one row. Rows without a
    // tmdbId are grouped by their seriesId instead.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM filtered_series WHERE COALESCE(countryCode, '__untagged__') IN (");
    // The returned count sizes the statement below. It must equal codes.size(), because the loop
    // binds exactly one value per code, starting at index 1.
    final int _argCount = CommonUtils.appendListPlaceholders(") GROUP BY COALESCE(tmdbId, seriesId)", _stringBuilder, codes);
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Placeholders are 1-based, and codes are bound in list order. A duplicate code only repeats a
    // value inside IN and does not duplicate rows.
    int _argIndex = 1;
    for (String _item : codes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // This signal is created here, not returned by a binding helper as in the genre and provider
    // queries.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
        try {
          // The row mapping here is identical to the one in getAllByGenre. A column added to or
          // removed from filtered_series has to be reflected in all three copies.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _item_seriesId;
            _item_seriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _item_providerId;
            _item_providerId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _item_baseTitle;
            _item_baseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _item_countryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _item_countryCode = null;
            } else {
              _item_countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final Integer _item_tmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _item_tmdbId = null;
            } else {
              _item_tmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _item_name;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_name = null;
            } else {
              _item_name = _cursor.getString(_cursorIndexOfName);
            }
            final String _item_overview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _item_overview = null;
            } else {
              _item_overview = _cursor.getString(_cursorIndexOfOverview);
            }
            final String _item_posterPath;
            if (_cursor.isNull(_cursorIndexOfPosterPath)) {
              _item_posterPath = null;
            } else {
              _item_posterPath = _cursor.getString(_cursorIndexOfPosterPath);
            }
            final String _item_backdropPath;
            if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
              _item_backdropPath = null;
            } else {
              _item_backdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
            }
            final String _item_logoPath;
            if (_cursor.isNull(_cursorIndexOfLogoPath)) {
              _item_logoPath = null;
            } else {
              _item_logoPath = _cursor.getString(_cursorIndexOfLogoPath);
            }
            final String _item_firstAirDate;
            if (_cursor.isNull(_cursorIndexOfFirstAirDate)) {
              _item_firstAirDate = null;
            } else {
              _item_firstAirDate = _cursor.getString(_cursorIndexOfFirstAirDate);
            }
            final Double _item_voteAverage;
            if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
              _item_voteAverage = null;
            } else {
              _item_voteAverage = _cursor.getDouble(_cursorIndexOfVoteAverage);
            }
            final Double _item_popularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _item_popularity = null;
            } else {
              _item_popularity = _cursor.getDouble(_cursorIndexOfPopularity);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            final List<Genre> _item_genres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _item_castMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
            final String _item_createdBy;
            if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
              _item_createdBy = null;
            } else {
              _item_createdBy = _cursor.getString(_cursorIndexOfCreatedBy);
            }
            final String _item_trailerUrl;
            if (_cursor.isNull(_cursorIndexOfTrailerUrl)) {
              _item_trailerUrl = null;
            } else {
              _item_trailerUrl = _cursor.getString(_cursorIndexOfTrailerUrl);
            }
            final Integer _item_numberOfSeasons;
            if (_cursor.isNull(_cursorIndexOfNumberOfSeasons)) {
              _item_numberOfSeasons = null;
            } else {
              _item_numberOfSeasons = _cursor.getInt(_cursorIndexOfNumberOfSeasons);
            }
            final Integer _item_numberOfEpisodes;
            if (_cursor.isNull(_cursorIndexOfNumberOfEpisodes)) {
              _item_numberOfEpisodes = null;
            } else {
              _item_numberOfEpisodes = _cursor.getInt(_cursorIndexOfNumberOfEpisodes);
            }
            final String _item_originalLanguage;
            if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
              _item_originalLanguage = null;
            } else {
              _item_originalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
            }
            final List<Integer> _item_flatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
            final String _item_certification;
            if (_cursor.isNull(_cursorIndexOfCertification)) {
              _item_certification = null;
            } else {
              _item_certification = _cursor.getString(_cursorIndexOfCertification);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfKeywords);
            }
            final List<String> _item_keywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
            final String _item_subGenre;
            if (_cursor.isNull(_cursorIndexOfSubGenre)) {
              _item_subGenre = null;
            } else {
              _item_subGenre = _cursor.getString(_cursorIndexOfSubGenre);
            }
            final String _item_contentVector;
            if (_cursor.isNull(_cursorIndexOfContentVector)) {
              _item_contentVector = null;
            } else {
              _item_contentVector = _cursor.getString(_cursorIndexOfContentVector);
            }
            final String _item_providerCover;
            if (_cursor.isNull(_cursorIndexOfProviderCover)) {
              _item_providerCover = null;
            } else {
              _item_providerCover = _cursor.getString(_cursorIndexOfProviderCover);
            }
            final String _item_categoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _item_categoryId = null;
            } else {
              _item_categoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final long _item_lastUpdated;
            _item_lastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            final FilteredSeriesEntity _item = new FilteredSeriesEntity(_item_seriesId,_item_providerId,_item_baseTitle,_item_countryCode,_item_tmdbId,_item_name,_item_overview,_item_posterPath,_item_backdropPath,_item_logoPath,_item_firstAirDate,_item_voteAverage,_item_popularity,_item_genres,_item_castMembers,_item_createdBy,_item_trailerUrl,_item_numberOfSeasons,_item_numberOfEpisodes,_item_originalLanguage,_item_flatrateProviders,_item_certification,_item_keywords,_item_subGenre,_item_contentVector,_item_providerCover,_item_categoryId,_item_lastUpdated);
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
  public Object getAllDistinctTmdbIds(
      Continuation<? super List<Integer>> $completion) {
    // Rows with a NULL tmdbId are filtered out, so getInt(0) never reads a NULL. DISTINCT leaves
    // one entry per id even when several series share it.
    final String _sql = "SELECT DISTINCT tmdbId FROM filtered_series WHERE tmdbId IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Column 0 is the only column selected.
            final int _item = _cursor.getInt(0);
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
  public Object getAllNames(Continuation<? super List<String>> $completion) {
    // Only non-NULL names are returned, so the list holds no null entries. Duplicate names are
    // kept.
    final String _sql = "SELECT name FROM filtered_series WHERE name IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item = _cursor.getString(0);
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
  public Object getAllSeriesIds(Continuation<? super List<Integer>> $completion) {
    // With no filter and no ORDER BY, the list covers every row, in whatever order SQLite returns
    // them.
    final String _sql = "SELECT seriesId FROM filtered_series";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _item = _cursor.getInt(0);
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
  public Object getByFlatrateProviderId(final int providerId,
      Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // Matches providerId as one whole element of a list stored as text, whether the number is
    // written bare or in quotes. Each bare pattern anchors the number between '[' or ',' (with an
    // optional single space) on the left and ',' or ']' on the right, so only a whole number
    // matches. For providerId 8, "[337,8,15]" matches through '%,8,%' and "[8, 9]" matches through
    // '[8,%'. "[18]" and "[80,5]" match none of the bare patterns. The last pattern accepts the
    // quoted number anywhere in the text, e.g. "[\"8\",\"9\"]". SQLite turns the bound integer
    // into its decimal text when it is joined with ||. GROUP BY tmdbId returns one row per tmdbId,
    // and rows with NULL tmdbId are already excluded.
    final String _sql = "\n"
            + "        SELECT * FROM filtered_series\n"
            + "        WHERE tmdbId IS NOT NULL\n"
            + "            AND flatrateProviders IS NOT NULL\n"
            + "            AND (\n"
            + "                flatrateProviders = '[' || ? || ']'\n"
            + "                OR flatrateProviders = '[\"' || ? || '\"]'\n"
            + "                OR flatrateProviders LIKE '[' || ? || ',%'\n"
            + "                OR flatrateProviders LIKE '[ ' || ? || ',%'\n"
            + "                OR flatrateProviders LIKE '%,' || ? || ',%'\n"
            + "                OR flatrateProviders LIKE '%, ' || ? || ',%'\n"
            + "                OR flatrateProviders LIKE '%,' || ? || ']'\n"
            + "                OR flatrateProviders LIKE '%, ' || ? || ']'\n"
            + "                OR flatrateProviders LIKE '%\"' || ? || '\"%'\n"
            + "            )\n"
            + "        GROUP BY tmdbId\n"
            + "    ";
    // The 9 here is the number of ? placeholders in the SQL above, and every one of them takes the
    // same providerId. Adding or dropping a pattern means changing this count and the index
    // sequence below together.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    int _argIndex = 1;
    // Indexes 1 to 8 follow the order of the ? in the SQL: exact bare, exact quoted, first element
    // without and with a space, middle without and with, last without and with.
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
    // The ninth and last placeholder is the quoted-anywhere pattern. It goes through this helper,
    // which also returns the signal handed on with the query. _argIndex is 9 at this point.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, _argIndex, providerId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
        try {
          // Same row mapping as getAllByGenre and getAllByLanguage, and it must be kept in step
          // with both.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _item_seriesId;
            _item_seriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _item_providerId;
            _item_providerId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _item_baseTitle;
            _item_baseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _item_countryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _item_countryCode = null;
            } else {
              _item_countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final Integer _item_tmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _item_tmdbId = null;
            } else {
              _item_tmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _item_name;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_name = null;
            } else {
              _item_name = _cursor.getString(_cursorIndexOfName);
            }
            final String _item_overview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _item_overview = null;
            } else {
              _item_overview = _cursor.getString(_cursorIndexOfOverview);
            }
            final String _item_posterPath;
            if (_cursor.isNull(_cursorIndexOfPosterPath)) {
              _item_posterPath = null;
            } else {
              _item_posterPath = _cursor.getString(_cursorIndexOfPosterPath);
            }
            final String _item_backdropPath;
            if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
              _item_backdropPath = null;
            } else {
              _item_backdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
            }
            final String _item_logoPath;
            if (_cursor.isNull(_cursorIndexOfLogoPath)) {
              _item_logoPath = null;
            } else {
              _item_logoPath = _cursor.getString(_cursorIndexOfLogoPath);
            }
            final String _item_firstAirDate;
            if (_cursor.isNull(_cursorIndexOfFirstAirDate)) {
              _item_firstAirDate = null;
            } else {
              _item_firstAirDate = _cursor.getString(_cursorIndexOfFirstAirDate);
            }
            final Double _item_voteAverage;
            if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
              _item_voteAverage = null;
            } else {
              _item_voteAverage = _cursor.getDouble(_cursorIndexOfVoteAverage);
            }
            final Double _item_popularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _item_popularity = null;
            } else {
              _item_popularity = _cursor.getDouble(_cursorIndexOfPopularity);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            final List<Genre> _item_genres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _item_castMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
            final String _item_createdBy;
            if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
              _item_createdBy = null;
            } else {
              _item_createdBy = _cursor.getString(_cursorIndexOfCreatedBy);
            }
            final String _item_trailerUrl;
            if (_cursor.isNull(_cursorIndexOfTrailerUrl)) {
              _item_trailerUrl = null;
            } else {
              _item_trailerUrl = _cursor.getString(_cursorIndexOfTrailerUrl);
            }
            final Integer _item_numberOfSeasons;
            if (_cursor.isNull(_cursorIndexOfNumberOfSeasons)) {
              _item_numberOfSeasons = null;
            } else {
              _item_numberOfSeasons = _cursor.getInt(_cursorIndexOfNumberOfSeasons);
            }
            final Integer _item_numberOfEpisodes;
            if (_cursor.isNull(_cursorIndexOfNumberOfEpisodes)) {
              _item_numberOfEpisodes = null;
            } else {
              _item_numberOfEpisodes = _cursor.getInt(_cursorIndexOfNumberOfEpisodes);
            }
            final String _item_originalLanguage;
            if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
              _item_originalLanguage = null;
            } else {
              _item_originalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
            }
            final List<Integer> _item_flatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
            final String _item_certification;
            if (_cursor.isNull(_cursorIndexOfCertification)) {
              _item_certification = null;
            } else {
              _item_certification = _cursor.getString(_cursorIndexOfCertification);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfKeywords);
            }
            final List<String> _item_keywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
            final String _item_subGenre;
            if (_cursor.isNull(_cursorIndexOfSubGenre)) {
              _item_subGenre = null;
            } else {
              _item_subGenre = _cursor.getString(_cursorIndexOfSubGenre);
            }
            final String _item_contentVector;
            if (_cursor.isNull(_cursorIndexOfContentVector)) {
              _item_contentVector = null;
            } else {
              _item_contentVector = _cursor.getString(_cursorIndexOfContentVector);
            }
            final String _item_providerCover;
            if (_cursor.isNull(_cursorIndexOfProviderCover)) {
              _item_providerCover = null;
            } else {
              _item_providerCover = _cursor.getString(_cursorIndexOfProviderCover);
            }
            final String _item_categoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _item_categoryId = null;
            } else {
              _item_categoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final long _item_lastUpdated;
            _item_lastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            final FilteredSeriesEntity _item = new FilteredSeriesEntity(_item_seriesId,_item_providerId,_item_baseTitle,_item_countryCode,_item_tmdbId,_item_name,_item_overview,_item_posterPath,_item_backdropPath,_item_logoPath,_item_firstAirDate,_item_voteAverage,_item_popularity,_item_genres,_item_castMembers,_item_createdBy,_item_trailerUrl,_item_numberOfSeasons,_item_numberOfEpisodes,_item_originalLanguage,_item_flatrateProviders,_item_certification,_item_keywords,_item_subGenre,_item_contentVector,_item_providerCover,_item_categoryId,_item_lastUpdated);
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
   * Returns at most limit series that have a tmdbId and whose genres text contains genre, one per
   * tmdbId, most popular first.
   */
  @Override
  public Object getByGenre(final String genre, final int limit,
      final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // The genre match is a substring test, so a genres value containing the argument anywhere
    // matches. SQLite LIKE ignores ASCII case, so "drama" also matches "Drama". A % or _ inside
    // genre acts as a wildcard. An empty genre matches every non-null genres value, and a row
    // whose genres is NULL never matches. GROUP BY tmdbId with SELECT * and no aggregate makes
    // SQLite take the other columns from an arbitrary row of each group. When several rows share a
    // tmdbId, which seriesId, providerId or providerCover comes back is therefore not fixed. ORDER
    // BY popularity DESC puts rows with NULL popularity last.
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND genres LIKE '%' || ? || '%' GROUP BY tmdbId ORDER BY popularity DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholders are 1-based and are bound in the order they appear in _sql: genre at 1, limit
    // at 2. Reordering the SQL without rebinding sends values to the wrong filter.
    int _argIndex = 1;
    _statement.bindString(_argIndex, genre);
    // limit fills the last placeholder, position 2 in this query. SQLite treats a negative limit
    // as no limit, and 0 returns an empty list. If a placeholder is added before LIMIT, the index
    // passed here must move with it.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 2, limit);
    // The statement is built and bound here, outside the Callable, and read inside call(). The
    // CancellationSignal returned by bindLong travels with it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once, before the loop, because SELECT * does not fix
          // their order. Every name here must match a column of filtered_series.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // The initial capacity is the row count, which is at most limit when limit is
          // non-negative.
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          // An empty result leaves _result empty, so call() returns an empty list rather than
          // null.
          while (_cursor.moveToNext()) {
            final FilteredSeriesEntity _item;
            // seriesId, providerId, baseTitle and lastUpdated are read with no isNull check, so
            // these columns are expected to hold values in every row.
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            // Each nullable column is guarded by isNull so SQL NULL reaches the entity as null.
            // For the Integer and Double columns this keeps NULL apart from whatever getInt or
            // getDouble would yield for it.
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
              // The query keeps only rows with tmdbId IS NOT NULL, so the null branch above is
              // never taken for these rows. The boxed type follows the entity field.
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
            // toGenreList, toCastList, toProviderList and toStringList all receive null when their
            // column is NULL, so each converter has to accept null.
            _tmpGenres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _tmpCastMembers;
            _tmpCastMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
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
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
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
            _tmpKeywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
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
            // Arguments are positional and must follow the FilteredSeriesEntity constructor's
            // parameter order. A new column needs its read added here at the matching position.
            _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // This runs whether the mapping finished or threw, so the cursor is closed on every
          // path. The close happens before _statement.release() is called.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * This works like getByGenre with an exact subGenre filter added. The comparison uses =, so case
   * and spacing must match exactly, and rows with NULL subGenre are excluded.
   */
  @Override
  public Object getByGenreAndSubGenre(final String genre, final String subGenre, final int limit,
      final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // Placeholders are genre at 1, subGenre at 2 and limit at 3.
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND genres LIKE '%' || ? || '%' AND subGenre = ? GROUP BY tmdbId ORDER BY popularity DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, genre);
    _argIndex = 2;
    _statement.bindString(_argIndex, subGenre);
    // limit goes to position 3, after genre and subGenre. This index must track the placeholder
    // count of _sql.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 3, limit);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // This row mapping is the same as in getByGenre. A column change must be made in all
          // three copies.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            final List<Genre> _tmpGenres;
            _tmpGenres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _tmpCastMembers;
            _tmpCastMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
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
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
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
            _tmpKeywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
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

  /**
   * This adds a countryCode IN (...) filter with one placeholder per entry of countryCodes. Rows
   * whose countryCode is NULL never match.
   */
  @Override
  public Object getByGenreAndSubGenreByCountry(final String genre, final String subGenre,
      final int limit, final List<String> countryCodes, final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // The SQL is assembled at call time because the number of IN placeholders depends on
    // countryCodes.size().
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND genres LIKE '%' || ? || '%' AND subGenre = ? AND countryCode IN (");
    final int _inputSize = countryCodes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The IN list between the parentheses must hold exactly _inputSize placeholders, or the
    // positions counted in _argCount no longer line up with the SQL.
    _stringBuilder.append(") GROUP BY tmdbId ORDER BY popularity DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Two fixed placeholders come first, then one per country code, then one for limit. With 3
    // codes, _argCount is 6, the codes bind at 3 to 5 and limit binds at 6. With an empty list it
    // is 3, and limit binds at 3.
    final int _argCount = 2 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, genre);
    _argIndex = 2;
    _statement.bindString(_argIndex, subGenre);
    _argIndex = 3;
    // Codes bind in list order starting at position 3. A duplicate code only repeats a value
    // inside IN and does not duplicate result rows.
    for (String _item : countryCodes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // limit binds at _argCount, which is its position only while the LIMIT placeholder stays last
    // in the string.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, _argCount, limit);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same row mapping as the other two queries; keep all three in step.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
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
            _tmpGenres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _tmpCastMembers;
            _tmpCastMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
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
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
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
            _tmpKeywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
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

  // Returns up to limit series whose genres text contains genre and that have no subGenre. The
  // list holds at most one row per tmdbId and is ordered from most to least popular.
  @Override
  public Object getByGenreNoSubGenre(final String genre, final int limit,
      final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // tmdbId IS NOT NULL has to stay alongside GROUP BY tmdbId. Without it, every unmatched series
    // would fall into one NULL group and surface as a single row. SELECT * under GROUP BY takes
    // the other columns from one row of each group, and SQLite does not define which one. So when
    // several providers carry the same tmdbId, seriesId and providerId may come from any of them.
    // LIKE matches a substring of the stored genres text, ignoring ASCII case: a genre of "Drama"
    // also hits any longer genre text that contains "Drama". A % or _ inside genre acts as a
    // wildcard. Under DESC ordering, NULL popularity sorts last. A limit of 0 yields an empty
    // list, and a negative limit lifts the cap in SQLite.
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND genres LIKE '%' || ? || '%' AND subGenre IS NULL GROUP BY tmdbId ORDER BY popularity DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholders count from 1. genre is the first ? in the SQL text, and limit is the second.
    int _argIndex = 1;
    _statement.bindString(_argIndex, genre);
    // Index 2 is the LIMIT placeholder. It must stay equal to the number of ? in _sql.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 2, limit);
    // The statement is bound once here and released in the Callable's finally block. Running the
    // Callable a second time would read a released statement.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, so the row loop below reads by
          // position only. Renaming a column in the entity without updating these strings breaks
          // the lookup before any row is read.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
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
            _tmpGenres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
            final List<CastMember> _tmpCastMembers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            _tmpCastMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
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
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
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
            _tmpKeywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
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
      final List<String> countryCodes, final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // The IN list is left open here so one placeholder per country code can be added before ")
    // GROUP BY".
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND genres LIKE '%' || ? || '%' AND subGenre IS NULL AND countryCode IN (");
    final int _inputSize = countryCodes.size();
    // The placeholders written into the IN list must number exactly _inputSize. The bind loop
    // below assumes one ? per country code, in list order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // LIMIT ? is appended last, so limit is always the highest placeholder index.
    final String _sql = _stringBuilder.append(") GROUP BY tmdbId ORDER BY popularity DESC LIMIT ").append("?").toString();
    // Bind positions: genre at 1, the country codes from 2 through _inputSize + 1, and limit at
    // _inputSize + 2. With three codes, genre binds at 1, the codes at 2, 3 and 4, limit at 5, and
    // _argCount is 5. With an empty list, _argCount is 2 and limit binds at 2.
    int _argIndex = 2;
    final int _argCount = _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    _statement.bindString(1, genre);
    // Codes are bound in list order. A duplicate code takes its own placeholder but matches no
    // extra rows, because IN tests membership only.
    for (String _item : countryCodes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // _argCount is the last placeholder index, which is where LIMIT ? sits.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, _argCount, limit);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
        try {
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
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
            _tmpGenres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
            final List<CastMember> _tmpCastMembers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            _tmpCastMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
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
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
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
            _tmpKeywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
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
  public Object getBySeriesId(final int seriesId, final Continuation<? super FilteredSeriesEntity> $completion) {
    // LIMIT 1 caps the result at one row even if seriesId is not unique. Which row is returned in
    // that case is then left to SQLite.
    final String _sql = "SELECT * FROM filtered_series WHERE seriesId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // seriesId fills the only placeholder, at index 1.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, seriesId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FilteredSeriesEntity>() {
      @Override
      public FilteredSeriesEntity call() {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
        try {
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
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
            _tmpGenres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
            final List<CastMember> _tmpCastMembers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            _tmpCastMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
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
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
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
            _tmpKeywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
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

  /**
   * Looks up one series by seriesId and providerId. Only the first matching row is mapped, and no
   * match gives null, never an exception.
   */
  @Override
  public Object getBySeriesIdAndProvider(final int seriesId, final int providerId,
      final Continuation<? super FilteredSeriesEntity> $completion) {
    // seriesId binds to placeholder 1 and providerId to placeholder 2. The 2 passed on the next
    // line is the placeholder count and must match the two ? marks in this text.
    final String _sql = "SELECT * FROM filtered_series WHERE seriesId = ? AND providerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, seriesId);
    // Binds the last argument and creates the signal used to cancel the query.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 2, providerId);
    // The Callable captures the already bound _statement and reads rows only when it is invoked.
    // __db, the cancellation signal and $completion are passed along with it, so binding has
    // finished before any reading starts.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new Callable<FilteredSeriesEntity>() {
          @Override
          public FilteredSeriesEntity call() {
            final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
            try {
              // Each column is located by name once per query, not once per row, so the mapping
              // does not depend on the column order SELECT * returns. All 28 lookups happen before
              // any row is read, even when no row matches.
              final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
              final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
              final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
              final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
              final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
              final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
              final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
              final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
              final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
              final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
              final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
              final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
              final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
              final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
              final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
              final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
              final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
              final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
              final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
              final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
              final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
              final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
              final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
              final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
              final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
              final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
              final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
              final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
              final FilteredSeriesEntity _result;
              // moveToFirst returns false on an empty cursor, which is the only path that yields a
              // null result.
              if (_cursor.moveToFirst()) {
                final int _tmpSeriesId;
                // seriesId, providerId and lastUpdated are read into primitives with no isNull
                // check. Every row is therefore expected to hold a value in these columns.
                // baseTitle is likewise read without a check, unlike the nullable text columns
                // after it.
                _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
                final int _tmpProviderId;
                _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
                final String _tmpBaseTitle;
                _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
                final String _tmpCountryCode;
                // Every nullable column is checked with isNull before it is read. This keeps an
                // absent value as null instead of whatever the typed getter would produce for SQL
                // NULL.
                if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                  _tmpCountryCode = null;
                } else {
                  _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                }
                final Integer _tmpTmdbId;
                // tmdbId is boxed as Integer so an absent id stays null and cannot be confused
                // with a real id of 0. numberOfSeasons and numberOfEpisodes use the same pattern.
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
                // getDouble returns a primitive and cannot express SQL NULL. Without the check, a
                // missing rating would read as a number and sort or display as if it were real.
                // popularity is guarded the same way.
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
                // The genres text is read first, and is null when the column is NULL. Only then is
                // it converted. The converter receives that null unchanged, so the converter alone
                // decides what an absent list becomes.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfGenres)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfGenres);
                }
                final List<Genre> _tmpGenres;
                _tmpGenres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCastMembers)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
                }
                // castMembers, flatrateProviders and keywords follow the same two-step pattern as
                // genres, each with its own converter. Changing how a list is stored means
                // changing both the column text and the matching converter.
                final List<CastMember> _tmpCastMembers;
                _tmpCastMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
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
                _tmpFlatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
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
                _tmpKeywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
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
                // lastUpdated is read with getLong, so values beyond int range are kept whole.
                final long _tmpLastUpdated;
                _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                // Arguments are positional and must follow the FilteredSeriesEntity constructor
                // order: 28 values, from seriesId to lastUpdated. Many neighbouring values are
                // Strings. Swapping two of them would still compile but would silently put data
                // into the wrong field.
                _result = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
              } else {
                _result = null;
              }
              return _result;
            } finally {
              // The cursor is closed before _statement.release() runs. Both run on every path, including
              // when a converter or the entity constructor throws partway through a row.
              _cursor.close();
              _statement.release();
            }
          }
        }, $completion);
  }

  /**
   * Returns up to limit series in the given sub-genre, one per tmdbId, most popular first. Rows
   * without a tmdbId are never returned.
   */
  @Override
  public Object getBySubGenre(final String subGenre, final int limit, final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // GROUP BY tmdbId keeps one row per tmdbId, so a series listed under several providers appears
    // once. SQLite fills the other selected columns from one row of each group without saying
    // which row. So seriesId, providerId, countryCode and the rest may come from any matching row.
    // Rows with a NULL tmdbId are filtered out first, so they never collapse into a group of their
    // own. ORDER BY then sorts the grouped rows by the popularity of each group's chosen row.
    // SQLite treats NULL as the smallest value, so groups with no popularity come last. Example:
    // five matching rows sharing two tmdbIds with limit 10 give two entities. A limit of 0 gives
    // an empty list, and in SQLite a negative limit removes the upper bound.
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND subGenre = ? GROUP BY tmdbId ORDER BY popularity DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, subGenre);
    // Binds the limit as the last argument and creates the signal used to cancel the query.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 2, limit);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new Callable<List<FilteredSeriesEntity>>() {
          @Override
          public List<FilteredSeriesEntity> call() {
            final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
            try {
              final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
              final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
              final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
              final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
              final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
              final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
              final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
              final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
              final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
              final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
              final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
              final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
              final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
              final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
              final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
              final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
              final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
              final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
              final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
              final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
              final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
              final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
              final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
              final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
              final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
              final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
              final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
              final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
              // The list is sized from the cursor's row count up front. A query with no matches
              // returns an empty list, never null.
              final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
              // The cursor starts before the first row, so the first moveToNext lands on row one.
              // The loop ends as soon as rows run out.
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
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfGenres)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfGenres);
                }
                final List<Genre> _tmpGenres;
                _tmpGenres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCastMembers)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
                }
                final List<CastMember> _tmpCastMembers;
                _tmpCastMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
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
                _tmpFlatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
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
                _tmpKeywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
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
                // A new entity is built for each row from values read in that iteration. Nothing
                // carries over from the previous row.
                _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
                _result.add(_item);
              }
              return _result;
            } finally {
              // As in the other queries, the cursor is closed first and _statement.release() follows,
              // whether the loop finished or threw.
              _cursor.close();
              _statement.release();
            }
          }
        }, $completion);
  }

  /**
   * Same as getBySubGenre, restricted to rows whose countryCode appears in countryCodes. Rows with
   * a NULL countryCode never match the IN list.
   */
  @Override
  public Object getBySubGenreByCountry(final String subGenre, final int limit,
      final List<String> countryCodes, final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // Only placeholders are written into the SQL text. subGenre, every country code and the limit
    // are bound as arguments. countryCodes must not be null, because its size is read before any
    // value is bound.
    StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND subGenre = ? AND countryCode IN (");
    // _inputSize sets both the number of placeholders in the text and the bind count. The list
    // therefore must not change size between here and the binding loop, or the slots and the
    // values drift apart.
    final int _inputSize = countryCodes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The limit is appended as a placeholder rather than as text, so it always takes the final
    // bind slot after the last country code.
    _stringBuilder.append(") GROUP BY tmdbId ORDER BY popularity DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Placeholders are numbered from 1. subGenre takes slot 1, the country codes take slots 2
    // through _inputSize + 1, and the limit takes the last slot. With three codes, subGenre is at
    // 1, the codes are at 2, 3 and 4, the limit is at 5, and _argCount is 5. With an empty list,
    // _argCount is 2. This count is only right if the IN list written above holds exactly
    // _inputSize placeholders.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    _statement.bindString(1, subGenre);
    int _argIndex = 2;
    // Codes are bound in list order, starting right after subGenre. A repeated code only repeats a
    // value inside the IN list; it does not duplicate rows in the result.
    for (String _countryCode : countryCodes) {
      _statement.bindString(_argIndex, _countryCode);
      _argIndex++;
    }
    // Binds the limit as the last argument and creates the signal used to cancel the query.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, _argCount, limit);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new Callable<List<FilteredSeriesEntity>>() {
          @Override
          public List<FilteredSeriesEntity> call() {
            final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
            try {
              final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
              final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
              final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
              final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
              final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
              final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
              final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
              final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
              final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
              final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
              final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
              final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
              final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
              final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
              final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
              final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
              final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
              final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
              final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
              final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
              final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
              final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
              final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
              final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
              final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
              final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
              final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
              final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
              final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
              // Each row is mapped exactly as in getBySeriesIdAndProvider, so a column added to
              // the entity must be read in all three methods.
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
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfGenres)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfGenres);
                }
                final List<Genre> _tmpGenres;
                _tmpGenres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCastMembers)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
                }
                final List<CastMember> _tmpCastMembers;
                _tmpCastMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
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
                _tmpFlatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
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
                _tmpKeywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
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

  // Returns up to limit series in subGenre whose countryCode is among preferredLanguages. There is
  // one row per tmdbId, ordered by popularity, highest first.
  @Override
  public Object getBySubGenreByLanguage(final String subGenre, final int limit,
      final List<String> preferredLanguages, final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // A row with no countryCode is compared as the literal '__untagged__'. Untagged series come
    // back only when the caller puts that exact string in preferredLanguages. Rows with a null
    // tmdbId are dropped before grouping, so they never appear here.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND subGenre = ? AND COALESCE(countryCode, '__untagged__') IN (");
    // When preferredLanguages is empty, no placeholder is written. SQLite treats an empty IN list
    // as false, so the query then returns no rows instead of failing.
    final int _inputSize = preferredLanguages.size();
    // one placeholder per language
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // GROUP BY tmdbId folds rows that share a tmdbId into one result row. With SELECT *, SQLite
    // fills the other columns from one row of the group and does not define which one. So
    // seriesId, providerId and popularity may come from any matching duplicate. In SQLite a DESC
    // sort puts null popularity last, and ties have no defined order. The LIMIT placeholder must
    // stay at the end because the limit is bound at the highest index.
    _stringBuilder.append(") GROUP BY tmdbId ORDER BY popularity DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The placeholder order is subGenre, then one per language, then the limit. With three
    // languages, _argCount is 5: subGenre at 1, the languages at 2 to 4, and the limit at 5.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, subGenre);
    // Languages start right after subGenre. A duplicate language is bound twice but matches the
    // same rows, so it does not change the result.
    _argIndex = 2;
    for (String _item : preferredLanguages) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The limit goes to index _argCount, which is the trailing LIMIT ?. All binding happens here,
    // before the Callable runs, so the statement is complete when the query executes. In SQLite a
    // negative limit means no upper bound.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, _argCount,limit);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        // Nothing is read from the database until call() runs. The statement built above is
        // executed here exactly once.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, not position, so the column order of SELECT * does not
          // matter. Every name here must exist in the table and match what the constructor below
          // expects.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // The list is sized from getCount. Because of the LIMIT, that is never more than limit
          // rows.
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FilteredSeriesEntity _item_1;
            // seriesId, providerId and lastUpdated are read into primitives, and baseTitle is read
            // without a null branch. Every other column maps SQL NULL to Java null before it
            // reaches the entity.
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
            // tmdbId keeps a null branch even though the WHERE clause excludes null tmdbId. This
            // keeps the mapping identical to the one in getByTmdbId and getByTmdbIdSync.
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
            // genres, castMembers, flatrateProviders and keywords are stored as text and turned
            // into lists by __converters. A null column is passed to the converter as null, so the
            // converter decides what a missing value becomes.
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
            // Arguments are positional and must follow the FilteredSeriesEntity constructor order
            // exactly. Many neighbouring parameters share a type: most are Strings, two are
            // Doubles and three are Integers. A swap between them would still compile and silently
            // put values in the wrong fields.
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

  // Looks up one series by tmdbId, or gives null when no row matches.
  @Override
  public Object getByTmdbId(final int tmdbId, final Continuation<? super FilteredSeriesEntity> $completion) {
    // The grouping in getBySubGenreByLanguage implies several rows can share a tmdbId. LIMIT 1
    // without an ORDER BY leaves undefined which of those rows is returned.
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // tmdbId is bound at index 1, the only placeholder. It uses the same helper that binds the
    // limit in getBySubGenreByLanguage.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1,tmdbId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FilteredSeriesEntity>() {
      @Override
      public FilteredSeriesEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final FilteredSeriesEntity _result;
          // moveToFirst is false on an empty cursor, and that case yields null. Only the first row
          // is mapped even if more were present.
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
            _result = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
          } else {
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

  // Blocking counterpart of getByTmdbId. It runs the query on the calling thread and returns the
  // row or null directly. It uses the same SQL, so the same undefined choice among duplicate
  // tmdbIds applies.
  @Override
  public FilteredSeriesEntity getByTmdbIdSync(final int tmdbId) {
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is bound before the cursor is opened.
    _statement.bindLong(_argIndex, tmdbId);
    // Room rejects a blocking query made inside a suspending transaction. The check runs before
    // any cursor is opened, so nothing needs closing if it throws.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
      final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
      final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
      final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
      final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
      final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
      final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
      final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
      final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
      final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
      final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
      final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
      final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
      final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
      final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
      final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
      final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
      final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
      final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
      final FilteredSeriesEntity _result;
      // The empty-cursor case returns null, matching the async variant, so callers handle a
      // missing series the same way on both paths.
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
        _result = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns each baseTitle once across all rows that have a tmdbId. An empty table, or one with no
   * such rows, gives an empty list.
   */
  @Override
  public Object getEnrichedBaseTitles(Continuation<? super List<String>> completion) {
    final String _sql = "SELECT DISTINCT baseTitle FROM filtered_series WHERE tmdbId IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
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
          _statement.release();
        }
      }
    }, completion);
  }

  /**
   * Returns the oldest lastUpdated among rows with a tmdbId, or null when there are none.
   */
  @Override
  public Object getMinPopulatedLastUpdated(Continuation<? super Long> completion) {
    final String _sql = "SELECT MIN(lastUpdated) FROM filtered_series WHERE tmdbId IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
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
          _statement.release();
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
      final List<String> countryCodes, Continuation<? super List<String>> completion) {
    // The genres test is a substring match on the stored text, so a genre name that occurs inside
    // a longer one matches both, and SQLite LIKE also ignores ASCII case. A NULL countryCode never
    // satisfies IN, so untagged rows are left out here, unlike in getCountByLanguage.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT DISTINCT subGenre FROM filtered_series WHERE tmdbId IS NOT NULL AND subGenre IS NOT NULL AND genres LIKE '%' || ? || '%' AND countryCode IN (");
    final int _inputSize = CommonUtils.appendListPlaceholders(") ORDER BY subGenre ASC", _stringBuilder, countryCodes);
    final String _sql = _stringBuilder.toString();
    // One extra slot for the genre placeholder, which comes before the IN list in the SQL. With
    // countryCodes ["US", "GB"], argCount is 3.
    final int _argCount = _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind order must follow placeholder order: genre at 1, then the country codes from 2 upward.
    // For ["US", "GB"], "US" goes to 2 and "GB" to 3.
    int _argIndex = 1;
    _statement.bindString(_argIndex, genre);
    _argIndex = 2;
    for (String _item : countryCodes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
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
          _statement.release();
        }
      }
    }, completion);
  }

  /**
   * Same as getDistinctSubGenresByGenreAndCountry without the country filter, so rows with a NULL
   * countryCode are included here.
   */
  @Override
  public Object getDistinctSubGenresByGenre(final String genre, Continuation<? super List<String>> completion) {
    final String _sql = "SELECT DISTINCT subGenre FROM filtered_series WHERE tmdbId IS NOT NULL AND subGenre IS NOT NULL AND genres LIKE '%' || ? || '%' ORDER BY subGenre ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The genre goes to index 1, the only placeholder, through the helper that also supplies the
    // cancellation signal.
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, _argIndex, genre);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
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
          _statement.release();
        }
      }
    }, completion);
  }

  /**
   * Returns up to limit entities, one per tmdbId, highest popularity first.
   */
  @Override
  public Object getMostPopular(final int limit, Continuation<? super List<FilteredSeriesEntity>> completion) {
    // With GROUP BY and SELECT *, SQLite takes the non-grouped columns from one row of each group
    // without saying which. When several rows share a tmdbId, the returned entity and the
    // popularity it is ranked by may come from any of them. NULL popularity sorts last under DESC.
    // In SQLite a negative LIMIT means no limit, and zero gives an empty list.
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL GROUP BY tmdbId ORDER BY popularity DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit is bound as a long at index 1, the only placeholder, by the helper that also supplies
    // the cancellation signal.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, _argIndex, limit);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so the mapping does not
          // depend on the column order that SELECT * produces.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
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
            _tmpGenres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _tmpCastMembers;
            _tmpCastMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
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
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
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
            _tmpKeywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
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
          _statement.release();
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
  public Object getByTmdbIds(final List<Integer> tmdbIds, Continuation<? super List<FilteredSeriesEntity>> completion) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM filtered_series WHERE tmdbId IN (");
    // The loop below fills one index per element, so _inputSize must equal tmdbIds.size(). With
    // three ids the indices run from 1 to 3.
    final int _inputSize = CommonUtils.appendListPlaceholders(") GROUP BY tmdbId", _stringBuilder, tmdbIds);
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Elements are unboxed, so a null in tmdbIds throws NullPointerException before the query
    // runs.
    for (Integer _item : tmdbIds) {
      _statement.bindLong(_argIndex, _item.intValue());
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
        try {
          // As in getMostPopular, SQLite decides which row of a shared tmdbId supplies these
          // columns.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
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
            _tmpGenres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _tmpCastMembers;
            _tmpCastMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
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
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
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
            _tmpKeywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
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
    }, completion);
  }

  /**
   * Lists each non-null tmdbId once. The WHERE clause keeps NULL out, so the int read below never
   * meets a NULL.
   */
  @Override
  public Object getDistinctTmdbIds(Continuation<? super List<Integer>> completion) {
    final String _sql = "SELECT DISTINCT tmdbId FROM filtered_series WHERE tmdbId IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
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
          _statement.release();
        }
      }
    }, completion);
  }

  /**
   * Counts rows, not distinct tmdbIds, and includes rows without a tmdbId.
   */
  @Override
  public Object getCountByLanguage(final List<String> countryCodes, Continuation<? super Integer> completion) {
    // COALESCE turns a NULL countryCode into '__untagged__', so passing that string among
    // countryCodes counts untagged rows too. With ["US", "__untagged__"], rows tagged US and rows
    // with no countryCode are both counted.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT COUNT(*) FROM filtered_series WHERE COALESCE(countryCode, '__untagged__') IN (");
    final int _inputSize = CommonUtils.appendListPlaceholders(")", _stringBuilder, countryCodes);
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : countryCodes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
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
          _statement.release();
        }
      }
    }, completion);
  }

  /**
   * Counts every row, with or without a tmdbId.
   */
  @Override
  public Object getCount(Continuation<? super Integer> completion) {
    final String _sql = "SELECT COUNT(*) FROM filtered_series";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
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
          _statement.release();
        }
      }
    }, completion);
  }

  /**
   * Returns at most limit rows, one per tmdbId, taken from rows whose countryCode matches one of
   * countryCodes. Rows without a tmdbId never appear.
   */
  @Override
  public Object getMostPopularByLanguage(final int limit, final List<String> countryCodes,
      final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // COALESCE maps a NULL countryCode to the literal '__untagged__'. Untagged rows therefore
    // match only when the caller includes '__untagged__' in countryCodes; passing null in the list
    // never selects them.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND COALESCE(countryCode, '__untagged__') IN (");
    // One placeholder is needed per country code. The bind loop below depends on this size
    // matching the number of placeholders appended.
    final int _inputSize = countryCodes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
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
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, _argCount, limit);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        // The cursor is opened inside the Callable, so the query runs wherever CoroutinesRoom.execute runs the
        // Callable, not in the calling method.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved by name once, before the loop. Because of this, the
          // mapping does not depend on the column order SELECT * returns.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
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
  public Object getNewest(final int limit, final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // firstAirDate is compared as text, so the order is chronological only if every stored value
    // uses the same sortable layout. Excluding NULL dates keeps undated rows out entirely rather
    // than placing them at an end of the list. GROUP BY tmdbId keeps one row per tmdbId, with the
    // same unspecified choice of row as in getMostPopularByLanguage.
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND firstAirDate IS NOT NULL GROUP BY tmdbId ORDER BY firstAirDate DESC LIMIT ?";
    // The only argument is the LIMIT value, at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The limit is bound to index 1, the single placeholder in the SQL.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, limit);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // This mapping matches getMostPopularByLanguage and getRecommendationCandidates exactly.
          // A column added to or renamed in filtered_series has to be changed in every copy.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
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
  public Object getPopularityRefreshTargets(final Continuation<? super List<FilteredSeriesPopularityTarget>> $completion) {
    // There is no GROUP BY here, so a tmdbId shared by several series rows appears once per row,
    // each time with its own seriesId.
    final String _sql = "SELECT seriesId, tmdbId FROM filtered_series WHERE tmdbId IS NOT NULL";
    // Takes no arguments, so the statement is acquired with a bind count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing needs binding, so a new signal is created directly instead of coming from a bind
    // helper.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesPopularityTarget>>() {
      @Override
      public List<FilteredSeriesPopularityTarget> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
  public Object getPopulatedCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM filtered_series WHERE tmdbId IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      final Continuation<? super Integer> $completion) {
    // Uses the same COALESCE filter as getMostPopularByLanguage, so both methods select untagged
    // rows under the same rule.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT COUNT(*) FROM filtered_series WHERE tmdbId IS NOT NULL AND COALESCE(countryCode, '__untagged__') IN (");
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // A NULL voteAverage fails the >= 6.2 comparison, so rows without a rating are dropped along
    // with low-rated ones. The NOT IN list is compared against tmdbId, so excludeIds must hold
    // tmdb ids, not seriesIds.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND voteAverage >= 6.2 AND contentVector IS NOT NULL AND tmdbId NOT IN (");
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        // The statement's binds are already complete when the Callable opens the cursor. Nothing
        // is bound inside the Callable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Mapping is the same as in the other entity queries. Column indices are resolved by
          // name, so the order of SELECT * columns does not matter.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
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

  @Override
  public Object getTopByFlatrateProviderId(final int providerId, final int limit,
      final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // flatrateProviders is matched as text, not parsed. Each pattern makes the id a whole element
    // of the stored list: alone, first, in the middle or last, with or without a space after the
    // comma, or wrapped in double quotes. For providerId 8 this matches "[8]", "[8,15]", "[3,
    // 8,15]", "[15, 8]" and a quoted "8". It does not match "[18]" or "[80,3]", because a bracket,
    // comma or quote must sit right next to the digits. The id is an int, so it never carries LIKE
    // wildcards.
    final String _sql = "\n        SELECT * FROM filtered_series\n        WHERE tmdbId IS NOT NULL\n            AND flatrateProviders IS NOT NULL\n            AND (\n                flatrateProviders = '[' || ? || ']'\n                OR flatrateProviders = '\"[\"' || ? || '\"]\"'\n                OR flatrateProviders LIKE '[' || ? || ',%'\n                OR flatrateProviders LIKE '[ ' || ? || ',%'\n                OR flatrateProviders LIKE '%,' || ? || ',%'\n                OR flatrateProviders LIKE '%, ' || ? || ',%'\n                OR flatrateProviders LIKE '%,' || ? || ']'\n                OR flatrateProviders LIKE '%, ' || ? || ']'\n                OR flatrateProviders LIKE '%\"' || ? || '\"%'\n            )\n        GROUP BY tmdbId\n        ORDER BY popularity DESC\n        LIMIT ?\n    ";
    // 10 is the placeholder count: nine providerId slots plus LIMIT. If the SQL gains or loses a
    // "?", change this number and every bind index below to match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10);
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
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 10, limit);
    // The statement is released in the finally below, so each call to this method prepares a fresh
    // one.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
        try {
          // Indices are looked up by name once, before the loop. SELECT * column order therefore
          // does not affect the mapping.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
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
            _tmpGenres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
            final List<CastMember> _tmpCastMembers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            _tmpCastMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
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
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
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
            _tmpKeywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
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
  public Object getUnpopulatedBaseTitles(final Continuation<? super List<String>> $completion) {
    // Returns each baseTitle that has no tmdbId yet, once only, even when several rows share the
    // title. An empty table or a fully populated one gives an empty list.
    final String _sql = "SELECT DISTINCT baseTitle FROM filtered_series WHERE tmdbId IS NULL";
    // No placeholders, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // There is no argument to bind here, so the cancellation signal is created directly.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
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
      final Continuation<? super Unit> $completion) {
    // The insert runs in its own transaction. setTransactionSuccessful must come before
    // endTransaction, or the row is rolled back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        FilteredSeriesDao_Impl.this.__db.beginTransaction();
        try {
          // If this insert throws, setTransactionSuccessful is skipped and endTransaction in the
          // finally rolls the write back.
          FilteredSeriesDao_Impl.this.__insertionAdapterOfFilteredSeriesEntity.insert(series);
          FilteredSeriesDao_Impl.this.__db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          FilteredSeriesDao_Impl.this.__db.endTransaction();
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
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        FilteredSeriesDao_Impl.this.__db.beginTransaction();
        try {
          // A failure on any element skips the success mark, so the rows inserted before it in
          // this call are rolled back too.
          FilteredSeriesDao_Impl.this.__insertionAdapterOfFilteredSeriesEntity.insert(series);
          FilteredSeriesDao_Impl.this.__db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          FilteredSeriesDao_Impl.this.__db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns a stream instead of taking a completion. The query runs again when filtered_series
   * changes, and that table is the only one it reads.
   */
  @Override
  public Flow observeAll() {
    // Same dedup and ordering as getTopByFlatrateProviderId, but with no provider filter and no
    // limit. Rows whose tmdbId is still NULL never appear.
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL GROUP BY tmdbId ORDER BY popularity DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list must name every table the SQL reads. If a join is added, its table has to be
    // listed here as well.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"filtered_series"}, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        // This callable can run many times with the same statement, once for each emission.
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
        try {
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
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
            _tmpGenres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
            final List<CastMember> _tmpCastMembers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            _tmpCastMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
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
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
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
            _tmpKeywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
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
      final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // Each term is a substring match: an empty query becomes '%%' and matches every row where at
    // least one of the four columns is not NULL. Any % or _ typed by the user acts as a LIKE
    // wildcard, since nothing escapes it. SQLite LIKE ignores case by default only for ASCII
    // letters.
    final String _sql = "\n        SELECT * FROM filtered_series\n        WHERE name LIKE '%' || ? || '%'\n           OR baseTitle LIKE '%' || ? || '%'\n           OR castMembers LIKE '%' || ? || '%'\n           OR createdBy LIKE '%' || ? || '%'\n        GROUP BY COALESCE(tmdbId, seriesId)\n        LIMIT ?\n    ";
    // 5 is the placeholder count: four search terms plus LIMIT. It must match the SQL and the bind
    // indices below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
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
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 5, limit);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
        try {
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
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
            _tmpGenres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
            final List<CastMember> _tmpCastMembers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            _tmpCastMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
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
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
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
            _tmpKeywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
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

  /**
   * Finds series whose castMembers text contains the given actor string. Rows are grouped so that
   * one series shared by several providers comes back once, and at most limit groups are returned.
   */
  @Override
  public Object searchByActor(final String actor, final int limit, final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // LIKE is matched against the stored text of the column, not against decoded cast entries, so
    // a term can hit any part of that text. SQLite's LIKE ignores case for ASCII letters by
    // default. If actor is "", the pattern becomes '%%' and every row with a non-null castMembers
    // matches. If actor is null, the concatenation is NULL and no row matches. A % or _ inside the
    // term acts as a wildcard. COALESCE(tmdbId, seriesId) groups rows by tmdbId when it is set and
    // falls back to seriesId otherwise. For example, two rows with tmdbId 1399 from providers 1
    // and 2 give one result, while a row with a NULL tmdbId forms a group keyed by its own
    // seriesId. The query has no ORDER BY, so SQLite decides which row stands for each group and
    // which groups fall within the limit. A limit of 0 returns nothing, and SQLite treats a
    // negative limit as no limit.
    final String _sql = "SELECT * FROM filtered_series WHERE castMembers LIKE '%' || ? || '%' GROUP BY COALESCE(tmdbId, seriesId) LIMIT ?";
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 2);
    // SQLite parameters are numbered from 1. The search term fills the first ? and the limit fills
    // the second. Adding a placeholder to _sql means changing the index passed below and the 2
    // used above.
    int _argIndex = 1;
    _stmt.bindString(_argIndex, actor);
    // Binds the limit as the second argument and returns the query's cancellation signal
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_stmt, 2, limit);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
          // These name-based lookups run once per query, before the loop, so the table's column
          // order does not matter for SELECT *.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // The list is sized from the cursor's row count, so it does not need to grow while rows
          // are added.
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FilteredSeriesEntity _item;
            // seriesId and providerId are read without a null check, so these columns are expected
            // never to be NULL.
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            // baseTitle has no isNull check. The value returned by getString is passed on
            // unchanged.
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            // Each nullable column is checked with isNull first, so a NULL arrives in the entity
            // as null rather than as a value read from the cursor.
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            // tmdbId is boxed. Without the isNull check, a NULL would not reach the entity as
            // null, and the grouping above depends on NULL meaning "no tmdbId".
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
            // voteAverage and popularity stay boxed Doubles, so a missing score is null and never
            // becomes 0.0.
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
            // The genres text is read raw, including NULL, and handed to the converter. The same
            // applies to castMembers, flatrateProviders and keywords below.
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
            // lastUpdated is read as a primitive long with no null check.
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            // The arguments follow the entity constructor's parameter order, which is the order of
            // the column lookups above. Inserting a column means changing both places, and
            // neighbouring fields of the same type would be swapped silently.
            _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // This runs in finally, so the cursor is closed even when a converter or getter throws
          // part way through the rows.
          _cursor.close();
          _stmt.release();
        }
      }
    }, $completion);
  }

  /**
   * Same as searchByActor, but matches the creator string against the createdBy column. Rows come
   * back one per COALESCE(tmdbId, seriesId) group, up to limit groups.
   */
  @Override
  public Object searchByCreator(final String creator, final int limit, final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // createdBy is matched as plain text. An empty creator string matches every row where
    // createdBy is not NULL, and a null creator matches none. Grouping, the missing ORDER BY and
    // the limit rules are the same as in searchByActor.
    final String _sql = "SELECT * FROM filtered_series WHERE createdBy LIKE '%' || ? || '%' GROUP BY COALESCE(tmdbId, seriesId) LIMIT ?";
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The creator term is parameter 1 and the limit is parameter 2, matching the two ?
    // placeholders in _sql.
    _stmt.bindString(_argIndex, creator);
    // Binds the limit as the second argument and returns the query's cancellation signal
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_stmt, 2, limit);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
          // The column lookups and the row mapping below are the same as in searchByActor. A
          // change to the entity's columns has to be made in all three methods.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // This list is also sized from the cursor's row count.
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
            // The argument order must match the FilteredSeriesEntity constructor, exactly as in
            // searchByActor.
            _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally here too, so a failure while mapping rows does not
          // leave it open.
          _cursor.close();
          _stmt.release();
        }
      }
    }, $completion);
  }

  /**
   * Same as searchByActor, but matches against the stored text of the genres column. Rows come
   * back one per COALESCE(tmdbId, seriesId) group, up to limit groups.
   */
  @Override
  public Object searchByGenre(final String genre, final int limit, final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // The term is matched as a substring of the stored genre text, so a short term can also match
    // a longer genre name that contains it. An empty genre string matches every row where genres
    // is not NULL, and a null genre matches none.
    final String _sql = "SELECT * FROM filtered_series WHERE genres LIKE '%' || ? || '%' GROUP BY COALESCE(tmdbId, seriesId) LIMIT ?";
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The genre term is parameter 1 and the limit is parameter 2.
    _stmt.bindString(_argIndex, genre);
    // Binds the limit as the second argument and returns the query's cancellation signal
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_stmt, 2, limit);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
          // The column lookups and the row mapping below are the same as in searchByActor.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            final List<Genre> _tmpGenres;
            // The converter receives null when the genres column is NULL. Rows can only reach this
            // point with a NULL genres value if the LIKE above matched, and a NULL never matches
            // LIKE, so here the input is always non-null.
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
            // The argument order must match the FilteredSeriesEntity constructor, exactly as in
            // searchByActor.
            _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a failure while mapping rows does not leave it
          // open.
          _cursor.close();
          _stmt.release();
        }
      }
    }, $completion);
  }

  // Returns at most limit series whose name or baseTitle contains the query, one per tmdbId, or
  // one per seriesId when tmdbId is NULL. For example, three rows with tmdbId 1399 from providers
  // 1, 2 and 5 come back as one entity. SQLite fills that entity's other columns from one row of
  // the group, and which row it picks is not guaranteed. LIMIT counts these groups, not raw rows,
  // and a negative limit means no limit in SQLite.
  @Override
  public Object searchByTitle(final String query, final int limit, final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // The same text fills both placeholders, so either column may match. The wildcards are added
    // in SQL, so any % or _ in the query also acts as a wildcard. An empty query matches every row
    // whose name or baseTitle is non-null. SQLite's LIKE ignores case only for ASCII letters.
    final String _sql = "SELECT * FROM filtered_series WHERE name LIKE '%' || ? || '%' OR baseTitle LIKE '%' || ? || '%' GROUP BY COALESCE(tmdbId, seriesId) LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, query);
    _argIndex = 2;
    _statement.bindString(_argIndex, query);
    _argIndex = 3;
    // binds the LIMIT argument and obtains the query's cancellation signal
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, _argIndex, limit);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
        try {
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // This presizes the list to the cursor's row count. After grouping, that is one row per
          // group, not one per matching source row.
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FilteredSeriesEntity _item;
            final int _tmpSeriesId;
            // seriesId, providerId and lastUpdated are read with no isNull test and go into
            // primitive int and long slots, which cannot hold null.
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
            // Nullable columns are tested with isNull first because the numeric cursor getters
            // give no null. Without the check, a missing tmdbId would read as 0 and look like a
            // real id.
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
            // List columns are stored as text. A NULL cell is passed to the converter as null
            // rather than skipped, so the converter decides what the entity receives.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            _tmpGenres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
            final List<CastMember> _tmpCastMembers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            _tmpCastMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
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
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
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
            _tmpKeywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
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
            // Arguments are positional and follow the entity's constructor order. Many
            // neighbouring parameters are String or Integer, so a swapped pair still compiles and
            // puts values into the wrong fields.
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
  public Object searchByYear(final String year, final Continuation<? super List<FilteredSeriesEntity>> $completion) {
    // This is a prefix match on the stored firstAirDate text. A year of "2019" matches
    // "2019-03-14", and it matches any other value that begins with those characters. There is no
    // LIMIT, so every matching group is returned, grouped as in searchByTitle. A NULL firstAirDate
    // never matches, and an empty year matches every non-NULL date.
    final String _sql = "SELECT * FROM filtered_series WHERE firstAirDate LIKE ? || '%' GROUP BY COALESCE(tmdbId, seriesId)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // binds the year prefix and obtains the query's cancellation signal
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, _argIndex, year);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(FilteredSeriesDao_Impl.this.__db, _statement, false, null);
        try {
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorUtil.getColumnIndexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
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
            _tmpGenres = FilteredSeriesDao_Impl.this.__converters.toGenreList(_tmp);
            final List<CastMember> _tmpCastMembers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            _tmpCastMembers = FilteredSeriesDao_Impl.this.__converters.toCastList(_tmp_1);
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
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.this.__converters.toProviderList(_tmp_2);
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
            _tmpKeywords = FilteredSeriesDao_Impl.this.__converters.toStringList(_tmp_3);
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

  @Override
  public Object updateFlatrateProviders(final int tmdbId, final List<Integer> providers,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = FilteredSeriesDao_Impl.this.__preparedStmtOfUpdateFlatrateProviders.acquire();
        int _argIndex = 1;
        final String _tmp = FilteredSeriesDao_Impl.this.__converters.fromProviderList(providers);
        // The converter's output can be null. It is bound as SQL NULL rather than passed to the
        // string binder.
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        // Bind positions must follow the placeholder order of the prepared update statement: the
        // provider text first, then tmdbId.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, tmdbId);
        // The outer finally hands the statement back even if beginTransaction itself throws.
        // Inside, endTransaction without setTransactionSuccessful rolls the update back, so a
        // failure while executing leaves the table unchanged.
        try {
          FilteredSeriesDao_Impl.this.__db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // This is reached only when execution did not throw, and it is what makes
            // endTransaction commit rather than roll back.
            FilteredSeriesDao_Impl.this.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            FilteredSeriesDao_Impl.this.__db.endTransaction();
          }
        } finally {
          FilteredSeriesDao_Impl.this.__preparedStmtOfUpdateFlatrateProviders.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updatePopularityBySeriesId(final int seriesId, final int providerId,
      final Double popularity, final long updatedAt, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = FilteredSeriesDao_Impl.this.__preparedStmtOfUpdatePopularityBySeriesId.acquire();
        int _argIndex = 1;
        // A null popularity is bound as SQL NULL, not as 0.
        if (popularity == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindDouble(_argIndex, popularity);
        }
        // The bind order is popularity, updatedAt, seriesId, providerId, and it must match the
        // statement's placeholders. updatedAt is bound exactly as the caller passed it.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, seriesId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, providerId);
        try {
          FilteredSeriesDao_Impl.this.__db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            FilteredSeriesDao_Impl.this.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            FilteredSeriesDao_Impl.this.__db.endTransaction();
          }
        } finally {
          FilteredSeriesDao_Impl.this.__preparedStmtOfUpdatePopularityBySeriesId.release(_stmt);
        }
      }
    }, $completion);
  }

  // This uses the same null handling and transaction pattern as updatePopularityBySeriesId, with
  // tmdbId bound as the only key value.
  @Override
  public Object updatePopularityByTmdbId(final int tmdbId, final Double popularity,
      final long updatedAt, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = FilteredSeriesDao_Impl.this.__preparedStmtOfUpdatePopularityByTmdbId.acquire();
        int _argIndex = 1;
        if (popularity == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindDouble(_argIndex, popularity);
        }
        // The positions are popularity, updatedAt, then tmdbId, in the statement's placeholder
        // order.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, tmdbId);
        try {
          FilteredSeriesDao_Impl.this.__db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            FilteredSeriesDao_Impl.this.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            FilteredSeriesDao_Impl.this.__db.endTransaction();
          }
        } finally {
          FilteredSeriesDao_Impl.this.__preparedStmtOfUpdatePopularityByTmdbId.release(_stmt);
        }
      }
    }, $completion);
  }
}
