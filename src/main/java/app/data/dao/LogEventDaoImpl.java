/*
 * Stores log events in the SQLite table log_event through Room and reads them back. The
 * constructor prepares three statements, and every call shares them: an insert-or-replace for one
 * event, a delete keyed on timeStamp, and a statement that empties the table. Each write runs in
 * its own transaction, which commits only if the statement completes. The two queries bind their
 * arguments at once but put off the read until an RxJava Single is subscribed, so the cursor opens
 * on the subscriber's thread. Both queries turn each row back into a LogEvent with the same
 * column-by-column steps.
 */
package app.data.dao;

import android.database.Cursor;

import com.lorvarix.driver.webservice.driver.model.LogEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every method works on the database passed to the constructor. The adapters below are bound to
 * that same instance, so their statements run against it and take part in its transactions.
 */
public final class LogEventDaoImpl implements LogEventDao {
    public final RoomDatabase database;

    /**
     * Binds the fifteen LogEvent properties to the fifteen placeholders of the insert, in the
     * column order written in its query.
     */
    public final EntityInsertionAdapter<LogEvent> insertionAdapter;

    /**
     * Binds only timeStamp, so for each event passed in, every row with an equal timeStamp is
     * removed, whatever its other columns hold.
     */
    public final EntityDeletionOrUpdateAdapter<LogEvent> deleteAdapter;

    /**
     * The statement takes no arguments, so one compiled instance is handed out by acquire and
     * taken back by release on each clear call.
     */
    public final SharedSQLiteStatement clearAdapter;

