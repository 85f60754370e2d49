/*
 * Reads and writes the viewella_title_cache table through Room, giving suspend-style methods that
 * each run their SQL through CoroutinesRoom.execute and hand the result to the passed
 * Continuation. Rows go in through one prepared INSERT OR REPLACE adapter. They come back out by
 * content type, either for a given set of tmdb ids or newest-first by lastSeenAt. A shared DELETE
 * statement prunes the table so that only the most recently seen rows remain. The insert adapter
 * and the delete statement are built once in the constructor and reused by every call, while each
 * read acquires its own query object and releases it once its cursor is finished.
 */
package com.brivetor.xtreamplayer.database;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.brivetor.xtreamplayer.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ViewellaTitleCacheDao_Impl implements ViewellaTitleCacheDao {
  /**
   * Database that every statement and query in this class runs against; it also supplies the
   * transactions that the write methods open and close.
   */
  private final RoomDatabase __db;

  /**
   * Prepared once and reused for every row passed to upsertAll; its query text and bind order
   * together define how an entity's fields map onto table columns.
   */
  private final EntityInsertionAdapter<ViewellaTitleCacheEntity> __insertionAdapterOfViewellaTitleCacheEntity;

  /**
   * Reusable DELETE statement for trimToMaxRows; each use must acquire it and release it
   * afterwards so the shared compiled statement is handed back.
   */
  private final SharedSQLiteStatement __preparedStmtOfTrimToMaxRows;

  public ViewellaTitleCacheDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfViewellaTitleCacheEntity = new EntityInsertionAdapter<ViewellaTitleCacheEntity>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes on a unique or primary key already in the
        // table is removed and the new one is written in its place. nullif(?, 0) binds NULL
        // instead of an id of 0, so an entity still carrying id 0 does not collide on id; if id is
        // an integer rowid key, SQLite then assigns a fresh id.
        return "INSERT OR REPLACE INTO `viewella_title_cache` (`id`,`contentType`,`tmdbId`,`title`,`posterPath`,`backdropPath`,`year`,`rating`,`popularity`,`certification`,`subGenre`,`synopsis`,`logoPath`,`trailerUrl`,`lastSeenAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ViewellaTitleCacheEntity entity) {
        // Placeholder numbers follow the column list in createQuery exactly, from id at 1 to
        // lastSeenAt at 15, so adding or reordering a column means changing both places together.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getContentType());
        statement.bindLong(3, entity.getTmdbId());
        statement.bindString(4, entity.getTitle());
        // Each nullable field binds SQL NULL explicitly, because the typed bind calls take a value
        // and not a null; contentType, tmdbId, title and lastSeenAt are bound without any check.
        if (entity.getPosterPath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPosterPath());
        }
        if (entity.getBackdropPath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBackdropPath());
        }
        if (entity.getYear() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getYear());
        }
        if (entity.getRating() == null) {
          statement.bindNull(8);
        } else {
          // Rating and popularity are boxed Doubles, unboxed here only after the null check has
          // passed.
          statement.bindDouble(8, entity.getRating());
        }
        if (entity.getPopularity() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getPopularity());
        }
        if (entity.getCertification() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCertification());
        }
        if (entity.getSubGenre() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSubGenre());
        }
        if (entity.getSynopsis() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getSynopsis());
        }
        if (entity.getLogoPath() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getLogoPath());
        }
        if (entity.getTrailerUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getTrailerUrl());
        }
        statement.bindLong(15, entity.getLastSeenAt());
      }
    };
    this.__preparedStmtOfTrimToMaxRows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQLite a negative LIMIT means no upper bound, so the subquery picks every row after
        // the first maxRows when sorted newest lastSeenAt first, and those rows are deleted.
        // Example: with 120 rows and maxRows 100, it selects the 20 rows with the oldest
        // lastSeenAt; with maxRows 0, it selects all rows. The sort spans all content types, and
        // rows tied on lastSeenAt at the cut have no fixed order, so which of them survive is not
        // determined.
        final String _query = "DELETE FROM viewella_title_cache WHERE id IN (SELECT id FROM viewella_title_cache ORDER BY lastSeenAt DESC LIMIT -1 OFFSET ?)";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because no column in this table needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object upsertAll(final List<ViewellaTitleCacheEntity> rows,
      final Continuation<? super Unit> $completion) {
    // true marks this as write work for execute; the callable still opens its own transaction so
    // that all rows in the list are committed together, or none if one insert throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the shared INSERT OR REPLACE once per element; an empty list inserts nothing and
          // commits an empty transaction.
          __insertionAdapterOfViewellaTitleCacheEntity.insert(rows);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByTmdbIds(final String contentType, final List<Integer> tmdbIds,
      final Continuation<? super List<ViewellaTitleCacheEntity>> $completion) {
    // The IN list grows with the number of ids, so the SQL text is built per call rather than kept
    // as a fixed string.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM viewella_title_cache WHERE contentType = ? AND tmdbId IN (");
    // appends one placeholder per id plus the closing ")" and returns the id count
    final int _inputSize = CommonUtils.appendListPlaceholders(")", _stringBuilder, tmdbIds);
    final String _sql = _stringBuilder.toString();
    // One argument slot for contentType plus one per id; for ids [11, 22, 33] the helper returns
    // 3, the IN list holds three placeholders, and the statement is acquired with 4 arguments.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, contentType);
    // Ids fill slots 2 onward in list order; a null element in tmdbIds throws NullPointerException
    // when it is unboxed for bindLong.
    _argIndex = 2;
    for (Integer _item : tmdbIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Handed to execute so that cancelling the calling coroutine can abort the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means execute treats this as a read, not as work to be run in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ViewellaTitleCacheEntity>>() {
      @Override
      public List<ViewellaTitleCacheEntity> call() throws Exception {
        // Column positions are resolved by name once, before the loop, and getColumnIndexOrThrow
        // fails at once if the result lacks a column that this mapping expects.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfSynopsis = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsis");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfLastSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeenAt");
          // Sized from the cursor's row count so the list never has to grow. Rows come back in
          // whatever order SQLite returns them, since this query has no ORDER BY, and ids with no
          // cached row are simply absent from the result.
          final List<ViewellaTitleCacheEntity> _result = new ArrayList<ViewellaTitleCacheEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ViewellaTitleCacheEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpPosterPath;
            // Each nullable column is tested with isNull first, so a missing value stays null
            // instead of being read as a string or a number.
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
            final String _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getString(_cursorIndexOfYear);
            }
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            final Double _tmpPopularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _tmpPopularity = null;
            } else {
              _tmpPopularity = _cursor.getDouble(_cursorIndexOfPopularity);
            }
            final String _tmpCertification;
            if (_cursor.isNull(_cursorIndexOfCertification)) {
              _tmpCertification = null;
            } else {
              _tmpCertification = _cursor.getString(_cursorIndexOfCertification);
            }
            final String _tmpSubGenre;
            if (_cursor.isNull(_cursorIndexOfSubGenre)) {
              _tmpSubGenre = null;
            } else {
              _tmpSubGenre = _cursor.getString(_cursorIndexOfSubGenre);
            }
            final String _tmpSynopsis;
            if (_cursor.isNull(_cursorIndexOfSynopsis)) {
              _tmpSynopsis = null;
            } else {
              _tmpSynopsis = _cursor.getString(_cursorIndexOfSynopsis);
            }
            final String _tmpLogoPath;
            if (_cursor.isNull(_cursorIndexOfLogoPath)) {
              _tmpLogoPath = null;
            } else {
              _tmpLogoPath = _cursor.getString(_cursorIndexOfLogoPath);
            }
            final String _tmpTrailerUrl;
            if (_cursor.isNull(_cursorIndexOfTrailerUrl)) {
              _tmpTrailerUrl = null;
            } else {
              _tmpTrailerUrl = _cursor.getString(_cursorIndexOfTrailerUrl);
            }
            final long _tmpLastSeenAt;
            _tmpLastSeenAt = _cursor.getLong(_cursorIndexOfLastSeenAt);
            // Constructor arguments follow the same field order as the insert's column list, id
            // first and lastSeenAt last.
            _item_1 = new ViewellaTitleCacheEntity(_tmpId,_tmpContentType,_tmpTmdbId,_tmpTitle,_tmpPosterPath,_tmpBackdropPath,_tmpYear,_tmpRating,_tmpPopularity,_tmpCertification,_tmpSubGenre,_tmpSynopsis,_tmpLogoPath,_tmpTrailerUrl,_tmpLastSeenAt);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query object run even when mapping throws, so the
          // pooled RoomSQLiteQuery is returned for reuse.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getRecentByType(final String contentType, final int limit,
      final Continuation<? super List<ViewellaTitleCacheEntity>> $completion) {
    // Newest first by lastSeenAt within one content type, capped at limit rows.
    final String _sql = "SELECT * FROM viewella_title_cache WHERE contentType = ? ORDER BY lastSeenAt DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, contentType);
    _argIndex = 2;
    // Slot 2 and limit go to the helper together with the statement, and the signal it returns
    // becomes this query's cancellation signal, as in getByTmdbIds.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, _argIndex, limit);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ViewellaTitleCacheEntity>>() {
      @Override
      public List<ViewellaTitleCacheEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfSynopsis = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsis");
          final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfLastSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeenAt");
          // Unlike getByTmdbIds, the order of the result here is fixed by the ORDER BY, so callers
          // get the most recently seen rows first.
          final List<ViewellaTitleCacheEntity> _result = new ArrayList<ViewellaTitleCacheEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ViewellaTitleCacheEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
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
            final String _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getString(_cursorIndexOfYear);
            }
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            final Double _tmpPopularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _tmpPopularity = null;
            } else {
              _tmpPopularity = _cursor.getDouble(_cursorIndexOfPopularity);
            }
            final String _tmpCertification;
            if (_cursor.isNull(_cursorIndexOfCertification)) {
              _tmpCertification = null;
            } else {
              _tmpCertification = _cursor.getString(_cursorIndexOfCertification);
            }
            final String _tmpSubGenre;
            if (_cursor.isNull(_cursorIndexOfSubGenre)) {
              _tmpSubGenre = null;
            } else {
              _tmpSubGenre = _cursor.getString(_cursorIndexOfSubGenre);
            }
            final String _tmpSynopsis;
            if (_cursor.isNull(_cursorIndexOfSynopsis)) {
              _tmpSynopsis = null;
            } else {
              _tmpSynopsis = _cursor.getString(_cursorIndexOfSynopsis);
            }
            final String _tmpLogoPath;
            if (_cursor.isNull(_cursorIndexOfLogoPath)) {
              _tmpLogoPath = null;
            } else {
              _tmpLogoPath = _cursor.getString(_cursorIndexOfLogoPath);
            }
            final String _tmpTrailerUrl;
            if (_cursor.isNull(_cursorIndexOfTrailerUrl)) {
              _tmpTrailerUrl = null;
            } else {
              _tmpTrailerUrl = _cursor.getString(_cursorIndexOfTrailerUrl);
            }
            final long _tmpLastSeenAt;
            _tmpLastSeenAt = _cursor.getLong(_cursorIndexOfLastSeenAt);
            // Same field-by-field mapping as in getByTmdbIds; any column change has to be made in
            // both readers and in the insert binding.
            _item = new ViewellaTitleCacheEntity(_tmpId,_tmpContentType,_tmpTmdbId,_tmpTitle,_tmpPosterPath,_tmpBackdropPath,_tmpYear,_tmpRating,_tmpPopularity,_tmpCertification,_tmpSubGenre,_tmpSynopsis,_tmpLogoPath,_tmpTrailerUrl,_tmpLastSeenAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs on both success and failure, handing the pooled query object back after the
          // cursor is closed.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object trimToMaxRows(final int maxRows, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands back the shared compiled statement, or a new one if another caller holds
        // it, and it must go back through release in the outer finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfTrimToMaxRows.acquire();
        int _argIndex = 1;
        // maxRows fills the OFFSET slot, so it is the number of newest rows that are kept.
        _stmt.bindLong(_argIndex, maxRows);
        try {
          __db.beginTransaction();
          try {
            // The delete runs inside its own transaction, so either every surplus row is removed
            // or none are.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released only after the transaction has ended, whether the delete succeeded or threw.
          __preparedStmtOfTrimToMaxRows.release(_stmt);
        }
      }
    }, $completion);
  }
}
