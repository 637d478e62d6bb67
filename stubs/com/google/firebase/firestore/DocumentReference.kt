// Stand-in for Cloud Firestore's document reference: the real library is not served here; documents are kept in memory. See README.md
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.completeOnMainThread
import com.google.firebase.failOnMainThread
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement

/**
 * Keeps each document's fields in its FirebaseFirestore's in-memory map, keyed by path, rather
 * than on Google's servers as Cloud Firestore does.
 */
class DocumentReference internal constructor(private val firestore: FirebaseFirestore, private val path: String) {

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/$collectionPath")

    /** Replaces the document with the fields of [data] (a Map or an object). */
    fun set(data: Any): Task<Void> {
        val fields = try {
            // Maps objects with Gson, which honours @SerializedName, unlike Firestore, which names
            // fields by getters and @PropertyName.
            val tree = gson.toJsonTree(data)
            require(tree.isJsonObject) { "Invalid data. Data must be a Map or a custom object, but it was ${data.javaClass.name}" }
            @Suppress("UNCHECKED_CAST")
            toValue(tree) as Map<String, Any?>
        } catch (e: Exception) {
            return failOnMainThread(e)
        }
        firestore.documents[path] = fields
        return completeOnMainThread(null)
    }

    fun get(): Task<DocumentSnapshot> = completeOnMainThread(DocumentSnapshot(firestore.documents[path]))

    private companion object {
        val gson = GsonBuilder().serializeNulls().create()

        fun toValue(element: JsonElement): Any? = when {
            element.isJsonNull -> null
            element.isJsonObject -> element.asJsonObject.entrySet().associateTo(LinkedHashMap()) { (k, v) -> k to toValue(v) }
            element.isJsonArray -> element.asJsonArray.map { toValue(it) }
            element.asJsonPrimitive.isBoolean -> element.asBoolean
            element.asJsonPrimitive.isNumber -> element.asNumber.let { n ->
                if (n is Double || n is Float || n.toString().any { it == '.' || it == 'e' || it == 'E' }) n.toDouble() else n.toLong()
            }
            else -> element.asString
        }
    }
}
