/*
 * Stores and reads user profile rows in the SQLite table profiles through Room, turning each row
 * into a ProfileEntity and back across nineteen columns. The constructor builds every reusable
 * statement once, and the DAO methods share those fields. Each write borrows a statement or
 * adapter, binds its values and runs inside a transaction that commits only if no exception
 * escapes. Reads copy cursor columns into a new ProfileEntity. The two observe methods return
 * Flows that run their query again whenever the profiles table changes. Marking a single profile
 * as active takes two separate calls: clearActiveProfile, then setActiveProfile.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
 * Unchecked and deprecation warnings are silenced for the whole class, which covers the raw Flow
 * return types and the Callable wrappers handed to CoroutinesRoom.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDao_Impl implements ProfileDao {
  // Database that owns every statement and transaction below; every method opens its transactions
  // and queries through this one instance.
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE, so a row whose key already exists is overwritten
  // instead of failing the insert.
  private final EntityInsertionAdapter<ProfileEntity> __insertionAdapterOfProfileEntity;

  // Removes a row matched only by the entity's id; none of the other fields take part in the
  // match.
  private final EntityDeletionOrUpdateAdapter<ProfileEntity> __deletionAdapterOfProfileEntity;

  // Rewrites every column of the row whose id equals the entity's id, using UPDATE OR ABORT
  // semantics.
  private final EntityDeletionOrUpdateAdapter<ProfileEntity> __updateAdapterOfProfileEntity;

  // Reusable statement that empties the whole table; it is borrowed and returned on each deleteAll
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable delete keyed on userId, so it can remove several profiles in one statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  // Reusable statement that sets isActive to 0 on every row, whatever its server or user.
  private final SharedSQLiteStatement __preparedStmtOfClearActiveProfile;

  // Reusable statement that sets isActive to 1 on the rows with a given serverId, leaving other
  // rows untouched.
  private final SharedSQLiteStatement __preparedStmtOfSetActiveProfile;

  // Reusable single-column update of countryCode, keyed by serverId rather than by the row id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCountryCode;

  // Reusable single-column update of vodLanguage keyed by serverId; it accepts null to clear the
  // value.
  private final SharedSQLiteStatement __preparedStmtOfUpdateVodLanguage;

  // Reusable single-column update of appLanguage keyed by serverId; it accepts null to clear the
  // value.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAppLanguage;

  // Reusable integer update of epgTimeshiftMinutes keyed by serverId.
  private final SharedSQLiteStatement __preparedStmtOfUpdateEpgTimeshiftMinutes;

  // Reusable single-column update of chatUsername keyed by serverId; it accepts null to clear the
  // value.
  private final SharedSQLiteStatement __preparedStmtOfUpdateChatUsername;

  // Builds each adapter and shared statement up front against the same database, so later calls
  // only bind values and run them, with no SQL text assembled per call.
  public ProfileDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileEntity = new EntityInsertionAdapter<ProfileEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // When the entity's id is 0, nullif turns the first placeholder into NULL, so the database
        // picks the row id instead of storing 0; any other id is written as given and replaces an
        // existing row with that key.
        return "INSERT OR REPLACE INTO `profiles` (`id`,`serverId`,`userId`,`name`,`avatarUrl`,`isKids`,`countryCode`,`regionCode`,`countyCode`,`primaryLocation`,`additionalLocations`,`createdAt`,`updatedAt`,`isActive`,`manageChannelsEnabled`,`vodLanguage`,`appLanguage`,`epgTimeshiftMinutes`,`chatUsername`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProfileEntity entity) {
        // Positions 1 through 19 follow the column list of the INSERT text exactly; moving a
        // column in the SQL without moving its bind puts values into the wrong columns without any
        // error.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getServerId());
        statement.bindLong(3, entity.getUserId());
        // The name is bound with no null branch, unlike the optional text columns below, so the
        // entity's name is expected to be non-null here.
        statement.bindString(4, entity.getName());
        if (entity.getAvatarUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAvatarUrl());
        }
        // Booleans are stored as integers 1 and 0; the read paths turn any nonzero value back into
        // true.
        final int _tmp = entity.isKids() ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.getCountryCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCountryCode());
        }
        if (entity.getRegionCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRegionCode());
        }
        if (entity.getCountyCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCountyCode());
        }
        if (entity.getPrimaryLocation() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPrimaryLocation());
        }
        if (entity.getAdditionalLocations() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getAdditionalLocations());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCreatedAt());
        }
        // updatedAt is a long and is always bound, while createdAt, just above, is a string that
        // may be NULL; the two timestamps use different storage types.
        statement.bindLong(13, entity.getUpdatedAt());
        final int _tmp_1 = entity.isActive() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        final int _tmp_2 = entity.getManageChannelsEnabled() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        if (entity.getVodLanguage() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getVodLanguage());
        }
        if (entity.getAppLanguage() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getAppLanguage());
        }
        // The timeshift is an int widened to long for binding; a value such as -30 is stored as
        // -30 with no clamping.
        statement.bindLong(18, entity.getEpgTimeshiftMinutes());
        if (entity.getChatUsername() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getChatUsername());
        }
      }
    };
    // Only the id is bound, so a ProfileEntity that holds just the correct id is enough to delete
    // the row.
    this.__deletionAdapterOfProfileEntity = new EntityDeletionOrUpdateAdapter<ProfileEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A missing id leaves the table unchanged rather than raising an error.
        return "DELETE FROM `profiles` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProfileEntity entity) {
        // Single placeholder, filled from the entity's id as a long.
        statement.bindLong(1, entity.getId());
      }
    };
    // Same nineteen bindings as the insert adapter, plus a twentieth for the WHERE clause.
    this.__updateAdapterOfProfileEntity = new EntityDeletionOrUpdateAdapter<ProfileEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation undo this statement's changes and raise an error,
        // which then rolls back the surrounding transaction in update.
        return "UPDATE OR ABORT `profiles` SET `id` = ?,`serverId` = ?,`userId` = ?,`name` = ?,`avatarUrl` = ?,`isKids` = ?,`countryCode` = ?,`regionCode` = ?,`countyCode` = ?,`primaryLocation` = ?,`additionalLocations` = ?,`createdAt` = ?,`updatedAt` = ?,`isActive` = ?,`manageChannelsEnabled` = ?,`vodLanguage` = ?,`appLanguage` = ?,`epgTimeshiftMinutes` = ?,`chatUsername` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProfileEntity entity) {
        // The SET clause includes id itself; it receives the same value as the WHERE key at
        // position 20, so the row keeps its id.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getServerId());
        statement.bindLong(3, entity.getUserId());
        statement.bindString(4, entity.getName());
        if (entity.getAvatarUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAvatarUrl());
        }
        final int _tmp = entity.isKids() ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.getCountryCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCountryCode());
        }
        if (entity.getRegionCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRegionCode());
        }
        if (entity.getCountyCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCountyCode());
        }
        if (entity.getPrimaryLocation() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPrimaryLocation());
        }
        if (entity.getAdditionalLocations() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getAdditionalLocations());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCreatedAt());
        }
        statement.bindLong(13, entity.getUpdatedAt());
        final int _tmp_1 = entity.isActive() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        final int _tmp_2 = entity.getManageChannelsEnabled() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        if (entity.getVodLanguage() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getVodLanguage());
        }
        if (entity.getAppLanguage() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getAppLanguage());
        }
        statement.bindLong(18, entity.getEpgTimeshiftMinutes());
        if (entity.getChatUsername() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getChatUsername());
        }
        // Position 20 fills the WHERE id = ? placeholder; if no row has this id the update touches
        // nothing and reports no error.
        statement.bindLong(20, entity.getId());
      }
    };
    // Unconditional delete with no placeholders, so nothing is ever bound before it runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM profiles";
        return _query;
      }
    };
    // The single placeholder is bound to the userId argument in deleteByUserId before execution.
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM profiles WHERE userId = ?";
        return _query;
      }
    };
    // No WHERE clause: every row is cleared, which is why setActiveProfile is meant to follow it
    // when a single profile should be active.
    this.__preparedStmtOfClearActiveProfile = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE profiles SET isActive = 0";
        return _query;
      }
    };
    // Sets the flag only on rows matching the serverId; other active rows stay active unless
    // clearActiveProfile ran first.
    this.__preparedStmtOfSetActiveProfile = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE profiles SET isActive = 1 WHERE serverId = ?";
        return _query;
      }
    };
    // First placeholder is the new code and the second is the serverId; updateCountryCode binds
    // them in that order.
    this.__preparedStmtOfUpdateCountryCode = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE profiles SET countryCode = ? WHERE serverId = ?";
        return _query;
      }
    };
    // Placeholder order is value then serverId, the same layout as the other single-column
    // updates.
    this.__preparedStmtOfUpdateVodLanguage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE profiles SET vodLanguage = ? WHERE serverId = ?";
        return _query;
      }
    };
    // Placeholder order is value then serverId; updateAppLanguage binds index 1 as NULL when it
    // receives null.
    this.__preparedStmtOfUpdateAppLanguage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE profiles SET appLanguage = ? WHERE serverId = ?";
        return _query;
      }
    };
    // Both placeholders are integers here: the minutes first, then the serverId.
    this.__preparedStmtOfUpdateEpgTimeshiftMinutes = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE profiles SET epgTimeshiftMinutes = ? WHERE serverId = ?";
        return _query;
      }
    };
    // Value then serverId; a null username is bound as SQL NULL by updateChatUsername.
    this.__preparedStmtOfUpdateChatUsername = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE profiles SET chatUsername = ? WHERE serverId = ?";
        return _query;
      }
    };
  }

  // Suspends until the insert commits and resumes with the row id reported for the new or replaced
  // row; with an id of 0 on entry this is the id the database assigned.
  @Override
  public Object insert(final ProfileEntity profile, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // Begin, mark successful, end: if insertAndReturnId throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the write back.
        __db.beginTransaction();
        try {
          // The returned id is boxed as Long because the Callable and the Continuation both carry
          // objects.
          final Long _result = __insertionAdapterOfProfileEntity.insertAndReturnId(profile);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // All profiles go in under one transaction, so a failure partway through leaves none of them
  // written.
  @Override
  public Object insertAll(final List<ProfileEntity> profiles,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Items whose ids match, whether in the list or in the table, replace one another in
          // list order, so for two entries with id 5 the later one wins; entries with id 0 each
          // get a new row.
          __insertionAdapterOfProfileEntity.insert(profiles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspends until the delete commits; the Unit result only signals completion, and how many rows
  // were removed is not reported.
  @Override
  public Object delete(final ProfileEntity profile, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity's id and runs the DELETE; a row that is already gone is not an
          // error.
          __deletionAdapterOfProfileEntity.handle(profile);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspends until the full-row update commits; every column is overwritten from the entity, so a
  // field left stale in the caller's copy is written back stale.
  @Override
  public Object update(final ProfileEntity profile, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A constraint failure under OR ABORT throws here, so setTransactionSuccessful is
          // skipped and the transaction is rolled back.
          __updateAdapterOfProfileEntity.handle(profile);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Empties the profiles table in one transaction and resumes once the change has committed.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is borrowed before the transaction opens and handed back in the
        // outer finally, so it returns to the pool whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          // The transaction sits inside the statement's try, so endTransaction always runs before
          // the statement is released.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing lets the next call on this statement reuse the compiled SQL instead of
          // compiling it again.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes every profile belonging to the user in one statement; a user with no profiles leaves
  // the table unchanged.
  @Override
  public Object deleteByUserId(final int userId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
        int _argIndex = 1;
        // The int userId is widened to long for binding, so a value such as 42 matches a stored
        // 42.
        _stmt.bindLong(_argIndex, userId);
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
          __preparedStmtOfDeleteByUserId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets isActive to 0 on all rows in its own transaction; calling it when nothing is active still
  // succeeds.
  @Override
  public Object clearActiveProfile(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // No parameters, so the borrowed statement runs exactly as compiled.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearActiveProfile.acquire();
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
          __preparedStmtOfClearActiveProfile.release(_stmt);
        }
      }
    }, $completion);
  }

  // Marks rows with this serverId as active without clearing the others; for a single active
  // profile, callers run clearActiveProfile first. The two calls use separate transactions, so
  // together they are not atomic.
  @Override
  public Object setActiveProfile(final int serverId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetActiveProfile.acquire();
        int _argIndex = 1;
        // The serverId fills the only placeholder; an unknown serverId changes nothing and raises
        // no error.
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
          __preparedStmtOfSetActiveProfile.release(_stmt);
        }
      }
    }, $completion);
  }

  // Suspends and resumes with the first active profile, or null when no row has isActive = 1.
  @Override
  public Object getActiveProfile(final Continuation<? super ProfileEntity> $completion) {
    // LIMIT 1 with no ORDER BY: if several rows are active, SQL does not fix which one comes back.
    final String _sql = "SELECT * FROM profiles WHERE isActive = 1 LIMIT 1";
    // The query has no placeholders, hence the argument count of 0; it is released in the finally
    // below once the single read is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A fresh signal with nothing bound to the statement; CoroutinesRoom uses it to cancel the
    // query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag runs the read outside a transaction, since a single SELECT needs none.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProfileEntity>() {
      @Override
      @Nullable
      public ProfileEntity call() throws Exception {
        // The cursor is not copied into a window before reading, and no cancellation signal is
        // passed to this query call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looking up each column by name means SELECT * may return columns in any order; a
          // column missing from the table makes this throw before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfIsKids = CursorUtil.getColumnIndexOrThrow(_cursor, "isKids");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfPrimaryLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryLocation");
          final int _cursorIndexOfAdditionalLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalLocations");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfManageChannelsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "manageChannelsEnabled");
          final int _cursorIndexOfVodLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "vodLanguage");
          final int _cursorIndexOfAppLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "appLanguage");
          final int _cursorIndexOfEpgTimeshiftMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "epgTimeshiftMinutes");
          final int _cursorIndexOfChatUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "chatUsername");
          final ProfileEntity _result;
          // moveToFirst is false on an empty result, which is how the null branch below is
          // reached.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAvatarUrl;
            // Nullable text columns are checked with isNull first, so SQL NULL becomes Java null
            // instead of whatever getString would give.
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            final boolean _tmpIsKids;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsKids);
            // Any nonzero integer reads as true, so a stored 2 is also treated as kids mode.
            _tmpIsKids = _tmp != 0;
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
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
            final String _tmpPrimaryLocation;
            if (_cursor.isNull(_cursorIndexOfPrimaryLocation)) {
              _tmpPrimaryLocation = null;
            } else {
              _tmpPrimaryLocation = _cursor.getString(_cursorIndexOfPrimaryLocation);
            }
            final String _tmpAdditionalLocations;
            if (_cursor.isNull(_cursorIndexOfAdditionalLocations)) {
              _tmpAdditionalLocations = null;
            } else {
              _tmpAdditionalLocations = _cursor.getString(_cursorIndexOfAdditionalLocations);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final boolean _tmpIsActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_1 != 0;
            final boolean _tmpManageChannelsEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfManageChannelsEnabled);
            _tmpManageChannelsEnabled = _tmp_2 != 0;
            final String _tmpVodLanguage;
            if (_cursor.isNull(_cursorIndexOfVodLanguage)) {
              _tmpVodLanguage = null;
            } else {
              _tmpVodLanguage = _cursor.getString(_cursorIndexOfVodLanguage);
            }
            final String _tmpAppLanguage;
            if (_cursor.isNull(_cursorIndexOfAppLanguage)) {
              _tmpAppLanguage = null;
            } else {
              _tmpAppLanguage = _cursor.getString(_cursorIndexOfAppLanguage);
            }
            final int _tmpEpgTimeshiftMinutes;
            _tmpEpgTimeshiftMinutes = _cursor.getInt(_cursorIndexOfEpgTimeshiftMinutes);
            final String _tmpChatUsername;
            if (_cursor.isNull(_cursorIndexOfChatUsername)) {
              _tmpChatUsername = null;
            } else {
              _tmpChatUsername = _cursor.getString(_cursorIndexOfChatUsername);
            }
            // Constructor arguments follow the column order of the INSERT, one value for each of
            // the nineteen columns.
            _result = new ProfileEntity(_tmpId,_tmpServerId,_tmpUserId,_tmpName,_tmpAvatarUrl,_tmpIsKids,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpPrimaryLocation,_tmpAdditionalLocations,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsActive,_tmpManageChannelsEnabled,_tmpVodLanguage,_tmpAppLanguage,_tmpEpgTimeshiftMinutes,_tmpChatUsername);
          } else {
            // No active row yields null rather than an exception, which is why call is marked
            // Nullable.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released along with the cursor because this query runs only once; the
          // Flow readers keep theirs alive instead.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a Flow that emits the active profile, or null, at collection and again after every
  // change to the profiles table.
  @Override
  public Flow observeActiveProfile() {
    // Same SQL as getActiveProfile, so the same rule applies: with several active rows, which one
    // is emitted is not fixed.
    final String _sql = "SELECT * FROM profiles WHERE isActive = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list holds only profiles, so writes through any method above wake this Flow, while
    // writes to other tables do not.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"profiles"}, new Callable<ProfileEntity>() {
      @Override
      @Nullable
      public ProfileEntity call() throws Exception {
        // Each emission opens a new cursor on the same statement, which is why the statement
        // outlives every individual call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfIsKids = CursorUtil.getColumnIndexOrThrow(_cursor, "isKids");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfPrimaryLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryLocation");
          final int _cursorIndexOfAdditionalLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalLocations");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfManageChannelsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "manageChannelsEnabled");
          final int _cursorIndexOfVodLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "vodLanguage");
          final int _cursorIndexOfAppLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "appLanguage");
          final int _cursorIndexOfEpgTimeshiftMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "epgTimeshiftMinutes");
          final int _cursorIndexOfChatUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "chatUsername");
          final ProfileEntity _result;
          // An emission can be null while no row is active, for example between clearActiveProfile
          // and setActiveProfile.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            final boolean _tmpIsKids;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsKids);
            _tmpIsKids = _tmp != 0;
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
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
            final String _tmpPrimaryLocation;
            if (_cursor.isNull(_cursorIndexOfPrimaryLocation)) {
              _tmpPrimaryLocation = null;
            } else {
              _tmpPrimaryLocation = _cursor.getString(_cursorIndexOfPrimaryLocation);
            }
            final String _tmpAdditionalLocations;
            if (_cursor.isNull(_cursorIndexOfAdditionalLocations)) {
              _tmpAdditionalLocations = null;
            } else {
              _tmpAdditionalLocations = _cursor.getString(_cursorIndexOfAdditionalLocations);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final boolean _tmpIsActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_1 != 0;
            final boolean _tmpManageChannelsEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfManageChannelsEnabled);
            _tmpManageChannelsEnabled = _tmp_2 != 0;
            final String _tmpVodLanguage;
            if (_cursor.isNull(_cursorIndexOfVodLanguage)) {
              _tmpVodLanguage = null;
            } else {
              _tmpVodLanguage = _cursor.getString(_cursorIndexOfVodLanguage);
            }
            final String _tmpAppLanguage;
            if (_cursor.isNull(_cursorIndexOfAppLanguage)) {
              _tmpAppLanguage = null;
            } else {
              _tmpAppLanguage = _cursor.getString(_cursorIndexOfAppLanguage);
            }
            final int _tmpEpgTimeshiftMinutes;
            _tmpEpgTimeshiftMinutes = _cursor.getInt(_cursorIndexOfEpgTimeshiftMinutes);
            final String _tmpChatUsername;
            if (_cursor.isNull(_cursorIndexOfChatUsername)) {
              _tmpChatUsername = null;
            } else {
              _tmpChatUsername = _cursor.getString(_cursorIndexOfChatUsername);
            }
            _result = new ProfileEntity(_tmpId,_tmpServerId,_tmpUserId,_tmpName,_tmpAvatarUrl,_tmpIsKids,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpPrimaryLocation,_tmpAdditionalLocations,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsActive,_tmpManageChannelsEnabled,_tmpVodLanguage,_tmpAppLanguage,_tmpEpgTimeshiftMinutes,_tmpChatUsername);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay usable for the next emission.
          _cursor.close();
        }
      }

      // The query is reused on every emission, so it is released only when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up one profile by its primary key and resumes with it, or with null when no row has that
  // id.
  @Override
  public Object getById(final long id, final Continuation<? super ProfileEntity> $completion) {
    final String _sql = "SELECT * FROM profiles WHERE id = ?";
    // One placeholder is declared, for the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The signal comes from CommonUtils, given the statement, index 1 and the id; nothing else in
    // this method binds the placeholder, so the id must be in place before call runs.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, id);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProfileEntity>() {
      @Override
      @Nullable
      public ProfileEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfIsKids = CursorUtil.getColumnIndexOrThrow(_cursor, "isKids");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfPrimaryLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryLocation");
          final int _cursorIndexOfAdditionalLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalLocations");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfManageChannelsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "manageChannelsEnabled");
          final int _cursorIndexOfVodLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "vodLanguage");
          final int _cursorIndexOfAppLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "appLanguage");
          final int _cursorIndexOfEpgTimeshiftMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "epgTimeshiftMinutes");
          final int _cursorIndexOfChatUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "chatUsername");
          final ProfileEntity _result;
          // The id is the key, so at most one row can match and moveToFirst reads it.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            final boolean _tmpIsKids;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsKids);
            _tmpIsKids = _tmp != 0;
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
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
            final String _tmpPrimaryLocation;
            if (_cursor.isNull(_cursorIndexOfPrimaryLocation)) {
              _tmpPrimaryLocation = null;
            } else {
              _tmpPrimaryLocation = _cursor.getString(_cursorIndexOfPrimaryLocation);
            }
            final String _tmpAdditionalLocations;
            if (_cursor.isNull(_cursorIndexOfAdditionalLocations)) {
              _tmpAdditionalLocations = null;
            } else {
              _tmpAdditionalLocations = _cursor.getString(_cursorIndexOfAdditionalLocations);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final boolean _tmpIsActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_1 != 0;
            final boolean _tmpManageChannelsEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfManageChannelsEnabled);
            _tmpManageChannelsEnabled = _tmp_2 != 0;
            final String _tmpVodLanguage;
            if (_cursor.isNull(_cursorIndexOfVodLanguage)) {
              _tmpVodLanguage = null;
            } else {
              _tmpVodLanguage = _cursor.getString(_cursorIndexOfVodLanguage);
            }
            final String _tmpAppLanguage;
            if (_cursor.isNull(_cursorIndexOfAppLanguage)) {
              _tmpAppLanguage = null;
            } else {
              _tmpAppLanguage = _cursor.getString(_cursorIndexOfAppLanguage);
            }
            final int _tmpEpgTimeshiftMinutes;
            _tmpEpgTimeshiftMinutes = _cursor.getInt(_cursorIndexOfEpgTimeshiftMinutes);
            final String _tmpChatUsername;
            if (_cursor.isNull(_cursorIndexOfChatUsername)) {
              _tmpChatUsername = null;
            } else {
              _tmpChatUsername = _cursor.getString(_cursorIndexOfChatUsername);
            }
            _result = new ProfileEntity(_tmpId,_tmpServerId,_tmpUserId,_tmpName,_tmpAvatarUrl,_tmpIsKids,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpPrimaryLocation,_tmpAdditionalLocations,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsActive,_tmpManageChannelsEnabled,_tmpVodLanguage,_tmpAppLanguage,_tmpEpgTimeshiftMinutes,_tmpChatUsername);
          } else {
            // A missing id returns null rather than throwing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the one read, as in getActiveProfile.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up a profile by serverId, the same key the single-column update methods use.
  @Override
  public Object getByServerId(final int serverId,
      final Continuation<? super ProfileEntity> $completion) {
    // There is no LIMIT; if several rows share a serverId, only the first the cursor returns is
    // read, and the rest are ignored.
    final String _sql = "SELECT * FROM profiles WHERE serverId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The int serverId is handed over with index 1, the query's only placeholder, in the same way
    // getById passes its id.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, serverId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProfileEntity>() {
      @Override
      @Nullable
      public ProfileEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfIsKids = CursorUtil.getColumnIndexOrThrow(_cursor, "isKids");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfPrimaryLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryLocation");
          final int _cursorIndexOfAdditionalLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalLocations");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfManageChannelsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "manageChannelsEnabled");
          final int _cursorIndexOfVodLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "vodLanguage");
          final int _cursorIndexOfAppLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "appLanguage");
          final int _cursorIndexOfEpgTimeshiftMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "epgTimeshiftMinutes");
          final int _cursorIndexOfChatUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "chatUsername");
          final ProfileEntity _result;
          // An empty cursor leads to the null branch below.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            final boolean _tmpIsKids;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsKids);
            _tmpIsKids = _tmp != 0;
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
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
            final String _tmpPrimaryLocation;
            if (_cursor.isNull(_cursorIndexOfPrimaryLocation)) {
              _tmpPrimaryLocation = null;
            } else {
              _tmpPrimaryLocation = _cursor.getString(_cursorIndexOfPrimaryLocation);
            }
            final String _tmpAdditionalLocations;
            if (_cursor.isNull(_cursorIndexOfAdditionalLocations)) {
              _tmpAdditionalLocations = null;
            } else {
              _tmpAdditionalLocations = _cursor.getString(_cursorIndexOfAdditionalLocations);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final boolean _tmpIsActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_1 != 0;
            final boolean _tmpManageChannelsEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfManageChannelsEnabled);
            _tmpManageChannelsEnabled = _tmp_2 != 0;
            final String _tmpVodLanguage;
            if (_cursor.isNull(_cursorIndexOfVodLanguage)) {
              _tmpVodLanguage = null;
            } else {
              _tmpVodLanguage = _cursor.getString(_cursorIndexOfVodLanguage);
            }
            final String _tmpAppLanguage;
            if (_cursor.isNull(_cursorIndexOfAppLanguage)) {
              _tmpAppLanguage = null;
            } else {
              _tmpAppLanguage = _cursor.getString(_cursorIndexOfAppLanguage);
            }
            final int _tmpEpgTimeshiftMinutes;
            _tmpEpgTimeshiftMinutes = _cursor.getInt(_cursorIndexOfEpgTimeshiftMinutes);
            final String _tmpChatUsername;
            if (_cursor.isNull(_cursorIndexOfChatUsername)) {
              _tmpChatUsername = null;
            } else {
              _tmpChatUsername = _cursor.getString(_cursorIndexOfChatUsername);
            }
            _result = new ProfileEntity(_tmpId,_tmpServerId,_tmpUserId,_tmpName,_tmpAvatarUrl,_tmpIsKids,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpPrimaryLocation,_tmpAdditionalLocations,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsActive,_tmpManageChannelsEnabled,_tmpVodLanguage,_tmpAppLanguage,_tmpEpgTimeshiftMinutes,_tmpChatUsername);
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

  // Reads only the active profile's chatUsername, avoiding the cost of building a whole
  // ProfileEntity.
  @Override
  public Object getActiveChatUsername(final Continuation<? super String> $completion) {
    // Like the other active-profile queries, LIMIT 1 has no ORDER BY to choose among several
    // active rows.
    final String _sql = "SELECT chatUsername FROM profiles WHERE isActive = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            // Index 0 works because the query selects exactly one column.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // A column holding NULL and a missing active row both end as null, so the caller
              // cannot tell them apart from the result alone.
              _result = _cursor.getString(0);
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

  // Changes only countryCode on rows with this serverId, leaving all other columns as they were.
  @Override
  public Object updateCountryCode(final int serverId, final String countryCode,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCountryCode.acquire();
        int _argIndex = 1;
        // countryCode is bound with bindString and no null branch, unlike the language and
        // username updates, so this method expects a non-null code.
        _stmt.bindString(_argIndex, countryCode);
        _argIndex = 2;
        // serverId fills the WHERE placeholder; no matching row means nothing changes and no error
        // is raised.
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
          __preparedStmtOfUpdateCountryCode.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets vodLanguage on rows with this serverId; passing null clears the stored value.
  @Override
  public Object updateVodLanguage(final int serverId, final String vodLanguage,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVodLanguage.acquire();
        int _argIndex = 1;
        // A null language is written as SQL NULL, which the read paths turn back into a null
        // field.
        if (vodLanguage == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, vodLanguage);
        }
        _argIndex = 2;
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
          __preparedStmtOfUpdateVodLanguage.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same pattern as updateVodLanguage, applied to the appLanguage column.
  @Override
  public Object updateAppLanguage(final int serverId, final String appLanguage,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Borrowed before binding and returned in the outer finally below, the same lifecycle as
        // the other shared statements.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAppLanguage.acquire();
        int _argIndex = 1;
        if (appLanguage == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, appLanguage);
        }
        _argIndex = 2;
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
          __preparedStmtOfUpdateAppLanguage.release(_stmt);
        }
      }
    }, $completion);
  }

  // Writes a new timeshift value for rows with this serverId; the int is stored unchanged, with no
  // range check.
  @Override
  public Object updateEpgTimeshiftMinutes(final int serverId, final int minutes,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpgTimeshiftMinutes.acquire();
        int _argIndex = 1;
        // Both bindings are longs, minutes at index 1 and serverId at index 2; swapping them would
        // update the wrong rows without any error.
        _stmt.bindLong(_argIndex, minutes);
        _argIndex = 2;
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
          __preparedStmtOfUpdateEpgTimeshiftMinutes.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets or clears chatUsername for rows with this serverId; getActiveChatUsername reads this
  // column back.
  @Override
  public Object updateChatUsername(final int serverId, final String chatUsername,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChatUsername.acquire();
        int _argIndex = 1;
        // Null is stored as SQL NULL, so after clearing, getActiveChatUsername returns null for
        // this profile when it is active.
        if (chatUsername == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, chatUsername);
        }
        _argIndex = 2;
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
          __preparedStmtOfUpdateChatUsername.release(_stmt);
        }
      }
    }, $completion);
  }

  // Resumes with all of a user's profiles, oldest createdAt first; the list is empty, never null,
  // when the user has none.
  @Override
  public Object getByUserId(final int userId,
      final Continuation<? super List<ProfileEntity>> $completion) {
    // createdAt is stored as text, so ordering is by characters ("10" sorts before "9") and NULL
    // values come first in ascending order.
    final String _sql = "SELECT * FROM profiles WHERE userId = ? ORDER BY createdAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // userId goes in at index 1, the query's only placeholder, in the same way getById passes its
    // id.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, userId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProfileEntity>>() {
      @Override
      @NonNull
      public List<ProfileEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfIsKids = CursorUtil.getColumnIndexOrThrow(_cursor, "isKids");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfPrimaryLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryLocation");
          final int _cursorIndexOfAdditionalLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalLocations");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfManageChannelsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "manageChannelsEnabled");
          final int _cursorIndexOfVodLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "vodLanguage");
          final int _cursorIndexOfAppLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "appLanguage");
          final int _cursorIndexOfEpgTimeshiftMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "epgTimeshiftMinutes");
          final int _cursorIndexOfChatUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "chatUsername");
          // The list is sized to the cursor's row count, so adding every row needs no growth.
          final List<ProfileEntity> _result = new ArrayList<ProfileEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so a cursor with no rows skips the loop and
          // the empty list is returned.
          while (_cursor.moveToNext()) {
            final ProfileEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            final boolean _tmpIsKids;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsKids);
            _tmpIsKids = _tmp != 0;
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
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
            final String _tmpPrimaryLocation;
            if (_cursor.isNull(_cursorIndexOfPrimaryLocation)) {
              _tmpPrimaryLocation = null;
            } else {
              _tmpPrimaryLocation = _cursor.getString(_cursorIndexOfPrimaryLocation);
            }
            final String _tmpAdditionalLocations;
            if (_cursor.isNull(_cursorIndexOfAdditionalLocations)) {
              _tmpAdditionalLocations = null;
            } else {
              _tmpAdditionalLocations = _cursor.getString(_cursorIndexOfAdditionalLocations);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final boolean _tmpIsActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_1 != 0;
            final boolean _tmpManageChannelsEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfManageChannelsEnabled);
            _tmpManageChannelsEnabled = _tmp_2 != 0;
            final String _tmpVodLanguage;
            if (_cursor.isNull(_cursorIndexOfVodLanguage)) {
              _tmpVodLanguage = null;
            } else {
              _tmpVodLanguage = _cursor.getString(_cursorIndexOfVodLanguage);
            }
            final String _tmpAppLanguage;
            if (_cursor.isNull(_cursorIndexOfAppLanguage)) {
              _tmpAppLanguage = null;
            } else {
              _tmpAppLanguage = _cursor.getString(_cursorIndexOfAppLanguage);
            }
            final int _tmpEpgTimeshiftMinutes;
            _tmpEpgTimeshiftMinutes = _cursor.getInt(_cursorIndexOfEpgTimeshiftMinutes);
            final String _tmpChatUsername;
            if (_cursor.isNull(_cursorIndexOfChatUsername)) {
              _tmpChatUsername = null;
            } else {
              _tmpChatUsername = _cursor.getString(_cursorIndexOfChatUsername);
            }
            // Each row becomes its own new ProfileEntity, so entries in the list share no state.
            _item = new ProfileEntity(_tmpId,_tmpServerId,_tmpUserId,_tmpName,_tmpAvatarUrl,_tmpIsKids,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpPrimaryLocation,_tmpAdditionalLocations,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsActive,_tmpManageChannelsEnabled,_tmpVodLanguage,_tmpAppLanguage,_tmpEpgTimeshiftMinutes,_tmpChatUsername);
            _result.add(_item);
          }
          // Row order follows the ORDER BY, so index 0 holds the earliest createdAt value.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a Flow of the user's profiles that emits again after any write to profiles, even one
  // that touches another user's rows.
  @Override
  public Flow observeByUserId(final int userId) {
    final String _sql = "SELECT * FROM profiles WHERE userId = ? ORDER BY createdAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once, here, instead of inside call, because the same statement serves every emission
    // of the Flow.
    _statement.bindLong(_argIndex, userId);
    // Like observeActiveProfile, this watches only the profiles table; each emission builds a new
    // list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"profiles"}, new Callable<List<ProfileEntity>>() {
      @Override
      @NonNull
      public List<ProfileEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfIsKids = CursorUtil.getColumnIndexOrThrow(_cursor, "isKids");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfPrimaryLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryLocation");
          final int _cursorIndexOfAdditionalLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalLocations");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfManageChannelsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "manageChannelsEnabled");
          final int _cursorIndexOfVodLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "vodLanguage");
          final int _cursorIndexOfAppLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "appLanguage");
          final int _cursorIndexOfEpgTimeshiftMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "epgTimeshiftMinutes");
          final int _cursorIndexOfChatUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "chatUsername");
          // Each emission starts from an empty list sized to the current row count.
          final List<ProfileEntity> _result = new ArrayList<ProfileEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProfileEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            final boolean _tmpIsKids;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsKids);
            _tmpIsKids = _tmp != 0;
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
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
            final String _tmpPrimaryLocation;
            if (_cursor.isNull(_cursorIndexOfPrimaryLocation)) {
              _tmpPrimaryLocation = null;
            } else {
              _tmpPrimaryLocation = _cursor.getString(_cursorIndexOfPrimaryLocation);
            }
            final String _tmpAdditionalLocations;
            if (_cursor.isNull(_cursorIndexOfAdditionalLocations)) {
              _tmpAdditionalLocations = null;
            } else {
              _tmpAdditionalLocations = _cursor.getString(_cursorIndexOfAdditionalLocations);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final boolean _tmpIsActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_1 != 0;
            final boolean _tmpManageChannelsEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfManageChannelsEnabled);
            _tmpManageChannelsEnabled = _tmp_2 != 0;
            final String _tmpVodLanguage;
            if (_cursor.isNull(_cursorIndexOfVodLanguage)) {
              _tmpVodLanguage = null;
            } else {
              _tmpVodLanguage = _cursor.getString(_cursorIndexOfVodLanguage);
            }
            final String _tmpAppLanguage;
            if (_cursor.isNull(_cursorIndexOfAppLanguage)) {
              _tmpAppLanguage = null;
            } else {
              _tmpAppLanguage = _cursor.getString(_cursorIndexOfAppLanguage);
            }
            final int _tmpEpgTimeshiftMinutes;
            _tmpEpgTimeshiftMinutes = _cursor.getInt(_cursorIndexOfEpgTimeshiftMinutes);
            final String _tmpChatUsername;
            if (_cursor.isNull(_cursorIndexOfChatUsername)) {
              _tmpChatUsername = null;
            } else {
              _tmpChatUsername = _cursor.getString(_cursorIndexOfChatUsername);
            }
            _item = new ProfileEntity(_tmpId,_tmpServerId,_tmpUserId,_tmpName,_tmpAvatarUrl,_tmpIsKids,_tmpCountryCode,_tmpRegionCode,_tmpCountyCode,_tmpPrimaryLocation,_tmpAdditionalLocations,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsActive,_tmpManageChannelsEnabled,_tmpVodLanguage,_tmpAppLanguage,_tmpEpgTimeshiftMinutes,_tmpChatUsername);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each emission, but the statement is kept for the next one.
          _cursor.close();
        }
      }

      // The query is reused on every emission, so it is released only when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Resumes with the number of profiles stored for the user, with 0 when there are none.
  @Override
  public Object getCountByUserId(final int userId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM profiles WHERE userId = ?";
    // Declares the single placeholder that carries the userId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, userId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) returns one row even when nothing matches, so this branch is the normal path
          // and gives 0 for an unknown user.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // Fallback for a cursor with no rows; it reports 0 instead of null.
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

  // Returns an empty list: every column maps directly to a Java type, so no type converter is
  // needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
