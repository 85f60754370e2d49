/*
 * Keeps EPG sync records keyed by channel id in epg_sync_state, each holding the earliest and
 * latest date strings covered and the time of the last sync, through Room. The constructor builds
 * an insert-or-replace adapter and two reusable delete statements. Write methods run these inside
 * a transaction, and read methods run pooled SELECT queries and map each row into an
 * EpgSyncStateEntity. Every method is a suspending call that passes its work to
 * CoroutinesRoom.execute and completes through the given Continuation.
 */
package com.brivetor.xtreamplayer.database;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.brivetor.xtreamplayer.CommonUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class EpgSyncStateDao_Impl implements EpgSyncStateDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfEpgSyncStateEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByChannel;

    public EpgSyncStateDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfEpgSyncStateEntity = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public String createQuery() {
                // There is no nullif here, so channelId is bound exactly as given. OR REPLACE
                // makes an insert that collides on a key or unique constraint replace the stored
                // record instead of failing.
                return "INSERT OR REPLACE INTO `epg_sync_state` (`channelId`,`earliestDate`,`latestDate`,`lastSyncTimestamp`) VALUES (?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, EpgSyncStateEntity epgSyncStateEntity) {
                // Bind positions follow the column list: 1 channelId, 2 earliestDate, 3
                // latestDate, 4 lastSyncTimestamp.
                supportSQLiteStatement.bindString(1, epgSyncStateEntity.getChannelId());
                supportSQLiteStatement.bindString(2, epgSyncStateEntity.getEarliestDate());
                supportSQLiteStatement.bindString(3, epgSyncStateEntity.getLatestDate());
                supportSQLiteStatement.bindLong(4, epgSyncStateEntity.getLastSyncTimestamp());
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object item) {
                // Bridges the raw adapter type to the typed bind; any other object type throws
                // ClassCastException.
                bind(supportSQLiteStatement, (EpgSyncStateEntity) item);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so this clears the records of every channel.
                return "DELETE FROM epg_sync_state";
            }
        };
        this.__preparedStmtOfDeleteByChannel = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM epg_sync_state WHERE channelId = ?";
            }
        };
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(EpgSyncStateDao_Impl.this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement has no placeholders, so it runs exactly as acquired.
                SupportSQLiteStatement acquire = EpgSyncStateDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                try {
                    EpgSyncStateDao_Impl.this.__db.beginTransaction();
                    try {
                        // The deleted-row count is dropped, so clearing an already empty table is
                        // not an error.
                        acquire.executeUpdateDelete();
                        EpgSyncStateDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        EpgSyncStateDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    // Released in the outer finally so the shared statement is freed even when the
                    // transaction cannot start.
                    EpgSyncStateDao_Impl.this.__preparedStmtOfDeleteAll.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByChannel(final String channelId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(EpgSyncStateDao_Impl.this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement acquire = EpgSyncStateDao_Impl.this.__preparedStmtOfDeleteByChannel.acquire();
                // Bound before the transaction opens; a channel with no record leaves the table
                // unchanged.
                acquire.bindString(1, channelId);
                try {
                    EpgSyncStateDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        EpgSyncStateDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        EpgSyncStateDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    EpgSyncStateDao_Impl.this.__preparedStmtOfDeleteByChannel.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<EpgSyncStateEntity>> continuation) {
        // With zero bind arguments no helper is used, and a bare CancellationSignal lets Room
        // cancel the read when the coroutine is cancelled.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM epg_sync_state", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<List<EpgSyncStateEntity>>() {
            @Override
            public List<EpgSyncStateEntity> call() {
                Cursor queryCursor = DBUtil.query(EpgSyncStateDao_Impl.this.__db, acquire, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter,
                    // and a missing column throws.
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "channelId");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(queryCursor, "earliestDate");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(queryCursor, "latestDate");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(queryCursor, "lastSyncTimestamp");
                    // Sized from the row count; an empty table yields an empty list, not null.
                    ArrayList<EpgSyncStateEntity> arrayList = new ArrayList<>(queryCursor.getCount());
                    while (queryCursor.moveToNext()) {
                        arrayList.add(new EpgSyncStateEntity(queryCursor.getString(columnIndex), queryCursor.getString(columnIndex2), queryCursor.getString(columnIndex3), queryCursor.getLong(columnIndex4)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed before the pooled query goes back for reuse.
                    queryCursor.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByChannel(String channelId, Continuation<? super EpgSyncStateEntity> continuation) {
        // The query has no LIMIT; if several rows matched, only the first one below is read.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM epg_sync_state WHERE channelId = ?", 1);
        // The helper receives the query, position 1 and the channel id, and returns the signal
        // Room uses to cancel this read.
        CancellationSignal cancellationSignal = CommonUtils.bindStringAndCreateSignal(acquire, 1, channelId);
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<EpgSyncStateEntity>() {
            @Override
            public EpgSyncStateEntity call() {
                Cursor queryCursor = DBUtil.query(EpgSyncStateDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "channelId");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(queryCursor, "earliestDate");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(queryCursor, "latestDate");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(queryCursor, "lastSyncTimestamp");
                    EpgSyncStateEntity epgSyncStateEntity = null;
                    // moveToFirst is false when no row matches, so the caller gets null for a
                    // channel with no record.
                    if (queryCursor.moveToFirst()) {
                        epgSyncStateEntity = new EpgSyncStateEntity(queryCursor.getString(columnIndex), queryCursor.getString(columnIndex2), queryCursor.getString(columnIndex3), queryCursor.getLong(columnIndex4));
                    }
                    return epgSyncStateEntity;
                } finally {
                    queryCursor.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final EpgSyncStateEntity epgSyncStateEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(EpgSyncStateDao_Impl.this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The single insert runs in its own transaction, which commits only if the adapter
                // call returns normally.
                EpgSyncStateDao_Impl.this.__db.beginTransaction();
                try {
                    EpgSyncStateDao_Impl.this.__insertionAdapterOfEpgSyncStateEntity.insert(epgSyncStateEntity);
                    EpgSyncStateDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    EpgSyncStateDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Reports that this DAO needs no type converters, since all its columns are bound as strings
     * or longs.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
