package app.driver.offline

/**
 * ArrayListUpdateTask
 *
 * Database task that hands an array list to the truck DAO.
 */
class ArrayListUpdateTask(
    private val repository: DriverRepository,
    private val orderIds: ArrayList<Any>
) : Runnable {

    override fun run() {
        repository.truckDao?.insertAll(orderIds)
    }
}
