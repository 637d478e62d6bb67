package app.assignment.update

import com.lorvarix.driver.room.model.DBAssignment
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class AssignmentRefreshOnError(
    val presenter: AssignmentViewModel,
    val assignments: List<DBAssignment>,
    resultList: Ref.ObjectRef<ArrayList<DBAssignment>>
): Consumer<Throwable> {

    override fun accept(t: Throwable) {
        presenter.repository.submitLicenseStatuses(assignments)
    }
}
