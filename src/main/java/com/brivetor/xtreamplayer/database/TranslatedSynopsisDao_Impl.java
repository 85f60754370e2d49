/*
 * Stores and reads cached translated titles and overviews in the translated_synopses table, keyed
 * by a numeric id, a content type and a language code. The constructor prepares one insert adapter
 * and three reusable delete statements against the shared RoomDatabase. Each suspend method hands
 * its work to CoroutinesRoom.execute: writes run inside an explicit transaction, and reads run
 * without one. Inserts replace rows that clash on a key, so caching the same entry again refreshes
 * it. Reads rebuild TranslatedSynopsisEntity objects column by column and turn SQL NULL in title
 * or overview back into null.
 */
package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import com.brivetor.xtreamplayer.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every field below is final and set once in the constructor. After that the statements are only
 * acquired and released, never rebuilt.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TranslatedSynopsisDao_Impl implements TranslatedSynopsisDao {
  private final RoomDatabase __db;

  // Writes each entity of a list into the six placeholders. The binding positions in bind must
  // follow the column order in createQuery, so changing one means changing the other.
  private final EntityInsertionAdapter<TranslatedSynopsisEntity> __insertionAdapterOfTranslatedSynopsisEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteForLanguage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TranslatedSynopsisDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTranslatedSynopsisEntity = new EntityInsertionAdapter<TranslatedSynopsisEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE removes a row that conflicts on a primary or unique key before inserting. A
        // second insert for the same key therefore overwrites the first instead of failing.
        return "INSERT OR REPLACE INTO `translated_synopses` (`tmdbId`,`contentType`,`languageCode`,`title`,`overview`,`cachedAt`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TranslatedSynopsisEntity entity) {
        // tmdbId is an int widened to long for binding. contentType and languageCode have no null
        // branch, and bindString rejects null, so the entity must supply non-null strings for
        // both.
        statement.bindLong(1, entity.getTmdbId());
        statement.bindString(2, entity.getContentType());
        statement.bindString(3, entity.getLanguageCode());
        // Title and overview may be null. bindNull stores them as SQL NULL, and get and
        // getAllForLanguage read that back as null.
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        if (entity.getOverview() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOverview());
        }
        statement.bindLong(6, entity.getCachedAt());
      }
    };
    // Each SharedSQLiteStatement keeps one compiled statement for reuse. Every acquire below is
    // paired with a release in a finally, so the cached statement is free again for the next call.
    this.__preparedStmtOfDeleteForLanguage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM translated_synopses WHERE languageCode = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The comparison is strict. With cutoff 1000, a row with cachedAt 999 is deleted and a row
        // with cachedAt 1000 stays. The caller must pass cutoff in the same unit that cachedAt was
        // stored in.
        final String _query = "DELETE FROM translated_synopses WHERE cachedAt < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM translated_synopses";
        return _query;
      }
    };
  }

  // The true flag sends the block through Room's transaction path. The begin/end pair makes the
  // batch atomic: if one insert throws, endTransaction runs without setTransactionSuccessful and
  // the whole batch rolls back. An empty list just commits an empty transaction.
  @Override
  public Object insertAll(final List<TranslatedSynopsisEntity> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTranslatedSynopsisEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteForLanguage(final String languageCode,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction begins. The outer finally
        // releases it even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForLanguage.acquire();
        _stmt.bindString(1, languageCode);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of removed rows, and that count is dropped.
            // Deleting a language that has no rows still completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteForLanguage.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteOlderThan(final long cutoff, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
        _stmt.bindLong(1, cutoff);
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
          __preparedStmtOfDeleteOlderThan.release(_stmt);
        }
      }
    }, $completion);
  }

  // There is no WHERE clause and nothing to bind, so every row of the table is removed.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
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

  // All three key parts are bound before the coroutine starts. The pooled query object is released
  // in the read's finally, so it must not be touched after the block has run.
  @Override
  public Object get(final int tmdbId, @NonNull final String contentType,
      @NonNull final String languageCode,
      final Continuation<? super TranslatedSynopsisEntity> $completion) {
    final String _sql = "SELECT * FROM translated_synopses WHERE tmdbId = ? AND contentType = ? AND languageCode = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tmdbId);
    _argIndex = 2;
    _statement.bindString(_argIndex, contentType);
    _argIndex = 3;
    _statement.bindString(_argIndex, languageCode);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag keeps this read outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TranslatedSynopsisEntity>() {
      @Override
      @Nullable
      public TranslatedSynopsisEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query. A missing column throws here
          // rather than letting the loop read the wrong field.
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "languageCode");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfCachedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedAt");
          final TranslatedSynopsisEntity _result;
          // LIMIT 1 leaves at most one row. When nothing matches, moveToFirst returns false and
          // the method yields null, which callers must handle.
          if (_cursor.moveToFirst()) {
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final String _tmpLanguageCode;
            _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpOverview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _tmpOverview = null;
            } else {
              _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
            }
            final long _tmpCachedAt;
            _tmpCachedAt = _cursor.getLong(_cursorIndexOfCachedAt);
            _result = new TranslatedSynopsisEntity(_tmpTmdbId,_tmpContentType,_tmpLanguageCode,_tmpTitle,_tmpOverview,_tmpCachedAt);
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

  // Returns every cached entry for one language and one content type. The query sets no ORDER BY,
  // so callers must not rely on the row order.
  @Override
  public Object getAllForLanguage(@NonNull final String languageCode,
      @NonNull final String contentType,
      final Continuation<? super List<TranslatedSynopsisEntity>> $completion) {
    final String _sql = "SELECT * FROM translated_synopses WHERE languageCode = ? AND contentType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, languageCode);
    _argIndex = 2;
    _statement.bindString(_argIndex, contentType);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TranslatedSynopsisEntity>>() {
      @Override
      @NonNull
      public List<TranslatedSynopsisEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "languageCode");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfCachedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedAt");
          // The cursor count only presizes the list. With no matching rows the loop body never
          // runs, and an empty list, not null, is returned.
          final List<TranslatedSynopsisEntity> _result = new ArrayList<TranslatedSynopsisEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TranslatedSynopsisEntity _item;
            final int _tmpTmdbId;
            _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final String _tmpLanguageCode;
            _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpOverview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _tmpOverview = null;
            } else {
              _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
            }
            final long _tmpCachedAt;
            _tmpCachedAt = _cursor.getLong(_cursorIndexOfCachedAt);
            _item = new TranslatedSynopsisEntity(_tmpTmdbId,_tmpContentType,_tmpLanguageCode,_tmpTitle,_tmpOverview,_tmpCachedAt);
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

  // Counts rows of every content type for the given language, because contentType is not filtered.
  @Override
  public Object countForLanguage(@NonNull final String languageCode,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM translated_synopses WHERE languageCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // No other line binds the single placeholder, so the language code reaches the query only
    // through this helper. The signal it returns is the one handed to execute.
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, 1, languageCode);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) returns one row even when nothing matches, giving 0 in that case. The else
          // branch covers a cursor with no row at all and also yields 0.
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
    }, $completion);
  }

  // Returns an empty list because every column maps to an int, long or String, so this table needs
  // no type converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
