package app.assignment.ui

import app.state.AppState
import com.lorvarix.driver.room.model.DBOCAssignment

/** OC legs to keep as the app's current list (AssignmentUpdateRunnable): presenter.repository is the app state. */
class AssignmentHolder(val assignments: List<DBOCAssignment>) {
    val presenter = Presenter

    object Presenter {
        val repository = AppState
    }
}
