/*
 * Logs a failed truck update for an OC assignment as an API call entry. The entry holds the
 * assignment serialized to JSON, plus the error's message, localized message and string form. The
 * consumer only logs; it neither retries nor shows anything.
 */
package app.assignment.ui

import app.log.AppLogger
import com.lorvarix.driver.room.model.DBOCAssignment
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class TruckUpdateErrorConsumer(
    private val presenter: DashboardViewModel,
    private val assignment: DBOCAssignment,
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        AppLogger.logApiCall(
            presenter.driverInfo,
            "truck-update",
            Gson().toJson(assignment),
            "Error message: ${throwable.message}, " +
                "Localized error message: ${throwable.localizedMessage}, $throwable ",
        )
    }
}
