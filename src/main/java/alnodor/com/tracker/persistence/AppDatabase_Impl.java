/*
 * Builds the Room-backed SQLite layer for AppDatabase with two tables, Users and Trips.
 * createOpenHelper wraps a delegate in a RoomOpenHelper, and that delegate creates, drops and
 * checks both tables. The resulting callback goes to the open-helper factory from the
 * configuration. onOpen stores the open database and starts the invalidation tracker, which
 * watches the two tables named in createInvalidationTracker. clearAllTables empties both tables in
 * one transaction, and userDao lazily creates one UsersDao shared by all callers. The table lists
 * in createAllTables, dropAllTables, validateMigration, createInvalidationTracker and
 * clearAllTables must be kept in step whenever a table or column changes.
 */
package alnodor.com.tracker.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Declared volatile so that the unlocked first read in userDao sees a DAO that another thread
   * has fully built.
   */
  private volatile UsersDao _usersDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // RoomOpenHelper uses the schema version 23 and the two hash strings at the end of this call
    // to choose between creating, migrating or accepting the schema on disk.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(23) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only id and deviceID are NOT NULL, and every other Users column accepts NULL;
        // validateMigration must mirror this with its notNull flags, or opening fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Users` (`id` INTEGER NOT NULL, `uuid` TEXT, `createdondatetime` TEXT, `createdbytype` INTEGER, `createdbyid` INTEGER, `username` TEXT, `securityquestion` TEXT, `settings_clientbranchesid` INTEGER, `name` TEXT, `surname` TEXT, `addressline1` TEXT, `addressline2` TEXT, `addressline3` TEXT, `town` TEXT, `county` TEXT, `idcardnumber` TEXT, `gasregistrationnumber` TEXT, `telephonecountrycode` TEXT, `telephone` TEXT, `mobilecountrycode` TEXT, `mobile` TEXT, `email` TEXT, `profilepicture` TEXT, `appearondiary` INTEGER, `suspended` TEXT, `nationalinsurance` TEXT, `usertype` TEXT, `status` TEXT, `colourondiary` TEXT, `datejoined` TEXT, `signature` TEXT, `latitude` REAL, `deviceID` TEXT NOT NULL, `disabled` INTEGER, `groupid` INTEGER, `lastUpdate` TEXT, `phone` TEXT, `positionid` INTEGER, `gps_status` TEXT, `description` TEXT, `level` INTEGER, `deleted` INTEGER, PRIMARY KEY(`id`))");
        // The composite key lets one device hold many trips as long as each has its own startTime;
        // a second row with the same deviceId and startTime conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Trips` (`averageSpeed` REAL, `deviceId` INTEGER NOT NULL, `deviceName` TEXT, `distance` REAL, `driverName` TEXT, `driverUniqueId` TEXT, `duration` INTEGER, `endAddress` TEXT, `endLat` REAL, `endLon` REAL, `endPositionId` INTEGER, `endTime` INTEGER, `maxSpeed` REAL, `spentFuel` REAL, `startAddress` TEXT, `startLat` REAL, `startLon` REAL, `startPositionId` INTEGER, `startTime` INTEGER NOT NULL, PRIMARY KEY(`deviceId`, `startTime`))");
        // room_master_table stores the schema identity hash that Room checks on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps this a single row even if createAllTables
        // runs again; the hash must equal the first hash argument passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"42736fce17024da95c9c624c1c5d1b8d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the entity tables; createAllTables uses IF NOT EXISTS, so the two can run in
        // sequence to rebuild an empty schema.
        _db.execSQL("DROP TABLE IF EXISTS `Users`");
        _db.execSQL("DROP TABLE IF EXISTS `Trips`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no database callback was registered; otherwise each callback is
        // notified in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker starts and before user callbacks
        // run, so both see this connection.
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
        // Runs before any migration step touches the tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each table this builds the expected TableInfo and compares it with the live one from
      // TableInfo.read; any mismatch throws IllegalStateException naming both versions, and the
      // database does not open. The last Column argument is the primary-key position: 0 means not
      // in the key, and 1 marks id here.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity of 42 matches the number of Users columns put below.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(42);
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUsers.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
        _columnsUsers.put("createdondatetime", new TableInfo.Column("createdondatetime", "TEXT", false, 0));
        _columnsUsers.put("createdbytype", new TableInfo.Column("createdbytype", "INTEGER", false, 0));
        _columnsUsers.put("createdbyid", new TableInfo.Column("createdbyid", "INTEGER", false, 0));
        _columnsUsers.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsUsers.put("securityquestion", new TableInfo.Column("securityquestion", "TEXT", false, 0));
        _columnsUsers.put("settings_clientbranchesid", new TableInfo.Column("settings_clientbranchesid", "INTEGER", false, 0));
        _columnsUsers.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUsers.put("surname", new TableInfo.Column("surname", "TEXT", false, 0));
        _columnsUsers.put("addressline1", new TableInfo.Column("addressline1", "TEXT", false, 0));
        _columnsUsers.put("addressline2", new TableInfo.Column("addressline2", "TEXT", false, 0));
        _columnsUsers.put("addressline3", new TableInfo.Column("addressline3", "TEXT", false, 0));
        _columnsUsers.put("town", new TableInfo.Column("town", "TEXT", false, 0));
        _columnsUsers.put("county", new TableInfo.Column("county", "TEXT", false, 0));
        _columnsUsers.put("idcardnumber", new TableInfo.Column("idcardnumber", "TEXT", false, 0));
        _columnsUsers.put("gasregistrationnumber", new TableInfo.Column("gasregistrationnumber", "TEXT", false, 0));
        _columnsUsers.put("telephonecountrycode", new TableInfo.Column("telephonecountrycode", "TEXT", false, 0));
        _columnsUsers.put("telephone", new TableInfo.Column("telephone", "TEXT", false, 0));
        _columnsUsers.put("mobilecountrycode", new TableInfo.Column("mobilecountrycode", "TEXT", false, 0));
        _columnsUsers.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUsers.put("profilepicture", new TableInfo.Column("profilepicture", "TEXT", false, 0));
        _columnsUsers.put("appearondiary", new TableInfo.Column("appearondiary", "INTEGER", false, 0));
        _columnsUsers.put("suspended", new TableInfo.Column("suspended", "TEXT", false, 0));
        _columnsUsers.put("nationalinsurance", new TableInfo.Column("nationalinsurance", "TEXT", false, 0));
        _columnsUsers.put("usertype", new TableInfo.Column("usertype", "TEXT", false, 0));
        _columnsUsers.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsUsers.put("colourondiary", new TableInfo.Column("colourondiary", "TEXT", false, 0));
        _columnsUsers.put("datejoined", new TableInfo.Column("datejoined", "TEXT", false, 0));
        _columnsUsers.put("signature", new TableInfo.Column("signature", "TEXT", false, 0));
        _columnsUsers.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0));
        _columnsUsers.put("deviceID", new TableInfo.Column("deviceID", "TEXT", true, 0));
        _columnsUsers.put("disabled", new TableInfo.Column("disabled", "INTEGER", false, 0));
        _columnsUsers.put("groupid", new TableInfo.Column("groupid", "INTEGER", false, 0));
        _columnsUsers.put("lastUpdate", new TableInfo.Column("lastUpdate", "TEXT", false, 0));
        _columnsUsers.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsUsers.put("positionid", new TableInfo.Column("positionid", "INTEGER", false, 0));
        _columnsUsers.put("gps_status", new TableInfo.Column("gps_status", "TEXT", false, 0));
        _columnsUsers.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsUsers.put("level", new TableInfo.Column("level", "INTEGER", false, 0));
        _columnsUsers.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0));
        // No foreign keys or indices are declared, so both sets are empty; adding an index to the
        // CREATE statement without adding it here would fail this check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("Users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        // If the Users table does not exist, the info read back has no columns and equals returns
        // false, which leads to the exception below.
        final TableInfo _existingUsers = TableInfo.read(_db, "Users");
        if (! _infoUsers.equals(_existingUsers)) {
          throw new IllegalStateException("Migration didn't properly handle Users(alnodor.com.tracker.persistence.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // Capacity 19 matches the Trips column count.
        final HashMap<String, TableInfo.Column> _columnsTrips = new HashMap<String, TableInfo.Column>(19);
        _columnsTrips.put("averageSpeed", new TableInfo.Column("averageSpeed", "REAL", false, 0));
        // Position 1 in the primary key, and startTime is position 2, the same order as PRIMARY
        // KEY(`deviceId`, `startTime`).
        _columnsTrips.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 1));
        _columnsTrips.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0));
        _columnsTrips.put("distance", new TableInfo.Column("distance", "REAL", false, 0));
        _columnsTrips.put("driverName", new TableInfo.Column("driverName", "TEXT", false, 0));
        _columnsTrips.put("driverUniqueId", new TableInfo.Column("driverUniqueId", "TEXT", false, 0));
        _columnsTrips.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0));
        _columnsTrips.put("endAddress", new TableInfo.Column("endAddress", "TEXT", false, 0));
        _columnsTrips.put("endLat", new TableInfo.Column("endLat", "REAL", false, 0));
        _columnsTrips.put("endLon", new TableInfo.Column("endLon", "REAL", false, 0));
        _columnsTrips.put("endPositionId", new TableInfo.Column("endPositionId", "INTEGER", false, 0));
        _columnsTrips.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0));
        _columnsTrips.put("maxSpeed", new TableInfo.Column("maxSpeed", "REAL", false, 0));
        _columnsTrips.put("spentFuel", new TableInfo.Column("spentFuel", "REAL", false, 0));
        _columnsTrips.put("startAddress", new TableInfo.Column("startAddress", "TEXT", false, 0));
        _columnsTrips.put("startLat", new TableInfo.Column("startLat", "REAL", false, 0));
        _columnsTrips.put("startLon", new TableInfo.Column("startLon", "REAL", false, 0));
        _columnsTrips.put("startPositionId", new TableInfo.Column("startPositionId", "INTEGER", false, 0));
        _columnsTrips.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrips = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrips = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrips = new TableInfo("Trips", _columnsTrips, _foreignKeysTrips, _indicesTrips);
        final TableInfo _existingTrips = TableInfo.read(_db, "Trips");
        if (! _infoTrips.equals(_existingTrips)) {
          throw new IllegalStateException("Migration didn't properly handle Trips(alnodor.com.tracker.api.api_responses.Trips).\n"
                  + " Expected:\n" + _infoTrips + "\n"
                  + " Found:\n" + _existingTrips);
        }
      }
    }, "42736fce17024da95c9c624c1c5d1b8d", "0262832823792ea9fe7fc1b2288865f5");
    // A null config.name produces an in-memory database under SupportSQLiteOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and the tracker observes
    // only Users and Trips.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Users","Trips");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Both deletes share one transaction, so a failure partway through leaves both tables
    // unchanged.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Users`");
      _db.execSQL("DELETE FROM `Trips`");
      super.setTransactionSuccessful();
    } finally {
      // This runs in finally, so the transaction ends even when a DELETE throws. The WAL
      // checkpoint then flushes pending pages so that VACUUM can reclaim their space.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction; if the caller still holds an outer transaction
      // after endTransaction, the VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UsersDao userDao() {
    // Double-checked locking: the fast path reads without locking, and the second null check under
    // the lock stops two threads from each creating a UsersDao_Impl.
    if (_usersDao != null) {
      return _usersDao;
    } else {
      synchronized(this) {
        if(_usersDao == null) {
          _usersDao = new UsersDao_Impl(this);
        }
        return _usersDao;
      }
    }
  }
}
