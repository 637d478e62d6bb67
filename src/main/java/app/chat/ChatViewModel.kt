/*
 * Connects a driver chat screen to PubNub. On creation it subscribes to the chat and ticket
 * channels and registers one listener, which turns incoming messages and message actions into Chat
 * objects posted to LiveData. fetchChatHistory loads up to 50 past messages from the stored chat
 * channel and derives read-receipt flags from the message actions attached to each one.
 * sendReadReceipt adds such an action, and sendMessage checks the driver's state before
 * sendPushNotification publishes the text along with mobile-push payloads. Every call reads the
 * channel from the preferences key pn_chat_channel_id, and the receipt logic also depends on the
 * is_message_page_called flag.
 */
package app.chat

import android.app.Application
import android.util.Log
import com.lorvarix.driver.chatservice.model.Chat
import com.lorvarix.driver.chatservice.model.PNMessageMeta
import com.lorvarix.driver.chatservice.model.PNMessageRequest
import com.lorvarix.driver.chatservice.model.request.MessageRequest
import com.lorvarix.driver.chatservice.model.request.OCMessageRequest
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.history.PNFetchMessageItem
import com.pubnub.api.models.consumer.history.PNFetchMessagesResult
import com.pubnub.api.models.consumer.message_actions.PNMessageAction
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import app.state.AppState
import app.auth.PubNubManager
import app.auth.PublishCallback
import app.division.Event
import app.division.PdfViewModel
import app.log.AppLogger
import app.log.NetworkUtils
import app.log.PrefsStore
import androidx.lifecycle.MutableLiveData
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holds four LiveData streams that observers read: one-shot new messages, receipt updates from
 * message actions, whole history pages, and a latest-chat slot.
 */
class ChatViewModel(application: Application) : PdfViewModel(application) {

    /**
     * Each value is wrapped in Event, so a new message is handed to the screen once even if the
     * observer re-attaches after a configuration change.
     */
    val newMessages: MutableLiveData<Event<Chat>> = MutableLiveData<Event<Chat>>()
    /**
     * Receives one Chat per message action; its timetoken field tells observers which earlier
     * message the receipt belongs to.
     */
    val messageActions: MutableLiveData<Chat> = MutableLiveData<Chat>()
    val chatHistory = MutableLiveData<ArrayList<Chat>>()
    val latestChat: MutableLiveData<Chat> = MutableLiveData<Chat>()

    private val tag = ChatViewModel::class.java.simpleName

    /** The PubNub listener of startMessageListener, removed by stopMessageListener (one at a time). */
    private var messageListener: SubscribeCallback? = null

    /**
     * The subscriptions run before the listener is registered, so the listener starts receiving
     * the moment the view model is built. No screen call is needed to begin listening.
     */
    init {
        MutableLiveData<Any>()
        PubNubManager.subscribeChatChannel()
        // Add subscribe to chat push channel
        PubNubManager.addChatPushChannel()
        PubNubManager.subscribeTicketChannel()
        NetworkUtils.initialize()
        PubNubManager.subscribeTicketPushToken()
        startMessageListener()
    }

    /**
     * PubNub groups actions as type, then value, then a list of actions. A message counts as read
     * by a role only if the list under the receipt type and that role's channel value has a first
     * entry with an action timetoken. For example, a message with one receipt action whose value
     * is the dispatcher channel gives true for the dispatcher and false for the other roles.
     */
    private fun hasReceipt(item: PNFetchMessageItem?, channel: String): Boolean {
        val receipts = item?.getActions()?.get(PubNubManager.receiptChannel)?.get(channel)
        return receipts != null && receipts.isNotEmpty() && receipts[0] != null && receipts[0].getActionTimetoken() != null
    }

