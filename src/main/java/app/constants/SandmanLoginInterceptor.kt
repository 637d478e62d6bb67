/*
 * Renews an expired sandman session inside the call: when the app state is enabled and a JSON
 * reply carries the session-expired message, it logs in again with the stored track number and
 * driver id, saves the new sandman token and replays the original request with it. Otherwise the
 * buffered response is rebuilt and returned.
 */
package app.constants

import app.state.AppState
import app.log.AppLogger
import app.log.PrefsStore
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.driver.model.BaseResponse
import com.lorvarix.driver.webservice.driver.request.LoginRequest
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

object SandmanLoginInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Check Internet connection
        val apiClient = AppContext.getApiClient()
        // This check runs before the try, so the no-network error escapes the catch-all below.
        if (!apiClient.isConnected) {
            throw ApiException(error = ErrorType.NO_NETWORK, errorMessage = apiClient.message())
        }

        var response: Response
        val originalRequest = chain.request()

        return try {
            response = chain.proceed(originalRequest)
            val contentType = response.body()?.contentType()
            // A body can be read only once, so it is buffered here and a fresh body is attached
            // before returning; a missing body becomes zero bytes.
            val responseBytes = response.body()?.bytes() ?: ByteArray(0)
            val responseBody = String(responseBytes, contentType?.charset(Charsets.UTF_8) ?: Charsets.UTF_8)
            response.close()

            var baseResponse: BaseResponse? = null
            // Only a content-type string exactly equal to JSON_MEDIA_TYPE is parsed; one that
            // differs even in its parameters is treated as non-JSON.
            if (contentType?.toString() == AppConstants.JSON_MEDIA_TYPE) {
                try {
                    baseResponse = Gson().fromJson(responseBody, BaseResponse::class.java)
                } catch (e: Exception) {
                    AppLogger.logException(e)
                }
            }

            var sandmanCall: Call? = null
            if (AppState.isEnabled && baseResponse != null) {
                // Session expired: log in again to obtain a new sandman token
                if (baseResponse.messages != null && baseResponse.messages.contentEquals(
                        AppConstants.SESSION_EXPIRED_MESSAGE
                    )
                ) {
                    AppContext.resetSession(AppContext)
                    val mTrackNo =
                        PrefsStore.prefs?.getString("track_no", null) ?: ""
                    val request = LoginRequest(mTrackNo, PrefsStore.prefs?.getString("driver_id", null) ?: "")
                    // The login goes through a new client with the Skynet headers and
                    // AppContext.apiInterceptor(), and is executed synchronously below on this
                    // thread.
                    val skynetBuilder =
                        OkHttpClient().newBuilder().apply {
                            addInterceptor(SkynetHeaderInterceptor)
                            addInterceptor(AppContext.apiInterceptor())

                        }
                    val requestBuilder =
                        Request.Builder().apply {
                            url(AppConstants.BASE_URL + "sandwater/api.do?req_type=driverLogin")
                            method(
                                "POST",
                                RequestBody.create(MediaType.parse(AppConstants.JSON_MEDIA_TYPE), Gson().toJson(request))
                            )
                        }
                    sandmanCall = skynetBuilder.build().newCall(requestBuilder.build())
                }
            }

            if (sandmanCall != null) {
                val sandmanResponse = sandmanCall.execute()
                val sandmanBody = sandmanResponse.body()?.string() ?: ""
                sandmanResponse.close()
                val driverLoginResponse =
                    Gson().fromJson(sandmanBody, DBDriverInfo::class.java)
                // Gson yields null for an empty body, so in that case the original session-expired
                // response is returned instead of a retry.
                if (driverLoginResponse != null) {
                    val token = driverLoginResponse.sandmanToken
                    PrefsStore.prefs?.edit()?.apply {
                        putString("sandman_token", token)
                    }?.apply()
                    val originalRequestBuilder = originalRequest.newBuilder()
                    originalRequestBuilder.header(
                        "sandman-token",
                        driverLoginResponse.sandmanToken
                    )
                    val retryRequest = originalRequestBuilder.build()
                    // The replay continues down the rest of the chain, and its response is
                    // returned without the session check.
                    return chain.proceed(retryRequest)
                }
            }

            // JSON is rebuilt from the decoded string and other content from the raw bytes, so
            // charset decoding cannot alter binary data.
            if (contentType?.toString() == AppConstants.JSON_MEDIA_TYPE) {
                response =
                    response.newBuilder().body(ResponseBody.create(contentType, responseBody)).build()
            } else {
                response =
                    response.newBuilder().body(ResponseBody.create(contentType, responseBytes)).build()
            }

            response
        } catch (e: Exception) {
            // Any exception here, including a failed login or replay, becomes an ApiException with
            // an empty message.
            throw ApiException(error = ErrorType.NONE, errorMessage = "")
        }
    }
}
