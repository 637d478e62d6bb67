/*
 * Maps view-model load states onto a shared progress dialog in the activity's fragment manager:
 * LOADING shows it, any other state hides it, and null is ignored.
 */
package app.driver.home.callbacks

import androidx.lifecycle.Observer
import app.division.LoadState
import app.dialog.ProgressDialogFragment as LoaderDialog

class LoadingObserver<T>(private val activity: BaseActivity) : Observer<LoadState> {

    override fun onChanged(loadState: LoadState?) {
        if (loadState == null) return
        if (loadState == LoadState.LOADING) LoaderDialog.showLoader(activity.supportFragmentManager) else LoaderDialog.hideLoader(activity.supportFragmentManager)
    }
}
