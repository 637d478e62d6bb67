package app.auth

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Observable login state of the driver. Written as a LiveData value (`value`, `setValue`) or
 * Rx-style through [onNext] / [update], from any thread.
 */
class AuthStatusRepository : MutableLiveData<AuthStatus>(AuthStatus.LOGGED_OUT) {

    fun onNext(status: AuthStatus) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(status)
        } else {
            postValue(status)
        }
    }

    fun update(status: AuthStatus) {
        onNext(status)
    }
}
