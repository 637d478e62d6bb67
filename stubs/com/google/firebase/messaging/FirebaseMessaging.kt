// Stand-in for Firebase Cloud Messaging: the real library gets its token from Google's servers, which cannot be had here; see README.md
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.completeOnMainThread
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {

    /** The push token of this install: made once, then kept. */
    val token: Task<String>
        get() = completeOnMainThread(installToken(context))

    companion object {
        private const val PREFS_NAME = "firebase_standin"
        private const val KEY_TOKEN = "fcm_token"

        @JvmStatic
        fun getInstance(): FirebaseMessaging = FirebaseMessaging(FirebaseApp.getInstance().applicationContext)

        @Synchronized
        internal fun installToken(context: Context): String {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs.getString(KEY_TOKEN, null)?.let { return it }
            val token = UUID.randomUUID().toString()
            prefs.edit().putString(KEY_TOKEN, token).commit()
            return token
        }
    }
}
