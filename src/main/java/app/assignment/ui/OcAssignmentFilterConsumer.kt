package app.assignment.ui

import com.lorvarix.driver.room.model.DBOCAssignment
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class OcAssignmentFilterConsumer(val host: OcAssignmentManager,
                                 val remoteAssignments: List<DBOCAssignment>,
                                 val filteredAssignments: ArrayList<DBOCAssignment>) : Consumer<List<DBOCAssignment>?> {
    override fun accept(fetched: List<DBOCAssignment>?) {
        // Keep only fetched assignments without a matching, non-deleted remote entry
        fetched?.forEach {
            var isNew = true
            remoteAssignments.forEach { remote ->
                if (it.getOcOrderId() == remote.getOcOrderId() && remote.getAction() != "Delete") {
                    isNew = false
                }
            }

            if (isNew) {
                filteredAssignments.add(it)
            }
        }

        Completable.fromRunnable(PreloadingRunnable(this)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(ReloadAction(this), DepartErrorConsumer(this))
    }
}
