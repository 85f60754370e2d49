/*
 * Stores and reads per-profile preferences for content items in the content_preferences table
 * through Room. Each preference is keyed by profile id, content type and a numeric tmdbId. Writes
 * use a prepared insert adapter or one of two reusable delete statements, and each runs inside a
 * database transaction. Reads take a pooled query, map every cursor row into a
 * ContentPreferenceEntity, and hand the query back when finished. Every method is a suspending
 * call that passes its work to CoroutinesRoom.execute and completes through the given
 * Continuation, and the write methods depend on the three statement holders the constructor
 * builds.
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

public final class ContentPreferenceDao_Impl implements ContentPreferenceDao {
    private final RoomDatabase __db;
    /**
     * Compiles the insert once and, on each insert call, binds the six fields of one entity into
     * it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfContentPreferenceEntity;
    /**
     * Shared compiled delete for a single preference; each delete call acquires it and releases it
     * so the same statement can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllForProfile;

    public ContentPreferenceDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfContentPreferenceEntity = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif writes an id of 0 as NULL, while any other id is bound as is: id 0 binds
                // NULL, id 7 binds 7. OR REPLACE means a row that collides on a key or unique
                // constraint is removed and this one is written in its place, instead of the
                // insert failing.
                return "INSERT OR REPLACE INTO `content_preferences` (`id`,`profileId`,`contentType`,`tmdbId`,`preference`,`lastUpdated`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, ContentPreferenceEntity contentPreferenceEntity) {
                // Bind positions follow the column list in createQuery: 1 id, 2 profileId, 3
                // contentType, 4 tmdbId, 5 preference, 6 lastUpdated. Changing one order without
                // the other puts values in the wrong columns.
                supportSQLiteStatement.bindLong(1, contentPreferenceEntity.getId());
                supportSQLiteStatement.bindLong(2, (long) contentPreferenceEntity.getProfileId());
                supportSQLiteStatement.bindString(3, contentPreferenceEntity.getContentType());
                supportSQLiteStatement.bindLong(4, (long) contentPreferenceEntity.getTmdbId());
                supportSQLiteStatement.bindString(5, contentPreferenceEntity.getPreference());
                supportSQLiteStatement.bindLong(6, contentPreferenceEntity.getLastUpdated());
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object item) {
                // Bridges the raw adapter type to the typed bind; anything other than a
                // ContentPreferenceEntity throws ClassCastException here.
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
    public Object delete(final int profileId, final String contentType, final int tmdbId, Continuation<? super Unit> continuation) {
        // The true flag marks the work as a transactional write for Room; the Callable runs inside
        // execute, and its result completes the continuation.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement acquire = ContentPreferenceDao_Impl.this.__preparedStmtOfDelete.acquire();
                // Arguments are bound before the transaction opens, in the placeholder order
                // profileId, contentType, tmdbId.
                acquire.bindLong(1, (long) profileId);
                acquire.bindString(2, contentType);
                acquire.bindLong(3, (long) tmdbId);
                try {
                    ContentPreferenceDao_Impl.this.__db.beginTransaction();
                    try {
                        // The count of deleted rows is ignored, so deleting a preference that does
                        // not exist still succeeds.
                        acquire.executeUpdateDelete();
                        // Without this mark, endTransaction rolls the delete back; the mark is
                        // skipped when executeUpdateDelete throws.
                        ContentPreferenceDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        ContentPreferenceDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    // The outer finally returns the statement even if beginning the transaction
                    // fails, so the next call can reuse it.
                    ContentPreferenceDao_Impl.this.__preparedStmtOfDelete.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAllForProfile(final int profileId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement acquire = ContentPreferenceDao_Impl.this.__preparedStmtOfDeleteAllForProfile.acquire();
                // Removes every preference row of one profile, whatever its content type or
                // tmdbId.
                acquire.bindLong(1, (long) profileId);
                try {
                    ContentPreferenceDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        ContentPreferenceDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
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
    public Object getAllForProfile(int profileId, Continuation<? super List<ContentPreferenceEntity>> continuation) {
        // The 1 is the number of bind arguments the pooled query must hold.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM content_preferences WHERE profileId = ?", 1);
        // The helper receives the query, argument position 1 and the profile id; Room gets its
        // returned signal so that cancelling the coroutine can cancel the running read.
        CancellationSignal cancellationSignal = CommonUtils.bindLongAndCreateSignal(acquire, 1, profileId);
        // false means a plain read that is not wrapped in a transaction.
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<List<ContentPreferenceEntity>>() {
            @Override
            public List<ContentPreferenceEntity> call() {
                Cursor queryCursor = DBUtil.query(ContentPreferenceDao_Impl.this.__db, acquire, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter,
                    // and a missing column throws instead of yielding misread values.
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(queryCursor, "profileId");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(queryCursor, "contentType");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(queryCursor, "tmdbId");
                    int columnIndex5 = CursorUtil.getColumnIndexOrThrow(queryCursor, "preference");
                    int columnIndex6 = CursorUtil.getColumnIndexOrThrow(queryCursor, "lastUpdated");
                    // The list is sized from the row count up front; a profile with no rows yields
                    // an empty list, not null.
                    ArrayList<ContentPreferenceEntity> arrayList = new ArrayList<>(queryCursor.getCount());
                    while (queryCursor.moveToNext()) {
                        arrayList.add(new ContentPreferenceEntity(queryCursor.getLong(columnIndex), queryCursor.getInt(columnIndex2), queryCursor.getString(columnIndex3), queryCursor.getInt(columnIndex4), queryCursor.getString(columnIndex5), queryCursor.getLong(columnIndex6)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed before the pooled query is released, because the query
                    // goes back to the pool for reuse.
                    queryCursor.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByPreference(int profileId, String preference, Continuation<? super List<ContentPreferenceEntity>> continuation) {
        // Preference is matched by SQL equality, so the string must equal what insert stored
        // exactly.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM content_preferences WHERE profileId = ? AND preference = ?", 2);
        acquire.bindLong(1, (long) profileId);
        // Position 1 was bound directly above; the helper gets position 2 with the preference
        // string and returns the signal for this read.
        CancellationSignal cancellationSignal = CommonUtils.bindStringAndCreateSignal(acquire, 2, preference);
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<List<ContentPreferenceEntity>>() {
            @Override
            public List<ContentPreferenceEntity> call() {
                Cursor queryCursor = DBUtil.query(ContentPreferenceDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(queryCursor, "profileId");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(queryCursor, "contentType");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(queryCursor, "tmdbId");
                    int columnIndex5 = CursorUtil.getColumnIndexOrThrow(queryCursor, "preference");
                    int columnIndex6 = CursorUtil.getColumnIndexOrThrow(queryCursor, "lastUpdated");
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
    public Object getPreference(int profileId, String contentType, int tmdbId, Continuation<? super ContentPreferenceEntity> continuation) {
        // LIMIT 1 keeps at most one row even if several rows share the same profile, type and
        // tmdbId.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM content_preferences WHERE profileId = ? AND contentType = ? AND tmdbId = ? LIMIT 1", 3);
        acquire.bindLong(1, (long) profileId);
        acquire.bindString(2, contentType);
        // tmdbId goes to position 3 through the helper, after profileId and contentType were bound
        // to positions 1 and 2.
        CancellationSignal cancellationSignal = CommonUtils.bindLongAndCreateSignal(acquire, 3, tmdbId);
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<ContentPreferenceEntity>() {
            @Override
            public ContentPreferenceEntity call() {
                Cursor queryCursor = DBUtil.query(ContentPreferenceDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(queryCursor, "profileId");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(queryCursor, "contentType");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(queryCursor, "tmdbId");
                    int columnIndex5 = CursorUtil.getColumnIndexOrThrow(queryCursor, "preference");
                    int columnIndex6 = CursorUtil.getColumnIndexOrThrow(queryCursor, "lastUpdated");
                    ContentPreferenceEntity contentPreferenceEntity = null;
                    // moveToFirst is false on an empty result, so the method yields null instead
                    // of throwing when no preference is stored.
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
    public Object insert(final ContentPreferenceEntity contentPreferenceEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The single insert runs in its own transaction, which commits only if the adapter
                // call returns normally.
                ContentPreferenceDao_Impl.this.__db.beginTransaction();
                try {
                    ContentPreferenceDao_Impl.this.__insertionAdapterOfContentPreferenceEntity.insert(contentPreferenceEntity);
                    ContentPreferenceDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ContentPreferenceDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Reports to Room that this DAO needs no type converters, since every column is bound as a
     * plain string or number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
