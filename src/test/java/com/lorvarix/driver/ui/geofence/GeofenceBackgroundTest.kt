package com.lorvarix.driver.ui.geofence

import com.google.android.gms.location.Geofence
import com.lorvarix.driver.bubble.BubbleAppTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** A geofence transition while the app is in the background; a class of its own (see GeofenceTest). */
class GeofenceBackgroundTest : BubbleAppTest() {

    @Test
    fun enteringTheNextLegsSiteInTheBackgroundShowsTheNotificationAndTheBubble() {
        val home = logIn(overlay = true)
        val dashboard = geofencingDashboard(home)
        // The transition has to arrive after the app is in the background, so the app notifies and
        // shows the bubble instead of a dialog on Home.
        toBackground()
        transition(dashboard, Geofence.GEOFENCE_TRANSITION_ENTER)
        waitUntil("notification") { notifications().any { it.texts().first() == "You have Entered: $SITE" } }
        waitUntil("bubble") { overlayBubbles().isNotEmpty() }
        // No alert dialog shows on Home while the app is in the background.
        assertTrue(shownDialogs(home).isEmpty())
    }
}
