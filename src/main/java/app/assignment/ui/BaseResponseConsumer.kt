/*
 * Success handler that accepts a SkynetBaseResponse and discards it; the shared INSTANCE lets
 * every subscription reuse one object.
 */
package app.assignment.ui

import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import io.reactivex.functions.Consumer

class BaseResponseConsumer : Consumer<SkynetBaseResponse> {
    companion object {
        @JvmField
        val INSTANCE = BaseResponseConsumer()
    }

    override fun accept(response: SkynetBaseResponse?) {
    }

}
