/*
 * Captures seven strings and, when run, passes them in order to ocAssignmentDao.updateDetails; the
 * ?. call skips the update if the owner's DAO is null.
 */
package app.driver.offline

internal class DriverCallbackForwarder7(private val owner: DriverRepository, private val first: String, private val second: String, private val third: String, private val fourth: String, private val fifth: String, private val sixth: String, private val seventh: String) : Runnable {
    override fun run() {
        this.owner.ocAssignmentDao?.updateDetails(this.first, this.second, this.third, this.fourth, this.fifth, this.sixth, this.seventh)
    }

}
