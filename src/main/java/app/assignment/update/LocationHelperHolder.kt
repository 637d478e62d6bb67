/*
 * Process-wide holder for one LocationHelper, null until assigned.
 */
package app.assignment.update

object LocationHelperHolder {

    /**
     * JvmName avoids a JVM clash with getInstance().
     */
    @get:JvmName("instanceValue")
    var instance: LocationHelper? = null

    /** Same helper as [instance]. */
    var locationHelper: LocationHelper?
        get() = instance
        set(value) {
            instance = value
        }

    fun getInstance(): LocationHelper? = instance
}
