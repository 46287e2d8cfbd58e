/*
 * Keeps ChannelCountry rows, each pairing a channel URL with a country string, in
 * channel_country_table through Room. The constructor creates an INSERT OR REPLACE adapter and a
 * delete-by-channelUrl adapter, and both are reused on every call. Synchronous writes run inside a
 * transaction on the shared database, so a failure rolls back all rows of a batch. getByChannelUrl
 * instead hands its read to CoroutinesRoom and completes through the supplied Continuation.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import model.ChannelCountry;

public final class ChannelCountryDaoImpl extends ChannelCountryDao {
    /**
     * Database shared by both adapters and by every transaction opened in this class.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ChannelCountry> __insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<ChannelCountry> __deleteAdapter;

    public ChannelCountryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Position 1 takes channelUrl and position 2 takes country, matching the column list of
        // createQuery. Null values are bound as SQL NULL.
        this.__insertionAdapter = new EntityInsertionAdapter<ChannelCountry>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelCountry value) {
                if (value.getChannelUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getChannelUrl());
                }
                if (value.getCountry() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCountry());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `channel_country_table` (`channelUrl`,`country`) VALUES (?,?)";
            }
        };
        // Binds only the key column. Calling delete with a null channelUrl matches no row, because
        // the comparison with NULL is never true.
        this.__deleteAdapter = new EntityDeletionOrUpdateAdapter<ChannelCountry>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelCountry value) {
                if (value.getChannelUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getChannelUrl());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `channel_country_table` WHERE `channelUrl` = ?";
            }
        };
    }

    /**
     * No converters are required because the entity holds only strings.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(final ArrayList<ChannelCountry> objList) {
        // Blocking writes are refused by Room when the caller is inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One transaction covers the list. Any failure skips setTransactionSuccessful, so
            // endTransaction undoes the rows already written.
            __insertionAdapter.insert(objList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Object getByChannelUrl(final String inChannelUrl, final Continuation<? super ChannelCountry> continuation) {
        // The pooled query reserves one argument. Binding happens before execution because the
        // callable only runs the already bound statement.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM channel_country_table where channelUrl = ?", 1);
        if (inChannelUrl == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, inChannelUrl);
        }
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // Passing false keeps the read outside a transaction. Cancelling the coroutine triggers
        // cancellationSignal, which stops the query.
        return CoroutinesRoom.execute(__db, false, cancellationSignal, new Callable<ChannelCountry>() {
            @Override
            public ChannelCountry call() throws Exception {
                ChannelCountry result = null;
                final Cursor cursor = DBUtil.query(__db, statement, false, null);
                try {
                    final int channelUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelUrl");
                    final int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
                    // Reads at most the first matching row and returns null when the channel has
                    // no stored country.
                    if (cursor.moveToFirst()) {
                        String channelUrl = cursor.isNull(channelUrlIndex) ? null : cursor.getString(channelUrlIndex);
                        String country = cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex);
                        result = new ChannelCountry(channelUrl, country);
                    }
                } finally {
                    // Closing the cursor and releasing the pooled query happen in finally, so
                    // neither leaks when a column lookup throws.
                    cursor.close();
                    statement.release();
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public void delete(final ChannelCountry obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The number of removed rows is ignored, so a missing channel causes no error.
            __deleteAdapter.handle(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(final ChannelCountry obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        long rowId;
        try {
            // Yields the rowid SQLite assigned. If REPLACE removed a clashing row, the new rowid
            // need not equal the old one.
            rowId = __insertionAdapter.insertAndReturnId(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        // rowId is read only after a successful commit. On failure the exception propagates
        // instead.
        return rowId;
    }

    @Override
    public void insertAllArray(final ChannelCountry... obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Varargs version of insertAll with the same single rollback-on-failure transaction.
            __insertionAdapter.insert(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
