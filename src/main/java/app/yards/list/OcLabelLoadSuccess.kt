/*
 * Success handler for the other label endpoint. It tags each label with the requested type,
 * publishes the list, saves it on the device and caches it in the app-state slot for that type,
 * after ending the loading state.
 */
package app.yards.list

import app.constants.AppConstants
import app.state.AppState
import com.lorvarix.driver.webservice.driver.model.YardAndMineLableDataReponse
import io.reactivex.functions.Consumer

class OcLabelLoadSuccess(private val viewModel: YardViewModel, private val type:String) : Consumer<Any> {
    override fun accept(t: Any?) {
        val response = t as YardAndMineLableDataReponse
        viewModel.setLoaded()
        val labels = response.labelData
        viewModel.attachLocationType(labels,type)
        viewModel._lableData.value = labels
        // setValue on the main thread updates the value at once, so this reads back the labels
        // just set.
        viewModel.saveLabelData(viewModel._lableData.value!!)

        if (type == AppConstants.LABEL_TYPE_PRIMARY) {
            AppState.setPrimaryLabels(labels)
        } else if (type == AppConstants.LABEL_TYPE_TERTIARY) {
            AppState.setTertiaryLabels(labels)
        } else if (type == AppConstants.LABEL_TYPE_SECONDARY) {
            AppState.setSecondaryLabels(labels)
        }
    }
}
