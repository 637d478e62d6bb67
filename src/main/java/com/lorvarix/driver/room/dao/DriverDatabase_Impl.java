/*
 * Sets up and manages the on-device SQLite store behind DriverDatabase, which holds fifteen tables
 * of driver, assignment, yard, slot, trailer and log data. The Room base class calls
 * createOpenHelper, whose delegate creates, drops, opens and schema-checks those tables. It also
 * calls createInvalidationTracker, which watches the same fifteen table names so observers hear
 * about writes. Each DAO getter builds one DAO bound to this database on first use and caches it
 * in a volatile field, guarded by a lock on this object. clearAllTables empties every table in one
 * transaction, then checkpoints the write-ahead log and, when no outer transaction is open,
 * compacts the file.
 */
package com.lorvarix.driver.room.dao;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.AssignmentDao;
import app.data.dao.AssignmentDaoImpl;
import app.data.dao.DeliveryCompanyDao;
import app.data.dao.DeliveryCompanyDao_Impl;
import app.data.dao.DivisionWellPdfDao;
import app.data.dao.DriverInfoDao;
import app.data.dao.DriverInfoDaoImpl;
import app.data.dao.LabelDao;
import app.data.dao.OcAssignmentDao_Impl;
import app.data.dao.LicenseNumberDao;
import app.data.dao.LabelDataDao_Impl;
import app.data.dao.LogEventDao;
import app.data.dao.LogEventDaoImpl;
import app.data.dao.OcAssignmentDao;
import app.data.dao.OcAssignmentDaoImpl;
import app.data.dao.OccupiedSlotDao;
import app.data.dao.OccupiedSlotDaoImpl;
import app.data.dao.PreloadingDao;
import app.data.dao.PreloadingDaoImpl;
import app.data.dao.WellPdfDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room base class calls createOpenHelper and createInvalidationTracker while it sets itself
 * up; application code uses the DAO getters afterwards. The fifteen table names must stay
 * identical across createInvalidationTracker, createAllTables, dropAllTables, onValidateSchema and
 * clearAllTables. A table missing from one of those lists would not be created, would not be
 * watched for changes, would survive a destructive migration, or would keep its rows after
 * clearAllTables.
 */
public final class DriverDatabase_Impl extends DriverDatabase {

  /**
   * Cached DAO instances, one per getter. Each starts null and is assigned at most once, inside
   * its getter's synchronized block. Because the field is volatile, that write is visible to the
   * unsynchronized null check at the top of the getter. A thread that sees a non-null value
   * therefore gets a fully built object, and no thread builds a second instance.
   */
  public volatile DriverInfoDao _driverInfoDao;

  public volatile AssignmentDao _assignmentDao;

  public volatile DeliveryCompanyDao _deliveryCompanyDao;

  public volatile OcAssignmentDao _ocAssignmentDao;

  public volatile LogEventDao _logEventDao;

  public volatile LicenseNumberDao _licenseNumberDao;

  /**
   * Declared with the interface type that divisionWellPdfDao returns; that getter fills it with a
   * WellPdfDaoImpl bound to this database.
   */
  public volatile DivisionWellPdfDao _divisionWellPdfDao;

  public volatile LabelDao _labelDao;

  /**
   * Filled by preloadingDao. Nothing in this class sets any of these fields back to null, so once
   * built, a DAO lives as long as this database object.
   */
  public volatile PreloadingDao _preloadingDao;

  public volatile OccupiedSlotDao _occupiedSlotDao;

