/*
 * Implements CanonicalChannelMasterDao over the canonical_channels_master table with Room, turning
 * each DAO call into SQL run on the RoomDatabase given to the constructor. Writes use an insertion
 * adapter, an update adapter, shared prepared statements built once in the constructor, or, where
 * a list decides the placeholder count, a statement compiled per call, and each write runs inside
 * its own database transaction. Reads bind arguments to a pooled RoomSQLiteQuery, walk the cursor
 * and rebuild CanonicalChannelMasterEntity rows column by column, turning the aliases text back
 * into a list through the shared Converters instance and 0/1 integers into booleans. Each
 * interface method hands a Callable to CoroutinesRoom.execute and returns what that call returns.
 * Most single-country reads also take in rows whose countryCode is 'ALL', while the Strict counts
 * and the list-taking methods do not.
 */
package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds only final state set in the constructor: the database handle, two entity adapters, one
 * Converters instance and ten shared statements. The methods share no mutable fields of their own,
 * so each call depends only on its arguments and the table contents.
 */
public final class CanonicalChannelMasterDao_Impl implements CanonicalChannelMasterDao {
  /**
   * Database that every adapter, shared statement, query and transaction in this class runs
   * against; it is also passed to CoroutinesRoom.execute, which decides where each Callable runs.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE; insert uses it for one channel and insertAll for
   * a list, both through the same 28-column statement text.
   */
  private final EntityInsertionAdapter<CanonicalChannelMasterEntity> __insertionAdapterOfCanonicalChannelMasterEntity;

  /**
   * Converts the aliases list to one text column and back. The insert and update binders call
   * fromStringList and every row-reading loop calls toStringList, so both directions must agree on
   * the stored format or aliases come back wrong or null.
   */
  private final Converters __converters = new Converters();

  /**
   * Rewrites every column of the row whose id equals the entity's id; only update uses it, through
   * handle.
   */
  private final EntityDeletionOrUpdateAdapter<CanonicalChannelMasterEntity> __updateAdapterOfCanonicalChannelMasterEntity;

  /**
   * Each SharedSQLiteStatement field holds one fixed SQL text. acquire hands out a compiled
   * statement and release gives it back for reuse, so every method that acquires one releases it
   * in a finally, even when the write throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCountry;

  private final SharedSQLiteStatement __preparedStmtOfSetVisibilityByCountry;

  private final SharedSQLiteStatement __preparedStmtOfRestoreVisibilityByCountry;

  /**
   * Recomputes isLocationVisible for a whole country from each row's region and county codes in a
   * single UPDATE; the CASE rules are spelled out where its SQL is built in the constructor.
   */
  private final SharedSQLiteStatement __preparedStmtOfApplyCountyVisibilityFilter;

