package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

import cursorutil.CursorColumns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import stringutil.StringBuilders;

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
  public Object deleteAll(final Continuation $completion) {
    return c_2.A(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The prepared statement is shared across calls, so it is released in the outer finally.
        // It therefore goes back even when the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.k();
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
  public Object deleteByProviderId(final int providerId, final Continuation $completion) {
    return c_2.A(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id is bound before the try, on the acquired shared statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProviderId.acquire();
        _stmt.bindLong(1, providerId);
        try {
          __db.beginTransaction();
          try {
            _stmt.k();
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
      final Continuation $completion) {
    return c_2.A(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStaleRows.acquire();
        _stmt.bindLong(1, beforeTimestamp);
        try {
          __db.beginTransaction();
          try {
            _stmt.k();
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
  public Object getAll(final Continuation $completion) {
    // Rows are collapsed by tmdbId when it is set and by seriesId when it is not. The same show
    // from several providers therefore comes back once. For example, (provider 1, series 10, tmdb
    // 500), (provider 2, series 22, tmdb 500) and (provider 1, series 11, tmdb null) give two
    // results. SQLite fills each group's other columns from one of its rows and makes no promise
    // which one.
    final String _sql = "SELECT * FROM filtered_series GROUP BY COALESCE(tmdbId, seriesId)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.i(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = c_2.O(__db, _statement);
        try {
          final int _cursorIndexOfSeriesId = CursorColumns.columnIndex(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorColumns.columnIndex(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorColumns.columnIndex(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorColumns.columnIndex(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorColumns.columnIndex(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorColumns.columnIndex(_cursor, "name");
          final int _cursorIndexOfOverview = CursorColumns.columnIndex(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorColumns.columnIndex(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorColumns.columnIndex(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorColumns.columnIndex(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorColumns.columnIndex(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorColumns.columnIndex(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorColumns.columnIndex(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorColumns.columnIndex(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorColumns.columnIndex(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorColumns.columnIndex(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorColumns.columnIndex(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorColumns.columnIndex(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorColumns.columnIndex(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorColumns.columnIndex(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorColumns.columnIndex(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorColumns.columnIndex(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorColumns.columnIndex(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorColumns.columnIndex(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorColumns.columnIndex(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorColumns.columnIndex(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorColumns.columnIndex(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorColumns.columnIndex(_cursor, "lastUpdated");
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
          _statement.m();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBySeriesIds(final List<Integer> seriesIds,
      final Continuation $completion) {
    return c_2.A(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is built and compiled on every call because the placeholder count depends on the
        // list size. The statement is not shared or released like the prepared ones above. It
        // matches seriesId across all providers. An empty list produces "IN ()", which SQLite
        // accepts and which deletes nothing. A list longer than SQLite's bound-parameter limit
        // fails when compiled.
        final StringBuilder _stringBuilder = StringBuilders.newBuilder("DELETE FROM filtered_series WHERE seriesId IN (");
        // one "?" placeholder per id
        d_2.b(seriesIds.size(), _stringBuilder);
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
          _stmt.k();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // No external type converters are required, because Converters is created directly in this
  // class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
