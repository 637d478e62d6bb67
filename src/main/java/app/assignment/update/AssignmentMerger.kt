package app.assignment.update

import com.lorvarix.driver.room.model.DBAssignment
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

class AssignmentMerger(
    val presenter: AssignmentViewModel,
    val existingAssignments: List<DBAssignment>,
    val resultList: Ref.ObjectRef<ArrayList<DBAssignment>>
): Consumer<List<DBAssignment>> {

    /**
     * Collects the loaded assignments that have no matching, not deleted assignment in the existing list.
     */
    override fun accept(loadedAssignments: List<DBAssignment>) {

        for (loadedAssignment: DBAssignment in loadedAssignments) {

            var assignmentFound = false

            for (existingAssignment: DBAssignment in existingAssignments) {

                if (loadedAssignment.orderLegId == existingAssignment.orderLegId && existingAssignment.action != "Delete") {
                    assignmentFound = true
                }
            }

            if (!assignmentFound) {
                resultList.element.add(loadedAssignment)
            }
        }

        Completable.fromRunnable(AssignmentSaveTask(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                AssignmentReloadTask(this),
                AssignmentReloadOnError(this)
            )
    }
}
