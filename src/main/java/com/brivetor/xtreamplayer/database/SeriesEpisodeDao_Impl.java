/*
 * Implements SeriesEpisodeDao with Room over the series_episodes table. Each suspend method wraps
 * its work in a Callable and passes it to CoroutinesRoom.execute, which runs it on Room's executor
 * and resumes the caller's Continuation with the result. Write methods pass true for the
 * transaction flag and wrap the statement in beginTransaction, setTransactionSuccessful and
 * endTransaction. Read methods bind arguments into a pooled RoomSQLiteQuery, map each cursor row
 * by column name, and release the query in a finally block. insertAll uses the single
 * EntityInsertionAdapter built in the constructor, and getLatestEpisodeSync runs the
 * getLatestEpisode query directly on the calling thread.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO implementation of SeriesEpisodeDao, written from its @Query, @Insert, @Update and @Delete
 * declarations in the shape of the other *_Impl classes of this package.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SeriesEpisodeDao_Impl implements SeriesEpisodeDao {
  // The database that every statement here is compiled against and whose transactions wrap the
  // writes.
  private final RoomDatabase __db;

  // Built once per DAO instance and reused by every insertAll call, so the INSERT text is defined
  // in one place.
  private final EntityInsertionAdapter<SeriesEpisodeEntity> __insertionAdapterOfSeriesEpisodeEntity;

  public SeriesEpisodeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter supplies the SQL through createQuery and fills one statement per entity through
    // bind. Room calls bind once for each element of the list passed to insert.
    this.__insertionAdapterOfSeriesEpisodeEntity = new EntityInsertionAdapter<SeriesEpisodeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity built with id 0 does not write 0
        // into the id column, while an id such as 42 is written as 42. OR REPLACE makes SQLite
        // delete any stored row that conflicts with the new one before inserting, so re-caching an
        // episode overwrites its old row instead of failing.
        return "INSERT OR REPLACE INTO `series_episodes` (`id`,`seriesId`,`tmdbId`,`seasonNumber`,`episodeNumber`,`streamId`,`title`,`containerExtension`,`addedDate`,`durationSecs`,`cachedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SeriesEpisodeEntity entity) {
        // Bind positions are 1-based and must follow the column list of the INSERT above, in the
        // same order: id at 1 through cachedAt at 11.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSeriesId());
        // Nullable entity fields (tmdbId, title, containerExtension, addedDate, durationSecs) are
        // checked and bound as SQL NULL. bindLong and bindString would not accept a missing value.
        if (entity.getTmdbId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTmdbId());
        }
        statement.bindLong(4, entity.getSeasonNumber());
        statement.bindLong(5, entity.getEpisodeNumber());
        statement.bindLong(6, entity.getStreamId());
        if (entity.getTitle() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTitle());
        }
        if (entity.getContainerExtension() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getContainerExtension());
        }
        if (entity.getAddedDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAddedDate());
        }
        if (entity.getDurationSecs() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getDurationSecs());
        }
        // cachedAt is the value that deleteOlderThan compares against and getCacheTimestamps takes
        // the maximum of.
        statement.bindLong(11, entity.getCachedAt());
      }
    };
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Removes every episode row, for all series, in one statement.
    final String _sql = "DELETE FROM series_episodes";
    // The true flag marks this as a write in a transaction, so Room runs it on its transaction
    // dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is compiled inside the Callable, on the thread that runs the transaction,
        // and closed in the finally below.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        __db.beginTransaction();
        try {
          // The affected-row count is discarded, so the caller only learns that the delete
          // completed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // If the delete threw, setTransactionSuccessful was never reached, so endTransaction
          // rolls the change back. The exception then reaches the suspended caller.
          __db.endTransaction();
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBySeriesIds(final List<Integer> seriesIds, final Continuation<? super Unit> $completion) {
    // The SQL is built per call because IN needs one placeholder for each id. A list of three ids,
    // such as [3, 8, 11], produces IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM series_episodes WHERE seriesId IN (");
    final int _inputSizeSeriesIds = seriesIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeSeriesIds);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Here the ids are bound inside the Callable, after the statement is compiled. A null
        // element binds NULL, which matches no row because a NULL comparison is never true.
        for (Integer _item : seriesIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // The delete runs inside a transaction, so a failure leaves all rows of the listed
          // series in place rather than removing only part of them.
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
  public Object deleteOlderThan(final long timestamp, final Continuation<? super Unit> $completion) {
    // The comparison is strict: with a timestamp of 1000, a row cached at 999 is removed and a row
    // cached at exactly 1000 is kept.
    final String _sql = "DELETE FROM series_episodes WHERE cachedAt < ?";
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // The single argument is bound before the transaction opens. A failure in the delete rolls
        // back in the finally block below.
        _stmt.bindLong(_argIndex, timestamp);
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
  public Object getAllCachedSeriesIds(final Continuation<? super List<Integer>> $completion) {
    // DISTINCT collapses the many episode rows of one series into a single id. With no ORDER BY,
    // the order of the returned ids is not fixed.
    final String _sql = "SELECT DISTINCT seriesId FROM series_episodes";
    // acquire takes a statement from Room's shared pool sized for 0 arguments. The release in the
    // finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled, so a
    // read can stop early.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means this read does not need a transaction and runs on Room's query dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the cursor's row count up front, so it does not grow while the
          // rows are copied.
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            final int _tmpValue;
            _tmpValue = _cursor.getInt(0);
            _item = _tmpValue;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query happen even when reading throws.
          // After release, the query object must not be used again.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getBySeriesId(final int seriesId, final Continuation<? super List<SeriesEpisodeEntity>> $completion) {
    final String _sql = "SELECT * FROM series_episodes WHERE seriesId = ? ORDER BY seasonNumber ASC, episodeNumber ASC";
    // The pooled query is acquired for one argument and bound here, before execute, so the
    // Callable only reads.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seriesId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SeriesEpisodeEntity>>() {
      @Override
      public List<SeriesEpisodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row. If a column
          // is missing from the result, this throws before any entity is built.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "addedDate");
          final int _cursorIndexOfDurationSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSecs");
          final int _cursorIndexOfCachedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedAt");
          // Sized from the cursor count, so a series with no cached episodes yields an empty list,
          // not null.
          final List<SeriesEpisodeEntity> _result = new ArrayList<SeriesEpisodeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SeriesEpisodeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final Integer _tmpTmdbId;
            // Nullable columns are tested with isNull first, so a NULL stays null in the entity
            // instead of being read as a number or string.
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpAddedDate;
            if (_cursor.isNull(_cursorIndexOfAddedDate)) {
              _tmpAddedDate = null;
            } else {
              _tmpAddedDate = _cursor.getString(_cursorIndexOfAddedDate);
            }
            final Integer _tmpDurationSecs;
            if (_cursor.isNull(_cursorIndexOfDurationSecs)) {
              _tmpDurationSecs = null;
            } else {
              _tmpDurationSecs = _cursor.getInt(_cursorIndexOfDurationSecs);
            }
            final long _tmpCachedAt;
            _tmpCachedAt = _cursor.getLong(_cursorIndexOfCachedAt);
            // The constructor is called positionally, so the order of these eleven values must
            // match SeriesEpisodeEntity's parameter order.
            _item = new SeriesEpisodeEntity(_tmpId,_tmpSeriesId,_tmpTmdbId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpStreamId,_tmpTitle,_tmpContainerExtension,_tmpAddedDate,_tmpDurationSecs,_tmpCachedAt);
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
  public Object getBySeriesIds(final List<Integer> seriesIds, final Continuation<? super List<SeriesEpisodeEntity>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM series_episodes WHERE seriesId IN (");
    // The number of ids sets both the placeholder count and the pooled query's argument count.
    // Five ids give IN (?,?,?,?,?) and a five-slot statement.
    final int _inputSizeSeriesIds = seriesIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeSeriesIds);
    _stringBuilder.append(") ORDER BY seasonNumber ASC, episodeNumber ASC");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSizeSeriesIds);
    int _argIndex = 1;
    // Unlike deleteBySeriesIds, the ids are bound before execute. Null elements bind NULL and
    // match nothing.
    for (Integer _item : seriesIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SeriesEpisodeEntity>>() {
      @Override
      public List<SeriesEpisodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "addedDate");
          final int _cursorIndexOfDurationSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSecs");
          final int _cursorIndexOfCachedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedAt");
          final List<SeriesEpisodeEntity> _result = new ArrayList<SeriesEpisodeEntity>(_cursor.getCount());
          // Each row maps the same way as in getBySeriesId. Because the ORDER BY ignores seriesId,
          // consecutive items can belong to different series.
          while (_cursor.moveToNext()) {
            final SeriesEpisodeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpAddedDate;
            if (_cursor.isNull(_cursorIndexOfAddedDate)) {
              _tmpAddedDate = null;
            } else {
              _tmpAddedDate = _cursor.getString(_cursorIndexOfAddedDate);
            }
            final Integer _tmpDurationSecs;
            if (_cursor.isNull(_cursorIndexOfDurationSecs)) {
              _tmpDurationSecs = null;
            } else {
              _tmpDurationSecs = _cursor.getInt(_cursorIndexOfDurationSecs);
            }
            final long _tmpCachedAt;
            _tmpCachedAt = _cursor.getLong(_cursorIndexOfCachedAt);
            _item = new SeriesEpisodeEntity(_tmpId,_tmpSeriesId,_tmpTmdbId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpStreamId,_tmpTitle,_tmpContainerExtension,_tmpAddedDate,_tmpDurationSecs,_tmpCachedAt);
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
  public Object getByTmdbId(final int tmdbId, final Continuation<? super List<SeriesEpisodeEntity>> $completion) {
    final String _sql = "SELECT * FROM series_episodes WHERE tmdbId = ? ORDER BY seasonNumber ASC, episodeNumber ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The TMDB id is bound as a long. Only rows whose stored tmdbId equals it are returned,
    // possibly from several seriesId values.
    _statement.bindLong(_argIndex, tmdbId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SeriesEpisodeEntity>>() {
      @Override
      public List<SeriesEpisodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "addedDate");
          final int _cursorIndexOfDurationSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSecs");
          final int _cursorIndexOfCachedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedAt");
          final List<SeriesEpisodeEntity> _result = new ArrayList<SeriesEpisodeEntity>(_cursor.getCount());
          // Rows map to entities the same way as in getBySeriesId, ordered by season, then
          // episode.
          while (_cursor.moveToNext()) {
            final SeriesEpisodeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpAddedDate;
            if (_cursor.isNull(_cursorIndexOfAddedDate)) {
              _tmpAddedDate = null;
            } else {
              _tmpAddedDate = _cursor.getString(_cursorIndexOfAddedDate);
            }
            final Integer _tmpDurationSecs;
            if (_cursor.isNull(_cursorIndexOfDurationSecs)) {
              _tmpDurationSecs = null;
            } else {
              _tmpDurationSecs = _cursor.getInt(_cursorIndexOfDurationSecs);
            }
            final long _tmpCachedAt;
            _tmpCachedAt = _cursor.getLong(_cursorIndexOfCachedAt);
            _item = new SeriesEpisodeEntity(_tmpId,_tmpSeriesId,_tmpTmdbId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpStreamId,_tmpTitle,_tmpContainerExtension,_tmpAddedDate,_tmpDurationSecs,_tmpCachedAt);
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
  public Object getCacheTimestamps(final Continuation<? super List<SeriesEpisodeCacheInfo>> $completion) {
    // GROUP BY seriesId gives one result per cached series, and MAX(cachedAt) picks its newest
    // episode. Series 7 with rows at 100 and 250 comes back as (7, 250).
    final String _sql = "SELECT seriesId, MAX(cachedAt) AS cachedAt FROM series_episodes GROUP BY seriesId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SeriesEpisodeCacheInfo>>() {
      @Override
      public List<SeriesEpisodeCacheInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The aggregate is aliased back to cachedAt, so it can be looked up by that name like a
          // plain column.
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfCachedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedAt");
          final List<SeriesEpisodeCacheInfo> _result = new ArrayList<SeriesEpisodeCacheInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SeriesEpisodeCacheInfo _item;
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final long _tmpCachedAt;
            _tmpCachedAt = _cursor.getLong(_cursorIndexOfCachedAt);
            // Only seriesId and the newest cachedAt are kept, so a SeriesEpisodeCacheInfo carries
            // no episode details.
            _item = new SeriesEpisodeCacheInfo(_tmpSeriesId,_tmpCachedAt);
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
  public Object getCachedSeriesCount(final Continuation<? super Integer> $completion) {
    // COUNT returns exactly one row even on an empty table, so an empty cache gives 0 through the
    // first branch below.
    final String _sql = "SELECT COUNT(DISTINCT seriesId) FROM series_episodes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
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
            // Used only if the cursor has no row at all, in which case the count falls back to 0.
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
  public Object getCount(final Continuation<? super Integer> $completion) {
    // Counts every episode row: two series with ten episodes each give 20.
    final String _sql = "SELECT COUNT(*) FROM series_episodes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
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
  public Object getLatestEpisode(final int seriesId, final Continuation<? super SeriesEpisodeEntity> $completion) {
    // DESC on both columns puts the highest season first and, within it, the highest episode.
    // LIMIT 1 keeps that single row, so S2E1 wins over S1E10.
    final String _sql = "SELECT * FROM series_episodes WHERE seriesId = ? ORDER BY seasonNumber DESC, episodeNumber DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seriesId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SeriesEpisodeEntity>() {
      @Override
      public SeriesEpisodeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "addedDate");
          final int _cursorIndexOfDurationSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSecs");
          final int _cursorIndexOfCachedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedAt");
          final SeriesEpisodeEntity _result;
          // moveToFirst is false when the series has no cached rows, and the result then stays
          // null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpAddedDate;
            if (_cursor.isNull(_cursorIndexOfAddedDate)) {
              _tmpAddedDate = null;
            } else {
              _tmpAddedDate = _cursor.getString(_cursorIndexOfAddedDate);
            }
            final Integer _tmpDurationSecs;
            if (_cursor.isNull(_cursorIndexOfDurationSecs)) {
              _tmpDurationSecs = null;
            } else {
              _tmpDurationSecs = _cursor.getInt(_cursorIndexOfDurationSecs);
            }
            final long _tmpCachedAt;
            _tmpCachedAt = _cursor.getLong(_cursorIndexOfCachedAt);
            _result = new SeriesEpisodeEntity(_tmpId,_tmpSeriesId,_tmpTmdbId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpStreamId,_tmpTitle,_tmpContainerExtension,_tmpAddedDate,_tmpDurationSecs,_tmpCachedAt);
          } else {
            // A series with no rows yields null, not an exception. Callers must handle the missing
            // case.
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
  public SeriesEpisodeEntity getLatestEpisodeSync(final int seriesId) {
    final String _sql = "SELECT * FROM series_episodes WHERE seriesId = ? ORDER BY seasonNumber DESC, episodeNumber DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seriesId);
    _argIndex++;
    // Throws if the current thread is inside a suspending Room transaction, where a blocking query
    // would use the wrong connection context.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
      final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
      final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "addedDate");
      final int _cursorIndexOfDurationSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSecs");
      final int _cursorIndexOfCachedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedAt");
      final SeriesEpisodeEntity _result;
      // The row maps exactly as in getLatestEpisode, and an empty result gives null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpSeriesId;
        _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
        final Integer _tmpTmdbId;
        if (_cursor.isNull(_cursorIndexOfTmdbId)) {
          _tmpTmdbId = null;
        } else {
          _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
        }
        final int _tmpSeasonNumber;
        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        final int _tmpEpisodeNumber;
        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
        final int _tmpStreamId;
        _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpContainerExtension;
        if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
          _tmpContainerExtension = null;
        } else {
          _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
        }
        final String _tmpAddedDate;
        if (_cursor.isNull(_cursorIndexOfAddedDate)) {
          _tmpAddedDate = null;
        } else {
          _tmpAddedDate = _cursor.getString(_cursorIndexOfAddedDate);
        }
        final Integer _tmpDurationSecs;
        if (_cursor.isNull(_cursorIndexOfDurationSecs)) {
          _tmpDurationSecs = null;
        } else {
          _tmpDurationSecs = _cursor.getInt(_cursorIndexOfDurationSecs);
        }
        final long _tmpCachedAt;
        _tmpCachedAt = _cursor.getLong(_cursorIndexOfCachedAt);
        _result = new SeriesEpisodeEntity(_tmpId,_tmpSeriesId,_tmpTmdbId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpStreamId,_tmpTitle,_tmpContainerExtension,_tmpAddedDate,_tmpDurationSecs,_tmpCachedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Without a Callable, this method closes the cursor and releases the pooled query itself, in
      // finally.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object insertAll(final List<SeriesEpisodeEntity> episodes, final Continuation<? super Unit> $completion) {
    // The whole list is inserted inside one transaction. If any row fails, every insert in this
    // call rolls back, and an empty list commits nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter reuses its one compiled INSERT OR REPLACE for each element, calling bind
          // per entity.
          __insertionAdapterOfSeriesEpisodeEntity.insert(episodes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every column here maps to a primitive, a boxed number or a
  // String, so no type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
