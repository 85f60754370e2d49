/*
 * Stores provider credential rows in the provider_credentials table through Room and reads them
 * back as ProviderCredentialEntity objects. Each public method wraps its SQL in a Callable handed
 * to CoroutinesRoom.execute, which runs it away from the calling coroutine and resumes that
 * coroutine with the result. Writes pass true as the transaction flag, and reads pass false
 * together with a CancellationSignal. Fixed statements are built once in the constructor and
 * shared across calls; the two SharedSQLiteStatement objects must be acquired before each use and
 * released afterwards. Reads copy each cursor row, column by column, into a new entity, turning
 * the integer enabled column into a boolean and SQL NULL into null for the portal and MAC fields.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.brivetor.xtreamplayer.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;



/**
 * Room DAO implementation; every method returns Object because it is the Java side of a suspending
 * function, with the result delivered through the Continuation.
 */
public final class ProviderCredentialDao_Impl implements ProviderCredentialDao {
  /**
   * Database that owns the connection, transactions and statement compilation for every query
   * below.
   */
  private final RoomDatabase __db;

  /**
   * Reusable inserter that binds one entity per row, used only by insertAll.
   */
  private final EntityInsertionAdapter<ProviderCredentialEntity> __insertionAdapterOfProviderCredentialEntity;

