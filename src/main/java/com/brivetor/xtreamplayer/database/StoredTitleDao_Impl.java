/*
 * Keeps the stored_titles table of titles, keyed by streamId and providerId, and compares it with
 * pending_titles. Writes either insert or replace a batch of entities, delete rows, or set one
 * row's enrichment status with a timestamp. Each write runs inside its own transaction through
 * CoroutinesRoom, so the suspending caller resumes only after the commit. Reads return stream ids
 * or counts and run outside a transaction. Each query that compares the two tables matches a row
 * on both streamId and providerId, never on streamId alone.
 */
package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import com.brivetor.xtreamplayer.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class StoredTitleDao_Impl implements StoredTitleDao {
  /**
   * The database that every statement and query runs against; it also opens and ends the
   * transactions used by the write methods.
   */
  private final RoomDatabase __db;

  /**
   * A single adapter is reused for every batch; it compiles the insert once and binds ten columns
   * for each entity.
   */
  private final EntityInsertionAdapter<StoredTitleEntity> __insertionAdapterOfStoredTitleEntity;

  /**
   * Shared statements are compiled once and handed out by acquire; each caller must give one back
   * with release before the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRemovedFromProvider;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusEnriched;

  public StoredTitleDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStoredTitleEntity = new EntityInsertionAdapter<StoredTitleEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a new row which clashes with an existing one on a primary or
        // unique key replaces it instead of failing. Inserting the same title again therefore
        // refreshes all ten columns.
        return "INSERT OR REPLACE INTO `stored_titles` (`streamId`,`providerId`,`name`,`streamIcon`,`containerExtension`,`categoryId`,`contentType`,`enrichmentStatus`,`tmdbId`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final StoredTitleEntity entity) {
        // Bind positions 1 to 10 must follow the column order in the query above, or values land
        // in the wrong columns.
        statement.bindLong(1, entity.getStreamId());
        statement.bindLong(2, entity.getProviderId());
        // Nullable text columns get an explicit bindNull, so a missing name, icon, extension or
        // category is stored as SQL NULL.
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getStreamIcon() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStreamIcon());
        }
        if (entity.getContainerExtension() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContainerExtension());
        }
        if (entity.getCategoryId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCategoryId());
        }
        // contentType and enrichmentStatus are bound with no null branch, so entities must carry
        // non-null values for both.
        statement.bindString(7, entity.getContentType());
        statement.bindString(8, entity.getEnrichmentStatus());
        // tmdbId is a boxed number: null becomes SQL NULL, and any other value is unboxed and
        // bound as a long.
        if (entity.getTmdbId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getTmdbId());
        }
        statement.bindLong(10, entity.getLastUpdated());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM stored_titles";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRemovedFromProvider = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes stored rows that have no pending row with the same stream and provider. For
        // example, with stored (5,1) and (6,1) and pending (5,1) and (6,2), only (6,1) is deleted
        // because its provider differs.
        final String _query = "DELETE FROM stored_titles WHERE NOT EXISTS (SELECT 1 FROM pending_titles p WHERE p.streamId = stored_titles.streamId AND p.providerId = stored_titles.providerId)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders in order: new status, timestamp, streamId, providerId.
        final String _query = "UPDATE stored_titles SET enrichmentStatus = ?, lastUpdated = ? WHERE streamId = ? AND providerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusEnriched = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the status to the fixed literal 'E' and sets tmdbId in the same statement, so the
        // two columns change together.
        final String _query = "UPDATE stored_titles SET enrichmentStatus = 'E', tmdbId = ?, lastUpdated = ? WHERE streamId = ? AND providerId = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps directly to an SQLite type and no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<StoredTitleEntity> titles, final Continuation<? super Unit> completion) {
    // The true flag runs the callable on Room's transaction path, and the callable opens its own
    // transaction as well. Either the whole list is committed, or an exception leaves the table
    // unchanged.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // An empty list inserts nothing and the transaction still commits.
          __insertionAdapterOfStoredTitleEntity.insert(titles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts and is released in the outer
        // finally, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // Without a WHERE clause this deletes rows for every provider, not just one.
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
    }, completion);
  }

  @Override
  public Object deleteRemovedFromProvider(final Continuation<? super Unit> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRemovedFromProvider.acquire();
        try {
          __db.beginTransaction();
          try {
            // Runs as a single statement, so the NOT EXISTS check and the deletes see the same
            // snapshot of pending_titles.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteRemovedFromProvider.release(_stmt);
        }
      }
    }, completion);
  }

  @Override
  public Object updateStatus(final int streamId, final int providerId, final String status,
      final long now, final Continuation<? super Unit> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        // The argument indexes follow the placeholder order of the update: status, now, streamId,
        // providerId.
        int _argIndex = 1;
        _stmt.bindString(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, streamId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, providerId);
        try {
          __db.beginTransaction();
          try {
            // When no row matches the stream and provider pair, zero rows change and no error is
            // raised.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateStatus.release(_stmt);
        }
      }
    }, completion);
  }

  @Override
  public Object updateStatusEnriched(final int streamId, final int providerId, final int tmdbId,
      final long now, final Continuation<? super Unit> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusEnriched.acquire();
        int _argIndex = 1;
        // tmdbId goes to placeholder 1 because the status literal in the query takes no
        // placeholder.
        _stmt.bindLong(_argIndex, tmdbId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, streamId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, providerId);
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
          // Releasing the statement in finally keeps the shared statement reusable after a failed
          // update.
          __preparedStmtOfUpdateStatusEnriched.release(_stmt);
        }
      }
    }, completion);
  }

  @Override
  public Object getNewStreamIdsFromPending(final Continuation<? super List<Integer>> completion) {
    // Lists pending entries that have no stored row with the same stream and provider, in other
    // words titles not yet stored.
    final String _sql = "SELECT p.streamId FROM pending_titles p WHERE NOT EXISTS (SELECT 1 FROM stored_titles s WHERE s.streamId = p.streamId AND s.providerId = p.providerId)";
    // The pooled query takes zero arguments and is released in the callable's finally, after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag runs this read outside a transaction. The signal is created per call, but the
    // cursor query itself is given null.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The cursor's row count is used as the list capacity, so the list does not need to grow
          // while it is filled.
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Only streamId is returned. An id listed under two providers that are both missing
            // from stored_titles appears twice.
            _result.add(_cursor.getInt(0));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, completion);
  }

  @Override
  public Object getStreamIdsNotInPending(final Continuation<? super List<Integer>> completion) {
    // This is the mirror of the query above: stored rows with no matching pending row, which are
    // the same rows that deleteRemovedFromProvider would delete.
    final String _sql = "SELECT s.streamId FROM stored_titles s WHERE NOT EXISTS (SELECT 1 FROM pending_titles p WHERE p.streamId = s.streamId AND p.providerId = s.providerId)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Column 0 is the only selected column, s.streamId.
            _result.add(_cursor.getInt(0));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, completion);
  }

  @Override
  public Object getAllStreamIds(final Continuation<? super List<Integer>> completion) {
    // Returns ids across all providers, so the same streamId can repeat when several providers
    // store it.
    final String _sql = "SELECT streamId FROM stored_titles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getInt(0));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, completion);
  }

  @Override
  public Object getCount(final Continuation<? super Integer> completion) {
    // COUNT(*) always yields exactly one row, even on an empty table, where it gives 0.
    final String _sql = "SELECT COUNT(*) FROM stored_titles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // This fallback is reached only if the cursor has no row at all; an empty table is
            // already counted as 0 by the query.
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

  @Override
  public Object getCountByStatus(final String status, final Continuation<? super Integer> completion) {
    // Counts stored rows whose enrichmentStatus equals the given string exactly. The pooled query
    // is acquired with room for one bound argument.
    final String _sql = "SELECT COUNT(*) FROM stored_titles WHERE enrichmentStatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // binds the status argument and supplies the cancellation signal for the query
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, _argIndex, status);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // The count is read as an int from column 0 and boxed into the returned Integer.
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

  @Override
  public Object getStreamIdsByStatus(final String status, final Continuation<? super List<Integer>> completion) {
    // Returns the stream ids whose status equals the given string, across all providers, with one
    // entry per matching row.
    final String _sql = "SELECT streamId FROM stored_titles WHERE enrichmentStatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // binds the status argument and supplies the cancellation signal for the query
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, _argIndex, status);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Each cursor row adds one int from column 0; when no row has the status, the method
            // returns an empty list.
            _result.add(_cursor.getInt(0));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, completion);
  }
}
