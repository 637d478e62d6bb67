package app.log.listeners

/** Receives the last-read PubNub timetoken of the chat channel (1 when none could be read). */
interface ReadTokenListener {
    fun onTokenFetched(timeToken: Long?)
}
