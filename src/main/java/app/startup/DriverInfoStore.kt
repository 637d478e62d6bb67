package app.startup

import app.state.AppState
import com.lorvarix.driver.room.model.DBDriverInfo
import io.reactivex.functions.Consumer

object DriverInfoStore : Consumer<DBDriverInfo?> {
    /**
     * Stores every emitted value, including null, into AppState.driverInfo.
     */
    override fun accept(driverInfo: DBDriverInfo?) {
        AppState.driverInfo = driverInfo
    }

    /** The shared instance, as Java callers name it. */
    val INSTANCE: DriverInfoStore
        get() = this
}
