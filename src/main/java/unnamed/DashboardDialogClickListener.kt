/*
 * Handles the two buttons of the dashboard disclaimer dialog, chosen by an integer action code,
 * for the DashboardFragment2 passed as fragment. The fragment is typed Any and cast on click.
 * Declining dismisses the dialog, records the refusal in the shared dashboard model, clears driver
 * data and restarts at the login screen in a fresh task. Accepting records consent in both the
 * model and PrefsStore preferences, checks pending assignment alerts, then dismisses the dialog.
 */
package unnamed

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.sandmandriver.R
import app.assignment.ui.DashboardFragment2
import app.constants.AppConstants
import app.log.PrefsStore

// Disclaimer dialog buttons: 0 declines and returns to login, 1 accepts.
class DashboardDialogClickListener(
    private val action: Int,
    private val fragment: Any
):
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action){
            0 -> {
                (fragment as DashboardFragment2).disclaimerDialog!!.dismiss()
                DashboardFragment2.getDashboardModel().setDisclaimerAccepted(false)
                // The extras below read the static DashboardFragment2.driverInfo after this call;
                // each extra is null if driverInfo is null at that point.
                fragment.clearDriverData()
                val attendanceIntent = Intent(fragment.activity, DriverLoginActivity::class.java)
                attendanceIntent.putExtra(AppConstants.LOGIN_FLAG, false)
                attendanceIntent.putExtra(
                    AppConstants.DELIVERY_COMPANIES_ID,
                    DashboardFragment2.driverInfo?.deliveryCompaniesId
                )
                attendanceIntent.putExtra(
                    AppConstants.TRACTOR_NO,
                    DashboardFragment2.driverInfo?.tractorNo
                )
                attendanceIntent.putExtra(
                    AppConstants.MOBILE_NO,
                    DashboardFragment2.driverInfo?.mobileNo
                )
                // NEW_TASK with CLEAR_TASK drops the existing activity stack, so Back from the
                // login screen cannot return to the dashboard.
                attendanceIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // fragment.activity is forced non-null, so the fragment must still be attached;
                // login slides in from the right while this screen fades out.
                fragment.startActivity(attendanceIntent, ActivityOptions.makeCustomAnimation(
                        fragment.activity!!, R.anim.slide_in_from_right, android.R.anim.fade_out
                    ).toBundle())

            }

            1 -> {
                DashboardFragment2.getDashboardModel().setDisclaimerAccepted(true)
                // Consent is stored under disclaimer_status with apply(), which writes
                // asynchronously; if prefs is null the write is skipped.
                PrefsStore.prefs?.edit()?.run {
                    putBoolean("disclaimer_status", true)
                    apply()
                }
                (fragment as DashboardFragment2).checkNextAssignmentAlerts()
                fragment.disclaimerDialog!!.dismiss()
            }

            else -> throw NullPointerException()
        }
    }
}
