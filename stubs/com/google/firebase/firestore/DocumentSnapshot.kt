// Stand-in for Cloud Firestore's document snapshot: the real library is not served here; see README.md
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(val data: Map<String, Any?>?) {

    fun exists(): Boolean = data != null

    operator fun get(field: String): Any? = data?.get(field)
}
