package app.chat

import com.lorvarix.driver.chatservice.model.Chat

/** "Load more" of the chat list: fetches the page of history before the oldest message shown. */
class MessageAdapterListener(private val fragment: MessageFragment) : ChatAdapter.OnLoadMoreListener {

    override fun onLoadMore() {
        val oldest = fragment.adapter.messages.filterIsInstance<Chat>().mapNotNull { it.timeToken.toLongOrNull() }.minOrNull()
        if (oldest == null) {
            fragment.adapter.loadMoreRequested = false
            return
        }
        fragment.viewModel.fetchChatHistory(oldest, true)
    }
}
