/*
 * A Runnable that sets the given OC assignment's isOffline flag to true and inserts it through the
 * repository's DAO, on whatever thread runs it.
 */
package app.driver.offline

import com.lorvarix.driver.room.model.DBOCAssignment

class OcOfflineUpdateTask(private val repository: DriverRepository, private val offlineAssignment: DBOCAssignment) : Runnable {

    override fun run() {
        offlineAssignment.isOffline = true
        repository.ocAssignmentDao?.insert(offlineAssignment)
    }

}
