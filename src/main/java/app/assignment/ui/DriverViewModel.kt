/*
 * Loads the stored driver's record from the repository on an IO thread and publishes it on the
 * main thread to this view model, its live data and the app state. It also computes geofence radii
 * from remote config. loadDriver marks loading before the request and clears it on both success
 * and error. getRadiusMeters picks origin or destination keys, reads them as doubles with a
 * string-parse fallback, replaces non-positive values with the default and converts the result to
 * meters.
 */
package app.assignment.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.division.PdfViewModel
import app.constants.AppConstants
import app.log.AppLogger
import app.log.PrefsStore
import app.state.AppState
import com.lorvarix.driver.room.model.DBDriverInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * ViewModel that loads the current driver info and reads the radius settings from remote config
 */
open class DriverViewModel(application: Application) : PdfViewModel(application) {
    private val tag2: String = DriverViewModel::class.java.simpleName
    override fun getTag(): String = tag2

    val uiState = MutableLiveData<LicenseDialogFragment?>().apply { value = null }
    val isLoading = MutableLiveData<Boolean>().apply { value = false }
    val driverInfoLiveData = MutableLiveData<DBDriverInfo>()

    val errorMessage = MutableLiveData<String>()

    val statusMessage = MutableLiveData<String>()

    var driverInfo: DBDriverInfo? = null

    @JvmField
    var retryCount: Int = 0

    /**
     * Subscription of the driver info load
     */
    @JvmField
    var disposable: Disposable? = null

    val isReady = MutableLiveData<Boolean>()

    /**
     * Try to load current driver details
     */
    fun loadDriver() {
        setLoading()
        // Without a stored driver_id no request is made.
        val driverCardNo = PrefsStore.getString("driver_id", null)
        if (driverCardNo != null) {
            // Keeping the subscription lets the caller dispose of it later.
            disposable = repository.getDriverInfo(driverCardNo)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ driverInfo ->
                    AppState.driverInfo = driverInfo
                    this.driverInfo = driverInfo
                    driverInfoLiveData.value = driverInfo
                    setLoaded()
                }) {
                    // The error path still calls setLoaded, so a failed load leaves no loading
                    // indicator behind.
                    AppLogger.logError(getTag(), it)
                    setLoaded()
                }
        }
    }

    //this method returns geofence radius based on the arrival state and assignment type
    fun getRadiusMeters(isDepart: Boolean, isDestination: Boolean): Float {
        val config = FirebaseRemoteConfig.getInstance()
        var originRadius: Float
        var originNatureRadius: Float
        try {
            originRadius = (if (isDestination) config.getValue(AppConstants.DEST_RADIUS_KEY)
                .asDouble() else config.getValue(AppConstants.ORIGIN_RADIUS_KEY).asDouble()).toFloat()
            originNatureRadius = (if (isDestination) config.getValue(AppConstants.DEST_NATURE_RADIUS_KEY)
                .asDouble() else config.getValue(AppConstants.ORIGIN_NATURE_RADIUS_KEY).asDouble()).toFloat()
        } catch (exception: Exception) {
            // Reached only when reading a value as a double throws; the raw string is then parsed,
            // and a non-numeric string throws out of this method.
            originRadius = (if(isDestination) config.getValue(AppConstants.DEST_RADIUS_KEY).asString() else config.getValue(AppConstants.ORIGIN_RADIUS_KEY).asString()).toFloat()
            originNatureRadius = (if(isDestination) config.getValue(AppConstants.DEST_NATURE_RADIUS_KEY).asString() else config.getValue(AppConstants.ORIGIN_NATURE_RADIUS_KEY).asString()).toFloat()
        }
        // A missing or non-positive value falls back to the default radius.
        if (originNatureRadius <= 0) {
            originNatureRadius = AppConstants.DEFAULT_RADIUS.toFloat()
        }
        if (originRadius <= 0) {
            originRadius = AppConstants.DEFAULT_RADIUS.toFloat()
        }
        // The departing case uses the nature radius and every other case the plain radius;
        // 1609.344 converts miles to meters, so 0.5 becomes 804.672.
        return if (isDepart) {
            originNatureRadius * 1_609.344f
        } else {
            originRadius * 1_609.344f
        }
    }
}
