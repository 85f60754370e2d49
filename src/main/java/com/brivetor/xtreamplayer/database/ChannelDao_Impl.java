/*
 * Stores and reads IPTV channel rows in the channels table through Room, and maps each result row
 * back into ChannelEntity, ChannelCategoryRow, ChannelEpgInfo, Integer or String values. Every
 * suspend method wraps its work in a Callable and hands it to CoroutinesRoom.execute, which runs
 * it on a Room executor and resumes the caller's continuation with the result; writes pass true so
 * that they run as transactions. observeAll instead returns a Flow that runs its query again
 * whenever the channels table changes. Writes share the insertion and deletion adapters and two
 * reusable delete statements that the constructor builds once, while each fixed-SQL read acquires
 * a pooled RoomSQLiteQuery, prepares its arguments before scheduling, and releases the query only
 * after the cursor is closed. The two raw-query readers take SQL built by the caller and map its
 * rows through a lenient converter that accepts missing columns.
 */
package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import com.brivetor.xtreamplayer.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The unchecked warning this suppresses comes from getRequiredConverters, which returns the raw
 * Collections.EMPTY_LIST as a typed list. Apart from the database handle, adapters and shared
 * statements, the class keeps no state between calls: each read acquires its own pooled query
 * object, and each bulk delete borrows a shared statement through acquire and hands it back
 * through release.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDao_Impl implements ChannelDao {
  // The one database that every adapter, shared statement and query in this class is bound to; the
  // write methods also use it to begin, mark and end their transactions, and every read runs its
  // cursor against it.
  private final RoomDatabase __db;

  // The INSERT is compiled once and reused for every insert and insertAll call; its bind method
  // fills the twelve channel columns in exactly the order that createQuery lists them.
  private final EntityInsertionAdapter<ChannelEntity> __insertionAdapterOfChannelEntity;

  // Deletes one channel row, matched on streamId and serverId together; delete reads no other
  // field of the entity it is given.
  private final EntityDeletionOrUpdateAdapter<ChannelEntity> __deletionAdapterOfChannelEntity;

  // A reusable statement that wipes every channel row, whichever server it belongs to; deleteAll
  // is its only user.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // A reusable statement that deletes the rows of one server; deleteByServerId binds the serverId
  // into it on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByServerId;

  // Only builds the adapters and statement wrappers. The SQL comes from each createQuery override,
  // so nothing runs against the database until one of the DAO methods uses them.
  public ChannelDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelEntity = new EntityInsertionAdapter<ChannelEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final ChannelEntity entity) {
        // Bind positions are 1-based and must line up with the column list in createQuery:
        // streamId takes position 1 and lastUpdated takes 12. If a column is added or the order
        // changes, both places must change together.
        statement.bindLong(1, entity.getStreamId());
        // name is bound without a null check, so callers must supply entities whose name is
        // non-null; the text columns that follow are bound with such a check.
        statement.bindString(2, entity.getName());
        // streamIcon, epgChannelId, categoryId, categoryName and quality may be absent. Each one
        // is bound as SQL NULL rather than passed to bindString, so a missing icon or category is
        // stored as NULL and not as text.
        if (entity.getStreamIcon() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStreamIcon());
        }
        if (entity.getEpgChannelId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEpgChannelId());
        }
        if (entity.getCategoryId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCategoryId());
        }
        if (entity.getCategoryName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCategoryName());
        }
        if (entity.getQuality() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getQuality());
        }
        // The five numeric columns come from primitive getters, so they are always bound as
        // numbers and are never NULL; the read paths below depend on this when they call getInt
        // and getLong without checking isNull.
        statement.bindLong(8, entity.getTvArchive());
        statement.bindLong(9, entity.getTvArchiveDuration());
        statement.bindLong(10, entity.getServerId());
        statement.bindLong(11, entity.getProviderNum());
        statement.bindLong(12, entity.getLastUpdated());
      }

      @Override
      public String createQuery() {
        // On a uniqueness conflict SQLite deletes the existing row and then inserts this one, so
        // inserting a channel that is already stored overwrites all twelve columns instead of
        // failing. Example: saving the same streamId and serverId again with a new name replaces
        // the old row.
        return "INSERT OR REPLACE INTO `channels` (`streamId`,`name`,`streamIcon`,`epgChannelId`,`categoryId`,`categoryName`,`quality`,`tvArchive`,`tvArchiveDuration`,`serverId`,`providerNum`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfChannelEntity = new EntityDeletionOrUpdateAdapter<ChannelEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final ChannelEntity entity) {
        // The order must match the WHERE clause: streamId first, then serverId.
        statement.bindLong(1, entity.getStreamId());
        statement.bindLong(2, entity.getServerId());
      }

      @Override
      public String createQuery() {
        // Requiring both values means that removing a channel from one server leaves rows with the
        // same streamId under other serverIds untouched.
        return "DELETE FROM `channels` WHERE `streamId` = ? AND `serverId` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: this empties the table for every server at once.
        return "DELETE FROM channels";
      }
    };
    this.__preparedStmtOfDeleteByServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Any serverId that has no rows simply deletes nothing.
        return "DELETE FROM channels WHERE serverId = ?";
      }
    };
  }

  // Inserts or replaces one channel in a write transaction. The Object return follows the Kotlin
  // suspend convention, and returning Unit.INSTANCE is what completes the caller's suspend call.
  @Override
  public Object insert(final ChannelEntity channel, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction opens before the insert and closes in finally. If insert throws,
        // setTransactionSuccessful is never reached and endTransaction rolls the change back, so a
        // failed insert leaves no partial row behind.
        __db.beginTransaction();
        try {
          __insertionAdapterOfChannelEntity.insert(channel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes the whole list through one compiled statement inside a single transaction. If any row
  // fails, the whole batch rolls back: with three channels where the second throws, none of the
  // three are kept. An empty list commits an empty transaction. When two list entries share a key,
  // the later one replaces the earlier because of INSERT OR REPLACE.
  @Override
  public Object insertAll(final List<ChannelEntity> channels, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert(Iterable) binds and runs the statement once per element, in list order, so the
          // replace-on-conflict rule applies row by row.
          __insertionAdapterOfChannelEntity.insert(channels);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the row matching the given channel's streamId and serverId inside a transaction. If no
  // row matches, nothing is deleted and the call still completes normally.
  @Override
  public Object delete(final ChannelEntity channel, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity through the deletion adapter and runs the DELETE; the count of
          // affected rows it produces is not returned to the caller.
          __deletionAdapterOfChannelEntity.handle(channel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes every channel through the shared statement. The statement is acquired outside the
  // transaction and returned in the outer finally, so it goes back to its owner even when
  // beginTransaction or the delete throws.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows is discarded; callers that need a figure have to ask
            // getCount before or after.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // release must follow every acquire; otherwise later calls cannot reuse the cached
          // statement and have to compile a fresh one each time.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every channel of one server in a transaction. Example: with serverId 3, rows whose
  // serverId is 3 are removed and rows of servers 1 and 2 stay.
  @Override
  public Object deleteByServerId(final int serverId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByServerId.acquire();
        // The serverId is bound on the borrowed statement for each call, which overwrites whatever
        // an earlier call left in position 1.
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

  // Looks a channel up by streamId alone. serverId is not in the filter, so a stream that exists
  // on several servers matches several rows, and the query has no ORDER BY; only the first row the
  // cursor returns is mapped. With no match the result is null.
  @Override
  public Object getByStreamId(final int streamId, final Continuation<? super ChannelEntity> $completion) {
    // acquire takes a query object from Room's shared pool, sized for one argument. It must be
    // released exactly once and never used after that, which is why release sits in the finally
    // below, after the cursor is closed.
    final RoomSQLiteQuery _statementTotal = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE streamId = ?", 1);
    // The returned signal is what CoroutinesRoom.execute watches when the coroutine is cancelled.
    // Nothing else in this method binds position 1, so it is expected to hold streamId once this
    // call returns.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statementTotal, 1, streamId);
    // false means this read does not run inside a transaction, so it can go to Room's query
    // executor instead of the serial transaction one.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChannelEntity>() {
      @Override
      public ChannelEntity call() throws Exception {
        // maybeCopy is false and no signal is passed, so the cursor is read directly from SQLite
        // and the query itself cannot be interrupted partway through.
        final Cursor _cursor = DBUtil.query(__db, _statementTotal, false, null);
        try {
          // Each column index is looked up once by name, so the mapping still works if SELECT *
          // returns the columns in another order. A missing column throws here, before any entity
          // is built, instead of producing a half-filled one.
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfProviderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "providerNum");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final ChannelEntity _result;
          // moveToFirst returns false on an empty result, which is the only path that yields null.
          if (_cursor.moveToFirst()) {
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            // name is read without an isNull check, to match the insert side, which requires a
            // non-null name.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            // The nullable text columns are checked first, so SQL NULL comes back as Java null and
            // not as whatever getString returns for a NULL cell.
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final int _tmpProviderNum;
            _tmpProviderNum = _cursor.getInt(_cursorIndexOfProviderNum);
            final long _tmpLastUpdated;
            // lastUpdated is the only 64-bit column and is read with getLong; reading it with
            // getInt would truncate larger timestamps.
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            // The constructor arguments follow the same twelve-column order as the insert bind,
            // from streamId through lastUpdated.
            _result = new ChannelEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpQuality,_tmpTvArchive,_tmpTvArchiveDuration,_tmpServerId,_tmpProviderNum,_tmpLastUpdated);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query goes back to the pool, so the pooled object is
          // never reused while this cursor still refers to it.
          _cursor.close();
          _statementTotal.release();
        }
      }
    }, $completion);
  }

  // Fetches all channels whose streamId is in ids. Rows come back in cursor order, not in the
  // order of ids. A duplicate id does not duplicate rows, because IN is a set test, and a stream
  // that exists on two servers yields two rows.
  @Override
  public Object getByStreamIds(final List<Integer> ids, final Continuation<? super List<ChannelEntity>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM channels WHERE streamId IN (");
    // The placeholder count returned here sizes the pooled query, and the loop below binds one id
    // per position starting at 1, so the two must agree: for ids [5, 9, 12], positions 1, 2 and 3
    // receive 5, 9 and 12.
    final int _argCount = CommonUtils.appendListPlaceholders(")", _stringBuilder, ids);
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
    int _argIndex = 1;
    // Each Integer is unboxed into an int here, so a null element in ids throws
    // NullPointerException before any query is scheduled.
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // A plain signal is created here because the arguments were already bound by the loop above
    // and no helper is involved.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfProviderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "providerNum");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // getCount makes the cursor count its rows up front; the list is then sized once and
          // never has to grow while it fills.
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item_1;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final int _tmpProviderNum;
            _tmpProviderNum = _cursor.getInt(_cursorIndexOfProviderNum);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            // The entity is assembled exactly as in getByStreamId, with the same null handling for
            // the five optional text columns.
            _item_1 = new ChannelEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpQuality,_tmpTvArchive,_tmpTvArchiveDuration,_tmpServerId,_tmpProviderNum,_tmpLastUpdated);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Lists the channels of one category across all servers, sorted by providerNum and then by
  // streamId. Example: rows with (providerNum 2, streamId 7), (1, 9) and (1, 3) come back as
  // (1,3), (1,9), (2,7). SQL NULL never equals the bound value, so uncategorised channels are
  // never returned.
  @Override
  public Object getByCategory(final String categoryId, final Continuation<? super List<ChannelEntity>> $completion) {
    final RoomSQLiteQuery _statementTotal = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE categoryId = ? ORDER BY providerNum ASC, streamId ASC", 1);
    // Position 1 of the query is expected to carry categoryId once this returns, and the returned
    // signal lets the read be cancelled with the coroutine.
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statementTotal, 1, categoryId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statementTotal, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfProviderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "providerNum");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // The result is an empty list, never null, when the category has no channels.
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final int _tmpProviderNum;
            _tmpProviderNum = _cursor.getInt(_cursorIndexOfProviderNum);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ChannelEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpQuality,_tmpTvArchive,_tmpTvArchiveDuration,_tmpServerId,_tmpProviderNum,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statementTotal.release();
        }
      }
    }, $completion);
  }

  // Case-insensitive substring search on channel names across all servers. Both sides are
  // upper-cased, so the query news becomes %NEWS% and matches BBC News HD. Characters % and _
  // typed by the user still act as LIKE wildcards, and an empty query matches every name. Rows
  // come back with no ORDER BY.
  @Override
  public Object searchByName(final String query, final Continuation<? super List<ChannelEntity>> $completion) {
    // The pattern is assembled inside SQL from the bound argument, so the search text is never
    // spliced into the SQL string itself.
    final RoomSQLiteQuery _statementTotal = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE UPPER(name) LIKE '%' || UPPER(?) || '%'", 1);
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statementTotal, 1, query);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statementTotal, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfProviderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "providerNum");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // Each matching row becomes a full entity; narrowing the search does not narrow the
          // columns that are read.
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final int _tmpProviderNum;
            _tmpProviderNum = _cursor.getInt(_cursorIndexOfProviderNum);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ChannelEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpQuality,_tmpTvArchive,_tmpTvArchiveDuration,_tmpServerId,_tmpProviderNum,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statementTotal.release();
        }
      }
    }, $completion);
  }

  // Counts every channel row on every server.
  @Override
  public Object getCount(final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statementTotal = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM channels", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statementTotal, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields exactly one row, so the else branch that returns 0 only guards
          // against an empty cursor.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // Index 0 is the only column in the result, the count itself.
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statementTotal.release();
        }
      }
    }, $completion);
  }

  // Loads the whole table into memory with no ORDER BY, so the order of the list is whatever
  // SQLite returns.
  @Override
  public Object getAll(final Continuation<? super List<ChannelEntity>> $completion) {
    final RoomSQLiteQuery _statementTotal = RoomSQLiteQuery.acquire("SELECT * FROM channels", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statementTotal, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfProviderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "providerNum");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // On a large table this list holds one entity for every row, all of them at once.
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final int _tmpProviderNum;
            _tmpProviderNum = _cursor.getInt(_cursorIndexOfProviderNum);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ChannelEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpQuality,_tmpTvArchive,_tmpTvArchiveDuration,_tmpServerId,_tmpProviderNum,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statementTotal.release();
        }
      }
    }, $completion);
  }

  // Returns one server's channels sorted by categoryId and then providerNum. categoryId is text,
  // so it sorts as text, and NULL sorts first: "10" comes before "2". Rows that tie on both keys
  // have no defined order among themselves.
  @Override
  public Object getAllByServerId(final int serverId, final Continuation<? super List<ChannelEntity>> $completion) {
    final RoomSQLiteQuery _statementTotal = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE serverId = ? ORDER BY categoryId, providerNum ASC", 1);
    // The serverId is expected to occupy position 1 once this returns, alongside the signal that
    // is handed to execute.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statementTotal, 1, serverId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statementTotal, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfProviderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "providerNum");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // An unknown serverId produces an empty list, not an error.
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final int _tmpProviderNum;
            _tmpProviderNum = _cursor.getInt(_cursorIndexOfProviderNum);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ChannelEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpQuality,_tmpTvArchive,_tmpTvArchiveDuration,_tmpServerId,_tmpProviderNum,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statementTotal.release();
        }
      }
    }, $completion);
  }

  // Produces one row per distinct (categoryId, serverId) pair, leaving out channels with no
  // category. When rows of a group carry different names, MAX(categoryName) picks the one that is
  // largest as text; NULL names are ignored unless every name in the group is NULL.
  @Override
  public Object getAllDistinctCategories(final Continuation<? super List<ChannelCategoryRow>> $completion) {
    // The sort is by serverId, then by the smallest providerNum in each group, then by categoryId
    // taken as a number, with the raw text breaking ties. Example: on one server with equal
    // providerNum, ids "10", "2" and "abc" cast to 10, 2 and 0, giving the order abc, 2, 10.
    final RoomSQLiteQuery _statementTotal = RoomSQLiteQuery.acquire("SELECT categoryId, MAX(categoryName) AS categoryName, serverId FROM channels WHERE categoryId IS NOT NULL GROUP BY categoryId, serverId ORDER BY serverId, MIN(providerNum) ASC, CAST(categoryId AS INTEGER), categoryId", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelCategoryRow>>() {
      @Override
      public List<ChannelCategoryRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statementTotal, false, null);
        try {
          // The result columns are read by position 0, 1 and 2, which matches the order of the
          // SELECT list: categoryId, categoryName, serverId.
          final List<ChannelCategoryRow> _result = new ArrayList<ChannelCategoryRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelCategoryRow _item;
            final String _tmpCategoryId;
            // No isNull check is needed, because the WHERE clause already excludes NULL categoryId
            // values.
            _tmpCategoryId = _cursor.getString(0);
            final String _tmpCategoryName;
            // categoryName can still be NULL here when every row in the group had a NULL name.
            if (_cursor.isNull(1)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(1);
            }
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(2);
            _item = new ChannelCategoryRow(_tmpCategoryId,_tmpCategoryName,_tmpServerId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statementTotal.release();
        }
      }
    }, $completion);
  }

  // Lists the channels of one category on one server, sorted by providerNum and then streamId,
  // like getByCategory but limited to a single serverId.
  @Override
  public Object getByCategoryAndServer(final String categoryId, final int serverId,
      final Continuation<? super List<ChannelEntity>> $completion) {
    final RoomSQLiteQuery _statementTotal = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE categoryId = ? AND serverId = ? ORDER BY providerNum ASC, streamId ASC", 2);
    // categoryId is bound directly at position 1, and serverId is handled by the helper at
    // position 2; the two numbers must match the order of the ? marks in the SQL.
    _statementTotal.bindString(1, categoryId);
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statementTotal, 2, serverId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statementTotal, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfProviderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "providerNum");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // When either filter matches nothing, the result is an empty list.
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final int _tmpProviderNum;
            _tmpProviderNum = _cursor.getInt(_cursorIndexOfProviderNum);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ChannelEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpQuality,_tmpTvArchive,_tmpTvArchiveDuration,_tmpServerId,_tmpProviderNum,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statementTotal.release();
        }
      }
    }, $completion);
  }

  // Returns one entry per row with no ORDER BY, so a streamId stored under two servers appears
  // twice in the list.
  @Override
  public Object getAllStreamIds(final Continuation<? super List<Integer>> $completion) {
    final RoomSQLiteQuery _statementTotal = RoomSQLiteQuery.acquire("SELECT streamId FROM channels", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statementTotal, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _item;
            // Column 0 is the only selected column, streamId.
            _item = _cursor.getInt(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statementTotal.release();
        }
      }
    }, $completion);
  }

  // Counts the rows of one server; an unknown serverId yields 0 and not an error.
  @Override
  public Object getCountByServerId(final int serverId, final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statementTotal = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM channels WHERE serverId = ?", 1);
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statementTotal, 1, serverId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statementTotal, false, null);
        try {
          final Integer _result;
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
          _statementTotal.release();
        }
      }
    }, $completion);
  }

  // Emits the whole table, sorted by categoryId and then name, and emits again each time Room
  // reports the channels table as changed. Nothing runs until the Flow is collected, and each new
  // emission is a freshly built list.
  @Override
  public Flow observeAll() {
    // The query is acquired once, when observeAll is called, and reused by every re-run of the
    // callable, so it cannot be released after each read.
    final RoomSQLiteQuery _statementTotal = RoomSQLiteQuery.acquire("SELECT * FROM channels ORDER BY categoryId, name", 0);
    // The table array names what Room watches: any insert, replace or delete through the methods
    // above invalidates channels and triggers a new query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"channels"}, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statementTotal, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfProviderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "providerNum");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final int _tmpProviderNum;
            _tmpProviderNum = _cursor.getInt(_cursorIndexOfProviderNum);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ChannelEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpQuality,_tmpTvArchive,_tmpTvArchiveDuration,_tmpServerId,_tmpProviderNum,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the pooled query must stay alive for the next
          // emission.
          _cursor.close();
        }
      }

      // Releasing in finalize ties the pooled query's lifetime to the callable, so it returns to
      // the pool once the callable itself is garbage-collected.
      @Override
      protected void finalize() {
        _statementTotal.release();
      }
    });
  }

  // Counts how many distinct servers have at least one channel, ignoring serverId 0 and negative
  // ids. Example: rows with serverIds 0, 1, 1 and 3 give 2.
  @Override
  public Object getLoadedProviderCount(final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statementTotal = RoomSQLiteQuery.acquire("SELECT COUNT(DISTINCT serverId) FROM channels WHERE serverId > 0", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statementTotal, false, null);
        try {
          final Integer _result;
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
          _statementTotal.release();
        }
      }
    }, $completion);
  }

  // Returns channels whose streamId is not in matchedStreamIds, across all servers, sorted by
  // categoryName and then name. Example: with stored streamIds 1, 2 and 3 and a matched list of
  // [2], the rows for 1 and 3 come back. A stream listed as matched is excluded on every server.
  @Override
  public Object getUnmatchedChannels(final List<Integer> matchedStreamIds,
      final Continuation<? super List<ChannelEntity>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM channels WHERE streamId NOT IN (");
    // The suffix closes the IN list and appends the ORDER BY; positions 1 through n are then bound
    // in list order by the loop below.
    final int _argCount = CommonUtils.appendListPlaceholders(") ORDER BY categoryName, name", _stringBuilder, matchedStreamIds);
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
    int _argIndex = 1;
    for (int _item : matchedStreamIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfProviderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "providerNum");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // The column lookups and row mapping here are the same as in getAll; only the filter and
          // sort order differ.
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item_1;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final int _tmpProviderNum;
            _tmpProviderNum = _cursor.getInt(_cursorIndexOfProviderNum);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item_1 = new ChannelEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpQuality,_tmpTvArchive,_tmpTvArchiveDuration,_tmpServerId,_tmpProviderNum,_tmpLastUpdated);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Applies the same NOT IN filter as getUnmatchedChannels but returns only the count. For the
  // same list it should equal the size of that method's result.
  @Override
  public Object getUnmatchedCount(final List<Integer> matchedStreamIds,
      final Continuation<? super Integer> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT COUNT(*) FROM channels WHERE streamId NOT IN (");
    // This suffix only closes the list, since a count needs no ORDER BY.
    final int _argCount = CommonUtils.appendListPlaceholders(")", _stringBuilder, matchedStreamIds);
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
    int _argIndex = 1;
    for (int _item : matchedStreamIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always returns one row, so the 0 fallback is defensive.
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

  // Loads every channel sorted by categoryName and then name. SQLite's default BINARY comparison
  // puts NULL first and upper case before lower case, so Zed sorts ahead of abc.
  @Override
  public Object getAllChannelsOrdered(final Continuation<? super List<ChannelEntity>> $completion) {
    final RoomSQLiteQuery _statementTotal = RoomSQLiteQuery.acquire("SELECT * FROM channels ORDER BY categoryName, name", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statementTotal, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfProviderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "providerNum");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // The cursor's full row count is taken before the loop, since the whole table is read.
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final int _tmpProviderNum;
            _tmpProviderNum = _cursor.getInt(_cursorIndexOfProviderNum);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ChannelEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpQuality,_tmpTvArchive,_tmpTvArchiveDuration,_tmpServerId,_tmpProviderNum,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statementTotal.release();
        }
      }
    }, $completion);
  }

  // A light projection of streamId, name and epgChannelId for every row, with no ORDER BY. It
  // avoids building full entities when only the EPG mapping is needed.
  @Override
  public Object getAllEpgInfo(final Continuation<? super List<ChannelEpgInfo>> $completion) {
    final RoomSQLiteQuery _statementTotal = RoomSQLiteQuery.acquire("SELECT streamId, name, epgChannelId FROM channels", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEpgInfo>>() {
      @Override
      public List<ChannelEpgInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statementTotal, false, null);
        try {
          final List<ChannelEpgInfo> _result = new ArrayList<ChannelEpgInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEpgInfo _item;
            final int _tmpStreamId;
            // Positions 0, 1 and 2 follow the SELECT list; if that list is reordered, these
            // indexes have to change with it.
            _tmpStreamId = _cursor.getInt(0);
            final String _tmpName;
            _tmpName = _cursor.getString(1);
            final String _tmpEpgChannelId;
            // Only epgChannelId is nullable in this projection.
            if (_cursor.isNull(2)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(2);
            }
            _item = new ChannelEpgInfo(_tmpStreamId,_tmpName,_tmpEpgChannelId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statementTotal.release();
        }
      }
    }, $completion);
  }

  // Runs a query that the caller builds, with its own SQL and bindings, and maps each row through
  // the lenient converter, so the query may select all columns or only some. Filtering and
  // ordering come entirely from the caller's query.
  @Override
  public Object getByCategoryKeywordsRaw(final SupportSQLiteQuery query, final Continuation<? super List<ChannelEntity>> $completion) {
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        // The query is owned by the caller, so this method closes the cursor but does not release
        // the query.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item;
            // The converter looks up the column indexes again for each row, because the column set
            // of a raw query is not known in advance.
            _item = __entityCursorConverter_comIptvXtreamplayerDatabaseChannelEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, $completion);
  }

  // Fetches the channels whose epgChannelId equals any of the given strings. A channel with a NULL
  // epgChannelId never matches an IN list, and a shared id returns every channel that carries it,
  // on any server.
  @Override
  public Object getByEpgChannelIds(final List<String> epgChannelIds, final Continuation<? super List<ChannelEntity>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM channels WHERE epgChannelId IN (");
    final int _argCount = CommonUtils.appendListPlaceholders(")", _stringBuilder, epgChannelIds);
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
    int _argIndex = 1;
    for (String _item : epgChannelIds) {
      // Positions run from 1 in list order, one string per placeholder, the same scheme the
      // integer lists use.
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfProviderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "providerNum");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // Column lookup and mapping are the same as in getAll; only the WHERE clause differs.
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item_1;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final int _tmpProviderNum;
            _tmpProviderNum = _cursor.getInt(_cursorIndexOfProviderNum);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item_1 = new ChannelEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpQuality,_tmpTvArchive,_tmpTvArchiveDuration,_tmpServerId,_tmpProviderNum,_tmpLastUpdated);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The same shape as getByCategoryKeywordsRaw: SQL and bindings come from the caller, rows go
  // through the lenient converter, and the query is not released here.
  @Override
  public Object getByNamePrefixesRaw(final SupportSQLiteQuery query, final Continuation<? super List<ChannelEntity>> $completion) {
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item;
            _item = __entityCursorConverter_comIptvXtreamplayerDatabaseChannelEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, $completion);
  }

  // Groups categories in the same way as getAllDistinctCategories, but only for the listed
  // servers. A serverId with no channels adds no rows, and duplicate ids in the list change
  // nothing.
  @Override
  public Object getDistinctCategoriesByServerIds(final List<Integer> serverIds,
      final Continuation<? super List<ChannelCategoryRow>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT categoryId, MAX(categoryName) AS categoryName, serverId FROM channels WHERE serverId IN (");
    // The whole tail of the SQL, from the closing parenthesis through the GROUP BY and ORDER BY,
    // travels as the suffix; the server ids take the only bound positions, 1 through n.
    final int _argCount = CommonUtils.appendListPlaceholders(") AND categoryId IS NOT NULL GROUP BY categoryId, serverId ORDER BY serverId, MIN(providerNum) ASC, CAST(categoryId AS INTEGER), categoryId", _stringBuilder, serverIds);
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
    int _argIndex = 1;
    for (int _item : serverIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelCategoryRow>>() {
      @Override
      public List<ChannelCategoryRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChannelCategoryRow> _result = new ArrayList<ChannelCategoryRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelCategoryRow _item_1;
            final String _tmpCategoryId;
            // categoryId is non-null here because the WHERE clause filters NULL out.
            _tmpCategoryId = _cursor.getString(0);
            final String _tmpCategoryName;
            if (_cursor.isNull(1)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(1);
            }
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(2);
            _item_1 = new ChannelCategoryRow(_tmpCategoryId,_tmpCategoryName,_tmpServerId);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns each distinct non-empty epgChannelId used by the given streams. Example: if streams 4
  // and 7 both carry ch.one and stream 9 carries an empty string, the result is [ch.one]. The list
  // comes back with no ORDER BY.
  @Override
  public Object getEpgChannelIdsByStreamIds(final List<Integer> streamIds,
      final Continuation<? super List<String>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT DISTINCT epgChannelId FROM channels WHERE streamId IN (");
    // The suffix adds both NULL and empty-string exclusions after the list, so the result never
    // contains a blank id.
    final int _argCount = CommonUtils.appendListPlaceholders(") AND epgChannelId IS NOT NULL AND epgChannelId != ''", _stringBuilder, streamIds);
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
    int _argIndex = 1;
    for (int _item : streamIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item_1;
            // No isNull check is needed, because the WHERE clause already removed NULL values.
            _item_1 = _cursor.getString(0);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Lists the streamIds stored for one server, in no defined order; an unknown serverId gives an
  // empty list.
  @Override
  public Object getStreamIdsByServerId(final int serverId, final Continuation<? super List<Integer>> $completion) {
    final RoomSQLiteQuery _statementTotal = RoomSQLiteQuery.acquire("SELECT streamId FROM channels WHERE serverId = ?", 1);
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statementTotal, 1, serverId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statementTotal, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _item;
            _item = _cursor.getInt(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statementTotal.release();
        }
      }
    }, $completion);
  }

  // Collects every distinct non-empty epgChannelId across all servers. An id shared by channels on
  // several servers appears once, and the order is not defined.
  @Override
  public Object getUniqueEpgChannelIds(final Continuation<? super List<String>> $completion) {
    final RoomSQLiteQuery _statementTotal = RoomSQLiteQuery.acquire("SELECT DISTINCT epgChannelId FROM channels WHERE epgChannelId IS NOT NULL AND epgChannelId != ''", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statementTotal, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // NULL values cannot reach this point because of the WHERE clause, so the value is
            // read without a check.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statementTotal.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every channel column is a plain int, long or String, so no type
  // converters are required to read or write it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  // Reads a channel row from a raw query; columns missing from the result (index -1) get default values.
  private ChannelEntity __entityCursorConverter_comIptvXtreamplayerDatabaseChannelEntity(final Cursor cursor) {
    final ChannelEntity _entity;
    // getColumnIndex returns -1 instead of throwing for an absent column, and that is what lets a
    // raw query select only some of the columns.
    final int _cursorIndexOfStreamId = CursorUtil.getColumnIndex(cursor, "streamId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndex(cursor, "streamIcon");
    final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndex(cursor, "epgChannelId");
    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(cursor, "categoryId");
    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndex(cursor, "categoryName");
    final int _cursorIndexOfQuality = CursorUtil.getColumnIndex(cursor, "quality");
    final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndex(cursor, "tvArchive");
    final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndex(cursor, "tvArchiveDuration");
    final int _cursorIndexOfServerId = CursorUtil.getColumnIndex(cursor, "serverId");
    final int _cursorIndexOfProviderNum = CursorUtil.getColumnIndex(cursor, "providerNum");
    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(cursor, "lastUpdated");
    final int _tmpStreamId;
    // Example: for a row from SELECT streamId, name FROM channels, the entity gets its real
    // streamId and name, null for the five optional text fields, 0 for tvArchive,
    // tvArchiveDuration, serverId and providerNum, and 0L for lastUpdated.
    if (_cursorIndexOfStreamId == -1) {
      _tmpStreamId = 0;
    } else {
      _tmpStreamId = cursor.getInt(_cursorIndexOfStreamId);
    }
    final String _tmpName;
    // name falls back to null here, although the fixed-SQL readers read it with no check at all.
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String _tmpStreamIcon;
    // The -1 test comes first, so isNull is only called with a valid column index and never with
    // -1.
    if (_cursorIndexOfStreamIcon == -1 || cursor.isNull(_cursorIndexOfStreamIcon)) {
      _tmpStreamIcon = null;
    } else {
      _tmpStreamIcon = cursor.getString(_cursorIndexOfStreamIcon);
    }
    final String _tmpEpgChannelId;
    if (_cursorIndexOfEpgChannelId == -1 || cursor.isNull(_cursorIndexOfEpgChannelId)) {
      _tmpEpgChannelId = null;
    } else {
      _tmpEpgChannelId = cursor.getString(_cursorIndexOfEpgChannelId);
    }
    final String _tmpCategoryId;
    if (_cursorIndexOfCategoryId == -1 || cursor.isNull(_cursorIndexOfCategoryId)) {
      _tmpCategoryId = null;
    } else {
      _tmpCategoryId = cursor.getString(_cursorIndexOfCategoryId);
    }
    final String _tmpCategoryName;
    if (_cursorIndexOfCategoryName == -1 || cursor.isNull(_cursorIndexOfCategoryName)) {
      _tmpCategoryName = null;
    } else {
      _tmpCategoryName = cursor.getString(_cursorIndexOfCategoryName);
    }
    final String _tmpQuality;
    if (_cursorIndexOfQuality == -1 || cursor.isNull(_cursorIndexOfQuality)) {
      _tmpQuality = null;
    } else {
      _tmpQuality = cursor.getString(_cursorIndexOfQuality);
    }
    final int _tmpTvArchive;
    // The numeric fields check only for a missing column; when the column is present, getInt is
    // used with no isNull test.
    if (_cursorIndexOfTvArchive == -1) {
      _tmpTvArchive = 0;
    } else {
      _tmpTvArchive = cursor.getInt(_cursorIndexOfTvArchive);
    }
    final int _tmpTvArchiveDuration;
    if (_cursorIndexOfTvArchiveDuration == -1) {
      _tmpTvArchiveDuration = 0;
    } else {
      _tmpTvArchiveDuration = cursor.getInt(_cursorIndexOfTvArchiveDuration);
    }
    final int _tmpServerId;
    if (_cursorIndexOfServerId == -1) {
      _tmpServerId = 0;
    } else {
      _tmpServerId = cursor.getInt(_cursorIndexOfServerId);
    }
    final int _tmpProviderNum;
    if (_cursorIndexOfProviderNum == -1) {
      _tmpProviderNum = 0;
    } else {
      _tmpProviderNum = cursor.getInt(_cursorIndexOfProviderNum);
    }
    final long _tmpLastUpdated;
    // lastUpdated is the one long field, so its default is written as 0L.
    if (_cursorIndexOfLastUpdated == -1) {
      _tmpLastUpdated = 0L;
    } else {
      _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
    }
    // Arguments are passed in the same twelve-column order that the other readers use.
    _entity = new ChannelEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpQuality,_tmpTvArchive,_tmpTvArchiveDuration,_tmpServerId,_tmpProviderNum,_tmpLastUpdated);
    return _entity;
  }
}
