/*
 * Stores and reads ConsolidatedChannelEntity rows in the consolidated_channels SQLite table
 * through Room. The suspend-style methods take a Kotlin Continuation and hand a Callable to
 * CoroutinesRoom.execute, and two methods return Flows that run their query again whenever the
 * table changes. Writes go through three entity adapters and one shared delete statement, all
 * built once in the constructor. Each write runs in its own explicit transaction, so an exception
 * rolls it back. Reads acquire a RoomSQLiteQuery, walk its cursor and rebuild each entity column
 * by column, keeping SQL NULL as Java null for the optional text and stream-id columns. One-shot
 * reads release their query in a finally block, while the Flow readers keep theirs until the
 * callable is finalized, because each emission re-runs the same statement.
 */
package com.brivetor.xtreamplayer.database;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivetor.xtreamplayer.CommonUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All fields are final and assigned once in the constructor, so every call reuses the same
 * adapters and shared statement instead of rebuilding them. Every reader repeats the same
 * fourteen-column mapping, so a schema change must be made in each one and in both binders.
 */
@SuppressWarnings("unchecked")
public final class ConsolidatedChannelDao_Impl implements ConsolidatedChannelDao {
  /**
   * Database on which every query and transaction here runs. The adapters are built on this same
   * instance, so the begin and end transaction calls in each write method cover the statements
   * those adapters execute.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole rows with INSERT OR REPLACE. Both insert and insertAll use it, so the two share
   * the same conflict and id rules.
   */
  private final EntityInsertionAdapter<ConsolidatedChannelEntity> __insertionAdapterOfConsolidatedChannelEntity;

  /**
   * Deletes by primary key only; every other field of the entity passed to delete is ignored when
   * choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter<ConsolidatedChannelEntity> __deletionAdapterOfConsolidatedChannelEntity;

  /**
   * Rewrites every column of the row whose id matches the entity's id, using UPDATE OR ABORT.
   */
  private final EntityDeletionOrUpdateAdapter<ConsolidatedChannelEntity> __updateAdapterOfConsolidatedChannelEntity;

