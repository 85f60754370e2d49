/*
 * Implements ReminderDao over the reminders table of a Room database: an upsert, three deletes, an
 * existence check, one-shot reads and a live list per profile. Writes go through
 * CoroutinesRoom.execute with inTransaction true and open an explicit transaction around the
 * statement. Reads run without a transaction and turn cursor rows into ReminderEntity objects,
 * with columns looked up by name. The insertion adapter and the three shared delete statements are
 * built once in the constructor and reused; each method acquires a statement, binds it and
 * releases it in a finally block. Per-profile reads are ordered by programStartTimestamp
 * ascending.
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
 * Each suspend method returns the Object from CoroutinesRoom.execute and delivers its result
 * through the Continuation argument named spinnerClickListener.
 */
public final class ReminderDao_Impl implements ReminderDao {
    /**
     * Database that every query and transaction runs against; the adapter and statements below are
     * built on it.
     */
    private final RoomDatabase db;
    /**
     * Upsert helper whose createQuery and bind methods fix the column order 1 to 8.
     */
    private final EntityInsertionAdapter insertionAdapterOfReminderEntity;
    /**
     * Each shared statement is reused between calls, so every acquire must be paired with a
     * release, which each method does in a finally block.
     */
    private final SharedSQLiteStatement preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement preparedStmtOfDeleteById;
    private final SharedSQLiteStatement preparedStmtOfDeleteExpired;

