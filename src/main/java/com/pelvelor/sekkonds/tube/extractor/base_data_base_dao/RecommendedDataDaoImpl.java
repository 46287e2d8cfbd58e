/*
 * Stores recommendation records in recommended_data_table. Each record holds a tube id, a string
 * of recommended ids and an update time stamp, all kept as text. Writes go through one
 * insert-or-replace adapter and deletes through one adapter keyed on tubeId. Both adapters are
 * built in the constructor and are run by the blocking methods inside their own transactions. The
 * only read, getRecommendationList, is suspending: it runs through CoroutinesRoom.execute and
 * yields the first matching record or null.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import model.RecommendationList;
import kotlin.coroutines.Continuation;

public final class RecommendedDataDaoImpl extends RecommendationDao {
    /**
     * The one database that both adapters and the suspending query run against.
     */
    private final RoomDatabase __db;

    /**
     * Shared by insert, insertList and insertArray. With INSERT OR REPLACE, a row that clashes
     * with a stored one under the table's unique constraints overwrites it instead of failing.
     */
    private final EntityInsertionAdapter<RecommendationList> __insertionAdapterOfRecommendationList;

    /**
     * Deletes by tubeId alone, so the other two fields of the record passed in are ignored.
     */
    private final EntityDeletionOrUpdateAdapter<RecommendationList> __deletionAdapterOfRecommendationList;

    public RecommendedDataDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecommendationList = new EntityInsertionAdapter<RecommendationList>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `recommended_data_table` (`tubeId`,`recommendIdListString`,`updateTimeStamp`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final RecommendationList value) {
                // Placeholders 1 to 3 are tubeId, recommendIdListString and updateTimeStamp. Each
                // is bound as NULL when its getter returns null.
                if (value.getTubeId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getTubeId());
                }
                if (value.getRecommendIdListString() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getRecommendIdListString());
                }
                if (value.getUpdateTimeStamp() == null) {
                    statement.bindNull(3);
                } else {
                    // updateTimeStamp is a String, so it is stored and compared as text, not as a
                    // number.
                    statement.bindString(3, value.getUpdateTimeStamp());
                }
            }
        };
        this.__deletionAdapterOfRecommendationList = new EntityDeletionOrUpdateAdapter<RecommendationList>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `recommended_data_table` WHERE `tubeId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final RecommendationList value) {
                // A null tubeId binds NULL, and tubeId = NULL matches no row, so such a record is
                // never deleted.
                if (value.getTubeId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getTubeId());
                }
            }
        };
    }

    /**
     * All rows go in between one beginTransaction() and one endTransaction(). setTransactionSuccessful() is reached only when every row was written
     * without throwing, and endTransaction() in finally runs on every path.
     */
    @Override
    public void insertList(final ArrayList<RecommendationList> objList) {
        // This is Room's guard that rejects a blocking call made from the coroutine context of a
        // suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfRecommendationList.insert(objList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Object getRecommendationList(final String inId,
            final Continuation<? super RecommendationList> continuation) {
        final String _sql = "SELECT * FROM recommended_data_table where tubeId = ?";
        // A pooled query object for one argument. It is bound before the Callable runs and
        // released in the Callable's finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (inId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, inId);
        }
        // Lets Room cancel the running SQLite query if the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RecommendationList>() {
            @Override
            public RecommendationList call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    // Each column index is looked up by name. A missing column throws rather than
                    // reading a wrong position.
                    final int _cursorIndexOfTubeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tubeId");
                    final int _cursorIndexOfRecommendIdListString = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recommendIdListString");
                    final int _cursorIndexOfUpdateTimeStamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStamp");
                    final RecommendationList _result;
                    // moveToFirst takes the first matching row only. With no match the method
                    // yields null rather than throwing.
                    if (_cursor.moveToFirst()) {
                        final String _tmpTubeId;
                        if (_cursor.isNull(_cursorIndexOfTubeId)) {
                            _tmpTubeId = null;
                        } else {
                            _tmpTubeId = _cursor.getString(_cursorIndexOfTubeId);
                        }
                        final String _tmpRecommendIdListString;
                        if (_cursor.isNull(_cursorIndexOfRecommendIdListString)) {
                            _tmpRecommendIdListString = null;
                        } else {
                            _tmpRecommendIdListString = _cursor.getString(_cursorIndexOfRecommendIdListString);
                        }
                        final String _tmpUpdateTimeStamp;
                        if (_cursor.isNull(_cursorIndexOfUpdateTimeStamp)) {
                            _tmpUpdateTimeStamp = null;
                        } else {
                            _tmpUpdateTimeStamp = _cursor.getString(_cursorIndexOfUpdateTimeStamp);
                        }
                        _result = new RecommendationList(_tmpTubeId,_tmpRecommendIdListString,_tmpUpdateTimeStamp);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the pooled query happen in finally, so they
                    // run even when building the record throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public void delete(final RecommendationList obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle() runs one DELETE for this record's tubeId. A tubeId with no stored row
            // changes nothing.
            __deletionAdapterOfRecommendationList.handle(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(final RecommendationList obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // This is the row id SQLite reports for the insert, not the tube id, because tubeId is
            // a string column.
            final long _result = __insertionAdapterOfRecommendationList.insertAndReturnId(obj);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertArray(final RecommendationList... obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same as insertList but takes a varargs array. An empty array still opens and commits
            // an empty transaction.
            __insertionAdapterOfRecommendationList.insert(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Empty because all three columns are plain Strings, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
