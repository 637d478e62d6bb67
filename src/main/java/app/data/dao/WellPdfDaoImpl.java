/*
 * Caches two lists in Room: divisions, and well PDF entries that can be filtered by division, type
 * and name. Two insert-or-replace adapters, built once in the constructor, each write a whole list
 * inside one transaction, so a failure partway rolls back the rows already written in that call.
 * The two reads return RxJava Singles that run their query on subscription and build a new object
 * from each row. The division table and the well table are read separately, and nothing here joins
 * them.
 */
package app.data.dao;

import android.database.Cursor;

import com.lorvarix.driver.webservice.driver.model.DivisionList;
import com.lorvarix.driver.webservice.driver.model.WellPdfList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WellPdfDaoImpl implements DivisionWellPdfDao {
    public final RoomDatabase database;

    /**
     * Binds divisionId and divisionName as text, using SQL NULL when either is missing.
     */
    public final EntityInsertionAdapter<DivisionList> divisionInsertionAdapter;

    /**
     * Binds wellId and divisionId as longs, with no null branch, and the other four columns as
     * text with SQL NULL when missing.
     */
    public final EntityInsertionAdapter<WellPdfList> wellPdfInsertionAdapter;

    public WellPdfDaoImpl(RoomDatabase database) {
        this.database = database;
        this.divisionInsertionAdapter = new EntityInsertionAdapter<DivisionList>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, DivisionList value) {
                if (value.getDivisionId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getDivisionId());
                }
                if (value.getDivisionName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDivisionName());
                }
            }

            @Override
            public String createQuery() {
                // A division that clashes with a stored row on a key replaces it, so inserting the
                // same list again does not fail.
                return "INSERT OR REPLACE INTO `division_list` (`divisionId`,`divisionName`) VALUES (?,?)";
            }
        };
        this.wellPdfInsertionAdapter = new EntityInsertionAdapter<WellPdfList>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, WellPdfList value) {
                statement.bindLong(1, value.getWellId());
                statement.bindLong(2, value.getDivisionId());
                if (value.getDivisionName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDivisionName());
                }
                if (value.getWellName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getWellName());
                }
                if (value.getWellType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getWellType());
                }
                if (value.getWellPdfUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getWellPdfUrl());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `well_pdf_list` (`wellId`,`divisionId`,`divisionName`,`wellName`,`wellType`,`wellPdfUrl`) VALUES (?,?,?,?,?,?)";
            }
        };
    }

    @Override
    public void insertDivisions(List<DivisionList> divisionList) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Inserting a list binds and runs the statement once per element inside this
            // transaction. An empty list writes nothing.
            this.divisionInsertionAdapter.insert(divisionList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Single<List<WellPdfList>> fetchWellPdfs(int divisionId, String wellType, String wellName) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM well_pdf_list where divisionId = ? and wellType LIKE ? and wellName LIKE ?", 3);
        // _argIndex holds the placeholder position. Position 1 is divisionId, bound as a long from
        // an int, so it needs no null branch.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, divisionId);
        _argIndex = 2;
        if (wellType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, wellType);
        }
        _argIndex = 3;
        if (wellName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, wellName);
        }
        return Single.fromCallable(new Callable<List<WellPdfList>>() {
            @Override
            public List<WellPdfList> call() throws Exception {
                // The query runs only when the Single is subscribed, and it reruns on each
                // subscription with the same bound arguments.
                Cursor _cursor = DBUtil.query(WellPdfDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfWellId = CursorUtil.getColumnIndexOrThrow(_cursor, "wellId");
                    int _cursorIndexOfDivisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "divisionId");
                    int _cursorIndexOfDivisionName = CursorUtil.getColumnIndexOrThrow(_cursor, "divisionName");
                    int _cursorIndexOfWellName = CursorUtil.getColumnIndexOrThrow(_cursor, "wellName");
                    int _cursorIndexOfWellType = CursorUtil.getColumnIndexOrThrow(_cursor, "wellType");
                    int _cursorIndexOfWellPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "wellPdfUrl");
                    // The list is sized from the row count. No matching rows gives an empty list
                    // rather than null.
                    final List<WellPdfList> _result = new ArrayList<WellPdfList>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final WellPdfList _item;
                        final int _tmpWellId;
                        _tmpWellId = _cursor.getInt(_cursorIndexOfWellId);
                        final int _tmpDivisionId;
                        _tmpDivisionId = _cursor.getInt(_cursorIndexOfDivisionId);
                        final String _tmpDivisionName;
                        _tmpDivisionName = _cursor.getString(_cursorIndexOfDivisionName);
                        final String _tmpWellName;
                        _tmpWellName = _cursor.getString(_cursorIndexOfWellName);
                        final String _tmpWellType;
                        _tmpWellType = _cursor.getString(_cursorIndexOfWellType);
                        final String _tmpWellPdfUrl;
                        _tmpWellPdfUrl = _cursor.getString(_cursorIndexOfWellPdfUrl);
                        // All six columns go through the constructor, so no setters follow.
                        _item = new WellPdfList(_tmpWellId, _tmpDivisionId, _tmpDivisionName, _tmpWellName, _tmpWellType, _tmpWellPdfUrl);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed whether the mapping finishes or throws.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled three-argument query is released only when this callable is
                // collected, so repeated subscriptions can reuse its bindings.
                _statement.release();
            }
        });
    }

    @Override
    public void insertWellPdfs(List<WellPdfList> wellPdfList) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Same pattern as insertDivisions: one transaction for the whole list, rolled back if
            // any element fails.
            this.wellPdfInsertionAdapter.insert(wellPdfList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Single<List<DivisionList>> getDivisionList() {
        // The query takes zero arguments, so nothing is bound before the Single is built.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM division_list", 0);
        return Single.fromCallable(new Callable<List<DivisionList>>() {
            @Override
            public List<DivisionList> call() throws Exception {
                Cursor _cursor = DBUtil.query(WellPdfDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfDivisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "divisionId");
                    int _cursorIndexOfDivisionName = CursorUtil.getColumnIndexOrThrow(_cursor, "divisionName");
                    // The two column indices are looked up once, and each row then becomes one
                    // DivisionList built from both text columns.
                    final List<DivisionList> _result = new ArrayList<DivisionList>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DivisionList _item;
                        final String _tmpDivisionId;
                        _tmpDivisionId = _cursor.getString(_cursorIndexOfDivisionId);
                        final String _tmpDivisionName;
                        _tmpDivisionName = _cursor.getString(_cursorIndexOfDivisionName);
                        _item = new DivisionList(_tmpDivisionId, _tmpDivisionName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Releases the argument-free query once the callable is collected, which is the
                // same lifetime as in fetchWellPdfs.
                _statement.release();
            }
        });
    }
}
