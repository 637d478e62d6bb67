/*
 * Stores and reads assignment records in the SQLite table assignments, converting each row to and
 * from a DBAssignment through Room's adapter and statement classes. The constructor builds every
 * insert, update, delete and shared statement once; each write method then binds its arguments,
 * runs one statement inside its own transaction and returns the statement to its pool. The read
 * methods bind the filter arguments once, then turn cursor rows into DBAssignment objects using
 * one column-to-setter mapping that both list queries repeat. All methods share the RoomDatabase
 * field and these pooled statements, and several of them filter rows with LIKE on cardNo,
 * driverShiftScheduleId and sometimes orderLegId.
 */
package app.data.dao;

import static androidx.room.util.CursorUtil.getColumnIndexOrThrow;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.lorvarix.driver.room.model.DBAssignment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Single;

/**
 * Implements AssignmentDao over a single RoomDatabase. Every field is final and assigned in the
 * constructor, and no method keeps state between calls. Each method acquires what it needs and
 * gives it back before it returns, or, for the deferred queries, when its callable is collected.
 */
public final class AssignmentDaoImpl implements AssignmentDao {
  /**
   * Used by every method. It supplies the transaction calls, the cursor query helper and the
   * invalidation tracker that observeAssignments uses to rerun its query after the table changes.
   */
  public final RoomDatabase __db;

  /**
   * Used by both insertAll and upsertAll. Its statement is INSERT OR REPLACE, so a row that
   * conflicts with an existing unique key replaces that row and does not raise an error.
   */
  public final EntityInsertionAdapter<DBAssignment> __insertionAdapterOfDBAssignment;

  /**
   * Used only by deleteAssignments. It deletes by orderLegId alone, so only that field of each
   * passed object has any effect.
   */
  public final EntityDeletionOrUpdateAdapter<DBAssignment> __deletionAdapterOfDBAssignment;

  /**
   * Runs a full-row UPDATE keyed by orderLegId. The insert method reaches the table through this
   * adapter.
   */
  public final EntityDeletionOrUpdateAdapter<DBAssignment> __updateAdapterOfDBAssignment;

