/*
 * Supplies view visibility helpers and turns chat payload maps into ReceivedMessage objects. Both
 * converters read fields by key with unchecked casts, so a present value of the wrong type throws,
 * and both stamp the message with an HH:mm time in the device's default time zone.
 */
package app.log

import android.text.TextUtils
import android.view.View
import com.lorvarix.driver.chatservice.model.response.ReceivedMessage
import java.text.SimpleDateFormat
import java.util.Date

object ChatUtils {

    fun View.hide() {
        visibility = View.GONE
    }

    fun View.show() {
        visibility = View.VISIBLE
    }

    /**
     * The JVM names hideView and showView keep these from clashing with the hide and show
     * extensions, which compile to the same signatures.
     */
    @JvmName("hideView")
    fun hide(view: View) {
        view.hide()
    }

    @JvmName("showView")
    fun show(view: View) {
        view.show()
    }

    fun Map<String, Any>.toMessage(): ReceivedMessage? {
        // sendTime must be present as a Double of epoch milliseconds; it is truncated to a Long
        // before formatting.
        val timeStamp = (this["sendTime"] as Double).toLong()
        println(timeStamp)
        val date = Date(timeStamp)
        val sdf = SimpleDateFormat("HH:mm")
        val dt = sdf.format(date)
        println(dt)
        // A missing dispatcherFirstLastName key makes this cast throw; an empty one puts an empty
        // string in the toUserId slot and "Pusher" in the name slot.
        if ((this["dispatcherFirstLastName"] as String).isEmpty()) {
            return ReceivedMessage(
                this["fromUserId"] as String?,
                this["chatTime"] as String?,
                this["message"] as String?,
                this["fromSessionId"] as String?,
                this["userName"] as String?,
                this["userId"] as String?,
                "",
                dt,
                this["fromDriverShiftScheduleId"] as String?,
                "Pusher",
                this["time"] as String?,
                this["operation"] as String?,
                this["driverMessageId"] as String?,
                this["userDesignation"] as String?
            )
        }
        return ReceivedMessage(
            this["fromUserId"] as String?,
            this["chatTime"] as String?,
            this["message"] as String?,
            this["fromSessionId"] as String?,
            this["userName"] as String?,
            this["userId"] as String?,
            this["toUserId"] as String?,
            dt,
            this["fromDriverShiftScheduleId"] as String?,
            this["dispatcherFirstLastName"] as String?,
            this["time"] as String?,
            this["operation"] as String?,
            this["driverMessageId"] as String?,
            this["userDesignation"] as String?
        )
    }

    fun Map<String, Any>.toOCChatReceivedMsg(): ReceivedMessage? {
        // The time shown is the moment of conversion, not any time carried in the map.
        val timeStamp = System.currentTimeMillis()
        val date = Date(timeStamp)
        val sdf = SimpleDateFormat("HH:mm")
        val dt = sdf.format(date)
        println(dt)
        // The display name falls back from fromUserName to fromUserId to the literal "Pusher", and
        // may be replaced below.
        var fromName: String = if (TextUtils.isEmpty((this["fromUserName"] as String?))) {
            if (!TextUtils.isEmpty((this["fromUserId"] as String?))) {
                this["fromUserId"] as String
            } else {
                "Pusher"
            }
        } else {
            this["fromUserName"] as String
        }

        // Carriers show the delivery company name, everyone else the dispatcher name
        if ((this["fromUserType"] as String?) == "CARRIER") {
            if (!TextUtils.isEmpty(this["deliveryCompanyName"] as String?)) {
                fromName = this["deliveryCompanyName"] as String
            }
        } else {
            if (!TextUtils.isEmpty((this["dispatcherFirstLastName"] as String?))) {
                fromName = this["dispatcherFirstLastName"] as String
            }
        }

        // messageText is cast to a non-null String, so a payload without it throws; the null slots
        // take nothing from this payload.
        return ReceivedMessage(
            null,
            null,
            this["messageText"] as String,
            null,
            this["fromUserName"] as String?,
            this["fromUserId"] as String?,
            this["toUserId"] as String?,
            dt,
            null,
            fromName,
            null,
            this["operation"] as String?,
            this["messageId"] as String?,
            this["userDesignation"] as String?
        )
    }
}