    public LogEventDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LogEvent>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, LogEvent value) {
                // A missing text property is bound with bindNull so the column holds SQL NULL.
                // bindString takes only a non-null value. The same branch repeats for every string
                // column below.
                if (value.getEventLocation() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getEventLocation());
                }
                if (value.getOrderLegId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getOrderLegId());
                }
                // timeStamp is a primitive long, so it needs no null branch. It is also the value
                // the delete adapter matches on.
                statement.bindLong(3, value.getTimeStamp());
                if (value.getModule() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getModule());
                }
                if (value.getAppVersion() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAppVersion());
                }
                if (value.getNetworkType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getNetworkType());
                }
                // Booleans are stored as the integers 1 or 0, and the queries read any non-zero
                // value back as true.
                statement.bindLong(7, value.getNetworkStatus() ? 1L : 0L);
                statement.bindLong(8, value.getGpsStatus() ? 1L : 0L);
                if (value.getDateTime() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getDateTime());
                }
                if (value.getDriverId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getDriverId());
                }
                if (value.getTruckNo() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getTruckNo());
                }
                if (value.getDriverShiftScheduleId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getDriverShiftScheduleId());
                }
                if (value.getCurrentLocation() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getCurrentLocation());
                }
                if (value.getEvent() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getEvent());
                }
                if (value.getMessage() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getMessage());
                }
            }

            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that clashes with an existing row on a key or
                // unique constraint replaces that row instead of failing. The placeholder order
                // must match the bind indices above.
                return "INSERT OR REPLACE INTO `log_event` (`eventLocation`,`orderLegId`,`timeStamp`,`module`,`appVersion`,`networkType`,`networkStatus`,`gpsStatus`,`dateTime`,`driverId`,`truckNo`,`driverShiftScheduleId`,`currentLocation`,`event`,`message`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<LogEvent>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, LogEvent value) {
                // Index 1 is the only placeholder in the delete query.
                statement.bindLong(1, value.getTimeStamp());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `log_event` WHERE `timeStamp` = ?";
            }
        };
        this.clearAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM log_event";
            }
        };
    }

    @Override
    public void insert(LogEvent logEvent) {
        // The check runs before beginTransaction, so a call from a suspending transaction fails
        // before any work starts.
        this.database.assertNotSuspendingTransaction();
        // The single insert is wrapped in a transaction. If binding or executing throws,
        // setTransactionSuccessful is never reached, and endTransaction in finally rolls the write
        // back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(logEvent);
            this.database.setTransactionSuccessful();
        } finally {
            // This must run on success and on failure; otherwise the transaction opened above
            // would stay open.
            this.database.endTransaction();
        }
    }

    @Override
    public Single<List<LogEvent>> getEventsByDriver(String truckNo, String truckId) {
        // Takes a pooled query with room for two arguments. It is released only in the callable's
        // finalize, not after each read, so the bound query stays usable for every subscription to
        // the returned Single.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM log_event WHERE truckNo = ? or driverShiftScheduleId = ?", 2);
        if (truckNo == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, truckNo);
        }
        if (truckId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, truckId);
        }
        // fromCallable runs the query once per subscription, on the subscriber's thread; nothing
        // touches the database before that. Any exception thrown by call reaches the subscriber as
        // the Single's error.
        return Single.fromCallable(new Callable<List<LogEvent>>() {
            @Override
            public List<LogEvent> call() throws Exception {
                // false means the cursor is not copied into memory first, and null passes no
                // cancellation signal.
                Cursor _cursor = DBUtil.query(LogEventDaoImpl.this.database, _statement, false, null);
                try {
                    // Column positions are looked up by name once per query rather than once per
                    // row. getColumnIndexOrThrow fails at once if the result lacks a column.
                    int _cursorIndexOfEventLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "eventLocation");
                    int _cursorIndexOfOrderLegId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLegId");
                    int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "module");
                    int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
                    int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
                    int _cursorIndexOfNetworkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "networkStatus");
                    int _cursorIndexOfGpsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsStatus");
                    int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
                    int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
                    int _cursorIndexOfTruckNo = CursorUtil.getColumnIndexOrThrow(_cursor, "truckNo");
                    int _cursorIndexOfDriverShiftScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverShiftScheduleId");
                    int _cursorIndexOfCurrentLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "currentLocation");
                    int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
                    int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                    // The list is sized from the row count so it does not grow while filling. An
                    // empty result gives an empty list, never null.
                    final List<LogEvent> _result = new ArrayList<LogEvent>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once
                    // and the loop ends after the last row.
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
                        // The constructor takes seven text columns. The other eight
                        // (eventLocation, orderLegId, timeStamp, module, appVersion, networkType
                        // and the two flags) are applied through setters afterwards.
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
                        // Any non-zero integer reads as true, so the 1 or 0 written by the insert
                        // comes back as the same boolean.
                        _tmpNetworkStatus = _cursor.getInt(_cursorIndexOfNetworkStatus) != 0;
                        _item.setNetworkStatus(_tmpNetworkStatus);
                        final boolean _tmpGpsStatus;
                        _tmpGpsStatus = _cursor.getInt(_cursorIndexOfGpsStatus) != 0;
                        _item.setGpsStatus(_tmpGpsStatus);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor whether the mapping finishes or throws.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled query goes back only when this callable is garbage-collected, so its
                // bound arguments stay in place for every subscription until then.
                _statement.release();
            }
        });
    }

    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released after
        // endTransaction in finally, so it returns to the adapter for reuse even if the delete
        // throws.
        final SupportSQLiteStatement _stmt = this.clearAdapter.acquire();
        this.database.beginTransaction();
        try {
            // The count of removed rows returned here is not used.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearAdapter.release(_stmt);
        }
    }

    // Removes the given events from the table, matched by timeStamp.
    @Override
    public void deleteAll(List<LogEvent> events) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple binds and runs the delete once per event, all inside this one
            // transaction. Either every deletion commits or, if one throws, none do. An empty list
            // opens and commits a transaction that changes nothing.
            this.deleteAdapter.handleMultiple(events);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Single<List<LogEvent>> getEventsByTractor(String driverId, String truckId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM log_event WHERE driverId = ? or driverShiftScheduleId = ?", 2);
        if (driverId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, driverId);
        }
        if (truckId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, truckId);
        }
        return Single.fromCallable(new Callable<List<LogEvent>>() {
            @Override
            public List<LogEvent> call() throws Exception {
                // The read and the mapping below follow the same steps as in getEventsByDriver:
                // column indices looked up once, seven constructor columns, eight setters, and
                // booleans read from non-zero integers.
                Cursor _cursor = DBUtil.query(LogEventDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfEventLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "eventLocation");
                    int _cursorIndexOfOrderLegId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLegId");
                    int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "module");
                    int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
                    int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
                    int _cursorIndexOfNetworkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "networkStatus");
                    int _cursorIndexOfGpsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsStatus");
                    int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
                    int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
                    int _cursorIndexOfTruckNo = CursorUtil.getColumnIndexOrThrow(_cursor, "truckNo");
                    int _cursorIndexOfDriverShiftScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverShiftScheduleId");
                    int _cursorIndexOfCurrentLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "currentLocation");
                    int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
                    int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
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
                        // The seven text columns go through the constructor. The remaining fields
                        // are set one by one afterwards.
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
                    // The cursor is closed on every path, but the query itself stays held until
                    // finalize below.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Releases the pooled two-argument query once the callable is collected, which is
                // the same lifetime as in getEventsByDriver.
                _statement.release();
            }
        });
    }
}
