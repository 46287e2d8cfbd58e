/*
 * Stores and reads MateFileDetails rows in mate_file_details_table, keyed by an integer id and
 * looked up by tubeId and streamTagString. The constructor builds one insertion adapter and one
 * deletion adapter on the shared RoomDatabase, and the blocking write methods route through them.
 * The two lookups build their SQL on each call and deliver their result through the Continuation
 * passed in. The single-row lookup returns null when nothing matches, while the list lookup
 * returns an empty list.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import model.MateFileDetails;
import kotlin.coroutines.Continuation;

/**
 * DAO for mate_file_details_table. Each write method wraps its adapter call between db.beginTransaction() and
 * db.endTransaction(). Each read method hands its query to CoroutinesRoom.execute with a cancellation signal.
 */
public final class MateFileDetailsDaoImpl extends MateDetailDao {
  /**
   * Both adapters are bound to this same database in the constructor, so their statements run
   * inside the transactions the write methods open on it.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter<MateFileDetails> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<MateFileDetails> deletionAdapter;

  public MateFileDetailsDaoImpl(RoomDatabase __db) {
    this.db = __db;
    // The column order in the INSERT fixes the bind positions below: 1 id, 2 tubeId, 3
    // streamTagString, 4 contentSizeStringMB.
    this.insertionAdapter = new EntityInsertionAdapter<MateFileDetails>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an entity with id 0 is written without
        // an explicit id while any nonzero id is written as given; OR REPLACE makes a row that
        // collides on a key overwrite the existing one instead of failing.
        return "INSERT OR REPLACE INTO `mate_file_details_table` (`id`,`tubeId`,`streamTagString`,`contentSizeStringMB`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MateFileDetails entity) {
        statement.bindLong(1, entity.getId());
        // Each string field is checked first, and a null field goes through bindNull so it is
        // stored as SQL NULL.
        if (entity.getTubeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTubeId());
        }
        if (entity.getStreamTagString() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStreamTagString());
        }
        if (entity.getContentSizeStringMB() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getContentSizeStringMB());
        }
      }
    };
    // Deletion matches on id alone, so only getId() of the passed entity matters, and an id with
    // no row deletes nothing.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MateFileDetails>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `mate_file_details_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MateFileDetails entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public void insertAll(final ArrayList<MateFileDetails> objList) {
    // Guards this blocking write against being called from inside a suspending transaction; Room
    // throws in that case.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any element rolls back the
      // rows this call already inserted; an empty list writes nothing.
      insertionAdapter.insert(objList);
      // setTransactionSuccessful() comes after the write, so an exception from the adapter skips it. endTransaction() in the finally
      // block runs on both paths.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Object getAllByTubeId(final String inTubeId, final Continuation<? super List<MateFileDetails>> continuation) {
    // Because the match uses =, a null inTubeId, bound as NULL below, matches no rows and yields
    // an empty list.
    final String _sql = "select * from mate_file_details_table where tubeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (inTubeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inTubeId);
    }
    // The signal lets CoroutinesRoom cancel the running query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the query is not wrapped in a transaction; the Callable's return value is what
    // resumes continuation.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<MateFileDetails>>() {
      @Override
      public List<MateFileDetails> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name rather than by position, and a missing column throws
          // instead of being misread.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTubeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tubeId");
          final int _cursorIndexOfStreamTagString = CursorUtil.getColumnIndexOrThrow(_cursor, "streamTagString");
          final int _cursorIndexOfContentSizeStringMB = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSizeStringMB");
          // getCount() presizes the list; with no matching rows the loop never runs and an empty
          // list is returned.
          final List<MateFileDetails> _result = new ArrayList<MateFileDetails>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MateFileDetails _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTubeId;
            if (_cursor.isNull(_cursorIndexOfTubeId)) {
              _tmpTubeId = null;
            } else {
              _tmpTubeId = _cursor.getString(_cursorIndexOfTubeId);
            }
            final String _tmpStreamTagString;
            if (_cursor.isNull(_cursorIndexOfStreamTagString)) {
              _tmpStreamTagString = null;
            } else {
              _tmpStreamTagString = _cursor.getString(_cursorIndexOfStreamTagString);
            }
            final String _tmpContentSizeStringMB;
            if (_cursor.isNull(_cursorIndexOfContentSizeStringMB)) {
              _tmpContentSizeStringMB = null;
            } else {
              _tmpContentSizeStringMB = _cursor.getString(_cursorIndexOfContentSizeStringMB);
            }
            // Arguments follow the constructor order: id, tubeId, streamTagString,
            // contentSizeStringMB.
            _item = new MateFileDetails(_tmpId,_tmpTubeId,_tmpStreamTagString,_tmpContentSizeStringMB);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released in finally, so both happen even
          // when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getFileDetails(final String inTubeId, final String inStreamTagString,
      final Continuation<? super MateFileDetails> continuation) {
    // Both conditions must match; if several rows share the pair, only the first row the cursor
    // returns is mapped.
    final String _sql = "select * from mate_file_details_table where tubeId = ? and streamTagString = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (inTubeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inTubeId);
    }
    _argIndex = 2;
    if (inStreamTagString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inStreamTagString);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<MateFileDetails>() {
      @Override
      public MateFileDetails call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTubeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tubeId");
          final int _cursorIndexOfStreamTagString = CursorUtil.getColumnIndexOrThrow(_cursor, "streamTagString");
          final int _cursorIndexOfContentSizeStringMB = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSizeStringMB");
          final MateFileDetails _result;
          // moveToFirst() is false on an empty result, which makes the suspended call complete
          // with null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTubeId;
            if (_cursor.isNull(_cursorIndexOfTubeId)) {
              _tmpTubeId = null;
            } else {
              _tmpTubeId = _cursor.getString(_cursorIndexOfTubeId);
            }
            final String _tmpStreamTagString;
            if (_cursor.isNull(_cursorIndexOfStreamTagString)) {
              _tmpStreamTagString = null;
            } else {
              _tmpStreamTagString = _cursor.getString(_cursorIndexOfStreamTagString);
            }
            final String _tmpContentSizeStringMB;
            if (_cursor.isNull(_cursorIndexOfContentSizeStringMB)) {
              _tmpContentSizeStringMB = null;
            } else {
              _tmpContentSizeStringMB = _cursor.getString(_cursorIndexOfContentSizeStringMB);
            }
            _result = new MateFileDetails(_tmpId,_tmpTubeId,_tmpStreamTagString,_tmpContentSizeStringMB);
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
  public void delete(final MateFileDetails obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle() runs the id-based DELETE built in the constructor for this one entity.
      deletionAdapter.handle(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long insert(final MateFileDetails obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // insertAndReturnId gives the row id SQLite reports for this insert, and that id is returned
      // only after the commit is marked.
      final long _result = insertionAdapter.insertAndReturnId(obj);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertVarargs(final MateFileDetails... obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The varargs are written under one transaction, so if one fails, none of them stay.
      insertionAdapter.insert(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Every mapped field is an int or a String, so no type converters are listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
