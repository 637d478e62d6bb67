/*
 * Runnable that inserts the merger's accumulated result list through the repository DAO.
 */
package app.assignment.update

class AssignmentSaveTask(val owner: AssignmentMerger) : Runnable {

    /**
     * Updates database.
     */
    override fun run() {
        owner.presenter.repository.assignmentDao?.insertAll(owner.resultList.element)
    }
}
