package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.c3_2;
import androidx.room.k0_2;
import androidx.room.x0_2;
import androidx.room.y2_2;
import androidx.room.util.b_2;
import androidx.room.util.c_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import entity.CachedMateId;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MateIdDataDaoImpl implements MateIdDataDao {
  private final y2_2 db;

  private final x0_2<CachedMateId> insertionAdapter;

  public MateIdDataDaoImpl(y2_2 __db) {
    this.db = __db;
    this.insertionAdapter = new x0_2<CachedMateId>(__db) {
      @Override
      public String d() {
        // There is no nullif here, so both columns are written exactly as bound. OR REPLACE
        // overwrites a row that conflicts on a unique or primary key instead of failing.
        return "INSERT OR REPLACE INTO `mate_id_data_table` (`tubeId`,`mateId`) VALUES (?,?)";
      }

      @Override
      public void g(e1.j_2 statement, CachedMateId entity) {
        if (entity.getTubeId() == null) {
          statement.C1(1);
        } else {
          statement.T(1, entity.getTubeId());
        }
        if (entity.getMateId() == null) {
          statement.C1(2);
        } else {
          statement.T(2, entity.getMateId());
        }
      }
    };
  }

  @Override
  public Object insertMateId(final CachedMateId cachedMateId,
      final Continuation<? super Unit> continuation) {
    return k0_2.c(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.e();
        try {
          insertionAdapter.i(cachedMateId);
          // K() follows the insert, so a failing insert skips it, while k() in finally runs on
          // both paths.
          db.K();
          return Unit.INSTANCE;
        } finally {
          db.k();
        }
      }
    }, continuation);
  }

  @Override
  public Object getMateIdByTubeId(final String inId,
      final Continuation<? super CachedMateId> continuation) {
    final String _sql = "select * from mate_id_data_table where tubeId = ?";
    final c3_2 _statement = c3_2.i(_sql, 1);
    int _argIndex = 1;
    if (inId == null) {
      _statement.C1(_argIndex);
    } else {
      _statement.T(_argIndex, inId);
    }
    final CancellationSignal _cancellationSignal = c_2.a();
    return k0_2.b(db, false, _cancellationSignal, new Callable<CachedMateId>() {
      @Override
      public CachedMateId call() throws Exception {
        final Cursor _cursor = c_2.f(db, _statement, false, null);
        try {
          final int _cursorIndexOfTubeId = b_2.e(_cursor, "tubeId");
          final int _cursorIndexOfMateId = b_2.e(_cursor, "mateId");
          final CachedMateId _result;
          // Only the first row for the tubeId is read. An empty result returns null rather than an
          // object with null fields.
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
          // The cursor and statement are closed in finally, so they are freed even if reading a
          // column throws.
          _cursor.close();
          _statement.d();
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
