/*
 * Takes a license-number submit status for one assignment. If the status reports an error or no
 * submission, it has the consumer's fragment show the license entry dialog for that assignment. A
 * null status does nothing.
 */
package app.assignment.ui

import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.LicenseNumberSubmitStatus

class AssignmentStatusHandler<T >(private val fragment: AssignmentListConsumer, private val assignment: DBAssignment):
    io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        val documented = t as LicenseNumberSubmitStatus?
        if (documented != null && (documented.licenseNumberError || !documented.isLicenseNumberSubmitted)) {
            fragment.fragment.showLicenseEntryDialog(assignment, documented.licenseNumberError, documented)
        }
    }
}
