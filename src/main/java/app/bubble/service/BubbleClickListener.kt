/*
 * Handles a bubble tap: unless the app is offline, it logs an event, opens the home screen in a
 * fresh task tagged with the bubble-message action, and stops the service.
 */
package app.bubble.service

import android.content.Intent
import app.constants.AppConstants
import app.log.AnalyticsLogger
import app.state.AppState
import com.lorvarix.driver.bubble.BubbleLayout
import com.lorvarix.driver.bubble.BubblesService
import com.lorvarix.driver.ui.home.HomeActivity

class BubbleClickListener(private val service: BubblesService) : BubbleLayout.OnBubbleClickListener {

    override fun onBubbleClick(view: BubbleLayout) {
        if (!AppState.offline) {
            AnalyticsLogger.logEvent("bubble_notification_click")
            val intent = Intent(service.applicationContext, HomeActivity::class.java)
            intent.action = AppConstants.ACTION_BUBBLE_MESSAGE
            // NEW_TASK is required when an activity is started from a service context, and
            // CLEAR_TASK discards any existing back stack.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            service.startActivity(intent)
            service.stopSelf()
        }
    }
}
