/*
 * Stores and reads per-profile category display preferences in the `category_preferences` SQLite
 * table through Room: a visibility flag, a sort position and a last-update time. Every write runs
 * inside `CoroutinesRoom.execute` with the transaction flag set, and also opens its own explicit
 * transaction, so an exception before `setTransactionSuccessful` rolls the change back.
 * Fixed-shape writes borrow one of the shared prepared statements built in the constructor and
 * must release it afterwards. `deleteByIds` compiles a fresh statement instead, because its
 * placeholder count depends on the list size. The three readers take a pooled query and map each
 * cursor row into a `CategoryPreferenceEntity`, ordered by `sortOrder` and then `categoryName`.
 */
package com.brivetor.xtreamplayer.database;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.brivetor.xtreamplayer.CommonUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements `CategoryPreferenceDao` so that each call returns `Object` and takes a
 * `Continuation`. The result is delivered through the coroutine machinery of `CoroutinesRoom`
 * rather than as a plain return value.
 */
public final class CategoryPreferenceDao_Impl implements CategoryPreferenceDao {
   /**
    * Database used for every statement, query and transaction below. The static accessors near the
    * end also expose it to callers that hold an instance.
    */
   private final RoomDatabase __db;
   /**
    * Writes whole entities with INSERT OR REPLACE. The same adapter serves both `insert` and
    * `insertAll`.
    */
   private final EntityInsertionAdapter __insertionAdapterOfCategoryPreferenceEntity;
   /**
    * Each `SharedSQLiteStatement` keeps one reusable compiled statement. `acquire` hands it out
    * and `release` gives it back, so every `acquire` below is paired with a `release` in a
    * `finally` block.
    */
   private final SharedSQLiteStatement __preparedStmtOfUpdateVisibility;
   private final SharedSQLiteStatement __preparedStmtOfUpdateSortOrder;
   private final SharedSQLiteStatement __preparedStmtOfDeleteByProfile;
   private final SharedSQLiteStatement __preparedStmtOfDeleteByProfileAndServer;
   private final SharedSQLiteStatement __preparedStmtOfDeleteById;
   private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   /**
    * Only builds the insert adapter and six statement holders around the given database. The SQL
    * text of each holder comes from its `createQuery` override.
    */
   public CategoryPreferenceDao_Impl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfCategoryPreferenceEntity = new EntityInsertionAdapter(__db) {
         public String createQuery() {
            // `nullif(?, 0)` turns an entity id of 0 into NULL instead of storing 0. OR REPLACE
            // means a row that collides with an existing one on a uniqueness constraint replaces
            // it rather than failing.
            return "INSERT OR REPLACE INTO `category_preferences` (`id`,`profileId`,`serverId`,`categoryName`,`isVisible`,`sortOrder`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
         }

         // Binds in the exact order of the column list above, indexes 1 to 7. For example, an
         // entity (id 0, profile 3, server 5, "Sports", visible, order 2, time t) binds 0, 3, 5,
         // "Sports", 1, 2, t, and the id then becomes NULL through `nullif`.
         public void bind(SupportSQLiteStatement statement, CategoryPreferenceEntity entity) {
            statement.bindLong(1, entity.getId());
            statement.bindLong(2, (long)entity.getProfileId());
            statement.bindLong(3, (long)entity.getServerId());
            statement.bindString(4, entity.getCategoryName());
            // Booleans are stored as 1 or 0. The readers turn any non-zero value back into true.
            statement.bindLong(5, entity.isVisible() ? 1L : 0L);
            statement.bindLong(6, (long)entity.getSortOrder());
            statement.bindLong(7, entity.getUpdatedAt());
         }

         // Untyped overload that the adapter calls internally; it casts and forwards. Passing
         // anything other than a `CategoryPreferenceEntity` throws `ClassCastException`.
         public void bind(SupportSQLiteStatement statement, Object entity) {
            this.bind(statement, (CategoryPreferenceEntity)entity);
         }
      };
      this.__preparedStmtOfUpdateVisibility = new SharedSQLiteStatement(__db) {
         public String createQuery() {
            // Matches on `profileId` and `categoryName` only. A category with the same name under
            // several servers of one profile is therefore changed on all of them, and a missing
            // row is not created.
            return "UPDATE category_preferences SET isVisible = ?, updatedAt = ? WHERE profileId = ? AND categoryName = ?";
         }
      };
      this.__preparedStmtOfUpdateSortOrder = new SharedSQLiteStatement(__db) {
         public String createQuery() {
            // Same match rule as the visibility update: every row of the profile with that
            // category name gets the new `sortOrder` and `updatedAt`.
            return "UPDATE category_preferences SET sortOrder = ?, updatedAt = ? WHERE profileId = ? AND categoryName = ?";
         }
      };
      this.__preparedStmtOfDeleteByProfile = new SharedSQLiteStatement(__db) {
         public String createQuery() {
            return "DELETE FROM category_preferences WHERE profileId = ?";
         }
      };
      this.__preparedStmtOfDeleteByProfileAndServer = new SharedSQLiteStatement(__db) {
         public String createQuery() {
            return "DELETE FROM category_preferences WHERE profileId = ? AND serverId = ?";
         }
      };
      this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
         public String createQuery() {
            return "DELETE FROM category_preferences WHERE id = ?";
         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
         public String createQuery() {
            // Has no WHERE clause, so it empties the table for every profile and server.
            return "DELETE FROM category_preferences";
         }
      };
   }

   /**
    * The `true` flag asks Room to run the callable as a transaction. The explicit begin/end inside
    * makes commit depend on reaching `setTransactionSuccessful` without an exception.
    */
   public Object insert(CategoryPreferenceEntity pref, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         public Unit call() throws Exception {
            CategoryPreferenceDao_Impl.this.__db.beginTransaction();

            try {
               CategoryPreferenceDao_Impl.this.__insertionAdapterOfCategoryPreferenceEntity.insert(pref);
               CategoryPreferenceDao_Impl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               // `endTransaction` commits only when `setTransactionSuccessful` ran first. If the
               // insert threw, the write is rolled back and the exception propagates to the
               // caller's coroutine.
               CategoryPreferenceDao_Impl.this.__db.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * The whole list goes into one transaction. If any row fails, the rows already written in this
    * call are rolled back too. An empty list writes nothing and still commits.
    */
   public Object insertAll(List<CategoryPreferenceEntity> prefs, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         public Unit call() throws Exception {
            CategoryPreferenceDao_Impl.this.__db.beginTransaction();

            try {
               CategoryPreferenceDao_Impl.this.__insertionAdapterOfCategoryPreferenceEntity.insert(prefs);
               CategoryPreferenceDao_Impl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               CategoryPreferenceDao_Impl.this.__db.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * Sets `sortOrder` to `order` and stamps `updatedAt` with the caller-supplied `now`; the time
    * is not read here. Rows matched across servers all receive the same values.
    */
   public Object updateSortOrder(int profileId, String categoryName, int order, long now, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         public Unit call() throws Exception {
            // Binding happens before the transaction starts. The statement is borrowed here and
            // must be returned in the outer `finally` whatever happens inside.
            SupportSQLiteStatement statement = CategoryPreferenceDao_Impl.this.__preparedStmtOfUpdateSortOrder.acquire();
            statement.bindLong(1, (long)order);
            statement.bindLong(2, now);
            statement.bindLong(3, (long)profileId);
            statement.bindString(4, categoryName);

            Unit result;
            try {
               CategoryPreferenceDao_Impl.this.__db.beginTransaction();

               try {
                  // The count of changed rows is ignored, so matching zero rows completes normally
                  // with no error.
                  statement.executeUpdateDelete();
                  CategoryPreferenceDao_Impl.this.__db.setTransactionSuccessful();
                  result = Unit.INSTANCE;
               } finally {
                  CategoryPreferenceDao_Impl.this.__db.endTransaction();
               }
            } finally {
               // Release sits in the outer `finally` so the shared statement is returned even when
               // the update or the commit throws. Otherwise later calls could not reuse it.
               CategoryPreferenceDao_Impl.this.__preparedStmtOfUpdateSortOrder.release(statement);
            }

            return result;
         }
      }, continuation);
   }

   /**
    * `visible` is bound as 1 or 0 to match how the insert adapter stores the flag, so
    * `getVisibleByProfile`'s `isVisible = 1` filter sees the change.
    */
   public Object updateVisibility(int profileId, String categoryName, boolean visible, long now, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         public Unit call() throws Exception {
            SupportSQLiteStatement statement = CategoryPreferenceDao_Impl.this.__preparedStmtOfUpdateVisibility.acquire();
            statement.bindLong(1, visible ? 1L : 0L);
            statement.bindLong(2, now);
            statement.bindLong(3, (long)profileId);
            statement.bindString(4, categoryName);

            Unit result;
            try {
               CategoryPreferenceDao_Impl.this.__db.beginTransaction();

               try {
                  statement.executeUpdateDelete();
                  CategoryPreferenceDao_Impl.this.__db.setTransactionSuccessful();
                  result = Unit.INSTANCE;
               } finally {
                  CategoryPreferenceDao_Impl.this.__db.endTransaction();
               }
            } finally {
               // Returns the shared visibility statement after the transaction has ended, whether
               // it committed or rolled back.
               CategoryPreferenceDao_Impl.this.__preparedStmtOfUpdateVisibility.release(statement);
            }

            return result;
         }
      }, continuation);
   }

   /**
    * Removes every preference row of the profile across all servers. `deleteByProfileAndServer`
    * narrows this to one server.
    */
   public Object deleteByProfile(int profileId, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         public Unit call() throws Exception {
            SupportSQLiteStatement statement = CategoryPreferenceDao_Impl.this.__preparedStmtOfDeleteByProfile.acquire();
            statement.bindLong(1, (long)profileId);

            Unit result;
            try {
               CategoryPreferenceDao_Impl.this.__db.beginTransaction();

               try {
                  statement.executeUpdateDelete();
                  CategoryPreferenceDao_Impl.this.__db.setTransactionSuccessful();
                  result = Unit.INSTANCE;
               } finally {
                  CategoryPreferenceDao_Impl.this.__db.endTransaction();
               }
            } finally {
               CategoryPreferenceDao_Impl.this.__preparedStmtOfDeleteByProfile.release(statement);
            }

            return result;
         }
      }, continuation);
   }

   /**
    * Index 1 is the profile and index 2 is the server, in the order the placeholders appear in the
    * DELETE text.
    */
   public Object deleteByProfileAndServer(int profileId, int serverId, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         public Unit call() throws Exception {
            SupportSQLiteStatement statement = CategoryPreferenceDao_Impl.this.__preparedStmtOfDeleteByProfileAndServer.acquire();
            statement.bindLong(1, (long)profileId);
            statement.bindLong(2, (long)serverId);

            Unit result;
            try {
               CategoryPreferenceDao_Impl.this.__db.beginTransaction();

               try {
                  statement.executeUpdateDelete();
                  CategoryPreferenceDao_Impl.this.__db.setTransactionSuccessful();
                  result = Unit.INSTANCE;
               } finally {
                  CategoryPreferenceDao_Impl.this.__db.endTransaction();
               }
            } finally {
               CategoryPreferenceDao_Impl.this.__preparedStmtOfDeleteByProfileAndServer.release(statement);
            }

            return result;
         }
      }, continuation);
   }

   /**
    * Deletes at most the row whose key equals `id`. An id with no row, including 0, changes
    * nothing.
    */
   public Object deleteById(long id, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         public Unit call() throws Exception {
            SupportSQLiteStatement statement = CategoryPreferenceDao_Impl.this.__preparedStmtOfDeleteById.acquire();
            statement.bindLong(1, id);

            Unit result;
            try {
               CategoryPreferenceDao_Impl.this.__db.beginTransaction();

               try {
                  statement.executeUpdateDelete();
                  CategoryPreferenceDao_Impl.this.__db.setTransactionSuccessful();
                  result = Unit.INSTANCE;
               } finally {
                  CategoryPreferenceDao_Impl.this.__db.endTransaction();
               }
            } finally {
               CategoryPreferenceDao_Impl.this.__preparedStmtOfDeleteById.release(statement);
            }

            return result;
         }
      }, continuation);
   }

   /**
    * Deletes several rows by key in one statement and one transaction. The query text is built per
    * call because the number of placeholders equals `ids.size()`.
    */
   public Object deleteByIds(List<Long> ids, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         public Unit call() throws Exception {
            // One placeholder per id in the IN (...) list
            StringBuilder sql = new StringBuilder("DELETE FROM category_preferences WHERE id IN (");
            // For `ids` [4, 9, 12] the SQL becomes `DELETE FROM category_preferences WHERE id IN
            // (?,?,?)`, and the loop below binds 4, 9 and 12 at indexes 1, 2 and 3.
            StringUtil.appendPlaceholders(sql, ids.size());
            String query = sql.append(")").toString();
            // Compiled directly on the database rather than taken from a shared holder, so it is
            // owned here and closed in the `finally` below.
            SupportSQLiteStatement statement = CategoryPreferenceDao_Impl.this.__db.compileStatement(query);
            int index = 1;
            for (Long id : ids) {
               // Each `Long` is unboxed for `bindLong`, so a null element throws
               // `NullPointerException` before any SQL runs.
               statement.bindLong(index, id);
               index++;
            }

            CategoryPreferenceDao_Impl.this.__db.beginTransaction();

            try {
               statement.executeUpdateDelete();
               CategoryPreferenceDao_Impl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               CategoryPreferenceDao_Impl.this.__db.endTransaction();
               // Closing after `endTransaction` frees this one-off statement. It cannot be reused,
               // because the next call may need a different number of placeholders.
               statement.close();
            }
         }
      }, continuation);
   }

   /**
    * Clears the whole table through the shared DELETE statement inside a transaction, following
    * the same acquire, transact and release order as the other fixed writes.
    */
   public Object deleteAll(Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         public Unit call() throws Exception {
            SupportSQLiteStatement statement = CategoryPreferenceDao_Impl.this.__preparedStmtOfDeleteAll.acquire();

            Unit result;
            try {
               CategoryPreferenceDao_Impl.this.__db.beginTransaction();

               try {
                  statement.executeUpdateDelete();
                  CategoryPreferenceDao_Impl.this.__db.setTransactionSuccessful();
                  result = Unit.INSTANCE;
               } finally {
                  CategoryPreferenceDao_Impl.this.__db.endTransaction();
               }
            } finally {
               CategoryPreferenceDao_Impl.this.__preparedStmtOfDeleteAll.release(statement);
            }

            return result;
         }
      }, continuation);
   }

   /**
    * Returns all preferences of a profile, including hidden ones. The ORDER BY breaks ties on
    * name: rows (0, "News"), (0, "Kids"), (1, "Movies") come back as Kids, News, Movies.
    */
   public Object getByProfile(int profileId, Continuation<? super List<CategoryPreferenceEntity>> continuation) {
      // Takes a pooled query sized for one argument. It is released in the `finally` after the
      // cursor closes, so it must not be touched after `call` returns.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category_preferences WHERE profileId = ? ORDER BY sortOrder, categoryName", 1);
      // Slot index 1 and `profileId` are handed to `CommonUtils.bindLongAndCreateSignal`. The
      // signal it returns lets `CoroutinesRoom.execute` cancel the read when the coroutine is
      // cancelled.
      final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, profileId);
      // The `false` flag runs the read without wrapping it in a transaction, unlike every write in
      // this class.
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<CategoryPreferenceEntity>>() {
         public List<CategoryPreferenceEntity> call() throws Exception {
            Cursor _cursor = DBUtil.query(CategoryPreferenceDao_Impl.this.__db, _statement, false, null);

            List<CategoryPreferenceEntity> items;
            try {
               // Column positions are looked up by name once, before the loop. A column missing
               // from the result makes `getColumnIndexOrThrow` throw instead of reading the wrong
               // field.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
               int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
               int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
               int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
               int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
               int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
               // Sized to the row count up front. An empty result yields an empty list, never
               // null.
               ArrayList<CategoryPreferenceEntity> _result = new ArrayList<>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  int _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
                  int _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
                  String _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                  // Any non-zero stored value counts as visible, matching the 1/0 written by the
                  // insert adapter and `updateVisibility`.
                  boolean _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible) != 0;
                  int _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                  long _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                  CategoryPreferenceEntity _item = new CategoryPreferenceEntity(_tmpId, _tmpProfileId, _tmpServerId, _tmpCategoryName, _tmpIsVisible, _tmpSortOrder, _tmpUpdatedAt);
                  _result.add(_item);
               }

               items = _result;
            } finally {
               // Closing the cursor and then releasing the query runs even if mapping a row
               // throws, which returns the query to the pool.
               _cursor.close();
               _statement.release();
            }

            return items;
         }
      }, continuation);
   }

   /**
    * Same mapping as `getByProfile`, but the SQL keeps only rows whose flag is exactly 1. Rows
    * stored with 0 are excluded before they reach the loop.
    */
   public Object getVisibleByProfile(int profileId, Continuation<? super List<CategoryPreferenceEntity>> continuation) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category_preferences WHERE profileId = ? AND isVisible = 1 ORDER BY sortOrder, categoryName", 1);
      final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 1, profileId);
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<CategoryPreferenceEntity>>() {
         public List<CategoryPreferenceEntity> call() throws Exception {
            Cursor _cursor = DBUtil.query(CategoryPreferenceDao_Impl.this.__db, _statement, false, null);

            List<CategoryPreferenceEntity> items;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
               int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
               int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
               int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
               int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
               int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
               ArrayList<CategoryPreferenceEntity> _result = new ArrayList<>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  int _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
                  int _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
                  String _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                  boolean _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible) != 0;
                  int _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                  long _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                  CategoryPreferenceEntity _item = new CategoryPreferenceEntity(_tmpId, _tmpProfileId, _tmpServerId, _tmpCategoryName, _tmpIsVisible, _tmpSortOrder, _tmpUpdatedAt);
                  _result.add(_item);
               }

               items = _result;
            } finally {
               _cursor.close();
               _statement.release();
            }

            return items;
         }
      }, continuation);
   }

   public Object getByProfileAndServer(int profileId, int serverId, Continuation<? super List<CategoryPreferenceEntity>> continuation) {
      // Sized for two arguments; the profile goes in slot 1 and the server in slot 2, in
      // placeholder order.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category_preferences WHERE profileId = ? AND serverId = ? ORDER BY sortOrder, categoryName", 2);
      // Slot 1 is bound directly here. Only slot 2 and `serverId` pass through the `CommonUtils`
      // helper that also produces the cancellation signal.
      _statement.bindLong(1, (long)profileId);
      final CancellationSignal _cancellationSignal = CommonUtils.bindLongAndCreateSignal(_statement, 2, serverId);
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<CategoryPreferenceEntity>>() {
         public List<CategoryPreferenceEntity> call() throws Exception {
            Cursor _cursor = DBUtil.query(CategoryPreferenceDao_Impl.this.__db, _statement, false, null);

            List<CategoryPreferenceEntity> items;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
               int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
               int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
               int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
               int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
               int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
               ArrayList<CategoryPreferenceEntity> _result = new ArrayList<>(_cursor.getCount());

               // Each row becomes one entity built from all seven columns in constructor order, so
               // a change to the entity's fields must also change this mapping.
               while(_cursor.moveToNext()) {
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  int _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
                  int _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
                  String _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                  boolean _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible) != 0;
                  int _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                  long _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                  CategoryPreferenceEntity _item = new CategoryPreferenceEntity(_tmpId, _tmpProfileId, _tmpServerId, _tmpCategoryName, _tmpIsVisible, _tmpSortOrder, _tmpUpdatedAt);
                  _result.add(_item);
               }

               items = _result;
            } finally {
               _cursor.close();
               _statement.release();
            }

            return items;
         }
      }, continuation);
   }

   /**
    * Static accessor that gives a caller holding an instance the database behind it. It is the
    * same object every method here uses for its transactions.
    */
   public static RoomDatabase getDatabase(CategoryPreferenceDao_Impl $this) {
      return $this.__db;
   }

   public static SharedSQLiteStatement getPreparedStmtOfDeleteByProfileAndServer(CategoryPreferenceDao_Impl $this) {
      return $this.__preparedStmtOfDeleteByProfileAndServer;
   }

   public static SharedSQLiteStatement getPreparedStmtOfDeleteById(CategoryPreferenceDao_Impl $this) {
      return $this.__preparedStmtOfDeleteById;
   }

   /**
    * Exposes the shared insert adapter. Calls made through it bypass the transaction wrapping that
    * `insert` and `insertAll` add.
    */
   public static EntityInsertionAdapter getInsertionAdapterOfCategoryPreferenceEntity(CategoryPreferenceDao_Impl $this) {
      return $this.__insertionAdapterOfCategoryPreferenceEntity;
   }

   public static SharedSQLiteStatement getPreparedStmtOfDeleteByProfile(CategoryPreferenceDao_Impl $this) {
      return $this.__preparedStmtOfDeleteByProfile;
   }

   public static SharedSQLiteStatement getPreparedStmtOfDeleteAll(CategoryPreferenceDao_Impl $this) {
      return $this.__preparedStmtOfDeleteAll;
   }

   /**
    * Exposes the shared visibility statement. Any caller that acquires it must release it, as
    * `updateVisibility` does, so later updates can reuse it.
    */
   public static SharedSQLiteStatement getPreparedStmtOfUpdateVisibility(CategoryPreferenceDao_Impl $this) {
      return $this.__preparedStmtOfUpdateVisibility;
   }

   public static SharedSQLiteStatement getPreparedStmtOfUpdateSortOrder(CategoryPreferenceDao_Impl $this) {
      return $this.__preparedStmtOfUpdateSortOrder;
   }

   /**
    * No type converters are needed, because every column binds or reads as a plain long, int or
    * string.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
