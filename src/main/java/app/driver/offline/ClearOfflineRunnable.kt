/*
 * Clears the repository's yard DAO when run, and does nothing if that DAO is null.
 */
package app.driver.offline

class ClearOfflineRunnable(private val host: DriverRepository) : Runnable {
    override fun run() {
                host.yardDao?.clear()
            }
}
