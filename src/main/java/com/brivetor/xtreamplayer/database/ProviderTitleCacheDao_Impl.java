/*
 * Caches rows linking a provider id to a numeric title id, a content type, an optional sub-genre
 * and a cache time in milliseconds, all in the provider_title_cache table through Room. Writes run
 * inside transactions, either as a batch insert that replaces colliding rows or as deletes of all
 * rows or of chosen providers. Reads return the cached rows for a set of providers, or the first
 * cache time found for one provider. Each method hands a Callable to CoroutinesRoom.execute, and
 * reads free their cursor and pooled query in a finally block.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.brivetor.xtreamplayer.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;



/**
 * Suspending-DAO implementation; results reach callers through the Continuation argument.
 */
public final class ProviderTitleCacheDao_Impl implements ProviderTitleCacheDao {
  private final RoomDatabase __db;

  /**
   * Binds one entity per row into the OR REPLACE insert, so re-caching a row that collides on a
   * key overwrites it.
   */
  private final EntityInsertionAdapter<ProviderTitleCacheEntity> __insertionAdapterOfProviderTitleCacheEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProviderTitleCacheDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProviderTitleCacheEntity = new EntityInsertionAdapter<ProviderTitleCacheEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order follows this column list, with cachedAtMs last at position 5.
        return "INSERT OR REPLACE INTO `provider_title_cache` (`providerId`,`tmdbId`,`contentType`,`subGenre`,`cachedAtMs`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ProviderTitleCacheEntity entity) {
        statement.bindLong(1, entity.getProviderId());
        statement.bindLong(2, entity.getTmdbId());
        statement.bindString(3, entity.getContentType());
        // Sub-genre is the only nullable column and is stored as SQL NULL when absent.
        if (entity.getSubGenre() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSubGenre());
        }
        // Stored as a 64-bit integer, so millisecond timestamps fit without truncation.
        statement.bindLong(5, entity.getCachedAtMs());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM provider_title_cache";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<ProviderTitleCacheEntity> entities,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole batch commits together or rolls back together if any insert throws.
        __db.beginTransaction();
        try {
          __insertionAdapterOfProviderTitleCacheEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired here and released in the outer finally, even on
        // failure.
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
    }, continuation);
  }

  @Override
  public Object deleteByProviderIds(final List<Integer> ids, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL varies with the number of ids, so it is built and compiled fresh on each call.
        final StringBuilder _stringBuilder = new StringBuilder("DELETE FROM provider_title_cache WHERE providerId IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled per call and closed after the transaction ends, in the inner finally.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (int _item : ids) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Closing here frees the one-off statement; it is never reused.
          _stmt.close();
        }
      }
    }, continuation);
  }

  @Override
  public Object getByProviderIds(final List<Integer> ids,
      final Continuation<? super List<ProviderTitleCacheEntity>> continuation) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM provider_title_cache WHERE providerId IN (");
    // The count returned by CommonUtils.appendListPlaceholders sizes the query's argument slots,
    // and the loop below fills slots 1 onward from ids.
    final int _argCount = CommonUtils.appendListPlaceholders(")", _stringBuilder, ids);
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order. For example, [4, 9] puts 4 at position 1 and 9 at position 2,
    // and a null element throws when unboxed.
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Runs the read without a transaction; the signal lets the query be cancelled with the caller.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderTitleCacheEntity>>() {
      @Override
      public List<ProviderTitleCacheEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfSubGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfCachedAtMs = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedAtMs");
          final List<ProviderTitleCacheEntity> _result = new ArrayList<ProviderTitleCacheEntity>(_cursor.getCount());
          // Each row becomes one entity. Providers with no cached rows contribute nothing, so the
          // list can be empty.
          while (_cursor.moveToNext()) {
            final ProviderTitleCacheEntity _item_1;
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final String _tmpSubGenre;
            if (_cursor.isNull(_cursorIndexOfSubGenre)) {
              _tmpSubGenre = null;
            } else {
              _tmpSubGenre = _cursor.getString(_cursorIndexOfSubGenre);
            }
            final long _tmpCachedAtMs;
            // Read as a long to match the 64-bit column written on insert.
            _tmpCachedAtMs = _cursor.getLong(_cursorIndexOfCachedAtMs);
            _item_1 = new ProviderTitleCacheEntity(_tmpProviderId,_tmpTmdbId,_tmpContentType,_tmpSubGenre,_tmpCachedAtMs);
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

  @Override
  public Object getCachedTimestamp(final int providerId, final Continuation<? super Long> continuation) {
    // Takes whichever row SQLite returns first for this provider; the query imposes no order among
    // them.
    final String _sql = "SELECT cachedAtMs FROM provider_title_cache WHERE providerId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The provider id fills argument 1 through CommonUtils.bindLongAndCreateSignal, whose result
    // is used as the cancellation signal.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, providerId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            // A NULL cachedAtMs gives null, so a null result can mean either no rows or a NULL
            // timestamp.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            // null when the provider has no cached rows.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column maps directly to an int, long or String.
    return Collections.emptyList();
  }
}
