/*
 * Receives the locally fetched OC assignments, keeps those the remote list does not already cover,
 * then runs PreloadingRunnable on an IO thread. Completion goes to ReloadAction and failure to
 * DepartErrorConsumer, both on the main thread and both given this object. The object therefore
 * carries the shared state of that chain.
 */
package app.assignment.ui

import com.lorvarix.driver.room.model.DBOCAssignment
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class OcAssignmentFilterConsumer(val host: OcAssignmentManager,
                                 val remoteAssignments: List<DBOCAssignment>,
                                 val filteredAssignments: ArrayList<DBOCAssignment>) : Consumer<List<DBOCAssignment>?> {
    /**
     * Copies the incoming list into a new ArrayList, so additions made in accept go to the copy,
     * not the caller's list.
     */
    constructor(host: OcAssignmentManager, remoteAssignments: List<DBOCAssignment>, filteredAssignments: MutableList<DBOCAssignment>) :
            this(host, remoteAssignments, ArrayList(filteredAssignments))

    /** The driver's orders stored in Room when the list came. */
    var localAssignments: List<DBOCAssignment> = listOf()

    /** The orders PreloadingRunnable stored, shown by ReloadAction. */
    var savedAssignments: List<DBOCAssignment> = remoteAssignments

    override fun accept(fetched: List<DBOCAssignment>?) {
        // A null result is stored as an empty list; nothing is then added, but the preloading
        // chain below still runs.
        localAssignments = fetched.orEmpty()
        // Keep only fetched assignments without a matching, non-deleted remote entry
        fetched?.forEach {
            var isNew = true
            // Example: fetched ids A and B; remote has A with any action other than Delete and B
            // with Delete; A is skipped and B is added to filteredAssignments.
            remoteAssignments.forEach { remote ->
                if (it.getOcOrderId() == remote.getOcOrderId() && remote.getAction() != "Delete") {
                    isNew = false
                }
            }

            if (isNew) {
                filteredAssignments.add(it)
            }
        }

        Completable.fromRunnable(PreloadingRunnable(this)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(ReloadAction(this), DepartErrorConsumer(this))
    }
}
