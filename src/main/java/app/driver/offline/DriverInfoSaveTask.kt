package app.driver.offline

import com.lorvarix.driver.room.model.DBDriverInfo

/**
 * DriverInfoSaveTask
 *
 * Database task that hands the driver info to the driver info DAO.
 */
class DriverInfoSaveTask(
    private val repository: DriverRepository,
    private val driverInfo: DBDriverInfo
) : Runnable {

    override fun run() {
        repository.driverInfoDao?.delete(driverInfo)
    }
}
