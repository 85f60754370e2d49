/*
 * Stores and reads channel category rows in the channel_groups table through Room, and every DAO
 * method runs as a suspending call through CoroutinesRoom. Writes (single insert, bulk insert, the
 * two deletes and the channel count update) run in a write transaction that commits only if the
 * statement finishes without throwing. Reads build a RoomSQLiteQuery up front and map each cursor
 * row to a ChannelGroupEntity from the same six columns. The insertion adapter and three shared
 * statements are created once in the constructor and reused; each shared statement is acquired
 * before use and released afterwards. observeAll differs from the other reads: it returns a Flow
 * that re-runs the same query whenever channel_groups changes.
 */
package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import com.brivetor.xtreamplayer.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChannelGroupDao_Impl implements ChannelGroupDao {
    /**
     * Database that every statement and transaction here runs against; the adapter and shared
     * statements below are tied to it in the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Shared by insert and insertAll; its bind order must match the column list in its INSERT
     * text.
     */
    private final EntityInsertionAdapter<ChannelGroupEntity> __insertionAdapterOfChannelGroupEntity;

    /**
     * Delete-all statement; like the two below it, Room compiles it on first acquire and reuses
     * it, so every user pairs acquire with release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByServerId;

    private final SharedSQLiteStatement __preparedStmtOfUpdateChannelCount;

    /**
     * Only the SQL text is defined here; nothing is compiled or executed until a method acquires a
     * statement or inserts a row.
     */
    public ChannelGroupDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChannelGroupEntity = new EntityInsertionAdapter<ChannelGroupEntity>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row that clashes on a key or unique constraint replace
                // the stored one instead of raising an error, so saving a category again
                // overwrites it.
                return "INSERT OR REPLACE INTO `channel_groups` (`categoryId`,`categoryName`,`channelCount`,`sortOrder`,`serverId`,`lastUpdated`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ChannelGroupEntity entity) {
                // Indexes 1 to 6 follow the column list above; categoryId and categoryName go
                // through bindString with no null check, so both must be non-null.
                statement.bindString(1, entity.getCategoryId());
                statement.bindString(2, entity.getCategoryName());
                statement.bindLong(3, entity.getChannelCount());
                statement.bindLong(4, entity.getSortOrder());
                statement.bindLong(5, entity.getServerId());
                statement.bindLong(6, entity.getLastUpdated());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM channel_groups";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByServerId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM channel_groups WHERE serverId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateChannelCount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on both categoryId and serverId, so the same category id under two
                // servers is updated separately; if no row matches, nothing changes and no error
                // is raised.
                final String _query = "UPDATE channel_groups SET channelCount = ? WHERE categoryId = ? AND serverId = ?";
                return _query;
            }
        };
    }

    @Override
    public Object insert(final ChannelGroupEntity group, final Continuation<? super Unit> $completion) {
        // The true flag runs the callable as a write on Room's transaction path; the explicit
        // begin and end below wrap the single insert.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // setTransactionSuccessful is reached only if insert returns normally;
                // endTransaction in finally then commits, and any exception skips that call so the
                // insert rolls back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfChannelGroupEntity.insert(group);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertAll(final List<ChannelGroupEntity> groups,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // All rows go in one transaction, so if any row fails, none of the list is
                    // kept; an empty list inserts nothing and simply commits.
                    __insertionAdapterOfChannelGroupEntity.insert(groups);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is taken before the transaction and released in the outer
                // finally, so it goes back for reuse whether the delete succeeds or throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // Removes every row for every server; the affected row count returned here
                        // is not used.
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

    @Override
    public Object deleteByServerId(final int serverId, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByServerId.acquire();
                // serverId fills the single placeholder; a server with no rows deletes nothing and
                // the transaction still commits.
                _stmt.bindLong(1, serverId);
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
                    __preparedStmtOfDeleteByServerId.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object updateChannelCount(final String categoryId, final int serverId, final int count,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChannelCount.acquire();
                // Placeholders are count at 1, categoryId at 2 and serverId at 3, the order they
                // appear in the UPDATE text; for example count 42 with category "7" on server 2
                // sets channelCount to 42 on that one row only.
                _stmt.bindLong(1, count);
                int _argIndex = 2;
                _stmt.bindString(_argIndex, categoryId);
                _argIndex = 3;
                _stmt.bindLong(_argIndex, serverId);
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
                    __preparedStmtOfUpdateChannelCount.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getAll(final Continuation<? super List<ChannelGroupEntity>> $completion) {
        // Rows sort by sortOrder first, and categoryName breaks ties: sortOrder 0 "Sports", 1
        // "News" and 1 "Film" come back as Sports, Film, News.
        final String _sql = "SELECT * FROM channel_groups ORDER BY sortOrder, categoryName";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // A fresh signal lets CoroutinesRoom cancel the running query if the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false: a plain read that is not wrapped in a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelGroupEntity>>() {
            @Override
            public List<ChannelGroupEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once per query, before the loop;
                    // getColumnIndexOrThrow fails at once if a column is missing from the result.
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
                    final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
                    final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
                    final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
                    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
                    // Presized to the row count; an empty table gives an empty list, never null.
                    final List<ChannelGroupEntity> _result = new ArrayList<ChannelGroupEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ChannelGroupEntity _item;
                        final String _tmpCategoryId;
                        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        final String _tmpCategoryName;
                        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        final int _tmpChannelCount;
                        _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
                        final int _tmpSortOrder;
                        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                        final int _tmpServerId;
                        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
                        final long _tmpLastUpdated;
                        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                        // Constructor arguments follow the entity's field order, which matches the
                        // six columns read above.
                        _item = new ChannelGroupEntity(_tmpCategoryId, _tmpCategoryName, _tmpChannelCount, _tmpSortOrder, _tmpServerId, _tmpLastUpdated);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Both the cursor and the pooled query are released here, so this query object
                    // serves one execution only.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getById(final String categoryId, final int serverId,
            final Continuation<? super ChannelGroupEntity> $completion) {
        final String _sql = "SELECT * FROM channel_groups WHERE categoryId = ? AND serverId = ?";
        // Two argument slots: categoryId at 1 and serverId at 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindString(1, categoryId);
        // serverId and index 2 are handed to the helper, which returns the cancellation signal
        // used for the call; no other line binds slot 2.
        final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 2, serverId);
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChannelGroupEntity>() {
            @Override
            public ChannelGroupEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
                    final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
                    final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
                    final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
                    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
                    final ChannelGroupEntity _result;
                    // Only the first row is read; when nothing matches, the method resolves to
                    // null, so callers must handle a missing category.
                    if (_cursor.moveToFirst()) {
                        final String _tmpCategoryId;
                        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        final String _tmpCategoryName;
                        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        final int _tmpChannelCount;
                        _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
                        final int _tmpSortOrder;
                        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                        final int _tmpServerId;
                        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
                        final long _tmpLastUpdated;
                        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                        _result = new ChannelGroupEntity(_tmpCategoryId, _tmpCategoryName, _tmpChannelCount, _tmpSortOrder, _tmpServerId, _tmpLastUpdated);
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
    public Flow observeAll() {
        final String _sql = "SELECT * FROM channel_groups ORDER BY sortOrder, categoryName";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // createFlow watches the channel_groups table and re-runs call after each change to it,
        // emitting a new list every time, starting with one run when collection begins.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"channel_groups"}, new Callable<List<ChannelGroupEntity>>() {
            @Override
            public List<ChannelGroupEntity> call() throws Exception {
                // Unlike the one-shot reads, the finally below closes only the cursor and keeps
                // the statement, since the same query runs again for the next emission.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
                    final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
                    final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
                    final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
                    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
                    final List<ChannelGroupEntity> _result = new ArrayList<ChannelGroupEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ChannelGroupEntity _item;
                        final String _tmpCategoryId;
                        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        final String _tmpCategoryName;
                        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        final int _tmpChannelCount;
                        _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
                        final int _tmpSortOrder;
                        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                        final int _tmpServerId;
                        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
                        final long _tmpLastUpdated;
                        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                        _item = new ChannelGroupEntity(_tmpCategoryId, _tmpCategoryName, _tmpChannelCount, _tmpSortOrder, _tmpServerId, _tmpLastUpdated);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is reused by every emission, so it is only released when this callable is collected
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getCount(final Continuation<? super Integer> $completion) {
        final String _sql = "SELECT COUNT(*) FROM channel_groups";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The pooled query is released in finally, so each getCount call acquires its own.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _result;
                    // COUNT(*) with no GROUP BY yields exactly one row, so the else branch
                    // returning 0 only guards the cursor read.
                    if (_cursor.moveToFirst()) {
                        final int _tmp;
                        _tmp = _cursor.getInt(0);
                        _result = _tmp;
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

    @Override
    public Object getAllForEnabledServers(final List<Integer> serverIds,
            final Continuation<? super List<ChannelGroupEntity>> $completion) {
        // The IN list is built at run time because its length depends on serverIds; the helper's
        // return value sizes the query's argument slots.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM channel_groups WHERE serverId IN (");
        // Rows group by serverId ascending, then by sortOrder and name within a server, whatever
        // the order of serverIds; for [3, 1], server 1's categories come first.
        final int _argCount = CommonUtils.appendListPlaceholders(") ORDER BY serverId, sortOrder, categoryName", _stringBuilder,
                serverIds);
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        int _argIndex = 1;
        // Binds each id in list order from index 1, so the slot count from the helper must equal
        // serverIds.size(); for [3, 1], 3 goes to slot 1 and 1 to slot 2.
        for (Integer _item : serverIds) {
            _statement.bindLong(_argIndex, _item.intValue());
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelGroupEntity>>() {
            @Override
            public List<ChannelGroupEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
                    final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
                    final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
                    final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
                    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
                    final List<ChannelGroupEntity> _result = new ArrayList<ChannelGroupEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ChannelGroupEntity _item;
                        final String _tmpCategoryId;
                        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        final String _tmpCategoryName;
                        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        final int _tmpChannelCount;
                        _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
                        final int _tmpSortOrder;
                        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                        final int _tmpServerId;
                        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
                        final long _tmpLastUpdated;
                        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                        _item = new ChannelGroupEntity(_tmpCategoryId, _tmpCategoryName, _tmpChannelCount, _tmpSortOrder, _tmpServerId, _tmpLastUpdated);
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

    /**
     * Returns an empty, immutable list: no converter classes are reported for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
