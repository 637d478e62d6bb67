/*
 * Drives the legacy chat web socket while the app sits in the background and checks what the
 * driver sees. Each test logs in with the overlay allowed and sends the app to the background.
 * ChatSocketServer then pushes one frame for id 880001, and the test polls with waitUntil until
 * exactly one chat head shows. From there a test checks the unread count and the notification,
 * follows the chat head back into Home for a leg change, or drags the chat head onto the trash.
 */
package com.lorvarix.driver.bubble

import android.graphics.Point
import android.view.MotionEvent
import com.lorvarix.driver.ui.home.HomeActivity
import com.lorvarix.sandmandriver.R
import org.junit.Assert.assertEquals
import org.junit.Test
import standin.backend.BackendServer
import standin.chatsocket.ChatSocketServer

/** Frames of the legacy chat web socket while the app is in the background. */
class ChatSocketTest : BubbleAppTest() {

    @Test
    fun dispatcherMessageRaisesUnreadCountAndShowsChatHead() {
        logIn(overlay = true)
        toBackground()
        ChatSocketServer.dispatcherMessage("880001", "Load at Kermit Mine")
        waitUntil("the chat head") { overlayBubbles().size == 1 }
        // One frame gives an unread count of 1 and a single notification whose texts are the
        // message title resource and the frame's text.
        assertEquals(1, unreadCount())
        assertEquals(listOf(listOf(context.getString(R.string.message_notification_title), "Load at Kermit Mine")),
            notifications().map { it.texts() })
    }

    @Test
    fun legChangeIsStoredAndShownOnReturn() {
        logIn(overlay = true)
        toBackground()
        val text = "Leg 5001 now unloads at Pecos Yard"
        ChatSocketServer.legChange("880001", text)
        waitUntil("the chat head") { overlayBubbles().size == 1 }

        // Tapping the chat head and then opening Home is how the stored leg change gets shown as
        // an alert on return.
        overlayBubbles()[0].performClick()
        val home = open(HomeActivity::class.java)
        waitUntil("the leg-changed alert") { shownDialogs(home).any { text in dialogTexts(it) } }
        assertEquals(context.getString(R.string.leg_changed_title), dialogTexts(shownDialogs(home).single { text in dialogTexts(it) })[0])
        // Settling first lets any leg fetch started by opening Home finish, so the count taken
        // next is a steady baseline that only the OK tap should raise.
        settle()
        fun fetches() = BackendServer.state.requests.count { it.endsWith("req_type=listAssignments") }
        val before = fetches()
        tapDialogButton(home, text, R.id.btn_yes) // "OK"
        waitUntil("the legs fetched again") { fetches() > before }
    }

    @Test
    fun chatHeadDroppedOnTheTrashIsRemoved() {
        logIn(overlay = true)
        toBackground()
        ChatSocketServer.dispatcherMessage("880001", "Load at Kermit Mine")
        waitUntil("the chat head") { overlayBubbles().size == 1 }
        val bubble = overlayBubbles()[0]
        val trash = bubbles.trashLayout!!
        val start = bubble.viewParams!!.let { Point(it.x, it.y) }
        fun drag(toX: Int, toY: Int) {
            fun touch(action: Int, x: Int, y: Int) =
                bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x.toFloat(), y.toFloat(), 0))
            touch(MotionEvent.ACTION_DOWN, 0, 0)
            touch(MotionEvent.ACTION_MOVE, 0, 100)
            waitUntil("the trash laid out") { trash.isShown && trash.trashContent!!.width > 0 }
            // The bubble has already moved 100 down, so taking 100 off gives its position at
            // ACTION_DOWN, and touch coordinates are offsets from that point. Example: start (0,
            // 500), now at (0, 600), so from is (0, 500), and a target of (0, 540) sends touches
            // at (0, 40).
            val from = bubble.viewParams!!.let { Point(it.x, it.y - 100) }
            touch(MotionEvent.ACTION_MOVE, toX - from.x, toY - from.y)
            touch(MotionEvent.ACTION_UP, toX - from.x, toY - from.y)
            settle(200)
        }
        drag(start.x, start.y + 40)       // dropped away from the trash: it stays
        assertEquals(1, overlayBubbles().size)
        val target = trash.trashContent!!
        // Aims so the bubble's centre lands on the centre of the trash content: half the bubble's
        // size is taken off the trash centre.
        drag(target.left + target.width / 2 - bubble.width / 2, target.top + target.height / 2 - bubble.height / 2)
        waitUntil("the chat head removed") { overlayBubbles().isEmpty() && bubbles.bubbles.isEmpty() }
    }
}
