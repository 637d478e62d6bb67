/*
 * A Runnable that hands the given yard and mine details to the repository's pre-loading DAO
 * insert, on whatever thread runs it.
 */
package app.driver.offline

import com.lorvarix.driver.webservice.preloading.model.YardMineDetails

class YardMineUpdateTask(private val r: DriverRepository, private val details: YardMineDetails) : Runnable {

    override fun run() {
        r.preloadingDao?.insertYardMineDetails(details)
    }

}
