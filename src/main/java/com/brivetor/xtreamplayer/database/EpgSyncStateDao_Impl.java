package com.brivetor.xtreamplayer.database;

import a.a_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.bumptech.glide.c_2;
import com.brivetor.xtreamplayer.QuerySignals;

import h8.d_2;

import d8.j_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import l1.e_2;

/**
 * DAO for epg_sync_state. Each write runs in its own transaction. Each read maps cursor rows to
 * EpgSyncStateEntity objects, and single lookups and deletes match on channelId.
 */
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
                // With INSERT OR REPLACE, a row that clashes with an existing one on a unique key
                // replaces it instead of being rejected.
                return "INSERT OR REPLACE INTO `epg_sync_state` (`channelId`,`earliestDate`,`latestDate`,`lastSyncTimestamp`) VALUES (?,?,?,?)";
            }

            public void bind(e_2 supportSQLiteStatement, EpgSyncStateEntity epgSyncStateEntity) {
                // Indexes 1 to 4 follow the column order of the INSERT. The two dates are bound as
                // strings and the timestamp as a long.
                supportSQLiteStatement.h(1, epgSyncStateEntity.getChannelId());
                supportSQLiteStatement.h(2, epgSyncStateEntity.getEarliestDate());
                supportSQLiteStatement.h(3, epgSyncStateEntity.getLatestDate());
                supportSQLiteStatement.x(4, epgSyncStateEntity.getLastSyncTimestamp());
            }

            @Override
            public void bind(e_2 supportSQLiteStatement, Object item) {
                // Bridge for the untyped adapter call. An item that is not an EpgSyncStateEntity
                // throws ClassCastException.
                bind(supportSQLiteStatement, (EpgSyncStateEntity) item);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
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
    public Object deleteAll(d_2 continuation) {
        return c_2.A(EpgSyncStateDao_Impl.this.__db, new Callable<j_2>() {
            @Override
            public j_2 call() {
                // This statement has no parameters, so it removes every row in the table.
                e_2 acquire = EpgSyncStateDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                try {
                    EpgSyncStateDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.k();
                        EpgSyncStateDao_Impl.this.__db.setTransactionSuccessful();
                        return j_2.a;
                    } finally {
                        EpgSyncStateDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    // Released after the transaction ends, even when the delete throws.
                    EpgSyncStateDao_Impl.this.__preparedStmtOfDeleteAll.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByChannel(final String channelId, d_2 continuation) {
        return c_2.A(EpgSyncStateDao_Impl.this.__db, new Callable<j_2>() {
            @Override
            public j_2 call() {
                e_2 acquire = EpgSyncStateDao_Impl.this.__preparedStmtOfDeleteByChannel.acquire();
                acquire.h(1, channelId);
                try {
                    EpgSyncStateDao_Impl.this.__db.beginTransaction();
                    try {
                        // If this throws, setTransactionSuccessful is skipped and endTransaction
                        // rolls the delete back.
                        acquire.k();
                        EpgSyncStateDao_Impl.this.__db.setTransactionSuccessful();
                        return j_2.a;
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
    public Object getAll(d_2 continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.i(0, "SELECT * FROM epg_sync_state");
        // A fresh CancellationSignal is created here because the query has no parameters to bind.
        CancellationSignal cancellationSignal = new CancellationSignal();
        return c_2.z(this.__db, cancellationSignal, new Callable<List<EpgSyncStateEntity>>() {
            @Override
            public List<EpgSyncStateEntity> call() {
                Cursor queryCursor = c_2.O(EpgSyncStateDao_Impl.this.__db, acquire);
                try {
                    int columnIndex = a_2.z(queryCursor, "channelId");
                    int columnIndex2 = a_2.z(queryCursor, "earliestDate");
                    int columnIndex3 = a_2.z(queryCursor, "latestDate");
                    int columnIndex4 = a_2.z(queryCursor, "lastSyncTimestamp");
                    // An empty table gives an empty list, never null.
                    ArrayList<EpgSyncStateEntity> arrayList = new ArrayList<>(queryCursor.getCount());
                    while (queryCursor.moveToNext()) {
                        arrayList.add(new EpgSyncStateEntity(queryCursor.getString(columnIndex), queryCursor.getString(columnIndex2), queryCursor.getString(columnIndex3), queryCursor.getLong(columnIndex4)));
                    }
                    return arrayList;
                } finally {
                    queryCursor.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByChannel(String channelId, d_2 continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.i(1, "SELECT * FROM epg_sync_state WHERE channelId = ?");
        CancellationSignal cancellationSignal = QuerySignals.bindStringAndCreateSignal(acquire, 1, channelId);
        return c_2.z(this.__db, cancellationSignal, new Callable<EpgSyncStateEntity>() {
            @Override
            public EpgSyncStateEntity call() {
                Cursor queryCursor = c_2.O(EpgSyncStateDao_Impl.this.__db, acquire);
                try {
                    int columnIndex = a_2.z(queryCursor, "channelId");
                    int columnIndex2 = a_2.z(queryCursor, "earliestDate");
                    int columnIndex3 = a_2.z(queryCursor, "latestDate");
                    int columnIndex4 = a_2.z(queryCursor, "lastSyncTimestamp");
                    EpgSyncStateEntity epgSyncStateEntity = null;
                    // Only the first row is read. With no match, null is returned.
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
    public Object insert(final EpgSyncStateEntity epgSyncStateEntity, d_2 continuation) {
        return c_2.A(EpgSyncStateDao_Impl.this.__db, new Callable<j_2>() {
            @Override
            public j_2 call() {
                // If the insert throws, setTransactionSuccessful is skipped and the write rolls
                // back.
                EpgSyncStateDao_Impl.this.__db.beginTransaction();
                try {
                    EpgSyncStateDao_Impl.this.__insertionAdapterOfEpgSyncStateEntity.insert(epgSyncStateEntity);
                    EpgSyncStateDao_Impl.this.__db.setTransactionSuccessful();
                    return j_2.a;
                } finally {
                    EpgSyncStateDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, because all four columns bind as plain strings or a long.
        return Collections.emptyList();
    }
}
