package com.brivetor.xtreamplayer.database;

import dbutil.CursorColumns;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.bumptech.glide.c_2;
import com.brivetor.xtreamplayer.CommonUtils;

import coroutines.Completion;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import result.EmptyResult;

import statement.BindableStatement;

/**
 * Room DAO for the series_version_cache table; reads and writes are handed to c_2 together with a
 * Completion rather than returning values directly.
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
        // A conflict on any unique key replaces the stored row, so calling upsert again overwrites
        // the earlier cache entry instead of failing.
        return "INSERT OR REPLACE INTO `series_version_cache` (`tmdbId`,`versionIdsJson`,`versionsJson`,`cachedAt`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final BindableStatement statement,
          @NonNull final SeriesVersionCacheEntity entity) {
        // Bind indexes 1 to 4 must match the column order in createQuery; changing either one
        // alone shifts values into the wrong columns.
        statement.bindLong(1, entity.getTmdbId());
        statement.bindString(2, entity.getVersionIdsJson());
        statement.bindString(3, entity.getVersionsJson());
        statement.bindLong(4, entity.getCachedAt());
      }
    };
  }

  @Override
  @NonNull
  public Object get(final int tmdbId, @NonNull final Completion<? super SeriesVersionCacheEntity> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.i(1, "SELECT * FROM series_version_cache WHERE tmdbId = ?");
    // Binds tmdbId to the first argument and creates the cancellation signal
    final CancellationSignal _cancellationSignal = CommonUtils.bindLong(_statement, 1, tmdbId);
    return c_2.z(__db, _cancellationSignal, new Callable<SeriesVersionCacheEntity>() {
      @Override
      @Nullable
      public SeriesVersionCacheEntity call() throws Exception {
        final Cursor _cursor = c_2.O(__db, _statement);
        try {
          // Columns are located by name, so the reads below do not depend on the column order that
          // SELECT * returns.
          final int _cursorIndexOfTmdbId = CursorColumns.indexOf(_cursor, "tmdbId");
          final int _cursorIndexOfVersionIdsJson = CursorColumns.indexOf(_cursor, "versionIdsJson");
          final int _cursorIndexOfVersionsJson = CursorColumns.indexOf(_cursor, "versionsJson");
          final int _cursorIndexOfCachedAt = CursorColumns.indexOf(_cursor, "cachedAt");
          final SeriesVersionCacheEntity _result;
          // Only the first matching row is read; when nothing matches, the result is null rather
          // than an exception.
          if (_cursor.moveToFirst()) {
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final String _tmpVersionIdsJson;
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
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  @NonNull
  public Object upsert(@NonNull final SeriesVersionCacheEntity entity,
      @NonNull final Completion<? super EmptyResult> $completion) {
    return c_2.A(__db, new Callable<EmptyResult>() {
      @Override
      @NonNull
      public EmptyResult call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the
        // write.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSeriesVersionCacheEntity.insert(entity);
          __db.setTransactionSuccessful();
          return EmptyResult.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column is an int, long or String, so no type converters are required.
    return Collections.emptyList();
  }
}
