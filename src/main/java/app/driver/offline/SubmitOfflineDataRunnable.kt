/*
 * Passes six strings, in constructor order, to the assignment DAO's updateAssignment when run. The
 * order must match that method's parameters: all six are String, so a swap still compiles.
 */
package app.driver.offline

class SubmitOfflineDataRunnable(
        private val host: DriverRepository,
        private val firstValue: String,
        private val secondValue: String,
        private val thirdValue: String,
        private val fourthValue: String,
        private val fifthValue: String,
        private val sixthValue: String
) : Runnable {
    override fun run() {
        host.assignmentDao?.updateAssignment(
                firstValue,
                secondValue,
                thirdValue,
                fourthValue,
                fifthValue,
                sixthValue
        )
    }
}
