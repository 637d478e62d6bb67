/*
 * Deletes all rows through the OC assignment DAO, or does nothing when it is null.
 */
package app.driver.offline

class ListRefreshRunnable(private val host: DriverRepository) : Runnable {
    override fun run() {
        host.ocAssignmentDao?.deleteAll()
    }
}