  /**
   * Builds the tracker that Room uses to tell observers which tables changed after a write. It
   * receives this database and the fifteen entity table names. For the tracker to report changes
   * to a table, that table has to appear in this list.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow table is mapped to a parent. This matches createAllTables, where every statement
    // creates an ordinary table and none creates a virtual one. The capacity of 0 fits a map that
    // stays empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No views are declared, so the tracker has no view to expand into the tables it reads from.
    final HashMap<String, Set<String>> _viewTablesMap = new HashMap<String, Set<String>>(0);
    // Lists the same fifteen tables, in the same order, as createAllTables, dropAllTables and
    // clearAllTables. room_master_table is left out on purpose, because it is Room bookkeeping and
    // not observed data.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, "driver_info","assignments","delivery_company","oc_assignments","assignment_list","division_list","well_pdf_list","label_data","log_event","license_number_submit_status","yard_mine","preloading_assignment","empty_slots","empty_trailers","occupied_slots");
  }

  /**
   * Builds the SupportSQLiteOpenHelper that owns the actual database file. Room's configuration
   * supplies the context, the file name and the helper factory. This method wraps all schema logic
   * in a RoomOpenHelper callback, so creating, upgrading, downgrading and opening the file all
   * pass through the delegate defined inline.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 17. When the file on disk has an older version,
    // RoomOpenHelper runs the registered migrations between onPreMigrate and onPostMigrate, then
    // checks the outcome with onValidateSchema. If no migration path exists and destructive
    // fallback is allowed, it calls dropAllTables and then createAllTables instead.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
      // Creates every table and records the schema identity hash.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every statement uses CREATE TABLE IF NOT EXISTS, so running it against a file that
        // already has some of these tables leaves those tables and their rows untouched.
        // driver_info is keyed on cardNo alone, so a second row with the same cardNo conflicts
        // with the first. How that conflict is resolved is up to the DAO that inserts the row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `driver_info` (`driverShiftScheduleId` TEXT NOT NULL, `version` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `sandmanToken` TEXT NOT NULL, `driverName` TEXT NOT NULL, `costCtCode` TEXT NOT NULL, `scheduleStart` INTEGER NOT NULL, `scheduleEnd` INTEGER NOT NULL, `sandTypes` TEXT NOT NULL, `profileInfo` TEXT NOT NULL, `tractorNo` TEXT, `deliveryCompaniesId` TEXT, `deliveryCompanyName` TEXT, `mobileNo` TEXT, `type` TEXT, `cardNo` TEXT NOT NULL, `success` INTEGER NOT NULL, `messages` TEXT, PRIMARY KEY(`cardNo`))");
        // assignments is keyed on orderLegId, so it holds one row per order leg, however many legs
        // share an orderId or an assignmentOrderNo. The nullable columns, such as originArrive or
        // etaToOrigin, are exactly those written without NOT NULL, and onValidateSchema must list
        // them with notNull false to match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `assignments` (`assignmentOrderNo` TEXT NOT NULL, `orderId` TEXT NOT NULL, `orderLegId` TEXT NOT NULL, `action` TEXT NOT NULL, `driverShiftScheduleId` TEXT NOT NULL, `cardNo` TEXT NOT NULL, `tractorNo` TEXT NOT NULL, `trailerNo` TEXT NOT NULL, `originEvent` TEXT NOT NULL, `originEventName` TEXT NOT NULL, `originEventId` TEXT NOT NULL, `originLocation` TEXT NOT NULL, `originLocationName` TEXT NOT NULL, `originLocationType` TEXT NOT NULL, `originLocationLat` TEXT, `originLocationLon` TEXT, `originArrive` INTEGER, `originDeparture` INTEGER, `destinationEvent` TEXT NOT NULL, `destinationEventName` TEXT NOT NULL, `destinationEventId` TEXT NOT NULL, `destinationLocation` TEXT NOT NULL, `destinationLocationName` TEXT NOT NULL, `destinationLocationType` TEXT NOT NULL, `destinationLocationLat` TEXT, `destinationLocationLon` TEXT, `destinationLeaseLat` TEXT, `destinationLeaseLon` TEXT, `destinationArrive` INTEGER, `destinationDeparture` INTEGER, `destinationLocationPdfUrl` TEXT NOT NULL, `destinationWellId` TEXT NOT NULL, `sandTypeId` TEXT NOT NULL, `driverName` TEXT NOT NULL, `bolNo` TEXT NOT NULL, `weight` TEXT NOT NULL, `puRadioChannelNo` INTEGER NOT NULL, `delRadioChannelNo` INTEGER NOT NULL, `billable` TEXT NOT NULL, `cmsTicketNo` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `dateTime` INTEGER NOT NULL, `prevAssignmentOrderLegId` TEXT, `completePrevAssignment` INTEGER NOT NULL, `completeNextAssignment` INTEGER NOT NULL, `nextAssignmentOrderLegId` TEXT, `nextAssignmentTrailorNumber` TEXT NOT NULL, `nextAssignmentTrailorNo` TEXT NOT NULL, `newTrailer` TEXT NOT NULL, `token` TEXT NOT NULL, `commodity` TEXT NOT NULL, `commodityId` TEXT NOT NULL, `originLocationPDFURL` TEXT NOT NULL, `originWellId` TEXT NOT NULL, `lastUpdatedTime` INTEGER NOT NULL, `isOffline` INTEGER NOT NULL, `etaToOrigin` TEXT, `etaToDestination` TEXT, `wellAppointmentTime` TEXT, `isShowTrailerInput` INTEGER NOT NULL, `isShowTrailerInputInDestination` INTEGER NOT NULL, `trailerPickupType` TEXT, `poNumber` TEXT, `arrival_latitude` TEXT, `arrival_longitude` TEXT, `geofence_latitude` TEXT, `geofence_longitude` TEXT, `mode` TEXT NOT NULL, `destinationAssignment` INTEGER NOT NULL, `skipAssignment` INTEGER NOT NULL, `destinationFracCrew` TEXT, `deviceId` TEXT NOT NULL, `version` TEXT, PRIMARY KEY(`orderLegId`))");
        // delivery_company rows are unique only by deliveryCompanyId. code and name have no
        // uniqueness constraint, so two rows may share a code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `delivery_company` (`code` TEXT NOT NULL, `deliveryCompanyId` TEXT NOT NULL, `name` TEXT NOT NULL, `delOrder` INTEGER NOT NULL, PRIMARY KEY(`deliveryCompanyId`))");
        // oc_assignments is keyed on ocOrderId, not serialNo. serialNo is a plain NOT NULL
        // integer, so two rows can hold the same serial number without conflict.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `oc_assignments` (`serialNo` INTEGER NOT NULL, `ocOrderId` TEXT NOT NULL, `trailerNo` TEXT NOT NULL, `loadOutTime` TEXT, `createdOn` INTEGER NOT NULL, `createdBy` TEXT, `loadEnteredOn` INTEGER, `lastUpdatedTime` INTEGER, `originArriveTime` INTEGER, `originDepartureTime` INTEGER, `destinationArriveTime` INTEGER, `destinationDepartureTime` INTEGER, `sandTypeId` TEXT, `orderTicketNumber` TEXT, `destination` TEXT, `origin` TEXT, `remainingHos` TEXT NOT NULL, `tractorNo` TEXT NOT NULL, `note` TEXT, `orderStatus` TEXT NOT NULL, `sandTicketId` TEXT, `orderWeight` TEXT, `lastUpdatedBy` TEXT, `orderBol` TEXT, `deliveryCompaniesId` TEXT, `deliveryCompaniesName` TEXT, `wellName` TEXT, `sandType` TEXT, `sandVendorName` TEXT, `action` TEXT, `dateTime` INTEGER, `destinationAssignment` INTEGER NOT NULL, `destinationLocationLat` TEXT, `destinationLocationLon` TEXT, `destinationLeaseLat` TEXT, `destinationLeaseLon` TEXT, `originLocationLat` TEXT, `originLocationLon` TEXT, `destinationLocationPdfUrl` TEXT, `isOffline` INTEGER NOT NULL, `etaToOrigin` TEXT, `etaToDestination` TEXT, `wellAppointmentTime` TEXT, `poNumber` TEXT, `arrival_latitude` TEXT, `arrival_longitude` TEXT, `geofence_latitude` TEXT, `geofence_longitude` TEXT, `shiftEndTime` TEXT, `mode` TEXT NOT NULL, `destinationFracCrew` TEXT, PRIMARY KEY(`ocOrderId`))");
        // assignment_list is keyed on cardNo, like driver_info, so it holds at most one row per
        // card. assignmentList is a single TEXT column, not a separate table of child rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `assignment_list` (`enable_driver_geofencing` INTEGER NOT NULL, `driverName` TEXT NOT NULL, `discardMessage` TEXT NOT NULL, `assignmentList` TEXT NOT NULL, `tractorLocationScheduleInterval` INTEGER NOT NULL, `driverShiftScheduleId` TEXT NOT NULL, `cardNo` TEXT NOT NULL, `success` INTEGER NOT NULL, `messages` TEXT, PRIMARY KEY(`cardNo`))");
        // division_list is keyed on the TEXT column divisionId, so each division id appears at
        // most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `division_list` (`divisionId` TEXT NOT NULL, `divisionName` TEXT NOT NULL, PRIMARY KEY(`divisionId`))");
        // wellId is declared INTEGER and is the sole primary key. In SQLite such a column becomes
        // an alias for the rowid, so its value is the row's internal key and lookups by wellId use
        // the table's own ordering.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `well_pdf_list` (`wellId` INTEGER NOT NULL, `divisionId` INTEGER NOT NULL, `divisionName` TEXT NOT NULL, `wellName` TEXT NOT NULL, `wellType` TEXT NOT NULL, `wellPdfUrl` TEXT NOT NULL, PRIMARY KEY(`wellId`))");
        // label_data has a column named order, which is an SQL keyword. The backticks around every
        // identifier are what let it work as a column name here, and any hand-written query
        // against this table must quote it the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `label_data` (`isYards` INTEGER NOT NULL, `locationType` TEXT, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `lat` TEXT, `lon` TEXT, PRIMARY KEY(`code`))");
        // log_event is keyed on timeStamp, so two events stored with the same timeStamp value
        // conflict, and the inserting DAO decides what happens to the second one. dateTime here is
        // TEXT, while the dateTime columns of assignments and oc_assignments are INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `log_event` (`eventLocation` TEXT, `orderLegId` TEXT, `timeStamp` INTEGER NOT NULL, `module` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `networkType` TEXT NOT NULL, `networkStatus` INTEGER NOT NULL, `gpsStatus` INTEGER NOT NULL, `dateTime` TEXT NOT NULL, `driverId` TEXT NOT NULL, `truckNo` TEXT, `driverShiftScheduleId` TEXT, `currentLocation` TEXT, `event` TEXT NOT NULL, `message` TEXT NOT NULL, PRIMARY KEY(`timeStamp`))");
        // license_number_submit_status is keyed on orderLegId, the same key as assignments, so it
        // can hold one submission status per order leg.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `license_number_submit_status` (`isLicenseNumberSubmitted` INTEGER NOT NULL, `licenseNumberError` INTEGER NOT NULL, `orderLegId` TEXT NOT NULL, `tractorNo` TEXT NOT NULL, `trailerNo` TEXT NOT NULL, PRIMARY KEY(`orderLegId`))");
        // yard_mine uses snake_case column names, unlike the camelCase of most other tables. The
        // validation map must use the same spellings, because columns are matched by exact name.
        // id is an INTEGER primary key and so aliases the rowid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `yard_mine` (`id` INTEGER NOT NULL, `mine_id` INTEGER NOT NULL, `mine_code` TEXT NOT NULL, `mine_name` TEXT NOT NULL, `tractor_profile_id` INTEGER NOT NULL, `tractor_number` INTEGER NOT NULL, `yard_id` INTEGER NOT NULL, `yard_code` TEXT NOT NULL, `yard_name` TEXT NOT NULL, `sand_type` TEXT NOT NULL, `cardNo` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // This is the only table whose key SQLite generates: id is INTEGER PRIMARY KEY
        // AUTOINCREMENT. SQLite hands out increasing ids and, because of AUTOINCREMENT, never
        // reuses the id of a deleted row. It keeps the highest id issued in its sqlite_sequence
        // table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `preloading_assignment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mineCode` TEXT, `mineId` TEXT, `mineName` TEXT, `yardCode` TEXT, `yardId` TEXT, `yardName` TEXT, `sandTypeId` TEXT, `sandTypeAbbr` TEXT, `tractorProfileId` TEXT, `tractorNumber` TEXT, `trailerProfileId` TEXT, `trailerNumber` TEXT, `driverShiftScheduleId` TEXT, `isBillable` TEXT, `isAutomatedLeg` TEXT, `outboundOrderLegId` TEXT, `inboundOrderLegId` TEXT, `startTime` TEXT, `endTime` TEXT, `weight` TEXT, `bol` TEXT, `parkingSlot` TEXT, `isSynced` INTEGER NOT NULL)");
        // empty_slots is keyed on an INTEGER id supplied by the writer; it is not AUTOINCREMENT.
        // slotNumber and yardId are stored as NOT NULL TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `empty_slots` (`id` INTEGER NOT NULL, `slotNumber` TEXT NOT NULL, `yardId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // empty_trailers is keyed on trailerProfileId, its only NOT NULL column; every other
        // column may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `empty_trailers` (`tractorIsActive` TEXT, `trailerTypeName` TEXT, `tractorNo` TEXT, `tractorProfileId` TEXT, `trailerIsActive` INTEGER, `lastKnownLocationCode` TEXT, `commodityType` TEXT, `trailerProfileId` TEXT NOT NULL, `trailerNo` TEXT, `lastEventType` INTEGER, `trailerCostCode` TEXT, `lastActivityDate` TEXT, `trailerTypeId` TEXT, `sandTypeId` TEXT, PRIMARY KEY(`trailerProfileId`))");
        // occupied_slots has the same id, slotNumber and yardId columns as empty_slots, plus
        // trailerProfileId and trailerNumber, all declared NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `occupied_slots` (`id` INTEGER NOT NULL, `slotNumber` TEXT NOT NULL, `yardId` TEXT NOT NULL, `trailerProfileId` TEXT NOT NULL, `trailerNumber` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Room's own bookkeeping table is created together with the entity tables. It appears in
        // none of the tracker, drop or clear lists, so its row survives dropAllTables and
        // clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Every write uses row id 42, so INSERT OR REPLACE always leaves exactly one row. The
        // stored hash is what RoomOpenHelper compares against the identity hash passed to its
        // constructor when the file is opened. If they differ, the database does not open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b95e0b0c47953b723e5252ca6728a70')");
      }

      // Runs during a destructive migration. It drops the fifteen entity tables and leaves
      // room_master_table in place. Only after the drops does it notify the registered callbacks,
      // so each callback's onDestructiveMigration sees a database whose old data is already gone.
      // RoomOpenHelper then rebuilds the schema through createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `driver_info`");
        _db.execSQL("DROP TABLE IF EXISTS `assignments`");
        _db.execSQL("DROP TABLE IF EXISTS `delivery_company`");
        _db.execSQL("DROP TABLE IF EXISTS `oc_assignments`");
        _db.execSQL("DROP TABLE IF EXISTS `assignment_list`");
        _db.execSQL("DROP TABLE IF EXISTS `division_list`");
        _db.execSQL("DROP TABLE IF EXISTS `well_pdf_list`");
        _db.execSQL("DROP TABLE IF EXISTS `label_data`");
        _db.execSQL("DROP TABLE IF EXISTS `log_event`");
        _db.execSQL("DROP TABLE IF EXISTS `license_number_submit_status`");
        _db.execSQL("DROP TABLE IF EXISTS `yard_mine`");
        _db.execSQL("DROP TABLE IF EXISTS `preloading_assignment`");
        _db.execSQL("DROP TABLE IF EXISTS `empty_slots`");
        _db.execSQL("DROP TABLE IF EXISTS `empty_trailers`");
        _db.execSQL("DROP TABLE IF EXISTS `occupied_slots`");
        // mCallbacks can be null, hence the guard. The indexed loop calls the callbacks in list
        // order, and the size is read once before the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file, so a callback's onCreate can already write
      // to every table. It is not called when an existing file is simply opened or migrated.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the file is opened, after any creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The base class's database reference is set before the tracker is initialised and before
        // any callback runs. A callback that goes through the DAOs therefore finds the database
        // already in place.
        mDatabase = _db;
        // Sets up the invalidation tracker's change tracking on this connection. Because this
        // happens before the callbacks run, writes that a callback makes are already seen by the
        // tracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Drops any FTS sync triggers Room created, so a migration can alter or rebuild tables
      // without those triggers firing partway through.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is restored after a migration. The triggers removed in onPreMigrate only exist for
      // FTS tables, and no CREATE statement in createAllTables declares one.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks that every table on disk matches what this code expects, one table at a time, in
      // the same order as createAllTables. For each table it builds the expected description,
      // reads the real one from the file, and compares them. The first mismatch ends the check
      // with a failure that names that table.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected shape is a map from column name to Column(name, type affinity, notNull,
        // primary-key position, default value, origin). Position 0 means the column is not part of
        // the key; 1 means it is the first and, here, only key column. null means no DEFAULT
        // clause is expected.
        final HashMap<String, TableInfo.Column> _columnsDriverInfo = new HashMap<String, TableInfo.Column>(18);
        _columnsDriverInfo.put("driverShiftScheduleId", new TableInfo.Column("driverShiftScheduleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("sandmanToken", new TableInfo.Column("sandmanToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("driverName", new TableInfo.Column("driverName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("costCtCode", new TableInfo.Column("costCtCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("scheduleStart", new TableInfo.Column("scheduleStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("scheduleEnd", new TableInfo.Column("scheduleEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("sandTypes", new TableInfo.Column("sandTypes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("profileInfo", new TableInfo.Column("profileInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // tractorNo is the first driver_info column with notNull false, matching its TEXT
        // declaration without NOT NULL in createAllTables. Changing only one of the two sides
        // makes validation fail for this table.
        _columnsDriverInfo.put("tractorNo", new TableInfo.Column("tractorNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("deliveryCompaniesId", new TableInfo.Column("deliveryCompaniesId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("deliveryCompanyName", new TableInfo.Column("deliveryCompanyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("mobileNo", new TableInfo.Column("mobileNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // cardNo has key position 1 to match PRIMARY KEY(`cardNo`), and notNull true because the
        // CREATE statement declares it NOT NULL.
        _columnsDriverInfo.put("cardNo", new TableInfo.Column("cardNo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("success", new TableInfo.Column("success", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("messages", new TableInfo.Column("messages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The entity declares no foreign keys or indices, so both expected sets stay empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDriverInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDriverInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDriverInfo = new TableInfo("driver_info", _columnsDriverInfo, _foreignKeysDriverInfo, _indicesDriverInfo);
        // TableInfo.read reads the live file through SQLite's table metadata, so the check covers
        // what is really on disk, not what createAllTables intended to create.
        final TableInfo _existingDriverInfo = TableInfo.read(_db, "driver_info");
        // A difference in the set of columns, a type, a nullability flag or a key position makes
        // equals return false. Validation then stops here, and the tables after this one are not
        // checked.
        if (! _infoDriverInfo.equals(_existingDriverInfo)) {
          // The message names the table and the entity class expected for it, then prints both
          // descriptions. RoomOpenHelper turns a false result into an exception carrying this
          // text, so a broken migration reports the exact difference.
          return new RoomOpenHelper.ValidationResult(false, "driver_info(com.lorvarix.driver.room.model.DBDriverInfo).\n"
                  + " Expected:\n" + _infoDriverInfo + "\n"
                  + " Found:\n" + _existingDriverInfo);
        }
        // assignments goes through the same steps with its own column map. orderLegId, not
        // assignmentOrderNo or orderId, has key position 1.
        final HashMap<String, TableInfo.Column> _columnsAssignments = new HashMap<String, TableInfo.Column>(74);
        _columnsAssignments.put("assignmentOrderNo", new TableInfo.Column("assignmentOrderNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("orderLegId", new TableInfo.Column("orderLegId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("driverShiftScheduleId", new TableInfo.Column("driverShiftScheduleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("cardNo", new TableInfo.Column("cardNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("tractorNo", new TableInfo.Column("tractorNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("trailerNo", new TableInfo.Column("trailerNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("originEvent", new TableInfo.Column("originEvent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("originEventName", new TableInfo.Column("originEventName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("originEventId", new TableInfo.Column("originEventId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("originLocation", new TableInfo.Column("originLocation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("originLocationName", new TableInfo.Column("originLocationName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("originLocationType", new TableInfo.Column("originLocationType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("originLocationLat", new TableInfo.Column("originLocationLat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("originLocationLon", new TableInfo.Column("originLocationLon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("originArrive", new TableInfo.Column("originArrive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("originDeparture", new TableInfo.Column("originDeparture", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("destinationEvent", new TableInfo.Column("destinationEvent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("destinationEventName", new TableInfo.Column("destinationEventName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("destinationEventId", new TableInfo.Column("destinationEventId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("destinationLocation", new TableInfo.Column("destinationLocation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("destinationLocationName", new TableInfo.Column("destinationLocationName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("destinationLocationType", new TableInfo.Column("destinationLocationType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("destinationLocationLat", new TableInfo.Column("destinationLocationLat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("destinationLocationLon", new TableInfo.Column("destinationLocationLon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("destinationLeaseLat", new TableInfo.Column("destinationLeaseLat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("destinationLeaseLon", new TableInfo.Column("destinationLeaseLon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("destinationArrive", new TableInfo.Column("destinationArrive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("destinationDeparture", new TableInfo.Column("destinationDeparture", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("destinationLocationPdfUrl", new TableInfo.Column("destinationLocationPdfUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("destinationWellId", new TableInfo.Column("destinationWellId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("sandTypeId", new TableInfo.Column("sandTypeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("driverName", new TableInfo.Column("driverName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("bolNo", new TableInfo.Column("bolNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("weight", new TableInfo.Column("weight", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("puRadioChannelNo", new TableInfo.Column("puRadioChannelNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("delRadioChannelNo", new TableInfo.Column("delRadioChannelNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("billable", new TableInfo.Column("billable", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("cmsTicketNo", new TableInfo.Column("cmsTicketNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // latitude and longitude are REAL and NOT NULL, while this table's other coordinate
        // columns, such as originLocationLat, are nullable TEXT. Each type string must match the
        // affinity of the declared type in createAllTables.
        _columnsAssignments.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("prevAssignmentOrderLegId", new TableInfo.Column("prevAssignmentOrderLegId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("completePrevAssignment", new TableInfo.Column("completePrevAssignment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("completeNextAssignment", new TableInfo.Column("completeNextAssignment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("nextAssignmentOrderLegId", new TableInfo.Column("nextAssignmentOrderLegId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("nextAssignmentTrailorNumber", new TableInfo.Column("nextAssignmentTrailorNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("nextAssignmentTrailorNo", new TableInfo.Column("nextAssignmentTrailorNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("newTrailer", new TableInfo.Column("newTrailer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("commodity", new TableInfo.Column("commodity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("commodityId", new TableInfo.Column("commodityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("originLocationPDFURL", new TableInfo.Column("originLocationPDFURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("originWellId", new TableInfo.Column("originWellId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("lastUpdatedTime", new TableInfo.Column("lastUpdatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("isOffline", new TableInfo.Column("isOffline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("etaToOrigin", new TableInfo.Column("etaToOrigin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("etaToDestination", new TableInfo.Column("etaToDestination", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("wellAppointmentTime", new TableInfo.Column("wellAppointmentTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("isShowTrailerInput", new TableInfo.Column("isShowTrailerInput", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("isShowTrailerInputInDestination", new TableInfo.Column("isShowTrailerInputInDestination", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("trailerPickupType", new TableInfo.Column("trailerPickupType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("poNumber", new TableInfo.Column("poNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // arrival_latitude keeps its snake_case name inside an otherwise camelCase table. Columns
        // are matched by exact name, so renaming it only here or only in the CREATE statement
        // fails validation.
        _columnsAssignments.put("arrival_latitude", new TableInfo.Column("arrival_latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("arrival_longitude", new TableInfo.Column("arrival_longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("geofence_latitude", new TableInfo.Column("geofence_latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("geofence_longitude", new TableInfo.Column("geofence_longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("mode", new TableInfo.Column("mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("destinationAssignment", new TableInfo.Column("destinationAssignment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("skipAssignment", new TableInfo.Column("skipAssignment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("destinationFracCrew", new TableInfo.Column("destinationFracCrew", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssignments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssignments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssignments = new TableInfo("assignments", _columnsAssignments, _foreignKeysAssignments, _indicesAssignments);
        final TableInfo _existingAssignments = TableInfo.read(_db, "assignments");
        if (! _infoAssignments.equals(_existingAssignments)) {
          return new RoomOpenHelper.ValidationResult(false, "assignments(com.lorvarix.driver.room.model.DBAssignment).\n"
                  + " Expected:\n" + _infoAssignments + "\n"
                  + " Found:\n" + _existingAssignments);
        }
        // delivery_company has four columns, the map's capacity; deliveryCompanyId has key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsDeliveryCompany = new HashMap<String, TableInfo.Column>(4);
        _columnsDeliveryCompany.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveryCompany.put("deliveryCompanyId", new TableInfo.Column("deliveryCompanyId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveryCompany.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveryCompany.put("delOrder", new TableInfo.Column("delOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeliveryCompany = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeliveryCompany = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeliveryCompany = new TableInfo("delivery_company", _columnsDeliveryCompany, _foreignKeysDeliveryCompany, _indicesDeliveryCompany);
        final TableInfo _existingDeliveryCompany = TableInfo.read(_db, "delivery_company");
        if (! _infoDeliveryCompany.equals(_existingDeliveryCompany)) {
          return new RoomOpenHelper.ValidationResult(false, "delivery_company(com.lorvarix.driver.room.model.DBDeliveryCompany).\n"
                  + " Expected:\n" + _infoDeliveryCompany + "\n"
                  + " Found:\n" + _existingDeliveryCompany);
        }
        // In oc_assignments, ocOrderId has key position 1. serialNo has position 0 even though it
        // is INTEGER NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsOcAssignments = new HashMap<String, TableInfo.Column>(51);
        _columnsOcAssignments.put("serialNo", new TableInfo.Column("serialNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("ocOrderId", new TableInfo.Column("ocOrderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("trailerNo", new TableInfo.Column("trailerNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("loadOutTime", new TableInfo.Column("loadOutTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("createdOn", new TableInfo.Column("createdOn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("createdBy", new TableInfo.Column("createdBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("loadEnteredOn", new TableInfo.Column("loadEnteredOn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("lastUpdatedTime", new TableInfo.Column("lastUpdatedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("originArriveTime", new TableInfo.Column("originArriveTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("originDepartureTime", new TableInfo.Column("originDepartureTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("destinationArriveTime", new TableInfo.Column("destinationArriveTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("destinationDepartureTime", new TableInfo.Column("destinationDepartureTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("sandTypeId", new TableInfo.Column("sandTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("orderTicketNumber", new TableInfo.Column("orderTicketNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("destination", new TableInfo.Column("destination", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("origin", new TableInfo.Column("origin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("remainingHos", new TableInfo.Column("remainingHos", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("tractorNo", new TableInfo.Column("tractorNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("orderStatus", new TableInfo.Column("orderStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("sandTicketId", new TableInfo.Column("sandTicketId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("orderWeight", new TableInfo.Column("orderWeight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("lastUpdatedBy", new TableInfo.Column("lastUpdatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("orderBol", new TableInfo.Column("orderBol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("deliveryCompaniesId", new TableInfo.Column("deliveryCompaniesId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("deliveryCompaniesName", new TableInfo.Column("deliveryCompaniesName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("wellName", new TableInfo.Column("wellName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("sandType", new TableInfo.Column("sandType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("sandVendorName", new TableInfo.Column("sandVendorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // destinationAssignment and isOffline are among the few NOT NULL columns of
        // oc_assignments. Most timing columns here, such as originArriveTime, are nullable
        // INTEGER.
        _columnsOcAssignments.put("destinationAssignment", new TableInfo.Column("destinationAssignment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("destinationLocationLat", new TableInfo.Column("destinationLocationLat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("destinationLocationLon", new TableInfo.Column("destinationLocationLon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("destinationLeaseLat", new TableInfo.Column("destinationLeaseLat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("destinationLeaseLon", new TableInfo.Column("destinationLeaseLon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("originLocationLat", new TableInfo.Column("originLocationLat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("originLocationLon", new TableInfo.Column("originLocationLon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("destinationLocationPdfUrl", new TableInfo.Column("destinationLocationPdfUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("isOffline", new TableInfo.Column("isOffline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("etaToOrigin", new TableInfo.Column("etaToOrigin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("etaToDestination", new TableInfo.Column("etaToDestination", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("wellAppointmentTime", new TableInfo.Column("wellAppointmentTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("poNumber", new TableInfo.Column("poNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("arrival_latitude", new TableInfo.Column("arrival_latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("arrival_longitude", new TableInfo.Column("arrival_longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("geofence_latitude", new TableInfo.Column("geofence_latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("geofence_longitude", new TableInfo.Column("geofence_longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("shiftEndTime", new TableInfo.Column("shiftEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("mode", new TableInfo.Column("mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcAssignments.put("destinationFracCrew", new TableInfo.Column("destinationFracCrew", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOcAssignments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOcAssignments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOcAssignments = new TableInfo("oc_assignments", _columnsOcAssignments, _foreignKeysOcAssignments, _indicesOcAssignments);
        final TableInfo _existingOcAssignments = TableInfo.read(_db, "oc_assignments");
        if (! _infoOcAssignments.equals(_existingOcAssignments)) {
          return new RoomOpenHelper.ValidationResult(false, "oc_assignments(com.lorvarix.driver.room.model.DBOCAssignment).\n"
                  + " Expected:\n" + _infoOcAssignments + "\n"
                  + " Found:\n" + _existingOcAssignments);
        }
        // assignment_list has nine columns. cardNo is the key, and messages is the only nullable
        // one.
        final HashMap<String, TableInfo.Column> _columnsAssignmentList = new HashMap<String, TableInfo.Column>(9);
        _columnsAssignmentList.put("enable_driver_geofencing", new TableInfo.Column("enable_driver_geofencing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignmentList.put("driverName", new TableInfo.Column("driverName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignmentList.put("discardMessage", new TableInfo.Column("discardMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignmentList.put("assignmentList", new TableInfo.Column("assignmentList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignmentList.put("tractorLocationScheduleInterval", new TableInfo.Column("tractorLocationScheduleInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignmentList.put("driverShiftScheduleId", new TableInfo.Column("driverShiftScheduleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignmentList.put("cardNo", new TableInfo.Column("cardNo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignmentList.put("success", new TableInfo.Column("success", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignmentList.put("messages", new TableInfo.Column("messages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssignmentList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssignmentList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssignmentList = new TableInfo("assignment_list", _columnsAssignmentList, _foreignKeysAssignmentList, _indicesAssignmentList);
        final TableInfo _existingAssignmentList = TableInfo.read(_db, "assignment_list");
        if (! _infoAssignmentList.equals(_existingAssignmentList)) {
          return new RoomOpenHelper.ValidationResult(false, "assignment_list(com.lorvarix.driver.room.model.AssignmentList).\n"
                  + " Expected:\n" + _infoAssignmentList + "\n"
                  + " Found:\n" + _existingAssignmentList);
        }
        // division_list has just two columns, both NOT NULL TEXT, with divisionId as the key.
        final HashMap<String, TableInfo.Column> _columnsDivisionList = new HashMap<String, TableInfo.Column>(2);
        _columnsDivisionList.put("divisionId", new TableInfo.Column("divisionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDivisionList.put("divisionName", new TableInfo.Column("divisionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDivisionList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDivisionList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDivisionList = new TableInfo("division_list", _columnsDivisionList, _foreignKeysDivisionList, _indicesDivisionList);
        final TableInfo _existingDivisionList = TableInfo.read(_db, "division_list");
        if (! _infoDivisionList.equals(_existingDivisionList)) {
          return new RoomOpenHelper.ValidationResult(false, "division_list(com.lorvarix.driver.webservice.driver.model.DivisionList).\n"
                  + " Expected:\n" + _infoDivisionList + "\n"
                  + " Found:\n" + _existingDivisionList);
        }
        // well_pdf_list checks wellId as INTEGER with key position 1. divisionId is also INTEGER
        // here, while division_list stores its divisionId as TEXT.
        final HashMap<String, TableInfo.Column> _columnsWellPdfList = new HashMap<String, TableInfo.Column>(6);
        _columnsWellPdfList.put("wellId", new TableInfo.Column("wellId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellPdfList.put("divisionId", new TableInfo.Column("divisionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellPdfList.put("divisionName", new TableInfo.Column("divisionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellPdfList.put("wellName", new TableInfo.Column("wellName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellPdfList.put("wellType", new TableInfo.Column("wellType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellPdfList.put("wellPdfUrl", new TableInfo.Column("wellPdfUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWellPdfList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWellPdfList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWellPdfList = new TableInfo("well_pdf_list", _columnsWellPdfList, _foreignKeysWellPdfList, _indicesWellPdfList);
        final TableInfo _existingWellPdfList = TableInfo.read(_db, "well_pdf_list");
        if (! _infoWellPdfList.equals(_existingWellPdfList)) {
          return new RoomOpenHelper.ValidationResult(false, "well_pdf_list(com.lorvarix.driver.webservice.driver.model.WellPdfList).\n"
                  + " Expected:\n" + _infoWellPdfList + "\n"
                  + " Found:\n" + _existingWellPdfList);
        }
        // The column named order is listed under its plain name. Metadata read back from SQLite
        // has no quoting, so no backticks belong here.
        final HashMap<String, TableInfo.Column> _columnsLabelData = new HashMap<String, TableInfo.Column>(7);
        _columnsLabelData.put("isYards", new TableInfo.Column("isYards", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelData.put("locationType", new TableInfo.Column("locationType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelData.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelData.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelData.put("lat", new TableInfo.Column("lat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabelData.put("lon", new TableInfo.Column("lon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabelData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLabelData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLabelData = new TableInfo("label_data", _columnsLabelData, _foreignKeysLabelData, _indicesLabelData);
        final TableInfo _existingLabelData = TableInfo.read(_db, "label_data");
        if (! _infoLabelData.equals(_existingLabelData)) {
          return new RoomOpenHelper.ValidationResult(false, "label_data(com.lorvarix.driver.webservice.driver.model.LabelData).\n"
                  + " Expected:\n" + _infoLabelData + "\n"
                  + " Found:\n" + _existingLabelData);
        }
        // log_event has fifteen columns. timeStamp has key position 1 and is the only INTEGER key
        // among them.
        final HashMap<String, TableInfo.Column> _columnsLogEvent = new HashMap<String, TableInfo.Column>(15);
        _columnsLogEvent.put("eventLocation", new TableInfo.Column("eventLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("orderLegId", new TableInfo.Column("orderLegId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("module", new TableInfo.Column("module", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("networkType", new TableInfo.Column("networkType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("networkStatus", new TableInfo.Column("networkStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("gpsStatus", new TableInfo.Column("gpsStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // dateTime is checked as TEXT for this table, matching its CREATE statement. It is not
        // INTEGER as in the two assignment tables.
        _columnsLogEvent.put("dateTime", new TableInfo.Column("dateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("driverId", new TableInfo.Column("driverId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("truckNo", new TableInfo.Column("truckNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("driverShiftScheduleId", new TableInfo.Column("driverShiftScheduleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("currentLocation", new TableInfo.Column("currentLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEvent.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogEvent = new TableInfo("log_event", _columnsLogEvent, _foreignKeysLogEvent, _indicesLogEvent);
        final TableInfo _existingLogEvent = TableInfo.read(_db, "log_event");
        if (! _infoLogEvent.equals(_existingLogEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "log_event(com.lorvarix.driver.webservice.driver.model.LogEvent).\n"
                  + " Expected:\n" + _infoLogEvent + "\n"
                  + " Found:\n" + _existingLogEvent);
        }
        // license_number_submit_status has five NOT NULL columns, with orderLegId in key position
        // 1.
        final HashMap<String, TableInfo.Column> _columnsLicenseNumberSubmitStatus = new HashMap<String, TableInfo.Column>(5);
        _columnsLicenseNumberSubmitStatus.put("isLicenseNumberSubmitted", new TableInfo.Column("isLicenseNumberSubmitted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicenseNumberSubmitStatus.put("licenseNumberError", new TableInfo.Column("licenseNumberError", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicenseNumberSubmitStatus.put("orderLegId", new TableInfo.Column("orderLegId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicenseNumberSubmitStatus.put("tractorNo", new TableInfo.Column("tractorNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicenseNumberSubmitStatus.put("trailerNo", new TableInfo.Column("trailerNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLicenseNumberSubmitStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLicenseNumberSubmitStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLicenseNumberSubmitStatus = new TableInfo("license_number_submit_status", _columnsLicenseNumberSubmitStatus, _foreignKeysLicenseNumberSubmitStatus, _indicesLicenseNumberSubmitStatus);
        final TableInfo _existingLicenseNumberSubmitStatus = TableInfo.read(_db, "license_number_submit_status");
        if (! _infoLicenseNumberSubmitStatus.equals(_existingLicenseNumberSubmitStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "license_number_submit_status(com.lorvarix.driver.room.model.LicenseNumberSubmitStatus).\n"
                  + " Expected:\n" + _infoLicenseNumberSubmitStatus + "\n"
                  + " Found:\n" + _existingLicenseNumberSubmitStatus);
        }
        // yard_mine is checked under its snake_case names, with eleven columns and id in key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsYardMine = new HashMap<String, TableInfo.Column>(11);
        _columnsYardMine.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYardMine.put("mine_id", new TableInfo.Column("mine_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYardMine.put("mine_code", new TableInfo.Column("mine_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYardMine.put("mine_name", new TableInfo.Column("mine_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYardMine.put("tractor_profile_id", new TableInfo.Column("tractor_profile_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYardMine.put("tractor_number", new TableInfo.Column("tractor_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYardMine.put("yard_id", new TableInfo.Column("yard_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYardMine.put("yard_code", new TableInfo.Column("yard_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYardMine.put("yard_name", new TableInfo.Column("yard_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYardMine.put("sand_type", new TableInfo.Column("sand_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYardMine.put("cardNo", new TableInfo.Column("cardNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYardMine = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYardMine = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYardMine = new TableInfo("yard_mine", _columnsYardMine, _foreignKeysYardMine, _indicesYardMine);
        final TableInfo _existingYardMine = TableInfo.read(_db, "yard_mine");
        if (! _infoYardMine.equals(_existingYardMine)) {
          return new RoomOpenHelper.ValidationResult(false, "yard_mine(com.lorvarix.driver.webservice.preloading.model.YardMineDetails).\n"
                  + " Expected:\n" + _infoYardMine + "\n"
                  + " Found:\n" + _existingYardMine);
        }
        // id has notNull true and key position 1, even though the CREATE statement writes it as an
        // inline PRIMARY KEY AUTOINCREMENT instead of a PRIMARY KEY(...) clause. The metadata read
        // back gives the same position either way.
        final HashMap<String, TableInfo.Column> _columnsPreloadingAssignment = new HashMap<String, TableInfo.Column>(24);
        _columnsPreloadingAssignment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("mineCode", new TableInfo.Column("mineCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("mineId", new TableInfo.Column("mineId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("mineName", new TableInfo.Column("mineName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("yardCode", new TableInfo.Column("yardCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("yardId", new TableInfo.Column("yardId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("yardName", new TableInfo.Column("yardName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("sandTypeId", new TableInfo.Column("sandTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("sandTypeAbbr", new TableInfo.Column("sandTypeAbbr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("tractorProfileId", new TableInfo.Column("tractorProfileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("tractorNumber", new TableInfo.Column("tractorNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("trailerProfileId", new TableInfo.Column("trailerProfileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("trailerNumber", new TableInfo.Column("trailerNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("driverShiftScheduleId", new TableInfo.Column("driverShiftScheduleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("isBillable", new TableInfo.Column("isBillable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("isAutomatedLeg", new TableInfo.Column("isAutomatedLeg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("outboundOrderLegId", new TableInfo.Column("outboundOrderLegId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("inboundOrderLegId", new TableInfo.Column("inboundOrderLegId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("weight", new TableInfo.Column("weight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("bol", new TableInfo.Column("bol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadingAssignment.put("parkingSlot", new TableInfo.Column("parkingSlot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isSynced is the only NOT NULL column of preloading_assignment besides id; all the
        // descriptive columns may be null.
        _columnsPreloadingAssignment.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreloadingAssignment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPreloadingAssignment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPreloadingAssignment = new TableInfo("preloading_assignment", _columnsPreloadingAssignment, _foreignKeysPreloadingAssignment, _indicesPreloadingAssignment);
        final TableInfo _existingPreloadingAssignment = TableInfo.read(_db, "preloading_assignment");
        if (! _infoPreloadingAssignment.equals(_existingPreloadingAssignment)) {
          return new RoomOpenHelper.ValidationResult(false, "preloading_assignment(com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment).\n"
                  + " Expected:\n" + _infoPreloadingAssignment + "\n"
                  + " Found:\n" + _existingPreloadingAssignment);
        }
        // empty_slots has three columns, all NOT NULL, with id in key position 1.
        final HashMap<String, TableInfo.Column> _columnsEmptySlots = new HashMap<String, TableInfo.Column>(3);
        _columnsEmptySlots.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmptySlots.put("slotNumber", new TableInfo.Column("slotNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmptySlots.put("yardId", new TableInfo.Column("yardId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmptySlots = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmptySlots = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmptySlots = new TableInfo("empty_slots", _columnsEmptySlots, _foreignKeysEmptySlots, _indicesEmptySlots);
        final TableInfo _existingEmptySlots = TableInfo.read(_db, "empty_slots");
        if (! _infoEmptySlots.equals(_existingEmptySlots)) {
          return new RoomOpenHelper.ValidationResult(false, "empty_slots(com.lorvarix.driver.webservice.preloading.model.EmptySlotDetails).\n"
                  + " Expected:\n" + _infoEmptySlots + "\n"
                  + " Found:\n" + _existingEmptySlots);
        }
        // empty_trailers has fourteen columns, and only its key trailerProfileId is expected to be
        // NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsEmptyTrailers = new HashMap<String, TableInfo.Column>(14);
        _columnsEmptyTrailers.put("tractorIsActive", new TableInfo.Column("tractorIsActive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmptyTrailers.put("trailerTypeName", new TableInfo.Column("trailerTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmptyTrailers.put("tractorNo", new TableInfo.Column("tractorNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmptyTrailers.put("tractorProfileId", new TableInfo.Column("tractorProfileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmptyTrailers.put("trailerIsActive", new TableInfo.Column("trailerIsActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmptyTrailers.put("lastKnownLocationCode", new TableInfo.Column("lastKnownLocationCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmptyTrailers.put("commodityType", new TableInfo.Column("commodityType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // trailerProfileId has key position 1 and is TEXT, so this table's key is not a rowid
        // alias, unlike the INTEGER keys of the slot tables.
        _columnsEmptyTrailers.put("trailerProfileId", new TableInfo.Column("trailerProfileId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmptyTrailers.put("trailerNo", new TableInfo.Column("trailerNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmptyTrailers.put("lastEventType", new TableInfo.Column("lastEventType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmptyTrailers.put("trailerCostCode", new TableInfo.Column("trailerCostCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmptyTrailers.put("lastActivityDate", new TableInfo.Column("lastActivityDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmptyTrailers.put("trailerTypeId", new TableInfo.Column("trailerTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmptyTrailers.put("sandTypeId", new TableInfo.Column("sandTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmptyTrailers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmptyTrailers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmptyTrailers = new TableInfo("empty_trailers", _columnsEmptyTrailers, _foreignKeysEmptyTrailers, _indicesEmptyTrailers);
        final TableInfo _existingEmptyTrailers = TableInfo.read(_db, "empty_trailers");
        if (! _infoEmptyTrailers.equals(_existingEmptyTrailers)) {
          return new RoomOpenHelper.ValidationResult(false, "empty_trailers(com.lorvarix.driver.webservice.preloading.model.EmptyTrailerDetails).\n"
                  + " Expected:\n" + _infoEmptyTrailers + "\n"
                  + " Found:\n" + _existingEmptyTrailers);
        }
        // occupied_slots has five NOT NULL columns, and only id is in the key.
        final HashMap<String, TableInfo.Column> _columnsOccupiedSlots = new HashMap<String, TableInfo.Column>(5);
        _columnsOccupiedSlots.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOccupiedSlots.put("slotNumber", new TableInfo.Column("slotNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOccupiedSlots.put("yardId", new TableInfo.Column("yardId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOccupiedSlots.put("trailerProfileId", new TableInfo.Column("trailerProfileId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOccupiedSlots.put("trailerNumber", new TableInfo.Column("trailerNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOccupiedSlots = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOccupiedSlots = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOccupiedSlots = new TableInfo("occupied_slots", _columnsOccupiedSlots, _foreignKeysOccupiedSlots, _indicesOccupiedSlots);
        final TableInfo _existingOccupiedSlots = TableInfo.read(_db, "occupied_slots");
        if (! _infoOccupiedSlots.equals(_existingOccupiedSlots)) {
          return new RoomOpenHelper.ValidationResult(false, "occupied_slots(com.lorvarix.driver.webservice.preloading.model.OccupiedSlotDetails).\n"
                  + " Expected:\n" + _infoOccupiedSlots + "\n"
                  + " Found:\n" + _existingOccupiedSlots);
        }
        // Reached only when all fifteen tables matched; a true result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6b95e0b0c47953b723e5252ca6728a70", "5cc904055737c03abc2adf2c677c0dc9");
    // Context and file name come straight from Room's configuration.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context is rejected with IllegalArgumentException before any helper is built, so no
    // file is touched.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The name is passed through unchanged. A null name gives SupportSQLiteOpenHelper an in-memory
    // database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(_name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration chooses the concrete helper. This method does not open
    // the database itself. The file is only created, migrated or opened, and the RoomOpenHelper
    // callbacks only run, when the helper first hands out a database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Tells Room which type converters each DAO needs. Every one of the ten DAO interfaces maps to
   * an empty list, so none requires a converter and Room has nothing to check or supply.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A fresh map is built on each call, so a caller that changes the returned map does not affect
    // later calls.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DriverInfoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AssignmentDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DeliveryCompanyDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(OcAssignmentDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LogEventDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LicenseNumberDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DivisionWellPdfDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LabelDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PreloadingDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(OccupiedSlotDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  /**
   * Empties every entity table but keeps the schema and room_master_table, so the database stays
   * valid and open afterwards.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since deleting from fifteen tables and vacuuming can
    // take long enough to block the UI.
    super.assertNotMainThread();
    // Gets the writable database first. The deletes, the checkpoint and the VACUUM all run on this
    // same connection.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through the base class's transaction methods so its own transaction bookkeeping stays
      // consistent with the DELETE statements that follow.
      super.beginTransaction();
      // The DELETEs remove rows but do not reset sqlite_sequence. Because preloading_assignment
      // uses AUTOINCREMENT, new rows keep numbering after the highest id ever issued. For example,
      // after ids 1 to 5 are cleared, the next inserted row gets id 6.
      _db.execSQL("DELETE FROM `driver_info`");
      _db.execSQL("DELETE FROM `assignments`");
      _db.execSQL("DELETE FROM `delivery_company`");
      _db.execSQL("DELETE FROM `oc_assignments`");
      _db.execSQL("DELETE FROM `assignment_list`");
      _db.execSQL("DELETE FROM `division_list`");
      _db.execSQL("DELETE FROM `well_pdf_list`");
      _db.execSQL("DELETE FROM `label_data`");
      _db.execSQL("DELETE FROM `log_event`");
      _db.execSQL("DELETE FROM `license_number_submit_status`");
      _db.execSQL("DELETE FROM `yard_mine`");
      _db.execSQL("DELETE FROM `preloading_assignment`");
      _db.execSQL("DELETE FROM `empty_slots`");
      _db.execSQL("DELETE FROM `empty_trailers`");
      _db.execSQL("DELETE FROM `occupied_slots`");
      // Marks success only after all fifteen DELETEs have run. If any statement throws, this line
      // is skipped and endTransaction rolls everything back, so the tables are never left half
      // cleared.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not a DELETE failed. It commits when setTransactionSuccessful was reached
      // and rolls back otherwise.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log's pages into the main file. The cursor is
      // closed at once because only the side effect of the query is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller already held an outer transaction,
      // the endTransaction above closed only the nested level, so compaction is skipped. Otherwise
      // VACUUM rebuilds the file to reclaim the space freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the one DriverInfoDaoImpl bound to this database, building it on the first call.
   */
  @Override
  public DriverInfoDao driverInfoDao() {
    // Fast path: once the field is set, callers get the cached instance without taking the lock.
    if (_driverInfoDao != null) {
      return _driverInfoDao;
    } else {
      // The lock is this database object, so racing first calls build only one instance.
      synchronized(this) {
        // Checked again under the lock, because another thread may have built the DAO between the
        // unsynchronized check and entering this block.
        if(_driverInfoDao == null) {
          _driverInfoDao = new DriverInfoDaoImpl(this);
        }
        return _driverInfoDao;
      }
    }
  }

