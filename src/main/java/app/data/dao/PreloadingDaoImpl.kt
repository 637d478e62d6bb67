/*
 * Implements PreloadingDao by hand on a Room database. It moves preloading assignments, yard-mine
 * records, empty parking slots and empty trailers between their model classes and four SQLite
 * tables. The init block builds one insertion adapter per table, plus reusable shared statements
 * for two assignment updates and three table-wide deletes. Write methods acquire one of these,
 * bind arguments by position and run it inside a transaction that is marked successful only after
 * the statement finishes. Read methods open a cursor over a pooled RoomSQLiteQuery and copy each
 * row into model objects by column index. Every method except fetchEmptySlots runs on the calling
 * thread; fetchEmptySlots defers its query to each subscription of the returned Single.
 */
package app.data.dao

import android.database.Cursor
import app.state.parse.EmptyMarker
import app.state.parse.SandTypeListToken
import com.lorvarix.driver.webservice.preloading.model.EmptySlotDetails
import com.lorvarix.driver.webservice.preloading.model.EmptyTrailerDetails
import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment
import com.lorvarix.driver.webservice.preloading.model.SandType
import com.lorvarix.driver.webservice.preloading.model.YardMineDetails
import com.google.gson.Gson
import androidx.room.util.CursorUtil.getColumnIndexOrThrow
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import io.reactivex.Single
import java.util.concurrent.Callable

/**
 * Takes the RoomDatabase that owns the tables. The adapters and statements below are created from
 * it once in init and reused by every call on this instance.
 */
