/*
 * Caches stream-related data in five SQLite tables, each keyed by a single TEXT column: query
 * strings, stream metadata, a recommendation list per stream, channel avatar URLs, and a play
 * timestamp per stream. createOpenHelper supplies a RoomOpenHelper delegate for schema version 9
 * that creates, drops, validates and opens these tables. The helper it returns is what
 * clearAllTables and every DAO run against. The five DAO getters build their implementation on
 * first use and then share it. The same five table names appear in clearAllTables, the tracker,
 * createAllTables, dropAllTables and onValidateSchema, so a renamed or added table must change in
 * each.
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

import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.ChannelAvatarDao;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.ChannelAvatarDaoImpl;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.PlayHistoryDao;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.PlayHistoryDaoImpl;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.RecommendationDao;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.RecommendedDataDaoImpl;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.SearchQueryDao;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.SearchQueryDaoImpl;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.StreamDataDao;
import com.pelvelor.sekkonds.tube.extractor.base_data_base_dao.StreamDataDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StreamDetailsDataBase_Impl extends StreamDetailsDataBase {
  /**
   * Each DAO cache stays null until its getter first runs. The fields are volatile so the unlocked
   * fast-path read in the getter sees a fully constructed object.
   */
  private volatile StreamDataDao _streamDataDao;

  private volatile RecommendationDao _recommendationDao;

  private volatile ChannelAvatarDao _channelAvatarDao;

  private volatile SearchQueryDao _searchQueryDao;

  private volatile PlayHistoryDao _playHistoryDao;

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed when the database was
    // built, since five deletes plus a checkpoint and VACUUM block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction. If any statement throws, setTransactionSuccessful
      // is skipped and endTransaction rolls every table back, so no table ends up cleared while
      // the others keep their rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `search_query_data_table`");
      _db.execSQL("DELETE FROM `stream_data_table`");
      _db.execSQL("DELETE FROM `recommended_data_table`");
      _db.execSQL("DELETE FROM `channel_avatar_url_table`");
      _db.execSQL("DELETE FROM `play_history_data_table`");
      super.setTransactionSuccessful();
    } finally {
      // In finally so the transaction always closes, committing only when setTransactionSuccessful
      // was reached.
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
    // There are no FTS tables or views, so both maps are empty. Observers of any of the five
    // listed tables are notified after writes to it, including the deletes in clearAllTables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_query_data_table","stream_data_table","recommended_data_table","channel_avatar_url_table","play_history_data_table");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(9) declares schema version 9. The first hash is the identity written into
    // room_master_table below and compared on later opens. A file carrying a different identity
    // fails to open instead of being read with the wrong layout.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The query string is the whole row and its key, so each distinct string can be stored at
        // most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_query_data_table` (`searchQuery` TEXT NOT NULL, PRIMARY KEY(`searchQuery`))");
        // Every column is NOT NULL TEXT, including durationSec and viewCount, so SQL compares them
        // as text. For example, ORDER BY durationSec puts '120' before '90' because '1' sorts
        // before '9'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stream_data_table` (`tubeId` TEXT NOT NULL, `path` TEXT NOT NULL, `name` TEXT NOT NULL, `durationSec` TEXT NOT NULL, `channelUrl` TEXT NOT NULL, `channelName` TEXT NOT NULL, `viewCount` TEXT NOT NULL, `publishedTimeText` TEXT NOT NULL, PRIMARY KEY(`tubeId`))");
        // One row per tubeId, with the recommendation list packed into a single TEXT cell and its
        // update time also stored as text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recommended_data_table` (`tubeId` TEXT NOT NULL, `recommendIdListString` TEXT NOT NULL, `updateTimeStamp` TEXT NOT NULL, PRIMARY KEY(`tubeId`))");
        // Keyed by channelUrl, so there is at most one avatar URL per channel, however many stream
        // rows share that channelUrl.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_avatar_url_table` (`channelUrl` TEXT NOT NULL, `channelAvatarImageUrl` TEXT NOT NULL, PRIMARY KEY(`channelUrl`))");
        // Keyed by tubeId, so a stream has at most one timeStamp row rather than one row per play.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `play_history_data_table` (`tubeId` TEXT NOT NULL, `timeStamp` TEXT NOT NULL, PRIMARY KEY(`tubeId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Keeps the single identity row with id 42. INSERT OR REPLACE overwrites it when the
        // tables are recreated after a destructive migration.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e68e10fa025707e9507ce339f4832fff')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room falls back to a destructive migration, if fallback is enabled in the
        // builder and no migration covers the version step. All five tables and their data are
        // dropped, callbacks are told, and createAllTables then rebuilds them.
        _db.execSQL("DROP TABLE IF EXISTS `search_query_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `stream_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `recommended_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `channel_avatar_url_table`");
        _db.execSQL("DROP TABLE IF EXISTS `play_history_data_table`");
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
        // Each table's expected columns are compared with what TableInfo.read finds in the file.
        // Column arguments include the name, SQL type, not-null flag and primary-key position, so
        // searchQuery is a not-null TEXT key at position 1.
        final HashMap<String, TableInfo.Column> _columnsSearchQueryDataTable = new HashMap<String, TableInfo.Column>(1);
        _columnsSearchQueryDataTable.put("searchQuery", new TableInfo.Column("searchQuery", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchQueryDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchQueryDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchQueryDataTable = new TableInfo("search_query_data_table", _columnsSearchQueryDataTable, _foreignKeysSearchQueryDataTable, _indicesSearchQueryDataTable);
        final TableInfo _existingSearchQueryDataTable = TableInfo.read(_db, "search_query_data_table");
        // Checking stops at the first table that differs, and its Expected/Found text is returned.
        // Later tables are not checked, and a false result makes RoomOpenHelper fail the open with
        // that message.
        if (!_infoSearchQueryDataTable.equals(_existingSearchQueryDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "search_query_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.SearchQueryData).\n"
                  + " Expected:\n" + _infoSearchQueryDataTable + "\n"
                  + " Found:\n" + _existingSearchQueryDataTable);
        }
        // Eight columns, with only tubeId at key position 1. If a version-9 file lacked
        // publishedTimeText, TableInfo.read would return seven columns, equals would fail, and the
        // message would name StreamData.
        final HashMap<String, TableInfo.Column> _columnsStreamDataTable = new HashMap<String, TableInfo.Column>(8);
        _columnsStreamDataTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 1, null, 1));
        _columnsStreamDataTable.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        _columnsStreamDataTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsStreamDataTable.put("durationSec", new TableInfo.Column("durationSec", "TEXT", true, 0, null, 1));
        _columnsStreamDataTable.put("channelUrl", new TableInfo.Column("channelUrl", "TEXT", true, 0, null, 1));
        _columnsStreamDataTable.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, 1));
        _columnsStreamDataTable.put("viewCount", new TableInfo.Column("viewCount", "TEXT", true, 0, null, 1));
        _columnsStreamDataTable.put("publishedTimeText", new TableInfo.Column("publishedTimeText", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStreamDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStreamDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStreamDataTable = new TableInfo("stream_data_table", _columnsStreamDataTable, _foreignKeysStreamDataTable, _indicesStreamDataTable);
        final TableInfo _existingStreamDataTable = TableInfo.read(_db, "stream_data_table");
        if (!_infoStreamDataTable.equals(_existingStreamDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "stream_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.StreamData).\n"
                  + " Expected:\n" + _infoStreamDataTable + "\n"
                  + " Found:\n" + _existingStreamDataTable);
        }
        // The key column and two not-null TEXT payload columns must all match, so a nullable
        // updateTimeStamp in the file would already fail here.
        final HashMap<String, TableInfo.Column> _columnsRecommendedDataTable = new HashMap<String, TableInfo.Column>(3);
        _columnsRecommendedDataTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 1, null, 1));
        _columnsRecommendedDataTable.put("recommendIdListString", new TableInfo.Column("recommendIdListString", "TEXT", true, 0, null, 1));
        _columnsRecommendedDataTable.put("updateTimeStamp", new TableInfo.Column("updateTimeStamp", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecommendedDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecommendedDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecommendedDataTable = new TableInfo("recommended_data_table", _columnsRecommendedDataTable, _foreignKeysRecommendedDataTable, _indicesRecommendedDataTable);
        final TableInfo _existingRecommendedDataTable = TableInfo.read(_db, "recommended_data_table");
        if (!_infoRecommendedDataTable.equals(_existingRecommendedDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "recommended_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.RecommendStreamData).\n"
                  + " Expected:\n" + _infoRecommendedDataTable + "\n"
                  + " Found:\n" + _existingRecommendedDataTable);
        }
        // Two columns, with channelUrl as the key at position 1 and the image URL not null.
        final HashMap<String, TableInfo.Column> _columnsChannelAvatarUrlTable = new HashMap<String, TableInfo.Column>(2);
        _columnsChannelAvatarUrlTable.put("channelUrl", new TableInfo.Column("channelUrl", "TEXT", true, 1, null, 1));
        _columnsChannelAvatarUrlTable.put("channelAvatarImageUrl", new TableInfo.Column("channelAvatarImageUrl", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelAvatarUrlTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelAvatarUrlTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelAvatarUrlTable = new TableInfo("channel_avatar_url_table", _columnsChannelAvatarUrlTable, _foreignKeysChannelAvatarUrlTable, _indicesChannelAvatarUrlTable);
        final TableInfo _existingChannelAvatarUrlTable = TableInfo.read(_db, "channel_avatar_url_table");
        if (!_infoChannelAvatarUrlTable.equals(_existingChannelAvatarUrlTable)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_avatar_url_table(com.pelvelor.sekkonds.tube.extractor.data_obj.ChannelAvatarData).\n"
                  + " Expected:\n" + _infoChannelAvatarUrlTable + "\n"
                  + " Found:\n" + _existingChannelAvatarUrlTable);
        }
        // Same two-column shape, with tubeId as the key and timeStamp not null.
        final HashMap<String, TableInfo.Column> _columnsPlayHistoryDataTable = new HashMap<String, TableInfo.Column>(2);
        _columnsPlayHistoryDataTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 1, null, 1));
        _columnsPlayHistoryDataTable.put("timeStamp", new TableInfo.Column("timeStamp", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayHistoryDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayHistoryDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayHistoryDataTable = new TableInfo("play_history_data_table", _columnsPlayHistoryDataTable, _foreignKeysPlayHistoryDataTable, _indicesPlayHistoryDataTable);
        final TableInfo _existingPlayHistoryDataTable = TableInfo.read(_db, "play_history_data_table");
        if (!_infoPlayHistoryDataTable.equals(_existingPlayHistoryDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "play_history_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.HistoryData).\n"
                  + " Expected:\n" + _infoPlayHistoryDataTable + "\n"
                  + " Found:\n" + _existingPlayHistoryDataTable);
        }
        // All five tables matched, so the open proceeds.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e68e10fa025707e9507ce339f4832fff", "6be2b26f5534fadfa0ccf9224f0d646e");
    // Built from the builder's context, file name and factory, so those settings choose the file
    // and how it is opened. The callback above drives create, upgrade and open.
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
    // against the converters supplied when the database was built. RecommendationDao pairs with
    // RecommendedDataDaoImpl.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SearchQueryDao.class, SearchQueryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StreamDataDao.class, StreamDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RecommendationDao.class, RecommendedDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChannelAvatarDao.class, ChannelAvatarDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PlayHistoryDao.class, PlayHistoryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ChannelAvatarDao channelAvatarDao() {
    // Double-checked locking: the unlocked read is the fast path. The second check inside the lock
    // stops two first callers from each building a DAO.
    if (_channelAvatarDao != null) {
      return _channelAvatarDao;
    } else {
      synchronized(this) {
        if(_channelAvatarDao == null) {
          _channelAvatarDao = new ChannelAvatarDaoImpl(this);
        }
        return _channelAvatarDao;
      }
    }
  }

  @Override
  public SearchQueryDao searchQueryDao() {
    // Same lazy pattern as channelAvatarDao, creating SearchQueryDaoImpl once.
    if (_searchQueryDao != null) {
      return _searchQueryDao;
    } else {
      synchronized(this) {
        if(_searchQueryDao == null) {
          _searchQueryDao = new SearchQueryDaoImpl(this);
        }
        return _searchQueryDao;
      }
    }
  }

  @Override
  public StreamDataDao streamDataDao() {
    // Same lazy pattern, creating StreamDataDaoImpl once.
    if (_streamDataDao != null) {
      return _streamDataDao;
    } else {
      synchronized(this) {
        if(_streamDataDao == null) {
          _streamDataDao = new StreamDataDaoImpl(this);
        }
        return _streamDataDao;
      }
    }
  }

  @Override
  public RecommendationDao recommendationDao() {
    // Same lazy pattern. The field type is RecommendationDao, while the instance built is
    // RecommendedDataDaoImpl.
    if (_recommendationDao != null) {
      return _recommendationDao;
    } else {
      synchronized(this) {
        if(_recommendationDao == null) {
          _recommendationDao = new RecommendedDataDaoImpl(this);
        }
        return _recommendationDao;
      }
    }
  }

  @Override
  public PlayHistoryDao playHistoryDao() {
    // Same lazy pattern. All five getters lock on this one instance, so concurrent first calls to
    // different getters briefly wait on each other.
    if (_playHistoryDao != null) {
      return _playHistoryDao;
    } else {
      synchronized(this) {
        if(_playHistoryDao == null) {
          _playHistoryDao = new PlayHistoryDaoImpl(this);
        }
        return _playHistoryDao;
      }
    }
  }
}
