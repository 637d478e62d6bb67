package com.lorvarix.driver.bubble

import com.lorvarix.sandmandriver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.chatsocket.ChatSocketServer

/**
 * A dispatcher message from the chat web socket while the driver is on the dashboard: the Messages tab
 * shows the unread count, no chat head. Its own class: NetworkUtils tracks the activities of the JVM's first test.
 */
class ChatSocketForegroundTest : BubbleAppTest() {

    @Test
    fun dispatcherMessageInTheForegroundMarksMessagesTabWithoutChatHead() {
        val home = logIn(overlay = true)
        ChatSocketServer.dispatcherMessage("880001", "Load at Kermit Mine")
        // The badge text "1" inside the Messages item shows one unread message.
        waitUntil("the unread badge on the Messages tab") { messagesTabTexts(home).contains("1") }
        // The message does not switch the tab away from the dashboard.
        assertEquals(R.id.navigation_dashboard, selectedTab(home))
        assertTrue(overlayBubbles().isEmpty())
    }
}
