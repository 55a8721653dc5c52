/*
 * Stores users and trips in a Room-backed SQLite database and reads them back. Two insertion
 * adapters turn User and Trips objects into INSERT OR REPLACE rows, and a shared statement empties
 * the Users table. The query methods rebuild objects from cursors column by column. The
 * constructor prepares the adapters and the delete statement once, and each write method wraps its
 * work in a transaction that is marked successful only after the work returns. The two list
 * queries return LiveData that the invalidation tracker recomputes when the Users or Trips table
 * changes, while getLastRowUpdated runs once on the calling thread. Three converter fields carry
 * position, GPS and date values between object form and column form on both the write and the read
 * paths.
 */
package alnodor.com.tracker.persistence;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import alnodor.com.tracker.api.api_responses.DevicesIDResponse;
import alnodor.com.tracker.api.api_responses.PositionsResponse;
import alnodor.com.tracker.api.api_responses.SettingsSecurityrolesid;
import alnodor.com.tracker.api.api_responses.Trips;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class UsersDao_Impl implements UsersDao {
  /**
   * Every method works through this database. Its transaction calls and invalidation tracker are
   * what link the writes here to the LiveData queries below.
   */
  private final RoomDatabase __db;

  /**
   * Writes User objects into the Users table. Its bind mapping must stay in step with the column
   * order in its SQL and with the column names getUsersList reads back.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUser;

  /**
   * Writes Trips objects into the Trips table. The same rule holds: bind indexes, SQL column order
   * and the names read in getUserTrips must match.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTrips;

  /**
   * A compiled DELETE statement that is reused across calls. deleteUsers acquires it and releases
   * it around each use, so it is not rebuilt every time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUsers;

  /**
   * Converts between a User position object and the Double stored in the latitude column. bind
   * uses getPosition, and getUsersList uses setPosition.
   */
  private final PositionTypeConverter __positionTypeConverter = new PositionTypeConverter();

  /**
   * Converts between the User gps object and the string stored in the deviceID column.
   * getUsersList also filters on that column.
   */
  private final GPSTypeConverter __gPSTypeConverter = new GPSTypeConverter();

  /**
   * Converts between Date and Long for the Trips endTime and startTime columns, the startTime
   * argument of getUserTrips and the result of getLastRowUpdated.
   */
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  /**
   * Builds the two adapters and the delete statement. No SQL runs here; nothing touches a table
   * until one of the DAO methods below uses these objects.
   */
  public UsersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The 42 placeholders line up one-to-one with bind indexes 1 to 42 in the order the
        // columns are listed. OR REPLACE means a User that collides with an existing key or unique
        // constraint overwrites the stored row instead of failing. A new field needs a column, a
        // placeholder and a bind index, all at the same position.
        return "INSERT OR REPLACE INTO `Users`(`id`,`uuid`,`createdondatetime`,`createdbytype`,`createdbyid`,`username`,`securityquestion`,`settings_clientbranchesid`,`name`,`surname`,`addressline1`,`addressline2`,`addressline3`,`town`,`county`,`idcardnumber`,`gasregistrationnumber`,`telephonecountrycode`,`telephone`,`mobilecountrycode`,`mobile`,`email`,`profilepicture`,`appearondiary`,`suspended`,`nationalinsurance`,`usertype`,`status`,`colourondiary`,`datejoined`,`signature`,`latitude`,`deviceID`,`disabled`,`groupid`,`lastUpdate`,`phone`,`positionid`,`gps_status`,`description`,`level`,`deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // id is bound with no null check. Each nullable field that follows binds SQL NULL when its
        // getter returns null.
        stmt.bindLong(1, value.getId());
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        if (value.getCreatedondatetime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreatedondatetime());
        }
        if (value.getCreatedbytype() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCreatedbytype());
        }
        if (value.getCreatedbyid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCreatedbyid());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUsername());
        }
        if (value.getSecurityquestion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSecurityquestion());
        }
        if (value.getSettings_clientbranchesid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSettings_clientbranchesid());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSurname());
        }
        if (value.getAddressline1() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAddressline1());
        }
        if (value.getAddressline2() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAddressline2());
        }
        if (value.getAddressline3() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAddressline3());
        }
        if (value.getTown() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTown());
        }
        if (value.getCounty() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCounty());
        }
        if (value.getIdcardnumber() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIdcardnumber());
        }
        if (value.getGasregistrationnumber() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getGasregistrationnumber());
        }
        if (value.getTelephonecountrycode() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTelephonecountrycode());
        }
        if (value.getTelephone() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTelephone());
        }
        if (value.getMobilecountrycode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMobilecountrycode());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getMobile());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getEmail());
        }
        if (value.getProfilepicture() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getProfilepicture());
        }
        // A nullable Boolean becomes 1, 0 or NULL, so all three states survive a round trip. For
        // example, FALSE stores 0 and reads back false, and null stores NULL and reads back null.
        final Integer _tmp;
        if (value.getAppearondiary() == null) {
          _tmp = null;
        } else {
          _tmp = value.getAppearondiary() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp);
        }
        if (value.getSuspended() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSuspended());
        }
        if (value.getNationalinsurance() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getNationalinsurance());
        }
        if (value.getUsertype() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getUsertype());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getStatus());
        }
        if (value.getColourondiary() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getColourondiary());
        }
        if (value.getDatejoined() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getDatejoined());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSignature());
        }
        // Only the Double that the converter returns is stored, in the latitude column. A null
        // result stores NULL.
        final Double _tmp_1 = __positionTypeConverter.getPosition(value.getPosition());
        if (_tmp_1 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindDouble(32, _tmp_1);
        }
        // The converter's string result goes into the deviceID column. That is the column
        // getUsersList tests, so a null or empty result here keeps this user out of that list.
        final String _tmp_2 = __gPSTypeConverter.getDeviceID(value.getGps());
        if (_tmp_2 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_2);
        }
        // The device object is flattened into columns 34 to 39 rather than stored as one value.
        // The column names disabled through gps_status come from the SQL above.
        final DevicesIDResponse _tmp_3;
        _tmp_3 = value.getDeviceID();
        if (_tmp_3 != null) {
          final int _tmp_4;
          // disabled is stored as 1 or 0. groupId and positionId are bound as longs with no null
          // check, so a device that is present always writes those three columns as non-null.
          _tmp_4 = _tmp_3.getDisabled() ? 1 : 0;
          stmt.bindLong(34, _tmp_4);
          stmt.bindLong(35, _tmp_3.getGroupId());
          if (_tmp_3.getLastUpdate() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmp_3.getLastUpdate());
          }
          if (_tmp_3.getPhone() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmp_3.getPhone());
          }
          stmt.bindLong(38, _tmp_3.getPositionId());
          if (_tmp_3.getStatus() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmp_3.getStatus());
          }
        } else {
          // A missing device writes NULL to all six columns. getUsersList rebuilds the object only
          // when at least one of them is non-null, so this is what makes an absent device read
          // back as null.
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
        }
        // The role object is flattened into description, level and deleted under the same rule:
        // all three NULL means the role was absent.
        final SettingsSecurityrolesid _tmp_5;
        _tmp_5 = value.getSettings_securityrolesid();
        if (_tmp_5 != null) {
          if (_tmp_5.getDescription() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmp_5.getDescription());
          }
          // level and the 1 or 0 form of deleted are bound without null checks, so a role that is
          // present never leaves those two columns NULL.
          stmt.bindLong(41, _tmp_5.getLevel());
          final int _tmp_6;
          _tmp_6 = _tmp_5.getDeleted() ? 1 : 0;
          stmt.bindLong(42, _tmp_6);
        } else {
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
        }
      }
    };
    // Adapter for the 19 Trips columns. Like the User adapter, it inserts with OR REPLACE.
    this.__insertionAdapterOfTrips = new EntityInsertionAdapter<Trips>(__db) {
      @Override
      public String createQuery() {
        // The 19 placeholders map to bind indexes 1 to 19 in the listed column order. A trip that
        // collides with an existing key or unique constraint replaces the stored row.
        return "INSERT OR REPLACE INTO `Trips`(`averageSpeed`,`deviceId`,`deviceName`,`distance`,`driverName`,`driverUniqueId`,`duration`,`endAddress`,`endLat`,`endLon`,`endPositionId`,`endTime`,`maxSpeed`,`spentFuel`,`startAddress`,`startLat`,`startLon`,`startPositionId`,`startTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trips value) {
        if (value.getAverageSpeed() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindDouble(1, value.getAverageSpeed());
        }
        // deviceId is bound with no null check. getUserTrips and getLastRowUpdated both filter on
        // this column.
        stmt.bindLong(2, value.getDeviceId());
        if (value.getDeviceName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeviceName());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getDistance());
        }
        if (value.getDriverName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDriverName());
        }
        if (value.getDriverUniqueId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDriverUniqueId());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getDuration());
        }
        if (value.getEndAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndAddress());
        }
        if (value.getEndLat() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getEndLat());
        }
        if (value.getEndLon() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getEndLon());
        }
        if (value.getEndPositionId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getEndPositionId());
        }
        // endTime goes through the date converter and is stored as a Long, or NULL when the
        // converter returns null. startTime uses the same converter below, so getUserTrips
        // compares the column with a value in the same form.
        final Long _tmp = __dateTimeConverter.fromDate(value.getEndTime());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        if (value.getMaxSpeed() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getMaxSpeed());
        }
        if (value.getSpentFuel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getSpentFuel());
        }
        if (value.getStartAddress() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStartAddress());
        }
        if (value.getStartLat() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getStartLat());
        }
        if (value.getStartLon() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getStartLon());
        }
        if (value.getStartPositionId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getStartPositionId());
        }
        final Long _tmp_1 = __dateTimeConverter.fromDate(value.getStartTime());
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_1);
        }
      }
    };
    // Removes every row from Users, because there is no WHERE clause. The Trips table is left
    // untouched.
    this.__preparedStmtOfDeleteUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Users";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list inside one transaction, so an exception partway through leaves none of
   * the batch written. The adapter binds and executes each element in list order. An empty list
   * still opens and commits a transaction that writes nothing.
   */
  @Override
  public void insertUsers(List<User> users) {
    // Throws if this is called from within a suspending (coroutine) transaction, which this
    // blocking call cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(users);
      // This line is reached only if every insert returned normally. An exception skips it, so
      // endTransaction rolls the batch back.
      __db.setTransactionSuccessful();
    } finally {
      // The transaction always ends, committing or rolling back, so no caller is left holding an
      // open transaction even when an insert throws.
      __db.endTransaction();
    }
  }

  /**
   * Uses the same single-transaction pattern as insertUsers. A failing trip rolls back every trip
   * in the list.
   */
  @Override
  public void insertTrips(List<Trips> trips) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrips.insert(trips);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the Users table using the shared statement, inside a transaction of its own.
   */
  @Override
  public void deleteUsers() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins. The finally block returns it, so
    // later callers can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUsers.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after endTransaction, so it goes back to the shared slot
      // once the delete has committed or rolled back.
      __preparedStmtOfDeleteUsers.release(_stmt);
    }
  }

  /**
   * Returns observable users whose deviceID column is non-empty. The list is rebuilt whenever the
   * Users table is invalidated.
   */
  @Override
  public LiveData<List<User>> getUsersList() {
    // In SQL, NULL != '' gives NULL rather than true. So a user whose deviceID column is NULL is
    // excluded, just like one whose column holds an empty string.
    final String _sql = "SELECT * FROM Users WHERE deviceID!=''";
    // No arguments are bound, so the count is 0. The statement stays held for as long as the
    // LiveData exists.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the Users table is observed. Changes to Trips or other tables do not trigger a
    // recompute.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Users"}, new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        // The callable runs again on each invalidation, re-executing the same held statement to
        // produce a fresh list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name once per run. getColumnIndexOrThrow throws if a
          // name is missing, so a renamed column fails here rather than silently reading nulls.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfCreatedondatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdondatetime");
          final int _cursorIndexOfCreatedbytype = CursorUtil.getColumnIndexOrThrow(_cursor, "createdbytype");
          final int _cursorIndexOfCreatedbyid = CursorUtil.getColumnIndexOrThrow(_cursor, "createdbyid");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfSecurityquestion = CursorUtil.getColumnIndexOrThrow(_cursor, "securityquestion");
          final int _cursorIndexOfSettingsClientbranchesid = CursorUtil.getColumnIndexOrThrow(_cursor, "settings_clientbranchesid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfAddressline1 = CursorUtil.getColumnIndexOrThrow(_cursor, "addressline1");
          final int _cursorIndexOfAddressline2 = CursorUtil.getColumnIndexOrThrow(_cursor, "addressline2");
          final int _cursorIndexOfAddressline3 = CursorUtil.getColumnIndexOrThrow(_cursor, "addressline3");
          final int _cursorIndexOfTown = CursorUtil.getColumnIndexOrThrow(_cursor, "town");
          final int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
          final int _cursorIndexOfIdcardnumber = CursorUtil.getColumnIndexOrThrow(_cursor, "idcardnumber");
          final int _cursorIndexOfGasregistrationnumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gasregistrationnumber");
          final int _cursorIndexOfTelephonecountrycode = CursorUtil.getColumnIndexOrThrow(_cursor, "telephonecountrycode");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfMobilecountrycode = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilecountrycode");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfProfilepicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profilepicture");
          final int _cursorIndexOfAppearondiary = CursorUtil.getColumnIndexOrThrow(_cursor, "appearondiary");
          final int _cursorIndexOfSuspended = CursorUtil.getColumnIndexOrThrow(_cursor, "suspended");
          final int _cursorIndexOfNationalinsurance = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalinsurance");
          final int _cursorIndexOfUsertype = CursorUtil.getColumnIndexOrThrow(_cursor, "usertype");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfColourondiary = CursorUtil.getColumnIndexOrThrow(_cursor, "colourondiary");
          final int _cursorIndexOfDatejoined = CursorUtil.getColumnIndexOrThrow(_cursor, "datejoined");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
          // The position is rebuilt from the latitude column and gps from the deviceID column.
          // These are the same columns bind wrote them to.
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfGps = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
          final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "positionid");
          // The device's status comes from gps_status, while the User's own status uses the status
          // column read earlier. The _1 suffix keeps the two indexes apart.
          final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_status");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          // The list is sized to the row count up front. The loop below adds exactly one User per
          // row.
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final User _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpCreatedondatetime;
            _tmpCreatedondatetime = _cursor.getString(_cursorIndexOfCreatedondatetime);
            final Integer _tmpCreatedbytype;
            // Nullable Integer columns are checked with isNull first, so SQL NULL becomes null
            // instead of the 0 that getInt would return.
            if (_cursor.isNull(_cursorIndexOfCreatedbytype)) {
              _tmpCreatedbytype = null;
            } else {
              _tmpCreatedbytype = _cursor.getInt(_cursorIndexOfCreatedbytype);
            }
            final Integer _tmpCreatedbyid;
            if (_cursor.isNull(_cursorIndexOfCreatedbyid)) {
              _tmpCreatedbyid = null;
            } else {
              _tmpCreatedbyid = _cursor.getInt(_cursorIndexOfCreatedbyid);
            }
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpSecurityquestion;
            _tmpSecurityquestion = _cursor.getString(_cursorIndexOfSecurityquestion);
            final Integer _tmpSettings_clientbranchesid;
            if (_cursor.isNull(_cursorIndexOfSettingsClientbranchesid)) {
              _tmpSettings_clientbranchesid = null;
            } else {
              _tmpSettings_clientbranchesid = _cursor.getInt(_cursorIndexOfSettingsClientbranchesid);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpSurname;
            _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
            final String _tmpAddressline1;
            _tmpAddressline1 = _cursor.getString(_cursorIndexOfAddressline1);
            final String _tmpAddressline2;
            _tmpAddressline2 = _cursor.getString(_cursorIndexOfAddressline2);
            final String _tmpAddressline3;
            _tmpAddressline3 = _cursor.getString(_cursorIndexOfAddressline3);
            final String _tmpTown;
            _tmpTown = _cursor.getString(_cursorIndexOfTown);
            final String _tmpCounty;
            _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
            final String _tmpIdcardnumber;
            _tmpIdcardnumber = _cursor.getString(_cursorIndexOfIdcardnumber);
            final String _tmpGasregistrationnumber;
            _tmpGasregistrationnumber = _cursor.getString(_cursorIndexOfGasregistrationnumber);
            final String _tmpTelephonecountrycode;
            _tmpTelephonecountrycode = _cursor.getString(_cursorIndexOfTelephonecountrycode);
            final String _tmpTelephone;
            _tmpTelephone = _cursor.getString(_cursorIndexOfTelephone);
            final String _tmpMobilecountrycode;
            _tmpMobilecountrycode = _cursor.getString(_cursorIndexOfMobilecountrycode);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpProfilepicture;
            _tmpProfilepicture = _cursor.getString(_cursorIndexOfProfilepicture);
            final Boolean _tmpAppearondiary;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAppearondiary)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAppearondiary);
            }
            // Any non-zero value reads as true. Stored 1 gives true, 0 gives false, and NULL gives
            // null.
            _tmpAppearondiary = _tmp == null ? null : _tmp != 0;
            final String _tmpSuspended;
            _tmpSuspended = _cursor.getString(_cursorIndexOfSuspended);
            final String _tmpNationalinsurance;
            _tmpNationalinsurance = _cursor.getString(_cursorIndexOfNationalinsurance);
            final String _tmpUsertype;
            _tmpUsertype = _cursor.getString(_cursorIndexOfUsertype);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpColourondiary;
            _tmpColourondiary = _cursor.getString(_cursorIndexOfColourondiary);
            final String _tmpDatejoined;
            _tmpDatejoined = _cursor.getString(_cursorIndexOfDatejoined);
            final String _tmpSignature;
            _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
            // latitude is read as a nullable Double and passed to the converter even when it is
            // null. The converter decides what a missing position becomes.
            final Double _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getDouble(_cursorIndexOfPosition);
            }
            final PositionsResponse _tmpPosition;
            _tmpPosition = __positionTypeConverter.setPosition(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfGps);
            final Gps _tmpGps;
            // The deviceID string is handed to the GPS converter as read, null included.
            _tmpGps = __gPSTypeConverter.getGPS(_tmp_2);
            final DevicesIDResponse _tmpDeviceID;
            // The device object is built only if at least one of its six columns is non-null. When
            // all six are NULL, which is what bind writes for a missing device, the result is
            // null.
            if (_cursor.isNull(_cursorIndexOfDisabled) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfLastUpdate) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfPositionId) && _cursor.isNull(_cursorIndexOfStatus_1)) {
              _tmpDeviceID = null;
            } else {
              _tmpDeviceID = new DevicesIDResponse();
              final boolean _tmpDisabled;
              // Once the object exists, its primitive fields are read with getInt even if their
              // own column is NULL, and Android's cursor returns 0 for that. For example, a row
              // with only phone set yields disabled false, groupId 0 and positionId 0.
              _tmpDisabled = _cursor.getInt(_cursorIndexOfDisabled) != 0;
              _tmpDeviceID.setDisabled(_tmpDisabled);
              final int _tmpGroupId;
              _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
              _tmpDeviceID.setGroupId(_tmpGroupId);
              final String _tmpLastUpdate;
              _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
              _tmpDeviceID.setLastUpdate(_tmpLastUpdate);
              final String _tmpPhone;
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
              _tmpDeviceID.setPhone(_tmpPhone);
              final int _tmpPositionId;
              _tmpPositionId = _cursor.getInt(_cursorIndexOfPositionId);
              _tmpDeviceID.setPositionId(_tmpPositionId);
              final String _tmpStatus_1;
              _tmpStatus_1 = _cursor.getString(_cursorIndexOfStatus_1);
              _tmpDeviceID.setStatus(_tmpStatus_1);
            }
            final SettingsSecurityrolesid _tmpSettings_securityrolesid;
            // The role follows the same rule as the device: it is built only if description, level
            // or deleted holds a non-null value.
            if (_cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfLevel) && _cursor.isNull(_cursorIndexOfDeleted)) {
              _tmpSettings_securityrolesid = null;
            } else {
              _tmpSettings_securityrolesid = new SettingsSecurityrolesid();
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _tmpSettings_securityrolesid.setDescription(_tmpDescription);
              final int _tmpLevel;
              // level and deleted are read as primitives, so a role with only a description reads
              // as level 0 and deleted false.
              _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
              _tmpSettings_securityrolesid.setLevel(_tmpLevel);
              final boolean _tmpDeleted;
              _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
              _tmpSettings_securityrolesid.setDeleted(_tmpDeleted);
            }
            // The arguments must follow User's constructor order. That order passes the device
            // object before position and gps, unlike the column order used in bind.
            _item = new User(_tmpId,_tmpUuid,_tmpCreatedondatetime,_tmpCreatedbytype,_tmpCreatedbyid,_tmpUsername,_tmpSecurityquestion,_tmpSettings_clientbranchesid,_tmpName,_tmpSurname,_tmpAddressline1,_tmpAddressline2,_tmpAddressline3,_tmpTown,_tmpCounty,_tmpIdcardnumber,_tmpGasregistrationnumber,_tmpTelephonecountrycode,_tmpTelephone,_tmpMobilecountrycode,_tmpMobile,_tmpEmail,_tmpProfilepicture,_tmpAppearondiary,_tmpSuspended,_tmpNationalinsurance,_tmpUsertype,_tmpStatus,_tmpColourondiary,_tmpDatejoined,_tmpSignature,_tmpDeviceID,_tmpPosition,_tmpGps,_tmpSettings_securityrolesid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping throws. The statement is kept, because the next
          // invalidation reruns it.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is garbage-collected. Until then,
      // the LiveData may rerun the query any number of times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns observable trips for one device that started strictly after startTime. The list is
   * recomputed whenever the Trips table changes.
   */
  @Override
  public LiveData<List<Trips>> getUserTrips(Date startTime, int deviceId) {
    // The comparison is strict, so a trip whose stored startTime equals the argument is left out.
    final String _sql = "SELECT * FROM Trips WHERE deviceId= ? AND startTime>?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // deviceId binds to placeholder 1 and the converted date to placeholder 2, matching their
    // order in the SQL.
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    final Long _tmp = __dateTimeConverter.fromDate(startTime);
    // If the converter returns null, NULL is bound. startTime > NULL is never true in SQL, so the
    // LiveData then always yields an empty list.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // The arguments are fixed when this method is called. Observing a different device or time
    // needs a new call; a Trips change only reruns the same filter.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Trips"}, new Callable<List<Trips>>() {
      @Override
      public List<Trips> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfDriverUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverUniqueId");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfEndAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "endAddress");
          final int _cursorIndexOfEndLat = CursorUtil.getColumnIndexOrThrow(_cursor, "endLat");
          final int _cursorIndexOfEndLon = CursorUtil.getColumnIndexOrThrow(_cursor, "endLon");
          final int _cursorIndexOfEndPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "endPositionId");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
          final int _cursorIndexOfSpentFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "spentFuel");
          final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "startAddress");
          final int _cursorIndexOfStartLat = CursorUtil.getColumnIndexOrThrow(_cursor, "startLat");
          final int _cursorIndexOfStartLon = CursorUtil.getColumnIndexOrThrow(_cursor, "startLon");
          final int _cursorIndexOfStartPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "startPositionId");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          // Each matching row becomes one Trips object, in the order SQLite returns the rows. The
          // query sets no ORDER BY.
          final List<Trips> _result = new ArrayList<Trips>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Trips _item;
            final Double _tmpAverageSpeed;
            if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
              _tmpAverageSpeed = null;
            } else {
              _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
            }
            final int _tmpDeviceId;
            // deviceId is read with getInt and no null check, mirroring the unchecked bind on the
            // write side.
            _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            final Double _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            }
            final String _tmpDriverName;
            _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
            final String _tmpDriverUniqueId;
            _tmpDriverUniqueId = _cursor.getString(_cursorIndexOfDriverUniqueId);
            final Integer _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            }
            final String _tmpEndAddress;
            _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
            final Double _tmpEndLat;
            if (_cursor.isNull(_cursorIndexOfEndLat)) {
              _tmpEndLat = null;
            } else {
              _tmpEndLat = _cursor.getDouble(_cursorIndexOfEndLat);
            }
            final Double _tmpEndLon;
            if (_cursor.isNull(_cursorIndexOfEndLon)) {
              _tmpEndLon = null;
            } else {
              _tmpEndLon = _cursor.getDouble(_cursorIndexOfEndLon);
            }
            final Integer _tmpEndPositionId;
            if (_cursor.isNull(_cursorIndexOfEndPositionId)) {
              _tmpEndPositionId = null;
            } else {
              _tmpEndPositionId = _cursor.getInt(_cursorIndexOfEndPositionId);
            }
            // endTime is read as a nullable Long and passed to the converter, so a NULL column
            // reaches the converter as null.
            final Date _tmpEndTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            // The same converter that wrote the value turns it back into a Date, so the stored
            // form and the read form stay in step.
            _tmpEndTime = __dateTimeConverter.toDate(_tmp_1);
            final Double _tmpMaxSpeed;
            if (_cursor.isNull(_cursorIndexOfMaxSpeed)) {
              _tmpMaxSpeed = null;
            } else {
              _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
            }
            final Double _tmpSpentFuel;
            if (_cursor.isNull(_cursorIndexOfSpentFuel)) {
              _tmpSpentFuel = null;
            } else {
              _tmpSpentFuel = _cursor.getDouble(_cursorIndexOfSpentFuel);
            }
            final String _tmpStartAddress;
            _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
            final Double _tmpStartLat;
            if (_cursor.isNull(_cursorIndexOfStartLat)) {
              _tmpStartLat = null;
            } else {
              _tmpStartLat = _cursor.getDouble(_cursorIndexOfStartLat);
            }
            final Double _tmpStartLon;
            if (_cursor.isNull(_cursorIndexOfStartLon)) {
              _tmpStartLon = null;
            } else {
              _tmpStartLon = _cursor.getDouble(_cursorIndexOfStartLon);
            }
            final Integer _tmpStartPositionId;
            if (_cursor.isNull(_cursorIndexOfStartPositionId)) {
              _tmpStartPositionId = null;
            } else {
              _tmpStartPositionId = _cursor.getInt(_cursorIndexOfStartPositionId);
            }
            final Date _tmpStartTime;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _tmpStartTime = __dateTimeConverter.toDate(_tmp_2);
            // The arguments follow the column order of the Trips table, which is also the Trips
            // constructor order.
            _item = new Trips(_tmpAverageSpeed,_tmpDeviceId,_tmpDeviceName,_tmpDistance,_tmpDriverName,_tmpDriverUniqueId,_tmpDuration,_tmpEndAddress,_tmpEndLat,_tmpEndLon,_tmpEndPositionId,_tmpEndTime,_tmpMaxSpeed,_tmpSpentFuel,_tmpStartAddress,_tmpStartLat,_tmpStartLon,_tmpStartPositionId,_tmpStartTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on garbage collection, for the same reason as in getUsersList: the bound
      // statement must stay alive while the query can rerun.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the latest endTime among one device's trips, computed once and synchronously on the
   * calling thread.
   */
  @Override
  public Date getLastRowUpdated(int deviceId) {
    // An aggregate MAX with no GROUP BY returns exactly one row even when no trip matches, and
    // that row holds NULL. For example, a deviceId with no trips puts NULL in column 0.
    final String _sql = "SELECT Max(endTime) FROM Trips WHERE deviceId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    // Throws if this is called from within a suspending transaction, because the query below
    // blocks the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Date _result;
      // moveToFirst fails only on an empty cursor. The aggregate always returns one row, so the
      // else branch is only a fallback.
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        // Column 0 is the MAX result. isNull catches the no-trips case, and the null is then
        // passed on to the converter.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        // The converter decides what a missing maximum becomes, whether a null Date or some other
        // value.
        _result = __dateTimeConverter.toDate(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released at once, because unlike the LiveData
      // queries this statement is used only once.
      _cursor.close();
      _statement.release();
    }
  }
}
