/*
 * Keeps a staging table, pending_titles, through Room: titles are written in batches, read back
 * whole or filtered by content type, reduced to stream ids or counts, and cleared all at once. The
 * constructor builds one insertion adapter and one delete statement on the shared RoomDatabase,
 * and every call reuses them. Each method hands its work to CoroutinesRoom.execute as a Callable,
 * so callers suspend and get the result through the Continuation. Writes pass true to run in a
 * transaction, reads pass false. Read paths turn each cursor row back into a PendingTitleEntity
 * with the same null rules the insert uses.
 */
package com.brivetor.xtreamplayer.database;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.brivetor.xtreamplayer.CommonUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PendingTitleDao_Impl implements PendingTitleDao {
  /**
   * Shared by every method below to open transactions, run queries and build the reusable
   * statements in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and the field-to-placeholder binding, so insertAll only supplies the
   * list.
   */
  private final EntityInsertionAdapter<PendingTitleEntity> __insertionAdapterOfPendingTitleEntity;

  /**
   * A pooled statement that must be acquired before use and released afterwards, which deleteAll
   * does in its outer finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PendingTitleDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPendingTitleEntity = new EntityInsertionAdapter<PendingTitleEntity>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes on a unique key is removed and the new row is
        // written in its place instead of failing. The column order here fixes the placeholder
        // indexes 1 to 10 used in bind.
        return "INSERT OR REPLACE INTO `pending_titles` (`streamId`,`providerId`,`name`,`streamIcon`,`containerExtension`,`categoryId`,`contentType`,`rating`,`added`,`insertedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final PendingTitleEntity entity) {
        // Placeholders are 1-based and follow the column list, so streamId is 1 and insertedAt is
        // 10. The int ids are widened to long for bindLong.
        statement.bindLong(1, entity.getStreamId());
        statement.bindLong(2, entity.getProviderId());
        // Nullable text fields go through bindNull, because bindString does not accept a null
        // value. The same pattern repeats for icon, extension, category, rating and added.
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
        // contentType is bound with no null branch, so this column is treated as always present,
        // and the read paths likewise fetch it without an isNull check.
        statement.bindString(7, entity.getContentType());
        if (entity.getRating() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRating());
        }
        if (entity.getAdded() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAdded());
        }
        // insertedAt is a long and is bound directly; the read side gets it back with getLong, so
        // the full range survives.
        statement.bindLong(10, entity.getInsertedAt());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed regardless of provider or content
        // type.
        final String _query = "DELETE FROM pending_titles";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<PendingTitleEntity> titles,
      final Continuation<? super Unit> $completion) {
    // Passing true tells CoroutinesRoom to run the callable as a transactional write.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The whole batch runs in one transaction. If any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of the batch. An empty list commits a
        // transaction that changed nothing.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPendingTitleEntity.insert(titles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on success and failure alike; the transaction commits only when it was marked
          // successful above.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Taken from the shared statement's pool. The outer finally releases it even when the
        // delete throws, so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          // The delete runs inside its own transaction, nested within the acquire and release pair
          // so the statement is returned after the transaction ends.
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
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<PendingTitleEntity>> $completion) {
    // Zero arguments are bound. The query object is released in the finally below, after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pending_titles", 0);
    // Handed to execute so that cancelling the calling coroutine can signal the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PendingTitleEntity>>() {
      @Override
      public List<PendingTitleEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once by name before the loop. getColumnIndexOrThrow
          // throws if a column is absent, so a schema mismatch fails instead of reading the wrong
          // column.
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfInsertedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedAt");
          // Presized to the row count; an empty table gives an empty list, never null.
          final List<PendingTitleEntity> _result = new ArrayList<PendingTitleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PendingTitleEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpName;
            // Restores the nulls that bind stored with bindNull; without the check, getString
            // would be used on a null column.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final long _tmpInsertedAt;
            _tmpInsertedAt = _cursor.getLong(_cursorIndexOfInsertedAt);
            // Arguments are passed positionally and must stay in the entity constructor's order.
            // For example, swapping rating and added would silently swap those two strings.
            _item = new PendingTitleEntity(_tmpStreamId,_tmpProviderId,_tmpName,_tmpStreamIcon,_tmpContainerExtension,_tmpCategoryId,_tmpContentType,_tmpRating,_tmpAdded,_tmpInsertedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor before releasing the query frees both even when the mapping throws
          // partway through.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllStreamIds(final Continuation<? super List<Integer>> $completion) {
    // Only one column is selected, so the loop reads index 0 directly instead of looking it up by
    // name.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT streamId FROM pending_titles", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            final int _tmp;
            _tmp = _cursor.getInt(0);
            // Each int is autoboxed into an Integer so it fits the List<Integer> result. One entry
            // is added per row in cursor order.
            _item = _tmp;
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
  public Object getByContentType(final String type,
      final Continuation<? super List<PendingTitleEntity>> $completion) {
    // The second argument, 1, is the number of placeholders, and it must match the single value
    // bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pending_titles WHERE contentType = ?", 1);
    int _argIndex = 1;
    // The helper receives the statement, placeholder index 1 and the requested type, and returns
    // the signal handed to execute for cancellation.
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, _argIndex, type);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PendingTitleEntity>>() {
      @Override
      public List<PendingTitleEntity> call() {
        // Row mapping is the same as in getAll, restricted to rows whose contentType equals the
        // bound value.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfInsertedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedAt");
          final List<PendingTitleEntity> _result = new ArrayList<PendingTitleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PendingTitleEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final long _tmpInsertedAt;
            _tmpInsertedAt = _cursor.getLong(_cursorIndexOfInsertedAt);
            _item = new PendingTitleEntity(_tmpStreamId,_tmpProviderId,_tmpName,_tmpStreamIcon,_tmpContainerExtension,_tmpCategoryId,_tmpContentType,_tmpRating,_tmpAdded,_tmpInsertedAt);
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
  public Object getCount(final Continuation<? super Integer> $completion) {
    // COUNT(*) with no filter counts every row in the table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM pending_titles", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields one row, so moveToFirst normally succeeds. The else branch falls back
          // to 0 if the cursor is empty.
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

  @Override
  public Object getCountByType(final String type, final Continuation<? super Integer> $completion) {
    // Counts only rows whose contentType equals the bound value; when no row matches, the query
    // returns 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM pending_titles WHERE contentType = ?", 1);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, _argIndex, type);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Same single-row read as getCount, with 0 as the fallback when no row comes back.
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
   * The list is empty because every column binds directly as a long or a string, so no type
   * converters take part in mapping.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
