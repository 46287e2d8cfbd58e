/*
 * Stores pairs of a channel URL and a firstId string in first_channel_item_data_table, and fetches
 * a pair again by its URL. The blocking insert and delete methods wrap one cached
 * insert-or-replace adapter, or the delete-by-URL adapter, in their own transaction on the
 * caller's thread. getFirstItemByUrl suspends instead: it binds the URL to a pooled query, runs
 * that query through CoroutinesRoom and resumes the caller with the first matching row or with
 * null.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import model.FirstChannelItem;

public final class FirstChannelItemDaoImpl extends FirstChannelItemDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and shared by insertAll, insertArray and insert.
   */
  private final EntityInsertionAdapter<FirstChannelItem> __insertionAdapterOfFirstChannelItem;

  private final EntityDeletionOrUpdateAdapter<FirstChannelItem> __deletionAdapterOfFirstChannelItem;

  public FirstChannelItemDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFirstChannelItem = new EntityInsertionAdapter<FirstChannelItem>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes with an existing unique key replaces that row, so storing a new
        // firstId for a pair already present does not fail.
        return "INSERT OR REPLACE INTO `first_channel_item_data_table` (`channelUrl`,`firstId`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final FirstChannelItem entity) {
        // Slot 1 is channelUrl and slot 2 is firstId. Each null becomes SQL NULL.
        if (entity.getChannelUrl() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChannelUrl());
        }
        if (entity.getFirstId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFirstId());
        }
      }
    };
    this.__deletionAdapterOfFirstChannelItem = new EntityDeletionOrUpdateAdapter<FirstChannelItem>(__db) {
      @Override
      public String createQuery() {
        // Deletes by channelUrl only, so the firstId of the entity passed in does not matter.
        return "DELETE FROM `first_channel_item_data_table` WHERE `channelUrl` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final FirstChannelItem entity) {
        // A null URL binds NULL, which equals no row, so nothing is removed.
        if (entity.getChannelUrl() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChannelUrl());
        }
      }
    };
  }

  /**
   * This follows the same write shape as the other methods: setTransactionSuccessful() only after the adapter call
   * succeeds, and endTransaction() always in finally.
   */
  @Override
  public void insertAll(final ArrayList<FirstChannelItem> objList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One execution per element inside a single transaction, so either every element is stored
      // or, if any of them throws, none is.
      __insertionAdapterOfFirstChannelItem.insert(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The Object return value carries either a suspension marker or the item; the real result goes
   * to continuation.
   */
  @Override
  public Object getFirstItemByUrl(final String inChannelUrl,
      final Continuation<? super FirstChannelItem> continuation) {
    final String _sql = "SELECT * FROM first_channel_item_data_table where channelUrl = ?";
    // Taken from a shared pool and handed back in the callable's finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null URL makes the query match nothing, so the caller receives null.
    if (inChannelUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inChannelUrl);
    }
    // Lets a cancelled coroutine abort the query, which runs with no transaction because false is
    // passed.
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FirstChannelItem>() {
      @Override
      public FirstChannelItem call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Looked up by name, so the code does not depend on the table's column order; a missing
          // column throws.
          final int _cursorIndexOfChannelUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channelUrl");
          final int _cursorIndexOfFirstId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "firstId");
          final FirstChannelItem _result;
          // Only the first matching row is used. With no ORDER BY, which row that is when several
          // match depends on SQLite.
          if (_cursor.moveToFirst()) {
            final String _tmpChannelUrl;
            if (_cursor.isNull(_cursorIndexOfChannelUrl)) {
              _tmpChannelUrl = null;
            } else {
              _tmpChannelUrl = _cursor.getString(_cursorIndexOfChannelUrl);
            }
            final String _tmpFirstId;
            if (_cursor.isNull(_cursorIndexOfFirstId)) {
              _tmpFirstId = null;
            } else {
              _tmpFirstId = _cursor.getString(_cursorIndexOfFirstId);
            }
            _result = new FirstChannelItem(_tmpChannelUrl,_tmpFirstId);
          } else {
            // An empty result is reported as null, not as an exception.
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor and releases the query whether mapping succeeded or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public void delete(final FirstChannelItem obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is dropped, so removing a URL that is not stored commits
      // quietly.
      __deletionAdapterOfFirstChannelItem.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final FirstChannelItem obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives the SQLite row id of the new row, and is returned only after the finally block has
      // ended the transaction.
      final long _result = __insertionAdapterOfFirstChannelItem.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertArray(final FirstChannelItem... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction rule as insertAll; an empty varargs array commits without writing.
      __insertionAdapterOfFirstChannelItem.insert(obj);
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
