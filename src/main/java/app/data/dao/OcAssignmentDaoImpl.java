/*
 * Stores and reads DBOCAssignment rows in the oc_assignments table through Room on Android. The
 * constructor builds three entity adapters (insert-or-replace, delete and update) and four
 * reusable SQL statements, all tied to the one RoomDatabase held in __db. Each write method binds
 * its arguments by position and runs the statement inside a database transaction. The read methods
 * select rows whose tractor and company fields match by LIKE and copy every column onto a new
 * DBOCAssignment. Results come back as LiveData that re-queries when the table changes, as RxJava
 * Single values that query on subscription, or from a blocking lookup.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.lorvarix.driver.room.model.DBOCAssignment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Keeps no row data of its own. Every field is final and set once in the constructor, and each
 * method goes to the database directly. Results therefore always come from the table at the time
 * the query runs, not from a copy held here. The adapters and shared statements only cache
 * compiled SQL for __db.
 */
public final class OcAssignmentDaoImpl implements OcAssignmentDao {
  /**
   * The database that every adapter, shared statement and query here runs against. It also
   * provides the begin, success and end transaction calls used by the writers, and the
   * invalidation tracker that observeAssignments relies on to learn of table changes.
   */
  public final RoomDatabase __db;

  /**
   * Runs INSERT OR REPLACE over all 51 columns. When a new row clashes with an existing primary
   * key or unique value, SQLite deletes the old row and stores the new one, so the write
   * overwrites instead of failing. Only insertAll uses it.
   */
  public final EntityInsertionAdapter<DBOCAssignment> __insertionAdapterOfDBOCAssignment;

  /**
   * Deletes by ocOrderId alone. Every other field of the passed entity is ignored, so two entities
   * with the same ocOrderId target the same row. Only upsertAll uses it.
   */
  public final EntityDeletionOrUpdateAdapter<DBOCAssignment> __deletionAdapterOfDBOCAssignment;

  /**
   * Rewrites every column of the row whose ocOrderId equals the entity's. A row that does not
   * exist is not created. Only insert uses it.
   */
  public final EntityDeletionOrUpdateAdapter<DBOCAssignment> __updateAdapterOfDBOCAssignment;

  /**
   * Shared statement that sets the five destination fields for updateAssignment. Room compiles it
   * on the first acquire and hands the same compiled statement out again whenever no other caller
   * is holding it.
   */
  public final SharedSQLiteStatement __updateDestinationDetailsStmt;

  /**
   * Shared statement that sets the ETA and well appointment fields for updateDetails. The rows are
   * matched on order id, tractor and both company fields.
   */
  public final SharedSQLiteStatement __updateEtaStmt;

  /**
   * Shared statement for updateStatus. It filters on tractor and company with no ocOrderId
   * condition, so a single call can change poNumber on several assignments at once.
   */
  public final SharedSQLiteStatement __updatePoNumberStmt;

  /**
   * Shared statement with no placeholders, used by deleteAll to remove every row of the table.
   */
  public final SharedSQLiteStatement __deleteAllStmt;

