/*
 * Base fragment that registers and removes circular geofences with the Play Services
 * GeofencingClient, sending transitions to GeofenceBroadcastReceiver through one cached
 * PendingIntent. Without fine-location permission, add and remove record a pending action and
 * request permissions. That action is replayed from onResume or onRequestPermissionsResult. The
 * fragment is the completion listener for both operations and stores whether its list is non-empty
 * as the GEOFENCE_ADDED preference. onActivityCreated must run first, since it creates the list
 * and the client.
 */
package app.ui.geofence

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.constants.AppConstants
import app.driver.home.callbacks.SessionFragment
import app.event.LocationEvent
import app.log.AppLogger
import app.log.NetworkUtils
import com.lorvarix.driver.ui.geofence.GeofenceBroadcastReceiver
import com.lorvarix.sandmandriver.R
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import org.greenrobot.eventbus.EventBus

open class GeofenceFragment : SessionFragment(), OnCompleteListener<Void?> {

    private val TAG: String = GeofenceFragment::class.java.simpleName
    /**
     * Geofences sent with each add request; removal clears it, and its emptiness decides the
     * stored GEOFENCE_ADDED flag.
     */
    private var geofenceList: ArrayList<Geofence>? = null
    private var geofencingClient: GeofencingClient? = null

    /**
     * Request code for the location permission request, checked again in
     * onRequestPermissionsResult.
     */
    private val permissionRequestCode = 34
    /**
     * Created lazily and then reused, so add and remove target the same PendingIntent.
     */
    private var geofencePendingIntent: PendingIntent? = null
    /**
     * Work deferred until permission arrives; it is reset to NONE on completion or denial.
     */
    private var pendingAction: GeofenceAction = GeofenceAction.NONE

    private enum class GeofenceAction{
        ADD,
        REMOVE,
        NONE
    }


    /**
     * When a rationale should be shown, this only logs and requests nothing. Otherwise it asks for
     * fine and background location together if fine is missing, or for background alone if only
     * that is missing. If both are held, nothing is requested.
     */
    fun requestLocationPermissions(){

        if(ActivityCompat.shouldShowRequestPermissionRationale(activity!!, android.Manifest.permission.ACCESS_FINE_LOCATION)){
            Log.i(TAG,"Displaying permission rationale to provide additional context.")
        }else{
            Log.i(TAG,"Requesting permission")
            if(ContextCompat.checkSelfPermission(
                    activity!!, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(activity!!, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION),permissionRequestCode)
            }
            else if(ContextCompat.checkSelfPermission(
                    activity!!, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(activity!!, arrayOf(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION), permissionRequestCode)
            }
        }

    }

    /**
     * Each resume either asks again for missing fine location or replays a deferred add or remove.
     */
    override fun onResume() {
        super.onResume()
        if (!hasFineLocationPermission()) {
            requestLocationPermissions()
        } else {
            handlePendingAction()
        }
    }

    override fun onComplete(task : Task<Void?>) {
        // Cleared first, so a finished task is never replayed on a later resume.
        pendingAction = GeofenceAction.NONE
        if (task.isSuccessful) {

            @SuppressLint("CommitPrefEdits")
            val sharedPref : SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context ?: return)
            val editor : SharedPreferences.Editor = sharedPref.edit()
            // A successful removal stores false, because removeGeofences empties the list before
            // its request.
            editor.putBoolean(AppConstants.GEOFENCE_ADDED, !geofenceList.isNullOrEmpty()).apply()
            // apply updates the in-memory preferences at once, so this read sees the value just
            // written.
            val messageGeofence : String = if (isGeofenceAdded()) {
                "Added"
            } else {
                "Removed"
            }
            AppLogger.logDebug(TAG,"Geofence task onComplete: " + messageGeofence)
        } else {
            val context = context ?: return
            // Known Play Services status codes map to specific strings; any other status or
            // exception type gets the unknown-error text.
            val errorMessage : String = if (task.exception!! is ApiException) {
                val apiException = task.exception as ApiException
                when (apiException.statusCode) {
                    GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE -> context.resources
                        .getString(R.string.geofence_not_available)
                    GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES -> context.resources
                        .getString(R.string.geofence_too_many_geofences)
                    GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS -> context.resources
                        .getString(R.string.geofence_too_many_pending_intents)
                    else -> {
                        context.resources.getString(R.string.unknown_geofence_error)
                    }
                }
            } else {
                context.resources.getString(R.string.unknown_geofence_error)
            }
            AppLogger.logDebug(TAG,errorMessage)
        }

    }

