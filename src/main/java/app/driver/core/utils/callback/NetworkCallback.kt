/*
 * Signals a finished step, such as the location-permission request's answer.
 */
package app.driver.core.utils.callback

interface NetworkCallback {
    fun onComplete()
}
