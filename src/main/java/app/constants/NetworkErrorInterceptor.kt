/*
 * Fails each call early with a no-network ApiException when the API client reports no connection,
 * and turns any failure of the call into a generic unknown-error ApiException.
 */
package app.constants

import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Response

object NetworkErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (AppContext.application != null) {
            val apiClient = AppContext.getApiClient()
            if (!apiClient.isConnected) {
                throw ApiException(error = ErrorType.NO_NETWORK, errorMessage = apiClient.message())
            }
            return try {
                val response = chain.proceed(chain.request());
                return response
            } catch (exception: Exception) {
                exception.printStackTrace()
                println("it.request().url()----> " + chain.request().url())
                // Logs the URL and the Gson-serialised request body before the original exception
                // is discarded.
                println("it.request().body()----> " + Gson().toJson(chain.request().body()))
                throw ApiException(error = ErrorType.NONE, errorMessage = AppConstants.UNKNOWN_ERROR_MESSAGE)
            }
        }
        // Before the application is set, the call proceeds unchecked and its exceptions propagate
        // unchanged.
        return chain.proceed(chain.request())
    }
}
