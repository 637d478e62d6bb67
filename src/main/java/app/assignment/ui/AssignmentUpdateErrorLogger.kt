/*
 * Logs a failed truck arrival/departure update through AppLogger, with the view model's driver
 * info, the assignment as JSON, and the error's message, localized message and string form joined
 * into one text.
 */
package app.assignment.ui

import app.log.AppLogger
import com.lorvarix.driver.room.model.DBOCAssignment
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class AssignmentUpdateErrorLogger(private val presenter: AssignmentViewModel,
                                  private val assignment: DBOCAssignment
) : Consumer<Throwable> {

  override fun accept(error: Throwable) {
    AppLogger.logApiCall(
      presenter.driverInfo,
      "truck-arrival-departure-update", Gson().toJson(assignment),
      "Error message: " + error.message +
        ", Localized error message: " + error.localizedMessage + ", " + error + ' '
    )
  }
}
