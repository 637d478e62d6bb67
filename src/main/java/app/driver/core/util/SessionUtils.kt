package app.driver.core.util

import app.log.NetworkUtils

object SessionUtils {

    /** The driver has logged in: the session starts. */
    fun onLoggedIn() {
        NetworkUtils.onAppStarted()
    }
}
