package app.data.dao;

import android.database.Cursor;

import com.lorvarix.driver.room.model.DBDeliveryCompany;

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

public final class DeliveryCompanyDao_Impl implements DeliveryCompanyDao {
  public final i database;

  public final d_2<DBDeliveryCompany> insertionAdapter;

  public DeliveryCompanyDao_Impl(i database) {
    this.database = database;
    this.insertionAdapter = new d_2(database) {
      @Override
      public String c() {
        return "INSERT OR REPLACE INTO `delivery_company` (`code`,`deliveryCompanyId`,`name`,`delOrder`) VALUES (?,?,?,?)";
      }

      @Override
      public void e(f stmt, Object o) {
        DBDeliveryCompany value = (DBDeliveryCompany) o;
        if (value.getCode() == null) {
          stmt.a.bindNull(1);
        } else {
          stmt.a.bindString(1, value.getCode());
        }
        if (value.getDeliveryCompanyId() == null) {
          stmt.a.bindNull(2);
        } else {
          stmt.a.bindString(2, value.getDeliveryCompanyId());
        }
        if (value.getName() == null) {
          stmt.a.bindNull(3);
        } else {
          stmt.a.bindString(3, value.getName());
        }
        stmt.a.bindLong(4, value.getDelOrder());
      }
    };
  }

  @Override
  public void insertAll(List<DBDeliveryCompany> companies) {
    this.database.b();
    this.database.c();
    try {
      this.insertionAdapter.f(companies);
      this.database.k();
    } finally {
      this.database.f();
    }
  }

  @Override
  public u<List<DBDeliveryCompany>> fetchDeliveryCompany() {
    final k _statement = k.h("SELECT * FROM delivery_company", 0);
    return m.a(new Callable<List<DBDeliveryCompany>>() {
      @Override
      public List<DBDeliveryCompany> call() throws Exception {
        final Cursor _cursor = b.a(database, _statement, false, null);
        try {
          final int _cursorIndexOfCode = a.y(_cursor, "code");
          final int _cursorIndexOfDeliveryCompanyId = a.y(_cursor, "deliveryCompanyId");
          final int _cursorIndexOfName = a.y(_cursor, "name");
          final int _cursorIndexOfDelOrder = a.y(_cursor, "delOrder");
          final List<DBDeliveryCompany> _result = new ArrayList<DBDeliveryCompany>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBDeliveryCompany _item;
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpDeliveryCompanyId;
            _tmpDeliveryCompanyId = _cursor.getString(_cursorIndexOfDeliveryCompanyId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpDelOrder;
            _tmpDelOrder = _cursor.getInt(_cursorIndexOfDelOrder);
            _item = new DBDeliveryCompany(_tmpCode,_tmpDeliveryCompanyId,_tmpName,_tmpDelOrder);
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
