/*
 * Implements the favourites DAO over a Room database, keeping channel names per profile in the
 * favourite_channels table. The constructor compiles one insert adapter and four reusable write
 * statements. Each write method acquires its statement, binds arguments, runs it inside a
 * transaction on Room's coroutine executor and then releases it. Reads build a fresh
 * RoomSQLiteQuery per call and map cursor rows to FavouriteChannelEntity objects or plain values.
 * observeAllForProfile returns a Flow that re-runs its query whenever favourite_channels changes,
 * while the other reads run once and return through the continuation.
 */
package com.brivetor.xtreamplayer.database;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.brivetor.xtreamplayer.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every method reaches the same database, so all instances built on one RoomDatabase share its
 * connection pool and transaction handling.
 */
public final class FavouriteChannelDao_Impl implements FavouriteChannelDao {
    private final RoomDatabase __db;
    /**
     * Used only by insert; it binds all five entity fields into the INSERT OR REPLACE statement.
     */
    private final EntityInsertionAdapter<FavouriteChannelEntity> __insertionAdapterOfFavouriteChannelEntity;
    /**
     * Each SharedSQLiteStatement holds one compiled statement that is handed out by acquire and
     * must be returned by release before it can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllForProfile;
    private final SharedSQLiteStatement __preparedStmtOfUpdateSortOrder;

    /**
     * Nothing runs against the database here; each createQuery is only called when its adapter or
     * statement is first used.
     */
    public FavouriteChannelDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfFavouriteChannelEntity = new EntityInsertionAdapter<FavouriteChannelEntity>(database) {
            @Override
            public String createQuery() {
                // nullif binds NULL in place of an id of 0 and passes any other id through; OR
                // REPLACE overwrites an existing row that clashes on a key or unique constraint
                // instead of failing.
                return "INSERT OR REPLACE INTO `favourite_channels` (`id`,`profileId`,`channelName`,`addedAt`,`sortOrder`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FavouriteChannelEntity value) {
                // Bind indexes follow the column list above, so reordering either one without the
                // other would store values in the wrong columns.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getProfileId());
                statement.bindString(3, value.getChannelName());
                statement.bindLong(4, value.getAddedAt());
                statement.bindLong(5, value.getSortOrder());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM favourite_channels WHERE profileId = ? AND channelName = ?";
            }
        };
        this.__preparedStmtOfUpdateSortOrder = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE favourite_channels SET sortOrder = ? WHERE profileId = ? AND channelName = ?";
            }
        };
        this.__preparedStmtOfDeleteAllForProfile = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM favourite_channels WHERE profileId = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM favourite_channels";
            }
        };
    }

    @Override
    public Object insert(final FavouriteChannelEntity fav, Continuation<? super Unit> continuation) {
        // The true flag marks this as a write that runs in a transaction, which keeps it apart
        // from the read-only calls below that pass false.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls
                // the insert back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfFavouriteChannelEntity.insert(fav);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final int profileId, final String channelName, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
                _stmt.bindLong(1, profileId);
                _stmt.bindString(2, channelName);
                try {
                    // The transaction is opened after binding, and the outer finally returns the
                    // statement to the shared slot whether or not the delete succeeds.
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDelete.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAllForProfile(final int profileId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForProfile.acquire();
                _stmt.bindLong(1, profileId);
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
                    __preparedStmtOfDeleteAllForProfile.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
    public Object updateSortOrder(final int profileId, final String channelName, final int sortOrder, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSortOrder.acquire();
                // The SET placeholder comes first in the SQL, so sortOrder is bound at index 1.
                // For example, moving "News" to 3 in profile 7 binds 3, 7, "News".
                _stmt.bindLong(1, sortOrder);
                _stmt.bindLong(2, profileId);
                _stmt.bindString(3, channelName);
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
                    __preparedStmtOfUpdateSortOrder.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Flow observeAllForProfile(int profileId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favourite_channels WHERE profileId = ? ORDER BY sortOrder ASC, addedAt DESC", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        // Listing favourite_channels makes Room invalidate the flow after any write to that table,
        // including writes that touch other profiles.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"favourite_channels"}, new Callable<List<FavouriteChannelEntity>>() {
            @Override
            public List<FavouriteChannelEntity> call() {
                // Each emission builds a new list, so previously emitted lists stay unchanged when
                // the table changes.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
                    final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
                    final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
                    final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
                    // Rows come in the ORDER BY order: lowest sortOrder first, and among equal
                    // sortOrder the newest addedAt first. For example, rows (0, 200), (0, 100),
                    // (1, 300) stay in that order.
                    final List<FavouriteChannelEntity> _result = new ArrayList<FavouriteChannelEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FavouriteChannelEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final int _tmpProfileId;
                        _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
                        final String _tmpChannelName;
                        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                        final long _tmpAddedAt;
                        _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
                        final int _tmpSortOrder;
                        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                        _item = new FavouriteChannelEntity(_tmpId, _tmpProfileId, _tmpChannelName, _tmpAddedAt, _tmpSortOrder);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released when the callable is finalized, not after a query, because
            // the callable may run many times while the Flow is collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getAllForProfile(int profileId, Continuation<? super List<FavouriteChannelEntity>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favourite_channels WHERE profileId = ? ORDER BY sortOrder ASC, addedAt DESC", 1);
        int _argIndex = 1;
        // The profile id goes to CommonUtils together with the statement and index 1, and no other
        // bind for it appears here. The returned signal is handed to execute so Room can cancel
        // the query if the coroutine is cancelled.
        final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, _argIndex, profileId);
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FavouriteChannelEntity>>() {
            @Override
            public List<FavouriteChannelEntity> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
                    final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
                    final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
                    final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
                    final List<FavouriteChannelEntity> _result = new ArrayList<FavouriteChannelEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FavouriteChannelEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final int _tmpProfileId;
                        _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
                        final String _tmpChannelName;
                        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                        final long _tmpAddedAt;
                        _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
                        final int _tmpSortOrder;
                        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                        _item = new FavouriteChannelEntity(_tmpId, _tmpProfileId, _tmpChannelName, _tmpAddedAt, _tmpSortOrder);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Unlike the Flow variant, this query runs once, so the statement is released
                    // right after the cursor closes.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object isFavourite(int profileId, String channelName, Continuation<? super Boolean> continuation) {
        // COUNT(*) > 0 makes SQLite return a single 0 or 1 column, so only column 0 of the first
        // row is read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) > 0 FROM favourite_channels WHERE profileId = ? AND channelName = ?", 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        _argIndex = 2;
        // Index 1 is bound directly, while the channel name at index 2 goes through CommonUtils,
        // which also supplies the cancellation signal.
        final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, _argIndex, channelName);
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Boolean _result;
                    if (_cursor.moveToFirst()) {
                        final int _tmp;
                        _tmp = _cursor.getInt(0);
                        _result = _tmp != 0;
                    } else {
                        _result = false;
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
    public Object getFavouriteNames(int profileId, Continuation<? super List<String>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT channelName FROM favourite_channels WHERE profileId = ? ORDER BY sortOrder ASC, addedAt DESC", 1);
        int _argIndex = 1;
        final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, _argIndex, profileId);
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
            @Override
            public List<String> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        // channelName is the only selected column, so it is at index 0.
                        _item = _cursor.getString(0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns an empty list: every column of this DAO maps to a long, int or String without a type
     * converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
