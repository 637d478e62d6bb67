/*
 * Success handler for the score requests: it casts each emitted item to DriverScoreCardResponse,
 * stores its result in the view model's scores, then calls setLoaded.
 */
package app.payroll.scorecard

import com.lorvarix.driver.webservice.driver.request.DriverScoreCardResponse

import io.reactivex.functions.Consumer

class ScoreCardObserver<T>(private val viewModel: ScoreViewModel) : Consumer<T> {

    @Throws(Exception::class)
    override fun accept(t: T) {
        val res = t as DriverScoreCardResponse
        viewModel.scores.value = res.result
        viewModel.setLoaded()
    }
}