    /**
     * Runs on each activity creation: it builds a fresh list and client and drops any cached
     * PendingIntent.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        geofenceList = ArrayList()
        geofencePendingIntent = null
        geofencingClient = GeofencingClient(activity!!)
    }


    /**
     * Builds a never-expiring circular geofence keyed by locationName, appends it, and
     * re-registers the whole list. This happens when the geofence is not already listed or the
     * stored flag is false; after a successful removal the flag is false, so the next add always
     * proceeds.
     */
    fun addGeofence(locationName : String, latitude : Double, longitude : Double, radius : Float) {

        // check if pre-requisites are set before adding
        val geofence = Geofence.Builder().setRequestId(locationName).setTransitionTypes(3).setCircularRegion(latitude, longitude, radius).setExpirationDuration(Geofence.NEVER_EXPIRE).build()

        if (!geofenceList!!.contains(geofence) || !isGeofenceAdded()) {
            geofenceList!!.add(geofence)
            registerGeofences()
            AppLogger.logDebug(TAG,"Add geofence for $latitude, $longitude, $radius")
        }
    }

    fun registerGeofences(){
        // Without fine permission this marks ADD and requests permission; handlePendingAction
        // sends the list later.
        if(!hasFineLocationPermission()){
            pendingAction = GeofenceAction.ADD
            requestLocationPermissions()
            return
        }

        val gfList = geofenceList
        // INITIAL_TRIGGER_ENTER makes a geofence fire at once if the device is already inside it
        // when it is registered.
        val event = GeofencingRequest.Builder().setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER).addGeofences(gfList).build()

        geofencingClient!!.addGeofences(event, getGeofencePendingIntent()).addOnCompleteListener(this)

    }

    /**
     * Checks fine location only; background location does not affect the result.
     */
    fun hasFineLocationPermission(): Boolean {
        val result = ContextCompat.checkSelfPermission(
            context!!, android.Manifest.permission.ACCESS_FINE_LOCATION
        )
        return result == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Broadcast PendingIntent with request code 0 and FLAG_UPDATE_CURRENT; later calls return the
     * cached instance.
     */
    fun getGeofencePendingIntent(): PendingIntent? {
        if (geofencePendingIntent != null) {
            return geofencePendingIntent
        }
        val intent = Intent(context, GeofenceBroadcastReceiver::class.java)
        geofencePendingIntent =
            PendingIntent.getBroadcast(
                context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        return geofencePendingIntent
    }

    /**
     * Reads the stored flag, which is false when it is missing or when the read throws.
     */
    fun isGeofenceAdded(): Boolean {
        var geofenceIsAdded = false
        try {
            val sharedPref: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context)
            geofenceIsAdded = sharedPref.getBoolean(AppConstants.GEOFENCE_ADDED, false)
        } catch (e: Exception) {
        }
        return geofenceIsAdded
    }

    fun handlePendingAction(){
        when(pendingAction){
            GeofenceAction.ADD -> registerGeofences()
            GeofenceAction.REMOVE -> removeGeofences()
            else -> {}
        }
    }

    /**
     * For this fragment's request code, an empty result means the request was cancelled, and a
     * denied first permission drops the pending action.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        Log.i(TAG,"onRequestPermissionResult in GeoFenceFragment")
        if(requestCode == permissionRequestCode){
            if(grantResults.isEmpty()){
                Log.i(TAG,"User interaction was cancelled.")
            }else if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                if(permissions[0] == (android.Manifest.permission.ACCESS_FINE_LOCATION)){
                    NetworkUtils.recordMessage("Permission granted for ACCESS_FINE_LOCATION")
                    AppLogger.logDebug(TAG,"Permission granted for ACCESS_FINE_LOCATION---->")

                }
                else if(permissions[0] == (android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)){
                    NetworkUtils.recordMessage("Permission granted for ACCESS_BACKGROUND_LOCATION")
                    AppLogger.logDebug(TAG,"Permission granted for ACCESS_BACKGROUND_LOCATION---->")

                }

                /**
                 * for creating geofence we have to ask both location permissions FINE and BACKGROUND
                 */
                if(Build.VERSION.SDK_INT >= 29 && grantResults.size == 2)
                {
                    // On API 29 or later with two results, the pending action is replayed only if
                    // background location was also granted.
                    if(grantResults[1] == PackageManager.PERMISSION_GRANTED)
                    {
                        Log.i(TAG,"Permission granted.") // Permission was granted.
                        handlePendingAction()
                    }
                    else
                    {

                        // Fine location was granted but background was denied, so no action runs
                        // and a LocationEvent goes to subscribers instead.
                        EventBus.getDefault().post(LocationEvent())
                    }
                }
                else { // below API 29, or a single permission result
                    Log.i(TAG,"Permission granted.") // Permission was granted.
                    handlePendingAction()
                }

            }else{
                pendingAction = GeofenceAction.NONE
            }
        }

    }

    fun removeGeofences(){
        // Without fine permission this marks REMOVE and requests permission instead.
        if (!hasFineLocationPermission()) {
            pendingAction = GeofenceAction.REMOVE
            requestLocationPermissions()
            return
        }
        // Emptied before the request, so onComplete stores false after a successful removal.
        geofenceList?.clear()

        // Remove geofences.
        val intent = getGeofencePendingIntent()
        // Removes every geofence registered with this PendingIntent rather than individual ids.
        geofencingClient!!.removeGeofences(
            intent).addOnCompleteListener(this)

    }

}
