package app.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.log.PrefsStore
import com.google.gson.JsonObject
import com.lorvarix.driver.AppTest
import com.lorvarix.driver.base.MyFirebaseMessagingService
import com.lorvarix.driver.bubble.BubblesService
import com.lorvarix.driver.chatservice.model.PNMessageMeta
import com.lorvarix.driver.ui.home.HomeActivity
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.sandmandriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import standin.pubnub.PubNubServer

/**
 * Messages: CMS driver 104512 (truck T-1207) logs in; the backend's chat user endpoint gives the chat
 * channel Chat.CMS.880001 (sent as CMS_104512); Home's Messages tab shows the conversation held by the PubNub
 * stand-in. A dispatcher is another PubNub client publishing into the channel.
 */
class MessageTest : AppTest() {

    /**
     * The channel the backend's chat user endpoint gives driver 104512. Dispatcher messages are
     * published here, and every assertion reads it back from here.
     */
    private val channel = "Chat.CMS.880001"
    private lateinit var home: HomeActivity
    private lateinit var bubblesHost: ServiceController<BubblesService>

    /**
     * Looked up on each read, so it always finds the list in Home's current view, not one captured
     * before the tab opened.
     */
    private val list: RecyclerView get() = home.findViewById(R.id.recyclerView)

    /** The system's part of binding: Home's bindService gets the bubble service, which recounts the unread on a push. */
    @Before
    fun hostBubblesService() {
        bubblesHost = bindBubblesService()
    }

    /**
     * The PubNub answers still on their way land in this test: delivered in the next one, they would meet its fresh
     * prefs (no chat channel yet) and fail there.
     */
    @After
    fun endBubblesService() {
        settle()
        // If bindBubblesService threw in @Before, the property was never set and there is nothing
        // to destroy.
        if (::bubblesHost.isInitialized) bubblesHost.destroy()
    }

    /** A dispatcher's message while the app is subscribed (published once the app's subscription has settled). */
    private fun liveDispatcher(text: String): Long {
        // Waiting for the subscription makes the message reach the app as a live event rather than
        // through the history fetched on opening.
        waitUntil("the app's PubNub subscription settled") { PubNubServer.subscribed() }
        return dispatcher(text)
    }

    /** A dispatcher's message as their client publishes it: the text, the FCM payload for the driver's phone, the meta. */
    private fun dispatcher(text: String): Long {
        val message = JsonObject().apply {
            addProperty("text", text)
            // deliverPush reads this pn_gcm data block back as the FCM payload, so title and body
            // must sit under "data".
            add("pn_gcm", JsonObject().apply {
                add("data", JsonObject().apply { addProperty("title", "Dana"); addProperty("body", text) })
            })
        }
        // Returns the message's timetoken, which later checks compare with the read mark and the
        // stored last-message timetoken.
        return PubNubServer.publish(channel, message, "dispatcher-7", PNMessageMeta("Web", "Dana", "Dispatcher"))
    }

    /** FCM hands the push of the channel's last message (its pn_gcm data) to the app's messaging service. */
    private fun deliverPush() {
        // Pushes only the channel's last message, so call it right after the publish it stands
        // for.
        val data = PubNubServer.messages(channel).last().payload.asJsonObject.getAsJsonObject("pn_gcm").getAsJsonObject("data")
        // Every value is put as a string, because an FCM data payload carries only string values.
        val extras = Bundle().apply { data.entrySet().forEach { (key, value) -> putString(key, value.asString) } }
        Robolectric.buildService(MyFirebaseMessagingService::class.java, Intent("com.google.firebase.MESSAGING_EVENT").putExtras(extras))
            .create().startCommand(0, 1)
    }

    /** Logs in from the app's start and opens the Messages tab once the chat channel is known. */
    private fun openMessages() {
        // the first start in a JVM loads most of the app's classes: slow on a busy machine
        launchApp()
        val login = follow(DriverLoginActivity::class.java, 30_000)
        waitUntil("companies", 30_000) { visibleTexts(login).contains("CMS Logistics") }
        login.findViewById<EditText>(R.id.driver_id).setText("104512")
        login.findViewById<EditText>(R.id.truckNumber).setText("T-1207")
        login.findViewById<View>(R.id.loginButton).performClick()
        home = follow(HomeActivity::class.java, 30_000)
        // pn_chat_send_as is stored once the chat user endpoint has answered. Opening the tab
        // before that would find no channel.
        waitUntil("the chat channel", 30_000) { PrefsStore.getString("pn_chat_send_as") != null }
        tab(R.id.navigation_messages)
        // isShown is true only when the list and all its parents are visible.
        waitUntil("the message list") { home.findViewById<View>(R.id.recyclerView)?.isShown == true }
    }

