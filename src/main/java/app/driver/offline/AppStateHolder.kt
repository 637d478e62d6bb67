package app.driver.offline

class AppStateHolder private constructor() {
    companion object {
        @Volatile
        @JvmField
        var instance: AppStateHolder? = null
    }
}
