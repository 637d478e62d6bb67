/*
 * Checks the app's Room database on Robolectric. One test writes an assignment through the DAO and
 * reads it back. The other rebuilds the version 16 shape of empty_trailers by hand and reopens the
 * file, so Room migrates it to 17 and validates the schema. Every database opened through the app
 * is kept in opened and closed after each test, so the next test can reopen the same file.
 */
package com.lorvarix.driver.room

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.lorvarix.driver.room.dao.DriverDatabase
import com.lorvarix.driver.room.model.DBAssignment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DriverDatabaseTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val opened = ArrayList<DriverDatabase>()

    @After
    fun closeDatabases() {
        opened.forEach { it.close() }
    }

    /**
     * Builds a leg with fixed values except its id; originArrive is left unset, so the read-back
     * can check that a missing time stays null.
     */
    private fun assignment(orderLegId: String) = DBAssignment().apply {
        this.orderLegId = orderLegId
        cardNo = "C100"
        driverShiftScheduleId = "S7"
        tractorNo = "T12"
        trailerNo = "TR9"
        originLocationName = "Mine A"
        destinationLocationName = "Well B"
        weight = "24.5"
        isOffline = true
        destinationArrive = 1700000000000L
    }

    @Test
    fun appDatabaseSavesAndReadsBackAnAssignment() {
        val db = DriverDatabase.getDatabase(context).also { opened += it }
        db.assignmentDao().insertAll(listOf(assignment("L1")))

        // The database lives as a file under DATABASE_NAME, the same path the migration test later
        // opens directly.
        assertTrue(context.getDatabasePath(DriverDatabase.DATABASE_NAME).exists())
        val saved = db.assignmentDao().fetchAssignments("C100", "S7").blockingGet()
        assertEquals(1, saved.size)
        with(saved[0]) {
            assertEquals("L1", orderLegId)
            assertEquals("T12", tractorNo)
            assertEquals("Mine A", originLocationName)
            assertEquals("Well B", destinationLocationName)
            assertEquals("24.5", weight)
            assertTrue(isOffline)
            assertEquals(1700000000000L, destinationArrive)
            assertEquals(null, originArrive)
        }
        // Same first key, different second: the empty result shows that both arguments filter the
        // rows.
        assertTrue(db.assignmentDao().fetchAssignments("C100", "other").blockingGet().isEmpty())
    }

    @Test
    fun migration16To17LeavesTheSchemaRoomValidates() {
        // version 17 as the app creates it, with one assignment in it
        DriverDatabase.buildDatabase(context).run {
            assignmentDao().insertAll(listOf(assignment("L2")))
            // Closed so the raw SQLite handle below is the only one writing the file.
            close()
        }
        // turn it back into version 16: empty_trailers as MIGRATION_11_12 created it
        val path = context.getDatabasePath(DriverDatabase.DATABASE_NAME).path
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).run {
            execSQL("DROP TABLE empty_trailers")
            execSQL("CREATE TABLE `empty_trailers` (`division` INTEGER NOT NULL, `lastKnownLocationName` TEXT, " +
                    "`lastKnownLocationCode` TEXT NOT NULL, `trailerNo` INTEGER NOT NULL, `trailerProfileId` INTEGER NOT NULL, " +
                    "`trailerCostCode` INTEGER NOT NULL, `commodityType` TEXT, `sandTypeId` TEXT, `trailerIsActive` INTEGER NOT NULL, " +
                    "`trailerOOSReason` TEXT, `trailerLastUpdated` TEXT, `tractorNo` TEXT, `tractorProfileId` TEXT, " +
                    "`tractorCostCode` TEXT, `tractorIsActive` TEXT, `tractorOOSReason` TEXT, `tractorLastUpdated` TEXT, " +
                    "`lastActivityDate` TEXT, `lastEventType` INTEGER NOT NULL, PRIMARY KEY(`trailerProfileId`))")
            execSQL("INSERT INTO empty_trailers (division, lastKnownLocationCode, trailerNo, trailerProfileId, trailerCostCode, " +
                    "trailerIsActive, lastEventType) VALUES (1, 'YD1', 55, 5, 0, 1, 0)")
            // Setting the user version to 16 is what makes the next Room open see an old database
            // and run the migration.
            version = 16
            close()
        }

        // reopening through the app's builder runs MIGRATION_16_17, then Room validates every table
        val db = DriverDatabase.buildDatabase(context).also { opened += it }
        // Asking for the writable database forces the open, so the migration has already run
        // before the checks.
        val sqlite = db.openHelper.writableDatabase
        assertEquals(17, sqlite.version)
        val columns = ArrayList<String>()
        sqlite.query("PRAGMA table_info(`empty_trailers`)").use { c ->
            while (c.moveToNext()) columns += c.getString(c.getColumnIndexOrThrow("name"))
        }
        assertTrue(columns.containsAll(listOf("trailerTypeName", "trailerTypeId", "trailerProfileId")))
        assertFalse(columns.contains("division"))
        // The row inserted into the version 16 table is gone after the migration, while the
        // assignment in the other table survives it.
        assertTrue(db.preloadingDao().getEmptyTrailers().isEmpty())
        assertEquals("L2", db.assignmentDao().fetchAssignments("C100", "S7").blockingGet().single().orderLegId)
    }
}
