// Stand-in for Cloud Firestore's collection reference: the real library is not served here; see README.md
package com.google.firebase.firestore

class CollectionReference internal constructor(private val firestore: FirebaseFirestore, private val path: String) {

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/$documentPath")
}