  /**
   * Writes a fresh set of stream and server ids onto one row chosen by id and marks that row
   * available; used only by updateStreamIds.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStreamIds;

  /**
   * Clears one row's stream mapping by id. markUnavailableBatch runs the same SET clause for a
   * list but compiles its own statement per call, because its placeholder count changes with the
   * list size.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkUnavailable;

  /**
   * Resets the stream mapping for a whole country and for the 'ALL' rows in one statement; used
   * only by clearAllMappings.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAllMappings;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOtherByCountry;

  /**
   * Deletes rows with negative ids in one country. The other delete statements match by country,
   * by country and category, or the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteProviderInsertedByCountry;

  /**
   * Only builds adapter and statement objects; every createQuery returns a constant string, and no
   * SQL runs here, so the statements are compiled later when first acquired.
   */
  public CanonicalChannelMasterDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The bind callback fills placeholders 1 to 28 in the same order as the column list in
    // createQuery. Adding or moving a column means changing the list, the VALUES count and these
    // bind positions together, or values land in the wrong columns without any error.
    this.__insertionAdapterOfCanonicalChannelMasterEntity = new EntityInsertionAdapter<CanonicalChannelMasterEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with a uniqueness constraint is deleted and this one
        // written in its place, so inserting a channel whose key already exists overwrites all 28
        // columns instead of failing.
        return "INSERT OR REPLACE INTO `canonical_channels_master` (`id`,`countryCode`,`regionCode`,`countyCode`,`canonicalName`,`aliases`,`epgChannelId`,`logoUrl`,`category`,`channelNumber`,`isHdAvailable`,`is4kAvailable`,`sdStreamId`,`hdStreamId`,`fhdStreamId`,`fourKStreamId`,`epgStreamId`,`sdServerId`,`hdServerId`,`fhdServerId`,`fourKServerId`,`epgServerId`,`providerEpgChannelId`,`tvArchive`,`tvArchiveDuration`,`isAvailable`,`isLocationVisible`,`lastMatchedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CanonicalChannelMasterEntity entity) {
        // The id is bound as given, with no null branch, so the caller's id decides which row is
        // written or replaced.
        statement.bindLong(1, entity.getId());
        // countryCode here and canonicalName at position 5 are bound without a null check, unlike
        // the region and county codes, so the entity must carry non-null values for both.
        statement.bindString(2, entity.getCountryCode());
        if (entity.getRegionCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRegionCode());
        }
        if (entity.getCountyCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCountyCode());
        }
        statement.bindString(5, entity.getCanonicalName());
        // The aliases list is serialised by Converters before binding. If the converter yields
        // null, the column receives SQL NULL, and the readers later pass that NULL to toStringList
        // and throw if it also returns null.
        final String _tmp = __converters.fromStringList(entity.getAliases());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        if (entity.getEpgChannelId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEpgChannelId());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLogoUrl());
        }
        if (entity.getCategory() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCategory());
        }
        // Nullable Integer columns such as channelNumber are unboxed only in the else branch,
        // because bindLong on a null Integer would throw NullPointerException while unboxing.
        if (entity.getChannelNumber() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getChannelNumber());
        }
        // Booleans are stored as 1 for true and 0 for false; the readers treat any nonzero value
        // as true, so a stored 2 would read back as true.
        final int _tmp_1 = entity.isHdAvailable() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        final int _tmp_2 = entity.is4kAvailable() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        if (entity.getSdStreamId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getSdStreamId());
        }
        if (entity.getHdStreamId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getHdStreamId());
        }
        if (entity.getFhdStreamId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getFhdStreamId());
        }
        if (entity.getFourKStreamId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getFourKStreamId());
        }
        if (entity.getEpgStreamId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getEpgStreamId());
        }
        if (entity.getSdServerId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getSdServerId());
        }
        if (entity.getHdServerId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getHdServerId());
        }
        if (entity.getFhdServerId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getFhdServerId());
        }
        if (entity.getFourKServerId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getFourKServerId());
        }
        if (entity.getEpgServerId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getEpgServerId());
        }
        if (entity.getProviderEpgChannelId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getProviderEpgChannelId());
        }
        // tvArchive and tvArchiveDuration are plain ints with no null branch; the SQL that clears
        // mappings also resets them to 0 rather than NULL, which keeps the column free of NULLs
        // for the getInt reads.
        statement.bindLong(24, entity.getTvArchive());
        statement.bindLong(25, entity.getTvArchiveDuration());
        final int _tmp_3 = entity.isAvailable() ? 1 : 0;
        statement.bindLong(26, _tmp_3);
        final int _tmp_4 = entity.isLocationVisible() ? 1 : 0;
        statement.bindLong(27, _tmp_4);
        // lastMatchedAt is a nullable Long. Writing NULL here keeps the row out of
        // getCountMatchedByCountry, which counts only rows with a positive timestamp.
        if (entity.getLastMatchedAt() == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.getLastMatchedAt());
        }
      }
    };
    // Binds the same 28 values as the insertion adapter, then the entity id a second time as the
    // WHERE key at position 29.
    this.__updateAdapterOfCanonicalChannelMasterEntity = new EntityDeletionOrUpdateAdapter<CanonicalChannelMasterEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement with an error, which
        // propagates out of update and rolls back its transaction. A row whose id is not stored is
        // simply not touched, with no error.
        return "UPDATE OR ABORT `canonical_channels_master` SET `id` = ?,`countryCode` = ?,`regionCode` = ?,`countyCode` = ?,`canonicalName` = ?,`aliases` = ?,`epgChannelId` = ?,`logoUrl` = ?,`category` = ?,`channelNumber` = ?,`isHdAvailable` = ?,`is4kAvailable` = ?,`sdStreamId` = ?,`hdStreamId` = ?,`fhdStreamId` = ?,`fourKStreamId` = ?,`epgStreamId` = ?,`sdServerId` = ?,`hdServerId` = ?,`fhdServerId` = ?,`fourKServerId` = ?,`epgServerId` = ?,`providerEpgChannelId` = ?,`tvArchive` = ?,`tvArchiveDuration` = ?,`isAvailable` = ?,`isLocationVisible` = ?,`lastMatchedAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CanonicalChannelMasterEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getCountryCode());
        if (entity.getRegionCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRegionCode());
        }
        if (entity.getCountyCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCountyCode());
        }
        statement.bindString(5, entity.getCanonicalName());
        // Same aliases conversion as the insert path, so a row written by either adapter reads
        // back through toStringList in the same way.
        final String _tmp = __converters.fromStringList(entity.getAliases());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        if (entity.getEpgChannelId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEpgChannelId());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLogoUrl());
        }
        if (entity.getCategory() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCategory());
        }
        if (entity.getChannelNumber() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getChannelNumber());
        }
        final int _tmp_1 = entity.isHdAvailable() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        final int _tmp_2 = entity.is4kAvailable() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        if (entity.getSdStreamId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getSdStreamId());
        }
        if (entity.getHdStreamId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getHdStreamId());
        }
        if (entity.getFhdStreamId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getFhdStreamId());
        }
        if (entity.getFourKStreamId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getFourKStreamId());
        }
        if (entity.getEpgStreamId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getEpgStreamId());
        }
        if (entity.getSdServerId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getSdServerId());
        }
        if (entity.getHdServerId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getHdServerId());
        }
        if (entity.getFhdServerId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getFhdServerId());
        }
        if (entity.getFourKServerId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getFourKServerId());
        }
        if (entity.getEpgServerId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getEpgServerId());
        }
        if (entity.getProviderEpgChannelId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getProviderEpgChannelId());
        }
        statement.bindLong(24, entity.getTvArchive());
        statement.bindLong(25, entity.getTvArchiveDuration());
        final int _tmp_3 = entity.isAvailable() ? 1 : 0;
        statement.bindLong(26, _tmp_3);
        final int _tmp_4 = entity.isLocationVisible() ? 1 : 0;
        statement.bindLong(27, _tmp_4);
        if (entity.getLastMatchedAt() == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.getLastMatchedAt());
        }
        // Position 29 feeds WHERE id = ?. Because position 1 sets id to the same value, an update
        // can never move a row to a different id.
        statement.bindLong(29, entity.getId());
      }
    };
    // Deletes every row in the table, with no country scope and no way to limit it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM canonical_channels_master";
        return _query;
      }
    };
    // Removes rows of exactly the given country. Rows tagged 'ALL' stay, because this statement
    // compares countryCode by equality only.
    this.__preparedStmtOfDeleteByCountry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM canonical_channels_master WHERE countryCode = ?";
        return _query;
      }
    };
    // Position 1 takes the visible flag as 1 or 0, position 2 the country; the flag applies to
    // every row of that country whatever its region or county.
    this.__preparedStmtOfSetVisibilityByCountry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE canonical_channels_master SET isLocationVisible = ? WHERE countryCode = ?";
        return _query;
      }
    };
    // Sets isLocationVisible back to 1 for every row of one country, undoing both
    // setVisibilityByCountry with false and any county filter on those rows.
    this.__preparedStmtOfRestoreVisibilityByCountry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE canonical_channels_master SET isLocationVisible = 1 WHERE countryCode = ?";
        return _query;
      }
    };
    this.__preparedStmtOfApplyCountyVisibilityFilter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The CASE runs once per row of the given country, and its first matching branch wins. A
        // regionCode that is set and, uppercased, is neither 'ENG' nor the empty string hides the
        // row. Otherwise a NULL, blank or case-insensitively equal countyCode shows it, and any
        // other county hides it. Example with selected county 'abc': region NULL with county 'ABC'
        // gives 1; region NULL with county ' ' gives 1 after TRIM; region 'xyz' gives 0 whatever
        // the county; region NULL with county 'def' gives 0. Region 'eng' in lower case passes the
        // first test because of UPPER.
        final String _query = "\n"
                + "        UPDATE canonical_channels_master\n"
                + "        SET isLocationVisible = CASE\n"
                + "            WHEN regionCode IS NOT NULL\n"
                + "                AND UPPER(regionCode) NOT IN ('ENG', '')\n"
                + "            THEN 0\n"
                + "            WHEN countyCode IS NULL OR TRIM(countyCode) = '' OR UPPER(countyCode) = UPPER(?) THEN 1\n"
                + "            ELSE 0\n"
                + "        END\n"
                + "        WHERE countryCode = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStreamIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes the eleven mapping values (five stream ids, five server ids,
        // providerEpgChannelId) and both archive fields, forces isAvailable to 1 and stamps
        // lastMatchedAt. id is the last placeholder, number 15, even though it is the first
        // parameter of updateStreamIds. isLocationVisible is not touched.
        final String _query = "\n"
                + "        UPDATE canonical_channels_master \n"
                + "        SET sdStreamId = ?, \n"
                + "            hdStreamId = ?, \n"
                + "            fhdStreamId = ?, \n"
                + "            fourKStreamId = ?,\n"
                + "            epgStreamId = ?,\n"
                + "            sdServerId = ?,\n"
                + "            hdServerId = ?,\n"
                + "            fhdServerId = ?,\n"
                + "            fourKServerId = ?,\n"
                + "            epgServerId = ?,\n"
                + "            providerEpgChannelId = ?,\n"
                + "            tvArchive = ?,\n"
                + "            tvArchiveDuration = ?,\n"
                + "            isAvailable = 1,\n"
                + "            lastMatchedAt = ?\n"
                + "        WHERE id = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfMarkUnavailable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the five stream ids, providerEpgChannelId and both archive fields and sets
        // isAvailable to 0, but still stores the timestamp in lastMatchedAt. The server id columns
        // and isLocationVisible keep their old values. If the timestamp passed is positive, the
        // row still counts in getCountMatchedByCountry.
        final String _query = "\n"
                + "        UPDATE canonical_channels_master\n"
                + "        SET isAvailable = 0,\n"
                + "            sdStreamId = NULL,\n"
                + "            hdStreamId = NULL,\n"
                + "            fhdStreamId = NULL,\n"
                + "            fourKStreamId = NULL,\n"
                + "            epgStreamId = NULL,\n"
                + "            providerEpgChannelId = NULL,\n"
                + "            tvArchive = 0,\n"
                + "            tvArchiveDuration = 0,\n"
                + "            lastMatchedAt = ?\n"
                + "        WHERE id = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllMappings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same resets as markUnavailable, but for a whole country plus every 'ALL' row.
        // lastMatchedAt is not written, so a row matched earlier keeps its old timestamp and stays
        // in getCountMatchedByCountry; server ids are also left as they are.
        final String _query = "UPDATE canonical_channels_master SET isAvailable = 0, sdStreamId = NULL, hdStreamId = NULL, fhdStreamId = NULL, fourKStreamId = NULL, epgStreamId = NULL, providerEpgChannelId = NULL, tvArchive = 0, tvArchiveDuration = 0 WHERE countryCode = ? OR countryCode = 'ALL'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOtherByCountry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only rows whose category is exactly 'Other' within one country. A NULL category
        // never equals 'Other' in SQL, so such rows survive, as do 'ALL' rows.
        final String _query = "DELETE FROM canonical_channels_master WHERE category = 'Other' AND countryCode = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProviderInsertedByCountry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // id < 0 selects only rows with negative ids. Rows with zero or positive ids in the same
        // country are kept, and 'ALL' rows are out of scope because the country test is equality.
        final String _query = "DELETE FROM canonical_channels_master WHERE id < 0 AND countryCode = ?";
        return _query;
      }
    };
  }

  /**
   * Writes one channel. true is passed as CoroutinesRoom.execute's inTransaction argument, and the
   * Callable also opens its own transaction, so the single insert either commits whole or rolls
   * back.
   */
  @Override
  public Object insert(final CanonicalChannelMasterEntity channel,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction brackets the insert. If the adapter throws, setTransactionSuccessful is
        // skipped and the endTransaction in the finally rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCanonicalChannelMasterEntity.insert(channel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on every path, commit or failure, so this call does not leave the database inside
          // an open transaction.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts the whole list inside one transaction, so either every channel is written or, if one
   * insert throws, none are. An empty list just opens and commits an empty transaction.
   */
  @Override
  public Object insertAll(final List<CanonicalChannelMasterEntity> channels,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter walks the list with one compiled statement, rebinding it for each entity,
          // so a long list does not recompile the SQL per row.
          __insertionAdapterOfCanonicalChannelMasterEntity.insert(channels);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Overwrites the stored row that has the entity's id with every field of the entity. There is no
   * partial update: any field the caller did not fill in is written as whatever the entity holds.
   */
  @Override
  public Object update(final CanonicalChannelMasterEntity channel,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, and that number is dropped, so updating an
          // id that is not stored completes without error.
          __updateAdapterOfCanonicalChannelMasterEntity.handle(channel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Empties the table inside a transaction using the shared DELETE statement; a failure rolls
   * back, leaving all rows in place.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire comes before the outer try, so the finally only releases a statement that was
        // actually handed out.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
          // Giving the statement back lets later calls reuse the compiled SQL. Without this
          // release, later acquires would have to compile fresh statements instead of the shared
          // one.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes one country's rows in a transaction; rows tagged 'ALL' and rows of other countries
   * stay.
   */
  @Override
  public Object deleteByCountry(final String countryCode,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCountry.acquire();
        int _argIndex = 1;
        // countryCode is bound with no null check, so callers must pass a non-null code; the value
        // is bound before the transaction opens and only execution is inside it.
        _stmt.bindString(_argIndex, countryCode);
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
          __preparedStmtOfDeleteByCountry.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes the country's rows whose category is exactly 'Other', leaving every other category and
   * NULL categories in place.
   */
  @Override
  public Object deleteOtherByCountry(final String countryCode,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOtherByCountry.acquire();
        int _argIndex = 1;
        // The single placeholder is the country; the 'Other' category is a literal in the SQL, so
        // a different category cannot be passed here.
        _stmt.bindString(_argIndex, countryCode);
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
          __preparedStmtOfDeleteOtherByCountry.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes the country's rows whose id is negative; rows with zero or positive ids are kept.
   */
  @Override
  public Object deleteProviderInsertedByCountry(final String countryCode,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProviderInsertedByCountry.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, countryCode);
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
          __preparedStmtOfDeleteProviderInsertedByCountry.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets isLocationVisible to the given value for every row of one country, overriding whatever
   * the county filter had decided for them.
   */
  @Override
  public Object setVisibilityByCountry(final String countryCode, final boolean visible,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetVisibilityByCountry.acquire();
        int _argIndex = 1;
        // The boolean becomes 1 or 0 to match how the adapters store isLocationVisible; the
        // readers then test it with != 0.
        final int _tmp = visible ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, countryCode);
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
          __preparedStmtOfSetVisibilityByCountry.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Shows every row of the country again by writing 1; unlike setVisibilityByCountry it takes no
   * flag.
   */
  @Override
  public Object restoreVisibilityByCountry(final String countryCode,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRestoreVisibilityByCountry.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, countryCode);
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
          __preparedStmtOfRestoreVisibilityByCountry.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Reapplies the county rule to every row of countryCode in one UPDATE inside one transaction, so
   * the whole country changes in a single commit.
   */
  @Override
  public Object applyCountyVisibilityFilter(final String countryCode,
      final String selectedCountyCode, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfApplyCountyVisibilityFilter.acquire();
        int _argIndex = 1;
        // The selected county is bound first because its placeholder is first in the SQL, inside
        // the CASE, and the country second for the WHERE clause. Swapping them would compare
        // counties against the country code and filter the wrong rows.
        _stmt.bindString(_argIndex, selectedCountyCode);
        _argIndex = 2;
        _stmt.bindString(_argIndex, countryCode);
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
          __preparedStmtOfApplyCountyVisibilityFilter.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Stores a new match result for one row: all stream and server ids, the provider EPG id, archive
   * settings and the match time, and it marks the row available. The fifteen bound values must
   * follow the placeholder order in the SQL, not the parameter order.
   */
  @Override
  public Object updateStreamIds(final int id, final Integer sdStreamId,
      final Integer hdStreamId, final Integer fhdStreamId, final Integer fourKStreamId,
      final Integer epgStreamId, final Integer sdServerId, final Integer hdServerId,
      final Integer fhdServerId, final Integer fourKServerId, final Integer epgServerId,
      final String providerEpgChannelId, final int tvArchive, final int tvArchiveDuration,
      final long timestamp, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStreamIds.acquire();
        int _argIndex = 1;
        // Each nullable Integer gets SQL NULL or its value, so passing null for a quality clears
        // that stream id instead of keeping the old one.
        if (sdStreamId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, sdStreamId);
        }
        _argIndex = 2;
        if (hdStreamId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, hdStreamId);
        }
        _argIndex = 3;
        if (fhdStreamId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fhdStreamId);
        }
        _argIndex = 4;
        if (fourKStreamId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fourKStreamId);
        }
        _argIndex = 5;
        if (epgStreamId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, epgStreamId);
        }
        _argIndex = 6;
        if (sdServerId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, sdServerId);
        }
        _argIndex = 7;
        if (hdServerId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, hdServerId);
        }
        _argIndex = 8;
        if (fhdServerId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fhdServerId);
        }
        _argIndex = 9;
        if (fourKServerId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fourKServerId);
        }
        _argIndex = 10;
        if (epgServerId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, epgServerId);
        }
        _argIndex = 11;
        if (providerEpgChannelId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, providerEpgChannelId);
        }
        _argIndex = 12;
        // tvArchive and tvArchiveDuration are plain ints, so they are always written as numbers at
        // positions 12 and 13.
        _stmt.bindLong(_argIndex, tvArchive);
        _argIndex = 13;
        _stmt.bindLong(_argIndex, tvArchiveDuration);
        _argIndex = 14;
        // The timestamp goes into lastMatchedAt. A value of 0 or less leaves the row out of
        // getCountMatchedByCountry even though this update marks it available.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 15;
        // id fills the WHERE clause last. When it matches no row nothing changes and no error is
        // raised.
        _stmt.bindLong(_argIndex, id);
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
          __preparedStmtOfUpdateStreamIds.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Clears one row's stream mapping and records the time. Only the timestamp and the id are bound;
   * every other value in the SET clause is fixed in the SQL.
   */
  @Override
  public Object markUnavailable(final int id, final long timestamp,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkUnavailable.acquire();
        int _argIndex = 1;
        // Position 1 is lastMatchedAt because it comes first in the SET clause; position 2 is the
        // WHERE id.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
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
          __preparedStmtOfMarkUnavailable.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Clears the mapping of many rows in one UPDATE and one transaction. The IN list length depends
   * on ids.size(), so the SQL is assembled and compiled on every call instead of using a shared
   * statement.
   */
  @Override
  public Object markUnavailableBatch(final List<Integer> ids, final long timestamp,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = new StringBuilder("\n"
                + "        UPDATE canonical_channels_master\n"
                + "        SET isAvailable = 0,\n"
                + "            sdStreamId = NULL,\n"
                + "            hdStreamId = NULL,\n"
                + "            fhdStreamId = NULL,\n"
                + "            fourKStreamId = NULL,\n"
                + "            epgStreamId = NULL,\n"
                + "            providerEpgChannelId = NULL,\n"
                + "            tvArchive = 0,\n"
                + "            tvArchiveDuration = 0,\n"
                + "            lastMatchedAt = ?\n"
                + "        WHERE id IN (");
        // appendPlaceholders writes ids.size() question marks separated by commas; for three ids
        // the clause becomes IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        // A fresh statement for this call only; it is not pooled like the shared statements and is
        // closed in the finally below.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // The timestamp takes position 1 because lastMatchedAt = ? comes before the IN list; the
        // ids then fill positions 2 to size + 1, for example 2, 3 and 4 for three ids.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        for (Integer _item : ids) {
          // intValue unboxes each entry, so a null element in the list throws NullPointerException
          // before the transaction is opened.
          _stmt.bindLong(_argIndex, _item.intValue());
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Closing after endTransaction releases the per-call statement whether the update
          // committed or rolled back.
          _stmt.close();
        }
      }
    }, $completion);
  }

  /**
   * Resets the stream mapping for the country and the 'ALL' rows in one transaction, leaving the
   * rows themselves, their visibility and their lastMatchedAt in place.
   */
  @Override
  public Object clearAllMappings(final String countryCode,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllMappings.acquire();
        int _argIndex = 1;
        // One placeholder only; the 'ALL' rows are picked by the literal in the SQL, so they are
        // reset whichever country is passed.
        _stmt.bindString(_argIndex, countryCode);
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
          __preparedStmtOfClearAllMappings.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns every row for the country plus rows tagged 'ALL', whatever their isAvailable and
   * isLocationVisible values, in display order.
   */
  @Override
  public Object getByCountry(final String countryCode,
      final Continuation<? super List<CanonicalChannelMasterEntity>> $completion) {
    // Sort keys in turn: 'Pay Per View' rows get 1 and others 0, pushing that category to the end;
    // then category text, channelNumber, and name. Example rows (Sports, 5), (Pay Per View, 1) and
    // (News, 2) come out as News 2, Sports 5, Pay Per View 1. SQLite sorts NULLs first in
    // ascending order, so rows without a channelNumber lead within their category.
    final String _sql = "SELECT * FROM canonical_channels_master WHERE countryCode = ? OR countryCode = 'ALL' ORDER BY CASE category WHEN 'Pay Per View' THEN 1 ELSE 0 END, category, channelNumber, canonicalName";
    // A pooled query object with one argument slot; it is released in the Callable's finally once
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Arguments are bound now, on the calling thread, before the Callable is handed over; a null
    // countryCode is not a valid input here.
    _statement.bindString(_argIndex, countryCode);
    // A fresh signal for each call, handed to CoroutinesRoom.execute together with the Callable.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false as inTransaction means this read does not open a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CanonicalChannelMasterEntity>>() {
      @Override
      public List<CanonicalChannelMasterEntity> call() throws Exception {
        // The cursor is opened with the bound statement; false asks DBUtil.query not to copy the
        // cursor first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws IllegalArgumentException if the SELECT * result lacks a column the entity
          // needs, such as after the table's columns change.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfCanonicalName = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalName");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfIsHdAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isHdAvailable");
          final int _cursorIndexOfIs4kAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is4kAvailable");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
          final int _cursorIndexOfSdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdServerId");
          final int _cursorIndexOfHdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdServerId");
          final int _cursorIndexOfFhdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdServerId");
          final int _cursorIndexOfFourKServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKServerId");
          final int _cursorIndexOfEpgServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgServerId");
          final int _cursorIndexOfProviderEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerEpgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfIsLocationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationVisible");
          final int _cursorIndexOfLastMatchedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMatchedAt");
          // Sizing the list to the cursor's row count avoids growing it while the loop adds one
          // entity per row.
          final List<CanonicalChannelMasterEntity> _result = new ArrayList<CanonicalChannelMasterEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so an empty result skips the loop and returns
          // an empty list, not null.
          while (_cursor.moveToNext()) {
            final CanonicalChannelMasterEntity _item;
            final int _tmpId;
            // id, countryCode and canonicalName are read with no isNull test, matching the
            // adapters that bind them without a null branch.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpRegionCode;
            // Nullable text columns check isNull first, so a SQL NULL becomes a Java null
            // explicitly.
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getString(_cursorIndexOfRegionCode);
            }
            final String _tmpCountyCode;
            if (_cursor.isNull(_cursorIndexOfCountyCode)) {
              _tmpCountyCode = null;
            } else {
              _tmpCountyCode = _cursor.getString(_cursorIndexOfCountyCode);
            }
            final String _tmpCanonicalName;
            _tmpCanonicalName = _cursor.getString(_cursorIndexOfCanonicalName);
            final List<String> _tmpAliases;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAliases)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAliases);
            }
            // The aliases text, possibly null, is turned back into a list by the same Converters
            // instance the adapters used to write it.
            final List<String> _tmp_1 = __converters.toStringList(_tmp);
            if (_tmp_1 == null) {
              // A null list aborts the whole read with IllegalStateException, not just this row;
              // the finally still closes the cursor and releases the query.
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpAliases = _tmp_1;
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              // Integer columns are read with getInt, which keeps the low 32 bits; the adapters
              // only ever write these from Integer values, so stored values fit.
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final boolean _tmpIsHdAvailable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHdAvailable);
            // Any nonzero stored value reads as true, mirroring the 1/0 written by the adapters.
            _tmpIsHdAvailable = _tmp_2 != 0;
            final boolean _tmpIs4kAvailable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIs4kAvailable);
            _tmpIs4kAvailable = _tmp_3 != 0;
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
            final Integer _tmpEpgStreamId;
            if (_cursor.isNull(_cursorIndexOfEpgStreamId)) {
              _tmpEpgStreamId = null;
            } else {
              _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
            }
            final Integer _tmpSdServerId;
            if (_cursor.isNull(_cursorIndexOfSdServerId)) {
              _tmpSdServerId = null;
            } else {
              _tmpSdServerId = _cursor.getInt(_cursorIndexOfSdServerId);
            }
            final Integer _tmpHdServerId;
            if (_cursor.isNull(_cursorIndexOfHdServerId)) {
              _tmpHdServerId = null;
            } else {
              _tmpHdServerId = _cursor.getInt(_cursorIndexOfHdServerId);
            }
            final Integer _tmpFhdServerId;
            if (_cursor.isNull(_cursorIndexOfFhdServerId)) {
              _tmpFhdServerId = null;
            } else {
              _tmpFhdServerId = _cursor.getInt(_cursorIndexOfFhdServerId);
            }
            final Integer _tmpFourKServerId;
            if (_cursor.isNull(_cursorIndexOfFourKServerId)) {
              _tmpFourKServerId = null;
            } else {
              _tmpFourKServerId = _cursor.getInt(_cursorIndexOfFourKServerId);
            }
            final Integer _tmpEpgServerId;
            if (_cursor.isNull(_cursorIndexOfEpgServerId)) {
              _tmpEpgServerId = null;
            } else {
              _tmpEpgServerId = _cursor.getInt(_cursorIndexOfEpgServerId);
            }
            final String _tmpProviderEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfProviderEpgChannelId)) {
              _tmpProviderEpgChannelId = null;
            } else {
              _tmpProviderEpgChannelId = _cursor.getString(_cursorIndexOfProviderEpgChannelId);
            }
            final int _tmpTvArchive;
            // The archive fields have no isNull test; they are read straight into ints, matching
            // the non-null binding on the write side.
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final boolean _tmpIsAvailable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_4 != 0;
            final boolean _tmpIsLocationVisible;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocationVisible);
            _tmpIsLocationVisible = _tmp_5 != 0;
            final Long _tmpLastMatchedAt;
            if (_cursor.isNull(_cursorIndexOfLastMatchedAt)) {
              _tmpLastMatchedAt = null;
            } else {
              // lastMatchedAt is the one column read as a long, since it holds the full timestamp
              // written by bindLong.
              _tmpLastMatchedAt = _cursor.getLong(_cursorIndexOfLastMatchedAt);
            }
            // Constructor arguments follow the 28-column order of the insert statement; a field
            // added to the entity needs a matching read here and in every other row-reading method
            // of this class.
            _item = new CanonicalChannelMasterEntity(_tmpId,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpCanonicalName,_tmpAliases,_tmpEpgChannelId,_tmpLogoUrl,_tmpCategory,_tmpChannelNumber,_tmpIsHdAvailable,_tmpIs4kAvailable,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpEpgStreamId,_tmpSdServerId,_tmpHdServerId,_tmpFhdServerId,_tmpFourKServerId,_tmpEpgServerId,_tmpProviderEpgChannelId,_tmpTvArchive,_tmpTvArchiveDuration,_tmpIsAvailable,_tmpIsLocationVisible,_tmpLastMatchedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor in the finally frees it even when the alias check or a column
          // lookup throws.
          _cursor.close();
          // Returning the query to the pool comes after closing the cursor; the same query object
          // cannot be run again after this.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns the country's rows and the 'ALL' rows, but only those both available and
   * location-visible, in the same display order as getByCountry.
   */
  @Override
  public Object getAvailableByCountry(final String countryCode,
      final Continuation<? super List<CanonicalChannelMasterEntity>> $completion) {
    // The parentheses around the two country tests matter: without them the AND filters would bind
    // only to the 'ALL' branch and unavailable rows of the country would come back.
    final String _sql = "SELECT * FROM canonical_channels_master WHERE (countryCode = ? OR countryCode = 'ALL') AND isAvailable = 1 AND isLocationVisible = 1 ORDER BY CASE category WHEN 'Pay Per View' THEN 1 ELSE 0 END, category, channelNumber, canonicalName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, countryCode);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CanonicalChannelMasterEntity>>() {
      @Override
      public List<CanonicalChannelMasterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfCanonicalName = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalName");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfIsHdAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isHdAvailable");
          final int _cursorIndexOfIs4kAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is4kAvailable");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
          final int _cursorIndexOfSdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdServerId");
          final int _cursorIndexOfHdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdServerId");
          final int _cursorIndexOfFhdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdServerId");
          final int _cursorIndexOfFourKServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKServerId");
          final int _cursorIndexOfEpgServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgServerId");
          final int _cursorIndexOfProviderEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerEpgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfIsLocationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationVisible");
          final int _cursorIndexOfLastMatchedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMatchedAt");
          final List<CanonicalChannelMasterEntity> _result = new ArrayList<CanonicalChannelMasterEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CanonicalChannelMasterEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpRegionCode;
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getString(_cursorIndexOfRegionCode);
            }
            final String _tmpCountyCode;
            if (_cursor.isNull(_cursorIndexOfCountyCode)) {
              _tmpCountyCode = null;
            } else {
              _tmpCountyCode = _cursor.getString(_cursorIndexOfCountyCode);
            }
            final String _tmpCanonicalName;
            _tmpCanonicalName = _cursor.getString(_cursorIndexOfCanonicalName);
            final List<String> _tmpAliases;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAliases)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAliases);
            }
            final List<String> _tmp_1 = __converters.toStringList(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpAliases = _tmp_1;
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final boolean _tmpIsHdAvailable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHdAvailable);
            _tmpIsHdAvailable = _tmp_2 != 0;
            final boolean _tmpIs4kAvailable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIs4kAvailable);
            _tmpIs4kAvailable = _tmp_3 != 0;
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
            final Integer _tmpEpgStreamId;
            if (_cursor.isNull(_cursorIndexOfEpgStreamId)) {
              _tmpEpgStreamId = null;
            } else {
              _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
            }
            final Integer _tmpSdServerId;
            if (_cursor.isNull(_cursorIndexOfSdServerId)) {
              _tmpSdServerId = null;
            } else {
              _tmpSdServerId = _cursor.getInt(_cursorIndexOfSdServerId);
            }
            final Integer _tmpHdServerId;
            if (_cursor.isNull(_cursorIndexOfHdServerId)) {
              _tmpHdServerId = null;
            } else {
              _tmpHdServerId = _cursor.getInt(_cursorIndexOfHdServerId);
            }
            final Integer _tmpFhdServerId;
            if (_cursor.isNull(_cursorIndexOfFhdServerId)) {
              _tmpFhdServerId = null;
            } else {
              _tmpFhdServerId = _cursor.getInt(_cursorIndexOfFhdServerId);
            }
            final Integer _tmpFourKServerId;
            if (_cursor.isNull(_cursorIndexOfFourKServerId)) {
              _tmpFourKServerId = null;
            } else {
              _tmpFourKServerId = _cursor.getInt(_cursorIndexOfFourKServerId);
            }
            final Integer _tmpEpgServerId;
            if (_cursor.isNull(_cursorIndexOfEpgServerId)) {
              _tmpEpgServerId = null;
            } else {
              _tmpEpgServerId = _cursor.getInt(_cursorIndexOfEpgServerId);
            }
            final String _tmpProviderEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfProviderEpgChannelId)) {
              _tmpProviderEpgChannelId = null;
            } else {
              _tmpProviderEpgChannelId = _cursor.getString(_cursorIndexOfProviderEpgChannelId);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final boolean _tmpIsAvailable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_4 != 0;
            final boolean _tmpIsLocationVisible;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocationVisible);
            _tmpIsLocationVisible = _tmp_5 != 0;
            final Long _tmpLastMatchedAt;
            if (_cursor.isNull(_cursorIndexOfLastMatchedAt)) {
              _tmpLastMatchedAt = null;
            } else {
              _tmpLastMatchedAt = _cursor.getLong(_cursorIndexOfLastMatchedAt);
            }
            _item = new CanonicalChannelMasterEntity(_tmpId,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpCanonicalName,_tmpAliases,_tmpEpgChannelId,_tmpLogoUrl,_tmpCategory,_tmpChannelNumber,_tmpIsHdAvailable,_tmpIs4kAvailable,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpEpgStreamId,_tmpSdServerId,_tmpHdServerId,_tmpFhdServerId,_tmpFourKServerId,_tmpEpgServerId,_tmpProviderEpgChannelId,_tmpTvArchive,_tmpTvArchiveDuration,_tmpIsAvailable,_tmpIsLocationVisible,_tmpLastMatchedAt);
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
   * Like getAvailableByCountry but for a list of countries, matched exactly. Rows tagged 'ALL'
   * appear only if 'ALL' itself is in the list, because no literal adds them here.
   */
  @Override
  public Object getAvailableByCountries(final List<String> countryCodes,
      final Continuation<? super List<CanonicalChannelMasterEntity>> $completion) {
    // The SQL is built per call because the IN list length depends on how many country codes are
    // passed.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM canonical_channels_master WHERE countryCode IN (");
    final int _inputSize = countryCodes.size();
    // For a list ['AA', 'BB'] this writes ?,? so the clause reads countryCode IN (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND isAvailable = 1 AND isLocationVisible = 1 ORDER BY CASE category WHEN 'Pay Per View' THEN 1 ELSE 0 END, category, channelNumber, canonicalName");
    final String _sql = _stringBuilder.toString();
    // The pooled query is sized to the list length, matching the number of placeholders just
    // written.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Codes are bound in list order from position 1; none of them may be null.
    for (String _item : countryCodes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CanonicalChannelMasterEntity>>() {
      @Override
      public List<CanonicalChannelMasterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfCanonicalName = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalName");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfIsHdAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isHdAvailable");
          final int _cursorIndexOfIs4kAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is4kAvailable");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
          final int _cursorIndexOfSdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdServerId");
          final int _cursorIndexOfHdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdServerId");
          final int _cursorIndexOfFhdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdServerId");
          final int _cursorIndexOfFourKServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKServerId");
          final int _cursorIndexOfEpgServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgServerId");
          final int _cursorIndexOfProviderEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerEpgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfIsLocationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationVisible");
          final int _cursorIndexOfLastMatchedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMatchedAt");
          final List<CanonicalChannelMasterEntity> _result = new ArrayList<CanonicalChannelMasterEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CanonicalChannelMasterEntity _item_1;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpRegionCode;
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getString(_cursorIndexOfRegionCode);
            }
            final String _tmpCountyCode;
            if (_cursor.isNull(_cursorIndexOfCountyCode)) {
              _tmpCountyCode = null;
            } else {
              _tmpCountyCode = _cursor.getString(_cursorIndexOfCountyCode);
            }
            final String _tmpCanonicalName;
            _tmpCanonicalName = _cursor.getString(_cursorIndexOfCanonicalName);
            final List<String> _tmpAliases;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAliases)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAliases);
            }
            final List<String> _tmp_1 = __converters.toStringList(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpAliases = _tmp_1;
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final boolean _tmpIsHdAvailable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHdAvailable);
            _tmpIsHdAvailable = _tmp_2 != 0;
            final boolean _tmpIs4kAvailable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIs4kAvailable);
            _tmpIs4kAvailable = _tmp_3 != 0;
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
            final Integer _tmpEpgStreamId;
            if (_cursor.isNull(_cursorIndexOfEpgStreamId)) {
              _tmpEpgStreamId = null;
            } else {
              _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
            }
            final Integer _tmpSdServerId;
            if (_cursor.isNull(_cursorIndexOfSdServerId)) {
              _tmpSdServerId = null;
            } else {
              _tmpSdServerId = _cursor.getInt(_cursorIndexOfSdServerId);
            }
            final Integer _tmpHdServerId;
            if (_cursor.isNull(_cursorIndexOfHdServerId)) {
              _tmpHdServerId = null;
            } else {
              _tmpHdServerId = _cursor.getInt(_cursorIndexOfHdServerId);
            }
            final Integer _tmpFhdServerId;
            if (_cursor.isNull(_cursorIndexOfFhdServerId)) {
              _tmpFhdServerId = null;
            } else {
              _tmpFhdServerId = _cursor.getInt(_cursorIndexOfFhdServerId);
            }
            final Integer _tmpFourKServerId;
            if (_cursor.isNull(_cursorIndexOfFourKServerId)) {
              _tmpFourKServerId = null;
            } else {
              _tmpFourKServerId = _cursor.getInt(_cursorIndexOfFourKServerId);
            }
            final Integer _tmpEpgServerId;
            if (_cursor.isNull(_cursorIndexOfEpgServerId)) {
              _tmpEpgServerId = null;
            } else {
              _tmpEpgServerId = _cursor.getInt(_cursorIndexOfEpgServerId);
            }
            final String _tmpProviderEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfProviderEpgChannelId)) {
              _tmpProviderEpgChannelId = null;
            } else {
              _tmpProviderEpgChannelId = _cursor.getString(_cursorIndexOfProviderEpgChannelId);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final boolean _tmpIsAvailable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_4 != 0;
            final boolean _tmpIsLocationVisible;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocationVisible);
            _tmpIsLocationVisible = _tmp_5 != 0;
            final Long _tmpLastMatchedAt;
            if (_cursor.isNull(_cursorIndexOfLastMatchedAt)) {
              _tmpLastMatchedAt = null;
            } else {
              _tmpLastMatchedAt = _cursor.getLong(_cursorIndexOfLastMatchedAt);
            }
            _item_1 = new CanonicalChannelMasterEntity(_tmpId,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpCanonicalName,_tmpAliases,_tmpEpgChannelId,_tmpLogoUrl,_tmpCategory,_tmpChannelNumber,_tmpIsHdAvailable,_tmpIs4kAvailable,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpEpgStreamId,_tmpSdServerId,_tmpHdServerId,_tmpFhdServerId,_tmpFourKServerId,_tmpEpgServerId,_tmpProviderEpgChannelId,_tmpTvArchive,_tmpTvArchiveDuration,_tmpIsAvailable,_tmpIsLocationVisible,_tmpLastMatchedAt);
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

  /**
   * Counts the country's rows and the 'ALL' rows that carry a positive lastMatchedAt, whether or
   * not they are currently available.
   */
  @Override
  public Object getCountMatchedByCountry(final String countryCode,
      final Continuation<? super Integer> $completion) {
    // lastMatchedAt > 0 already rules out NULL in SQL; the IS NOT NULL test only states that rule
    // in full. Rows cleared by markUnavailable still count when their timestamp is positive.
    final String _sql = "SELECT COUNT(*) FROM canonical_channels_master WHERE (countryCode = ? OR countryCode = 'ALL') AND lastMatchedAt IS NOT NULL AND lastMatchedAt > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, countryCode);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) returns one row, so moveToFirst succeeds and column 0 holds the count; the
          // else branch yields 0 if no row comes back.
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

  /**
   * Counts every row of the country plus every 'ALL' row, ignoring availability and visibility.
   */
  @Override
  public Object getCountByCountry(final String countryCode,
      final Continuation<? super Integer> $completion) {
    // Without the 'ALL' rows, use getCountByCountryStrict; the difference between the two counts
    // is the number of 'ALL' rows.
    final String _sql = "SELECT COUNT(*) FROM canonical_channels_master WHERE countryCode = ? OR countryCode = 'ALL'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, countryCode);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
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

  /**
   * Counts only rows whose countryCode equals the argument, leaving 'ALL' rows out.
   */
  @Override
  public Object getCountByCountryStrict(final String countryCode,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM canonical_channels_master WHERE countryCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, countryCode);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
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

  /**
   * Counts the rows that getAvailableByCountry would return: the country's and the 'ALL' rows that
   * are both available and visible.
   */
  @Override
  public Object getAvailableCountByCountry(final String countryCode,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM canonical_channels_master WHERE (countryCode = ? OR countryCode = 'ALL') AND isAvailable = 1 AND isLocationVisible = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, countryCode);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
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

  /**
   * Same as getAvailableCountByCountry but without the 'ALL' rows.
   */
  @Override
  public Object getAvailableCountByCountryStrict(final String countryCode,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM canonical_channels_master WHERE countryCode = ? AND isAvailable = 1 AND isLocationVisible = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, countryCode);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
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

  /**
   * Lists the distinct categories of available, visible rows for the country plus 'ALL', in a
   * fixed display order.
   */
  @Override
  public Object getAvailableCategories(final String countryCode,
      final Continuation<? super List<String>> $completion) {
    // Known categories rank 1 to 13, unknown ones 50, 'Other' 98 and 'Pay Per View' 100, with name
    // order breaking ties. Example: {Other, Sports, Cooking, Pay Per View} comes out as Sports
    // (2), Cooking (50), Other (98), Pay Per View (100). NULL categories are filtered out, so
    // every returned string is non-null.
    final String _sql = "\n"
            + "        SELECT DISTINCT category FROM canonical_channels_master \n"
            + "        WHERE (countryCode = ? OR countryCode = 'ALL')\n"
            + "        AND isAvailable = 1 \n"
            + "        AND isLocationVisible = 1\n"
            + "        AND category IS NOT NULL\n"
            + "        ORDER BY \n"
            + "            CASE category\n"
            + "                WHEN 'Entertainment' THEN 1\n"
            + "                WHEN 'Sports' THEN 2\n"
            + "                WHEN 'Movies' THEN 3\n"
            + "                WHEN 'News' THEN 4\n"
            + "                WHEN 'Documentary' THEN 5\n"
            + "                WHEN 'Kids' THEN 6\n"
            + "                WHEN 'Music' THEN 7\n"
            + "                WHEN 'International' THEN 8\n"
            + "                WHEN 'Shopping' THEN 9\n"
            + "                WHEN 'Religious' THEN 10\n"
            + "                WHEN 'Lifestyle' THEN 11\n"
            + "                WHEN 'Gaming' THEN 12\n"
            + "                WHEN 'Adult' THEN 13\n"
            + "                WHEN 'Other' THEN 98\n"
            + "                WHEN 'Pay Per View' THEN 100\n"
            + "                ELSE 50\n"
            + "            END, category\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, countryCode);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // The query selects only the category, so the value is in column 0.
            _item = _cursor.getString(0);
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
   * Same category list and order as getAvailableCategories, but availability is not required: a
   * category appears if it has any visible row, matched or not.
   */
  @Override
  public Object getAllCategoriesForCountry(final String countryCode,
      final Continuation<? super List<String>> $completion) {
    final String _sql = "\n"
            + "        SELECT DISTINCT category FROM canonical_channels_master \n"
            + "        WHERE (countryCode = ? OR countryCode = 'ALL')\n"
            + "        AND isLocationVisible = 1\n"
            + "        AND category IS NOT NULL\n"
            + "        ORDER BY \n"
            + "            CASE category\n"
            + "                WHEN 'Entertainment' THEN 1\n"
            + "                WHEN 'Sports' THEN 2\n"
            + "                WHEN 'Movies' THEN 3\n"
            + "                WHEN 'News' THEN 4\n"
            + "                WHEN 'Documentary' THEN 5\n"
            + "                WHEN 'Kids' THEN 6\n"
            + "                WHEN 'Music' THEN 7\n"
            + "                WHEN 'International' THEN 8\n"
            + "                WHEN 'Shopping' THEN 9\n"
            + "                WHEN 'Religious' THEN 10\n"
            + "                WHEN 'Lifestyle' THEN 11\n"
            + "                WHEN 'Gaming' THEN 12\n"
            + "                WHEN 'Adult' THEN 13\n"
            + "                WHEN 'Other' THEN 98\n"
            + "                WHEN 'Pay Per View' THEN 100\n"
            + "                ELSE 50\n"
            + "            END, category\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, countryCode);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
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
   * Distinct categories of available, visible rows across a list of countries, using the same rank
   * order as getAvailableCategories; 'ALL' rows count only when 'ALL' is in the list.
   */
  @Override
  public Object getAvailableCategoriesByCountries(final List<String> countryCodes,
      final Continuation<? super List<String>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder("\n"
            + "        SELECT DISTINCT category FROM canonical_channels_master \n"
            + "        WHERE countryCode IN (");
    final int _inputSize = countryCodes.size();
    // One placeholder per country code; the rest of the SQL, including the CASE ranking, is
    // appended as fixed text.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND isAvailable = 1 ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND isLocationVisible = 1");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND category IS NOT NULL");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ORDER BY ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            CASE category");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHEN 'Entertainment' THEN 1");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHEN 'Sports' THEN 2");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHEN 'Movies' THEN 3");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHEN 'News' THEN 4");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHEN 'Documentary' THEN 5");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHEN 'Kids' THEN 6");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHEN 'Music' THEN 7");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHEN 'International' THEN 8");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHEN 'Shopping' THEN 9");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHEN 'Religious' THEN 10");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHEN 'Lifestyle' THEN 11");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHEN 'Gaming' THEN 12");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHEN 'Adult' THEN 13");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHEN 'Other' THEN 98");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHEN 'Pay Per View' THEN 100");
    _stringBuilder.append("\n");
    _stringBuilder.append("                ELSE 50");
    _stringBuilder.append("\n");
    _stringBuilder.append("            END, category");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list length, since the country codes are the only placeholders
    // in this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : countryCodes) {
      _statement.bindString(_argIndex, _item);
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

  /**
   * Available, visible rows of one category for the country plus 'ALL'. Since the category is
   * fixed, the order is just channelNumber, then name.
   */
  @Override
  public Object getAvailableByCountryAndCategory(final String countryCode, final String category,
      final Continuation<? super List<CanonicalChannelMasterEntity>> $completion) {
    // category = ? is an exact, case-sensitive match in SQLite, so 'sports' does not match rows
    // stored as 'Sports'.
    final String _sql = "SELECT * FROM canonical_channels_master WHERE (countryCode = ? OR countryCode = 'ALL') AND category = ? AND isAvailable = 1 AND isLocationVisible = 1 ORDER BY channelNumber, canonicalName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, countryCode);
    _argIndex = 2;
    _statement.bindString(_argIndex, category);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CanonicalChannelMasterEntity>>() {
      @Override
      public List<CanonicalChannelMasterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfCanonicalName = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalName");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfIsHdAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isHdAvailable");
          final int _cursorIndexOfIs4kAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is4kAvailable");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
          final int _cursorIndexOfSdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdServerId");
          final int _cursorIndexOfHdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdServerId");
          final int _cursorIndexOfFhdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdServerId");
          final int _cursorIndexOfFourKServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKServerId");
          final int _cursorIndexOfEpgServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgServerId");
          final int _cursorIndexOfProviderEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerEpgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfIsLocationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationVisible");
          final int _cursorIndexOfLastMatchedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMatchedAt");
          final List<CanonicalChannelMasterEntity> _result = new ArrayList<CanonicalChannelMasterEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CanonicalChannelMasterEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpRegionCode;
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getString(_cursorIndexOfRegionCode);
            }
            final String _tmpCountyCode;
            if (_cursor.isNull(_cursorIndexOfCountyCode)) {
              _tmpCountyCode = null;
            } else {
              _tmpCountyCode = _cursor.getString(_cursorIndexOfCountyCode);
            }
            final String _tmpCanonicalName;
            _tmpCanonicalName = _cursor.getString(_cursorIndexOfCanonicalName);
            final List<String> _tmpAliases;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAliases)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAliases);
            }
            final List<String> _tmp_1 = __converters.toStringList(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpAliases = _tmp_1;
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final boolean _tmpIsHdAvailable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHdAvailable);
            _tmpIsHdAvailable = _tmp_2 != 0;
            final boolean _tmpIs4kAvailable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIs4kAvailable);
            _tmpIs4kAvailable = _tmp_3 != 0;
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
            final Integer _tmpEpgStreamId;
            if (_cursor.isNull(_cursorIndexOfEpgStreamId)) {
              _tmpEpgStreamId = null;
            } else {
              _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
            }
            final Integer _tmpSdServerId;
            if (_cursor.isNull(_cursorIndexOfSdServerId)) {
              _tmpSdServerId = null;
            } else {
              _tmpSdServerId = _cursor.getInt(_cursorIndexOfSdServerId);
            }
            final Integer _tmpHdServerId;
            if (_cursor.isNull(_cursorIndexOfHdServerId)) {
              _tmpHdServerId = null;
            } else {
              _tmpHdServerId = _cursor.getInt(_cursorIndexOfHdServerId);
            }
            final Integer _tmpFhdServerId;
            if (_cursor.isNull(_cursorIndexOfFhdServerId)) {
              _tmpFhdServerId = null;
            } else {
              _tmpFhdServerId = _cursor.getInt(_cursorIndexOfFhdServerId);
            }
            final Integer _tmpFourKServerId;
            if (_cursor.isNull(_cursorIndexOfFourKServerId)) {
              _tmpFourKServerId = null;
            } else {
              _tmpFourKServerId = _cursor.getInt(_cursorIndexOfFourKServerId);
            }
            final Integer _tmpEpgServerId;
            if (_cursor.isNull(_cursorIndexOfEpgServerId)) {
              _tmpEpgServerId = null;
            } else {
              _tmpEpgServerId = _cursor.getInt(_cursorIndexOfEpgServerId);
            }
            final String _tmpProviderEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfProviderEpgChannelId)) {
              _tmpProviderEpgChannelId = null;
            } else {
              _tmpProviderEpgChannelId = _cursor.getString(_cursorIndexOfProviderEpgChannelId);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final boolean _tmpIsAvailable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_4 != 0;
            final boolean _tmpIsLocationVisible;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocationVisible);
            _tmpIsLocationVisible = _tmp_5 != 0;
            final Long _tmpLastMatchedAt;
            if (_cursor.isNull(_cursorIndexOfLastMatchedAt)) {
              _tmpLastMatchedAt = null;
            } else {
              _tmpLastMatchedAt = _cursor.getLong(_cursorIndexOfLastMatchedAt);
            }
            _item = new CanonicalChannelMasterEntity(_tmpId,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpCanonicalName,_tmpAliases,_tmpEpgChannelId,_tmpLogoUrl,_tmpCategory,_tmpChannelNumber,_tmpIsHdAvailable,_tmpIs4kAvailable,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpEpgStreamId,_tmpSdServerId,_tmpHdServerId,_tmpFhdServerId,_tmpFourKServerId,_tmpEpgServerId,_tmpProviderEpgChannelId,_tmpTvArchive,_tmpTvArchiveDuration,_tmpIsAvailable,_tmpIsLocationVisible,_tmpLastMatchedAt);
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
   * Available, visible rows of one category across a list of countries, ordered by channelNumber
   * and name; 'ALL' rows only come back if 'ALL' is in the list.
   */
  @Override
  public Object getAvailableByCountriesAndCategory(final List<String> countryCodes,
      final String category,
      final Continuation<? super List<CanonicalChannelMasterEntity>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM canonical_channels_master WHERE countryCode IN (");
    final int _inputSize = countryCodes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND category = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND isAvailable = 1 AND isLocationVisible = 1 ORDER BY channelNumber, canonicalName");
    final String _sql = _stringBuilder.toString();
    // n country placeholders plus one for the category, so a list of two codes needs three
    // arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 1);
    int _argIndex = 1;
    for (String _item : countryCodes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The category always follows the country codes: for two codes it sits at position 3.
    _argIndex = 1 + _inputSize;
    _statement.bindString(_argIndex, category);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CanonicalChannelMasterEntity>>() {
      @Override
      public List<CanonicalChannelMasterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfCanonicalName = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalName");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfIsHdAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isHdAvailable");
          final int _cursorIndexOfIs4kAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is4kAvailable");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
          final int _cursorIndexOfSdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdServerId");
          final int _cursorIndexOfHdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdServerId");
          final int _cursorIndexOfFhdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdServerId");
          final int _cursorIndexOfFourKServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKServerId");
          final int _cursorIndexOfEpgServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgServerId");
          final int _cursorIndexOfProviderEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerEpgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfIsLocationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationVisible");
          final int _cursorIndexOfLastMatchedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMatchedAt");
          final List<CanonicalChannelMasterEntity> _result = new ArrayList<CanonicalChannelMasterEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CanonicalChannelMasterEntity _item_1;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpRegionCode;
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getString(_cursorIndexOfRegionCode);
            }
            final String _tmpCountyCode;
            if (_cursor.isNull(_cursorIndexOfCountyCode)) {
              _tmpCountyCode = null;
            } else {
              _tmpCountyCode = _cursor.getString(_cursorIndexOfCountyCode);
            }
            final String _tmpCanonicalName;
            _tmpCanonicalName = _cursor.getString(_cursorIndexOfCanonicalName);
            final List<String> _tmpAliases;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAliases)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAliases);
            }
            final List<String> _tmp_1 = __converters.toStringList(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpAliases = _tmp_1;
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final boolean _tmpIsHdAvailable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHdAvailable);
            _tmpIsHdAvailable = _tmp_2 != 0;
            final boolean _tmpIs4kAvailable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIs4kAvailable);
            _tmpIs4kAvailable = _tmp_3 != 0;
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
            final Integer _tmpEpgStreamId;
            if (_cursor.isNull(_cursorIndexOfEpgStreamId)) {
              _tmpEpgStreamId = null;
            } else {
              _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
            }
            final Integer _tmpSdServerId;
            if (_cursor.isNull(_cursorIndexOfSdServerId)) {
              _tmpSdServerId = null;
            } else {
              _tmpSdServerId = _cursor.getInt(_cursorIndexOfSdServerId);
            }
            final Integer _tmpHdServerId;
            if (_cursor.isNull(_cursorIndexOfHdServerId)) {
              _tmpHdServerId = null;
            } else {
              _tmpHdServerId = _cursor.getInt(_cursorIndexOfHdServerId);
            }
            final Integer _tmpFhdServerId;
            if (_cursor.isNull(_cursorIndexOfFhdServerId)) {
              _tmpFhdServerId = null;
            } else {
              _tmpFhdServerId = _cursor.getInt(_cursorIndexOfFhdServerId);
            }
            final Integer _tmpFourKServerId;
            if (_cursor.isNull(_cursorIndexOfFourKServerId)) {
              _tmpFourKServerId = null;
            } else {
              _tmpFourKServerId = _cursor.getInt(_cursorIndexOfFourKServerId);
            }
            final Integer _tmpEpgServerId;
            if (_cursor.isNull(_cursorIndexOfEpgServerId)) {
              _tmpEpgServerId = null;
            } else {
              _tmpEpgServerId = _cursor.getInt(_cursorIndexOfEpgServerId);
            }
            final String _tmpProviderEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfProviderEpgChannelId)) {
              _tmpProviderEpgChannelId = null;
            } else {
              _tmpProviderEpgChannelId = _cursor.getString(_cursorIndexOfProviderEpgChannelId);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final boolean _tmpIsAvailable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_4 != 0;
            final boolean _tmpIsLocationVisible;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocationVisible);
            _tmpIsLocationVisible = _tmp_5 != 0;
            final Long _tmpLastMatchedAt;
            if (_cursor.isNull(_cursorIndexOfLastMatchedAt)) {
              _tmpLastMatchedAt = null;
            } else {
              _tmpLastMatchedAt = _cursor.getLong(_cursorIndexOfLastMatchedAt);
            }
            _item_1 = new CanonicalChannelMasterEntity(_tmpId,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpCanonicalName,_tmpAliases,_tmpEpgChannelId,_tmpLogoUrl,_tmpCategory,_tmpChannelNumber,_tmpIsHdAvailable,_tmpIs4kAvailable,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpEpgStreamId,_tmpSdServerId,_tmpHdServerId,_tmpFhdServerId,_tmpFourKServerId,_tmpEpgServerId,_tmpProviderEpgChannelId,_tmpTvArchive,_tmpTvArchiveDuration,_tmpIsAvailable,_tmpIsLocationVisible,_tmpLastMatchedAt);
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

  /**
   * Available, visible rows whose canonicalName exactly matches one of the given names, from any
   * country. The query has no ORDER BY, so callers must not rely on the order of the result.
   */
  @Override
  public Object getAvailableByNames(final List<String> canonicalNames,
      final Continuation<? super List<CanonicalChannelMasterEntity>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM canonical_channels_master WHERE canonicalName IN (");
    final int _inputSize = canonicalNames.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Unlike the other list queries, there is no country filter, so the same name stored under
    // several countries yields one row per country.
    _stringBuilder.append(") AND isAvailable = 1 AND isLocationVisible = 1");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : canonicalNames) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CanonicalChannelMasterEntity>>() {
      @Override
      public List<CanonicalChannelMasterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfCanonicalName = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalName");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfIsHdAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isHdAvailable");
          final int _cursorIndexOfIs4kAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is4kAvailable");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
          final int _cursorIndexOfSdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdServerId");
          final int _cursorIndexOfHdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdServerId");
          final int _cursorIndexOfFhdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdServerId");
          final int _cursorIndexOfFourKServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKServerId");
          final int _cursorIndexOfEpgServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgServerId");
          final int _cursorIndexOfProviderEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerEpgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfIsLocationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationVisible");
          final int _cursorIndexOfLastMatchedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMatchedAt");
          final List<CanonicalChannelMasterEntity> _result = new ArrayList<CanonicalChannelMasterEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CanonicalChannelMasterEntity _item_1;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpRegionCode;
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getString(_cursorIndexOfRegionCode);
            }
            final String _tmpCountyCode;
            if (_cursor.isNull(_cursorIndexOfCountyCode)) {
              _tmpCountyCode = null;
            } else {
              _tmpCountyCode = _cursor.getString(_cursorIndexOfCountyCode);
            }
            final String _tmpCanonicalName;
            _tmpCanonicalName = _cursor.getString(_cursorIndexOfCanonicalName);
            final List<String> _tmpAliases;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAliases)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAliases);
            }
            final List<String> _tmp_1 = __converters.toStringList(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpAliases = _tmp_1;
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final boolean _tmpIsHdAvailable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHdAvailable);
            _tmpIsHdAvailable = _tmp_2 != 0;
            final boolean _tmpIs4kAvailable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIs4kAvailable);
            _tmpIs4kAvailable = _tmp_3 != 0;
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
            final Integer _tmpEpgStreamId;
            if (_cursor.isNull(_cursorIndexOfEpgStreamId)) {
              _tmpEpgStreamId = null;
            } else {
              _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
            }
            final Integer _tmpSdServerId;
            if (_cursor.isNull(_cursorIndexOfSdServerId)) {
              _tmpSdServerId = null;
            } else {
              _tmpSdServerId = _cursor.getInt(_cursorIndexOfSdServerId);
            }
            final Integer _tmpHdServerId;
            if (_cursor.isNull(_cursorIndexOfHdServerId)) {
              _tmpHdServerId = null;
            } else {
              _tmpHdServerId = _cursor.getInt(_cursorIndexOfHdServerId);
            }
            final Integer _tmpFhdServerId;
            if (_cursor.isNull(_cursorIndexOfFhdServerId)) {
              _tmpFhdServerId = null;
            } else {
              _tmpFhdServerId = _cursor.getInt(_cursorIndexOfFhdServerId);
            }
            final Integer _tmpFourKServerId;
            if (_cursor.isNull(_cursorIndexOfFourKServerId)) {
              _tmpFourKServerId = null;
            } else {
              _tmpFourKServerId = _cursor.getInt(_cursorIndexOfFourKServerId);
            }
            final Integer _tmpEpgServerId;
            if (_cursor.isNull(_cursorIndexOfEpgServerId)) {
              _tmpEpgServerId = null;
            } else {
              _tmpEpgServerId = _cursor.getInt(_cursorIndexOfEpgServerId);
            }
            final String _tmpProviderEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfProviderEpgChannelId)) {
              _tmpProviderEpgChannelId = null;
            } else {
              _tmpProviderEpgChannelId = _cursor.getString(_cursorIndexOfProviderEpgChannelId);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final boolean _tmpIsAvailable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_4 != 0;
            final boolean _tmpIsLocationVisible;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocationVisible);
            _tmpIsLocationVisible = _tmp_5 != 0;
            final Long _tmpLastMatchedAt;
            if (_cursor.isNull(_cursorIndexOfLastMatchedAt)) {
              _tmpLastMatchedAt = null;
            } else {
              _tmpLastMatchedAt = _cursor.getLong(_cursorIndexOfLastMatchedAt);
            }
            _item_1 = new CanonicalChannelMasterEntity(_tmpId,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpCanonicalName,_tmpAliases,_tmpEpgChannelId,_tmpLogoUrl,_tmpCategory,_tmpChannelNumber,_tmpIsHdAvailable,_tmpIs4kAvailable,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpEpgStreamId,_tmpSdServerId,_tmpHdServerId,_tmpFhdServerId,_tmpFourKServerId,_tmpEpgServerId,_tmpProviderEpgChannelId,_tmpTvArchive,_tmpTvArchiveDuration,_tmpIsAvailable,_tmpIsLocationVisible,_tmpLastMatchedAt);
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

  /**
   * Rows with a non-empty logoUrl that are available and have at least one stream id or EPG id,
   * across all countries and whatever their visibility; takes no arguments.
   */
  @Override
  public Object getAllWithLogosForRawOverride(
      final Continuation<? super List<CanonicalChannelMasterEntity>> $completion) {
    // The OR group is parenthesised so it combines with the logo and availability tests; a row
    // with a logo but no stream or EPG identifier is left out.
    final String _sql = "\n"
            + "        SELECT * FROM canonical_channels_master \n"
            + "        WHERE logoUrl IS NOT NULL AND logoUrl != '' \n"
            + "        AND isAvailable = 1\n"
            + "        AND (\n"
            + "            sdStreamId IS NOT NULL OR hdStreamId IS NOT NULL OR fhdStreamId IS NOT NULL OR fourKStreamId IS NOT NULL\n"
            + "            OR epgChannelId IS NOT NULL OR providerEpgChannelId IS NOT NULL\n"
            + "        )\n"
            + "    ";
    // Zero argument slots, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CanonicalChannelMasterEntity>>() {
      @Override
      public List<CanonicalChannelMasterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfCanonicalName = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalName");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfIsHdAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isHdAvailable");
          final int _cursorIndexOfIs4kAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is4kAvailable");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
          final int _cursorIndexOfSdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdServerId");
          final int _cursorIndexOfHdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdServerId");
          final int _cursorIndexOfFhdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdServerId");
          final int _cursorIndexOfFourKServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKServerId");
          final int _cursorIndexOfEpgServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgServerId");
          final int _cursorIndexOfProviderEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerEpgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfIsLocationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationVisible");
          final int _cursorIndexOfLastMatchedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMatchedAt");
          final List<CanonicalChannelMasterEntity> _result = new ArrayList<CanonicalChannelMasterEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CanonicalChannelMasterEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpRegionCode;
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getString(_cursorIndexOfRegionCode);
            }
            final String _tmpCountyCode;
            if (_cursor.isNull(_cursorIndexOfCountyCode)) {
              _tmpCountyCode = null;
            } else {
              _tmpCountyCode = _cursor.getString(_cursorIndexOfCountyCode);
            }
            final String _tmpCanonicalName;
            _tmpCanonicalName = _cursor.getString(_cursorIndexOfCanonicalName);
            final List<String> _tmpAliases;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAliases)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAliases);
            }
            final List<String> _tmp_1 = __converters.toStringList(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpAliases = _tmp_1;
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final boolean _tmpIsHdAvailable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHdAvailable);
            _tmpIsHdAvailable = _tmp_2 != 0;
            final boolean _tmpIs4kAvailable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIs4kAvailable);
            _tmpIs4kAvailable = _tmp_3 != 0;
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
            final Integer _tmpEpgStreamId;
            if (_cursor.isNull(_cursorIndexOfEpgStreamId)) {
              _tmpEpgStreamId = null;
            } else {
              _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
            }
            final Integer _tmpSdServerId;
            if (_cursor.isNull(_cursorIndexOfSdServerId)) {
              _tmpSdServerId = null;
            } else {
              _tmpSdServerId = _cursor.getInt(_cursorIndexOfSdServerId);
            }
            final Integer _tmpHdServerId;
            if (_cursor.isNull(_cursorIndexOfHdServerId)) {
              _tmpHdServerId = null;
            } else {
              _tmpHdServerId = _cursor.getInt(_cursorIndexOfHdServerId);
            }
            final Integer _tmpFhdServerId;
            if (_cursor.isNull(_cursorIndexOfFhdServerId)) {
              _tmpFhdServerId = null;
            } else {
              _tmpFhdServerId = _cursor.getInt(_cursorIndexOfFhdServerId);
            }
            final Integer _tmpFourKServerId;
            if (_cursor.isNull(_cursorIndexOfFourKServerId)) {
              _tmpFourKServerId = null;
            } else {
              _tmpFourKServerId = _cursor.getInt(_cursorIndexOfFourKServerId);
            }
            final Integer _tmpEpgServerId;
            if (_cursor.isNull(_cursorIndexOfEpgServerId)) {
              _tmpEpgServerId = null;
            } else {
              _tmpEpgServerId = _cursor.getInt(_cursorIndexOfEpgServerId);
            }
            final String _tmpProviderEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfProviderEpgChannelId)) {
              _tmpProviderEpgChannelId = null;
            } else {
              _tmpProviderEpgChannelId = _cursor.getString(_cursorIndexOfProviderEpgChannelId);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final boolean _tmpIsAvailable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_4 != 0;
            final boolean _tmpIsLocationVisible;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocationVisible);
            _tmpIsLocationVisible = _tmp_5 != 0;
            final Long _tmpLastMatchedAt;
            if (_cursor.isNull(_cursorIndexOfLastMatchedAt)) {
              _tmpLastMatchedAt = null;
            } else {
              _tmpLastMatchedAt = _cursor.getLong(_cursorIndexOfLastMatchedAt);
            }
            _item = new CanonicalChannelMasterEntity(_tmpId,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpCanonicalName,_tmpAliases,_tmpEpgChannelId,_tmpLogoUrl,_tmpCategory,_tmpChannelNumber,_tmpIsHdAvailable,_tmpIs4kAvailable,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpEpgStreamId,_tmpSdServerId,_tmpHdServerId,_tmpFhdServerId,_tmpFourKServerId,_tmpEpgServerId,_tmpProviderEpgChannelId,_tmpTvArchive,_tmpTvArchiveDuration,_tmpIsAvailable,_tmpIsLocationVisible,_tmpLastMatchedAt);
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
   * Looks up one row by id, with no country, availability or visibility filter; resolves to null
   * when the id is not stored.
   */
  @Override
  public Object getById(final int channelId,
      final Continuation<? super CanonicalChannelMasterEntity> $completion) {
    final String _sql = "SELECT * FROM canonical_channels_master WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound as a long, the type used for integer bindings.
    _statement.bindLong(_argIndex, channelId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CanonicalChannelMasterEntity>() {
      @Override
      public CanonicalChannelMasterEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfCanonicalName = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalName");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfIsHdAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isHdAvailable");
          final int _cursorIndexOfIs4kAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is4kAvailable");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
          final int _cursorIndexOfSdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdServerId");
          final int _cursorIndexOfHdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdServerId");
          final int _cursorIndexOfFhdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdServerId");
          final int _cursorIndexOfFourKServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKServerId");
          final int _cursorIndexOfEpgServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgServerId");
          final int _cursorIndexOfProviderEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerEpgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfIsLocationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationVisible");
          final int _cursorIndexOfLastMatchedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMatchedAt");
          final CanonicalChannelMasterEntity _result;
          // Only the first row is read; moveToFirst is false on an empty result, which sends
          // control to the null branch.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpRegionCode;
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getString(_cursorIndexOfRegionCode);
            }
            final String _tmpCountyCode;
            if (_cursor.isNull(_cursorIndexOfCountyCode)) {
              _tmpCountyCode = null;
            } else {
              _tmpCountyCode = _cursor.getString(_cursorIndexOfCountyCode);
            }
            final String _tmpCanonicalName;
            _tmpCanonicalName = _cursor.getString(_cursorIndexOfCanonicalName);
            final List<String> _tmpAliases;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAliases)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAliases);
            }
            final List<String> _tmp_1 = __converters.toStringList(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpAliases = _tmp_1;
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final boolean _tmpIsHdAvailable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHdAvailable);
            _tmpIsHdAvailable = _tmp_2 != 0;
            final boolean _tmpIs4kAvailable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIs4kAvailable);
            _tmpIs4kAvailable = _tmp_3 != 0;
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
            final Integer _tmpEpgStreamId;
            if (_cursor.isNull(_cursorIndexOfEpgStreamId)) {
              _tmpEpgStreamId = null;
            } else {
              _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
            }
            final Integer _tmpSdServerId;
            if (_cursor.isNull(_cursorIndexOfSdServerId)) {
              _tmpSdServerId = null;
            } else {
              _tmpSdServerId = _cursor.getInt(_cursorIndexOfSdServerId);
            }
            final Integer _tmpHdServerId;
            if (_cursor.isNull(_cursorIndexOfHdServerId)) {
              _tmpHdServerId = null;
            } else {
              _tmpHdServerId = _cursor.getInt(_cursorIndexOfHdServerId);
            }
            final Integer _tmpFhdServerId;
            if (_cursor.isNull(_cursorIndexOfFhdServerId)) {
              _tmpFhdServerId = null;
            } else {
              _tmpFhdServerId = _cursor.getInt(_cursorIndexOfFhdServerId);
            }
            final Integer _tmpFourKServerId;
            if (_cursor.isNull(_cursorIndexOfFourKServerId)) {
              _tmpFourKServerId = null;
            } else {
              _tmpFourKServerId = _cursor.getInt(_cursorIndexOfFourKServerId);
            }
            final Integer _tmpEpgServerId;
            if (_cursor.isNull(_cursorIndexOfEpgServerId)) {
              _tmpEpgServerId = null;
            } else {
              _tmpEpgServerId = _cursor.getInt(_cursorIndexOfEpgServerId);
            }
            final String _tmpProviderEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfProviderEpgChannelId)) {
              _tmpProviderEpgChannelId = null;
            } else {
              _tmpProviderEpgChannelId = _cursor.getString(_cursorIndexOfProviderEpgChannelId);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final boolean _tmpIsAvailable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_4 != 0;
            final boolean _tmpIsLocationVisible;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocationVisible);
            _tmpIsLocationVisible = _tmp_5 != 0;
            final Long _tmpLastMatchedAt;
            if (_cursor.isNull(_cursorIndexOfLastMatchedAt)) {
              _tmpLastMatchedAt = null;
            } else {
              _tmpLastMatchedAt = _cursor.getLong(_cursorIndexOfLastMatchedAt);
            }
            _result = new CanonicalChannelMasterEntity(_tmpId,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpCanonicalName,_tmpAliases,_tmpEpgChannelId,_tmpLogoUrl,_tmpCategory,_tmpChannelNumber,_tmpIsHdAvailable,_tmpIs4kAvailable,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpEpgStreamId,_tmpSdServerId,_tmpHdServerId,_tmpFhdServerId,_tmpFourKServerId,_tmpEpgServerId,_tmpProviderEpgChannelId,_tmpTvArchive,_tmpTvArchiveDuration,_tmpIsAvailable,_tmpIsLocationVisible,_tmpLastMatchedAt);
          } else {
            // A missing id yields null rather than an exception, so callers must handle the null
            // result.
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

  /**
   * Finds an available row by its provider EPG channel id from any country; visibility is not
   * checked.
   */
  @Override
  public Object getByProviderEpgChannelId(final String epgChannelId,
      final Continuation<? super CanonicalChannelMasterEntity> $completion) {
    // LIMIT 1 with no ORDER BY: if several available rows share the id, which one comes back is
    // not fixed by the query.
    final String _sql = "SELECT * FROM canonical_channels_master WHERE providerEpgChannelId = ? AND isAvailable = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, epgChannelId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CanonicalChannelMasterEntity>() {
      @Override
      public CanonicalChannelMasterEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfCanonicalName = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalName");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfIsHdAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isHdAvailable");
          final int _cursorIndexOfIs4kAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is4kAvailable");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
          final int _cursorIndexOfSdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdServerId");
          final int _cursorIndexOfHdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdServerId");
          final int _cursorIndexOfFhdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdServerId");
          final int _cursorIndexOfFourKServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKServerId");
          final int _cursorIndexOfEpgServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgServerId");
          final int _cursorIndexOfProviderEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerEpgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfIsLocationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationVisible");
          final int _cursorIndexOfLastMatchedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMatchedAt");
          final CanonicalChannelMasterEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpRegionCode;
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getString(_cursorIndexOfRegionCode);
            }
            final String _tmpCountyCode;
            if (_cursor.isNull(_cursorIndexOfCountyCode)) {
              _tmpCountyCode = null;
            } else {
              _tmpCountyCode = _cursor.getString(_cursorIndexOfCountyCode);
            }
            final String _tmpCanonicalName;
            _tmpCanonicalName = _cursor.getString(_cursorIndexOfCanonicalName);
            final List<String> _tmpAliases;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAliases)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAliases);
            }
            final List<String> _tmp_1 = __converters.toStringList(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpAliases = _tmp_1;
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final boolean _tmpIsHdAvailable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHdAvailable);
            _tmpIsHdAvailable = _tmp_2 != 0;
            final boolean _tmpIs4kAvailable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIs4kAvailable);
            _tmpIs4kAvailable = _tmp_3 != 0;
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
            final Integer _tmpEpgStreamId;
            if (_cursor.isNull(_cursorIndexOfEpgStreamId)) {
              _tmpEpgStreamId = null;
            } else {
              _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
            }
            final Integer _tmpSdServerId;
            if (_cursor.isNull(_cursorIndexOfSdServerId)) {
              _tmpSdServerId = null;
            } else {
              _tmpSdServerId = _cursor.getInt(_cursorIndexOfSdServerId);
            }
            final Integer _tmpHdServerId;
            if (_cursor.isNull(_cursorIndexOfHdServerId)) {
              _tmpHdServerId = null;
            } else {
              _tmpHdServerId = _cursor.getInt(_cursorIndexOfHdServerId);
            }
            final Integer _tmpFhdServerId;
            if (_cursor.isNull(_cursorIndexOfFhdServerId)) {
              _tmpFhdServerId = null;
            } else {
              _tmpFhdServerId = _cursor.getInt(_cursorIndexOfFhdServerId);
            }
            final Integer _tmpFourKServerId;
            if (_cursor.isNull(_cursorIndexOfFourKServerId)) {
              _tmpFourKServerId = null;
            } else {
              _tmpFourKServerId = _cursor.getInt(_cursorIndexOfFourKServerId);
            }
            final Integer _tmpEpgServerId;
            if (_cursor.isNull(_cursorIndexOfEpgServerId)) {
              _tmpEpgServerId = null;
            } else {
              _tmpEpgServerId = _cursor.getInt(_cursorIndexOfEpgServerId);
            }
            final String _tmpProviderEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfProviderEpgChannelId)) {
              _tmpProviderEpgChannelId = null;
            } else {
              _tmpProviderEpgChannelId = _cursor.getString(_cursorIndexOfProviderEpgChannelId);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final boolean _tmpIsAvailable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_4 != 0;
            final boolean _tmpIsLocationVisible;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocationVisible);
            _tmpIsLocationVisible = _tmp_5 != 0;
            final Long _tmpLastMatchedAt;
            if (_cursor.isNull(_cursorIndexOfLastMatchedAt)) {
              _tmpLastMatchedAt = null;
            } else {
              _tmpLastMatchedAt = _cursor.getLong(_cursorIndexOfLastMatchedAt);
            }
            _result = new CanonicalChannelMasterEntity(_tmpId,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpCanonicalName,_tmpAliases,_tmpEpgChannelId,_tmpLogoUrl,_tmpCategory,_tmpChannelNumber,_tmpIsHdAvailable,_tmpIs4kAvailable,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpEpgStreamId,_tmpSdServerId,_tmpHdServerId,_tmpFhdServerId,_tmpFourKServerId,_tmpEpgServerId,_tmpProviderEpgChannelId,_tmpTvArchive,_tmpTvArchiveDuration,_tmpIsAvailable,_tmpIsLocationVisible,_tmpLastMatchedAt);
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

  /**
   * Distinct provider EPG ids of available rows that have tvArchive above zero, across all
   * countries; empty ids are excluded, so each returned string is non-empty.
   */
  @Override
  public Object getArchiveCapableEpgChannelIds(
      final Continuation<? super List<String>> $completion) {
    // providerEpgChannelId != '' drops empty ids; the IS NOT NULL test drops NULLs, which != alone
    // would also reject.
    final String _sql = "SELECT DISTINCT providerEpgChannelId FROM canonical_channels_master WHERE providerEpgChannelId IS NOT NULL AND providerEpgChannelId != '' AND tvArchive > 0 AND isAvailable = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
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
   * Finds the row holding streamId in any of the four quality columns, whether or not it is
   * available or visible; epgStreamId is not searched.
   */
  @Override
  public Object getByStreamId(final int streamId,
      final Continuation<? super CanonicalChannelMasterEntity> $completion) {
    // LIMIT 1 with no ORDER BY: if two rows carry the same stream id, which one is returned is not
    // fixed by the query.
    final String _sql = "SELECT * FROM canonical_channels_master \n"
            + "        WHERE sdStreamId = ? OR hdStreamId = ? \n"
            + "        OR fhdStreamId = ? OR fourKStreamId = ? \n"
            + "        LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The same id is bound to all four placeholders, one per quality column, in the order they
    // appear in the WHERE clause.
    _statement.bindLong(_argIndex, streamId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, streamId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, streamId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, streamId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CanonicalChannelMasterEntity>() {
      @Override
      public CanonicalChannelMasterEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfCanonicalName = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalName");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfIsHdAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isHdAvailable");
          final int _cursorIndexOfIs4kAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is4kAvailable");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
          final int _cursorIndexOfSdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdServerId");
          final int _cursorIndexOfHdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdServerId");
          final int _cursorIndexOfFhdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdServerId");
          final int _cursorIndexOfFourKServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKServerId");
          final int _cursorIndexOfEpgServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgServerId");
          final int _cursorIndexOfProviderEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerEpgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfIsLocationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationVisible");
          final int _cursorIndexOfLastMatchedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMatchedAt");
          final CanonicalChannelMasterEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpRegionCode;
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getString(_cursorIndexOfRegionCode);
            }
            final String _tmpCountyCode;
            if (_cursor.isNull(_cursorIndexOfCountyCode)) {
              _tmpCountyCode = null;
            } else {
              _tmpCountyCode = _cursor.getString(_cursorIndexOfCountyCode);
            }
            final String _tmpCanonicalName;
            _tmpCanonicalName = _cursor.getString(_cursorIndexOfCanonicalName);
            final List<String> _tmpAliases;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAliases)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAliases);
            }
            final List<String> _tmp_1 = __converters.toStringList(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpAliases = _tmp_1;
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final boolean _tmpIsHdAvailable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHdAvailable);
            _tmpIsHdAvailable = _tmp_2 != 0;
            final boolean _tmpIs4kAvailable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIs4kAvailable);
            _tmpIs4kAvailable = _tmp_3 != 0;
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
            final Integer _tmpEpgStreamId;
            if (_cursor.isNull(_cursorIndexOfEpgStreamId)) {
              _tmpEpgStreamId = null;
            } else {
              _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
            }
            final Integer _tmpSdServerId;
            if (_cursor.isNull(_cursorIndexOfSdServerId)) {
              _tmpSdServerId = null;
            } else {
              _tmpSdServerId = _cursor.getInt(_cursorIndexOfSdServerId);
            }
            final Integer _tmpHdServerId;
            if (_cursor.isNull(_cursorIndexOfHdServerId)) {
              _tmpHdServerId = null;
            } else {
              _tmpHdServerId = _cursor.getInt(_cursorIndexOfHdServerId);
            }
            final Integer _tmpFhdServerId;
            if (_cursor.isNull(_cursorIndexOfFhdServerId)) {
              _tmpFhdServerId = null;
            } else {
              _tmpFhdServerId = _cursor.getInt(_cursorIndexOfFhdServerId);
            }
            final Integer _tmpFourKServerId;
            if (_cursor.isNull(_cursorIndexOfFourKServerId)) {
              _tmpFourKServerId = null;
            } else {
              _tmpFourKServerId = _cursor.getInt(_cursorIndexOfFourKServerId);
            }
            final Integer _tmpEpgServerId;
            if (_cursor.isNull(_cursorIndexOfEpgServerId)) {
              _tmpEpgServerId = null;
            } else {
              _tmpEpgServerId = _cursor.getInt(_cursorIndexOfEpgServerId);
            }
            final String _tmpProviderEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfProviderEpgChannelId)) {
              _tmpProviderEpgChannelId = null;
            } else {
              _tmpProviderEpgChannelId = _cursor.getString(_cursorIndexOfProviderEpgChannelId);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final boolean _tmpIsAvailable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_4 != 0;
            final boolean _tmpIsLocationVisible;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocationVisible);
            _tmpIsLocationVisible = _tmp_5 != 0;
            final Long _tmpLastMatchedAt;
            if (_cursor.isNull(_cursorIndexOfLastMatchedAt)) {
              _tmpLastMatchedAt = null;
            } else {
              _tmpLastMatchedAt = _cursor.getLong(_cursorIndexOfLastMatchedAt);
            }
            _result = new CanonicalChannelMasterEntity(_tmpId,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpCanonicalName,_tmpAliases,_tmpEpgChannelId,_tmpLogoUrl,_tmpCategory,_tmpChannelNumber,_tmpIsHdAvailable,_tmpIs4kAvailable,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpEpgStreamId,_tmpSdServerId,_tmpHdServerId,_tmpFhdServerId,_tmpFourKServerId,_tmpEpgServerId,_tmpProviderEpgChannelId,_tmpTvArchive,_tmpTvArchiveDuration,_tmpIsAvailable,_tmpIsLocationVisible,_tmpLastMatchedAt);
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

  /**
   * Rows of one category for the country plus 'ALL', matched or not and visible or not, ordered by
   * channelNumber and name.
   */
  @Override
  public Object getByCountryAndCategory(final String countryCode, final String category,
      final Continuation<? super List<CanonicalChannelMasterEntity>> $completion) {
    // Compared with getCatalogByCountryAndCategory, this one also returns hidden rows; compared
    // with getAvailableByCountryAndCategory, it also returns unavailable ones.
    final String _sql = "SELECT * FROM canonical_channels_master WHERE (countryCode = ? OR countryCode = 'ALL') AND category = ? ORDER BY channelNumber, canonicalName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, countryCode);
    _argIndex = 2;
    _statement.bindString(_argIndex, category);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CanonicalChannelMasterEntity>>() {
      @Override
      public List<CanonicalChannelMasterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfCanonicalName = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalName");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfIsHdAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isHdAvailable");
          final int _cursorIndexOfIs4kAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is4kAvailable");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
          final int _cursorIndexOfSdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdServerId");
          final int _cursorIndexOfHdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdServerId");
          final int _cursorIndexOfFhdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdServerId");
          final int _cursorIndexOfFourKServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKServerId");
          final int _cursorIndexOfEpgServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgServerId");
          final int _cursorIndexOfProviderEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerEpgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfIsLocationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationVisible");
          final int _cursorIndexOfLastMatchedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMatchedAt");
          final List<CanonicalChannelMasterEntity> _result = new ArrayList<CanonicalChannelMasterEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CanonicalChannelMasterEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpRegionCode;
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getString(_cursorIndexOfRegionCode);
            }
            final String _tmpCountyCode;
            if (_cursor.isNull(_cursorIndexOfCountyCode)) {
              _tmpCountyCode = null;
            } else {
              _tmpCountyCode = _cursor.getString(_cursorIndexOfCountyCode);
            }
            final String _tmpCanonicalName;
            _tmpCanonicalName = _cursor.getString(_cursorIndexOfCanonicalName);
            final List<String> _tmpAliases;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAliases)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAliases);
            }
            final List<String> _tmp_1 = __converters.toStringList(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpAliases = _tmp_1;
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final boolean _tmpIsHdAvailable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHdAvailable);
            _tmpIsHdAvailable = _tmp_2 != 0;
            final boolean _tmpIs4kAvailable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIs4kAvailable);
            _tmpIs4kAvailable = _tmp_3 != 0;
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
            final Integer _tmpEpgStreamId;
            if (_cursor.isNull(_cursorIndexOfEpgStreamId)) {
              _tmpEpgStreamId = null;
            } else {
              _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
            }
            final Integer _tmpSdServerId;
            if (_cursor.isNull(_cursorIndexOfSdServerId)) {
              _tmpSdServerId = null;
            } else {
              _tmpSdServerId = _cursor.getInt(_cursorIndexOfSdServerId);
            }
            final Integer _tmpHdServerId;
            if (_cursor.isNull(_cursorIndexOfHdServerId)) {
              _tmpHdServerId = null;
            } else {
              _tmpHdServerId = _cursor.getInt(_cursorIndexOfHdServerId);
            }
            final Integer _tmpFhdServerId;
            if (_cursor.isNull(_cursorIndexOfFhdServerId)) {
              _tmpFhdServerId = null;
            } else {
              _tmpFhdServerId = _cursor.getInt(_cursorIndexOfFhdServerId);
            }
            final Integer _tmpFourKServerId;
            if (_cursor.isNull(_cursorIndexOfFourKServerId)) {
              _tmpFourKServerId = null;
            } else {
              _tmpFourKServerId = _cursor.getInt(_cursorIndexOfFourKServerId);
            }
            final Integer _tmpEpgServerId;
            if (_cursor.isNull(_cursorIndexOfEpgServerId)) {
              _tmpEpgServerId = null;
            } else {
              _tmpEpgServerId = _cursor.getInt(_cursorIndexOfEpgServerId);
            }
            final String _tmpProviderEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfProviderEpgChannelId)) {
              _tmpProviderEpgChannelId = null;
            } else {
              _tmpProviderEpgChannelId = _cursor.getString(_cursorIndexOfProviderEpgChannelId);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final boolean _tmpIsAvailable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_4 != 0;
            final boolean _tmpIsLocationVisible;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocationVisible);
            _tmpIsLocationVisible = _tmp_5 != 0;
            final Long _tmpLastMatchedAt;
            if (_cursor.isNull(_cursorIndexOfLastMatchedAt)) {
              _tmpLastMatchedAt = null;
            } else {
              _tmpLastMatchedAt = _cursor.getLong(_cursorIndexOfLastMatchedAt);
            }
            _item = new CanonicalChannelMasterEntity(_tmpId,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpCanonicalName,_tmpAliases,_tmpEpgChannelId,_tmpLogoUrl,_tmpCategory,_tmpChannelNumber,_tmpIsHdAvailable,_tmpIs4kAvailable,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpEpgStreamId,_tmpSdServerId,_tmpHdServerId,_tmpFhdServerId,_tmpFourKServerId,_tmpEpgServerId,_tmpProviderEpgChannelId,_tmpTvArchive,_tmpTvArchiveDuration,_tmpIsAvailable,_tmpIsLocationVisible,_tmpLastMatchedAt);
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
   * Visible rows of one category for the country plus 'ALL', including unmatched channels, so the
   * full catalogue can be shown with availability read from each entity.
   */
  @Override
  public Object getCatalogByCountryAndCategory(final String countryCode, final String category,
      final Continuation<? super List<CanonicalChannelMasterEntity>> $completion) {
    // Only isLocationVisible is required here; isAvailable is left free, and each entity carries
    // that flag for the caller.
    final String _sql = "SELECT * FROM canonical_channels_master WHERE (countryCode = ? OR countryCode = 'ALL') AND category = ? AND isLocationVisible = 1 ORDER BY channelNumber, canonicalName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, countryCode);
    _argIndex = 2;
    _statement.bindString(_argIndex, category);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CanonicalChannelMasterEntity>>() {
      @Override
      public List<CanonicalChannelMasterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfCanonicalName = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalName");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfIsHdAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isHdAvailable");
          final int _cursorIndexOfIs4kAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is4kAvailable");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
          final int _cursorIndexOfSdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdServerId");
          final int _cursorIndexOfHdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdServerId");
          final int _cursorIndexOfFhdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdServerId");
          final int _cursorIndexOfFourKServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKServerId");
          final int _cursorIndexOfEpgServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgServerId");
          final int _cursorIndexOfProviderEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerEpgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfIsLocationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationVisible");
          final int _cursorIndexOfLastMatchedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMatchedAt");
          final List<CanonicalChannelMasterEntity> _result = new ArrayList<CanonicalChannelMasterEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CanonicalChannelMasterEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpRegionCode;
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getString(_cursorIndexOfRegionCode);
            }
            final String _tmpCountyCode;
            if (_cursor.isNull(_cursorIndexOfCountyCode)) {
              _tmpCountyCode = null;
            } else {
              _tmpCountyCode = _cursor.getString(_cursorIndexOfCountyCode);
            }
            final String _tmpCanonicalName;
            _tmpCanonicalName = _cursor.getString(_cursorIndexOfCanonicalName);
            final List<String> _tmpAliases;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAliases)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAliases);
            }
            final List<String> _tmp_1 = __converters.toStringList(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpAliases = _tmp_1;
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final boolean _tmpIsHdAvailable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHdAvailable);
            _tmpIsHdAvailable = _tmp_2 != 0;
            final boolean _tmpIs4kAvailable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIs4kAvailable);
            _tmpIs4kAvailable = _tmp_3 != 0;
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
            final Integer _tmpEpgStreamId;
            if (_cursor.isNull(_cursorIndexOfEpgStreamId)) {
              _tmpEpgStreamId = null;
            } else {
              _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
            }
            final Integer _tmpSdServerId;
            if (_cursor.isNull(_cursorIndexOfSdServerId)) {
              _tmpSdServerId = null;
            } else {
              _tmpSdServerId = _cursor.getInt(_cursorIndexOfSdServerId);
            }
            final Integer _tmpHdServerId;
            if (_cursor.isNull(_cursorIndexOfHdServerId)) {
              _tmpHdServerId = null;
            } else {
              _tmpHdServerId = _cursor.getInt(_cursorIndexOfHdServerId);
            }
            final Integer _tmpFhdServerId;
            if (_cursor.isNull(_cursorIndexOfFhdServerId)) {
              _tmpFhdServerId = null;
            } else {
              _tmpFhdServerId = _cursor.getInt(_cursorIndexOfFhdServerId);
            }
            final Integer _tmpFourKServerId;
            if (_cursor.isNull(_cursorIndexOfFourKServerId)) {
              _tmpFourKServerId = null;
            } else {
              _tmpFourKServerId = _cursor.getInt(_cursorIndexOfFourKServerId);
            }
            final Integer _tmpEpgServerId;
            if (_cursor.isNull(_cursorIndexOfEpgServerId)) {
              _tmpEpgServerId = null;
            } else {
              _tmpEpgServerId = _cursor.getInt(_cursorIndexOfEpgServerId);
            }
            final String _tmpProviderEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfProviderEpgChannelId)) {
              _tmpProviderEpgChannelId = null;
            } else {
              _tmpProviderEpgChannelId = _cursor.getString(_cursorIndexOfProviderEpgChannelId);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final boolean _tmpIsAvailable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_4 != 0;
            final boolean _tmpIsLocationVisible;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocationVisible);
            _tmpIsLocationVisible = _tmp_5 != 0;
            final Long _tmpLastMatchedAt;
            if (_cursor.isNull(_cursorIndexOfLastMatchedAt)) {
              _tmpLastMatchedAt = null;
            } else {
              _tmpLastMatchedAt = _cursor.getLong(_cursorIndexOfLastMatchedAt);
            }
            _item = new CanonicalChannelMasterEntity(_tmpId,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpCanonicalName,_tmpAliases,_tmpEpgChannelId,_tmpLogoUrl,_tmpCategory,_tmpChannelNumber,_tmpIsHdAvailable,_tmpIs4kAvailable,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpEpgStreamId,_tmpSdServerId,_tmpHdServerId,_tmpFhdServerId,_tmpFourKServerId,_tmpEpgServerId,_tmpProviderEpgChannelId,_tmpTvArchive,_tmpTvArchiveDuration,_tmpIsAvailable,_tmpIsLocationVisible,_tmpLastMatchedAt);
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
   * Finds an available row by exact canonical name from any country; visibility is not checked and
   * null comes back when nothing matches.
   */
  @Override
  public Object getByCanonicalName(final String canonicalName,
      final Continuation<? super CanonicalChannelMasterEntity> $completion) {
    // LIMIT 1 without ORDER BY: when the name exists under several countries, which available row
    // is returned is not fixed by the query.
    final String _sql = "SELECT * FROM canonical_channels_master WHERE canonicalName = ? AND isAvailable = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, canonicalName);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CanonicalChannelMasterEntity>() {
      @Override
      public CanonicalChannelMasterEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfCanonicalName = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalName");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfIsHdAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isHdAvailable");
          final int _cursorIndexOfIs4kAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is4kAvailable");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
          final int _cursorIndexOfSdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdServerId");
          final int _cursorIndexOfHdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdServerId");
          final int _cursorIndexOfFhdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdServerId");
          final int _cursorIndexOfFourKServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKServerId");
          final int _cursorIndexOfEpgServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgServerId");
          final int _cursorIndexOfProviderEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerEpgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfIsLocationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationVisible");
          final int _cursorIndexOfLastMatchedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMatchedAt");
          final CanonicalChannelMasterEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpRegionCode;
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getString(_cursorIndexOfRegionCode);
            }
            final String _tmpCountyCode;
            if (_cursor.isNull(_cursorIndexOfCountyCode)) {
              _tmpCountyCode = null;
            } else {
              _tmpCountyCode = _cursor.getString(_cursorIndexOfCountyCode);
            }
            final String _tmpCanonicalName;
            _tmpCanonicalName = _cursor.getString(_cursorIndexOfCanonicalName);
            final List<String> _tmpAliases;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAliases)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAliases);
            }
            final List<String> _tmp_1 = __converters.toStringList(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpAliases = _tmp_1;
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final boolean _tmpIsHdAvailable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHdAvailable);
            _tmpIsHdAvailable = _tmp_2 != 0;
            final boolean _tmpIs4kAvailable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIs4kAvailable);
            _tmpIs4kAvailable = _tmp_3 != 0;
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
            final Integer _tmpEpgStreamId;
            if (_cursor.isNull(_cursorIndexOfEpgStreamId)) {
              _tmpEpgStreamId = null;
            } else {
              _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
            }
            final Integer _tmpSdServerId;
            if (_cursor.isNull(_cursorIndexOfSdServerId)) {
              _tmpSdServerId = null;
            } else {
              _tmpSdServerId = _cursor.getInt(_cursorIndexOfSdServerId);
            }
            final Integer _tmpHdServerId;
            if (_cursor.isNull(_cursorIndexOfHdServerId)) {
              _tmpHdServerId = null;
            } else {
              _tmpHdServerId = _cursor.getInt(_cursorIndexOfHdServerId);
            }
            final Integer _tmpFhdServerId;
            if (_cursor.isNull(_cursorIndexOfFhdServerId)) {
              _tmpFhdServerId = null;
            } else {
              _tmpFhdServerId = _cursor.getInt(_cursorIndexOfFhdServerId);
            }
            final Integer _tmpFourKServerId;
            if (_cursor.isNull(_cursorIndexOfFourKServerId)) {
              _tmpFourKServerId = null;
            } else {
              _tmpFourKServerId = _cursor.getInt(_cursorIndexOfFourKServerId);
            }
            final Integer _tmpEpgServerId;
            if (_cursor.isNull(_cursorIndexOfEpgServerId)) {
              _tmpEpgServerId = null;
            } else {
              _tmpEpgServerId = _cursor.getInt(_cursorIndexOfEpgServerId);
            }
            final String _tmpProviderEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfProviderEpgChannelId)) {
              _tmpProviderEpgChannelId = null;
            } else {
              _tmpProviderEpgChannelId = _cursor.getString(_cursorIndexOfProviderEpgChannelId);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final boolean _tmpIsAvailable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_4 != 0;
            final boolean _tmpIsLocationVisible;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocationVisible);
            _tmpIsLocationVisible = _tmp_5 != 0;
            final Long _tmpLastMatchedAt;
            if (_cursor.isNull(_cursorIndexOfLastMatchedAt)) {
              _tmpLastMatchedAt = null;
            } else {
              _tmpLastMatchedAt = _cursor.getLong(_cursorIndexOfLastMatchedAt);
            }
            _result = new CanonicalChannelMasterEntity(_tmpId,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpCanonicalName,_tmpAliases,_tmpEpgChannelId,_tmpLogoUrl,_tmpCategory,_tmpChannelNumber,_tmpIsHdAvailable,_tmpIs4kAvailable,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpEpgStreamId,_tmpSdServerId,_tmpHdServerId,_tmpFhdServerId,_tmpFourKServerId,_tmpEpgServerId,_tmpProviderEpgChannelId,_tmpTvArchive,_tmpTvArchiveDuration,_tmpIsAvailable,_tmpIsLocationVisible,_tmpLastMatchedAt);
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

  /**
   * Name search within the country plus 'ALL', sorted by name, over all rows whether available or
   * visible.
   */
  @Override
  public Object searchByName(final String countryCode, final String query,
      final Continuation<? super List<CanonicalChannelMasterEntity>> $completion) {
    // The bound text is wrapped in % on both sides, so it matches anywhere in the name; SQLite's
    // LIKE ignores case for ASCII letters, and any % or _ in the query act as wildcards. An empty
    // query matches every name.
    final String _sql = "SELECT * FROM canonical_channels_master WHERE canonicalName LIKE '%' || ? || '%' AND (countryCode = ? OR countryCode = 'ALL') ORDER BY canonicalName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The query text is bound first because its placeholder precedes the country one in the SQL.
    _statement.bindString(_argIndex, query);
    _argIndex = 2;
    _statement.bindString(_argIndex, countryCode);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CanonicalChannelMasterEntity>>() {
      @Override
      public List<CanonicalChannelMasterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfCanonicalName = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalName");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfIsHdAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isHdAvailable");
          final int _cursorIndexOfIs4kAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is4kAvailable");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
          final int _cursorIndexOfSdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdServerId");
          final int _cursorIndexOfHdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdServerId");
          final int _cursorIndexOfFhdServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdServerId");
          final int _cursorIndexOfFourKServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKServerId");
          final int _cursorIndexOfEpgServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgServerId");
          final int _cursorIndexOfProviderEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerEpgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfIsLocationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationVisible");
          final int _cursorIndexOfLastMatchedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMatchedAt");
          final List<CanonicalChannelMasterEntity> _result = new ArrayList<CanonicalChannelMasterEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CanonicalChannelMasterEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpRegionCode;
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getString(_cursorIndexOfRegionCode);
            }
            final String _tmpCountyCode;
            if (_cursor.isNull(_cursorIndexOfCountyCode)) {
              _tmpCountyCode = null;
            } else {
              _tmpCountyCode = _cursor.getString(_cursorIndexOfCountyCode);
            }
            final String _tmpCanonicalName;
            _tmpCanonicalName = _cursor.getString(_cursorIndexOfCanonicalName);
            final List<String> _tmpAliases;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAliases)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAliases);
            }
            final List<String> _tmp_1 = __converters.toStringList(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpAliases = _tmp_1;
            }
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final boolean _tmpIsHdAvailable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHdAvailable);
            _tmpIsHdAvailable = _tmp_2 != 0;
            final boolean _tmpIs4kAvailable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIs4kAvailable);
            _tmpIs4kAvailable = _tmp_3 != 0;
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
            final Integer _tmpEpgStreamId;
            if (_cursor.isNull(_cursorIndexOfEpgStreamId)) {
              _tmpEpgStreamId = null;
            } else {
              _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
            }
            final Integer _tmpSdServerId;
            if (_cursor.isNull(_cursorIndexOfSdServerId)) {
              _tmpSdServerId = null;
            } else {
              _tmpSdServerId = _cursor.getInt(_cursorIndexOfSdServerId);
            }
            final Integer _tmpHdServerId;
            if (_cursor.isNull(_cursorIndexOfHdServerId)) {
              _tmpHdServerId = null;
            } else {
              _tmpHdServerId = _cursor.getInt(_cursorIndexOfHdServerId);
            }
            final Integer _tmpFhdServerId;
            if (_cursor.isNull(_cursorIndexOfFhdServerId)) {
              _tmpFhdServerId = null;
            } else {
              _tmpFhdServerId = _cursor.getInt(_cursorIndexOfFhdServerId);
            }
            final Integer _tmpFourKServerId;
            if (_cursor.isNull(_cursorIndexOfFourKServerId)) {
              _tmpFourKServerId = null;
            } else {
              _tmpFourKServerId = _cursor.getInt(_cursorIndexOfFourKServerId);
            }
            final Integer _tmpEpgServerId;
            if (_cursor.isNull(_cursorIndexOfEpgServerId)) {
              _tmpEpgServerId = null;
            } else {
              _tmpEpgServerId = _cursor.getInt(_cursorIndexOfEpgServerId);
            }
            final String _tmpProviderEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfProviderEpgChannelId)) {
              _tmpProviderEpgChannelId = null;
            } else {
              _tmpProviderEpgChannelId = _cursor.getString(_cursorIndexOfProviderEpgChannelId);
            }
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final boolean _tmpIsAvailable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_4 != 0;
            final boolean _tmpIsLocationVisible;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocationVisible);
            _tmpIsLocationVisible = _tmp_5 != 0;
            final Long _tmpLastMatchedAt;
            if (_cursor.isNull(_cursorIndexOfLastMatchedAt)) {
              _tmpLastMatchedAt = null;
            } else {
              _tmpLastMatchedAt = _cursor.getLong(_cursorIndexOfLastMatchedAt);
            }
            _item = new CanonicalChannelMasterEntity(_tmpId,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpCanonicalName,_tmpAliases,_tmpEpgChannelId,_tmpLogoUrl,_tmpCategory,_tmpChannelNumber,_tmpIsHdAvailable,_tmpIs4kAvailable,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpEpgStreamId,_tmpSdServerId,_tmpHdServerId,_tmpFhdServerId,_tmpFourKServerId,_tmpEpgServerId,_tmpProviderEpgChannelId,_tmpTvArchive,_tmpTvArchiveDuration,_tmpIsAvailable,_tmpIsLocationVisible,_tmpLastMatchedAt);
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
   * Collects EPG ids for a list of countries from both epgChannelId and providerEpgChannelId into
   * one list, dropping NULL and empty values.
   */
  @Override
  public Object getEpgChannelIdsForCountries(final List<String> countryCodes,
      final Continuation<? super List<String>> $completion) {
    // UNION merges both columns' values and removes duplicates, so an id present in both columns
    // appears only once.
    final StringBuilder _stringBuilder = new StringBuilder("\n"
            + "        SELECT DISTINCT epgChannelId FROM canonical_channels_master \n"
            + "        WHERE countryCode IN (");
    final int _inputSize = countryCodes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND epgChannelId IS NOT NULL AND epgChannelId != ''");
    _stringBuilder.append("\n");
    _stringBuilder.append("        UNION");
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT DISTINCT providerEpgChannelId FROM canonical_channels_master ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE countryCode IN (");
    final int _inputSize_1 = countryCodes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") AND providerEpgChannelId IS NOT NULL AND providerEpgChannelId != ''");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // The country list is written into the SQL twice, so the query needs twice its length in
    // arguments: four for two codes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize_1 + _inputSize);
    int _argIndex = 1;
    for (String _item : countryCodes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The second copy of the list starts at n + 1; for two codes the positions are 1, 2, then 3,
    // 4.
    _argIndex = 1 + _inputSize;
    for (String _item_1 : countryCodes) {
      _statement.bindString(_argIndex, _item_1);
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
            final String _item_2;
            // Both SELECT branches return one column, so each value is read from column 0,
            // whichever column it came from.
            _item_2 = _cursor.getString(0);
            _result.add(_item_2);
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
   * Gathers every stream id in the four quality columns for the country plus 'ALL', as one list
   * without duplicates; epgStreamId is not included.
   */
  @Override
  public Object getAllMatchedStreamIds(final String countryCode,
      final Continuation<? super List<Integer>> $completion) {
    // Each branch renames its column to id so the UNION yields a single column; UNION also removes
    // an id that appears in several columns or rows.
    final String _sql = "\n"
            + "        SELECT sdStreamId AS id FROM canonical_channels_master WHERE (countryCode = ? OR countryCode = 'ALL') AND sdStreamId IS NOT NULL\n"
            + "        UNION\n"
            + "        SELECT hdStreamId AS id FROM canonical_channels_master WHERE (countryCode = ? OR countryCode = 'ALL') AND hdStreamId IS NOT NULL\n"
            + "        UNION\n"
            + "        SELECT fhdStreamId AS id FROM canonical_channels_master WHERE (countryCode = ? OR countryCode = 'ALL') AND fhdStreamId IS NOT NULL\n"
            + "        UNION\n"
            + "        SELECT fourKStreamId AS id FROM canonical_channels_master WHERE (countryCode = ? OR countryCode = 'ALL') AND fourKStreamId IS NOT NULL\n"
            + "    ";
    // Four placeholders, one per branch, each taking the same country code.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, countryCode);
    _argIndex = 2;
    _statement.bindString(_argIndex, countryCode);
    _argIndex = 3;
    _statement.bindString(_argIndex, countryCode);
    _argIndex = 4;
    _statement.bindString(_argIndex, countryCode);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            // The NULL filters in each branch mean every value read here is a stored stream id.
            _item = _cursor.getInt(0);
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
   * Same as getAllMatchedStreamIds but for a list of countries, with no implicit 'ALL' rows.
   */
  @Override
  public Object getAllMatchedStreamIdsByCountries(final List<String> countryCodes,
      final Continuation<? super List<Integer>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder("\n"
            + "        SELECT sdStreamId AS id FROM canonical_channels_master WHERE countryCode IN (");
    final int _inputSize = countryCodes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND sdStreamId IS NOT NULL");
    _stringBuilder.append("\n");
    _stringBuilder.append("        UNION");
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT hdStreamId AS id FROM canonical_channels_master WHERE countryCode IN (");
    final int _inputSize_1 = countryCodes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") AND hdStreamId IS NOT NULL");
    _stringBuilder.append("\n");
    _stringBuilder.append("        UNION");
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT fhdStreamId AS id FROM canonical_channels_master WHERE countryCode IN (");
    final int _inputSize_2 = countryCodes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_2);
    _stringBuilder.append(") AND fhdStreamId IS NOT NULL");
    _stringBuilder.append("\n");
    _stringBuilder.append("        UNION");
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT fourKStreamId AS id FROM canonical_channels_master WHERE countryCode IN (");
    final int _inputSize_3 = countryCodes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_3);
    _stringBuilder.append(") AND fourKStreamId IS NOT NULL");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // Four copies of the IN list need 4n arguments; three codes need twelve.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize_1 + _inputSize + _inputSize_2 + _inputSize_3);
    int _argIndex = 1;
    for (String _item : countryCodes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The second copy starts at n + 1: for three codes the four copies start at 1, 4, 7 and 10.
    _argIndex = 1 + _inputSize;
    for (String _item_1 : countryCodes) {
      _statement.bindString(_argIndex, _item_1);
      _argIndex++;
    }
    // Third copy begins at 2n + 1.
    _argIndex = 1 + _inputSize + _inputSize;
    for (String _item_2 : countryCodes) {
      _statement.bindString(_argIndex, _item_2);
      _argIndex++;
    }
    // Fourth copy begins at 3n + 1.
    _argIndex = 1 + _inputSize + _inputSize + _inputSize;
    for (String _item_3 : countryCodes) {
      _statement.bindString(_argIndex, _item_3);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item_4;
            _item_4 = _cursor.getInt(0);
            _result.add(_item_4);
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
   * Runs a caller-built query and returns column 0 of its first row as an int, or 0 when no row
   * comes back.
   */
  @Override
  public Object execRaw(final SupportSQLiteQuery query, final Continuation<? super Integer> $completion) {
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false as inTransaction: no transaction is opened, so a query that writes does so without the
    // rollback protection the other write methods have.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The query object belongs to the caller; it is not pooled here, so only the cursor is
        // closed afterwards.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final Integer _result;
          // Only the first row's first column is read; any later rows are ignored.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list because the Converters instance is created by this class itself and is
   * not supplied through the database.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
