/*
 * Records and reads response sizes per content type in the sync_size_log table through Room, with
 * each operation a suspending call run by CoroutinesRoom.execute. insert and the two deletes run
 * in an explicit transaction using statements built once in the constructor. getByType builds a
 * pooled query per call and maps the first matching row to SyncSizeLogEntity, or to null.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.brivetor.xtreamplayer.CommonUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncSizeLogDao_Impl implements SyncSizeLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SyncSizeLogEntity> __insertionAdapterOfSyncSizeLogEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the insert adapter and both delete statements once; each delete statement is shared
  // across calls, so every acquire is paired with a release.
  public SyncSizeLogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncSizeLogEntity = new EntityInsertionAdapter<SyncSizeLogEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity with id 0 is written without an
        // explicit id. Any other id is written as given and, with OR REPLACE, replaces a row it
        // conflicts with.
        return "INSERT OR REPLACE INTO `sync_size_log` (`id`,`contentType`,`responseSize`,`syncedAt`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SyncSizeLogEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getContentType());
        statement.bindLong(3, entity.getResponseSize());
        statement.bindLong(4, entity.getSyncedAt());
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM sync_size_log WHERE contentType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM sync_size_log";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final SyncSizeLogEntity entity, final Continuation<? super Unit> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // A single-entity insert still runs in an explicit transaction, so a failed write is
        // rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSyncSizeLogEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  // Removes every logged row for contentType and leaves rows of other types untouched.
  @Override
  public Object deleteByType(final String contentType, final Continuation<? super Unit> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the outer finally, so
        // the shared statement is returned even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, contentType);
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
          __preparedStmtOfDeleteByType.release(_stmt);
        }
      }
    }, cont);
  }

  // Empties the log for all content types.
  @Override
  public Object deleteAll(final Continuation<? super Unit> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, cont);
  }

  // Returns one row for contentType, or null when none is logged. The query has no ORDER BY, so if
  // several rows share the type, this query does not fix which one comes back.
  @Override
  public Object getByType(final String contentType,
      final Continuation<? super SyncSizeLogEntity> cont) {
    final String _sql = "SELECT * FROM sync_size_log WHERE contentType = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // contentType goes to the CommonUtils helper at index 1, and the helper's return value is the
    // cancellation signal passed to execute.
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, 1, contentType);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SyncSizeLogEntity>() {
      @Override
      @Nullable
      public SyncSizeLogEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up by name and throws if the column is absent.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfResponseSize = CursorUtil.getColumnIndexOrThrow(_cursor, "responseSize");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
          final SyncSizeLogEntity _result;
          // Only the first row is mapped; an empty cursor leaves the result null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final long _tmpResponseSize;
            _tmpResponseSize = _cursor.getLong(_cursorIndexOfResponseSize);
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            _result = new SyncSizeLogEntity(_tmpId,_tmpContentType,_tmpResponseSize,_tmpSyncedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  // Returns an empty list, since every column is a long or String and no type converters apply.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
