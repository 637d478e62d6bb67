package app.assignment.ui

import android.widget.LinearLayout
import com.lorvarix.driver.room.model.DBAssignment

/** The licence number section of a dashboard row (LicenseSubmitClick, LicenseTextWatcher). */
interface LicenseViewHolder {
    val licenseLayout: LinearLayout
    val adapter: AssignmentListAdapter
    val assignment: DBAssignment
}
