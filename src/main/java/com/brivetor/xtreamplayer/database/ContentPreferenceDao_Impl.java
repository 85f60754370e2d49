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
 * DAO for content_preferences. Each write runs inside its own transaction. Each read copies cursor
 * rows into ContentPreferenceEntity objects. Deletes and single lookups match on profileId,
 * contentType and tmdbId together.
 */
public final class ContentPreferenceDao_Impl implements ContentPreferenceDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfContentPreferenceEntity;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllForProfile;

    public ContentPreferenceDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfContentPreferenceEntity = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public String createQuery() {
                // An id of 0 is bound as NULL through nullif, so the row gets a new id instead of
                // being written as row 0. With INSERT OR REPLACE, any other id overwrites the
                // existing row that has that id.
                return "INSERT OR REPLACE INTO `content_preferences` (`id`,`profileId`,`contentType`,`tmdbId`,`preference`,`lastUpdated`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            public void bind(e_2 supportSQLiteStatement, ContentPreferenceEntity contentPreferenceEntity) {
                // Parameter indexes 1 to 6 follow the column order in the INSERT above. Reordering
                // either side stores values in the wrong columns.
                supportSQLiteStatement.x(1, contentPreferenceEntity.getId());
                // profileId and tmdbId are ints, widened to long for binding.
                supportSQLiteStatement.x(2, (long) contentPreferenceEntity.getProfileId());
                supportSQLiteStatement.h(3, contentPreferenceEntity.getContentType());
                supportSQLiteStatement.x(4, (long) contentPreferenceEntity.getTmdbId());
                supportSQLiteStatement.h(5, contentPreferenceEntity.getPreference());
                supportSQLiteStatement.x(6, contentPreferenceEntity.getLastUpdated());
            }

            @Override
            public void bind(e_2 supportSQLiteStatement, Object item) {
                // Bridge for the untyped adapter call. An item that is not a
                // ContentPreferenceEntity throws ClassCastException.
                bind(supportSQLiteStatement, (ContentPreferenceEntity) item);
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM content_preferences WHERE profileId = ? AND contentType = ? AND tmdbId = ?";
            }
        };
        this.__preparedStmtOfDeleteAllForProfile = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM content_preferences WHERE profileId = ?";
            }
        };
    }

    @Override
    public Object delete(final int profileId, final String contentType, final int tmdbId, d_2 continuation) {
        return c_2.A(this.__db, new Callable<j_2>() {
            @Override
            public j_2 call() {
                // The shared statement is released in the outer finally, after the transaction has
                // ended, so it is returned even when the delete throws.
                e_2 acquire = ContentPreferenceDao_Impl.this.__preparedStmtOfDelete.acquire();
                acquire.x(1, (long) profileId);
                acquire.h(2, contentType);
                acquire.x(3, (long) tmdbId);
                try {
                    ContentPreferenceDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.k();
                        // If this call is skipped because the delete threw, endTransaction rolls
                        // the delete back.
                        ContentPreferenceDao_Impl.this.__db.setTransactionSuccessful();
                        return j_2.a;
                    } finally {
                        ContentPreferenceDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    ContentPreferenceDao_Impl.this.__preparedStmtOfDelete.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAllForProfile(final int profileId, d_2 continuation) {
        return c_2.A(this.__db, new Callable<j_2>() {
            @Override
            public j_2 call() {
                e_2 acquire = ContentPreferenceDao_Impl.this.__preparedStmtOfDeleteAllForProfile.acquire();
                acquire.x(1, (long) profileId);
                try {
                    ContentPreferenceDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.k();
                        ContentPreferenceDao_Impl.this.__db.setTransactionSuccessful();
                        return j_2.a;
                    } finally {
                        ContentPreferenceDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    ContentPreferenceDao_Impl.this.__preparedStmtOfDeleteAllForProfile.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllForProfile(int profileId, d_2 continuation) {
        // The query is final so the callable can read it and release it once the cursor is closed.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.i(1, "SELECT * FROM content_preferences WHERE profileId = ?");
        CancellationSignal cancellationSignal = QuerySignals.bindLongAndCreateSignal(acquire, 1, profileId);
        return c_2.z(this.__db, cancellationSignal, new Callable<List<ContentPreferenceEntity>>() {
            @Override
            public List<ContentPreferenceEntity> call() {
                Cursor queryCursor = c_2.O(ContentPreferenceDao_Impl.this.__db, acquire);
                try {
                    int columnIndex = a_2.z(queryCursor, "id");
                    int columnIndex2 = a_2.z(queryCursor, "profileId");
                    int columnIndex3 = a_2.z(queryCursor, "contentType");
                    int columnIndex4 = a_2.z(queryCursor, "tmdbId");
                    int columnIndex5 = a_2.z(queryCursor, "preference");
                    int columnIndex6 = a_2.z(queryCursor, "lastUpdated");
                    // The list is sized from the row count up front. No matching rows gives an
                    // empty list, never null.
                    ArrayList<ContentPreferenceEntity> arrayList = new ArrayList<>(queryCursor.getCount());
                    while (queryCursor.moveToNext()) {
                        arrayList.add(new ContentPreferenceEntity(queryCursor.getLong(columnIndex), queryCursor.getInt(columnIndex2), queryCursor.getString(columnIndex3), queryCursor.getInt(columnIndex4), queryCursor.getString(columnIndex5), queryCursor.getLong(columnIndex6)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed before the query is released, on both a normal return
                    // and an exception.
                    queryCursor.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByPreference(int profileId, String preference, d_2 continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.i(2, "SELECT * FROM content_preferences WHERE profileId = ? AND preference = ?");
        acquire.x(1, (long) profileId);
        CancellationSignal cancellationSignal = QuerySignals.bindStringAndCreateSignal(acquire, 2, preference);
        return c_2.z(this.__db, cancellationSignal, new Callable<List<ContentPreferenceEntity>>() {
            @Override
            public List<ContentPreferenceEntity> call() {
                Cursor queryCursor = c_2.O(ContentPreferenceDao_Impl.this.__db, acquire);
                try {
                    int columnIndex = a_2.z(queryCursor, "id");
                    int columnIndex2 = a_2.z(queryCursor, "profileId");
                    int columnIndex3 = a_2.z(queryCursor, "contentType");
                    int columnIndex4 = a_2.z(queryCursor, "tmdbId");
                    int columnIndex5 = a_2.z(queryCursor, "preference");
                    int columnIndex6 = a_2.z(queryCursor, "lastUpdated");
                    ArrayList<ContentPreferenceEntity> arrayList = new ArrayList<>(queryCursor.getCount());
                    while (queryCursor.moveToNext()) {
                        arrayList.add(new ContentPreferenceEntity(queryCursor.getLong(columnIndex), queryCursor.getInt(columnIndex2), queryCursor.getString(columnIndex3), queryCursor.getInt(columnIndex4), queryCursor.getString(columnIndex5), queryCursor.getLong(columnIndex6)));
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
    public Object getPreference(int profileId, String contentType, int tmdbId, d_2 continuation) {
        // LIMIT 1 together with moveToFirst means at most one row is read. With no match, null is
        // returned.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.i(3, "SELECT * FROM content_preferences WHERE profileId = ? AND contentType = ? AND tmdbId = ? LIMIT 1");
        acquire.x(1, (long) profileId);
        acquire.h(2, contentType);
        CancellationSignal cancellationSignal = QuerySignals.bindLongAndCreateSignal(acquire, 3, tmdbId);
        return c_2.z(this.__db, cancellationSignal, new Callable<ContentPreferenceEntity>() {
            @Override
            public ContentPreferenceEntity call() {
                Cursor queryCursor = c_2.O(ContentPreferenceDao_Impl.this.__db, acquire);
                try {
                    int columnIndex = a_2.z(queryCursor, "id");
                    int columnIndex2 = a_2.z(queryCursor, "profileId");
                    int columnIndex3 = a_2.z(queryCursor, "contentType");
                    int columnIndex4 = a_2.z(queryCursor, "tmdbId");
                    int columnIndex5 = a_2.z(queryCursor, "preference");
                    int columnIndex6 = a_2.z(queryCursor, "lastUpdated");
                    ContentPreferenceEntity contentPreferenceEntity = null;
                    if (queryCursor.moveToFirst()) {
                        contentPreferenceEntity = new ContentPreferenceEntity(queryCursor.getLong(columnIndex), queryCursor.getInt(columnIndex2), queryCursor.getString(columnIndex3), queryCursor.getInt(columnIndex4), queryCursor.getString(columnIndex5), queryCursor.getLong(columnIndex6));
                    }
                    return contentPreferenceEntity;
                } finally {
                    queryCursor.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final ContentPreferenceEntity contentPreferenceEntity, d_2 continuation) {
        return c_2.A(this.__db, new Callable<j_2>() {
            @Override
            public j_2 call() {
                // The insert runs in its own transaction. If it throws, setTransactionSuccessful
                // is skipped and the write rolls back.
                ContentPreferenceDao_Impl.this.__db.beginTransaction();
                try {
                    ContentPreferenceDao_Impl.this.__insertionAdapterOfContentPreferenceEntity.insert(contentPreferenceEntity);
                    ContentPreferenceDao_Impl.this.__db.setTransactionSuccessful();
                    return j_2.a;
                } finally {
                    ContentPreferenceDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are listed, because every column here binds directly as a string or a
        // number.
        return Collections.emptyList();
    }
}
