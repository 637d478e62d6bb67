/*
 * Takes the downloaded procedure body on the main thread, checks it on io with
 * ProcedureExistenceCheck, and lets ProcedureNameConsumer set pdfPath if the check passes.
 * response supplies the file name at each step.
 */
package app.division

import com.lorvarix.driver.webservice.driver.model.ProcedureFileDetailsResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class ProcedureDownloadConsumer(
    val owner: ProcedureDetailsConsumer,
    val response: ProcedureFileDetailsResponse
) :
    Consumer<Any> {
    override fun accept(t: Any) {
        val body = t as ResponseBody

        Observable.create(ProcedureExistenceCheck(this, body))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(ProcedureNameConsumer(this))
    }
}
