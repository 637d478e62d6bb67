/*
 * Error path paired with LicenseRefreshAction that only calls setLoaded, whatever the throwable.
 */
package app.assignment.update

import io.reactivex.functions.Consumer

class LicenseRefreshErrorHandler(val owner: ValidateLicenseErrorConsumer<*>) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        owner.owner.setLoaded()
    }

}
