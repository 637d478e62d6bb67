/*
 * Keeps one license-number submission status per order leg in `license_number_submit_status`.
 * insert works as an upsert: it first updates the row whose orderLegId matches and inserts only
 * when nothing was updated. insertAll inserts blindly and skips any row that clashes. getStatus
 * looks up a single row by orderLegId and trailerNo and returns it through an RxJava Single. Both
 * boolean fields are stored as 1 or 0, and each adapter binds the five columns in the same order
 * that its SQL lists them.
 */
package app.data.dao;

import android.database.Cursor;

import com.lorvarix.driver.room.model.LicenseNumberSubmitStatus;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EmptyResultSetException;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Single;

public final class LabelDataDao_Impl implements LicenseNumberDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<LicenseNumberSubmitStatus> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<LicenseNumberSubmitStatus> updateAdapter;

  public LabelDataDao_Impl(RoomDatabase database) {
    this.database = database;
    // Uses INSERT OR IGNORE. When a row clashes on a unique key, the existing row is kept
    // unchanged and the new values are dropped without any error.
    this.insertionAdapter = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `license_number_submit_status` (`isLicenseNumberSubmitted`,`licenseNumberError`,`orderLegId`,`tractorNo`,`trailerNo`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        LicenseNumberSubmitStatus value = (LicenseNumberSubmitStatus) o;
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0. getStatus reverses
        // this with a test for != 0.
        _tmp = value.isLicenseNumberSubmitted() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getLicenseNumberError() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        if (value.getOrderLegId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderLegId());
        }
        if (value.getTractorNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTractorNo());
        }
        if (value.getTrailerNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTrailerNo());
        }
      }
    };
    // Rewrites every column of the row found by orderLegId. handle returns the number of rows
    // changed, and insert relies on that count. Because of OR ABORT, a constraint violation throws
    // instead of being ignored.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `license_number_submit_status` SET `isLicenseNumberSubmitted` = ?,`licenseNumberError` = ?,`orderLegId` = ?,`tractorNo` = ?,`trailerNo` = ? WHERE `orderLegId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        LicenseNumberSubmitStatus value = (LicenseNumberSubmitStatus) o;
        final int _tmp;
        _tmp = value.isLicenseNumberSubmitted() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getLicenseNumberError() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        if (value.getOrderLegId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderLegId());
        }
        if (value.getTractorNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTractorNo());
        }
        if (value.getTrailerNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTrailerNo());
        }
        // Parameter 6 fills the WHERE clause with the same orderLegId already bound as parameter
        // 3, so the key column is written back with its own value.
        if (value.getOrderLegId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOrderLegId());
        }
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public void insert(LicenseNumberSubmitStatus store) {
    this.database.assertNotSuspendingTransaction();
    // Running the update and the fallback insert in one transaction stops another writer from
    // adding the same leg between the two steps. If either step throws, both are rolled back.
    this.database.beginTransaction();
    try {
      // Updates the existing row with the same orderLegId, or inserts a new row if none exists
      if (this.updateAdapter.handle(store) == 0) {
        // This branch also runs when orderLegId is null, because WHERE orderLegId = NULL matches
        // no row in SQL. Since the insert is OR IGNORE, a clash here leaves the stored row as it
        // was.
        this.insertionAdapter.insert(store);
      }
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void insertAll(List<LicenseNumberSubmitStatus> stores) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Unlike insert, this never updates anything. Stores that clash with existing rows are
      // skipped, so their old values stay.
      this.insertionAdapter.insert(stores);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Single<LicenseNumberSubmitStatus> getStatus(final String orderLegId,
      final String trailerNo) {
    // LIKE makes % and _ in either argument act as wildcards, and in SQLite it ignores ASCII case
    // by default. For example, "ab%" matches an orderLegId of "AB12".
    final String _sql = "SELECT * FROM license_number_submit_status WHERE orderLegId LIKE ? AND trailerNo LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument makes the LIKE test evaluate to NULL, so no row matches and the Single fails
    // with EmptyResultSetException.
    if (orderLegId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderLegId);
    }
    _argIndex = 2;
    if (trailerNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trailerNo);
    }
    return Single.fromCallable(new Callable<LicenseNumberSubmitStatus>() {
      @Override
      public LicenseNumberSubmitStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfIsLicenseNumberSubmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "isLicenseNumberSubmitted");
          final int _cursorIndexOfLicenseNumberError = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseNumberError");
          final int _cursorIndexOfOrderLegId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLegId");
          final int _cursorIndexOfTractorNo = CursorUtil.getColumnIndexOrThrow(_cursor, "tractorNo");
          final int _cursorIndexOfTrailerNo = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerNo");
          final LicenseNumberSubmitStatus _result;
          // When several rows match, only the first one the cursor returns is used. SQLite gives
          // no ordering guarantee here because the query has no ORDER BY.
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
          // An empty result becomes an error on the Single rather than a null value, since
          // RxJava's Single cannot emit null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
