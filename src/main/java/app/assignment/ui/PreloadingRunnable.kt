package app.assignment.ui

import com.lorvarix.driver.room.model.DBOCAssignment

/**
 * Stores a freshly fetched OC assignment list in Room: the stored orders the server no longer has (or deleted) go,
 * the server's orders replace the stored ones, except an order with an action kept offline (sent again later).
 */
class PreloadingRunnable(private val parent: OcAssignmentFilterConsumer) : Runnable {
    override fun run() {
        val dao = parent.host.offlineRepository.ocAssignmentDao ?: return
        val orders = ArrayList<DBOCAssignment>()
        for (remote in parent.remoteAssignments) {
            if (remote.action == "Delete") continue
            orders += parent.localAssignments.firstOrNull { it.ocOrderId == remote.ocOrderId && it.isOffline } ?: remote
        }
        // OcAssignmentDaoImpl.upsertAll deletes the given orders (by ocOrderId); insertAll inserts or replaces
        if (parent.filteredAssignments.isNotEmpty()) dao.upsertAll(parent.filteredAssignments)
        dao.insertAll(orders)
        parent.savedAssignments = orders
    }
}
