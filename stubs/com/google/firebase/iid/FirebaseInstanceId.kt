// Stand-in for Firebase Instance ID: the real library gets its token from Google's servers, which cannot be had here.
// Gives the same install token as FirebaseMessaging. See README.md
package com.google.firebase.iid

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.completeOnMainThread
import com.google.firebase.messaging.FirebaseMessaging

class FirebaseInstanceId private constructor(private val context: Context) {

    val instanceId: Task<InstanceIdResult>
        get() = completeOnMainThread(Result(FirebaseMessaging.installToken(context)))

    private class Result(override val token: String) : InstanceIdResult

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseInstanceId = FirebaseInstanceId(FirebaseApp.getInstance().applicationContext)
    }
}
