package app.driver.offline

import com.lorvarix.driver.room.model.DBDriverInfo

/**
 * DriverInfoDeleteTask
 *
 * Database task that deletes the driver info through the driver info DAO (at logout).
 */
class DriverInfoDeleteTask(
    private val repository: DriverRepository,
    private val driverInfo: DBDriverInfo
) : Runnable {

    override fun run() {
        // The delete runs on whatever thread executes this task. With no driverInfoDao nothing is
        // deleted and nothing is thrown.
        repository.driverInfoDao?.delete(driverInfo)
    }
}