  /**
   * Reusable DELETE with no WHERE clause. Each acquire must be paired with a release, which
   * deleteAll does in its outer finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the three adapters and the shared statement up front. Each one only supplies SQL text
   * and a binder here; none of them touches the database until a method below uses it.
   */
  public ConsolidatedChannelDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConsolidatedChannelEntity = new EntityInsertionAdapter<ConsolidatedChannelEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The id placeholder is wrapped in nullif(?, 0), so an entity whose id is 0 writes NULL
        // there. When id is the table's integer primary key, SQLite then assigns a new rowid. Any
        // other id is kept as given, and OR REPLACE first deletes an existing row that clashes
        // with it. Example: id 0 creates a fresh row, while id 7 overwrites row 7 if it exists.
        return "INSERT OR REPLACE INTO `consolidated_channels` (`id`,`cleanName`,`logoUrl`,`epgChannelId`,`categoryId`,`categoryName`,`sdStreamId`,`hdStreamId`,`fhdStreamId`,`fourKStreamId`,`primaryStreamId`,`hasTvArchive`,`maxArchiveDuration`,`lastUpdated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 14 in the column order written in the INSERT text. Adding or
      // moving a column means changing the SQL string and these indices together.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConsolidatedChannelEntity entity) {
        statement.bindLong(1, entity.getId());
        // cleanName is bound with no null check, unlike the optional text columns that follow, so
        // the entity must always supply a value here.
        statement.bindString(2, entity.getCleanName());
        // Absent optional text is stored as SQL NULL rather than as an empty string, so the
        // readers below can return null for it.
        if (entity.getLogoUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLogoUrl());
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
        // The four quality stream ids are boxed Integers, and a missing one becomes SQL NULL. The
        // per-quality queries and getMultiQualityChannels further down test exactly for IS NOT
        // NULL on these columns, so writing 0 instead of NULL would wrongly count as a present
        // stream.
        if (entity.getSdStreamId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getSdStreamId());
        }
        if (entity.getHdStreamId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getHdStreamId());
        }
        if (entity.getFhdStreamId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getFhdStreamId());
        }
        if (entity.getFourKStreamId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getFourKStreamId());
        }
        // primaryStreamId is a plain int and is always written. getByStreamId matches on this
        // column alone.
        statement.bindLong(11, entity.getPrimaryStreamId());
        // SQLite has no boolean column type, so the flag is stored as 1 or 0. The readers treat
        // any non-zero stored value as true.
        final int _tmp = entity.getHasTvArchive() ? 1 : 0;
        statement.bindLong(12, _tmp);
        statement.bindLong(13, entity.getMaxArchiveDuration());
        // lastUpdated is written as a long and maxArchiveDuration as an int widened to long. Both
        // are read back with the matching getLong and getInt.
        statement.bindLong(14, entity.getLastUpdated());
      }
    };
    this.__deletionAdapterOfConsolidatedChannelEntity = new EntityDeletionOrUpdateAdapter<ConsolidatedChannelEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the id is bound. A row is chosen by id alone, and no error is raised when no row
        // matches.
        return "DELETE FROM `consolidated_channels` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConsolidatedChannelEntity entity) {
        // Placeholder 1 is the only one in the DELETE text, so this single bind is all the
        // statement needs.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfConsolidatedChannelEntity = new EntityDeletionOrUpdateAdapter<ConsolidatedChannelEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets all fourteen columns and uses a fifteenth placeholder for WHERE id, which rewrites
        // the id column with its own value. If no row has that id, nothing changes and no error is
        // raised. A constraint failure aborts the statement and throws.
        return "UPDATE OR ABORT `consolidated_channels` SET `id` = ?,`cleanName` = ?,`logoUrl` = ?,`epgChannelId` = ?,`categoryId` = ?,`categoryName` = ?,`sdStreamId` = ?,`hdStreamId` = ?,`fhdStreamId` = ?,`fourKStreamId` = ?,`primaryStreamId` = ?,`hasTvArchive` = ?,`maxArchiveDuration` = ?,`lastUpdated` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConsolidatedChannelEntity entity) {
        // Indices 1 to 14 follow the same column order as the insert binder, so the two binders
        // must be kept in step.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getCleanName());
        if (entity.getLogoUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLogoUrl());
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
        if (entity.getSdStreamId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getSdStreamId());
        }
        if (entity.getHdStreamId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getHdStreamId());
        }
        if (entity.getFhdStreamId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getFhdStreamId());
        }
        if (entity.getFourKStreamId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getFourKStreamId());
        }
        statement.bindLong(11, entity.getPrimaryStreamId());
        final int _tmp = entity.getHasTvArchive() ? 1 : 0;
        statement.bindLong(12, _tmp);
        statement.bindLong(13, entity.getMaxArchiveDuration());
        statement.bindLong(14, entity.getLastUpdated());
        // Placeholder 15 is the WHERE key. The row updated is the one whose id equals the entity's
        // id, never one matched by any other field.
        statement.bindLong(15, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With no WHERE clause, executing this removes every row in the table.
        final String _query = "DELETE FROM consolidated_channels";
        return _query;
      }
    };
  }

  /**
   * Adds or replaces one channel and resumes the continuation with the rowid that the insertion
   * adapter reports. A caller passing id 0 can use this value to learn the id the row was given.
   */
  @Override
  public Object insert(final ConsolidatedChannelEntity channel,
      final Continuation<? super Long> arg1) {
    // The true flag marks the work as a transactional write for CoroutinesRoom, and the Callable
    // still opens its own transaction inside.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // If the adapter throws, setTransactionSuccessful is skipped, and endTransaction in the
        // finally block then rolls the insert back instead of committing it.
        __db.beginTransaction();
        try {
          // insertAndReturnId binds the entity with the adapter's binder, runs the INSERT OR
          // REPLACE and returns the resulting id, boxed as a Long.
          final Long _result = __insertionAdapterOfConsolidatedChannelEntity.insertAndReturnId(channel);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Placing endTransaction in finally closes the transaction on both success and failure.
          // Without it an exception would leave the transaction open on the database.
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Writes every entity in the list under the same INSERT OR REPLACE rule as insert, all inside
   * one transaction. If any row throws, none of the list is kept. An empty list commits an empty
   * transaction and changes nothing.
   */
  @Override
  public Object insertAll(final List<ConsolidatedChannelEntity> channels,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter binds and runs its one statement for each list entry in turn. Two entries
          // with the same non-zero id leave only the later one, because it replaces the earlier
          // row.
          __insertionAdapterOfConsolidatedChannelEntity.insert(channels);
          __db.setTransactionSuccessful();
          // Resumes with Unit because the caller gets no ids back, unlike the single insert.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Removes the row whose id equals the channel's id. If no row has that id, the call still
   * completes normally and resumes with Unit.
   */
  @Override
  public Object delete(final ConsolidatedChannelEntity channel,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the id into the DELETE and runs it. An id with no stored row simply
          // affects zero rows.
          __deletionAdapterOfConsolidatedChannelEntity.handle(channel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Rewrites the stored row that has the channel's id with every field of the entity. Unlike
   * insert, it never adds a row when the id is absent.
   */
  @Override
  public Object update(final ConsolidatedChannelEntity channel,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A constraint violation under OR ABORT throws here. setTransactionSuccessful is then
          // skipped and the transaction is rolled back by endTransaction.
          __updateAdapterOfConsolidatedChannelEntity.handle(channel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Empties consolidated_channels inside one transaction and resumes with Unit.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is taken before the transaction opens and handed back in the outer
        // finally block, so it is returned even when the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows removed. That count is discarded
            // because the method reports only completion.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release runs after endTransaction, outside the inner try block, so the statement goes
          // back whatever happened in the transaction.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, arg0);
  }

  /**
   * Returns a Flow that emits the whole table, ordered by categoryId and then by cleanName, and
   * emits again whenever Room sees consolidated_channels change.
   */
  @Override
  public Flow<List<ConsolidatedChannelEntity>> observeAll() {
    // ASC applies only to cleanName, but categoryId also sorts ascending by default. In SQLite,
    // NULL sorts before any value, so channels with no category come first.
    final String _sql = "SELECT * FROM consolidated_channels ORDER BY categoryId, cleanName ASC";
    // The query has no placeholders, so it is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means these reads run without a transaction. The table array names the only table
    // whose invalidation triggers a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"consolidated_channels"}, new Callable<List<ConsolidatedChannelEntity>>() {
      @Override
      @NonNull
      public List<ConsolidatedChannelEntity> call() throws Exception {
        // Each run opens a new cursor on the same statement object, which is why the statement is
        // not released here. The false argument keeps the live cursor instead of a copied one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run rather than assumed. A missing
          // column throws IllegalArgumentException before any row is read, so a schema mismatch
          // fails at once.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCleanName = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanName");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfPrimaryStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryStreamId");
          final int _cursorIndexOfHasTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTvArchive");
          final int _cursorIndexOfMaxArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "maxArchiveDuration");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // The list is presized to the cursor's row count so it does not grow while filling. An
          // empty table gives an empty list, never null.
          final List<ConsolidatedChannelEntity> _result = new ArrayList<ConsolidatedChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConsolidatedChannelEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCleanName;
            // cleanName is read without an isNull check, matching the binder that always writes
            // it.
            _tmpCleanName = _cursor.getString(_cursorIndexOfCleanName);
            final String _tmpLogoUrl;
            // Optional text columns go through isNull first, so a stored NULL is handed to the
            // entity as null.
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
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
            final Integer _tmpSdStreamId;
            // On Android's SQLite cursor, getInt on a NULL column returns 0, so isNull is tested
            // first. Without this check a missing quality stream would read back as a stream with
            // id 0.
            if (_cursor.isNull(_cursorIndexOfSdStreamId)) {
              _tmpSdStreamId = null;
            } else {
              // The int returned here is autoboxed into the Integer that the entity expects.
              _tmpSdStreamId = _cursor.getInt(_cursorIndexOfSdStreamId);
            }
            final Integer _tmpHdStreamId;
            if (_cursor.isNull(_cursorIndexOfHdStreamId)) {
              _tmpHdStreamId = null;
            } else {
              _tmpHdStreamId = _cursor.getInt(_cursorIndexOfHdStreamId);
            }
            final Integer _tmpFhdStreamId;
            if (_cursor.isNull(_cursorIndexOfFhdStreamId)) {
              _tmpFhdStreamId = null;
            } else {
              _tmpFhdStreamId = _cursor.getInt(_cursorIndexOfFhdStreamId);
            }
            final Integer _tmpFourKStreamId;
            if (_cursor.isNull(_cursorIndexOfFourKStreamId)) {
              _tmpFourKStreamId = null;
            } else {
              _tmpFourKStreamId = _cursor.getInt(_cursorIndexOfFourKStreamId);
            }
            final int _tmpPrimaryStreamId;
            // primaryStreamId is read with no null check, so a stored NULL would come back as 0.
            _tmpPrimaryStreamId = _cursor.getInt(_cursorIndexOfPrimaryStreamId);
            final boolean _tmpHasTvArchive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasTvArchive);
            // Any non-zero stored value maps to true, matching the 1 or 0 that both binders write.
            _tmpHasTvArchive = _tmp != 0;
            final int _tmpMaxArchiveDuration;
            _tmpMaxArchiveDuration = _cursor.getInt(_cursorIndexOfMaxArchiveDuration);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            // The constructor arguments follow the table's column order, so
            // ConsolidatedChannelEntity's parameters must keep this same order.
            _item = new ConsolidatedChannelEntity(_tmpId,_tmpCleanName,_tmpLogoUrl,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpPrimaryStreamId,_tmpHasTvArchive,_tmpMaxArchiveDuration,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, including when a column lookup throws partway
          // through.
          _cursor.close();
        }
      }

      // The Flow re-runs this callable for every emission, so the statement must outlive any
      // single call. It goes back to Room's pool only when the callable is finalized by the
      // garbage collector.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Flow of the channels in one category, ordered by cleanName, emitted again on each
   * change to the table. The argument is bound once when the Flow is built, so a collector keeps
   * the category it was created with.
   */
  @Override
  public Flow<List<ConsolidatedChannelEntity>> observeByCategory(final String categoryId) {
    // Equality never matches SQL NULL, so channels without a categoryId are never emitted here,
    // whatever string is passed.
    final String _sql = "SELECT * FROM consolidated_channels WHERE categoryId = ? ORDER BY cleanName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binding happens before createFlow, so every re-run of the callable reuses this same value.
    _statement.bindString(1, categoryId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"consolidated_channels"}, new Callable<List<ConsolidatedChannelEntity>>() {
      @Override
      @NonNull
      public List<ConsolidatedChannelEntity> call() throws Exception {
        // Uses the same cursor-to-entity mapping as observeAll. A change to the row layout has to
        // be copied into every reader in this class.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCleanName = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanName");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfPrimaryStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryStreamId");
          final int _cursorIndexOfHasTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTvArchive");
          final int _cursorIndexOfMaxArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "maxArchiveDuration");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // A category with no channels produces an empty list, which is emitted like any other
          // result.
          final List<ConsolidatedChannelEntity> _result = new ArrayList<ConsolidatedChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConsolidatedChannelEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCleanName;
            _tmpCleanName = _cursor.getString(_cursorIndexOfCleanName);
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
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
            final Integer _tmpSdStreamId;
            if (_cursor.isNull(_cursorIndexOfSdStreamId)) {
              _tmpSdStreamId = null;
            } else {
              _tmpSdStreamId = _cursor.getInt(_cursorIndexOfSdStreamId);
            }
            final Integer _tmpHdStreamId;
            if (_cursor.isNull(_cursorIndexOfHdStreamId)) {
              _tmpHdStreamId = null;
            } else {
              _tmpHdStreamId = _cursor.getInt(_cursorIndexOfHdStreamId);
            }
            final Integer _tmpFhdStreamId;
            if (_cursor.isNull(_cursorIndexOfFhdStreamId)) {
              _tmpFhdStreamId = null;
            } else {
              _tmpFhdStreamId = _cursor.getInt(_cursorIndexOfFhdStreamId);
            }
            final Integer _tmpFourKStreamId;
            if (_cursor.isNull(_cursorIndexOfFourKStreamId)) {
              _tmpFourKStreamId = null;
            } else {
              _tmpFourKStreamId = _cursor.getInt(_cursorIndexOfFourKStreamId);
            }
            final int _tmpPrimaryStreamId;
            _tmpPrimaryStreamId = _cursor.getInt(_cursorIndexOfPrimaryStreamId);
            final boolean _tmpHasTvArchive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasTvArchive);
            // The stored integer is turned back into a boolean here, with 0 meaning false and
            // anything else true.
            _tmpHasTvArchive = _tmp != 0;
            final int _tmpMaxArchiveDuration;
            _tmpMaxArchiveDuration = _cursor.getInt(_cursorIndexOfMaxArchiveDuration);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ConsolidatedChannelEntity(_tmpId,_tmpCleanName,_tmpLogoUrl,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpPrimaryStreamId,_tmpHasTvArchive,_tmpMaxArchiveDuration,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing here ends only this run; the statement stays bound and ready for the next
          // emission.
          _cursor.close();
        }
      }

      // Released only on finalization, for the same reason as in observeAll. Releasing after each
      // call would break the emissions that follow.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot read of every channel, ordered by cleanName alone. This differs from observeAll,
   * which groups rows by category first.
   */
  @Override
  public Object getAll(final Continuation<? super List<ConsolidatedChannelEntity>> arg0) {
    final String _sql = "SELECT * FROM consolidated_channels ORDER BY cleanName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A fresh signal is passed to CoroutinesRoom.execute, which can use it to cancel the read when
    // the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false runs the read without a transaction. The list comes back once through the continuation
    // and does not follow later changes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConsolidatedChannelEntity>>() {
      @Override
      @NonNull
      public List<ConsolidatedChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCleanName = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanName");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfPrimaryStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryStreamId");
          final int _cursorIndexOfHasTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTvArchive");
          final int _cursorIndexOfMaxArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "maxArchiveDuration");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // An empty table yields an empty list rather than null, as the @NonNull on call states.
          final List<ConsolidatedChannelEntity> _result = new ArrayList<ConsolidatedChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConsolidatedChannelEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCleanName;
            _tmpCleanName = _cursor.getString(_cursorIndexOfCleanName);
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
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
            final Integer _tmpSdStreamId;
            if (_cursor.isNull(_cursorIndexOfSdStreamId)) {
              _tmpSdStreamId = null;
            } else {
              _tmpSdStreamId = _cursor.getInt(_cursorIndexOfSdStreamId);
            }
            final Integer _tmpHdStreamId;
            if (_cursor.isNull(_cursorIndexOfHdStreamId)) {
              _tmpHdStreamId = null;
            } else {
              _tmpHdStreamId = _cursor.getInt(_cursorIndexOfHdStreamId);
            }
            final Integer _tmpFhdStreamId;
            if (_cursor.isNull(_cursorIndexOfFhdStreamId)) {
              _tmpFhdStreamId = null;
            } else {
              _tmpFhdStreamId = _cursor.getInt(_cursorIndexOfFhdStreamId);
            }
            final Integer _tmpFourKStreamId;
            if (_cursor.isNull(_cursorIndexOfFourKStreamId)) {
              _tmpFourKStreamId = null;
            } else {
              _tmpFourKStreamId = _cursor.getInt(_cursorIndexOfFourKStreamId);
            }
            final int _tmpPrimaryStreamId;
            _tmpPrimaryStreamId = _cursor.getInt(_cursorIndexOfPrimaryStreamId);
            final boolean _tmpHasTvArchive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasTvArchive);
            _tmpHasTvArchive = _tmp != 0;
            final int _tmpMaxArchiveDuration;
            _tmpMaxArchiveDuration = _cursor.getInt(_cursorIndexOfMaxArchiveDuration);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ConsolidatedChannelEntity(_tmpId,_tmpCleanName,_tmpLogoUrl,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpPrimaryStreamId,_tmpHasTvArchive,_tmpMaxArchiveDuration,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the single run because nothing reuses this statement. The Flow
          // readers defer this step to finalize instead.
          _statement.release();
        }
      }
    }, arg0);
  }

  /**
   * One-shot counterpart of observeByCategory. It returns the channels of one categoryId sorted by
   * cleanName and never matches NULL categories.
   */
  @Override
  public Object getByCategory(final String categoryId,
      final Continuation<? super List<ConsolidatedChannelEntity>> arg1) {
    // The SQL text is identical to observeByCategory's, so the two return the same rows for the
    // same argument at a given moment.
    final String _sql = "SELECT * FROM consolidated_channels WHERE categoryId = ? ORDER BY cleanName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binds the argument and creates the signal used to cancel the query
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, 1, categoryId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConsolidatedChannelEntity>>() {
      @Override
      @NonNull
      public List<ConsolidatedChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCleanName = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanName");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfPrimaryStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryStreamId");
          final int _cursorIndexOfHasTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTvArchive");
          final int _cursorIndexOfMaxArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "maxArchiveDuration");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // A category with no channels gives an empty list, not null.
          final List<ConsolidatedChannelEntity> _result = new ArrayList<ConsolidatedChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConsolidatedChannelEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCleanName;
            _tmpCleanName = _cursor.getString(_cursorIndexOfCleanName);
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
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
            final Integer _tmpSdStreamId;
            if (_cursor.isNull(_cursorIndexOfSdStreamId)) {
              _tmpSdStreamId = null;
            } else {
              _tmpSdStreamId = _cursor.getInt(_cursorIndexOfSdStreamId);
            }
            final Integer _tmpHdStreamId;
            if (_cursor.isNull(_cursorIndexOfHdStreamId)) {
              _tmpHdStreamId = null;
            } else {
              _tmpHdStreamId = _cursor.getInt(_cursorIndexOfHdStreamId);
            }
            final Integer _tmpFhdStreamId;
            if (_cursor.isNull(_cursorIndexOfFhdStreamId)) {
              _tmpFhdStreamId = null;
            } else {
              _tmpFhdStreamId = _cursor.getInt(_cursorIndexOfFhdStreamId);
            }
            final Integer _tmpFourKStreamId;
            if (_cursor.isNull(_cursorIndexOfFourKStreamId)) {
              _tmpFourKStreamId = null;
            } else {
              _tmpFourKStreamId = _cursor.getInt(_cursorIndexOfFourKStreamId);
            }
            final int _tmpPrimaryStreamId;
            _tmpPrimaryStreamId = _cursor.getInt(_cursorIndexOfPrimaryStreamId);
            final boolean _tmpHasTvArchive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasTvArchive);
            _tmpHasTvArchive = _tmp != 0;
            final int _tmpMaxArchiveDuration;
            _tmpMaxArchiveDuration = _cursor.getInt(_cursorIndexOfMaxArchiveDuration);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ConsolidatedChannelEntity(_tmpId,_tmpCleanName,_tmpLogoUrl,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpPrimaryStreamId,_tmpHasTvArchive,_tmpMaxArchiveDuration,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Both the cursor and the statement are let go on every path, including when the mapping
          // throws.
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Finds a channel whose primaryStreamId equals streamId and returns it, or null when none does.
   * The four quality columns are not searched here; findByAnyStreamId searches them.
   */
  @Override
  public Object getByStreamId(final int streamId,
      final Continuation<? super ConsolidatedChannelEntity> arg1) {
    final String _sql = "SELECT * FROM consolidated_channels WHERE primaryStreamId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Placeholder 1 is the only placeholder in this query. streamId widens from int to long when
    // it is passed to the helper together with the statement.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, streamId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConsolidatedChannelEntity>() {
      @Override
      @Nullable
      public ConsolidatedChannelEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCleanName = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanName");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfPrimaryStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryStreamId");
          final int _cursorIndexOfHasTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTvArchive");
          final int _cursorIndexOfMaxArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "maxArchiveDuration");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final ConsolidatedChannelEntity _result;
          // moveToFirst reads only the first row. With no ORDER BY, SQLite decides which row comes
          // first when several channels share a primaryStreamId.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            // The mapping from here to the constructor call is the same as in the list readers,
            // just without a loop.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCleanName;
            _tmpCleanName = _cursor.getString(_cursorIndexOfCleanName);
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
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
            final Integer _tmpSdStreamId;
            if (_cursor.isNull(_cursorIndexOfSdStreamId)) {
              _tmpSdStreamId = null;
            } else {
              _tmpSdStreamId = _cursor.getInt(_cursorIndexOfSdStreamId);
            }
            final Integer _tmpHdStreamId;
            if (_cursor.isNull(_cursorIndexOfHdStreamId)) {
              _tmpHdStreamId = null;
            } else {
              _tmpHdStreamId = _cursor.getInt(_cursorIndexOfHdStreamId);
            }
            final Integer _tmpFhdStreamId;
            if (_cursor.isNull(_cursorIndexOfFhdStreamId)) {
              _tmpFhdStreamId = null;
            } else {
              _tmpFhdStreamId = _cursor.getInt(_cursorIndexOfFhdStreamId);
            }
            final Integer _tmpFourKStreamId;
            if (_cursor.isNull(_cursorIndexOfFourKStreamId)) {
              _tmpFourKStreamId = null;
            } else {
              _tmpFourKStreamId = _cursor.getInt(_cursorIndexOfFourKStreamId);
            }
            final int _tmpPrimaryStreamId;
            _tmpPrimaryStreamId = _cursor.getInt(_cursorIndexOfPrimaryStreamId);
            final boolean _tmpHasTvArchive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasTvArchive);
            _tmpHasTvArchive = _tmp != 0;
            final int _tmpMaxArchiveDuration;
            _tmpMaxArchiveDuration = _cursor.getInt(_cursorIndexOfMaxArchiveDuration);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _result = new ConsolidatedChannelEntity(_tmpId,_tmpCleanName,_tmpLogoUrl,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpPrimaryStreamId,_tmpHasTvArchive,_tmpMaxArchiveDuration,_tmpLastUpdated);
          } else {
            // When no row matches, the continuation resumes with null, which the @Nullable on call
            // permits.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Looks up the channel that uses streamId for any quality or as its primary stream, and returns
   * the first match or null. Example: streamId 42 finds a row whose hdStreamId is 42 even when its
   * primaryStreamId is 40.
   */
  @Override
  public Object findByAnyStreamId(final int streamId,
      final Continuation<? super ConsolidatedChannelEntity> arg1) {
    // The same value is compared against five columns joined by OR. A NULL quality column simply
    // fails its comparison. LIMIT 1 stops after one row, and no ORDER BY decides which row that
    // is.
    final String _sql = "\n"
            + "        SELECT * FROM consolidated_channels \n"
            + "        WHERE sdStreamId = ? \n"
            + "           OR hdStreamId = ? \n"
            + "           OR fhdStreamId = ? \n"
            + "           OR fourKStreamId = ?\n"
            + "           OR primaryStreamId = ?\n"
            + "        LIMIT 1\n"
            + "    ";
    // The query is acquired with five placeholders, one per compared column, and each receives
    // streamId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // Placeholders 1 to 4 are set here for sdStreamId, hdStreamId, fhdStreamId and fourKStreamId,
    // in the order those columns appear in the SQL.
    _statement.bindLong(_argIndex, streamId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, streamId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, streamId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, streamId);
    // The fifth placeholder, for primaryStreamId, is handed to the helper along with streamId. All
    // five must carry the same value for the OR to test one id against every column.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 5, streamId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConsolidatedChannelEntity>() {
      @Override
      @Nullable
      public ConsolidatedChannelEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCleanName = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanName");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfPrimaryStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryStreamId");
          final int _cursorIndexOfHasTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTvArchive");
          final int _cursorIndexOfMaxArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "maxArchiveDuration");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final ConsolidatedChannelEntity _result;
          // At most one row can come back because of LIMIT 1, so this branch runs once or not at
          // all.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCleanName;
            _tmpCleanName = _cursor.getString(_cursorIndexOfCleanName);
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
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
            final Integer _tmpSdStreamId;
            if (_cursor.isNull(_cursorIndexOfSdStreamId)) {
              _tmpSdStreamId = null;
            } else {
              _tmpSdStreamId = _cursor.getInt(_cursorIndexOfSdStreamId);
            }
            final Integer _tmpHdStreamId;
            if (_cursor.isNull(_cursorIndexOfHdStreamId)) {
              _tmpHdStreamId = null;
            } else {
              _tmpHdStreamId = _cursor.getInt(_cursorIndexOfHdStreamId);
            }
            final Integer _tmpFhdStreamId;
            if (_cursor.isNull(_cursorIndexOfFhdStreamId)) {
              _tmpFhdStreamId = null;
            } else {
              _tmpFhdStreamId = _cursor.getInt(_cursorIndexOfFhdStreamId);
            }
            final Integer _tmpFourKStreamId;
            if (_cursor.isNull(_cursorIndexOfFourKStreamId)) {
              _tmpFourKStreamId = null;
            } else {
              _tmpFourKStreamId = _cursor.getInt(_cursorIndexOfFourKStreamId);
            }
            final int _tmpPrimaryStreamId;
            _tmpPrimaryStreamId = _cursor.getInt(_cursorIndexOfPrimaryStreamId);
            final boolean _tmpHasTvArchive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasTvArchive);
            _tmpHasTvArchive = _tmp != 0;
            final int _tmpMaxArchiveDuration;
            _tmpMaxArchiveDuration = _cursor.getInt(_cursorIndexOfMaxArchiveDuration);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _result = new ConsolidatedChannelEntity(_tmpId,_tmpCleanName,_tmpLogoUrl,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpPrimaryStreamId,_tmpHasTvArchive,_tmpMaxArchiveDuration,_tmpLastUpdated);
          } else {
            // No column in any row held streamId, so the result is null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Returns the channels whose cleanName contains query as a substring, ordered by cleanName.
   */
  @Override
  public Object search(final String query,
      final Continuation<? super List<ConsolidatedChannelEntity>> arg1) {
    // The pattern is built in SQL as '%' || query || '%', so any % or _ inside query acts as a
    // LIKE wildcard. SQLite's LIKE ignores case only for ASCII letters by default. Example: the
    // query news matches World News HD, and an empty query becomes '%%', which matches every row
    // with a non-null cleanName.
    final String _sql = "SELECT * FROM consolidated_channels WHERE cleanName LIKE '%' || ? || '%' ORDER BY cleanName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The raw text is passed as placeholder 1 without escaping; the wildcards come only from the
    // SQL concatenation.
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, 1, query);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConsolidatedChannelEntity>>() {
      @Override
      @NonNull
      public List<ConsolidatedChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCleanName = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanName");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfPrimaryStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryStreamId");
          final int _cursorIndexOfHasTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTvArchive");
          final int _cursorIndexOfMaxArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "maxArchiveDuration");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // A query that matches nothing gives an empty list, not null.
          final List<ConsolidatedChannelEntity> _result = new ArrayList<ConsolidatedChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConsolidatedChannelEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCleanName;
            _tmpCleanName = _cursor.getString(_cursorIndexOfCleanName);
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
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
            final Integer _tmpSdStreamId;
            if (_cursor.isNull(_cursorIndexOfSdStreamId)) {
              _tmpSdStreamId = null;
            } else {
              _tmpSdStreamId = _cursor.getInt(_cursorIndexOfSdStreamId);
            }
            final Integer _tmpHdStreamId;
            if (_cursor.isNull(_cursorIndexOfHdStreamId)) {
              _tmpHdStreamId = null;
            } else {
              _tmpHdStreamId = _cursor.getInt(_cursorIndexOfHdStreamId);
            }
            final Integer _tmpFhdStreamId;
            if (_cursor.isNull(_cursorIndexOfFhdStreamId)) {
              _tmpFhdStreamId = null;
            } else {
              _tmpFhdStreamId = _cursor.getInt(_cursorIndexOfFhdStreamId);
            }
            final Integer _tmpFourKStreamId;
            if (_cursor.isNull(_cursorIndexOfFourKStreamId)) {
              _tmpFourKStreamId = null;
            } else {
              _tmpFourKStreamId = _cursor.getInt(_cursorIndexOfFourKStreamId);
            }
            final int _tmpPrimaryStreamId;
            _tmpPrimaryStreamId = _cursor.getInt(_cursorIndexOfPrimaryStreamId);
            final boolean _tmpHasTvArchive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasTvArchive);
            _tmpHasTvArchive = _tmp != 0;
            final int _tmpMaxArchiveDuration;
            _tmpMaxArchiveDuration = _cursor.getInt(_cursorIndexOfMaxArchiveDuration);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ConsolidatedChannelEntity(_tmpId,_tmpCleanName,_tmpLogoUrl,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpPrimaryStreamId,_tmpHasTvArchive,_tmpMaxArchiveDuration,_tmpLastUpdated);
            _result.add(_item);
          }
          // Rows come back already sorted by the SQL, so no sorting is done in Java.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Counts all rows in consolidated_channels and resumes with the total as an Integer.
   */
  @Override
  public Object getCount(final Continuation<? super Integer> arg0) {
    // COUNT(*) counts rows, including those whose optional columns are NULL.
    final String _sql = "SELECT COUNT(*) FROM consolidated_channels";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // For an empty table, COUNT(*) still returns one row, holding 0. The else branch returns
          // 0 if no row came back at all.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // Column 0 is the only result column, so it is read by position rather than by name.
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
    }, arg0);
  }

  /**
   * Counts the channels whose categoryId equals the argument. Channels with a NULL categoryId are
   * never counted, even when the argument is an empty string.
   */
  @Override
  public Object getCountByCategory(final String categoryId,
      final Continuation<? super Integer> arg1) {
    // Uses the same WHERE clause as getByCategory, so the count matches the size of that list at
    // the same moment.
    final String _sql = "SELECT COUNT(*) FROM consolidated_channels WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, 1, categoryId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // The single aggregate column is read by position, as in getCount.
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
    }, arg1);
  }

  /**
   * Returns the channels that have a 4K stream, meaning fourKStreamId is non-NULL, ordered by
   * cleanName. The other quality columns do not affect the filter.
   */
  @Override
  public Object get4KChannels(final Continuation<? super List<ConsolidatedChannelEntity>> arg0) {
    // IS NOT NULL is needed here because a comparison such as fourKStreamId != 0 would also drop
    // NULL rows, but it would treat a real id 0 differently.
    final String _sql = "SELECT * FROM consolidated_channels WHERE fourKStreamId IS NOT NULL ORDER BY cleanName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConsolidatedChannelEntity>>() {
      @Override
      @NonNull
      public List<ConsolidatedChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCleanName = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanName");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfPrimaryStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryStreamId");
          final int _cursorIndexOfHasTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTvArchive");
          final int _cursorIndexOfMaxArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "maxArchiveDuration");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // A table with no 4K channels gives an empty list.
          final List<ConsolidatedChannelEntity> _result = new ArrayList<ConsolidatedChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConsolidatedChannelEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCleanName;
            _tmpCleanName = _cursor.getString(_cursorIndexOfCleanName);
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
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
            final Integer _tmpSdStreamId;
            if (_cursor.isNull(_cursorIndexOfSdStreamId)) {
              _tmpSdStreamId = null;
            } else {
              _tmpSdStreamId = _cursor.getInt(_cursorIndexOfSdStreamId);
            }
            final Integer _tmpHdStreamId;
            if (_cursor.isNull(_cursorIndexOfHdStreamId)) {
              _tmpHdStreamId = null;
            } else {
              _tmpHdStreamId = _cursor.getInt(_cursorIndexOfHdStreamId);
            }
            final Integer _tmpFhdStreamId;
            if (_cursor.isNull(_cursorIndexOfFhdStreamId)) {
              _tmpFhdStreamId = null;
            } else {
              _tmpFhdStreamId = _cursor.getInt(_cursorIndexOfFhdStreamId);
            }
            final Integer _tmpFourKStreamId;
            if (_cursor.isNull(_cursorIndexOfFourKStreamId)) {
              _tmpFourKStreamId = null;
            } else {
              _tmpFourKStreamId = _cursor.getInt(_cursorIndexOfFourKStreamId);
            }
            final int _tmpPrimaryStreamId;
            _tmpPrimaryStreamId = _cursor.getInt(_cursorIndexOfPrimaryStreamId);
            final boolean _tmpHasTvArchive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasTvArchive);
            _tmpHasTvArchive = _tmp != 0;
            final int _tmpMaxArchiveDuration;
            _tmpMaxArchiveDuration = _cursor.getInt(_cursorIndexOfMaxArchiveDuration);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ConsolidatedChannelEntity(_tmpId,_tmpCleanName,_tmpLogoUrl,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpPrimaryStreamId,_tmpHasTvArchive,_tmpMaxArchiveDuration,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  /**
   * Same shape as get4KChannels, but filters on fhdStreamId. A channel with several qualities
   * appears in each list that matches it.
   */
  @Override
  public Object getFHDChannels(final Continuation<? super List<ConsolidatedChannelEntity>> arg0) {
    // Only the presence of fhdStreamId is tested; its value is never compared.
    final String _sql = "SELECT * FROM consolidated_channels WHERE fhdStreamId IS NOT NULL ORDER BY cleanName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConsolidatedChannelEntity>>() {
      @Override
      @NonNull
      public List<ConsolidatedChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCleanName = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanName");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfPrimaryStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryStreamId");
          final int _cursorIndexOfHasTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTvArchive");
          final int _cursorIndexOfMaxArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "maxArchiveDuration");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<ConsolidatedChannelEntity> _result = new ArrayList<ConsolidatedChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConsolidatedChannelEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCleanName;
            _tmpCleanName = _cursor.getString(_cursorIndexOfCleanName);
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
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
            final Integer _tmpSdStreamId;
            if (_cursor.isNull(_cursorIndexOfSdStreamId)) {
              _tmpSdStreamId = null;
            } else {
              _tmpSdStreamId = _cursor.getInt(_cursorIndexOfSdStreamId);
            }
            final Integer _tmpHdStreamId;
            if (_cursor.isNull(_cursorIndexOfHdStreamId)) {
              _tmpHdStreamId = null;
            } else {
              _tmpHdStreamId = _cursor.getInt(_cursorIndexOfHdStreamId);
            }
            final Integer _tmpFhdStreamId;
            if (_cursor.isNull(_cursorIndexOfFhdStreamId)) {
              _tmpFhdStreamId = null;
            } else {
              _tmpFhdStreamId = _cursor.getInt(_cursorIndexOfFhdStreamId);
            }
            final Integer _tmpFourKStreamId;
            if (_cursor.isNull(_cursorIndexOfFourKStreamId)) {
              _tmpFourKStreamId = null;
            } else {
              _tmpFourKStreamId = _cursor.getInt(_cursorIndexOfFourKStreamId);
            }
            final int _tmpPrimaryStreamId;
            _tmpPrimaryStreamId = _cursor.getInt(_cursorIndexOfPrimaryStreamId);
            final boolean _tmpHasTvArchive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasTvArchive);
            _tmpHasTvArchive = _tmp != 0;
            final int _tmpMaxArchiveDuration;
            _tmpMaxArchiveDuration = _cursor.getInt(_cursorIndexOfMaxArchiveDuration);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ConsolidatedChannelEntity(_tmpId,_tmpCleanName,_tmpLogoUrl,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpPrimaryStreamId,_tmpHasTvArchive,_tmpMaxArchiveDuration,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  /**
   * Filters on hdStreamId being present. Channels whose only stream is sdStreamId appear in none
   * of the three per-quality lists.
   */
  @Override
  public Object getHDChannels(final Continuation<? super List<ConsolidatedChannelEntity>> arg0) {
    // The rows come back ordered by cleanName, as in the other per-quality queries.
    final String _sql = "SELECT * FROM consolidated_channels WHERE hdStreamId IS NOT NULL ORDER BY cleanName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConsolidatedChannelEntity>>() {
      @Override
      @NonNull
      public List<ConsolidatedChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCleanName = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanName");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfPrimaryStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryStreamId");
          final int _cursorIndexOfHasTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTvArchive");
          final int _cursorIndexOfMaxArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "maxArchiveDuration");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<ConsolidatedChannelEntity> _result = new ArrayList<ConsolidatedChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConsolidatedChannelEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCleanName;
            _tmpCleanName = _cursor.getString(_cursorIndexOfCleanName);
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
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
            final Integer _tmpSdStreamId;
            if (_cursor.isNull(_cursorIndexOfSdStreamId)) {
              _tmpSdStreamId = null;
            } else {
              _tmpSdStreamId = _cursor.getInt(_cursorIndexOfSdStreamId);
            }
            final Integer _tmpHdStreamId;
            if (_cursor.isNull(_cursorIndexOfHdStreamId)) {
              _tmpHdStreamId = null;
            } else {
              _tmpHdStreamId = _cursor.getInt(_cursorIndexOfHdStreamId);
            }
            final Integer _tmpFhdStreamId;
            if (_cursor.isNull(_cursorIndexOfFhdStreamId)) {
              _tmpFhdStreamId = null;
            } else {
              _tmpFhdStreamId = _cursor.getInt(_cursorIndexOfFhdStreamId);
            }
            final Integer _tmpFourKStreamId;
            if (_cursor.isNull(_cursorIndexOfFourKStreamId)) {
              _tmpFourKStreamId = null;
            } else {
              _tmpFourKStreamId = _cursor.getInt(_cursorIndexOfFourKStreamId);
            }
            final int _tmpPrimaryStreamId;
            _tmpPrimaryStreamId = _cursor.getInt(_cursorIndexOfPrimaryStreamId);
            final boolean _tmpHasTvArchive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasTvArchive);
            _tmpHasTvArchive = _tmp != 0;
            final int _tmpMaxArchiveDuration;
            _tmpMaxArchiveDuration = _cursor.getInt(_cursorIndexOfMaxArchiveDuration);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ConsolidatedChannelEntity(_tmpId,_tmpCleanName,_tmpLogoUrl,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpPrimaryStreamId,_tmpHasTvArchive,_tmpMaxArchiveDuration,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  /**
   * Returns the channels that offer at least two of the four quality streams, ordered by
   * cleanName.
   */
  @Override
  public Object getMultiQualityChannels(
      final Continuation<? super List<ConsolidatedChannelEntity>> arg0) {
    // Each CASE adds 1 for a quality column that is present, so the sum counts the available
    // qualities from 0 to 4, and > 1 keeps channels with at least two. Example: sd 10, hd 11, with
    // fhd and 4K NULL, gives 1+1+0+0 = 2 and is kept; a row with only fourKStreamId set gives 1
    // and is dropped. primaryStreamId is not part of the count.
    final String _sql = "\n"
            + "        SELECT * FROM consolidated_channels \n"
            + "        WHERE (CASE WHEN sdStreamId IS NOT NULL THEN 1 ELSE 0 END +\n"
            + "               CASE WHEN hdStreamId IS NOT NULL THEN 1 ELSE 0 END +\n"
            + "               CASE WHEN fhdStreamId IS NOT NULL THEN 1 ELSE 0 END +\n"
            + "               CASE WHEN fourKStreamId IS NOT NULL THEN 1 ELSE 0 END) > 1\n"
            + "        ORDER BY cleanName ASC\n"
            + "    ";
    // The query has no placeholders even though its SQL spans several lines.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConsolidatedChannelEntity>>() {
      @Override
      @NonNull
      public List<ConsolidatedChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCleanName = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanName");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfPrimaryStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryStreamId");
          final int _cursorIndexOfHasTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTvArchive");
          final int _cursorIndexOfMaxArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "maxArchiveDuration");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // An empty list means no channel currently has more than one quality stream.
          final List<ConsolidatedChannelEntity> _result = new ArrayList<ConsolidatedChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConsolidatedChannelEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCleanName;
            _tmpCleanName = _cursor.getString(_cursorIndexOfCleanName);
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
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
            final Integer _tmpSdStreamId;
            if (_cursor.isNull(_cursorIndexOfSdStreamId)) {
              _tmpSdStreamId = null;
            } else {
              _tmpSdStreamId = _cursor.getInt(_cursorIndexOfSdStreamId);
            }
            final Integer _tmpHdStreamId;
            if (_cursor.isNull(_cursorIndexOfHdStreamId)) {
              _tmpHdStreamId = null;
            } else {
              _tmpHdStreamId = _cursor.getInt(_cursorIndexOfHdStreamId);
            }
            final Integer _tmpFhdStreamId;
            if (_cursor.isNull(_cursorIndexOfFhdStreamId)) {
              _tmpFhdStreamId = null;
            } else {
              _tmpFhdStreamId = _cursor.getInt(_cursorIndexOfFhdStreamId);
            }
            final Integer _tmpFourKStreamId;
            if (_cursor.isNull(_cursorIndexOfFourKStreamId)) {
              _tmpFourKStreamId = null;
            } else {
              _tmpFourKStreamId = _cursor.getInt(_cursorIndexOfFourKStreamId);
            }
            final int _tmpPrimaryStreamId;
            _tmpPrimaryStreamId = _cursor.getInt(_cursorIndexOfPrimaryStreamId);
            final boolean _tmpHasTvArchive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasTvArchive);
            _tmpHasTvArchive = _tmp != 0;
            final int _tmpMaxArchiveDuration;
            _tmpMaxArchiveDuration = _cursor.getInt(_cursorIndexOfMaxArchiveDuration);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ConsolidatedChannelEntity(_tmpId,_tmpCleanName,_tmpLogoUrl,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpPrimaryStreamId,_tmpHasTvArchive,_tmpMaxArchiveDuration,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  /**
   * Looks up one channel by id, or returns null when that id is absent. This is the same key that
   * delete and update match on.
   */
  @Override
  public Object getById(final long id, final Continuation<? super ConsolidatedChannelEntity> arg1) {
    final String _sql = "SELECT * FROM consolidated_channels WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The id is already a long, so it is passed through unchanged for placeholder 1.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, id);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConsolidatedChannelEntity>() {
      @Override
      @Nullable
      public ConsolidatedChannelEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCleanName = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanName");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfPrimaryStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryStreamId");
          final int _cursorIndexOfHasTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTvArchive");
          final int _cursorIndexOfMaxArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "maxArchiveDuration");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final ConsolidatedChannelEntity _result;
          // moveToFirst fails when no row has this id, and the else branch then returns null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCleanName;
            _tmpCleanName = _cursor.getString(_cursorIndexOfCleanName);
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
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
            final Integer _tmpSdStreamId;
            if (_cursor.isNull(_cursorIndexOfSdStreamId)) {
              _tmpSdStreamId = null;
            } else {
              _tmpSdStreamId = _cursor.getInt(_cursorIndexOfSdStreamId);
            }
            final Integer _tmpHdStreamId;
            if (_cursor.isNull(_cursorIndexOfHdStreamId)) {
              _tmpHdStreamId = null;
            } else {
              _tmpHdStreamId = _cursor.getInt(_cursorIndexOfHdStreamId);
            }
            final Integer _tmpFhdStreamId;
            if (_cursor.isNull(_cursorIndexOfFhdStreamId)) {
              _tmpFhdStreamId = null;
            } else {
              _tmpFhdStreamId = _cursor.getInt(_cursorIndexOfFhdStreamId);
            }
            final Integer _tmpFourKStreamId;
            if (_cursor.isNull(_cursorIndexOfFourKStreamId)) {
              _tmpFourKStreamId = null;
            } else {
              _tmpFourKStreamId = _cursor.getInt(_cursorIndexOfFourKStreamId);
            }
            final int _tmpPrimaryStreamId;
            _tmpPrimaryStreamId = _cursor.getInt(_cursorIndexOfPrimaryStreamId);
            final boolean _tmpHasTvArchive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasTvArchive);
            _tmpHasTvArchive = _tmp != 0;
            final int _tmpMaxArchiveDuration;
            _tmpMaxArchiveDuration = _cursor.getInt(_cursorIndexOfMaxArchiveDuration);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            // The entity is built straight into _result here, because this method returns a single
            // row rather than a list.
            _result = new ConsolidatedChannelEntity(_tmpId,_tmpCleanName,_tmpLogoUrl,_tmpEpgChannelId,_tmpCategoryId,_tmpCategoryName,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpPrimaryStreamId,_tmpHasTvArchive,_tmpMaxArchiveDuration,_tmpLastUpdated);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Tells Room this DAO needs no type converters. Every column maps directly to a long, int,
   * boolean or String, and the empty list returned is immutable.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
