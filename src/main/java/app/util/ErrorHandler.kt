/*
 * Turns any Throwable from a failed call into an ApiException with `toApiException` and logs it,
 * then delivers it one of two ways. The LiveData `postError` wraps it in an Event for the error
 * observers. The Context `postError` shows it at once in an alert or toast. `handle`,
 * `handleError`, `reportError` and `PrintError` only forward to the LiveData form. A blank message
 * is replaced by `defaultMessage`, chosen by error code.
 */
package app.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.constants.ApiException
import app.constants.AppConstants
import app.constants.AppContext
import app.constants.BaseException
import app.constants.ErrorCode
import app.division.Event
import app.driver.home.callbacks.BaseActivity
import app.driver.home.callbacks.ErrorObserver
import app.log.AppLogger
import retrofit2.HttpException
import java.io.IOException

/**
 * Turns a failed call's Throwable into the app's error event (an [ApiException] with a message the
 * error observers understand) and logs it. The other names are the ones the callers use.
 */
object ErrorHandler {

    private const val TAG = "ErrorHandler"

    /**
     * Works from any thread: the error is logged first, then delivered.
     */
    fun postError(throwable: Throwable?, liveData: MutableLiveData<in Event<Exception>>) {
        val exception = toApiException(throwable)
        AppLogger.logError(TAG, exception)
        val event = Event<Exception>(exception)
        // LiveData only allows setting `value` on the main thread, so other threads use
        // `postValue`. Two posts made before the main thread runs deliver only the last event.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.value = event
        } else {
            liveData.postValue(event)
        }
    }

    /**
     * Same behaviour as `postError` with the LiveData.
     */
    fun handle(throwable: Throwable?, liveData: MutableLiveData<in Event<Exception>>) = postError(throwable, liveData)

    fun handleError(throwable: Throwable?, liveData: MutableLiveData<in Event<Exception>>) = postError(throwable, liveData)

    fun reportError(throwable: Throwable?, liveData: MutableLiveData<in Event<Exception>>) = postError(throwable, liveData)

    @Suppress("FunctionName")
    fun PrintError(throwable: Throwable?, liveData: MutableLiveData<in Event<Exception>>) = postError(throwable, liveData)

    /** Shows the error in [context]: the activity's error alert (same rules as ErrorObserver), else a toast. */
    fun postError(throwable: Throwable?, context: Context?) {
        val exception = toApiException(throwable)
        AppLogger.logError(TAG, exception)
        // A null context still logs the error; it just shows nothing.
        if (context == null) return
        val show = Runnable {
            if (context is BaseActivity) {
                // A finishing activity gets no alert; the error is only logged. A non-activity
                // context gets a toast, and only when the message is not empty.
                if (!context.isFinishing) ErrorObserver<Any>(context).onChanged(Event(exception))
            } else if (!exception.message.isNullOrEmpty()) {
                Toast.makeText(context.applicationContext, exception.message, Toast.LENGTH_LONG).show()
            }
        }
        // Dialogs and toasts need the main thread, so calls from other threads are posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
    }

    /** The app's error for [throwable]; a blank message gets the default one of its error code. */
    fun toApiException(throwable: Throwable?): ApiException = when (throwable) {
        is ApiException ->
            if (throwable.errorMessage.isNullOrBlank()) ApiException(throwable.errorCode, defaultMessage(throwable.errorCode))
            else throwable
        is BaseException ->
            ApiException(throwable.errorCode, throwable.errorMessage.takeUnless { it.isNullOrBlank() } ?: defaultMessage(throwable.errorCode))
        is HttpException -> when (throwable.code()) {
            // Example: an HTTP 401 becomes UNAUTH with `SESSION_EXPIRED_MESSAGE`. A 500 becomes
            // API_ERROR_CODE with the response's status message.
            401 -> ApiException(ErrorCode.UNAUTH, defaultMessage(ErrorCode.UNAUTH))
            403 -> ApiException(ErrorCode.FORBIDDEN, defaultMessage(ErrorCode.FORBIDDEN))
            else -> ApiException(ErrorCode.API_ERROR_CODE, throwable.message() ?: AppConstants.UNKNOWN_ERROR_MESSAGE)
        }
        is IOException -> ApiException(ErrorCode.NONE, AppConstants.UNKNOWN_ERROR_MESSAGE)
        // Branches are tested top to bottom, so an ApiException is matched before the
        // BaseException branch.
        null -> ApiException(ErrorCode.NONE, AppConstants.UNKNOWN_ERROR_MESSAGE)
        else -> ApiException(ErrorCode.API_ERROR_CODE, throwable.localizedMessage ?: AppConstants.UNKNOWN_ERROR_MESSAGE)
    }

    /**
     * The NO_NETWORK text is read from the API client on each call, not fixed here.
     */
    private fun defaultMessage(errorCode: ErrorCode): String = when (errorCode) {
        ErrorCode.NO_NETWORK -> AppContext.getApiClient().message()
        ErrorCode.UNAUTH, ErrorCode.FORBIDDEN -> AppConstants.SESSION_EXPIRED_MESSAGE
        ErrorCode.ASSIGNMENT_EMPTY -> AppConstants.ASSIGNMENT_EMPTY_MESSAGE
        else -> AppConstants.UNKNOWN_ERROR_MESSAGE
    }
}
