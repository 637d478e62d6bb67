/*
 * Logs a failed truck update under "truck-update", sending the assignment as JSON and a message
 * built from the throwable's message, localized message and toString. Unlike the trailer handler,
 * it posts no error and treats every throwable the same way.
 */
package app.assignment.update

import com.lorvarix.driver.room.model.DBAssignment
import com.google.gson.Gson
import app.log.AppLogger
import io.reactivex.functions.Consumer

class TruckUpdateErrorHandler(val presenter: AssignmentViewModel, val assignment: DBAssignment) : Consumer<Throwable> {

    override fun accept(t: Throwable) {

        val assignmentJson = Gson().toJson(assignment)

        AppLogger.logApiCall(
            presenter.driverInfo,
            "truck-update",
            assignmentJson,
            StringBuilder("Error message: ")
                .append(t.message)
                .append(", Localized error message: ")
                .append(t.localizedMessage)
                .append(", ")
                .append(t)
                .append(" ")
                .toString()
        )
    }
}
