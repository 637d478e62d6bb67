package app.data.dao;

import android.database.Cursor;

import com.lorvarix.driver.webservice.driver.model.DivisionList;
import com.lorvarix.driver.webservice.driver.model.WellPdfList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import x.c.u;

public final class WellPdfDaoImpl implements DivisionWellPdfDao {
    public final w.t.i database;

    public final w.t.d_2<DivisionList> divisionInsertionAdapter;

    public final w.t.d_2<WellPdfList> wellPdfInsertionAdapter;

    public WellPdfDaoImpl(w.t.i database) {
        this.database = database;
        this.divisionInsertionAdapter = new w.t.d_2<DivisionList>(database) {
            @Override
            public void e(w.v.a.f.f statement, DivisionList value) {
                if (value.getDivisionId() == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, value.getDivisionId());
                }
                if (value.getDivisionName() == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, value.getDivisionName());
                }
            }

            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `division_list` (`divisionId`,`divisionName`) VALUES (?,?)";
            }
        };
        this.wellPdfInsertionAdapter = new w.t.d_2<WellPdfList>(database) {
            @Override
            public void e(w.v.a.f.f statement, WellPdfList value) {
                statement.a.bindLong(1, value.getWellId());
                statement.a.bindLong(2, value.getDivisionId());
                if (value.getDivisionName() == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, value.getDivisionName());
                }
                if (value.getWellName() == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindString(4, value.getWellName());
                }
                if (value.getWellType() == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, value.getWellType());
                }
                if (value.getWellPdfUrl() == null) {
                    statement.a.bindNull(6);
                } else {
                    statement.a.bindString(6, value.getWellPdfUrl());
                }
            }

            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `well_pdf_list` (`wellId`,`divisionId`,`divisionName`,`wellName`,`wellType`,`wellPdfUrl`) VALUES (?,?,?,?,?,?)";
            }
        };
    }

    @Override
    public void insertDivisions(List<DivisionList> divisionList) {
        this.database.b();
        this.database.c();
        try {
            this.divisionInsertionAdapter.f(divisionList);
            this.database.k();
        } finally {
            this.database.f();
        }
    }

    @Override
    public u<List<WellPdfList>> fetchWellPdfs(int divisionId, String wellType, String wellName) {
        final w.t.k _statement = w.t.k.h("SELECT * FROM well_pdf_list where divisionId = ? and wellType LIKE ? and wellName LIKE ?", 3);
        int _argIndex = 1;
        _statement.r(_argIndex, divisionId);
        _argIndex = 2;
        if (wellType == null) {
            _statement.t(_argIndex);
        } else {
            _statement.v(_argIndex, wellType);
        }
        _argIndex = 3;
        if (wellName == null) {
            _statement.t(_argIndex);
        } else {
            _statement.v(_argIndex, wellName);
        }
        return w.t.m.a(new Callable<List<WellPdfList>>() {
            @Override
            public List<WellPdfList> call() throws Exception {
                Cursor _cursor = w.t.r.b.a(WellPdfDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfWellId = v.a.a.a.a.y(_cursor, "wellId");
                    int _cursorIndexOfDivisionId = v.a.a.a.a.y(_cursor, "divisionId");
                    int _cursorIndexOfDivisionName = v.a.a.a.a.y(_cursor, "divisionName");
                    int _cursorIndexOfWellName = v.a.a.a.a.y(_cursor, "wellName");
                    int _cursorIndexOfWellType = v.a.a.a.a.y(_cursor, "wellType");
                    int _cursorIndexOfWellPdfUrl = v.a.a.a.a.y(_cursor, "wellPdfUrl");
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
                        _item = new WellPdfList(_tmpWellId, _tmpDivisionId, _tmpDivisionName, _tmpWellName, _tmpWellType, _tmpWellPdfUrl);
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
    public void insertWellPdfs(List<WellPdfList> wellPdfList) {
        this.database.b();
        this.database.c();
        try {
            this.wellPdfInsertionAdapter.f(wellPdfList);
            this.database.k();
        } finally {
            this.database.f();
        }
    }

    @Override
    public u<List<DivisionList>> getDivisionList() {
        final w.t.k _statement = w.t.k.h("SELECT * FROM division_list", 0);
        return w.t.m.a(new Callable<List<DivisionList>>() {
            @Override
            public List<DivisionList> call() throws Exception {
                Cursor _cursor = w.t.r.b.a(WellPdfDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfDivisionId = v.a.a.a.a.y(_cursor, "divisionId");
                    int _cursorIndexOfDivisionName = v.a.a.a.a.y(_cursor, "divisionName");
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
                _statement.B();
            }
        });
    }
}
