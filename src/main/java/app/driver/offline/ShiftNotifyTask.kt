/*
 * When run, calls preloadingDao.deleteAll() if the owner's DAO is present.
 */
package app.driver.offline

internal class ShiftNotifyTask(private val owner: DriverRepository) : Runnable {
    override fun run() {
        this.owner.preloadingDao?.deleteAll()
    }

}
