/*
 * Keeps per-profile, per-channel viewing statistics in the channel_watch_history table: view
 * count, total seconds watched, last watch time, and the channel's latest name and logo. Each
 * method builds its SQL, binds arguments in placeholder order, and hands a Callable to
 * CoroutinesRoom.execute, which runs it on Room's executor and resumes the caller's Continuation
 * with the result. The four write methods (insert, incrementWatch, deleteForProfile, deleteAll)
 * run inside an explicit transaction. The three reads map cursor rows to ChannelWatchHistoryEntity
 * by column name. incrementWatch only changes a row that already exists for a (profileId,
 * streamId) pair, so that row has to be created through insert before counting has any effect.
 */
package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO implementation of ChannelWatchHistoryDao, written from its @Query, @Insert, @Update and @Delete
 * declarations in the shape of the other *_Impl classes of this package.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelWatchHistoryDao_Impl implements ChannelWatchHistoryDao {
  // Every statement and transaction in this class runs against this database.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert call; it holds the INSERT text and
  // the rule for binding an entity to it.
  private final EntityInsertionAdapter<ChannelWatchHistoryEntity> __insertionAdapterOfChannelWatchHistoryEntity;

  public ChannelWatchHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelWatchHistoryEntity = new EntityInsertionAdapter<ChannelWatchHistoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. A non-zero id
        // is kept, and OR REPLACE then overwrites the row with that id instead of failing.
        // Example: an entity with id 0 becomes a new row, while one with id 7 rewrites row 7.
        return "INSERT OR REPLACE INTO `channel_watch_history` (`id`,`profileId`,`streamId`,`channelName`,`channelLogo`,`watchCount`,`totalSeconds`,`lastWatched`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ChannelWatchHistoryEntity entity) {
        // Bind positions 1 to 8 follow the column list in createQuery one for one. Changing the
        // order on only one side would store values in the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getProfileId());
        statement.bindLong(3, entity.getStreamId());
        statement.bindString(4, entity.getChannelName());
        // channelLogo is the only column with a null branch here, so it may be null, while
        // channelName is always bound as a string.
        if (entity.getChannelLogo() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getChannelLogo());
        }
        // watchCount and totalSeconds are Kotlin Ints, widened to long for binding.
        statement.bindLong(6, entity.getWatchCount());
        statement.bindLong(7, entity.getTotalSeconds());
        statement.bindLong(8, entity.getLastWatched());
      }
    };
  }

  // Returns the single row for this profile and stream, or null through the Continuation when none
  // exists.
  @Override
  public Object getByChannel(final int profileId, final int streamId, final Continuation<? super ChannelWatchHistoryEntity> $completion) {
    final String _sql = "SELECT * FROM channel_watch_history WHERE profileId = ? AND streamId = ? LIMIT 1";
    // The argument count 2 matches the two placeholders. The query object comes from a shared pool
    // and is handed back by release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    _argIndex++;
    _statement.bindLong(_argIndex, streamId);
    _argIndex++;
    // Lets cancellation of the calling coroutine abort a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this read as needing no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChannelWatchHistoryEntity>() {
      @Override
      public ChannelWatchHistoryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read.
          // getColumnIndexOrThrow throws when a column is missing, so a table without one of these
          // eight columns fails loudly instead of being read wrongly.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfChannelLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "channelLogo");
          final int _cursorIndexOfWatchCount = CursorUtil.getColumnIndexOrThrow(_cursor, "watchCount");
          final int _cursorIndexOfTotalSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSeconds");
          final int _cursorIndexOfLastWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWatched");
          final ChannelWatchHistoryEntity _result;
          // An empty cursor fails moveToFirst, and the method then returns null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpChannelName;
            _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            final String _tmpChannelLogo;
            if (_cursor.isNull(_cursorIndexOfChannelLogo)) {
              _tmpChannelLogo = null;
            } else {
              _tmpChannelLogo = _cursor.getString(_cursorIndexOfChannelLogo);
            }
            final int _tmpWatchCount;
            _tmpWatchCount = _cursor.getInt(_cursorIndexOfWatchCount);
            final int _tmpTotalSeconds;
            _tmpTotalSeconds = _cursor.getInt(_cursorIndexOfTotalSeconds);
            final long _tmpLastWatched;
            _tmpLastWatched = _cursor.getLong(_cursorIndexOfLastWatched);
            // The argument order follows the entity's constructor: id, profileId, streamId,
            // channelName, channelLogo, watchCount, totalSeconds, lastWatched.
            _result = new ChannelWatchHistoryEntity(_tmpId,_tmpProfileId,_tmpStreamId,_tmpChannelName,_tmpChannelLogo,_tmpWatchCount,_tmpTotalSeconds,_tmpLastWatched);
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

  @Override
  public Object insert(final ChannelWatchHistoryEntity entry, final Continuation<? super Unit> $completion) {
    // true marks this as a write that runs in a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfChannelWatchHistoryEntity.insert(entry);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Counts one more view, adds addSeconds to the running total, and overwrites name, logo and
  // lastWatched with the values passed in. Example: a row with watchCount 3 and totalSeconds 600,
  // called with addSeconds 120, becomes 4 and 720. With no matching row, nothing changes and no
  // error is raised.
  @Override
  public Object incrementWatch(final int profileId, final int streamId, final String channelName, final String channelLogo, final int addSeconds, final long lastWatched, final Continuation<? super Unit> $completion) {
    // Placeholder order is channelName, channelLogo, addSeconds, lastWatched, profileId, streamId,
    // and the binds below follow exactly that order.
    final String _sql = "\n        UPDATE channel_watch_history\n        SET watchCount = watchCount + 1,\n            channelName = ?,\n            channelLogo = ?,\n            totalSeconds = totalSeconds + ?,\n            lastWatched = ?\n        WHERE profileId = ? AND streamId = ?\n    ";
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is compiled inside the Callable, so it exists only on Room's executor
        // thread. It is closed in the finally block after the transaction ends.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindString(_argIndex, channelName);
        _argIndex++;
        // A null logo is stored as NULL and replaces whatever logo the row held before.
        if (channelLogo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelLogo);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, addSeconds);
        _argIndex++;
        _stmt.bindLong(_argIndex, lastWatched);
        _argIndex++;
        _stmt.bindLong(_argIndex, profileId);
        _argIndex++;
        _stmt.bindLong(_argIndex, streamId);
        _argIndex++;
        __db.beginTransaction();
        try {
          // The number of changed rows is discarded, so the caller cannot tell whether a row
          // matched.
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

  // Returns the profile's rows with the most-watched first; among equal counts, the most recently
  // watched comes first. Example: rows (5 views, t2), (5 views, t1 earlier than t2) and (2 views)
  // with limit 2 give (5, t2) then (5, t1). Under SQLite's rules a negative limit returns every
  // row.
  @Override
  public Object getTopChannels(final int profileId, final int limit, final Continuation<? super List<ChannelWatchHistoryEntity>> $completion) {
    final String _sql = "SELECT * FROM channel_watch_history WHERE profileId = ? ORDER BY watchCount DESC, lastWatched DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelWatchHistoryEntity>>() {
      @Override
      public List<ChannelWatchHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfChannelLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "channelLogo");
          final int _cursorIndexOfWatchCount = CursorUtil.getColumnIndexOrThrow(_cursor, "watchCount");
          final int _cursorIndexOfTotalSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSeconds");
          final int _cursorIndexOfLastWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWatched");
          // The list is presized to the cursor's row count, so no resizing happens while filling
          // it.
          final List<ChannelWatchHistoryEntity> _result = new ArrayList<ChannelWatchHistoryEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so an empty result gives an empty list rather
          // than null.
          while (_cursor.moveToNext()) {
            final ChannelWatchHistoryEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpChannelName;
            _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            final String _tmpChannelLogo;
            if (_cursor.isNull(_cursorIndexOfChannelLogo)) {
              _tmpChannelLogo = null;
            } else {
              _tmpChannelLogo = _cursor.getString(_cursorIndexOfChannelLogo);
            }
            final int _tmpWatchCount;
            _tmpWatchCount = _cursor.getInt(_cursorIndexOfWatchCount);
            final int _tmpTotalSeconds;
            _tmpTotalSeconds = _cursor.getInt(_cursorIndexOfTotalSeconds);
            final long _tmpLastWatched;
            _tmpLastWatched = _cursor.getLong(_cursorIndexOfLastWatched);
            _item = new ChannelWatchHistoryEntity(_tmpId,_tmpProfileId,_tmpStreamId,_tmpChannelName,_tmpChannelLogo,_tmpWatchCount,_tmpTotalSeconds,_tmpLastWatched);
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

  // Removes every row of one profile, leaving other profiles untouched. A profile with no rows is
  // a no-op.
  @Override
  public Object deleteForProfile(final int profileId, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM channel_watch_history WHERE profileId = ?";
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, profileId);
        _argIndex++;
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

  // Clears the table for all profiles at once.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM channel_watch_history";
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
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

  // The SQL has no ORDER BY, so the rows come back in whatever order SQLite reads them.
  // getTopChannels is the ordered read.
  @Override
  public Object getAllForProfile(final int profileId, final Continuation<? super List<ChannelWatchHistoryEntity>> $completion) {
    final String _sql = "SELECT * FROM channel_watch_history WHERE profileId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelWatchHistoryEntity>>() {
      @Override
      public List<ChannelWatchHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfChannelLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "channelLogo");
          final int _cursorIndexOfWatchCount = CursorUtil.getColumnIndexOrThrow(_cursor, "watchCount");
          final int _cursorIndexOfTotalSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSeconds");
          final int _cursorIndexOfLastWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWatched");
          final List<ChannelWatchHistoryEntity> _result = new ArrayList<ChannelWatchHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelWatchHistoryEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpChannelName;
            _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            final String _tmpChannelLogo;
            if (_cursor.isNull(_cursorIndexOfChannelLogo)) {
              _tmpChannelLogo = null;
            } else {
              _tmpChannelLogo = _cursor.getString(_cursorIndexOfChannelLogo);
            }
            final int _tmpWatchCount;
            _tmpWatchCount = _cursor.getInt(_cursorIndexOfWatchCount);
            final int _tmpTotalSeconds;
            _tmpTotalSeconds = _cursor.getInt(_cursorIndexOfTotalSeconds);
            final long _tmpLastWatched;
            _tmpLastWatched = _cursor.getLong(_cursorIndexOfLastWatched);
            _item = new ChannelWatchHistoryEntity(_tmpId,_tmpProfileId,_tmpStreamId,_tmpChannelName,_tmpChannelLogo,_tmpWatchCount,_tmpTotalSeconds,_tmpLastWatched);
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

  // Returns an empty list because every column is bound and read directly as a long, int or
  // string, so no type converter is involved.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
