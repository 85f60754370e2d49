/*
 * Stores and reads per-profile series playback progress in the series_watch_progress table through
 * Room. Each read binds its arguments into a pooled RoomSQLiteQuery and suspends the caller while
 * CoroutinesRoom.execute runs a Callable. That Callable maps cursor rows into
 * SeriesWatchProgressEntity objects column by column, then closes the cursor and releases the
 * statement in finally. Writes run inside an explicit transaction: insert and insertAll share one
 * INSERT OR REPLACE adapter built in the constructor, and each delete compiles its statement per
 * call. The database handle and that adapter are the only shared state, and no method needs
 * another to be called first.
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
 * Room DAO implementation of SeriesWatchProgressDao, written from its @Query, @Insert, @Update and @Delete
 * declarations in the shape of the other *_Impl classes of this package.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SeriesWatchProgressDao_Impl implements SeriesWatchProgressDao {
  // Every query and write goes through this handle, and the insertion adapter is bound to the same
  // instance, so its inserts join the transactions that insert and insertAll open here.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insert and insertAll. It pairs the INSERT text
  // with the per-field binding, so a new column has to be added to both the column list and bind,
  // in matching positions.
  private final EntityInsertionAdapter<SeriesWatchProgressEntity> __insertionAdapterOfSeriesWatchProgressEntity;

  public SeriesWatchProgressDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSeriesWatchProgressEntity = new EntityInsertionAdapter<SeriesWatchProgressEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so the table's own key assignment picks the id,
        // while any other id is written as given. OR REPLACE deletes an existing row that clashes
        // on the primary key or a unique constraint and stores the new one, so writing an entity
        // whose key already exists overwrites that row instead of throwing.
        return "INSERT OR REPLACE INTO `series_watch_progress` (`id`,`profileId`,`tmdbId`,`seriesId`,`streamId`,`seasonNumber`,`episodeNumber`,`progressSeconds`,`durationSeconds`,`progressPercent`,`title`,`posterPath`,`backdropPath`,`lastWatched`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SeriesWatchProgressEntity entity) {
        // Placeholders are 1-based and follow the column list exactly: 1 is id, 2 is profileId,
        // and so on up to 14 for lastWatched. Reordering either the list or these calls stores
        // values in the wrong columns without any error.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getProfileId());
        statement.bindLong(3, entity.getTmdbId());
        statement.bindLong(4, entity.getSeriesId());
        statement.bindLong(5, entity.getStreamId());
        // Nullable fields must bind NULL explicitly, because passing a null Integer to bindLong
        // unboxes it and throws a NullPointerException.
        if (entity.getSeasonNumber() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getSeasonNumber());
        }
        if (entity.getEpisodeNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getEpisodeNumber());
        }
        statement.bindLong(8, entity.getProgressSeconds());
        statement.bindLong(9, entity.getDurationSeconds());
        // The float is widened to double for binding, and the reads narrow it back with getFloat,
        // so any float value round-trips unchanged.
        statement.bindDouble(10, entity.getProgressPercent());
        if (entity.getTitle() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getTitle());
        }
        if (entity.getPosterPath() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getPosterPath());
        }
        if (entity.getBackdropPath() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getBackdropPath());
        }
        // lastWatched is the sort key for getInProgress and getAllForProfile, which list larger
        // values first.
        statement.bindLong(14, entity.getLastWatched());
      }
    };
  }

  // Looks up one profile's progress for a series id and returns the first matching row, or null
  // when no row matches.
  @Override
  public Object getBySeriesId(final int profileId, final int seriesId, final Continuation<? super SeriesWatchProgressEntity> $completion) {
    final String _sql = "SELECT * FROM series_watch_progress WHERE profileId = ? AND seriesId = ?";
    // acquire takes a statement from Room's shared pool sized for two arguments. The count has to
    // match the number of ? placeholders in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    _argIndex++;
    _statement.bindLong(_argIndex, seriesId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false means the read is not wrapped in a transaction. The caller stays suspended
    // until the Callable returns the entity or throws, and the exception then reaches the caller.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SeriesWatchProgressEntity>() {
      @Override
      public SeriesWatchProgressEntity call() throws Exception {
        // The cursor is read in place rather than copied into memory first, which is why it has to
        // stay open until mapping ends and is closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before any row is read.
          // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so a
          // table missing any of these fourteen columns fails here instead of yielding a partial
          // entity.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfProgressSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "progressSeconds");
          final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSeconds");
          final int _cursorIndexOfProgressPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "progressPercent");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLastWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWatched");
          final SeriesWatchProgressEntity _result;
          // moveToFirst returns false on an empty result, which gives null. When several rows
          // match, only the first one SQLite returns is used, and with no ORDER BY the query does
          // not fix which row that is.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final Integer _tmpSeasonNumber;
            // getInt cannot return null, so a NULL season number is detected with isNull and kept
            // as null instead of being turned into a number.
            if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
              _tmpSeasonNumber = null;
            } else {
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            }
            final Integer _tmpEpisodeNumber;
            if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
              _tmpEpisodeNumber = null;
            } else {
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            }
            final int _tmpProgressSeconds;
            // progressSeconds and durationSeconds are read with no NULL check, since the entity
            // takes them as plain ints.
            _tmpProgressSeconds = _cursor.getInt(_cursorIndexOfProgressSeconds);
            final int _tmpDurationSeconds;
            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
            final float _tmpProgressPercent;
            _tmpProgressPercent = _cursor.getFloat(_cursorIndexOfProgressPercent);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              // Title, poster path and backdrop path stay null for SQL NULL rather than becoming
              // an empty string, matching how bind writes a null field.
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
            // Read as a long to match bindLong on insert; reading it with getInt would cut values
            // beyond the int range.
            _tmpLastWatched = _cursor.getLong(_cursorIndexOfLastWatched);
            // Arguments are passed by position, so they must stay in the entity constructor's
            // parameter order.
            _result = new SeriesWatchProgressEntity(_tmpId,_tmpProfileId,_tmpTmdbId,_tmpSeriesId,_tmpStreamId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpProgressSeconds,_tmpDurationSeconds,_tmpProgressPercent,_tmpTitle,_tmpPosterPath,_tmpBackdropPath,_tmpLastWatched);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the statement is then released back to the pool, even when
          // mapping throws. The statement must not be touched after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same single-row lookup as getBySeriesId, but keyed on tmdbId. If a profile has rows for
  // several series ids that share one tmdbId, only one of those rows comes back.
  @Override
  public Object getByTmdbId(final int profileId, final int tmdbId, final Continuation<? super SeriesWatchProgressEntity> $completion) {
    final String _sql = "SELECT * FROM series_watch_progress WHERE profileId = ? AND tmdbId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    _argIndex++;
    _statement.bindLong(_argIndex, tmdbId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SeriesWatchProgressEntity>() {
      @Override
      public SeriesWatchProgressEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfProgressSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "progressSeconds");
          final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSeconds");
          final int _cursorIndexOfProgressPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "progressPercent");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLastWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWatched");
          final SeriesWatchProgressEntity _result;
          // An empty result gives null, and any further row with the same profileId and tmdbId is
          // never read.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final Integer _tmpSeasonNumber;
            if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
              _tmpSeasonNumber = null;
            } else {
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            }
            final Integer _tmpEpisodeNumber;
            if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
              _tmpEpisodeNumber = null;
            } else {
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            }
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
            _result = new SeriesWatchProgressEntity(_tmpId,_tmpProfileId,_tmpTmdbId,_tmpSeriesId,_tmpStreamId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpProgressSeconds,_tmpDurationSeconds,_tmpProgressPercent,_tmpTitle,_tmpPosterPath,_tmpBackdropPath,_tmpLastWatched);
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

  // Returns up to limit rows for the profile, most recent lastWatched first. Rows are chosen only
  // by profileId, with no filter on progress or completion. Example: five rows with lastWatched
  // 10, 50, 30, 20 and 40 and a limit of 3 return the rows with 50, 40 and 30.
  @Override
  public Object getInProgress(final int profileId, final int limit, final Continuation<? super List<SeriesWatchProgressEntity>> $completion) {
    // Rows with equal lastWatched come back in an order that this query does not fix.
    final String _sql = "SELECT * FROM series_watch_progress WHERE profileId = ? ORDER BY lastWatched DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    _argIndex++;
    // limit fills the LIMIT placeholder. In SQLite a limit of 0 yields an empty list, and a
    // negative limit means no upper bound.
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SeriesWatchProgressEntity>>() {
      @Override
      public List<SeriesWatchProgressEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfProgressSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "progressSeconds");
          final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSeconds");
          final int _cursorIndexOfProgressPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "progressPercent");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLastWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWatched");
          // The list is presized to the cursor's row count, and it is empty, never null, when
          // nothing matches.
          final List<SeriesWatchProgressEntity> _result = new ArrayList<SeriesWatchProgressEntity>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
          // loop ends after the last row. Each pass builds a fresh entity.
          while (_cursor.moveToNext()) {
            final SeriesWatchProgressEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final Integer _tmpSeasonNumber;
            if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
              _tmpSeasonNumber = null;
            } else {
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            }
            final Integer _tmpEpisodeNumber;
            if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
              _tmpEpisodeNumber = null;
            } else {
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            }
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
            _item = new SeriesWatchProgressEntity(_tmpId,_tmpProfileId,_tmpTmdbId,_tmpSeriesId,_tmpStreamId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpProgressSeconds,_tmpDurationSeconds,_tmpProgressPercent,_tmpTitle,_tmpPosterPath,_tmpBackdropPath,_tmpLastWatched);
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

  // Counts every progress row for the profile, with no limit and no progress filter, so the result
  // can exceed what getInProgress returns. Example: with 12 rows, getInProgress with a limit of 5
  // returns 5 items, while this method returns 12.
  @Override
  public Object getInProgressCount(final int profileId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM series_watch_progress WHERE profileId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // No column lookup is needed, because the only result column is at index 0.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields one row holding a number, which is 0 when the profile has no rows, so
          // the value read from column 0 is the count itself.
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

  // Same ordering as getInProgress but without a LIMIT, so every row for the profile is loaded
  // into memory at once.
  @Override
  public Object getAllForProfile(final int profileId, final Continuation<? super List<SeriesWatchProgressEntity>> $completion) {
    final String _sql = "SELECT * FROM series_watch_progress WHERE profileId = ? ORDER BY lastWatched DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SeriesWatchProgressEntity>>() {
      @Override
      public List<SeriesWatchProgressEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfProgressSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "progressSeconds");
          final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSeconds");
          final int _cursorIndexOfProgressPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "progressPercent");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLastWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWatched");
          final List<SeriesWatchProgressEntity> _result = new ArrayList<SeriesWatchProgressEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SeriesWatchProgressEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final Integer _tmpSeasonNumber;
            if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
              _tmpSeasonNumber = null;
            } else {
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            }
            final Integer _tmpEpisodeNumber;
            if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
              _tmpEpisodeNumber = null;
            } else {
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            }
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
            _item = new SeriesWatchProgressEntity(_tmpId,_tmpProfileId,_tmpTmdbId,_tmpSeriesId,_tmpStreamId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpProgressSeconds,_tmpDurationSeconds,_tmpProgressPercent,_tmpTitle,_tmpPosterPath,_tmpBackdropPath,_tmpLastWatched);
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

  // Stores one entity through the shared adapter. Passing true tells CoroutinesRoom.execute that
  // the Callable runs as a transaction.
  @Override
  public Object insert(final SeriesWatchProgressEntity entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped, and endTransaction rolls the
        // change back before the exception reaches the caller.
        __db.beginTransaction();
        try {
          // The new row id is not returned, so a caller that inserts with id 0 does not learn the
          // assigned id from this call.
          __insertionAdapterOfSeriesWatchProgressEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the profile's row for one series id. A call that matches no row does nothing, and the
  // affected-row count from executeUpdateDelete is discarded.
  @Override
  public Object delete(final int profileId, final int seriesId, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM series_watch_progress WHERE profileId = ? AND seriesId = ?";
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is compiled inside the Callable, so it is prepared on the thread that runs
        // the write. It is closed in finally, after the transaction ends.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, profileId);
        _argIndex++;
        _stmt.bindLong(_argIndex, seriesId);
        _argIndex++;
        // Arguments are bound before the transaction begins, so only the DELETE itself runs inside
        // it, and that DELETE is rolled back if it throws.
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

  // Removes every progress row for one profile and leaves other profiles' rows in place. An
  // unknown profileId deletes nothing.
  @Override
  public Object deleteAllForProfile(final int profileId, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM series_watch_progress WHERE profileId = ?";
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

  // Clears the whole table for every profile in one statement, which has no arguments to bind.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM series_watch_progress";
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

  // Writes the whole list in one transaction, so if any entity fails to insert, none of the list
  // is kept. An empty list opens and commits a transaction that writes nothing.
  @Override
  public Object insertAll(final List<SeriesWatchProgressEntity> entities, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter binds and executes its statement once per entity in list order. Through OR
          // REPLACE, a later entity with the same key as an earlier one replaces it.
          __insertionAdapterOfSeriesWatchProgressEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every column is a primitive, a boxed number or a String, all
  // handled directly by bind and the read code, so this DAO needs no type converters.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
