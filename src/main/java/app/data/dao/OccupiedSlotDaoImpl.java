/*
 * Keeps a table of occupied slots, each row linking a slot number and yard to a trailer, and finds
 * a slot by trailer number. Insert and clear each run in their own transaction through statements
 * prepared once in the constructor. The lookup runs right away on the calling thread and returns a
 * plain object, or null when no row matches.
 */
package app.data.dao;

import android.database.Cursor;

import com.lorvarix.driver.webservice.preloading.model.OccupiedSlotDetails;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class OccupiedSlotDaoImpl implements OccupiedSlotDao {
    public final RoomDatabase database;

    /**
     * Binds id as a long and the four text columns, using SQL NULL for any missing value.
     */
    public final EntityInsertionAdapter<OccupiedSlotDetails> insertionAdapter;

    public final SharedSQLiteStatement clearAdapter;

    public OccupiedSlotDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<OccupiedSlotDetails>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, OccupiedSlotDetails value) {
                // id is bound for every insert, including 0. Under INSERT OR REPLACE, a row that
                // clashes on a key replaces the stored row.
                statement.bindLong(1, value.getId());
                if (value.getSlotNumber() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getSlotNumber());
                }
                if (value.getYardId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getYardId());
                }
                if (value.getTrailerProfileId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTrailerProfileId());
                }
                if (value.getTrailerNumber() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getTrailerNumber());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `occupied_slots` (`id`,`slotNumber`,`yardId`,`trailerProfileId`,`trailerNumber`) VALUES (?,?,?,?,?)";
            }
        };
        this.clearAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM occupied_slots";
            }
        };
    }

    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it is returned even if the delete throws.
        final SupportSQLiteStatement _stmt = this.clearAdapter.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearAdapter.release(_stmt);
        }
    }

    @Override
    public void insert(OccupiedSlotDetails details) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If the insert throws, the success flag is never set, and endTransaction rolls the
            // write back.
            this.insertionAdapter.insert(details);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public OccupiedSlotDetails getSlot(String trailerPlateNo) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM occupied_slots WHERE trailerNumber= ?", 1);
        if (trailerPlateNo == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, trailerPlateNo);
        }
        // The check runs after binding but before the read, because this query runs right away on
        // the calling thread.
        this.database.assertNotSuspendingTransaction();
        OccupiedSlotDetails _result = null;
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfSlotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "slotNumber");
            int _cursorIndexOfYardId = CursorUtil.getColumnIndexOrThrow(_cursor, "yardId");
            int _cursorIndexOfTrailerProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerProfileId");
            int _cursorIndexOfTrailerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerNumber");
            // moveToFirst is false on an empty result, which leaves _result null.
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
            // The query is used only once, so it is released right after the read rather than held
            // by a Single.
            _statement.release();
        }
    }
}
