/*
 * Listens to PubNub messages and compares each message's channel with the ticket channel id stored
 * in preferences. On a match it posts an assignment fetch to the main thread. Every other callback
 * is an empty override. equals and hashCode compare the view model by identity, so two instances
 * built for the same view model count as the same listener.
 */
package app.assignment.ui

import android.os.Handler
import android.os.Looper
import app.assignment.update.AssignmentViewModel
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

/**
 * The CMS dashboard's listener on the PubNub ticket channel (pn_ticket_channel_id): a new or changed
 * assignment there makes the dashboard fetch its legs. One per view model (equal listeners are the same one).
 */
class PubNubTicketCallback(private val viewModel: AssignmentViewModel) : SubscribeCallback() {

    override fun message(pubnub: PubNub, pnMessageResult: PNMessageResult) {
        // If the preferences or the stored id are null, the channel is compared with null and the
        // message is ignored.
        if (pnMessageResult.channel != PrefsStore.prefs?.getString("pn_ticket_channel_id", null)) return
        AppLogger.logDebug("Assignment Listener", "Ticket channel update---> ${pnMessageResult.message}")
        // PubNub calls back off the main thread, so the fetch is posted to the main looper,
        // passing false to fetchAssignments.
        Handler(Looper.getMainLooper()).post { viewModel.fetchAssignments(false) }
    }

    /**
     * These events are received but not used.
     */
    override fun status(pubnub: PubNub, pnStatus: PNStatus) {}
    override fun presence(pubnub: PubNub, pnPresenceEventResult: PNPresenceEventResult) {}
    override fun signal(pubnub: PubNub, pnSignalResult: PNSignalResult) {}
    override fun uuid(pubnub: PubNub, pnUUIDMetadataResult: PNUUIDMetadataResult) {}
    override fun channel(pubnub: PubNub, pnChannelMetadataResult: PNChannelMetadataResult) {}
    override fun membership(pubnub: PubNub, pnMembershipResult: PNMembershipResult) {}
    override fun messageAction(pubnub: PubNub, pnMessageActionResult: PNMessageActionResult) {}
    override fun file(pubnub: PubNub, pnFileEventResult: PNFileEventResult) {}

    /**
     * Compares by reference (===), not with the view model's own equals.
     */
    override fun equals(other: Any?): Boolean = other is PubNubTicketCallback && other.viewModel === viewModel

    /**
     * Uses the identity hash to stay consistent with the reference comparison in equals.
     */
    override fun hashCode(): Int = System.identityHashCode(viewModel)
}