    public ReminderDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapterOfReminderEntity = new EntityInsertionAdapter(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Object entity) {
                // Room calls this untyped bind, and the cast forwards it to the typed overload
                // below, so an argument that is not a ReminderEntity throws ClassCastException.
                bind(stmt, (ReminderEntity) entity);
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // nullif(?, 0) binds NULL instead of an id of 0, so such an entity is inserted
                // without an explicit id; OR REPLACE makes an insert that conflicts with an
                // existing row replace that row instead of failing.
                return "INSERT OR REPLACE INTO `reminders` (`id`,`profileId`,`channelName`,`programTitle`,`programDescription`,`programStartTimestamp`,`programEndTimestamp`,`addedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            // Placeholder indexes follow the column list in createQuery, from 1 for id through 8
            // for addedAt.
            public void bind(SupportSQLiteStatement stmt, ReminderEntity entity) {
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getProfileId());
                stmt.bindString(3, entity.getChannelName());
                stmt.bindString(4, entity.getProgramTitle());
                // programDescription is the only column that can be bound as NULL; channelName and
                // programTitle go straight to bindString.
                if (entity.getProgramDescription() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getProgramDescription());
                }
                stmt.bindLong(6, entity.getProgramStartTimestamp());
                stmt.bindLong(7, entity.getProgramEndTimestamp());
                stmt.bindLong(8, entity.getAddedAt());
            }
        };
        this.preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM reminders WHERE id = ?";
            }
        };
        this.preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Removes a profile's rows whose program ended strictly before the given time:
                // with nowTs 1000, an end of 999 is deleted and an end of 1000 is kept.
                return "DELETE FROM reminders WHERE profileId = ? AND programEndTimestamp < ?";
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM reminders";
            }
        };
    }

    @Override // com.brivetor.xtreamplayer.database.ReminderDao
    public Object insert(ReminderEntity reminderEntity, Continuation<? super Long> spinnerClickListener) {
        // Resumes the continuation with the row id from insertAndReturnId, boxed as a Long.
        return CoroutinesRoom.execute(this.db, true, new Callable<Long>() {
            @Override // java.util.concurrent.Callable
            public Long call() {
                ReminderDao_Impl.this.db.beginTransaction();
                try {
                    Long valueOf = Long.valueOf(ReminderDao_Impl.this.insertionAdapterOfReminderEntity.insertAndReturnId(reminderEntity));
                    ReminderDao_Impl.this.db.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    // endTransaction commits only if setTransactionSuccessful was reached, so an
                    // exception from the insert rolls the transaction back.
                    ReminderDao_Impl.this.db.endTransaction();
                }
            }
        }, spinnerClickListener);
    }

    @Override // com.brivetor.xtreamplayer.database.ReminderDao
    public Object deleteById(long id, Continuation<? super Unit> spinnerClickListener) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // The statement is bound before the transaction opens, and the outer finally
                // releases it whether the delete succeeds or throws.
                SupportSQLiteStatement _stmt = ReminderDao_Impl.this.preparedStmtOfDeleteById.acquire();
                _stmt.bindLong(1, id);
                try {
                    ReminderDao_Impl.this.db.beginTransaction();
                    try {
                        // The affected-row count is discarded, so deleting an absent id still
                        // completes with Unit.
                        _stmt.executeUpdateDelete();
                        ReminderDao_Impl.this.db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        ReminderDao_Impl.this.db.endTransaction();
                    }
                } finally {
                    ReminderDao_Impl.this.preparedStmtOfDeleteById.release(_stmt);
                }
            }
        }, spinnerClickListener);
    }

    @Override // com.brivetor.xtreamplayer.database.ReminderDao
    public Object deleteExpired(int profileId, long nowTs, Continuation<? super Unit> spinnerClickListener) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                SupportSQLiteStatement _stmt = ReminderDao_Impl.this.preparedStmtOfDeleteExpired.acquire();
                // profileId is widened because integer placeholders are bound with bindLong.
                _stmt.bindLong(1, (long) profileId);
                _stmt.bindLong(2, nowTs);
                try {
                    ReminderDao_Impl.this.db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        ReminderDao_Impl.this.db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        ReminderDao_Impl.this.db.endTransaction();
                    }
                } finally {
                    ReminderDao_Impl.this.preparedStmtOfDeleteExpired.release(_stmt);
                }
            }
        }, spinnerClickListener);
    }

    @Override // com.brivetor.xtreamplayer.database.ReminderDao
    public Object deleteAll(Continuation<? super Unit> spinnerClickListener) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // Nothing is bound; the statement deletes every row across all profiles.
                SupportSQLiteStatement _stmt = ReminderDao_Impl.this.preparedStmtOfDeleteAll.acquire();
                try {
                    ReminderDao_Impl.this.db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        ReminderDao_Impl.this.db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        ReminderDao_Impl.this.db.endTransaction();
                    }
                } finally {
                    ReminderDao_Impl.this.preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, spinnerClickListener);
    }

    @Override // com.brivetor.xtreamplayer.database.ReminderDao
    public Object exists(int profileId, String channelName, long programStartTimestamp, Continuation<? super Boolean> spinnerClickListener) {
        // COUNT(*) > 0 yields a single row holding 1 or 0, which the callable maps to TRUE or
        // FALSE.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) > 0 FROM reminders WHERE profileId = ? AND channelName = ? AND programStartTimestamp = ?", 3);
        _statement.bindLong(1, (long) profileId);
        _statement.bindString(2, channelName);
        // CommonUtils.bindLongAndCreateSignal receives placeholder index 3 and the start
        // timestamp; nothing else here binds that placeholder, and the CancellationSignal it
        // returns goes to execute.
        CancellationSignal signal = CommonUtils.bindLongAndCreateSignal(_statement, 3, programStartTimestamp);
        // false means the read runs outside a transaction.
        return CoroutinesRoom.execute(this.db, false, signal, new Callable<Boolean>() {
            @Override // java.util.concurrent.Callable
            public Boolean call() {
                Boolean _result = Boolean.FALSE;
                Cursor _cursor = DBUtil.query(ReminderDao_Impl.this.db, _statement, false, null);
                try {
                    // If no row comes back, the result stays FALSE.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.getInt(0) != 0) {
                            _result = Boolean.TRUE;
                        } else {
                            _result = Boolean.FALSE;
                        }
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The query object serves this single read, so it is released together with
                    // the cursor.
                    _statement.release();
                }
            }
        }, spinnerClickListener);
    }

    @Override // com.brivetor.xtreamplayer.database.ReminderDao
    public Flow observeAllForProfile(int profileId) {
        // The statement is bound once and reused for every re-query, so it is released in finalize
        // rather than after each call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reminders WHERE profileId = ? ORDER BY programStartTimestamp ASC", 1);
        _statement.bindLong(1, (long) profileId);
        // createFlow watches the reminders table and runs call again after writes to it, emitting
        // a fresh list each time.
        return CoroutinesRoom.createFlow(this.db, false, new String[]{"reminders"}, new Callable<List<ReminderEntity>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override // java.util.concurrent.Callable
            public List<ReminderEntity> call() {
                List<ReminderEntity> _result;
                Cursor _cursor = DBUtil.query(ReminderDao_Impl.this.db, _statement, false, null);
                try {
                    // Column positions are resolved by name for each query; a missing column
                    // throws instead of reading the wrong index.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
                    int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
                    int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programTitle");
                    int _cursorIndexOfProgramDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "programDescription");
                    int _cursorIndexOfProgramStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "programStartTimestamp");
                    int _cursorIndexOfProgramEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "programEndTimestamp");
                    int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
                    int i = _cursorIndexOfProgramEndTimestamp;
                    // The list is presized to the row count, and an empty result gives an empty
                    // list rather than null.
                    ArrayList arrayList = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        int _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
                        String _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                        String _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
                        // Only programDescription is checked for NULL; the other columns are read
                        // directly.
                        String _tmpProgramDescription = _cursor.isNull(_cursorIndexOfProgramDescription) ? null : _cursor.getString(_cursorIndexOfProgramDescription);
                        long _tmpProgramStartTimestamp = _cursor.getLong(_cursorIndexOfProgramStartTimestamp);
                        long _tmpProgramEndTimestamp = _cursor.getLong(i);
                        // addedAt is read inline as the last constructor argument, matching the
                        // column order used for binding.
                        arrayList.add(new ReminderEntity(_tmpId, _tmpProfileId, _tmpChannelName, _tmpProgramTitle, _tmpProgramDescription, _tmpProgramStartTimestamp, _tmpProgramEndTimestamp, _cursor.getLong(_cursorIndexOfAddedAt)));
                    }
                    _result = arrayList;
                    return _result;
                } finally {
                    // Only the cursor is closed here; the statement stays alive for later
                    // emissions.
                    _cursor.close();
                }
            }
        });
    }

    @Override // com.brivetor.xtreamplayer.database.ReminderDao
    public Object getAllForProfile(int profileId, Continuation<? super List<ReminderEntity>> spinnerClickListener) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reminders WHERE profileId = ? ORDER BY programStartTimestamp ASC", 1);
        // Index 1 and profileId go to the same helper used in exists, which also supplies the
        // CancellationSignal.
        CancellationSignal signal = CommonUtils.bindLongAndCreateSignal(_statement, 1, (long) profileId);
        return CoroutinesRoom.execute(this.db, false, signal, new Callable<List<ReminderEntity>>() {
            @Override // java.util.concurrent.Callable
            public List<ReminderEntity> call() {
                List<ReminderEntity> _result;
                Cursor _cursor = DBUtil.query(ReminderDao_Impl.this.db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
                    int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
                    int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programTitle");
                    int _cursorIndexOfProgramDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "programDescription");
                    int _cursorIndexOfProgramStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "programStartTimestamp");
                    int _cursorIndexOfProgramEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "programEndTimestamp");
                    int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
                    int i = _cursorIndexOfProgramEndTimestamp;
                    ArrayList arrayList = new ArrayList(_cursor.getCount());
                    // Rows arrive in ascending start-time order from the SQL, and the list keeps
                    // that order.
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        int _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
                        String _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                        String _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
                        String _tmpProgramDescription = _cursor.isNull(_cursorIndexOfProgramDescription) ? null : _cursor.getString(_cursorIndexOfProgramDescription);
                        long _tmpProgramStartTimestamp = _cursor.getLong(_cursorIndexOfProgramStartTimestamp);
                        long _tmpProgramEndTimestamp = _cursor.getLong(i);
                        arrayList.add(new ReminderEntity(_tmpId, _tmpProfileId, _tmpChannelName, _tmpProgramTitle, _tmpProgramDescription, _tmpProgramStartTimestamp, _tmpProgramEndTimestamp, _cursor.getLong(_cursorIndexOfAddedAt)));
                    }
                    _result = arrayList;
                    return _result;
                } finally {
                    _cursor.close();
                    // Unlike the Flow query, this statement serves one read and is released
                    // immediately.
                    _statement.release();
                }
            }
        }, spinnerClickListener);
    }

    @Override // com.brivetor.xtreamplayer.database.ReminderDao
    public Object getById(long id, Continuation<? super ReminderEntity> spinnerClickListener) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reminders WHERE id = ?", 1);
        CancellationSignal signal = CommonUtils.bindLongAndCreateSignal(_statement, 1, id);
        return CoroutinesRoom.execute(this.db, false, signal, new Callable<ReminderEntity>() {
            @Override // java.util.concurrent.Callable
            public ReminderEntity call() {
                // Stays null when no reminder has the id, so the continuation receives null.
                ReminderEntity _result = null;
                Cursor _cursor = DBUtil.query(ReminderDao_Impl.this.db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
                    int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
                    int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programTitle");
                    int _cursorIndexOfProgramDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "programDescription");
                    int _cursorIndexOfProgramStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "programStartTimestamp");
                    int _cursorIndexOfProgramEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "programEndTimestamp");
                    int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
                    // Only the first row is mapped; any further rows are ignored.
                    if (_cursor.moveToFirst()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        int _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
                        String _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                        String _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
                        String _tmpProgramDescription = _cursor.isNull(_cursorIndexOfProgramDescription) ? null : _cursor.getString(_cursorIndexOfProgramDescription);
                        long _tmpProgramStartTimestamp = _cursor.getLong(_cursorIndexOfProgramStartTimestamp);
                        long _tmpProgramEndTimestamp = _cursor.getLong(_cursorIndexOfProgramEndTimestamp);
                        _result = new ReminderEntity(_tmpId, _tmpProfileId, _tmpChannelName, _tmpProgramTitle, _tmpProgramDescription, _tmpProgramStartTimestamp, _tmpProgramEndTimestamp, _cursor.getLong(_cursorIndexOfAddedAt));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, spinnerClickListener);
    }

    /**
     * Returns an empty list: no type converters are needed, because every column is read as a
     * long, int or String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
