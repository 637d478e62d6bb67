package app.log

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Time labels of the chat messages. */
object DateFormatter {

    /** [time] in epoch milliseconds: "HH:mm" for today, "MM/dd/yyyy HH:mm" for other days. */
    fun formatTime(time: Long): String {
        val date = Date(time)
        val then = Calendar.getInstance().apply { this.time = date }
        val now = Calendar.getInstance()
        val sameDay = then.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
        val pattern = if (sameDay) "HH:mm" else "MM/dd/yyyy HH:mm"
        return SimpleDateFormat(pattern, Locale.US).format(date)
    }

    /** A time given as text: epoch milliseconds are formatted, anything else is shown as it is. */
    fun formatTime(time: String?): String {
        if (time.isNullOrEmpty()) return ""
        val millis = time.toLongOrNull() ?: return time
        return formatTime(millis)
    }
}
