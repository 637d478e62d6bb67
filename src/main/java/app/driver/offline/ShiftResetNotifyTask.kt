/*
 * When run, calls preloadingDao.count() and ignores the result.
 */
package app.driver.offline

internal class ShiftResetNotifyTask(private val owner: DriverRepository) : Runnable {
    override fun run() {
        this.owner.preloadingDao?.count()
    }

}
