/*
 * Ignores a response. A SkynetBaseResponse is accepted as is, and anything else is cast to
 * BaseResponse, which throws ClassCastException for any other type.
 */
package app.assignment.update

import com.lorvarix.driver.webservice.driver.model.BaseResponse
import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import io.reactivex.functions.Consumer

object EmptyResponseConsumer: Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(response: Any) {
        if (response is SkynetBaseResponse) return
        response as BaseResponse
    }
}
