/*
 * Reads and writes rows of the movie_versions table, each holding a stream id, provider id,
 * optional tmdb id, optional country code, base title, optional original name and a last-updated
 * long. The constructor builds one insertion adapter and three reusable shared statements from the
 * database it is given. Write methods later acquire those, bind arguments and run them inside a
 * transaction. Read methods build and bind a RoomSQLiteQuery on the calling thread and leave the
 * cursor work to a Callable handed to CoroutinesRoom.execute. Each overriding method returns
 * Object because it suspends through its Continuation parameter, which receives the real result.
 * Queries that filter by country also accept rows whose countryCode is NULL, so those rows match
 * whatever list is passed.
 */
package com.brivetor.xtreamplayer.database;

import androidx.room.util.StringUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivetor.xtreamplayer.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the movie_versions table. Each write runs in its own transaction, and each query
 * builds its SQL and bindings before handing the work to CoroutinesRoom.
 */
@SuppressWarnings("unchecked")
public final class MovieVersionDao_Impl implements MovieVersionDao {
  /**
   * Database that every statement, query and transaction here runs against; it is supplied once
   * through the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Turns a MovieVersionEntity into the INSERT OR REPLACE below; both insert and insertAll go
   * through it.
   */
  private final EntityInsertionAdapter<MovieVersionEntity> __insertionAdapterOfMovieVersionEntity;