  /**
   * Pooled statement that rewrites the three ETA and appointment columns of the rows matched by
   * orderLegId, cardNo and driverShiftScheduleId. Used by updateAssignment.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateEta;

  /**
   * Pooled statement for the four destination coordinate columns plus destinationFracCrew,
   * filtered the same way as the ETA statement. Used by updateDetails.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateDestinationLocation;

  /**
   * Pooled statement that changes only the poNumber column, filtered the same way as the other
   * partial updates. Used by updateStatus.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdatePoNumber;

  /**
   * Pooled statement with no parameters that clears the whole table. Used by deleteAll.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the adapters and shared statements as anonymous subclasses that carry their SQL text
   * and binding rules. No SQL runs here: a shared statement compiles its query when it is first
   * acquired.
   */
  public AssignmentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBAssignment = new EntityInsertionAdapter<DBAssignment>(__db) {
      @Override
      public String createQuery() {
        // The 74 column names and the 74 placeholders must stay in the same order, because bind
        // addresses parameters by position from 1 to 74. Adding or renaming a column means
        // changing this list, the placeholder count, both bind methods and both cursor readers
        // together. Example: if the new column is inserted after trailerNo, every bind index after
        // 8 moves up by one.
        return "INSERT OR REPLACE INTO `assignments` (`assignmentOrderNo`,`orderId`,`orderLegId`,`action`,`driverShiftScheduleId`,`cardNo`,`tractorNo`,`trailerNo`,`originEvent`,`originEventName`,`originEventId`,`originLocation`,`originLocationName`,`originLocationType`,`originLocationLat`,`originLocationLon`,`originArrive`,`originDeparture`,`destinationEvent`,`destinationEventName`,`destinationEventId`,`destinationLocation`,`destinationLocationName`,`destinationLocationType`,`destinationLocationLat`,`destinationLocationLon`,`destinationLeaseLat`,`destinationLeaseLon`,`destinationArrive`,`destinationDeparture`,`destinationLocationPdfUrl`,`destinationWellId`,`sandTypeId`,`driverName`,`bolNo`,`weight`,`puRadioChannelNo`,`delRadioChannelNo`,`billable`,`cmsTicketNo`,`latitude`,`longitude`,`dateTime`,`prevAssignmentOrderLegId`,`completePrevAssignment`,`completeNextAssignment`,`nextAssignmentOrderLegId`,`nextAssignmentTrailorNumber`,`nextAssignmentTrailorNo`,`newTrailer`,`token`,`commodity`,`commodityId`,`originLocationPDFURL`,`originWellId`,`lastUpdatedTime`,`isOffline`,`etaToOrigin`,`etaToDestination`,`wellAppointmentTime`,`isShowTrailerInput`,`isShowTrailerInputInDestination`,`trailerPickupType`,`poNumber`,`arrival_latitude`,`arrival_longitude`,`geofence_latitude`,`geofence_longitude`,`mode`,`destinationAssignment`,`skipAssignment`,`destinationFracCrew`,`deviceId`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBAssignment value) {
        // Position 1 is the first column listed in the INSERT, assignmentOrderNo. Each check in
        // this method pairs a getter with the position of its column in that list.
        if (value.getAssignmentOrderNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAssignmentOrderNo());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderId());
        }
        if (value.getOrderLegId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderLegId());
        }
        if (value.getAction() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAction());
        }
        if (value.getDriverShiftScheduleId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDriverShiftScheduleId());
        }
        if (value.getCardNo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCardNo());
        }
        if (value.getTractorNo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTractorNo());
        }
        if (value.getTrailerNo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTrailerNo());
        }
        if (value.getOriginEvent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOriginEvent());
        }
        if (value.getOriginEventName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOriginEventName());
        }
        if (value.getOriginEventId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOriginEventId());
        }
        if (value.getOriginLocation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOriginLocation());
        }
        if (value.getOriginLocationName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOriginLocationName());
        }
        if (value.getOriginLocationType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOriginLocationType());
        }
        // Origin and destination coordinates are stored as text, exactly as the object holds them.
        // Nothing here parses or validates them, so a malformed coordinate string is saved
        // unchanged.
        if (value.getOriginLocationLat() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOriginLocationLat());
        }
        if (value.getOriginLocationLon() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOriginLocationLon());
        }
        // originArrive and the other arrive and departure times are boxed Long values. A null
        // binds NULL rather than 0, so the readers can later tell an unset time from the value 0.
        if (value.getOriginArrive() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getOriginArrive());
        }
        if (value.getOriginDeparture() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getOriginDeparture());
        }
        if (value.getDestinationEvent() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDestinationEvent());
        }
        if (value.getDestinationEventName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDestinationEventName());
        }
        if (value.getDestinationEventId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDestinationEventId());
        }
        if (value.getDestinationLocation() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDestinationLocation());
        }
        if (value.getDestinationLocationName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDestinationLocationName());
        }
        if (value.getDestinationLocationType() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDestinationLocationType());
        }
        if (value.getDestinationLocationLat() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDestinationLocationLat());
        }
        if (value.getDestinationLocationLon() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDestinationLocationLon());
        }
        if (value.getDestinationLeaseLat() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDestinationLeaseLat());
        }
        if (value.getDestinationLeaseLon() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDestinationLeaseLon());
        }
        if (value.getDestinationArrive() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getDestinationArrive());
        }
        if (value.getDestinationDeparture() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getDestinationDeparture());
        }
        if (value.getDestinationLocationPdfUrl() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getDestinationLocationPdfUrl());
        }
        if (value.getDestinationWellId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getDestinationWellId());
        }
        if (value.getSandTypeId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getSandTypeId());
        }
        if (value.getDriverName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getDriverName());
        }
        if (value.getBolNo() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getBolNo());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getWeight());
        }
        // The radio channel numbers are primitive ints and have no null branch. A channel that was
        // never set is stored as 0, and the readers cannot tell that apart from a real channel 0.
        stmt.bindLong(37, value.getPuRadioChannelNo());
        stmt.bindLong(38, value.getDelRadioChannelNo());
        if (value.getBillable() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getBillable());
        }
        if (value.getCmsTicketNo() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getCmsTicketNo());
        }
        // Unlike the text coordinate columns, latitude and longitude are bound as doubles. The
        // readers fetch them with getDouble, so a NULL in either column comes back as 0.0.
        stmt.bindDouble(41, value.getLatitude());
        stmt.bindDouble(42, value.getLongitude());
        // dateTime is a primitive long and is always bound as a number.
        stmt.bindLong(43, value.getDateTime());
        if (value.getPrevAssignmentOrderLegId() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getPrevAssignmentOrderLegId());
        }
        // SQLite has no boolean type, so each flag is stored as an integer: true binds 1 and false
        // binds 0. The readers map any non-zero value back to true. The same rule applies to the
        // flags at positions 46, 57, 61, 62, 70 and 71.
        final int _tmp;
        _tmp = value.getCompletePrevAssignment() ? 1 : 0;
        stmt.bindLong(45, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getCompleteNextAssignment() ? 1 : 0;
        stmt.bindLong(46, _tmp_1);
        if (value.getNextAssignmentOrderLegId() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getNextAssignmentOrderLegId());
        }
        if (value.getNextAssignmentTrailorNumber() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getNextAssignmentTrailorNumber());
        }
        if (value.getNextAssignmentTrailorNo() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getNextAssignmentTrailorNo());
        }
        if (value.getNewTrailer() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getNewTrailer());
        }
        if (value.getToken() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getToken());
        }
        if (value.getCommodity() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getCommodity());
        }
        if (value.getCommodityId() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getCommodityId());
        }
        if (value.getOriginLocationPDFURL() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getOriginLocationPDFURL());
        }
        if (value.getOriginWellId() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getOriginWellId());
        }
        // lastUpdatedTime is a primitive long, so the column is never NULL when written by this
        // adapter.
        stmt.bindLong(56, value.getLastUpdatedTime());
        final int _tmp_2;
        _tmp_2 = value.isOffline() ? 1 : 0;
        stmt.bindLong(57, _tmp_2);
        if (value.getEtaToOrigin() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getEtaToOrigin());
        }
        if (value.getEtaToDestination() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getEtaToDestination());
        }
        if (value.getWellAppointmentTime() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getWellAppointmentTime());
        }
        final int _tmp_3;
        _tmp_3 = value.isShowTrailerInput() ? 1 : 0;
        stmt.bindLong(61, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isShowTrailerInputInDestination() ? 1 : 0;
        stmt.bindLong(62, _tmp_4);
        if (value.getTrailerPickupType() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getTrailerPickupType());
        }
        // Position 64 is the poNumber column, filled from getMinePoNumber. Both readers put that
        // column back through setMinePoNumber, and updateStatus writes it directly.
        if (value.getMinePoNumber() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getMinePoNumber());
        }
        if (value.getArrival_latitude() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, value.getArrival_latitude());
        }
        if (value.getArrival_longitude() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindString(66, value.getArrival_longitude());
        }
        if (value.getGeofence_latitude() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getGeofence_latitude());
        }
        if (value.getGeofence_longitude() == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindString(68, value.getGeofence_longitude());
        }
        if (value.getMode() == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindString(69, value.getMode());
        }
        final int _tmp_5;
        _tmp_5 = value.getDestinationAssignment() ? 1 : 0;
        stmt.bindLong(70, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getSkipAssignment() ? 1 : 0;
        stmt.bindLong(71, _tmp_6);
        if (value.getDestinationFracCrew() == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, value.getDestinationFracCrew());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindString(73, value.getDeviceId());
        }
        // version is the last column, position 74. Any column added after it needs position 75 in
        // the insert. In the update adapter it also pushes the WHERE key from 75 to 76.
        if (value.getVersion() == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindString(74, value.getVersion());
        }
      }
    };
    this.__deletionAdapterOfDBAssignment = new EntityDeletionOrUpdateAdapter<DBAssignment>(__db) {
      @Override
      public String createQuery() {
        // Deletes by orderLegId only. If several rows share the same orderLegId value, all of them
        // are removed.
        return "DELETE FROM `assignments` WHERE `orderLegId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBAssignment value) {
        if (value.getOrderLegId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderLegId());
        }
      }
    };
    this.__updateAdapterOfDBAssignment = new EntityDeletionOrUpdateAdapter<DBAssignment>(__db) {
      @Override
      public String createQuery() {
        // Sets all 74 columns, including orderLegId itself, then uses parameter 75 as the WHERE
        // key. OR ABORT means a constraint violation undoes this statement's change and throws. If
        // no row has the key, zero rows change and nothing is inserted.
        return "UPDATE OR ABORT `assignments` SET `assignmentOrderNo` = ?,`orderId` = ?,`orderLegId` = ?,`action` = ?,`driverShiftScheduleId` = ?,`cardNo` = ?,`tractorNo` = ?,`trailerNo` = ?,`originEvent` = ?,`originEventName` = ?,`originEventId` = ?,`originLocation` = ?,`originLocationName` = ?,`originLocationType` = ?,`originLocationLat` = ?,`originLocationLon` = ?,`originArrive` = ?,`originDeparture` = ?,`destinationEvent` = ?,`destinationEventName` = ?,`destinationEventId` = ?,`destinationLocation` = ?,`destinationLocationName` = ?,`destinationLocationType` = ?,`destinationLocationLat` = ?,`destinationLocationLon` = ?,`destinationLeaseLat` = ?,`destinationLeaseLon` = ?,`destinationArrive` = ?,`destinationDeparture` = ?,`destinationLocationPdfUrl` = ?,`destinationWellId` = ?,`sandTypeId` = ?,`driverName` = ?,`bolNo` = ?,`weight` = ?,`puRadioChannelNo` = ?,`delRadioChannelNo` = ?,`billable` = ?,`cmsTicketNo` = ?,`latitude` = ?,`longitude` = ?,`dateTime` = ?,`prevAssignmentOrderLegId` = ?,`completePrevAssignment` = ?,`completeNextAssignment` = ?,`nextAssignmentOrderLegId` = ?,`nextAssignmentTrailorNumber` = ?,`nextAssignmentTrailorNo` = ?,`newTrailer` = ?,`token` = ?,`commodity` = ?,`commodityId` = ?,`originLocationPDFURL` = ?,`originWellId` = ?,`lastUpdatedTime` = ?,`isOffline` = ?,`etaToOrigin` = ?,`etaToDestination` = ?,`wellAppointmentTime` = ?,`isShowTrailerInput` = ?,`isShowTrailerInputInDestination` = ?,`trailerPickupType` = ?,`poNumber` = ?,`arrival_latitude` = ?,`arrival_longitude` = ?,`geofence_latitude` = ?,`geofence_longitude` = ?,`mode` = ?,`destinationAssignment` = ?,`skipAssignment` = ?,`destinationFracCrew` = ?,`deviceId` = ?,`version` = ? WHERE `orderLegId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBAssignment value) {
        if (value.getAssignmentOrderNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAssignmentOrderNo());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderId());
        }
        if (value.getOrderLegId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderLegId());
        }
        if (value.getAction() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAction());
        }
        if (value.getDriverShiftScheduleId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDriverShiftScheduleId());
        }
        if (value.getCardNo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCardNo());
        }
        if (value.getTractorNo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTractorNo());
        }
        if (value.getTrailerNo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTrailerNo());
        }
        if (value.getOriginEvent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOriginEvent());
        }
        if (value.getOriginEventName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOriginEventName());
        }
        if (value.getOriginEventId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOriginEventId());
        }
        if (value.getOriginLocation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOriginLocation());
        }
        if (value.getOriginLocationName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOriginLocationName());
        }
        if (value.getOriginLocationType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOriginLocationType());
        }
        if (value.getOriginLocationLat() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOriginLocationLat());
        }
        if (value.getOriginLocationLon() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOriginLocationLon());
        }
        if (value.getOriginArrive() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getOriginArrive());
        }
        if (value.getOriginDeparture() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getOriginDeparture());
        }
        if (value.getDestinationEvent() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDestinationEvent());
        }
        if (value.getDestinationEventName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDestinationEventName());
        }
        if (value.getDestinationEventId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDestinationEventId());
        }
        if (value.getDestinationLocation() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDestinationLocation());
        }
        if (value.getDestinationLocationName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDestinationLocationName());
        }
        if (value.getDestinationLocationType() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDestinationLocationType());
        }
        if (value.getDestinationLocationLat() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDestinationLocationLat());
        }
        if (value.getDestinationLocationLon() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDestinationLocationLon());
        }
        if (value.getDestinationLeaseLat() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDestinationLeaseLat());
        }
        if (value.getDestinationLeaseLon() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDestinationLeaseLon());
        }
        if (value.getDestinationArrive() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getDestinationArrive());
        }
        if (value.getDestinationDeparture() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getDestinationDeparture());
        }
        if (value.getDestinationLocationPdfUrl() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getDestinationLocationPdfUrl());
        }
        if (value.getDestinationWellId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getDestinationWellId());
        }
        if (value.getSandTypeId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getSandTypeId());
        }
        if (value.getDriverName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getDriverName());
        }
        if (value.getBolNo() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getBolNo());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getWeight());
        }
        stmt.bindLong(37, value.getPuRadioChannelNo());
        stmt.bindLong(38, value.getDelRadioChannelNo());
        if (value.getBillable() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getBillable());
        }
        if (value.getCmsTicketNo() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getCmsTicketNo());
        }
        stmt.bindDouble(41, value.getLatitude());
        stmt.bindDouble(42, value.getLongitude());
        stmt.bindLong(43, value.getDateTime());
        if (value.getPrevAssignmentOrderLegId() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getPrevAssignmentOrderLegId());
        }
        final int _tmp;
        _tmp = value.getCompletePrevAssignment() ? 1 : 0;
        stmt.bindLong(45, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getCompleteNextAssignment() ? 1 : 0;
        stmt.bindLong(46, _tmp_1);
        if (value.getNextAssignmentOrderLegId() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getNextAssignmentOrderLegId());
        }
        if (value.getNextAssignmentTrailorNumber() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getNextAssignmentTrailorNumber());
        }
        if (value.getNextAssignmentTrailorNo() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getNextAssignmentTrailorNo());
        }
        if (value.getNewTrailer() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getNewTrailer());
        }
        if (value.getToken() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getToken());
        }
        if (value.getCommodity() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getCommodity());
        }
        if (value.getCommodityId() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getCommodityId());
        }
        if (value.getOriginLocationPDFURL() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getOriginLocationPDFURL());
        }
        if (value.getOriginWellId() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getOriginWellId());
        }
        stmt.bindLong(56, value.getLastUpdatedTime());
        final int _tmp_2;
        _tmp_2 = value.isOffline() ? 1 : 0;
        stmt.bindLong(57, _tmp_2);
        if (value.getEtaToOrigin() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getEtaToOrigin());
        }
        if (value.getEtaToDestination() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getEtaToDestination());
        }
        if (value.getWellAppointmentTime() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getWellAppointmentTime());
        }
        final int _tmp_3;
        _tmp_3 = value.isShowTrailerInput() ? 1 : 0;
        stmt.bindLong(61, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isShowTrailerInputInDestination() ? 1 : 0;
        stmt.bindLong(62, _tmp_4);
        if (value.getTrailerPickupType() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getTrailerPickupType());
        }
        if (value.getMinePoNumber() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getMinePoNumber());
        }
        if (value.getArrival_latitude() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, value.getArrival_latitude());
        }
        if (value.getArrival_longitude() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindString(66, value.getArrival_longitude());
        }
        if (value.getGeofence_latitude() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getGeofence_latitude());
        }
        if (value.getGeofence_longitude() == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindString(68, value.getGeofence_longitude());
        }
        if (value.getMode() == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindString(69, value.getMode());
        }
        final int _tmp_5;
        _tmp_5 = value.getDestinationAssignment() ? 1 : 0;
        stmt.bindLong(70, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getSkipAssignment() ? 1 : 0;
        stmt.bindLong(71, _tmp_6);
        if (value.getDestinationFracCrew() == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, value.getDestinationFracCrew());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindString(73, value.getDeviceId());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindString(74, value.getVersion());
        }
        // key for the WHERE clause
        if (value.getOrderLegId() == null) {
          // Binds the key a second time, after the 74 SET values. A null orderLegId binds NULL
          // here, which matches no row.
          stmt.bindNull(75);
        } else {
          stmt.bindString(75, value.getOrderLegId());
        }
      }
    };
    this.__preparedStmtOfUpdateEta = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE matching in SQLite ignores case for ASCII letters and treats % and _ as wildcards.
        // Example: a cardNo argument of "c_1" also matches the stored values "C91" and "cA1", and
        // "%" matches every non-null value. Callers that want exact matches must pass values free
        // of these characters.
        final String _query = "UPDATE assignments SET etaToOrigin= ?, etaToDestination= ?, wellAppointmentTime= ? WHERE orderLegId LIKE ? AND cardNo LIKE ? AND driverShiftScheduleId LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDestinationLocation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 5 are the values to write and parameters 6 to 8 are the LIKE filters, in
        // the same order as in the ETA statement.
        final String _query = "UPDATE assignments SET destinationLocationLat= ?, destinationLocationLon= ? , destinationLeaseLat= ? , destinationLeaseLon= ? , destinationFracCrew= ? WHERE orderLegId LIKE ? AND cardNo LIKE ? AND driverShiftScheduleId LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePoNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new poNumber and parameters 2 to 4 are the orderLegId, cardNo and
        // driverShiftScheduleId filters.
        final String _query = "UPDATE assignments SET poNumber= ? WHERE orderLegId LIKE ? AND cardNo LIKE ? AND driverShiftScheduleId LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row is removed in one statement. This write also invalidates
        // the table for any observeAssignments LiveData that is active.
        final String _query = "DELETE FROM assignments";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list in one transaction. If an element fails, endTransaction runs without the
   * success mark, so the rows already written in this call are rolled back. An empty list commits
   * an empty transaction.
   */
  @Override
  public void insertAll(final List<DBAssignment> assignmentInformation) {
    // Room's guard against blocking database calls made from inside a suspending transaction. It
    // runs before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert(list) binds and executes the shared INSERT OR REPLACE once per element, in list
      // order. When two elements conflict on a unique key, the later one is the one that stays.
      __insertionAdapterOfDBAssignment.insert(assignmentInformation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the same adapter, statement and transaction as insertAll. With OR REPLACE, the two
   * methods behave the same for any list.
   */
  @Override
  public void upsertAll(final List<DBAssignment> drivers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBAssignment.insert(drivers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs a single UPDATE in its own transaction, matching on the object's orderLegId.
   */
  @Override
  public void insert(final DBAssignment assignmentInformation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all 75 parameters and executes the statement. The number of affected rows it
      // returns is not used here.
      __updateAdapterOfDBAssignment.handle(assignmentInformation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed object's row by orderLegId in one transaction. A failure partway through
   * rolls back the deletions already made in this call.
   */
  @Override
  public void deleteAssignments(final List<DBAssignment> assignmentInformation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple loops over the list, binding and executing the delete once per element.
      // Elements whose orderLegId matches nothing are skipped silently.
      __deletionAdapterOfDBAssignment.handleMultiple(assignmentInformation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The parameter order differs from the placeholder order. The three new values fill placeholders
   * 1 to 3 and the three filters fill 4 to 6. Example:
   * updateAssignment("L1","C1","S1","10m","40m","09:00") sets etaToOrigin to "10m" on the rows
   * whose orderLegId, cardNo and driverShiftScheduleId match "L1", "C1" and "S1".
   */
  @Override
  public void updateAssignment(final String assignmentOrderLegId, final String cardNo,
      final String driverShiftScheduleId, final String etaToOrigin, final String etaToDestination,
      final String wellAppointmentTime) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement, or a new one if the cached one is already
    // in use. The matching release in the finally block is what frees the cached statement for the
    // next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEta.acquire();
    int _argIndex = 1;
    // Null new values bind SQL NULL, which clears the column on the matched rows.
    if (etaToOrigin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, etaToOrigin);
    }
    _argIndex = 2;
    if (etaToDestination == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, etaToDestination);
    }
    _argIndex = 3;
    if (wellAppointmentTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, wellAppointmentTime);
    }
    _argIndex = 4;
    // A null filter binds NULL, and `x LIKE NULL` is never true. That call therefore updates no
    // rows, with no error.
    if (assignmentOrderLegId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assignmentOrderLegId);
    }
    _argIndex = 5;
    if (cardNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cardNo);
    }
    _argIndex = 6;
    if (driverShiftScheduleId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, driverShiftScheduleId);
    }
    // The transaction opens only after binding, because binding changes the statement object and
    // not the database.
    __db.beginTransaction();
    try {
      // Returns the count of changed rows, which is discarded. Zero matches and one match look the
      // same to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; otherwise it rolls
      // back. The statement is released after that and in the finally block, so it returns to the
      // pool even when execution throws.
      __db.endTransaction();
      __preparedStmtOfUpdateEta.release(_stmt);
    }
  }

  /**
   * Changes only the poNumber column of the matched rows; no status column is touched. poNumber
   * fills placeholder 1, and the three filters follow in the same order as in updateAssignment.
   */
  @Override
  public void updateStatus(final String assignmentOrderLegId, final String cardNo,
      final String driverShiftScheduleId, final String poNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePoNumber.acquire();
    int _argIndex = 1;
    // A null poNumber clears the column on the matched rows. A null filter argument further down
    // matches no rows at all.
    if (poNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, poNumber);
    }
    _argIndex = 2;
    if (assignmentOrderLegId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assignmentOrderLegId);
    }
    _argIndex = 3;
    if (cardNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cardNo);
    }
    _argIndex = 4;
    if (driverShiftScheduleId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, driverShiftScheduleId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePoNumber.release(_stmt);
    }
  }

  /**
   * The five values fill placeholders 1 to 5: destinationLat goes to destinationLocationLat and
   * destinationLon to destinationLocationLon, then the two lease coordinates and
   * destinationFracCrew. The filters fill 6 to 8. The values are written as given, without any
   * parsing.
   */
  @Override
  public void updateDetails(final String assignmentOrderLegId, final String cardNo,
      final String driverShiftScheduleId, final String destinationLat, final String destinationLon,
      final String destinationLeaseLat, final String destinationLeaseLon,
      final String destinationFracCrew) {
    __db.assertNotSuspendingTransaction();
    // Uses the pooled destination statement. It must be released in the finally block below, or
    // the next call would have to compile a new one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDestinationLocation.acquire();
    int _argIndex = 1;
    if (destinationLat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, destinationLat);
    }
    _argIndex = 2;
    if (destinationLon == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, destinationLon);
    }
    _argIndex = 3;
    if (destinationLeaseLat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, destinationLeaseLat);
    }
    _argIndex = 4;
    if (destinationLeaseLon == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, destinationLeaseLon);
    }
    _argIndex = 5;
    if (destinationFracCrew == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, destinationFracCrew);
    }
    _argIndex = 6;
    if (assignmentOrderLegId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assignmentOrderLegId);
    }
    _argIndex = 7;
    if (cardNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cardNo);
    }
    _argIndex = 8;
    if (driverShiftScheduleId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, driverShiftScheduleId);
    }
    // Same pattern as the other partial updates: bind everything first, then execute inside a
    // transaction. Rows that don't match all three LIKE filters are left unchanged.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDestinationLocation.release(_stmt);
    }
  }

  /**
   * Empties the table inside a transaction. The statement has no parameters, so it is executed as
   * soon as it is acquired.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Binds both filters now but reads nothing until the Single is subscribed. Each subscription
   * reruns the query with these same arguments on the subscriber's thread and emits the list. When
   * nothing matches, the list is empty, not null.
   */
  @Override
  public Single<List<DBAssignment>> fetchAssignments(final String cardNo, final String driverShiftScheduleId) {
    final String _sql = "SELECT * FROM assignments WHERE cardNo LIKE ? AND driverShiftScheduleId LIKE ?";
    // Takes a pooled query object sized for two arguments. It stays bound and held until the
    // callable's finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null cardNo or driverShiftScheduleId binds NULL, and LIKE NULL matches nothing, so the
    // Single then emits an empty list.
    if (cardNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardNo);
    }
    _argIndex = 2;
    if (driverShiftScheduleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, driverShiftScheduleId);
    }
    return Single.fromCallable(new Callable<List<DBAssignment>>() {
      @Override
      public List<DBAssignment> call() throws Exception {
        // The false flag asks for the cursor as it is, without copying it into memory, and null
        // passes no cancellation signal. Errors thrown here or during mapping reach the subscriber
        // through the Single's error path.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run. SELECT * column order therefore
          // does not matter, but a renamed or missing column throws before any row is read.
          final int _cursorIndexOfAssignmentOrderNo = getColumnIndexOrThrow(_cursor, "assignmentOrderNo");
          final int _cursorIndexOfOrderId = getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfOrderLegId = getColumnIndexOrThrow(_cursor, "orderLegId");
          final int _cursorIndexOfAction = getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfDriverShiftScheduleId = getColumnIndexOrThrow(_cursor, "driverShiftScheduleId");
          final int _cursorIndexOfCardNo = getColumnIndexOrThrow(_cursor, "cardNo");
          final int _cursorIndexOfTractorNo = getColumnIndexOrThrow(_cursor, "tractorNo");
          final int _cursorIndexOfTrailerNo = getColumnIndexOrThrow(_cursor, "trailerNo");
          final int _cursorIndexOfOriginEvent = getColumnIndexOrThrow(_cursor, "originEvent");
          final int _cursorIndexOfOriginEventName = getColumnIndexOrThrow(_cursor, "originEventName");
          final int _cursorIndexOfOriginEventId = getColumnIndexOrThrow(_cursor, "originEventId");
          final int _cursorIndexOfOriginLocation = getColumnIndexOrThrow(_cursor, "originLocation");
          final int _cursorIndexOfOriginLocationName = getColumnIndexOrThrow(_cursor, "originLocationName");
          final int _cursorIndexOfOriginLocationType = getColumnIndexOrThrow(_cursor, "originLocationType");
          final int _cursorIndexOfOriginLocationLat = getColumnIndexOrThrow(_cursor, "originLocationLat");
          final int _cursorIndexOfOriginLocationLon = getColumnIndexOrThrow(_cursor, "originLocationLon");
          final int _cursorIndexOfOriginArrive = getColumnIndexOrThrow(_cursor, "originArrive");
          final int _cursorIndexOfOriginDeparture = getColumnIndexOrThrow(_cursor, "originDeparture");
          final int _cursorIndexOfDestinationEvent = getColumnIndexOrThrow(_cursor, "destinationEvent");
          final int _cursorIndexOfDestinationEventName = getColumnIndexOrThrow(_cursor, "destinationEventName");
          final int _cursorIndexOfDestinationEventId = getColumnIndexOrThrow(_cursor, "destinationEventId");
          final int _cursorIndexOfDestinationLocation = getColumnIndexOrThrow(_cursor, "destinationLocation");
          final int _cursorIndexOfDestinationLocationName = getColumnIndexOrThrow(_cursor, "destinationLocationName");
          final int _cursorIndexOfDestinationLocationType = getColumnIndexOrThrow(_cursor, "destinationLocationType");
          final int _cursorIndexOfDestinationLocationLat = getColumnIndexOrThrow(_cursor, "destinationLocationLat");
          final int _cursorIndexOfDestinationLocationLon = getColumnIndexOrThrow(_cursor, "destinationLocationLon");
          final int _cursorIndexOfDestinationLeaseLat = getColumnIndexOrThrow(_cursor, "destinationLeaseLat");
          final int _cursorIndexOfDestinationLeaseLon = getColumnIndexOrThrow(_cursor, "destinationLeaseLon");
          final int _cursorIndexOfDestinationArrive = getColumnIndexOrThrow(_cursor, "destinationArrive");
          final int _cursorIndexOfDestinationDeparture = getColumnIndexOrThrow(_cursor, "destinationDeparture");
          final int _cursorIndexOfDestinationLocationPdfUrl = getColumnIndexOrThrow(_cursor, "destinationLocationPdfUrl");
          final int _cursorIndexOfDestinationWellId = getColumnIndexOrThrow(_cursor, "destinationWellId");
          final int _cursorIndexOfSandTypeId = getColumnIndexOrThrow(_cursor, "sandTypeId");
          final int _cursorIndexOfDriverName = getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfBolNo = getColumnIndexOrThrow(_cursor, "bolNo");
          final int _cursorIndexOfWeight = getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfPuRadioChannelNo = getColumnIndexOrThrow(_cursor, "puRadioChannelNo");
          final int _cursorIndexOfDelRadioChannelNo = getColumnIndexOrThrow(_cursor, "delRadioChannelNo");
          final int _cursorIndexOfBillable = getColumnIndexOrThrow(_cursor, "billable");
          final int _cursorIndexOfCmsTicketNo = getColumnIndexOrThrow(_cursor, "cmsTicketNo");
          final int _cursorIndexOfLatitude = getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfDateTime = getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfPrevAssignmentOrderLegId = getColumnIndexOrThrow(_cursor, "prevAssignmentOrderLegId");
          final int _cursorIndexOfCompletePrevAssignment = getColumnIndexOrThrow(_cursor, "completePrevAssignment");
          final int _cursorIndexOfCompleteNextAssignment = getColumnIndexOrThrow(_cursor, "completeNextAssignment");
          final int _cursorIndexOfNextAssignmentOrderLegId = getColumnIndexOrThrow(_cursor, "nextAssignmentOrderLegId");
          final int _cursorIndexOfNextAssignmentTrailorNumber = getColumnIndexOrThrow(_cursor, "nextAssignmentTrailorNumber");
          final int _cursorIndexOfNextAssignmentTrailorNo = getColumnIndexOrThrow(_cursor, "nextAssignmentTrailorNo");
          final int _cursorIndexOfNewTrailer = getColumnIndexOrThrow(_cursor, "newTrailer");
          final int _cursorIndexOfToken = getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfCommodity = getColumnIndexOrThrow(_cursor, "commodity");
          final int _cursorIndexOfCommodityId = getColumnIndexOrThrow(_cursor, "commodityId");
          final int _cursorIndexOfOriginLocationPDFURL = getColumnIndexOrThrow(_cursor, "originLocationPDFURL");
          final int _cursorIndexOfOriginWellId = getColumnIndexOrThrow(_cursor, "originWellId");
          final int _cursorIndexOfLastUpdatedTime = getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
          final int _cursorIndexOfIsOffline = getColumnIndexOrThrow(_cursor, "isOffline");
          final int _cursorIndexOfEtaToOrigin = getColumnIndexOrThrow(_cursor, "etaToOrigin");
          final int _cursorIndexOfEtaToDestination = getColumnIndexOrThrow(_cursor, "etaToDestination");
          final int _cursorIndexOfWellAppointmentTime = getColumnIndexOrThrow(_cursor, "wellAppointmentTime");
          final int _cursorIndexOfIsShowTrailerInput = getColumnIndexOrThrow(_cursor, "isShowTrailerInput");
          final int _cursorIndexOfIsShowTrailerInputInDestination = getColumnIndexOrThrow(_cursor, "isShowTrailerInputInDestination");
          final int _cursorIndexOfTrailerPickupType = getColumnIndexOrThrow(_cursor, "trailerPickupType");
          final int _cursorIndexOfMinePoNumber = getColumnIndexOrThrow(_cursor, "poNumber");
          final int _cursorIndexOfArrivalLatitude = getColumnIndexOrThrow(_cursor, "arrival_latitude");
          final int _cursorIndexOfArrivalLongitude = getColumnIndexOrThrow(_cursor, "arrival_longitude");
          final int _cursorIndexOfGeofenceLatitude = getColumnIndexOrThrow(_cursor, "geofence_latitude");
          final int _cursorIndexOfGeofenceLongitude = getColumnIndexOrThrow(_cursor, "geofence_longitude");
          final int _cursorIndexOfMode = getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfDestinationAssignment = getColumnIndexOrThrow(_cursor, "destinationAssignment");
          final int _cursorIndexOfSkipAssignment = getColumnIndexOrThrow(_cursor, "skipAssignment");
          final int _cursorIndexOfDestinationFracCrew = getColumnIndexOrThrow(_cursor, "destinationFracCrew");
          final int _cursorIndexOfDeviceId = getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfVersion = getColumnIndexOrThrow(_cursor, "version");
          // getCount sets the starting capacity so the list does not grow while rows are added. An
          // empty result gives an empty list.
          final List<DBAssignment> _result = new ArrayList<DBAssignment>(_cursor.getCount());
          // Each row becomes a new DBAssignment, filled in the same column order as the insert
          // adapter.
          while(_cursor.moveToNext()) {
            final DBAssignment _item;
            _item = new DBAssignment();
            final String _tmpAssignmentOrderNo;
            // getString returns null for a NULL column, so text fields saved as null come back as
            // null without a separate check.
            _tmpAssignmentOrderNo = _cursor.getString(_cursorIndexOfAssignmentOrderNo);
            _item.setAssignmentOrderNo(_tmpAssignmentOrderNo);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            _item.setOrderId(_tmpOrderId);
            final String _tmpOrderLegId;
            _tmpOrderLegId = _cursor.getString(_cursorIndexOfOrderLegId);
            _item.setOrderLegId(_tmpOrderLegId);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            _item.setAction(_tmpAction);
            final String _tmpDriverShiftScheduleId;
            _tmpDriverShiftScheduleId = _cursor.getString(_cursorIndexOfDriverShiftScheduleId);
            _item.setDriverShiftScheduleId(_tmpDriverShiftScheduleId);
            final String _tmpCardNo;
            _tmpCardNo = _cursor.getString(_cursorIndexOfCardNo);
            _item.setCardNo(_tmpCardNo);
            final String _tmpTractorNo;
            _tmpTractorNo = _cursor.getString(_cursorIndexOfTractorNo);
            _item.setTractorNo(_tmpTractorNo);
            final String _tmpTrailerNo;
            _tmpTrailerNo = _cursor.getString(_cursorIndexOfTrailerNo);
            _item.setTrailerNo(_tmpTrailerNo);
            final String _tmpOriginEvent;
            _tmpOriginEvent = _cursor.getString(_cursorIndexOfOriginEvent);
            _item.setOriginEvent(_tmpOriginEvent);
            final String _tmpOriginEventName;
            _tmpOriginEventName = _cursor.getString(_cursorIndexOfOriginEventName);
            _item.setOriginEventName(_tmpOriginEventName);
            final String _tmpOriginEventId;
            _tmpOriginEventId = _cursor.getString(_cursorIndexOfOriginEventId);
            _item.setOriginEventId(_tmpOriginEventId);
            final String _tmpOriginLocation;
            _tmpOriginLocation = _cursor.getString(_cursorIndexOfOriginLocation);
            _item.setOriginLocation(_tmpOriginLocation);
            final String _tmpOriginLocationName;
            _tmpOriginLocationName = _cursor.getString(_cursorIndexOfOriginLocationName);
            _item.setOriginLocationName(_tmpOriginLocationName);
            final String _tmpOriginLocationType;
            _tmpOriginLocationType = _cursor.getString(_cursorIndexOfOriginLocationType);
            _item.setOriginLocationType(_tmpOriginLocationType);
            final String _tmpOriginLocationLat;
            _tmpOriginLocationLat = _cursor.getString(_cursorIndexOfOriginLocationLat);
            _item.setOriginLocationLat(_tmpOriginLocationLat);
            final String _tmpOriginLocationLon;
            _tmpOriginLocationLon = _cursor.getString(_cursorIndexOfOriginLocationLon);
            _item.setOriginLocationLon(_tmpOriginLocationLon);
            final Long _tmpOriginArrive;
            // originArrive and the other nullable time columns are checked with isNull first,
            // because getLong would turn NULL into 0. A time stored as NULL stays null on the
            // object.
            if (_cursor.isNull(_cursorIndexOfOriginArrive)) {
              _tmpOriginArrive = null;
            } else {
              _tmpOriginArrive = _cursor.getLong(_cursorIndexOfOriginArrive);
            }
            _item.setOriginArrive(_tmpOriginArrive);
            final Long _tmpOriginDeparture;
            if (_cursor.isNull(_cursorIndexOfOriginDeparture)) {
              _tmpOriginDeparture = null;
            } else {
              _tmpOriginDeparture = _cursor.getLong(_cursorIndexOfOriginDeparture);
            }
            _item.setOriginDeparture(_tmpOriginDeparture);
            final String _tmpDestinationEvent;
            _tmpDestinationEvent = _cursor.getString(_cursorIndexOfDestinationEvent);
            _item.setDestinationEvent(_tmpDestinationEvent);
            final String _tmpDestinationEventName;
            _tmpDestinationEventName = _cursor.getString(_cursorIndexOfDestinationEventName);
            _item.setDestinationEventName(_tmpDestinationEventName);
            final String _tmpDestinationEventId;
            _tmpDestinationEventId = _cursor.getString(_cursorIndexOfDestinationEventId);
            _item.setDestinationEventId(_tmpDestinationEventId);
            final String _tmpDestinationLocation;
            _tmpDestinationLocation = _cursor.getString(_cursorIndexOfDestinationLocation);
            _item.setDestinationLocation(_tmpDestinationLocation);
            final String _tmpDestinationLocationName;
            _tmpDestinationLocationName = _cursor.getString(_cursorIndexOfDestinationLocationName);
            _item.setDestinationLocationName(_tmpDestinationLocationName);
            final String _tmpDestinationLocationType;
            _tmpDestinationLocationType = _cursor.getString(_cursorIndexOfDestinationLocationType);
            _item.setDestinationLocationType(_tmpDestinationLocationType);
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
            final Long _tmpDestinationArrive;
            if (_cursor.isNull(_cursorIndexOfDestinationArrive)) {
              _tmpDestinationArrive = null;
            } else {
              _tmpDestinationArrive = _cursor.getLong(_cursorIndexOfDestinationArrive);
            }
            _item.setDestinationArrive(_tmpDestinationArrive);
            final Long _tmpDestinationDeparture;
            if (_cursor.isNull(_cursorIndexOfDestinationDeparture)) {
              _tmpDestinationDeparture = null;
            } else {
              _tmpDestinationDeparture = _cursor.getLong(_cursorIndexOfDestinationDeparture);
            }
            _item.setDestinationDeparture(_tmpDestinationDeparture);
            final String _tmpDestinationLocationPdfUrl;
            _tmpDestinationLocationPdfUrl = _cursor.getString(_cursorIndexOfDestinationLocationPdfUrl);
            _item.setDestinationLocationPdfUrl(_tmpDestinationLocationPdfUrl);
            final String _tmpDestinationWellId;
            _tmpDestinationWellId = _cursor.getString(_cursorIndexOfDestinationWellId);
            _item.setDestinationWellId(_tmpDestinationWellId);
            final String _tmpSandTypeId;
            _tmpSandTypeId = _cursor.getString(_cursorIndexOfSandTypeId);
            _item.setSandTypeId(_tmpSandTypeId);
            final String _tmpDriverName;
            _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
            _item.setDriverName(_tmpDriverName);
            final String _tmpBolNo;
            _tmpBolNo = _cursor.getString(_cursorIndexOfBolNo);
            _item.setBolNo(_tmpBolNo);
            final String _tmpWeight;
            _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            _item.setWeight(_tmpWeight);
            final int _tmpPuRadioChannelNo;
            // Primitive ints are read with getInt and no null check, so a NULL radio channel
            // becomes 0.
            _tmpPuRadioChannelNo = _cursor.getInt(_cursorIndexOfPuRadioChannelNo);
            _item.setPuRadioChannelNo(_tmpPuRadioChannelNo);
            final int _tmpDelRadioChannelNo;
            _tmpDelRadioChannelNo = _cursor.getInt(_cursorIndexOfDelRadioChannelNo);
            _item.setDelRadioChannelNo(_tmpDelRadioChannelNo);
            final String _tmpBillable;
            _tmpBillable = _cursor.getString(_cursorIndexOfBillable);
            _item.setBillable(_tmpBillable);
            final String _tmpCmsTicketNo;
            _tmpCmsTicketNo = _cursor.getString(_cursorIndexOfCmsTicketNo);
            _item.setCmsTicketNo(_tmpCmsTicketNo);
            final double _tmpLatitude;
            // A NULL latitude or longitude reads as 0.0 here, because the setters take primitive
            // doubles.
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            final long _tmpDateTime;
            _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
            _item.setDateTime(_tmpDateTime);
            final String _tmpPrevAssignmentOrderLegId;
            _tmpPrevAssignmentOrderLegId = _cursor.getString(_cursorIndexOfPrevAssignmentOrderLegId);
            _item.setPrevAssignmentOrderLegId(_tmpPrevAssignmentOrderLegId);
            final boolean _tmpCompletePrevAssignment;
            final int _tmp;
            // Flags are read as integers and any non-zero value means true. Example: 1 and 2 both
            // give true, and 0 or NULL gives false.
            _tmp = _cursor.getInt(_cursorIndexOfCompletePrevAssignment);
            _tmpCompletePrevAssignment = _tmp != 0;
            _item.setCompletePrevAssignment(_tmpCompletePrevAssignment);
            final boolean _tmpCompleteNextAssignment;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCompleteNextAssignment);
            _tmpCompleteNextAssignment = _tmp_1 != 0;
            _item.setCompleteNextAssignment(_tmpCompleteNextAssignment);
            final String _tmpNextAssignmentOrderLegId;
            _tmpNextAssignmentOrderLegId = _cursor.getString(_cursorIndexOfNextAssignmentOrderLegId);
            _item.setNextAssignmentOrderLegId(_tmpNextAssignmentOrderLegId);
            final String _tmpNextAssignmentTrailorNumber;
            _tmpNextAssignmentTrailorNumber = _cursor.getString(_cursorIndexOfNextAssignmentTrailorNumber);
            _item.setNextAssignmentTrailorNumber(_tmpNextAssignmentTrailorNumber);
            final String _tmpNextAssignmentTrailorNo;
            _tmpNextAssignmentTrailorNo = _cursor.getString(_cursorIndexOfNextAssignmentTrailorNo);
            _item.setNextAssignmentTrailorNo(_tmpNextAssignmentTrailorNo);
            final String _tmpNewTrailer;
            _tmpNewTrailer = _cursor.getString(_cursorIndexOfNewTrailer);
            _item.setNewTrailer(_tmpNewTrailer);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            _item.setToken(_tmpToken);
            final String _tmpCommodity;
            _tmpCommodity = _cursor.getString(_cursorIndexOfCommodity);
            _item.setCommodity(_tmpCommodity);
            final String _tmpCommodityId;
            _tmpCommodityId = _cursor.getString(_cursorIndexOfCommodityId);
            _item.setCommodityId(_tmpCommodityId);
            final String _tmpOriginLocationPDFURL;
            _tmpOriginLocationPDFURL = _cursor.getString(_cursorIndexOfOriginLocationPDFURL);
            _item.setOriginLocationPDFURL(_tmpOriginLocationPDFURL);
            final String _tmpOriginWellId;
            _tmpOriginWellId = _cursor.getString(_cursorIndexOfOriginWellId);
            _item.setOriginWellId(_tmpOriginWellId);
            final long _tmpLastUpdatedTime;
            // lastUpdatedTime is read as a primitive long, so a NULL would come back as 0.
            _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
            _item.setLastUpdatedTime(_tmpLastUpdatedTime);
            final boolean _tmpIsOffline;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsOffline);
            _tmpIsOffline = _tmp_2 != 0;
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
            final boolean _tmpIsShowTrailerInput;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsShowTrailerInput);
            _tmpIsShowTrailerInput = _tmp_3 != 0;
            _item.setShowTrailerInput(_tmpIsShowTrailerInput);
            final boolean _tmpIsShowTrailerInputInDestination;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsShowTrailerInputInDestination);
            _tmpIsShowTrailerInputInDestination = _tmp_4 != 0;
            _item.setShowTrailerInputInDestination(_tmpIsShowTrailerInputInDestination);
            final String _tmpTrailerPickupType;
            _tmpTrailerPickupType = _cursor.getString(_cursorIndexOfTrailerPickupType);
            _item.setTrailerPickupType(_tmpTrailerPickupType);
            final String _tmpMinePoNumber;
            // The poNumber column goes back into setMinePoNumber, the reverse of bind position 64.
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
            final String _tmpMode;
            _tmpMode = _cursor.getString(_cursorIndexOfMode);
            _item.setMode(_tmpMode);
            final boolean _tmpDestinationAssignment;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDestinationAssignment);
            _tmpDestinationAssignment = _tmp_5 != 0;
            _item.setDestinationAssignment(_tmpDestinationAssignment);
            final boolean _tmpSkipAssignment;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSkipAssignment);
            _tmpSkipAssignment = _tmp_6 != 0;
            _item.setSkipAssignment(_tmpSkipAssignment);
            final String _tmpDestinationFracCrew;
            _tmpDestinationFracCrew = _cursor.getString(_cursorIndexOfDestinationFracCrew);
            _item.setDestinationFracCrew(_tmpDestinationFracCrew);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _item.setDeviceId(_tmpDeviceId);
            final String _tmpVersion;
            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
            _result.add(_item);
          }
          // Returned only after every row is mapped. If mapping throws partway, no partial list is
          // emitted.
          return _result;
        } finally {
          // The cursor is closed in every case, including when a column lookup or a row mapping
          // throws. The pooled query object is not released here.
          _cursor.close();
        }
      }

      // Returns the pooled query object only when the callable is garbage collected. While the
      // Single is still reachable, that object stays bound and reusable for resubscription.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same filter and mapping as fetchAssignments, but the result is held in LiveData that refreshes
   * itself instead of being computed once per subscription. The arguments are bound once, here,
   * and reused for every refresh.
   */
  @Override
  public LiveData<List<DBAssignment>> observeAssignments(final String cardNo,
      final String driverShiftScheduleId) {
    final String _sql = "SELECT * FROM assignments WHERE cardNo LIKE ? AND driverShiftScheduleId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (cardNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardNo);
    }
    _argIndex = 2;
    if (driverShiftScheduleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, driverShiftScheduleId);
    }
    // re-runs the query whenever the assignments table changes
    return __db.getInvalidationTracker().createLiveData(new String[]{"assignments"}, false, new Callable<List<DBAssignment>>() {
      @Override
      public List<DBAssignment> call() throws Exception {
        // Runs on every refresh. Invalidation tracks the whole table, so a write to any row, even
        // one outside this filter, makes the query run again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // This mapping matches fetchAssignments column for column. A column added to the table
          // must be read in both places, or one path will leave the field at its default.
          final int _cursorIndexOfAssignmentOrderNo = getColumnIndexOrThrow(_cursor, "assignmentOrderNo");
          final int _cursorIndexOfOrderId = getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfOrderLegId = getColumnIndexOrThrow(_cursor, "orderLegId");
          final int _cursorIndexOfAction = getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfDriverShiftScheduleId = getColumnIndexOrThrow(_cursor, "driverShiftScheduleId");
          final int _cursorIndexOfCardNo = getColumnIndexOrThrow(_cursor, "cardNo");
          final int _cursorIndexOfTractorNo = getColumnIndexOrThrow(_cursor, "tractorNo");
          final int _cursorIndexOfTrailerNo = getColumnIndexOrThrow(_cursor, "trailerNo");
          final int _cursorIndexOfOriginEvent = getColumnIndexOrThrow(_cursor, "originEvent");
          final int _cursorIndexOfOriginEventName = getColumnIndexOrThrow(_cursor, "originEventName");
          final int _cursorIndexOfOriginEventId = getColumnIndexOrThrow(_cursor, "originEventId");
          final int _cursorIndexOfOriginLocation = getColumnIndexOrThrow(_cursor, "originLocation");
          final int _cursorIndexOfOriginLocationName = getColumnIndexOrThrow(_cursor, "originLocationName");
          final int _cursorIndexOfOriginLocationType = getColumnIndexOrThrow(_cursor, "originLocationType");
          final int _cursorIndexOfOriginLocationLat = getColumnIndexOrThrow(_cursor, "originLocationLat");
          final int _cursorIndexOfOriginLocationLon = getColumnIndexOrThrow(_cursor, "originLocationLon");
          final int _cursorIndexOfOriginArrive = getColumnIndexOrThrow(_cursor, "originArrive");
          final int _cursorIndexOfOriginDeparture = getColumnIndexOrThrow(_cursor, "originDeparture");
          final int _cursorIndexOfDestinationEvent = getColumnIndexOrThrow(_cursor, "destinationEvent");
          final int _cursorIndexOfDestinationEventName = getColumnIndexOrThrow(_cursor, "destinationEventName");
          final int _cursorIndexOfDestinationEventId = getColumnIndexOrThrow(_cursor, "destinationEventId");
          final int _cursorIndexOfDestinationLocation = getColumnIndexOrThrow(_cursor, "destinationLocation");
          final int _cursorIndexOfDestinationLocationName = getColumnIndexOrThrow(_cursor, "destinationLocationName");
          final int _cursorIndexOfDestinationLocationType = getColumnIndexOrThrow(_cursor, "destinationLocationType");
          final int _cursorIndexOfDestinationLocationLat = getColumnIndexOrThrow(_cursor, "destinationLocationLat");
          final int _cursorIndexOfDestinationLocationLon = getColumnIndexOrThrow(_cursor, "destinationLocationLon");
          final int _cursorIndexOfDestinationLeaseLat = getColumnIndexOrThrow(_cursor, "destinationLeaseLat");
          final int _cursorIndexOfDestinationLeaseLon = getColumnIndexOrThrow(_cursor, "destinationLeaseLon");
          final int _cursorIndexOfDestinationArrive = getColumnIndexOrThrow(_cursor, "destinationArrive");
          final int _cursorIndexOfDestinationDeparture = getColumnIndexOrThrow(_cursor, "destinationDeparture");
          final int _cursorIndexOfDestinationLocationPdfUrl = getColumnIndexOrThrow(_cursor, "destinationLocationPdfUrl");
          final int _cursorIndexOfDestinationWellId = getColumnIndexOrThrow(_cursor, "destinationWellId");
          final int _cursorIndexOfSandTypeId = getColumnIndexOrThrow(_cursor, "sandTypeId");
          final int _cursorIndexOfDriverName = getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfBolNo = getColumnIndexOrThrow(_cursor, "bolNo");
          final int _cursorIndexOfWeight = getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfPuRadioChannelNo = getColumnIndexOrThrow(_cursor, "puRadioChannelNo");
          final int _cursorIndexOfDelRadioChannelNo = getColumnIndexOrThrow(_cursor, "delRadioChannelNo");
          final int _cursorIndexOfBillable = getColumnIndexOrThrow(_cursor, "billable");
          final int _cursorIndexOfCmsTicketNo = getColumnIndexOrThrow(_cursor, "cmsTicketNo");
          final int _cursorIndexOfLatitude = getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfDateTime = getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfPrevAssignmentOrderLegId = getColumnIndexOrThrow(_cursor, "prevAssignmentOrderLegId");
          final int _cursorIndexOfCompletePrevAssignment = getColumnIndexOrThrow(_cursor, "completePrevAssignment");
          final int _cursorIndexOfCompleteNextAssignment = getColumnIndexOrThrow(_cursor, "completeNextAssignment");
          final int _cursorIndexOfNextAssignmentOrderLegId = getColumnIndexOrThrow(_cursor, "nextAssignmentOrderLegId");
          final int _cursorIndexOfNextAssignmentTrailorNumber = getColumnIndexOrThrow(_cursor, "nextAssignmentTrailorNumber");
          final int _cursorIndexOfNextAssignmentTrailorNo = getColumnIndexOrThrow(_cursor, "nextAssignmentTrailorNo");
          final int _cursorIndexOfNewTrailer = getColumnIndexOrThrow(_cursor, "newTrailer");
          final int _cursorIndexOfToken = getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfCommodity = getColumnIndexOrThrow(_cursor, "commodity");
          final int _cursorIndexOfCommodityId = getColumnIndexOrThrow(_cursor, "commodityId");
          final int _cursorIndexOfOriginLocationPDFURL = getColumnIndexOrThrow(_cursor, "originLocationPDFURL");
          final int _cursorIndexOfOriginWellId = getColumnIndexOrThrow(_cursor, "originWellId");
          final int _cursorIndexOfLastUpdatedTime = getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
          final int _cursorIndexOfIsOffline = getColumnIndexOrThrow(_cursor, "isOffline");
          final int _cursorIndexOfEtaToOrigin = getColumnIndexOrThrow(_cursor, "etaToOrigin");
          final int _cursorIndexOfEtaToDestination = getColumnIndexOrThrow(_cursor, "etaToDestination");
          final int _cursorIndexOfWellAppointmentTime = getColumnIndexOrThrow(_cursor, "wellAppointmentTime");
          final int _cursorIndexOfIsShowTrailerInput = getColumnIndexOrThrow(_cursor, "isShowTrailerInput");
          final int _cursorIndexOfIsShowTrailerInputInDestination = getColumnIndexOrThrow(_cursor, "isShowTrailerInputInDestination");
          final int _cursorIndexOfTrailerPickupType = getColumnIndexOrThrow(_cursor, "trailerPickupType");
          final int _cursorIndexOfMinePoNumber = getColumnIndexOrThrow(_cursor, "poNumber");
          final int _cursorIndexOfArrivalLatitude = getColumnIndexOrThrow(_cursor, "arrival_latitude");
          final int _cursorIndexOfArrivalLongitude = getColumnIndexOrThrow(_cursor, "arrival_longitude");
          final int _cursorIndexOfGeofenceLatitude = getColumnIndexOrThrow(_cursor, "geofence_latitude");
          final int _cursorIndexOfGeofenceLongitude = getColumnIndexOrThrow(_cursor, "geofence_longitude");
          final int _cursorIndexOfMode = getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfDestinationAssignment = getColumnIndexOrThrow(_cursor, "destinationAssignment");
          final int _cursorIndexOfSkipAssignment = getColumnIndexOrThrow(_cursor, "skipAssignment");
          final int _cursorIndexOfDestinationFracCrew = getColumnIndexOrThrow(_cursor, "destinationFracCrew");
          final int _cursorIndexOfDeviceId = getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfVersion = getColumnIndexOrThrow(_cursor, "version");
          // Sized from the cursor. A filter that matches nothing gives an empty list, which is
          // delivered to observers as a value, not as null.
          final List<DBAssignment> _result = new ArrayList<DBAssignment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DBAssignment _item;
            _item = new DBAssignment();
            final String _tmpAssignmentOrderNo;
            _tmpAssignmentOrderNo = _cursor.getString(_cursorIndexOfAssignmentOrderNo);
            _item.setAssignmentOrderNo(_tmpAssignmentOrderNo);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            _item.setOrderId(_tmpOrderId);
            final String _tmpOrderLegId;
            _tmpOrderLegId = _cursor.getString(_cursorIndexOfOrderLegId);
            _item.setOrderLegId(_tmpOrderLegId);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            _item.setAction(_tmpAction);
            final String _tmpDriverShiftScheduleId;
            _tmpDriverShiftScheduleId = _cursor.getString(_cursorIndexOfDriverShiftScheduleId);
            _item.setDriverShiftScheduleId(_tmpDriverShiftScheduleId);
            final String _tmpCardNo;
            _tmpCardNo = _cursor.getString(_cursorIndexOfCardNo);
            _item.setCardNo(_tmpCardNo);
            final String _tmpTractorNo;
            _tmpTractorNo = _cursor.getString(_cursorIndexOfTractorNo);
            _item.setTractorNo(_tmpTractorNo);
            final String _tmpTrailerNo;
            _tmpTrailerNo = _cursor.getString(_cursorIndexOfTrailerNo);
            _item.setTrailerNo(_tmpTrailerNo);
            final String _tmpOriginEvent;
            _tmpOriginEvent = _cursor.getString(_cursorIndexOfOriginEvent);
            _item.setOriginEvent(_tmpOriginEvent);
            final String _tmpOriginEventName;
            _tmpOriginEventName = _cursor.getString(_cursorIndexOfOriginEventName);
            _item.setOriginEventName(_tmpOriginEventName);
            final String _tmpOriginEventId;
            _tmpOriginEventId = _cursor.getString(_cursorIndexOfOriginEventId);
            _item.setOriginEventId(_tmpOriginEventId);
            final String _tmpOriginLocation;
            _tmpOriginLocation = _cursor.getString(_cursorIndexOfOriginLocation);
            _item.setOriginLocation(_tmpOriginLocation);
            final String _tmpOriginLocationName;
            _tmpOriginLocationName = _cursor.getString(_cursorIndexOfOriginLocationName);
            _item.setOriginLocationName(_tmpOriginLocationName);
            final String _tmpOriginLocationType;
            _tmpOriginLocationType = _cursor.getString(_cursorIndexOfOriginLocationType);
            _item.setOriginLocationType(_tmpOriginLocationType);
            final String _tmpOriginLocationLat;
            _tmpOriginLocationLat = _cursor.getString(_cursorIndexOfOriginLocationLat);
            _item.setOriginLocationLat(_tmpOriginLocationLat);
            final String _tmpOriginLocationLon;
            _tmpOriginLocationLon = _cursor.getString(_cursorIndexOfOriginLocationLon);
            _item.setOriginLocationLon(_tmpOriginLocationLon);
            final Long _tmpOriginArrive;
            // Nullable times keep their null here as well, by the same isNull check used in
            // fetchAssignments.
            if (_cursor.isNull(_cursorIndexOfOriginArrive)) {
              _tmpOriginArrive = null;
            } else {
              _tmpOriginArrive = _cursor.getLong(_cursorIndexOfOriginArrive);
            }
            _item.setOriginArrive(_tmpOriginArrive);
            final Long _tmpOriginDeparture;
            if (_cursor.isNull(_cursorIndexOfOriginDeparture)) {
              _tmpOriginDeparture = null;
            } else {
              _tmpOriginDeparture = _cursor.getLong(_cursorIndexOfOriginDeparture);
            }
            _item.setOriginDeparture(_tmpOriginDeparture);
            final String _tmpDestinationEvent;
            _tmpDestinationEvent = _cursor.getString(_cursorIndexOfDestinationEvent);
            _item.setDestinationEvent(_tmpDestinationEvent);
            final String _tmpDestinationEventName;
            _tmpDestinationEventName = _cursor.getString(_cursorIndexOfDestinationEventName);
            _item.setDestinationEventName(_tmpDestinationEventName);
            final String _tmpDestinationEventId;
            _tmpDestinationEventId = _cursor.getString(_cursorIndexOfDestinationEventId);
            _item.setDestinationEventId(_tmpDestinationEventId);
            final String _tmpDestinationLocation;
            _tmpDestinationLocation = _cursor.getString(_cursorIndexOfDestinationLocation);
            _item.setDestinationLocation(_tmpDestinationLocation);
            final String _tmpDestinationLocationName;
            _tmpDestinationLocationName = _cursor.getString(_cursorIndexOfDestinationLocationName);
            _item.setDestinationLocationName(_tmpDestinationLocationName);
            final String _tmpDestinationLocationType;
            _tmpDestinationLocationType = _cursor.getString(_cursorIndexOfDestinationLocationType);
            _item.setDestinationLocationType(_tmpDestinationLocationType);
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
            final Long _tmpDestinationArrive;
            if (_cursor.isNull(_cursorIndexOfDestinationArrive)) {
              _tmpDestinationArrive = null;
            } else {
              _tmpDestinationArrive = _cursor.getLong(_cursorIndexOfDestinationArrive);
            }
            _item.setDestinationArrive(_tmpDestinationArrive);
            final Long _tmpDestinationDeparture;
            if (_cursor.isNull(_cursorIndexOfDestinationDeparture)) {
              _tmpDestinationDeparture = null;
            } else {
              _tmpDestinationDeparture = _cursor.getLong(_cursorIndexOfDestinationDeparture);
            }
            _item.setDestinationDeparture(_tmpDestinationDeparture);
            final String _tmpDestinationLocationPdfUrl;
            _tmpDestinationLocationPdfUrl = _cursor.getString(_cursorIndexOfDestinationLocationPdfUrl);
            _item.setDestinationLocationPdfUrl(_tmpDestinationLocationPdfUrl);
            final String _tmpDestinationWellId;
            _tmpDestinationWellId = _cursor.getString(_cursorIndexOfDestinationWellId);
            _item.setDestinationWellId(_tmpDestinationWellId);
            final String _tmpSandTypeId;
            _tmpSandTypeId = _cursor.getString(_cursorIndexOfSandTypeId);
            _item.setSandTypeId(_tmpSandTypeId);
            final String _tmpDriverName;
            _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
            _item.setDriverName(_tmpDriverName);
            final String _tmpBolNo;
            _tmpBolNo = _cursor.getString(_cursorIndexOfBolNo);
            _item.setBolNo(_tmpBolNo);
            final String _tmpWeight;
            _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            _item.setWeight(_tmpWeight);
            final int _tmpPuRadioChannelNo;
            _tmpPuRadioChannelNo = _cursor.getInt(_cursorIndexOfPuRadioChannelNo);
            _item.setPuRadioChannelNo(_tmpPuRadioChannelNo);
            final int _tmpDelRadioChannelNo;
            _tmpDelRadioChannelNo = _cursor.getInt(_cursorIndexOfDelRadioChannelNo);
            _item.setDelRadioChannelNo(_tmpDelRadioChannelNo);
            final String _tmpBillable;
            _tmpBillable = _cursor.getString(_cursorIndexOfBillable);
            _item.setBillable(_tmpBillable);
            final String _tmpCmsTicketNo;
            _tmpCmsTicketNo = _cursor.getString(_cursorIndexOfCmsTicketNo);
            _item.setCmsTicketNo(_tmpCmsTicketNo);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            final long _tmpDateTime;
            _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
            _item.setDateTime(_tmpDateTime);
            final String _tmpPrevAssignmentOrderLegId;
            _tmpPrevAssignmentOrderLegId = _cursor.getString(_cursorIndexOfPrevAssignmentOrderLegId);
            _item.setPrevAssignmentOrderLegId(_tmpPrevAssignmentOrderLegId);
            final boolean _tmpCompletePrevAssignment;
            final int _tmp;
            // Same non-zero-is-true rule for each of the seven flag columns.
            _tmp = _cursor.getInt(_cursorIndexOfCompletePrevAssignment);
            _tmpCompletePrevAssignment = _tmp != 0;
            _item.setCompletePrevAssignment(_tmpCompletePrevAssignment);
            final boolean _tmpCompleteNextAssignment;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCompleteNextAssignment);
            _tmpCompleteNextAssignment = _tmp_1 != 0;
            _item.setCompleteNextAssignment(_tmpCompleteNextAssignment);
            final String _tmpNextAssignmentOrderLegId;
            _tmpNextAssignmentOrderLegId = _cursor.getString(_cursorIndexOfNextAssignmentOrderLegId);
            _item.setNextAssignmentOrderLegId(_tmpNextAssignmentOrderLegId);
            final String _tmpNextAssignmentTrailorNumber;
            _tmpNextAssignmentTrailorNumber = _cursor.getString(_cursorIndexOfNextAssignmentTrailorNumber);
            _item.setNextAssignmentTrailorNumber(_tmpNextAssignmentTrailorNumber);
            final String _tmpNextAssignmentTrailorNo;
            _tmpNextAssignmentTrailorNo = _cursor.getString(_cursorIndexOfNextAssignmentTrailorNo);
            _item.setNextAssignmentTrailorNo(_tmpNextAssignmentTrailorNo);
            final String _tmpNewTrailer;
            _tmpNewTrailer = _cursor.getString(_cursorIndexOfNewTrailer);
            _item.setNewTrailer(_tmpNewTrailer);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            _item.setToken(_tmpToken);
            final String _tmpCommodity;
            _tmpCommodity = _cursor.getString(_cursorIndexOfCommodity);
            _item.setCommodity(_tmpCommodity);
            final String _tmpCommodityId;
            _tmpCommodityId = _cursor.getString(_cursorIndexOfCommodityId);
            _item.setCommodityId(_tmpCommodityId);
            final String _tmpOriginLocationPDFURL;
            _tmpOriginLocationPDFURL = _cursor.getString(_cursorIndexOfOriginLocationPDFURL);
            _item.setOriginLocationPDFURL(_tmpOriginLocationPDFURL);
            final String _tmpOriginWellId;
            _tmpOriginWellId = _cursor.getString(_cursorIndexOfOriginWellId);
            _item.setOriginWellId(_tmpOriginWellId);
            final long _tmpLastUpdatedTime;
            _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
            _item.setLastUpdatedTime(_tmpLastUpdatedTime);
            final boolean _tmpIsOffline;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsOffline);
            _tmpIsOffline = _tmp_2 != 0;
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
            final boolean _tmpIsShowTrailerInput;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsShowTrailerInput);
            _tmpIsShowTrailerInput = _tmp_3 != 0;
            _item.setShowTrailerInput(_tmpIsShowTrailerInput);
            final boolean _tmpIsShowTrailerInputInDestination;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsShowTrailerInputInDestination);
            _tmpIsShowTrailerInputInDestination = _tmp_4 != 0;
            _item.setShowTrailerInputInDestination(_tmpIsShowTrailerInputInDestination);
            final String _tmpTrailerPickupType;
            _tmpTrailerPickupType = _cursor.getString(_cursorIndexOfTrailerPickupType);
            _item.setTrailerPickupType(_tmpTrailerPickupType);
            final String _tmpMinePoNumber;
            _tmpMinePoNumber = _cursor.getString(_cursorIndexOfMinePoNumber);
            // poNumber maps back to setMinePoNumber here too.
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
            final String _tmpMode;
            _tmpMode = _cursor.getString(_cursorIndexOfMode);
            _item.setMode(_tmpMode);
            final boolean _tmpDestinationAssignment;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDestinationAssignment);
            _tmpDestinationAssignment = _tmp_5 != 0;
            _item.setDestinationAssignment(_tmpDestinationAssignment);
            final boolean _tmpSkipAssignment;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSkipAssignment);
            _tmpSkipAssignment = _tmp_6 != 0;
            _item.setSkipAssignment(_tmpSkipAssignment);
            final String _tmpDestinationFracCrew;
            _tmpDestinationFracCrew = _cursor.getString(_cursorIndexOfDestinationFracCrew);
            _item.setDestinationFracCrew(_tmpDestinationFracCrew);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _item.setDeviceId(_tmpDeviceId);
            final String _tmpVersion;
            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
            _result.add(_item);
          }
          // Each refresh hands observers a new list, and earlier lists are not changed.
          return _result;
        } finally {
          // Closing the cursor after each refresh keeps only the bound query object alive between
          // runs.
          _cursor.close();
        }
      }

      // Same rule as in fetchAssignments: the query object goes back to the pool only when the
      // callable, which the LiveData holds, is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs right away on the calling thread and returns destinationFracCrew, not an assignment
   * field, from a row whose destinationWellId matches the argument by LIKE. It returns null when
   * no row matches, when the argument is null, or when that column is NULL.
   */
  @Override
  public String getAssignmentId(final String destinationWellId) {
    final String _sql = "SELECT destinationFracCrew FROM assignments WHERE destinationWellId LIKE ?";
    // Sized for one argument. Unlike the deferred queries, this one is released in the finally
    // block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (destinationWellId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, destinationWellId);
    }
    // The guard runs after binding and before the cursor is opened, so nothing is read if the call
    // comes from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // moveToFirst returns false on an empty result, which gives null. With several matches, the
      // value comes from whichever row SQLite returns first, because the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        // Index 0 is safe because the query selects exactly one column.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query object are freed before the method returns, including
      // when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
