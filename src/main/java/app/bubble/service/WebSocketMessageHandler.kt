/*
 * Sends each incoming web-socket message, a map keyed by operation, to one branch. A chat message
 * raises a notification, increments the stored unread count, and either shows a bubble or posts a
 * NewMessage event, depending on foreground state and the selected tab. A leg change is stored and
 * shown as a bubble only in the background. sessionDetails marks the connection, schedules
 * ChatHistoryTask and starts the keep-alive timer. A failed systemMessage registers the session
 * again. Unknown operations are ignored.
 */
package app.bubble.service

import android.os.Handler
import app.constants.AppConstants
import app.event.NewMessage
import app.event.ObserveMessage
import app.log.AnalyticsLogger
import app.log.AppLogger
import app.log.EventType
import app.log.NetworkUtils
import app.log.PrefsStore
import app.log.toMessage
import app.log.toOCChatReceivedMsg
import app.state.AppState
import com.lorvarix.driver.bubble.BubblesService
import com.lorvarix.sandmandriver.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.greenrobot.eventbus.EventBus

class WebSocketMessageHandler(private val service: BubblesService) : Consumer<Any> {

    override fun accept(message: Any) {
        val map = message as Map<String, Any>
        AppLogger.logInfo("Websocket Operation", service.TAG + " -> " + map["operation"])
        when {
            map["operation"] == "dispatcherMessage" -> {
                AnalyticsLogger.logEvent("receive_message")
                // Handled only while a sandman_token is stored; otherwise only the analytics event
                // is logged.
                if (PrefsStore.prefs?.getString("sandman_token", null) != null) {
                    // lastMessage holds the last notified text, so two consecutive "Call me"
                    // messages produce one notification and one unread increment.
                    if (service.lastMessage == null || service.lastMessage != map.toMessage().message) {
                        if (!NetworkUtils.isAppInForeground() || (NetworkUtils.isAppInForeground() && AppState.selectedTab != R.id.navigation_messages)) {
                            service.showNotification(service.getString(R.string.message_notification_title), map.toMessage().message)
                            service.lastMessage = map.toMessage().message
                            // Read-modify-write of the unread count, so a stored 3 becomes 4; with
                            // no preferences the write is skipped.
                            val unreadCount = (PrefsStore.prefs?.getInt("un_read_message_count", 0) ?: 0) + 1
                            val editor = PrefsStore.prefs?.edit()
                            if (editor != null) {
                                editor.putInt("un_read_message_count", unreadCount)
                                editor.apply()
                            }
                        }
                    }

                    // This runs even for a duplicate message. In the background a bubble is shown,
                    // in the foreground off the messages tab NewMessage is posted, and on the
                    // messages tab neither happens.
                    if (!NetworkUtils.isAppInForeground()) {
                        service.showBubble(EventType.MESSAGE)
                    } else {
                        if (AppState.selectedTab != R.id.navigation_messages) {
                            EventBus.getDefault().post(NewMessage("NEW_MESSAGE", map.toMessage()))
                        }
                    }
                }
            }
            map["operation"] == "systemMessage" -> {
                val success = map["success"] as Boolean
                val message = map["message"] as String
                AppLogger.logInfo("systemMessage", service.TAG + " -> " + message)
                if (!success) {
                    service.registerSession()
                }
            }
            map["operation"] == "orderLegChange" -> {
                AnalyticsLogger.logEvent("receive_message")
                // Leg changes are handled only in the background with a token; in the foreground
                // they only reach analytics.
                if (!NetworkUtils.isAppInForeground()) {
                    if (PrefsStore.prefs?.getString("sandman_token", null) != null) {
                        val message = map["message"] as String
                        val editor = PrefsStore.prefs?.edit()
                        if (editor != null) {
                            editor.putString("leg_changed_value", message)
                            editor.apply()
                        }
                        service.showBubble(EventType.LEG_CHANGE)
                        AppLogger.logInfo("orderLegChange", service.TAG + " -> " + map["message"])
                    }
                }
            }
            // Same flow as dispatcherMessage, except that the text comes from toOCChatReceivedMsg,
            // no token is required, and the posted NewMessage is still built with toMessage.
            map["operation"] == "onMessage" -> {
                AnalyticsLogger.logEvent("receive_message")
                if (!NetworkUtils.isAppInForeground() || (NetworkUtils.isAppInForeground() && AppState.selectedTab != R.id.navigation_messages)) {
                    if (service.lastMessage == null || service.lastMessage != map.toOCChatReceivedMsg().message) {
                        service.showNotification(service.getString(R.string.message_notification_title), map.toOCChatReceivedMsg().message)
                        service.lastMessage = map.toOCChatReceivedMsg().message
                        val unreadCount = (PrefsStore.prefs?.getInt("un_read_message_count", 0) ?: 0) + 1
                        val editor = PrefsStore.prefs?.edit()
                        if (editor != null) {
                            editor.putInt("un_read_message_count", unreadCount)
                            editor.apply()
                        }
                    }
                }

                if (!NetworkUtils.isAppInForeground()) {
                    service.showBubble(EventType.MESSAGE)
                } else {
                    if (AppState.selectedTab != R.id.navigation_messages) {
                        EventBus.getDefault().post(NewMessage("NEW_MESSAGE", map.toMessage()))
                    }
                }
            }
            map["operation"] == "sessionDetails" -> {
                AppLogger.logInfo("sessionDetails", service.TAG + " -> " + map)
                // connected is set just above, so the check below depends only on whether updating
                // is still true from the connection-open handler.
                AppState.connected = true
                EventBus.getDefault().post(ObserveMessage(true))
                if (AppState.updating && AppState.connected) {
                    // Handler() uses the current thread's looper, and messages are observed on the
                    // main thread, so the history request runs there about 3 seconds later.
                    Handler().postDelayed(ChatHistoryTask(service), 3000)
                }
                // Keep-alive interval in minutes, 5 when not configured
                var interval = FirebaseRemoteConfig.getInstance().getLong(AppConstants.EMPTY_MESSAGE_INTERVAL)
                // A missing or non-positive remote value falls back to 5, so the timer first fires
                // after 5 minutes and then every 5 minutes.
                if (interval <= 0L) {
                    interval = 5L
                }
                val keepAlive = service.emptyMessageDisposable
                // A new timer starts only when none is running, so repeated sessionDetails
                // messages keep a single keep-alive stream.
                if (keepAlive == null || keepAlive.isDisposed) {
                    service.emptyMessageDisposable = Observable.interval(interval, interval, TimeUnit.MINUTES)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(EmptyMessageSender)
                }
            }
            // When present, unreadCount must be a Double; for example 7.0 logs 7, and an absent
            // value logs 0.
            map["operation"] == "chatHistory" -> AppLogger.logInfo(service.TAG + " chatHistory", "Un read message count: " + if (map["unreadCount"] != null) (map["unreadCount"] as Double).toInt() else 0)
        }
    }
}
