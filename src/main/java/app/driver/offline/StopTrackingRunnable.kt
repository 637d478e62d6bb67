/*
 * Deletes all rows through the assignment DAO when run. A null DAO makes this a no-op.
 */
package app.driver.offline

class StopTrackingRunnable(private val host: DriverRepository) : Runnable {
    override fun run() {
        host.assignmentDao?.deleteAll()
    }
}
