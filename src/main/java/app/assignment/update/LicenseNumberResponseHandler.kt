/*
 * Handles a license-number response for one assignment. If that assignment is still in the
 * presenter's list, it marks the status as submitted and records whether the license was valid. It
 * then saves the status on an IO thread, and LicenseSubmitSuccessAction or
 * LicenseSubmitErrorHandler follows on the main thread.
 */
package app.assignment.update

import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.LicenseNumberSubmitStatus
import com.lorvarix.driver.webservice.driver.model.LicenseNumberResponse
import app.driver.offline.LicenseNumberSubmitRunnable
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class LicenseNumberResponseHandler(
    val presenter: AssignmentViewModel,
    val assignment: DBAssignment,
    val status: LicenseNumberSubmitStatus) : Consumer<LicenseNumberResponse> {

    /**
     * Updates data.
     */
    override fun accept(licenseNumberResponse: LicenseNumberResponse) {

        // Looks the assignment up by orderLegId in the current list, and this local shadows the
        // property. A null list or no match skips everything, so the status is left unchanged.
        val assignment: DBAssignment? =

            presenter.assignments.value?.
                find { listAssignment -> listAssignment.orderLegId == this.assignment.orderLegId }

        if (assignment != null) {

            status.isLicenseNumberSubmitted = true
            // Only an explicit true counts as valid, so a null validator or a null flag marks an
            // error.
            status.isLicenseNumberError =
                licenseNumberResponse.licenseValidator?.isLicenseNumValid != true
            Completable.fromRunnable(LicenseNumberSubmitRunnable(presenter.repository, status))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    LicenseSubmitSuccessAction(this, licenseNumberResponse),
                    LicenseSubmitErrorHandler(this, licenseNumberResponse)
                )
        }
    }
}
