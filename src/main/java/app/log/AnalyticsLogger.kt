/*
 * Sends analytics events tagged with the signed-in driver's identifier. Every entry point ends in
 * the HashMap overload, which reads the login id from PrefsStore, copies the caller's typed values
 * into a Bundle and hands it to the application's analytics instance.
 */
package app.log

import android.os.Bundle
import com.lorvarix.driver.BaseApplication

object AnalyticsLogger {

    fun logEvent(eventName: String) {
        logEventWithParams(eventName, HashMap())
    }

    fun track(eventName: String) {
        logEvent(eventName)
    }

    /** Parameters that may hold nulls (those are left out). */
    fun logEventWithParams(eventName: String, eventParams: Map<String, Any?>) {
        val params = HashMap<String, Any>()
        for ((fieldName, fieldValue) in eventParams) {
            if (fieldValue != null) params[fieldName] = fieldValue
        }
        // Resolves to the HashMap<String, Any> overload, so null-valued entries never reach the
        // Bundle.
        logEventWithParams(eventName, params)
    }

    fun logEventWithParams(eventName: String, eventParams: HashMap<String, Any>) {
        val bundle = Bundle()
        var loginId = PrefsStore.getString("driver_id")

        // The driver id wins and the mobile number is the fallback; with neither stored, or
        // PrefsStore not initialised, no event is sent.
        if (null == loginId) {
            loginId = PrefsStore.getString("mobile_number")
        }

        if (null != loginId) {
            // True, or null before PrefsStore.init, tags the id as driver_id; false or an unset
            // flag tags it as mobile_no.
            if (PrefsStore.getBoolean("is_cms_driver_login") != false) {
                bundle.putString("driver_id", loginId)
            } else {
                bundle.putString("mobile_no", loginId)
            }

            // If additional event data is provided set it here
            for ((fieldName, fieldValue) in eventParams) {
                // Only String, Boolean, Int, Double and Float values are copied; a Long or any
                // other type is dropped without notice.
                when (fieldValue) {
                    is String -> bundle.putString(fieldName, fieldValue as String)
                    is Boolean -> bundle.putBoolean(fieldName, fieldValue as Boolean)
                    is Int -> bundle.putInt(fieldName, fieldValue as Int)
                    is Double -> bundle.putDouble(fieldName, fieldValue as Double)
                    is Float -> bundle.putFloat(fieldName, fieldValue as Float)
                }
            }

            BaseApplication.getInstance().analytics?.logEvent(eventName, bundle)
        }
    }
}
