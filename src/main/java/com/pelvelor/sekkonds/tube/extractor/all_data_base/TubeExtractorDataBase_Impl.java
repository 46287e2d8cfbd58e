/*
 * Backs a four-table SQLite store that caches data per video id. One table pairs each tubeId with
 * a single mateId. Three tables hold rows with auto-assigned ids: download URLs with timestamps
 * and sizes, a second set of download URLs with expiry times, and file sizes per stream tag. The
 * open-helper delegate creates all four tables on first open and checks them one by one on later
 * opens. clearAllTables wipes all four in one transaction. Four DAO fields are each built lazily
 * on first request and shared for the life of this database object.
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

import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.MateDetailDao;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.MateDownloadUrlDao;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.MateDownloadUrlDaoImpl;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.MateFileDetailsDaoImpl;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.MateIdDataDao;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.MateIdDataDaoImpl;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.TubeDownloadUrlDao;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.TubeDownloadUrlDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TubeExtractorDataBase_Impl extends TubeExtractorDataBase {
  /**
   * Each of the four DAO fields below is volatile and filled at most once by its getter.
   */
  private volatile MateDownloadUrlDao _mateDownloadUrlDao;

  /**
   * Declared as the MateDetailDao interface but filled with a MateFileDetailsDaoImpl by
   * getMateDetailDao.
   */
  private volatile MateDetailDao _mateDetailDao;

  private volatile MateIdDataDao _mateIdDataDao;

  private volatile TubeDownloadUrlDao _tubeDownloadUrlDao;

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All four deletes run in one transaction, so a failure in any of them rolls back the ones
      // before it. AUTOINCREMENT counters survive the delete: if ids 1 to 3 were used, the next
      // insert after clearing gets id 4.
      _db.execSQL("DELETE FROM `mate_id_data_table`");
      _db.execSQL("DELETE FROM `mate_download_url_data_table`");
      _db.execSQL("DELETE FROM `tube_download_url_data_table`");
      _db.execSQL("DELETE FROM `mate_file_details_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Compaction happens after the transaction whatever its outcome, and VACUUM runs only when
      // no outer transaction is open on this connection.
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
    // All four tables are observed. A query over one of them is invalidated only by writes to the
    // tables it reads.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mate_id_data_table","mate_download_url_data_table","tube_download_url_data_table","mate_file_details_table");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // tubeId is the primary key, so each video id maps to at most one mateId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mate_id_data_table` (`tubeId` TEXT NOT NULL, `mateId` TEXT NOT NULL, PRIMARY KEY(`tubeId`))");
        // id is AUTOINCREMENT and tubeId has no unique constraint, so one video id can have many
        // rows here. timeStampString and contentSize are TEXT, so any SQL ordering on them
        // compares strings, and "9" sorts after "10".
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mate_download_url_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tubeId` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `streamTagString` TEXT NOT NULL, `timeStampString` TEXT NOT NULL, `contentSize` TEXT NOT NULL)");
        // Like the table above, this one allows several rows per tubeId. expireTimestamp is stored
        // as TEXT, so comparing it in SQL against another value is a string comparison, not a
        // numeric one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tube_download_url_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tubeId` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `expireTimestamp` TEXT NOT NULL, `streamTagString` TEXT NOT NULL)");
        // contentSizeStringMB is TEXT as well. Rows are keyed only by their auto id, so duplicate
        // tubeId and streamTagString pairs are not prevented.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mate_file_details_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tubeId` TEXT NOT NULL, `streamTagString` TEXT NOT NULL, `contentSizeStringMB` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first string passed to RoomOpenHelper below.
        // Changing any of the four CREATE statements requires updating both.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c837390dfede9e54f80addc38449f502')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // All four tables are dropped before the callbacks are notified of the destructive
        // migration.
        _db.execSQL("DROP TABLE IF EXISTS `mate_id_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `mate_download_url_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `tube_download_url_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `mate_file_details_table`");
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
        // Assigned before tracking of the four tables is set up and before user onOpen callbacks
        // run.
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
        // The tables are checked in the order they were created. Each check returns at its first
        // mismatch, so the tables after it are not read.
        final HashMap<String, TableInfo.Column> _columnsMateIdDataTable = new HashMap<String, TableInfo.Column>(2);
        _columnsMateIdDataTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 1, null, 1));
        _columnsMateIdDataTable.put("mateId", new TableInfo.Column("mateId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMateIdDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMateIdDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMateIdDataTable = new TableInfo("mate_id_data_table", _columnsMateIdDataTable, _foreignKeysMateIdDataTable, _indicesMateIdDataTable);
        final TableInfo _existingMateIdDataTable = TableInfo.read(_db, "mate_id_data_table");
        // A failure here means none of the three download and details tables was checked.
        if (!_infoMateIdDataTable.equals(_existingMateIdDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "mate_id_data_table(f6.CachedMateId).\n"
                  + " Expected:\n" + _infoMateIdDataTable + "\n"
                  + " Found:\n" + _existingMateIdDataTable);
        }
        // Six columns. Only id is in the primary key (position 1), and although the CREATE
        // statement marks it AUTOINCREMENT, the column description does not record that.
        final HashMap<String, TableInfo.Column> _columnsMateDownloadUrlDataTable = new HashMap<String, TableInfo.Column>(6);
        _columnsMateDownloadUrlDataTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMateDownloadUrlDataTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 0, null, 1));
        _columnsMateDownloadUrlDataTable.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", true, 0, null, 1));
        _columnsMateDownloadUrlDataTable.put("streamTagString", new TableInfo.Column("streamTagString", "TEXT", true, 0, null, 1));
        _columnsMateDownloadUrlDataTable.put("timeStampString", new TableInfo.Column("timeStampString", "TEXT", true, 0, null, 1));
        _columnsMateDownloadUrlDataTable.put("contentSize", new TableInfo.Column("contentSize", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMateDownloadUrlDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMateDownloadUrlDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMateDownloadUrlDataTable = new TableInfo("mate_download_url_data_table", _columnsMateDownloadUrlDataTable, _foreignKeysMateDownloadUrlDataTable, _indicesMateDownloadUrlDataTable);
        final TableInfo _existingMateDownloadUrlDataTable = TableInfo.read(_db, "mate_download_url_data_table");
        if (!_infoMateDownloadUrlDataTable.equals(_existingMateDownloadUrlDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "mate_download_url_data_table(model.MateDownloadData).\n"
                  + " Expected:\n" + _infoMateDownloadUrlDataTable + "\n"
                  + " Found:\n" + _existingMateDownloadUrlDataTable);
        }
        // Five columns, with id again the only key column. No index on tubeId is expected, so
        // adding one requires changing both this set and the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTubeDownloadUrlDataTable = new HashMap<String, TableInfo.Column>(5);
        _columnsTubeDownloadUrlDataTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTubeDownloadUrlDataTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 0, null, 1));
        _columnsTubeDownloadUrlDataTable.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", true, 0, null, 1));
        _columnsTubeDownloadUrlDataTable.put("expireTimestamp", new TableInfo.Column("expireTimestamp", "TEXT", true, 0, null, 1));
        _columnsTubeDownloadUrlDataTable.put("streamTagString", new TableInfo.Column("streamTagString", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTubeDownloadUrlDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTubeDownloadUrlDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTubeDownloadUrlDataTable = new TableInfo("tube_download_url_data_table", _columnsTubeDownloadUrlDataTable, _foreignKeysTubeDownloadUrlDataTable, _indicesTubeDownloadUrlDataTable);
        final TableInfo _existingTubeDownloadUrlDataTable = TableInfo.read(_db, "tube_download_url_data_table");
        // The label names the entity class as it stands. Only the table shape, not this text,
        // decides the result.
        if (!_infoTubeDownloadUrlDataTable.equals(_existingTubeDownloadUrlDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "tube_download_url_data_table(f6.TubeDownloadUrl).\n"
                  + " Expected:\n" + _infoTubeDownloadUrlDataTable + "\n"
                  + " Found:\n" + _existingTubeDownloadUrlDataTable);
        }
        // Four columns for the file-details table, whose expected shape must match the CREATE
        // statement exactly.
        final HashMap<String, TableInfo.Column> _columnsMateFileDetailsTable = new HashMap<String, TableInfo.Column>(4);
        _columnsMateFileDetailsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMateFileDetailsTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 0, null, 1));
        _columnsMateFileDetailsTable.put("streamTagString", new TableInfo.Column("streamTagString", "TEXT", true, 0, null, 1));
        _columnsMateFileDetailsTable.put("contentSizeStringMB", new TableInfo.Column("contentSizeStringMB", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMateFileDetailsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMateFileDetailsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMateFileDetailsTable = new TableInfo("mate_file_details_table", _columnsMateFileDetailsTable, _foreignKeysMateFileDetailsTable, _indicesMateFileDetailsTable);
        final TableInfo _existingMateFileDetailsTable = TableInfo.read(_db, "mate_file_details_table");
        // The last check. Reaching the return below means all four tables matched.
        if (!_infoMateFileDetailsTable.equals(_existingMateFileDetailsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "mate_file_details_table(model.MateFileDetails).\n"
                  + " Expected:\n" + _infoMateFileDetailsTable + "\n"
                  + " Found:\n" + _existingMateFileDetailsTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c837390dfede9e54f80addc38449f502", "f22faff49bfa73d2d4b92c03c67411d7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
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
    _typeConvertersMap.put(MateDownloadUrlDao.class, MateDownloadUrlDaoImpl.getRequiredConverters());
    // MateDetailDao is keyed to MateFileDetailsDaoImpl's converters, which matches the class that
    // getMateDetailDao actually instantiates.
    _typeConvertersMap.put(MateDetailDao.class, MateFileDetailsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MateIdDataDao.class, MateIdDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TubeDownloadUrlDao.class, TubeDownloadUrlDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Each getter uses double-checked locking on this, so every caller of a given getter receives
   * the same DAO instance.
   */
  @Override
  public MateDownloadUrlDao getMateDownloadUrlDao() {
    if (_mateDownloadUrlDao != null) {
      return _mateDownloadUrlDao;
    } else {
      synchronized(this) {
        if(_mateDownloadUrlDao == null) {
          _mateDownloadUrlDao = new MateDownloadUrlDaoImpl(this);
        }
        return _mateDownloadUrlDao;
      }
    }
  }

  /**
   * Returns the MateDetailDao interface backed by MateFileDetailsDaoImpl, created on first call.
   */
  @Override
  public MateDetailDao getMateDetailDao() {
    if (_mateDetailDao != null) {
      return _mateDetailDao;
    } else {
      synchronized(this) {
        if(_mateDetailDao == null) {
          _mateDetailDao = new MateFileDetailsDaoImpl(this);
        }
        return _mateDetailDao;
      }
    }
  }

  /**
   * Created once under the lock and shared afterwards, like the other DAO getters.
   */
  @Override
  public MateIdDataDao getMateIdDataDao() {
    if (_mateIdDataDao != null) {
      return _mateIdDataDao;
    } else {
      synchronized(this) {
        if(_mateIdDataDao == null) {
          _mateIdDataDao = new MateIdDataDaoImpl(this);
        }
        return _mateIdDataDao;
      }
    }
  }

  /**
   * Lazily creates the DAO for the tube download URL table and returns the cached instance
   * afterwards.
   */
  @Override
  public TubeDownloadUrlDao getTubeDownloadUrlDao() {
    if (_tubeDownloadUrlDao != null) {
      return _tubeDownloadUrlDao;
    } else {
      synchronized(this) {
        if(_tubeDownloadUrlDao == null) {
          _tubeDownloadUrlDao = new TubeDownloadUrlDaoImpl(this);
        }
        return _tubeDownloadUrlDao;
      }
    }
  }
}
