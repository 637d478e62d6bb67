// Part of the Firebase stand-in (see README.md): Firebase completes its Tasks on the main thread, so do these.
package com.google.firebase

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

internal fun <T> completeOnMainThread(result: T?): Task<T> {
    val source = TaskCompletionSource<T>()
    Handler(Looper.getMainLooper()).post { source.setResult(result) }
    return source.task
}

internal fun <T> failOnMainThread(exception: Exception): Task<T> {
    val source = TaskCompletionSource<T>()
    Handler(Looper.getMainLooper()).post { source.setException(exception) }
    return source.task
}
