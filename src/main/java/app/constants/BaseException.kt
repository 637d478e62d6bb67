package app.constants

import java.io.IOException

/**
 * Base of the app's network errors. An IOException, so that OkHttp interceptors may throw it
 * and Retrofit/Rx hand it to the error consumers unchanged.
 */
open class BaseException(val errorCode: ErrorCode, val errorMessage: String?) : IOException(errorMessage) {

    val code: ErrorCode
        get() = errorCode

    val localizedError: String?
        get() = localizedMessage
}
