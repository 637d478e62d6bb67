package app.constants

interface NetworkChecker {
    fun isNetworkConnected(): Boolean
    fun getNoNetworkMessage(): String
}
