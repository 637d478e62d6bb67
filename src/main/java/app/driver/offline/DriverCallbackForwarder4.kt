/*
 * When run, calls ocAssignmentDao.updateStatus with four captured strings, in order; nothing
 * happens if the owner's DAO is null.
 */
package app.driver.offline

internal class DriverCallbackForwarder4(private val owner: DriverRepository, private val first: String, private val second: String, private val third: String, private val fourth: String) : Runnable {
    override fun run() {
        this.owner.ocAssignmentDao?.updateStatus(this.first, this.second, this.third, this.fourth)
    }

}
