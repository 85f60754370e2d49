/*
 * Runs the episode cache queries against the Room database in __db, wrapping each Kotlin suspend
 * call in a Callable passed to CoroutinesRoom.execute with the caller's Continuation. Reads bind
 * their arguments into a pooled RoomSQLiteQuery up front, then map cursor rows into
 * TmdbEpisodeEntity objects or a single scalar, closing the cursor and releasing the query in
 * finally. Writes run inside an explicit transaction, either through the insertion adapter built
 * once in the constructor or through a statement compiled per call. Reads filter on tmdbId, and
 * every read except getAllForSeries also on seasonNumber.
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
 * Room DAO implementation of TmdbEpisodeDao, written from its @Query, @Insert, @Update and @Delete
 * declarations in the shape of the other *_Impl classes of this package.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TmdbEpisodeDao_Impl implements TmdbEpisodeDao {
  // Database shared by every method: writes open and end transactions on it, and reads pass it to
  // DBUtil.query.
  private final RoomDatabase __db;

  // Built once in the constructor and used by both list inserts; it holds the INSERT OR REPLACE
  // text and the binding of one entity into it, and Room reuses its compiled statement across
  // calls.
  private final EntityInsertionAdapter<TmdbEpisodeEntity> __insertionAdapterOfTmdbEpisodeEntity;

  public TmdbEpisodeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTmdbEpisodeEntity = new EntityInsertionAdapter<TmdbEpisodeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an entity id of 0 into NULL in the statement, so such rows go in
        // without a caller-chosen id; with OR REPLACE, a new row that clashes with an existing row
        // on a key deletes that row and takes its place.
        return "INSERT OR REPLACE INTO `tmdb_episodes` (`id`,`tmdbId`,`seasonNumber`,`episodeNumber`,`name`,`overview`,`airDate`,`stillPath`,`runtime`,`voteAverage`,`cachedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TmdbEpisodeEntity entity) {
        // Placeholders count from 1 in the column order of the INSERT list, so bind index n must
        // match the n-th column; changing one without the other writes values into the wrong
        // columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTmdbId());
        statement.bindLong(3, entity.getSeasonNumber());
        statement.bindLong(4, entity.getEpisodeNumber());
        // Nullable fields bind SQL NULL when absent, because the typed bind calls take non-null
        // values; id, tmdbId, seasonNumber, episodeNumber and cachedAt are always bound directly.
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        if (entity.getOverview() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getOverview());
        }
        if (entity.getAirDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAirDate());
        }
        if (entity.getStillPath() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getStillPath());
        }
        if (entity.getRuntime() == null) {
          statement.bindNull(9);
        } else {
          // runtime is an Integer and is unboxed to a long only after the null check above.
          statement.bindLong(9, entity.getRuntime());
        }
        if (entity.getVoteAverage() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getVoteAverage());
        }
        statement.bindLong(11, entity.getCachedAt());
      }
    };
  }

  // Returns Object because a suspend function seen from Java takes a Continuation and returns
  // either the result or a suspension marker; the list arrives once CoroutinesRoom has run the
  // Callable.
  @Override
  public Object getEpisodes(final int seriesId, final int seasonNumber, final Continuation<? super List<TmdbEpisodeEntity>> $completion) {
    final String _sql = "SELECT * FROM tmdb_episodes WHERE tmdbId = ? AND seasonNumber = ? ORDER BY episodeNumber ASC";
    // Takes a query object from Room's pool sized for two arguments; it must be released exactly
    // once, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments are bound on the calling thread before the query runs, in the order of the ?
    // marks: seriesId against tmdbId, then seasonNumber.
    _statement.bindLong(_argIndex, seriesId);
    _argIndex++;
    _statement.bindLong(_argIndex, seasonNumber);
    _argIndex++;
    // Lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened around this single read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TmdbEpisodeEntity>>() {
      @Override
      public List<TmdbEpisodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop; a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "airDate");
          final int _cursorIndexOfStillPath = CursorUtil.getColumnIndexOrThrow(_cursor, "stillPath");
          final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfCachedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedAt");
          // Presized to the row count; with no matching rows the loop never runs and an empty
          // list, not null, is returned.
          final List<TmdbEpisodeEntity> _result = new ArrayList<TmdbEpisodeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TmdbEpisodeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final String _tmpName;
            // Each nullable column goes through isNull first so a SQL NULL reaches the entity as
            // null instead of through a typed getter.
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
            final String _tmpAirDate;
            if (_cursor.isNull(_cursorIndexOfAirDate)) {
              _tmpAirDate = null;
            } else {
              _tmpAirDate = _cursor.getString(_cursorIndexOfAirDate);
            }
            final String _tmpStillPath;
            if (_cursor.isNull(_cursorIndexOfStillPath)) {
              _tmpStillPath = null;
            } else {
              _tmpStillPath = _cursor.getString(_cursorIndexOfStillPath);
            }
            final Integer _tmpRuntime;
            if (_cursor.isNull(_cursorIndexOfRuntime)) {
              _tmpRuntime = null;
            } else {
              _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime);
            }
            final Double _tmpVoteAverage;
            if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
              _tmpVoteAverage = null;
            } else {
              _tmpVoteAverage = _cursor.getDouble(_cursorIndexOfVoteAverage);
            }
            final long _tmpCachedAt;
            _tmpCachedAt = _cursor.getLong(_cursorIndexOfCachedAt);
            // Arguments are passed by position, so their order must follow the TmdbEpisodeEntity
            // constructor.
            _item = new TmdbEpisodeEntity(_tmpId,_tmpTmdbId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpName,_tmpOverview,_tmpAirDate,_tmpStillPath,_tmpRuntime,_tmpVoteAverage,_tmpCachedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and returning the query to the pool happen even when mapping
          // throws, so a failed read leaves neither open.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<TmdbEpisodeEntity> episodes, final Continuation<? super Unit> $completion) {
    // true runs the Callable on Room's transaction executor; the Callable also opens its own
    // transaction so the whole list commits together.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter binds and executes its statement once per element; an empty list commits a
          // transaction with no changes.
          __insertionAdapterOfTmdbEpisodeEntity.insert(episodes);
          // Without this call, endTransaction in finally rolls back, so an exception at the tenth
          // of twenty episodes leaves none of the twenty stored.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertEpisodes(final List<TmdbEpisodeEntity> episodes, final Continuation<? super Unit> $completion) {
    // Runs the same adapter insert inside its own transaction as insertAll, so the list is written
    // all or nothing with replace-on-conflict.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTmdbEpisodeEntity.insert(episodes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteForSeason(final int seriesId, final int seasonNumber, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM tmdb_episodes WHERE tmdbId = ? AND seasonNumber = ?";
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Compiled inside the Callable and closed in finally after the transaction ends; unlike
        // the read queries it is not taken from a pool.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, seriesId);
        _argIndex++;
        _stmt.bindLong(_argIndex, seasonNumber);
        _argIndex++;
        __db.beginTransaction();
        try {
          // The count of deleted rows is dropped; deleting a season that has no rows is not an
          // error.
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

  @Override
  public Object deleteOlderThan(final long thresholdMs, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM tmdb_episodes WHERE cachedAt < ?";
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Strict less-than across all series and seasons: with thresholdMs 1000, a row cached at
        // 999 is deleted and one cached at 1000 stays.
        _stmt.bindLong(_argIndex, thresholdMs);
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

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // No WHERE clause, so every cached episode of every series is removed and nothing is bound.
    final String _sql = "DELETE FROM tmdb_episodes";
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

  @Override
  public Object getCacheTimestamp(final int seriesId, final int seasonNumber, final Continuation<? super Long> $completion) {
    // MIN gives the earliest cachedAt of the season, so a season counts as old as its oldest row:
    // rows cached at 500 and 700 yield 500.
    final String _sql = "SELECT MIN(cachedAt) FROM tmdb_episodes WHERE tmdbId = ? AND seasonNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seriesId);
    _argIndex++;
    _statement.bindLong(_argIndex, seasonNumber);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // An aggregate without GROUP BY returns one row even when no episode matches; MIN is
          // then NULL, which becomes a null Long, so null means nothing is cached for that season.
          if (_cursor.moveToFirst()) {
            final Long _tmpValue;
            if (_cursor.isNull(0)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getLong(0);
            }
            _result = _tmpValue;
          } else {
            // If no row comes back at all, the result is likewise null.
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
  public Object getAllForSeries(final int seriesId, final Continuation<? super List<TmdbEpisodeEntity>> $completion) {
    // Only tmdbId is filtered; rows sort by season, then episode, so (1,2), (2,1), (1,1) come back
    // as (1,1), (1,2), (2,1).
    final String _sql = "SELECT * FROM tmdb_episodes WHERE tmdbId = ? ORDER BY seasonNumber ASC, episodeNumber ASC";
    // One argument, matching the single ? mark.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seriesId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TmdbEpisodeEntity>>() {
      @Override
      public List<TmdbEpisodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "airDate");
          final int _cursorIndexOfStillPath = CursorUtil.getColumnIndexOrThrow(_cursor, "stillPath");
          final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfCachedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedAt");
          final List<TmdbEpisodeEntity> _result = new ArrayList<TmdbEpisodeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TmdbEpisodeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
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
            final String _tmpAirDate;
            if (_cursor.isNull(_cursorIndexOfAirDate)) {
              _tmpAirDate = null;
            } else {
              _tmpAirDate = _cursor.getString(_cursorIndexOfAirDate);
            }
            final String _tmpStillPath;
            if (_cursor.isNull(_cursorIndexOfStillPath)) {
              _tmpStillPath = null;
            } else {
              _tmpStillPath = _cursor.getString(_cursorIndexOfStillPath);
            }
            final Integer _tmpRuntime;
            if (_cursor.isNull(_cursorIndexOfRuntime)) {
              _tmpRuntime = null;
            } else {
              _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime);
            }
            final Double _tmpVoteAverage;
            if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
              _tmpVoteAverage = null;
            } else {
              _tmpVoteAverage = _cursor.getDouble(_cursorIndexOfVoteAverage);
            }
            final long _tmpCachedAt;
            _tmpCachedAt = _cursor.getLong(_cursorIndexOfCachedAt);
            _item = new TmdbEpisodeEntity(_tmpId,_tmpTmdbId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpName,_tmpOverview,_tmpAirDate,_tmpStillPath,_tmpRuntime,_tmpVoteAverage,_tmpCachedAt);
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
  public Object getEpisodeCount(final int seriesId, final int seasonNumber, final Continuation<? super Integer> $completion) {
    // COUNT(*) always yields one non-NULL row, so a season with no cached episodes returns 0 here.
    final String _sql = "SELECT COUNT(*) FROM tmdb_episodes WHERE tmdbId = ? AND seasonNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seriesId);
    _argIndex++;
    _statement.bindLong(_argIndex, seasonNumber);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmpValue;
            if (_cursor.isNull(0)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getInt(0);
            }
            _result = _tmpValue;
          } else {
            // The fallback when no row is read is also 0, unlike getCacheTimestamp, whose fallback
            // is null.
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

  // Empty because every column maps straight to a long, int, double or string, so no type
  // converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
