/*
 * Keeps a key-value cache table, cache_metadata, where each key carries a string value and a long
 * timestamp. set upserts one row through an insertion adapter, delete and deleteAll reuse
 * precompiled SharedSQLiteStatement objects, and get and getTimestamp each select a single column
 * for a key using a pooled RoomSQLiteQuery. Writes run through CoroutinesRoom with the transaction
 * flag set and open their own transaction inside; reads run without one and can be cancelled
 * through the signal passed in. Each delete and read gives its statement or query back in a
 * finally block.
 */
package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import com.brivetor.xtreamplayer.CommonUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CacheMetadataDao_Impl implements CacheMetadataDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<CacheMetadataEntity> __insertionAdapterOfCacheMetadataEntity;
    /**
     * Compiled delete-by-key statement shared across calls; acquire and release must be paired,
     * and its one parameter is rebound on every use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CacheMetadataDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // With INSERT OR REPLACE, a row that clashes with an existing one on a unique column is
        // replaced rather than rejected.
        this.__insertionAdapterOfCacheMetadataEntity = new EntityInsertionAdapter<CacheMetadataEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `cache_metadata` (`key`,`value`,`timestamp`) VALUES (?,?,?)";
            }

            // Binds key, value and timestamp to parameters 1 to 3 in the order of the column list.
            public void bind(final SupportSQLiteStatement supportSQLiteStatement, final CacheMetadataEntity cacheMetadataEntity) {
                supportSQLiteStatement.bindString(1, cacheMetadataEntity.getKey());
                supportSQLiteStatement.bindString(2, cacheMetadataEntity.getValue());
                supportSQLiteStatement.bindLong(3, cacheMetadataEntity.getTimestamp());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM cache_metadata WHERE `key` = ?";
            }
        };
        // Has no parameters, so deleteAll acquires and runs it without binding anything.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM cache_metadata";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object delete(final String key, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, (Callable) new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement statement = CacheMetadataDao_Impl.this.__preparedStmtOfDelete.acquire();
                // The key is bound after acquire and before execution; because the statement
                // object is shared, this overwrites the value an earlier call left on it.
                statement.bindString(1, key);
                try {
                    CacheMetadataDao_Impl.this.__db.beginTransaction();
                    try {
                        // Deleting a key that is not present changes no rows and is not an error.
                        statement.executeUpdateDelete();
                        CacheMetadataDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        CacheMetadataDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    // Released in the outer finally so the shared statement is handed back even
                    // when the transaction throws.
                    CacheMetadataDao_Impl.this.__preparedStmtOfDelete.release(statement);
                }
            }
        }, (Continuation) continuation);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, (Callable) new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement statement = CacheMetadataDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                try {
                    CacheMetadataDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        CacheMetadataDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        CacheMetadataDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    CacheMetadataDao_Impl.this.__preparedStmtOfDeleteAll.release(statement);
                }
            }
        }, (Continuation) continuation);
    }

    @Override
    public Object get(final String key, final Continuation<? super String> continuation) {
        // Only the value column is selected, so index 0 reads it; without LIMIT, rows after the
        // first are not read.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT value FROM cache_metadata WHERE `key` = ?", 1);
        final CancellationSignal signal = CommonUtils.bindStringAndCreateSignal(statement, 1, key);
        return CoroutinesRoom.execute(this.__db, false, signal, new Callable<String>() {
            @Override
            public String call() throws Exception {
                final Cursor cursor = DBUtil.query(CacheMetadataDao_Impl.this.__db, statement, false, null);
                try {
                    String string;
                    // Null comes back both when no row has the key and when the stored value is
                    // SQL NULL, so the result alone does not tell these apart.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        string = cursor.getString(0);
                    } else {
                        string = null;
                    }
                    return string;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, (Continuation) continuation);
    }

    @Override
    public Object getTimestamp(final String key, final Continuation<? super Long> continuation) {
        // Same shape as get, selecting the timestamp column instead of value.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT timestamp FROM cache_metadata WHERE `key` = ?", 1);
        final CancellationSignal signal = CommonUtils.bindStringAndCreateSignal(statement, 1, key);
        return CoroutinesRoom.execute(this.__db, false, signal, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                final Cursor cursor = DBUtil.query(CacheMetadataDao_Impl.this.__db, statement, false, null);
                try {
                    Long value;
                    // Boxed Long so a missing key can come back as null rather than 0; a stored
                    // timestamp of 0 returns 0L, an absent key returns null.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        value = cursor.getLong(0);
                    } else {
                        value = null;
                    }
                    return value;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, (Continuation) continuation);
    }

    @Override
    public Object set(final CacheMetadataEntity metadata, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, (Callable) new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // One-row upsert in its own transaction; if the insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls it back.
                CacheMetadataDao_Impl.this.__db.beginTransaction();
                try {
                    CacheMetadataDao_Impl.this.__insertionAdapterOfCacheMetadataEntity.insert(metadata);
                    CacheMetadataDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CacheMetadataDao_Impl.this.__db.endTransaction();
                }
            }
        }, (Continuation) continuation);
    }
}
