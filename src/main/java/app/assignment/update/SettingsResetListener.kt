/*
 * Marks the helper's settings as unsatisfied when the task completes, whether it succeeded or
 * failed.
 */
package app.assignment.update

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class SettingsResetListener(private val helper: LocationHelper) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        helper.settingsSatisfied = false
    }
}