class PreloadingDaoImpl(val database: RoomDatabase) :
    PreloadingDao {

    val sandTypeConverter = EmptyMarker()
    /**
     * Writes YardMineDetails into yard_mine. Column 10 holds the sand type list serialised with
     * Gson.
     */
    val yardMineInsertionAdapter: EntityInsertionAdapter<YardMineDetails>
    /**
     * Writes assignments into preloading_assignment. Both the list-based insertAssignments and the
     * single-entity insertAssignment use it.
     */
    val assignmentInsertionAdapter: EntityInsertionAdapter<PreloadingAssignment>
    val emptySlotInsertionAdapter: EntityInsertionAdapter<EmptySlotDetails>
    val emptyTrailerInsertionAdapter: EntityInsertionAdapter<EmptyTrailerDetails>
    /**
     * Overwrites bol, endTime, parkingSlot, weight and isSynced on rows that match on both leg ids
     * and startTime. Only the eight-argument insertAssignment uses it, so that method changes
     * existing rows rather than adding new ones.
     */
    val updateAssignmentBolAdapter: SharedSQLiteStatement
    /**
     * Sets both leg ids, endTime and isSynced on every row with a given startTime. Only updateSlot
     * uses it.
     */
    val updateAssignmentLegsAdapter: SharedSQLiteStatement
    /**
     * These three statements have no WHERE clause; each empties one whole table. They are used by
     * deleteAll, clear and count respectively.
     */
    val deleteAllAssignmentsStatement: SharedSQLiteStatement
    val deleteAllEmptySlotsStatement: SharedSQLiteStatement
    val deleteAllEmptyTrailersStatement: SharedSQLiteStatement

    /**
     * None of these objects touch the database yet. Room compiles each createQuery text when the
     * adapter or statement is first acquired and then reuses that compiled statement while no
     * other caller holds it.
     */
    init {
        yardMineInsertionAdapter = object : EntityInsertionAdapter<YardMineDetails>(database) {
            // With INSERT OR REPLACE, a row that clashes with an existing one on a primary or
            // unique key deletes the old row and takes its place, so saving the same yard mine
            // twice overwrites it instead of failing. The eleven placeholders are bound as indexes
            // 1 to 11, in the order of the column list.
            override fun createQuery(): String = "INSERT OR REPLACE INTO `yard_mine` (`id`,`mine_id`,`mine_code`,`mine_name`,`tractor_profile_id`,`tractor_number`,`yard_id`,`yard_code`,`yard_name`,`sand_type`,`cardNo`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
            // Indexes are 1-based and must follow the column order in createQuery. SQLite's loose
            // typing means a shifted index would store values in the wrong column without raising
            // an error.
            override fun bind(stmt: SupportSQLiteStatement, entity: YardMineDetails) {
                // The integer fields are Kotlin Ints, widened to Long because
                // SupportSQLiteStatement binds integers only through bindLong.
                stmt.bindLong(1, entity.id.toLong())
                stmt.bindLong(2, entity.mineId.toLong())
                // bindString needs a non-null value, so each nullable text field chooses
                // explicitly between bindNull and bindString. The same pattern repeats for every
                // optional column below.
                if (entity.mineCode == null) {
                    stmt.bindNull(3)
                } else {
                    stmt.bindString(3, entity.mineCode)
                }
                if (entity.mineName == null) {
                    stmt.bindNull(4)
                } else {
                    stmt.bindString(4, entity.mineName)
                }
                stmt.bindLong(5, entity.tractorProfileId.toLong())
                stmt.bindLong(6, entity.tractorNumber.toLong())
                stmt.bindLong(7, entity.yardId.toLong())
                if (entity.yardCode == null) {
                    stmt.bindNull(8)
                } else {
                    stmt.bindString(8, entity.yardCode)
                }
                if (entity.yardName == null) {
                    stmt.bindNull(9)
                } else {
                    stmt.bindString(9, entity.yardName)
                }
                // Sand types are stored as a JSON string
                val _tmp: List<SandType> = entity.sandType
                sandTypeConverter.let {
                    // A fresh Gson instance writes the list as a JSON array; for example, two
                    // SandType entries become an array of two objects. getYardMine parses this
                    // text back into a list.
                    val json = Gson().toJson(_tmp)
                    if (json == null) {
                        stmt.bindNull(10)
                    } else {
                        stmt.bindString(10, json)
                    }
                }
                // cardNo is the column getYardMine searches with LIKE. It is stored exactly as
                // given, including null.
                if (entity.cardNo == null) {
                    stmt.bindNull(11)
                } else {
                    stmt.bindString(11, entity.cardNo)
                }
            }
        }
        this.assignmentInsertionAdapter = object : EntityInsertionAdapter<PreloadingAssignment>(database) {
            // nullif(?, 0) turns an id of 0 into NULL before insertion, so no row is written with
            // 0 as its id, and the table's own column rules decide the value. Any other id is
            // inserted as given and, under OR REPLACE, overwrites a row that clashes with it. The
            // twenty-four placeholders match the twenty-four listed columns.
            override fun createQuery(): String = "INSERT OR REPLACE INTO `preloading_assignment` (`id`,`mineCode`,`mineId`,`mineName`,`yardCode`,`yardId`,`yardName`,`sandTypeId`,`sandTypeAbbr`,`tractorProfileId`,`tractorNumber`,`trailerProfileId`,`trailerNumber`,`driverShiftScheduleId`,`isBillable`,`isAutomatedLeg`,`outboundOrderLegId`,`inboundOrderLegId`,`startTime`,`endTime`,`weight`,`bol`,`parkingSlot`,`isSynced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            override fun bind(stmt: SupportSQLiteStatement, entity: PreloadingAssignment) {
                // The id is bound even when it is 0. The nullif in the SQL, not this code, decides
                // what is stored.
                stmt.bindLong(1, entity.id.toLong())
                // Apart from id and isSynced, every column here is a nullable String, including
                // the ids, flags, times and weight, so each is bound either as text or as NULL.
                if (entity.mineCode == null) {
                    stmt.bindNull(2)
                } else {
                    stmt.bindString(2, entity.mineCode)
                }
                if (entity.mineId == null) {
                    stmt.bindNull(3)
                } else {
                    stmt.bindString(3, entity.mineId)
                }
                if (entity.mineName == null) {
                    stmt.bindNull(4)
                } else {
                    stmt.bindString(4, entity.mineName)
                }
                if (entity.yardCode == null) {
                    stmt.bindNull(5)
                } else {
                    stmt.bindString(5, entity.yardCode)
                }
                if (entity.yardId == null) {
                    stmt.bindNull(6)
                } else {
                    stmt.bindString(6, entity.yardId)
                }
                if (entity.yardName == null) {
                    stmt.bindNull(7)
                } else {
                    stmt.bindString(7, entity.yardName)
                }
                if (entity.sandTypeId == null) {
                    stmt.bindNull(8)
                } else {
                    stmt.bindString(8, entity.sandTypeId)
                }
                if (entity.sandTypeAbbr == null) {
                    stmt.bindNull(9)
                } else {
                    stmt.bindString(9, entity.sandTypeAbbr)
                }
                if (entity.tractorProfileId == null) {
                    stmt.bindNull(10)
                } else {
                    stmt.bindString(10, entity.tractorProfileId)
                }
                if (entity.tractorNumber == null) {
                    stmt.bindNull(11)
                } else {
                    stmt.bindString(11, entity.tractorNumber)
                }
                if (entity.trailerProfileId == null) {
                    stmt.bindNull(12)
                } else {
                    stmt.bindString(12, entity.trailerProfileId)
                }
                if (entity.trailerNumber == null) {
                    stmt.bindNull(13)
                } else {
                    stmt.bindString(13, entity.trailerNumber)
                }
                if (entity.driverShiftScheduleId == null) {
                    stmt.bindNull(14)
                } else {
                    stmt.bindString(14, entity.driverShiftScheduleId)
                }
                if (entity.isBillable == null) {
                    stmt.bindNull(15)
                } else {
                    stmt.bindString(15, entity.isBillable)
                }
                if (entity.isAutomatedLeg == null) {
                    stmt.bindNull(16)
                } else {
                    stmt.bindString(16, entity.isAutomatedLeg)
                }
                if (entity.outboundOrderLegId == null) {
                    stmt.bindNull(17)
                } else {
                    stmt.bindString(17, entity.outboundOrderLegId)
                }
                if (entity.inboundOrderLegId == null) {
                    stmt.bindNull(18)
                } else {
                    stmt.bindString(18, entity.inboundOrderLegId)
                }
                // startTime is stored as plain text. The ordering in getAssignments and
                // getPreloadingAssignment, and the WHERE clauses of both update statements, all
                // compare it as text.
                if (entity.startTime == null) {
                    stmt.bindNull(19)
                } else {
                    stmt.bindString(19, entity.startTime)
                }
                if (entity.endTime == null) {
                    stmt.bindNull(20)
                } else {
                    stmt.bindString(20, entity.endTime)
                }
                if (entity.weight == null) {
                    stmt.bindNull(21)
                } else {
                    stmt.bindString(21, entity.weight)
                }
                if (entity.bol == null) {
                    stmt.bindNull(22)
                } else {
                    stmt.bindString(22, entity.bol)
                }
                if (entity.parkingSlot == null) {
                    stmt.bindNull(23)
                } else {
                    stmt.bindString(23, entity.parkingSlot)
                }
                // isSynced is a non-null Int and is always bound as an integer;
                // getAssignmentsByStatus filters on it numerically.
                stmt.bindLong(24, entity.isSynced.toLong())
            }
        }
        this.emptySlotInsertionAdapter = object : EntityInsertionAdapter<EmptySlotDetails>(database) {
            // id is bound as an integer; slotNumber and yardId are bound as text or NULL. Whether
            // a repeated id replaces a stored slot depends on the keys declared for empty_slots.
            override fun createQuery(): String = "INSERT OR REPLACE INTO `empty_slots` (`id`,`slotNumber`,`yardId`) VALUES (?,?,?)"
            override fun bind(stmt: SupportSQLiteStatement, entity: EmptySlotDetails) {
                stmt.bindLong(1, entity.id.toLong())
                if (entity.slotNumber == null) {
                    stmt.bindNull(2)
                } else {
                    stmt.bindString(2, entity.slotNumber)
                }
                if (entity.yardId == null) {
                    stmt.bindNull(3)
                } else {
                    stmt.bindString(3, entity.yardId)
                }
            }
        }
        this.emptyTrailerInsertionAdapter = object : EntityInsertionAdapter<EmptyTrailerDetails>(database) {
            // This column list has no id column, so whether OR REPLACE ever replaces a row depends
            // only on the keys declared for empty_trailers. The fourteen placeholders follow the
            // listed column order.
            override fun createQuery(): String = "INSERT OR REPLACE INTO `empty_trailers` (`tractorIsActive`,`trailerTypeName`,`tractorNo`,`tractorProfileId`,`trailerIsActive`,`lastKnownLocationCode`,`commodityType`,`trailerProfileId`,`trailerNo`,`lastEventType`,`trailerCostCode`,`lastActivityDate`,`trailerTypeId`,`sandTypeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            override fun bind(stmt: SupportSQLiteStatement, entity: EmptyTrailerDetails) {
                if (entity.tractorIsActive == null) {
                    stmt.bindNull(1)
                } else {
                    stmt.bindString(1, entity.tractorIsActive)
                }
                if (entity.trailerTypeName == null) {
                    stmt.bindNull(2)
                } else {
                    stmt.bindString(2, entity.trailerTypeName)
                }
                if (entity.tractorNo == null) {
                    stmt.bindNull(3)
                } else {
                    stmt.bindString(3, entity.tractorNo)
                }
                if (entity.tractorProfileId == null) {
                    stmt.bindNull(4)
                } else {
                    stmt.bindString(4, entity.tractorProfileId)
                }
                // Boolean is stored as 1 / 0
                val _tmp: Int? = entity.trailerIsActive?.let { if (it) 1 else 0 }
                // For example, true binds 1 and false binds 0, while a null flag stays NULL
                // instead of becoming false. getEmptyTrailers reverses this mapping when reading.
                if (_tmp == null) {
                    stmt.bindNull(5)
                } else {
                    stmt.bindLong(5, _tmp.toLong())
                }
                if (entity.lastKnownLocationCode == null) {
                    stmt.bindNull(6)
                } else {
                    stmt.bindString(6, entity.lastKnownLocationCode)
                }
                if (entity.commodityType == null) {
                    stmt.bindNull(7)
                } else {
                    stmt.bindString(7, entity.commodityType)
                }
                if (entity.trailerProfileId == null) {
                    stmt.bindNull(8)
                } else {
                    stmt.bindString(8, entity.trailerProfileId)
                }
                if (entity.trailerNo == null) {
                    stmt.bindNull(9)
                } else {
                    stmt.bindString(9, entity.trailerNo)
                }
                if (entity.lastEventType == null) {
                    stmt.bindNull(10)
                } else {
                    // lastEventType is a nullable Int. The null case is handled in the branch
                    // above, and here the value is widened to Long for bindLong.
                    stmt.bindLong(10, entity.lastEventType!!.toLong())
                }
                if (entity.trailerCostCode == null) {
                    stmt.bindNull(11)
                } else {
                    stmt.bindString(11, entity.trailerCostCode)
                }
                if (entity.lastActivityDate == null) {
                    stmt.bindNull(12)
                } else {
                    stmt.bindString(12, entity.lastActivityDate)
                }
                if (entity.trailerTypeId == null) {
                    stmt.bindNull(13)
                } else {
                    stmt.bindString(13, entity.trailerTypeId)
                }
                if (entity.sandTypeId == null) {
                    stmt.bindNull(14)
                } else {
                    stmt.bindString(14, entity.sandTypeId)
                }
            }
        }
        this.updateAssignmentBolAdapter = object : SharedSQLiteStatement(database) {
            // Placeholders run SET bol, endTime, parkingSlot, weight, isSynced, then WHERE
            // inboundOrderLegId, outboundOrderLegId, startTime; the caller binds them as 1 to 8 in
            // exactly that order. SQL's = never matches NULL, so a null in any of the three WHERE
            // values updates no rows.
            override fun createQuery(): String = "UPDATE preloading_assignment SET bol= ?, endTime= ?, parkingSlot= ?,weight= ?, isSynced= ? WHERE inboundOrderLegId= ? AND outboundOrderLegId = ? AND startTime= ?"

        }
        this.updateAssignmentLegsAdapter = object : SharedSQLiteStatement(database) {
            // Bind order is 1 outboundOrderLegId, 2 endTime, 3 inboundOrderLegId, 4 isSynced, 5
            // startTime. Every row sharing the startTime text is updated, so two assignments with
            // the same start time both change.
            override fun createQuery(): String = "UPDATE preloading_assignment SET outboundOrderLegId= ?, endTime= ?, inboundOrderLegId= ?, isSynced= ? WHERE startTime= ?"

        }
        this.deleteAllAssignmentsStatement = object : SharedSQLiteStatement(database) {
            // Executing this removes every assignment row. The two statements below do the same
            // for empty_slots and empty_trailers.
            override fun createQuery(): String = "DELETE FROM preloading_assignment"
        }
        deleteAllEmptySlotsStatement = object : SharedSQLiteStatement(database) {
            override fun createQuery(): String = "DELETE FROM empty_slots"
        }
        deleteAllEmptyTrailersStatement = object : SharedSQLiteStatement(database) {
            override fun createQuery(): String = "DELETE FROM empty_trailers"
        }
    }

    /**
     * Returns every assignment in descending startTime order, compared as text. Text comparison
     * goes character by character: "9" sorts ahead of "10" because '9' is greater than '1'. An
     * empty table gives an empty list.
     */
    override fun getAssignments(): List<PreloadingAssignment> {
        val _sql = "SELECT * FROM preloading_assignment  ORDER BY startTime  DESC"
        // The second argument is the number of bound arguments, here 0. The query comes from
        // Room's shared pool and must be released exactly once, which the finally block does.
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Room throws here if the call is made inside a suspending transaction, because this
        // method runs the query blocking on the current thread.
        database.assertNotSuspendingTransaction()
        // Passing false skips copying the cursor into memory, and null means the query cannot be
        // cancelled.
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            // Each column index is looked up by name once, before the loop, so SELECT * works
            // whatever order the table stores its columns in. A missing column makes
            // getColumnIndexOrThrow throw, and the finally block still closes the cursor and
            // releases the query.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfMineCode: Int = getColumnIndexOrThrow(_cursor, "mineCode")
            val _cursorIndexOfMineId: Int = getColumnIndexOrThrow(_cursor, "mineId")
            val _cursorIndexOfMineName: Int = getColumnIndexOrThrow(_cursor, "mineName")
            val _cursorIndexOfYardCode: Int = getColumnIndexOrThrow(_cursor, "yardCode")
            val _cursorIndexOfYardId: Int = getColumnIndexOrThrow(_cursor, "yardId")
            val _cursorIndexOfYardName: Int = getColumnIndexOrThrow(_cursor, "yardName")
            val _cursorIndexOfSandTypeId: Int = getColumnIndexOrThrow(_cursor, "sandTypeId")
            val _cursorIndexOfSandTypeAbbr: Int = getColumnIndexOrThrow(_cursor, "sandTypeAbbr")
            val _cursorIndexOfTractorProfileId: Int = getColumnIndexOrThrow(_cursor, "tractorProfileId")
            val _cursorIndexOfTractorNumber: Int = getColumnIndexOrThrow(_cursor, "tractorNumber")
            val _cursorIndexOfTrailerProfileId: Int = getColumnIndexOrThrow(_cursor, "trailerProfileId")
            val _cursorIndexOfTrailerNumber: Int = getColumnIndexOrThrow(_cursor, "trailerNumber")
            val _cursorIndexOfDriverShiftScheduleId: Int = getColumnIndexOrThrow(_cursor, "driverShiftScheduleId")
            val _cursorIndexOfIsBillable: Int = getColumnIndexOrThrow(_cursor, "isBillable")
            val _cursorIndexOfIsAutomatedLeg: Int = getColumnIndexOrThrow(_cursor, "isAutomatedLeg")
            val _cursorIndexOfOutboundOrderLegId: Int = getColumnIndexOrThrow(_cursor, "outboundOrderLegId")
            val _cursorIndexOfInboundOrderLegId: Int = getColumnIndexOrThrow(_cursor, "inboundOrderLegId")
            val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "startTime")
            val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "endTime")
            val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
            val _cursorIndexOfBol: Int = getColumnIndexOrThrow(_cursor, "bol")
            val _cursorIndexOfParkingSlot: Int = getColumnIndexOrThrow(_cursor, "parkingSlot")
            val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
            // The list is sized to the row count, so it never has to grow while filling.
            val _result: MutableList<PreloadingAssignment> = ArrayList<PreloadingAssignment>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: PreloadingAssignment
                val _tmpMineCode: String? = _cursor.getString(_cursorIndexOfMineCode)
                val _tmpMineId: String? = _cursor.getString(_cursorIndexOfMineId)
                val _tmpMineName: String? = _cursor.getString(_cursorIndexOfMineName)
                val _tmpYardCode: String? = _cursor.getString(_cursorIndexOfYardCode)
                val _tmpYardId: String? = _cursor.getString(_cursorIndexOfYardId)
                val _tmpYardName: String? = _cursor.getString(_cursorIndexOfYardName)
                val _tmpSandTypeId: String? = _cursor.getString(_cursorIndexOfSandTypeId)
                val _tmpSandTypeAbbr: String? = _cursor.getString(_cursorIndexOfSandTypeAbbr)
                val _tmpTractorProfileId: String? = _cursor.getString(_cursorIndexOfTractorProfileId)
                val _tmpTractorNumber: String? = _cursor.getString(_cursorIndexOfTractorNumber)
                val _tmpTrailerProfileId: String? = _cursor.getString(_cursorIndexOfTrailerProfileId)
                val _tmpTrailerNumber: String? = _cursor.getString(_cursorIndexOfTrailerNumber)
                val _tmpDriverShiftScheduleId: String? = _cursor.getString(_cursorIndexOfDriverShiftScheduleId)
                val _tmpIsBillable: String? = _cursor.getString(_cursorIndexOfIsBillable)
                val _tmpIsAutomatedLeg: String? = _cursor.getString(_cursorIndexOfIsAutomatedLeg)
                val _tmpOutboundOrderLegId: String? = _cursor.getString(_cursorIndexOfOutboundOrderLegId)
                val _tmpInboundOrderLegId: String? = _cursor.getString(_cursorIndexOfInboundOrderLegId)
                val _tmpStartTime: String? = _cursor.getString(_cursorIndexOfStartTime)
                val _tmpEndTime: String? = _cursor.getString(_cursorIndexOfEndTime)
                val _tmpWeight: String? = _cursor.getString(_cursorIndexOfWeight)
                val _tmpBol: String? = _cursor.getString(_cursorIndexOfBol)
                val _tmpParkingSlot: String? = _cursor.getString(_cursorIndexOfParkingSlot)
                val _tmpIsSynced: Int = _cursor.getInt(_cursorIndexOfIsSynced)
                // The constructor takes every column except id, in table order. Almost all the
                // arguments are Strings, so swapping two of them would still compile and would
                // silently misplace data.
                _item = PreloadingAssignment(_tmpMineCode, _tmpMineId, _tmpMineName, _tmpYardCode, _tmpYardId, _tmpYardName, _tmpSandTypeId, _tmpSandTypeAbbr, _tmpTractorProfileId, _tmpTractorNumber, _tmpTrailerProfileId, _tmpTrailerNumber, _tmpDriverShiftScheduleId, _tmpIsBillable, _tmpIsAutomatedLeg, _tmpOutboundOrderLegId, _tmpInboundOrderLegId, _tmpStartTime, _tmpEndTime, _tmpWeight, _tmpBol, _tmpParkingSlot, _tmpIsSynced)
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                // The constructor has no id parameter, so id is assigned afterwards from the Long
                // read out of the cursor.
                _item.id = _tmpId
                _result.add(_item)
            }
            return _result
        } finally {
            // The cursor is closed before the pooled query is handed back, so the query is not
            // reused while its result is still open.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Inserts the whole list in one transaction. If any row throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back the rows already written, so the table gets all of
     * them or none. An empty list opens and commits a transaction that writes nothing.
     */
    override fun insertAssignments(assignments: List<PreloadingAssignment>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            assignmentInsertionAdapter.insert(assignments)
            database.setTransactionSuccessful()
        } finally {
            // endTransaction runs even after a failure; otherwise the transaction would stay open
            // on this connection.
            database.endTransaction()
        }
    }

    /**
     * Single-entity version of insertAssignments, using the same adapter and the same transaction
     * pattern; the nullif rule on id applies here too.
     */
    override fun insertAssignment(assignmentDetails: PreloadingAssignment) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            assignmentInsertionAdapter.insert(assignmentDetails)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Writes slots in one all-or-nothing transaction without removing earlier ones. Replacing the
     * stored set therefore needs a clear() call before this one.
     */
    override fun insertEmptySlots(emptySlots: List<EmptySlotDetails>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            emptySlotInsertionAdapter.insert(emptySlots)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Looks up one yard-mine record by card number using LIKE, so % and _ in pCardNo act as
     * wildcards, and under SQLite's default ASCII letters match regardless of case. For example,
     * "AB%" matches a stored "ab123". A null argument makes the comparison NULL, so nothing
     * matches and the method returns null. When several rows match, only the first row the cursor
     * yields is used.
     */
    override fun getYardMine(pCardNo: String?): YardMineDetails? {
        val _sql = "SELECT * FROM yard_mine WHERE cardNo LIKE ?"
        // One placeholder, bound just below before the query runs.
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        if (pCardNo == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, pCardNo)
        }
        database.assertNotSuspendingTransaction()
        val _result: YardMineDetails?
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            // yard_mine uses snake_case column names except cardNo. These names must stay in step
            // with the INSERT column list of yardMineInsertionAdapter.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfMineId: Int = getColumnIndexOrThrow(_cursor, "mine_id")
            val _cursorIndexOfMineCode: Int = getColumnIndexOrThrow(_cursor, "mine_code")
            val _cursorIndexOfMineName: Int = getColumnIndexOrThrow(_cursor, "mine_name")
            val _cursorIndexOfTractorProfileId: Int = getColumnIndexOrThrow(_cursor, "tractor_profile_id")
            val _cursorIndexOfTractorNumber: Int = getColumnIndexOrThrow(_cursor, "tractor_number")
            val _cursorIndexOfYardId: Int = getColumnIndexOrThrow(_cursor, "yard_id")
            val _cursorIndexOfYardCode: Int = getColumnIndexOrThrow(_cursor, "yard_code")
            val _cursorIndexOfYardName: Int = getColumnIndexOrThrow(_cursor, "yard_name")
            val _cursorIndexOfSandType: Int = getColumnIndexOrThrow(_cursor, "sand_type")
            val _cursorIndexOfCardNo: Int = getColumnIndexOrThrow(_cursor, "cardNo")
            // moveToFirst is false when no row matched, and that case yields null rather than an
            // empty object.
            if (_cursor.moveToFirst()) {
                // YardMineDetails is created empty and then filled field by field. Assignments are
                // built differently, by passing their values to the constructor.
                _result = YardMineDetails()
                // Integer columns are read back with getInt, which matches the Int fields that the
                // insertion adapter widened to Long.
                _result.id= _cursor.getInt(_cursorIndexOfId)
                _result.mineId= _cursor.getInt(_cursorIndexOfMineId)
                _result.mineCode= _cursor.getString(_cursorIndexOfMineCode)
                _result.mineName= _cursor.getString(_cursorIndexOfMineName)
                _result.tractorProfileId= _cursor.getInt(_cursorIndexOfTractorProfileId)
                _result.tractorNumber= _cursor.getInt(_cursorIndexOfTractorNumber)
                _result.yardId= _cursor.getInt(_cursorIndexOfYardId)
                _result.yardCode= _cursor.getString(_cursorIndexOfYardCode)
                _result.yardName= _cursor.getString(_cursorIndexOfYardName)
                var _tmpSandType: List<SandType>
                // This is the JSON text written by yardMineInsertionAdapter.
                val _tmp: String = _cursor.getString(_cursorIndexOfSandType)
                // Sand types are stored as a JSON string
                sandTypeConverter.let {
                    // SandTypeListToken supplies the reflect Type handed to Gson, which uses it to
                    // decide what class each array element becomes when the list is rebuilt.
                    val type = SandTypeListToken().type
                    _tmpSandType = Gson().fromJson<List<SandType>>(_tmp, type)
                }
                _result.sandType= _tmpSandType
                _result.cardNo= _cursor.getString(_cursorIndexOfCardNo)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Stores one yard-mine record. Under OR REPLACE, a record that clashes on a key overwrites the
     * stored one, and getYardMine then returns the new values.
     */
    override fun insertYardMine(yardMineDetails: YardMineDetails) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            yardMineInsertionAdapter.insert(yardMineDetails)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the single assignment with the greatest startTime text. The inner SELECT picks that
     * row's ID and the outer query loads the row with that id. On an empty table the inner query
     * yields NULL, id = NULL matches nothing, and the method returns null. If several rows tie on
     * startTime, the query does not fix which one LIMIT 1 picks.
     */
    override fun getPreloadingAssignment(): PreloadingAssignment? {
        val _sql = "SELECT * FROM preloading_assignment WHERE " +
                "  id = (SELECT ID  FROM preloading_assignment ORDER BY startTime  DESC LIMIT 1);"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        val _result: PreloadingAssignment?
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            // Column names here are the camel-case ones of preloading_assignment, the same set
            // that getAssignments reads.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfMineCode: Int = getColumnIndexOrThrow(_cursor, "mineCode")
            val _cursorIndexOfMineId: Int = getColumnIndexOrThrow(_cursor, "mineId")
            val _cursorIndexOfMineName: Int = getColumnIndexOrThrow(_cursor, "mineName")
            val _cursorIndexOfYardCode: Int = getColumnIndexOrThrow(_cursor, "yardCode")
            val _cursorIndexOfYardId: Int = getColumnIndexOrThrow(_cursor, "yardId")
            val _cursorIndexOfYardName: Int = getColumnIndexOrThrow(_cursor, "yardName")
            val _cursorIndexOfSandTypeId: Int = getColumnIndexOrThrow(_cursor, "sandTypeId")
            val _cursorIndexOfSandTypeAbbr: Int = getColumnIndexOrThrow(_cursor, "sandTypeAbbr")
            val _cursorIndexOfTractorProfileId: Int = getColumnIndexOrThrow(_cursor, "tractorProfileId")
            val _cursorIndexOfTractorNumber: Int = getColumnIndexOrThrow(_cursor, "tractorNumber")
            val _cursorIndexOfTrailerProfileId: Int = getColumnIndexOrThrow(_cursor, "trailerProfileId")
            val _cursorIndexOfTrailerNumber: Int = getColumnIndexOrThrow(_cursor, "trailerNumber")
            val _cursorIndexOfDriverShiftScheduleId: Int = getColumnIndexOrThrow(_cursor, "driverShiftScheduleId")
            val _cursorIndexOfIsBillable: Int = getColumnIndexOrThrow(_cursor, "isBillable")
            val _cursorIndexOfIsAutomatedLeg: Int = getColumnIndexOrThrow(_cursor, "isAutomatedLeg")
            val _cursorIndexOfOutboundOrderLegId: Int = getColumnIndexOrThrow(_cursor, "outboundOrderLegId")
            val _cursorIndexOfInboundOrderLegId: Int = getColumnIndexOrThrow(_cursor, "inboundOrderLegId")
            val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "startTime")
            val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "endTime")
            val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
            val _cursorIndexOfBol: Int = getColumnIndexOrThrow(_cursor, "bol")
            val _cursorIndexOfParkingSlot: Int = getColumnIndexOrThrow(_cursor, "parkingSlot")
            val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
            // Only the row chosen by the subquery is read. Its mapping and its separate id
            // assignment match getAssignments exactly.
            if (_cursor.moveToFirst()) {
                val _tmpMineCode: String? = _cursor.getString(_cursorIndexOfMineCode)
                val _tmpMineId: String? = _cursor.getString(_cursorIndexOfMineId)
                val _tmpMineName: String? = _cursor.getString(_cursorIndexOfMineName)
                val _tmpYardCode: String? = _cursor.getString(_cursorIndexOfYardCode)
                val _tmpYardId: String? = _cursor.getString(_cursorIndexOfYardId)
                val _tmpYardName: String? = _cursor.getString(_cursorIndexOfYardName)
                val _tmpSandTypeId: String? = _cursor.getString(_cursorIndexOfSandTypeId)
                val _tmpSandTypeAbbr: String? = _cursor.getString(_cursorIndexOfSandTypeAbbr)
                val _tmpTractorProfileId: String? = _cursor.getString(_cursorIndexOfTractorProfileId)
                val _tmpTractorNumber: String? = _cursor.getString(_cursorIndexOfTractorNumber)
                val _tmpTrailerProfileId: String? = _cursor.getString(_cursorIndexOfTrailerProfileId)
                val _tmpTrailerNumber: String? = _cursor.getString(_cursorIndexOfTrailerNumber)
                val _tmpDriverShiftScheduleId: String? = _cursor.getString(_cursorIndexOfDriverShiftScheduleId)
                val _tmpIsBillable: String? = _cursor.getString(_cursorIndexOfIsBillable)
                val _tmpIsAutomatedLeg: String? = _cursor.getString(_cursorIndexOfIsAutomatedLeg)
                val _tmpOutboundOrderLegId: String? = _cursor.getString(_cursorIndexOfOutboundOrderLegId)
                val _tmpInboundOrderLegId: String? = _cursor.getString(_cursorIndexOfInboundOrderLegId)
                val _tmpStartTime: String? = _cursor.getString(_cursorIndexOfStartTime)
                val _tmpEndTime: String? = _cursor.getString(_cursorIndexOfEndTime)
                val _tmpWeight: String? = _cursor.getString(_cursorIndexOfWeight)
                val _tmpBol: String? = _cursor.getString(_cursorIndexOfBol)
                val _tmpParkingSlot: String? = _cursor.getString(_cursorIndexOfParkingSlot)
                val _tmpIsSynced: Int = _cursor.getInt(_cursorIndexOfIsSynced)
                _result = PreloadingAssignment(_tmpMineCode, _tmpMineId, _tmpMineName, _tmpYardCode, _tmpYardId, _tmpYardName, _tmpSandTypeId, _tmpSandTypeAbbr, _tmpTractorProfileId, _tmpTractorNumber, _tmpTrailerProfileId, _tmpTrailerNumber, _tmpDriverShiftScheduleId, _tmpIsBillable, _tmpIsAutomatedLeg, _tmpOutboundOrderLegId, _tmpInboundOrderLegId, _tmpStartTime, _tmpEndTime, _tmpWeight, _tmpBol, _tmpParkingSlot, _tmpIsSynced)
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                _result.id= _tmpId
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads every empty slot. No ORDER BY is given, so rows come in whatever order SQLite returns
     * them; an empty table gives an empty list.
     */
    override fun getEmptySlots(): List<EmptySlotDetails> {
        val _sql = "SELECT * FROM empty_slots"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfSlotNumber: Int = getColumnIndexOrThrow(_cursor, "slotNumber")
            val _cursorIndexOfYardId: Int = getColumnIndexOrThrow(_cursor, "yardId")
            val _result: MutableList<EmptySlotDetails> = ArrayList<EmptySlotDetails>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: EmptySlotDetails
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                val _tmpSlotNumber: String?
                _tmpSlotNumber= _cursor.getString(_cursorIndexOfSlotNumber)
                val _tmpYardId: String?
                _tmpYardId= _cursor.getString(_cursorIndexOfYardId)
                // Unlike assignments, a slot receives its id through the constructor, read as an
                // Int.
                _item = EmptySlotDetails(_tmpId, _tmpSlotNumber, _tmpYardId)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Uses the same query and mapping as getEmptySlots, but deferred. Nothing runs until the
     * Single is subscribed, and each subscription runs the query again on whatever thread the
     * subscriber's scheduler uses, all with the one RoomSQLiteQuery acquired below.
     */
    override fun fetchEmptySlots(): Single<List<EmptySlotDetails>> {
        val _sql = "SELECT * FROM empty_slots"
        // Acquired once, when fetchEmptySlots is called rather than per subscription, and not
        // released in call(), so later subscriptions can run it again.
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        return Single.fromCallable(object : Callable<List<EmptySlotDetails>> {
            override fun call(): List<EmptySlotDetails> {
                // A fresh cursor is opened on every call(), so each subscriber sees the table as
                // it stands at subscription time.
                val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfSlotNumber: Int = getColumnIndexOrThrow(_cursor, "slotNumber")
                    val _cursorIndexOfYardId: Int = getColumnIndexOrThrow(_cursor, "yardId")
                    val _result: MutableList<EmptySlotDetails> = ArrayList<EmptySlotDetails>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: EmptySlotDetails
                        val _tmpId: Int
                        _tmpId = _cursor.getInt(_cursorIndexOfId)
                        val _tmpSlotNumber: String?
                        _tmpSlotNumber= _cursor.getString(_cursorIndexOfSlotNumber)
                        val _tmpYardId: String?
                        _tmpYardId= _cursor.getString(_cursorIndexOfYardId)
                        _item = EmptySlotDetails(_tmpId, _tmpSlotNumber, _tmpYardId)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Each call closes only its cursor; the statement stays usable for the next
                    // subscription.
                    _cursor.close()
                }
            }

            // The query is released once the callable itself is collected
            fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Reads all empty trailers in SQLite's order. The two nullable non-text columns are restored
     * with isNull checks, because getInt returns a plain Int and cannot report NULL.
     */
    override fun getEmptyTrailers(): List<EmptyTrailerDetails> {
        val _sql = "SELECT * FROM empty_trailers"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfTractorIsActive: Int = getColumnIndexOrThrow(_cursor, "tractorIsActive")
            val _cursorIndexOfTrailerTypeName: Int = getColumnIndexOrThrow(_cursor, "trailerTypeName")
            val _cursorIndexOfTractorNo: Int = getColumnIndexOrThrow(_cursor, "tractorNo")
            val _cursorIndexOfTractorProfileId: Int = getColumnIndexOrThrow(_cursor, "tractorProfileId")
            val _cursorIndexOfTrailerIsActive: Int = getColumnIndexOrThrow(_cursor, "trailerIsActive")
            val _cursorIndexOfLastKnownLocationCode: Int = getColumnIndexOrThrow(_cursor, "lastKnownLocationCode")
            val _cursorIndexOfCommodityType: Int = getColumnIndexOrThrow(_cursor, "commodityType")
            val _cursorIndexOfTrailerProfileId: Int = getColumnIndexOrThrow(_cursor, "trailerProfileId")
            val _cursorIndexOfTrailerNo: Int = getColumnIndexOrThrow(_cursor, "trailerNo")
            val _cursorIndexOfLastEventType: Int = getColumnIndexOrThrow(_cursor, "lastEventType")
            val _cursorIndexOfTrailerCostCode: Int = getColumnIndexOrThrow(_cursor, "trailerCostCode")
            val _cursorIndexOfLastActivityDate: Int = getColumnIndexOrThrow(_cursor, "lastActivityDate")
            val _cursorIndexOfTrailerTypeId: Int = getColumnIndexOrThrow(_cursor, "trailerTypeId")
            val _cursorIndexOfSandTypeId: Int = getColumnIndexOrThrow(_cursor, "sandTypeId")
            val _result: MutableList<EmptyTrailerDetails> = ArrayList<EmptyTrailerDetails>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: EmptyTrailerDetails
                val _tmpTractorIsActive: String?
                _tmpTractorIsActive = _cursor.getString(_cursorIndexOfTractorIsActive)
                val _tmpTrailerTypeName: String?
                _tmpTrailerTypeName = _cursor.getString(_cursorIndexOfTrailerTypeName)
                val _tmpTractorNo: String?
                _tmpTractorNo = _cursor.getString(_cursorIndexOfTractorNo)
                val _tmpTractorProfileId: String?
                _tmpTractorProfileId = _cursor.getString(_cursorIndexOfTractorProfileId)
                val _tmpTrailerIsActive: Boolean?
                val _tmp: Int?
                if (_cursor.isNull(_cursorIndexOfTrailerIsActive)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfTrailerIsActive)
                }
                // Any nonzero stored value becomes true: 1 and 2 both read as true, 0 reads as
                // false, and NULL stays null.
                _tmpTrailerIsActive = if (_tmp == null) null else _tmp != 0
                val _tmpLastKnownLocationCode: String?
                _tmpLastKnownLocationCode= _cursor.getString(_cursorIndexOfLastKnownLocationCode)
                val _tmpCommodityType: String?
                _tmpCommodityType= _cursor.getString(_cursorIndexOfCommodityType)
                val _tmpTrailerProfileId: String?
                _tmpTrailerProfileId= _cursor.getString(_cursorIndexOfTrailerProfileId)
                val _tmpTrailerNo: String?
                _tmpTrailerNo= _cursor.getString(_cursorIndexOfTrailerNo)
                val _tmpLastEventType: Int?
                if (_cursor.isNull(_cursorIndexOfLastEventType)) {
                    _tmpLastEventType = null
                } else {
                    _tmpLastEventType = _cursor.getInt(_cursorIndexOfLastEventType)
                }
                val _tmpTrailerCostCode: String?
                _tmpTrailerCostCode= _cursor.getString(_cursorIndexOfTrailerCostCode)
                val _tmpLastActivityDate: String?
                _tmpLastActivityDate= _cursor.getString(_cursorIndexOfLastActivityDate)
                val _tmpTrailerTypeId: String?
                _tmpTrailerTypeId= _cursor.getString(_cursorIndexOfTrailerTypeId)
                val _tmpSandTypeId: String?
                _tmpSandTypeId= _cursor.getString(_cursorIndexOfSandTypeId)
                // The constructor arguments follow the column list of emptyTrailerInsertionAdapter
                // exactly. Swapping two String arguments would compile and store data in the wrong
                // fields.
                _item = EmptyTrailerDetails(_tmpTractorIsActive, _tmpTrailerTypeName, _tmpTractorNo, _tmpTractorProfileId, _tmpTrailerIsActive, _tmpLastKnownLocationCode, _tmpCommodityType, _tmpTrailerProfileId, _tmpTrailerNo, _tmpLastEventType, _tmpTrailerCostCode, _tmpLastActivityDate, _tmpTrailerTypeId, _tmpSandTypeId)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Takes assignment fields but runs the UPDATE in updateAssignmentBolAdapter and never adds a
     * row. It finds assignments by inbound leg id, outbound leg id and startTime together, then
     * overwrites bol, endTime, parkingSlot, weight and isSynced. The signature lists the
     * parameters in a different order from the binds, which follow the SQL. When nothing matches,
     * zero rows change and no error is raised.
     */
    override fun insertAssignment(bol: String?, startTime: String?, endTime: String?, parkingSlot: String?, weight: String?, isSynced: Int, inboundOrderLegId: String?, outboundOrderLegId: String?) {
        database.assertNotSuspendingTransaction()
        // acquire hands out the shared compiled statement. While one caller holds it, other
        // callers get a newly compiled statement, so it has to be returned with release.
        val _stmt: SupportSQLiteStatement = updateAssignmentBolAdapter.acquire()
        var _argIndex = 1
        if (bol == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, bol)
        }
        _argIndex = 2
        if (endTime == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, endTime)
        }
        _argIndex = 3
        if (parkingSlot == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, parkingSlot)
        }
        _argIndex = 4
        if (weight == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, weight)
        }
        _argIndex = 5
        // isSynced is a plain Int, so index 5 is never NULL.
        _stmt.bindLong(_argIndex, isSynced.toLong())
        _argIndex = 6
        // Indexes 6 to 8 are the WHERE values. A null in any of them makes its = comparison NULL,
        // and the update then touches no rows.
        if (inboundOrderLegId == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, inboundOrderLegId)
        }
        _argIndex = 7
        if (outboundOrderLegId == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, outboundOrderLegId)
        }
        _argIndex = 8
        if (startTime == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, startTime)
        }
        // The transaction opens only after every argument is bound, and it commits only if
        // executeUpdateDelete returns without throwing.
        database.beginTransaction()
        try {
            // The count of changed rows is discarded, so callers cannot tell whether any row
            // matched.
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            // The statement goes back to its shared slot whether the update succeeded or threw.
            updateAssignmentBolAdapter.release(_stmt)
        }
    }

    /**
     * Sets both leg ids, endTime and isSynced on every assignment whose startTime equals the given
     * text. Rows are chosen by start time alone, so a null startTime updates nothing. Binding
     * follows the SQL: outbound first, then endTime, inbound and isSynced, with startTime last.
     */
    override fun updateSlot(startTime: String?, endTime: String?, isSynced: Int, inboundOrderLegId: String?, outboundOrderLegId: String?) {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = updateAssignmentLegsAdapter.acquire()
        var _argIndex = 1
        if (outboundOrderLegId == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, outboundOrderLegId)
        }
        _argIndex = 2
        if (endTime == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, endTime)
        }
        _argIndex = 3
        if (inboundOrderLegId == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, inboundOrderLegId)
        }
        _argIndex = 4
        _stmt.bindLong(_argIndex, isSynced.toLong())
        _argIndex = 5
        if (startTime == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, startTime)
        }
        database.beginTransaction()
        try {
            // As with the BOL update, the affected-row count is not returned.
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            updateAssignmentLegsAdapter.release(_stmt)
        }
    }

    /**
     * Empties preloading_assignment with one statement inside a transaction. The shared statement
     * is released even if the delete throws.
     */
    override fun deleteAll() {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = deleteAllAssignmentsStatement.acquire()
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            deleteAllAssignmentsStatement.release(_stmt)
        }
    }

    /**
     * Empties only the empty_slots table; assignments, yard mines and trailers are left untouched.
     */
    override fun clear() {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = deleteAllEmptySlotsStatement.acquire()
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            deleteAllEmptySlotsStatement.release(_stmt)
        }
    }

    /**
     * Adds trailers in one all-or-nothing transaction. Trailers already stored stay unless a new
     * row clashes with them on the table's keys; count() is the method that empties the table.
     */
    override fun insertEmptyTrailers(equipment: List<EmptyTrailerDetails>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            emptyTrailerInsertionAdapter.insert(equipment)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Runs DELETE FROM empty_trailers and returns how many rows it removed, as reported by
     * executeUpdateDelete. For example, with five stored trailers two calls in a row return 5 and
     * then 0.
     */
    override fun count(): Int {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = deleteAllEmptyTrailersStatement.acquire()
        database.beginTransaction()
        try {
            // The value is captured inside try. The finally block's endTransaction commits the
            // delete before the caller receives the count.
            val _result: Int = _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
            deleteAllEmptyTrailersStatement.release(_stmt)
        }
    }

    /**
     * Returns assignments whose isSynced is strictly below the argument. Passing 1 yields rows
     * stored with 0 or lower; passing 0 yields only negative values. No ORDER BY is given, so
     * unlike getAssignments the order is whatever SQLite returns.
     */
    override fun getAssignmentsByStatus(isSynced: Int): List<PreloadingAssignment> {
        val _sql = "SELECT * FROM preloading_assignment WHERE isSynced < ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        // The threshold is bound as an integer, matching the way every insert binds isSynced.
        _statement.bindLong(_argIndex, isSynced.toLong())
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfMineCode: Int = getColumnIndexOrThrow(_cursor, "mineCode")
            val _cursorIndexOfMineId: Int = getColumnIndexOrThrow(_cursor, "mineId")
            val _cursorIndexOfMineName: Int = getColumnIndexOrThrow(_cursor, "mineName")
            val _cursorIndexOfYardCode: Int = getColumnIndexOrThrow(_cursor, "yardCode")
            val _cursorIndexOfYardId: Int = getColumnIndexOrThrow(_cursor, "yardId")
            val _cursorIndexOfYardName: Int = getColumnIndexOrThrow(_cursor, "yardName")
            val _cursorIndexOfSandTypeId: Int = getColumnIndexOrThrow(_cursor, "sandTypeId")
            val _cursorIndexOfSandTypeAbbr: Int = getColumnIndexOrThrow(_cursor, "sandTypeAbbr")
            val _cursorIndexOfTractorProfileId: Int = getColumnIndexOrThrow(_cursor, "tractorProfileId")
            val _cursorIndexOfTractorNumber: Int = getColumnIndexOrThrow(_cursor, "tractorNumber")
            val _cursorIndexOfTrailerProfileId: Int = getColumnIndexOrThrow(_cursor, "trailerProfileId")
            val _cursorIndexOfTrailerNumber: Int = getColumnIndexOrThrow(_cursor, "trailerNumber")
            val _cursorIndexOfDriverShiftScheduleId: Int = getColumnIndexOrThrow(_cursor, "driverShiftScheduleId")
            val _cursorIndexOfIsBillable: Int = getColumnIndexOrThrow(_cursor, "isBillable")
            val _cursorIndexOfIsAutomatedLeg: Int = getColumnIndexOrThrow(_cursor, "isAutomatedLeg")
            val _cursorIndexOfOutboundOrderLegId: Int = getColumnIndexOrThrow(_cursor, "outboundOrderLegId")
            val _cursorIndexOfInboundOrderLegId: Int = getColumnIndexOrThrow(_cursor, "inboundOrderLegId")
            val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "startTime")
            val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "endTime")
            val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
            val _cursorIndexOfBol: Int = getColumnIndexOrThrow(_cursor, "bol")
            val _cursorIndexOfParkingSlot: Int = getColumnIndexOrThrow(_cursor, "parkingSlot")
            val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
            val _result: MutableList<PreloadingAssignment> = ArrayList<PreloadingAssignment>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: PreloadingAssignment
                val _tmpMineCode: String?
                _tmpMineCode = _cursor.getString(_cursorIndexOfMineCode)
                val _tmpMineId: String?
                _tmpMineId = _cursor.getString(_cursorIndexOfMineId)
                val _tmpMineName: String?
                _tmpMineName = _cursor.getString(_cursorIndexOfMineName)
                val _tmpYardCode: String?
                _tmpYardCode = _cursor.getString(_cursorIndexOfYardCode)
                val _tmpYardId: String?
                _tmpYardId = _cursor.getString(_cursorIndexOfYardId)
                val _tmpYardName: String?
                _tmpYardName = _cursor.getString(_cursorIndexOfYardName)
                val _tmpSandTypeId: String?
                _tmpSandTypeId = _cursor.getString(_cursorIndexOfSandTypeId)
                val _tmpSandTypeAbbr: String?
                _tmpSandTypeAbbr = _cursor.getString(_cursorIndexOfSandTypeAbbr)
                val _tmpTractorProfileId: String?
                _tmpTractorProfileId = _cursor.getString(_cursorIndexOfTractorProfileId)
                val _tmpTractorNumber: String?
                _tmpTractorNumber = _cursor.getString(_cursorIndexOfTractorNumber)
                val _tmpTrailerProfileId: String?
                _tmpTrailerProfileId = _cursor.getString(_cursorIndexOfTrailerProfileId)
                val _tmpTrailerNumber: String?
                _tmpTrailerNumber = _cursor.getString(_cursorIndexOfTrailerNumber)
                val _tmpDriverShiftScheduleId: String?
                _tmpDriverShiftScheduleId = _cursor.getString(_cursorIndexOfDriverShiftScheduleId)
                val _tmpIsBillable: String?
                _tmpIsBillable = _cursor.getString(_cursorIndexOfIsBillable)
                val _tmpIsAutomatedLeg: String?
                _tmpIsAutomatedLeg = _cursor.getString(_cursorIndexOfIsAutomatedLeg)
                val _tmpOutboundOrderLegId: String?
                _tmpOutboundOrderLegId = _cursor.getString(_cursorIndexOfOutboundOrderLegId)
                val _tmpInboundOrderLegId: String?
                _tmpInboundOrderLegId = _cursor.getString(_cursorIndexOfInboundOrderLegId)
                val _tmpStartTime: String?
                _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime)
                val _tmpEndTime: String?
                _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime)
                val _tmpWeight: String?
                _tmpWeight = _cursor.getString(_cursorIndexOfWeight)
                val _tmpBol: String?
                _tmpBol = _cursor.getString(_cursorIndexOfBol)
                val _tmpParkingSlot: String?
                _tmpParkingSlot = _cursor.getString(_cursorIndexOfParkingSlot)
                val _tmpIsSynced: Int
                _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced)
                // The constructor order and the separate id assignment are the same as in
                // getAssignments.
                _item = PreloadingAssignment(_tmpMineCode, _tmpMineId, _tmpMineName, _tmpYardCode, _tmpYardId, _tmpYardName, _tmpSandTypeId, _tmpSandTypeAbbr, _tmpTractorProfileId, _tmpTractorNumber, _tmpTrailerProfileId, _tmpTrailerNumber, _tmpDriverShiftScheduleId, _tmpIsBillable, _tmpIsAutomatedLeg, _tmpOutboundOrderLegId, _tmpInboundOrderLegId, _tmpStartTime, _tmpEndTime, _tmpWeight, _tmpBol, _tmpParkingSlot, _tmpIsSynced)
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                _item.id= _tmpId
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

}
