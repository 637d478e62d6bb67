package app.constants

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import app.driver.core.constants.api.RetrofitHub
import app.log.PrefsStore
import com.lorvarix.driver.BaseApplication
import com.lorvarix.driver.chatservice.ChatService
import com.lorvarix.driver.webservice.driver.api.SkynetApiService
import com.lorvarix.sandmandriver.R
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory
import io.reactivex.Flowable
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/** Service locator: application, current activity, connectivity and the chat web socket. */
object AppContext {

    var application: Application? = null
        get() = field ?: runCatching { BaseApplication.getInstance() }.getOrNull()

    private var activityRef: WeakReference<Activity>? = null

    /** Set by BaseActivity.onCreate; it is also the [NetworkChecker] used by [ApiClient]. */
    var currentActivity: Activity?
        get() = activityRef?.get()
        set(value) {
            activityRef = value?.let { WeakReference(it) }
        }

    fun getApiClient(): ApiClient = ApiClient

    /** Interceptor of the Sandman re-login call: no-network check and error wrapping. */
    fun apiInterceptor(): Interceptor = NetworkErrorInterceptor

    /** Forgets the expired sandman token before logging in again. */
    fun resetSession(context: AppContext) {
        PrefsStore.prefs?.edit()?.remove("sandman_token")?.apply()
    }

    object ApiClient {

        @Volatile
        private var chatService: ChatService? = null

        val isConnected: Boolean
            get() {
                (currentActivity as? NetworkChecker)?.let { return it.isNetworkConnected() }
                val manager = application?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    ?: return true
                val networkInfo = manager.activeNetworkInfo
                return networkInfo != null && networkInfo.isConnected
            }

        fun message(): String =
            (currentActivity as? NetworkChecker)?.getNoNetworkMessage()
                ?: application?.getString(R.string.no_network)
                ?: "No network connection"

        val service: SkynetApiService
            get() = RetrofitHub.skynetApiService

        fun getApiService(): SkynetApiService = RetrofitHub.skynetApiService

        /** The chat web socket, connected on first use (URL: the setting `sandman.chat.url`, else AppConstants.CHAT_SOCKET_URL). */
        fun getChatService(): ChatService? {
            chatService?.let { return it }
            return synchronized(this) {
                chatService ?: runCatching { createChatService() }.getOrNull().also { chatService = it }
            }
        }

        fun driverChatService(): ChatService? = getChatService()

        private fun createChatService(): ChatService {
            val client = OkHttpClient.Builder()
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .pingInterval(30, TimeUnit.SECONDS)
                .build()
            // Scarlet connects as soon as its lifecycle starts: start it once the connection events are observed,
            // so that the first OnConnectionOpened is not lost
            val lifecycle = LifecycleRegistry()
            val socket = Scarlet.Builder()
                .webSocketFactory(client.newWebSocketFactory(chatSocketUrl()))
                .addMessageAdapterFactory(ChatService.GsonMessageAdapterFactory())
                .addStreamAdapterFactory(RxJava2StreamAdapterFactory())
                .lifecycle(lifecycle)
                .build()
                .create(ChatService::class.java)
            return LatestStateChatService(socket).also { lifecycle.onNext(Lifecycle.State.Started) }
        }

        /**
         * The socket is shared by every bubble service bound in this process (one per login): a new subscriber to
         * observeWebSocketEvent() first gets the latest connection event, so that it registers on an open socket.
         */
        private class LatestStateChatService(private val socket: ChatService) : ChatService by socket {
            private val connectionEvents: Flowable<WebSocket.Event> = socket.observeWebSocketEvent()
                .filter { it !is WebSocket.Event.OnMessageReceived }
                .replay(1)
                .autoConnect(0)

            override fun observeWebSocketEvent(): Flowable<WebSocket.Event> = connectionEvents
        }

        /** Read when the socket is first made, so that a stand-in started after AppConstants was loaded is found. */
        private fun chatSocketUrl(): String =
            System.getProperty("sandman.chat.url")?.takeIf { it.isNotBlank() } ?: AppConstants.CHAT_SOCKET_URL
    }
}
