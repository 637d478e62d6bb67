/*
 * Inserts the given LicenseNumberSubmitStatus through the repository's truck DAO when run. Nothing
 * happens if that DAO is null.
 */
package app.driver.offline

import com.lorvarix.driver.room.model.LicenseNumberSubmitStatus

class LicenseNumberSubmitRunnable(private val host: DriverRepository, private val status: LicenseNumberSubmitStatus) :
        Runnable {
    override fun run() {
                    host.truckDao?.insert(status)
                }
}
