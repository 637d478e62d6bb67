package app.data.dao;

import android.database.Cursor;

import com.lorvarix.driver.room.model.LicenseNumberSubmitStatus;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import v.a.a.a.a;
import w.t.c;
import w.t.d_2;
import w.t.i;
import w.t.k;
import w.t.m;
import w.t.r.b;
import w.v.a.f.f;
import x.c.u;

public final class LabelDataDao_Impl implements LicenseNumberDao {
  public final i database;

  public final d_2<LicenseNumberSubmitStatus> insertionAdapter;

  public final c<LicenseNumberSubmitStatus> updateAdapter;

  public LabelDataDao_Impl(i database) {
    this.database = database;
    this.insertionAdapter = new d_2(database) {
      @Override
      public String c() {
        return "INSERT OR IGNORE INTO `license_number_submit_status` (`isLicenseNumberSubmitted`,`licenseNumberError`,`orderLegId`,`tractorNo`,`trailerNo`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void e(f stmt, Object o) {
        LicenseNumberSubmitStatus value = (LicenseNumberSubmitStatus) o;
        final int _tmp;
        _tmp = value.isLicenseNumberSubmitted() ? 1 : 0;
        stmt.a.bindLong(1, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getLicenseNumberError() ? 1 : 0;
        stmt.a.bindLong(2, _tmp_1);
        if (value.getOrderLegId() == null) {
          stmt.a.bindNull(3);
        } else {
          stmt.a.bindString(3, value.getOrderLegId());
        }
        if (value.getTractorNo() == null) {
          stmt.a.bindNull(4);
        } else {
          stmt.a.bindString(4, value.getTractorNo());
        }
        if (value.getTrailerNo() == null) {
          stmt.a.bindNull(5);
        } else {
          stmt.a.bindString(5, value.getTrailerNo());
        }
      }
    };
    this.updateAdapter = new c(database) {
      @Override
      public String c() {
        return "UPDATE OR ABORT `license_number_submit_status` SET `isLicenseNumberSubmitted` = ?,`licenseNumberError` = ?,`orderLegId` = ?,`tractorNo` = ?,`trailerNo` = ? WHERE `orderLegId` = ?";
      }

      @Override
      public void e(f stmt, Object o) {
        LicenseNumberSubmitStatus value = (LicenseNumberSubmitStatus) o;
        final int _tmp;
        _tmp = value.isLicenseNumberSubmitted() ? 1 : 0;
        stmt.a.bindLong(1, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getLicenseNumberError() ? 1 : 0;
        stmt.a.bindLong(2, _tmp_1);
        if (value.getOrderLegId() == null) {
          stmt.a.bindNull(3);
        } else {
          stmt.a.bindString(3, value.getOrderLegId());
        }
        if (value.getTractorNo() == null) {
          stmt.a.bindNull(4);
        } else {
          stmt.a.bindString(4, value.getTractorNo());
        }
        if (value.getTrailerNo() == null) {
          stmt.a.bindNull(5);
        } else {
          stmt.a.bindString(5, value.getTrailerNo());
        }
        if (value.getOrderLegId() == null) {
          stmt.a.bindNull(6);
        } else {
          stmt.a.bindString(6, value.getOrderLegId());
        }
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public void insert(LicenseNumberSubmitStatus store) {
    this.database.b();
    this.database.c();
    try {
      // Updates the existing row with the same orderLegId
      this.updateAdapter.f(store);
      this.database.k();
    } finally {
      this.database.f();
    }
  }

  @Override
  public void insertAll(List<LicenseNumberSubmitStatus> stores) {
    this.database.b();
    this.database.c();
    try {
      this.insertionAdapter.f(stores);
      this.database.k();
    } finally {
      this.database.f();
    }
  }

  @Override
  public u<LicenseNumberSubmitStatus> getStatus(final String orderLegId,
      final String trailerNo) {
    final String _sql = "SELECT * FROM license_number_submit_status WHERE orderLegId LIKE ? AND trailerNo LIKE ?";
    final k _statement = k.h(_sql, 2);
    int _argIndex = 1;
    if (orderLegId == null) {
      _statement.t(_argIndex);
    } else {
      _statement.v(_argIndex, orderLegId);
    }
    _argIndex = 2;
    if (trailerNo == null) {
      _statement.t(_argIndex);
    } else {
      _statement.v(_argIndex, trailerNo);
    }
    return m.a(new Callable<LicenseNumberSubmitStatus>() {
      @Override
      public LicenseNumberSubmitStatus call() throws Exception {
        final Cursor _cursor = b.a(database, _statement, false, null);
        try {
          final int _cursorIndexOfIsLicenseNumberSubmitted = a.y(_cursor, "isLicenseNumberSubmitted");
          final int _cursorIndexOfLicenseNumberError = a.y(_cursor, "licenseNumberError");
          final int _cursorIndexOfOrderLegId = a.y(_cursor, "orderLegId");
          final int _cursorIndexOfTractorNo = a.y(_cursor, "tractorNo");
          final int _cursorIndexOfTrailerNo = a.y(_cursor, "trailerNo");
          final LicenseNumberSubmitStatus _result;
          if(_cursor.moveToFirst()) {
            _result = new LicenseNumberSubmitStatus();
            final boolean _tmpIsLicenseNumberSubmitted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLicenseNumberSubmitted);
            _tmpIsLicenseNumberSubmitted = _tmp != 0;
            _result.setLicenseNumberSubmitted(_tmpIsLicenseNumberSubmitted);
            final boolean _tmpLicenseNumberError;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLicenseNumberError);
            _tmpLicenseNumberError = _tmp_1 != 0;
            _result.setLicenseNumberError(_tmpLicenseNumberError);
            final String _tmpOrderLegId;
            _tmpOrderLegId = _cursor.getString(_cursorIndexOfOrderLegId);
            _result.setOrderLegId(_tmpOrderLegId);
            final String _tmpTractorNo;
            _tmpTractorNo = _cursor.getString(_cursorIndexOfTractorNo);
            _result.setTractorNo(_tmpTractorNo);
            final String _tmpTrailerNo;
            _tmpTrailerNo = _cursor.getString(_cursorIndexOfTrailerNo);
            _result.setTrailerNo(_tmpTrailerNo);
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new w.t.b("Query returned empty result set: " + _statement.a);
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
}