  /**
   * Same lazy, double-checked construction as driverInfoDao, yielding one AssignmentDaoImpl per
   * database object.
   */
  @Override
  public AssignmentDao assignmentDao() {
    if (_assignmentDao != null) {
      return _assignmentDao;
    } else {
      synchronized(this) {
        if(_assignmentDao == null) {
          _assignmentDao = new AssignmentDaoImpl(this);
        }
        return _assignmentDao;
      }
    }
  }

  /**
   * Builds a DeliveryCompanyDao_Impl on first use. Later calls, from any thread, get that same
   * instance.
   */
  @Override
  public DeliveryCompanyDao deliveryCompanyDao() {
    if (_deliveryCompanyDao != null) {
      return _deliveryCompanyDao;
    } else {
      synchronized(this) {
        if(_deliveryCompanyDao == null) {
          _deliveryCompanyDao = new DeliveryCompanyDao_Impl(this);
        }
        return _deliveryCompanyDao;
      }
    }
  }

  /**
   * Lazily builds the LogEventDao. The two null checks mean the constructor runs only once, even
   * when the first calls arrive on several threads at the same moment.
   */
  @Override
  public LogEventDao logEventDao() {
    if (_logEventDao != null) {
      return _logEventDao;
    } else {
      synchronized(this) {
        if(_logEventDao == null) {
          _logEventDao = new LogEventDaoImpl(this);
        }
        return _logEventDao;
      }
    }
  }

