package app.data.dao;

import android.database.Cursor;

import com.lorvarix.driver.webservice.preloading.model.OccupiedSlotDetails;

public final class OccupiedSlotDaoImpl implements OccupiedSlotDao {
    public final w.t.i database;

    public final w.t.d_2<OccupiedSlotDetails> insertionAdapter;

    public final w.t.o clearAdapter;

    public OccupiedSlotDaoImpl(w.t.i database) {
        this.database = database;
        this.insertionAdapter = new w.t.d_2<OccupiedSlotDetails>(database) {
            @Override
            public void e(w.v.a.f.f statement, OccupiedSlotDetails value) {
                statement.a.bindLong(1, value.getId());
                if (value.getSlotNumber() == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, value.getSlotNumber());
                }
                if (value.getYardId() == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, value.getYardId());
                }
                if (value.getTrailerProfileId() == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindString(4, value.getTrailerProfileId());
                }
                if (value.getTrailerNumber() == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, value.getTrailerNumber());
                }
            }

            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `occupied_slots` (`id`,`slotNumber`,`yardId`,`trailerProfileId`,`trailerNumber`) VALUES (?,?,?,?,?)";
            }
        };
        this.clearAdapter = new w.t.o(database) {
            @Override
            public String c() {
                return "DELETE FROM occupied_slots";
            }
        };
    }

    @Override
    public void clear() {
        this.database.b();
        final w.v.a.f.f _stmt = this.clearAdapter.a();
        this.database.c();
        try {
            _stmt.b();
            this.database.k();
        } finally {
            this.database.f();
            this.clearAdapter.d(_stmt);
        }
    }

    @Override
    public void insert(OccupiedSlotDetails details) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.g(details);
            this.database.k();
        } finally {
            this.database.f();
        }
    }

    @Override
    public OccupiedSlotDetails getSlot(String trailerPlateNo) {
        final w.t.k _statement = w.t.k.h("SELECT * FROM occupied_slots WHERE trailerNumber= ?", 1);
        if (trailerPlateNo == null) {
            _statement.t(1);
        } else {
            _statement.v(1, trailerPlateNo);
        }
        this.database.b();
        OccupiedSlotDetails _result = null;
        Cursor _cursor = w.t.r.b.a(database, _statement, false, null);
        try {
            int _cursorIndexOfId = v.a.a.a.a.y(_cursor, "id");
            int _cursorIndexOfSlotNumber = v.a.a.a.a.y(_cursor, "slotNumber");
            int _cursorIndexOfYardId = v.a.a.a.a.y(_cursor, "yardId");
            int _cursorIndexOfTrailerProfileId = v.a.a.a.a.y(_cursor, "trailerProfileId");
            int _cursorIndexOfTrailerNumber = v.a.a.a.a.y(_cursor, "trailerNumber");
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpSlotNumber;
                _tmpSlotNumber = _cursor.getString(_cursorIndexOfSlotNumber);
                final String _tmpYardId;
                _tmpYardId = _cursor.getString(_cursorIndexOfYardId);
                final String _tmpTrailerProfileId;
                _tmpTrailerProfileId = _cursor.getString(_cursorIndexOfTrailerProfileId);
                final String _tmpTrailerNumber;
                _tmpTrailerNumber = _cursor.getString(_cursorIndexOfTrailerNumber);
                _result = new OccupiedSlotDetails(_tmpId, _tmpSlotNumber, _tmpYardId, _tmpTrailerProfileId, _tmpTrailerNumber);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.B();
        }
    }
}
