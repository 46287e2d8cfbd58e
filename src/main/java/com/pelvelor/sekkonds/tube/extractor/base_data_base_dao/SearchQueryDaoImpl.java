/*
 * Keeps a table of search strings, search_query_data_table, whose only column is searchQuery. The
 * blocking insert and delete methods use an insert-or-replace adapter and a delete adapter built
 * in the constructor, each inside its own transaction. The suspending getAll, deleteBySearchQuery
 * and deleteAll run through CoroutinesRoom.execute. The two suspending deletes reuse shared
 * statements that must be acquired, bound, run and released in that order.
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

import model.SearchQuery;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SearchQueryDaoImpl extends SearchQueryDao {
    /**
     * The one database that all adapters, shared statements and queries in this class run against.
     */
    private final RoomDatabase __db;

    /**
     * The insert has a single column, so with INSERT OR REPLACE a string that clashes with a
     * stored one under the table's unique constraints replaces it rather than failing.
     */
    private final EntityInsertionAdapter<SearchQuery> __insertionAdapterOfSearchQuery;

    /**
     * Removes the row whose searchQuery equals the string in the object passed in. This has the
     * same effect as deleteBySearchQuery, but it blocks and takes the object rather than the
     * string.
     */
    private final EntityDeletionOrUpdateAdapter<SearchQuery> __deletionAdapterOfSearchQuery;

    /**
     * Compiled once and handed out by acquire(). Each call must release() it afterwards so the
     * next call can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySearchQuery;

    /**
     * Has no placeholders, so after acquire() it runs directly with nothing bound.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SearchQueryDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchQuery = new EntityInsertionAdapter<SearchQuery>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `search_query_data_table` (`searchQuery`) VALUES (?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final SearchQuery value) {
                // A null string is bound as NULL rather than as an empty string.
                if (value.getSearchQuery() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getSearchQuery());
                }
            }
        };
        this.__deletionAdapterOfSearchQuery = new EntityDeletionOrUpdateAdapter<SearchQuery>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `search_query_data_table` WHERE `searchQuery` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final SearchQuery value) {
                if (value.getSearchQuery() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getSearchQuery());
                }
            }
        };
        this.__preparedStmtOfDeleteBySearchQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete FROM search_query_data_table where searchQuery = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete FROM search_query_data_table";
                return _query;
            }
        };
    }

    /**
     * The list is written between one beginTransaction() and one endTransaction(). setTransactionSuccessful() is reached only if every row went in
     * without throwing, and endTransaction() in finally always runs.
     */
    @Override
    public void insertList(final ArrayList<SearchQuery> objList) {
        // This is Room's guard that rejects a blocking call made from the coroutine context of a
        // suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSearchQuery.insert(objList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        // The true flag runs the Callable on Room's transaction executor, and the transaction
        // itself is begun inside the Callable.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                __db.beginTransaction();
                try {
                    // Deletes every row in the table. On an empty table it still succeeds and
                    // changes nothing.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Release sits in finally, so the shared statement goes back even if the
                    // delete throws, and the next deleteAll can reuse it.
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(final Continuation<? super List<SearchQuery>> continuation) {
        final String _sql = "SELECT * FROM search_query_data_table";
        // Zero arguments, because the query has no placeholders and nothing needs binding.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Lets Room cancel the running SQLite query when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SearchQuery>>() {
            @Override
            public List<SearchQuery> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfSearchQuery = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "searchQuery");
                    // An empty table gives an empty list, not null. There is no ORDER BY, so the
                    // query does not fix the order of the strings.
                    final List<SearchQuery> _result = new ArrayList<SearchQuery>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SearchQuery _item;
                        final String _tmpSearchQuery;
                        // A stored NULL comes back as a SearchQuery holding null rather than being
                        // skipped.
                        if (_cursor.isNull(_cursorIndexOfSearchQuery)) {
                            _tmpSearchQuery = null;
                        } else {
                            _tmpSearchQuery = _cursor.getString(_cursorIndexOfSearchQuery);
                        }
                        // Each row becomes a new SearchQuery object, so calling getAll twice gives
                        // separate objects for the same strings.
                        _item = new SearchQuery(_tmpSearchQuery);
                        _result.add(_item);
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
    public Object deleteBySearchQuery(final String searchQuery,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySearchQuery.acquire();
                // A null argument is bound as NULL. Because searchQuery = NULL never matches, such
                // a call deletes nothing.
                if (searchQuery == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, searchQuery);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Both steps sit in finally, so a failing delete still rolls back the
                    // transaction and the statement is still released.
                    __db.endTransaction();
                    __preparedStmtOfDeleteBySearchQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public void delete(final SearchQuery obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle() binds the object's string and runs the DELETE. A string that is not in the
            // table deletes nothing.
            __deletionAdapterOfSearchQuery.handle(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(final SearchQuery obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id SQLite reports for the inserted string, not the string itself.
            final long _result = __insertionAdapterOfSearchQuery.insertAndReturnId(obj);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertArray(final SearchQuery... obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same as insertList but takes a varargs array. An empty array still opens and commits
            // an empty transaction.
            __insertionAdapterOfSearchQuery.insert(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Empty because the only column is a plain String, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