    /**
     * Builds a fresh list per call and replaces the whole chatHistory value, so observers get a
     * complete page rather than appended items.
     */
    fun fetchChatHistory(fromTime: Long, isLoading: Boolean) {
        println("fromTime---> $fromTime")
        val messagesList = ArrayList<Chat>()

        // When isLoading is true, fetching starts at fromTime + 1. PubNub treats start as
        // exclusive and returns older messages, so the message whose timetoken equals fromTime is
        // kept in the page.
        if (isLoading)
            PubNubManager.pubNub!!
                .fetchMessages()
                .channels(arrayListOf(PrefsStore.prefs?.getString("pn_chat_channel_id", null)))
                .includeMessageActions(true)
                .start(fromTime + 1)
                .maximumPerChannel(50)
                .includeUUID(true)
                .includeMeta(true)
                .async(object : PNCallback<PNFetchMessagesResult?> {
                    override fun onResponse(result: PNFetchMessagesResult?, status: PNStatus) {
                        if (!status.isError) {
                            if (!result!!.getChannels().isNullOrEmpty()) {
                                // Only the entry for the stored chat channel is read; entries for
                                // any other channel in the result are ignored.
                                for (msgItem in result.getChannels()!![PrefsStore.prefs?.getString("pn_chat_channel_id", null)]!!) {

                                    // all receipts
                                    val receiptDriver = hasReceipt(msgItem, PubNubManager.messageReadDriverChannel)
                                    val receiptDispatcher = hasReceipt(msgItem, PubNubManager.messageReadDispatcherChannel)
                                    val receiptPusher = hasReceipt(msgItem, PubNubManager.messageReadPusherChannel)
                                    val receiptPlanner = hasReceipt(msgItem, PubNubManager.messageReadPlannerChannel)

                                    // The try wraps each message on its own, so one malformed meta
                                    // or body skips only that message and the rest of the page is
                                    // still added.
                                    try {
                                        val messageMeta = Gson().fromJson(msgItem.getMeta(), PNMessageMeta::class.java)
                                        val messageRequest = Gson().fromJson(msgItem.getMessage(), PNMessageRequest::class.java)

                                        // The driver-read flag is shown only for messages from a
                                        // non-empty sender name that does not contain "Driver" and
                                        // that carry a driver receipt. A message from a sender
                                        // named "Planner A" with a driver receipt gives true,
                                        // while one from "Driver 7" always gives false.
                                        val isShowRecipt = messageMeta.userName.isNotEmpty() && !messageMeta.userName.contains("Driver") && receiptDriver


                                        Log.e(tag, "getPubNubChatHistory: bottom $isShowRecipt")

                                        // PubNub timetokens count units of 100 nanoseconds, so
                                        // dividing by 10000 gives milliseconds. For example,
                                        // 15000000000000000 becomes 1500000000000.
                                        messagesList.add(
                                            Chat(
                                                msgItem.getUuid(),
                                                if (messageMeta.userName.isNullOrEmpty()) "" else messageMeta.userName,
                                                if (messageMeta.designation.isNullOrEmpty()) "" else messageMeta.designation,
                                                msgItem.getTimetoken().toString(),
                                                messageRequest.text, msgItem.getTimetoken() / 10000,
                                                 isShowRecipt,
                                                 receiptPlanner,
                                                 receiptPusher,
                                                 receiptDispatcher)
                                        )
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                            }
                            // Setting null before the list means every successful fetch emits two
                            // values, so observers must tolerate a null history.
                            chatHistory.value = null
                            chatHistory.value = messagesList
                        } else {
                            // On error only null is posted, and observers cannot tell this case
                            // from the reset that comes before a successful page.
                            chatHistory.value = null
                            println("chat history error ---->${status.getErrorData().getThrowable().message}")
                        }

                    }
                })
        else
            PubNubManager.pubNub!!
                .fetchMessages()
                .channels(arrayListOf(PrefsStore.prefs?.getString("pn_chat_channel_id", null)))
                .includeMessageActions(true)
                .maximumPerChannel(50)
                .includeUUID(true)
                .includeMeta(true)
                .async(object : PNCallback<PNFetchMessagesResult?> {
                    // Same parsing as the loading branch, but with no start bound, so PubNub
                    // returns the newest 50 messages of the channel.
                    override fun onResponse(result: PNFetchMessagesResult?, status: PNStatus) {
                        if (!status.isError) {
                            if (!result!!.getChannels().isNullOrEmpty()) {
                                for (msgItem in result.getChannels()!![PrefsStore.prefs?.getString("pn_chat_channel_id", null)]!!) {
                                    // all receipts
                                    val receiptDriver = hasReceipt(msgItem, PubNubManager.messageReadDriverChannel)
                                    val receiptDispatcher = hasReceipt(msgItem, PubNubManager.messageReadDispatcherChannel)
                                    val receiptPusher = hasReceipt(msgItem, PubNubManager.messageReadPusherChannel)
                                    val receiptPlanner = hasReceipt(msgItem, PubNubManager.messageReadPlannerChannel)

                                    try {
                                        val messageMeta = Gson().fromJson(msgItem.getMeta(), PNMessageMeta::class.java)
                                        val messageRequest = Gson().fromJson(msgItem.getMessage(), PNMessageRequest::class.java)
                                        val isShowRecipt = messageMeta.userName.isNotEmpty() && !messageMeta.userName.contains("Driver") && receiptDriver

                                        Log.e(tag, "getPubNubChatHistory: bottom $isShowRecipt")

                                        messagesList.add(
                                            Chat(
                                                msgItem.getUuid(),
                                                if (messageMeta.userName.isNullOrEmpty()) "" else messageMeta.userName,
                                                if (messageMeta.designation.isNullOrEmpty()) "" else messageMeta.designation,
                                                msgItem.getTimetoken().toString(),
                                                messageRequest.text, msgItem.getTimetoken() / 10000,
                                                 isShowRecipt,
                                                 receiptPlanner,
                                                 receiptPusher,
                                                 receiptDispatcher)
                                        )
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                            }
                            chatHistory.value = null
                            chatHistory.value = messagesList
                        } else {
                            chatHistory.value = null
                            println("chat history error ---->${status.getErrorData().getThrowable().message}")
                        }

                    }
                })
    }

    /**
     * Marks the message at this timetoken as read by the driver. It adds a receipt-type action
     * whose value is the driver channel, which is the same shape hasReceipt looks for. The outcome
     * of the call is ignored.
     */
    fun sendReadReceipt(token: Long) {
        println("msgReadRecipt token-----> $token")
        println("MessageViewModel addMessageAction called---->")
        PubNubManager.pubNub!!
            .addMessageAction()
            .channel(PrefsStore.prefs?.getString("pn_chat_channel_id", null))
            .messageAction(
                PNMessageAction()
                    .setType(PubNubManager.receiptChannel)
                    .setValue(PubNubManager.messageReadDriverChannel)
                    .setMessageTimetoken(token)
            )
            .async { _, _ -> }
    }

    /**
     * Removing any earlier listener first keeps at most one listener from this instance on the
     * shared client, so each message is posted only once.
     */
    fun startMessageListener() {
        stopMessageListener()
        AppLogger.logDebug("Message Listener", "Activating message listener---->")
        PubNubManager.pubNub!!.addListener(object : SubscribeCallback() {
            override fun message(pubnub: PubNub, message: PNMessageResult) {
                AppLogger.logDebug(tag, "Calling message listener--->")
                val jsonMessage = message.message.asJsonObject
                Log.e(tag, "message: " + message.message)
                Log.e(tag, "Event: $message")
                // Messages whose content carries an UpdateType are skipped here; only plain chat
                // messages continue.
                if (jsonMessage.getAsJsonObject("content") == null || jsonMessage.getAsJsonObject("content")
                        .get("UpdateType") == null
                ) {
                    try {
                        val messageMeta = Gson()
                            .fromJson(message.userMetadata, PNMessageMeta::class.java)
                        // Gson returns null for missing user metadata, so a message published
                        // without meta produces no Chat and no receipt.
                        if (messageMeta != null) {
                            val messageRequest =
                                Gson().fromJson(jsonMessage, PNMessageRequest::class.java)
                            // The last-seen timetoken is stored only while the network is up; a
                            // missing timetoken is stored as 0.
                            if (NetworkUtils.isNetworkAvailable()) {
                                val timeToken = message?.timetoken
                                PrefsStore.prefs?.edit()?.putLong(
                                    "last_message_timetoken",
                                    timeToken ?: 0L
                                )?.apply()
                            }
                            // Live messages start with every receipt flag false, because a message
                            // that has just arrived cannot have receipts yet.
                            newMessages.postValue(
                                Chat(
                                    message.publisher,
                                    if (messageMeta.userName.isNullOrEmpty()) "" else messageMeta.userName,
                                    if (messageMeta.designation.isNullOrEmpty()) "" else messageMeta.designation,
                                    message.timetoken.toString(),
                                    messageRequest.text, message.timetoken / 10000, false,false,false,false
                                )
                            )

                            // The !! throws if the preferences store is not initialised, and the
                            // surrounding catch then drops the message after it has already been
                            // posted.
                            val isMessagePageCalled = PrefsStore.prefs?.getBoolean(
                                "is_message_page_called",
                                false
                            )!!

                            // receipt logic
                            if (isMessagePageCalled) {
                                if (NetworkUtils.isNetworkAvailable()) {
                                    PubNubManager.setLastReadTimeToken(message.timetoken)
                                }
                                // The read receipt goes out only when the sender name differs from
                                // the current driver's name, so the driver's own messages are
                                // never marked read by the driver.
                                if (messageMeta.userName != AppState.driverInfo?.driverName) {
                                    if (NetworkUtils.isNetworkAvailable()) {
                                        val isMessagePageCalled = PrefsStore.prefs?.getBoolean(
                                            "is_message_page_called",
                                            false
                                        )!!
                                        if (isMessagePageCalled) {
                                            sendReadReceipt(message.timetoken)
                                        }
                                    }
                                }
                            }

                        }
                    } catch (ex: Exception) {
                        Log.d("error addListener", "Something went wrong")
                        ex.printStackTrace()
                    }
                }
            }

            override fun presence(pubnub: PubNub, presence: PNPresenceEventResult) {}
            override fun signal(pubnub: PubNub, message: PNSignalResult) {}
            override fun status(pubnub: PubNub, status: PNStatus) {}
            override fun uuid(
                pubnub: PubNub,
                pnUUIDMetadataResult: PNUUIDMetadataResult
            ) {
            }

            override fun channel(
                pubnub: PubNub,
                pnChannelMetadataResult: PNChannelMetadataResult
            ) {
            }

            override fun membership(
                pubnub: PubNub,
                pnMembershipResult: PNMembershipResult
            ) {
            }

            override fun messageAction(
                pubnub: PubNub,
                pnMessageActionResult: PNMessageActionResult
            ) {
                // The publisher fills both the id and the name slots. The flag in the seventh slot
                // is always true, and exactly one of the planner, pusher and dispatcher flags is
                // true when the action value matches that role's channel.
                messageActions.postValue(
                    Chat(
                        pnMessageActionResult.publisher,
                        pnMessageActionResult.publisher,
                        "",
                        pnMessageActionResult.messageAction.messageTimetoken.toString(),
                        "",
                        pnMessageActionResult.messageAction.messageTimetoken,
                        true,
                        pnMessageActionResult.messageAction.value == PubNubManager.messageReadPlannerChannel,
                        pnMessageActionResult.messageAction.value == PubNubManager.messageReadPusherChannel,
                        pnMessageActionResult.messageAction.value == PubNubManager.messageReadDispatcherChannel
                    )
                )
            }

            override fun file(pubnub: PubNub, pnFileEventResult: PNFileEventResult) {}
        }.also { messageListener = it })
    }

    /** Stops the live messages and receipts of startMessageListener (the fragment is no longer shown). */
    fun stopMessageListener() {
        // Uses a safe call on the client, so stopping also works when the client is missing or no
        // listener is active.
        messageListener?.let { PubNubManager.pubNub?.removeListener(it) }
        messageListener = null
    }

    /** A new message goes out once (MessageFragment takes it with getContentIfNotHandled). */
    private fun MutableLiveData<Event<Chat>>.postValue(chat: Chat) {
        // This extension takes a Chat rather than an Event, so calls with a Chat resolve here and
        // get wrapped, while the member postValue still accepts an Event.
        postValue(Event(chat))
    }

    /**
     * In both branches the text is published only after the required sender fields pass a check;
     * if any field is missing, nothing is sent and no error is reported.
     */
    fun sendMessage(message: String) {
        // When AppState.enabled is true, the request is built from the driver's shift schedule id
        // and name and stamped with the local time.
        if (AppState.enabled) {
            val messageRequest = MessageRequest(
                AppState.driverInfo?.driverShiftScheduleId,
                AppState.driverInfo?.driverName,
                message
            )
            val currentTime = Date()
            // The HH:mm pattern gives 24-hour time, so a message at 2:05 pm is stamped "14:05".
            val dateFormat = SimpleDateFormat("HH:mm")
            val formattedTime = dateFormat.format(currentTime)
            println(formattedTime)
            messageRequest.time = formattedTime
            messageRequest.setTractorNo(AppState.driverInfo?.tractorNo)
            if (!messageRequest.userName.isNullOrEmpty() && !messageRequest.userId.isNullOrEmpty() && !messageRequest.message.isNullOrEmpty()) {
                sendPushNotification(message)
            }
        } else {
            // Uses the order id of the first assignment; with no assignments the id is empty, so
            // the check below fails and the message is not sent.
            val orderId = if (AppState.ocAssignments.isNotEmpty())
                AppState.ocAssignments[0].ocOrderId
            else
                ""
            val messageRequest = OCMessageRequest(
                message,
                AppState.selectedYard,
                AppState.driverInfo?.deliveryCompaniesId,
                orderId
            )

            // All four fields must be non-empty, so a missing delivery company id, tractor number,
            // message text or order id blocks the send.
            if (!messageRequest.deliveryCompanyId.isNullOrEmpty() && !messageRequest.tractorNo.isNullOrEmpty() && messageRequest.message.isNotEmpty() && !messageRequest.ocOrderId.isNullOrEmpty()) {
                sendPushNotification(message)
                AppState.driverInfo?.let { messageRequest.setUserName(it.tractorNo + " -> " + it.deliveryCompanyName) }
            }
        }
    }

    /**
     * Publishes one message that carries the chat text plus the PubNub push payloads, so
     * subscribers and push-registered devices both receive it.
     */
    fun sendPushNotification(msg: String){
        // The !! requires pn_chat_send_as to be stored before any send; otherwise this call throws
        // before anything is published.
        val meta = PNMessageMeta("Driver_Android", PrefsStore.prefs?.getString("pn_chat_send_as", null)!!, "")
        val jsonObj = Gson().toJson(meta)
        AppLogger.logDebug("pnNotification meta--->",  jsonObj.toString())
        val pnNotification = JsonObject()
        val pnData = JsonObject()
        val pnApnsJson = JsonObject()
        val pnJson = JsonObject()
        val pnPushHeader = JsonObject()
        val pnPush = JsonArray()
        val target = JsonArray()
        val notificationString = JsonObject()

        // Each target gives the APNs topic and environment that PubNub uses for token-based APNs
        // delivery.
        notificationString.addProperty("topic","com.lorvarix.sandmanmobilelocal")
        notificationString.addProperty("environment","development")
        target.add(notificationString)

        //header
        pnPushHeader.addProperty("auth_method","token")
        pnPushHeader.addProperty("version","v2")
        pnPushHeader.add("targets",target)
        pnPush.add(pnPushHeader)

        // APNS Notification
        pnJson.addProperty("sound","default")
        pnJson.addProperty("category","Message")
        pnJson.addProperty("content-available",1)
        pnJson.addProperty("thread-id",PrefsStore.prefs?.getString("pn_chat_channel_id", null))

        // GCM Notification
        val pnGcmData = JsonObject()
        // The title is the stored send-as name and the body is the raw message text.
        pnData.addProperty("title",PrefsStore.prefs?.getString("pn_chat_send_as", null))
        pnData.addProperty("body",msg)
        // The same object fills the FCM data block and the APNs alert, so both platforms show
        // identical title and body.
        pnNotification.add("data",pnData)
        pnJson.add("alert",pnData)
        pnApnsJson.add("aps",pnJson)
        pnApnsJson.add("pn_push",pnPush)

        val excepArry = JsonArray()
        // PubNub does not send push to the device tokens listed in pn_exceptions, which keeps the
        // sender's own device from being notified.
        excepArry.add(AppState.fcmToken)
        pnNotification.add("pn_exceptions",excepArry)

        // The top level holds pn_apns, pn_gcm and text. The text field is what the history parsing
        // and the listener read back through PNMessageRequest.
        pnGcmData.add("pn_apns",pnApnsJson)
        pnGcmData.add("pn_gcm",pnNotification)
        pnGcmData.addProperty("text",msg)

        // The meta object travels as message metadata, which the listener and history parsing read
        // as PNMessageMeta. Its result goes to the shared PublishCallback.
        PubNubManager.pubNub!!.publish().meta(meta).channel(PrefsStore.prefs?.getString("pn_chat_channel_id", null)).message(pnGcmData).async(
            PublishCallback
        )
    }



}

/**
 * Sets the tractor number on the driver message request; sendMessage calls it after stamping the
 * time.
 */
private fun MessageRequest.setTractorNo(tractorNo: String?) {
    this.tractorNo = tractorNo
}

/**
 * Sets the user name on the OC request as the tractor number and company name joined by " -> ",
 * for example "T12 -> Acme".
 */
private fun OCMessageRequest.setUserName(userName: String) {
    this.userName = userName
}
