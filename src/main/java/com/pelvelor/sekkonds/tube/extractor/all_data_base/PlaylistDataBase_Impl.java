/*
 * Stores playlists in two SQLite tables: one row per playlist name and one row per entry, with
 * each entry holding a playlistId, tubeId and path. createOpenHelper supplies a RoomOpenHelper
 * delegate that creates, drops, validates and opens schema version 1. The helper it returns is
 * what clearAllTables and both DAOs run against. Each DAO getter builds its implementation on
 * first use and then returns that one shared instance for this database object.
 */
package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.PlaylistDao;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.PlaylistDaoImpl;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.PlaylistItemDataDao;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.PlaylistItemDataDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlaylistDataBase_Impl extends PlaylistDataBase {
  /**
   * Null until the first getPlaylistDao call. It is volatile so that a thread taking the unlocked
   * fast path sees a fully constructed DAO.
   */
  private volatile PlaylistDao _playlistDao;

  /**
   * Cached and published the same way as _playlistDao, and filled by getPlaylistItemDao.
   */
  private volatile PlaylistItemDataDao _playlistItemDao;

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed when the database was
    // built, because the deletes, checkpoint and VACUUM below block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so if either throws, neither table is emptied. DELETE
      // removes rows only, so SQLite's AUTOINCREMENT counters survive and new ids continue past
      // the old highest id.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `playlist_data_table`");
      _db.execSQL("DELETE FROM `playlist_item_data_table`");
      super.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed. It rolls back whenever
      // setTransactionSuccessful was not reached.
      super.endTransaction();
      // Flush the WAL and reclaim space unless an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and the tracker watches only
    // the two named tables. Observers of either table are notified after writes to it, including
    // the deletes in clearAllTables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "playlist_data_table","playlist_item_data_table");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1. The first hash at the end is the identity written
    // into room_master_table below, and RoomOpenHelper compares it on later opens. A file carrying
    // a different identity fails to open instead of being read with the wrong layout.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT stops ids from being reused after deletes. For example, after rows 1 to 3
        // are deleted, the next insert still gets 4.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistName` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_item_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` TEXT NOT NULL, `tubeId` TEXT NOT NULL, `path` TEXT NOT NULL)");
        // room_master_table holds the single row with id 42 that RoomOpenHelper reads back. INSERT
        // OR REPLACE keeps it a single row even when the tables are recreated.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '21fbea71658696326f91ed067784439b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room falls back to a destructive migration. Both tables and their data are
        // dropped, registered callbacks are told, and createAllTables then rebuilds the schema.
        _db.execSQL("DROP TABLE IF EXISTS `playlist_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `playlist_item_data_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before callbacks run, so both see
        // the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears any FTS sync triggers before a migration runs. No FTS tables are declared in this
        // schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of playlist_data_table. Column arguments include the name, SQL type,
        // not-null flag and primary-key position (1 for id, 0 for a non-key column). This expected
        // shape is compared with what TableInfo.read finds in the file.
        final HashMap<String, TableInfo.Column> _columnsPlaylistDataTable = new HashMap<String, TableInfo.Column>(2);
        _columnsPlaylistDataTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPlaylistDataTable.put("playlistName", new TableInfo.Column("playlistName", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylistDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylistDataTable = new TableInfo("playlist_data_table", _columnsPlaylistDataTable, _foreignKeysPlaylistDataTable, _indicesPlaylistDataTable);
        final TableInfo _existingPlaylistDataTable = TableInfo.read(_db, "playlist_data_table");
        // Any difference fails validation with the Expected/Found text, for example a file whose
        // playlistName column allows NULL. RoomOpenHelper then refuses the open with that message.
        if (!_infoPlaylistDataTable.equals(_existingPlaylistDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "playlist_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistData).\n"
                  + " Expected:\n" + _infoPlaylistDataTable + "\n"
                  + " Found:\n" + _existingPlaylistDataTable);
        }
        // Same check for the item table's four columns. Only id is a key, so playlistId, tubeId
        // and path all carry position 0.
        final HashMap<String, TableInfo.Column> _columnsPlaylistItemDataTable = new HashMap<String, TableInfo.Column>(4);
        _columnsPlaylistItemDataTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPlaylistItemDataTable.put("playlistId", new TableInfo.Column("playlistId", "TEXT", true, 0, null, 1));
        _columnsPlaylistItemDataTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 0, null, 1));
        _columnsPlaylistItemDataTable.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistItemDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylistItemDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylistItemDataTable = new TableInfo("playlist_item_data_table", _columnsPlaylistItemDataTable, _foreignKeysPlaylistItemDataTable, _indicesPlaylistItemDataTable);
        final TableInfo _existingPlaylistItemDataTable = TableInfo.read(_db, "playlist_item_data_table");
        if (!_infoPlaylistItemDataTable.equals(_existingPlaylistItemDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "playlist_item_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistItemData).\n"
                  + " Expected:\n" + _infoPlaylistItemDataTable + "\n"
                  + " Found:\n" + _existingPlaylistItemDataTable);
        }
        // Both tables matched, so the open proceeds.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "21fbea71658696326f91ed067784439b", "9f8909933cec0818be75f8db7682cb48");
    // Built from the builder's context, file name and factory, so those settings decide which file
    // is opened and how. The callback above drives create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so the spec map is ignored and an empty list is returned.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs. Room checks these
    // against the converters supplied when the database was built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PlaylistDao.class, PlaylistDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PlaylistItemDataDao.class, PlaylistItemDataDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public PlaylistDao getPlaylistDao() {
    // Double-checked locking: the unlocked read is the fast path. The second check inside the lock
    // stops two first callers from each building a DAO.
    if (_playlistDao != null) {
      return _playlistDao;
    } else {
      synchronized(this) {
        if(_playlistDao == null) {
          _playlistDao = new PlaylistDaoImpl(this);
        }
        return _playlistDao;
      }
    }
  }

  @Override
  public PlaylistItemDataDao getPlaylistItemDao() {
    // Same pattern as getPlaylistDao, locking on this database instance.
    if (_playlistItemDao != null) {
      return _playlistItemDao;
    } else {
      synchronized(this) {
        if(_playlistItemDao == null) {
          _playlistItemDao = new PlaylistItemDataDaoImpl(this);
        }
        return _playlistItemDao;
      }
    }
  }
}
