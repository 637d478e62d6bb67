package app.driver.offline

/**
 * ListUpdateTask
 *
 * Database task that hands a list to the preloading DAO.
 */
class ListUpdateTask(
    private val repository: DriverRepository,
    private val list: List<Any>
) : Runnable {

    override fun run() {
        // Nothing is inserted when the repository has no preloading DAO.
        repository.preloadingDao?.insertEmptySlots(list)
    }
}
