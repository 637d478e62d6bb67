/*
 * Keeps one shared PubNub client, built from the stored keys and the saved driver id. It offers
 * calls that subscribe to, unsubscribe from, and set up FCM push on the chat and ticket channels,
 * reading their ids from preferences on each call. The object's init block runs init once when the
 * object loads, and every method that uses pubNub with !! depends on that. Push changes,
 * membership writes and membership reads run asynchronously and report through callback objects.
 * Subscribe and unsubscribe calls run at once.
 */
package app.auth

import android.util.Log
import app.constants.AppConstants
import app.log.NetworkUtils
import app.log.PrefsStore
import app.log.listeners.ReadTokenListener
import app.state.AppState
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.enums.PNPushType
import com.pubnub.api.models.consumer.objects_api.membership.PNChannelMembership

object PubNubManager {
    /** System property naming the PubNub origin to use instead of PubNub's own (host:port, plain http). */
    const val ORIGIN_PROPERTY = "sandman.pubnub.origin"

    var pubNub: PubNub? = null
    /**
     * config is one shared instance, so calling init again keeps any origin and isSecure set by an
     * earlier call, even if the property is now blank.
     */
    val config: PNConfiguration = PNConfiguration()

    var driverChannel = "driver"
    var messageReadDriverChannel = "message_read_driver"
    var messageReadPlannerChannel = "message_read_planner"
    var messageReadPusherChannel = "message_read_pusher"
    var messageReadDispatcherChannel = "message_read_dispatcher"
    var receiptChannel = "receipt"

    init {
        init()
    }

    fun init() {
        config.apply {
            publishKey = AppConstants.publishKey
            subscribeKey = AppConstants.subscribeKey
            // This is null when prefs is unavailable or no driver id has been saved yet.
            uuid = PrefsStore.prefs?.getString("driver_id", null)
            // a PubNub stand-in (host:port, plain http) when the setting names one
            System.getProperty(ORIGIN_PROPERTY)?.takeIf { it.isNotBlank() }?.let {
                origin = it
                // isSecure is set to false only when an origin is taken from the property;
                // otherwise the library default stays.
                isSecure = false
            }
        }
        pubNub = PubNub(config)
    }

    fun addChatPushChannel() {
        if (PrefsStore.prefs?.getString("pn_chat_channel_id", null) == null) return // not known yet: added once it is (NetworkUtils)
        pubNub!!.addPushNotificationsOnChannels()
            .channels(listOf(PrefsStore.prefs?.getString("pn_chat_channel_id", null)))
            .pushType(PNPushType.FCM)
            .deviceId(AppState.fcmToken)
            .async(AddChatPushChannelCallback)
    }

    fun subscribeChatChannel() {
        // withPresence adds join and leave events for the chat channel to the stream of messages.
        pubNub!!.subscribe().channels(listOf(PrefsStore.prefs?.getString("pn_chat_channel_id", null)))
            .withPresence()
            .execute()
    }

    fun removeTicketPushToken() {
        Log.e(
            NetworkUtils.tag,
            "unsubscribeTicketPushTokenToChannel: " + PrefsStore.prefs?.getString("pn_ticket_channel_id", null)
        )
        // This uses the same ticket channel id and FCM token as subscribeTicketPushToken, and its
        // callback ignores the result.
        pubNub!!.removePushNotificationsFromChannels()
            .channels(listOf(PrefsStore.prefs?.getString("pn_ticket_channel_id", null)))
            .pushType(PNPushType.FCM)
            .deviceId(AppState.fcmToken)
            .async(RemoveTicketPushChannelCallback)
    }

    fun removeChatPushChannel() {
        pubNub!!.removePushNotificationsFromChannels()
            .channels(listOf(PrefsStore.prefs?.getString("pn_chat_channel_id", null)))
            .pushType(PNPushType.FCM)
            .deviceId(AppState.fcmToken)
            .async(RemoveChatPushChannelCallback)
    }

    fun unsubscribeTicketChannel() {
        Log.e(
            NetworkUtils.tag,
            "unSubscribeToTicketChannel: " + PrefsStore.prefs?.getString("pn_ticket_channel_id", null)
        )
        // No withPresence is needed here, because unsubscribing drops the channel's presence
        // events as well.
        pubNub!!.unsubscribe().channels(listOf(PrefsStore.prefs?.getString("pn_ticket_channel_id", null)))
            .execute()
    }

    fun subscribeTicketChannel() {
        Log.e(
            NetworkUtils.tag,
            "subscribeToTicketChannel: " + PrefsStore.prefs?.getString("pn_ticket_channel_id", null)
        )
        pubNub!!.subscribe()
            .channels(listOf(PrefsStore.prefs?.getString("pn_ticket_channel_id", null)))
            .withPresence()
            .execute()
    }

    fun subscribeTicketPushToken() {
        Log.e(
            NetworkUtils.tag,
            "subscribeTicketPushTokenToChannel: " + PrefsStore.prefs?.getString("pn_ticket_channel_id", null)
        )
        pubNub!!.addPushNotificationsOnChannels()
            .pushType(PNPushType.FCM)
            .channels(listOf(PrefsStore.prefs?.getString("pn_ticket_channel_id", null)))
            .deviceId(AppState.fcmToken)
            .async(AddTicketPushChannelCallback)
    }

    fun unsubscribeAll() {
        // This ends every live subscription. FCM push registrations are handled separately and
        // stay until the remove calls run.
        pubNub!!.unsubscribeAll()
    }

    fun setLastReadTimeToken(lastReadTimeToken: Long) {
        Log.d("setLastReadTimeToken: ", "Called")
        println(lastReadTimeToken)
        // The token is stored as a string, so 123456789 is saved as "123456789" under the
        // lastReadTimetoken key.
        val customPayload = mutableMapOf<String, Any>(
            "lastReadTimetoken" to lastReadTimeToken.toString()
        )
        val membership = PNChannelMembership.channelWithCustom(
            PrefsStore.prefs?.getString("pn_chat_channel_id", null),
            customPayload
        )
        // SetMembershipCallback receives the token only so that it can print the token on success.
        pubNub!!.setMemberships().channelMemberships(listOf(membership)).async(SetMembershipCallback(lastReadTimeToken))
    }

    /** The manager itself, for callers written against a singleton instance. */
    @get:JvmName("instanceValue")
    val instance: PubNubManager
        get() = this

    /**
     * Returns the same object as instance. The JvmName on instance stops that property's generated
     * getter from clashing with this method on the JVM.
     */
    fun getInstance(): PubNubManager = this

    fun fetchLastReadTimeToken(listener: ReadTokenListener) {
        // includeCustom(true) asks for each membership's custom data, which is where
        // setLastReadTimeToken stores the token. The response goes to GetMembershipsCallback
        // together with the listener.
        pubNub!!.getMemberships().uuid(PrefsStore.prefs?.getString("driver_id", null)).includeCustom(true)
            .async(GetMembershipsCallback(listener))
    }
}
