/*
 * Implements DriverInfoDao by hand on top of a RoomDatabase. Two adapters built in init hold the
 * SQL for writing and deleting driver_info rows, and insert and delete run them inside a
 * transaction. The two lookups bind their arguments at call time and return a Single. Its callable
 * runs the query on each subscription, maps the first row back into a DBDriverInfo and fails when
 * no row matches. The shared converters turn the sand type list and the profile into JSON text on
 * write and back on read.
 */
package app.data.dao

import android.database.Cursor
import app.state.parse.ModelJsonParser
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.room.model.DBSandType
import com.lorvarix.driver.webservice.driver.model.ProfileInfo
import androidx.room.util.CursorUtil.getColumnIndexOrThrow
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.EmptyResultSetException
import androidx.sqlite.db.SupportSQLiteStatement
import io.reactivex.Single
import java.util.concurrent.Callable
import androidx.room.util.DBUtil

/**
 * __db supplies the connection and transactions for every method, and both adapters are tied to it
 * at construction.
 */
class DriverInfoDaoImpl(val __db: RoomDatabase) : DriverInfoDao {
    /**
     * Writes a whole DBDriverInfo as one INSERT OR REPLACE statement; it is assigned once in init.
     */
    val __insertionAdapterOfDBDriverInfo: EntityInsertionAdapter<DBDriverInfo>

    /**
     * Used by the insert binding and by both readers, so a round trip of sandTypes and profileInfo
     * depends on its to-JSON and parse methods reading each other's output.
     */
    val converters: ModelJsonParser = ModelJsonParser()
    /**
     * Deletes one row keyed on cardNo; it is assigned once in init.
     */
    val __deletionAdapterOfDBDriverInfo: EntityDeletionOrUpdateAdapter<DBDriverInfo>

