/*
 * Handles a failed license-number validation for one assignment. If that assignment, matched by
 * orderLegId, is still in the view model's list, the shared submit status is marked not submitted
 * and persisted on the IO scheduler. That outcome is handled on the main thread by
 * LicenseRefreshAction or LicenseRefreshErrorHandler. Separately, a BaseException is posted to the
 * error stream and logged with the request as JSON; other throwables get neither.
 */
package app.assignment.update

import app.constants.BaseException
import app.driver.offline.LicenseNumberSubmitRunnable
import app.log.AppLogger
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.LicenseNumberSubmitStatus
import com.lorvarix.driver.webservice.driver.request.LicenseValidationRequest
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import app.util.ErrorHandler
import io.reactivex.schedulers.Schedulers

class ValidateLicenseErrorConsumer<T>(
    private val presenter: AssignmentViewModel,
    private val assignment: DBAssignment,
    private val licenseNumberSubmitStatus: LicenseNumberSubmitStatus,
    private val licenseValidationRequest: LicenseValidationRequest
) :
    Consumer<T> {

    /** The view model (LicenseRefreshAction, LicenseRefreshErrorHandler). */
    val owner: AssignmentViewModel get() = presenter

    override fun accept(t: T) {

        val throwable = t as Throwable

        // A null list skips the status reset entirely.
        val assignmentValue = presenter._assignments.value
        if (assignmentValue != null) {
            var assignmentSubmitted: DBAssignment? = null
            // The first match wins; the found entry is used only to check that the assignment is
            // present.
            for (dbAssignmentInfo in assignmentValue) {
                if (dbAssignmentInfo.orderLegId == assignment.orderLegId) {
                    assignmentSubmitted = dbAssignmentInfo
                    break
                }
            }

            if (assignmentSubmitted != null) {
                // Mutates the status object passed in, so every holder of that reference sees
                // false before the runnable persists it.
                licenseNumberSubmitStatus.licenseNumberSubmitted = false
                val licenseNumberSubmitRunnable = LicenseNumberSubmitRunnable(
                    presenter.DriverRepository,
                    licenseNumberSubmitStatus
                )
                // subscribeOn puts the runnable on IO, and observeOn moves both handlers to the
                // main thread. Both handlers receive this consumer and reach the view model
                // through owner.
                Completable.fromRunnable(licenseNumberSubmitRunnable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(LicenseRefreshAction(
                        this
                    ), LicenseRefreshErrorHandler(
                        this
                    ))
            }
        }


        // Runs right away, whether or not the reset was started; the reset's own result arrives
        // later.
        if (throwable is BaseException) {
            ErrorHandler.postError(
                throwable,
                presenter._error
            )

            val json = Gson().toJson(licenseValidationRequest)
            val message =
                "Error code: ${throwable.errorCode}, Error message: ${throwable.errorMessage}, Localized error message: ${throwable.localizedMessage}, $throwable "
            AppLogger.logApiCall(
                presenter.driverInfo,
                "validate-license-number",
                json,
                message
            )
        }
    }
}
