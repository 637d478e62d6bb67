/*
 * Requests chat history and is posted with a delay by WebSocketMessageHandler after sessionDetails
 * arrives. When AppState.enabled is set, it registers the driver's shift schedule id with a
 * chatHistory system operation. Otherwise it sends a history request built from the tractor
 * number, the delivery company id and the first assignment's order id. If any of these values is
 * missing, nothing is sent.
 */
package app.bubble.service

import android.text.TextUtils
import app.state.AppState
import app.constants.AppContext
import com.lorvarix.driver.bubble.BubblesService
import com.lorvarix.driver.chatservice.model.request.DriverRegisterRequest
import com.lorvarix.driver.chatservice.model.request.OCDriverChatHistoryRequest

class ChatHistoryTask(private val service: BubblesService) : Runnable {

    override fun run() {
        if (AppState.enabled) {
            var sessionId: String? = null

            if (AppState.driverInfo != null) {
                sessionId = AppState.driverInfo!!.driverShiftScheduleId
            }
            // A null driverInfo or a null schedule id skips the request without any log.
            if (sessionId != null) {
                val client = AppContext.getApiClient().getChatService()
                client?.registerDriver(DriverRegisterRequest(sessionId).apply {
                    operation = "chatHistory"
                    type = "system"
                })
            }

        } else {
            // Only the first assignment is used; an empty list gives an empty id, which fails the
            // check below, and so does a null order id.
            val ocAssignmentId = if (AppState.ocAssignments.isEmpty()) "" else AppState.ocAssignments[0].ocOrderId

            if (!TextUtils.isEmpty(ocAssignmentId)) {
                // Make sure we have all of these registered values.
                if (!TextUtils.isEmpty(if (AppState.driverInfo == null) null else AppState.driverInfo!!.tractorNo)) {
                    if (!TextUtils.isEmpty(if (AppState.driverInfo == null) null else AppState.driverInfo!!.deliveryCompaniesId)) {

                        val client = AppContext.getApiClient().getChatService()
                        client?.sendChatHistory(OCDriverChatHistoryRequest(
                                if (AppState.driverInfo == null) "" else AppState.driverInfo!!.tractorNo ?: "",
                                if (AppState.driverInfo == null) "" else AppState.driverInfo!!.deliveryCompaniesId ?: "",
                                ocAssignmentId!!))
                    }
                }
            }
        }
    }
}
