/*
 * Caches LabelData location entries in the `label_data` table and reads them back filtered.
 * insertAll writes a batch in one transaction, replacing rows that clash. getLabels matches rows
 * by exact locationType. getLabelsByStatus returns the union of rows whose isYards flag equals the
 * given boolean and rows with the given locationType. Both reads are lazy RxJava Singles that
 * rebuild each LabelData through its five-argument constructor and then set isYards and
 * locationType with setters.
 */
package app.data.dao;

import android.database.Cursor;

import com.lorvarix.driver.webservice.driver.model.LabelData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Single;

public final class OcAssignmentDao_Impl implements LabelDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<LabelData> insertionAdapter;

  public OcAssignmentDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        // The `order` column needs backticks because ORDER is an SQL keyword. INSERT OR REPLACE
        // overwrites any existing row that clashes on a unique or primary key.
        return "INSERT OR REPLACE INTO `label_data` (`isYards`,`locationType`,`code`,`name`,`order`,`lat`,`lon`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        LabelData value = (LabelData) o;
        final int _tmp;
        // isYards is stored as 1 or 0 and read back with a test for != 0.
        _tmp = value.isYards() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        if (value.getLocationType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocationType());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // order is a primitive int, so unlike the string columns it is never bound as NULL.
        stmt.bindLong(5, value.getOrder());
        if (value.getLat() == null) {
          stmt.bindNull(6);
        } else {
          // lat and lon are nullable strings and are stored as text, not as numbers.
          stmt.bindString(6, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLon());
        }
      }
    };
  }

  @Override
  public void insertAll(List<LabelData> ocAssignments) {
    this.database.assertNotSuspendingTransaction();
    // A failure part-way through the list rolls back every insert in the batch.
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(ocAssignments);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Single<List<LabelData>> getLabels(final String type) {
    // This uses exact, case-sensitive equality, unlike a LIKE match. A null type binds NULL, and
    // since locationType = NULL is never true, the result is an empty list.
    final String _sql = "SELECT * FROM label_data WHERE locationType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return Single.fromCallable(new Callable<List<LabelData>>() {
      @Override
      public List<LabelData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfIsYards = CursorUtil.getColumnIndexOrThrow(_cursor, "isYards");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          // There is no ORDER BY, so the list keeps whatever row order SQLite returns and is not
          // sorted by the order column. No match gives an empty list, not an error.
          final List<LabelData> _result = new ArrayList<LabelData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LabelData _item;
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final String _tmpLat;
            _tmpLat = _cursor.getString(_cursorIndexOfLat);
            final String _tmpLon;
            _tmpLon = _cursor.getString(_cursorIndexOfLon);
            // The constructor takes only code, name, order, lat and lon. isYards and locationType
            // must therefore be copied in with setters afterwards, or they would keep the object's
            // defaults.
            _item = new LabelData(_tmpCode,_tmpName,_tmpOrder,_tmpLat,_tmpLon);
            final boolean _tmpIsYards;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsYards);
            _tmpIsYards = _tmp != 0;
            _item.setYards(_tmpIsYards);
            final String _tmpLocationType;
            _tmpLocationType = _cursor.getString(_cursorIndexOfLocationType);
            _item.setLocationType(_tmpLocationType);
            _result.add(_item);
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

  @Override
  public Single<List<LabelData>> getLabelsByStatus(final boolean isMailings, final String type) {
    // The OR makes the result a union of two sets. With isMailings true and type "X", it returns
    // every row with isYards 1 plus every row whose locationType is "X", and a row meeting both
    // conditions appears once.
    final String _sql = "SELECT * FROM label_data WHERE isYards = ? or locationType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    // The isMailings flag is compared against the isYards column, bound as 1 for true and 0 for
    // false.
    _tmp = isMailings ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // When type is null, the second condition can never be true, so only the isYards match selects
    // rows.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return Single.fromCallable(new Callable<List<LabelData>>() {
      @Override
      public List<LabelData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfIsYards = CursorUtil.getColumnIndexOrThrow(_cursor, "isYards");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final List<LabelData> _result = new ArrayList<LabelData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LabelData _item;
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final String _tmpLat;
            _tmpLat = _cursor.getString(_cursorIndexOfLat);
            final String _tmpLon;
            _tmpLon = _cursor.getString(_cursorIndexOfLon);
            _item = new LabelData(_tmpCode,_tmpName,_tmpOrder,_tmpLat,_tmpLon);
            final boolean _tmpIsYards;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsYards);
            _tmpIsYards = _tmp_1 != 0;
            _item.setYards(_tmpIsYards);
            final String _tmpLocationType;
            _tmpLocationType = _cursor.getString(_cursorIndexOfLocationType);
            _item.setLocationType(_tmpLocationType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in getLabels, the pooled query is released only when this callable is
      // garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
