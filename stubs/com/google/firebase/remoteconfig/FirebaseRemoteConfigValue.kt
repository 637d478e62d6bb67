// Stand-in for Firebase Remote Config's value type: the real library is not served here; see README.md
package com.google.firebase.remoteconfig

interface FirebaseRemoteConfigValue {
    fun asString(): String

    /** 0.0 when the key has no value; IllegalArgumentException when the value is not a number. */
    fun asDouble(): Double
}
