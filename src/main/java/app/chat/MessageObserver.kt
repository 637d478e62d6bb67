package app.chat

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.lorvarix.driver.chatservice.model.Chat
import com.lorvarix.sandmandriver.R

/**
 * Puts a page of chat history (ChatViewModel.chatHistory) into the list: merged by timetoken, oldest first.
 * A page asked for by "load more" that brings nothing new ends the loading of older pages; any other page
 * that adds messages scrolls the list to the newest one.
 */
class MessageObserver(private val fragment: MessageFragment) : Observer<ArrayList<Chat>?> {

    override fun onChanged(chats: ArrayList<Chat>?) {
        if (chats == null) return
        val adapter = fragment.adapter
        val before = adapter.itemCount
        adapter.updateData(chats)
        if (adapter.loadMoreRequested) {
            adapter.hasMore = adapter.itemCount > before
            adapter.loadMoreRequested = false
        } else if (adapter.itemCount > before) {
            fragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.scrollToPosition(adapter.itemCount - 1)
        }
    }
}
