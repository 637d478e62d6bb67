/*
 * A PubNub subscribe callback that acts only on messages from the two channels whose ids are
 * stored in prefs. It reads content.UpdateType from each such message. While the network is
 * available, it turns sand-ticket updates into posts on the view model's message, title,
 * shouldNavigate or dataReady values. It also saves a shift end time from content into prefs.
 * Every callback kind other than message is empty.
 */
package app.assignment.ui

import app.log.AppLogger
import app.log.PrefsStore
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import app.log.NetworkUtils
import app.auth.PubNubManager

class AssignmentMessageListener(private val viewModel: DashboardViewModel) : SubscribeCallback() {
	override fun status(pubnub: PubNub, pnStatus: PNStatus) {}
	override fun message(pubnub: PubNub, pnMessageResult: PNMessageResult) {
		val payload = pnMessageResult.message.asJsonObject
		AppLogger.logDebug(this@AssignmentMessageListener.viewModel.TAG, "Calling assignment listener---> $payload")
		// If prefs or the stored id is null, the comparison is false, so that channel is treated
		// as unknown.
		val isTicketChannel = pnMessageResult.channel == PrefsStore.prefs?.getString(
			"pn_ticket_channel_id", null)
		val isShiftTimeChannel = pnMessageResult.channel == PrefsStore.prefs?.getString(
			"pn_schedule_time_ticket_channel_id", null)
		// Other channels are only logged. A matching message without content or UpdateType does
		// nothing at all, not even the chat calls at the end.
		if (!(isTicketChannel || isShiftTimeChannel)) {
			AppLogger.logInfo(this@AssignmentMessageListener.viewModel.TAG, "Assignment Listener issue---> $payload")
		} else if (payload.getAsJsonObject("content") != null
			&& payload.getAsJsonObject("content").get("UpdateType") != null
		) {
			val updateType = payload.getAsJsonObject("content").get("UpdateType").asString
			// While offline the update is dropped, but the chat calls below still run.
			if (NetworkUtils.isNetworkAvailable()) {
				// Created, updated and deleted tickets send pn_gcm.data.title to message, and only
				// when pn_gcm.data exists.
				if (updateType == "SAND_TICKET_CREATED" ||
					updateType == "SAND_TICKET_UPDATED" ||
					updateType == "SAND_TICKET_DELETED"
				) {
					if (payload.getAsJsonObject("pn_gcm") != null &&
						payload.getAsJsonObject("pn_gcm").get("data") != null) {
						val message = payload.getAsJsonObject("pn_gcm")
							.getAsJsonObject("data")
							.get("title").asString
						// postValue may be called from any thread, and observers receive the value
						// on the main thread.
						this@AssignmentMessageListener.viewModel.message.postValue(message)
					}
				} else if (updateType == "SAND_TICKET_SAND_VENDOR_UPDATED" ||
					updateType == "SAND_TICKET_WELL_UPDATED" ||
					updateType == "SAND_TICKET_STATUS_UPDATED"
				) {
					if (payload.getAsJsonObject("pn_gcm") != null &&
						payload.getAsJsonObject("pn_gcm").get("data") != null) {
					// Vendor, well and status changes carry the same pn_gcm.data.title but post it
					// to title, so they reach a different observer than the three types above.
					this@AssignmentMessageListener.viewModel.title.postValue(payload
					.getAsJsonObject("pn_gcm")
					.getAsJsonObject("data")
					.get("title")
					.asString)
					}
				} else if (updateType == "SAND_TICKET_STATUS_ARRIVED") {
					// Arrived status reads nothing more from the payload and only signals
					// navigation.
					this@AssignmentMessageListener.viewModel.shouldNavigate.postValue(true)
				} else if (updateType == "OC_DRIVER_SHIFT_END_TIME_UPDATED") {
					if (payload.getAsJsonObject("content").get("ShiftEndTime") != null) {
						val shiftEndTime = payload.getAsJsonObject("content").get("ShiftEndTime").asString
						// apply() writes asynchronously, so the new value may not be on disk yet
						// when dataReady fires.
						PrefsStore.prefs?.edit()?.let {
							it.putString("driver_shift_start_time", shiftEndTime)
							it.apply()
						}
					}
					// Posted for every shift end time update, whether or not ShiftEndTime was
					// present.
					this@AssignmentMessageListener.viewModel.dataReady.postValue(true)
				}
			}
			// Runs for every message from a matching channel that has an UpdateType, including
			// unknown types and offline cases.
			PubNubManager.getInstance().subscribeChatChannel()
			PubNubManager.getInstance().addChatPushChannel()
		}
	}
	override fun presence(pubnub: PubNub, pnPresenceEventResult: PNPresenceEventResult) {}
	override fun signal(pubnub: PubNub, pnSignalResult: PNSignalResult) {}
	override fun uuid(pubnub: PubNub, pnUUIDMetadataResult: PNUUIDMetadataResult) {}
	override fun channel(pubnub: PubNub, pnChannelMetadataResult: PNChannelMetadataResult) {}
	override fun membership(pubnub: PubNub, pnMembershipResult: PNMembershipResult) {}
	override fun messageAction(pubnub: PubNub, pnMessageActionResult: PNMessageActionResult) {}
	override fun file(pubnub: PubNub, pnFileEventResult: PNFileEventResult) {}
}
