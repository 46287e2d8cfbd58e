/*
 * Caches one mateId per tubeId in mate_id_data_table. A single insertion adapter, built in the
 * constructor, writes CachedMateId rows, and getMateIdByTubeId reads one back. Both methods
 * suspend and hand their work to CoroutinesRoom.execute along with the continuation they receive.
 * Nothing here deletes or updates rows, so entries are only added or, on a key conflict, replaced.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import f6.CachedMateId;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MateIdDataDaoImpl implements MateIdDataDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<CachedMateId> insertionAdapter;

  public MateIdDataDaoImpl(RoomDatabase __db) {
    this.db = __db;
    // Unlike the other inserts in this package, no nullif is applied: tubeId is bound at 1 and
    // mateId at 2 exactly as given, and a null field becomes SQL NULL.
    this.insertionAdapter = new EntityInsertionAdapter<CachedMateId>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing one on a key overwrites it instead
        // of raising a conflict.
        return "INSERT OR REPLACE INTO `mate_id_data_table` (`tubeId`,`mateId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CachedMateId entity) {
        if (entity.getTubeId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTubeId());
        }
        if (entity.getMateId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMateId());
        }
      }
    };
  }

  @Override
  public Object insertMateId(final CachedMateId cachedMateId,
      final Continuation<? super Unit> continuation) {
    // Passing true tells CoroutinesRoom that the callable runs a transaction; the read below
    // passes false.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapter.insert(cachedMateId);
          // setTransactionSuccessful() follows the insert, so a failing insert skips it, while endTransaction() in finally runs on
          // both paths.
          db.setTransactionSuccessful();
          // Unit.INSTANCE is the Kotlin Unit value the suspending signature expects, and it is
          // returned only after the commit is marked.
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getMateIdByTubeId(final String inId,
      final Continuation<? super CachedMateId> continuation) {
    // A null inId is bound as NULL, and tubeId = NULL matches nothing, so the call then completes
    // with null.
    final String _sql = "select * from mate_id_data_table where tubeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (inId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<CachedMateId>() {
      @Override
      public CachedMateId call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfTubeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tubeId");
          final int _cursorIndexOfMateId = CursorUtil.getColumnIndexOrThrow(_cursor, "mateId");
          final CachedMateId _result;
          // Only the first row is read; an empty result gives null, meaning no mateId is cached
          // for that tubeId.
          if (_cursor.moveToFirst()) {
            final String _tmpTubeId;
            if (_cursor.isNull(_cursorIndexOfTubeId)) {
              _tmpTubeId = null;
            } else {
              _tmpTubeId = _cursor.getString(_cursorIndexOfTubeId);
            }
            final String _tmpMateId;
            if (_cursor.isNull(_cursorIndexOfMateId)) {
              _tmpMateId = null;
            } else {
              _tmpMateId = _cursor.getString(_cursorIndexOfMateId);
            }
            _result = new CachedMateId(_tmpTubeId,_tmpMateId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement in finally returns the pooled query
          // even if reading a column throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
