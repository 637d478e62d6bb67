/*
 * Error consumer that, for any throwable, submits license statuses for the assignments it was
 * built with.
 */
package app.assignment.update

import com.lorvarix.driver.room.model.DBAssignment
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicReference

class AssignmentRefreshOnError(
    val presenter: AssignmentViewModel,
    val assignments: List<DBAssignment>,
    resultList: Ref.ObjectRef<ArrayList<DBAssignment>>
): Consumer<Throwable> {

    /** With the result list held in an AtomicReference (AssignmentListConsumer). */
    constructor(presenter: AssignmentViewModel, assignments: List<DBAssignment>, resultList: AtomicReference<ArrayList<DBAssignment>?>) :
        this(presenter, assignments, AssignmentMerger.resultRef(resultList))

    override fun accept(t: Throwable) {
        presenter.repository.submitLicenseStatuses(assignments)
    }
}
