/*
 * Sets up the app's Room database: ten abstract DAO getters, sixteen schema migrations covering
 * versions 1 through 17, and one lazily created instance per process. getDatabase returns the
 * cached instance, or on its first call builds one through buildDatabase, which registers every
 * migration so Room can move an older database file forward one version at a time. Each migration
 * runs raw SQL against the open database. Some add columns in place, while others rebuild tables
 * or drop and recreate them. After migrating, Room compares the tables with its entity
 * definitions, so each statement here has to produce exactly the columns, types and nullability
 * those definitions expect.
 */
package com.lorvarix.driver.room.dao

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.constants.AppConstants
import app.data.dao.AssignmentDao
import app.data.dao.DeliveryCompanyDao
import app.data.dao.DivisionWellPdfDao
import app.data.dao.DriverInfoDao
import app.data.dao.LabelDao
import app.data.dao.LicenseNumberDao
import app.data.dao.LogEventDao
import app.data.dao.OcAssignmentDao
import app.data.dao.OccupiedSlotDao
import app.data.dao.PreloadingDao

/**
 * Room generates the concrete subclass and implements the abstract getters. Because the class is
 * abstract, callers reach a usable instance only through the companion's getDatabase or
 * buildDatabase.
 */
abstract class DriverDatabase : RoomDatabase() {
    /**
     * All ten getters return DAOs that work on the same underlying database file. A committed
     * write made through one DAO is therefore visible to queries made through any other.
     */
    abstract fun assignmentDao(): AssignmentDao
    abstract fun deliveryCompanyDao(): DeliveryCompanyDao
    abstract fun divisionWellPdfDao(): DivisionWellPdfDao
    abstract fun driverInfoDao(): DriverInfoDao
    abstract fun labelDao(): LabelDao
    abstract fun licenseNumberDao(): LicenseNumberDao
    abstract fun logEventDao(): LogEventDao
    abstract fun ocAssignmentDao(): OcAssignmentDao
    abstract fun occupiedSlotDao(): OccupiedSlotDao
    abstract fun preloadingDao(): PreloadingDao

