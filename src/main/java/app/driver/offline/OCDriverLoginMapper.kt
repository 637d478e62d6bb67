/*
 * Maps an OC driver login reply to a local DBDriverInfo for an Rx flatMap step. On success it
 * rejects a driver whose last shift has ended and then copies the last assignment's shift time,
 * trailer number and tractor number into shared preferences. The returned record is built from the
 * original login request, not from the reply. Any rejection is thrown as an ApiException with a
 * 401 code, which flatMap turns into onError.
 */
package app.driver.offline

import app.constants.ApiException
import app.constants.ErrorCode
import app.log.PrefsStore
import com.lorvarix.driver.BaseApplication
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.ocdriver.model.OCDriverInfo
import com.lorvarix.driver.webservice.ocdriver.request.OCDriverLoginRequest
import com.lorvarix.sandmandriver.R
import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * The request is held so that its tractor and company fields can fill the result after the reply
 * succeeds.
 */
internal class OCDriverLoginMapper(private val request: OCDriverLoginRequest) : Function<OCDriverInfo, Flowable<DBDriverInfo>> {
    override fun apply(ocDriverInfo: OCDriverInfo): Flowable<DBDriverInfo> {
        if (ocDriverInfo.success) {
            val ocLastAssignment = ocDriverInfo.lastAssignment
            // A missing last assignment or a null flag skips this check, and login continues.
            if (ocLastAssignment?.isShiftEnded != null) {
                val shiftEnded = ocLastAssignment.isShiftEnded
                // Only the value 1 blocks login; for example 0 or 2 lets it through. The throw
                // comes before any preference write, so stored values stay as they were.
                if (shiftEnded == 1) {
                    ErrorCode.UNAUTH.setCode(401)
                    throw ApiException(ErrorCode.UNAUTH, BaseApplication.getInstance().getString(R.string.error_oc_shift_ended))
                }
            }
            val ocLastAssignment1 = ocDriverInfo.lastAssignment
            if (ocLastAssignment1?.shiftEndTime != null) {
                // The assignment's shiftEndTime is written under the driver_shift_start_time key,
                // so readers of that key get this value.
                val shiftStartTime = ocLastAssignment1.shiftEndTime
                val prefs = PrefsStore.prefs
                // If the preferences or the editor are null, the value is dropped and login still
                // succeeds.
                if (prefs != null) {
                    val editor = prefs.edit()
                    if (editor != null) {
                        editor.putString("driver_shift_start_time", shiftStartTime)
                        editor.apply()
                    }
                }
            }
            val ocLastAssignment2 = ocDriverInfo.lastAssignment
            if (ocLastAssignment2?.trailerNo != null) {
                val trailerNo = ocLastAssignment2.trailerNo
                val prefs2 = PrefsStore.prefs
                if (prefs2 != null) {
                    val editor2 = prefs2.edit()
                    if (editor2 != null) {
                        editor2.putString("trailer_no", trailerNo)
                        editor2.apply()
                    }
                }
            }
            val ocLastAssignment3 = ocDriverInfo.lastAssignment
            // Each of the three fields is checked on its own, so a null one leaves its stored key
            // unchanged while the others are still written.
            if (ocLastAssignment3?.tractorNo != null) {
                val tractorNo = ocLastAssignment3.tractorNo
                val prefs3 = PrefsStore.prefs
                if (prefs3 != null) {
                    val editor3 = prefs3.edit()
                    if (editor3 != null) {
                        // The tractor number is stored under the track_no key.
                        editor3.putString("track_no", tractorNo)
                        editor3.apply()
                    }
                }
            }
            // Only the tractor number and the two company fields are set here.
            val dbDriverInfo = DBDriverInfo(this.request.tractorNo)
            dbDriverInfo.deliveryCompaniesId = this.request.deliveryCompaniesId
            dbDriverInfo.deliveryCompanyName = this.request.deliveryCompanyName
            return Flowable.just<DBDriverInfo>(dbDriverInfo)
        }
        // Reached only when success is false; the reply's messages become the exception text.
        ErrorCode.UNAUTH.setCode(401)
        throw ApiException(ErrorCode.UNAUTH, ocDriverInfo.messages)
    }

}