  /**
   * Reusable DELETE of every row; deleteAll acquires it and releases it in a finally block, so it
   * is returned for reuse even when the delete throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable DELETE with a single providerId placeholder, bound freshly on each deleteByProviderId
   * call before it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByProviderId;

  /**
   * Reusable UPDATE with three placeholders whose order (tmdbId, streamId, providerId) setTmdbId
   * has to follow when binding.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetTmdbId;

  /**
   * Only creates the statement holders; each holder supplies its SQL through createQuery when it
   * asks for it, so nothing here touches table data.
   */
  public MovieVersionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMovieVersionEntity = new EntityInsertionAdapter<MovieVersionEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing one on a uniqueness constraint
        // replace that row instead of failing, so inserting the same version again overwrites all
        // its columns, lastUpdated included.
        return "INSERT OR REPLACE INTO `movie_versions` (`streamId`,`providerId`,`tmdbId`,`countryCode`,`baseTitle`,`originalName`,`lastUpdated`) VALUES (?,?,?,?,?,?,?)";
      }

      // Binds positions 1 to 7 in the same column order as the INSERT; nullable fields get
      // bindNull so they are stored as SQL NULL, while baseTitle, streamId, providerId and
      // lastUpdated are bound without a null check.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final MovieVersionEntity entity) {
        statement.bindLong(1, entity.getStreamId());
        statement.bindLong(2, entity.getProviderId());
        // tmdbId is a boxed Integer, so it is unboxed for bindLong only in the else branch, after
        // this null check has ruled null out.
        if (entity.getTmdbId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTmdbId());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCountryCode());
        }
        statement.bindString(5, entity.getBaseTitle());
        if (entity.getOriginalName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getOriginalName());
        }
        // lastUpdated is stored as the raw long the entity carries; no conversion happens on the
        // way in or out.
        statement.bindLong(7, entity.getLastUpdated());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM movie_versions";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByProviderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM movie_versions WHERE providerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetTmdbId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE movie_versions SET tmdbId = ? WHERE streamId = ? AND providerId = ?";
        return _query;
      }
    };
  }

  /**
   * Passes true so CoroutinesRoom treats the work as a write, and wraps the single insert in a
   * transaction: setTransactionSuccessful is reached only when insert returns normally, so a
   * thrown exception makes endTransaction roll the insert back.
   */
  @Override
  public Object insert(final MovieVersionEntity version, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMovieVersionEntity.insert(version);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * The whole list goes through one transaction, so either every row is written or none is; with
   * three versions where the third insert throws, the first two are rolled back as well.
   */
  @Override
  public Object insertAll(final List<MovieVersionEntity> versions, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMovieVersionEntity.insert(versions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * The statement is acquired before the transaction begins and released after it ends, so the two
   * finally blocks unwind in the reverse order of setup.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The affected-row count returned here is discarded, so callers cannot tell how many
            // rows were removed, and an already empty table commits without error.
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
    }, continuation);
  }

  /**
   * Removes every row of one provider; a providerId that has no rows still commits normally. The
   * int argument is widened to long for bindLong.
   */
  @Override
  public Object deleteByProviderId(final int providerId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProviderId.acquire();
        _stmt.bindLong(1, providerId);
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
          __preparedStmtOfDeleteByProviderId.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Sets tmdbId on the row matched by the streamId and providerId pair; for setTmdbId(42, 7, 603)
   * the bindings are 603 at index 1, 42 at 2 and 7 at 3, giving SET tmdbId = 603 WHERE streamId =
   * 42 AND providerId = 7. A pair with no row changes nothing, and because tmdbId is an int this
   * method can only set a value, never NULL.
   */
  @Override
  public Object setTmdbId(final int streamId, final int providerId, final int tmdbId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetTmdbId.acquire();
        _stmt.bindLong(1, tmdbId);
        _stmt.bindLong(2, streamId);
        _stmt.bindLong(3, providerId);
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
          __preparedStmtOfSetTmdbId.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns every version carrying one tmdb id, in whatever order SQLite yields, since the query
   * has no ORDER BY; rows whose tmdbId is NULL never match because NULL = ? is not true.
   */
  @Override
  public Object getByTmdbId(final int tmdbId,
      final Continuation<? super List<MovieVersionEntity>> continuation) {
    final String _sql = "SELECT * FROM movie_versions WHERE tmdbId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // CommonUtils.bindLongAndCreateSignal receives the statement, index 1 and the id, and the
    // signal it returns is the one passed to CoroutinesRoom.execute below.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, tmdbId);
    // The false flag marks a read, so no transaction is opened around the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MovieVersionEntity>>() {
      @Override
      public List<MovieVersionEntity> call() throws Exception {
        // The statement was acquired outside call but is released only in the finally below,
        // together with closing the cursor, so both are freed whether mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
          // throws if the SELECT * result lacks a named column instead of reading a wrong
          // position.
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalName");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // Presized to the cursor's row count so the list does not grow while it fills.
          final List<MovieVersionEntity> _result = new ArrayList<MovieVersionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MovieVersionEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final Integer _tmpTmdbId;
            // Nullable columns are checked with isNull first, because getInt and getString do not
            // hand back null for a NULL column and a missing tmdb id would otherwise look like a
            // real one.
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _tmpOriginalName;
            if (_cursor.isNull(_cursorIndexOfOriginalName)) {
              _tmpOriginalName = null;
            } else {
              _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            // Constructor arguments follow the table's column order, the same order the insertion
            // adapter binds in.
            _item = new MovieVersionEntity(_tmpStreamId,_tmpProviderId,_tmpTmdbId,_tmpCountryCode,_tmpBaseTitle,_tmpOriginalName,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns each distinct tmdb id that has at least one version whose country is in countryCodes
   * or unset. The parentheses around the OR keep the tmdbId IS NOT NULL test applying to both
   * branches; without them every NULL-country row would pass regardless of its tmdbId.
   */
  @Override
  public Object getMatchingTmdbIds(final List<String> countryCodes,
      final Continuation<? super List<Integer>> continuation) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT DISTINCT tmdbId FROM movie_versions WHERE (countryCode IN (");
    // The prefix stops right after IN (; CommonUtils.appendListPlaceholders is given the closing
    // SQL text, the builder and the list, and its return value sets how many arguments the
    // statement is sized for.
    final int _inputSize = CommonUtils.appendListPlaceholders(") OR countryCode IS NULL) AND tmdbId IS NOT NULL", _stringBuilder, countryCodes);
    final String _sql = _stringBuilder.toString();
    // The loop below binds one string per list element starting at index 1, so _argCount has to
    // equal countryCodes.size(); for ["US","DE"] it must be 2, with US bound at 1 and DE at 2.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : countryCodes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // A fresh signal handed to CoroutinesRoom.execute along with the query work.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item_1;
            // Column 0 is the only column selected, and the IS NOT NULL filter keeps NULL from
            // reaching getInt here.
            _item_1 = _cursor.getInt(0);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns full rows whose country is listed or unset; the WHERE has only this single OR, so no
   * extra parentheses are needed. With codes ["FR"] and rows coded FR, NULL and US, the FR and
   * NULL rows come back.
   */
  @Override
  public Object getByCountryCodes(final List<String> countryCodes,
      final Continuation<? super List<MovieVersionEntity>> continuation) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM movie_versions WHERE countryCode IN (");
    final int _inputSize = CommonUtils.appendListPlaceholders(") OR countryCode IS NULL", _stringBuilder, countryCodes);
    final String _sql = _stringBuilder.toString();
    // Zero fixed arguments precede the list, so the argument count is just the count the helper
    // returns and binding starts at index 1.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : countryCodes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MovieVersionEntity>>() {
      @Override
      public List<MovieVersionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalName");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<MovieVersionEntity> _result = new ArrayList<MovieVersionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MovieVersionEntity _item_1;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _tmpOriginalName;
            if (_cursor.isNull(_cursorIndexOfOriginalName)) {
              _tmpOriginalName = null;
            } else {
              _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item_1 = new MovieVersionEntity(_tmpStreamId,_tmpProviderId,_tmpTmdbId,_tmpCountryCode,_tmpBaseTitle,_tmpOriginalName,_tmpLastUpdated);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns rows with an exact baseTitle match whose country is listed or unset. The parentheses
   * make the title test apply to both the IN and the IS NULL branch; without them a NULL-country
   * row of any title would match.
   */
  @Override
  public Object getByBaseTitleAndCodes(final String baseTitle, final List<String> countryCodes,
      final Continuation<? super List<MovieVersionEntity>> continuation) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM movie_versions WHERE baseTitle = ? AND (countryCode IN (");
    final int _inputSize = CommonUtils.appendListPlaceholders(") OR countryCode IS NULL)", _stringBuilder, countryCodes);
    final String _sql = _stringBuilder.toString();
    // baseTitle takes index 1, so one is added to the list size; for title Alpha with ["US","GB"]
    // and a helper returning 2, _argCount is 3 with Alpha at 1, US at 2 and GB at 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, baseTitle);
    // Set explicitly to 2 after the one title binding, so the country codes follow it without a
    // gap.
    _argIndex = 2;
    for (String _item : countryCodes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MovieVersionEntity>>() {
      @Override
      public List<MovieVersionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalName");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<MovieVersionEntity> _result = new ArrayList<MovieVersionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MovieVersionEntity _item_1;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _tmpOriginalName;
            if (_cursor.isNull(_cursorIndexOfOriginalName)) {
              _tmpOriginalName = null;
            } else {
              _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item_1 = new MovieVersionEntity(_tmpStreamId,_tmpProviderId,_tmpTmdbId,_tmpCountryCode,_tmpBaseTitle,_tmpOriginalName,_tmpLastUpdated);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Collects the streamId of every version with the given tmdb id whose country is listed or
   * unset; there is no DISTINCT, so each matching row contributes its own entry. The tmdb id sits
   * at index 1 and the codes start at 2, the same layout as getByBaseTitleAndCodes.
   */
  @Override
  public Object getMatchingStreamIds(final int tmdbId, final List<String> countryCodes,
      final Continuation<? super List<Integer>> continuation) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT streamId FROM movie_versions WHERE tmdbId = ? AND (countryCode IN (");
    final int _inputSize = CommonUtils.appendListPlaceholders(") OR countryCode IS NULL)", _stringBuilder, countryCodes);
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tmdbId);
    _argIndex = 2;
    for (String _item : countryCodes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item_1;
            // Column 0 is streamId, the only column selected.
            _item_1 = _cursor.getInt(0);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns the total number of rows in the table, without any filter.
   */
  @Override
  public Object getCount(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM movie_versions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields exactly one row, so an empty table already gives 0 from that
          // row; the else branch only covers a cursor with no row at all.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Builds its IN list with Room's StringUtil rather than CommonUtils: appendPlaceholders writes
   * one ? per id joined by commas, and the list size doubles as the argument count. For [5, null,
   * 9] the SQL ends in IN (?,?,?) with 5 at 1, NULL at 2 and 9 at 3; the NULL entry matches no row
   * because streamId = NULL is never true. An empty list produces IN (), which SQLite accepts and
   * which matches nothing, so an empty list comes back.
   */
  @Override
  public Object getByStreamIds(final List<Integer> streamIds, final Continuation<? super List<MovieVersionEntity>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM movie_versions WHERE streamId IN (");
    final int _inputSizeStreamIds = streamIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeStreamIds);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSizeStreamIds);
    int _argIndex = 1;
    for (Integer _item : streamIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // This signal comes from DBUtil.createCancellationSignal and is passed to execute like the
    // others.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MovieVersionEntity>>() {
      @Override
      public List<MovieVersionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfBaseTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalName");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<MovieVersionEntity> _result = new ArrayList<MovieVersionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MovieVersionEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _tmpOriginalName;
            if (_cursor.isNull(_cursorIndexOfOriginalName)) {
              _tmpOriginalName = null;
            } else {
              _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new MovieVersionEntity(_tmpStreamId,_tmpProviderId,_tmpTmdbId,_tmpCountryCode,_tmpBaseTitle,_tmpOriginalName,_tmpLastUpdated);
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

  /**
   * Returns an immutable empty list, meaning no type converters are required; every column here
   * maps straight to an SQLite integer or text value.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
