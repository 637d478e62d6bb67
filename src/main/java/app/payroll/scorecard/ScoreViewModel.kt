package app.payroll.scorecard

import android.app.Application
import app.division.PdfViewModel
import com.lorvarix.driver.webservice.driver.request.DriverScoreCardResponse
import w.n.p

class ScoreViewModel(application: Application) : PdfViewModel(application) {

    val scores = p<List<DriverScoreCardResponse.Result>>()

}
