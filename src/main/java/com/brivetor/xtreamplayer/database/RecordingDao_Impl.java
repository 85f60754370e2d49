/*
 * Stores and reads rows of the SQLite table recordings through Room, with suspend-style methods
 * that take a Continuation and return Object, plus one Flow. Writes go through one insertion
 * adapter or one of four reusable statements built in the constructor, and each runs in its own
 * transaction on the database passed in. Reads acquire a pooled RoomSQLiteQuery, run it, and turn
 * every cursor row into a RecordingEntity with the same fifteen-column mapping. The column list of
 * the INSERT, the bind indexes and the argument order of the RecordingEntity constructor must stay
 * aligned, so a change to one needs the same change in the others. Write methods release their
 * statement and one-shot reads release their query in finally blocks, while the Flow keeps its
 * query until its callable is finalized.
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
 * All fields are final and set once in the constructor, so calls share only the database and the
 * reusable statements, each of which is handed out by acquire and given back by release.
 */
public final class RecordingDao_Impl implements RecordingDao {
    /**
     * Every read, write and transaction in this class goes through this one database, and
     * CoroutinesRoom uses it to pick the executor that runs each callable.
     */
    private final RoomDatabase __db;
    /**
     * Compiles the INSERT OR REPLACE once and reuses it, binding a fresh entity on each insert
     * call.
     */
    private final EntityInsertionAdapter<RecordingEntity> __insertionAdapterOfRecordingEntity;
    /**
     * Each SharedSQLiteStatement below wraps one fixed SQL string; acquire returns the compiled
     * statement and release must follow, or later calls cannot reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    private final SharedSQLiteStatement __preparedStmtOfUpdateFilePath;
    private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    /**
     * Only builds the helper objects; no SQL runs here, because each statement is compiled the
     * first time it is acquired.
     */
    public RecordingDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfRecordingEntity = new EntityInsertionAdapter<RecordingEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new entity built with id 0 gets a
                // row id chosen by SQLite instead of 0, while an id such as 7 is written as 7 and
                // OR REPLACE first removes any existing row that conflicts with it.
                return "INSERT OR REPLACE INTO `recordings` (`id`,`profileId`,`channelName`,`programTitle`,`programDescription`,`programStartTimestamp`,`programEndTimestamp`,`status`,`addedAt`,`streamId`,`streamUrl`,`filePath`,`serverUrl`,`username`,`password`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecordingEntity recordingEntity) {
                // Bind indexes 1 to 15 follow the column list above one for one, and index 1 feeds
                // the nullif on id.
                statement.bindLong(1, recordingEntity.getId());
                statement.bindLong(2, recordingEntity.getProfileId());
                // channelName, programTitle and status are bound with no null check, so callers
                // must supply them; the fields checked further down become SQL NULL when absent.
                statement.bindString(3, recordingEntity.getChannelName());
                statement.bindString(4, recordingEntity.getProgramTitle());
                // A null description is written as SQL NULL rather than an empty string, and the
                // readers map it back to null through isNull.
                if (recordingEntity.getProgramDescription() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, recordingEntity.getProgramDescription());
                }
                statement.bindLong(6, recordingEntity.getProgramStartTimestamp());
                statement.bindLong(7, recordingEntity.getProgramEndTimestamp());
                // The status text is stored exactly as given, which matters because
                // getScheduledForProfile matches only the exact value scheduled.
                statement.bindString(8, recordingEntity.getStatus());
                statement.bindLong(9, recordingEntity.getAddedAt());
                if (recordingEntity.getStreamId() == null) {
                    statement.bindNull(10);
                } else {
                    // The boxed streamId is unboxed to int and widened for bindLong; readers fetch
                    // it back with getInt, so the value must fit in an int.
                    statement.bindLong(10, recordingEntity.getStreamId().intValue());
                }
                if (recordingEntity.getStreamUrl() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, recordingEntity.getStreamUrl());
                }
                if (recordingEntity.getFilePath() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, recordingEntity.getFilePath());
                }
                if (recordingEntity.getServerUrl() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, recordingEntity.getServerUrl());
                }
                if (recordingEntity.getUsername() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, recordingEntity.getUsername());
                }
                if (recordingEntity.getPassword() == null) {
                    statement.bindNull(15);
                } else {
                    // Password is bound like the other optional strings, as plain text in its own
                    // column.
                    statement.bindString(15, recordingEntity.getPassword());
                }
            }
        };
        // Deletes at most the rows whose id equals the single placeholder; an id with no row
        // changes nothing and raises no error.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM recordings WHERE id = ?";
            }
        };
        // Placeholder 1 is the new status and placeholder 2 is the id, and updateStatus binds them
        // in that order.
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE recordings SET status = ? WHERE id = ?";
            }
        };
        // Same shape as the status update: placeholder 1 is the new path and placeholder 2 is the
        // id.
        this.__preparedStmtOfUpdateFilePath = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE recordings SET filePath = ? WHERE id = ?";
            }
        };
        // Has no WHERE clause, so it clears recordings for every profile, not only one.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM recordings";
            }
        };
    }

    /**
     * An empty list means every column here maps to a plain SQLite type, so no type converters
     * must be registered for this interface.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final RecordingEntity recordingEntity, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                // The explicit transaction makes the insert all or nothing, and
                // setTransactionSuccessful is reached only if insertAndReturnId returns without
                // throwing.
                RecordingDao_Impl.this.__db.beginTransaction();
                try {
                    // The row id is returned: with id 0 it is the new id SQLite picked, and with
                    // an id of 7 that replaced an existing row it is 7.
                    Long rowId = Long.valueOf(RecordingDao_Impl.this.__insertionAdapterOfRecordingEntity.insertAndReturnId(recordingEntity));
                    RecordingDao_Impl.this.__db.setTransactionSuccessful();
                    return rowId;
                } finally {
                    // endTransaction commits when the transaction was marked successful and rolls
                    // back otherwise, for example when the insert threw.
                    RecordingDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteById(final long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is bound before the outer try, and the outer finally returns it to
                // the shared slot even if starting the transaction fails.
                SupportSQLiteStatement statement = RecordingDao_Impl.this.__preparedStmtOfDeleteById.acquire();
                statement.bindLong(1, id);
                try {
                    // The transaction sits inside the statement's try so that rollback happens
                    // first and the statement is released after, in that order.
                    RecordingDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.execute();
                        RecordingDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        RecordingDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    RecordingDao_Impl.this.__preparedStmtOfDeleteById.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object updateStatus(final long id, final String status, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = RecordingDao_Impl.this.__preparedStmtOfUpdateStatus.acquire();
                // Binds follow the placeholder order of the UPDATE: status at 1, id at 2.
                statement.bindString(1, status);
                statement.bindLong(2, id);
                try {
                    RecordingDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.execute();
                        RecordingDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        RecordingDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    RecordingDao_Impl.this.__preparedStmtOfUpdateStatus.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object updateFilePath(final long id, final String filePath, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = RecordingDao_Impl.this.__preparedStmtOfUpdateFilePath.acquire();
                // filePath goes through bindString with no null branch, unlike the insert path,
                // which binds NULL for a missing path.
                statement.bindString(1, filePath);
                statement.bindLong(2, id);
                try {
                    RecordingDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.execute();
                        RecordingDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        RecordingDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    RecordingDao_Impl.this.__preparedStmtOfUpdateFilePath.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // With no placeholders to bind, the statement is executed exactly as compiled.
                SupportSQLiteStatement statement = RecordingDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                try {
                    RecordingDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.execute();
                        RecordingDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        RecordingDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    RecordingDao_Impl.this.__preparedStmtOfDeleteAll.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getById(long id, Continuation<? super RecordingEntity> continuation) {
        // The second argument is the placeholder count, and the acquired query comes from a pool
        // that release at the end returns it to.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM recordings WHERE id = ?", 1);
        // Binds the last argument and returns the query's cancellation signal
        return CoroutinesRoom.execute(this.__db, false, CommonUtils.bindLongAndCreateSignal(query, 1, id), new Callable<RecordingEntity>() {
            @Override
            public RecordingEntity call() {
                RecordingEntity recordingEntity;
                // The cursor reads the query result directly, and it is closed in the finally
                // below whatever the mapping does.
                Cursor cursor = DBUtil.query(RecordingDao_Impl.this.__db, query, false, null);
                try {
                    // Columns are found by name in the SELECT * result and a missing column
                    // throws, so the mapping does not depend on the table's physical column order.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profileId");
                    int channelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelName");
                    int programTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programTitle");
                    int programDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programDescription");
                    int programStartTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programStartTimestamp");
                    int programEndTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programEndTimestamp");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int addedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addedAt");
                    int streamIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamId");
                    int streamUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
                    int serverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverUrl");
                    int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                    int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "password");
                    // Only the first row is mapped; further rows, if any, are ignored, and an
                    // empty cursor leads to the null below.
                    if (cursor.moveToFirst()) {
                        // Nullable columns are tested with isNull first because getInt returns 0
                        // for NULL, which would turn a missing streamId into 0 instead of null.
                        recordingEntity = new RecordingEntity(cursor.getLong(idIndex), cursor.getInt(profileIdIndex), cursor.getString(channelNameIndex), cursor.getString(programTitleIndex), cursor.isNull(programDescriptionIndex) ? null : cursor.getString(programDescriptionIndex), cursor.getLong(programStartTimestampIndex), cursor.getLong(programEndTimestampIndex), cursor.getString(statusIndex), cursor.getLong(addedAtIndex), cursor.isNull(streamIdIndex) ? null : Integer.valueOf(cursor.getInt(streamIdIndex)), cursor.isNull(streamUrlIndex) ? null : cursor.getString(streamUrlIndex), cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex), cursor.isNull(serverUrlIndex) ? null : cursor.getString(serverUrlIndex), cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex), cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex));
                    } else {
                        recordingEntity = null;
                    }
                    return recordingEntity;
                } finally {
                    // The cursor is closed before the query goes back to the pool, and the query
                    // must not be touched after release.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getScheduledForProfile(int profileId, Continuation<? super List<RecordingEntity>> continuation) {
        // The status filter is a literal in the SQL, so a row stored with any other spelling, such
        // as Scheduled, is left out.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM recordings WHERE status = 'scheduled' AND profileId = ? ORDER BY programStartTimestamp ASC", 1);
        return CoroutinesRoom.execute(this.__db, false, CommonUtils.bindLongAndCreateSignal(query, 1, profileId), new Callable<List<RecordingEntity>>() {
            @Override
            public List<RecordingEntity> call() {
                Cursor cursor = DBUtil.query(RecordingDao_Impl.this.__db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profileId");
                    int channelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelName");
                    int programTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programTitle");
                    int programDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programDescription");
                    int programStartTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programStartTimestamp");
                    int programEndTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programEndTimestamp");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int addedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addedAt");
                    int streamIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamId");
                    int streamUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
                    int serverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverUrl");
                    int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                    int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "password");
                    // The list is sized to the cursor's row count up front, so it need not grow
                    // during the loop.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // The cursor starts before the first row, so an empty result skips the loop
                    // and returns an empty list, never null.
                    while (cursor.moveToNext()) {
                        // Each row is read into locals in the same order as the RecordingEntity
                        // constructor arguments, with the same null handling as getById.
                        long id = cursor.getLong(idIndex);
                        int entityProfileId = cursor.getInt(profileIdIndex);
                        String channelName = cursor.getString(channelNameIndex);
                        String programTitle = cursor.getString(programTitleIndex);
                        String programDescription = cursor.isNull(programDescriptionIndex) ? null : cursor.getString(programDescriptionIndex);
                        long programStartTimestamp = cursor.getLong(programStartTimestampIndex);
                        long programEndTimestamp = cursor.getLong(programEndTimestampIndex);
                        String status = cursor.getString(statusIndex);
                        long addedAt = cursor.getLong(addedAtIndex);
                        Integer streamId = cursor.isNull(streamIdIndex) ? null : Integer.valueOf(cursor.getInt(streamIdIndex));
                        String streamUrl = cursor.isNull(streamUrlIndex) ? null : cursor.getString(streamUrlIndex);
                        String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                        String serverUrl = cursor.isNull(serverUrlIndex) ? null : cursor.getString(serverUrlIndex);
                        String username = cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex);
                        String password = cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex);
                        arrayList.add(new RecordingEntity(id, entityProfileId, channelName, programTitle, programDescription, programStartTimestamp, programEndTimestamp, status, addedAt, streamId, streamUrl, filePath, serverUrl, username, password));
                    }
                    // The caller gets a new list on each call, filled before the cursor is closed.
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllForProfile(int profileId, Continuation<? super List<RecordingEntity>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM recordings WHERE profileId = ? ORDER BY programStartTimestamp ASC", 1);
        return CoroutinesRoom.execute(this.__db, false, CommonUtils.bindLongAndCreateSignal(query, 1, profileId), new Callable<List<RecordingEntity>>() {
            @Override
            public List<RecordingEntity> call() {
                Cursor cursor = DBUtil.query(RecordingDao_Impl.this.__db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profileId");
                    int channelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelName");
                    int programTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programTitle");
                    int programDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programDescription");
                    int programStartTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programStartTimestamp");
                    int programEndTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programEndTimestamp");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int addedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addedAt");
                    int streamIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamId");
                    int streamUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
                    int serverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverUrl");
                    int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                    int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "password");
                    // One entity per row; a profile with no recordings yields an empty list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        int entityProfileId = cursor.getInt(profileIdIndex);
                        String channelName = cursor.getString(channelNameIndex);
                        String programTitle = cursor.getString(programTitleIndex);
                        String programDescription = cursor.isNull(programDescriptionIndex) ? null : cursor.getString(programDescriptionIndex);
                        long programStartTimestamp = cursor.getLong(programStartTimestampIndex);
                        long programEndTimestamp = cursor.getLong(programEndTimestampIndex);
                        String status = cursor.getString(statusIndex);
                        long addedAt = cursor.getLong(addedAtIndex);
                        Integer streamId = cursor.isNull(streamIdIndex) ? null : Integer.valueOf(cursor.getInt(streamIdIndex));
                        String streamUrl = cursor.isNull(streamUrlIndex) ? null : cursor.getString(streamUrlIndex);
                        String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                        String serverUrl = cursor.isNull(serverUrlIndex) ? null : cursor.getString(serverUrlIndex);
                        String username = cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex);
                        String password = cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex);
                        arrayList.add(new RecordingEntity(id, entityProfileId, channelName, programTitle, programDescription, programStartTimestamp, programEndTimestamp, status, addedAt, streamId, streamUrl, filePath, serverUrl, username, password));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<RecordingEntity>> observeAllForProfile(int profileId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM recordings WHERE profileId = ? ORDER BY programStartTimestamp ASC", 1);
        // The profile id is bound once here and stays fixed for the life of this Flow; another
        // profile needs another call.
        query.bindLong(1, profileId);
        // Room re-runs the callable and emits a fresh list whenever the recordings table is
        // invalidated, for example after insert, updateStatus or deleteAll; changes to other
        // tables do not trigger it.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"recordings"}, new Callable<List<RecordingEntity>>() {
            @Override
            public List<RecordingEntity> call() {
                Cursor cursor = DBUtil.query(RecordingDao_Impl.this.__db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profileId");
                    int channelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelName");
                    int programTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programTitle");
                    int programDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programDescription");
                    int programStartTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programStartTimestamp");
                    int programEndTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programEndTimestamp");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int addedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addedAt");
                    int streamIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamId");
                    int streamUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
                    int serverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverUrl");
                    int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                    int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "password");
                    // A new list is built on each run, so every emission is a separate snapshot of
                    // the profile's recordings.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        int entityProfileId = cursor.getInt(profileIdIndex);
                        String channelName = cursor.getString(channelNameIndex);
                        String programTitle = cursor.getString(programTitleIndex);
                        String programDescription = cursor.isNull(programDescriptionIndex) ? null : cursor.getString(programDescriptionIndex);
                        long programStartTimestamp = cursor.getLong(programStartTimestampIndex);
                        long programEndTimestamp = cursor.getLong(programEndTimestampIndex);
                        String status = cursor.getString(statusIndex);
                        long addedAt = cursor.getLong(addedAtIndex);
                        Integer streamId = cursor.isNull(streamIdIndex) ? null : Integer.valueOf(cursor.getInt(streamIdIndex));
                        String streamUrl = cursor.isNull(streamUrlIndex) ? null : cursor.getString(streamUrlIndex);
                        String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                        String serverUrl = cursor.isNull(serverUrlIndex) ? null : cursor.getString(serverUrlIndex);
                        String username = cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex);
                        String password = cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex);
                        arrayList.add(new RecordingEntity(id, entityProfileId, channelName, programTitle, programDescription, programStartTimestamp, programEndTimestamp, status, addedAt, streamId, streamUrl, filePath, serverUrl, username, password));
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here; the query is kept because the same callable
                    // runs again on every table change.
                    cursor.close();
                }
            }

            // Returns the query to the pool once, when the callable object is garbage collected,
            // instead of after each emission.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object exists(int profileId, String channelName, long programStartTimestamp, Continuation<? super Boolean> continuation) {
        // COUNT(*) > 0 gives 1 or 0, and an aggregate with no GROUP BY returns one row even when
        // nothing matches.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) > 0 FROM recordings WHERE profileId = ? AND channelName = ? AND programStartTimestamp = ?", 3);
        // Placeholders 1 and 2 are bound here, and the start timestamp goes to placeholder 3
        // through the same helper used by the other reads.
        query.bindLong(1, profileId);
        query.bindString(2, channelName);
        return CoroutinesRoom.execute(this.__db, false, CommonUtils.bindLongAndCreateSignal(query, 3, programStartTimestamp), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Starts as false so that a cursor with no row would still produce an answer.
                boolean exists = false;
                Cursor cursor = DBUtil.query(RecordingDao_Impl.this.__db, query, false, null);
                try {
                    if (cursor.moveToFirst()) {
                        // With two matching rows COUNT is 2, the comparison yields 1 and the
                        // result is true; with none it yields 0 and the result is false.
                        exists = cursor.getInt(0) != 0;
                    }
                    return Boolean.valueOf(exists);
                } finally {
                    cursor.close();
                    // The query is released here because this callable runs only once, unlike the
                    // Flow's.
                    query.release();
                }
            }
        }, continuation);
    }
}
