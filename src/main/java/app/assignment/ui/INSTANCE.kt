/*
 * Each value emitted on the Long stream, whatever it is, triggers fetchAssignments(true) on the
 * shared dashboard model.
 */
package app.assignment.ui

import io.reactivex.functions.Consumer

object INSTANCE : Consumer<Long> {

  override fun accept(time: Long) {
    DashboardFragment2.dashboardModel.fetchAssignments(true)
  }
}
