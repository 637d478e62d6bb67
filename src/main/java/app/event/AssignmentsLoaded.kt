/*
 * Carries a list of assignments; assignments returns that same list reference.
 */
package app.event

import com.lorvarix.driver.room.model.DBOCAssignment

class AssignmentsLoaded(val assignmentList: List<DBOCAssignment>)
{
    val assignments: List<DBOCAssignment>
        get() = assignmentList
}
