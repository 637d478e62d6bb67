package com.lorvarix.driver.chatservice.model.response

/**
 * A chat message received on the legacy chat web socket (app.log.ChatUtils.toMessage / toOCChatReceivedMsg),
 * carried by app.event.NewMessage. [sendTime] is the send time as HH:mm; [dispatcherName] the sender shown.
 */
data class ReceivedMessage(
    val fromUserId: String?,
    val chatTime: String?,
    val message: String?,
    val fromSessionId: String?,
    val userName: String?,
    val userId: String?,
    val toUserId: String?,
    val sendTime: String?,
    val fromDriverShiftScheduleId: String?,
    val dispatcherName: String?,
    val time: String?,
    val operation: String?,
    val messageId: String?,
    val userDesignation: String?
)
