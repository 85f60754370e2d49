/*
 * Maps ProviderStreamEntity objects to and from rows of the provider_streams SQLite table, and
 * answers the lookups, counts and live streams built on that table. Writes use one of three paths:
 * a reusable insert adapter, a reusable update adapter that matches on streamId and providerId, or
 * one of six shared prepared statements. Every one of them runs inside a begin, mark-successful,
 * end transaction. Entity reads bind their arguments into a pooled RoomSQLiteQuery, run it through
 * DBUtil.query, copy each cursor row column by column into a new ProviderStreamEntity, then close
 * the cursor. Content types cross the boundary as strings through one Converters instance:
 * fromContentType when binding and toContentType when reading. The Flow methods keep their pooled
 * query until the callable is finalized, because the same callable runs again whenever
 * provider_streams changes.
 */
package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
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
 * This implementation of ProviderStreamDao reads and writes the provider_streams table. Streams
 * are addressed by the pair (streamId, providerId). Most methods hand a Callable plus a completion
 * to CoroutinesRoom, and they return whatever that call returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProviderStreamDao_Impl implements ProviderStreamDao {
  // The database that every adapter, shared statement and query in this class is bound to.
  // Transactions are begun and ended on it directly, and CoroutinesRoom receives it to choose the
  // dispatcher for each callable.
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR REPLACE statement and its binder. Both insert and insertAll reuse
  // it, so its bind method is the single place where entity fields are matched to the column list
  // for new rows.
  private final EntityInsertionAdapter<ProviderStreamEntity> __insertionAdapterOfProviderStreamEntity;

  // One Converters instance serves every read and write in this class: fromContentType turns the
  // enum into the stored string for binding, and toContentType turns the stored string back. A
  // contentType = ? filter only matches rows whose stored text equals what fromContentType returns
  // now, so the two directions must keep agreeing with each other and with rows already on disk.
  private final Converters __converters = new Converters();

  // Used only by update(). Its statement writes the entity's fields over the row whose streamId
  // and providerId equal that same entity's values.
  private final EntityDeletionOrUpdateAdapter<ProviderStreamEntity> __updateAdapterOfProviderStreamEntity;

  // Each shared statement is compiled at most once per instance and handed out by acquire(). The
  // caller must release() the same object afterwards, and every method below does this in an outer
  // finally block. This one carries no parameters and is used only by deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Takes a single long, the provider id, at position 1.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByProvider;

  // Takes the provider id at position 1 and the converted content-type string at position 2.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByProviderAndType;

  // Its SQL has no WHERE clause, so one execution rewrites lastUpdated on every row in the table.
  private final SharedSQLiteStatement __preparedStmtOfTouchAllLastUpdated;

  // Only ever acquired by setTmdbId. Its SQL puts the new value before the two key columns.
  private final SharedSQLiteStatement __preparedStmtOfSetTmdbId;

  // Seven parameters: five new values followed by the two key columns used in the WHERE clause.
  private final SharedSQLiteStatement __preparedStmtOfSetResolution;

  // Builds the adapters and shared statements against the given database. Each anonymous subclass
  // only supplies SQL text through createQuery and, for the two adapters, a bind method. No
  // statement is executed while this constructor runs.
  public ProviderStreamDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery fixes positions 1 to 19, and bind() fills them in exactly
    // that order. Adding, removing or moving a column means changing the SQL text, the bind order
    // and every read loop in this class together.
    this.__insertionAdapterOfProviderStreamEntity = new EntityInsertionAdapter<ProviderStreamEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means that when an incoming row conflicts with an existing one on a
        // uniqueness constraint, SQLite deletes the old row and inserts the new one instead of
        // failing. Nothing of the old row survives, including tmdbId and the probe columns, unless
        // the new entity carries those values itself.
        return "INSERT OR REPLACE INTO `provider_streams` (`streamId`,`name`,`streamIcon`,`streamIconFilename`,`containerExtension`,`categoryId`,`rating`,`added`,`directSource`,`contentType`,`providerId`,`providerName`,`tmdbId`,`videoWidth`,`videoHeight`,`videoCodec`,`resolutionLabel`,`lastProbed`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Nullable reference fields get an explicit null check because bindString rejects null.
      // bindNull stores SQL NULL, which is what the IS NULL and IS NOT NULL filters on tmdbId,
      // lastProbed and resolutionLabel later test.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProviderStreamEntity entity) {
        // streamId is an int field bound without a null check. Together with providerId at
        // position 11 it forms the pair that update(), setTmdbId and setResolution match on.
        statement.bindLong(1, entity.getStreamId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getStreamIcon() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStreamIcon());
        }
        if (entity.getStreamIconFilename() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStreamIconFilename());
        }
        if (entity.getContainerExtension() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContainerExtension());
        }
        if (entity.getCategoryId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCategoryId());
        }
        if (entity.getRating() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRating());
        }
        if (entity.getAdded() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getAdded());
        }
        if (entity.getDirectSource() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDirectSource());
        }
        // contentType has no null branch: whatever fromContentType returns for the entity's enum
        // value is bound as a string. That stored text is what every contentType = ? filter and
        // the quoted literals in the count observers compare against.
        statement.bindString(10, __converters.fromContentType(entity.getContentType()));
        // providerId is a primitive int, always written. The findBy methods later compare it
        // against provider_credentials.server_id, so a stream only shows up there if its provider
        // id appears in that table.
        statement.bindLong(11, entity.getProviderId());
        if (entity.getProviderName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getProviderName());
        }
        // tmdbId may be NULL. A NULL marks a stream that getUnenriched can still return and that
        // the enriched counts leave out. A stored 0 is not NULL and counts as enriched.
        if (entity.getTmdbId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getTmdbId());
        }
        if (entity.getVideoWidth() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getVideoWidth());
        }
        if (entity.getVideoHeight() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getVideoHeight());
        }
        if (entity.getVideoCodec() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getVideoCodec());
        }
        if (entity.getResolutionLabel() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getResolutionLabel());
        }
        // lastProbed may be NULL. Both NULL and 0 count as unprobed for getUnprobedByTmdbId, so
        // storing 0 here keeps the row in that list.
        if (entity.getLastProbed() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getLastProbed());
        }
        // lastUpdated is a primitive long and is always written. MAX(lastUpdated) in the two
        // getLatestUpdatedAt methods reads it back.
        statement.bindLong(19, entity.getLastUpdated());
      }
    };
    // Positions 1 to 19 follow the same column order as the insert adapter, and positions 20 and
    // 21 belong to the WHERE clause. Any change to the column set has to be mirrored in both
    // adapters.
    this.__updateAdapterOfProviderStreamEntity = new EntityDeletionOrUpdateAdapter<ProviderStreamEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT means that if the new values break a constraint, SQLite aborts this statement,
        // undoes its changes and reports an error. That error propagates out of update() after the
        // surrounding transaction is rolled back. When no row has the given pair, the statement
        // changes nothing and raises no error.
        return "UPDATE OR ABORT `provider_streams` SET `streamId` = ?,`name` = ?,`streamIcon` = ?,`streamIconFilename` = ?,`containerExtension` = ?,`categoryId` = ?,`rating` = ?,`added` = ?,`directSource` = ?,`contentType` = ?,`providerId` = ?,`providerName` = ?,`tmdbId` = ?,`videoWidth` = ?,`videoHeight` = ?,`videoCodec` = ?,`resolutionLabel` = ?,`lastProbed` = ?,`lastUpdated` = ? WHERE `streamId` = ? AND `providerId` = ?";
      }

      // Same field order and null handling as the insert binder. The only difference is the two
      // key values appended at the end for the WHERE clause.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProviderStreamEntity entity) {
        // streamId is bound here and again at 20, and providerId at 11 and 21, so the SET clause
        // writes back the same key it matched; an update never moves a row to another key.
        // Example: an entity with streamId 42 and providerId 7 binds 42 at 1 and 20, and 7 at 11
        // and 21.
        statement.bindLong(1, entity.getStreamId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getStreamIcon() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStreamIcon());
        }
        if (entity.getStreamIconFilename() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStreamIconFilename());
        }
        if (entity.getContainerExtension() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContainerExtension());
        }
        if (entity.getCategoryId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCategoryId());
        }
        if (entity.getRating() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRating());
        }
        if (entity.getAdded() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getAdded());
        }
        if (entity.getDirectSource() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDirectSource());
        }
        statement.bindString(10, __converters.fromContentType(entity.getContentType()));
        statement.bindLong(11, entity.getProviderId());
        if (entity.getProviderName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getProviderName());
        }
        if (entity.getTmdbId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getTmdbId());
        }
        if (entity.getVideoWidth() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getVideoWidth());
        }
        if (entity.getVideoHeight() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getVideoHeight());
        }
        if (entity.getVideoCodec() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getVideoCodec());
        }
        if (entity.getResolutionLabel() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getResolutionLabel());
        }
        if (entity.getLastProbed() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getLastProbed());
        }
        statement.bindLong(19, entity.getLastUpdated());
        // Positions 20 and 21 come from the entity's current key fields. If those fields were
        // changed on the entity before calling update(), the WHERE clause looks for the new pair,
        // not for the row the entity was read from.
        statement.bindLong(20, entity.getStreamId());
        statement.bindLong(21, entity.getProviderId());
      }
    };
    // Empties the table in one statement. Because provider_streams is modified, observeAll and the
    // count observers emit again afterwards.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM provider_streams";
      }
    };
    // One placeholder, bound with the provider id by deleteByProvider.
    this.__preparedStmtOfDeleteByProvider = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM provider_streams WHERE providerId = ?";
      }
    };
    // Position 1 is the provider id and position 2 is the type string from fromContentType. Rows
    // of any other type for the same provider are left alone.
    this.__preparedStmtOfDeleteByProviderAndType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM provider_streams WHERE providerId = ? AND contentType = ?";
      }
    };
    // Sets one timestamp on all rows at once. There is no per-provider variant in this class.
    this.__preparedStmtOfTouchAllLastUpdated = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE provider_streams SET lastUpdated = ?";
      }
    };
    // Only tmdbId changes. A pair that matches no row leaves the table untouched and raises no
    // error.
    this.__preparedStmtOfSetTmdbId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE provider_streams SET tmdbId = ? WHERE streamId = ? AND providerId = ?";
      }
    };
    // Writes all probe results in one UPDATE, so width, height, codec, label and probe time always
    // change together for the matched row.
    this.__preparedStmtOfSetResolution = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The leading newlines and indentation are only whitespace to SQLite. The seven ? markers
        // are filled by setResolution in this order: width, height, codec, label, probedAt,
        // streamId, providerId.
        return "\n"
                + "        UPDATE provider_streams \n"
                + "        SET videoWidth = ?, videoHeight = ?, videoCodec = ?, \n"
                + "            resolutionLabel = ?, lastProbed = ?\n"
                + "        WHERE streamId = ? AND providerId = ?\n"
                + "    ";
      }
    };
  }

  // Stores one stream, replacing any stored row it conflicts with. The returned Object is whatever
  // CoroutinesRoom.execute returns for the continuation, which is how this method works as a
  // suspend call.
  @Override
  public Object insert(final ProviderStreamEntity stream, final Continuation<? super Unit> $completion) {
    // The true argument marks the callable as a write, so CoroutinesRoom runs it on the database's
    // transaction dispatcher rather than the query dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The transaction opens before the insert and is marked successful after it. If insert
        // throws, setTransactionSuccessful is skipped and the endTransaction in finally rolls the
        // change back.
        __db.beginTransaction();
        try {
          // For one entity the adapter binds and runs the compiled INSERT OR REPLACE once. A
          // stored row that conflicts with it is replaced, not duplicated.
          __insertionAdapterOfProviderStreamEntity.insert(stream);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction commits only if setTransactionSuccessful was reached; otherwise the
          // work is undone. It runs on both the normal and the exception path, so this call never
          // leaves a transaction open.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts the whole list inside one transaction: either every row lands or, if any row fails,
  // none do. An empty list runs no insert and commits an empty transaction.
  @Override
  public Object insertAll(final List<ProviderStreamEntity> streams,
      final Continuation<? super Unit> $completion) {
    // Same write dispatcher and transaction pattern as insert. One transaction around the batch
    // keeps it atomic and avoids a commit per row.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element is bound and executed in turn on the same compiled statement. If two
          // elements in the list conflict, OR REPLACE lets the later one win, so the list's order
          // matters.
          __insertionAdapterOfProviderStreamEntity.insert(streams);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites an existing row in place. Unlike insert it never creates a row, so an entity whose
  // pair is not yet stored causes no change and no error.
  @Override
  public Object update(final ProviderStreamEntity stream, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle() binds the entity and executes the UPDATE OR ABORT statement. It reports how
          // many rows changed, but that number is discarded here.
          __updateAdapterOfProviderStreamEntity.handle(stream);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes every row of provider_streams, for all providers and types.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Same write dispatcher and transaction pattern as insert, around a shared statement instead
    // of an adapter.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released in the outer
        // finally. It therefore goes back to its owner even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          // The transaction sits inside the acquire/release try, so its commit or rollback
          // finishes before the statement is handed back.
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows removed. That count is dropped, and
            // the method yields Unit.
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

  // Removes all rows whose providerId equals the argument, of every content type. A provider id
  // with no rows is a no-op that still commits an empty transaction.
  @Override
  public Object deleteByProvider(final int providerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProvider.acquire();
        int _argIndex = 1;
        // The value is bound into the acquired statement before the transaction begins; only the
        // execution runs inside it.
        _stmt.bindLong(_argIndex, providerId);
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
          __preparedStmtOfDeleteByProvider.release(_stmt);
        }
      }
    }, $completion);
  }

  // Narrows deleteByProvider to one content type. Example: providerId 7 with a given type removes
  // that provider's rows of that type and keeps its rows of every other type, as well as every
  // other provider's rows.
  @Override
  public Object deleteByProviderAndType(final int providerId,
      final ProviderStreamEntity.ContentType contentType, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Both values are bound before the transaction starts, and the statement executes once
        // inside it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProviderAndType.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, providerId);
        _argIndex = 2;
        // The enum is converted to its stored string before binding. Any row whose stored type
        // text differs from that string survives the delete.
        _stmt.bindString(_argIndex, __converters.fromContentType(contentType));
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
          __preparedStmtOfDeleteByProviderAndType.release(_stmt);
        }
      }
    }, $completion);
  }

  // Stamps updatedAt onto lastUpdated for every row, whatever its provider or type. After this
  // call, getLatestUpdatedAt and getLatestUpdatedAtByProvider for any provider that has rows both
  // return updatedAt.
  @Override
  public Object touchAllLastUpdated(final long updatedAt,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfTouchAllLastUpdated.acquire();
        int _argIndex = 1;
        // updatedAt is bound as given, with no comparison against the stored timestamps. A smaller
        // value therefore moves every row's lastUpdated back.
        _stmt.bindLong(_argIndex, updatedAt);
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
          __preparedStmtOfTouchAllLastUpdated.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns all rows of one content type across every provider, enabled or not. Rows come back in
  // whatever order SQLite scans them, since there is no ORDER BY.
  @Override
  public Object getByContentType(final ProviderStreamEntity.ContentType contentType,
      final Continuation<? super List<ProviderStreamEntity>> $completion) {
    // The converted type string is compared exactly, so it has to be the same text fromContentType
    // produced when the row was inserted.
    final String _sql = "SELECT * FROM provider_streams WHERE contentType = ?";
    // acquire takes the SQL and its argument count, here 1. The pooled object is released in the
    // finally of call(), after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, __converters.fromContentType(contentType));
    // A fresh CancellationSignal is created for each call and handed to CoroutinesRoom.execute
    // together with the callable.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false argument marks this as a read, so CoroutinesRoom runs the callable on the query
    // dispatcher and opens no transaction of its own.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        // The false argument tells DBUtil.query not to copy the cursor, so rows are read straight
        // from the live cursor. The finally below closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop. getColumnIndexOrThrow
          // throws if SELECT * stops returning one of these columns, so a schema mismatch fails
          // here instead of producing wrong data.
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // The list is sized from getCount, which makes the cursor count its rows before the loop
          // starts. An empty result gives an empty list, never null.
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          // moveToNext starts from before the first row, so the loop body runs once per row and
          // not at all for an empty cursor.
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item;
            final int _tmpStreamId;
            // streamId, providerId and lastUpdated are read without an isNull test. On Android a
            // NULL read through getInt or getLong comes back as 0.
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            // For nullable text columns the isNull test keeps SQL NULL as a Java null rather than
            // relying on what getString would return.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            // contentType is read without an isNull test and passed straight to toContentType, the
            // inverse of the fromContentType call used when binding.
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            // Without this isNull test, getInt would turn a NULL tmdbId into 0, and the entity
            // could no longer tell an unmatched stream from one whose id is 0.
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              // getLong keeps the full 64-bit probe time. Narrowing it to int would cut off
              // millisecond-scale timestamps.
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            // Constructor arguments follow the table's column order. Two neighbours of the same
            // Java type, such as videoWidth and videoHeight, would still compile if swapped and
            // would then be read crossed.
            _item = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released, and both run even when reading
          // a row throws, so the pooled query is always returned.
          _cursor.close();
          // release hands the pooled query back for reuse. A later acquire may return this same
          // object with new bindings, so _statement must not be touched after this line.
          _statement.release();
        }
      }
    }, $completion);
  }

  // This narrows getByContentType to one provider. The type is bound at 1, and the provider id at
  // 2 through CommonUtils.bindLongAndCreateSignal.
  @Override
  public Object getByContentTypeAndProvider(final ProviderStreamEntity.ContentType contentType,
      final int providerId, final Continuation<? super List<ProviderStreamEntity>> $completion) {
    // Both conditions must hold: rows of this type from other providers are left out, and so are
    // this provider's rows of other types.
    final String _sql = "SELECT * FROM provider_streams WHERE contentType = ? AND providerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, __converters.fromContentType(contentType));
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 2, providerId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        // The read loop below copies every column the same way as getByContentType. A change to
        // the entity's columns has to be made in each such loop in this class, including this one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // For a provider with no rows of the type, the cursor is empty and the method returns an
          // empty list, not null.
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            // Every row read here carries the provider id that was bound, because the WHERE clause
            // fixes it.
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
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

  // Returns one page of one content type. With no ORDER BY, page boundaries follow SQLite's scan
  // order, so consecutive pages only line up while the table does not change between calls.
  // Example: limit 50 and offset 100 skip the first 100 matches and return up to the next 50.
  @Override
  public Object getByContentTypePaged(final ProviderStreamEntity.ContentType contentType,
      final int limit, final int offset,
      final Continuation<? super List<ProviderStreamEntity>> $completion) {
    // SQLite treats a negative LIMIT as having no upper bound, so limit -1 returns every match
    // from the offset on. An offset past the last match yields an empty list.
    final String _sql = "SELECT * FROM provider_streams WHERE contentType = ? LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, __converters.fromContentType(contentType));
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // Placeholders are contentType=1 and limit=2. The offset at 3 is passed with its index to
    // CommonUtils.bindLongAndCreateSignal.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 3, offset);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        // For a non-negative limit the cursor holds at most limit rows, so the list sized from
        // getCount stays within the page size.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            // providerId varies from row to row here, because this query does not filter by
            // provider.
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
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

  // Returns every stream whose categoryId text equals the argument exactly, across all providers
  // and content types.
  @Override
  public Object getByCategory(final String categoryId,
      final Continuation<? super List<ProviderStreamEntity>> $completion) {
    // Text equality under SQLite's default collation is case-sensitive. A row whose categoryId is
    // NULL never satisfies categoryId = ?, so such rows cannot be reached through this method.
    final String _sql = "SELECT * FROM provider_streams WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // No bindString call on _statement appears in this method. The category id reaches slot 1 only
    // through this helper call, which also supplies the CancellationSignal.
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, 1, categoryId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        // Reads use the query dispatcher and the shared copy loop, as in getByContentType.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            // For rows returned here categoryId is never NULL, because the WHERE clause requires
            // equality, so this test always falls through to getString.
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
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

  // Returns every row of one provider, of every content type. getCountByProvider counts the same
  // set of rows.
  @Override
  public Object getByProvider(final int providerId,
      final Continuation<? super List<ProviderStreamEntity>> $completion) {
    final String _sql = "SELECT * FROM provider_streams WHERE providerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The provider id and its slot index 1 go to the helper whose result becomes the
    // CancellationSignal; nothing else in this method binds slot 1.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, providerId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // A provider can hold many rows, and the list is sized from getCount, so one call holds
          // them all in memory at once.
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            // providerId read here always equals the argument, since the WHERE clause fixes it.
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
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

  // Looks up a stream by streamId alone. If several providers hold the same streamId, LIMIT 1 with
  // no ORDER BY returns whichever matching row SQLite reaches first. getByStreamIdAndProvider pins
  // the provider as well.
  @Override
  public Object getByStreamId(final int streamId,
      final Continuation<? super ProviderStreamEntity> $completion) {
    final String _sql = "SELECT * FROM provider_streams WHERE streamId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // streamId and its slot index go to the same helper the other single-key lookups use for
    // binding and creating the signal.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, streamId);
    // The callable's result type is nullable, and CoroutinesRoom passes a null result through to
    // the caller unchanged.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProviderStreamEntity>() {
      @Override
      @Nullable
      public ProviderStreamEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final ProviderStreamEntity _result;
          // moveToFirst returns false on an empty cursor, which selects the null branch below.
          // With LIMIT 1 there is never a second row to consider.
          if (_cursor.moveToFirst()) {
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            // The provider returned here is whichever row matched first, so it need not be the
            // provider a caller has in mind.
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _result = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
          } else {
            // No match yields null rather than an exception, so callers must check the result.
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

  // Fetches the row for an exact (streamId, providerId) pair, or null when that pair is absent.
  @Override
  public Object getByStreamIdAndProvider(final int streamId, final int providerId,
      final Continuation<? super ProviderStreamEntity> $completion) {
    final String _sql = "SELECT * FROM provider_streams WHERE streamId = ? AND providerId = ?";
    // Two slots, one for each half of the pair.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Slot 1, the streamId, is bound directly. Slot 2, the provider id, goes through the helper
    // that also creates the signal.
    _statement.bindLong(_argIndex, streamId);
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 2, providerId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProviderStreamEntity>() {
      @Override
      @Nullable
      public ProviderStreamEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final ProviderStreamEntity _result;
          // Only the first row is read. The query has no LIMIT, so any further rows with the same
          // pair would be ignored.
          if (_cursor.moveToFirst()) {
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _result = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
          } else {
            // As in getByStreamId, an absent pair gives null rather than an exception.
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

  // Returns the rows whose streamId is in the list, from any provider, so one id can yield several
  // rows. Order follows SQLite's scan rather than the list, and ids that match nothing are simply
  // missing from the result.
  @Override
  public Object getByStreamIds(final List<Integer> streamIds,
      final Continuation<? super List<ProviderStreamEntity>> $completion) {
    // The IN list is opened here. The only ")" in this method is the string passed to the helper
    // on the next line.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM provider_streams WHERE streamId IN (");
    // The returned count sizes the pooled query, and the loop below binds streamIds.size() values
    // starting at position 1. The helper's count and the list size must therefore agree.
    final int _argCount = CommonUtils.appendListPlaceholders(")", _stringBuilder, streamIds);
    final String _sql = _stringBuilder.toString();
    // SQLite caps the number of host parameters per statement, so a very long id list can exceed
    // that cap and fail when the statement is prepared.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each Integer is unboxed to int here, so a null element throws NullPointerException before
    // any query runs. Example: [5, 9, 12] binds 5 at 1, 9 at 2 and 12 at 3.
    for (int _item : streamIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // A plain CancellationSignal is created here, unlike the single-id lookups, which take theirs
    // from a CommonUtils helper.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        // The statement holds one binding per list element, and the cursor comes back with any
        // number of rows, possibly more than the list length.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item_1;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item_1 = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
            // Duplicates in streamIds do not duplicate rows: IN tests membership, so each matching
            // row appears once.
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

  // Returns every stream that carries this tmdbId, from any provider and of any type. Unlike
  // findByTmdbId, it neither filters by type nor drops disabled providers.
  @Override
  public Object getByTmdbId(final int tmdbId,
      final Continuation<? super List<ProviderStreamEntity>> $completion) {
    // Rows with a NULL tmdbId never satisfy tmdbId = ?, so unenriched streams are never returned.
    final String _sql = "SELECT * FROM provider_streams WHERE tmdbId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // tmdbId goes to the helper together with slot index 1.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, tmdbId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            // Every row returned has a non-null tmdbId equal to the argument, so this test always
            // falls through to getInt.
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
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

  // Returns the streams for one tmdbId that have not been probed, meaning lastProbed is NULL or 0.
  // setResolution takes a row out of this set by writing a probedAt value other than 0.
  @Override
  public Object getUnprobedByTmdbId(final int tmdbId,
      final Continuation<? super List<ProviderStreamEntity>> $completion) {
    // The parentheses keep the OR inside the tmdbId condition. Without them, any row with a NULL
    // lastProbed would match, whatever its tmdbId.
    final String _sql = "SELECT * FROM provider_streams WHERE tmdbId = ? AND (lastProbed IS NULL OR lastProbed = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Only tmdbId is bound. The NULL-or-zero test on lastProbed is fixed in the SQL text.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, tmdbId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            // For every returned row lastProbed is either NULL, giving null here, or 0.
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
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

  // Returns the streams for one tmdbId that already have a resolution label. This method tests
  // resolutionLabel while getUnprobedByTmdbId tests lastProbed, so a row with a label and
  // lastProbed 0 appears in both lists, and a row with lastProbed set but no label appears in
  // neither.
  @Override
  public Object getProbedByTmdbId(final int tmdbId,
      final Continuation<? super List<ProviderStreamEntity>> $completion) {
    // IS NOT NULL admits any stored label, including an empty string.
    final String _sql = "SELECT * FROM provider_streams WHERE tmdbId = ? AND resolutionLabel IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // tmdbId goes to the helper with slot index 1, as in getByTmdbId.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, tmdbId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            // resolutionLabel is non-null for every row returned, given the IS NOT NULL filter.
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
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

  // Returns up to limit streams of one content type that still have no tmdbId. Once setTmdbId
  // gives a row an id, that row drops out of later calls. Example: with 45 such rows and limit 20,
  // one call returns 20, and after those 20 are set the next call returns another 20, then 5.
  @Override
  public Object getUnenriched(final ProviderStreamEntity.ContentType contentType, final int limit,
      final Continuation<? super List<ProviderStreamEntity>> $completion) {
    // Without an ORDER BY, SQLite's scan order decides which rows fill the limit. A negative limit
    // removes the cap.
    final String _sql = "SELECT * FROM provider_streams WHERE tmdbId IS NULL AND contentType = ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, __converters.fromContentType(contentType));
    // limit reaches slot 2 through the helper, while slot 1, the type string, is bound directly
    // above.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 2, limit);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            // tmdbId is NULL for every row this query returns, so this test always yields null.
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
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

  // Attaches a tmdbId to one (streamId, providerId) row. The row then counts as enriched and can
  // show up in getByTmdbId, findByTmdbId and getAlternateVersions for that id.
  @Override
  public Object setTmdbId(final int streamId, final int providerId, final int tmdbId,
      final Continuation<? super Unit> $completion) {
    // Same write dispatcher and transaction pattern as the delete methods.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetTmdbId.acquire();
        int _argIndex = 1;
        // Bind order differs from the parameter order: tmdbId fills slot 1 because it is the SET
        // value, and the two key values follow for the WHERE clause. Example: setTmdbId(42, 7,
        // 550) binds 550, 42, 7.
        _stmt.bindLong(_argIndex, tmdbId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, streamId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, providerId);
        try {
          __db.beginTransaction();
          try {
            // A pair that matches no row updates nothing, and the call still completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetTmdbId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Records the result of probing one stream: width and height as the caller supplies them, an
  // optional codec, a label and the probe time. All five columns are overwritten together on the
  // row matching (streamId, providerId).
  @Override
  public Object setResolution(final int streamId, final int providerId, final int width,
      final int height, final String codec, final String label, final long probedAt,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before any binding. Its release sits in the outer finally, so
        // it returns to the pool even if the update fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetResolution.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, width);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, height);
        _argIndex = 3;
        // codec may be null and is then stored as SQL NULL.
        if (codec == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, codec);
        }
        _argIndex = 4;
        // label has no null branch and goes straight to bindString, which rejects null, so callers
        // must pass a non-null label.
        _stmt.bindString(_argIndex, label);
        _argIndex = 5;
        // probedAt becomes lastProbed. A value of 0 keeps the row listed by getUnprobedByTmdbId
        // and any other value removes it. Because label is always non-null, the row also joins
        // getProbedByTmdbId for its tmdbId.
        _stmt.bindLong(_argIndex, probedAt);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, streamId);
        _argIndex = 7;
        // streamId at 6 and providerId at 7 select the row, and the first five slots hold the new
        // values. Example: setResolution(42, 7, 1920, 1080, null, label, t) writes 1920, 1080,
        // NULL, label and t into row (42, 7).
        _stmt.bindLong(_argIndex, providerId);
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
          __preparedStmtOfSetResolution.release(_stmt);
        }
      }
    }, $completion);
  }

  // Counts every row in provider_streams.
  @Override
  public Object getCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM provider_streams";
    // No arguments, so nothing is bound and the pooled query carries only the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always returns exactly one row, holding 0 for an empty table, so the
          // first-row branch is the one taken and the fallback 0 below gives the same answer.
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

  // Counts the rows of one content type across all providers; this is the size of what
  // getByContentType returns.
  @Override
  public Object getCountByType(final ProviderStreamEntity.ContentType contentType,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM provider_streams WHERE contentType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The converted type string must match the stored text exactly for rows to be counted.
    _statement.bindString(_argIndex, __converters.fromContentType(contentType));
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts the rows of one provider, all types. A provider with no rows gives 0.
  @Override
  public Object getCountByProvider(final int providerId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM provider_streams WHERE providerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The provider id and slot index 1 go to the helper, which also yields the signal.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, providerId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts rows that have a tmdbId. getCount minus this number is how many rows still lack one
  // across all types. Example: 1200 rows with 900 enriched leave 300 without a tmdbId.
  @Override
  public Object getEnrichedCount(final Continuation<? super Integer> $completion) {
    // Enriched here means tmdbId IS NOT NULL, so a stored tmdbId of 0 still counts as enriched.
    final String _sql = "SELECT COUNT(*) FROM provider_streams WHERE tmdbId IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          _statement.release();
        }
      }
    }, $completion);
  }

  // The per-type form: getCountByType minus this number is the pool that getUnenriched draws on
  // for that type.
  @Override
  public Object getEnrichedCountByType(final ProviderStreamEntity.ContentType contentType,
      final Continuation<? super Integer> $completion) {
    // Both conditions apply, so rows of other types with a tmdbId are not counted.
    final String _sql = "SELECT COUNT(*) FROM provider_streams WHERE tmdbId IS NOT NULL AND contentType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, __converters.fromContentType(contentType));
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          _statement.release();
        }
      }
    }, $completion);
  }

  // The only blocking read in this class: it returns the list directly and runs the query on the
  // calling thread rather than through CoroutinesRoom.
  @Override
  public List<Integer> getDistinctProviderIds() {
    // DISTINCT yields each provider id once, in no specified order. An empty table gives an empty
    // list.
    final String _sql = "SELECT DISTINCT providerId FROM provider_streams WHERE providerId IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if the current thread carries a suspending transaction's context without holding that
    // transaction, rather than letting this blocking read run outside it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from getCount, which equals the number of distinct provider ids.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _item;
        // Column 0 is the only column of this SELECT, read as an int.
        _item = _cursor.getInt(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the newest lastUpdated across all rows, or null when the table is empty.
  @Override
  public Object getLatestUpdatedAt(final Continuation<? super Long> $completion) {
    final String _sql = "SELECT MAX(lastUpdated) FROM provider_streams";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            // MAX over zero rows still returns one row, holding NULL. This test is what turns an
            // empty table into a null result instead of 0.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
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

  // The same as getLatestUpdatedAt, limited to one provider, and null when that provider has no
  // rows. Example: provider 7 with rows whose lastUpdated values are 100 and 250 gives 250.
  @Override
  public Object getLatestUpdatedAtByProvider(final int providerId,
      final Continuation<? super Long> $completion) {
    final String _sql = "SELECT MAX(lastUpdated) FROM provider_streams WHERE providerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The provider id and slot index 1 go to the helper, as in getCountByProvider.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, providerId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            // A provider with no rows produces one row holding NULL, which becomes null here.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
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

  // Substring match on name over the whole table, with no type or provider filter. SQLite's LIKE
  // ignores case only for ASCII letters, so 'abc' finds 'ABC', but other letters must match in
  // case.
  @Override
  public Object searchByName(final String nameQuery,
      final Continuation<? super List<ProviderStreamEntity>> $completion) {
    // The argument sits between two % signs, and any % or _ inside it also acts as a wildcard, so
    // '_' matches any single character. An empty nameQuery matches every row whose name is not
    // NULL; rows with a NULL name never match.
    final String _sql = "SELECT * FROM provider_streams WHERE name LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // nameQuery reaches slot 1 only through this helper call, which also supplies the signal.
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, 1, nameQuery);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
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

  // Returns the other streams that share a tmdbId with a given stream, leaving out only that
  // stream. The exclusion needs both halves of the pair to match, so a row with the same streamId
  // from another provider is kept. Example: tmdbId 550, excluding (42, 7): row (42, 7) is dropped,
  // while rows (42, 9) and (13, 7) are kept.
  @Override
  public Object getAlternateVersions(final int tmdbId, final int excludeStreamId,
      final int excludeProviderId, final Continuation<? super List<ProviderStreamEntity>> $completion) {
    // Unlike findByTmdbId, this query checks neither contentType nor provider_credentials, so rows
    // of any type and from disabled providers are included.
    final String _sql = "\n"
            + "        SELECT * FROM provider_streams \n"
            + "        WHERE tmdbId = ? AND NOT (streamId = ? AND providerId = ?)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tmdbId);
    _argIndex = 2;
    // Bind order is tmdbId, excludeStreamId, excludeProviderId. The third value is passed with its
    // index to CommonUtils.bindLongAndCreateSignal rather than bound on this line.
    _statement.bindLong(_argIndex, excludeStreamId);
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 3, excludeProviderId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        // A tmdbId held by only the excluded stream yields an empty list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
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

  // Returns the streams for one tmdbId and content type, limited to enabled providers. A stream is
  // kept only if its providerId equals a server_id in provider_credentials whose enabled column is
  // 1.
  @Override
  public Object findByTmdbId(final int tmdbId, final ProviderStreamEntity.ContentType type,
      final Continuation<? super List<ProviderStreamEntity>> $completion) {
    // A provider with no row in provider_credentials, or whose enabled value is anything other
    // than 1, contributes nothing, even when its streams match the tmdbId and type.
    final String _sql = "\n"
            + "        SELECT * FROM provider_streams\n"
            + "        WHERE tmdbId = ?\n"
            + "        AND contentType = ?\n"
            + "        AND providerId IN (SELECT server_id FROM provider_credentials WHERE enabled = 1)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Slots are filled top to bottom as the ? markers appear: tmdbId, then the type string.
    _statement.bindLong(_argIndex, tmdbId);
    _argIndex = 2;
    _statement.bindString(_argIndex, __converters.fromContentType(type));
    // A plain signal is created here, as in the other queries that bind every slot directly.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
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

  // Looks up streams by icon filename within one type, from enabled providers only. A row matches
  // when its streamIconFilename equals the argument, or, if that column is NULL, when the argument
  // occurs anywhere in its streamIcon text.
  @Override
  public Object findByStreamIconFilename(final String filename,
      final ProviderStreamEntity.ContentType type,
      final Continuation<? super List<ProviderStreamEntity>> $completion) {
    // A row whose streamIconFilename is set but differs from the argument is excluded even if its
    // streamIcon contains the text; the LIKE fallback applies only to NULL filenames. In that
    // fallback, % and _ in the filename act as wildcards and ASCII case is ignored, while the
    // equality branch is case-sensitive.
    final String _sql = "\n"
            + "        SELECT * FROM provider_streams\n"
            + "        WHERE (streamIconFilename = ? OR (streamIconFilename IS NULL AND streamIcon LIKE '%' || ? || '%'))\n"
            + "        AND contentType = ?\n"
            + "        AND providerId IN (SELECT server_id FROM provider_credentials WHERE enabled = 1)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The same filename fills slots 1 and 2, once for the equality test and once for the LIKE, and
    // slot 3 is the type. Dropping either filename bind would shift the type string into slot 2.
    _statement.bindString(_argIndex, filename);
    _argIndex = 2;
    _statement.bindString(_argIndex, filename);
    _argIndex = 3;
    _statement.bindString(_argIndex, __converters.fromContentType(type));
    // Every slot is bound directly above, so a plain signal is created here.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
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

  // Batch form of findByStreamIconFilename that matches exact filenames only. There is no
  // streamIcon fallback, so rows whose streamIconFilename is NULL are never returned.
  @Override
  public Object findByStreamIconFilenames(final List<String> filenames,
      final ProviderStreamEntity.ContentType type,
      final Continuation<? super List<ProviderStreamEntity>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder("\n"
            + "        SELECT * FROM provider_streams\n"
            + "        WHERE streamIconFilename IN (");
    // One placeholder per filename. With three filenames the SQL gets three ? markers inside IN
    // (...), and the type takes position 4.
    final int _inputSize = filenames.size();
    // An empty list appends nothing and produces IN (). SQLite accepts an empty list and treats
    // the condition as false, so the result is empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND contentType = ");
    // The count and bind below treat the "?" passed here as the contentType placeholder, the only
    // one after the filename list. The remaining pieces add the enabled-provider condition used by
    // the other findBy queries.
    CommonUtils.appendFourStrings(_stringBuilder, "?", "\n", "        AND providerId IN (SELECT server_id FROM provider_credentials WHERE enabled = 1)", "\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // Total parameters: one per filename plus one for the type.
    final int _argCount = _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : filenames) {
      // bindString rejects null, so the list must not contain null elements.
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Set explicitly to the type's slot. The loop above already leaves _argIndex at the same
    // number.
    _argIndex = _inputSize + 1;
    _statement.bindString(_argIndex, __converters.fromContentType(type));
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Duplicate filenames in the list only add duplicate bindings; IN tests membership, so no row
    // appears twice.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item_1;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp_1);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item_1 = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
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

  // Case-folded substring search on name within one type, from enabled providers only. Results are
  // ordered by providerId and then streamId, so each provider's matches come grouped and in a
  // stable order.
  @Override
  public Object findByTitleAndType(final String title, final ProviderStreamEntity.ContentType type,
      final Continuation<? super List<ProviderStreamEntity>> $completion) {
    // LOWER is applied to both the column and the argument, so matching ignores ASCII case;
    // SQLite's built-in LOWER leaves other letters unchanged. An empty title turns the pattern
    // into %% and matches every named row of the type.
    final String _sql = "\n"
            + "                SELECT * FROM provider_streams\n"
            + "                WHERE contentType = ?\n"
            + "                    AND name IS NOT NULL\n"
            + "                    AND LOWER(name) LIKE '%' || LOWER(?) || '%'\n"
            + "                    AND providerId IN (SELECT server_id FROM provider_credentials WHERE enabled = 1)\n"
            + "                ORDER BY providerId ASC, streamId ASC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Here the type fills slot 1 and the title slot 2, following the order of the ? markers in
    // this SQL.
    _statement.bindString(_argIndex, __converters.fromContentType(type));
    _argIndex = 2;
    _statement.bindString(_argIndex, title);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        // The ORDER BY makes results stable across calls while the table is unchanged, unlike the
        // unordered lookups above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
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

  // Like findByTitleAndType but with up to three independent substrings, each of which must appear
  // somewhere in the name, in any order. An empty term turns its own condition off. Example: the
  // terms star, wars and an empty third term match Star Wars: Episode IV and Wars of the Stars,
  // but not Star Trek.
  @Override
  public Object findByLooseTermsAndType(final String term1, final String term2, final String term3,
      final ProviderStreamEntity.ContentType type,
      final Continuation<? super List<ProviderStreamEntity>> $completion) {
    // The (? = '' OR ...) form makes a condition true when its term is the empty string. With all
    // three terms empty, the query returns every named row of the type from enabled providers,
    // ordered by providerId and streamId.
    final String _sql = "\n"
            + "                SELECT * FROM provider_streams\n"
            + "                WHERE contentType = ?\n"
            + "                    AND name IS NOT NULL\n"
            + "                    AND (? = '' OR LOWER(name) LIKE '%' || LOWER(?) || '%')\n"
            + "                    AND (? = '' OR LOWER(name) LIKE '%' || LOWER(?) || '%')\n"
            + "                    AND (? = '' OR LOWER(name) LIKE '%' || LOWER(?) || '%')\n"
            + "                    AND providerId IN (SELECT server_id FROM provider_credentials WHERE enabled = 1)\n"
            + "                ORDER BY providerId ASC, streamId ASC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // The type fills slot 1, ahead of the three terms.
    _statement.bindString(_argIndex, __converters.fromContentType(type));
    _argIndex = 2;
    // Every term is bound twice, first for the empty-string test and then for the LIKE, so the
    // positions run type=1, term1=2,3, term2=4,5, term3=6,7. This must stay in step with the seven
    // ? markers above and the 7 passed to RoomSQLiteQuery.acquire.
    _statement.bindString(_argIndex, term1);
    _argIndex = 3;
    _statement.bindString(_argIndex, term1);
    _argIndex = 4;
    _statement.bindString(_argIndex, term2);
    _argIndex = 5;
    _statement.bindString(_argIndex, term2);
    _argIndex = 6;
    _statement.bindString(_argIndex, term3);
    _argIndex = 7;
    _statement.bindString(_argIndex, term3);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        // Each term's % and _ characters act as wildcards inside its LIKE, as in searchByName.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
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

  // Runs a SupportSQLiteQuery built by the caller and maps each row through the converter near the
  // end of this class, which accepts missing columns. The SQL text and its arguments come entirely
  // from the caller.
  @Override
  public Object findByTitleFTSRaw(final SupportSQLiteQuery query,
      final Continuation<? super List<ProviderStreamEntity>> $completion) {
    // A fresh signal is created here; nothing is bound because the caller's query already carries
    // its arguments.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        // The query object belongs to the caller, so only the cursor is closed in the finally;
        // this method has no pooled RoomSQLiteQuery to release.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item;
            // The converter looks up column positions on every call, once per row, and fills any
            // column the result lacks with 0 or null.
            _item = __entityCursorConverter_comIptvXtreamplayerDatabaseProviderStreamEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, $completion);
  }

  // Returns a Flow that emits the whole table and emits again each time provider_streams is
  // changed through this database.
  @Override
  public Flow<List<ProviderStreamEntity>> observeAll() {
    final String _sql = "SELECT * FROM provider_streams";
    // Acquired once for the life of the Flow rather than once per emission; call() runs again on
    // each change and reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array lists the only table whose changes trigger a new query. The false argument
    // means no transaction is opened around the query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"provider_streams"}, new Callable<List<ProviderStreamEntity>>() {
      @Override
      @NonNull
      public List<ProviderStreamEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIconFilename");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCodec");
          final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionLabel");
          final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProbed");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<ProviderStreamEntity> _result = new ArrayList<ProviderStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderStreamEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamIcon;
            if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
              _tmpStreamIcon = null;
            } else {
              _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            }
            final String _tmpStreamIconFilename;
            if (_cursor.isNull(_cursorIndexOfStreamIconFilename)) {
              _tmpStreamIconFilename = null;
            } else {
              _tmpStreamIconFilename = _cursor.getString(_cursorIndexOfStreamIconFilename);
            }
            final String _tmpContainerExtension;
            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
              _tmpContainerExtension = null;
            } else {
              _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            final String _tmpAdded;
            if (_cursor.isNull(_cursorIndexOfAdded)) {
              _tmpAdded = null;
            } else {
              _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            }
            final String _tmpDirectSource;
            if (_cursor.isNull(_cursorIndexOfDirectSource)) {
              _tmpDirectSource = null;
            } else {
              _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            }
            final ProviderStreamEntity.ContentType _tmpContentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContentType);
            _tmpContentType = __converters.toContentType(_tmp);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final Integer _tmpVideoWidth;
            if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
              _tmpVideoWidth = null;
            } else {
              _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
            }
            final Integer _tmpVideoHeight;
            if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
              _tmpVideoHeight = null;
            } else {
              _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
            }
            final String _tmpVideoCodec;
            if (_cursor.isNull(_cursorIndexOfVideoCodec)) {
              _tmpVideoCodec = null;
            } else {
              _tmpVideoCodec = _cursor.getString(_cursorIndexOfVideoCodec);
            }
            final String _tmpResolutionLabel;
            if (_cursor.isNull(_cursorIndexOfResolutionLabel)) {
              _tmpResolutionLabel = null;
            } else {
              _tmpResolutionLabel = _cursor.getString(_cursorIndexOfResolutionLabel);
            }
            final Long _tmpLastProbed;
            if (_cursor.isNull(_cursorIndexOfLastProbed)) {
              _tmpLastProbed = null;
            } else {
              _tmpLastProbed = _cursor.getLong(_cursorIndexOfLastProbed);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must outlive this call, because the next
          // emission runs the same query again.
          _cursor.close();
        }
      }

      // finalize() is the Java hook the garbage collector runs before reclaiming the callable.
      // Releasing the query here ties its return to the pool to the end of the callable's life,
      // not to any single emission.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Integer> observeSeriesCount() {
    // The literal 'SERIES' must equal what __converters.fromContentType writes for the series
    // type. If the converter's spelling changes, this count drops to 0 while the parameterised
    // queries keep working. The table name given to CoroutinesRoom.createFlow is the only table this stream is tied
    // to.
    final String _sql = "SELECT COUNT(*) FROM provider_streams WHERE contentType = 'SERIES'";
    // No arguments: the type is part of the SQL text, so nothing is bound and the same statement
    // serves every emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Tied to provider_streams, so every write to that table triggers a recount, even a write that
    // does not touch series rows.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"provider_streams"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always produces one row, so each emission is a number, 0 when there are no
          // rows of the type.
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
        }
      }

      // As in observeAll, the pooled query is released only when the callable is finalized, not
      // after each count.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Live count of rows whose stored contentType is exactly 'MOVIE'. It is emitted again after
  // every change to provider_streams, including writes that leave the count unchanged.
  @Override
  public Flow<Integer> observeMovieCount() {
    // The comparison is exact and case-sensitive against the stored text. The converter is not
    // consulted, so only rows stored as 'MOVIE' are counted.
    final String _sql = "SELECT COUNT(*) FROM provider_streams WHERE contentType = 'MOVIE'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs on every change to provider_streams, using the single statement acquired above.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"provider_streams"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Live count of series rows that have a tmdbId. Paired with observeSeriesCount it gives
  // enrichment progress, for example 150 of 600.
  @Override
  public Flow<Integer> observeEnrichedSeriesCount() {
    // A tmdbId of 0 is not NULL, so a row holding 0 still counts as enriched here.
    final String _sql = "SELECT COUNT(*) FROM provider_streams WHERE tmdbId IS NOT NULL AND contentType = 'SERIES'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each emission runs the count again; setTmdbId on a series row whose tmdbId was NULL raises
    // the next value by one.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"provider_streams"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // The same as observeEnrichedSeriesCount for the 'MOVIE' text. Inserting a movie row with a NULL
  // tmdbId leaves it unchanged, while setTmdbId on such a row raises it by one.
  @Override
  public Flow<Integer> observeEnrichedMovieCount() {
    // Both conditions apply: movie rows without a tmdbId, and rows of other types with one, are
    // not counted.
    final String _sql = "SELECT COUNT(*) FROM provider_streams WHERE tmdbId IS NOT NULL AND contentType = 'MOVIE'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"provider_streams"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Builds one entity from the cursor's current row without assuming which columns exist. For a
  // missing column each field takes a default: 0 for streamId, providerId and lastUpdated, and
  // null for everything else, including contentType. The cursor must already be positioned on a
  // row; this method does not move it.
  @NonNull
  private ProviderStreamEntity __entityCursorConverter_comIptvXtreamplayerDatabaseProviderStreamEntity(
      @NonNull final Cursor cursor) {
    // getColumnIndex returns -1 for an absent column instead of throwing, unlike the
    // getColumnIndexOrThrow calls in the fixed queries.
    final int _cursorIndexOfStreamId = CursorUtil.getColumnIndex(cursor, "streamId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndex(cursor, "streamIcon");
    final int _cursorIndexOfStreamIconFilename = CursorUtil.getColumnIndex(cursor, "streamIconFilename");
    final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndex(cursor, "containerExtension");
    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(cursor, "categoryId");
    final int _cursorIndexOfRating = CursorUtil.getColumnIndex(cursor, "rating");
    final int _cursorIndexOfAdded = CursorUtil.getColumnIndex(cursor, "added");
    final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndex(cursor, "directSource");
    final int _cursorIndexOfContentType = CursorUtil.getColumnIndex(cursor, "contentType");
    final int _cursorIndexOfProviderId = CursorUtil.getColumnIndex(cursor, "providerId");
    final int _cursorIndexOfProviderName = CursorUtil.getColumnIndex(cursor, "providerName");
    final int _cursorIndexOfTmdbId = CursorUtil.getColumnIndex(cursor, "tmdbId");
    final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndex(cursor, "videoWidth");
    final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndex(cursor, "videoHeight");
    final int _cursorIndexOfVideoCodec = CursorUtil.getColumnIndex(cursor, "videoCodec");
    final int _cursorIndexOfResolutionLabel = CursorUtil.getColumnIndex(cursor, "resolutionLabel");
    final int _cursorIndexOfLastProbed = CursorUtil.getColumnIndex(cursor, "lastProbed");
    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(cursor, "lastUpdated");
    final int _tmpStreamId;
    // The -1 test comes first because -1 is not a valid column index for getInt; an absent
    // streamId becomes 0 instead.
    if (_cursorIndexOfStreamId == -1) {
      _tmpStreamId = 0;
    } else {
      _tmpStreamId = cursor.getInt(_cursorIndexOfStreamId);
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      // A present column still gets the isNull test, so a stored NULL and a missing column both
      // give null.
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_cursorIndexOfName);
      }
    }
    final String _tmpStreamIcon;
    if (_cursorIndexOfStreamIcon == -1) {
      _tmpStreamIcon = null;
    } else {
      if (cursor.isNull(_cursorIndexOfStreamIcon)) {
        _tmpStreamIcon = null;
      } else {
        _tmpStreamIcon = cursor.getString(_cursorIndexOfStreamIcon);
      }
    }
    final String _tmpStreamIconFilename;
    if (_cursorIndexOfStreamIconFilename == -1) {
      _tmpStreamIconFilename = null;
    } else {
      if (cursor.isNull(_cursorIndexOfStreamIconFilename)) {
        _tmpStreamIconFilename = null;
      } else {
        _tmpStreamIconFilename = cursor.getString(_cursorIndexOfStreamIconFilename);
      }
    }
    final String _tmpContainerExtension;
    if (_cursorIndexOfContainerExtension == -1) {
      _tmpContainerExtension = null;
    } else {
      if (cursor.isNull(_cursorIndexOfContainerExtension)) {
        _tmpContainerExtension = null;
      } else {
        _tmpContainerExtension = cursor.getString(_cursorIndexOfContainerExtension);
      }
    }
    final String _tmpCategoryId;
    if (_cursorIndexOfCategoryId == -1) {
      _tmpCategoryId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfCategoryId)) {
        _tmpCategoryId = null;
      } else {
        _tmpCategoryId = cursor.getString(_cursorIndexOfCategoryId);
      }
    }
    final String _tmpRating;
    if (_cursorIndexOfRating == -1) {
      _tmpRating = null;
    } else {
      if (cursor.isNull(_cursorIndexOfRating)) {
        _tmpRating = null;
      } else {
        _tmpRating = cursor.getString(_cursorIndexOfRating);
      }
    }
    final String _tmpAdded;
    if (_cursorIndexOfAdded == -1) {
      _tmpAdded = null;
    } else {
      if (cursor.isNull(_cursorIndexOfAdded)) {
        _tmpAdded = null;
      } else {
        _tmpAdded = cursor.getString(_cursorIndexOfAdded);
      }
    }
    final String _tmpDirectSource;
    if (_cursorIndexOfDirectSource == -1) {
      _tmpDirectSource = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDirectSource)) {
        _tmpDirectSource = null;
      } else {
        _tmpDirectSource = cursor.getString(_cursorIndexOfDirectSource);
      }
    }
    // contentType becomes null when the column is absent, even though the write path always stores
    // one. A present column goes through toContentType with no isNull test.
    final ProviderStreamEntity.ContentType _tmpContentType;
    if (_cursorIndexOfContentType == -1) {
      _tmpContentType = null;
    } else {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfContentType);
      _tmpContentType = __converters.toContentType(_tmp);
    }
    final int _tmpProviderId;
    // An absent providerId becomes 0, which the findBy queries would only match against a
    // server_id of 0.
    if (_cursorIndexOfProviderId == -1) {
      _tmpProviderId = 0;
    } else {
      _tmpProviderId = cursor.getInt(_cursorIndexOfProviderId);
    }
    final String _tmpProviderName;
    if (_cursorIndexOfProviderName == -1) {
      _tmpProviderName = null;
    } else {
      if (cursor.isNull(_cursorIndexOfProviderName)) {
        _tmpProviderName = null;
      } else {
        _tmpProviderName = cursor.getString(_cursorIndexOfProviderName);
      }
    }
    // As in the fixed queries, the isNull test keeps a NULL tmdbId from being read as 0.
    final Integer _tmpTmdbId;
    if (_cursorIndexOfTmdbId == -1) {
      _tmpTmdbId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfTmdbId)) {
        _tmpTmdbId = null;
      } else {
        _tmpTmdbId = cursor.getInt(_cursorIndexOfTmdbId);
      }
    }
    final Integer _tmpVideoWidth;
    if (_cursorIndexOfVideoWidth == -1) {
      _tmpVideoWidth = null;
    } else {
      if (cursor.isNull(_cursorIndexOfVideoWidth)) {
        _tmpVideoWidth = null;
      } else {
        _tmpVideoWidth = cursor.getInt(_cursorIndexOfVideoWidth);
      }
    }
    final Integer _tmpVideoHeight;
    if (_cursorIndexOfVideoHeight == -1) {
      _tmpVideoHeight = null;
    } else {
      if (cursor.isNull(_cursorIndexOfVideoHeight)) {
        _tmpVideoHeight = null;
      } else {
        _tmpVideoHeight = cursor.getInt(_cursorIndexOfVideoHeight);
      }
    }
    final String _tmpVideoCodec;
    if (_cursorIndexOfVideoCodec == -1) {
      _tmpVideoCodec = null;
    } else {
      if (cursor.isNull(_cursorIndexOfVideoCodec)) {
        _tmpVideoCodec = null;
      } else {
        _tmpVideoCodec = cursor.getString(_cursorIndexOfVideoCodec);
      }
    }
    final String _tmpResolutionLabel;
    if (_cursorIndexOfResolutionLabel == -1) {
      _tmpResolutionLabel = null;
    } else {
      if (cursor.isNull(_cursorIndexOfResolutionLabel)) {
        _tmpResolutionLabel = null;
      } else {
        _tmpResolutionLabel = cursor.getString(_cursorIndexOfResolutionLabel);
      }
    }
    final Long _tmpLastProbed;
    if (_cursorIndexOfLastProbed == -1) {
      _tmpLastProbed = null;
    } else {
      if (cursor.isNull(_cursorIndexOfLastProbed)) {
        _tmpLastProbed = null;
      } else {
        _tmpLastProbed = cursor.getLong(_cursorIndexOfLastProbed);
      }
    }
    // An absent lastUpdated becomes 0, which is below any real timestamp.
    final long _tmpLastUpdated;
    if (_cursorIndexOfLastUpdated == -1) {
      _tmpLastUpdated = 0;
    } else {
      _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
    }
    // Arguments follow the same column order as every other read in this class.
    return new ProviderStreamEntity(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpStreamIconFilename,_tmpContainerExtension,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpDirectSource,_tmpContentType,_tmpProviderId,_tmpProviderName,_tmpTmdbId,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoCodec,_tmpResolutionLabel,_tmpLastProbed,_tmpLastUpdated);
  }

  // Returns an empty list: the Converters instance this class needs is created in its own
  // __converters field, not supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
