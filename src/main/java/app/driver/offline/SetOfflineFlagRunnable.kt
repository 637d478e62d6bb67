/*
 * Writes the given offline value onto the assignment and then inserts it through the OC assignment
 * DAO. With a null DAO, only the object's own flag changes.
 */
package app.driver.offline

import com.lorvarix.driver.room.model.DBOCAssignment

class SetOfflineFlagRunnable(
        private val host: DriverRepository,
        private val assignment: DBOCAssignment,
        private val offline: Boolean
) : Runnable {
    override fun run() {
                assignment.offline = offline
                host.ocAssignmentDao?.insert(assignment)
            }
}
