/*
 * Keeps a count and a last-shown value for each profileId and tmdbId pair in the
 * recommendation_impressions table. Callers can insert whole rows, add one to a pair's count,
 * delete by pair, by profile or by age, and read one pair or every row at or above a count. The
 * constructor prepares one insertion adapter and four reusable statements on the shared database
 * handle, and each write binds its arguments into one of these and runs it inside a transaction.
 * Reads bind a pooled query, run it with a cancellation signal and map each cursor row into a
 * RecommendationImpressionEntity, all through CoroutinesRoom.execute and the caller's
 * Continuation.
 */
package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.brivetor.xtreamplayer.CommonUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecommendationImpressionDao_Impl implements RecommendationImpressionDao {
  // The single database handle that every adapter, statement and query in this class runs against;
  // transactions begun here cover whichever statement the method is executing.
  private final RoomDatabase __db;

  // Writes a whole entity, including its id, and replaces any row that conflicts with it on a key
  // or unique constraint.
  private final EntityInsertionAdapter __insertionAdapterOfRecommendationImpressionEntity;

  // Reusable statement objects: acquire hands out a compiled statement and release returns it, so
  // each query string is compiled once and then shared by later calls.
  private final SharedSQLiteStatement __preparedStmtOfUpsertImpression;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllForProfile;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  public RecommendationImpressionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecommendationImpressionEntity = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entity built with id 0 leaves key assignment
        // to SQLite, assuming id is an integer primary key, while a nonzero id replaces that exact
        // row.
        return "INSERT OR REPLACE INTO `recommendation_impressions` (`id`,`profileId`,`tmdbId`,`contentType`,`impressionCount`,`lastShown`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (RecommendationImpressionEntity) entity);
      }

      public void bind(final SupportSQLiteStatement statement,
          final RecommendationImpressionEntity entity) {
        // Indices 1 to 6 follow the column order of the INSERT above, so a change to one must be
        // matched in the other.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getProfileId());
        statement.bindLong(3, entity.getTmdbId());
        statement.bindString(4, entity.getContentType());
        statement.bindLong(5, entity.getImpressionCount());
        statement.bindLong(6, entity.getLastShown());
      }
    };
    this.__preparedStmtOfUpsertImpression = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new count is the existing count for the same profileId and tmdbId plus one; with no
        // such row COALESCE yields 0, so the first showing stores 1 and a row holding 4 becomes 5.
        // Whether an old row is replaced or a second row is added depends on the table's unique
        // constraints.
        final String _query = "INSERT OR REPLACE INTO recommendation_impressions (profileId, tmdbId, contentType, impressionCount, lastShown) VALUES (?, ?, ?, COALESCE((SELECT impressionCount FROM recommendation_impressions WHERE profileId = ? AND tmdbId = ?), 0) + 1, ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recommendation_impressions WHERE profileId = ? AND tmdbId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllForProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recommendation_impressions WHERE profileId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recommendation_impressions WHERE lastShown < ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final RecommendationImpressionEntity impression,
      final Continuation<? super Unit> $completion) {
    // The true flag makes Room run this block on its transaction executor, while the explicit
    // begin and end here make the insert commit or roll back as one unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRecommendationImpressionEntity.insert(impression);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction commits only if setTransactionSuccessful was reached, so an exception
          // from insert rolls the write back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertImpression(final int profileId, final int tmdbId,
      final String contentType, final long lastShown,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpsertImpression.acquire();
        // Arguments are bound in placeholder order, and profileId and tmdbId appear twice because
        // placeholders 4 and 5 belong to the subquery that reads the current count.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, profileId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, tmdbId);
        _argIndex = 3;
        _stmt.bindString(_argIndex, contentType);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, profileId);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, tmdbId);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, lastShown);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeInsert();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release sits in the outer finally so the shared statement goes back to its owner even
          // when the transaction throws; otherwise later calls would compile a fresh statement
          // each time.
          __preparedStmtOfUpsertImpression.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final int profileId, final int tmdbId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, profileId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, tmdbId);
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows is ignored, so deleting a missing pair completes
            // normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllForProfile(final int profileId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForProfile.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, profileId);
        try {
          __db.beginTransaction();
          try {
            // Removes every impression of this profile whatever its tmdbId, so an unknown
            // profileId deletes nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllForProfile.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteOlderThan(final long before, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
        int _argIndex = 1;
        // The comparison is strict: with before = 1000, a row whose lastShown is 999 is deleted
        // and one at exactly 1000 is kept.
        _stmt.bindLong(_argIndex, before);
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
          __preparedStmtOfDeleteOlderThan.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object get(final int profileId, final int tmdbId,
      final Continuation<? super RecommendationImpressionEntity> $completion) {
    // LIMIT 1 yields at most one row, so if duplicates of a pair exist only one of them comes
    // back.
    final String _sql = "SELECT * FROM recommendation_impressions WHERE profileId = ? AND tmdbId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    // binds the second argument and creates the query's cancellation signal
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 2, tmdbId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RecommendationImpressionEntity>() {
      @Override
      public RecommendationImpressionEntity call() throws Exception {
        // The false flag skips the read-only transaction, and the cursor stays open until the
        // finally block copies out the row.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read, and a missing
          // column throws at this point.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfImpressionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "impressionCount");
          final int _cursorIndexOfLastShown = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShown");
          final RecommendationImpressionEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final int _tmpImpressionCount;
            _tmpImpressionCount = _cursor.getInt(_cursorIndexOfImpressionCount);
            final long _tmpLastShown;
            _tmpLastShown = _cursor.getLong(_cursorIndexOfLastShown);
            _result = new RecommendationImpressionEntity(_tmpId,_tmpProfileId,_tmpTmdbId,_tmpContentType,_tmpImpressionCount,_tmpLastShown);
          } else {
            // A pair with no row gives null, so callers must treat the result as nullable.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released only after the cursor closes, since it must not be
          // touched once it goes back to the pool.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getFatigued(final int profileId, final int impressionCount,
      final Continuation<? super List<RecommendationImpressionEntity>> $completion) {
    // The threshold is inclusive: with impressionCount = 3, rows with counts 3 and 7 are returned
    // and a row with 2 is not.
    final String _sql = "SELECT * FROM recommendation_impressions WHERE profileId = ? AND impressionCount >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    // binds the second argument and creates the query's cancellation signal
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 2, impressionCount);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RecommendationImpressionEntity>>() {
      @Override
      public List<RecommendationImpressionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfImpressionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "impressionCount");
          final int _cursorIndexOfLastShown = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShown");
          // Presizing with the row count saves regrowth, and when nothing matches the method
          // returns an empty list rather than null.
          final List<RecommendationImpressionEntity> _result = new ArrayList<RecommendationImpressionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecommendationImpressionEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final int _tmpImpressionCount;
            _tmpImpressionCount = _cursor.getInt(_cursorIndexOfImpressionCount);
            final long _tmpLastShown;
            _tmpLastShown = _cursor.getLong(_cursorIndexOfLastShown);
            _item = new RecommendationImpressionEntity(_tmpId,_tmpProfileId,_tmpTmdbId,_tmpContentType,_tmpImpressionCount,_tmpLastShown);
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

  // Every column maps straight to a long, int or String, so this entity needs no type converters
  // and the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
