/*
 * Completion callback for the Firebase instance ID request. When the task succeeds with a token,
 * it asks the fragment's view model to unregister that token for the current device.
 */
package app.driver.home.callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult
import app.state.AppState
import app.division.PdfViewModel

class PushTokenListener(private val fragment: SessionFragment) : OnCompleteListener<InstanceIdResult> {
    override fun onComplete(task: Task<InstanceIdResult>) {
        // A failed task, like a null token below, ends the callback without any call.
        if (!task.isSuccessful) {
            return
        }

        val token = task.result?.token
        if (token != null) {
            // The device ID is null when AppState.driverInfo is null; it is passed on as is.
            fragment.viewModel.unregisterToken(AppState.driverInfo?.deviceId, token)
        }
    }
}

/** The fragment's PdfViewModel ([SessionFragment.getViewModel]). */
private val SessionFragment.viewModel: PdfViewModel
    get() = getViewModel()
