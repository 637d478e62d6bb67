/*
 * Checks the network-error interceptor by forcing two failures. One is offline, through the app's
 * Retrofit service; the other is an unreachable server, through a bare OkHttp client.
 */
package app.constants

import app.driver.core.constants.api.RetrofitHub
import com.lorvarix.driver.AppTest
import com.lorvarix.sandmandriver.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.ServerSocket

/** NetworkErrorInterceptor: calls fail as the app's ApiException when offline or when the server cannot be reached. */
class NetworkErrorInterceptorTest : AppTest() {

    /**
     * A call that returns becomes an AssertionError. For a thrown exception, the cause chain is
     * walked to the first ApiException, and the original is rethrown when there is none.
     */
    private fun failureOf(call: () -> Unit): ApiException =
        try {
            call()
            throw AssertionError("the call succeeded")
        } catch (e: Exception) {
            generateSequence<Throwable>(e) { it.cause }.filterIsInstance<ApiException>().firstOrNull() ?: throw e
        }

    @Test
    fun offlineCallsFailWithNoNetworkAndOnlineOnesGoThrough() {
        val companies = { RetrofitHub.driverApiService.fetchDeliveryCompany().blockingFirst() }
        setOnline(false)
        val offline = failureOf { companies() }
        assertEquals(ErrorCode.NO_NETWORK to context.getString(R.string.no_network), offline.errorCode to offline.message)

        setOnline(true)
        assertTrue(companies().deliveryCompanyList.isNotEmpty())
    }

    @Test
    fun unreachableServerFailsWithUnknownError() {
        // Binding to port 0 takes a free loopback port, and closing the socket at once leaves
        // nothing listening there.
        val port = ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { it.localPort }
        // The client holds only this interceptor.
        val client = OkHttpClient.Builder().addInterceptor(NetworkErrorInterceptor).build()
        val failure = failureOf { client.newCall(Request.Builder().url("http://127.0.0.1:$port/").build()).execute() }
        assertEquals(ErrorCode.NONE to AppConstants.UNKNOWN_ERROR_MESSAGE, failure.errorCode to failure.message)
    }
}
