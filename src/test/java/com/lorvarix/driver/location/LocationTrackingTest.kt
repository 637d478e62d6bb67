package com.lorvarix.driver.location

import android.Manifest
import android.location.Location
import app.assignment.update.LocationHelperHolder
import app.state.AppState
import com.google.android.gms.location.LocationResult
import com.lorvarix.driver.ui.home.HomeTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Location tracking. The host's part (no Play services here): the fused provider's locations are handed
 * to the app's own receivers: the background tracker started at login, and Home's LocationHelper callback.
 */
class LocationTrackingTest : HomeTestBase() {

    @Before
    fun grantLocation() {
        // Granted before loginCms, since login starts the tracker.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    private fun location(lat: Double, lon: Double, speed: Float = 0f) =
        Location("fused").apply { latitude = lat; longitude = lon; this.speed = speed; time = System.currentTimeMillis() }

    @Test
    fun locationsHandedToTheTrackerReachTheBackendAsTheDriversTruckLocation() {
        loginCms()
        // the listener the tracker registers with the fused provider hands each location to handleLocation
        LocationTracker.running!!.handleLocation(location(31.85, -103.09), context)
        waitUntil("truck location at the backend") { backend().truckLocations.isNotEmpty() }
        val sent = backend().truckLocations.single()
        // The location carries the truck, driver id and shift schedule from the login.
        assertEquals(listOf("T-1207", "104512", "880001"), listOf(sent.truckNo, sent.driverId, sent.driverShiftScheduleId))
        assertEquals(listOf(31.85, -103.09), listOf(sent.latitude, sent.longitude))
    }

    @Test
    fun aFastLocationPutsTheTruckInMotionAndASlowOneEndsIt() {
        loginCms()
        val callback = LocationHelperHolder.instance!!.locationCallback!!
        // Location.speed is in metres per second: 20 sets AppState.offline and 1 clears it.
        callback.onLocationResult(LocationResult.create(listOf(location(31.85, -103.09, speed = 20f))))
        assertTrue(AppState.offline)
        callback.onLocationResult(LocationResult.create(listOf(location(31.85, -103.09, speed = 1f))))
        assertFalse(AppState.offline)
    }
}
