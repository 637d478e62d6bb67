/*
 * Processes a successful OC assignment fetch. The raw list is first synced into the local store,
 * then split into legs for the request's tractor number, and the split list is published to the
 * view model's LiveData and to AppState. Each assignment then overwrites the single saved trailer
 * number, so the last assignment's value is the one that stays. Destination assignments with a
 * non-empty destination also trigger a PDF load, keyed by a well id taken from their PDF URL.
 */
package app.driver.login

import android.text.TextUtils
import app.log.PrefsStore as AppPreference
import app.state.AppState
import com.lorvarix.driver.webservice.ocdriver.OCDriverAssignmentUtils
import com.lorvarix.driver.webservice.ocdriver.model.OCAssignmentList
import com.lorvarix.driver.webservice.ocdriver.request.OCAssignmentRequest
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class AssignmentListConsumer(private val request: Ref.ObjectRef<OCAssignmentRequest?>, private val viewModel: DriverViewModel) : Consumer<Any?> {

    override fun accept(t: Any?) {
        val assignmentList = t as OCAssignmentList

        //******************** to Insert/update assignments in DB ********************
        viewModel.getRepository().syncOcAssignments(assignmentList.assignmentList)

        //******************** to split transfer assignment into 2 Assignments ********************
        assignmentList.assignmentList = OCDriverAssignmentUtils.splitAssignmentLegs(
                request.element!!.tractorNo, assignmentList.assignmentList, true)

        // The sync above used the unsplit list, while the UI and AppState get the split legs.
        viewModel.ocAssignments.value = assignmentList.assignmentList
        AppState.setOcAssignments(assignmentList.assignmentList)

        //**************************** to fetch and store trailerNo lo SharedPreferences ****************************
        if (assignmentList.assignmentList.isNotEmpty()) {
            for (assignment in assignmentList.assignmentList) {
                val trailerNo = assignment.trailerNo

                //save trailerNo in AppPreference

                val editor = AppPreference.prefs?.edit()
                editor?.let {
                    // The same "trailer_no" key is written once per assignment; with three
                    // assignments, the third one's trailer number remains.
                    it.putString("trailer_no", trailerNo)
                    it.apply()
                }

                if (assignment.destinationAssignment && !TextUtils.isEmpty(assignment.destination)) {
                    val destinationUrl = assignment.destinationLocationPdfUrl
                    var wellId = ""
                    destinationUrl?.let {
                        // The well id is everything after the first "wellId=" up to any later
                        // "wellId=". For example, ".../pdf?wellId=42&x=1" gives "42&x=1". A URL
                        // without the marker gives an empty string, and a null URL leaves it empty
                        // too.
                        wellId = destinationUrl.split("wellId=").getOrElse(1) { "" }
                    }
                    // This is called even when the well id is empty.
                    viewModel.loadPdfIfOnline(wellId)
                }
            }
        }
    }
}
