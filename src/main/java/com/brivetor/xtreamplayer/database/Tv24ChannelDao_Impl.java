/*
 * Stores and reads the channel rows of the tv24_channels_local table through Room, exposing each
 * operation as a suspending call that CoroutinesRoom.execute runs on Room's executors. Writes
 * (bulk insert, delete by country, a per-channel stream update and a per-country stream reset)
 * each run inside a database transaction. Reads take a pooled RoomSQLiteQuery, bind their
 * arguments, walk the cursor and map every row into a Tv24ChannelEntity by looking its columns up
 * by name. The insertion adapter and the three shared statements are built once in the constructor
 * and reused, each taken with acquire and given back with release. One Converters instance turns
 * the aliases list into a single column value on insert and back into a list on read, so both
 * directions depend on the same format.
 */
package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivetor.xtreamplayer.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every method works against the single RoomDatabase held in __db and keeps no cached results, so
 * each read reflects the table as it is when its callable runs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Tv24ChannelDao_Impl implements Tv24ChannelDao {
  // Database that owns every statement, query and transaction here; the insertion adapter and
  // shared statements are tied to it when the constructor builds them.
  private final RoomDatabase __db;

  // Built once and reused for every insertAll call; because its SQL is INSERT OR REPLACE, a row
  // that clashes with an existing row on a unique or primary key replaces that row instead of
  // failing the batch.
  private final EntityInsertionAdapter<Tv24ChannelEntity> __insertionAdapterOfTv24ChannelEntity;

  // Used in both directions for the aliases column: fromStringList when binding an insert and
  // toStringList when mapping a read, so a change to its format also changes how rows already
  // stored are read back.
  private final Converters __converters = new Converters();

  // Reusable DELETE statement that takes one countryCode per call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCountry;

  // Reusable UPDATE whose first nine placeholders are the new column values and whose tenth is the
  // channel id in the WHERE clause.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMatchedStreams;

  // Reusable UPDATE that sets every stream and EPG column to NULL and archive and availability to
  // 0 for one country, without removing rows.
  private final SharedSQLiteStatement __preparedStmtOfClearMatchedStreams;

  // Only stores the database and creates the statement holders; each holder supplies its SQL
  // through createQuery when a statement is first needed.
  public Tv24ChannelDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTv24ChannelEntity = new EntityInsertionAdapter<Tv24ChannelEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list fixes placeholder positions 1 to 22, which bind below fills by number,
        // so adding, removing or reordering a column means changing this string and bind together.
        return "INSERT OR REPLACE INTO `tv24_channels_local` (`id`,`slug`,`displayName`,`countryCode`,`category`,`regionCode`,`countyCode`,`baseChannelId`,`baseSlug`,`channelNumber`,`logoUrl`,`isHd`,`aliases`,`sdStreamId`,`hdStreamId`,`fhdStreamId`,`fourKStreamId`,`epgStreamId`,`providerEpgChannelId`,`tvArchive`,`tvArchiveDuration`,`isAvailable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity per row. Nullable fields get bindNull when absent; slug, displayName and
      // countryCode go straight to bindString and id, tvArchive and tvArchiveDuration to bindLong,
      // so the entity must always supply those six.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Tv24ChannelEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getSlug());
        statement.bindString(3, entity.getDisplayName());
        statement.bindString(4, entity.getCountryCode());
        // A NULL category is kept as NULL; the category filters in the reads use category = ?,
        // which is never true for NULL, so such rows show up only in the per-country read, the
        // count, the delete and the reset.
        if (entity.getCategory() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCategory());
        }
        // A NULL regionCode is what the region queries treat as a national row; they include it
        // for every region asked for.
        if (entity.getRegionCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getRegionCode());
        }
        // countyCode is only looked at by the reads together with a matching regionCode, so a
        // county on a row with NULL region has no effect on filtering.
        if (entity.getCountyCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCountyCode());
        }
        if (entity.getBaseChannelId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getBaseChannelId());
        }
        if (entity.getBaseSlug() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getBaseSlug());
        }
        // channelNumber stays NULL when unknown; the reads sort NULL numbers after all numbered
        // channels rather than treating them as 0.
        if (entity.getChannelNumber() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getChannelNumber());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getLogoUrl());
        }
        // Booleans are stored as 1 or 0; the reads turn any non-zero value back into true.
        final int _tmp = entity.isHd() ? 1 : 0;
        statement.bindLong(12, _tmp);
        // The list is turned into one value by the converter; if it returns null the column gets
        // NULL, and reading that row back fails if toStringList also maps NULL to null.
        final String _tmp_1 = __converters.fromStringList(entity.getAliases());
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_1);
        }
        // Each of the five stream ids is kept as NULL when there is no match rather than 0, so a
        // read can tell a missing stream from an id of 0.
        if (entity.getSdStreamId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getSdStreamId());
        }
        if (entity.getHdStreamId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getHdStreamId());
        }
        if (entity.getFhdStreamId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getFhdStreamId());
        }
        if (entity.getFourKStreamId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getFourKStreamId());
        }
        if (entity.getEpgStreamId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getEpgStreamId());
        }
        if (entity.getProviderEpgChannelId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getProviderEpgChannelId());
        }
        // Archive flag and duration are plain ints with no null case; 0 is the value
        // clearMatchedStreams resets them to.
        statement.bindLong(20, entity.getTvArchive());
        statement.bindLong(21, entity.getTvArchiveDuration());
        final int _tmp_2 = entity.isAvailable() ? 1 : 0;
        statement.bindLong(22, _tmp_2);
      }
    };
    // Holder for the per-country delete; deleteByCountry binds its one placeholder with the
    // country code each time it acquires the statement.
    this.__preparedStmtOfDeleteByCountry = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tv24_channels_local WHERE countryCode = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMatchedStreams = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Positions 1 to 9 are the SET values in this order and 10 is the id; updateMatchedStreams
        // binds them by these fixed numbers. slug, names, category, region, county, number, logo
        // and aliases are never touched by this statement.
        final String _query = "UPDATE tv24_channels_local SET sdStreamId = ?, hdStreamId = ?, fhdStreamId = ?, fourKStreamId = ?, epgStreamId = ?, providerEpgChannelId = ?, tvArchive = ?, tvArchiveDuration = ?, isAvailable = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearMatchedStreams = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Clears only the matching results for all rows of the country and leaves the channel list
        // in place, unlike deleteByCountry, which removes the rows; no placeholder but the country
        // is bound.
        final String _query = "UPDATE tv24_channels_local SET sdStreamId = NULL, hdStreamId = NULL, fhdStreamId = NULL, fourKStreamId = NULL, epgStreamId = NULL, providerEpgChannelId = NULL, tvArchive = 0, tvArchiveDuration = 0, isAvailable = 0 WHERE countryCode = ?";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so either every row is written or, if any insert
  // throws, none are kept. The true flag tells CoroutinesRoom the callable is a write in a
  // transaction. An empty list opens and commits an empty transaction.
  @Override
  public Object insertAll(final List<Tv24ChannelEntity> channels,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction groups all row inserts into one commit; without it each row
        // would commit on its own and a failure midway would leave part of the list stored.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTv24ChannelEntity.insert(channels);
          // Marking success before endTransaction is what makes it commit; an exception skips this
          // line, and endTransaction in the finally then rolls the whole batch back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes every row whose countryCode equals the argument; a code with no rows deletes nothing
  // and raises no error.
  @Override
  public Object deleteByCountry(final String countryCode,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The argument is bound before the try, so the outer finally only guards execution; the
        // statement goes back to its holder whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCountry.acquire();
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
          // Handing the statement back lets the holder reuse the compiled DELETE on the next call
          // instead of compiling a new one.
          __preparedStmtOfDeleteByCountry.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns every channel of one country as full entities, or an empty list when the country has
  // no rows.
  @Override
  public Object getAllByCountry(final String countryCode,
      final Continuation<? super List<Tv24ChannelEntity>> $completion) {
    // channelNumber IS NULL yields 0 for numbered rows and 1 for unnumbered ones, so numbered
    // channels come first by number and unnumbered ones last, with displayName breaking ties;
    // numbers 5, NULL, 2 come out as 2, 5, then the NULL row.
    final String _sql = "SELECT * FROM tv24_channels_local WHERE countryCode = ? ORDER BY channelNumber IS NULL, channelNumber, displayName";
    // Takes a pooled query sized for one argument; it must be released after the cursor is read,
    // which the callable's finally does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // binds the argument and hands back the signal used to cancel the query
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, _argIndex, countryCode);
    // false marks this as a plain read, so no transaction is opened around the query; execute
    // cancels the signal if the awaiting coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Tv24ChannelEntity>>() {
      @Override
      @NonNull
      public List<Tv24ChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, so the column order of SELECT * doesn't matter, but a
          // column missing from the table throws here before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfBaseChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "baseChannelId");
          final int _cursorIndexOfBaseSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "baseSlug");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfIsHd = CursorUtil.getColumnIndexOrThrow(_cursor, "isHd");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
          final int _cursorIndexOfProviderEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerEpgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          // Pre-sized to the cursor's row count; a country with no rows gives an empty list, never
          // null.
          final List<Tv24ChannelEntity> _result = new ArrayList<Tv24ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Tv24ChannelEntity _item;
            final int _tmpId;
            // id, slug, displayName and countryCode are read without a NULL check, matching the
            // insert, which always binds them.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpCategory;
            // Every nullable column is checked with isNull first; for the Integer columns getInt
            // alone would return 0 for NULL and turn an unknown value into a real-looking 0.
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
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
            final Integer _tmpBaseChannelId;
            if (_cursor.isNull(_cursorIndexOfBaseChannelId)) {
              _tmpBaseChannelId = null;
            } else {
              _tmpBaseChannelId = _cursor.getInt(_cursorIndexOfBaseChannelId);
            }
            final String _tmpBaseSlug;
            if (_cursor.isNull(_cursorIndexOfBaseSlug)) {
              _tmpBaseSlug = null;
            } else {
              _tmpBaseSlug = _cursor.getString(_cursorIndexOfBaseSlug);
            }
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final boolean _tmpIsHd;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHd);
            // Any non-zero stored value becomes true, matching the 1 or 0 written by bind.
            _tmpIsHd = _tmp != 0;
            final List<String> _tmpAliases;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAliases)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAliases);
            }
            // The aliases text, or null, goes through the converter; the entity needs a non-null
            // list, so a null result throws IllegalStateException and fails the whole query rather
            // than skipping the row.
            _tmpAliases = __converters.toStringList(_tmp_1);
            if (_tmpAliases == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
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
            final Integer _tmpEpgStreamId;
            if (_cursor.isNull(_cursorIndexOfEpgStreamId)) {
              _tmpEpgStreamId = null;
            } else {
              _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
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
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_2 != 0;
            // Arguments follow the entity constructor's parameter order, which is also the column
            // order of the insert; a new column has to be added in the same place in every read
            // method.
            _item = new Tv24ChannelEntity(_tmpId,_tmpSlug,_tmpDisplayName,_tmpCountryCode,_tmpCategory,_tmpRegionCode,_tmpCountyCode,_tmpBaseChannelId,_tmpBaseSlug,_tmpChannelNumber,_tmpLogoUrl,_tmpIsHd,_tmpAliases,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpEpgStreamId,_tmpProviderEpgChannelId,_tmpTvArchive,_tmpTvArchiveDuration,_tmpIsAvailable);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query happen even when mapping throws, so
          // a bad row leaves neither open.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns one category's channels that apply to a region: national rows with no region, plus
  // rows of that region that have no county.
  @Override
  public Object getByCountryCategoryRegion(final String countryCode, final String category,
      final String regionCode, final Continuation<? super List<Tv24ChannelEntity>> $completion) {
    // For region R, rows (region NULL), (R, county NULL) are kept, while (R, county C) and (S,
    // county NULL) are dropped; the category test applies to all of them, and ordering is the same
    // as in getAllByCountry.
    final String _sql = "SELECT * FROM tv24_channels_local WHERE countryCode = ? AND (regionCode IS NULL OR (regionCode = ? AND countyCode IS NULL)) AND category = ? ORDER BY channelNumber IS NULL, channelNumber, displayName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Placeholders are bound in SQL order, country then region then category, which differs from
    // the method's parameter order of country, category, region; swapping them would quietly
    // filter on the wrong column.
    _statement.bindString(_argIndex, countryCode);
    _argIndex = 2;
    _statement.bindString(_argIndex, regionCode);
    _argIndex = 3;
    _statement.bindString(_argIndex, category);
    // Here the signal is created directly; the single-argument queries obtain theirs from
    // CommonUtils.bindStringAndCreateSignal. Either way, it is passed to the execute call for cancellation.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Tv24ChannelEntity>>() {
      @Override
      @NonNull
      public List<Tv24ChannelEntity> call() throws Exception {
        // Reads with the same cursor walk as getAllByCountry; only the WHERE clause differs, so
        // the row mapping below must stay in step with the other read methods.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfBaseChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "baseChannelId");
          final int _cursorIndexOfBaseSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "baseSlug");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfIsHd = CursorUtil.getColumnIndexOrThrow(_cursor, "isHd");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
          final int _cursorIndexOfProviderEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerEpgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          // Each lookup throws if the named column is missing, before any row is mapped.
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final List<Tv24ChannelEntity> _result = new ArrayList<Tv24ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Tv24ChannelEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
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
            final Integer _tmpBaseChannelId;
            if (_cursor.isNull(_cursorIndexOfBaseChannelId)) {
              _tmpBaseChannelId = null;
            } else {
              _tmpBaseChannelId = _cursor.getInt(_cursorIndexOfBaseChannelId);
            }
            final String _tmpBaseSlug;
            if (_cursor.isNull(_cursorIndexOfBaseSlug)) {
              _tmpBaseSlug = null;
            } else {
              _tmpBaseSlug = _cursor.getString(_cursorIndexOfBaseSlug);
            }
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              // channelNumber may be NULL here as in the other reads; those rows were already
              // sorted to the end by the query.
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final boolean _tmpIsHd;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHd);
            _tmpIsHd = _tmp != 0;
            final List<String> _tmpAliases;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAliases)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAliases);
            }
            // A NULL or unconvertible aliases value that the converter maps to null stops the
            // query with IllegalStateException.
            _tmpAliases = __converters.toStringList(_tmp_1);
            if (_tmpAliases == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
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
            final Integer _tmpEpgStreamId;
            if (_cursor.isNull(_cursorIndexOfEpgStreamId)) {
              _tmpEpgStreamId = null;
            } else {
              _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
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
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_2 != 0;
            // The built entity carries the row's regionCode and countyCode, so a caller can still
            // tell national rows from regional ones after filtering.
            _item = new Tv24ChannelEntity(_tmpId,_tmpSlug,_tmpDisplayName,_tmpCountryCode,_tmpCategory,_tmpRegionCode,_tmpCountyCode,_tmpBaseChannelId,_tmpBaseSlug,_tmpChannelNumber,_tmpLogoUrl,_tmpIsHd,_tmpAliases,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpEpgStreamId,_tmpProviderEpgChannelId,_tmpTvArchive,_tmpTvArchiveDuration,_tmpIsAvailable);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor and pooled query are freed here on success and on failure alike.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Like the region query, but also keeps rows of that region whose county equals countyCode, so a
  // county view includes national, whole-region and its own county channels.
  @Override
  public Object getByCountryCategoryRegionCounty(final String countryCode, final String category,
      final String regionCode, final String countyCode,
      final Continuation<? super List<Tv24ChannelEntity>> $completion) {
    // For region R and county C, rows (NULL region), (R, NULL county) and (R, C) are kept, while
    // (R, county D) and any other region are dropped; category must still match exactly.
    final String _sql = "SELECT * FROM tv24_channels_local WHERE countryCode = ? AND (regionCode IS NULL OR (regionCode = ? AND (countyCode IS NULL OR countyCode = ?))) AND category = ? ORDER BY channelNumber IS NULL, channelNumber, displayName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, countryCode);
    _argIndex = 2;
    // regionCode fills position 2 and countyCode position 3 to match the nested condition;
    // category comes last at position 4.
    _statement.bindString(_argIndex, regionCode);
    _argIndex = 3;
    _statement.bindString(_argIndex, countyCode);
    _argIndex = 4;
    _statement.bindString(_argIndex, category);
    // All four values are bound above, so this signal serves only to cancel the read.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Tv24ChannelEntity>>() {
      @Override
      @NonNull
      public List<Tv24ChannelEntity> call() throws Exception {
        // The row mapping below repeats the one in the other list queries.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfBaseChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "baseChannelId");
          final int _cursorIndexOfBaseSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "baseSlug");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfIsHd = CursorUtil.getColumnIndexOrThrow(_cursor, "isHd");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
          final int _cursorIndexOfProviderEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerEpgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final List<Tv24ChannelEntity> _result = new ArrayList<Tv24ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Tv24ChannelEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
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
            final Integer _tmpBaseChannelId;
            if (_cursor.isNull(_cursorIndexOfBaseChannelId)) {
              _tmpBaseChannelId = null;
            } else {
              _tmpBaseChannelId = _cursor.getInt(_cursorIndexOfBaseChannelId);
            }
            final String _tmpBaseSlug;
            if (_cursor.isNull(_cursorIndexOfBaseSlug)) {
              _tmpBaseSlug = null;
            } else {
              _tmpBaseSlug = _cursor.getString(_cursorIndexOfBaseSlug);
            }
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final boolean _tmpIsHd;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHd);
            _tmpIsHd = _tmp != 0;
            final List<String> _tmpAliases;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAliases)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAliases);
            }
            // As in the other reads, a null alias list from the converter aborts the query.
            _tmpAliases = __converters.toStringList(_tmp_1);
            if (_tmpAliases == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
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
            final Integer _tmpEpgStreamId;
            if (_cursor.isNull(_cursorIndexOfEpgStreamId)) {
              _tmpEpgStreamId = null;
            } else {
              _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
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
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_2 != 0;
            _item = new Tv24ChannelEntity(_tmpId,_tmpSlug,_tmpDisplayName,_tmpCountryCode,_tmpCategory,_tmpRegionCode,_tmpCountyCode,_tmpBaseChannelId,_tmpBaseSlug,_tmpChannelNumber,_tmpLogoUrl,_tmpIsHd,_tmpAliases,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpEpgStreamId,_tmpProviderEpgChannelId,_tmpTvArchive,_tmpTvArchiveDuration,_tmpIsAvailable);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Resources are freed in this order whether the loop finishes or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns only national channels of one category, those with no regionCode, ignoring every
  // regional and county row.
  @Override
  public Object getNationalByCountryAndCategory(final String countryCode, final String category,
      final Continuation<? super List<Tv24ChannelEntity>> $completion) {
    // A row with regionCode R is excluded even if its category matches; ordering by number then
    // name is the same as in the other lists.
    final String _sql = "SELECT * FROM tv24_channels_local WHERE countryCode = ? AND regionCode IS NULL AND category = ? ORDER BY channelNumber IS NULL, channelNumber, displayName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, countryCode);
    _argIndex = 2;
    // category is bound second because it is the second placeholder in the SQL.
    _statement.bindString(_argIndex, category);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Tv24ChannelEntity>>() {
      @Override
      @NonNull
      public List<Tv24ChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countyCode");
          final int _cursorIndexOfBaseChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "baseChannelId");
          final int _cursorIndexOfBaseSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "baseSlug");
          final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfIsHd = CursorUtil.getColumnIndexOrThrow(_cursor, "isHd");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfSdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdStreamId");
          final int _cursorIndexOfHdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "hdStreamId");
          final int _cursorIndexOfFhdStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fhdStreamId");
          final int _cursorIndexOfFourKStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "fourKStreamId");
          final int _cursorIndexOfEpgStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgStreamId");
          final int _cursorIndexOfProviderEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerEpgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          // Empty when no national row has this category.
          final List<Tv24ChannelEntity> _result = new ArrayList<Tv24ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Tv24ChannelEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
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
            final Integer _tmpBaseChannelId;
            if (_cursor.isNull(_cursorIndexOfBaseChannelId)) {
              _tmpBaseChannelId = null;
            } else {
              _tmpBaseChannelId = _cursor.getInt(_cursorIndexOfBaseChannelId);
            }
            final String _tmpBaseSlug;
            if (_cursor.isNull(_cursorIndexOfBaseSlug)) {
              _tmpBaseSlug = null;
            } else {
              _tmpBaseSlug = _cursor.getString(_cursorIndexOfBaseSlug);
            }
            final Integer _tmpChannelNumber;
            if (_cursor.isNull(_cursorIndexOfChannelNumber)) {
              _tmpChannelNumber = null;
            } else {
              _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final boolean _tmpIsHd;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHd);
            _tmpIsHd = _tmp != 0;
            final List<String> _tmpAliases;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAliases)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAliases);
            }
            // The converter result is checked for null before building the entity, since the
            // entity's list must not be null.
            _tmpAliases = __converters.toStringList(_tmp_1);
            if (_tmpAliases == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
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
            final Integer _tmpEpgStreamId;
            if (_cursor.isNull(_cursorIndexOfEpgStreamId)) {
              _tmpEpgStreamId = null;
            } else {
              _tmpEpgStreamId = _cursor.getInt(_cursorIndexOfEpgStreamId);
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
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_2 != 0;
            _item = new Tv24ChannelEntity(_tmpId,_tmpSlug,_tmpDisplayName,_tmpCountryCode,_tmpCategory,_tmpRegionCode,_tmpCountyCode,_tmpBaseChannelId,_tmpBaseSlug,_tmpChannelNumber,_tmpLogoUrl,_tmpIsHd,_tmpAliases,_tmpSdStreamId,_tmpHdStreamId,_tmpFhdStreamId,_tmpFourKStreamId,_tmpEpgStreamId,_tmpProviderEpgChannelId,_tmpTvArchive,_tmpTvArchiveDuration,_tmpIsAvailable);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Same cleanup order as the other reads.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the distinct non-null categories present for one country, sorted; an unknown country
  // gives an empty list.
  @Override
  public Object getCategories(final String countryCode,
      final Continuation<? super List<String>> $completion) {
    // DISTINCT collapses repeats and IS NOT NULL drops uncategorised rows; with SQLite's default
    // BINARY ordering, stored values A, b, A, NULL, B come out as A, B, b, because uppercase
    // letters compare before lowercase ones.
    final String _sql = "SELECT DISTINCT category FROM tv24_channels_local WHERE countryCode = ? AND category IS NOT NULL ORDER BY category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, _argIndex, countryCode);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // Column 0 is the only selected column, and the WHERE clause already excludes NULL, so
            // each item is a real category string.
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

  // Counts every row of one country regardless of category, region or availability.
  @Override
  public Object getCount(final String countryCode, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM tv24_channels_local WHERE countryCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, _argIndex, countryCode);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) without GROUP BY always returns exactly one row, so the 0 branch is only a
          // fallback for an empty cursor; a country with no rows yields 0 from the row itself.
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

  // Overwrites the matching results of a single channel by id. All nine columns are always
  // written, so passing null for a stream id clears it rather than keeping the old value; an id
  // with no row changes nothing and is not an error.
  @Override
  public Object updateMatchedStreams(final int tv24ChannelId, final Integer sdStreamId,
      final Integer hdStreamId, final Integer fhdStreamId, final Integer fourKStreamId,
      final Integer epgStreamId, final String providerEpgChannelId, final int tvArchive,
      final int tvArchiveDuration, final boolean isAvailable,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMatchedStreams.acquire();
        int _argIndex = 1;
        // Null ids are bound as SQL NULL so the column keeps meaning no stream, distinct from an
        // id of 0.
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
        if (providerEpgChannelId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, providerEpgChannelId);
        }
        // tvArchive and tvArchiveDuration are plain ints and are written exactly as given, with no
        // null case.
        _argIndex = 7;
        _stmt.bindLong(_argIndex, tvArchive);
        _argIndex = 8;
        _stmt.bindLong(_argIndex, tvArchiveDuration);
        _argIndex = 9;
        // Stored as 1 or 0, the same encoding the insert uses.
        final int _tmp = isAvailable ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 10;
        // The channel id is bound last because it fills the WHERE placeholder at position 10,
        // after the nine SET values.
        _stmt.bindLong(_argIndex, tv24ChannelId);
        try {
          // Even this single UPDATE runs in its own transaction, committing the same way as the
          // other writes here.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The statement goes back to its holder even if the update throws, so the next call can
          // reuse it.
          __preparedStmtOfUpdateMatchedStreams.release(_stmt);
        }
      }
    }, $completion);
  }

  // Resets matching results for every row of a country in one statement: stream and EPG ids become
  // NULL, and archive, duration and availability become 0, while the channel rows themselves stay.
  @Override
  public Object clearMatchedStreams(final String countryCode,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearMatchedStreams.acquire();
        int _argIndex = 1;
        // Only the country code is bound; all reset values are fixed in the SQL.
        _stmt.bindString(_argIndex, countryCode);
        try {
          __db.beginTransaction();
          try {
            // One statement updates all of the country's rows together, so a failure leaves none
            // of them half reset.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearMatchedStreams.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns an empty list: the Converters instance this class uses is created by its own field
  // initializer, so there is no converter that must be supplied to the database from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
