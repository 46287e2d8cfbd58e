/*
 * Reads and writes rows of channel_data_table, each holding a channel URL, a channel name and an
 * int following state, through the RoomDatabase passed to the constructor. The write methods
 * (insertAll, insertArray, insert, delete) block and each opens its own transaction, reusing one
 * cached insert-or-replace adapter or one delete-by-URL adapter built once in the constructor. The
 * two reads bind their argument to a pooled query and hand the cursor work to CoroutinesRoom,
 * which suspends the caller and resumes it with the mapped ChannelData values.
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
import model.ChannelData;

/**
 * Implements the abstract ChannelDataDao; its three fields are final and are set only in the
 * constructor.
 */
public final class ChannelDataDaoImpl extends ChannelDataDao {
  private final RoomDatabase __db;

  /**
   * Compiled once and reused by insertAll, insertArray and insert; the order of the bind calls
   * below must match the column list in createQuery.
   */
  private final EntityInsertionAdapter<ChannelData> __insertionAdapterOfChannelData;

  private final EntityDeletionOrUpdateAdapter<ChannelData> __deletionAdapterOfChannelData;

  public ChannelDataDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelData = new EntityInsertionAdapter<ChannelData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing unique key overwrite that row
        // instead of raising a constraint error, so inserting the same entity twice does not
        // throw.
        return "INSERT OR REPLACE INTO `channel_data_table` (`channelUrl`,`channelName`,`followingState`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ChannelData entity) {
        // Placeholders are 1-based: 1 is channelUrl, 2 is channelName and 3 is followingState. A
        // null string is bound as SQL NULL instead of being passed to bindString.
        if (entity.getChannelUrl() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChannelUrl());
        }
        if (entity.getChannelName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getChannelName());
        }
        // followingState is an int, so it needs no null check and is bound with bindLong.
        statement.bindLong(3, entity.getFollowingState());
      }
    };
    this.__deletionAdapterOfChannelData = new EntityDeletionOrUpdateAdapter<ChannelData>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by channelUrl alone, so the name and state of the entity passed to
        // delete have no effect.
        return "DELETE FROM `channel_data_table` WHERE `channelUrl` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ChannelData entity) {
        // With a null URL the WHERE clause compares against NULL, which is never true in SQL, so
        // nothing is deleted.
        if (entity.getChannelUrl() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChannelUrl());
        }
      }
    };
  }

  /**
   * Write methods return directly rather than through a Continuation, so the write runs on the
   * caller's thread. setTransactionSuccessful() is reached only if the adapter call did not throw, and endTransaction() in finally
   * runs on every path.
   */
  @Override
  public void insertAll(final ArrayList<ChannelData> objList) {
    // Throws IllegalStateException if this blocking call is made from within a suspending
    // transaction's context, before any transaction is opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the cached statement once for each list element. The enclosing transaction
      // makes the whole list commit or roll back together: an exception on the third of five items
      // leaves none of them stored. An empty list commits an empty transaction.
      __insertionAdapterOfChannelData.insert(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns Object because this is the Java shape of a suspend function: it returns either a
   * suspension marker or the list itself, and the list reaches the caller through continuation.
   */
  @Override
  public Object getAllFollowingChannel(final String state,
      final Continuation<? super List<ChannelData>> continuation) {
    final String _sql = "SELECT * FROM channel_data_table where followingState = ?";
    // Borrows a pooled query with one bind slot. The callable's finally returns it to the pool, so
    // it must not be touched after the query has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null state binds NULL, and followingState = NULL matches no row, so the result is an empty
    // list rather than an error.
    if (state == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, state);
    }
    // Passed to CoroutinesRoom so that cancelling the calling coroutine also cancels the SQLite
    // query while it runs.
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    // false means this read runs without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelData>>() {
      @Override
      public List<ChannelData> call() throws Exception {
        // The query runs inside call(), on whatever thread CoroutinesRoom chooses, not on the
        // caller's thread.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. A missing column throws
          // IllegalArgumentException instead of reading from a wrong index.
          final int _cursorIndexOfChannelUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channelUrl");
          final int _cursorIndexOfChannelName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfFollowingState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "followingState");
          // Sized from the row count so the list never has to grow while rows are added.
          final List<ChannelData> _result = new ArrayList<ChannelData>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row. A query that
          // matches nothing skips the loop and returns an empty list, never null.
          while (_cursor.moveToNext()) {
            final ChannelData _item;
            final String _tmpChannelUrl;
            if (_cursor.isNull(_cursorIndexOfChannelUrl)) {
              _tmpChannelUrl = null;
            } else {
              _tmpChannelUrl = _cursor.getString(_cursorIndexOfChannelUrl);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            final int _tmpFollowingState;
            _tmpFollowingState = _cursor.getInt(_cursorIndexOfFollowingState);
            _item = new ChannelData(_tmpChannelUrl,_tmpChannelName,_tmpFollowingState);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs on both the normal path and the exception path: the cursor is closed first and
          // the query then goes back to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getChannelByUrl(final String inChannelUrl,
      final Continuation<? super ChannelData> continuation) {
    // With no ORDER BY, if several rows share the URL, which of them comes back first is left to
    // SQLite.
    final String _sql = "SELECT * FROM channel_data_table where channelUrl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (inChannelUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inChannelUrl);
    }
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChannelData>() {
      @Override
      public ChannelData call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChannelUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channelUrl");
          final int _cursorIndexOfChannelName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfFollowingState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "followingState");
          final ChannelData _result;
          // Only the first row is mapped, and any further matches are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpChannelUrl;
            if (_cursor.isNull(_cursorIndexOfChannelUrl)) {
              _tmpChannelUrl = null;
            } else {
              _tmpChannelUrl = _cursor.getString(_cursorIndexOfChannelUrl);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            final int _tmpFollowingState;
            _tmpFollowingState = _cursor.getInt(_cursorIndexOfFollowingState);
            _result = new ChannelData(_tmpChannelUrl,_tmpChannelName,_tmpFollowingState);
          } else {
            // No matching row, which includes a null URL, resumes the caller with null.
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
  public void delete(final ChannelData obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's URL and runs the delete. The count of removed rows it reports is
      // discarded, so deleting a channel that is not stored does nothing and reports nothing.
      __deletionAdapterOfChannelData.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final ChannelData obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the SQLite row id of the inserted row. The return statement waits
      // until endTransaction in the finally block has committed.
      final long _result = __insertionAdapterOfChannelData.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertArray(final ChannelData... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Works like insertAll but takes varargs. Called with no arguments, it commits an empty
      // transaction.
      __insertionAdapterOfChannelData.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list because every column maps straight to a String or an int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
