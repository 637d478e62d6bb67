package app.driver.offline

import com.lorvarix.driver.room.model.LicenseNumberSubmitStatus

/**
 * ArrayListUpdateTask
 *
 * Database task that hands an array list to the truck DAO.
 */
class ArrayListUpdateTask(
    private val repository: DriverRepository,
    private val orderIds: ArrayList<Any>
) : Runnable {

    /**
     * The statuses are copied into a new ArrayList<Any> so they can be handed to the same truck
     * DAO call as other lists.
     */
    constructor(repository: DriverRepository, statuses: List<LicenseNumberSubmitStatus>) : this(repository, ArrayList<Any>(statuses))

    override fun run() {
        // Nothing is inserted when the repository has no truck DAO.
        repository.truckDao?.insertAll(orderIds)
    }
}
