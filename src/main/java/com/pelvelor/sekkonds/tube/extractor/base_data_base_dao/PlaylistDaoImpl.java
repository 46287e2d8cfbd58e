/*
 * Keeps playlists, each an int id and a name, in playlist_data_table. The constructor prepares
 * three reusable pieces on the shared database: an insertion adapter, a deletion adapter that
 * takes a Playlist, and a shared DELETE statement that takes a raw id string. The blocking methods
 * insert or delete Playlist objects, each in its own transaction. deleteByPlaylistId and
 * getAllPlaylists suspend and run through CoroutinesRoom.execute with the supplied continuation.
 */
package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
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

import model.Playlist;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PlaylistDaoImpl extends PlaylistDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Playlist> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<Playlist> deletionAdapter;

  /**
   * One compiled statement is reused across calls; each user must acquire it and then release it
   * so the next call can take it.
   */
  private final SharedSQLiteStatement deleteStatement;

  public PlaylistDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Playlist>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a Playlist with id 0 as a NULL id, and OR REPLACE overwrites a row
        // that collides on a key.
        return "INSERT OR REPLACE INTO `playlist_data_table` (`id`,`playlistName`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Playlist entity) {
        // The binding order follows the column list: 1 id, 2 playlistName.
        statement.bindLong(1, entity.getId());
        if (entity.getPlaylistName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPlaylistName());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Playlist>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `playlist_data_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Playlist entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same SQL as the deletion adapter's query, but it is bound from a caller-supplied string
        // instead of a Playlist.
        final String _query = "delete from playlist_data_table where id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final ArrayList<Playlist> objList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // One transaction covers the whole list, so a failure partway through rolls back the rows
      // this call already wrote.
      insertionAdapter.insert(objList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Object deleteByPlaylistId(final String playlistId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id is bound before db.beginTransaction() is called, so a binding failure happens before the beginTransaction()/endTransaction()
        // pair is entered.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        // A null playlistId binds NULL, and id = NULL matches no row, so the call deletes nothing.
        if (playlistId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, playlistId);
        }
        db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed; this method drops that count
          // and reports Unit.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          // release runs after endTransaction() in finally, handing the statement back even when executeUpdateDelete() throws.
          deleteStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllPlaylists(final Continuation<? super List<Playlist>> continuation) {
    final String _sql = "SELECT * FROM playlist_data_table";
    // The 0 passed to acquire matches the number of ? placeholders in the query; the other queries pass
    // 1 or 2 for the same reason.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Playlist>>() {
      @Override
      public List<Playlist> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPlaylistName = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistName");
          // getCount() presizes the list; an empty table gives an empty list, not null.
          final List<Playlist> _result = new ArrayList<Playlist>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Playlist _item;
            final int _tmpId;
            // id is read without a null check and playlistName with one, matching how each is
            // bound on insert.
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
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public void delete(final Playlist obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Deletes by getId() only; the playlistName on the passed object is ignored.
      deletionAdapter.handle(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long insert(final Playlist obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the row id SQLite reports for this insert, handed back only after the commit is
      // marked.
      final long _result = insertionAdapter.insertAndReturnId(obj);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertVarargs(final Playlist... obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The varargs go in under one transaction, so either all of them are kept or none are.
      insertionAdapter.insert(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Only int and String fields are mapped, so no converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
