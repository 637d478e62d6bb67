/*
 * Checks how ErrorHandler.postError turns a failure into the ApiException it posts on a LiveData
 * of Event, and how the login screen shows the result. eventFor posts into a fresh MutableLiveData
 * and reads the exception straight back, so the value must be set before the call returns. http
 * builds a Retrofit HttpException with an empty body for a status. The last test posts to the
 * login view model's errorEvent and checks the dialogs shown and where the session alert's button
 * leads.
 */
package app.util

import androidx.lifecycle.MutableLiveData
import app.constants.ApiException
import app.constants.AppConstants
import app.constants.ErrorCode
import app.division.Event
import com.lorvarix.driver.AppTest
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.driver.ui.login.openLoginScreen
import com.lorvarix.sandmandriver.R
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException

/** The error helper: each kind of failure becomes the error event (code + message) the screens show. */
class ErrorHandlerTest : AppTest() {

    /** The event ErrorHandler posts for [failure]. */
    private fun eventFor(failure: Throwable?): ApiException {
        val errors = MutableLiveData<Event<Exception>>()
        ErrorHandler.postError(failure, errors)
        // errors.value is the Event wrapper; its own value is the posted exception, cast to
        // ApiException.
        return errors.value!!.value as ApiException
    }

    private fun ApiException.pair() = errorCode to message

    /**
     * Retrofit's Response.error accepts only statuses of 400 or above; the body is empty and has
     * no media type.
     */
    private fun http(code: Int) = HttpException(Response.error<Any>(code, ResponseBody.create(null, "")))

    @Test
    fun appErrorsKeepTheirMessageAndBlankOnesGetTheirCodesMessage() {
        val invalidTruck = ApiException(ErrorCode.API_ERROR_CODE, "Invalid Truck Number")
        // An ApiException that has a message is passed on as the very same object.
        assertSame(invalidTruck, eventFor(invalidTruck))
        // Empty, null and blank messages are each replaced by the text for the error code:
        // NO_NETWORK's comes from string resources, the others from AppConstants.
        assertEquals(ErrorCode.NO_NETWORK to context.getString(R.string.no_network), eventFor(ApiException(ErrorCode.NO_NETWORK, "")).pair())
        assertEquals(ErrorCode.UNAUTH to AppConstants.SESSION_EXPIRED_MESSAGE, eventFor(ApiException(ErrorCode.UNAUTH, null)).pair())
        assertEquals(ErrorCode.ASSIGNMENT_EMPTY to AppConstants.ASSIGNMENT_EMPTY_MESSAGE, eventFor(ApiException(ErrorCode.ASSIGNMENT_EMPTY, " ")).pair())
        assertEquals(ErrorCode.NONE to AppConstants.UNKNOWN_ERROR_MESSAGE, eventFor(ApiException(ErrorCode.NONE, "")).pair())
    }

    @Test
    fun httpStatusesMapToTheirErrorCodes() {
        // 401 and 403 map to different codes but share the session-expired text.
        assertEquals(ErrorCode.UNAUTH to AppConstants.SESSION_EXPIRED_MESSAGE, eventFor(http(401)).pair())
        assertEquals(ErrorCode.FORBIDDEN to AppConstants.SESSION_EXPIRED_MESSAGE, eventFor(http(403)).pair())
        val serverError = http(500)
        // Any other status keeps HttpException.message(), the response's status message.
        assertEquals(ErrorCode.API_ERROR_CODE to serverError.message(), eventFor(serverError).pair())
    }

    @Test
    fun otherFailuresAreUnknownUnlessTheyCarryAMessage() {
        // The timeout's own message is dropped, unlike the IllegalStateException's below, which
        // becomes an API error.
        assertEquals(ErrorCode.NONE to AppConstants.UNKNOWN_ERROR_MESSAGE, eventFor(SocketTimeoutException("timeout")).pair())
        assertEquals(ErrorCode.NONE to AppConstants.UNKNOWN_ERROR_MESSAGE, eventFor(null).pair())
        assertEquals(ErrorCode.API_ERROR_CODE to "Invalid Truck Number", eventFor(IllegalStateException("Invalid Truck Number")).pair())
    }

    @Test
    fun screenShowsSessionErrorsWithOkAndOthersAsErrorAlert() {
        val login = openLoginScreen()
        fun shown(message: String) = shownDialogs(login).map { dialogTexts(it) }.firstOrNull { message in it }

        // Posted from a separate thread and joined, so the LiveData gets it off the main thread;
        // waitUntil then idles the main looper to deliver it.
        Thread { ErrorHandler.postError(http(401), login.loginViewModel.errorEvent) }.apply { start(); join() }
        waitUntil("session alert") { shown(AppConstants.SESSION_EXPIRED_MESSAGE) != null }
        assertEquals(listOf(AppConstants.SESSION_EXPIRED_MESSAGE, "OK"), shown(AppConstants.SESSION_EXPIRED_MESSAGE))

        ErrorHandler.postError(IllegalStateException("Invalid Truck Number"), login.loginViewModel.errorEvent)
        waitUntil("error alert") { shown("Invalid Truck Number") != null }
        // Errors other than session ones are shown without an OK button.
        assertFalse("OK" in shown("Invalid Truck Number")!!)

        // OK of the session alert logs out: the login screen again, with the message
        tapDialogButton(login, AppConstants.SESSION_EXPIRED_MESSAGE, R.id.btn_yes)
        // follow skips started intents for other activities until a DriverLoginActivity appears;
        // its intent must carry the message as EXTRA_MESSAGE.
        val next = follow(DriverLoginActivity::class.java)
        assertEquals(AppConstants.SESSION_EXPIRED_MESSAGE, next.intent.getStringExtra(AppConstants.EXTRA_MESSAGE))
    }
}
