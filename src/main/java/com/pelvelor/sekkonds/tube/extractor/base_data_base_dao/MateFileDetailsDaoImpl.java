package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.c3_2;
import androidx.room.k0_2;
import androidx.room.w0_2;
import androidx.room.x0_2;
import androidx.room.y2_2;
import androidx.room.util.b_2;
import androidx.room.util.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import entity.MateFileDetails;
import kotlin.coroutines.Continuation;

/**
 * DAO for mate_file_details_table. Each write method wraps its adapter call between db.e() and
 * db.k(). Each read method hands its query to k0_2.b with a cancellation signal.
 */
public final class MateFileDetailsDaoImpl extends MateDetailDao {
  private final y2_2 db;

  private final x0_2<MateFileDetails> insertionAdapter;

  private final w0_2<MateFileDetails> deletionAdapter;

  public MateFileDetailsDaoImpl(y2_2 __db) {
    this.db = __db;
    this.insertionAdapter = new x0_2<MateFileDetails>(__db) {
      @Override
      public String d() {
        // nullif turns an id of 0 into NULL, so entities built with id 0 are never stored under
        // key 0. Any other id is written as given. OR REPLACE deletes any row that conflicts on a
        // unique or primary key and inserts the new one, instead of failing the insert.
        return "INSERT OR REPLACE INTO `mate_file_details_table` (`id`,`tubeId`,`streamTagString`,`contentSizeStringMB`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void g(e1.j_2 statement, MateFileDetails entity) {
        // Bind positions 1 to 4 follow the column list in the INSERT above. Reordering one without
        // the other writes values into the wrong columns.
        statement.L0(1, entity.getId());
        // Each nullable text field takes a separate call when it is null, instead of passing null
        // to T.
        if (entity.getTubeId() == null) {
          statement.C1(2);
        } else {
          statement.T(2, entity.getTubeId());
        }
        if (entity.getStreamTagString() == null) {
          statement.C1(3);
        } else {
          statement.T(3, entity.getStreamTagString());
        }
        if (entity.getContentSizeStringMB() == null) {
          statement.C1(4);
        } else {
          statement.T(4, entity.getContentSizeStringMB());
        }
      }
    };
    this.deletionAdapter = new w0_2<MateFileDetails>(__db) {
      @Override
      public String d() {
        // Matches on id alone, so the other fields of the passed entity do not affect which row is
        // removed. The insert stores id 0 as NULL, and NULL never equals 0, so an entity still
        // holding id 0 matches no row written by insertionAdapter.
        return "DELETE FROM `mate_file_details_table` WHERE `id` = ?";
      }

      @Override
      public void g(e1.j_2 statement, MateFileDetails entity) {
        statement.L0(1, entity.getId());
      }
    };
  }

  @Override
  public void insertAll(final ArrayList<MateFileDetails> objList) {
    db.d();
    db.e();
    try {
      insertionAdapter.h(objList);
      // K() comes after the write, so an exception from the adapter skips it. k() in the finally
      // block runs on both paths.
      db.K();
    } finally {
      db.k();
    }
  }

  @Override
  public Object getAllByTubeId(final String inTubeId, final Continuation<? super List<MateFileDetails>> continuation) {
    final String _sql = "select * from mate_file_details_table where tubeId = ?";
    final c3_2 _statement = c3_2.i(_sql, 1);
    int _argIndex = 1;
    if (inTubeId == null) {
      _statement.C1(_argIndex);
    } else {
      _statement.T(_argIndex, inTubeId);
    }
    final CancellationSignal _cancellationSignal = c_2.a();
    return k0_2.b(db, false, _cancellationSignal, new Callable<List<MateFileDetails>>() {
      @Override
      public List<MateFileDetails> call() throws Exception {
        final Cursor _cursor = c_2.f(db, _statement, false, null);
        try {
          // Column positions are looked up once per query, not once per row.
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfTubeId = b_2.e(_cursor, "tubeId");
          final int _cursorIndexOfStreamTagString = b_2.e(_cursor, "streamTagString");
          final int _cursorIndexOfContentSizeStringMB = b_2.e(_cursor, "contentSizeStringMB");
          // The list is sized from the row count, so no matching rows gives an empty list, never
          // null.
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
            _item = new MateFileDetails(_tmpId,_tmpTubeId,_tmpStreamTagString,_tmpContentSizeStringMB);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and statement are released in finally, so a failure while mapping a row
          // still frees both.
          _cursor.close();
          _statement.d();
        }
      }
    }, continuation);
  }

  @Override
  public Object getByTubeIdAndStreamTag(final String inTubeId, final String inStreamTagString,
      final Continuation<? super MateFileDetails> continuation) {
    final String _sql = "select * from mate_file_details_table where tubeId = ? and streamTagString = ?";
    final c3_2 _statement = c3_2.i(_sql, 2);
    int _argIndex = 1;
    if (inTubeId == null) {
      _statement.C1(_argIndex);
    } else {
      _statement.T(_argIndex, inTubeId);
    }
    _argIndex = 2;
    if (inStreamTagString == null) {
      _statement.C1(_argIndex);
    } else {
      _statement.T(_argIndex, inStreamTagString);
    }
    final CancellationSignal _cancellationSignal = c_2.a();
    return k0_2.b(db, false, _cancellationSignal, new Callable<MateFileDetails>() {
      @Override
      public MateFileDetails call() throws Exception {
        final Cursor _cursor = c_2.f(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfTubeId = b_2.e(_cursor, "tubeId");
          final int _cursorIndexOfStreamTagString = b_2.e(_cursor, "streamTagString");
          final int _cursorIndexOfContentSizeStringMB = b_2.e(_cursor, "contentSizeStringMB");
          final MateFileDetails _result;
          // Only the first matching row is mapped. Further rows with the same tubeId and
          // streamTagString are ignored.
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
            // No match yields null rather than an empty object, so callers of this method must
            // handle null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.d();
        }
      }
    }, continuation);
  }

  @Override
  public void delete(final MateFileDetails obj) {
    db.d();
    db.e();
    try {
      deletionAdapter.h(obj);
      db.K();
    } finally {
      db.k();
    }
  }

  @Override
  public long insert(final MateFileDetails obj) {
    db.d();
    db.e();
    try {
      final long _result = insertionAdapter.k(obj);
      db.K();
      return _result;
    } finally {
      db.k();
    }
  }

  @Override
  public void insertVarargs(final MateFileDetails... obj) {
    db.d();
    db.e();
    try {
      insertionAdapter.j(obj);
      db.K();
    } finally {
      db.k();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
