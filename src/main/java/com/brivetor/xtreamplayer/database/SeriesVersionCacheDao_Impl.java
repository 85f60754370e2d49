/*
 * Caches per-series version data in the series_version_cache table, keyed by an integer tmdbId.
 * The constructor builds an insertion adapter whose statement upsert runs inside a transaction,
 * while get runs a one-row SELECT and maps the cursor to an entity or null. Both methods hand a
 * Callable and the caller's Continuation to CoroutinesRoom.execute and return whatever it yields.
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

import com.brivetor.xtreamplayer.CommonUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the series_version_cache table; reads and writes are handed to CoroutinesRoom together with a
 * Continuation rather than returning values directly.
 */
public final class SeriesVersionCacheDao_Impl implements SeriesVersionCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SeriesVersionCacheEntity>
      __insertionAdapterOfSeriesVersionCacheEntity;

  public SeriesVersionCacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSeriesVersionCacheEntity = new EntityInsertionAdapter<SeriesVersionCacheEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes a conflicting row be overwritten instead of failing, which is what lets
        // upsert write the same tmdbId twice.
        return "INSERT OR REPLACE INTO `series_version_cache` (`tmdbId`,`versionIdsJson`,`versionsJson`,`cachedAt`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SeriesVersionCacheEntity entity) {
        // Bind positions follow the column list above (tmdbId 1, versionIdsJson 2, versionsJson 3,
        // cachedAt 4), so reordering either side would store values in the wrong columns.
        statement.bindLong(1, entity.getTmdbId());
        statement.bindString(2, entity.getVersionIdsJson());
        statement.bindString(3, entity.getVersionsJson());
        statement.bindLong(4, entity.getCachedAt());
      }
    };
  }

  @Override
  @NonNull
  public Object get(final int tmdbId, @NonNull final Continuation<? super SeriesVersionCacheEntity> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM series_version_cache WHERE tmdbId = ?", 1);
    // Binds tmdbId to the first argument and creates the cancellation signal
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, tmdbId);
    // The false flag runs the read outside a transaction, and the cancellation signal lets the
    // query be cancelled along with the calling coroutine.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SeriesVersionCacheEntity>() {
      @Override
      @Nullable
      public SeriesVersionCacheEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, throwing if one is absent, so the order that SELECT *
          // returns them in does not matter.
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVersionIdsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "versionIdsJson");
          final int _cursorIndexOfVersionsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "versionsJson");
          final int _cursorIndexOfCachedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedAt");
          final SeriesVersionCacheEntity _result;
          // Only the first row is mapped; when no row matches, for example get(42) with nothing
          // cached for 42, the result is null.
          if (_cursor.moveToFirst()) {
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final String _tmpVersionIdsJson;
            // The JSON columns are checked for SQL NULL and kept as null, while tmdbId and
            // cachedAt are read directly.
            if (_cursor.isNull(_cursorIndexOfVersionIdsJson)) {
              _tmpVersionIdsJson = null;
            } else {
              _tmpVersionIdsJson = _cursor.getString(_cursorIndexOfVersionIdsJson);
            }
            final String _tmpVersionsJson;
            if (_cursor.isNull(_cursorIndexOfVersionsJson)) {
              _tmpVersionsJson = null;
            } else {
              _tmpVersionsJson = _cursor.getString(_cursorIndexOfVersionsJson);
            }
            final long _tmpCachedAt;
            _tmpCachedAt = _cursor.getLong(_cursorIndexOfCachedAt);
            _result = new SeriesVersionCacheEntity(_tmpTmdbId,_tmpVersionIdsJson,_tmpVersionsJson,_tmpCachedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing and releasing in finally returns the acquired query even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  @NonNull
  public Object upsert(@NonNull final SeriesVersionCacheEntity entity,
      @NonNull final Continuation<? super Unit> $completion) {
    // The true flag marks this write as transactional for CoroutinesRoom.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSeriesVersionCacheEntity.insert(entity);
          // Success is marked only after the insert returns, so if it throws, endTransaction rolls
          // the write back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column binds as a long or a string.
    return Collections.emptyList();
  }
}
