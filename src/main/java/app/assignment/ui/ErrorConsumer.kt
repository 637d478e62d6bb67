/*
 * On any Rx error, calls the view model's resetState and ignores the error itself.
 */
package app.assignment.ui

import io.reactivex.functions.Consumer

class ErrorConsumer(private val presenter: AssignmentViewModel) : Consumer<Throwable> {

  override fun accept(error: Throwable) {
    presenter.resetState()
  }
}
