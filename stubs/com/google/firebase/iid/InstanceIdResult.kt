// Stand-in for Firebase Instance ID's result: the real library is not usable without Google's servers; see README.md
package com.google.firebase.iid

interface InstanceIdResult {
    val token: String
}
