package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.c3_2;
import androidx.room.h3_2;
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

import entity.Playlist;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PlaylistDaoImpl extends PlaylistDao2 {
  private final y2_2 db;

  private final x0_2<Playlist> insertionAdapter;

  private final w0_2<Playlist> deletionAdapter;

  private final h3_2 deleteStatement;

  public PlaylistDaoImpl(y2_2 __db) {
    this.db = __db;
    this.insertionAdapter = new x0_2<Playlist>(__db) {
      @Override
      public String d() {
        // nullif maps id 0 to NULL, so playlists created with id 0 are not stored under key 0.
        // Nonzero ids are kept, and OR REPLACE overwrites a conflicting row instead of failing.
        return "INSERT OR REPLACE INTO `playlist_data_table` (`id`,`playlistName`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void g(e1.j_2 statement, Playlist entity) {
        statement.L0(1, entity.getId());
        if (entity.getPlaylistName() == null) {
          statement.C1(2);
        } else {
          statement.T(2, entity.getPlaylistName());
        }
      }
    };
    this.deletionAdapter = new w0_2<Playlist>(__db) {
      @Override
      public String d() {
        // Deletes by id only; the playlistName of the passed object plays no part.
        return "DELETE FROM `playlist_data_table` WHERE `id` = ?";
      }

      @Override
      public void g(e1.j_2 statement, Playlist entity) {
        statement.L0(1, entity.getId());
      }
    };
    this.deleteStatement = new h3_2(__db) {
      @Override
      public String d() {
        // Unlike deletionAdapter, this statement takes the id as a string argument, so the caller
        // needs no Playlist object to delete a row.
        final String _query = "delete from playlist_data_table where id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final ArrayList<Playlist> objList) {
    db.d();
    db.e();
    try {
      insertionAdapter.h(objList);
      db.K();
    } finally {
      db.k();
    }
  }

  @Override
  public Object deleteByPlaylistId(final String playlistId,
      final Continuation<? super Unit> continuation) {
    return k0_2.c(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id is bound before db.e() is called, so a binding failure happens before the e()/k()
        // pair is entered.
        final e1.j_2 _stmt = deleteStatement.a();
        int _argIndex = 1;
        if (playlistId == null) {
          _stmt.C1(_argIndex);
        } else {
          _stmt.T(_argIndex, playlistId);
        }
        db.e();
        try {
          _stmt.c0();
          db.K();
          return Unit.INSTANCE;
        } finally {
          db.k();
          // f runs after k() in finally, handing the statement back even when c0() throws.
          deleteStatement.f(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllPlaylists(final Continuation<? super List<Playlist>> continuation) {
    final String _sql = "SELECT * FROM playlist_data_table";
    // The 0 passed to i matches the number of ? placeholders in the query; the other queries pass
    // 1 or 2 for the same reason.
    final c3_2 _statement = c3_2.i(_sql, 0);
    final CancellationSignal _cancellationSignal = c_2.a();
    return k0_2.b(db, false, _cancellationSignal, new Callable<List<Playlist>>() {
      @Override
      public List<Playlist> call() throws Exception {
        final Cursor _cursor = c_2.f(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfPlaylistName = b_2.e(_cursor, "playlistName");
          // An empty table yields an empty list, not null.
          final List<Playlist> _result = new ArrayList<Playlist>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Playlist _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpPlaylistName;
            if (_cursor.isNull(_cursorIndexOfPlaylistName)) {
              _tmpPlaylistName = null;
            } else {
              _tmpPlaylistName = _cursor.getString(_cursorIndexOfPlaylistName);
            }
            _item = new Playlist(_tmpId,_tmpPlaylistName);
            _result.add(_item);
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
  public void delete(final Playlist obj) {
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
  public long insert(final Playlist obj) {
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
  public void insertVarargs(final Playlist... obj) {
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
