/*
 * Stores and reads per-profile movie playback progress in the movie_watch_progress table through
 * Room, exposing each operation as a suspend-style call that takes a Continuation and returns an
 * Object. Writes run through CoroutinesRoom.execute with the transaction flag set and wrap their
 * statement in begin/commit/end so a failure rolls the change back. Reads bind their arguments
 * first, then run on Room's executor with a CancellationSignal and map each cursor row into a
 * MovieWatchProgressEntity by column name. Every query filters on profileId, except the insert and
 * deleteAll, so one profile's rows never leak into another's results. The "in progress" queries
 * share the same open interval on progressPercent, strictly above 1 and strictly below 85.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class MovieWatchProgressDao_Impl implements MovieWatchProgressDao {
  // Database every statement and query in this class runs against; it also owns the transactions
  // begun in the write methods.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement shared by insert and insertAll, so both write
  // rows the same way.
  private final EntityInsertionAdapter<MovieWatchProgressEntity> __insertionAdapterOfMovieWatchProgressEntity;

  // Each of the three delete statements is compiled from its SQL and reused: callers acquire it,
  // bind, execute, and must release it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllForProfile;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only wires up the statement holders; no SQL runs here.
  public MovieWatchProgressDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMovieWatchProgressEntity = new EntityInsertionAdapter<MovieWatchProgressEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an entity id of 0 into NULL, so an unsaved entity gets a key assigned
        // by the table, while a nonzero id such as 7 is written as given and, under OR REPLACE,
        // overwrites a conflicting row instead of failing.
        return "INSERT OR REPLACE INTO `movie_watch_progress` (`id`,`profileId`,`tmdbId`,`streamId`,`progressSeconds`,`durationSeconds`,`progressPercent`,`title`,`posterPath`,`backdropPath`,`lastWatched`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder positions 1 to 11 must stay in the same order as the column list in
      // createQuery; swapping two binds would silently write values into the wrong columns.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final MovieWatchProgressEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getProfileId());
        statement.bindLong(3, entity.getTmdbId());
        statement.bindLong(4, entity.getStreamId());
        statement.bindLong(5, entity.getProgressSeconds());
        statement.bindLong(6, entity.getDurationSeconds());
        // progressPercent is bound as a double here but read back with getFloat in the queries, so
        // a value round-trips at float precision.
        statement.bindDouble(7, entity.getProgressPercent());
        // The three text columns may be absent; a null getter result is bound as SQL NULL rather
        // than passed to bindString.
        if (entity.getTitle() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTitle());
        }
        if (entity.getPosterPath() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPosterPath());
        }
        if (entity.getBackdropPath() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getBackdropPath());
        }
        statement.bindLong(11, entity.getLastWatched());
      }
    };
    // Removes the progress row or rows of one stream for one profile; profileId is bound first and
    // streamId second.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM movie_watch_progress WHERE profileId = ? AND streamId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllForProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM movie_watch_progress WHERE profileId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM movie_watch_progress";
        return _query;
      }
    };
  }

  // Inserts or replaces one row inside a transaction; the returned Object is whatever
  // CoroutinesRoom.execute yields for the suspended call.
  @Override
  public Object insert(final MovieWatchProgressEntity progress,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMovieWatchProgressEntity.insert(progress);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes the whole list in one transaction, so either every entity is stored or, on any
  // exception, none are; an empty list commits with no rows changed.
  @Override
  public Object insertAll(final List<MovieWatchProgressEntity> progressList,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter inserts the entities one after another with the same bound statement, in
          // list order; a later entity with the same key replaces an earlier one.
          __insertionAdapterOfMovieWatchProgressEntity.insert(progressList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes by the profileId and streamId pair; deleting a pair that has no row succeeds and
  // changes nothing.
  @Override
  public Object delete(final int profileId, final int streamId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binding happens before the transaction starts, on the statement taken from the shared
        // holder.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, profileId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, streamId);
        // The outer try guarantees release even when beginTransaction or the delete throws;
        // without it the shared statement would stay checked out.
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
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  // Clears every progress row of a single profile, leaving other profiles untouched.
  @Override
  public Object deleteAllForProfile(final int profileId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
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

  // Empties the whole table across all profiles; it takes no arguments, so nothing is bound.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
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

  // Returns all of a profile's rows with the largest lastWatched first; a profile with no rows
  // yields an empty list, never null.
  @Override
  public Object getAllForProfile(final int profileId,
      final Continuation<? super List<MovieWatchProgressEntity>> $completion) {
    final String _sql = "SELECT * FROM movie_watch_progress WHERE profileId = ? ORDER BY lastWatched DESC";
    // The 1 passed to acquire is the number of placeholders the SQL holds.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binds the last argument and creates the cancellation signal for the query
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, profileId);
    // false means the read is not wrapped in a transaction; the cancellation signal lets a
    // cancelled caller stop the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MovieWatchProgressEntity>>() {
      @Override
      public List<MovieWatchProgressEntity> call() throws Exception {
        // The query statement and cursor belong to this call only and are released in the finally
        // block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once, before the loop, so the per-row reads below use
          // plain indexes and do not depend on the SELECT * column order.
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndex(_cursor, "profileId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndex(_cursor, "tmdbId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndex(_cursor, "streamId");
          final int _cursorIndexOfProgressSeconds = CursorUtil.getColumnIndex(_cursor, "progressSeconds");
          final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndex(_cursor, "durationSeconds");
          final int _cursorIndexOfProgressPercent = CursorUtil.getColumnIndex(_cursor, "progressPercent");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndex(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndex(_cursor, "backdropPath");
          final int _cursorIndexOfLastWatched = CursorUtil.getColumnIndex(_cursor, "lastWatched");
          // Pre-sizing with the cursor's row count avoids list growth while rows are added.
          final List<MovieWatchProgressEntity> _result = new ArrayList<MovieWatchProgressEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MovieWatchProgressEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final int _tmpProgressSeconds;
            _tmpProgressSeconds = _cursor.getInt(_cursorIndexOfProgressSeconds);
            final int _tmpDurationSeconds;
            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
            final float _tmpProgressPercent;
            // The stored percentage is read as float to match the entity's constructor.
            _tmpProgressPercent = _cursor.getFloat(_cursorIndexOfProgressPercent);
            final String _tmpTitle;
            // Nullable text columns are tested with isNull first, so a NULL stays null in the
            // entity rather than being read through getString.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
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
            final long _tmpLastWatched;
            _tmpLastWatched = _cursor.getLong(_cursorIndexOfLastWatched);
            _item = new MovieWatchProgressEntity(_tmpId,_tmpProfileId,_tmpTmdbId,_tmpStreamId,_tmpProgressSeconds,_tmpDurationSeconds,_tmpProgressPercent,_tmpTitle,_tmpPosterPath,_tmpBackdropPath,_tmpLastWatched);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor before releasing the statement returns both resources even when
          // mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up one profile's progress for a single stream; the result is null when no row matches.
  @Override
  public Object getByStreamId(final int profileId, final int streamId,
      final Continuation<? super MovieWatchProgressEntity> $completion) {
    // With no ORDER BY, if more than one row matches, which one LIMIT 1 returns is not specified.
    final String _sql = "SELECT * FROM movie_watch_progress WHERE profileId = ? AND streamId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    // profileId already sits at position 1, so the helper receives position 2 for streamId.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 2, streamId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MovieWatchProgressEntity>() {
      @Override
      public MovieWatchProgressEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndex(_cursor, "profileId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndex(_cursor, "tmdbId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndex(_cursor, "streamId");
          final int _cursorIndexOfProgressSeconds = CursorUtil.getColumnIndex(_cursor, "progressSeconds");
          final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndex(_cursor, "durationSeconds");
          final int _cursorIndexOfProgressPercent = CursorUtil.getColumnIndex(_cursor, "progressPercent");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndex(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndex(_cursor, "backdropPath");
          final int _cursorIndexOfLastWatched = CursorUtil.getColumnIndex(_cursor, "lastWatched");
          final MovieWatchProgressEntity _result;
          // moveToFirst returns false on an empty result, which leads to the null branch instead
          // of reading columns from no row.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final int _tmpProgressSeconds;
            _tmpProgressSeconds = _cursor.getInt(_cursorIndexOfProgressSeconds);
            final int _tmpDurationSeconds;
            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
            final float _tmpProgressPercent;
            _tmpProgressPercent = _cursor.getFloat(_cursorIndexOfProgressPercent);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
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
            final long _tmpLastWatched;
            _tmpLastWatched = _cursor.getLong(_cursorIndexOfLastWatched);
            _result = new MovieWatchProgressEntity(_tmpId,_tmpProfileId,_tmpTmdbId,_tmpStreamId,_tmpProgressSeconds,_tmpDurationSeconds,_tmpProgressPercent,_tmpTitle,_tmpPosterPath,_tmpBackdropPath,_tmpLastWatched);
          } else {
            // A missing row is reported as null, not as an exception.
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

  // Same lookup as getByStreamId but keyed on tmdbId; it also yields null when nothing matches and
  // an unspecified row if several do.
  @Override
  public Object getByTmdbId(final int profileId, final int tmdbId,
      final Continuation<? super MovieWatchProgressEntity> $completion) {
    final String _sql = "SELECT * FROM movie_watch_progress WHERE profileId = ? AND tmdbId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 2, tmdbId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MovieWatchProgressEntity>() {
      @Override
      public MovieWatchProgressEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndex(_cursor, "profileId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndex(_cursor, "tmdbId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndex(_cursor, "streamId");
          final int _cursorIndexOfProgressSeconds = CursorUtil.getColumnIndex(_cursor, "progressSeconds");
          final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndex(_cursor, "durationSeconds");
          final int _cursorIndexOfProgressPercent = CursorUtil.getColumnIndex(_cursor, "progressPercent");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndex(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndex(_cursor, "backdropPath");
          final int _cursorIndexOfLastWatched = CursorUtil.getColumnIndex(_cursor, "lastWatched");
          final MovieWatchProgressEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final int _tmpProgressSeconds;
            _tmpProgressSeconds = _cursor.getInt(_cursorIndexOfProgressSeconds);
            final int _tmpDurationSeconds;
            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
            final float _tmpProgressPercent;
            _tmpProgressPercent = _cursor.getFloat(_cursorIndexOfProgressPercent);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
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
            final long _tmpLastWatched;
            _tmpLastWatched = _cursor.getLong(_cursorIndexOfLastWatched);
            _result = new MovieWatchProgressEntity(_tmpId,_tmpProfileId,_tmpTmdbId,_tmpStreamId,_tmpProgressSeconds,_tmpDurationSeconds,_tmpProgressPercent,_tmpTitle,_tmpPosterPath,_tmpBackdropPath,_tmpLastWatched);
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

  // Returns at most limit rows of a profile whose progress counts as started but not finished,
  // with the most recent lastWatched first.
  @Override
  public Object getInProgress(final int profileId, final int limit,
      final Continuation<? super List<MovieWatchProgressEntity>> $completion) {
    // Both bounds are strict: a row at 1.0 or 85.0 is left out, so 0.5 and 90 are excluded while
    // 42 is included; the count query repeats the same bounds, and changing one without the other
    // makes the count disagree with the list.
    final String _sql = "\n"
            + "        SELECT * FROM movie_watch_progress \n"
            + "        WHERE profileId = ? AND progressPercent > 1 AND progressPercent < 85 \n"
            + "        ORDER BY lastWatched DESC \n"
            + "        LIMIT ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    // limit fills the LIMIT placeholder; under SQLite, 0 gives an empty list and a negative value
    // puts no cap on the rows.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 2, limit);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MovieWatchProgressEntity>>() {
      @Override
      public List<MovieWatchProgressEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndex(_cursor, "profileId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndex(_cursor, "tmdbId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndex(_cursor, "streamId");
          final int _cursorIndexOfProgressSeconds = CursorUtil.getColumnIndex(_cursor, "progressSeconds");
          final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndex(_cursor, "durationSeconds");
          final int _cursorIndexOfProgressPercent = CursorUtil.getColumnIndex(_cursor, "progressPercent");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndex(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndex(_cursor, "backdropPath");
          final int _cursorIndexOfLastWatched = CursorUtil.getColumnIndex(_cursor, "lastWatched");
          final List<MovieWatchProgressEntity> _result = new ArrayList<MovieWatchProgressEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MovieWatchProgressEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final int _tmpProgressSeconds;
            _tmpProgressSeconds = _cursor.getInt(_cursorIndexOfProgressSeconds);
            final int _tmpDurationSeconds;
            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
            final float _tmpProgressPercent;
            _tmpProgressPercent = _cursor.getFloat(_cursorIndexOfProgressPercent);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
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
            final long _tmpLastWatched;
            _tmpLastWatched = _cursor.getLong(_cursorIndexOfLastWatched);
            _item = new MovieWatchProgressEntity(_tmpId,_tmpProfileId,_tmpTmdbId,_tmpStreamId,_tmpProgressSeconds,_tmpDurationSeconds,_tmpProgressPercent,_tmpTitle,_tmpPosterPath,_tmpBackdropPath,_tmpLastWatched);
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

  // Counts the same in-progress rows getInProgress lists, but without its limit, so the count can
  // exceed a limited list's size.
  @Override
  public Object getInProgressCount(final int profileId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM movie_watch_progress WHERE profileId = ? AND progressPercent > 1 AND progressPercent < 85";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, profileId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields one row even when nothing matches, so the result is normally read from
          // column 0; the 0 fallback only covers an empty cursor.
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

  // Returns an empty list, as every column maps to a primitive or String and no type converter
  // classes are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
