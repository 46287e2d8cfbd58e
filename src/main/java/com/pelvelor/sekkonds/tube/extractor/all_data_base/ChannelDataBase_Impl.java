/*
 * Backs a two-table SQLite store: one table holds per-channel name and following state, the other
 * a first item id per channel. Both tables are keyed by channel URL, and each has its own lazily
 * built DAO. The open-helper delegate creates both tables and the identity record on first open.
 * On later opens it validates both tables in turn before tracking starts in onOpen. clearAllTables
 * empties both tables in one transaction and then compacts the file. The two DAOs share this
 * database object and its invalidation tracker.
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

import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.ChannelDataDao;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.ChannelDataDaoImpl;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.FirstChannelItemDao;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.FirstChannelItemDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChannelDataBase_Impl extends ChannelDataBase {
  /**
   * Built lazily by getChannelDao; it is volatile for the same unlocked read as the other DAO
   * field.
   */
  private volatile ChannelDataDao _channelDao;

  /**
   * Built lazily by getChannelItemDao, independently of _channelDao, although both lazy builds
   * synchronize on this database.
   */
  private volatile FirstChannelItemDao _channelItemDao;

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction. If the second delete throws, the first is rolled back
      // too, so neither table is left half cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `channel_data_table`");
      _db.execSQL("DELETE FROM `first_channel_item_data_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and the conditional VACUUM run after the transaction ends, whether or not
      // it succeeded.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both table names must be listed here. A write to either one notifies only observers whose
    // queries touch that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "channel_data_table","first_channel_item_data_table");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // channelUrl is the primary key, so a channel has one row holding its name and following
        // state. followingState is stored as a NOT NULL integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_data_table` (`channelUrl` TEXT NOT NULL, `channelName` TEXT NOT NULL, `followingState` INTEGER NOT NULL, PRIMARY KEY(`channelUrl`))");
        // Shares the channelUrl key with the table above, but no foreign key links them. Deleting
        // a channel row leaves its first-item row in place, and a first-item row can exist for a
        // URL with no channel row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `first_channel_item_data_table` (`channelUrl` TEXT NOT NULL, `firstId` TEXT NOT NULL, PRIMARY KEY(`channelUrl`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must match the first string passed to RoomOpenHelper below. Adding or changing
        // a column changes the expected schema, so both must be updated together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2aa2f3ad7e5d704334c4032ac8335fd8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both tables are dropped before callbacks hear of the destructive migration, so a
        // callback never sees one table remaining.
        _db.execSQL("DROP TABLE IF EXISTS `channel_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `first_channel_item_data_table`");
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
        // Set first so that tracking of both tables and any user onOpen callback work against this
        // connection.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 3 matches the three columns. channelUrl is key position 1, and the other
        // two are outside the key.
        final HashMap<String, TableInfo.Column> _columnsChannelDataTable = new HashMap<String, TableInfo.Column>(3);
        _columnsChannelDataTable.put("channelUrl", new TableInfo.Column("channelUrl", "TEXT", true, 1, null, 1));
        _columnsChannelDataTable.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, 1));
        _columnsChannelDataTable.put("followingState", new TableInfo.Column("followingState", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelDataTable = new TableInfo("channel_data_table", _columnsChannelDataTable, _foreignKeysChannelDataTable, _indicesChannelDataTable);
        final TableInfo _existingChannelDataTable = TableInfo.read(_db, "channel_data_table");
        // Validation stops at the first mismatch. If this table differs, the first-item table is
        // never read, and the message names only this one.
        if (!_infoChannelDataTable.equals(_existingChannelDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_data_table(model.ChannelData).\n"
                  + " Expected:\n" + _infoChannelDataTable + "\n"
                  + " Found:\n" + _existingChannelDataTable);
        }
        // Same shape check for the first-item table. channelUrl is again key position 1, with no
        // foreign keys or indices expected.
        final HashMap<String, TableInfo.Column> _columnsFirstChannelItemDataTable = new HashMap<String, TableInfo.Column>(2);
        _columnsFirstChannelItemDataTable.put("channelUrl", new TableInfo.Column("channelUrl", "TEXT", true, 1, null, 1));
        _columnsFirstChannelItemDataTable.put("firstId", new TableInfo.Column("firstId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFirstChannelItemDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFirstChannelItemDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFirstChannelItemDataTable = new TableInfo("first_channel_item_data_table", _columnsFirstChannelItemDataTable, _foreignKeysFirstChannelItemDataTable, _indicesFirstChannelItemDataTable);
        final TableInfo _existingFirstChannelItemDataTable = TableInfo.read(_db, "first_channel_item_data_table");
        // The open is rejected even though the channel table above already matched.
        if (!_infoFirstChannelItemDataTable.equals(_existingFirstChannelItemDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "first_channel_item_data_table(model.FirstChannelItem).\n"
                  + " Expected:\n" + _infoFirstChannelItemDataTable + "\n"
                  + " Found:\n" + _existingFirstChannelItemDataTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2aa2f3ad7e5d704334c4032ac8335fd8", "23629de5f612fdef46ce691dfd9fc736");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // Called once per database instance to build the helper that both DAOs ultimately use.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // There is one entry per DAO interface, each paired with the converter list from its own
    // implementation.
    _typeConvertersMap.put(ChannelDataDao.class, ChannelDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FirstChannelItemDao.class, FirstChannelItemDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ChannelDataDao getChannelDao() {
    // Double-checked creation as in getChannelItemDao. Both lock on this, so creating one DAO
    // briefly blocks creating the other.
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized(this) {
        if(_channelDao == null) {
          _channelDao = new ChannelDataDaoImpl(this);
        }
        return _channelDao;
      }
    }
  }

  @Override
  public FirstChannelItemDao getChannelItemDao() {
    // Lazily creates the first-item DAO once and shares it among all callers.
    if (_channelItemDao != null) {
      return _channelItemDao;
    } else {
      synchronized(this) {
        if(_channelItemDao == null) {
          _channelItemDao = new FirstChannelItemDaoImpl(this);
        }
        return _channelItemDao;
      }
    }
  }
}
