/*
 * Stores, updates and reads watchlist rows in a Room database, one row per item per profile. Most
 * lookups match profileId, tmdbId and contentType together. Writes go through one insertion
 * adapter and three shared statements that the constructor sets up once and every call reuses;
 * each write runs in its own transaction through CoroutinesRoom.execute, with the in-transaction
 * flag set to true. Suspending reads bind their parameters on the calling thread, then run the
 * cursor through CoroutinesRoom.execute with a CancellationSignal and map each row to a
 * WatchlistEntity by column name. getAllForProfileSync does the same mapping as a blocking call on
 * the caller's thread.
 */
package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import com.brivetor.xtreamplayer.CommonUtils;

@SuppressWarnings("unchecked")
public final class WatchlistDao_Impl implements WatchlistDao {
  /**
   * The single database handle behind every operation here: transactions begin and end on it,
   * queries run against it, and each shared statement compiles its SQL from it.
   */
  private final RoomDatabase __db;

  /**
   * Turns one WatchlistEntity into the eleven bound values of the INSERT below; insert is its only
   * user.
   */
  private final EntityInsertionAdapter<WatchlistEntity> __insertionAdapterOfWatchlistEntity;

  /**
   * Shared holders hand out a compiled statement on acquire and take it back on release, so every
   * acquire below is paired with a release in a finally block; skipping the release would keep
   * that statement out of reuse.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemove;

  /**
   * Shared statement for the season and episode update, used only by updateLastKnownEpisode.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastKnownEpisode;

  /**
   * Shared statement for deleting all rows of one profile, used only by deleteAllForProfile.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllForProfile;

  /**
   * No SQL runs in the constructor; each holder only supplies its query text through createQuery,
   * and that text is compiled later from the database handle.
   */
  public WatchlistDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWatchlistEntity = new EntityInsertionAdapter<WatchlistEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a row that conflicts with an existing row on the table's primary key or
        // a unique index replaces that row instead of failing, so adding an item that already
        // exists overwrites all eleven columns, addedAt included.
        return "INSERT OR REPLACE INTO `watchlist` (`profileId`,`tmdbId`,`contentType`,`streamId`,`seriesId`,`title`,`posterPath`,`backdropPath`,`lastKnownSeason`,`lastKnownEpisode`,`addedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WatchlistEntity entity) {
        statement.bindLong(1, entity.getProfileId());
        statement.bindLong(2, entity.getTmdbId());
        statement.bindString(3, entity.getContentType());
        statement.bindLong(4, entity.getStreamId());
        // seriesId is a boxed Integer. Passing null straight to bindLong would unbox it and throw
        // NullPointerException, so a null is written as SQL NULL instead. The same pattern covers
        // placeholders 5 to 10.
        if (entity.getSeriesId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSeriesId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTitle());
        }
        if (entity.getPosterPath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPosterPath());
        }
        if (entity.getBackdropPath() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getBackdropPath());
        }
        // Season and episode stay NULL until updateLastKnownEpisode fills them in, unless the
        // inserted entity already carries them.
        if (entity.getLastKnownSeason() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getLastKnownSeason());
        }
        if (entity.getLastKnownEpisode() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getLastKnownEpisode());
        }
        // addedAt is a primitive long, so it is never NULL; the list queries below sort on it.
        statement.bindLong(11, entity.getAddedAt());
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes at most the rows that match all three keys. A row for the same tmdbId under
        // another contentType or another profile is left alone.
        final String _query = "DELETE FROM watchlist WHERE profileId = ? AND tmdbId = ? AND contentType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastKnownEpisode = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The contentType filter is a fixed literal here and not a parameter, so only rows stored
        // as 'series' can change. An UPDATE that matches nothing changes nothing and adds no row.
        final String _query = "UPDATE watchlist SET lastKnownSeason = ?, lastKnownEpisode = ? WHERE profileId = ? AND tmdbId = ? AND contentType = 'series'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllForProfile = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Clears the whole watchlist of one profile; rows of other profiles are not touched.
        final String _query = "DELETE FROM watchlist WHERE profileId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final WatchlistEntity item,
      final Continuation<? super Unit> p1) {
    // The true flag makes Room run the callable on its transaction executor; the Unit result
    // reaches the caller through the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The transaction wraps a single insert. endTransaction in finally commits only when
        // setTransactionSuccessful was reached, so an exception from the adapter rolls the insert
        // back and then propagates to the caller.
        __db.beginTransaction();
        try {
          // The adapter acquires and releases its own statement around this call, so nothing here
          // needs a release.
          __insertionAdapterOfWatchlistEntity.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object remove(final int profileId, final int tmdbId, final String contentType,
      final Continuation<? super Unit> p3) {
    // Runs on Room's transaction executor because the flag is true, like the other writes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction opens; the outer finally
        // still returns it to the holder if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
        _stmt.bindLong(1, profileId);
        _stmt.bindLong(2, tmdbId);
        // contentType is compared as text, so it must match the stored value exactly for the row
        // to be removed.
        _stmt.bindString(3, contentType);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of deleted rows, and that number is dropped
            // here, so removing an item that is not in the watchlist completes without error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Runs after endTransaction, so the statement is handed back only once the commit or
          // rollback is done.
          __preparedStmtOfRemove.release(_stmt);
        }
      }
    }, p3);
  }

  /**
   * Stores how far a series has been watched for one profile. Calls for movies or other content
   * types match no row, because the query only touches rows stored as 'series'.
   */
  @Override
  public Object updateLastKnownEpisode(final int profileId, final int tmdbId, final int season,
      final int episode, final Continuation<? super Unit> p4) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastKnownEpisode.acquire();
        // SET comes before WHERE in the SQL, so season and episode take placeholders 1 and 2 and
        // the keys take 3 and 4. For example, season 2, episode 5, profile 1 and tmdbId 100 bind
        // as 2, 5, 1, 100.
        _stmt.bindLong(1, season);
        _stmt.bindLong(2, episode);
        _stmt.bindLong(3, profileId);
        _stmt.bindLong(4, tmdbId);
        try {
          __db.beginTransaction();
          try {
            // The number of changed rows is dropped, so an update for a series that is not in the
            // watchlist completes quietly.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateLastKnownEpisode.release(_stmt);
        }
      }
    }, p4);
  }

  /**
   * Deletes every watchlist row of one profile in a single statement and transaction.
   */
  @Override
  public Object deleteAllForProfile(final int profileId, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForProfile.acquire();
        _stmt.bindLong(1, profileId);
        try {
          __db.beginTransaction();
          try {
            // A profile with no rows makes this a no-op; the caller gets no count of deleted rows.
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
    }, p1);
  }

  /**
   * Looks up a single item; the continuation receives null when nothing matches.
   */
  @Override
  public Object get(final int profileId, final int tmdbId, final String contentType,
      final Continuation<? super WatchlistEntity> p3) {
    final String _sql = "SELECT * FROM watchlist WHERE profileId = ? AND tmdbId = ? AND contentType = ? LIMIT 1";
    // The query object comes from a pool sized for three arguments and is bound here, on the
    // calling thread. Only the finally block inside the callable releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, profileId);
    _statement.bindLong(2, tmdbId);
    // binds the last argument and creates the signal that cancels the query
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, 3, contentType);
    // The false flag means no transaction. Room ties the CancellationSignal to the coroutine, so
    // cancelling the caller can stop a running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WatchlistEntity>() {
      @Override
      public WatchlistEntity call() throws Exception {
        // The false argument asks DBUtil.query not to copy the cursor, so rows are read straight
        // from the live cursor, which the finally block closes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read.
          // getColumnIndexOrThrow throws if a column is missing, so renaming a column in the
          // entity without matching these names fails here.
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLastKnownSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnownSeason");
          final int _cursorIndexOfLastKnownEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnownEpisode");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
          final WatchlistEntity _result;
          // moveToFirst returns false on an empty result, which makes the method return null.
          // LIMIT 1 means any second match would be ignored anyway.
          if (_cursor.moveToFirst()) {
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final Integer _tmpSeriesId;
            // A cursor's getInt cannot report NULL. Checking isNull first keeps a missing seriesId
            // as null rather than a number; the nullable text and season or episode columns get
            // the same check.
            if (_cursor.isNull(_cursorIndexOfSeriesId)) {
              _tmpSeriesId = null;
            } else {
              _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            }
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
            final Integer _tmpLastKnownSeason;
            if (_cursor.isNull(_cursorIndexOfLastKnownSeason)) {
              _tmpLastKnownSeason = null;
            } else {
              _tmpLastKnownSeason = _cursor.getInt(_cursorIndexOfLastKnownSeason);
            }
            final Integer _tmpLastKnownEpisode;
            if (_cursor.isNull(_cursorIndexOfLastKnownEpisode)) {
              _tmpLastKnownEpisode = null;
            } else {
              _tmpLastKnownEpisode = _cursor.getInt(_cursorIndexOfLastKnownEpisode);
            }
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            // The arguments must follow the WatchlistEntity constructor order, which here is the
            // same as the column order of the INSERT.
            _result = new WatchlistEntity(_tmpProfileId,_tmpTmdbId,_tmpContentType,_tmpStreamId,_tmpSeriesId,_tmpTitle,_tmpPosterPath,_tmpBackdropPath,_tmpLastKnownSeason,_tmpLastKnownEpisode,_tmpAddedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when mapping throws. The query
          // must not be used after release, because the pool may hand it out again.
          _cursor.close();
          _statement.release();
        }
      }
    }, p3);
  }

  @Override
  public Object getAllForProfile(final int profileId, final Continuation<? super List<WatchlistEntity>> p1) {
    // Newest additions come first because of the descending sort on addedAt; rows with equal
    // addedAt have no defined order among themselves.
    final String _sql = "SELECT * FROM watchlist WHERE profileId = ? ORDER BY addedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // No direct bind call appears here; profileId reaches placeholder 1 only through this helper,
    // which also creates the signal that execute receives.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, profileId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WatchlistEntity>>() {
      @Override
      public List<WatchlistEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLastKnownSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnownSeason");
          final int _cursorIndexOfLastKnownEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnownEpisode");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
          // getCount only sizes the list. A profile with no rows yields an empty list, never null.
          final List<WatchlistEntity> _result = new ArrayList<WatchlistEntity>(_cursor.getCount());
          // A new cursor sits before its first row, so moveToNext both starts the loop and ends it
          // after the last row.
          while (_cursor.moveToNext()) {
            final WatchlistEntity _item;
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final Integer _tmpSeriesId;
            if (_cursor.isNull(_cursorIndexOfSeriesId)) {
              _tmpSeriesId = null;
            } else {
              _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            }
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
            final Integer _tmpLastKnownSeason;
            if (_cursor.isNull(_cursorIndexOfLastKnownSeason)) {
              _tmpLastKnownSeason = null;
            } else {
              _tmpLastKnownSeason = _cursor.getInt(_cursorIndexOfLastKnownSeason);
            }
            final Integer _tmpLastKnownEpisode;
            if (_cursor.isNull(_cursorIndexOfLastKnownEpisode)) {
              _tmpLastKnownEpisode = null;
            } else {
              _tmpLastKnownEpisode = _cursor.getInt(_cursorIndexOfLastKnownEpisode);
            }
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            _item = new WatchlistEntity(_tmpProfileId,_tmpTmdbId,_tmpContentType,_tmpStreamId,_tmpSeriesId,_tmpTitle,_tmpPosterPath,_tmpBackdropPath,_tmpLastKnownSeason,_tmpLastKnownEpisode,_tmpAddedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  @Override
  public Object getByType(final int profileId, final String contentType,
      final Continuation<? super List<WatchlistEntity>> p2) {
    // Like getAllForProfile but also filtered on contentType, still newest first by addedAt.
    final String _sql = "SELECT * FROM watchlist WHERE profileId = ? AND contentType = ? ORDER BY addedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, profileId);
    // contentType fills placeholder 2 through the helper after profileId is bound directly to
    // placeholder 1.
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, 2, contentType);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WatchlistEntity>>() {
      @Override
      public List<WatchlistEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLastKnownSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnownSeason");
          final int _cursorIndexOfLastKnownEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnownEpisode");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
          // An unknown contentType, or one with no rows, gives an empty list.
          final List<WatchlistEntity> _result = new ArrayList<WatchlistEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WatchlistEntity _item;
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final Integer _tmpSeriesId;
            if (_cursor.isNull(_cursorIndexOfSeriesId)) {
              _tmpSeriesId = null;
            } else {
              _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            }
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
            final Integer _tmpLastKnownSeason;
            if (_cursor.isNull(_cursorIndexOfLastKnownSeason)) {
              _tmpLastKnownSeason = null;
            } else {
              _tmpLastKnownSeason = _cursor.getInt(_cursorIndexOfLastKnownSeason);
            }
            final Integer _tmpLastKnownEpisode;
            if (_cursor.isNull(_cursorIndexOfLastKnownEpisode)) {
              _tmpLastKnownEpisode = null;
            } else {
              _tmpLastKnownEpisode = _cursor.getInt(_cursorIndexOfLastKnownEpisode);
            }
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            _item = new WatchlistEntity(_tmpProfileId,_tmpTmdbId,_tmpContentType,_tmpStreamId,_tmpSeriesId,_tmpTitle,_tmpPosterPath,_tmpBackdropPath,_tmpLastKnownSeason,_tmpLastKnownEpisode,_tmpAddedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p2);
  }

  @Override
  public Object isInWatchlist(final int profileId, final int tmdbId, final String contentType,
      final Continuation<? super Boolean> p3) {
    // EXISTS always yields a single row holding 0 or 1, so no entity columns are read and no row
    // mapping is needed.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM watchlist WHERE profileId = ? AND tmdbId = ? AND contentType = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, profileId);
    _statement.bindLong(2, tmdbId);
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, 3, contentType);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // The else branch only covers a cursor with no rows; with EXISTS it normally returns 1
          // or 0 in column 0.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            // SQLite has no boolean type, so the integer is turned into a Boolean by comparing it
            // with 0: 1 gives true, 0 gives false.
            _result = _tmp != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p3);
  }

  @Override
  public Object getWatchlistedSeries(final int profileId, final Continuation<? super List<WatchlistEntity>> p1) {
    // Same filter as the update statement: only rows stored as 'series'. There is no ORDER BY, so
    // unlike the other list queries the row order is not defined here.
    final String _sql = "SELECT * FROM watchlist WHERE profileId = ? AND contentType = 'series'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // profileId is bound through the same helper as in getAllForProfile, which also supplies the
    // cancellation signal.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, profileId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WatchlistEntity>>() {
      @Override
      public List<WatchlistEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLastKnownSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnownSeason");
          final int _cursorIndexOfLastKnownEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnownEpisode");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
          // Each entry carries lastKnownSeason and lastKnownEpisode, which stay null until
          // updateLastKnownEpisode has run for that series.
          final List<WatchlistEntity> _result = new ArrayList<WatchlistEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WatchlistEntity _item;
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final Integer _tmpSeriesId;
            if (_cursor.isNull(_cursorIndexOfSeriesId)) {
              _tmpSeriesId = null;
            } else {
              _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            }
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
            final Integer _tmpLastKnownSeason;
            if (_cursor.isNull(_cursorIndexOfLastKnownSeason)) {
              _tmpLastKnownSeason = null;
            } else {
              _tmpLastKnownSeason = _cursor.getInt(_cursorIndexOfLastKnownSeason);
            }
            final Integer _tmpLastKnownEpisode;
            if (_cursor.isNull(_cursorIndexOfLastKnownEpisode)) {
              _tmpLastKnownEpisode = null;
            } else {
              _tmpLastKnownEpisode = _cursor.getInt(_cursorIndexOfLastKnownEpisode);
            }
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            _item = new WatchlistEntity(_tmpProfileId,_tmpTmdbId,_tmpContentType,_tmpStreamId,_tmpSeriesId,_tmpTitle,_tmpPosterPath,_tmpBackdropPath,_tmpLastKnownSeason,_tmpLastKnownEpisode,_tmpAddedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  @Override
  public List<WatchlistEntity> getAllForProfileSync(final int profileId) {
    final String _sql = "SELECT * FROM watchlist WHERE profileId = ? ORDER BY addedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, profileId);
    // Room throws here if a suspending transaction is open on this thread, instead of running a
    // blocking query inside it.
    __db.assertNotSuspendingTransaction();
    // This runs right away on the current thread. Room by default rejects queries on the main
    // thread unless the database was built to allow them.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
      final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
      final int _cursorIndexOfLastKnownSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnownSeason");
      final int _cursorIndexOfLastKnownEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnownEpisode");
      final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
      // As in the suspending versions, no rows gives an empty list and not null.
      final List<WatchlistEntity> _result = new ArrayList<WatchlistEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WatchlistEntity _item;
        final int _tmpProfileId;
        _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
        final int _tmpTmdbId;
        _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        final int _tmpStreamId;
        _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
        final Integer _tmpSeriesId;
        if (_cursor.isNull(_cursorIndexOfSeriesId)) {
          _tmpSeriesId = null;
        } else {
          _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
        }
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
        final Integer _tmpLastKnownSeason;
        if (_cursor.isNull(_cursorIndexOfLastKnownSeason)) {
          _tmpLastKnownSeason = null;
        } else {
          _tmpLastKnownSeason = _cursor.getInt(_cursorIndexOfLastKnownSeason);
        }
        final Integer _tmpLastKnownEpisode;
        if (_cursor.isNull(_cursorIndexOfLastKnownEpisode)) {
          _tmpLastKnownEpisode = null;
        } else {
          _tmpLastKnownEpisode = _cursor.getInt(_cursorIndexOfLastKnownEpisode);
        }
        final long _tmpAddedAt;
        _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
        _item = new WatchlistEntity(_tmpProfileId,_tmpTmdbId,_tmpContentType,_tmpStreamId,_tmpSeriesId,_tmpTitle,_tmpPosterPath,_tmpBackdropPath,_tmpLastKnownSeason,_tmpLastKnownEpisode,_tmpAddedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Without a coroutine wrapper, this finally block is the only place the cursor is closed and
      // the pooled query released, so it also runs when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column binds and reads directly as int, long or String,
   * with no custom type converters.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