  /**
   * Follows the same two-step check as the other getters and shares their lock on this object. As
   * a result, first-time construction of any two DAOs, including this one, never overlaps.
   */
  @Override
  public LabelDao labelDao() {
    if (_labelDao != null) {
      return _labelDao;
    } else {
      synchronized(this) {
        if(_labelDao == null) {
          _labelDao = new OcAssignmentDao_Impl(this);
        }
        return _labelDao;
      }
    }
  }

  /**
   * Same pattern: the returned reference is fixed after the first successful construction and
   * reused for every later call.
   */
  @Override
  public LicenseNumberDao licenseNumberDao() {
    if (_licenseNumberDao != null) {
      return _licenseNumberDao;
    } else {
      synchronized(this) {
        if(_licenseNumberDao == null) {
          _licenseNumberDao = new LabelDataDao_Impl(this);
        }
        return _licenseNumberDao;
      }
    }
  }

  /**
   * Builds the OcAssignmentDao on first use. The instance is passed this database, so every query
   * it runs goes through this object's open helper.
   */
  @Override
  public OcAssignmentDao ocAssignmentDao() {
    if (_ocAssignmentDao != null) {
      return _ocAssignmentDao;
    } else {
      synchronized(this) {
        if(_ocAssignmentDao == null) {
          _ocAssignmentDao = new OcAssignmentDaoImpl(this);
        }
        return _ocAssignmentDao;
      }
    }
  }