    /**
     * Holds the shared instance, the file name and the full migration history. All of it is
     * reachable without an instance, which getDatabase needs in order to create the first one.
     */
    companion object {

        @Volatile
        private var INSTANCE: DriverDatabase? = null

        /**
         * Room uses this file name on disk. If it changes, the app opens a new empty file, and no
         * migration runs against the data in the old file.
         */
        const val DATABASE_NAME = "driver_database"

        /**
         * Version 1 to 2: one column added to label_data, with existing rows kept.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // ADD COLUMN keeps every existing row and fills the new column with the declared
                // default, which is the value of AppConstants.DEFAULT_LOCATION_TYPE placed inside
                // single quotes. The column has no NOT NULL, so rows inserted later may still
                // store NULL.
                database.execSQL("ALTER TABLE label_data ADD COLUMN locationType TEXT DEFAULT '${AppConstants.DEFAULT_LOCATION_TYPE}'")
            }
        }

        /**
         * Version 2 to 3: the same three nullable text columns go to both assignment tables, so
         * the two tables keep matching fields.
         */
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Rows already in the table receive the declared default for each new column
                // rather than NULL. Rows inserted later get whatever the caller supplies.
                database.execSQL("ALTER TABLE oc_assignments ADD COLUMN etaToOrigin TEXT DEFAULT ''")
                database.execSQL("ALTER TABLE oc_assignments ADD COLUMN etaToDestination TEXT DEFAULT ''")
                database.execSQL("ALTER TABLE oc_assignments ADD COLUMN wellAppointmentTime TEXT DEFAULT ''")

                // These mirror the three oc_assignments columns above. A later rebuild of either
                // table has to list them, or the rebuilt table would lose them.
                database.execSQL("ALTER TABLE assignments ADD COLUMN etaToOrigin TEXT DEFAULT ''")
                database.execSQL("ALTER TABLE assignments ADD COLUMN etaToDestination TEXT DEFAULT ''")
                database.execSQL("ALTER TABLE assignments ADD COLUMN wellAppointmentTime TEXT DEFAULT ''")
            }
        }

        /**
         * Version 3 to 4: replaces assignments with a freshly defined table whose primary key is
         * orderLegId. At most one row can therefore exist per order leg.
         */
        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The table is created under a temporary name because assignments still exists at
                // this point. No INSERT ... SELECT follows, so rows in the old table are not
                // carried over and assignments is empty after this step.
                database.execSQL(
                    "CREATE TABLE `new_assignments` (`assignmentOrderNo` TEXT NOT NULL, " +
                            "`orderId` TEXT NOT NULL, `orderLegId` TEXT NOT NULL, `action` TEXT NOT NULL, " +
                            "`driverShiftScheduleId` TEXT NOT NULL, `cardNo` TEXT NOT NULL, " +
                            "`tractorNo` TEXT NOT NULL, `trailerNo` TEXT NOT NULL, " +
                            "`originEvent` TEXT NOT NULL, `originEventName` TEXT NOT NULL, `originEventId` TEXT NOT NULL, " +
                            "`originLocation` TEXT NOT NULL, `originLocationName` TEXT NOT NULL, `originLocationType` TEXT NOT NULL, " +
                            "`originLocationLat` TEXT, `originLocationLon` TEXT, `originArrive` INTEGER, `originDeparture` INTEGER, " +
                            "`destinationEvent` TEXT NOT NULL, `destinationEventName` TEXT NOT NULL, `destinationEventId` TEXT NOT NULL, " +
                            "`destinationLocation` TEXT NOT NULL, `destinationLocationName` TEXT NOT NULL, `destinationLocationType` TEXT NOT NULL, " +
                            "`destinationLocationLat` TEXT, `destinationLocationLon` TEXT, " +
                            "`destinationArrive` INTEGER, `destinationDeparture` INTEGER, " +
                            "`destinationLocationPdfUrl` TEXT NOT NULL, `destinationWellId` TEXT NOT NULL, `sandTypeId` TEXT NOT NULL, " +
                            "`driverName` TEXT NOT NULL, `bolNo` TEXT NOT NULL, `weight` TEXT NOT NULL, " +
                            "`puRadioChannelNo` INTEGER NOT NULL, `delRadioChannelNo` INTEGER NOT NULL, `billable` TEXT NOT NULL, " +
                            "`cmsTicketNo` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, " +
                            "`dateTime` INTEGER NOT NULL, `prevAssignmentOrderLegId` TEXT NOT NULL, `completePrevAssignment` TEXT NOT NULL, " +
                            "`completeNextAssignment` TEXT NOT NULL, `nextAssignmentOrderLegId` TEXT NOT NULL, " +
                            "`nextAssignmentTrailorNumber` TEXT NOT NULL, `nextAssignmentTrailorNo` TEXT NOT NULL, " +
                            "`newTrailer` TEXT NOT NULL, `token` TEXT NOT NULL, `commodity` TEXT NOT NULL, " +
                            "`commodityId` TEXT NOT NULL, `originLocationPDFURL` TEXT NOT NULL, `originWellId` TEXT NOT NULL, " +
                            "`lastUpdatedTime` INTEGER NOT NULL, `isOffline` INTEGER NOT NULL, `etaToOrigin` TEXT, " +
                            "`etaToDestination` TEXT, `wellAppointmentTime` TEXT, `destinationAssignment` INTEGER NOT NULL, " +
                            "`deviceId` TEXT, `version` TEXT, PRIMARY KEY(`orderLegId`))"
                )

                // Dropping first frees the name for the rename. If the two statements were
                // swapped, the rename would fail because a table named assignments would still
                // exist.
                database.execSQL("DROP TABLE assignments")
                // After the rename, the new table sits under the name Room expects, and the 2→3
                // columns etaToOrigin, etaToDestination and wellAppointmentTime are part of its
                // definition.
                database.execSQL("ALTER TABLE new_assignments RENAME TO assignments")
            }
        }

        /**
         * Version 4 to 5: rebuilds both assignment tables. SQLite's ALTER TABLE cannot change a
         * column's type or nullability. Making prevAssignmentOrderLegId and
         * nextAssignmentOrderLegId nullable, and turning completePrevAssignment and
         * completeNextAssignment from TEXT into INTEGER, therefore needs a new table.
         */
        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {

                //region ------------- Assignments -------------------------
                database.execSQL("CREATE TABLE `new_assignments` (`assignmentOrderNo` TEXT NOT NULL, " +
                        "`orderId` TEXT NOT NULL, `orderLegId` TEXT NOT NULL, `action` TEXT NOT NULL, " +
                        "`driverShiftScheduleId` TEXT NOT NULL, `cardNo` TEXT NOT NULL, " +
                        "`tractorNo` TEXT NOT NULL, `trailerNo` TEXT NOT NULL, " +
                        "`originEvent` TEXT NOT NULL, `originEventName` TEXT NOT NULL, `originEventId` TEXT NOT NULL, " +
                        "`originLocation` TEXT NOT NULL, `originLocationName` TEXT NOT NULL, `originLocationType` TEXT NOT NULL, " +
                        "`originLocationLat` TEXT, `originLocationLon` TEXT, `originArrive` INTEGER, `originDeparture` INTEGER, " +
                        "`destinationEvent` TEXT NOT NULL, `destinationEventName` TEXT NOT NULL, `destinationEventId` TEXT NOT NULL, " +
                        "`destinationLocation` TEXT NOT NULL, `destinationLocationName` TEXT NOT NULL, `destinationLocationType` TEXT NOT NULL, " +
                        "`destinationLocationLat` TEXT, `destinationLocationLon` TEXT, " +
                        "`destinationArrive` INTEGER, `destinationDeparture` INTEGER, " +
                        "`destinationLocationPdfUrl` TEXT NOT NULL, `destinationWellId` TEXT NOT NULL, `sandTypeId` TEXT NOT NULL, " +
                        "`driverName` TEXT NOT NULL, `bolNo` TEXT NOT NULL, `weight` TEXT NOT NULL, " +
                        "`puRadioChannelNo` INTEGER NOT NULL, `delRadioChannelNo` INTEGER NOT NULL, `billable` TEXT NOT NULL, " +
                        "`cmsTicketNo` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, " +
                        "`dateTime` INTEGER NOT NULL, `prevAssignmentOrderLegId` TEXT, `completePrevAssignment` INTEGER NOT NULL, " +
                        "`completeNextAssignment` INTEGER NOT NULL, `nextAssignmentOrderLegId` TEXT, " +
                        "`nextAssignmentTrailorNumber` TEXT NOT NULL, `nextAssignmentTrailorNo` TEXT NOT NULL, " +
                        "`newTrailer` TEXT NOT NULL, `token` TEXT NOT NULL, `commodity` TEXT NOT NULL, " +
                        "`commodityId` TEXT NOT NULL, `originLocationPDFURL` TEXT NOT NULL, `originWellId` TEXT NOT NULL, " +
                        "`lastUpdatedTime` INTEGER NOT NULL, `isOffline` INTEGER NOT NULL, `etaToOrigin` TEXT, " +
                        "`etaToDestination` TEXT, `wellAppointmentTime` TEXT, `destinationAssignment` INTEGER NOT NULL, " +
                        "`deviceId` TEXT, `version` TEXT, PRIMARY KEY(`orderLegId`))"
                )

                // This uses the same create, drop, rename order as the 3→4 step. No rows are
                // copied, so all stored assignments are discarded here.
                database.execSQL("DROP TABLE assignments")
                // The rename has to come after the drop, because both names cannot point to a
                // table at the same moment.
                database.execSQL("ALTER TABLE new_assignments RENAME TO assignments")
                //endregion

                //region ------------- OC Assignments -------------------------

                database.execSQL("CREATE TABLE `new_oc_assignments` (`serialNo` INTEGER NOT NULL, " +
                        "`ocOrderId` TEXT NOT NULL, `trailerNo` TEXT NOT NULL, `loadOutTime` TEXT, `createdOn` INTEGER NOT NULL, " +
                        "`createdBy` TEXT NOT NULL, `loadEnteredOn` INTEGER, `lastUpdatedTime` INTEGER, `originArriveTime` INTEGER, " +
                        "`originDepartureTime` INTEGER, `destinationArriveTime` INTEGER, " +
                        "`destinationDepartureTime` INTEGER, `sandTypeId` TEXT, `orderTicketNumber` TEXT, `destination` TEXT, `origin` TEXT, " +
                        "`remainingHos` TEXT NOT NULL, `tractorNo` TEXT NOT NULL, `note` TEXT, `orderStatus` TEXT NOT NULL, " +
                        "`sandTicketId` TEXT, `orderWeight` TEXT, `lastUpdatedBy` TEXT, `orderBol` TEXT, `deliveryCompaniesId` TEXT, " +
                        "`deliveryCompaniesName` TEXT, `wellName` TEXT, `sandType` TEXT, `sandVendorName` TEXT, `action` TEXT, " +
                        "`dateTime` INTEGER, `destinationAssignment` INTEGER NOT NULL, " +
                        "`destinationLocationLat` TEXT, `destinationLocationLon` TEXT, " +
                        "`originLocationLat` TEXT, `originLocationLon` TEXT, " +
                        "`destinationLocationPdfUrl` TEXT, `isOffline` INTEGER NOT NULL, `etaToOrigin` TEXT, " +
                        "`etaToDestination` TEXT, `wellAppointmentTime` TEXT, PRIMARY KEY(`ocOrderId`))"
                )

                // oc_assignments goes through the same sequence and is keyed by ocOrderId, so
                // there is at most one row per order id. Its existing rows are not copied.
                // createdBy, remainingHos, tractorNo and orderStatus are NOT NULL, so every later
                // insert must supply them.
                database.execSQL("DROP TABLE oc_assignments")
                database.execSQL("ALTER TABLE new_oc_assignments RENAME TO oc_assignments")

                //endregion


            }
        }

        /**
         * Version 5 to 6: adds the log_event table and five columns spread over the two assignment
         * tables.
         */
        val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // log_event is keyed on timeStamp alone, so two events with the same timestamp
                // value collide on the primary key. How that collision is resolved depends on how
                // rows are inserted, not on this table definition.
                database.execSQL(
                    "CREATE TABLE `log_event` (`eventLocation` TEXT, `orderLegId` TEXT, " +
                            "`timeStamp` INTEGER NOT NULL, `module` TEXT NOT NULL, `appVersion` TEXT NOT NULL, " +
                            "`networkType` TEXT NOT NULL, `networkStatus` INTEGER NOT NULL, `gpsStatus` INTEGER NOT NULL, " +
                            "`dateTime` TEXT NOT NULL, `driverId` TEXT NOT NULL, `truckNo` TEXT, " +
                            "`driverShiftScheduleId` TEXT, `currentLocation` TEXT, `event` TEXT NOT NULL, " +
                            "`message` TEXT NOT NULL, PRIMARY KEY(`timeStamp`))"

                )

                // poNumber is nullable and has no default, so existing rows in both tables read it
                // as NULL until they are rewritten.
                database.execSQL(
                    "ALTER TABLE oc_assignments ADD COLUMN poNumber TEXT"
                )
                // This is the same nullable column on assignments. The 11→12 rebuild later keeps
                // it in the column list.
                database.execSQL(
                    "ALTER TABLE assignments ADD COLUMN poNumber TEXT"
                )
                // SQLite accepts a NOT NULL column in ADD COLUMN only when it has a non-null
                // default. DEFAULT 0 meets that rule and sets 0 on every existing row, and the
                // next statement relies on the same rule.
                database.execSQL(
                    "ALTER TABLE assignments ADD COLUMN isShowTrailerInput INTEGER NOT NULL DEFAULT 0"
                )
                database.execSQL(
                    "ALTER TABLE assignments ADD COLUMN isShowTrailerInputInDestination INTEGER NOT NULL DEFAULT 0"
                )
                // trailerPickupType is nullable with no default, so rows that existed before this
                // step hold NULL.
                database.execSQL(
                    "ALTER TABLE assignments ADD COLUMN trailerPickupType TEXT"
                )
            }
        }

        /**
         * Version 6 to 7: adds the same three columns to both assignment tables.
         */
        val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // mode is NOT NULL, so a default is required. Existing rows receive the value of
                // AppConstants.DEFAULT_MODE. That value is spliced into the SQL between single
                // quotes, so it has to be a plain literal that contains no quote character, or the
                // statement would not parse.
                database.execSQL("ALTER TABLE assignments ADD COLUMN mode TEXT NOT NULL DEFAULT '${AppConstants.DEFAULT_MODE}'")
                // The two lease coordinate columns are nullable text with no default, so rows that
                // existed before this step start with NULL in both.
                database.execSQL("ALTER TABLE assignments ADD COLUMN destinationLeaseLat TEXT")
                database.execSQL("ALTER TABLE assignments ADD COLUMN destinationLeaseLon TEXT")

                // This repeats the mode column with the same constant as its default, so old
                // oc_assignments rows get the same mode value as old assignments rows.
                database.execSQL("ALTER TABLE oc_assignments ADD COLUMN mode TEXT NOT NULL DEFAULT '${AppConstants.DEFAULT_MODE}'")
                database.execSQL("ALTER TABLE oc_assignments ADD COLUMN destinationLeaseLat TEXT")
                database.execSQL("ALTER TABLE oc_assignments ADD COLUMN destinationLeaseLon TEXT")
            }
        }

        /**
         * Version 7 to 8: adds four nullable coordinate columns to each assignment table.
         */
        val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // These columns use snake_case names, unlike the camelCase names around them. The
                // entity fields must map to exactly these names for Room's schema check to pass.
                database.execSQL("ALTER TABLE assignments ADD COLUMN arrival_latitude TEXT")
                database.execSQL("ALTER TABLE assignments ADD COLUMN arrival_longitude TEXT")
                database.execSQL("ALTER TABLE assignments ADD COLUMN geofence_latitude TEXT")
                database.execSQL("ALTER TABLE assignments ADD COLUMN geofence_longitude TEXT")

                // These are the same four columns on oc_assignments. The 9→10 rebuild relists them
                // so they survive that step.
                database.execSQL("ALTER TABLE oc_assignments ADD COLUMN arrival_latitude TEXT")
                database.execSQL("ALTER TABLE oc_assignments ADD COLUMN arrival_longitude TEXT")
                database.execSQL("ALTER TABLE oc_assignments ADD COLUMN geofence_latitude TEXT")
                database.execSQL("ALTER TABLE oc_assignments ADD COLUMN geofence_longitude TEXT")
            }
        }

        /**
         * Version 8 to 9: only oc_assignments gains shiftEndTime. The column is nullable, so
         * existing rows hold NULL.
         */
        val MIGRATION_8_9: Migration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE oc_assignments ADD COLUMN shiftEndTime TEXT")
            }
        }

        /**
         * Version 9 to 10: rebuilds oc_assignments so that createdBy, which has been NOT NULL
         * since the 4→5 step, becomes nullable. ALTER TABLE cannot relax that constraint. The new
         * definition also lists every column added by ALTER in the 5→6 through 8→9 steps, so none
         * of them is lost.
         */
        val MIGRATION_9_10: Migration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // No rows are copied from the old table before it is dropped, so oc_assignments
                // starts empty at version 10.
                database.execSQL("CREATE TABLE `new_oc_assignments` (`serialNo` INTEGER NOT NULL, " +
                        "`ocOrderId` TEXT NOT NULL, `trailerNo` TEXT NOT NULL, `loadOutTime` TEXT, `createdOn` INTEGER NOT NULL, " +
                        "`createdBy` TEXT, `loadEnteredOn` INTEGER, `lastUpdatedTime` INTEGER, `originArriveTime` INTEGER, " +
                        "`originDepartureTime` INTEGER, `destinationArriveTime` INTEGER, " +
                        "`destinationDepartureTime` INTEGER, `sandTypeId` TEXT, `orderTicketNumber` TEXT, `destination` TEXT, `origin` TEXT, " +
                        "`remainingHos` TEXT NOT NULL, `tractorNo` TEXT NOT NULL, `note` TEXT, `orderStatus` TEXT NOT NULL, " +
                        "`sandTicketId` TEXT, `orderWeight` TEXT, `lastUpdatedBy` TEXT, `orderBol` TEXT, `deliveryCompaniesId` TEXT, " +
                        "`deliveryCompaniesName` TEXT, `wellName` TEXT, `sandType` TEXT, `sandVendorName` TEXT, `action` TEXT, " +
                        "`dateTime` INTEGER, `destinationAssignment` INTEGER NOT NULL, " +
                        "`destinationLocationLat` TEXT, `destinationLocationLon` TEXT, " +
                        "`destinationLeaseLat` TEXT, `destinationLeaseLon` TEXT, " +
                        "`originLocationLat` TEXT, `originLocationLon` TEXT, " +
                        "`destinationLocationPdfUrl` TEXT, `isOffline` INTEGER NOT NULL, `etaToOrigin` TEXT, " +
                        "`etaToDestination` TEXT, `wellAppointmentTime` TEXT, `poNumber` TEXT, " +
                        "`arrival_latitude` TEXT, " +
                        "`arrival_longitude` TEXT, " +
                        "`geofence_latitude` TEXT, " +
                        "`geofence_longitude` TEXT, " +
                        "`shiftEndTime` TEXT, " +
                        "`mode` TEXT NOT NULL, PRIMARY KEY(`ocOrderId`))")

                // The table is dropped before the rename, as in every rebuild here, so that the
                // new_oc_assignments table can take the old name.
                database.execSQL("DROP TABLE oc_assignments")
                database.execSQL("ALTER TABLE new_oc_assignments RENAME TO oc_assignments")
            }
        }

        /**
         * Version 10 to 11: only creates a table and leaves every existing table and row as it
         * was.
         */
        val MIGRATION_10_11: Migration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // This table holds one row per orderLegId, with tractor and trailer numbers and
                // two integer columns that default to 0. The two unquoted column names are
                // accepted by SQLite because neither is a keyword.
                database.execSQL(
                "CREATE TABLE `license_number_submit_status` (`orderLegId` TEXT NOT NULL, `tractorNo` TEXT NOT NULL, `trailerNo` TEXT NOT NULL," +
                        "licenseNumberError INTEGER NOT NULL DEFAULT 0," +
                        "isLicenseNumberSubmitted INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`orderLegId`))")
            }
        }

        /**
         * Version 11 to 12: recreates assignments, adds a column to driver_info, and creates
         * yard_mine, preloading_assignment, empty_slots and empty_trailers.
         */
        val MIGRATION_11_12: Migration = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // The drop runs with no copy, so every stored assignment is discarded. DROP TABLE
                // without IF EXISTS fails if the table is missing. Earlier steps already operate
                // on assignments, so it exists in any database that reached version 11.
                database.execSQL(
                    "DROP TABLE assignments"
                )

                // This column list includes everything the 5→6, 6→7 and 7→8 steps added by ALTER,
                // so the resulting schema matches what those steps built up, but the table starts
                // with no rows. deviceId is NOT NULL here, which the 4→5 definition did not
                // require.
                database.execSQL("CREATE TABLE `assignments` (" +
                        "`assignmentOrderNo` TEXT NOT NULL, " +
                        "`orderId` TEXT NOT NULL, " +
                        "`orderLegId` TEXT NOT NULL, " +
                        "`action` TEXT NOT NULL, " +
                        "`driverShiftScheduleId` TEXT NOT NULL, " +
                        "`cardNo` TEXT NOT NULL, " +
                        "`tractorNo` TEXT NOT NULL, " +
                        "`trailerNo` TEXT NOT NULL, " +
                        "`originEvent` TEXT NOT NULL, " +
                        "`originEventName` TEXT NOT NULL, " +
                        "`originEventId` TEXT NOT NULL, " +
                        "`originLocation` TEXT NOT NULL, " +
                        "`originLocationName` TEXT NOT NULL, " +
                        "`originLocationType` TEXT NOT NULL, " +
                        "`originLocationLat` TEXT, " +
                        "`originLocationLon` TEXT, " +
                        "`originArrive` INTEGER, " +
                        "`originDeparture` INTEGER, " +
                        "`destinationEvent` TEXT NOT NULL, " +
                        "`destinationEventName` TEXT NOT NULL, " +
                        "`destinationEventId` TEXT NOT NULL, " +
                        "`destinationLocation` TEXT NOT NULL, " +
                        "`destinationLocationName` TEXT NOT NULL, " +
                        "`destinationLocationType` TEXT NOT NULL, " +
                        "`destinationLocationLat` TEXT, " +
                        "`destinationLocationLon` TEXT, " +
                        "`destinationLeaseLat` TEXT, " +
                        "`destinationLeaseLon` TEXT, " +
                        "`destinationArrive` INTEGER, " +
                        "`destinationDeparture` INTEGER, " +
                        "`destinationLocationPdfUrl` TEXT NOT NULL, " +
                        "`destinationWellId` TEXT NOT NULL, " +
                        "`sandTypeId` TEXT NOT NULL, " +
                        "`driverName` TEXT NOT NULL, " +
                        "`bolNo` TEXT NOT NULL, " +
                        "`weight` TEXT NOT NULL, " +
                        "`puRadioChannelNo` INTEGER NOT NULL, " +
                        "`delRadioChannelNo` INTEGER NOT NULL, " +
                        "`billable` TEXT NOT NULL, " +
                        "`cmsTicketNo` TEXT NOT NULL, " +
                        "`latitude` REAL NOT NULL, " +
                        "`longitude` REAL NOT NULL, " +
                        "`dateTime` INTEGER NOT NULL, " +
                        "`prevAssignmentOrderLegId` TEXT, " +
                        "`completePrevAssignment` INTEGER NOT NULL, " +
                        "`completeNextAssignment` INTEGER NOT NULL, " +
                        "`nextAssignmentOrderLegId` TEXT, " +
                        "`nextAssignmentTrailorNumber` TEXT NOT NULL, " +
                        "`nextAssignmentTrailorNo` TEXT NOT NULL, " +
                        "`newTrailer` TEXT NOT NULL, " +
                        "`token` TEXT NOT NULL, " +
                        "`commodity` TEXT NOT NULL, " +
                        "`commodityId` TEXT NOT NULL, " +
                        "`originLocationPDFURL` TEXT NOT NULL, " +
                        "`originWellId` TEXT NOT NULL, " +
                        "`lastUpdatedTime` INTEGER NOT NULL, " +
                        "`isOffline` INTEGER NOT NULL, " +
                        "`etaToOrigin` TEXT, " +
                        "`etaToDestination` TEXT, " +
                        "`wellAppointmentTime` TEXT, " +
                        "`isShowTrailerInput` INTEGER NOT NULL, " +
                        "`isShowTrailerInputInDestination` INTEGER NOT NULL, " +
                        "`trailerPickupType` TEXT, " +
                        "`poNumber` TEXT, " +
                        "`arrival_latitude` TEXT, " +
                        "`arrival_longitude` TEXT, " +
                        "`geofence_latitude` TEXT, " +
                        "`geofence_longitude` TEXT, " +
                        "`mode` TEXT NOT NULL, " +
                        "`destinationAssignment` INTEGER NOT NULL, " +
                        "`deviceId` TEXT NOT NULL, " +
                        "`version` TEXT, " +
                        "PRIMARY KEY(`orderLegId`))")

                // type is nullable text with a declared default, so existing driver_info rows keep
                // their data and receive that default.
                database.execSQL("ALTER TABLE driver_info ADD COLUMN type TEXT DEFAULT ''")

                // yard_mine is keyed by a caller-supplied id with no AUTOINCREMENT. Inserting a
                // row whose id is already present conflicts on the primary key.
                database.execSQL(
                    "CREATE TABLE `yard_mine` (`id` INTEGER NOT NULL, `mine_id` INTEGER NOT NULL, `mine_code` TEXT NOT NULL, `mine_name` TEXT NOT NULL, `tractor_profile_id` INTEGER NOT NULL, " +
                            "`tractor_number` INTEGER NOT NULL, `yard_id` INTEGER NOT NULL, `yard_code` TEXT NOT NULL, `yard_name` TEXT NOT NULL, `sand_type` TEXT NOT NULL, " +
                            "`cardNo` TEXT NOT NULL, PRIMARY KEY(`id`))"
                )

                // AUTOINCREMENT makes SQLite hand out ids that are never reused from deleted rows.
                // isSynced is the only NOT NULL column apart from id and has no default, so every
                // insert must provide it.
                database.execSQL(
                    "CREATE TABLE `preloading_assignment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                            " `mineCode` TEXT, `mineId` TEXT, `mineName` TEXT, `yardCode` TEXT, `yardId` TEXT, `yardName` TEXT, " +
                            "`sandTypeId` TEXT, `sandTypeAbbr` TEXT, `tractorProfileId` TEXT, " +
                            "`tractorNumber` TEXT, `trailerProfileId` TEXT, `trailerNumber` TEXT, " +
                            "`driverShiftScheduleId` TEXT, `isBillable` TEXT, `isAutomatedLeg` TEXT, " +
                            "`outboundOrderLegId` TEXT, `inboundOrderLegId` TEXT, `startTime` TEXT, " +
                            "`endTime` TEXT, `weight` TEXT, `bol` TEXT, " +
                            "`parkingSlot` TEXT, `isSynced` INTEGER NOT NULL)"
                )

                // empty_slots holds one row per id, and each row pairs a slot number with the
                // yardId it belongs to. Both text columns are required.
                database.execSQL(
                    "CREATE TABLE `empty_slots` (`id` INTEGER NOT NULL, `slotNumber` TEXT NOT NULL, `yardId` TEXT NOT NULL, PRIMARY KEY(`id`))"
                )

                // Here empty_trailers is keyed by trailerProfileId as an INTEGER. The 16→17 step
                // replaces this layout.
                database.execSQL(
                    "CREATE TABLE `empty_trailers` (`division` INTEGER NOT NULL, `lastKnownLocationName` TEXT, "+
                            "`lastKnownLocationCode` TEXT NOT NULL, " +
                           "`trailerNo` INTEGER NOT NULL, `trailerProfileId` INTEGER NOT NULL, "+
                            "`trailerCostCode` INTEGER NOT NULL, `commodityType` TEXT,"+
                            " `sandTypeId` TEXT, `trailerIsActive` INTEGER NOT NULL, `trailerOOSReason` TEXT,"+
                            " `trailerLastUpdated` TEXT, `tractorNo` TEXT, "+
                            "`tractorProfileId` TEXT, `tractorCostCode` TEXT, `tractorIsActive` TEXT, "+
                            "`tractorOOSReason` TEXT, `tractorLastUpdated` TEXT,"+
                            " `lastActivityDate` TEXT, `lastEventType` INTEGER NOT NULL, "+
                            "PRIMARY KEY(`trailerProfileId`))"
                )
            }
        }

        /**
         * Version 12 to 13: drops and recreates assignments with the same column list as the 11→12
         * step. The schema therefore stays the same, and the only effect is that all assignment
         * rows are removed.
         */
        val MIGRATION_12_13: Migration = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // This drop requires assignments to exist, which the 11→12 step guarantees for any
                // database that passed through it.
                database.execSQL(
                    "DROP TABLE assignments"
                )
                // The definition must stay identical to the entity's expected schema. Any
                // difference in this list would make Room's post-migration check fail at open
                // time.
                database.execSQL("CREATE TABLE `assignments` (" +
                        "`assignmentOrderNo` TEXT NOT NULL, " +
                        "`orderId` TEXT NOT NULL, " +
                        "`orderLegId` TEXT NOT NULL, " +
                        "`action` TEXT NOT NULL, " +
                        "`driverShiftScheduleId` TEXT NOT NULL, " +
                        "`cardNo` TEXT NOT NULL, " +
                        "`tractorNo` TEXT NOT NULL, " +
                        "`trailerNo` TEXT NOT NULL, " +
                        "`originEvent` TEXT NOT NULL, " +
                        "`originEventName` TEXT NOT NULL, " +
                        "`originEventId` TEXT NOT NULL, " +
                        "`originLocation` TEXT NOT NULL, " +
                        "`originLocationName` TEXT NOT NULL, " +
                        "`originLocationType` TEXT NOT NULL, " +
                        "`originLocationLat` TEXT, " +
                        "`originLocationLon` TEXT, " +
                        "`originArrive` INTEGER, " +
                        "`originDeparture` INTEGER, " +
                        "`destinationEvent` TEXT NOT NULL, " +
                        "`destinationEventName` TEXT NOT NULL, " +
                        "`destinationEventId` TEXT NOT NULL, " +
                        "`destinationLocation` TEXT NOT NULL, " +
                        "`destinationLocationName` TEXT NOT NULL, " +
                        "`destinationLocationType` TEXT NOT NULL, " +
                        "`destinationLocationLat` TEXT, " +
                        "`destinationLocationLon` TEXT, " +
                        "`destinationLeaseLat` TEXT, " +
                        "`destinationLeaseLon` TEXT, " +
                        "`destinationArrive` INTEGER, " +
                        "`destinationDeparture` INTEGER, " +
                        "`destinationLocationPdfUrl` TEXT NOT NULL, " +
                        "`destinationWellId` TEXT NOT NULL, " +
                        "`sandTypeId` TEXT NOT NULL, " +
                        "`driverName` TEXT NOT NULL, " +
                        "`bolNo` TEXT NOT NULL, " +
                        "`weight` TEXT NOT NULL, " +
                        "`puRadioChannelNo` INTEGER NOT NULL, " +
                        "`delRadioChannelNo` INTEGER NOT NULL, " +
                        "`billable` TEXT NOT NULL, " +
                        "`cmsTicketNo` TEXT NOT NULL, " +
                        "`latitude` REAL NOT NULL, " +
                        "`longitude` REAL NOT NULL, " +
                        "`dateTime` INTEGER NOT NULL, " +
                        "`prevAssignmentOrderLegId` TEXT, " +
                        "`completePrevAssignment` INTEGER NOT NULL, " +
                        "`completeNextAssignment` INTEGER NOT NULL, " +
                        "`nextAssignmentOrderLegId` TEXT, " +
                        "`nextAssignmentTrailorNumber` TEXT NOT NULL, " +
                        "`nextAssignmentTrailorNo` TEXT NOT NULL, " +
                        "`newTrailer` TEXT NOT NULL, " +
                        "`token` TEXT NOT NULL, " +
                        "`commodity` TEXT NOT NULL, " +
                        "`commodityId` TEXT NOT NULL, " +
                        "`originLocationPDFURL` TEXT NOT NULL, " +
                        "`originWellId` TEXT NOT NULL, " +
                        "`lastUpdatedTime` INTEGER NOT NULL, " +
                        "`isOffline` INTEGER NOT NULL, " +
                        "`etaToOrigin` TEXT, " +
                        "`etaToDestination` TEXT, " +
                        "`wellAppointmentTime` TEXT, " +
                        "`isShowTrailerInput` INTEGER NOT NULL, " +
                        "`isShowTrailerInputInDestination` INTEGER NOT NULL, " +
                        "`trailerPickupType` TEXT, " +
                        "`poNumber` TEXT, " +
                        "`arrival_latitude` TEXT, " +
                        "`arrival_longitude` TEXT, " +
                        "`geofence_latitude` TEXT, " +
                        "`geofence_longitude` TEXT, " +
                        "`mode` TEXT NOT NULL, " +
                        "`destinationAssignment` INTEGER NOT NULL, " +
                        "`deviceId` TEXT NOT NULL, " +
                        "`version` TEXT, " +
                        "PRIMARY KEY(`orderLegId`))")

            }
        }

        /**
         * Version 13 to 14: empties preloading_assignment and assignments by dropping them and
         * recreating them with their 11→12 definitions, and it adds occupied_slots.
         */
        val MIGRATION_13_14: Migration = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // Dropping preloading_assignment discards all of its rows. The following CREATE
                // uses the same definition, so the visible effect is an emptied table.
                database.execSQL(
                "DROP TABLE preloading_assignment"
            )

            // The id column again uses AUTOINCREMENT, and isSynced must be given on every insert.
            database.execSQL(
                "CREATE TABLE `preloading_assignment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        " `mineCode` TEXT, `mineId` TEXT, `mineName` TEXT, `yardCode` TEXT, `yardId` TEXT, `yardName` TEXT, " +
                        "`sandTypeId` TEXT, `sandTypeAbbr` TEXT, `tractorProfileId` TEXT, " +
                        "`tractorNumber` TEXT, `trailerProfileId` TEXT, `trailerNumber` TEXT, " +
                        "`driverShiftScheduleId` TEXT, `isBillable` TEXT, `isAutomatedLeg` TEXT, " +
                        "`outboundOrderLegId` TEXT, `inboundOrderLegId` TEXT, `startTime` TEXT, " +
                        "`endTime` TEXT, `weight` TEXT, `bol` TEXT, " +
                        "`parkingSlot` TEXT, `isSynced` INTEGER NOT NULL)"
            )

            // Like empty_slots, occupied_slots is keyed by a caller-supplied id, and it also
            // requires trailerProfileId and trailerNumber. empty_slots is left in place by this
            // step.
            database.execSQL(
                "CREATE TABLE `occupied_slots` (`id` INTEGER NOT NULL, `slotNumber` TEXT NOT NULL, `yardId` TEXT NOT NULL," +
                        " `trailerProfileId` TEXT NOT NULL, `trailerNumber` TEXT NOT NULL, " +
                        "PRIMARY KEY(`id`))"
            )

            // Assignments are cleared for the third migration in a row, with no rows carried
            // across.
            database.execSQL(
                "DROP TABLE assignments"
            )

            // This is the same definition as in the two previous steps, so the column set the
            // entity must match stays the same.
            database.execSQL("CREATE TABLE `assignments` (" +
                    "`assignmentOrderNo` TEXT NOT NULL, " +
                    "`orderId` TEXT NOT NULL, " +
                    "`orderLegId` TEXT NOT NULL, " +
                    "`action` TEXT NOT NULL, " +
                    "`driverShiftScheduleId` TEXT NOT NULL, " +
                    "`cardNo` TEXT NOT NULL, " +
                    "`tractorNo` TEXT NOT NULL, " +
                    "`trailerNo` TEXT NOT NULL, " +
                    "`originEvent` TEXT NOT NULL, " +
                    "`originEventName` TEXT NOT NULL, " +
                    "`originEventId` TEXT NOT NULL, " +
                    "`originLocation` TEXT NOT NULL, " +
                    "`originLocationName` TEXT NOT NULL, " +
                    "`originLocationType` TEXT NOT NULL, " +
                    "`originLocationLat` TEXT, " +
                    "`originLocationLon` TEXT, " +
                    "`originArrive` INTEGER, " +
                    "`originDeparture` INTEGER, " +
                    "`destinationEvent` TEXT NOT NULL, " +
                    "`destinationEventName` TEXT NOT NULL, " +
                    "`destinationEventId` TEXT NOT NULL, " +
                    "`destinationLocation` TEXT NOT NULL, " +
                    "`destinationLocationName` TEXT NOT NULL, " +
                    "`destinationLocationType` TEXT NOT NULL, " +
                    "`destinationLocationLat` TEXT, " +
                    "`destinationLocationLon` TEXT, " +
                    "`destinationLeaseLat` TEXT, " +
                    "`destinationLeaseLon` TEXT, " +
                    "`destinationArrive` INTEGER, " +
                    "`destinationDeparture` INTEGER, " +
                    "`destinationLocationPdfUrl` TEXT NOT NULL, " +
                    "`destinationWellId` TEXT NOT NULL, " +
                    "`sandTypeId` TEXT NOT NULL, " +
                    "`driverName` TEXT NOT NULL, " +
                    "`bolNo` TEXT NOT NULL, " +
                    "`weight` TEXT NOT NULL, " +
                    "`puRadioChannelNo` INTEGER NOT NULL, " +
                    "`delRadioChannelNo` INTEGER NOT NULL, " +
                    "`billable` TEXT NOT NULL, " +
                    "`cmsTicketNo` TEXT NOT NULL, " +
                    "`latitude` REAL NOT NULL, " +
                    "`longitude` REAL NOT NULL, " +
                    "`dateTime` INTEGER NOT NULL, " +
                    "`prevAssignmentOrderLegId` TEXT, " +
                    "`completePrevAssignment` INTEGER NOT NULL, " +
                    "`completeNextAssignment` INTEGER NOT NULL, " +
                    "`nextAssignmentOrderLegId` TEXT, " +
                    "`nextAssignmentTrailorNumber` TEXT NOT NULL, " +
                    "`nextAssignmentTrailorNo` TEXT NOT NULL, " +
                    "`newTrailer` TEXT NOT NULL, " +
                    "`token` TEXT NOT NULL, " +
                    "`commodity` TEXT NOT NULL, " +
                    "`commodityId` TEXT NOT NULL, " +
                    "`originLocationPDFURL` TEXT NOT NULL, " +
                    "`originWellId` TEXT NOT NULL, " +
                    "`lastUpdatedTime` INTEGER NOT NULL, " +
                    "`isOffline` INTEGER NOT NULL, " +
                    "`etaToOrigin` TEXT, " +
                    "`etaToDestination` TEXT, " +
                    "`wellAppointmentTime` TEXT, " +
                    "`isShowTrailerInput` INTEGER NOT NULL, " +
                    "`isShowTrailerInputInDestination` INTEGER NOT NULL, " +
                    "`trailerPickupType` TEXT, " +
                    "`poNumber` TEXT, " +
                    "`arrival_latitude` TEXT, " +
                    "`arrival_longitude` TEXT, " +
                    "`geofence_latitude` TEXT, " +
                    "`geofence_longitude` TEXT, " +
                    "`mode` TEXT NOT NULL, " +
                    "`destinationAssignment` INTEGER NOT NULL, " +
                    "`deviceId` TEXT NOT NULL, " +
                    "`version` TEXT, " +
                    "PRIMARY KEY(`orderLegId`))")

           }
        }

        /**
         * Version 14 to 15: a single column is added, and existing rows are kept.
         */
        val MIGRATION_14_15: Migration = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // skipAssignment is NOT NULL, so the default of 0 is required, and every existing
                // assignment row starts at 0.
                database.execSQL("ALTER TABLE assignments ADD COLUMN skipAssignment INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Version 15 to 16: destinationFracCrew is added to both assignment tables.
         */
        val MIGRATION_15_16: Migration = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column is nullable with a declared default. Existing rows receive that
                // default, and later inserts that set nothing leave the column as the caller's
                // value.
                database.execSQL("ALTER TABLE assignments ADD COLUMN destinationFracCrew TEXT DEFAULT ''")
                // This is the matching column on oc_assignments, added in the same way.
                database.execSQL("ALTER TABLE oc_assignments ADD COLUMN destinationFracCrew TEXT DEFAULT ''")
            }
        }

        /**
         * Version 16 to 17: replaces empty_trailers with a new layout. trailerProfileId, the
         * primary key, and trailerNo change from INTEGER to TEXT, and trailerCostCode changes to
         * TEXT. trailerTypeName and trailerTypeId are added, while division, lastKnownLocationName
         * and the out-of-service reason and last-updated columns are removed.
         */
        val MIGRATION_16_17: Migration = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // Dropping the table discards every stored trailer, and nothing restores those
                // rows afterwards.
                database.execSQL(
                    "DROP TABLE  empty_trailers"
                )

                // Only trailerProfileId is NOT NULL now. trailerIsActive and lastEventType, which
                // the 11→12 layout required, may now hold NULL.
                database.execSQL("CREATE TABLE `empty_trailers` "+
                        "(`tractorIsActive` TEXT, `trailerTypeName` TEXT, "+
                        "`tractorNo` TEXT, `tractorProfileId` TEXT,  "+
                        "`trailerIsActive` INTEGER, `lastKnownLocationCode` TEXT,"+
                        " `commodityType` TEXT, `trailerProfileId` TEXT NOT NULL, "+
                        "`trailerNo` TEXT, `lastEventType` INTEGER, "+
                        "`trailerCostCode` TEXT, `lastActivityDate` TEXT, `trailerTypeId` TEXT,"+
                        " `sandTypeId` TEXT, PRIMARY KEY(`trailerProfileId`))"
                )

            }
        }

        /**
         * Returns the one database object shared by the process, building it on first use.
         */
        fun getDatabase(context: Context): DriverDatabase {
            // This read is taken without the lock and returns quickly once INSTANCE is set. Only
            // calls that see null pay for synchronized(this) on the companion.
            return INSTANCE ?: synchronized(this) {
                // The second check stops a duplicate build. For example, threads A and B both see
                // null, A takes the lock, builds and stores the database, and B then enters, finds
                // A's instance and returns it.
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        // The app's database: file-backed, upgraded through every migration
        fun buildDatabase(context: Context): DriverDatabase {
            // Passes the application context, so the result, which INSTANCE may keep for the life
            // of the process, does not hold on to a shorter-lived context. Calling buildDatabase
            // directly gives a separate instance that is not stored in INSTANCE. Room chains the
            // registered steps from the stored version, so a file at version 9 runs 9→10 and each
            // later step in order. No destructive fallback is set, so a version with no matching
            // chain makes opening fail instead of wiping data.
            return Room.databaseBuilder(context.applicationContext, DriverDatabase::class.java, DATABASE_NAME)
                .addMigrations(
                    MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7,
                    MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11, MIGRATION_11_12, MIGRATION_12_13,
                    MIGRATION_13_14, MIGRATION_14_15, MIGRATION_15_16, MIGRATION_16_17
                )
                // the app reads some DAOs synchronously on the main thread (EventBus MAIN handlers, click handlers)
                .allowMainThreadQueries()
                .build()
        }
    }
}
