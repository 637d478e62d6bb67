/*
 * When run, calls preloadingDao.clear() if the owner's DAO is present.
 */
package app.driver.offline

internal class ShiftEndNotifyTask(private val owner: DriverRepository) : Runnable {
    override fun run() {
        this.owner.preloadingDao?.clear()
    }

}