  /**
   * Returns the cached DivisionWellPdfDao, creating it under the shared lock the first time it is
   * requested.
   */
  @Override
  public DivisionWellPdfDao divisionWellPdfDao() {
    if (_divisionWellPdfDao != null) {
      return _divisionWellPdfDao;
    } else {
      synchronized(this) {
        if(_divisionWellPdfDao == null) {
          _divisionWellPdfDao = new WellPdfDaoImpl(this);
        }
        return _divisionWellPdfDao;
      }
    }
  }

  /**
   * Lazily builds the OccupiedSlotDao. If the constructor throws, the field stays null and the
   * next call tries again.
   */
  @Override
  public OccupiedSlotDao occupiedSlotDao() {
    if (_occupiedSlotDao != null) {
      return _occupiedSlotDao;
    } else {
      synchronized(this) {
        if(_occupiedSlotDao == null) {
          _occupiedSlotDao = new OccupiedSlotDaoImpl(this);
        }
        return _occupiedSlotDao;
      }
    }
  }

  /**
   * Last of the ten lazy getters: it builds the PreloadingDao once under the shared lock and
   * returns the cached instance after that.
   */
  @Override
  public PreloadingDao preloadingDao() {
    if (_preloadingDao != null) {
      return _preloadingDao;
    } else {
      synchronized(this) {
        if(_preloadingDao == null) {
          _preloadingDao = new PreloadingDaoImpl(this);
        }
        return _preloadingDao;
      }
    }
  }
}
