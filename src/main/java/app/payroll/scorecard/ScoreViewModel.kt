/*
 * Holds driver score-card results as observable LiveData, on top of the shared PdfViewModel base.
 */
package app.payroll.scorecard

import android.app.Application
import app.division.PdfViewModel
import com.lorvarix.driver.webservice.driver.request.DriverScoreCardResponse
import androidx.lifecycle.MutableLiveData

class ScoreViewModel(application: Application) : PdfViewModel(application) {

    val scores = MutableLiveData<List<DriverScoreCardResponse.Result>>()

}
