// Stand-in for Firebase Core (FirebaseApp): the real library only works against Google's servers; see README.md
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        @Volatile
        private var defaultApp: FirebaseApp? = null

        /** Keeps the application context; a new Application (e.g. the next Robolectric test) replaces the old one. */
        @JvmStatic
        @Synchronized
        fun initializeApp(context: Context): FirebaseApp {
            val appContext = context.applicationContext ?: context
            val current = defaultApp
            if (current != null && current.applicationContext === appContext) return current
            return FirebaseApp(appContext).also { defaultApp = it }
        }

        @JvmStatic
        fun getInstance(): FirebaseApp = defaultApp
            ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process. Call FirebaseApp.initializeApp(Context) first.")
    }
}