  /**
   * Only constructs the adapters and statement holders. No SQL is compiled or run here; each
   * statement is compiled the first time a method acquires it, so creating the object does no
   * database work.
   */
  public OcAssignmentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBOCAssignment = new EntityInsertionAdapter<DBOCAssignment>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list sets the placeholder numbers that bind uses below.
        // Position 1 is serialNo, 44 is poNumber and 51 is destinationFracCrew. If a column is
        // added or moved, every later bind index and the count of 51 question marks must change
        // with it, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `oc_assignments` (`serialNo`,`ocOrderId`,`trailerNo`,`loadOutTime`,`createdOn`,`createdBy`,`loadEnteredOn`,`lastUpdatedTime`,`originArriveTime`,`originDepartureTime`,`destinationArriveTime`,`destinationDepartureTime`,`sandTypeId`,`orderTicketNumber`,`destination`,`origin`,`remainingHos`,`tractorNo`,`note`,`orderStatus`,`sandTicketId`,`orderWeight`,`lastUpdatedBy`,`orderBol`,`deliveryCompaniesId`,`deliveryCompaniesName`,`wellName`,`sandType`,`sandVendorName`,`action`,`dateTime`,`destinationAssignment`,`destinationLocationLat`,`destinationLocationLon`,`destinationLeaseLat`,`destinationLeaseLon`,`originLocationLat`,`originLocationLon`,`destinationLocationPdfUrl`,`isOffline`,`etaToOrigin`,`etaToDestination`,`wellAppointmentTime`,`poNumber`,`arrival_latitude`,`arrival_longitude`,`geofence_latitude`,`geofence_longitude`,`shiftEndTime`,`mode`,`destinationFracCrew`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the compiled statement by 1-based position. Each nullable field is
      // checked first, so a missing value is stored as SQL NULL rather than passed to bindString
      // or bindLong. serialNo, createdOn and the two boolean flags have no null branch and always
      // bind a number.
      @Override
      public void bind(SupportSQLiteStatement stmt, DBOCAssignment value) {
        // serialNo here and createdOn at position 5 are bound straight as numbers. These two
        // columns therefore always get a value, and on the read side they are read back with no
        // NULL check.
        stmt.bindLong(1, value.getSerialNo());
        if (value.getOcOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOcOrderId());
        }
        if (value.getTrailerNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrailerNo());
        }
        if (value.getLoadOutTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLoadOutTime());
        }
        stmt.bindLong(5, value.getCreatedOn());
        if (value.getCreatedBy() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreatedBy());
        }
        // loadEnteredOn through destinationDepartureTime, and dateTime at 31, are boxed longs. A
        // null becomes SQL NULL, while a value such as 1000 is stored as the integer 1000, not as
        // text. The readers check isNull before calling getLong, so the null survives the round
        // trip.
        if (value.getLoadEnteredOn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLoadEnteredOn());
        }
        if (value.getLastUpdatedTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLastUpdatedTime());
        }
        if (value.getOriginArriveTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getOriginArriveTime());
        }
        if (value.getOriginDepartureTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getOriginDepartureTime());
        }
        if (value.getDestinationArriveTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDestinationArriveTime());
        }
        if (value.getDestinationDepartureTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDestinationDepartureTime());
        }
        if (value.getSandTypeId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSandTypeId());
        }
        if (value.getOrderTicketNumber() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOrderTicketNumber());
        }
        if (value.getDestination() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDestination());
        }
        if (value.getOrigin() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOrigin());
        }
        if (value.getRemainingHos() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRemainingHos());
        }
        if (value.getTractorNo() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTractorNo());
        }
        if (value.getNote() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getNote());
        }
        if (value.getOrderStatus() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getOrderStatus());
        }
        if (value.getSandTicketId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSandTicketId());
        }
        if (value.getOrderWeight() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getOrderWeight());
        }
        if (value.getLastUpdatedBy() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLastUpdatedBy());
        }
        if (value.getOrderBol() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getOrderBol());
        }
        if (value.getDeliveryCompaniesId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDeliveryCompaniesId());
        }
        if (value.getDeliveryCompaniesName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDeliveryCompaniesName());
        }
        if (value.getWellName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getWellName());
        }
        if (value.getSandType() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSandType());
        }
        if (value.getSandVendorName() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSandVendorName());
        }
        if (value.getAction() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getAction());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getDateTime());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. The
        // readers treat any non-zero value as true.
        _tmp = value.getDestinationAssignment() ? 1 : 0;
        stmt.bindLong(32, _tmp);
        if (value.getDestinationLocationLat() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getDestinationLocationLat());
        }
        if (value.getDestinationLocationLon() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getDestinationLocationLon());
        }
        if (value.getDestinationLeaseLat() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getDestinationLeaseLat());
        }
        if (value.getDestinationLeaseLon() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getDestinationLeaseLon());
        }
        if (value.getOriginLocationLat() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getOriginLocationLat());
        }
        if (value.getOriginLocationLon() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getOriginLocationLon());
        }
        if (value.getDestinationLocationPdfUrl() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getDestinationLocationPdfUrl());
        }
        final int _tmp_1;
        // isOffline uses the same 1/0 encoding. getAssignments relies on exactly these two stored
        // values when it filters with the bound 1 or 0.
        _tmp_1 = value.isOffline() ? 1 : 0;
        stmt.bindLong(40, _tmp_1);
        if (value.getEtaToOrigin() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getEtaToOrigin());
        }
        if (value.getEtaToDestination() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getEtaToDestination());
        }
        if (value.getWellAppointmentTime() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getWellAppointmentTime());
        }
        // The entity's minePoNumber property is written to the poNumber column at position 44. The
        // readers map that column back to the same property, and updateStatus writes the same
        // column directly.
        if (value.getMinePoNumber() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getMinePoNumber());
        }
        if (value.getArrival_latitude() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getArrival_latitude());
        }
        if (value.getArrival_longitude() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getArrival_longitude());
        }
        if (value.getGeofence_latitude() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getGeofence_latitude());
        }
        if (value.getGeofence_longitude() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getGeofence_longitude());
        }
        if (value.getShiftEndTime() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getShiftEndTime());
        }
        if (value.getMode() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getMode());
        }
        // destinationFracCrew fills the last placeholder, 51. getAssignmentId later reads this
        // column on its own, looked up by wellName.
        if (value.getDestinationFracCrew() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getDestinationFracCrew());
        }
      }
    };
    // A delete keys only on ocOrderId. If an entity's ocOrderId is null, the NULL bound below
    // makes the equality test never true, so that entity deletes nothing and raises no error.
    this.__deletionAdapterOfDBOCAssignment = new EntityDeletionOrUpdateAdapter<DBOCAssignment>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `oc_assignments` WHERE `ocOrderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBOCAssignment value) {
        if (value.getOcOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOcOrderId());
        }
      }
    };
    this.__updateAdapterOfDBOCAssignment = new EntityDeletionOrUpdateAdapter<DBOCAssignment>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 51 take the new values in the same column order as the insert, and
        // placeholder 52 is the WHERE key. OR ABORT makes a constraint violation abort this
        // statement and throw. The caller's transaction then skips setTransactionSuccessful and
        // rolls the write back.
        return "UPDATE OR ABORT `oc_assignments` SET `serialNo` = ?,`ocOrderId` = ?,`trailerNo` = ?,`loadOutTime` = ?,`createdOn` = ?,`createdBy` = ?,`loadEnteredOn` = ?,`lastUpdatedTime` = ?,`originArriveTime` = ?,`originDepartureTime` = ?,`destinationArriveTime` = ?,`destinationDepartureTime` = ?,`sandTypeId` = ?,`orderTicketNumber` = ?,`destination` = ?,`origin` = ?,`remainingHos` = ?,`tractorNo` = ?,`note` = ?,`orderStatus` = ?,`sandTicketId` = ?,`orderWeight` = ?,`lastUpdatedBy` = ?,`orderBol` = ?,`deliveryCompaniesId` = ?,`deliveryCompaniesName` = ?,`wellName` = ?,`sandType` = ?,`sandVendorName` = ?,`action` = ?,`dateTime` = ?,`destinationAssignment` = ?,`destinationLocationLat` = ?,`destinationLocationLon` = ?,`destinationLeaseLat` = ?,`destinationLeaseLon` = ?,`originLocationLat` = ?,`originLocationLon` = ?,`destinationLocationPdfUrl` = ?,`isOffline` = ?,`etaToOrigin` = ?,`etaToDestination` = ?,`wellAppointmentTime` = ?,`poNumber` = ?,`arrival_latitude` = ?,`arrival_longitude` = ?,`geofence_latitude` = ?,`geofence_longitude` = ?,`shiftEndTime` = ?,`mode` = ?,`destinationFracCrew` = ? WHERE `ocOrderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBOCAssignment value) {
        // These are the same 51 bindings, in the same order, as the insertion adapter. A column
        // change must be made in both places, plus the 52nd key binding at the end.
        stmt.bindLong(1, value.getSerialNo());
        // ocOrderId is bound here as a new value and again at 52 as the key. The SET therefore
        // writes back the same id the row was matched by, and the key does not change.
        if (value.getOcOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOcOrderId());
        }
        if (value.getTrailerNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrailerNo());
        }
        if (value.getLoadOutTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLoadOutTime());
        }
        stmt.bindLong(5, value.getCreatedOn());
        if (value.getCreatedBy() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreatedBy());
        }
        if (value.getLoadEnteredOn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLoadEnteredOn());
        }
        if (value.getLastUpdatedTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLastUpdatedTime());
        }
        if (value.getOriginArriveTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getOriginArriveTime());
        }
        if (value.getOriginDepartureTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getOriginDepartureTime());
        }
        if (value.getDestinationArriveTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDestinationArriveTime());
        }
        if (value.getDestinationDepartureTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDestinationDepartureTime());
        }
        if (value.getSandTypeId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSandTypeId());
        }
        if (value.getOrderTicketNumber() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOrderTicketNumber());
        }
        if (value.getDestination() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDestination());
        }
        if (value.getOrigin() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOrigin());
        }
        if (value.getRemainingHos() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRemainingHos());
        }
        if (value.getTractorNo() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTractorNo());
        }
        if (value.getNote() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getNote());
        }
        if (value.getOrderStatus() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getOrderStatus());
        }
        if (value.getSandTicketId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSandTicketId());
        }
        if (value.getOrderWeight() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getOrderWeight());
        }
        if (value.getLastUpdatedBy() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLastUpdatedBy());
        }
        if (value.getOrderBol() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getOrderBol());
        }
        if (value.getDeliveryCompaniesId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDeliveryCompaniesId());
        }
        if (value.getDeliveryCompaniesName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDeliveryCompaniesName());
        }
        if (value.getWellName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getWellName());
        }
        if (value.getSandType() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSandType());
        }
        if (value.getSandVendorName() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSandVendorName());
        }
        if (value.getAction() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getAction());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getDateTime());
        }
        final int _tmp;
        _tmp = value.getDestinationAssignment() ? 1 : 0;
        stmt.bindLong(32, _tmp);
        if (value.getDestinationLocationLat() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getDestinationLocationLat());
        }
        if (value.getDestinationLocationLon() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getDestinationLocationLon());
        }
        if (value.getDestinationLeaseLat() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getDestinationLeaseLat());
        }
        if (value.getDestinationLeaseLon() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getDestinationLeaseLon());
        }
        if (value.getOriginLocationLat() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getOriginLocationLat());
        }
        if (value.getOriginLocationLon() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getOriginLocationLon());
        }
        if (value.getDestinationLocationPdfUrl() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getDestinationLocationPdfUrl());
        }
        final int _tmp_1;
        _tmp_1 = value.isOffline() ? 1 : 0;
        stmt.bindLong(40, _tmp_1);
        if (value.getEtaToOrigin() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getEtaToOrigin());
        }
        if (value.getEtaToDestination() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getEtaToDestination());
        }
        if (value.getWellAppointmentTime() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getWellAppointmentTime());
        }
        if (value.getMinePoNumber() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getMinePoNumber());
        }
        if (value.getArrival_latitude() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getArrival_latitude());
        }
        if (value.getArrival_longitude() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getArrival_longitude());
        }
        if (value.getGeofence_latitude() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getGeofence_latitude());
        }
        if (value.getGeofence_longitude() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getGeofence_longitude());
        }
        if (value.getShiftEndTime() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getShiftEndTime());
        }
        if (value.getMode() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getMode());
        }
        if (value.getDestinationFracCrew() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getDestinationFracCrew());
        }
        // Binds the WHERE key. With a null ocOrderId no row satisfies the equality, so the update
        // changes zero rows and completes without an error.
        if (value.getOcOrderId() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getOcOrderId());
        }
      }
    };
    this.__updateDestinationDetailsStmt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 5 hold the new destination values and 6 to 9 the filters, and
        // updateAssignment binds in this order. Every filter uses LIKE, so % and _ inside an
        // argument act as wildcards. ASCII letters also match without regard to case, so "abc"
        // finds a row stored as "ABC".
        final String _query = "UPDATE oc_assignments SET destinationLocationLat= ?, destinationLocationLon= ? , destinationLeaseLat= ? , destinationLeaseLon= ? , destinationFracCrew= ? WHERE ocOrderId LIKE ? AND tractorNo LIKE ? AND deliveryCompaniesId LIKE ? AND deliveryCompaniesName LIKE ?";
        return _query;
      }
    };
    this.__updateEtaStmt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 3 carry the new etaToOrigin, etaToDestination and wellAppointmentTime
        // values. Placeholders 4 to 7 are the LIKE filters on order id, tractor and the two
        // company fields.
        final String _query = "UPDATE oc_assignments SET etaToOrigin= ?, etaToDestination= ?, wellAppointmentTime= ? WHERE ocOrderId LIKE ? AND tractorNo LIKE ? AND deliveryCompaniesId LIKE ? AND deliveryCompaniesName LIKE ?";
        return _query;
      }
    };
    this.__updatePoNumberStmt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The one SET placeholder comes first, then three LIKE filters. Example: if two rows share
        // tractor T1 and the same company id and name, one execution gives both rows the new
        // poNumber.
        final String _query = "UPDATE oc_assignments SET poNumber= ? WHERE tractorNo LIKE ? AND deliveryCompaniesId LIKE ? AND deliveryCompaniesName LIKE ?";
        return _query;
      }
    };
    this.__deleteAllStmt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is deleted while the table and its schema stay in place.
        final String _query = "DELETE FROM oc_assignments";
        return _query;
      }
    };
  }

  // Updates the given assignment, matched by its ocOrderId.
  @Override
  public void insert(final DBOCAssignment assignment) {
    // Room's check that this blocking call is not made from a coroutine context inherited from a
    // suspending transaction. In that case it throws IllegalStateException before touching the
    // database.
    __db.assertNotSuspendingTransaction();
    // Even a single-row write runs in a transaction. If handle throws, setTransactionSuccessful is
    // never reached, and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      // Runs the update adapter's UPDATE keyed on ocOrderId. When no row has that id, nothing is
      // inserted, and the call still returns normally with no sign that nothing changed.
      __updateAdapterOfDBOCAssignment.handle(assignment);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally. It commits only if setTransactionSuccessful ran and rolls back otherwise.
      // Room's invalidation tracker then lets table observers, such as the LiveData from
      // observeAssignments, re-query.
      __db.endTransaction();
    }
  }

  // Deletes the given assignments, matched by their ocOrderId.
  @Override
  public void upsertAll(final List<DBOCAssignment> assignments) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. A failure on any element undoes the deletes already
    // done for earlier elements.
    __db.beginTransaction();
    try {
      // handleMultiple runs one DELETE per element, keyed on ocOrderId. A second element with the
      // same id finds nothing left to delete. An empty list runs no statement, and the transaction
      // commits with no change.
      __deletionAdapterOfDBOCAssignment.handleMultiple(assignments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes each assignment in full with INSERT OR REPLACE. All columns of a replaced row take the
   * incoming values, including nulls, so fields missing from the incoming entity are cleared
   * rather than kept.
   */
  @Override
  public void insertAll(final List<DBOCAssignment> assignments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the shared INSERT OR REPLACE once per element. Example: a list of three
      // entities runs three statements inside this one transaction. If the third throws, the first
      // two are rolled back as well.
      __insertionAdapterOfDBOCAssignment.insert(assignments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binding follows the SQL, not the parameter list. etaToOrigin goes to 1, etaToDestination to 2
   * and wellAppointmentTime to 3. Then ocOrderId goes to 4, tractorNo to 5, and the two company
   * fields to 6 and 7.
   */
  @Override
  public void updateDetails(final String ocOrderId, final String tractorNo,
      final String deliveryCompaniesId, final String deliveryCompaniesName,
      final String etaToOrigin, final String etaToDestination,
      final String wellAppointmentTime) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the cached compiled statement, or a new one if another caller already holds
    // it. Each acquire must be paired with release, which the finally block below does.
    final SupportSQLiteStatement _stmt = __updateEtaStmt.acquire();
    // A null new value is written as SQL NULL and clears the column. Callers cannot pass null to
    // mean "leave this field unchanged".
    if (etaToOrigin == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, etaToOrigin);
    }
    if (etaToDestination == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, etaToDestination);
    }
    if (wellAppointmentTime == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, wellAppointmentTime);
    }
    // A null filter binds NULL. NULL LIKE anything is never true, so the update then touches no
    // rows. A caller wanting any value in that column must pass "%", which matches every non-null
    // value.
    if (ocOrderId == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, ocOrderId);
    }
    if (tractorNo == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, tractorNo);
    }
    if (deliveryCompaniesId == null) {
      _stmt.bindNull(6);
    } else {
      _stmt.bindString(6, deliveryCompaniesId);
    }
    if (deliveryCompaniesName == null) {
      _stmt.bindNull(7);
    } else {
      _stmt.bindString(7, deliveryCompaniesName);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed, but the count is dropped here.
      // Callers cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after endTransaction, so the statement goes back to its shared slot
      // even when the update throws. Without the release it would stay marked in use, and later
      // calls would each compile a fresh statement.
      __updateEtaStmt.release(_stmt);
    }
  }

  /**
   * Sets poNumber on every row whose tractor and company fields match by LIKE. poNumber is the
   * last parameter but is bound first at position 1, because its SET placeholder comes before the
   * three WHERE placeholders.
   */
  @Override
  public void updateStatus(final String tractorNo, final String deliveryCompaniesId,
      final String deliveryCompaniesName, final String poNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updatePoNumberStmt.acquire();
    if (poNumber == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, poNumber);
    }
    // The tractor number is a LIKE pattern, not an exact key. Example: "T_1" matches "TX1" as well
    // as "T_1", because an underscore matches any single character, so rows for other tractors can
    // be updated too.
    if (tractorNo == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, tractorNo);
    }
    if (deliveryCompaniesId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, deliveryCompaniesId);
    }
    if (deliveryCompaniesName == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, deliveryCompaniesName);
    }
    __db.beginTransaction();
    try {
      // Runs in its own transaction. If it throws, no row changes, and the finally block still
      // ends the transaction and releases the statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updatePoNumberStmt.release(_stmt);
    }
  }

  /**
   * Takes no arguments, so the shared statement runs as compiled with nothing to bind. Every row
   * in oc_assignments is removed in a single transaction.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAllStmt.acquire();
    __db.beginTransaction();
    try {
      // On an empty table this deletes zero rows and returns normally, because the returned count
      // is not checked.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllStmt.release(_stmt);
    }
  }

  /**
   * Writes the five destination fields on rows matched by order id, tractor and company. The new
   * values bind to positions 1 to 5 and the filters, in parameter order, to 6 to 9. The same null
   * and LIKE rules apply as in updateDetails: a null filter matches nothing, and a null value
   * clears the column.
   */
  @Override
  public void updateAssignment(final String ocOrderId, final String tractorNo,
      final String deliveryCompaniesId, final String deliveryCompaniesName,
      final String destinationLocationLat, final String destinationLocationLon,
      final String destinationLeaseLat, final String destinationLeaseLon,
      final String destinationFracCrew) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateDestinationDetailsStmt.acquire();
    if (destinationLocationLat == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, destinationLocationLat);
    }
    if (destinationLocationLon == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, destinationLocationLon);
    }
    if (destinationLeaseLat == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, destinationLeaseLat);
    }
    if (destinationLeaseLon == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, destinationLeaseLon);
    }
    // destinationFracCrew is the column that getAssignmentId returns for a well name. A value
    // written here is what that later lookup yields for the matching rows.
    if (destinationFracCrew == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, destinationFracCrew);
    }
    if (ocOrderId == null) {
      _stmt.bindNull(6);
    } else {
      _stmt.bindString(6, ocOrderId);
    }
    if (tractorNo == null) {
      _stmt.bindNull(7);
    } else {
      _stmt.bindString(7, tractorNo);
    }
    if (deliveryCompaniesId == null) {
      _stmt.bindNull(8);
    } else {
      _stmt.bindString(8, deliveryCompaniesId);
    }
    if (deliveryCompaniesName == null) {
      _stmt.bindNull(9);
    } else {
      _stmt.bindString(9, deliveryCompaniesName);
    }
    // The write is wrapped the same way as the other updates. A throw before
    // setTransactionSuccessful rolls it back, and release in finally returns the shared statement
    // either way.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateDestinationDetailsStmt.release(_stmt);
    }
  }

  /**
   * Returns a LiveData of all assignments whose tractor and company fields match by LIKE. The
   * arguments are bound once, right here. The LiveData then re-runs the same bound query whenever
   * Room reports a change to oc_assignments while it has active observers.
   */
  @Override
  public LiveData<List<DBOCAssignment>> observeAssignments(final String tractorNo,
      final String deliveryCompaniesId, final String deliveryCompaniesName) {
    final String _sql = "SELECT * FROM oc_assignments WHERE tractorNo LIKE ? AND deliveryCompaniesId LIKE ? AND deliveryCompaniesName LIKE ?";
    // Takes a pooled RoomSQLiteQuery sized for 3 arguments. It stays in use for the life of the
    // LiveData and only goes back to the pool from finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (tractorNo == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, tractorNo);
    }
    if (deliveryCompaniesId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, deliveryCompaniesId);
    }
    if (deliveryCompaniesName == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, deliveryCompaniesName);
    }
    // The table array names what the tracker watches. false means the callable is not run inside a
    // transaction. The callable runs on Room's query executor, not on the thread that called this
    // method.
    return __db.getInvalidationTracker().createLiveData(new String[]{"oc_assignments"}, false, new Callable<List<DBOCAssignment>>() {
      @Override
      public List<DBOCAssignment> call() throws Exception {
        // false asks DBUtil not to copy the cursor into memory, and null means no cancellation
        // signal. Rows are read directly from the live cursor, which the finally block closes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the row loop, instead of for each
          // row. getColumnIndexOrThrow throws if the table lacks any listed column, so a schema
          // change that drops one makes every read fail until these names are updated.
          final int _cursorIndexOfSerialNo = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNo");
          final int _cursorIndexOfOcOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "ocOrderId");
          final int _cursorIndexOfTrailerNo = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerNo");
          final int _cursorIndexOfLoadOutTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loadOutTime");
          final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfLoadEnteredOn = CursorUtil.getColumnIndexOrThrow(_cursor, "loadEnteredOn");
          final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
          final int _cursorIndexOfOriginArriveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "originArriveTime");
          final int _cursorIndexOfOriginDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "originDepartureTime");
          final int _cursorIndexOfDestinationArriveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationArriveTime");
          final int _cursorIndexOfDestinationDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationDepartureTime");
          final int _cursorIndexOfSandTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "sandTypeId");
          final int _cursorIndexOfOrderTicketNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTicketNumber");
          final int _cursorIndexOfDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "destination");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
          final int _cursorIndexOfRemainingHos = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingHos");
          final int _cursorIndexOfTractorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "tractorNo");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
          final int _cursorIndexOfSandTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "sandTicketId");
          final int _cursorIndexOfOrderWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "orderWeight");
          final int _cursorIndexOfLastUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedBy");
          final int _cursorIndexOfOrderBol = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBol");
          final int _cursorIndexOfDeliveryCompaniesId = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryCompaniesId");
          final int _cursorIndexOfDeliveryCompaniesName = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryCompaniesName");
          final int _cursorIndexOfWellName = CursorUtil.getColumnIndexOrThrow(_cursor, "wellName");
          final int _cursorIndexOfSandType = CursorUtil.getColumnIndexOrThrow(_cursor, "sandType");
          final int _cursorIndexOfSandVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "sandVendorName");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfDestinationAssignment = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationAssignment");
          final int _cursorIndexOfDestinationLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLocationLat");
          final int _cursorIndexOfDestinationLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLocationLon");
          final int _cursorIndexOfDestinationLeaseLat = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLeaseLat");
          final int _cursorIndexOfDestinationLeaseLon = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLeaseLon");
          final int _cursorIndexOfOriginLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "originLocationLat");
          final int _cursorIndexOfOriginLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "originLocationLon");
          final int _cursorIndexOfDestinationLocationPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLocationPdfUrl");
          final int _cursorIndexOfIsOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOffline");
          final int _cursorIndexOfEtaToOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "etaToOrigin");
          final int _cursorIndexOfEtaToDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "etaToDestination");
          final int _cursorIndexOfWellAppointmentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wellAppointmentTime");
          final int _cursorIndexOfMinePoNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "poNumber");
          final int _cursorIndexOfArrivalLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_latitude");
          final int _cursorIndexOfArrivalLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_longitude");
          final int _cursorIndexOfGeofenceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_latitude");
          final int _cursorIndexOfGeofenceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_longitude");
          final int _cursorIndexOfShiftEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftEndTime");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfDestinationFracCrew = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationFracCrew");
          // The list is sized to the cursor's row count. No matching rows gives an empty list,
          // never null.
          final List<DBOCAssignment> _result = new ArrayList<DBOCAssignment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBOCAssignment _item;
            _item = new DBOCAssignment();
            final int _tmpSerialNo;
            // serialNo is read with getInt and createdOn with getLong, neither with a NULL check.
            // This matches the writers, which always bind these two as numbers.
            _tmpSerialNo = _cursor.getInt(_cursorIndexOfSerialNo);
            _item.setSerialNo(_tmpSerialNo);
            final String _tmpOcOrderId;
            _tmpOcOrderId = _cursor.getString(_cursorIndexOfOcOrderId);
            _item.setOcOrderId(_tmpOcOrderId);
            final String _tmpTrailerNo;
            _tmpTrailerNo = _cursor.getString(_cursorIndexOfTrailerNo);
            _item.setTrailerNo(_tmpTrailerNo);
            final String _tmpLoadOutTime;
            _tmpLoadOutTime = _cursor.getString(_cursorIndexOfLoadOutTime);
            _item.setLoadOutTime(_tmpLoadOutTime);
            final long _tmpCreatedOn;
            _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
            _item.setCreatedOn(_tmpCreatedOn);
            final String _tmpCreatedBy;
            _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
            _item.setCreatedBy(_tmpCreatedBy);
            final Long _tmpLoadEnteredOn;
            // isNull is checked before getLong, so a NULL stored for a nullable time reaches the
            // entity as null rather than as a number produced by getLong.
            if (_cursor.isNull(_cursorIndexOfLoadEnteredOn)) {
              _tmpLoadEnteredOn = null;
            } else {
              _tmpLoadEnteredOn = _cursor.getLong(_cursorIndexOfLoadEnteredOn);
            }
            _item.setLoadEnteredOn(_tmpLoadEnteredOn);
            final Long _tmpLastUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTime)) {
              _tmpLastUpdatedTime = null;
            } else {
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
            }
            _item.setLastUpdatedTime(_tmpLastUpdatedTime);
            final Long _tmpOriginArriveTime;
            if (_cursor.isNull(_cursorIndexOfOriginArriveTime)) {
              _tmpOriginArriveTime = null;
            } else {
              _tmpOriginArriveTime = _cursor.getLong(_cursorIndexOfOriginArriveTime);
            }
            _item.setOriginArriveTime(_tmpOriginArriveTime);
            final Long _tmpOriginDepartureTime;
            if (_cursor.isNull(_cursorIndexOfOriginDepartureTime)) {
              _tmpOriginDepartureTime = null;
            } else {
              _tmpOriginDepartureTime = _cursor.getLong(_cursorIndexOfOriginDepartureTime);
            }
            _item.setOriginDepartureTime(_tmpOriginDepartureTime);
            final Long _tmpDestinationArriveTime;
            if (_cursor.isNull(_cursorIndexOfDestinationArriveTime)) {
              _tmpDestinationArriveTime = null;
            } else {
              _tmpDestinationArriveTime = _cursor.getLong(_cursorIndexOfDestinationArriveTime);
            }
            _item.setDestinationArriveTime(_tmpDestinationArriveTime);
            final Long _tmpDestinationDepartureTime;
            if (_cursor.isNull(_cursorIndexOfDestinationDepartureTime)) {
              _tmpDestinationDepartureTime = null;
            } else {
              _tmpDestinationDepartureTime = _cursor.getLong(_cursorIndexOfDestinationDepartureTime);
            }
            _item.setDestinationDepartureTime(_tmpDestinationDepartureTime);
            final String _tmpSandTypeId;
            _tmpSandTypeId = _cursor.getString(_cursorIndexOfSandTypeId);
            _item.setSandTypeId(_tmpSandTypeId);
            final String _tmpOrderTicketNumber;
            _tmpOrderTicketNumber = _cursor.getString(_cursorIndexOfOrderTicketNumber);
            _item.setOrderTicketNumber(_tmpOrderTicketNumber);
            final String _tmpDestination;
            _tmpDestination = _cursor.getString(_cursorIndexOfDestination);
            _item.setDestination(_tmpDestination);
            final String _tmpOrigin;
            _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
            _item.setOrigin(_tmpOrigin);
            final String _tmpRemainingHos;
            _tmpRemainingHos = _cursor.getString(_cursorIndexOfRemainingHos);
            _item.setRemainingHos(_tmpRemainingHos);
            final String _tmpTractorNo;
            _tmpTractorNo = _cursor.getString(_cursorIndexOfTractorNo);
            _item.setTractorNo(_tmpTractorNo);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item.setNote(_tmpNote);
            final String _tmpOrderStatus;
            _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
            _item.setOrderStatus(_tmpOrderStatus);
            final String _tmpSandTicketId;
            _tmpSandTicketId = _cursor.getString(_cursorIndexOfSandTicketId);
            _item.setSandTicketId(_tmpSandTicketId);
            final String _tmpOrderWeight;
            _tmpOrderWeight = _cursor.getString(_cursorIndexOfOrderWeight);
            _item.setOrderWeight(_tmpOrderWeight);
            final String _tmpLastUpdatedBy;
            _tmpLastUpdatedBy = _cursor.getString(_cursorIndexOfLastUpdatedBy);
            _item.setLastUpdatedBy(_tmpLastUpdatedBy);
            final String _tmpOrderBol;
            _tmpOrderBol = _cursor.getString(_cursorIndexOfOrderBol);
            _item.setOrderBol(_tmpOrderBol);
            final String _tmpDeliveryCompaniesId;
            _tmpDeliveryCompaniesId = _cursor.getString(_cursorIndexOfDeliveryCompaniesId);
            _item.setDeliveryCompaniesId(_tmpDeliveryCompaniesId);
            final String _tmpDeliveryCompaniesName;
            _tmpDeliveryCompaniesName = _cursor.getString(_cursorIndexOfDeliveryCompaniesName);
            _item.setDeliveryCompaniesName(_tmpDeliveryCompaniesName);
            final String _tmpWellName;
            _tmpWellName = _cursor.getString(_cursorIndexOfWellName);
            _item.setWellName(_tmpWellName);
            final String _tmpSandType;
            _tmpSandType = _cursor.getString(_cursorIndexOfSandType);
            _item.setSandType(_tmpSandType);
            final String _tmpSandVendorName;
            _tmpSandVendorName = _cursor.getString(_cursorIndexOfSandVendorName);
            _item.setSandVendorName(_tmpSandVendorName);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            _item.setAction(_tmpAction);
            final Long _tmpDateTime;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmpDateTime = null;
            } else {
              _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
            }
            _item.setDateTime(_tmpDateTime);
            final boolean _tmpDestinationAssignment;
            final int _tmp;
            // Undoes the 1/0 encoding. Any non-zero stored value becomes true, so 1 gives true and
            // 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfDestinationAssignment);
            _tmpDestinationAssignment = _tmp != 0;
            _item.setDestinationAssignment(_tmpDestinationAssignment);
            final String _tmpDestinationLocationLat;
            _tmpDestinationLocationLat = _cursor.getString(_cursorIndexOfDestinationLocationLat);
            _item.setDestinationLocationLat(_tmpDestinationLocationLat);
            final String _tmpDestinationLocationLon;
            _tmpDestinationLocationLon = _cursor.getString(_cursorIndexOfDestinationLocationLon);
            _item.setDestinationLocationLon(_tmpDestinationLocationLon);
            final String _tmpDestinationLeaseLat;
            _tmpDestinationLeaseLat = _cursor.getString(_cursorIndexOfDestinationLeaseLat);
            _item.setDestinationLeaseLat(_tmpDestinationLeaseLat);
            final String _tmpDestinationLeaseLon;
            _tmpDestinationLeaseLon = _cursor.getString(_cursorIndexOfDestinationLeaseLon);
            _item.setDestinationLeaseLon(_tmpDestinationLeaseLon);
            final String _tmpOriginLocationLat;
            _tmpOriginLocationLat = _cursor.getString(_cursorIndexOfOriginLocationLat);
            _item.setOriginLocationLat(_tmpOriginLocationLat);
            final String _tmpOriginLocationLon;
            _tmpOriginLocationLon = _cursor.getString(_cursorIndexOfOriginLocationLon);
            _item.setOriginLocationLon(_tmpOriginLocationLon);
            final String _tmpDestinationLocationPdfUrl;
            _tmpDestinationLocationPdfUrl = _cursor.getString(_cursorIndexOfDestinationLocationPdfUrl);
            _item.setDestinationLocationPdfUrl(_tmpDestinationLocationPdfUrl);
            final boolean _tmpIsOffline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOffline);
            _tmpIsOffline = _tmp_1 != 0;
            _item.setOffline(_tmpIsOffline);
            final String _tmpEtaToOrigin;
            _tmpEtaToOrigin = _cursor.getString(_cursorIndexOfEtaToOrigin);
            _item.setEtaToOrigin(_tmpEtaToOrigin);
            final String _tmpEtaToDestination;
            _tmpEtaToDestination = _cursor.getString(_cursorIndexOfEtaToDestination);
            _item.setEtaToDestination(_tmpEtaToDestination);
            final String _tmpWellAppointmentTime;
            _tmpWellAppointmentTime = _cursor.getString(_cursorIndexOfWellAppointmentTime);
            _item.setWellAppointmentTime(_tmpWellAppointmentTime);
            final String _tmpMinePoNumber;
            // The poNumber column fills the entity's minePoNumber property, the reverse of the
            // mapping at position 44 in the writers.
            _tmpMinePoNumber = _cursor.getString(_cursorIndexOfMinePoNumber);
            _item.setMinePoNumber(_tmpMinePoNumber);
            final String _tmpArrival_latitude;
            _tmpArrival_latitude = _cursor.getString(_cursorIndexOfArrivalLatitude);
            _item.setArrival_latitude(_tmpArrival_latitude);
            final String _tmpArrival_longitude;
            _tmpArrival_longitude = _cursor.getString(_cursorIndexOfArrivalLongitude);
            _item.setArrival_longitude(_tmpArrival_longitude);
            final String _tmpGeofence_latitude;
            _tmpGeofence_latitude = _cursor.getString(_cursorIndexOfGeofenceLatitude);
            _item.setGeofence_latitude(_tmpGeofence_latitude);
            final String _tmpGeofence_longitude;
            _tmpGeofence_longitude = _cursor.getString(_cursorIndexOfGeofenceLongitude);
            _item.setGeofence_longitude(_tmpGeofence_longitude);
            final String _tmpShiftEndTime;
            _tmpShiftEndTime = _cursor.getString(_cursorIndexOfShiftEndTime);
            _item.setShiftEndTime(_tmpShiftEndTime);
            final String _tmpMode;
            _tmpMode = _cursor.getString(_cursorIndexOfMode);
            _item.setMode(_tmpMode);
            final String _tmpDestinationFracCrew;
            _tmpDestinationFracCrew = _cursor.getString(_cursorIndexOfDestinationFracCrew);
            _item.setDestinationFracCrew(_tmpDestinationFracCrew);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so an exception while mapping, such as a missing column, does not
          // leave the cursor open.
          _cursor.close();
        }
      }

      // The statement is needed again for every re-query, so call cannot release it after one run.
      // It is returned to Room's pool only when the garbage collector finalizes this callable
      // object.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Uses the same filter and column mapping as observeAssignments, but returns a Single. Nothing
   * runs until subscription. Each subscription runs the query again with the arguments bound here,
   * on the scheduler the subscriber chooses, and the Single does not react to later table changes.
   */
  @Override
  public Single<List<DBOCAssignment>> fetchAssignments(final String tractorNo,
      final String deliveryCompaniesId, final String deliveryCompaniesName) {
    final String _sql = "SELECT * FROM oc_assignments WHERE tractorNo LIKE ? AND deliveryCompaniesId LIKE ? AND deliveryCompaniesName LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (tractorNo == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, tractorNo);
    }
    if (deliveryCompaniesId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, deliveryCompaniesId);
    }
    if (deliveryCompaniesName == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, deliveryCompaniesName);
    }
    // fromCallable defers the query until subscription. An exception thrown inside call, such as
    // one from getColumnIndexOrThrow, reaches the subscriber as the Single's error instead of
    // being thrown to the caller of fetchAssignments.
    return Single.fromCallable(new Callable<List<DBOCAssignment>>() {
      @Override
      public List<DBOCAssignment> call() throws Exception {
        // This reader, like getAssignments, has no assertNotSuspendingTransaction call. The query
        // runs on whichever thread subscribes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSerialNo = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNo");
          final int _cursorIndexOfOcOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "ocOrderId");
          final int _cursorIndexOfTrailerNo = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerNo");
          final int _cursorIndexOfLoadOutTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loadOutTime");
          final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfLoadEnteredOn = CursorUtil.getColumnIndexOrThrow(_cursor, "loadEnteredOn");
          final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
          final int _cursorIndexOfOriginArriveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "originArriveTime");
          final int _cursorIndexOfOriginDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "originDepartureTime");
          final int _cursorIndexOfDestinationArriveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationArriveTime");
          final int _cursorIndexOfDestinationDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationDepartureTime");
          final int _cursorIndexOfSandTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "sandTypeId");
          final int _cursorIndexOfOrderTicketNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTicketNumber");
          final int _cursorIndexOfDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "destination");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
          final int _cursorIndexOfRemainingHos = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingHos");
          final int _cursorIndexOfTractorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "tractorNo");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
          final int _cursorIndexOfSandTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "sandTicketId");
          final int _cursorIndexOfOrderWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "orderWeight");
          final int _cursorIndexOfLastUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedBy");
          final int _cursorIndexOfOrderBol = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBol");
          final int _cursorIndexOfDeliveryCompaniesId = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryCompaniesId");
          final int _cursorIndexOfDeliveryCompaniesName = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryCompaniesName");
          final int _cursorIndexOfWellName = CursorUtil.getColumnIndexOrThrow(_cursor, "wellName");
          final int _cursorIndexOfSandType = CursorUtil.getColumnIndexOrThrow(_cursor, "sandType");
          final int _cursorIndexOfSandVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "sandVendorName");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfDestinationAssignment = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationAssignment");
          final int _cursorIndexOfDestinationLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLocationLat");
          final int _cursorIndexOfDestinationLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLocationLon");
          final int _cursorIndexOfDestinationLeaseLat = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLeaseLat");
          final int _cursorIndexOfDestinationLeaseLon = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLeaseLon");
          final int _cursorIndexOfOriginLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "originLocationLat");
          final int _cursorIndexOfOriginLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "originLocationLon");
          final int _cursorIndexOfDestinationLocationPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLocationPdfUrl");
          final int _cursorIndexOfIsOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOffline");
          final int _cursorIndexOfEtaToOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "etaToOrigin");
          final int _cursorIndexOfEtaToDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "etaToDestination");
          final int _cursorIndexOfWellAppointmentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wellAppointmentTime");
          final int _cursorIndexOfMinePoNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "poNumber");
          final int _cursorIndexOfArrivalLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_latitude");
          final int _cursorIndexOfArrivalLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_longitude");
          final int _cursorIndexOfGeofenceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_latitude");
          final int _cursorIndexOfGeofenceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_longitude");
          final int _cursorIndexOfShiftEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftEndTime");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfDestinationFracCrew = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationFracCrew");
          // Each row becomes a new DBOCAssignment added in cursor order. No ORDER BY is given, so
          // that order is whatever SQLite returns.
          final List<DBOCAssignment> _result = new ArrayList<DBOCAssignment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBOCAssignment _item;
            _item = new DBOCAssignment();
            final int _tmpSerialNo;
            _tmpSerialNo = _cursor.getInt(_cursorIndexOfSerialNo);
            _item.setSerialNo(_tmpSerialNo);
            final String _tmpOcOrderId;
            _tmpOcOrderId = _cursor.getString(_cursorIndexOfOcOrderId);
            _item.setOcOrderId(_tmpOcOrderId);
            final String _tmpTrailerNo;
            _tmpTrailerNo = _cursor.getString(_cursorIndexOfTrailerNo);
            _item.setTrailerNo(_tmpTrailerNo);
            final String _tmpLoadOutTime;
            _tmpLoadOutTime = _cursor.getString(_cursorIndexOfLoadOutTime);
            _item.setLoadOutTime(_tmpLoadOutTime);
            final long _tmpCreatedOn;
            _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
            _item.setCreatedOn(_tmpCreatedOn);
            final String _tmpCreatedBy;
            _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
            _item.setCreatedBy(_tmpCreatedBy);
            final Long _tmpLoadEnteredOn;
            if (_cursor.isNull(_cursorIndexOfLoadEnteredOn)) {
              _tmpLoadEnteredOn = null;
            } else {
              _tmpLoadEnteredOn = _cursor.getLong(_cursorIndexOfLoadEnteredOn);
            }
            _item.setLoadEnteredOn(_tmpLoadEnteredOn);
            final Long _tmpLastUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTime)) {
              _tmpLastUpdatedTime = null;
            } else {
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
            }
            _item.setLastUpdatedTime(_tmpLastUpdatedTime);
            final Long _tmpOriginArriveTime;
            if (_cursor.isNull(_cursorIndexOfOriginArriveTime)) {
              _tmpOriginArriveTime = null;
            } else {
              _tmpOriginArriveTime = _cursor.getLong(_cursorIndexOfOriginArriveTime);
            }
            _item.setOriginArriveTime(_tmpOriginArriveTime);
            final Long _tmpOriginDepartureTime;
            if (_cursor.isNull(_cursorIndexOfOriginDepartureTime)) {
              _tmpOriginDepartureTime = null;
            } else {
              _tmpOriginDepartureTime = _cursor.getLong(_cursorIndexOfOriginDepartureTime);
            }
            _item.setOriginDepartureTime(_tmpOriginDepartureTime);
            final Long _tmpDestinationArriveTime;
            if (_cursor.isNull(_cursorIndexOfDestinationArriveTime)) {
              _tmpDestinationArriveTime = null;
            } else {
              _tmpDestinationArriveTime = _cursor.getLong(_cursorIndexOfDestinationArriveTime);
            }
            _item.setDestinationArriveTime(_tmpDestinationArriveTime);
            final Long _tmpDestinationDepartureTime;
            if (_cursor.isNull(_cursorIndexOfDestinationDepartureTime)) {
              _tmpDestinationDepartureTime = null;
            } else {
              _tmpDestinationDepartureTime = _cursor.getLong(_cursorIndexOfDestinationDepartureTime);
            }
            _item.setDestinationDepartureTime(_tmpDestinationDepartureTime);
            final String _tmpSandTypeId;
            _tmpSandTypeId = _cursor.getString(_cursorIndexOfSandTypeId);
            _item.setSandTypeId(_tmpSandTypeId);
            final String _tmpOrderTicketNumber;
            _tmpOrderTicketNumber = _cursor.getString(_cursorIndexOfOrderTicketNumber);
            _item.setOrderTicketNumber(_tmpOrderTicketNumber);
            final String _tmpDestination;
            _tmpDestination = _cursor.getString(_cursorIndexOfDestination);
            _item.setDestination(_tmpDestination);
            final String _tmpOrigin;
            _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
            _item.setOrigin(_tmpOrigin);
            final String _tmpRemainingHos;
            _tmpRemainingHos = _cursor.getString(_cursorIndexOfRemainingHos);
            _item.setRemainingHos(_tmpRemainingHos);
            final String _tmpTractorNo;
            _tmpTractorNo = _cursor.getString(_cursorIndexOfTractorNo);
            _item.setTractorNo(_tmpTractorNo);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item.setNote(_tmpNote);
            final String _tmpOrderStatus;
            _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
            _item.setOrderStatus(_tmpOrderStatus);
            final String _tmpSandTicketId;
            _tmpSandTicketId = _cursor.getString(_cursorIndexOfSandTicketId);
            _item.setSandTicketId(_tmpSandTicketId);
            final String _tmpOrderWeight;
            _tmpOrderWeight = _cursor.getString(_cursorIndexOfOrderWeight);
            _item.setOrderWeight(_tmpOrderWeight);
            final String _tmpLastUpdatedBy;
            _tmpLastUpdatedBy = _cursor.getString(_cursorIndexOfLastUpdatedBy);
            _item.setLastUpdatedBy(_tmpLastUpdatedBy);
            final String _tmpOrderBol;
            _tmpOrderBol = _cursor.getString(_cursorIndexOfOrderBol);
            _item.setOrderBol(_tmpOrderBol);
            final String _tmpDeliveryCompaniesId;
            _tmpDeliveryCompaniesId = _cursor.getString(_cursorIndexOfDeliveryCompaniesId);
            _item.setDeliveryCompaniesId(_tmpDeliveryCompaniesId);
            final String _tmpDeliveryCompaniesName;
            _tmpDeliveryCompaniesName = _cursor.getString(_cursorIndexOfDeliveryCompaniesName);
            _item.setDeliveryCompaniesName(_tmpDeliveryCompaniesName);
            final String _tmpWellName;
            _tmpWellName = _cursor.getString(_cursorIndexOfWellName);
            _item.setWellName(_tmpWellName);
            final String _tmpSandType;
            _tmpSandType = _cursor.getString(_cursorIndexOfSandType);
            _item.setSandType(_tmpSandType);
            final String _tmpSandVendorName;
            _tmpSandVendorName = _cursor.getString(_cursorIndexOfSandVendorName);
            _item.setSandVendorName(_tmpSandVendorName);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            _item.setAction(_tmpAction);
            final Long _tmpDateTime;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmpDateTime = null;
            } else {
              _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
            }
            _item.setDateTime(_tmpDateTime);
            final boolean _tmpDestinationAssignment;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDestinationAssignment);
            _tmpDestinationAssignment = _tmp != 0;
            _item.setDestinationAssignment(_tmpDestinationAssignment);
            final String _tmpDestinationLocationLat;
            _tmpDestinationLocationLat = _cursor.getString(_cursorIndexOfDestinationLocationLat);
            _item.setDestinationLocationLat(_tmpDestinationLocationLat);
            final String _tmpDestinationLocationLon;
            _tmpDestinationLocationLon = _cursor.getString(_cursorIndexOfDestinationLocationLon);
            _item.setDestinationLocationLon(_tmpDestinationLocationLon);
            final String _tmpDestinationLeaseLat;
            _tmpDestinationLeaseLat = _cursor.getString(_cursorIndexOfDestinationLeaseLat);
            _item.setDestinationLeaseLat(_tmpDestinationLeaseLat);
            final String _tmpDestinationLeaseLon;
            _tmpDestinationLeaseLon = _cursor.getString(_cursorIndexOfDestinationLeaseLon);
            _item.setDestinationLeaseLon(_tmpDestinationLeaseLon);
            final String _tmpOriginLocationLat;
            _tmpOriginLocationLat = _cursor.getString(_cursorIndexOfOriginLocationLat);
            _item.setOriginLocationLat(_tmpOriginLocationLat);
            final String _tmpOriginLocationLon;
            _tmpOriginLocationLon = _cursor.getString(_cursorIndexOfOriginLocationLon);
            _item.setOriginLocationLon(_tmpOriginLocationLon);
            final String _tmpDestinationLocationPdfUrl;
            _tmpDestinationLocationPdfUrl = _cursor.getString(_cursorIndexOfDestinationLocationPdfUrl);
            _item.setDestinationLocationPdfUrl(_tmpDestinationLocationPdfUrl);
            final boolean _tmpIsOffline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOffline);
            _tmpIsOffline = _tmp_1 != 0;
            _item.setOffline(_tmpIsOffline);
            final String _tmpEtaToOrigin;
            _tmpEtaToOrigin = _cursor.getString(_cursorIndexOfEtaToOrigin);
            _item.setEtaToOrigin(_tmpEtaToOrigin);
            final String _tmpEtaToDestination;
            _tmpEtaToDestination = _cursor.getString(_cursorIndexOfEtaToDestination);
            _item.setEtaToDestination(_tmpEtaToDestination);
            final String _tmpWellAppointmentTime;
            _tmpWellAppointmentTime = _cursor.getString(_cursorIndexOfWellAppointmentTime);
            _item.setWellAppointmentTime(_tmpWellAppointmentTime);
            final String _tmpMinePoNumber;
            _tmpMinePoNumber = _cursor.getString(_cursorIndexOfMinePoNumber);
            _item.setMinePoNumber(_tmpMinePoNumber);
            final String _tmpArrival_latitude;
            _tmpArrival_latitude = _cursor.getString(_cursorIndexOfArrivalLatitude);
            _item.setArrival_latitude(_tmpArrival_latitude);
            final String _tmpArrival_longitude;
            _tmpArrival_longitude = _cursor.getString(_cursorIndexOfArrivalLongitude);
            _item.setArrival_longitude(_tmpArrival_longitude);
            final String _tmpGeofence_latitude;
            _tmpGeofence_latitude = _cursor.getString(_cursorIndexOfGeofenceLatitude);
            _item.setGeofence_latitude(_tmpGeofence_latitude);
            final String _tmpGeofence_longitude;
            _tmpGeofence_longitude = _cursor.getString(_cursorIndexOfGeofenceLongitude);
            _item.setGeofence_longitude(_tmpGeofence_longitude);
            final String _tmpShiftEndTime;
            _tmpShiftEndTime = _cursor.getString(_cursorIndexOfShiftEndTime);
            _item.setShiftEndTime(_tmpShiftEndTime);
            final String _tmpMode;
            _tmpMode = _cursor.getString(_cursorIndexOfMode);
            _item.setMode(_tmpMode);
            final String _tmpDestinationFracCrew;
            _tmpDestinationFracCrew = _cursor.getString(_cursorIndexOfDestinationFracCrew);
            _item.setDestinationFracCrew(_tmpDestinationFracCrew);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only at finalization because every subscription to the returned
      // Single reuses it. Releasing it after the first call would let the pool hand it to another
      // query while this Single still refers to it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<DBOCAssignment>> getAssignments(final String tractorNo,
      final String deliveryCompaniesId, final String deliveryCompaniesName, final boolean isOffline) {
    // Adds isOffline LIKE ? to the three text filters. LIKE compares both sides as text, so the
    // bound 1 matches rows stored as 1, and 0 matches rows stored as 0. Passing true therefore
    // returns offline rows and false returns the rest.
    final String _sql = "SELECT * FROM oc_assignments WHERE tractorNo LIKE ? AND deliveryCompaniesId LIKE ? AND deliveryCompaniesName LIKE ? AND isOffline LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    if (tractorNo == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, tractorNo);
    }
    if (deliveryCompaniesId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, deliveryCompaniesId);
    }
    if (deliveryCompaniesName == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, deliveryCompaniesName);
    }
    // The flag goes in the fourth slot, after the three text filters. _argIndex only names that
    // position.
    int _argIndex = 4;
    final int _tmp;
    // Uses the same 1/0 encoding as the writers at position 40, so the text form of the argument
    // equals the stored value for matching rows.
    _tmp = isOffline ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // This query runs again on each subscription, with all four arguments fixed at the values
    // bound above.
    return Single.fromCallable(new Callable<List<DBOCAssignment>>() {
      @Override
      public List<DBOCAssignment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSerialNo = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNo");
          final int _cursorIndexOfOcOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "ocOrderId");
          final int _cursorIndexOfTrailerNo = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerNo");
          final int _cursorIndexOfLoadOutTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loadOutTime");
          final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfLoadEnteredOn = CursorUtil.getColumnIndexOrThrow(_cursor, "loadEnteredOn");
          final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
          final int _cursorIndexOfOriginArriveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "originArriveTime");
          final int _cursorIndexOfOriginDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "originDepartureTime");
          final int _cursorIndexOfDestinationArriveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationArriveTime");
          final int _cursorIndexOfDestinationDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationDepartureTime");
          final int _cursorIndexOfSandTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "sandTypeId");
          final int _cursorIndexOfOrderTicketNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTicketNumber");
          final int _cursorIndexOfDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "destination");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
          final int _cursorIndexOfRemainingHos = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingHos");
          final int _cursorIndexOfTractorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "tractorNo");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
          final int _cursorIndexOfSandTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "sandTicketId");
          final int _cursorIndexOfOrderWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "orderWeight");
          final int _cursorIndexOfLastUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedBy");
          final int _cursorIndexOfOrderBol = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBol");
          final int _cursorIndexOfDeliveryCompaniesId = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryCompaniesId");
          final int _cursorIndexOfDeliveryCompaniesName = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryCompaniesName");
          final int _cursorIndexOfWellName = CursorUtil.getColumnIndexOrThrow(_cursor, "wellName");
          final int _cursorIndexOfSandType = CursorUtil.getColumnIndexOrThrow(_cursor, "sandType");
          final int _cursorIndexOfSandVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "sandVendorName");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfDestinationAssignment = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationAssignment");
          final int _cursorIndexOfDestinationLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLocationLat");
          final int _cursorIndexOfDestinationLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLocationLon");
          final int _cursorIndexOfDestinationLeaseLat = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLeaseLat");
          final int _cursorIndexOfDestinationLeaseLon = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLeaseLon");
          final int _cursorIndexOfOriginLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "originLocationLat");
          final int _cursorIndexOfOriginLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "originLocationLon");
          final int _cursorIndexOfDestinationLocationPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLocationPdfUrl");
          final int _cursorIndexOfIsOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOffline");
          final int _cursorIndexOfEtaToOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "etaToOrigin");
          final int _cursorIndexOfEtaToDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "etaToDestination");
          final int _cursorIndexOfWellAppointmentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wellAppointmentTime");
          final int _cursorIndexOfMinePoNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "poNumber");
          final int _cursorIndexOfArrivalLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_latitude");
          final int _cursorIndexOfArrivalLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_longitude");
          final int _cursorIndexOfGeofenceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_latitude");
          final int _cursorIndexOfGeofenceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_longitude");
          final int _cursorIndexOfShiftEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftEndTime");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfDestinationFracCrew = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationFracCrew");
          final List<DBOCAssignment> _result = new ArrayList<DBOCAssignment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBOCAssignment _item;
            _item = new DBOCAssignment();
            final int _tmpSerialNo;
            _tmpSerialNo = _cursor.getInt(_cursorIndexOfSerialNo);
            _item.setSerialNo(_tmpSerialNo);
            final String _tmpOcOrderId;
            _tmpOcOrderId = _cursor.getString(_cursorIndexOfOcOrderId);
            _item.setOcOrderId(_tmpOcOrderId);
            final String _tmpTrailerNo;
            _tmpTrailerNo = _cursor.getString(_cursorIndexOfTrailerNo);
            _item.setTrailerNo(_tmpTrailerNo);
            final String _tmpLoadOutTime;
            _tmpLoadOutTime = _cursor.getString(_cursorIndexOfLoadOutTime);
            _item.setLoadOutTime(_tmpLoadOutTime);
            final long _tmpCreatedOn;
            _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
            _item.setCreatedOn(_tmpCreatedOn);
            final String _tmpCreatedBy;
            _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
            _item.setCreatedBy(_tmpCreatedBy);
            final Long _tmpLoadEnteredOn;
            if (_cursor.isNull(_cursorIndexOfLoadEnteredOn)) {
              _tmpLoadEnteredOn = null;
            } else {
              _tmpLoadEnteredOn = _cursor.getLong(_cursorIndexOfLoadEnteredOn);
            }
            _item.setLoadEnteredOn(_tmpLoadEnteredOn);
            final Long _tmpLastUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTime)) {
              _tmpLastUpdatedTime = null;
            } else {
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
            }
            _item.setLastUpdatedTime(_tmpLastUpdatedTime);
            final Long _tmpOriginArriveTime;
            if (_cursor.isNull(_cursorIndexOfOriginArriveTime)) {
              _tmpOriginArriveTime = null;
            } else {
              _tmpOriginArriveTime = _cursor.getLong(_cursorIndexOfOriginArriveTime);
            }
            _item.setOriginArriveTime(_tmpOriginArriveTime);
            final Long _tmpOriginDepartureTime;
            if (_cursor.isNull(_cursorIndexOfOriginDepartureTime)) {
              _tmpOriginDepartureTime = null;
            } else {
              _tmpOriginDepartureTime = _cursor.getLong(_cursorIndexOfOriginDepartureTime);
            }
            _item.setOriginDepartureTime(_tmpOriginDepartureTime);
            final Long _tmpDestinationArriveTime;
            if (_cursor.isNull(_cursorIndexOfDestinationArriveTime)) {
              _tmpDestinationArriveTime = null;
            } else {
              _tmpDestinationArriveTime = _cursor.getLong(_cursorIndexOfDestinationArriveTime);
            }
            _item.setDestinationArriveTime(_tmpDestinationArriveTime);
            final Long _tmpDestinationDepartureTime;
            if (_cursor.isNull(_cursorIndexOfDestinationDepartureTime)) {
              _tmpDestinationDepartureTime = null;
            } else {
              _tmpDestinationDepartureTime = _cursor.getLong(_cursorIndexOfDestinationDepartureTime);
            }
            _item.setDestinationDepartureTime(_tmpDestinationDepartureTime);
            final String _tmpSandTypeId;
            _tmpSandTypeId = _cursor.getString(_cursorIndexOfSandTypeId);
            _item.setSandTypeId(_tmpSandTypeId);
            final String _tmpOrderTicketNumber;
            _tmpOrderTicketNumber = _cursor.getString(_cursorIndexOfOrderTicketNumber);
            _item.setOrderTicketNumber(_tmpOrderTicketNumber);
            final String _tmpDestination;
            _tmpDestination = _cursor.getString(_cursorIndexOfDestination);
            _item.setDestination(_tmpDestination);
            final String _tmpOrigin;
            _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
            _item.setOrigin(_tmpOrigin);
            final String _tmpRemainingHos;
            _tmpRemainingHos = _cursor.getString(_cursorIndexOfRemainingHos);
            _item.setRemainingHos(_tmpRemainingHos);
            final String _tmpTractorNo;
            _tmpTractorNo = _cursor.getString(_cursorIndexOfTractorNo);
            _item.setTractorNo(_tmpTractorNo);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item.setNote(_tmpNote);
            final String _tmpOrderStatus;
            _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
            _item.setOrderStatus(_tmpOrderStatus);
            final String _tmpSandTicketId;
            _tmpSandTicketId = _cursor.getString(_cursorIndexOfSandTicketId);
            _item.setSandTicketId(_tmpSandTicketId);
            final String _tmpOrderWeight;
            _tmpOrderWeight = _cursor.getString(_cursorIndexOfOrderWeight);
            _item.setOrderWeight(_tmpOrderWeight);
            final String _tmpLastUpdatedBy;
            _tmpLastUpdatedBy = _cursor.getString(_cursorIndexOfLastUpdatedBy);
            _item.setLastUpdatedBy(_tmpLastUpdatedBy);
            final String _tmpOrderBol;
            _tmpOrderBol = _cursor.getString(_cursorIndexOfOrderBol);
            _item.setOrderBol(_tmpOrderBol);
            final String _tmpDeliveryCompaniesId;
            _tmpDeliveryCompaniesId = _cursor.getString(_cursorIndexOfDeliveryCompaniesId);
            _item.setDeliveryCompaniesId(_tmpDeliveryCompaniesId);
            final String _tmpDeliveryCompaniesName;
            _tmpDeliveryCompaniesName = _cursor.getString(_cursorIndexOfDeliveryCompaniesName);
            _item.setDeliveryCompaniesName(_tmpDeliveryCompaniesName);
            final String _tmpWellName;
            _tmpWellName = _cursor.getString(_cursorIndexOfWellName);
            _item.setWellName(_tmpWellName);
            final String _tmpSandType;
            _tmpSandType = _cursor.getString(_cursorIndexOfSandType);
            _item.setSandType(_tmpSandType);
            final String _tmpSandVendorName;
            _tmpSandVendorName = _cursor.getString(_cursorIndexOfSandVendorName);
            _item.setSandVendorName(_tmpSandVendorName);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            _item.setAction(_tmpAction);
            final Long _tmpDateTime;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmpDateTime = null;
            } else {
              _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
            }
            _item.setDateTime(_tmpDateTime);
            final boolean _tmpDestinationAssignment;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDestinationAssignment);
            _tmpDestinationAssignment = _tmp != 0;
            _item.setDestinationAssignment(_tmpDestinationAssignment);
            final String _tmpDestinationLocationLat;
            _tmpDestinationLocationLat = _cursor.getString(_cursorIndexOfDestinationLocationLat);
            _item.setDestinationLocationLat(_tmpDestinationLocationLat);
            final String _tmpDestinationLocationLon;
            _tmpDestinationLocationLon = _cursor.getString(_cursorIndexOfDestinationLocationLon);
            _item.setDestinationLocationLon(_tmpDestinationLocationLon);
            final String _tmpDestinationLeaseLat;
            _tmpDestinationLeaseLat = _cursor.getString(_cursorIndexOfDestinationLeaseLat);
            _item.setDestinationLeaseLat(_tmpDestinationLeaseLat);
            final String _tmpDestinationLeaseLon;
            _tmpDestinationLeaseLon = _cursor.getString(_cursorIndexOfDestinationLeaseLon);
            _item.setDestinationLeaseLon(_tmpDestinationLeaseLon);
            final String _tmpOriginLocationLat;
            _tmpOriginLocationLat = _cursor.getString(_cursorIndexOfOriginLocationLat);
            _item.setOriginLocationLat(_tmpOriginLocationLat);
            final String _tmpOriginLocationLon;
            _tmpOriginLocationLon = _cursor.getString(_cursorIndexOfOriginLocationLon);
            _item.setOriginLocationLon(_tmpOriginLocationLon);
            final String _tmpDestinationLocationPdfUrl;
            _tmpDestinationLocationPdfUrl = _cursor.getString(_cursorIndexOfDestinationLocationPdfUrl);
            _item.setDestinationLocationPdfUrl(_tmpDestinationLocationPdfUrl);
            final boolean _tmpIsOffline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOffline);
            _tmpIsOffline = _tmp_1 != 0;
            _item.setOffline(_tmpIsOffline);
            final String _tmpEtaToOrigin;
            _tmpEtaToOrigin = _cursor.getString(_cursorIndexOfEtaToOrigin);
            _item.setEtaToOrigin(_tmpEtaToOrigin);
            final String _tmpEtaToDestination;
            _tmpEtaToDestination = _cursor.getString(_cursorIndexOfEtaToDestination);
            _item.setEtaToDestination(_tmpEtaToDestination);
            final String _tmpWellAppointmentTime;
            _tmpWellAppointmentTime = _cursor.getString(_cursorIndexOfWellAppointmentTime);
            _item.setWellAppointmentTime(_tmpWellAppointmentTime);
            final String _tmpMinePoNumber;
            _tmpMinePoNumber = _cursor.getString(_cursorIndexOfMinePoNumber);
            _item.setMinePoNumber(_tmpMinePoNumber);
            final String _tmpArrival_latitude;
            _tmpArrival_latitude = _cursor.getString(_cursorIndexOfArrivalLatitude);
            _item.setArrival_latitude(_tmpArrival_latitude);
            final String _tmpArrival_longitude;
            _tmpArrival_longitude = _cursor.getString(_cursorIndexOfArrivalLongitude);
            _item.setArrival_longitude(_tmpArrival_longitude);
            final String _tmpGeofence_latitude;
            _tmpGeofence_latitude = _cursor.getString(_cursorIndexOfGeofenceLatitude);
            _item.setGeofence_latitude(_tmpGeofence_latitude);
            final String _tmpGeofence_longitude;
            _tmpGeofence_longitude = _cursor.getString(_cursorIndexOfGeofenceLongitude);
            _item.setGeofence_longitude(_tmpGeofence_longitude);
            final String _tmpShiftEndTime;
            _tmpShiftEndTime = _cursor.getString(_cursorIndexOfShiftEndTime);
            _item.setShiftEndTime(_tmpShiftEndTime);
            final String _tmpMode;
            _tmpMode = _cursor.getString(_cursorIndexOfMode);
            _item.setMode(_tmpMode);
            final String _tmpDestinationFracCrew;
            _tmpDestinationFracCrew = _cursor.getString(_cursorIndexOfDestinationFracCrew);
            _item.setDestinationFracCrew(_tmpDestinationFracCrew);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in the other readers, the pooled query outlives a single run, so it is returned only
      // when this callable is garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the destinationFracCrew of the first assignment at the given well, or null.
  @Override
  public String getAssignmentId(final String wellName) {
    // Selects just destinationFracCrew, which puts it at cursor index 0. wellName is matched with
    // LIKE, so wildcards in it widen the match, and ASCII case is ignored.
    final String _sql = "SELECT destinationFracCrew FROM oc_assignments WHERE wellName LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null wellName binds NULL, which never satisfies LIKE. The lookup then finds no row and
    // returns null.
    if (wellName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, wellName);
    }
    // Unlike the Single and LiveData readers, this query runs right away on the calling thread.
    // The check therefore guards this call against running from a context inherited from a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // There is no ORDER BY, so when several rows match the well name, the row SQLite returns
      // first decides the result. No match gives null. A matching row whose destinationFracCrew is
      // NULL also gives null, so callers cannot tell those two cases apart.
      if (_cursor.moveToFirst()) {
        final String _tmp;
        _tmp = _cursor.getString(0);
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query runs only once, so the pooled statement is released here right after the cursor
      // closes, rather than at finalize as in the observable readers.
      _statement.release();
    }
  }
}
