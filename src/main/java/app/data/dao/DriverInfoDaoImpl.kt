package app.data.dao

import android.database.Cursor
import app.state.parse.ModelJsonParser
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.room.model.DBSandType
import com.lorvarix.driver.webservice.driver.model.ProfileInfo
import v.a.a.a.a.y
import w.t.c
import w.t.d_2
import w.t.i
import w.t.k
import w.t.m
import w.v.a.f.f
import x.c.u
import java.util.concurrent.Callable

class DriverInfoDaoImpl(val __db: i) : DriverInfoDao {
    val __insertionAdapterOfDBDriverInfo: d_2<DBDriverInfo>

    val converters: ModelJsonParser = ModelJsonParser()
    val __deletionAdapterOfDBDriverInfo: c<DBDriverInfo>

    init {
        __insertionAdapterOfDBDriverInfo = object : d_2<DBDriverInfo>(__db) {
            override fun c(): String {
                return "INSERT OR REPLACE INTO `driver_info` (`driverShiftScheduleId`,`version`,`deviceId`,`sandmanToken`,`driverName`,`costCtCode`,`scheduleStart`,`scheduleEnd`,`sandTypes`,`profileInfo`,`tractorNo`,`deliveryCompaniesId`,`deliveryCompanyName`,`mobileNo`,`type`,`cardNo`,`success`,`messages`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            }

            override fun e(statement: f, value: DBDriverInfo) {
                if (value.driverShiftScheduleId == null) {
                    statement.a.bindNull(1)
                } else {
                    statement.a.bindString(1, value.driverShiftScheduleId)
                }
                if (value.version == null) {
                    statement.a.bindNull(2)
                } else {
                    statement.a.bindString(2, value.version)
                }
                if (value.deviceId == null) {
                    statement.a.bindNull(3)
                } else {
                    statement.a.bindString(3, value.deviceId)
                }
                if (value.sandmanToken == null) {
                    statement.a.bindNull(4)
                } else {
                    statement.a.bindString(4, value.sandmanToken)
                }
                if (value.driverName == null) {
                    statement.a.bindNull(5)
                } else {
                    statement.a.bindString(5, value.driverName)
                }
                if (value.costCtCode == null) {
                    statement.a.bindNull(6)
                } else {
                    statement.a.bindString(6, value.costCtCode)
                }
                statement.a.bindLong(7, value.scheduleStart)
                statement.a.bindLong(8, value.scheduleEnd)

                val _tmp: List<DBSandType> = value.sandTypes
                val _tmpJson = converters.parseListDataToJsonString(_tmp)
                if (_tmpJson == null) {
                    statement.a.bindNull(9)
                } else {
                    statement.a.bindString(9, _tmpJson)
                }

                val _tmp_1: ProfileInfo = value.profileInfo
                val _tmp_1Json = converters.parseInfoProfileToJsonString(_tmp_1)
                if (_tmp_1Json == null) {
                    statement.a.bindNull(10)
                } else {
                    statement.a.bindString(10, _tmp_1Json)
                }

                if (value.tractorNo == null) {
                    statement.a.bindNull(11)
                } else {
                    statement.a.bindString(11, value.tractorNo)
                }
                if (value.deliveryCompaniesId == null) {
                    statement.a.bindNull(12)
                } else {
                    statement.a.bindString(12, value.deliveryCompaniesId)
                }
                if (value.deliveryCompanyName == null) {
                    statement.a.bindNull(13)
                } else {
                    statement.a.bindString(13, value.deliveryCompanyName)
                }
                if (value.mobileNo == null) {
                    statement.a.bindNull(14)
                } else {
                    statement.a.bindString(14, value.mobileNo)
                }
                if (value.driverType == null) {
                    statement.a.bindNull(15)
                } else {
                    statement.a.bindString(15, value.driverType)
                }
                if (value.cardNo == null) {
                    statement.a.bindNull(16)
                } else {
                    statement.a.bindString(16, value.cardNo)
                }
                val _tmp_2: Int = if (value.success) 1 else 0
                statement.a.bindLong(17, _tmp_2.toLong())
                if (value.messages == null) {
                    statement.a.bindNull(18)
                } else {
                    statement.a.bindString(18, value.messages)
                }
            }
        }
        __deletionAdapterOfDBDriverInfo = object : c<DBDriverInfo>(__db) {
            override fun c(): String {
                return "DELETE FROM `driver_info` WHERE `cardNo` = ?"
            }

            override fun e(statement: f, value: DBDriverInfo) {
                if (value.cardNo == null) {
                    statement.a.bindNull(1)
                } else {
                    statement.a.bindString(1, value.cardNo)
                }
            }
        }
    }

    override fun insert(driverInfo: DBDriverInfo): Long {
        __db.b()
        __db.c()
        return try {
            // Acquire the shared statement, bind and insert, then hand the statement back
            val _stmt: f = __insertionAdapterOfDBDriverInfo.a()
            val _result: Long
            try {
                __insertionAdapterOfDBDriverInfo.e(_stmt, driverInfo)
                _result = _stmt.a()
            } catch (e: Throwable) {
                __insertionAdapterOfDBDriverInfo.d(_stmt)
                throw e
            }
            if (_stmt === __insertionAdapterOfDBDriverInfo.c) {
                __insertionAdapterOfDBDriverInfo.a.set(false)
            }
            __db.k()
            _result
        } finally {
            __db.f()
        }
    }

    override fun delete(driverInfo: DBDriverInfo) {
        __db.b()
        __db.c()
        try {
            __deletionAdapterOfDBDriverInfo.f(driverInfo)
            __db.k()
        } finally {
            __db.f()
        }
    }

    override fun getByCardNo(cardNo: String?): u<DBDriverInfo?> {
        val _statement: k = k.h("SELECT * FROM driver_info WHERE cardNo LIKE ?", 1)
        if (cardNo == null) {
            _statement.t(1)
        } else {
            _statement.v(1, cardNo)
        }
        return m.a(object : Callable<DBDriverInfo?> {
            override fun call(): DBDriverInfo? {
                val _cursor: Cursor = w.t.r.b.a(__db, _statement, false, null)
                try {
                    val _cursorIndexOfDriverShiftScheduleId = y(_cursor, "driverShiftScheduleId")
                    val _cursorIndexOfVersion = y(_cursor, "version")
                    val _cursorIndexOfDeviceId = y(_cursor, "deviceId")
                    val _cursorIndexOfSandmanToken = y(_cursor, "sandmanToken")
                    val _cursorIndexOfDriverName = y(_cursor, "driverName")
                    val _cursorIndexOfCostCtCode = y(_cursor, "costCtCode")
                    val _cursorIndexOfScheduleStart = y(_cursor, "scheduleStart")
                    val _cursorIndexOfScheduleEnd = y(_cursor, "scheduleEnd")
                    val _cursorIndexOfSandTypes = y(_cursor, "sandTypes")
                    val _cursorIndexOfProfileInfo = y(_cursor, "profileInfo")
                    val _cursorIndexOfTractorNo = y(_cursor, "tractorNo")
                    val _cursorIndexOfDeliveryCompaniesId = y(_cursor, "deliveryCompaniesId")
                    val _cursorIndexOfDeliveryCompanyName = y(_cursor, "deliveryCompanyName")
                    val _cursorIndexOfMobileNo = y(_cursor, "mobileNo")
                    val _cursorIndexOfDriverType = y(_cursor, "type")
                    val _cursorIndexOfCardNo = y(_cursor, "cardNo")
                    val _cursorIndexOfSuccess = y(_cursor, "success")
                    val _cursorIndexOfMessages = y(_cursor, "messages")

                    val _result: DBDriverInfo?
                    if (_cursor.moveToFirst()) {
                        val _tmpCardNo = _cursor.getString(_cursorIndexOfCardNo)
                        _result = DBDriverInfo(_tmpCardNo)
                        _result.driverShiftScheduleId = _cursor.getString(_cursorIndexOfDriverShiftScheduleId)
                        _result.version = _cursor.getString(_cursorIndexOfVersion)
                        _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId)
                        _result.sandmanToken = _cursor.getString(_cursorIndexOfSandmanToken)
                        _result.driverName = _cursor.getString(_cursorIndexOfDriverName)
                        _result.costCtCode = _cursor.getString(_cursorIndexOfCostCtCode)
                        _result.scheduleStart = _cursor.getLong(_cursorIndexOfScheduleStart)
                        _result.scheduleEnd = _cursor.getLong(_cursorIndexOfScheduleEnd)

                        val _tmpSandTypesJson: String? = _cursor.getString(_cursorIndexOfSandTypes)
                        _result.sandTypes = converters.parseSandTypes(_tmpSandTypesJson)

                        val _tmpProfileInfoJson = _cursor.getString(_cursorIndexOfProfileInfo)
                        _result.profileInfo = converters.parseProfileInfo(_tmpProfileInfoJson)

                        _result.tractorNo = _cursor.getString(_cursorIndexOfTractorNo)
                        _result.deliveryCompaniesId = _cursor.getString(_cursorIndexOfDeliveryCompaniesId)
                        _result.deliveryCompanyName = _cursor.getString(_cursorIndexOfDeliveryCompanyName)
                        _result.mobileNo = _cursor.getString(_cursorIndexOfMobileNo)
                        _result.driverType = _cursor.getString(_cursorIndexOfDriverType)
                        val _tmp: Int = _cursor.getInt(_cursorIndexOfSuccess)
                        _result.setSuccess(_tmp != 0)
                        _result.messages = _cursor.getString(_cursorIndexOfMessages)
                    } else {
                        _result = null
                    }
                    if (_result == null) {
                        throw w.t.b("Query returned empty result set: " + _statement.a)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.B()
            }
        })
    }

    override fun getByTractorAndMobile(
        tractorNo: String?,
        deliveryCompaniesId: String?,
        deliveryCompanyName: String?,
        mobileNo: String?
    ): u<DBDriverInfo?> {
        val _statement: k =
            k.h("SELECT * FROM driver_info WHERE tractorNo LIKE ? AND deliveryCompaniesId LIKE ? AND deliveryCompanyName LIKE ? AND mobileNo LIKE ? ",
                4)
        if (tractorNo == null) {
            _statement.t(1)
        } else {
            _statement.v(1, tractorNo)
        }
        if (deliveryCompaniesId == null) {
            _statement.t(2)
        } else {
            _statement.v(2, deliveryCompaniesId)
        }
        if (deliveryCompanyName == null) {
            _statement.t(3)
        } else {
            _statement.v(3, deliveryCompanyName)
        }
        if (mobileNo == null) {
            _statement.t(4)
        } else {
            _statement.v(4, mobileNo)
        }
        return m.a(object : Callable<DBDriverInfo?> {
            override fun call(): DBDriverInfo? {
                val _cursor: Cursor = w.t.r.b.a(__db, _statement, false, null)
                try {
                    val _cursorIndexOfDriverShiftScheduleId = y(_cursor, "driverShiftScheduleId")
                    val _cursorIndexOfVersion = y(_cursor, "version")
                    val _cursorIndexOfDeviceId = y(_cursor, "deviceId")
                    val _cursorIndexOfSandmanToken = y(_cursor, "sandmanToken")
                    val _cursorIndexOfDriverName = y(_cursor, "driverName")
                    val _cursorIndexOfCostCtCode = y(_cursor, "costCtCode")
                    val _cursorIndexOfScheduleStart = y(_cursor, "scheduleStart")
                    val _cursorIndexOfScheduleEnd = y(_cursor, "scheduleEnd")
                    val _cursorIndexOfSandTypes = y(_cursor, "sandTypes")
                    val _cursorIndexOfProfileInfo = y(_cursor, "profileInfo")
                    val _cursorIndexOfTractorNo = y(_cursor, "tractorNo")
                    val _cursorIndexOfDeliveryCompaniesId = y(_cursor, "deliveryCompaniesId")
                    val _cursorIndexOfDeliveryCompanyName = y(_cursor, "deliveryCompanyName")
                    val _cursorIndexOfMobileNo = y(_cursor, "mobileNo")
                    val _cursorIndexOfDriverType = y(_cursor, "type")
                    val _cursorIndexOfCardNo = y(_cursor, "cardNo")
                    val _cursorIndexOfSuccess = y(_cursor, "success")
                    val _cursorIndexOfMessages = y(_cursor, "messages")
                    val _result: DBDriverInfo?
                    if (_cursor.moveToFirst()) {
                        val _tmpCardNo = _cursor.getString(_cursorIndexOfCardNo)
                        _result = DBDriverInfo(_tmpCardNo)
                        _result.driverShiftScheduleId =
                            _cursor.getString(_cursorIndexOfDriverShiftScheduleId)
                        _result.version = _cursor.getString(_cursorIndexOfVersion)
                        _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId)
                        _result.sandmanToken = _cursor.getString(_cursorIndexOfSandmanToken)
                        _result.driverName = _cursor.getString(_cursorIndexOfDriverName)
                        _result.costCtCode = _cursor.getString(_cursorIndexOfCostCtCode)
                        _result.scheduleStart = _cursor.getLong(_cursorIndexOfScheduleStart)
                        _result.scheduleEnd = _cursor.getLong(_cursorIndexOfScheduleEnd)

                        val _tmpSandTypesJson: String? = _cursor.getString(_cursorIndexOfSandTypes)
                        _result.sandTypes = converters.parseSandTypes(_tmpSandTypesJson)

                        val _tmpProfileInfoJson = _cursor.getString(_cursorIndexOfProfileInfo)
                        _result.profileInfo = converters.parseProfileInfo(_tmpProfileInfoJson)

                        _result.tractorNo = _cursor.getString(_cursorIndexOfTractorNo)
                        _result.deliveryCompaniesId =
                            _cursor.getString(_cursorIndexOfDeliveryCompaniesId)
                        _result.deliveryCompanyName =
                            _cursor.getString(_cursorIndexOfDeliveryCompanyName)
                        _result.mobileNo = _cursor.getString(_cursorIndexOfMobileNo)
                        _result.driverType = _cursor.getString(_cursorIndexOfDriverType)
                        val _tmp: Int = _cursor.getInt(_cursorIndexOfSuccess)
                        _result.setSuccess(_tmp != 0)
                        _result.messages = _cursor.getString(_cursorIndexOfMessages)
                    } else {
                        _result = null
                    }
                    if (_result == null) {
                        throw w.t.b("Query returned empty result set: " + _statement.a)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.B()
            }
        })
    }


}