    /**
     * Builds the two adapters once; every later insert and delete call on this instance reuses
     * them.
     */
    init {
        __insertionAdapterOfDBDriverInfo = object : EntityInsertionAdapter<DBDriverInfo>(__db) {
            override fun createQuery(): String {
                // The column list fixes the placeholder numbers used in bind: placeholder n takes
                // the nth column, so 9 is sandTypes and 15 is type. With OR REPLACE, a stored row
                // that clashes on a unique key is removed before the new one is written.
                return "INSERT OR REPLACE INTO `driver_info` (`driverShiftScheduleId`,`version`,`deviceId`,`sandmanToken`,`driverName`,`costCtCode`,`scheduleStart`,`scheduleEnd`,`sandTypes`,`profileInfo`,`tractorNo`,`deliveryCompaniesId`,`deliveryCompanyName`,`mobileNo`,`type`,`cardNo`,`success`,`messages`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            }

            // Binds each field to its column's placeholder; a null text field becomes SQL NULL,
            // not an empty string.
            override fun bind(statement: SupportSQLiteStatement, value: DBDriverInfo) {
                if (value.driverShiftScheduleId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, value.driverShiftScheduleId)
                }
                if (value.version == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value.version)
                }
                if (value.deviceId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, value.deviceId)
                }
                if (value.sandmanToken == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, value.sandmanToken)
                }
                if (value.driverName == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, value.driverName)
                }
                if (value.costCtCode == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, value.costCtCode)
                }
                // The schedule bounds are bound directly as integers with no null branch.
                statement.bindLong(7, value.scheduleStart)
                statement.bindLong(8, value.scheduleEnd)

                // The sand type list is stored as JSON text in column 9; if the converter returns
                // null, the column gets NULL.
                val _tmp: List<DBSandType> = value.sandTypes
                val _tmpJson = converters.parseListDataToJsonString(_tmp)
                if (_tmpJson == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, _tmpJson)
                }

                // The profile is stored the same way, as JSON text in column 10.
                val _tmp_1: ProfileInfo = value.profileInfo
                val _tmp_1Json = converters.parseInfoProfileToJsonString(_tmp_1)
                if (_tmp_1Json == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, _tmp_1Json)
                }

                if (value.tractorNo == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, value.tractorNo)
                }
                if (value.deliveryCompaniesId == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, value.deliveryCompaniesId)
                }
                if (value.deliveryCompanyName == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, value.deliveryCompanyName)
                }
                if (value.mobileNo == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, value.mobileNo)
                }
                // The driverType field goes to the column named type, and the readers map that
                // column back to driverType.
                if (value.driverType == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, value.driverType)
                }
                if (value.cardNo == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, value.cardNo)
                }
                // SQLite has no boolean, so success is stored as 1 for true and 0 for false; the
                // readers treat any non-zero value as true.
                val _tmp_2: Int = if (value.success) 1 else 0
                statement.bindLong(17, _tmp_2.toLong())
                if (value.messages == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindString(18, value.messages)
                }
            }
        }
        // Rows are matched by cardNo only; every other field of the passed object is ignored.
        __deletionAdapterOfDBDriverInfo = object : EntityDeletionOrUpdateAdapter<DBDriverInfo>(__db) {
            override fun createQuery(): String {
                return "DELETE FROM `driver_info` WHERE `cardNo` = ?"
            }

            // A null cardNo binds NULL, and because cardNo = NULL is never true in SQL, no row is
            // deleted in that case.
            override fun bind(statement: SupportSQLiteStatement, value: DBDriverInfo) {
                if (value.cardNo == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, value.cardNo)
                }
            }
        }
    }

    /**
     * Returns the row id from insertAndReturnId; the transaction makes the write all-or-nothing.
     */
    override fun insert(driverInfo: DBDriverInfo): Long {
        // Room checks here that this blocking call is not made inside a suspending transaction,
        // and throws if it is.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        return try {
            val _result: Long = __insertionAdapterOfDBDriverInfo.insertAndReturnId(driverInfo)
            // Success is marked only after the insert returns; if insertAndReturnId throws, this
            // step is skipped and endTransaction rolls the write back.
            __db.setTransactionSuccessful()
            _result
        } finally {
            // Runs in finally, so the transaction is closed whether it commits or rolls back.
            __db.endTransaction()
        }
    }

    /**
     * Follows the same transaction pattern as insert; handle returns the count of deleted rows,
     * which this method drops.
     */
    override fun delete(driverInfo: DBDriverInfo) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __deletionAdapterOfDBDriverInfo.handle(driverInfo)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Narrows the interface's nullable return to a non-null Single; the row is looked up only when
     * the Single is subscribed.
     */
    override fun getByCardNo(cardNo: String?): Single<DBDriverInfo> {
        // The statement is taken from Room's pool and bound now, once, so each subscription reruns
        // the same bound statement.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM driver_info WHERE cardNo LIKE ?", 1)
        // A null cardNo binds NULL, and cardNo LIKE NULL is never true, so the Single then fails
        // with EmptyResultSetException. Otherwise LIKE ignores ASCII case and treats % and _ as
        // wildcards, so '%' matches any row.
        if (cardNo == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, cardNo)
        }
        // The callable is typed to return DBDriverInfo? but never returns null: an empty result
        // throws below, and RxJava delivers that as the Single's error.
        return Single.fromCallable(object : Callable<DBDriverInfo?> {
            override fun call(): DBDriverInfo? {
                // The cursor opens on the subscribing thread; false asks for the cursor without
                // copying it, and null passes no cancellation signal.
                val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
                try {
                    // Every column is looked up by name, so the mapping does not depend on the
                    // table's column order; getColumnIndexOrThrow throws if a column is missing,
                    // which fails the Single.
                    val _cursorIndexOfDriverShiftScheduleId = getColumnIndexOrThrow(_cursor, "driverShiftScheduleId")
                    val _cursorIndexOfVersion = getColumnIndexOrThrow(_cursor, "version")
                    val _cursorIndexOfDeviceId = getColumnIndexOrThrow(_cursor, "deviceId")
                    val _cursorIndexOfSandmanToken = getColumnIndexOrThrow(_cursor, "sandmanToken")
                    val _cursorIndexOfDriverName = getColumnIndexOrThrow(_cursor, "driverName")
                    val _cursorIndexOfCostCtCode = getColumnIndexOrThrow(_cursor, "costCtCode")
                    val _cursorIndexOfScheduleStart = getColumnIndexOrThrow(_cursor, "scheduleStart")
                    val _cursorIndexOfScheduleEnd = getColumnIndexOrThrow(_cursor, "scheduleEnd")
                    val _cursorIndexOfSandTypes = getColumnIndexOrThrow(_cursor, "sandTypes")
                    val _cursorIndexOfProfileInfo = getColumnIndexOrThrow(_cursor, "profileInfo")
                    val _cursorIndexOfTractorNo = getColumnIndexOrThrow(_cursor, "tractorNo")
                    val _cursorIndexOfDeliveryCompaniesId = getColumnIndexOrThrow(_cursor, "deliveryCompaniesId")
                    val _cursorIndexOfDeliveryCompanyName = getColumnIndexOrThrow(_cursor, "deliveryCompanyName")
                    val _cursorIndexOfMobileNo = getColumnIndexOrThrow(_cursor, "mobileNo")
                    // The column type is read into driverType, mirroring the insert binding.
                    val _cursorIndexOfDriverType = getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfCardNo = getColumnIndexOrThrow(_cursor, "cardNo")
                    val _cursorIndexOfSuccess = getColumnIndexOrThrow(_cursor, "success")
                    val _cursorIndexOfMessages = getColumnIndexOrThrow(_cursor, "messages")

                    val _result: DBDriverInfo?
                    if (_cursor.moveToFirst()) {
                        val _tmpCardNo = _cursor.getString(_cursorIndexOfCardNo)
                        // DBDriverInfo takes cardNo in its constructor, and the remaining fields
                        // are assigned one by one after it.
                        _result = DBDriverInfo(_tmpCardNo)
                        _result.driverShiftScheduleId = _cursor.getString(_cursorIndexOfDriverShiftScheduleId)
                        _result.version = _cursor.getString(_cursorIndexOfVersion)
                        _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId)
                        _result.sandmanToken = _cursor.getString(_cursorIndexOfSandmanToken)
                        _result.driverName = _cursor.getString(_cursorIndexOfDriverName)
                        _result.costCtCode = _cursor.getString(_cursorIndexOfCostCtCode)
                        _result.scheduleStart = _cursor.getLong(_cursorIndexOfScheduleStart)
                        _result.scheduleEnd = _cursor.getLong(_cursorIndexOfScheduleEnd)

                        // The local is a non-null String, so the sandTypes column must hold text:
                        // if it is NULL, Kotlin's null check throws here and the Single fails.
                        val _tmpSandTypesJson: String = _cursor.getString(_cursorIndexOfSandTypes)
                        _result.sandTypes = converters.parseSandTypes(_tmpSandTypesJson)

                        val _tmpProfileInfoJson = _cursor.getString(_cursorIndexOfProfileInfo)
                        _result.profileInfo = converters.parseProfileInfo(_tmpProfileInfoJson)

                        _result.tractorNo = _cursor.getString(_cursorIndexOfTractorNo)
                        _result.deliveryCompaniesId = _cursor.getString(_cursorIndexOfDeliveryCompaniesId)
                        _result.deliveryCompanyName = _cursor.getString(_cursorIndexOfDeliveryCompanyName)
                        _result.mobileNo = _cursor.getString(_cursorIndexOfMobileNo)
                        _result.driverType = _cursor.getString(_cursorIndexOfDriverType)
                        // Any non-zero stored value reads as true, so the 1 written by the insert
                        // binding comes back as true.
                        val _tmp: Int = _cursor.getInt(_cursorIndexOfSuccess)
                        _result.success = _tmp != 0
                        _result.messages = _cursor.getString(_cursorIndexOfMessages)
                    } else {
                        _result = null
                    }
                    // An empty result fails the Single with EmptyResultSetException, and its
                    // message includes the SQL text.
                    if (_result == null) {
                        throw EmptyResultSetException("Query returned empty result set: " + _statement.sql)
                    }
                    return _result
                } finally {
                    // Closes the cursor on success and on any exception thrown while mapping.
                    _cursor.close()
                }
            }

            // The pooled statement goes back only when this callable is garbage-collected, so it
            // stays bound and reusable for as long as the Single can still be subscribed.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Works like getByCardNo but matches on four LIKE filters at once.
     */
    override fun getByTractorAndMobile(
        tractorNo: String?,
        deliveryCompaniesId: String?,
        deliveryCompanyName: String?,
        mobileNo: String?
    ): Single<DBDriverInfo> {
        // The four placeholders are bound in the order tractorNo, deliveryCompaniesId,
        // deliveryCompanyName, mobileNo. Any null argument binds NULL, which no row can match, so
        // the Single then fails with EmptyResultSetException.
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire("SELECT * FROM driver_info WHERE tractorNo LIKE ? AND deliveryCompaniesId LIKE ? AND deliveryCompanyName LIKE ? AND mobileNo LIKE ? ",
                4)
        if (tractorNo == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, tractorNo)
        }
        if (deliveryCompaniesId == null) {
            _statement.bindNull(2)
        } else {
            _statement.bindString(2, deliveryCompaniesId)
        }
        if (deliveryCompanyName == null) {
            _statement.bindNull(3)
        } else {
            _statement.bindString(3, deliveryCompanyName)
        }
        // Passing '%' drops a filter. Example: tractorNo 'T1' with '%' in the other three returns
        // the first row for that tractor.
        if (mobileNo == null) {
            _statement.bindNull(4)
        } else {
            _statement.bindString(4, mobileNo)
        }
        // The callable has the same shape as in getByCardNo: it runs on each subscription, maps
        // the first row and throws on an empty result.
        return Single.fromCallable(object : Callable<DBDriverInfo?> {
            override fun call(): DBDriverInfo? {
                val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfDriverShiftScheduleId = getColumnIndexOrThrow(_cursor, "driverShiftScheduleId")
                    val _cursorIndexOfVersion = getColumnIndexOrThrow(_cursor, "version")
                    val _cursorIndexOfDeviceId = getColumnIndexOrThrow(_cursor, "deviceId")
                    val _cursorIndexOfSandmanToken = getColumnIndexOrThrow(_cursor, "sandmanToken")
                    val _cursorIndexOfDriverName = getColumnIndexOrThrow(_cursor, "driverName")
                    val _cursorIndexOfCostCtCode = getColumnIndexOrThrow(_cursor, "costCtCode")
                    val _cursorIndexOfScheduleStart = getColumnIndexOrThrow(_cursor, "scheduleStart")
                    val _cursorIndexOfScheduleEnd = getColumnIndexOrThrow(_cursor, "scheduleEnd")
                    val _cursorIndexOfSandTypes = getColumnIndexOrThrow(_cursor, "sandTypes")
                    val _cursorIndexOfProfileInfo = getColumnIndexOrThrow(_cursor, "profileInfo")
                    val _cursorIndexOfTractorNo = getColumnIndexOrThrow(_cursor, "tractorNo")
                    val _cursorIndexOfDeliveryCompaniesId = getColumnIndexOrThrow(_cursor, "deliveryCompaniesId")
                    val _cursorIndexOfDeliveryCompanyName = getColumnIndexOrThrow(_cursor, "deliveryCompanyName")
                    val _cursorIndexOfMobileNo = getColumnIndexOrThrow(_cursor, "mobileNo")
                    val _cursorIndexOfDriverType = getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfCardNo = getColumnIndexOrThrow(_cursor, "cardNo")
                    val _cursorIndexOfSuccess = getColumnIndexOrThrow(_cursor, "success")
                    val _cursorIndexOfMessages = getColumnIndexOrThrow(_cursor, "messages")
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

                        // As in getByCardNo, the sandTypes column must be non-NULL text or the
                        // Kotlin null check throws.
                        val _tmpSandTypesJson: String = _cursor.getString(_cursorIndexOfSandTypes)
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
                        _result.success = _tmp != 0
                        _result.messages = _cursor.getString(_cursorIndexOfMessages)
                    } else {
                        _result = null
                    }
                    if (_result == null) {
                        throw EmptyResultSetException("Query returned empty result set: " + _statement.sql)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Returns the statement to Room's pool when this callable is collected, as in
            // getByCardNo.
            protected fun finalize() {
                _statement.release()
            }
        })
    }


}
