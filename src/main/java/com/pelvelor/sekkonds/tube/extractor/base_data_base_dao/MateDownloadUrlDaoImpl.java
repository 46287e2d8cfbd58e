/*
 * Keeps download records in mate_download_url_data_table: a numeric id, tubeId, download URL,
 * stream tag, timestamp string and content size string. Every public method here suspends. insert
 * and deleteByTubeId pass true to CoroutinesRoom.execute and open their own transaction inside the
 * callable, while getByTubeIdAndTagString reads without a transaction. The insert adapter and the
 * shared delete statement are built once in the constructor and reused across calls; the lookup
 * matches on the pair of tubeId and stream tag.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import model.MateDownloadData;

/**
 * Implements the MateDownloadUrlDao interface directly, and all of its state is set only in the
 * constructor.
 */
public final class MateDownloadUrlDaoImpl implements MateDownloadUrlDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MateDownloadData> __insertionAdapterOfMateDownloadData;

  /**
   * A single compiled delete statement reused across calls. acquire hands it out and release must
   * give it back, which deleteByTubeId does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTubeId;

  public MateDownloadUrlDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMateDownloadData = new EntityInsertionAdapter<MateDownloadData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is written without an
        // explicit id. An id such as 7 is written as 7 and, under OR REPLACE, overwrites any row
        // it clashes with.
        return "INSERT OR REPLACE INTO `mate_download_url_data_table` (`id`,`tubeId`,`downloadUrl`,`streamTagString`,`timeStampString`,`contentSize`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MateDownloadData entity) {
        // id always goes through bindLong and is never bound as NULL; only the nullif in the SQL
        // maps 0 to NULL.
        statement.bindLong(1, entity.getId());
        if (entity.getTubeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTubeId());
        }
        if (entity.getDownloadUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDownloadUrl());
        }
        if (entity.getStreamTagString() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStreamTagString());
        }
        if (entity.getTimeStampString() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTimeStampString());
        }
        // contentSize is held as a string, not as a number, so it is bound with bindString like
        // the other text columns.
        if (entity.getContentSize() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getContentSize());
        }
      }
    };
    this.__preparedStmtOfDeleteByTubeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row for the tube id, whatever its streamTagString.
        final String _query = "delete from mate_download_url_data_table where tubeId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final MateDownloadData data, final Continuation<? super Unit> continuation) {
    // true makes CoroutinesRoom run the callable on Room's transaction dispatcher, but the
    // callable still begins and ends the transaction itself.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // No row id is returned. A failure surfaces only as the exception, which skips
          // setTransactionSuccessful so that endTransaction rolls back.
          __insertionAdapterOfMateDownloadData.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByTubeId(final String inTubeId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Taken, and its argument bound, before the transaction opens.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTubeId.acquire();
        int _argIndex = 1;
        // A null tube id compares against NULL and deletes nothing.
        if (inTubeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, inTubeId);
        }
        // The statement is released in finally after endTransaction(), so it returns to the shared slot even
        // when the delete throws.
        __db.beginTransaction();
        try {
          // The affected-row count is ignored, so a tube id with no rows still commits.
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

  /**
   * Returns Object as the Java shape of a suspend call, which resumes the caller with the matching
   * record or with null.
   */
  @Override
  public Object getByTubeIdAndTagString(final String inId, final String inTagString,
      final Continuation<? super MateDownloadData> continuation) {
    final String _sql = "select * from mate_download_url_data_table where tubeId = ? and streamTagString = ?";
    // Two bind slots, filled in order: 1 is tubeId and 2 is streamTagString.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (inId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inId);
    }
    // Set explicitly rather than incremented, so each argument's slot is fixed in place.
    _argIndex = 2;
    if (inTagString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inTagString);
    }
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    // false: a plain read with no transaction. The signal aborts the query if the coroutine is
    // cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MateDownloadData>() {
      @Override
      public MateDownloadData call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Each of the six columns is found by name. A missing one throws
          // IllegalArgumentException before any row is read.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTubeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tubeId");
          final int _cursorIndexOfDownloadUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfStreamTagString = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "streamTagString");
          final int _cursorIndexOfTimeStampString = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStampString");
          final int _cursorIndexOfContentSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contentSize");
          final MateDownloadData _result;
          // Only the first matching row becomes the result. Because there is no ORDER BY, which
          // one is first when several rows share the pair is left to SQLite.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            // id is read back as an int, even though insert binds it as a long.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTubeId;
            if (_cursor.isNull(_cursorIndexOfTubeId)) {
              _tmpTubeId = null;
            } else {
              _tmpTubeId = _cursor.getString(_cursorIndexOfTubeId);
            }
            final String _tmpDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
              _tmpDownloadUrl = null;
            } else {
              _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            }
            final String _tmpStreamTagString;
            if (_cursor.isNull(_cursorIndexOfStreamTagString)) {
              _tmpStreamTagString = null;
            } else {
              _tmpStreamTagString = _cursor.getString(_cursorIndexOfStreamTagString);
            }
            final String _tmpTimeStampString;
            if (_cursor.isNull(_cursorIndexOfTimeStampString)) {
              _tmpTimeStampString = null;
            } else {
              _tmpTimeStampString = _cursor.getString(_cursorIndexOfTimeStampString);
            }
            final String _tmpContentSize;
            if (_cursor.isNull(_cursorIndexOfContentSize)) {
              _tmpContentSize = null;
            } else {
              _tmpContentSize = _cursor.getString(_cursorIndexOfContentSize);
            }
            _result = new MateDownloadData(_tmpId,_tmpTubeId,_tmpDownloadUrl,_tmpStreamTagString,_tmpTimeStampString,_tmpContentSize);
          } else {
            // No row for the pair, or a null argument, resumes the caller with null.
            _result = null;
          }
          return _result;
        } finally {
          // Runs whether mapping succeeded or threw, and returns the pooled query.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list because all columns map straight to an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
