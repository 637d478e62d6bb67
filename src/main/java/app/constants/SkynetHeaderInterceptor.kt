/*
 * Adds JSON content headers and the mobile origin marker to every request. It also adds the
 * sandman token and the Skynet bearer token from preferences before sending, and retries once on a
 * socket timeout.
 */
package app.constants

import app.state.AppState
import app.log.AppLogger
import app.log.NetworkUtils
import app.log.PrefsStore
import okhttp3.Interceptor
import okhttp3.Response
import java.net.SocketTimeoutException

object SkynetHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalRequestBuilder = originalRequest.newBuilder()
        originalRequestBuilder.header("Content-Type", "application/json")
        originalRequestBuilder.header("Accept", "application/json")
        originalRequestBuilder.header("x-skynet-origin", "mobile")

        originalRequestBuilder.method(originalRequest.method(), originalRequest.body())

         // header() replaces any sandman-token value already on the request, so the stored token
         // wins.
         val sandman = PrefsStore.prefs?.getString("sandman_token", null)
        sandman?.apply {
            originalRequestBuilder.header("sandman-token", this)
        }
        val token = PrefsStore.prefs?.getString("skynet_api_auth", null)
        // The authorization header is sent only while the app state is enabled or a session is
        // active; a missing or invalid token still sends a bare "bearer" value.
        if (AppState.isEnabled || AppState.isSessionActive) {
            if (NetworkUtils.isValid(token)) {
                originalRequestBuilder.header(
                    "x-skynet-authorization",
                    "bearer $token"
                )
            } else {
                originalRequestBuilder.header("x-skynet-authorization", "bearer")
            }
        }

        return try {
            chain.proceed(originalRequestBuilder.build())
        } catch (e: SocketTimeoutException) {
            AppLogger.logDebug("getSkynetHeaderInterceptor", "Request is not successful---> Retrying...")
            // A second timeout is not caught and propagates to the caller.
            chain.proceed(originalRequestBuilder.build())
        }
    }
}
