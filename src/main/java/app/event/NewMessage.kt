/*
 * Pairs a type string with a received message; equality compares both.
 */
package app.event

import com.lorvarix.driver.chatservice.model.response.ReceivedMessage

data class NewMessage(val type: String, val message: ReceivedMessage) {
}
