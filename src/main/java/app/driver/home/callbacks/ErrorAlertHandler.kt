/*
 * Maps an exception to an alert on the session fragment by inspecting its message and type; an
 * exception with a null or empty message shows nothing.
 */
package app.driver.home.callbacks

import android.text.TextUtils
import com.lorvarix.sandmandriver.R
import app.constants.AppConstants
import app.constants.ApiException
import app.constants.ErrorCode

class ErrorAlertHandler(private val fragment: SessionFragment) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        val message = error.message ?: ""

        if (!TextUtils.isEmpty(error.message)) {
            // Branches are checked in order, so an ApiException with ASSIGNMENT_FETCH_ERROR whose
            // message contains the network error text still gets the logout alert.
            when {
                AppConstants.NETWORK_ERROR_MESSAGE in message -> fragment.showLogoutAlert(message)
                AppConstants.TIMEOUT_ERROR_MESSAGE in message -> fragment.showLogoutAlert(message)
                error is ApiException && error.errorCode == ErrorCode.ASSIGNMENT_FETCH_ERROR -> {
                    // Only this case uses showAlertWithCancel, with an OK button and
                    // NoOpDialogListener, so pressing it triggers nothing further.
                    fragment.showAlertWithCancel(
                        title = "",
                        message = message,
                        positiveBtnText = fragment.getString(R.string.alert_ok),
                        negativeBtnText = "",
                        listener = NoOpDialogListener())
                }
                else -> fragment.showMessageDialog(message)
            }
        }
    }

}
