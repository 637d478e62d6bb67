/*
 * Rx action that reads cached empty slots from the preloading DAO on an IO thread and delivers
 * them to ZoneListConsumer on the main thread.
 */
package app.assignment.ui

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class EmptySlotLoadAction constructor(private val presenter: EmptySlotPresenter) : Action {

    override fun run() {
        // If the DAO is null, the safe calls skip the query and nothing is delivered.
        presenter.repository.getPreloadingDao()?.fetchEmptySlots()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(ZoneListConsumer(presenter), EmptySlotsErrorConsumer(presenter))
    }
}
