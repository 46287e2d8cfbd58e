/*
 * Records play history as pairs of a tubeId and a timestamp string in play_history_data_table.
 * insertAll, insertArray, insert and delete block on the caller's thread, each inside its own
 * transaction. deleteAll, deleteByTubeId and getAll suspend and run through CoroutinesRoom. Two
 * entity adapters and two shared delete statements are created once in the constructor and reused,
 * and each shared statement is acquired and released around a single use.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import model.PlayHistory;

/**
 * Extends the abstract PlayHistoryDao; all five fields are final and are set only in the
 * constructor.
 */
public final class PlayHistoryDaoImpl extends PlayHistoryDao {
  private final RoomDatabase __db;

  /**
   * Shared by insertAll, insertArray and insert, and compiled once.
   */
  private final EntityInsertionAdapter<PlayHistory> __insertionAdapterOfPlayHistory;

  private final EntityDeletionOrUpdateAdapter<PlayHistory> __deletionAdapterOfPlayHistory;

  /**
   * Backs deleteAll. Like the by-tubeId statement below, it is handed out by acquire and must be
   * released after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTubeId;

  public PlayHistoryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayHistory = new EntityInsertionAdapter<PlayHistory>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes with an existing unique key replaces it instead of failing. If tubeId
        // is that key, inserting the same tubeId again leaves one row holding the newer timestamp.
        return "INSERT OR REPLACE INTO `play_history_data_table` (`tubeId`,`timeStamp`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PlayHistory entity) {
        if (entity.getTubeId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTubeId());
        }
        // timeStamp is a string column, and a null timestamp is stored as SQL NULL.
        if (entity.getTimeStamp() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTimeStamp());
        }
      }
    };
    this.__deletionAdapterOfPlayHistory = new EntityDeletionOrUpdateAdapter<PlayHistory>(__db) {
      @Override
      public String createQuery() {
        // Matches on tubeId only, so the timestamp of the entity passed in has no effect.
        return "DELETE FROM `play_history_data_table` WHERE `tubeId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PlayHistory entity) {
        if (entity.getTubeId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTubeId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every history row is removed.
        final String _query = "delete FROM play_history_data_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTubeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete FROM play_history_data_table where tubeId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final ArrayList<PlayHistory> objList) {
    // Throws IllegalStateException if called from within a suspending transaction's context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs once per element inside one transaction, so if one element fails, the elements
      // already written roll back with it.
      __insertionAdapterOfPlayHistory.insert(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // true puts the work on Room's transaction dispatcher, but the callable opens and closes the
    // transaction itself.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is obtained before the try and released in finally after endTransaction(), so it goes
        // back on every path, including a failed delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Deleting from an empty table is not an error, and the transaction commits either way.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByTubeId(final String inTubeId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Bound before the transaction starts and released after it ends, so the shared statement
        // is not held past this call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTubeId.acquire();
        int _argIndex = 1;
        // A null tube id compares against NULL and removes nothing.
        if (inTubeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, inTubeId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByTubeId.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<PlayHistory>> continuation) {
    final String _sql = "SELECT * FROM play_history_data_table";
    // Zero bind slots, because the query takes no arguments; the query is still released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the calling coroutine aborts this read, which runs with no transaction because
    // false is passed.
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PlayHistory>>() {
      @Override
      public List<PlayHistory> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTubeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tubeId");
          final int _cursorIndexOfTimeStamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          // Presized from the row count so adding rows never reallocates the list.
          final List<PlayHistory> _result = new ArrayList<PlayHistory>(_cursor.getCount());
          // Rows come back in whatever order SQLite yields, since there is no ORDER BY. An empty
          // table gives an empty list, never null.
          while (_cursor.moveToNext()) {
            final PlayHistory _item;
            final String _tmpTubeId;
            if (_cursor.isNull(_cursorIndexOfTubeId)) {
              _tmpTubeId = null;
            } else {
              _tmpTubeId = _cursor.getString(_cursorIndexOfTubeId);
            }
            final String _tmpTimeStamp;
            if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
              _tmpTimeStamp = null;
            } else {
              _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
            }
            _item = new PlayHistory(_tmpTubeId,_tmpTimeStamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor, then returns the query to the pool, on both the normal path and the
          // exception path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public void delete(final PlayHistory obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same effect as deleteByTubeId, except that it blocks the caller's thread; the count of
      // removed rows is discarded.
      __deletionAdapterOfPlayHistory.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final PlayHistory obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives the row id of the inserted row, and is returned only after endTransaction has run in
      // the finally block.
      final long _result = __insertionAdapterOfPlayHistory.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertArray(final PlayHistory... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Varargs form of insertAll. Passing no entities commits an empty transaction.
      __insertionAdapterOfPlayHistory.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list because both columns are plain strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
