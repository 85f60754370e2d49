/*
 * Implements SeriesVersionDao on a Room database over the series_versions table, where each row
 * ties a seriesId and providerId to a baseTitle, an optional tmdbId, countryCode and originalName,
 * and a lastUpdated number. Every method wraps its work in a Callable for CoroutinesRoom.execute
 * and delivers the result through the Continuation. Writes run with the transaction flag set and
 * also open their own explicit transaction. Reads build a pooled RoomSQLiteQuery per call and
 * carry a CancellationSignal. setTmdbId writes one row's tmdbId, and propagateTmdbIdBySibling
 * copies an id onto rows that share that row's baseTitle and still have none. The list queries
 * then select by tmdbId, baseTitle or country codes, where a NULL countryCode passes any code
 * filter.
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

/**
 * Keeps no state beyond the database and the statements built in the constructor; all row data
 * lives in the table itself.
 */
public final class SeriesVersionDao_Impl implements SeriesVersionDao {
  /**
   * Every statement is compiled against this database, and every transaction and query runs on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE, and is shared by insert and insertAll.
   */
  private final EntityInsertionAdapter<SeriesVersionEntity> __insertionAdapterOfSeriesVersionEntity;

  /**
   * Each shared statement below is reused across calls: a caller acquires it, binds arguments,
   * runs it and releases it in finally so the next call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByProviderId;

  private final SharedSQLiteStatement __preparedStmtOfSetTmdbId;

  private final SharedSQLiteStatement __preparedStmtOfPropagateTmdbIdBySibling;

  /**
   * Only builds the statement objects; no SQL runs until a method is called.
   */
  public SeriesVersionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSeriesVersionEntity = new EntityInsertionAdapter<SeriesVersionEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list is in the same order as the seven bind positions below. On a key or
        // unique conflict the old row is removed and this one written in its place, so
        // re-inserting an entity whose tmdbId is null also clears a tmdbId stored earlier.
        return "INSERT OR REPLACE INTO `series_versions` (`seriesId`,`providerId`,`tmdbId`,`countryCode`,`baseTitle`,`originalName`,`lastUpdated`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SeriesVersionEntity entity) {
        // Positions are 1-based; seriesId, providerId and lastUpdated are bound directly with no
        // null branch.
        statement.bindLong(1, entity.getSeriesId());
        statement.bindLong(2, entity.getProviderId());
        // tmdbId, countryCode and originalName may be null and are then stored as SQL NULL, which
        // the reads map back to null and the IS NULL filters below rely on.
        if (entity.getTmdbId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTmdbId());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCountryCode());
        }
        // baseTitle has no null branch, unlike positions 3, 4 and 6; the sibling update and the
        // title lookups compare on this column.
        statement.bindString(5, entity.getBaseTitle());
        if (entity.getOriginalName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getOriginalName());
        }
        statement.bindLong(7, entity.getLastUpdated());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM series_versions";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByProviderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM series_versions WHERE providerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetTmdbId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on both seriesId and providerId, so a row with the same seriesId under another
        // provider is left unchanged.
        final String _query = "UPDATE series_versions SET tmdbId = ? WHERE seriesId = ? AND providerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfPropagateTmdbIdBySibling = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The inner SELECT finds the seed row's baseTitle. When no row has that seriesId and
        // providerId, it yields NULL and the outer equality matches nothing. Only rows whose
        // tmdbId IS NULL change, so ids already set are kept even when they differ. The seed row
        // itself is included if its own tmdbId is still NULL.
        final String _query = "UPDATE series_versions SET tmdbId = ? WHERE baseTitle = (SELECT baseTitle FROM series_versions WHERE seriesId = ? AND providerId = ?) AND tmdbId IS NULL";
        return _query;
      }
    };
  }

  /**
   * Writes one entity with the upsert behaviour described at the adapter's SQL.
   */
  @Override
  public Object insert(final SeriesVersionEntity version,
      final Continuation<? super Unit> $completion) {
    // The true flag makes Room run the callable on its transaction dispatcher; the transaction
    // itself is begun inside the callable.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSeriesVersionEntity.insert(version);
          // Reached only when the insert did not throw; if it is skipped, endTransaction in
          // finally rolls the write back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Writes a batch of entities with the same upsert rule as insert.
   */
  @Override
  public Object insertAll(final List<SeriesVersionEntity> versions,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is written inside one transaction, so a failure on any element rolls
          // back every element of this call. An empty list writes nothing. Entities in the list
          // that conflict with each other are applied in list order, so the later one replaces the
          // earlier.
          __insertionAdapterOfSeriesVersionEntity.insert(versions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Empties the table for every provider; getCount afterwards reports 0.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in the outer finally, so the statement
        // returns to its shared slot even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is discarded, so callers cannot tell whether the table was
            // already empty.
            _stmt.executeUpdateDelete();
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

  /**
   * Removes every row of one provider, whatever its seriesId or tmdbId. Rows of other providers
   * that got their tmdbId by propagation from this provider keep it.
   */
  @Override
  public Object deleteByProviderId(final int providerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProviderId.acquire();
        // Bound right after acquire and before the transaction opens; position 1 is the only
        // placeholder in the DELETE.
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

  /**
   * Sets tmdbId on the row keyed by seriesId and providerId. If no row matches, nothing changes
   * and no error is raised, because the update count is dropped.
   */
  @Override
  public Object setTmdbId(final int seriesId, final int providerId, final int tmdbId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetTmdbId.acquire();
        // Bind order follows the SQL: tmdbId at 1, then seriesId at 2 and providerId at 3.
        _stmt.bindLong(1, tmdbId);
        _stmt.bindLong(2, seriesId);
        _stmt.bindLong(3, providerId);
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
          __preparedStmtOfSetTmdbId.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns how many rows the UPDATE changed. Example: rows (seriesId 1, provider 1, 'Show',
   * tmdbId 5), (2, 2, 'Show', NULL), (3, 3, 'Show', 9) and (4, 4, 'Other', NULL). Calling with
   * seriesId 1, providerId 1 and tmdbId 5 changes only the second row and returns 1.
   */
  @Override
  public Object propagateTmdbIdBySibling(final int seriesId, final int providerId,
      final int tmdbId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfPropagateTmdbIdBySibling.acquire();
        // The tmdbId to write takes position 1, and the seed row's seriesId and providerId fill
        // the subquery's positions 2 and 3.
        _stmt.bindLong(1, tmdbId);
        _stmt.bindLong(2, seriesId);
        _stmt.bindLong(3, providerId);
        try {
          __db.beginTransaction();
          try {
            // The count comes from the update inside this transaction and is boxed to Integer; it
            // is read before the commit and still returned after it.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfPropagateTmdbIdBySibling.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns every row with exactly this baseTitle across all providers and country codes, in no
   * stated order. An unmatched title gives an empty list, not null.
   */
  @Override
  public Object getByBaseTitle(final String baseTitle,
      final Continuation<? super List<SeriesVersionEntity>> $completion) {
    final String _sql = "SELECT * FROM series_versions WHERE baseTitle = ?";
    // The pooled query is sized for one argument and released in the inner finally after the
    // cursor closes; it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // binds the argument and hands back a fresh cancellation signal
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, _argIndex, baseTitle);
    // The false flag means this read runs without a transaction. Cancelling the calling coroutine
    // cancels the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SeriesVersionEntity>>() {
      @Override
      public List<SeriesVersionEntity> call() throws Exception {
        // The false argument tells Room not to copy the cursor into memory before returning it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name rather than position, so the mapping does not depend on
          // the table's column order.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndex(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndex(_cursor, "providerId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndex(_cursor, "tmdbId");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndex(_cursor, "countryCode");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndex(_cursor, "baseTitle");
          final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndex(_cursor, "originalName");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(_cursor, "lastUpdated");
          // Sized from the cursor's row count so the list does not need to regrow while filling.
          final List<SeriesVersionEntity> _result = new ArrayList<SeriesVersionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SeriesVersionEntity _item;
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final Integer _tmpTmdbId;
            // Nullable columns are tested with isNull first, so a missing tmdbId stays null
            // instead of being read as a number such as 0.
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpBaseTitle;
            // baseTitle and lastUpdated are read without null checks, matching the fields written
            // without a null branch.
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _tmpOriginalName;
            if (_cursor.isNull(_cursorIndexOfOriginalName)) {
              _tmpOriginalName = null;
            } else {
              _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            // Argument order follows the constructor: seriesId, providerId, tmdbId, countryCode,
            // baseTitle, originalName, lastUpdated.
            _item = new SeriesVersionEntity(_tmpSeriesId,_tmpProviderId,_tmpTmdbId,_tmpCountryCode,_tmpBaseTitle,_tmpOriginalName,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released, and both happen even when reading a
          // row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Looks up by seriesId alone. If several providers hold rows with that seriesId, LIMIT 1 keeps
   * one, and without ORDER BY which one is not fixed. No match returns null.
   */
  @Override
  public Object getBySeriesId(final int seriesId,
      final Continuation<? super SeriesVersionEntity> $completion) {
    final String _sql = "SELECT * FROM series_versions WHERE seriesId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Uses the same bind-and-signal helper pattern as getByBaseTitle, binding the int seriesId as
    // a long at position 1.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, _argIndex, seriesId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SeriesVersionEntity>() {
      @Override
      public SeriesVersionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndex(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndex(_cursor, "providerId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndex(_cursor, "tmdbId");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndex(_cursor, "countryCode");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndex(_cursor, "baseTitle");
          final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndex(_cursor, "originalName");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(_cursor, "lastUpdated");
          final SeriesVersionEntity _result;
          // moveToFirst is false only on an empty result, which is the only path that yields null.
          if (_cursor.moveToFirst()) {
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _tmpOriginalName;
            if (_cursor.isNull(_cursorIndexOfOriginalName)) {
              _tmpOriginalName = null;
            } else {
              _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _result = new SeriesVersionEntity(_tmpSeriesId,_tmpProviderId,_tmpTmdbId,_tmpCountryCode,_tmpBaseTitle,_tmpOriginalName,_tmpLastUpdated);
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

  /**
   * The IN list is built at call time because its length depends on the input. Example: ids [3, 8]
   * give 'IN (?,?)', with 3 bound at 1 and 8 at 2. Duplicate ids do not duplicate rows, since IN
   * only tests membership, and rows come back in no stated order.
   */
  @Override
  public Object getBySeriesIds(final List<Integer> seriesIds,
      final Continuation<? super List<SeriesVersionEntity>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM series_versions WHERE seriesId IN (");
    // appends one placeholder per id plus the given tail, returns the placeholder count
    final int _inputSize = CommonUtils.appendListPlaceholders(")", _stringBuilder, seriesIds);
    final String _sql = _stringBuilder.toString();
    // Acquired with exactly the number of placeholders appended, so the loop below must bind the
    // same list in the same order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Each Integer is unboxed here, so a null element throws before any query runs.
    for (int _item : seriesIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // A new signal is made directly, because the arguments were bound by the loop rather than by a
    // helper.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SeriesVersionEntity>>() {
      @Override
      public List<SeriesVersionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndex(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndex(_cursor, "providerId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndex(_cursor, "tmdbId");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndex(_cursor, "countryCode");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndex(_cursor, "baseTitle");
          final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndex(_cursor, "originalName");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(_cursor, "lastUpdated");
          final List<SeriesVersionEntity> _result = new ArrayList<SeriesVersionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SeriesVersionEntity _item_1;
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _tmpOriginalName;
            if (_cursor.isNull(_cursorIndexOfOriginalName)) {
              _tmpOriginalName = null;
            } else {
              _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item_1 = new SeriesVersionEntity(_tmpSeriesId,_tmpProviderId,_tmpTmdbId,_tmpCountryCode,_tmpBaseTitle,_tmpOriginalName,_tmpLastUpdated);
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

  /**
   * Returns all rows sharing this tmdbId across providers. Rows whose tmdbId is NULL never satisfy
   * '= ?', so rows with no tmdbId are left out.
   */
  @Override
  public Object getByTmdbId(final int tmdbId,
      final Continuation<? super List<SeriesVersionEntity>> $completion) {
    final String _sql = "SELECT * FROM series_versions WHERE tmdbId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, _argIndex, tmdbId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SeriesVersionEntity>>() {
      @Override
      public List<SeriesVersionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndex(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndex(_cursor, "providerId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndex(_cursor, "tmdbId");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndex(_cursor, "countryCode");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndex(_cursor, "baseTitle");
          final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndex(_cursor, "originalName");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(_cursor, "lastUpdated");
          final List<SeriesVersionEntity> _result = new ArrayList<SeriesVersionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SeriesVersionEntity _item;
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _tmpOriginalName;
            if (_cursor.isNull(_cursorIndexOfOriginalName)) {
              _tmpOriginalName = null;
            } else {
              _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new SeriesVersionEntity(_tmpSeriesId,_tmpProviderId,_tmpTmdbId,_tmpCountryCode,_tmpBaseTitle,_tmpOriginalName,_tmpLastUpdated);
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
   * Counts rows of every provider, including rows with no tmdbId or countryCode.
   */
  @Override
  public Object getCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM series_versions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields one row even on an empty table, so the result is normally that row's
          // number; the 0 branch covers a cursor with no row.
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
   * Returns rows whose countryCode is one of the codes, plus every row with a NULL countryCode
   * regardless of the list. Example: codes ['US', 'DE'] build 'countryCode IN (?,?) OR countryCode
   * IS NULL'. With an empty list, SQLite treats the empty IN as false, so only NULL-code rows
   * match.
   */
  @Override
  public Object getByCountryCodes(final List<String> codes,
      final Continuation<? super List<SeriesVersionEntity>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM series_versions WHERE countryCode IN (");
    final int _inputSize = CommonUtils.appendListPlaceholders(") OR countryCode IS NULL", _stringBuilder, codes);
    final String _sql = _stringBuilder.toString();
    // The + 0 means no argument comes before the list, so binding starts at position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : codes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SeriesVersionEntity>>() {
      @Override
      public List<SeriesVersionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndex(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndex(_cursor, "providerId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndex(_cursor, "tmdbId");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndex(_cursor, "countryCode");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndex(_cursor, "baseTitle");
          final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndex(_cursor, "originalName");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(_cursor, "lastUpdated");
          final List<SeriesVersionEntity> _result = new ArrayList<SeriesVersionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SeriesVersionEntity _item_1;
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _tmpOriginalName;
            if (_cursor.isNull(_cursorIndexOfOriginalName)) {
              _tmpOriginalName = null;
            } else {
              _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item_1 = new SeriesVersionEntity(_tmpSeriesId,_tmpProviderId,_tmpTmdbId,_tmpCountryCode,_tmpBaseTitle,_tmpOriginalName,_tmpLastUpdated);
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

  /**
   * Collects each distinct non-null tmdbId among rows allowed by the codes, where NULL-code rows
   * count as allowed. The parentheses make 'tmdbId IS NOT NULL' apply to both sides of the OR;
   * without them, NULL-code rows with no tmdbId would be returned too.
   */
  @Override
  public Object getMatchingTmdbIds(final List<String> codes,
      final Continuation<? super List<Integer>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT DISTINCT tmdbId FROM series_versions WHERE (countryCode IN (");
    final int _inputSize = CommonUtils.appendListPlaceholders(") OR countryCode IS NULL) AND tmdbId IS NOT NULL", _stringBuilder, codes);
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : codes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Values come back in no stated order, and DISTINCT removes ids shared by several rows.
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _tmp;
            // Column 0 is never NULL because of the IS NOT NULL filter, so getInt reads the stored
            // id.
            _tmp = _cursor.getInt(0);
            _result.add(_tmp);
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
   * Lists the seriesIds linked to one tmdbId whose countryCode is among the codes or is NULL.
   * Example: tmdbId 42 and codes ['US'] bind 42 at 1 and 'US' at 2, selecting rows with tmdbId 42
   * and countryCode 'US' or NULL.
   */
  @Override
  public Object getMatchingSeriesIds(final int tmdbId, final List<String> codes,
      final Continuation<? super List<Integer>> $completion) {
    // The parentheses around the OR keep 'tmdbId = ?' applying to NULL-code rows too; otherwise
    // every NULL-code row would match whatever its tmdbId.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT seriesId FROM series_versions WHERE tmdbId = ? AND (countryCode IN (");
    final int _inputSize = CommonUtils.appendListPlaceholders(") OR countryCode IS NULL)", _stringBuilder, codes);
    final String _sql = _stringBuilder.toString();
    // The + 1 reserves position 1 for tmdbId, so the code list starts at position 2; reordering
    // the SQL requires changing both the size and the bind positions.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tmdbId);
    _argIndex = 2;
    for (String _item : codes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result.add(_tmp);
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
   * Applies the same country filter as getByCountryCodes, narrowed to one exact baseTitle; an
   * empty code list leaves only that title's NULL-code rows.
   */
  @Override
  public Object getByBaseTitleAndCodes(final String baseTitle, final List<String> codes,
      final Continuation<? super List<SeriesVersionEntity>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM series_versions WHERE baseTitle = ? AND (countryCode IN (");
    final int _inputSize = CommonUtils.appendListPlaceholders(") OR countryCode IS NULL)", _stringBuilder, codes);
    final String _sql = _stringBuilder.toString();
    // The + 1 counts the baseTitle placeholder, which comes before the code placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 1);
    int _argIndex = 1;
    // baseTitle goes in position 1 because its placeholder precedes the IN list in the SQL.
    _statement.bindString(_argIndex, baseTitle);
    _argIndex = 2;
    for (String _item : codes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SeriesVersionEntity>>() {
      @Override
      public List<SeriesVersionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndex(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndex(_cursor, "providerId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndex(_cursor, "tmdbId");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndex(_cursor, "countryCode");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndex(_cursor, "baseTitle");
          final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndex(_cursor, "originalName");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(_cursor, "lastUpdated");
          final List<SeriesVersionEntity> _result = new ArrayList<SeriesVersionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SeriesVersionEntity _item_1;
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _tmpOriginalName;
            if (_cursor.isNull(_cursorIndexOfOriginalName)) {
              _tmpOriginalName = null;
            } else {
              _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item_1 = new SeriesVersionEntity(_tmpSeriesId,_tmpProviderId,_tmpTmdbId,_tmpCountryCode,_tmpBaseTitle,_tmpOriginalName,_tmpLastUpdated);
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

  /**
   * Reports that this DAO needs no type converter classes; every field is bound and read with the
   * built-in long, int and string calls.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
