package app.assignment.ui

import android.app.Application
import android.content.Context
import app.driver.offline.DriverRepository

/**
 * Base of the dashboards' view models (OC: [AssignmentViewModel], pre-loading: [EmptySlotPresenter]): the driver and
 * the geofence radius of [DriverViewModel], the loading state of PdfViewModel under the names their helpers use.
 */
open class BaseDashboardModel(application: Application) : DriverViewModel(application) {

    val TAG: String = javaClass.simpleName

    @get:JvmName("tagName")
    val tag: String
        get() = TAG

    val context: Context
        get() = getApplication()

    /** The Room side of the assignments (legs kept offline, PO numbers, ETAs, well positions). */
    val offlineRepository: DriverRepository
        get() = repository

    fun showLoading() = setLoading()

    fun hideLoading() = setLoaded()

    fun resetState() = setLoaded()

    /** Geofence radius in meters around the next stop: the depart radius once arrived, else the arrive radius. */
    fun getGeofenceTransition(isArrived: Boolean, isDestination: Boolean): Float = getRadiusMeters(isArrived, isDestination)
}
