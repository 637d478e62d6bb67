/*
 * Uploads each event of a stored batch under one tag, then deletes the whole batch locally without
 * waiting for the uploads.
 */
package app.log

import com.lorvarix.driver.webservice.driver.model.LogEvent
import io.reactivex.functions.Consumer

class LogBatchUploader(private val tag: String) : Consumer<List<LogEvent>> {
    override fun accept(t: List<LogEvent>) {
        t.forEach {
            AppLogger.uploadLogEvent(tag, it)
        }
        AppLogger.logSink?.logEventDao?.deleteAll(t)
    }
}
