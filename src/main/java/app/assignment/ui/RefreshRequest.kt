package app.assignment.ui

import com.lorvarix.driver.room.model.DBAssignment

/** A leg to write back to Room (ListRefreshAction): the dashboard's list shows it again from there. */
class RefreshRequest(val fragment: DashboardFragment, val item: DBAssignment)
