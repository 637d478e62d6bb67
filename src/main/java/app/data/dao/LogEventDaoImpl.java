package app.data.dao;

import android.database.Cursor;

import com.lorvarix.driver.webservice.driver.model.LogEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import x.c.u;

public final class LogEventDaoImpl implements LogEventDao {
    public final w.t.i database;

    public final w.t.d_2<LogEvent> insertionAdapter;

    public final w.t.c<LogEvent> deleteAdapter;

    public final w.t.o clearAdapter;

    public LogEventDaoImpl(w.t.i database) {
        this.database = database;
        this.insertionAdapter = new w.t.d_2<LogEvent>(database) {
            @Override
            public void e(w.v.a.f.f statement, LogEvent value) {
                if (value.getEventLocation() == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, value.getEventLocation());
                }
                if (value.getOrderLegId() == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, value.getOrderLegId());
                }
                statement.a.bindLong(3, value.getTimeStamp());
                if (value.getModule() == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindString(4, value.getModule());
                }
                if (value.getAppVersion() == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, value.getAppVersion());
                }
                if (value.getNetworkType() == null) {
                    statement.a.bindNull(6);
                } else {
                    statement.a.bindString(6, value.getNetworkType());
                }
                statement.a.bindLong(7, value.getNetworkStatus() ? 1L : 0L);
                statement.a.bindLong(8, value.getGpsStatus() ? 1L : 0L);
                if (value.getDateTime() == null) {
                    statement.a.bindNull(9);
                } else {
                    statement.a.bindString(9, value.getDateTime());
                }
                if (value.getDriverId() == null) {
                    statement.a.bindNull(10);
                } else {
                    statement.a.bindString(10, value.getDriverId());
                }
                if (value.getTruckNo() == null) {
                    statement.a.bindNull(11);
                } else {
                    statement.a.bindString(11, value.getTruckNo());
                }
                if (value.getDriverShiftScheduleId() == null) {
                    statement.a.bindNull(12);
                } else {
                    statement.a.bindString(12, value.getDriverShiftScheduleId());
                }
                if (value.getCurrentLocation() == null) {
                    statement.a.bindNull(13);
                } else {
                    statement.a.bindString(13, value.getCurrentLocation());
                }
                if (value.getEvent() == null) {
                    statement.a.bindNull(14);
                } else {
                    statement.a.bindString(14, value.getEvent());
                }
                if (value.getMessage() == null) {
                    statement.a.bindNull(15);
                } else {
                    statement.a.bindString(15, value.getMessage());
                }
            }

            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `log_event` (`eventLocation`,`orderLegId`,`timeStamp`,`module`,`appVersion`,`networkType`,`networkStatus`,`gpsStatus`,`dateTime`,`driverId`,`truckNo`,`driverShiftScheduleId`,`currentLocation`,`event`,`message`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new w.t.c<LogEvent>(database) {
            @Override
            public void e(w.v.a.f.f statement, LogEvent value) {
                statement.a.bindLong(1, value.getTimeStamp());
            }

            @Override
            public String c() {
                return "DELETE FROM `log_event` WHERE `timeStamp` = ?";
            }
        };
        this.clearAdapter = new w.t.o(database) {
            @Override
            public String c() {
                return "DELETE FROM log_event";
            }
        };
    }

    @Override
    public void insert(LogEvent logEvent) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.g(logEvent);
            this.database.k();
        } finally {
            this.database.f();
        }
    }

    @Override
    public u<List<LogEvent>> getEventsByDriver(String truckNo, String truckId) {
        final w.t.k _statement = w.t.k.h("SELECT * FROM log_event WHERE truckNo = ? or driverShiftScheduleId = ?", 2);
        if (truckNo == null) {
            _statement.t(1);
        } else {
            _statement.v(1, truckNo);
        }
        if (truckId == null) {
            _statement.t(2);
        } else {
            _statement.v(2, truckId);
        }
        return w.t.m.a(new Callable<List<LogEvent>>() {
            @Override
            public List<LogEvent> call() throws Exception {
                Cursor _cursor = w.t.r.b.a(LogEventDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfEventLocation = v.a.a.a.a.y(_cursor, "eventLocation");
                    int _cursorIndexOfOrderLegId = v.a.a.a.a.y(_cursor, "orderLegId");
                    int _cursorIndexOfTimeStamp = v.a.a.a.a.y(_cursor, "timeStamp");
                    int _cursorIndexOfModule = v.a.a.a.a.y(_cursor, "module");
                    int _cursorIndexOfAppVersion = v.a.a.a.a.y(_cursor, "appVersion");
                    int _cursorIndexOfNetworkType = v.a.a.a.a.y(_cursor, "networkType");
                    int _cursorIndexOfNetworkStatus = v.a.a.a.a.y(_cursor, "networkStatus");
                    int _cursorIndexOfGpsStatus = v.a.a.a.a.y(_cursor, "gpsStatus");
                    int _cursorIndexOfDateTime = v.a.a.a.a.y(_cursor, "dateTime");
                    int _cursorIndexOfDriverId = v.a.a.a.a.y(_cursor, "driverId");
                    int _cursorIndexOfTruckNo = v.a.a.a.a.y(_cursor, "truckNo");
                    int _cursorIndexOfDriverShiftScheduleId = v.a.a.a.a.y(_cursor, "driverShiftScheduleId");
                    int _cursorIndexOfCurrentLocation = v.a.a.a.a.y(_cursor, "currentLocation");
                    int _cursorIndexOfEvent = v.a.a.a.a.y(_cursor, "event");
                    int _cursorIndexOfMessage = v.a.a.a.a.y(_cursor, "message");
                    final List<LogEvent> _result = new ArrayList<LogEvent>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpDateTime;
                        _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
                        final String _tmpDriverId;
                        _tmpDriverId = _cursor.getString(_cursorIndexOfDriverId);
                        final String _tmpTruckNo;
                        _tmpTruckNo = _cursor.getString(_cursorIndexOfTruckNo);
                        final String _tmpDriverShiftScheduleId;
                        _tmpDriverShiftScheduleId = _cursor.getString(_cursorIndexOfDriverShiftScheduleId);
                        final String _tmpCurrentLocation;
                        _tmpCurrentLocation = _cursor.getString(_cursorIndexOfCurrentLocation);
                        final String _tmpEvent;
                        _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
                        final String _tmpMessage;
                        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                        final LogEvent _item;
                        _item = new LogEvent(_tmpDateTime, _tmpDriverId, _tmpTruckNo, _tmpDriverShiftScheduleId, _tmpCurrentLocation, _tmpEvent, _tmpMessage);
                        final String _tmpEventLocation;
                        _tmpEventLocation = _cursor.getString(_cursorIndexOfEventLocation);
                        _item.setEventLocation(_tmpEventLocation);
                        final String _tmpOrderLegId;
                        _tmpOrderLegId = _cursor.getString(_cursorIndexOfOrderLegId);
                        _item.setOrderLegId(_tmpOrderLegId);
                        final long _tmpTimeStamp;
                        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        _item.setTimeStamp(_tmpTimeStamp);
                        final String _tmpModule;
                        _tmpModule = _cursor.getString(_cursorIndexOfModule);
                        _item.setModule(_tmpModule);
                        final String _tmpAppVersion;
                        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                        _item.setAppVersion(_tmpAppVersion);
                        final String _tmpNetworkType;
                        _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
                        _item.setNetworkType(_tmpNetworkType);
                        final boolean _tmpNetworkStatus;
                        _tmpNetworkStatus = _cursor.getInt(_cursorIndexOfNetworkStatus) != 0;
                        _item.setNetworkStatus(_tmpNetworkStatus);
                        final boolean _tmpGpsStatus;
                        _tmpGpsStatus = _cursor.getInt(_cursorIndexOfGpsStatus) != 0;
                        _item.setGpsStatus(_tmpGpsStatus);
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

    // Removes the given events from the table, matched by timeStamp.
    @Override
    public void insertAll(List<LogEvent> events) {
        this.database.b();
        this.database.c();
        try {
            this.deleteAdapter.g(events);
            this.database.k();
        } finally {
            this.database.f();
        }
    }

    @Override
    public u<List<LogEvent>> getEventsByTractor(String driverId, String truckId) {
        final w.t.k _statement = w.t.k.h("SELECT * FROM log_event WHERE driverId = ? or driverShiftScheduleId = ?", 2);
        if (driverId == null) {
            _statement.t(1);
        } else {
            _statement.v(1, driverId);
        }
        if (truckId == null) {
            _statement.t(2);
        } else {
            _statement.v(2, truckId);
        }
        return w.t.m.a(new Callable<List<LogEvent>>() {
            @Override
            public List<LogEvent> call() throws Exception {
                Cursor _cursor = w.t.r.b.a(LogEventDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfEventLocation = v.a.a.a.a.y(_cursor, "eventLocation");
                    int _cursorIndexOfOrderLegId = v.a.a.a.a.y(_cursor, "orderLegId");
                    int _cursorIndexOfTimeStamp = v.a.a.a.a.y(_cursor, "timeStamp");
                    int _cursorIndexOfModule = v.a.a.a.a.y(_cursor, "module");
                    int _cursorIndexOfAppVersion = v.a.a.a.a.y(_cursor, "appVersion");
                    int _cursorIndexOfNetworkType = v.a.a.a.a.y(_cursor, "networkType");
                    int _cursorIndexOfNetworkStatus = v.a.a.a.a.y(_cursor, "networkStatus");
                    int _cursorIndexOfGpsStatus = v.a.a.a.a.y(_cursor, "gpsStatus");
                    int _cursorIndexOfDateTime = v.a.a.a.a.y(_cursor, "dateTime");
                    int _cursorIndexOfDriverId = v.a.a.a.a.y(_cursor, "driverId");
                    int _cursorIndexOfTruckNo = v.a.a.a.a.y(_cursor, "truckNo");
                    int _cursorIndexOfDriverShiftScheduleId = v.a.a.a.a.y(_cursor, "driverShiftScheduleId");
                    int _cursorIndexOfCurrentLocation = v.a.a.a.a.y(_cursor, "currentLocation");
                    int _cursorIndexOfEvent = v.a.a.a.a.y(_cursor, "event");
                    int _cursorIndexOfMessage = v.a.a.a.a.y(_cursor, "message");
                    final List<LogEvent> _result = new ArrayList<LogEvent>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpDateTime;
                        _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
                        final String _tmpDriverId;
                        _tmpDriverId = _cursor.getString(_cursorIndexOfDriverId);
                        final String _tmpTruckNo;
                        _tmpTruckNo = _cursor.getString(_cursorIndexOfTruckNo);
                        final String _tmpDriverShiftScheduleId;
                        _tmpDriverShiftScheduleId = _cursor.getString(_cursorIndexOfDriverShiftScheduleId);
                        final String _tmpCurrentLocation;
                        _tmpCurrentLocation = _cursor.getString(_cursorIndexOfCurrentLocation);
                        final String _tmpEvent;
                        _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
                        final String _tmpMessage;
                        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                        final LogEvent _item;
                        _item = new LogEvent(_tmpDateTime, _tmpDriverId, _tmpTruckNo, _tmpDriverShiftScheduleId, _tmpCurrentLocation, _tmpEvent, _tmpMessage);
                        final String _tmpEventLocation;
                        _tmpEventLocation = _cursor.getString(_cursorIndexOfEventLocation);
                        _item.setEventLocation(_tmpEventLocation);
                        final String _tmpOrderLegId;
                        _tmpOrderLegId = _cursor.getString(_cursorIndexOfOrderLegId);
                        _item.setOrderLegId(_tmpOrderLegId);
                        final long _tmpTimeStamp;
                        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        _item.setTimeStamp(_tmpTimeStamp);
                        final String _tmpModule;
                        _tmpModule = _cursor.getString(_cursorIndexOfModule);
                        _item.setModule(_tmpModule);
                        final String _tmpAppVersion;
                        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                        _item.setAppVersion(_tmpAppVersion);
                        final String _tmpNetworkType;
                        _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
                        _item.setNetworkType(_tmpNetworkType);
                        final boolean _tmpNetworkStatus;
                        _tmpNetworkStatus = _cursor.getInt(_cursorIndexOfNetworkStatus) != 0;
                        _item.setNetworkStatus(_tmpNetworkStatus);
                        final boolean _tmpGpsStatus;
                        _tmpGpsStatus = _cursor.getInt(_cursorIndexOfGpsStatus) != 0;
                        _item.setGpsStatus(_tmpGpsStatus);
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
