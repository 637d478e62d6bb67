package app.data.dao;

import android.database.Cursor;

import com.lorvarix.driver.webservice.driver.model.LabelData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import v.a.a.a.a;
import w.t.d_2;
import w.t.i;
import w.t.k;
import w.t.m;
import w.t.r.b;
import w.v.a.f.f;
import x.c.u;

public final class OcAssignmentDao_Impl implements LabelDao {
  public final i database;

  public final d_2<LabelData> insertionAdapter;

  public OcAssignmentDao_Impl(i database) {
    this.database = database;
    this.insertionAdapter = new d_2(database) {
      @Override
      public String c() {
        return "INSERT OR REPLACE INTO `label_data` (`isYards`,`locationType`,`code`,`name`,`order`,`lat`,`lon`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void e(f stmt, Object o) {
        LabelData value = (LabelData) o;
        final int _tmp;
        _tmp = value.isYards() ? 1 : 0;
        stmt.a.bindLong(1, _tmp);
        if (value.getLocationType() == null) {
          stmt.a.bindNull(2);
        } else {
          stmt.a.bindString(2, value.getLocationType());
        }
        if (value.getCode() == null) {
          stmt.a.bindNull(3);
        } else {
          stmt.a.bindString(3, value.getCode());
        }
        if (value.getName() == null) {
          stmt.a.bindNull(4);
        } else {
          stmt.a.bindString(4, value.getName());
        }
        stmt.a.bindLong(5, value.getOrder());
        if (value.getLat() == null) {
          stmt.a.bindNull(6);
        } else {
          stmt.a.bindString(6, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.a.bindNull(7);
        } else {
          stmt.a.bindString(7, value.getLon());
        }
      }
    };
  }

  @Override
  public void insertAll(List<LabelData> ocAssignments) {
    this.database.b();
    this.database.c();
    try {
      this.insertionAdapter.f(ocAssignments);
      this.database.k();
    } finally {
      this.database.f();
    }
  }

  @Override
  public u<List<LabelData>> getLabels(final String type) {
    final String _sql = "SELECT * FROM label_data WHERE locationType = ?";
    final k _statement = k.h(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.t(_argIndex);
    } else {
      _statement.v(_argIndex, type);
    }
    return m.a(new Callable<List<LabelData>>() {
      @Override
      public List<LabelData> call() throws Exception {
        final Cursor _cursor = b.a(database, _statement, false, null);
        try {
          final int _cursorIndexOfIsYards = a.y(_cursor, "isYards");
          final int _cursorIndexOfLocationType = a.y(_cursor, "locationType");
          final int _cursorIndexOfCode = a.y(_cursor, "code");
          final int _cursorIndexOfName = a.y(_cursor, "name");
          final int _cursorIndexOfOrder = a.y(_cursor, "order");
          final int _cursorIndexOfLat = a.y(_cursor, "lat");
          final int _cursorIndexOfLon = a.y(_cursor, "lon");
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
        _statement.B();
      }
    });
  }

  @Override
  public u<List<LabelData>> getLabelsByStatus(final boolean isMailings, final String type) {
    final String _sql = "SELECT * FROM label_data WHERE isYards = ? or locationType = ?";
    final k _statement = k.h(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isMailings ? 1 : 0;
    _statement.r(_argIndex, _tmp);
    _argIndex = 2;
    if (type == null) {
      _statement.t(_argIndex);
    } else {
      _statement.v(_argIndex, type);
    }
    return m.a(new Callable<List<LabelData>>() {
      @Override
      public List<LabelData> call() throws Exception {
        final Cursor _cursor = b.a(database, _statement, false, null);
        try {
          final int _cursorIndexOfIsYards = a.y(_cursor, "isYards");
          final int _cursorIndexOfLocationType = a.y(_cursor, "locationType");
          final int _cursorIndexOfCode = a.y(_cursor, "code");
          final int _cursorIndexOfName = a.y(_cursor, "name");
          final int _cursorIndexOfOrder = a.y(_cursor, "order");
          final int _cursorIndexOfLat = a.y(_cursor, "lat");
          final int _cursorIndexOfLon = a.y(_cursor, "lon");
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

      @Override
      public void finalize() {
        _statement.B();
      }
    });
  }
}
