/*
 * Stores and reads rows of playlist_item_data_table, each an id, a playlist id, a tube id and a
 * path, through Room on the RoomDatabase given to the constructor. The constructor builds four
 * reusable SQL pieces once: an insert-or-replace adapter, a delete-by-id adapter and two shared
 * delete statements. Every method after that draws on one of these pieces or on a pooled query.
 * Blocking inserts and deletes wrap their work in their own transaction. The suspending deletes
 * and reads hand a Callable to CoroutinesRoom.execute, which runs it off the caller's thread and
 * resumes the continuation with the result.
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
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import entity.PlaylistItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PlaylistItemDataDaoImpl extends PlaylistItemDataDao {
    /**
     * The one database behind every adapter, statement, transaction and query in this class.
     */
    private final RoomDatabase __db;

    /**
     * Built once and shared by insert, insertList and insertArray, so all three follow the same
     * id-0 rule and the same replace-on-conflict behaviour.
     */
    private final EntityInsertionAdapter<PlaylistItem> __insertionAdapterOfPlaylist2;

    /**
     * Matches rows by id only, so the playlist id, tube id and path of an item passed to delete
     * play no part.
     */
    private final EntityDeletionOrUpdateAdapter<PlaylistItem> __deletionAdapterOfPlaylist2;

    /**
     * Compiled once and handed out by acquire(). Each caller must release() it so that later calls
     * can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByPlaylistId;

    /**
     * Both placeholders must be bound before it runs: playlistId first and path second, in the
     * order they appear in the SQL.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByPlaylistIdAndPath;

    public PlaylistItemDataDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // The SQL and bind() must agree on order: placeholders 1 to 4 are id, playlistId, tubeId
        // and path.
        this.__insertionAdapterOfPlaylist2 = new EntityInsertionAdapter<PlaylistItem>(__db) {
            @Override
            public String createQuery() {
                // an id of 0 becomes NULL so SQLite assigns a new row id
                return "INSERT OR REPLACE INTO `playlist_item_data_table` (`id`,`playlistId`,`tubeId`,`path`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final PlaylistItem value) {
                // The id is bound even when it is 0, because the nullif in the SQL does the
                // conversion. For example, an item with id 7 targets the row with id 7, while an
                // item with id 0 gets a newly assigned row id.
                statement.bindLong(1, value.getId());
                // Each nullable string gets bindNull rather than an empty string, so a missing
                // value is stored as SQL NULL.
                if (value.getPlaylistId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPlaylistId());
                }
                if (value.getTubeId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTubeId());
                }
                if (value.getPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPath());
                }
            }
        };
        this.__deletionAdapterOfPlaylist2 = new EntityDeletionOrUpdateAdapter<PlaylistItem>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `playlist_item_data_table` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final PlaylistItem value) {
                statement.bindLong(1, value.getId());
            }
        };
        this.__preparedStmtOfDeleteByPlaylistId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from playlist_item_data_table where playlistId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByPlaylistIdAndPath = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from playlist_item_data_table where playlistId = ? and path = ?";
                return _query;
            }
        };
    }

    /**
     * The whole list is written between one beginTransaction() and one endTransaction(). setTransactionSuccessful() is reached only if every row went
     * in without throwing, while endTransaction() in finally runs on every path.
     */
    @Override
    public void insertList(final ArrayList<PlaylistItem> objList) {
        // This is Room's guard that rejects a blocking call made from the coroutine context of a
        // suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPlaylist2.insert(objList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Object deleteByPlaylistId(final String playlistId,
            final Continuation<? super Unit> continuation) {
        // The true flag runs the Callable on Room's transaction executor, and the transaction
        // itself is begun inside the Callable. The Object returned is either the result or the
        // coroutine suspension marker, as with any Kotlin suspend function called from Java.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPlaylistId.acquire();
                // A null playlistId is bound as NULL. Because playlistId = NULL is never true in
                // SQL, such a call deletes nothing.
                if (playlistId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, playlistId);
                }
                __db.beginTransaction();
                try {
                    // Removes every row with that playlistId. The returned count of deleted rows
                    // is not used, so callers cannot tell whether anything matched.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Both steps sit in finally, so a failing delete still rolls back the
                    // transaction and still returns the statement for the next acquire().
                    __db.endTransaction();
                    __preparedStmtOfDeleteByPlaylistId.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByPath(final String playlistId, final String path,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Same acquire, bind, run and release pattern as deleteByPlaylistId, but a row is
                // removed only when both its playlistId and its path match. A null in either
                // argument matches nothing.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPlaylistIdAndPath.acquire();
                if (playlistId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, playlistId);
                }
                if (path == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, path);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteByPlaylistIdAndPath.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getByPlaylistId(final String inPlaylistId,
            final Continuation<? super List<PlaylistItem>> continuation) {
        final String _sql = "select * from playlist_item_data_table where playlistId = ?";
        // Takes a pooled query object sized for one argument. It is bound here on the caller's
        // thread and released only after the Callable has read it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (inPlaylistId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, inPlaylistId);
        }
        // Lets Room cancel the running SQLite query when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        // The false flag marks a plain read, run on Room's query executor without a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PlaylistItem>>() {
            @Override
            public List<PlaylistItem> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per query. A missing column
                    // throws instead of reading the wrong data.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPlaylistId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
                    final int _cursorIndexOfTubeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tubeId");
                    final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    // The list is presized from the row count. With no matching rows the result is
                    // an empty list, never null. There is no ORDER BY, so row order is whatever
                    // SQLite returns.
                    final List<PlaylistItem> _result = new ArrayList<PlaylistItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PlaylistItem _item;
                        final int _tmpId;
                        // Only the string columns need a NULL check. The id is read directly with
                        // getInt.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpPlaylistId;
                        if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
                            _tmpPlaylistId = null;
                        } else {
                            _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
                        }
                        final String _tmpTubeId;
                        if (_cursor.isNull(_cursorIndexOfTubeId)) {
                            _tmpTubeId = null;
                        } else {
                            _tmpTubeId = _cursor.getString(_cursorIndexOfTubeId);
                        }
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        _item = new PlaylistItem(_tmpId,_tmpPlaylistId,_tmpTubeId,_tmpPath);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor close and release() sit in finally, so they run even when building a
                    // row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByPath(final String inPlaylistId, final String inPath,
            final Continuation<? super PlaylistItem> continuation) {
        final String _sql = "select * from playlist_item_data_table where playlistId = ? and path = ?";
        // Two arguments: index 1 holds the playlist id and index 2 the path, matching the
        // placeholder order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (inPlaylistId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, inPlaylistId);
        }
        _argIndex = 2;
        if (inPath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, inPath);
        }
        final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PlaylistItem>() {
            @Override
            public PlaylistItem call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPlaylistId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
                    final int _cursorIndexOfTubeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tubeId");
                    final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final PlaylistItem _result;
                    // Only the first row becomes an item. If several rows share the playlistId and
                    // path, the rest are ignored, and with no match the result is null.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpPlaylistId;
                        if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
                            _tmpPlaylistId = null;
                        } else {
                            _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
                        }
                        final String _tmpTubeId;
                        if (_cursor.isNull(_cursorIndexOfTubeId)) {
                            _tmpTubeId = null;
                        } else {
                            _tmpTubeId = _cursor.getString(_cursorIndexOfTubeId);
                        }
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        _result = new PlaylistItem(_tmpId,_tmpPlaylistId,_tmpTubeId,_tmpPath);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public void delete(final PlaylistItem obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle() binds the item's id and runs the DELETE. An id that matches no row deletes
            // nothing and throws nothing.
            __deletionAdapterOfPlaylist2.handle(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Follows the insertion adapter's rule: id 0 adds a row, any other id overwrites that row. The
     * result is returned only after setTransactionSuccessful() has been reached.
     */
    @Override
    public long insert(final PlaylistItem obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id SQLite reports for the written row. For an id-0 item that is the
            // newly assigned id.
            final long _result = __insertionAdapterOfPlaylist2.insertAndReturnId(obj);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertArray(final PlaylistItem... obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same as insertList but takes a varargs array. An empty array still opens and commits
            // an empty transaction.
            __insertionAdapterOfPlaylist2.insert(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Empty because every column maps directly to int, long or String, so no type converters are
     * needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