  /**
   * Shared, reusable compiled UPDATE for setEnabled; a caller must release it after acquire so the
   * next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetEnabled;

  /**
   * Shared compiled DELETE of all rows, with no parameters, used only by deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only the SQL text and binding rules are defined here; no statement runs until a DAO method is
   * called.
   */
  public ProviderCredentialDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProviderCredentialEntity = new EntityInsertionAdapter<ProviderCredentialEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on a primary or unique key is replaced rather than
        // making the insert fail, so re-inserting the same provider overwrites it.
        return "INSERT OR REPLACE INTO `provider_credentials` (`server_id`,`name`,`server_url`,`username`,`password`,`provider_type`,`portal_url`,`mac_address`,`enabled`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ProviderCredentialEntity entity) {
        // Placeholder positions follow the column list above: 1 is server_id and 9 is enabled, so
        // changing the column order means renumbering these binds.
        statement.bindLong(1, entity.getServerId());
        // The name, URLs, username, password and provider type are bound without null checks, so
        // these getters must return non-null strings.
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getServerUrl());
        statement.bindString(4, entity.getUsername());
        statement.bindString(5, entity.getPassword());
        statement.bindString(6, entity.getProviderType());
        // Portal URL and MAC address are the only nullable columns and are bound as SQL NULL when
        // absent.
        if (entity.getPortalUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPortalUrl());
        }
        if (entity.getMacAddress() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getMacAddress());
        }
        // SQLite has no boolean type, so enabled is stored as 1 or 0; the reads below map any
        // non-zero value back to true.
        final int _tmp = entity.getEnabled() ? 1 : 0;
        statement.bindLong(9, _tmp);
      }
    };
    this.__preparedStmtOfSetEnabled = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE provider_credentials SET enabled = ? WHERE server_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM provider_credentials";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<ProviderCredentialEntity> providers,
      final Continuation<? super Unit> $completion) {
    // The true flag makes Room run the Callable as a transaction, and the returned Object is what
    // the suspending caller eventually receives.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list goes in under one transaction. If any row fails, setTransactionSuccessful
        // is skipped and endTransaction rolls back every row of the batch.
        __db.beginTransaction();
        try {
          // Inserts each entity in list order. With two entries that share a key, the later one
          // replaces the earlier one.
          __insertionAdapterOfProviderCredentialEntity.insert(providers);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and exception; without it the transaction would stay open on this
          // connection.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object setEnabled(final int serverId, final boolean enabled,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Parameters are bound in SQL order: enabled goes to placeholder 1 and serverId to 2. For
        // serverId 5 with enabled false, the statement is SET enabled = 0 WHERE server_id = 5.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetEnabled.acquire();
        int _argIndex = 1;
        final int _tmp = enabled ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, serverId);
        try {
          __db.beginTransaction();
          try {
            // If no row has this server_id the update changes nothing and completes normally,
            // without signalling the miss to the caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The statement is released in an outer finally so that it is handed back even when the
          // transaction throws.
          __preparedStmtOfSetEnabled.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes every row, and the count of deleted rows is discarded.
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

  @Override
  public Object getAll(final Continuation<? super List<ProviderCredentialEntity>> $completion) {
    // Rows come back sorted by name; ties between equal names have no order imposed by this query.
    final String _sql = "SELECT * FROM provider_credentials ORDER BY name ASC";
    // The 0 is the number of bind arguments; the pooled query object is returned by the release
    // call in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag runs the read without a transaction. The signal lets Room cancel the query
    // when the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderCredentialEntity>>() {
      @Override
      public List<ProviderCredentialEntity> call() throws Exception {
        // Runs the query on the database's connection and returns a cursor that this method must
        // close.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looked up by name rather than by position, so a missing column makes the read throw at
          // once instead of reading the wrong field.
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfProviderType = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_type");
          final int _cursorIndexOfPortalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portal_url");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          // The cursor's row count sizes the list up front; an empty table yields an empty list
          // rather than null.
          final List<ProviderCredentialEntity> _result = new ArrayList<ProviderCredentialEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderCredentialEntity _item;
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpServerUrl;
            _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            final String _tmpProviderType;
            _tmpProviderType = _cursor.getString(_cursorIndexOfProviderType);
            final String _tmpPortalUrl;
            // A NULL portal_url becomes null and is not read as text, matching the null binding
            // used on insert.
            if (_cursor.isNull(_cursorIndexOfPortalUrl)) {
              _tmpPortalUrl = null;
            } else {
              _tmpPortalUrl = _cursor.getString(_cursorIndexOfPortalUrl);
            }
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final boolean _tmpEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            // Any non-zero stored value counts as enabled. For example, 1 gives true and 0 gives
            // false.
            _tmpEnabled = _tmp != 0;
            _item = new ProviderCredentialEntity(_tmpServerId,_tmpName,_tmpServerUrl,_tmpUsername,_tmpPassword,_tmpProviderType,_tmpPortalUrl,_tmpMacAddress,_tmpEnabled);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both the cursor and the pooled query are freed even when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getEnabled(final Continuation<? super List<ProviderCredentialEntity>> $completion) {
    // Only rows whose stored value is exactly 1 match. Because this DAO writes only 0 or 1, that
    // covers every row enabled here.
    final String _sql = "SELECT * FROM provider_credentials WHERE enabled = 1 ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProviderCredentialEntity>>() {
      @Override
      public List<ProviderCredentialEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfProviderType = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_type");
          final int _cursorIndexOfPortalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portal_url");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final List<ProviderCredentialEntity> _result = new ArrayList<ProviderCredentialEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProviderCredentialEntity _item;
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpServerUrl;
            _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            final String _tmpProviderType;
            _tmpProviderType = _cursor.getString(_cursorIndexOfProviderType);
            final String _tmpPortalUrl;
            if (_cursor.isNull(_cursorIndexOfPortalUrl)) {
              _tmpPortalUrl = null;
            } else {
              _tmpPortalUrl = _cursor.getString(_cursorIndexOfPortalUrl);
            }
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final boolean _tmpEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp != 0;
            _item = new ProviderCredentialEntity(_tmpServerId,_tmpName,_tmpServerUrl,_tmpUsername,_tmpPassword,_tmpProviderType,_tmpPortalUrl,_tmpMacAddress,_tmpEnabled);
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

  @Override
  public Object getByServerId(final int serverId,
      final Continuation<? super ProviderCredentialEntity> $completion) {
    // LIMIT 1 stops after the first matching row, so at most one entity is built.
    final String _sql = "SELECT * FROM provider_credentials WHERE server_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The id is bound as argument 1 through CommonUtils.bindLongAndCreateSignal, whose return
    // value is the cancellation signal passed to execute.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, serverId);
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProviderCredentialEntity>() {
      @Override
      public ProviderCredentialEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfProviderType = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_type");
          final int _cursorIndexOfPortalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portal_url");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final ProviderCredentialEntity _result;
          // moveToFirst fails on an empty result, which is how a missing server id is detected.
          if (_cursor.moveToFirst()) {
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpServerUrl;
            _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            final String _tmpProviderType;
            _tmpProviderType = _cursor.getString(_cursorIndexOfProviderType);
            final String _tmpPortalUrl;
            if (_cursor.isNull(_cursorIndexOfPortalUrl)) {
              _tmpPortalUrl = null;
            } else {
              _tmpPortalUrl = _cursor.getString(_cursorIndexOfPortalUrl);
            }
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final boolean _tmpEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp != 0;
            _result = new ProviderCredentialEntity(_tmpServerId,_tmpName,_tmpServerUrl,_tmpUsername,_tmpPassword,_tmpProviderType,_tmpPortalUrl,_tmpMacAddress,_tmpEnabled);
          } else {
            // Callers get null, not an exception, when no row has the requested server id.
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
  public Object getFirstEnabled(final Continuation<? super ProviderCredentialEntity> $completion) {
    // Picks the alphabetically first enabled provider by name, or null below when none is enabled.
    final String _sql = "SELECT * FROM provider_credentials WHERE enabled = 1 ORDER BY name ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProviderCredentialEntity>() {
      @Override
      public ProviderCredentialEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfProviderType = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_type");
          final int _cursorIndexOfPortalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portal_url");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final ProviderCredentialEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpServerUrl;
            _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            final String _tmpProviderType;
            _tmpProviderType = _cursor.getString(_cursorIndexOfProviderType);
            final String _tmpPortalUrl;
            if (_cursor.isNull(_cursorIndexOfPortalUrl)) {
              _tmpPortalUrl = null;
            } else {
              _tmpPortalUrl = _cursor.getString(_cursorIndexOfPortalUrl);
            }
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final boolean _tmpEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp != 0;
            _result = new ProviderCredentialEntity(_tmpServerId,_tmpName,_tmpServerUrl,_tmpUsername,_tmpPassword,_tmpProviderType,_tmpPortalUrl,_tmpMacAddress,_tmpEnabled);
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
  public Object getCount(final Continuation<? super Integer> $completion) {
    // COUNT(*) yields a single row; the value is read by column index 0 because the column has no
    // stable name.
    final String _sql = "SELECT COUNT(*) FROM provider_credentials";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
            // Fallback of 0 used if the cursor has no row at all.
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
  public Object getEnabledCount(final Continuation<? super Integer> $completion) {
    // Same counting path as getCount, restricted to rows whose enabled value is exactly 1.
    final String _sql = "SELECT COUNT(*) FROM provider_credentials WHERE enabled = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  @Override
  public Object deleteNotIn(final List<Integer> serverIds, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is rebuilt on every call because its placeholder count depends on the list size,
        // so it cannot be a shared statement.
        final StringBuilder _stringBuilder = new StringBuilder("DELETE FROM provider_credentials WHERE server_id NOT IN (");
        final int _inputSize = serverIds.size();
        // Room's helper appends one placeholder per id, for example ?,? for two ids.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // A fresh statement is compiled per call and closed in the finally block below.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Each Integer is unboxed to bind it, so a null element throws before anything is deleted.
        // For example, ids [3, 7] bind 3 at position 1 and 7 at position 2, keeping only those two
        // servers.
        for (int _item : serverIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement is closed after the transaction ends, because this statement is not
          // pooled and would otherwise stay open.
          _stmt.close();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps directly to an int, String or
    // boolean.
    return Collections.emptyList();
  }
}
