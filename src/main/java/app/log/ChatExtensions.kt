package app.log

import android.view.View
import com.lorvarix.driver.chatservice.model.response.ReceivedMessage

// Top-level forms of the ChatUtils extensions, for callers that import them as app.log.*.

fun View.hide() {
    ChatUtils.hide(this)
}

fun View.show() {
    ChatUtils.show(this)
}

@JvmName("hideView")
fun hide(view: View) {
    ChatUtils.hide(view)
}

fun Map<String, Any>.toMessage(): ReceivedMessage {
    val map = this
    return with(ChatUtils) { map.toMessage() }!!
}

fun Map<String, Any>.toOCChatReceivedMsg(): ReceivedMessage {
    val map = this
    return with(ChatUtils) { map.toOCChatReceivedMsg() }!!
}
