/*
 * Caches recommendation lists in cached_recommendations, where each row ties a profile id and a
 * content type string to a tmdbId at a list position, plus a lastUpdated value. getRecommendations
 * reads back one profile and type ordered by position, insertAll writes a list in one transaction,
 * and deleteByProfileAndType and deleteAll clear rows with precompiled shared statements. Writes
 * go through CoroutinesRoom with the transaction flag set and reads without it, each returning its
 * result through the Continuation. Deleting and inserting are separate calls, each in its own
 * transaction.
 */
package com.brivetor.xtreamplayer.database;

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

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CachedRecommendationDao_Impl implements CachedRecommendationDao {
    private final RoomDatabase __db;
    /**
     * Reused by every insertAll call; one compiled INSERT OR REPLACE handles the whole list row by
     * row.
     */
    private final EntityInsertionAdapter<CachedRecommendationEntity> __insertionAdapterOfCachedRecommendationEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByProfileAndType;

    public CachedRecommendationDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCachedRecommendationEntity = new EntityInsertionAdapter<CachedRecommendationEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `cached_recommendations` (`id`,`profileId`,`contentType`,`tmdbId`,`position`,`lastUpdated`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            // Parameters follow the column list: id, profileId, contentType, tmdbId, position,
            // lastUpdated; the int fields go through bindLong and widen to long.
            public void bind(final SupportSQLiteStatement supportSQLiteStatement, final CachedRecommendationEntity cachedRecommendationEntity) {
                supportSQLiteStatement.bindLong(1, cachedRecommendationEntity.getId());
                supportSQLiteStatement.bindLong(2, cachedRecommendationEntity.getProfileId());
                supportSQLiteStatement.bindString(3, cachedRecommendationEntity.getContentType());
                supportSQLiteStatement.bindLong(4, cachedRecommendationEntity.getTmdbId());
                supportSQLiteStatement.bindLong(5, cachedRecommendationEntity.getPosition());
                supportSQLiteStatement.bindLong(6, cachedRecommendationEntity.getLastUpdated());
            }
        };
        // Two parameters, profileId then contentType, rebound each time deleteByProfileAndType
        // acquires the statement.
        this.__preparedStmtOfDeleteByProfileAndType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM cached_recommendations WHERE profileId = ? AND contentType = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM cached_recommendations";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, (Callable) new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired outside the transaction and released in the outer finally, so the
                // shared statement goes back to Room even when the delete fails.
                final SupportSQLiteStatement statement = CachedRecommendationDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                try {
                    CachedRecommendationDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        CachedRecommendationDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        CachedRecommendationDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    CachedRecommendationDao_Impl.this.__preparedStmtOfDeleteAll.release(statement);
                }
            }
        }, (Continuation) continuation);
    }

    @Override
    public Object deleteByProfileAndType(final int profileId, final String contentType, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, (Callable) new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement statement = CachedRecommendationDao_Impl.this.__preparedStmtOfDeleteByProfileAndType.acquire();
                // Both bindings replace whatever an earlier call left on the shared statement;
                // profileId is widened to long.
                statement.bindLong(1, profileId);
                statement.bindString(2, contentType);
                try {
                    CachedRecommendationDao_Impl.this.__db.beginTransaction();
                    try {
                        // Removes every row for that profile and type only; other profiles and
                        // types are untouched, and no match is not an error.
                        statement.executeUpdateDelete();
                        CachedRecommendationDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        CachedRecommendationDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    CachedRecommendationDao_Impl.this.__preparedStmtOfDeleteByProfileAndType.release(statement);
                }
            }
        }, (Continuation) continuation);
    }

    @Override
    public Object getRecommendations(final int profileId, final String contentType, final Continuation<? super List<CachedRecommendationEntity>> continuation) {
        // ORDER BY position ASC returns rows in stored position order, so positions stored as 2,
        // 0, 1 come back as 0, 1, 2; rows sharing a position have no fixed order.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM cached_recommendations WHERE profileId = ? AND contentType = ? ORDER BY position ASC", 2);
        statement.bindLong(1, profileId);
        // profileId is bound directly at 1; contentType goes through
        // CommonUtils.bindStringAndCreateSignal at index 2, and the signal it returns is what
        // CoroutinesRoom uses to cancel the query with the coroutine.
        final CancellationSignal signal = CommonUtils.bindStringAndCreateSignal(statement, 2, contentType);
        return CoroutinesRoom.execute(this.__db, false, signal, new Callable<List<CachedRecommendationEntity>>() {
            @Override
            public List<CachedRecommendationEntity> call() throws Exception {
                final Cursor cursor = DBUtil.query(CachedRecommendationDao_Impl.this.__db, statement, false, null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profileId");
                    final int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
                    final int tmdbIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbId");
                    final int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    final int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
                    // Presized from the row count; no matching rows gives an empty list rather
                    // than null.
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Reads id and lastUpdated as long and profileId, tmdbId and position as
                        // int, in the argument order the entity constructor takes.
                        list.add(new CachedRecommendationEntity(cursor.getLong(idIndex), cursor.getInt(profileIdIndex), cursor.getString(contentTypeIndex), cursor.getInt(tmdbIdIndex), cursor.getInt(positionIndex), cursor.getLong(lastUpdatedIndex)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    // Hands the query back to Room's pool after the cursor is closed; it must not
                    // be reused after this.
                    statement.release();
                }
            }
        }, (Continuation) continuation);
    }

    @Override
    public Object insertAll(final List<CachedRecommendationEntity> recommendations, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, (Callable) new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                CachedRecommendationDao_Impl.this.__db.beginTransaction();
                try {
                    // The whole list shares one transaction, so if one row fails, rows already
                    // inserted by the same call are rolled back by endTransaction; an empty list
                    // commits with no change.
                    CachedRecommendationDao_Impl.this.__insertionAdapterOfCachedRecommendationEntity.insert((Iterable) recommendations);
                    CachedRecommendationDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CachedRecommendationDao_Impl.this.__db.endTransaction();
                }
            }
        }, (Continuation) continuation);
    }
}
