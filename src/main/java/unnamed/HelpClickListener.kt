/*
 * Dispatches the help screen's row clicks by a kind fixed at construction. Each branch first logs
 * an AppLogger event, then starts an activity from the fragment. Any other kind throws
 * NullPointerException.
 */
package unnamed

import android.content.Intent
import android.view.View
import app.constants.AppConstants
import app.help.HelpFragment
import app.log.AppLogger
import app.log.NetworkUtils
import com.lorvarix.driver.ui.location.InternalPdfViewer
import com.lorvarix.driver.ui.location.PdfActivity
import com.lorvarix.sandmandriver.R
import java.io.File

// Help rows: 0 opens the procedure PDF (CMS drivers), 1 sends the error-log report, 2 opens the privacy policy page.
class HelpClickListener(
    private val kind: Int,
    private val fragment: HelpFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // requireContext() throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        val context = fragment.requireContext()
        when (kind) {
            0 -> {
                AppLogger.logSimpleEvent("help_procedure_click", "Open procedure pdf from help")
                // InternalPdfViewer shows the procedure PDF for any module other than "well"
                val intent = Intent(context, InternalPdfViewer::class.java)
                intent.putExtra(AppConstants.APP_MODULE, "procedure")
                fragment.startActivity(intent)
            }

            1 -> {
                AppLogger.logSimpleEvent("help_send_report_click", "Send error log report from help")
                // The log is looked up in the directory NetworkUtils reports, under the name held
                // in the app_error_log_file_name string resource.
                val logFile = File(NetworkUtils.getLogDirectoryPath(context), context.getString(R.string.app_error_log_file_name))
                // A missing log still sends a report with empty text; readText loads the whole
                // file into memory, decoded as UTF-8.
                val report = if (logFile.isFile) logFile.readText() else ""
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                // The subject has the form "<send_report text>: <log file name>", so the receiver
                // can tell which log came.
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.send_report) + ": " + logFile.name)
                intent.putExtra(Intent.EXTRA_TEXT, report)
                // createChooser asks which app to use each time, even when the user has set a
                // default for plain-text sharing.
                fragment.startActivity(Intent.createChooser(intent, context.getString(R.string.send_report)))
            }

            2 -> {
                AppLogger.logSimpleEvent("help_privacy_click", "Open privacy policy from help")
                // Unlike row 0, this passes a URL and a title to PdfActivity instead of a module
                // name.
                val intent = Intent(context, PdfActivity::class.java)
                intent.putExtra(AppConstants.EXTRA_URL, AppConstants.PRIVACY_POLICY_URL)
                intent.putExtra(AppConstants.EXTRA_TITLE, context.getString(R.string.privacy_policy))
                fragment.startActivity(intent)
            }

            else -> throw NullPointerException()
        }
    }
}
