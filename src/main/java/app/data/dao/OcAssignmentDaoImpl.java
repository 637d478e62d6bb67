package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.lorvarix.driver.room.model.DBOCAssignment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import x.c.u;

public final class OcAssignmentDaoImpl implements OcAssignmentDao {
  public final w.t.i __db;

  public final w.t.d_2<DBOCAssignment> __insertionAdapterOfDBOCAssignment;

  public final w.t.c<DBOCAssignment> __deletionAdapterOfDBOCAssignment;

  public final w.t.c<DBOCAssignment> __updateAdapterOfDBOCAssignment;

  public final w.t.o __updateDestinationDetailsStmt;

  public final w.t.o __updateEtaStmt;

  public final w.t.o __updatePoNumberStmt;

  public final w.t.o __deleteAllStmt;

  public OcAssignmentDaoImpl(w.t.i __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBOCAssignment = new w.t.d_2<DBOCAssignment>(__db) {
      @Override
      public String c() {
        return "INSERT OR REPLACE INTO `oc_assignments` (`serialNo`,`ocOrderId`,`trailerNo`,`loadOutTime`,`createdOn`,`createdBy`,`loadEnteredOn`,`lastUpdatedTime`,`originArriveTime`,`originDepartureTime`,`destinationArriveTime`,`destinationDepartureTime`,`sandTypeId`,`orderTicketNumber`,`destination`,`origin`,`remainingHos`,`tractorNo`,`note`,`orderStatus`,`sandTicketId`,`orderWeight`,`lastUpdatedBy`,`orderBol`,`deliveryCompaniesId`,`deliveryCompaniesName`,`wellName`,`sandType`,`sandVendorName`,`action`,`dateTime`,`destinationAssignment`,`destinationLocationLat`,`destinationLocationLon`,`destinationLeaseLat`,`destinationLeaseLon`,`originLocationLat`,`originLocationLon`,`destinationLocationPdfUrl`,`isOffline`,`etaToOrigin`,`etaToDestination`,`wellAppointmentTime`,`poNumber`,`arrival_latitude`,`arrival_longitude`,`geofence_latitude`,`geofence_longitude`,`shiftEndTime`,`mode`,`destinationFracCrew`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void e(w.v.a.f.f stmt, DBOCAssignment value) {
        stmt.r(1, value.getSerialNo());
        if (value.getOcOrderId() == null) {
          stmt.t(2);
        } else {
          stmt.v(2, value.getOcOrderId());
        }
        if (value.getTrailerNo() == null) {
          stmt.t(3);
        } else {
          stmt.v(3, value.getTrailerNo());
        }
        if (value.getLoadOutTime() == null) {
          stmt.t(4);
        } else {
          stmt.v(4, value.getLoadOutTime());
        }
        stmt.r(5, value.getCreatedOn());
        if (value.getCreatedBy() == null) {
          stmt.t(6);
        } else {
          stmt.v(6, value.getCreatedBy());
        }
        if (value.getLoadEnteredOn() == null) {
          stmt.t(7);
        } else {
          stmt.r(7, value.getLoadEnteredOn());
        }
        if (value.getLastUpdatedTime() == null) {
          stmt.t(8);
        } else {
          stmt.r(8, value.getLastUpdatedTime());
        }
        if (value.getOriginArriveTime() == null) {
          stmt.t(9);
        } else {
          stmt.r(9, value.getOriginArriveTime());
        }
        if (value.getOriginDepartureTime() == null) {
          stmt.t(10);
        } else {
          stmt.r(10, value.getOriginDepartureTime());
        }
        if (value.getDestinationArriveTime() == null) {
          stmt.t(11);
        } else {
          stmt.r(11, value.getDestinationArriveTime());
        }
        if (value.getDestinationDepartureTime() == null) {
          stmt.t(12);
        } else {
          stmt.r(12, value.getDestinationDepartureTime());
        }
        if (value.getSandTypeId() == null) {
          stmt.t(13);
        } else {
          stmt.v(13, value.getSandTypeId());
        }
        if (value.getOrderTicketNumber() == null) {
          stmt.t(14);
        } else {
          stmt.v(14, value.getOrderTicketNumber());
        }
        if (value.getDestination() == null) {
          stmt.t(15);
        } else {
          stmt.v(15, value.getDestination());
        }
        if (value.getOrigin() == null) {
          stmt.t(16);
        } else {
          stmt.v(16, value.getOrigin());
        }
        if (value.getRemainingHos() == null) {
          stmt.t(17);
        } else {
          stmt.v(17, value.getRemainingHos());
        }
        if (value.getTractorNo() == null) {
          stmt.t(18);
        } else {
          stmt.v(18, value.getTractorNo());
        }
        if (value.getNote() == null) {
          stmt.t(19);
        } else {
          stmt.v(19, value.getNote());
        }
        if (value.getOrderStatus() == null) {
          stmt.t(20);
        } else {
          stmt.v(20, value.getOrderStatus());
        }
        if (value.getSandTicketId() == null) {
          stmt.t(21);
        } else {
          stmt.v(21, value.getSandTicketId());
        }
        if (value.getOrderWeight() == null) {
          stmt.t(22);
        } else {
          stmt.v(22, value.getOrderWeight());
        }
        if (value.getLastUpdatedBy() == null) {
          stmt.t(23);
        } else {
          stmt.v(23, value.getLastUpdatedBy());
        }
        if (value.getOrderBol() == null) {
          stmt.t(24);
        } else {
          stmt.v(24, value.getOrderBol());
        }
        if (value.getDeliveryCompaniesId() == null) {
          stmt.t(25);
        } else {
          stmt.v(25, value.getDeliveryCompaniesId());
        }
        if (value.getDeliveryCompaniesName() == null) {
          stmt.t(26);
        } else {
          stmt.v(26, value.getDeliveryCompaniesName());
        }
        if (value.getWellName() == null) {
          stmt.t(27);
        } else {
          stmt.v(27, value.getWellName());
        }
        if (value.getSandType() == null) {
          stmt.t(28);
        } else {
          stmt.v(28, value.getSandType());
        }
        if (value.getSandVendorName() == null) {
          stmt.t(29);
        } else {
          stmt.v(29, value.getSandVendorName());
        }
        if (value.getAction() == null) {
          stmt.t(30);
        } else {
          stmt.v(30, value.getAction());
        }
        if (value.getDateTime() == null) {
          stmt.t(31);
        } else {
          stmt.r(31, value.getDateTime());
        }
        final int _tmp;
        _tmp = value.getDestinationAssignment() ? 1 : 0;
        stmt.r(32, _tmp);
        if (value.getDestinationLocationLat() == null) {
          stmt.t(33);
        } else {
          stmt.v(33, value.getDestinationLocationLat());
        }
        if (value.getDestinationLocationLon() == null) {
          stmt.t(34);
        } else {
          stmt.v(34, value.getDestinationLocationLon());
        }
        if (value.getDestinationLeaseLat() == null) {
          stmt.t(35);
        } else {
          stmt.v(35, value.getDestinationLeaseLat());
        }
        if (value.getDestinationLeaseLon() == null) {
          stmt.t(36);
        } else {
          stmt.v(36, value.getDestinationLeaseLon());
        }
        if (value.getOriginLocationLat() == null) {
          stmt.t(37);
        } else {
          stmt.v(37, value.getOriginLocationLat());
        }
        if (value.getOriginLocationLon() == null) {
          stmt.t(38);
        } else {
          stmt.v(38, value.getOriginLocationLon());
        }
        if (value.getDestinationLocationPdfUrl() == null) {
          stmt.t(39);
        } else {
          stmt.v(39, value.getDestinationLocationPdfUrl());
        }
        final int _tmp_1;
        _tmp_1 = value.isOffline() ? 1 : 0;
        stmt.r(40, _tmp_1);
        if (value.getEtaToOrigin() == null) {
          stmt.t(41);
        } else {
          stmt.v(41, value.getEtaToOrigin());
        }
        if (value.getEtaToDestination() == null) {
          stmt.t(42);
        } else {
          stmt.v(42, value.getEtaToDestination());
        }
        if (value.getWellAppointmentTime() == null) {
          stmt.t(43);
        } else {
          stmt.v(43, value.getWellAppointmentTime());
        }
        if (value.getMinePoNumber() == null) {
          stmt.t(44);
        } else {
          stmt.v(44, value.getMinePoNumber());
        }
        if (value.getArrival_latitude() == null) {
          stmt.t(45);
        } else {
          stmt.v(45, value.getArrival_latitude());
        }
        if (value.getArrival_longitude() == null) {
          stmt.t(46);
        } else {
          stmt.v(46, value.getArrival_longitude());
        }
        if (value.getGeofence_latitude() == null) {
          stmt.t(47);
        } else {
          stmt.v(47, value.getGeofence_latitude());
        }
        if (value.getGeofence_longitude() == null) {
          stmt.t(48);
        } else {
          stmt.v(48, value.getGeofence_longitude());
        }
        if (value.getShiftEndTime() == null) {
          stmt.t(49);
        } else {
          stmt.v(49, value.getShiftEndTime());
        }
        if (value.getMode() == null) {
          stmt.t(50);
        } else {
          stmt.v(50, value.getMode());
        }
        if (value.getDestinationFracCrew() == null) {
          stmt.t(51);
        } else {
          stmt.v(51, value.getDestinationFracCrew());
        }
      }
    };
    this.__deletionAdapterOfDBOCAssignment = new w.t.c<DBOCAssignment>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `oc_assignments` WHERE `ocOrderId` = ?";
      }

