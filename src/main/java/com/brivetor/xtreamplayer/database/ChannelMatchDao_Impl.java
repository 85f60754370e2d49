/*
 * Reads and writes per-country channel matching patterns in the channel_match_patterns table
 * through Room, as suspending calls. Writes (insert, delete by country code, delete all) run
 * inside a write transaction that commits only when the statement finishes, and the shared delete
 * statements are acquired before and released after it. The three list fields, prefixes, suffixes
 * and category patterns, pass through one Converters instance to be stored as text columns and are
 * rebuilt into lists on read. getByCountry returns at most one entity, or null when no row has the
 * code.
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
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import com.brivetor.xtreamplayer.CommonUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChannelMatchDao_Impl implements ChannelMatchDao {
    private final RoomDatabase __db;

    /**
     * Used by insert; its bind order must match the seven columns in its INSERT text.
     */
    private final EntityInsertionAdapter<ChannelMatchEntity> __insertionAdapterOfChannelMatchEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByCountry;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * One Converters instance, used both when binding list fields on insert and when rebuilding
     * them in getByCountry.
     */
    private final Converters __converters = new Converters();

    public ChannelMatchDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChannelMatchEntity = new EntityInsertionAdapter<ChannelMatchEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL, so an entity built with id 0 lets SQLite
                // assign the key when id is an integer primary key; a nonzero id is kept and,
                // through OR REPLACE, overwrites any row it clashes with.
                return "INSERT OR REPLACE INTO `channel_match_patterns` (`id`,`countryCode`,`countryName`,`prefixes`,`suffixes`,`categoryPatterns`,`lastUpdated`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ChannelMatchEntity entity) {
                statement.bindLong(1, entity.getId());
                // countryCode is bound with no null check and must be non-null; countryName may be
                // null and is then stored as NULL.
                statement.bindString(2, entity.getCountryCode());
                if (entity.getCountryName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCountryName());
                }
                final String _tmp;
                // Each list becomes one string through the converter; a null result is bound as
                // NULL rather than passed to bindString.
                _tmp = __converters.fromStringList(entity.getPrefixes());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = __converters.fromStringList(entity.getSuffixes());
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = __converters.fromStringList(entity.getCategoryPatterns());
                if (_tmp_2 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_2);
                }
                statement.bindLong(7, entity.getLastUpdated());
            }
        };
        this.__preparedStmtOfDeleteByCountry = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM channel_match_patterns WHERE countryCode = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM channel_match_patterns";
                return _query;
            }
        };
    }

    @Override
    public Object insert(final ChannelMatchEntity entity, final Continuation<? super Unit> $completion) {
        // Single-row insert in its own write transaction; an exception inside rolls it back and
        // reaches the caller.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfChannelMatchEntity.insert(entity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteByCountry(final String countryCode, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired first and released in the outer finally, so it is
                // returned for reuse on both success and failure.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCountry.acquire();
                // Removes every pattern row with this country code; a code with no rows deletes
                // nothing and still commits.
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
                    __preparedStmtOfDeleteByCountry.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // Clears the whole table; the affected row count is ignored.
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
    public Object getByCountry(final String countryCode,
            final Continuation<? super ChannelMatchEntity> $completion) {
        // LIMIT 1 reads one row even if several share a country code, and with no ORDER BY which
        // row that is is not fixed.
        final String _sql = "SELECT * FROM channel_match_patterns WHERE countryCode = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The country code and index 1 go to the helper, which returns the cancellation signal for
        // this read; slot 1 is bound nowhere else.
        final CancellationSignal _cancellationSignal = CommonUtils.bindStringAndCreateSignal(_statement, 1, countryCode);
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChannelMatchEntity>() {
            @Override
            public ChannelMatchEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
                    final int _cursorIndexOfPrefixes = CursorUtil.getColumnIndexOrThrow(_cursor, "prefixes");
                    final int _cursorIndexOfSuffixes = CursorUtil.getColumnIndexOrThrow(_cursor, "suffixes");
                    final int _cursorIndexOfCategoryPatterns = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryPatterns");
                    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
                    final ChannelMatchEntity _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpCountryCode;
                        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        final String _tmpCountryName;
                        // countryName is the only text column read as nullable; an SQL NULL
                        // becomes a Java null.
                        if (_cursor.isNull(_cursorIndexOfCountryName)) {
                            _tmpCountryName = null;
                        } else {
                            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                        }
                        final java.util.List<String> _tmpPrefixes;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfPrefixes)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfPrefixes);
                        }
                        // A NULL column reaches toStringList as null; if the converter returns
                        // null, the read fails with IllegalStateException instead of building an
                        // entity with a null list, and the same check repeats for suffixes and
                        // category patterns.
                        _tmpPrefixes = __converters.toStringList(_tmp);
                        if (_tmpPrefixes == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
                        }
                        final java.util.List<String> _tmpSuffixes;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfSuffixes)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfSuffixes);
                        }
                        _tmpSuffixes = __converters.toStringList(_tmp_1);
                        if (_tmpSuffixes == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
                        }
                        final java.util.List<String> _tmpCategoryPatterns;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfCategoryPatterns)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfCategoryPatterns);
                        }
                        _tmpCategoryPatterns = __converters.toStringList(_tmp_2);
                        if (_tmpCategoryPatterns == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
                        }
                        final long _tmpLastUpdated;
                        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                        // Argument order id, code, name, prefixes, suffixes, patterns, lastUpdated
                        // mirrors the columns read above.
                        _result = new ChannelMatchEntity(_tmpId, _tmpCountryCode, _tmpCountryName, _tmpPrefixes, _tmpSuffixes, _tmpCategoryPatterns, _tmpLastUpdated);
                    } else {
                        // No row for the code resolves the call to null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Cursor and pooled query are both released, so this query object serves a
                    // single execution.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns an empty, immutable list: no converter classes are reported for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
