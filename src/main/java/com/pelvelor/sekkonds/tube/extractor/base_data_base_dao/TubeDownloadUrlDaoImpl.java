/*
 * Stores TubeDownloadUrl records in tube_download_url_data_table and exposes every operation as a
 * suspending call through CoroutinesRoom. The two writes pass true to CoroutinesRoom.execute and
 * also open their own transaction inside the callable. The lookup matches on both tube id and
 * stream tag, reading the first row with a cancellation signal. The insertion adapter and the
 * shared delete statement are built once in the constructor against the same RoomDatabase and
 * reused on later calls.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import f6.TubeDownloadUrl;

public final class TubeDownloadUrlDaoImpl implements TubeDownloadUrlDao {
    /**
     * Database used by both writes and the lookup, and by the adapter and the delete statement
     * built on it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<TubeDownloadUrl> __insertionAdapter;
    /**
     * Holds one compiled DELETE that is reused across calls. Each acquire must be paired with
     * release, or later calls cannot reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBy;

    public TubeDownloadUrlDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter<TubeDownloadUrl>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, TubeDownloadUrl value) {
                // The id is bound as a long, and nullif(?, 0) in createQuery turns 0 into NULL.
                // For example, id 0 is stored as NULL while id 7 is stored as 7.
                stmt.bindLong(1, value.getId());
                if (value.getTubeId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTubeId());
                }
                if (value.getDownloadUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDownloadUrl());
                }
                // Positions 4 and 5 fill expireTimestamp and streamTagString, following the column
                // order in createQuery, with null values bound as SQL NULL.
                if (value.getExpireDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getExpireDate());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTitle());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tube_download_url_data_table` (`id`,`tubeId`,`downloadUrl`,`expireTimestamp`,`streamTagString`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        // Only the query text is given here. Binding the tube id happens each time the statement
        // is acquired in deleteByTubeId.
        this.__preparedStmtOfDeleteBy = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from tube_download_url_data_table where tubeId = ?";
            }
        };
    }

    /**
     * All columns are strings or an integer, so no converters are listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteByTubeId(final String tubeId, final Continuation<? super Unit> continuation) {
        // true runs the callable on Room's transaction dispatcher, and the Continuation resumes
        // with Unit once the delete commits.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired, then bound. The finally block returns it even
                // when the delete throws.
                final SupportSQLiteStatement stmt = __preparedStmtOfDeleteBy.acquire();
                if (tubeId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, tubeId);
                }
                __db.beginTransaction();
                try {
                    // Removes every row with this tube id, whatever its stream tag. A null tubeId
                    // matches nothing.
                    stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteBy.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final TubeDownloadUrl data, final Continuation<? super Unit> continuation) {
        // Like the delete, this runs on the transaction dispatcher and resumes the caller with
        // Unit after the insert commits.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Under INSERT OR REPLACE, a row clashing on a unique constraint is deleted
                    // before the new one is written, all within this transaction.
                    __insertionAdapter.insert(data);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByTubeIdAndStreamTag(final String inId, final String inTagString,
            final Continuation<? super TubeDownloadUrl> continuation) {
        // Both arguments must match. If either is null, its comparison is never true and no row is
        // returned.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from tube_download_url_data_table where tubeId = ? and streamTagString = ?", 2);
        if (inId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, inId);
        }
        if (inTagString == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, inTagString);
        }
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // false keeps this read outside a transaction, and cancelling the coroutine aborts the
        // query through the signal.
        return CoroutinesRoom.execute(__db, false, cancellationSignal, new Callable<TubeDownloadUrl>() {
            @Override
            public TubeDownloadUrl call() throws Exception {
                TubeDownloadUrl result = null;
                final Cursor cursor = DBUtil.query(__db, statement, false, null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int tubeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tubeId");
                    final int downloadUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadUrl");
                    final int expireTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expireTimestamp");
                    final int streamTagStringIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamTagString");
                    // Only the first match is built into a TubeDownloadUrl. With no match, the
                    // Continuation receives null.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIndex);
                        String tubeId = cursor.isNull(tubeIdIndex) ? null : cursor.getString(tubeIdIndex);
                        String downloadUrl = cursor.isNull(downloadUrlIndex) ? null : cursor.getString(downloadUrlIndex);
                        String expireTimestamp = cursor.isNull(expireTimestampIndex) ? null : cursor.getString(expireTimestampIndex);
                        String streamTagString = cursor.isNull(streamTagStringIndex) ? null : cursor.getString(streamTagStringIndex);
                        result = new TubeDownloadUrl(id, tubeId, downloadUrl, expireTimestamp, streamTagString);
                    }
                } finally {
                    // The cursor is closed and the pooled query released on every path, including
                    // a missing column making getColumnIndexOrThrow throw.
                    cursor.close();
                    statement.release();
                }
                return result;
            }
        }, continuation);
    }
}