      @Override
      public void e(w.v.a.f.f stmt, DBOCAssignment value) {
        if (value.getOcOrderId() == null) {
          stmt.t(1);
        } else {
          stmt.v(1, value.getOcOrderId());
        }
      }
    };
    this.__updateAdapterOfDBOCAssignment = new w.t.c<DBOCAssignment>(__db) {
      @Override
      public String c() {
        return "UPDATE OR ABORT `oc_assignments` SET `serialNo` = ?,`ocOrderId` = ?,`trailerNo` = ?,`loadOutTime` = ?,`createdOn` = ?,`createdBy` = ?,`loadEnteredOn` = ?,`lastUpdatedTime` = ?,`originArriveTime` = ?,`originDepartureTime` = ?,`destinationArriveTime` = ?,`destinationDepartureTime` = ?,`sandTypeId` = ?,`orderTicketNumber` = ?,`destination` = ?,`origin` = ?,`remainingHos` = ?,`tractorNo` = ?,`note` = ?,`orderStatus` = ?,`sandTicketId` = ?,`orderWeight` = ?,`lastUpdatedBy` = ?,`orderBol` = ?,`deliveryCompaniesId` = ?,`deliveryCompaniesName` = ?,`wellName` = ?,`sandType` = ?,`sandVendorName` = ?,`action` = ?,`dateTime` = ?,`destinationAssignment` = ?,`destinationLocationLat` = ?,`destinationLocationLon` = ?,`destinationLeaseLat` = ?,`destinationLeaseLon` = ?,`originLocationLat` = ?,`originLocationLon` = ?,`destinationLocationPdfUrl` = ?,`isOffline` = ?,`etaToOrigin` = ?,`etaToDestination` = ?,`wellAppointmentTime` = ?,`poNumber` = ?,`arrival_latitude` = ?,`arrival_longitude` = ?,`geofence_latitude` = ?,`geofence_longitude` = ?,`shiftEndTime` = ?,`mode` = ?,`destinationFracCrew` = ? WHERE `ocOrderId` = ?";
      }

      @Override
      public void e(w.v.a.f.f stmt, DBOCAssignment value) {
        stmt.r(1, value.getSerialNo());
        if (value.getOcOrderId() == null) {
          stmt.t(2);
        } else {
          stmt.v(2, value.getOcOrderId());
        }
        if (value.getTrailerNo() == null) {
          stmt.t(3);
        } else {
          stmt.v(3, value.getTrailerNo());
        }
        if (value.getLoadOutTime() == null) {
          stmt.t(4);
        } else {
          stmt.v(4, value.getLoadOutTime());
        }
        stmt.r(5, value.getCreatedOn());
        if (value.getCreatedBy() == null) {
          stmt.t(6);
        } else {
          stmt.v(6, value.getCreatedBy());
        }
        if (value.getLoadEnteredOn() == null) {
          stmt.t(7);
        } else {
          stmt.r(7, value.getLoadEnteredOn());
        }
        if (value.getLastUpdatedTime() == null) {
          stmt.t(8);
        } else {
          stmt.r(8, value.getLastUpdatedTime());
        }
        if (value.getOriginArriveTime() == null) {
          stmt.t(9);
        } else {
          stmt.r(9, value.getOriginArriveTime());
        }
        if (value.getOriginDepartureTime() == null) {
          stmt.t(10);
        } else {
          stmt.r(10, value.getOriginDepartureTime());
        }
        if (value.getDestinationArriveTime() == null) {
          stmt.t(11);
        } else {
          stmt.r(11, value.getDestinationArriveTime());
        }
        if (value.getDestinationDepartureTime() == null) {
          stmt.t(12);
        } else {
          stmt.r(12, value.getDestinationDepartureTime());
        }
        if (value.getSandTypeId() == null) {
          stmt.t(13);
        } else {
          stmt.v(13, value.getSandTypeId());
        }
        if (value.getOrderTicketNumber() == null) {
          stmt.t(14);
        } else {
          stmt.v(14, value.getOrderTicketNumber());
        }
        if (value.getDestination() == null) {
          stmt.t(15);
        } else {
          stmt.v(15, value.getDestination());
        }
        if (value.getOrigin() == null) {
          stmt.t(16);
        } else {
          stmt.v(16, value.getOrigin());
        }
        if (value.getRemainingHos() == null) {
          stmt.t(17);
        } else {
          stmt.v(17, value.getRemainingHos());
        }
        if (value.getTractorNo() == null) {
          stmt.t(18);
        } else {
          stmt.v(18, value.getTractorNo());
        }
        if (value.getNote() == null) {
          stmt.t(19);
        } else {
          stmt.v(19, value.getNote());
        }
        if (value.getOrderStatus() == null) {
          stmt.t(20);
        } else {
          stmt.v(20, value.getOrderStatus());
        }
        if (value.getSandTicketId() == null) {
          stmt.t(21);
        } else {
          stmt.v(21, value.getSandTicketId());
        }
        if (value.getOrderWeight() == null) {
          stmt.t(22);
        } else {
          stmt.v(22, value.getOrderWeight());
        }
        if (value.getLastUpdatedBy() == null) {
          stmt.t(23);
        } else {
          stmt.v(23, value.getLastUpdatedBy());
        }
        if (value.getOrderBol() == null) {
          stmt.t(24);
        } else {
          stmt.v(24, value.getOrderBol());
        }
        if (value.getDeliveryCompaniesId() == null) {
          stmt.t(25);
        } else {
          stmt.v(25, value.getDeliveryCompaniesId());
        }
        if (value.getDeliveryCompaniesName() == null) {
          stmt.t(26);
        } else {
          stmt.v(26, value.getDeliveryCompaniesName());
        }
        if (value.getWellName() == null) {
          stmt.t(27);
        } else {
          stmt.v(27, value.getWellName());
        }
        if (value.getSandType() == null) {
          stmt.t(28);
        } else {
          stmt.v(28, value.getSandType());
        }
        if (value.getSandVendorName() == null) {
          stmt.t(29);
        } else {
          stmt.v(29, value.getSandVendorName());
        }
        if (value.getAction() == null) {
          stmt.t(30);
        } else {
          stmt.v(30, value.getAction());
        }
        if (value.getDateTime() == null) {
          stmt.t(31);
        } else {
          stmt.r(31, value.getDateTime());
        }
        final int _tmp;
        _tmp = value.getDestinationAssignment() ? 1 : 0;
        stmt.r(32, _tmp);
        if (value.getDestinationLocationLat() == null) {
          stmt.t(33);
        } else {
          stmt.v(33, value.getDestinationLocationLat());
        }
        if (value.getDestinationLocationLon() == null) {
          stmt.t(34);
        } else {
          stmt.v(34, value.getDestinationLocationLon());
        }
        if (value.getDestinationLeaseLat() == null) {
          stmt.t(35);
        } else {
          stmt.v(35, value.getDestinationLeaseLat());
        }
        if (value.getDestinationLeaseLon() == null) {
          stmt.t(36);
        } else {
          stmt.v(36, value.getDestinationLeaseLon());
        }
        if (value.getOriginLocationLat() == null) {
          stmt.t(37);
        } else {
          stmt.v(37, value.getOriginLocationLat());
        }
        if (value.getOriginLocationLon() == null) {
          stmt.t(38);
        } else {
          stmt.v(38, value.getOriginLocationLon());
        }
        if (value.getDestinationLocationPdfUrl() == null) {
          stmt.t(39);
        } else {
          stmt.v(39, value.getDestinationLocationPdfUrl());
        }
        final int _tmp_1;
        _tmp_1 = value.isOffline() ? 1 : 0;
        stmt.r(40, _tmp_1);
        if (value.getEtaToOrigin() == null) {
          stmt.t(41);
        } else {
          stmt.v(41, value.getEtaToOrigin());
        }
        if (value.getEtaToDestination() == null) {
          stmt.t(42);
        } else {
          stmt.v(42, value.getEtaToDestination());
        }
        if (value.getWellAppointmentTime() == null) {
          stmt.t(43);
        } else {
          stmt.v(43, value.getWellAppointmentTime());
        }
        if (value.getMinePoNumber() == null) {
          stmt.t(44);
        } else {
          stmt.v(44, value.getMinePoNumber());
        }
        if (value.getArrival_latitude() == null) {
          stmt.t(45);
        } else {
          stmt.v(45, value.getArrival_latitude());
        }
        if (value.getArrival_longitude() == null) {
          stmt.t(46);
        } else {
          stmt.v(46, value.getArrival_longitude());
        }
        if (value.getGeofence_latitude() == null) {
          stmt.t(47);
        } else {
          stmt.v(47, value.getGeofence_latitude());
        }
        if (value.getGeofence_longitude() == null) {
          stmt.t(48);
        } else {
          stmt.v(48, value.getGeofence_longitude());
        }
        if (value.getShiftEndTime() == null) {
          stmt.t(49);
        } else {
          stmt.v(49, value.getShiftEndTime());
        }
        if (value.getMode() == null) {
          stmt.t(50);
        } else {
          stmt.v(50, value.getMode());
        }
        if (value.getDestinationFracCrew() == null) {
          stmt.t(51);
        } else {
          stmt.v(51, value.getDestinationFracCrew());
        }
        if (value.getOcOrderId() == null) {
          stmt.t(52);
        } else {
          stmt.v(52, value.getOcOrderId());
        }
      }
    };
    this.__updateDestinationDetailsStmt = new w.t.o(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE oc_assignments SET destinationLocationLat= ?, destinationLocationLon= ? , destinationLeaseLat= ? , destinationLeaseLon= ? , destinationFracCrew= ? WHERE ocOrderId LIKE ? AND tractorNo LIKE ? AND deliveryCompaniesId LIKE ? AND deliveryCompaniesName LIKE ?";
        return _query;
      }
    };
    this.__updateEtaStmt = new w.t.o(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE oc_assignments SET etaToOrigin= ?, etaToDestination= ?, wellAppointmentTime= ? WHERE ocOrderId LIKE ? AND tractorNo LIKE ? AND deliveryCompaniesId LIKE ? AND deliveryCompaniesName LIKE ?";
        return _query;
      }
    };
    this.__updatePoNumberStmt = new w.t.o(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE oc_assignments SET poNumber= ? WHERE tractorNo LIKE ? AND deliveryCompaniesId LIKE ? AND deliveryCompaniesName LIKE ?";
        return _query;
      }
    };
    this.__deleteAllStmt = new w.t.o(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM oc_assignments";
        return _query;
      }
    };
  }

  // Updates the given assignment, matched by its ocOrderId.
  @Override
  public void insert(final DBOCAssignment assignment) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfDBOCAssignment.f(assignment);
      __db.k();
    } finally {
      __db.f();
    }
  }

  // Deletes the given assignments, matched by their ocOrderId.
  @Override
  public void upsertAll(final List<DBOCAssignment> assignments) {
    __db.b();
    __db.c();
    try {
      __deletionAdapterOfDBOCAssignment.g(assignments);
      __db.k();
    } finally {
      __db.f();
    }
  }

  @Override
  public void insertAll(final List<DBOCAssignment> assignments) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfDBOCAssignment.f(assignments);
      __db.k();
    } finally {
      __db.f();
    }
  }

  @Override
  public void updateDetails(final String ocOrderId, final String tractorNo,
      final String deliveryCompaniesId, final String deliveryCompaniesName,
      final String etaToOrigin, final String etaToDestination,
      final String wellAppointmentTime) {
    __db.b();
    final w.v.a.f.f _stmt = __updateEtaStmt.a();
    if (etaToOrigin == null) {
      _stmt.t(1);
    } else {
      _stmt.v(1, etaToOrigin);
    }
    if (etaToDestination == null) {
      _stmt.t(2);
    } else {
      _stmt.v(2, etaToDestination);
    }
    if (wellAppointmentTime == null) {
      _stmt.t(3);
    } else {
      _stmt.v(3, wellAppointmentTime);
    }
    if (ocOrderId == null) {
      _stmt.t(4);
    } else {
      _stmt.v(4, ocOrderId);
    }
    if (tractorNo == null) {
      _stmt.t(5);
    } else {
      _stmt.v(5, tractorNo);
    }
    if (deliveryCompaniesId == null) {
      _stmt.t(6);
    } else {
      _stmt.v(6, deliveryCompaniesId);
    }
    if (deliveryCompaniesName == null) {
      _stmt.t(7);
    } else {
      _stmt.v(7, deliveryCompaniesName);
    }
    __db.c();
    try {
      _stmt.b();
      __db.k();
    } finally {
      __db.f();
      __updateEtaStmt.d(_stmt);
    }
  }

  @Override
  public void updateStatus(final String tractorNo, final String deliveryCompaniesId,
      final String deliveryCompaniesName, final String poNumber) {
    __db.b();
    final w.v.a.f.f _stmt = __updatePoNumberStmt.a();
    if (poNumber == null) {
      _stmt.t(1);
    } else {
      _stmt.v(1, poNumber);
    }
    if (tractorNo == null) {
      _stmt.t(2);
    } else {
      _stmt.v(2, tractorNo);
    }
    if (deliveryCompaniesId == null) {
      _stmt.t(3);
    } else {
      _stmt.v(3, deliveryCompaniesId);
    }
    if (deliveryCompaniesName == null) {
      _stmt.t(4);
    } else {
      _stmt.v(4, deliveryCompaniesName);
    }
    __db.c();
    try {
      _stmt.b();
      __db.k();
    } finally {
      __db.f();
      __updatePoNumberStmt.d(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.b();
    final w.v.a.f.f _stmt = __deleteAllStmt.a();
    __db.c();
    try {
      _stmt.b();
      __db.k();
    } finally {
      __db.f();
      __deleteAllStmt.d(_stmt);
    }
  }

  @Override
  public void updateAssignment(final String ocOrderId, final String tractorNo,
      final String deliveryCompaniesId, final String deliveryCompaniesName,
      final String destinationLocationLat, final String destinationLocationLon,
      final String destinationLeaseLat, final String destinationLeaseLon,
      final String destinationFracCrew) {
    __db.b();
    final w.v.a.f.f _stmt = __updateDestinationDetailsStmt.a();
    if (destinationLocationLat == null) {
      _stmt.t(1);
    } else {
      _stmt.v(1, destinationLocationLat);
    }
    if (destinationLocationLon == null) {
      _stmt.t(2);
    } else {
      _stmt.v(2, destinationLocationLon);
    }
    if (destinationLeaseLat == null) {
      _stmt.t(3);
    } else {
      _stmt.v(3, destinationLeaseLat);
    }
    if (destinationLeaseLon == null) {
      _stmt.t(4);
    } else {
      _stmt.v(4, destinationLeaseLon);
    }
    if (destinationFracCrew == null) {
      _stmt.t(5);
    } else {
      _stmt.v(5, destinationFracCrew);
    }
    if (ocOrderId == null) {
      _stmt.t(6);
    } else {
      _stmt.v(6, ocOrderId);
    }
    if (tractorNo == null) {
      _stmt.t(7);
    } else {
      _stmt.v(7, tractorNo);
    }
    if (deliveryCompaniesId == null) {
      _stmt.t(8);
    } else {
      _stmt.v(8, deliveryCompaniesId);
    }
    if (deliveryCompaniesName == null) {
      _stmt.t(9);
    } else {
      _stmt.v(9, deliveryCompaniesName);
    }
    __db.c();
    try {
      _stmt.b();
      __db.k();
    } finally {
      __db.f();
      __updateDestinationDetailsStmt.d(_stmt);
    }
  }

  @Override
  public LiveData<List<DBOCAssignment>> observeAssignments(final String tractorNo,
      final String deliveryCompaniesId, final String deliveryCompaniesName) {
    final String _sql = "SELECT * FROM oc_assignments WHERE tractorNo LIKE ? AND deliveryCompaniesId LIKE ? AND deliveryCompaniesName LIKE ?";
    final w.t.k _statement = w.t.k.h(_sql, 3);
    if (tractorNo == null) {
      _statement.t(1);
    } else {
      _statement.v(1, tractorNo);
    }
    if (deliveryCompaniesId == null) {
      _statement.t(2);
    } else {
      _statement.v(2, deliveryCompaniesId);
    }
    if (deliveryCompaniesName == null) {
      _statement.t(3);
    } else {
      _statement.v(3, deliveryCompaniesName);
    }
    return __db.e.b(new String[]{"oc_assignments"}, false, new Callable<List<DBOCAssignment>>() {
      @Override
      public List<DBOCAssignment> call() throws Exception {
        final Cursor _cursor = w.t.r.b.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSerialNo = v.a.a.a.a.y(_cursor, "serialNo");
          final int _cursorIndexOfOcOrderId = v.a.a.a.a.y(_cursor, "ocOrderId");
          final int _cursorIndexOfTrailerNo = v.a.a.a.a.y(_cursor, "trailerNo");
          final int _cursorIndexOfLoadOutTime = v.a.a.a.a.y(_cursor, "loadOutTime");
          final int _cursorIndexOfCreatedOn = v.a.a.a.a.y(_cursor, "createdOn");
          final int _cursorIndexOfCreatedBy = v.a.a.a.a.y(_cursor, "createdBy");
          final int _cursorIndexOfLoadEnteredOn = v.a.a.a.a.y(_cursor, "loadEnteredOn");
          final int _cursorIndexOfLastUpdatedTime = v.a.a.a.a.y(_cursor, "lastUpdatedTime");
          final int _cursorIndexOfOriginArriveTime = v.a.a.a.a.y(_cursor, "originArriveTime");
          final int _cursorIndexOfOriginDepartureTime = v.a.a.a.a.y(_cursor, "originDepartureTime");
          final int _cursorIndexOfDestinationArriveTime = v.a.a.a.a.y(_cursor, "destinationArriveTime");
          final int _cursorIndexOfDestinationDepartureTime = v.a.a.a.a.y(_cursor, "destinationDepartureTime");
          final int _cursorIndexOfSandTypeId = v.a.a.a.a.y(_cursor, "sandTypeId");
          final int _cursorIndexOfOrderTicketNumber = v.a.a.a.a.y(_cursor, "orderTicketNumber");
          final int _cursorIndexOfDestination = v.a.a.a.a.y(_cursor, "destination");
          final int _cursorIndexOfOrigin = v.a.a.a.a.y(_cursor, "origin");
          final int _cursorIndexOfRemainingHos = v.a.a.a.a.y(_cursor, "remainingHos");
          final int _cursorIndexOfTractorNo = v.a.a.a.a.y(_cursor, "tractorNo");
          final int _cursorIndexOfNote = v.a.a.a.a.y(_cursor, "note");
          final int _cursorIndexOfOrderStatus = v.a.a.a.a.y(_cursor, "orderStatus");
          final int _cursorIndexOfSandTicketId = v.a.a.a.a.y(_cursor, "sandTicketId");
          final int _cursorIndexOfOrderWeight = v.a.a.a.a.y(_cursor, "orderWeight");
          final int _cursorIndexOfLastUpdatedBy = v.a.a.a.a.y(_cursor, "lastUpdatedBy");
          final int _cursorIndexOfOrderBol = v.a.a.a.a.y(_cursor, "orderBol");
          final int _cursorIndexOfDeliveryCompaniesId = v.a.a.a.a.y(_cursor, "deliveryCompaniesId");
          final int _cursorIndexOfDeliveryCompaniesName = v.a.a.a.a.y(_cursor, "deliveryCompaniesName");
          final int _cursorIndexOfWellName = v.a.a.a.a.y(_cursor, "wellName");
          final int _cursorIndexOfSandType = v.a.a.a.a.y(_cursor, "sandType");
          final int _cursorIndexOfSandVendorName = v.a.a.a.a.y(_cursor, "sandVendorName");
          final int _cursorIndexOfAction = v.a.a.a.a.y(_cursor, "action");
          final int _cursorIndexOfDateTime = v.a.a.a.a.y(_cursor, "dateTime");
          final int _cursorIndexOfDestinationAssignment = v.a.a.a.a.y(_cursor, "destinationAssignment");
          final int _cursorIndexOfDestinationLocationLat = v.a.a.a.a.y(_cursor, "destinationLocationLat");
          final int _cursorIndexOfDestinationLocationLon = v.a.a.a.a.y(_cursor, "destinationLocationLon");
          final int _cursorIndexOfDestinationLeaseLat = v.a.a.a.a.y(_cursor, "destinationLeaseLat");
          final int _cursorIndexOfDestinationLeaseLon = v.a.a.a.a.y(_cursor, "destinationLeaseLon");
          final int _cursorIndexOfOriginLocationLat = v.a.a.a.a.y(_cursor, "originLocationLat");
          final int _cursorIndexOfOriginLocationLon = v.a.a.a.a.y(_cursor, "originLocationLon");
          final int _cursorIndexOfDestinationLocationPdfUrl = v.a.a.a.a.y(_cursor, "destinationLocationPdfUrl");
          final int _cursorIndexOfIsOffline = v.a.a.a.a.y(_cursor, "isOffline");
          final int _cursorIndexOfEtaToOrigin = v.a.a.a.a.y(_cursor, "etaToOrigin");
          final int _cursorIndexOfEtaToDestination = v.a.a.a.a.y(_cursor, "etaToDestination");
          final int _cursorIndexOfWellAppointmentTime = v.a.a.a.a.y(_cursor, "wellAppointmentTime");
          final int _cursorIndexOfMinePoNumber = v.a.a.a.a.y(_cursor, "poNumber");
          final int _cursorIndexOfArrivalLatitude = v.a.a.a.a.y(_cursor, "arrival_latitude");
          final int _cursorIndexOfArrivalLongitude = v.a.a.a.a.y(_cursor, "arrival_longitude");
          final int _cursorIndexOfGeofenceLatitude = v.a.a.a.a.y(_cursor, "geofence_latitude");
          final int _cursorIndexOfGeofenceLongitude = v.a.a.a.a.y(_cursor, "geofence_longitude");
          final int _cursorIndexOfShiftEndTime = v.a.a.a.a.y(_cursor, "shiftEndTime");
          final int _cursorIndexOfMode = v.a.a.a.a.y(_cursor, "mode");
          final int _cursorIndexOfDestinationFracCrew = v.a.a.a.a.y(_cursor, "destinationFracCrew");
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

      @Override
      public void finalize() {
        _statement.B();
      }
    });
  }

  @Override
  public u<List<DBOCAssignment>> fetchAssignments(final String tractorNo,
      final String deliveryCompaniesId, final String deliveryCompaniesName) {
    final String _sql = "SELECT * FROM oc_assignments WHERE tractorNo LIKE ? AND deliveryCompaniesId LIKE ? AND deliveryCompaniesName LIKE ?";
    final w.t.k _statement = w.t.k.h(_sql, 3);
    if (tractorNo == null) {
      _statement.t(1);
    } else {
      _statement.v(1, tractorNo);
    }
    if (deliveryCompaniesId == null) {
      _statement.t(2);
    } else {
      _statement.v(2, deliveryCompaniesId);
    }
    if (deliveryCompaniesName == null) {
      _statement.t(3);
    } else {
      _statement.v(3, deliveryCompaniesName);
    }
    return w.t.m.a(new Callable<List<DBOCAssignment>>() {
      @Override
      public List<DBOCAssignment> call() throws Exception {
        final Cursor _cursor = w.t.r.b.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSerialNo = v.a.a.a.a.y(_cursor, "serialNo");
          final int _cursorIndexOfOcOrderId = v.a.a.a.a.y(_cursor, "ocOrderId");
          final int _cursorIndexOfTrailerNo = v.a.a.a.a.y(_cursor, "trailerNo");
          final int _cursorIndexOfLoadOutTime = v.a.a.a.a.y(_cursor, "loadOutTime");
          final int _cursorIndexOfCreatedOn = v.a.a.a.a.y(_cursor, "createdOn");
          final int _cursorIndexOfCreatedBy = v.a.a.a.a.y(_cursor, "createdBy");
          final int _cursorIndexOfLoadEnteredOn = v.a.a.a.a.y(_cursor, "loadEnteredOn");
          final int _cursorIndexOfLastUpdatedTime = v.a.a.a.a.y(_cursor, "lastUpdatedTime");
          final int _cursorIndexOfOriginArriveTime = v.a.a.a.a.y(_cursor, "originArriveTime");
          final int _cursorIndexOfOriginDepartureTime = v.a.a.a.a.y(_cursor, "originDepartureTime");
          final int _cursorIndexOfDestinationArriveTime = v.a.a.a.a.y(_cursor, "destinationArriveTime");
          final int _cursorIndexOfDestinationDepartureTime = v.a.a.a.a.y(_cursor, "destinationDepartureTime");
          final int _cursorIndexOfSandTypeId = v.a.a.a.a.y(_cursor, "sandTypeId");
          final int _cursorIndexOfOrderTicketNumber = v.a.a.a.a.y(_cursor, "orderTicketNumber");
          final int _cursorIndexOfDestination = v.a.a.a.a.y(_cursor, "destination");
          final int _cursorIndexOfOrigin = v.a.a.a.a.y(_cursor, "origin");
          final int _cursorIndexOfRemainingHos = v.a.a.a.a.y(_cursor, "remainingHos");
          final int _cursorIndexOfTractorNo = v.a.a.a.a.y(_cursor, "tractorNo");
          final int _cursorIndexOfNote = v.a.a.a.a.y(_cursor, "note");
          final int _cursorIndexOfOrderStatus = v.a.a.a.a.y(_cursor, "orderStatus");
          final int _cursorIndexOfSandTicketId = v.a.a.a.a.y(_cursor, "sandTicketId");
          final int _cursorIndexOfOrderWeight = v.a.a.a.a.y(_cursor, "orderWeight");
          final int _cursorIndexOfLastUpdatedBy = v.a.a.a.a.y(_cursor, "lastUpdatedBy");
          final int _cursorIndexOfOrderBol = v.a.a.a.a.y(_cursor, "orderBol");
          final int _cursorIndexOfDeliveryCompaniesId = v.a.a.a.a.y(_cursor, "deliveryCompaniesId");
          final int _cursorIndexOfDeliveryCompaniesName = v.a.a.a.a.y(_cursor, "deliveryCompaniesName");
          final int _cursorIndexOfWellName = v.a.a.a.a.y(_cursor, "wellName");
          final int _cursorIndexOfSandType = v.a.a.a.a.y(_cursor, "sandType");
          final int _cursorIndexOfSandVendorName = v.a.a.a.a.y(_cursor, "sandVendorName");
          final int _cursorIndexOfAction = v.a.a.a.a.y(_cursor, "action");
          final int _cursorIndexOfDateTime = v.a.a.a.a.y(_cursor, "dateTime");
          final int _cursorIndexOfDestinationAssignment = v.a.a.a.a.y(_cursor, "destinationAssignment");
          final int _cursorIndexOfDestinationLocationLat = v.a.a.a.a.y(_cursor, "destinationLocationLat");
          final int _cursorIndexOfDestinationLocationLon = v.a.a.a.a.y(_cursor, "destinationLocationLon");
          final int _cursorIndexOfDestinationLeaseLat = v.a.a.a.a.y(_cursor, "destinationLeaseLat");
          final int _cursorIndexOfDestinationLeaseLon = v.a.a.a.a.y(_cursor, "destinationLeaseLon");
          final int _cursorIndexOfOriginLocationLat = v.a.a.a.a.y(_cursor, "originLocationLat");
          final int _cursorIndexOfOriginLocationLon = v.a.a.a.a.y(_cursor, "originLocationLon");
          final int _cursorIndexOfDestinationLocationPdfUrl = v.a.a.a.a.y(_cursor, "destinationLocationPdfUrl");
          final int _cursorIndexOfIsOffline = v.a.a.a.a.y(_cursor, "isOffline");
          final int _cursorIndexOfEtaToOrigin = v.a.a.a.a.y(_cursor, "etaToOrigin");
          final int _cursorIndexOfEtaToDestination = v.a.a.a.a.y(_cursor, "etaToDestination");
          final int _cursorIndexOfWellAppointmentTime = v.a.a.a.a.y(_cursor, "wellAppointmentTime");
          final int _cursorIndexOfMinePoNumber = v.a.a.a.a.y(_cursor, "poNumber");
          final int _cursorIndexOfArrivalLatitude = v.a.a.a.a.y(_cursor, "arrival_latitude");
          final int _cursorIndexOfArrivalLongitude = v.a.a.a.a.y(_cursor, "arrival_longitude");
          final int _cursorIndexOfGeofenceLatitude = v.a.a.a.a.y(_cursor, "geofence_latitude");
          final int _cursorIndexOfGeofenceLongitude = v.a.a.a.a.y(_cursor, "geofence_longitude");
          final int _cursorIndexOfShiftEndTime = v.a.a.a.a.y(_cursor, "shiftEndTime");
          final int _cursorIndexOfMode = v.a.a.a.a.y(_cursor, "mode");
          final int _cursorIndexOfDestinationFracCrew = v.a.a.a.a.y(_cursor, "destinationFracCrew");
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

      @Override
      public void finalize() {
        _statement.B();
      }
    });
  }

  @Override
  public u<List<DBOCAssignment>> getAssignments(final String tractorNo,
      final String deliveryCompaniesId, final String deliveryCompaniesName, final boolean isOffline) {
    final String _sql = "SELECT * FROM oc_assignments WHERE tractorNo LIKE ? AND deliveryCompaniesId LIKE ? AND deliveryCompaniesName LIKE ? AND isOffline LIKE ?";
    final w.t.k _statement = w.t.k.h(_sql, 4);
    if (tractorNo == null) {
      _statement.t(1);
    } else {
      _statement.v(1, tractorNo);
    }
    if (deliveryCompaniesId == null) {
      _statement.t(2);
    } else {
      _statement.v(2, deliveryCompaniesId);
    }
    if (deliveryCompaniesName == null) {
      _statement.t(3);
    } else {
      _statement.v(3, deliveryCompaniesName);
    }
    int _argIndex = 4;
    final int _tmp;
    _tmp = isOffline ? 1 : 0;
    _statement.r(_argIndex, _tmp);
    return w.t.m.a(new Callable<List<DBOCAssignment>>() {
      @Override
      public List<DBOCAssignment> call() throws Exception {
        final Cursor _cursor = w.t.r.b.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSerialNo = v.a.a.a.a.y(_cursor, "serialNo");
          final int _cursorIndexOfOcOrderId = v.a.a.a.a.y(_cursor, "ocOrderId");
          final int _cursorIndexOfTrailerNo = v.a.a.a.a.y(_cursor, "trailerNo");
          final int _cursorIndexOfLoadOutTime = v.a.a.a.a.y(_cursor, "loadOutTime");
          final int _cursorIndexOfCreatedOn = v.a.a.a.a.y(_cursor, "createdOn");
          final int _cursorIndexOfCreatedBy = v.a.a.a.a.y(_cursor, "createdBy");
          final int _cursorIndexOfLoadEnteredOn = v.a.a.a.a.y(_cursor, "loadEnteredOn");
          final int _cursorIndexOfLastUpdatedTime = v.a.a.a.a.y(_cursor, "lastUpdatedTime");
          final int _cursorIndexOfOriginArriveTime = v.a.a.a.a.y(_cursor, "originArriveTime");
          final int _cursorIndexOfOriginDepartureTime = v.a.a.a.a.y(_cursor, "originDepartureTime");
          final int _cursorIndexOfDestinationArriveTime = v.a.a.a.a.y(_cursor, "destinationArriveTime");
          final int _cursorIndexOfDestinationDepartureTime = v.a.a.a.a.y(_cursor, "destinationDepartureTime");
          final int _cursorIndexOfSandTypeId = v.a.a.a.a.y(_cursor, "sandTypeId");
          final int _cursorIndexOfOrderTicketNumber = v.a.a.a.a.y(_cursor, "orderTicketNumber");
          final int _cursorIndexOfDestination = v.a.a.a.a.y(_cursor, "destination");
          final int _cursorIndexOfOrigin = v.a.a.a.a.y(_cursor, "origin");
          final int _cursorIndexOfRemainingHos = v.a.a.a.a.y(_cursor, "remainingHos");
          final int _cursorIndexOfTractorNo = v.a.a.a.a.y(_cursor, "tractorNo");
          final int _cursorIndexOfNote = v.a.a.a.a.y(_cursor, "note");
          final int _cursorIndexOfOrderStatus = v.a.a.a.a.y(_cursor, "orderStatus");
          final int _cursorIndexOfSandTicketId = v.a.a.a.a.y(_cursor, "sandTicketId");
          final int _cursorIndexOfOrderWeight = v.a.a.a.a.y(_cursor, "orderWeight");
          final int _cursorIndexOfLastUpdatedBy = v.a.a.a.a.y(_cursor, "lastUpdatedBy");
          final int _cursorIndexOfOrderBol = v.a.a.a.a.y(_cursor, "orderBol");
          final int _cursorIndexOfDeliveryCompaniesId = v.a.a.a.a.y(_cursor, "deliveryCompaniesId");
          final int _cursorIndexOfDeliveryCompaniesName = v.a.a.a.a.y(_cursor, "deliveryCompaniesName");
          final int _cursorIndexOfWellName = v.a.a.a.a.y(_cursor, "wellName");
          final int _cursorIndexOfSandType = v.a.a.a.a.y(_cursor, "sandType");
          final int _cursorIndexOfSandVendorName = v.a.a.a.a.y(_cursor, "sandVendorName");
          final int _cursorIndexOfAction = v.a.a.a.a.y(_cursor, "action");
          final int _cursorIndexOfDateTime = v.a.a.a.a.y(_cursor, "dateTime");
          final int _cursorIndexOfDestinationAssignment = v.a.a.a.a.y(_cursor, "destinationAssignment");
          final int _cursorIndexOfDestinationLocationLat = v.a.a.a.a.y(_cursor, "destinationLocationLat");
          final int _cursorIndexOfDestinationLocationLon = v.a.a.a.a.y(_cursor, "destinationLocationLon");
          final int _cursorIndexOfDestinationLeaseLat = v.a.a.a.a.y(_cursor, "destinationLeaseLat");
          final int _cursorIndexOfDestinationLeaseLon = v.a.a.a.a.y(_cursor, "destinationLeaseLon");
          final int _cursorIndexOfOriginLocationLat = v.a.a.a.a.y(_cursor, "originLocationLat");
          final int _cursorIndexOfOriginLocationLon = v.a.a.a.a.y(_cursor, "originLocationLon");
          final int _cursorIndexOfDestinationLocationPdfUrl = v.a.a.a.a.y(_cursor, "destinationLocationPdfUrl");
          final int _cursorIndexOfIsOffline = v.a.a.a.a.y(_cursor, "isOffline");
          final int _cursorIndexOfEtaToOrigin = v.a.a.a.a.y(_cursor, "etaToOrigin");
          final int _cursorIndexOfEtaToDestination = v.a.a.a.a.y(_cursor, "etaToDestination");
          final int _cursorIndexOfWellAppointmentTime = v.a.a.a.a.y(_cursor, "wellAppointmentTime");
          final int _cursorIndexOfMinePoNumber = v.a.a.a.a.y(_cursor, "poNumber");
          final int _cursorIndexOfArrivalLatitude = v.a.a.a.a.y(_cursor, "arrival_latitude");
          final int _cursorIndexOfArrivalLongitude = v.a.a.a.a.y(_cursor, "arrival_longitude");
          final int _cursorIndexOfGeofenceLatitude = v.a.a.a.a.y(_cursor, "geofence_latitude");
          final int _cursorIndexOfGeofenceLongitude = v.a.a.a.a.y(_cursor, "geofence_longitude");
          final int _cursorIndexOfShiftEndTime = v.a.a.a.a.y(_cursor, "shiftEndTime");
          final int _cursorIndexOfMode = v.a.a.a.a.y(_cursor, "mode");
          final int _cursorIndexOfDestinationFracCrew = v.a.a.a.a.y(_cursor, "destinationFracCrew");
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

      @Override
      public void finalize() {
        _statement.B();
      }
    });
  }

  // Returns the destinationFracCrew of the first assignment at the given well, or null.
  @Override
  public String getAssignmentId(final String wellName) {
    final String _sql = "SELECT destinationFracCrew FROM oc_assignments WHERE wellName LIKE ?";
    final w.t.k _statement = w.t.k.h(_sql, 1);
    if (wellName == null) {
      _statement.t(1);
    } else {
      _statement.v(1, wellName);
    }
    __db.b();
    final Cursor _cursor = w.t.r.b.a(__db, _statement, false, null);
    try {
      final String _result;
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
      _statement.B();
    }
  }
}
