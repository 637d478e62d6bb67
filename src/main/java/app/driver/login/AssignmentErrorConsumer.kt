/*
 * Handles a failed OC assignment fetch. The error is logged first. When its code is NO_NETWORK,
 * assignments are read from the local repository using the tractor number, delivery company id and
 * name in the shared request, and the results go to the assignment success and error consumers on
 * the main thread. Any other error ends the loading state and is passed to the error handler for
 * the view model's error event.
 */
package app.driver.login

import app.log.AppLogger
import app.util.ErrorHandler as RetrofitErrorHandler
import app.constants.BaseException
import app.constants.ErrorCode
import com.lorvarix.driver.webservice.ocdriver.request.OCAssignmentRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

class AssignmentErrorConsumer(private val request: Ref.ObjectRef<OCAssignmentRequest?>, private val viewModel: DriverViewModel) : Consumer<Any?> {

    override fun accept(t: Any?) {
        AppLogger.logError("OC assignment list fetch", t as Throwable)
        if ((t as BaseException).errorCode == ErrorCode.NO_NETWORK) {
            //network not available, get assignment list from DB
            val assignmentsObservable = viewModel.getRepository().getOcAssignments(
                    request.element!!.tractorNo, request.element!!.deliveryCompaniesId,
                    request.element!!.deliveryCompanyName, false)
            // The Observable may be null, in which case nothing subscribes. Every
            // request.element!! above requires the shared request to still be set.
            assignmentsObservable?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(AssignmentsSuccessConsumer(viewModel), AssignmentsErrorConsumer(viewModel))
        } else {
            // Only this branch clears the loading state here. In the offline branch, the
            // subscribed consumers receive the outcome instead.
            viewModel.setLoaded()
            RetrofitErrorHandler.PrintError(t, viewModel.errorEvent)
        }
    }
}
