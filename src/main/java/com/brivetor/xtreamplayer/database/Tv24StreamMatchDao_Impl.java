/*
 * Keeps matches between a tv24 channel id and the streams that carry it on various servers, in the
 * tv24_stream_matches table. The constructor builds one insert adapter and two reusable delete
 * statements on the shared RoomDatabase. Writes go through CoroutinesRoom.execute inside an
 * explicit transaction; reads run without one. Rows can be cleared all at once, or for the
 * channels of one country, which the delete looks up in tv24_channels_local. Reads return the
 * matches for one channel or several, sorted by quality and then server id, and rebuild each row
 * as a Tv24StreamMatchEntity.
 */
package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import com.brivetor.xtreamplayer.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Tv24StreamMatchDao_Impl implements Tv24StreamMatchDao {
  private final RoomDatabase __db;

  // Binds the nine columns in the order listed in createQuery. Editing the column list means
  // editing the bind positions to match.
  private final EntityInsertionAdapter<Tv24StreamMatchEntity> __insertionAdapterOfTv24StreamMatchEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearByCountry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public Tv24StreamMatchDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTv24StreamMatchEntity = new EntityInsertionAdapter<Tv24StreamMatchEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so new entities can carry 0 and leave the key
        // to the table. Any other id is written as given, and OR REPLACE then overwrites a row
        // that clashes on a key.
        return "INSERT OR REPLACE INTO `tv24_stream_matches` (`id`,`tv24ChannelId`,`serverId`,`providerName`,`streamId`,`quality`,`tvArchive`,`tvArchiveDuration`,`epgChannelId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Tv24StreamMatchEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTv24ChannelId());
        statement.bindLong(3, entity.getServerId());
        // providerName and quality are bound with bindString and have no null branch, so both must
        // be non-null. epgChannelId, bound below, is the one column that may be null.
        statement.bindString(4, entity.getProviderName());
        statement.bindLong(5, entity.getStreamId());
        statement.bindString(6, entity.getQuality());
        // tvArchive and tvArchiveDuration are ints widened to long for binding, and the read
        // methods fetch them back with getInt.
        statement.bindLong(7, entity.getTvArchive());
        statement.bindLong(8, entity.getTvArchiveDuration());
        if (entity.getEpgChannelId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getEpgChannelId());
        }
      }
    };
    this.__preparedStmtOfClearByCountry = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The subquery collects the ids of channels in tv24_channels_local whose countryCode
        // equals the argument. Matches whose channel is missing from that table, or belongs to
        // another country, stay. If no channel has the code, nothing is deleted.
        final String _query = "DELETE FROM tv24_stream_matches WHERE tv24ChannelId IN (SELECT id FROM tv24_channels_local WHERE countryCode = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tv24_stream_matches";
        return _query;
      }
    };
  }

  // All matches go in inside one transaction. If any insert throws, endTransaction runs without
  // the success mark and the whole batch rolls back.
  @Override
  public Object insertAll(final List<Tv24StreamMatchEntity> matches,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTv24StreamMatchEntity.insert(matches);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearByCountry(final String countryCode,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired outside the transaction and released in the outer finally, so
        // it goes back for reuse even if the delete or the commit fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearByCountry.acquire();
        _stmt.bindString(1, countryCode);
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
          __preparedStmtOfClearByCountry.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Empties the whole table regardless of country. It does not touch tv24_channels_local.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns every match for one channel, possibly none, as a new list.
  @Override
  public Object getByChannelId(final int channelId,
      final Continuation<? super List<Tv24StreamMatchEntity>> $completion) {
    // quality sorts as text, so under the default collation "FHD" comes before "HD" and "HD"
    // before "SD". Rows with equal quality then go by ascending serverId.
    final String _sql = "SELECT * FROM tv24_stream_matches WHERE tv24ChannelId = ? ORDER BY quality, serverId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // No other line binds the placeholder, so channelId reaches the query only through this
    // helper. The signal it returns is handed to execute.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, channelId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Tv24StreamMatchEntity>>() {
      @Override
      @NonNull
      public List<Tv24StreamMatchEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTv24ChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "tv24ChannelId");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final List<Tv24StreamMatchEntity> _result = new ArrayList<Tv24StreamMatchEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Tv24StreamMatchEntity _item;
            final long _tmpId;
            // id is read as a long while the other numeric columns are read as ints. These types
            // match the arguments passed to the entity constructor below.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpTv24ChannelId;
            _tmpTv24ChannelId = _cursor.getInt(_cursorIndexOfTv24ChannelId);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final String _tmpProviderName;
            _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpQuality;
            _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            _item = new Tv24StreamMatchEntity(_tmpId,_tmpTv24ChannelId,_tmpServerId,_tmpProviderName,_tmpStreamId,_tmpQuality,_tmpTvArchive,_tmpTvArchiveDuration,_tmpEpgChannelId);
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

  // Fetches matches for many channels in one query. Ordering by tv24ChannelId first keeps the rows
  // of one channel next to each other, each group sorted by quality and then serverId.
  @Override
  public Object getByChannelIds(final List<Integer> channelIds,
      final Continuation<? super List<Tv24StreamMatchEntity>> $completion) {
    final StringBuilder _sb = new StringBuilder("SELECT * FROM tv24_stream_matches WHERE tv24ChannelId IN (");
    // appends one placeholder per id plus the closing part and returns the argument count
    final int _argCount = CommonUtils.appendListPlaceholders(") ORDER BY tv24ChannelId, quality, serverId", _sb, channelIds);
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sb.toString(), _argCount);
    // Binding starts at 1 and goes in list order. The number of binds must equal the argument
    // count given to RoomSQLiteQuery.acquire, one per id.
    int _argIndex = 1;
    // Each Integer is unboxed for binding, so a null element in channelIds throws
    // NullPointerException here. Each id adds one bound parameter, and a very long list can exceed
    // SQLite's limit on host parameters.
    for (int _item : channelIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Tv24StreamMatchEntity>>() {
      @Override
      @NonNull
      public List<Tv24StreamMatchEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTv24ChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "tv24ChannelId");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          // When no row matches, the loop does not run and the method returns an empty list rather
          // than null.
          final List<Tv24StreamMatchEntity> _result = new ArrayList<Tv24StreamMatchEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Tv24StreamMatchEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpTv24ChannelId;
            _tmpTv24ChannelId = _cursor.getInt(_cursorIndexOfTv24ChannelId);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final String _tmpProviderName;
            _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpQuality;
            _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            final int _tmpTvArchive;
            _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            final int _tmpTvArchiveDuration;
            _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            final String _tmpEpgChannelId;
            if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
              _tmpEpgChannelId = null;
            } else {
              _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            }
            _item_1 = new Tv24StreamMatchEntity(_tmpId,_tmpTv24ChannelId,_tmpServerId,_tmpProviderName,_tmpStreamId,_tmpQuality,_tmpTvArchive,_tmpTvArchiveDuration,_tmpEpgChannelId);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the query object to Room's pool. It was acquired before the coroutine started
          // and stays in use until this finally runs.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because all nine columns map to long, int or String, so no type
  // converter class is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
