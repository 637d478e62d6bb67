/*
 * Keeps one lazily made shared instance, created under a lock with a second null check so
 * concurrent first callers get the same object.
 */
package app.driver.offline

class AppStateHolder private constructor() {
    companion object {
        /**
         * Volatile so a thread that skips the lock still sees the fully built instance written by
         * another thread.
         */
        @Volatile
        @JvmField
        var instance: AppStateHolder? = null

        /** The shared instance, made on first use. */
        @JvmStatic
        fun getInstance(): AppStateHolder =
            instance ?: synchronized(this) { instance ?: AppStateHolder().also { instance = it } }
    }
}
