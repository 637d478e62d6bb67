/*
 * Holds one chat message with its sender's details, text, time token and time, plus read-receipt
 * flags.
 */
package com.lorvarix.driver.chatservice.model

/**
 * Only the four read flags are var, so they can change after the message is built.
 */
data class Chat(
    val userId: String,
    val userName: String,
    val designation: String,
    val timeToken: String,
    val message: String,
    val time: Long,
    var isReadReceiptAdded: Boolean,
    var readPlannerStatus: Boolean,
    var readPusherStatus: Boolean,
    var readDispatcherStatus: Boolean
)
