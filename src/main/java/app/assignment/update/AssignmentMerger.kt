/*
 * Filters loaded assignments against an existing list into a shared result list, then saves that
 * list. AssignmentSaveTask inserts it on an IO thread, and then AssignmentReloadTask (on success)
 * or AssignmentReloadOnError (on failure) submits license statuses for the existing assignments on
 * the main thread.
 */
package app.assignment.update

import com.lorvarix.driver.room.model.DBAssignment
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicReference

class AssignmentMerger(
    val presenter: AssignmentViewModel,
    val existingAssignments: List<DBAssignment>,
    val resultList: Ref.ObjectRef<ArrayList<DBAssignment>>
): Consumer<List<DBAssignment>> {

    /** With the result list held in an AtomicReference (AssignmentListConsumer). */
    constructor(presenter: AssignmentViewModel, existingAssignments: List<DBAssignment>, resultList: AtomicReference<ArrayList<DBAssignment>?>) :
        this(presenter, existingAssignments, resultRef(resultList))

    companion object {
        internal fun resultRef(resultList: AtomicReference<ArrayList<DBAssignment>?>): Ref.ObjectRef<ArrayList<DBAssignment>> {
            val ref = Ref.ObjectRef<ArrayList<DBAssignment>>()
            // Takes the list held in resultList, or creates one and stores it back, so both refer
            // to the same list.
            ref.element = resultList.get() ?: ArrayList<DBAssignment>().also { resultList.set(it) }
            return ref
        }
    }

    /**
     * Collects the loaded assignments that have no matching, not deleted assignment in the existing list.
     */
    override fun accept(loadedAssignments: List<DBAssignment>) {

        for (loadedAssignment: DBAssignment in loadedAssignments) {

            var assignmentFound = false

            for (existingAssignment: DBAssignment in existingAssignments) {

                // A match counts only if its action is not "Delete": loaded legs [A, B] against
                // existing [A marked Delete, B] adds only A.
                if (loadedAssignment.orderLegId == existingAssignment.orderLegId && existingAssignment.action != "Delete") {
                    assignmentFound = true
                }
            }

            if (!assignmentFound) {
                // Nothing clears the list, so it grows across calls.
                resultList.element.add(loadedAssignment)
            }
        }

        // The save runs even when nothing was added.
        Completable.fromRunnable(AssignmentSaveTask(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                AssignmentReloadTask(this),
                AssignmentReloadOnError(this)
            )
    }
}
