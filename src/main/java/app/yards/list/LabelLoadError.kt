/*
 * Error handler for a remote label fetch. It first ends the loading state. On a no-network error
 * it reloads the same label type from labels stored on the device; any other error goes to the
 * view model's error event.
 */
package app.yards.list

import app.constants.AppConstants
import app.constants.BaseException
import app.constants.ErrorCode
import app.util.ErrorHandler
import io.reactivex.functions.Consumer

class LabelLoadError(private val viewModel: YardViewModel, private val type:String, private val showProgress:Boolean) : Consumer<Any> {
    override fun accept(t: Any?) {
        val exception = t as Throwable
        viewModel.setLoaded()
        if((exception as BaseException).code == ErrorCode.NO_NETWORK){

            // A type other than these three gets no device reload and no posted error.
            if (type == AppConstants.LABEL_TYPE_PRIMARY) {
                viewModel.loadFilteredYards(showProgress,true)
            } else if (type == AppConstants.LABEL_TYPE_TERTIARY) {
                viewModel.loadYardLabels(showProgress)
            } else if (type == AppConstants.LABEL_TYPE_SECONDARY) {
                viewModel.loadMineLabels(showProgress)
            }
        }else{
            ErrorHandler.postError(exception,viewModel.errorEvent)
        }
    }
}
