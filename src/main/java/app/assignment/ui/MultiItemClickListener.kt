package app.assignment.ui

import android.view.View
import com.lorvarix.driver.webservice.preloading.model.SandType

/**
 * Click on the ongoing row's sand type: when the yard has more than one sand type, the dashboard opens
 * the sand type search dialog over them.
 */
class MultiItemClickListener(private val holder: PreloadingAdapter.OngoingViewHolder,
                             private val sandTypes: List<SandType>) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (sandTypes.size > 1) {
            holder.adapter.callback.onSandTypesLoaded(sandTypes)
        }
    }
}
