/*
 * Stores and reads delivery companies in the `delivery_company` table through Room. A caller
 * writes a whole batch with insertAll, which replaces clashing rows, and reads everything back
 * with fetchDeliveryCompany. The read returns a lazy RxJava Single, so no SQL runs until it is
 * subscribed. Both paths map the same four columns, code, deliveryCompanyId, name and delOrder,
 * between a DBDeliveryCompany and a table row.
 */
package app.data.dao;

import android.database.Cursor;

import com.lorvarix.driver.room.model.DBDeliveryCompany;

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

public final class DeliveryCompanyDao_Impl implements DeliveryCompanyDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<DBDeliveryCompany> insertionAdapter;

  public DeliveryCompanyDao_Impl(RoomDatabase database) {
    this.database = database;
    // Turns each DBDeliveryCompany into one INSERT OR REPLACE. A row that clashes with an existing
    // one on a unique or primary key replaces it, so inserting the same company twice leaves one
    // row holding the newer values.
    this.insertionAdapter = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `delivery_company` (`code`,`deliveryCompanyId`,`name`,`delOrder`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        DBDeliveryCompany value = (DBDeliveryCompany) o;
        // Nullable strings are bound as SQL NULL, because bindString does not accept a null value.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getDeliveryCompanyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeliveryCompanyId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // delOrder is an int, so it never needs a null check and is widened to long for binding.
        stmt.bindLong(4, value.getDelOrder());
      }
    };
  }

  @Override
  public void insertAll(List<DBDeliveryCompany> companies) {
    this.database.assertNotSuspendingTransaction();
    // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls the whole
    // batch back, so no partial list is ever stored.
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(companies);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Single<List<DBDeliveryCompany>> fetchDeliveryCompany() {
    // The query has no parameters, so it takes no bind arguments. It is acquired once here and
    // reused each time the Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM delivery_company", 0);
    return Single.fromCallable(new Callable<List<DBDeliveryCompany>>() {
      @Override
      public List<DBDeliveryCompany> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDeliveryCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryCompanyId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDelOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "delOrder");
          // The list is sized to the row count up front. An empty table yields an empty list
          // rather than an error.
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

      // The pooled query goes back to Room only when this callable is garbage-collected, not after
      // each run.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
