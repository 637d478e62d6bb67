/*
 * Captures eight strings and, when run, passes them in order to assignmentDao.updateDetails; the
 * ?. call skips the update if the DAO is null.
 */
package app.driver.offline

internal class PoCallbackForwarder8(private val owner: DriverRepository, private val first: String, private val second: String, private val third: String, private val fourth: String, private val fifth: String, private val sixth: String, private val seventh: String, private val eighth: String) : Runnable {
    override fun run() {
        this.owner.assignmentDao?.updateDetails(this.first, this.second, this.third, this.fourth, this.fifth, this.sixth, this.seventh, this.eighth)
    }

}
