// Stand-in for Firebase Cloud Messaging's message: the real library is fed by Google's servers, which cannot be had here.
// Built from a Bundle; the keys it reads are listed in README.md
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(bundle: Bundle) {

    private val bundle = Bundle(bundle)

    /** The message's data payload: its String extras, without the google./gcm. keys and from, message_type, collapse_key. */
    val data: Map<String, String> by lazy {
        val map = HashMap<String, String>()
        for (key in this.bundle.keySet()) {
            if (key.startsWith("google.") || key.startsWith("gcm.") || key in RESERVED_KEYS) continue
            this.bundle.getString(key)?.let { map[key] = it }
        }
        map
    }

    /** The notification payload (gcm.n.title, gcm.n.body), or null for a data-only message. */
    val notification: Notification? by lazy {
        val title = this.bundle.getString("gcm.n.title")
        val body = this.bundle.getString("gcm.n.body")
        if (title == null && body == null) null else Notification(title, body)
    }

    /** When the message was sent (google.sent_time, millis), 0 when unknown. */
    val sentTime: Long
        get() = when (val value = bundle.get("google.sent_time")) {
            is Long -> value
            is String -> value.toLongOrNull() ?: 0L
            else -> 0L
        }

    class Notification internal constructor(val title: String?, val body: String?)

    private companion object {
        val RESERVED_KEYS = setOf("from", "message_type", "collapse_key")
    }
}