    private fun tab(id: Int) = assertTrue(home.findViewById<View>(id).performClick())

    /** The message texts the list shows, top to bottom. */
    private fun shownMessages(): List<String> =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.messageTextView)?.text?.toString() }

    /** The unread count shown on the Messages tab (null when it shows none). */
    private fun unreadBadge(): String? =
        visibleTexts(home.findViewById<View>(R.id.navigation_messages)).singleOrNull { it != home.getString(R.string.nav_messages) }

    /** The driver opens the message bar, types [text] and taps send. */
    private fun send(text: String) {
        assertTrue(home.findViewById<View>(R.id.createChatFB).performClick())
        home.findViewById<EditText>(R.id.messageEditView).setText(text)
        home.findViewById<View>(R.id.sendButton).performClick()
    }

    @Test
    fun historyShowsTheChannelsMessagesNewestLast() {
        dispatcher("Load at Kermit Mine")
        dispatcher("Then well 2001")
        openMessages()
        waitUntil("the history") { shownMessages().size == 2 }
        // Oldest first: the later publish is the last row.
        assertEquals(listOf("Load at Kermit Mine", "Then well 2001"), shownMessages())
        assertTrue(visibleTexts(list).contains("Dana"))
    }

    @Test
    fun olderMessagesLoadWhenTheDriverScrollsToTheTop() {
        (1..30).forEach { dispatcher("Message $it") }
        openMessages()
        // The first page ends with the newest message. The older ones come only after scrolling
        // up.
        waitUntil("the first page") { shownMessages().lastOrNull() == "Message 30" }
        list.scrollToPosition(0)
        waitUntil("the older page") { list.adapter!!.itemCount == 30 && shownMessages().firstOrNull() == "Message 1" }
        // Once pending work has run the count must still be 30: reaching the top again appends
        // nothing, since nothing older exists.
        settle()
        assertEquals(30, list.adapter!!.itemCount)
    }

    @Test
    fun sentMessageIsPublishedAndShown() {
        dispatcher("Where are you?")
        openMessages()
        waitUntil("the history") { shownMessages() == listOf("Where are you?") }
        send("At the mine gate")
        waitUntil("the sent message in the list") { shownMessages().lastOrNull() == "At the mine gate" }
        val sent = PubNubServer.messages(channel).last()
        assertEquals("At the mine gate", sent.payload.asJsonObject.get("text").asString)
        // The publisher is the driver id, while the meta carries the send-as name from the chat
        // user endpoint.
        assertEquals("104512", sent.publisher)
        assertEquals("CMS_104512", sent.meta!!.asJsonObject.get("userName").asString)
        // The edit box is cleared after a successful send.
        assertEquals("", home.findViewById<EditText>(R.id.messageEditView).text.toString())
    }

    @Test
    fun emptyMessageIsNotSent() {
        openMessages()
        send("")
        send("   ")
        // Whitespace only is treated like empty: the send button stays disabled.
        assertFalse(home.findViewById<View>(R.id.sendButton).isEnabled)
        settle()
        assertTrue(PubNubServer.messages(channel).isEmpty())
        assertTrue(shownMessages().isEmpty())
    }

    @Test
    fun dispatcherMessageArrivesLiveAndCountsAsUnreadOffTheTab() {
        openMessages()
        // on the Messages tab a new message shows at once and is marked read
        val read = liveDispatcher("Copy that")
        waitUntil("the live message") { shownMessages() == listOf("Copy that") }
        waitUntil("the last-read mark") {
            // The membership's custom lastReadTimetoken must equal the shown message's timetoken,
            // as a string.
            PubNubServer.memberships("104512")[channel]?.custom?.get("lastReadTimetoken")?.asString == read.toString()
        }
        assertTrue(PubNubServer.actions(channel).any { it.messageTimetoken == read && it.value == "message_read_driver" && it.uuid == "104512" })
        assertEquals(null, unreadBadge())

        // on another tab the next one is unread: its push makes the app recount and the tab shows 1
        tab(R.id.navigation_dashboard)
        liveDispatcher("Call me at the well")
        // Waits until the app has stored this message's timetoken, so the push that follows refers
        // to a message it already holds.
        waitUntil("the live message") { PrefsStore.prefs!!.getLong("last_message_timetoken", 0) > read }
        deliverPush()
        // Only the second message counts: the first was marked read on the Messages tab.
        waitUntil("the unread badge") { unreadBadge() == "1" }

        tab(R.id.navigation_messages)
        waitUntil("the list") { shownMessages() == listOf("Copy that", "Call me at the well") }
        // Returning to the tab marks the new message read and clears the badge.
        assertEquals(null, unreadBadge())
    }
}
