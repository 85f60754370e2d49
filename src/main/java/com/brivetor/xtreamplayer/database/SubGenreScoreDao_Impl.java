/*
 * Stores and reads per-profile scores for sub-genres within a content type in the sub_genre_scores
 * table through Room, with each operation exposed as a suspending call that takes a Continuation
 * and runs via CoroutinesRoom.execute. Writes run inside an explicit database transaction and
 * reuse statements built once in the constructor, which are acquired, bound and released on each
 * call. Reads build a pooled RoomSQLiteQuery per call and map cursor rows to SubGenreScoreEntity.
 * incrementScore only adjusts rows that already exist, so a row must first be written through
 * insertAll before it can be incremented.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubGenreScoreDao_Impl implements SubGenreScoreDao {
  // All statements and queries in this class run against this database, and each write wraps its
  // work in a begin/end transaction on it.
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE, so a row that clashes with an existing one on a
  // unique constraint replaces it instead of failing.
  private final EntityInsertionAdapter<SubGenreScoreEntity> __insertionAdapterOfSubGenreScoreEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllForProfile;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Adds to an existing score in place. Its SQL placeholders run delta, now, profileId,
  // contentType, subGenre, and incrementScore must bind them in that order.
  private final SharedSQLiteStatement __preparedStmtOfIncrementScore;

  // Builds every write statement once. Each SharedSQLiteStatement is reused across calls, so every
  // acquire must be matched by a release.
  public SubGenreScoreDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubGenreScoreEntity = new EntityInsertionAdapter<SubGenreScoreEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sub_genre_scores` (`profileId`,`subGenre`,`contentType`,`score`,`lastUpdated`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SubGenreScoreEntity entity) {
        // Bind indexes 1 to 5 follow the column list in the INSERT above, and the float score is
        // widened to double for binding.
        statement.bindLong(1, entity.getProfileId());
        statement.bindString(2, entity.getSubGenre());
        statement.bindString(3, entity.getContentType());
        statement.bindDouble(4, entity.getScore());
        statement.bindLong(5, entity.getLastUpdated());
      }
    };
    this.__preparedStmtOfDeleteAllForProfile = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM sub_genre_scores WHERE profileId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM sub_genre_scores WHERE lastUpdated < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM sub_genre_scores";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementScore = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE sub_genre_scores SET score = score + ?, lastUpdated = ? WHERE profileId = ? AND contentType = ? AND subGenre = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<SubGenreScoreEntity> scores,
      final Continuation<? super Unit> $completion) {
    // The true flag runs the callable as a write. The explicit transaction puts the whole list in
    // one commit, so an exception on any row skips setTransactionSuccessful and rolls back every
    // row of the batch.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSubGenreScoreEntity.insert(scores);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllForProfile(final int profileId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts. The outer finally
        // releases it even when the delete throws, so the shared statement can be handed out
        // again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForProfile.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, profileId);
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
          __preparedStmtOfDeleteAllForProfile.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes rows whose lastUpdated is strictly below cutoff: with a cutoff of 1000, a row at 999
  // is deleted and a row at 1000 stays. cutoff must use the same units as the stored lastUpdated
  // values.
  @Override
  public Object deleteOlderThan(final long cutoff, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cutoff);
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

  // Clears the table for every profile and content type, not just one.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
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
    }, $completion);
  }

  // Adds delta to the score of the matching rows, stamps lastUpdated with now, and returns how
  // many rows changed. A score of 2.5 with a delta of 1.0 becomes 3.5 and the result is 1. When no
  // row matches, nothing is inserted and the result is 0. A negative delta lowers the score.
  @Override
  public Object incrementScore(final int profileId, @NonNull final String contentType,
      @NonNull final String subGenre, final float delta, final long now,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementScore.acquire();
        int _argIndex = 1;
        // delta is a float widened to double for binding. Placeholders are bound in SQL order, not
        // in parameter order.
        _stmt.bindDouble(_argIndex, delta);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, profileId);
        _argIndex = 4;
        _stmt.bindString(_argIndex, contentType);
        _argIndex = 5;
        _stmt.bindString(_argIndex, subGenre);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete gives the count of updated rows, and that count is boxed as the
            // Integer result.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfIncrementScore.release(_stmt);
        }
      }
    }, $completion);
  }

  // Looks up one row by profile, content type and sub-genre, and resolves to null when none
  // matches.
  @Override
  public Object getScore(final int profileId, @NonNull final String contentType,
      @NonNull final String subGenre,
      final Continuation<? super SubGenreScoreEntity> $completion) {
    final String _sql = "SELECT * FROM sub_genre_scores WHERE profileId = ? AND contentType = ? AND subGenre = ? LIMIT 1";
    // Arguments are bound here on the calling thread, before execute runs. The pooled query is
    // released in the callable's finally once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    _argIndex = 2;
    _statement.bindString(_argIndex, contentType);
    _argIndex = 3;
    _statement.bindString(_argIndex, subGenre);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SubGenreScoreEntity>() {
      @Override
      @Nullable
      public SubGenreScoreEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once per query, and a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final SubGenreScoreEntity _result;
          // Only the first row is read; LIMIT 1 in the query already caps the result.
          if (_cursor.moveToFirst()) {
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final String _tmpSubGenre;
            _tmpSubGenre = _cursor.getString(_cursorIndexOfSubGenre);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final float _tmpScore;
            _tmpScore = _cursor.getFloat(_cursorIndexOfScore);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _result = new SubGenreScoreEntity(_tmpProfileId,_tmpSubGenre,_tmpContentType,_tmpScore,_tmpLastUpdated);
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

  // Lists every sub-genre score for a profile and content type, highest score first. With no
  // matching rows the result is an empty list, never null.
  @Override
  public Object getScores(final int profileId, @NonNull final String contentType,
      final Continuation<? super List<SubGenreScoreEntity>> $completion) {
    final String _sql = "SELECT * FROM sub_genre_scores WHERE profileId = ? AND contentType = ? ORDER BY score DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    // contentType is passed with index 2 to a CommonUtils helper, and the helper's return value is
    // the cancellation signal handed to execute.
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, 2, contentType);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SubGenreScoreEntity>>() {
      @Override
      @NonNull
      public List<SubGenreScoreEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // The list is presized to the cursor's row count.
          final List<SubGenreScoreEntity> _result = new ArrayList<SubGenreScoreEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SubGenreScoreEntity _item;
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final String _tmpSubGenre;
            _tmpSubGenre = _cursor.getString(_cursorIndexOfSubGenre);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final float _tmpScore;
            _tmpScore = _cursor.getFloat(_cursorIndexOfScore);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new SubGenreScoreEntity(_tmpProfileId,_tmpSubGenre,_tmpContentType,_tmpScore,_tmpLastUpdated);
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

  // No type converters are needed, since every column maps to an int, long, float or String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
