package app.startup

import app.state.AppState
import com.lorvarix.driver.room.model.DBDriverInfo
import x.c.c0.f

object DriverInfoCacheStore : f<DBDriverInfo?> {
    override fun accept(driverInfo: DBDriverInfo?) {
        AppState.driverInfo = driverInfo
    }
}
