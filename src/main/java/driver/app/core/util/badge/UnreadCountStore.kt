package driver.app.core.util.badge

/**
 * Receives the number of unread chat messages (counted by app.auth.UnreadCountFetcher); the receiver keeps it
 * (prefs `un_read_message_count`) and shows it as a badge.
 */
abstract class UnreadCountStore {
    /**
     * The value is the whole unread count, which the receiver keeps and shows in place of the
     * previous badge.
     */
    abstract fun onUnreadCountChanged(unreadMessageCount: Int)
}
