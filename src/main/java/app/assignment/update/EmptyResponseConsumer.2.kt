package app.assignment.update

import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import io.reactivex.functions.Consumer

object EmptyResponseConsumer : Consumer<SkynetBaseResponse> {

    override fun accept(response: SkynetBaseResponse) {

    }
}
