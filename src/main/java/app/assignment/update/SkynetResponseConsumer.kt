/*
 * Ignores a SkynetBaseResponse; any other value fails the cast with a ClassCastException.
 */
package app.assignment.update

import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import io.reactivex.functions.Consumer

object SkynetResponseConsumer: Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(response: Any) {
        response as SkynetBaseResponse
    }
}
