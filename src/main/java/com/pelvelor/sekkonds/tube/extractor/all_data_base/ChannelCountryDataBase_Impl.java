/*
 * Backs a single-table SQLite store that pairs each channel URL with a country string, and hands
 * out the one DAO for it. createOpenHelper wires a schema delegate into the platform open helper.
 * On first open the delegate creates the table and records an identity hash. On later opens it
 * checks the live table against the expected shape, and onOpen then starts invalidation tracking.
 * clearAllTables empties the table and compacts the file, and getChannelCountryDao lazily builds a
 * single DAO bound to this database.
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

import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.ChannelCountryDao;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.ChannelCountryDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChannelCountryDataBase_Impl extends ChannelCountryDataBase {
  /**
   * Created on first request by getChannelCountryDao. It is volatile so that a thread seeing it
   * non-null outside the lock also sees it fully constructed.
   */
  private volatile ChannelCountryDao _channelCountryDao;

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries,
    // because the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the delete throws, setTransactionSuccessful is never reached, so endTransaction in the
      // finally block rolls the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `channel_country_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs even when the delete failed. A full checkpoint copies the write-ahead log into
      // the main file, so the VACUUM that follows can rebuild and shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction. When this call is nested in a caller's
      // transaction, the rows are still deleted but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps stay empty. Only the named table can
    // be observed, and any table added later must be listed here too, or observers of it are not
    // told about writes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "channel_country_table");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 given to the delegate is the schema version. It is compared with the file's stored
    // version to choose between creating, migrating or just opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // channelUrl is the primary key, so each URL has at most one row. Both columns are NOT
        // NULL, so writing a null country fails with a constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_country_table` (`channelUrl` TEXT NOT NULL, `country` TEXT NOT NULL, PRIMARY KEY(`channelUrl`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the same identity hash that is passed to RoomOpenHelper below, and later opens
        // compare against it, so a schema change must update both strings together. INSERT OR
        // REPLACE on a fixed id keeps the master table at one row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bf09874ef79a424414fdc45360c243ac')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `channel_country_table`");
        // Runs on a destructive migration. After the table is dropped, each registered callback is
        // notified in list order, and the null check covers having no callbacks.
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
        // Assigned before tracking is initialised and before user callbacks run, so both work
        // against this open connection.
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
        // Runs before any migration. None of the tables created above is a full-text table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsChannelCountryTable = new HashMap<String, TableInfo.Column>(2);
        // The arguments are the name, type, not-null flag, position in the primary key (1 for
        // channelUrl, 0 for country, meaning not part of it), default value, and origin. They must
        // mirror the CREATE statement.
        _columnsChannelCountryTable.put("channelUrl", new TableInfo.Column("channelUrl", "TEXT", true, 1, null, 1));
        _columnsChannelCountryTable.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelCountryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelCountryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelCountryTable = new TableInfo("channel_country_table", _columnsChannelCountryTable, _foreignKeysChannelCountryTable, _indicesChannelCountryTable);
        // Reads the live table's columns, keys and indices. A file whose country column allowed
        // nulls would not compare equal here.
        final TableInfo _existingChannelCountryTable = TableInfo.read(_db, "channel_country_table");
        if (!_infoChannelCountryTable.equals(_existingChannelCountryTable)) {
          // A false result carries both shapes in its message and stops the open, so a mismatched
          // table is not used.
          return new RoomOpenHelper.ValidationResult(false, "channel_country_table(model.ChannelCountry).\n"
                  + " Expected:\n" + _infoChannelCountryTable + "\n"
                  + " Found:\n" + _existingChannelCountryTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bf09874ef79a424414fdc45360c243ac", "daa76f01eabaf8f1fc61abc3be7204c7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder config produces the real helper, and config.name names the
    // database file.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so any version change has to be covered by migrations
    // given to the builder.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converter classes its implementation declares, so that
    // converters missing from the builder can be detected.
    _typeConvertersMap.put(ChannelCountryDao.class, ChannelCountryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ChannelCountryDao getChannelCountryDao() {
    // Double-checked locking. The unlocked read serves the common case, and the second check under
    // the lock stops two threads from each creating a DAO, so all callers share one instance.
    if (_channelCountryDao != null) {
      return _channelCountryDao;
    } else {
      synchronized(this) {
        if(_channelCountryDao == null) {
          _channelCountryDao = new ChannelCountryDaoImpl(this);
        }
        return _channelCountryDao;
      }
    }
  }
}
