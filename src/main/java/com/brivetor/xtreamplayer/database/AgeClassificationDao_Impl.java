/*
 * Reads and writes rows of the age_classifications table, each a classification and description
 * pair, through Room. Reads acquire a pooled RoomSQLiteQuery, hand a Callable to
 * CoroutinesRoom.execute, and turn cursor rows into AgeClassificationEntity objects inside it. The
 * write path sends a whole list through one shared insertion adapter inside a transaction. Each
 * method is a suspending function seen from Java, so it returns an Object and completes through
 * the Continuation it is given.
 */
package com.brivetor.xtreamplayer.database;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivetor.xtreamplayer.CommonUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AgeClassificationDao_Impl implements AgeClassificationDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AgeClassificationEntity> __insertionAdapterOfAgeClassificationEntity;

    public AgeClassificationDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Compiled once per DAO and reused by insertAll; with INSERT OR REPLACE, a row that
        // clashes with an existing one on a unique column replaces it instead of failing the
        // batch.
        this.__insertionAdapterOfAgeClassificationEntity = new EntityInsertionAdapter<AgeClassificationEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `age_classifications` (`classification`,`description`) VALUES (?,?)";
            }

            // Binds by position in the order of the column list in createQuery: classification to
            // 1, description to 2.
            public void bind(final SupportSQLiteStatement supportSQLiteStatement, final AgeClassificationEntity ageClassificationEntity) {
                supportSQLiteStatement.bindString(1, ageClassificationEntity.getClassification());
                supportSQLiteStatement.bindString(2, ageClassificationEntity.getDescription());
            }
        };
    }

    /**
     * Returns an empty list because no column of this table goes through a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object getAll(final Continuation<? super List<AgeClassificationEntity>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM age_classifications", 0);
        // The false flag runs the read outside a transaction; CoroutinesRoom uses the fresh
        // CancellationSignal to stop the query if the calling coroutine is cancelled.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<AgeClassificationEntity>>() {
            @Override
            public List<AgeClassificationEntity> call() throws Exception {
                final Cursor cursor = DBUtil.query(AgeClassificationDao_Impl.this.__db, statement, false, null);
                try {
                    // Columns are found by name rather than by the SELECT * order; a missing
                    // column throws here instead of reading the wrong field.
                    final int classificationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "classification");
                    final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    // Sized from the row count so the list does not grow while filling; an empty
                    // table gives an empty list, never null.
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new AgeClassificationEntity(cursor.getString(classificationIndex), cursor.getString(descriptionIndex)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    // Releasing returns the query to Room's shared pool, so it must come after the
                    // cursor is finished and the query must not be used afterwards; the finally
                    // makes this happen on errors too.
                    statement.release();
                }
            }
        }, (Continuation) continuation);
    }

    @Override
    public Object getByClassification(final String classification, final Continuation<? super AgeClassificationEntity> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM age_classifications WHERE classification = ? LIMIT 1", 1);
        final CancellationSignal signal = CommonUtils.bindStringAndCreateSignal(statement, 1, classification);
        return CoroutinesRoom.execute(this.__db, false, signal, new Callable<AgeClassificationEntity>() {
            @Override
            public AgeClassificationEntity call() throws Exception {
                final Cursor cursor = DBUtil.query(AgeClassificationDao_Impl.this.__db, statement, false, null);
                try {
                    final int classificationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "classification");
                    final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    AgeClassificationEntity ageClassificationEntity = null;
                    // When no row matches, moveToFirst is false and the method completes with
                    // null.
                    if (cursor.moveToFirst()) {
                        ageClassificationEntity = new AgeClassificationEntity(cursor.getString(classificationIndex), cursor.getString(descriptionIndex));
                    }
                    return ageClassificationEntity;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, (Continuation) continuation);
    }

    @Override
    public Object insertAll(final List<AgeClassificationEntity> items, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, (Callable) new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                AgeClassificationDao_Impl.this.__db.beginTransaction();
                try {
                    // All items share one transaction: if any insert throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls back the rows
                    // already written by this call.
                    AgeClassificationDao_Impl.this.__insertionAdapterOfAgeClassificationEntity.insert((Iterable) items);
                    AgeClassificationDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AgeClassificationDao_Impl.this.__db.endTransaction();
                }
            }
        }, (Continuation) continuation);
    }
}
