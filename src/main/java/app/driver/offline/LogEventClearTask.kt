/*
 * A Runnable that calls clear() on the repository's log-event DAO on whatever thread runs it. A
 * null DAO makes it do nothing.
 */
package app.driver.offline

class LogEventClearTask(private val r: DriverRepository) : Runnable {

    override fun run() {
        r.logEventDao?.clear()
    }

}
