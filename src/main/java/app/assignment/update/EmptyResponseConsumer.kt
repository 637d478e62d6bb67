package app.assignment.update

import com.lorvarix.driver.webservice.driver.model.BaseResponse
import io.reactivex.functions.Consumer

object EmptyResponseConsumer: Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(response: Any) {
        response as BaseResponse
    }
}
