package com.brivetor.xtreamplayer.database;

import a.a_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.bumptech.glide.c_2;
import com.brivetor.xtreamplayer.QueryHelper;

import h8.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import l1.e_2;

/**
 * Room data-access implementation for the category_preferences table. Every write runs in its own
 * transaction on __db, and every list read returns rows ordered by sortOrder, then categoryName.
 */
public final class CategoryPreferenceDao_Impl implements CategoryPreferenceDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter __insertionAdapterOfCategoryPreferenceEntity;
   private final SharedSQLiteStatement __preparedStmtOfUpdateVisibility;
   private final SharedSQLiteStatement __preparedStmtOfUpdateSortOrder;
   private final SharedSQLiteStatement __preparedStmtOfDeleteByProfile;
   private final SharedSQLiteStatement __preparedStmtOfDeleteByProfileAndServer;
   private final SharedSQLiteStatement __preparedStmtOfDeleteById;
   private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   public CategoryPreferenceDao_Impl(RoomDatabase __db) {
      this.__db = __db;
      // One insert adapter serves both insert and insertAll; the bind positions below must follow
      // the column order written in the INSERT text.
      this.__insertionAdapterOfCategoryPreferenceEntity = new EntityInsertionAdapter(__db) {
         public String createQuery() {
            // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid for a new entity.
            // OR REPLACE deletes any row that conflicts on a key and inserts this one, so
            // re-inserting an existing id overwrites every column, updatedAt included.
            return "INSERT OR REPLACE INTO `category_preferences` (`id`,`profileId`,`serverId`,`categoryName`,`isVisible`,`sortOrder`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
         }

         public void bind(e_2 statement, CategoryPreferenceEntity entity) {
            statement.x(1, entity.getId());
            statement.x(2, (long)entity.getProfileId());
            statement.x(3, (long)entity.getServerId());
            statement.h(4, entity.getCategoryName());
            // Booleans are stored as 1 or 0; the readers map any non-zero value back to true.
            statement.x(5, entity.isVisible() ? 1L : 0L);
            statement.x(6, (long)entity.getSortOrder());
            statement.x(7, entity.getUpdatedAt());
         }

         // Untyped overload the adapter calls; an argument that is not a CategoryPreferenceEntity
         // fails with ClassCastException.
         public void bind(e_2 statement, Object entity) {
            this.bind(statement, (CategoryPreferenceEntity)entity);
         }
      };
      // Visibility and sort-order updates match on profileId and categoryName only, so one call
      // changes that name's row on every server of the profile. When no row matches, nothing
      // changes and no error is raised.
      this.__preparedStmtOfUpdateVisibility = new SharedSQLiteStatement(__db) {
         public String createQuery() {
            return "UPDATE category_preferences SET isVisible = ?, updatedAt = ? WHERE profileId = ? AND categoryName = ?";
         }
      };
      this.__preparedStmtOfUpdateSortOrder = new SharedSQLiteStatement(__db) {
         public String createQuery() {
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
            return "DELETE FROM category_preferences";
         }
      };
   }

   public Object insert(CategoryPreferenceEntity pref, d_2 continuation) {
      return c_2.A(this.__db, new Callable<d8.j_2>() {
         public d8.j_2 call() throws Exception {
            // endTransaction in finally rolls the insert back unless setTransactionSuccessful was
            // reached, so a failed insert leaves nothing written.
            CategoryPreferenceDao_Impl.this.__db.beginTransaction();

            try {
               CategoryPreferenceDao_Impl.this.__insertionAdapterOfCategoryPreferenceEntity.insert(pref);
               CategoryPreferenceDao_Impl.this.__db.setTransactionSuccessful();
               return d8.j_2.a;
            } finally {
               CategoryPreferenceDao_Impl.this.__db.endTransaction();
            }
         }
      }, continuation);
   }

   public Object insertAll(List<CategoryPreferenceEntity> prefs, d_2 continuation) {
      return c_2.A(this.__db, new Callable<d8.j_2>() {
         public d8.j_2 call() throws Exception {
            CategoryPreferenceDao_Impl.this.__db.beginTransaction();

            try {
               // The whole list is written in one transaction: either every entity lands or none
               // does. An empty list commits with no change.
               CategoryPreferenceDao_Impl.this.__insertionAdapterOfCategoryPreferenceEntity.insert(prefs);
               CategoryPreferenceDao_Impl.this.__db.setTransactionSuccessful();
               return d8.j_2.a;
            } finally {
               CategoryPreferenceDao_Impl.this.__db.endTransaction();
            }
         }
      }, continuation);
   }

   public Object updateSortOrder(int profileId, String categoryName, int order, long now, d_2 continuation) {
      return c_2.A(this.__db, new Callable<d8.j_2>() {
         public d8.j_2 call() throws Exception {
            // Parameters are bound before the transaction opens; positions 1 to 4 follow the SET
            // and WHERE order in the query text.
            e_2 statement = CategoryPreferenceDao_Impl.this.__preparedStmtOfUpdateSortOrder.acquire();
            statement.x(1, (long)order);
            statement.x(2, now);
            statement.x(3, (long)profileId);
            statement.h(4, categoryName);

            d8.j_2 result;
            try {
               CategoryPreferenceDao_Impl.this.__db.beginTransaction();

               try {
                  statement.k();
                  CategoryPreferenceDao_Impl.this.__db.setTransactionSuccessful();
                  result = d8.j_2.a;
               } finally {
                  CategoryPreferenceDao_Impl.this.__db.endTransaction();
               }
            } finally {
               // Released in the outer finally, after endTransaction, so the shared statement is
               // handed back even when execution or commit throws.
               CategoryPreferenceDao_Impl.this.__preparedStmtOfUpdateSortOrder.release(statement);
            }

            return result;
         }
      }, continuation);
   }

   public Object updateVisibility(int profileId, String categoryName, boolean visible, long now, d_2 continuation) {
      return c_2.A(this.__db, new Callable<d8.j_2>() {
         public d8.j_2 call() throws Exception {
            e_2 statement = CategoryPreferenceDao_Impl.this.__preparedStmtOfUpdateVisibility.acquire();
            // Same 1 or 0 encoding as the insert adapter, so getVisibleByProfile sees the change.
            statement.x(1, visible ? 1L : 0L);
            statement.x(2, now);
            statement.x(3, (long)profileId);
            statement.h(4, categoryName);

            d8.j_2 result;
            try {
               CategoryPreferenceDao_Impl.this.__db.beginTransaction();

               try {
                  statement.k();
                  CategoryPreferenceDao_Impl.this.__db.setTransactionSuccessful();
                  result = d8.j_2.a;
               } finally {
                  CategoryPreferenceDao_Impl.this.__db.endTransaction();
               }
            } finally {
               CategoryPreferenceDao_Impl.this.__preparedStmtOfUpdateVisibility.release(statement);
            }

            return result;
         }
      }, continuation);
   }

   /**
    * Removes the profile's preferences on all servers; deleteByProfileAndServer narrows this to
    * one server.
    */
   public Object deleteByProfile(int profileId, d_2 continuation) {
      return c_2.A(this.__db, new Callable<d8.j_2>() {
         public d8.j_2 call() throws Exception {
            e_2 statement = CategoryPreferenceDao_Impl.this.__preparedStmtOfDeleteByProfile.acquire();
            statement.x(1, (long)profileId);

            d8.j_2 result;
            try {
               CategoryPreferenceDao_Impl.this.__db.beginTransaction();

               try {
                  statement.k();
                  CategoryPreferenceDao_Impl.this.__db.setTransactionSuccessful();
                  result = d8.j_2.a;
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

   public Object deleteByProfileAndServer(int profileId, int serverId, d_2 continuation) {
      return c_2.A(this.__db, new Callable<d8.j_2>() {
         public d8.j_2 call() throws Exception {
            e_2 statement = CategoryPreferenceDao_Impl.this.__preparedStmtOfDeleteByProfileAndServer.acquire();
            statement.x(1, (long)profileId);
            statement.x(2, (long)serverId);

            d8.j_2 result;
            try {
               CategoryPreferenceDao_Impl.this.__db.beginTransaction();

               try {
                  statement.k();
                  CategoryPreferenceDao_Impl.this.__db.setTransactionSuccessful();
                  result = d8.j_2.a;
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

   public Object deleteById(long id, d_2 continuation) {
      return c_2.A(this.__db, new Callable<d8.j_2>() {
         public d8.j_2 call() throws Exception {
            e_2 statement = CategoryPreferenceDao_Impl.this.__preparedStmtOfDeleteById.acquire();
            statement.x(1, id);

            d8.j_2 result;
            try {
               CategoryPreferenceDao_Impl.this.__db.beginTransaction();

               try {
                  statement.k();
                  CategoryPreferenceDao_Impl.this.__db.setTransactionSuccessful();
                  result = d8.j_2.a;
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

   public Object deleteByIds(List<Long> ids, d_2 continuation) {
      return c_2.A(this.__db, new Callable<d8.j_2>() {
         public d8.j_2 call() throws Exception {
            // One placeholder per id in the IN (...) list
            StringBuilder sql = u.e_2.b("DELETE FROM category_preferences WHERE id IN (");
            com.bumptech.glide.d_2.b(ids.size(), sql);
            String query = sql.append(")").toString();
            // Compiled anew on each call because the placeholder count depends on ids.size(); a
            // list longer than SQLite's host-parameter limit fails here.
            e_2 statement = CategoryPreferenceDao_Impl.this.__db.compileStatement(query);
            int index = 1;
            for (Long id : ids) {
               // Positions are 1-based and bound in list order; duplicate ids just match the same
               // row again.
               statement.x(index, id);
               index++;
            }

            CategoryPreferenceDao_Impl.this.__db.beginTransaction();

            try {
               statement.k();
               CategoryPreferenceDao_Impl.this.__db.setTransactionSuccessful();
               return d8.j_2.a;
            } finally {
               CategoryPreferenceDao_Impl.this.__db.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * Clears the table for every profile and server.
    */
   public Object deleteAll(d_2 continuation) {
      return c_2.A(this.__db, new Callable<d8.j_2>() {
         public d8.j_2 call() throws Exception {
            e_2 statement = CategoryPreferenceDao_Impl.this.__preparedStmtOfDeleteAll.acquire();

            d8.j_2 result;
            try {
               CategoryPreferenceDao_Impl.this.__db.beginTransaction();

               try {
                  statement.k();
                  CategoryPreferenceDao_Impl.this.__db.setTransactionSuccessful();
                  result = d8.j_2.a;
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

   public Object getByProfile(int profileId, d_2 continuation) {
      // The 1 is the number of bind arguments and must equal the count of ? in the query text.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.i(1, "SELECT * FROM category_preferences WHERE profileId = ? ORDER BY sortOrder, categoryName");
      final CancellationSignal _cancellationSignal = QueryHelper.bindAndCreateSignal(_statement, 1, profileId);
      return c_2.z(this.__db, _cancellationSignal, new Callable<List<CategoryPreferenceEntity>>() {
         public List<CategoryPreferenceEntity> call() throws Exception {
            Cursor _cursor = c_2.O(CategoryPreferenceDao_Impl.this.__db, _statement);

            List<CategoryPreferenceEntity> items;
            try {
               // Column positions are looked up by name once, so the mapping does not depend on
               // the column order SELECT * yields.
               int _cursorIndexOfId = a_2.z(_cursor, "id");
               int _cursorIndexOfProfileId = a_2.z(_cursor, "profileId");
               int _cursorIndexOfServerId = a_2.z(_cursor, "serverId");
               int _cursorIndexOfCategoryName = a_2.z(_cursor, "categoryName");
               int _cursorIndexOfIsVisible = a_2.z(_cursor, "isVisible");
               int _cursorIndexOfSortOrder = a_2.z(_cursor, "sortOrder");
               int _cursorIndexOfUpdatedAt = a_2.z(_cursor, "updatedAt");
               // Sized from getCount up front; an empty result gives an empty list, never null.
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
               // Closed in finally so the cursor is freed even if a column read throws partway
               // through the rows.
               _cursor.close();
               _statement.m();
            }

            return items;
         }
      }, continuation);
   }

   public Object getVisibleByProfile(int profileId, d_2 continuation) {
      // Only rows whose isVisible is exactly 1 are returned; the writes in this class only ever
      // store 1 or 0 there.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.i(1, "SELECT * FROM category_preferences WHERE profileId = ? AND isVisible = 1 ORDER BY sortOrder, categoryName");
      final CancellationSignal _cancellationSignal = QueryHelper.bindAndCreateSignal(_statement, 1, profileId);
      return c_2.z(this.__db, _cancellationSignal, new Callable<List<CategoryPreferenceEntity>>() {
         public List<CategoryPreferenceEntity> call() throws Exception {
            Cursor _cursor = c_2.O(CategoryPreferenceDao_Impl.this.__db, _statement);

            List<CategoryPreferenceEntity> items;
            try {
               int _cursorIndexOfId = a_2.z(_cursor, "id");
               int _cursorIndexOfProfileId = a_2.z(_cursor, "profileId");
               int _cursorIndexOfServerId = a_2.z(_cursor, "serverId");
               int _cursorIndexOfCategoryName = a_2.z(_cursor, "categoryName");
               int _cursorIndexOfIsVisible = a_2.z(_cursor, "isVisible");
               int _cursorIndexOfSortOrder = a_2.z(_cursor, "sortOrder");
               int _cursorIndexOfUpdatedAt = a_2.z(_cursor, "updatedAt");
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
               _statement.m();
            }

            return items;
         }
      }, continuation);
   }

   public Object getByProfileAndServer(int profileId, int serverId, d_2 continuation) {
      // Two bind arguments: profileId goes to position 1 here and serverId to position 2 below,
      // matching the WHERE order.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.i(2, "SELECT * FROM category_preferences WHERE profileId = ? AND serverId = ? ORDER BY sortOrder, categoryName");
      _statement.x(1, (long)profileId);
      final CancellationSignal _cancellationSignal = QueryHelper.bindAndCreateSignal(_statement, 2, serverId);
      return c_2.z(this.__db, _cancellationSignal, new Callable<List<CategoryPreferenceEntity>>() {
         public List<CategoryPreferenceEntity> call() throws Exception {
            Cursor _cursor = c_2.O(CategoryPreferenceDao_Impl.this.__db, _statement);

            List<CategoryPreferenceEntity> items;
            try {
               int _cursorIndexOfId = a_2.z(_cursor, "id");
               int _cursorIndexOfProfileId = a_2.z(_cursor, "profileId");
               int _cursorIndexOfServerId = a_2.z(_cursor, "serverId");
               int _cursorIndexOfCategoryName = a_2.z(_cursor, "categoryName");
               int _cursorIndexOfIsVisible = a_2.z(_cursor, "isVisible");
               int _cursorIndexOfSortOrder = a_2.z(_cursor, "sortOrder");
               int _cursorIndexOfUpdatedAt = a_2.z(_cursor, "updatedAt");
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
               _statement.m();
            }

            return items;
         }
      }, continuation);
   }

   /**
    * Static accessors give code outside this class the private fields; they return the same
    * instances the methods above use.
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

   public static EntityInsertionAdapter getInsertionAdapterOfCategoryPreferenceEntity(CategoryPreferenceDao_Impl $this) {
      return $this.__insertionAdapterOfCategoryPreferenceEntity;
   }

   public static SharedSQLiteStatement getPreparedStmtOfDeleteByProfile(CategoryPreferenceDao_Impl $this) {
      return $this.__preparedStmtOfDeleteByProfile;
   }

   public static SharedSQLiteStatement getPreparedStmtOfDeleteAll(CategoryPreferenceDao_Impl $this) {
      return $this.__preparedStmtOfDeleteAll;
   }

   public static SharedSQLiteStatement getPreparedStmtOfUpdateVisibility(CategoryPreferenceDao_Impl $this) {
      return $this.__preparedStmtOfUpdateVisibility;
   }

   public static SharedSQLiteStatement getPreparedStmtOfUpdateSortOrder(CategoryPreferenceDao_Impl $this) {
      return $this.__preparedStmtOfUpdateSortOrder;
   }

   /**
    * No type converters are needed: every column maps to a primitive, a boolean or a String.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
