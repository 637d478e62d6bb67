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
import v.a.a.a.a.y
import w.t.d_2
import w.t.i
import w.t.k
import w.t.m
import w.t.o
import w.t.r.b
import w.v.a.f.f
import x.c.u
import java.util.concurrent.Callable

class PreloadingDaoImpl(val database: i) :
    PreloadingDao {

    val sandTypeConverter = EmptyMarker()
    val yardMineInsertionAdapter: d_2<YardMineDetails>
    val assignmentInsertionAdapter: d_2<PreloadingAssignment>
    val emptySlotInsertionAdapter: d_2<EmptySlotDetails>
    val emptyTrailerInsertionAdapter: d_2<EmptyTrailerDetails>
    val updateAssignmentBolAdapter: o
    val updateAssignmentLegsAdapter: o
    val deleteAllAssignmentsStatement: o
    val deleteAllEmptySlotsStatement: o
    val deleteAllEmptyTrailersStatement:o

    init {
        yardMineInsertionAdapter = object : d_2<YardMineDetails>(database) {
            override fun c(): String = "INSERT OR REPLACE INTO `yard_mine` (`id`,`mine_id`,`mine_code`,`mine_name`,`tractor_profile_id`,`tractor_number`,`yard_id`,`yard_code`,`yard_name`,`sand_type`,`cardNo`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
            override fun e(stmt: f, entity: YardMineDetails) {
                stmt.a.bindLong(1, entity.id.toLong())
                stmt.a.bindLong(2, entity.mineId.toLong())
                if (entity.mineCode == null) {
                    stmt.a.bindNull(3)
                } else {
                    stmt.a.bindString(3, entity.mineCode)
                }
                if (entity.mineName == null) {
                    stmt.a.bindNull(4)
                } else {
                    stmt.a.bindString(4, entity.mineName)
                }
                stmt.a.bindLong(5, entity.tractorProfileId.toLong())
                stmt.a.bindLong(6, entity.tractorNumber.toLong())
                stmt.a.bindLong(7, entity.yardId.toLong())
                if (entity.yardCode == null) {
                    stmt.a.bindNull(8)
                } else {
                    stmt.a.bindString(8, entity.yardCode)
                }
                if (entity.yardName == null) {
                    stmt.a.bindNull(9)
                } else {
                    stmt.a.bindString(9, entity.yardName)
                }
                // Sand types are stored as a JSON string
                val _tmp: List<SandType> = entity.sandType
                sandTypeConverter.let {
                    val json = Gson().toJson(_tmp)
                    if (json == null) {
                        stmt.a.bindNull(10)
                    } else {
                        stmt.a.bindString(10, json)
                    }
                }
                if (entity.cardNo == null) {
                    stmt.a.bindNull(11)
                } else {
                    stmt.a.bindString(11, entity.cardNo)
                }
            }
        }
        this.assignmentInsertionAdapter = object : d_2<PreloadingAssignment>(database) {
            override fun c(): String = "INSERT OR REPLACE INTO `preloading_assignment` (`id`,`mineCode`,`mineId`,`mineName`,`yardCode`,`yardId`,`yardName`,`sandTypeId`,`sandTypeAbbr`,`tractorProfileId`,`tractorNumber`,`trailerProfileId`,`trailerNumber`,`driverShiftScheduleId`,`isBillable`,`isAutomatedLeg`,`outboundOrderLegId`,`inboundOrderLegId`,`startTime`,`endTime`,`weight`,`bol`,`parkingSlot`,`isSynced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            override fun e(stmt: f, entity: PreloadingAssignment) {
                stmt.a.bindLong(1, entity.id.toLong())
                if (entity.mineCode == null) {
                    stmt.a.bindNull(2)
                } else {
                    stmt.a.bindString(2, entity.mineCode)
                }
                if (entity.mineId == null) {
                    stmt.a.bindNull(3)
                } else {
                    stmt.a.bindString(3, entity.mineId)
                }
                if (entity.mineName == null) {
                    stmt.a.bindNull(4)
                } else {
                    stmt.a.bindString(4, entity.mineName)
                }
                if (entity.yardCode == null) {
                    stmt.a.bindNull(5)
                } else {
                    stmt.a.bindString(5, entity.yardCode)
                }
                if (entity.yardId == null) {
                    stmt.a.bindNull(6)
                } else {
                    stmt.a.bindString(6, entity.yardId)
                }
                if (entity.yardName == null) {
                    stmt.a.bindNull(7)
                } else {
                    stmt.a.bindString(7, entity.yardName)
                }
                if (entity.sandTypeId == null) {
                    stmt.a.bindNull(8)
                } else {
                    stmt.a.bindString(8, entity.sandTypeId)
                }
                if (entity.sandTypeAbbr == null) {
                    stmt.a.bindNull(9)
                } else {
                    stmt.a.bindString(9, entity.sandTypeAbbr)
                }
                if (entity.tractorProfileId == null) {
                    stmt.a.bindNull(10)
                } else {
                    stmt.a.bindString(10, entity.tractorProfileId)
                }
                if (entity.tractorNumber == null) {
                    stmt.a.bindNull(11)
                } else {
                    stmt.a.bindString(11, entity.tractorNumber)
                }
                if (entity.trailerProfileId == null) {
                    stmt.a.bindNull(12)
                } else {
                    stmt.a.bindString(12, entity.trailerProfileId)
                }
                if (entity.trailerNumber == null) {
                    stmt.a.bindNull(13)
                } else {
                    stmt.a.bindString(13, entity.trailerNumber)
                }
                if (entity.driverShiftScheduleId == null) {
                    stmt.a.bindNull(14)
                } else {
                    stmt.a.bindString(14, entity.driverShiftScheduleId)
                }
                if (entity.isBillable == null) {
                    stmt.a.bindNull(15)
                } else {
                    stmt.a.bindString(15, entity.isBillable)
                }
                if (entity.isAutomatedLeg == null) {
                    stmt.a.bindNull(16)
                } else {
                    stmt.a.bindString(16, entity.isAutomatedLeg)
                }
                if (entity.outboundOrderLegId == null) {
                    stmt.a.bindNull(17)
                } else {
                    stmt.a.bindString(17, entity.outboundOrderLegId)
                }
                if (entity.inboundOrderLegId == null) {
                    stmt.a.bindNull(18)
                } else {
                    stmt.a.bindString(18, entity.inboundOrderLegId)
                }
                if (entity.startTime == null) {
                    stmt.a.bindNull(19)
                } else {
                    stmt.a.bindString(19, entity.startTime)
                }
                if (entity.endTime == null) {
                    stmt.a.bindNull(20)
                } else {
                    stmt.a.bindString(20, entity.endTime)
                }
                if (entity.weight == null) {
                    stmt.a.bindNull(21)
                } else {
                    stmt.a.bindString(21, entity.weight)
                }
                if (entity.bol == null) {
                    stmt.a.bindNull(22)
                } else {
                    stmt.a.bindString(22, entity.bol)
                }
                if (entity.parkingSlot == null) {
                    stmt.a.bindNull(23)
                } else {
                    stmt.a.bindString(23, entity.parkingSlot)
                }
                stmt.a.bindLong(24, entity.isSynced.toLong())
            }
        }
        this.emptySlotInsertionAdapter = object : d_2<EmptySlotDetails>(database) {
            override fun c(): String = "INSERT OR REPLACE INTO `empty_slots` (`id`,`slotNumber`,`yardId`) VALUES (?,?,?)"
            override fun e(stmt: f, entity: EmptySlotDetails) {
                stmt.a.bindLong(1, entity.id.toLong())
                if (entity.slotNumber == null) {
                    stmt.a.bindNull(2)
                } else {
                    stmt.a.bindString(2, entity.slotNumber)
                }
                if (entity.yardId == null) {
                    stmt.a.bindNull(3)
                } else {
                    stmt.a.bindString(3, entity.yardId)
                }
            }
        }
        this.emptyTrailerInsertionAdapter = object : d_2<EmptyTrailerDetails>(database) {
            override fun c(): String = "INSERT OR REPLACE INTO `empty_trailers` (`tractorIsActive`,`trailerTypeName`,`tractorNo`,`tractorProfileId`,`trailerIsActive`,`lastKnownLocationCode`,`commodityType`,`trailerProfileId`,`trailerNo`,`lastEventType`,`trailerCostCode`,`lastActivityDate`,`trailerTypeId`,`sandTypeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            override fun e(stmt: f, entity: EmptyTrailerDetails) {
                if (entity.tractorIsActive == null) {
                    stmt.a.bindNull(1)
                } else {
                    stmt.a.bindString(1, entity.tractorIsActive)
                }
                if (entity.trailerTypeName == null) {
                    stmt.a.bindNull(2)
                } else {
                    stmt.a.bindString(2, entity.trailerTypeName)
                }
                if (entity.tractorNo == null) {
                    stmt.a.bindNull(3)
                } else {
                    stmt.a.bindString(3, entity.tractorNo)
                }
                if (entity.tractorProfileId == null) {
                    stmt.a.bindNull(4)
                } else {
                    stmt.a.bindString(4, entity.tractorProfileId)
                }
                // Boolean is stored as 1 / 0
                val _tmp: Int? = entity.trailerIsActive?.let { if (it) 1 else 0 }
                if (_tmp == null) {
                    stmt.a.bindNull(5)
                } else {
                    stmt.a.bindLong(5, _tmp.toLong())
                }
                if (entity.lastKnownLocationCode == null) {
                    stmt.a.bindNull(6)
                } else {
                    stmt.a.bindString(6, entity.lastKnownLocationCode)
                }
                if (entity.commodityType == null) {
                    stmt.a.bindNull(7)
                } else {
                    stmt.a.bindString(7, entity.commodityType)
                }
                if (entity.trailerProfileId == null) {
                    stmt.a.bindNull(8)
                } else {
                    stmt.a.bindString(8, entity.trailerProfileId)
                }
                if (entity.trailerNo == null) {
                    stmt.a.bindNull(9)
                } else {
                    stmt.a.bindString(9, entity.trailerNo)
                }
                if (entity.lastEventType == null) {
                    stmt.a.bindNull(10)
                } else {
                    stmt.a.bindLong(10, entity.lastEventType!!.toLong())
                }
                if (entity.trailerCostCode == null) {
                    stmt.a.bindNull(11)
                } else {
                    stmt.a.bindString(11, entity.trailerCostCode)
                }
                if (entity.lastActivityDate == null) {
                    stmt.a.bindNull(12)
                } else {
                    stmt.a.bindString(12, entity.lastActivityDate)
                }
                if (entity.trailerTypeId == null) {
                    stmt.a.bindNull(13)
                } else {
                    stmt.a.bindString(13, entity.trailerTypeId)
                }
                if (entity.sandTypeId == null) {
                    stmt.a.bindNull(14)
                } else {
                    stmt.a.bindString(14, entity.sandTypeId)
                }
            }
        }
        this.updateAssignmentBolAdapter = object : o(database) {
            override fun c(): String = "UPDATE preloading_assignment SET bol= ?, endTime= ?, parkingSlot= ?,weight= ?, isSynced= ? WHERE inboundOrderLegId= ? AND outboundOrderLegId = ? AND startTime= ?"

        }
        this.updateAssignmentLegsAdapter = object : o(database) {
            override fun c(): String = "UPDATE preloading_assignment SET outboundOrderLegId= ?, endTime= ?, inboundOrderLegId= ?, isSynced= ? WHERE startTime= ?"

        }
        this.deleteAllAssignmentsStatement = object : o(database) {
            override fun c(): String = "DELETE FROM preloading_assignment"
        }
        deleteAllEmptySlotsStatement = object : o(database) {
            override fun c(): String = "DELETE FROM empty_slots"
        }
        deleteAllEmptyTrailersStatement = object : o(database) {
            override fun c(): String = "DELETE FROM empty_trailers"
        }
    }

    override fun getAssignments(): List<PreloadingAssignment> {
        val _sql = "SELECT * FROM preloading_assignment  ORDER BY startTime  DESC"
        val _statement = k.h(_sql, 0)
        database.b()
        val _cursor: Cursor = b.a(database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = y(_cursor, "id")
            val _cursorIndexOfMineCode: Int = y(_cursor, "mineCode")
            val _cursorIndexOfMineId: Int = y(_cursor, "mineId")
            val _cursorIndexOfMineName: Int = y(_cursor, "mineName")
            val _cursorIndexOfYardCode: Int = y(_cursor, "yardCode")
            val _cursorIndexOfYardId: Int = y(_cursor, "yardId")
            val _cursorIndexOfYardName: Int = y(_cursor, "yardName")
            val _cursorIndexOfSandTypeId: Int = y(_cursor, "sandTypeId")
            val _cursorIndexOfSandTypeAbbr: Int = y(_cursor, "sandTypeAbbr")
            val _cursorIndexOfTractorProfileId: Int = y(_cursor, "tractorProfileId")
            val _cursorIndexOfTractorNumber: Int = y(_cursor, "tractorNumber")
            val _cursorIndexOfTrailerProfileId: Int = y(_cursor, "trailerProfileId")
            val _cursorIndexOfTrailerNumber: Int = y(_cursor, "trailerNumber")
            val _cursorIndexOfDriverShiftScheduleId: Int = y(_cursor, "driverShiftScheduleId")
            val _cursorIndexOfIsBillable: Int = y(_cursor, "isBillable")
            val _cursorIndexOfIsAutomatedLeg: Int = y(_cursor, "isAutomatedLeg")
            val _cursorIndexOfOutboundOrderLegId: Int = y(_cursor, "outboundOrderLegId")
            val _cursorIndexOfInboundOrderLegId: Int = y(_cursor, "inboundOrderLegId")
            val _cursorIndexOfStartTime: Int = y(_cursor, "startTime")
            val _cursorIndexOfEndTime: Int = y(_cursor, "endTime")
            val _cursorIndexOfWeight: Int = y(_cursor, "weight")
            val _cursorIndexOfBol: Int = y(_cursor, "bol")
            val _cursorIndexOfParkingSlot: Int = y(_cursor, "parkingSlot")
            val _cursorIndexOfIsSynced: Int = y(_cursor, "isSynced")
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
                _item = PreloadingAssignment(_tmpMineCode, _tmpMineId, _tmpMineName, _tmpYardCode, _tmpYardId, _tmpYardName, _tmpSandTypeId, _tmpSandTypeAbbr, _tmpTractorProfileId, _tmpTractorNumber, _tmpTrailerProfileId, _tmpTrailerNumber, _tmpDriverShiftScheduleId, _tmpIsBillable, _tmpIsAutomatedLeg, _tmpOutboundOrderLegId, _tmpInboundOrderLegId, _tmpStartTime, _tmpEndTime, _tmpWeight, _tmpBol, _tmpParkingSlot, _tmpIsSynced)
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                _item.id = _tmpId
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.B()
        }
    }

    override fun insertAssignments(assignments: List<PreloadingAssignment>) {
        database.b()
        database.c()
        try {
            assignmentInsertionAdapter.f(assignments)
            database.k()
        } finally {
            database.f()
        }
    }

    override fun insertAssignment(assignmentDetails: PreloadingAssignment) {
        database.b()
        database.c()
        try {
            assignmentInsertionAdapter.g(assignmentDetails)
            database.k()
        } finally {
            database.f()
        }
    }

    override fun insertEmptySlots(emptySlots: List<EmptySlotDetails>) {
        database.b()
        database.c()
        try {
            emptySlotInsertionAdapter.f(emptySlots)
            database.k()
        } finally {
            database.f()
        }
    }

    override fun getYardMine(pCardNo: String?): YardMineDetails? {
        val _sql = "SELECT * FROM yard_mine WHERE cardNo LIKE ?"
        val _statement = k.h(_sql, 1)
        if (pCardNo == null) {
            _statement.t(1)
        } else {
            _statement.v(1, pCardNo)
        }
        database.b()
        val _result: YardMineDetails?
        val _cursor: Cursor = b.a(database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = y(_cursor, "id")
            val _cursorIndexOfMineId: Int = y(_cursor, "mine_id")
            val _cursorIndexOfMineCode: Int = y(_cursor, "mine_code")
            val _cursorIndexOfMineName: Int = y(_cursor, "mine_name")
            val _cursorIndexOfTractorProfileId: Int = y(_cursor, "tractor_profile_id")
            val _cursorIndexOfTractorNumber: Int = y(_cursor, "tractor_number")
            val _cursorIndexOfYardId: Int = y(_cursor, "yard_id")
            val _cursorIndexOfYardCode: Int = y(_cursor, "yard_code")
            val _cursorIndexOfYardName: Int = y(_cursor, "yard_name")
            val _cursorIndexOfSandType: Int = y(_cursor, "sand_type")
            val _cursorIndexOfCardNo: Int = y(_cursor, "cardNo")
            if (_cursor.moveToFirst()) {
                _result = YardMineDetails()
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
                val _tmp: String = _cursor.getString(_cursorIndexOfSandType)
                // Sand types are stored as a JSON string
                sandTypeConverter.let {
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
            _statement.B()
        }
    }

    override fun insertYardMine(yardMineDetails: YardMineDetails) {
        database.b()
        database.c()
        try {
            yardMineInsertionAdapter.g(yardMineDetails)
            database.k()
        } finally {
            database.f()
        }
    }

    override fun getPreloadingAssignment(): PreloadingAssignment? {
        val _sql = "SELECT * FROM preloading_assignment WHERE " +
                "  id = (SELECT ID  FROM preloading_assignment ORDER BY startTime  DESC LIMIT 1);"
        val _statement = k.h(_sql, 0)
        database.b()
        val _result: PreloadingAssignment?
        val _cursor: Cursor = b.a(database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = y(_cursor, "id")
            val _cursorIndexOfMineCode: Int = y(_cursor, "mineCode")
            val _cursorIndexOfMineId: Int = y(_cursor, "mineId")
            val _cursorIndexOfMineName: Int = y(_cursor, "mineName")
            val _cursorIndexOfYardCode: Int = y(_cursor, "yardCode")
            val _cursorIndexOfYardId: Int = y(_cursor, "yardId")
            val _cursorIndexOfYardName: Int = y(_cursor, "yardName")
            val _cursorIndexOfSandTypeId: Int = y(_cursor, "sandTypeId")
            val _cursorIndexOfSandTypeAbbr: Int = y(_cursor, "sandTypeAbbr")
            val _cursorIndexOfTractorProfileId: Int = y(_cursor, "tractorProfileId")
            val _cursorIndexOfTractorNumber: Int = y(_cursor, "tractorNumber")
            val _cursorIndexOfTrailerProfileId: Int = y(_cursor, "trailerProfileId")
            val _cursorIndexOfTrailerNumber: Int = y(_cursor, "trailerNumber")
            val _cursorIndexOfDriverShiftScheduleId: Int = y(_cursor, "driverShiftScheduleId")
            val _cursorIndexOfIsBillable: Int = y(_cursor, "isBillable")
            val _cursorIndexOfIsAutomatedLeg: Int = y(_cursor, "isAutomatedLeg")
            val _cursorIndexOfOutboundOrderLegId: Int = y(_cursor, "outboundOrderLegId")
            val _cursorIndexOfInboundOrderLegId: Int = y(_cursor, "inboundOrderLegId")
            val _cursorIndexOfStartTime: Int = y(_cursor, "startTime")
            val _cursorIndexOfEndTime: Int = y(_cursor, "endTime")
            val _cursorIndexOfWeight: Int = y(_cursor, "weight")
            val _cursorIndexOfBol: Int = y(_cursor, "bol")
            val _cursorIndexOfParkingSlot: Int = y(_cursor, "parkingSlot")
            val _cursorIndexOfIsSynced: Int = y(_cursor, "isSynced")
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
            _statement.B()
        }
    }

    override fun getEmptySlots(): List<EmptySlotDetails> {
        val _sql = "SELECT * FROM empty_slots"
        val _statement = k.h(_sql, 0)
        database.b()
        val _cursor: Cursor = b.a(database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = y(_cursor, "id")
            val _cursorIndexOfSlotNumber: Int = y(_cursor, "slotNumber")
            val _cursorIndexOfYardId: Int = y(_cursor, "yardId")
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
            _cursor.close()
            _statement.B()
        }
    }

    override fun fetchEmptySlots(): u<List<EmptySlotDetails>> {
        val _sql = "SELECT * FROM empty_slots"
        val _statement = k.h(_sql, 0)
        return m.a(object : Callable<List<EmptySlotDetails>> {
            override fun call(): List<EmptySlotDetails> {
                val _cursor: Cursor = b.a(database, _statement, false, null)
                try {
                    val _cursorIndexOfId: Int = y(_cursor, "id")
                    val _cursorIndexOfSlotNumber: Int = y(_cursor, "slotNumber")
                    val _cursorIndexOfYardId: Int = y(_cursor, "yardId")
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
                    _cursor.close()
                }
            }

            // The query is released once the callable itself is collected
            fun finalize() {
                _statement.B()
            }
        })
    }

    override fun getEmptyTrailers(): List<EmptyTrailerDetails> {
        val _sql = "SELECT * FROM empty_trailers"
        val _statement = k.h(_sql, 0)
        database.b()
        val _cursor: Cursor = b.a(database, _statement, false, null)
        try {
            val _cursorIndexOfTractorIsActive: Int = y(_cursor, "tractorIsActive")
            val _cursorIndexOfTrailerTypeName: Int = y(_cursor, "trailerTypeName")
            val _cursorIndexOfTractorNo: Int = y(_cursor, "tractorNo")
            val _cursorIndexOfTractorProfileId: Int = y(_cursor, "tractorProfileId")
            val _cursorIndexOfTrailerIsActive: Int = y(_cursor, "trailerIsActive")
            val _cursorIndexOfLastKnownLocationCode: Int = y(_cursor, "lastKnownLocationCode")
            val _cursorIndexOfCommodityType: Int = y(_cursor, "commodityType")
            val _cursorIndexOfTrailerProfileId: Int = y(_cursor, "trailerProfileId")
            val _cursorIndexOfTrailerNo: Int = y(_cursor, "trailerNo")
            val _cursorIndexOfLastEventType: Int = y(_cursor, "lastEventType")
            val _cursorIndexOfTrailerCostCode: Int = y(_cursor, "trailerCostCode")
            val _cursorIndexOfLastActivityDate: Int = y(_cursor, "lastActivityDate")
            val _cursorIndexOfTrailerTypeId: Int = y(_cursor, "trailerTypeId")
            val _cursorIndexOfSandTypeId: Int = y(_cursor, "sandTypeId")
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
                _item = EmptyTrailerDetails(_tmpTractorIsActive, _tmpTrailerTypeName, _tmpTractorNo, _tmpTractorProfileId, _tmpTrailerIsActive, _tmpLastKnownLocationCode, _tmpCommodityType, _tmpTrailerProfileId, _tmpTrailerNo, _tmpLastEventType, _tmpTrailerCostCode, _tmpLastActivityDate, _tmpTrailerTypeId, _tmpSandTypeId)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.B()
        }
    }

    override fun insertAssignment(bol: String?, startTime: String?, endTime: String?, parkingSlot: String?, weight: String?, isSynced: Int, inboundOrderLegId: String?, outboundOrderLegId: String?) {
        database.b()
        val _stmt: f = updateAssignmentBolAdapter.a()
        var _argIndex = 1
        if (bol == null) {
            _stmt.a.bindNull(_argIndex)
        } else {
            _stmt.a.bindString(_argIndex, bol)
        }
        _argIndex = 2
        if (endTime == null) {
            _stmt.a.bindNull(_argIndex)
        } else {
            _stmt.a.bindString(_argIndex, endTime)
        }
        _argIndex = 3
        if (parkingSlot == null) {
            _stmt.a.bindNull(_argIndex)
        } else {
            _stmt.a.bindString(_argIndex, parkingSlot)
        }
        _argIndex = 4
        if (weight == null) {
            _stmt.a.bindNull(_argIndex)
        } else {
            _stmt.a.bindString(_argIndex, weight)
        }
        _argIndex = 5
        _stmt.a.bindLong(_argIndex, isSynced.toLong())
        _argIndex = 6
        if (inboundOrderLegId == null) {
            _stmt.a.bindNull(_argIndex)
        } else {
            _stmt.a.bindString(_argIndex, inboundOrderLegId)
        }
        _argIndex = 7
        if (outboundOrderLegId == null) {
            _stmt.a.bindNull(_argIndex)
        } else {
            _stmt.a.bindString(_argIndex, outboundOrderLegId)
        }
        _argIndex = 8
        if (startTime == null) {
            _stmt.a.bindNull(_argIndex)
        } else {
            _stmt.a.bindString(_argIndex, startTime)
        }
        database.c()
        try {
            _stmt.b()
            database.k()
        } finally {
            database.f()
            updateAssignmentBolAdapter.d(_stmt)
        }
    }

    override fun updateSlot(startTime: String?, endTime: String?, isSynced: Int, inboundOrderLegId: String?, outboundOrderLegId: String?) {
        database.b()
        val _stmt: f = updateAssignmentLegsAdapter.a()
        var _argIndex = 1
        if (outboundOrderLegId == null) {
            _stmt.a.bindNull(_argIndex)
        } else {
            _stmt.a.bindString(_argIndex, outboundOrderLegId)
        }
        _argIndex = 2
        if (endTime == null) {
            _stmt.a.bindNull(_argIndex)
        } else {
            _stmt.a.bindString(_argIndex, endTime)
        }
        _argIndex = 3
        if (inboundOrderLegId == null) {
            _stmt.a.bindNull(_argIndex)
        } else {
            _stmt.a.bindString(_argIndex, inboundOrderLegId)
        }
        _argIndex = 4
        _stmt.a.bindLong(_argIndex, isSynced.toLong())
        _argIndex = 5
        if (startTime == null) {
            _stmt.a.bindNull(_argIndex)
        } else {
            _stmt.a.bindString(_argIndex, startTime)
        }
        database.c()
        try {
            _stmt.b()
            database.k()
        } finally {
            database.f()
            updateAssignmentLegsAdapter.d(_stmt)
        }
    }

    override fun deleteAll() {
        database.b()
        val _stmt: f = deleteAllAssignmentsStatement.a()
        database.c()
        try {
            _stmt.b()
            database.k()
        } finally {
            database.f()
            deleteAllAssignmentsStatement.d(_stmt)
        }
    }

    override fun clear() {
        database.b()
        val _stmt: f = deleteAllEmptySlotsStatement.a()
        database.c()
        try {
            _stmt.b()
            database.k()
        } finally {
            database.f()
            deleteAllEmptySlotsStatement.d(_stmt)
        }
    }

    override fun insertEmptyTrailers(equipment: List<EmptyTrailerDetails>) {
        database.b()
        database.c()
        try {
            emptyTrailerInsertionAdapter.f(equipment)
            database.k()
        } finally {
            database.f()
        }
    }

    override fun count(): Int {
        database.b()
        val _stmt: f = deleteAllEmptyTrailersStatement.a()
        database.c()
        try {
            val _result: Int = _stmt.b()
            database.k()
            return _result
        } finally {
            database.f()
            deleteAllEmptyTrailersStatement.d(_stmt)
        }
    }

    override fun getAssignmentsByStatus(isSynced: Int): List<PreloadingAssignment> {
        val _sql = "SELECT * FROM preloading_assignment WHERE isSynced < ?"
        val _statement = k.h(_sql, 1)
        var _argIndex = 1
        _statement.r(_argIndex, isSynced.toLong())
        database.b()
        val _cursor: Cursor = b.a(database, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = y(_cursor, "id")
            val _cursorIndexOfMineCode: Int = y(_cursor, "mineCode")
            val _cursorIndexOfMineId: Int = y(_cursor, "mineId")
            val _cursorIndexOfMineName: Int = y(_cursor, "mineName")
            val _cursorIndexOfYardCode: Int = y(_cursor, "yardCode")
            val _cursorIndexOfYardId: Int = y(_cursor, "yardId")
            val _cursorIndexOfYardName: Int = y(_cursor, "yardName")
            val _cursorIndexOfSandTypeId: Int = y(_cursor, "sandTypeId")
            val _cursorIndexOfSandTypeAbbr: Int = y(_cursor, "sandTypeAbbr")
            val _cursorIndexOfTractorProfileId: Int = y(_cursor, "tractorProfileId")
            val _cursorIndexOfTractorNumber: Int = y(_cursor, "tractorNumber")
            val _cursorIndexOfTrailerProfileId: Int = y(_cursor, "trailerProfileId")
            val _cursorIndexOfTrailerNumber: Int = y(_cursor, "trailerNumber")
            val _cursorIndexOfDriverShiftScheduleId: Int = y(_cursor, "driverShiftScheduleId")
            val _cursorIndexOfIsBillable: Int = y(_cursor, "isBillable")
            val _cursorIndexOfIsAutomatedLeg: Int = y(_cursor, "isAutomatedLeg")
            val _cursorIndexOfOutboundOrderLegId: Int = y(_cursor, "outboundOrderLegId")
            val _cursorIndexOfInboundOrderLegId: Int = y(_cursor, "inboundOrderLegId")
            val _cursorIndexOfStartTime: Int = y(_cursor, "startTime")
            val _cursorIndexOfEndTime: Int = y(_cursor, "endTime")
            val _cursorIndexOfWeight: Int = y(_cursor, "weight")
            val _cursorIndexOfBol: Int = y(_cursor, "bol")
            val _cursorIndexOfParkingSlot: Int = y(_cursor, "parkingSlot")
            val _cursorIndexOfIsSynced: Int = y(_cursor, "isSynced")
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
                _item = PreloadingAssignment(_tmpMineCode, _tmpMineId, _tmpMineName, _tmpYardCode, _tmpYardId, _tmpYardName, _tmpSandTypeId, _tmpSandTypeAbbr, _tmpTractorProfileId, _tmpTractorNumber, _tmpTrailerProfileId, _tmpTrailerNumber, _tmpDriverShiftScheduleId, _tmpIsBillable, _tmpIsAutomatedLeg, _tmpOutboundOrderLegId, _tmpInboundOrderLegId, _tmpStartTime, _tmpEndTime, _tmpWeight, _tmpBol, _tmpParkingSlot, _tmpIsSynced)
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                _item.id= _tmpId
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.B()
        }
    }

}
