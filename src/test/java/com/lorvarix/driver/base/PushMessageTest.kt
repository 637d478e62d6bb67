/*
 * Drives push handling through BubbleAppTest: driver 104512 logs in with or without overlay
 * permission, every activity is stopped, and a message goes to MyFirebaseMessagingService. With
 * the permission, the message appears as a BubbleLayout on the window manager, the same list the
 * bound BubblesService holds, and no notification is posted. Without it, a notification appears
 * whose content intent opens Home on the Messages tab. A new token must reach BackendServer under
 * user id 880001.
 */
package com.lorvarix.driver.base

import app.constants.AppConstants
import com.lorvarix.driver.bubble.BubbleAppTest
import com.lorvarix.driver.ui.home.HomeActivity
import com.lorvarix.sandmandriver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

/** Push messages: a chat head over other apps, or a notification without the overlay permission; new tokens. */
class PushMessageTest : BubbleAppTest() {

    @Test
    fun pushInTheBackgroundShowsChatHeadThatOpensMessages() {
        logIn(overlay = true)
        // Every activity is stopped first, so the push arrives while no screen is in the
        // foreground.
        toBackground()
        push("Dispatch", "Call the yard")
        waitUntil("the chat head on the overlay window") { overlayBubbles().size == 1 }
        // The views on the window must be exactly the service's own bubble list.
        assertEquals(overlayBubbles(), bubbles.bubbles)
        assertTrue(notifications().isEmpty())

        overlayBubbles()[0].performClick()
        // open waits for the activity the chat head's click starts.
        val home = open(HomeActivity::class.java)
        assertEquals(R.id.navigation_messages, selectedTab(home))
    }

    @Test
    fun pushWithoutOverlayPermissionPostsNotificationThatOpensMessages() {
        logIn(overlay = false)
        toBackground()
        push("Dispatch", "Call the yard")
        waitUntil("the notification") { notifications().isNotEmpty() }
        assertTrue(overlayBubbles().isEmpty())
        val notification = notifications().single()
        assertEquals(listOf("Dispatch", "Call the yard"), notification.texts())

        // savedIntent is the Intent held in the PendingIntent; it is checked, then used to open
        // Home.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, intent.component?.className)
        assertEquals(AppConstants.ACTION_BUBBLE_MESSAGE, intent.action)
        val home = open(intent, HomeActivity::class.java)
        assertEquals(R.id.navigation_messages, selectedTab(home))
    }

    @Test
    fun newTokenIsRegisteredForTheDriversShift() {
        logIn(overlay = false)
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // Called directly on a created service, as FCM would; the backend receives the token
        // asynchronously, hence the wait.
        service.onNewToken("fcm-token-2")
        waitUntil("the new token on the backend") { BackendServer.state.pushTokens["fcm-token-2"] != null }
        // 880001 is the same id BubbleAppTest waits for on the chat socket after login.
        assertEquals("880001", BackendServer.state.pushTokens["fcm-token-2"]!!.userId)
    }
}
