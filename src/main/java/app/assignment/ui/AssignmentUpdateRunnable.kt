/*
 * Each run copies the holder's assignments into the presenter's repository.
 */
package app.assignment.ui

class AssignmentUpdateRunnable(private val holder: AssignmentHolder) : Runnable {

  override fun run() {
    holder.presenter.repository.ocAssignments = holder.assignments
  }
}
