/*
 * Keeps ChannelAvatar rows, each pairing a channel URL with an avatar image URL, in
 * channel_avatar_url_table through Room. The constructor builds two reusable adapters over the
 * shared RoomDatabase. One is an insertion adapter whose INSERT OR REPLACE overwrites any row that
 * clashes with a unique constraint. The other is a delete adapter that matches rows by channelUrl
 * alone. The blocking writes each wrap one adapter call in a transaction that rolls back if the
 * call throws, while getByChannelUrl runs its read through CoroutinesRoom so a coroutine can
 * suspend on it.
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
import model.ChannelAvatar;

public final class ChannelAvatarDaoImpl extends ChannelAvatarDao {
    /**
     * Shared database handle: every write opens and closes its transaction here, and both adapters
     * compile their statements against it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ChannelAvatar> __insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<ChannelAvatar> __deleteAdapter;

    public ChannelAvatarDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Parameters are bound by position in the column order of createQuery: 1 is channelUrl and
        // 2 is channelAvatarImageUrl. A null property binds SQL NULL instead of throwing.
        this.__insertionAdapter = new EntityInsertionAdapter<ChannelAvatar>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelAvatar value) {
                if (value.getChannelUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getChannelUrl());
                }
                if (value.getChannelAvatarImageUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getChannelAvatarImageUrl());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `channel_avatar_url_table` (`channelUrl`,`channelAvatarImageUrl`) VALUES (?,?)";
            }
        };
        // Only channelUrl is bound, so deletion removes whatever row has that URL, whatever its
        // avatar URL. A null channelUrl binds NULL, and since NULL = NULL is not true in SQL,
        // nothing is deleted.
        this.__deleteAdapter = new EntityDeletionOrUpdateAdapter<ChannelAvatar>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelAvatar value) {
                if (value.getChannelUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getChannelUrl());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `channel_avatar_url_table` WHERE `channelUrl` = ?";
            }
        };
    }

    /**
     * Both columns are plain strings, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(final ArrayList<ChannelAvatar> objList) {
        // Room throws here if this blocking write is made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list goes in one transaction. If any row fails, setTransactionSuccessful
            // is skipped and endTransaction rolls back every row. An empty list commits nothing.
            __insertionAdapter.insert(objList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Object getByChannelUrl(final String inChannelUrl, final Continuation<? super ChannelAvatar> continuation) {
        // The query comes from a pool with one argument slot and must be released after use, which
        // the finally block in call() does.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM channel_avatar_url_table where channelUrl = ?", 1);
        if (inChannelUrl == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, inChannelUrl);
        }
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // false means the read runs outside a transaction. The cancellation signal lets a
        // cancelled coroutine abort the running query.
        return CoroutinesRoom.execute(__db, false, cancellationSignal, new Callable<ChannelAvatar>() {
            @Override
            public ChannelAvatar call() throws Exception {
                ChannelAvatar result = null;
                final Cursor cursor = DBUtil.query(__db, statement, false, null);
                try {
                    final int channelUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelUrl");
                    final int channelAvatarImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelAvatarImageUrl");
                    // Only the first row is read. When no row matches, result stays null, so the
                    // caller gets null rather than an exception.
                    if (cursor.moveToFirst()) {
                        String channelUrl = cursor.isNull(channelUrlIndex) ? null : cursor.getString(channelUrlIndex);
                        String channelAvatarImageUrl = cursor.isNull(channelAvatarImageUrlIndex) ? null : cursor.getString(channelAvatarImageUrlIndex);
                        result = new ChannelAvatar(channelUrl, channelAvatarImageUrl);
                    }
                } finally {
                    // The cursor is closed and the query returned to its pool even when reading a
                    // column throws.
                    cursor.close();
                    statement.release();
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public void delete(final ChannelAvatar obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle reports how many rows were removed, but the count is discarded here, so
            // deleting an absent channel is silently a no-op.
            __deleteAdapter.handle(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(final ChannelAvatar obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        long rowId;
        try {
            // Returns the SQLite rowid of the new row. Under REPLACE a clashing row is deleted
            // first, so the id can differ from the row it replaced.
            rowId = __insertionAdapter.insertAndReturnId(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        // This is only reached when the insert succeeded. Otherwise the exception leaves through
        // the finally block after the rollback.
        return rowId;
    }

    @Override
    public void insertAllArray(final ChannelAvatar... obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same all-or-nothing transaction as insertAll, but it takes a varargs array instead
            // of a list.
            __insertionAdapter.insert(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
