/*
 * Flags the assignment offline, then saves it through the OC assignment DAO. The flag on the
 * passed object still changes when that DAO is null.
 */
package app.driver.offline

import com.lorvarix.driver.room.model.DBOCAssignment

class SetOfflineAndNotifyRunnable(private val host: DriverRepository, private val assignment: DBOCAssignment) :
        Runnable {
    override fun run() {
                assignment.offline = true
                host.ocAssignmentDao?.insert(assignment)
            }
}
