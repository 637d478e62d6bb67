/*
 * A single shared consumer that discards a SkynetBaseResponse, for Rx subscriptions whose success
 * result needs no handling.
 */
package app.assignment.ui

import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import io.reactivex.functions.Consumer

object EmptyResponseConsumer : Consumer<SkynetBaseResponse> {

  override fun accept(response: SkynetBaseResponse) {
    // The response is not used.
  }
}
