/*
 * A RecyclerView adapter that shows one driver chat as a single list in which each row is a
 * message or a load-more row. getItemViewType picks the sender layout when a message's userId
 * matches the stored "driver_id", the receiver layout for other messages, and the load-more layout
 * for any element that is not a Chat. updateData merges each page into the list, drops repeated
 * timeTokens and sorts by timeToken. Binding the first row asks the listener for an older page,
 * and applyReceipt marks read receipts on messages already shown.
 */
package app.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import app.log.AppLogger
import app.log.DateFormatter
import app.log.NetworkUtils
import app.log.PrefsStore
import app.state.AppState
import app.state.ViewIds

import com.lorvarix.driver.chatservice.model.Chat
import com.lorvarix.sandmandriver.R

class ChatAdapter  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be assigned before the adapter is attached, because getItemCount reads it and an unset
     * lateinit throws. Any element that is not a Chat is drawn as a load-more row.
     */
    lateinit var data: ArrayList<Any>

    /** The list shown (same as [data]). */
    var messages: ArrayList<Any>
        get() = data
        set(value) {
            // Stores the given list itself, not a copy. After the next updateData, data points to
            // a new list, so a list passed in here is no longer the one shown.
            data = value
        }
    /**
     * Called from onBindViewHolder when the first row is bound; with no listener set, no page is
     * requested.
     */
    var listener: OnLoadMoreListener? = null
    /**
     * Nothing in this class sets it back to false, so after one request the owner must reset it
     * before the next page can be requested.
     */
    var loadMoreRequested = false
    /**
     * Set to false by the owner to stop load-more requests once no older messages remain.
     */
    var hasMore = true

    override fun getItemCount() =  if (data.isNotEmpty()) data.size else 0

    // 1: sent by this driver, 2: received from someone else, 3: load-more row
    override fun getItemViewType(position: Int): Int {
        return when {
            data[position] is Chat -> {
                val chat = data[position] as Chat
                // If prefs or the "driver_id" key is missing, the comparison is against null.
                // Example: userId "42" with a stored "42" gives 1, and userId "7" gives 2.
                if (chat.userId == PrefsStore.prefs?.getString("driver_id", null)) 1
                else 2
            }
            else -> {
                3
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Because the list is sorted oldest first, position 0 is the oldest message. Showing it
        // means the user has scrolled to the top.
        if (position < 1 && hasMore && !loadMoreRequested) {
            listener?.let {
                // The flag is set before the callback runs, so a rebind of row 0 during or after
                // the request does not fire a second one.
                loadMoreRequested = true
                it.onLoadMore()
            }
        }
        when (holder.itemViewType) {

            2 -> {
                holder as ReceiverViewHolder
                val chatHelperModel = data[position] as Chat
                holder.rootView.findViewById<TextView>(ViewIds.messageTextView).text = chatHelperModel.message
                holder.rootView.findViewById<TextView>(ViewIds.nameTextView).text = chatHelperModel.userName
                holder.rootView.findViewById<TextView>(ViewIds.timeTextView).text = DateFormatter.formatTime(chatHelperModel.time)
            }

            1 -> {
                holder as SenderViewHolder
                // Sender holders are kept out of the recycled pool, so each sender row keeps its
                // own holder and its read icons.
                holder.setIsRecyclable(false)
                val chatHelperModel = data[position] as Chat
                holder.rootView.findViewById<TextView>(ViewIds.messageTextView).text = chatHelperModel.message
                holder.rootView.findViewById<TextView>(ViewIds.nameTextView).text = chatHelperModel.userName?: ""
                holder.rootView.findViewById<TextView>(ViewIds.timeTextView).text = DateFormatter.formatTime(chatHelperModel.time)
                // Each read icon is red once that party has read the message and grey otherwise.
                // It uses the dark or light drawable according to AppState.nightMode at bind time.
                if (chatHelperModel.readPlannerStatus) {
                    if (AppState.nightMode)
                        holder.rootView.findViewById<AppCompatImageView>(ViewIds.aiv_message_read_status_planner)
                            .setImageResource(R.drawable.ic_planner_red_dark)
                    else
                        holder.rootView.findViewById<AppCompatImageView>(ViewIds.aiv_message_read_status_planner)
                            .setImageResource(R.drawable.ic_planner_red_light)

                } else {
                    if (AppState.nightMode)
                        holder.rootView.findViewById<AppCompatImageView>(ViewIds.aiv_message_read_status_planner)
                            .setImageResource(R.drawable.ic_planner_grey_dark)
                    else
                        holder.rootView.findViewById<AppCompatImageView>(ViewIds.aiv_message_read_status_planner)
                            .setImageResource(R.drawable.ic_planner_grey_light)

                }
                // The pusher icon is hidden only when the stored driver_type is exactly
                // "pre-loading". A missing key gives null, which is not equal, so the icon is
                // shown.
                if (PrefsStore.prefs?.getString("driver_type", null) != "pre-loading") {
                    holder.rootView.findViewById<ImageView>(ViewIds.aiv_message_read_status_pusher).visibility = View.VISIBLE
                    if (chatHelperModel.readPusherStatus) {
                        if (AppState.nightMode)
                            holder.rootView.findViewById<AppCompatImageView>(ViewIds.aiv_message_read_status_pusher)
                                .setImageResource(R.drawable.ic_pusher_red_dark)
                        else
                            holder.rootView.findViewById<AppCompatImageView>(ViewIds.aiv_message_read_status_pusher)
                                .setImageResource(R.drawable.ic_pusher_red_light)

                    } else {
                        if (AppState.nightMode)
                            holder.rootView.findViewById<AppCompatImageView>(ViewIds.aiv_message_read_status_pusher)
                                .setImageResource(R.drawable.ic_pusher_grey_dark)
                        else
                            holder.rootView.findViewById<AppCompatImageView>(ViewIds.aiv_message_read_status_pusher)
                                .setImageResource(R.drawable.ic_pusher_grey_light)
                    }
                } else {
                    holder.rootView.findViewById<ImageView>(ViewIds.aiv_message_read_status_pusher).visibility = View.GONE
                }
                // Network state is checked only at bind time, so a row bound while offline keeps
                // the dispatcher icon hidden until it is bound again.
                if (NetworkUtils.isNetworkAvailable()) {
                    holder.rootView.findViewById<ImageView>(ViewIds.aiv_message_read_status_dispatcher).visibility = View.VISIBLE
                    if (chatHelperModel.readDispatcherStatus) {
                        if (AppState.nightMode)
                            holder.rootView.findViewById<AppCompatImageView>(ViewIds.aiv_message_read_status_dispatcher)
                                .setImageResource(R.drawable.ic_dispatcher_red_dark)
                        else
                            holder.rootView.findViewById<AppCompatImageView>(ViewIds.aiv_message_read_status_dispatcher)
                                .setImageResource(R.drawable.ic_dispatcher_red_light)
                    }
                    else {
                        if (AppState.nightMode)
                            holder.rootView.findViewById<AppCompatImageView>(ViewIds.aiv_message_read_status_dispatcher)
                                .setImageResource(R.drawable.ic_planner_grey_dark)
                        else
                            holder.rootView.findViewById<AppCompatImageView>(ViewIds.aiv_message_read_status_dispatcher)
                                .setImageResource(R.drawable.ic_dispatcher_grey_light)
                    }
                } else {
                    holder.rootView.findViewById<ImageView>(ViewIds.aiv_message_read_status_dispatcher).visibility = View.GONE
                }
            }
            // The load-more layout has no data to fill in.
            3 -> {
            }
        }
    }


    /**
     * Types 1 and 2 get their chat layouts, and every other value, including 3, gets the load-more
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_chat_sender, parent, false)
                 SenderViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_chat_receiver, parent, false)
                 ReceiverViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_load_more, parent, false)
                 LoadMoreViewHolder(view)
            }
        }
    }

    /**
     * rootView is searched with findViewById on every bind, because the holder keeps no references
     * to its child views.
     */
    inner class SenderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: View = view

    }

    inner class ReceiverViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: View = view
    }

    /**
     * view!! throws if the inflated view is null.
     */
    class LoadMoreViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)
    interface OnLoadMoreListener {
        fun onLoadMore()

    }

    /**
     * Appends the page, copies the list, then rebuilds it with the first element seen for each
     * timeToken. Items already shown therefore win over incoming ones with the same token.
     * Example: the shown list is [A(t=5)] and the page is [A'(t=5), B(t=3)]. Merging gives [A, A',
     * B], removing repeats gives [A, B], and sorting gives [B, A].
     */
    fun updateData(data: List<Chat>) {
        this.data.addAll(data)
        // A shallow copy: the Chat objects are shared, and only the list is new.
        val finalList = this.data.clone() as ArrayList<Any>
        this.data.clear()
        val uniqueIdSet = HashSet<Any?>()
        val uniqueMessageList = ArrayList<Any>()

        finalList.forEach {
            // HashSet.add returns false for a timeToken already added, so that element is skipped.
            if (uniqueIdSet.add((it as Chat).timeToken)) {
                uniqueMessageList.add(it)
            }
        }

        this.data = uniqueMessageList
        // newest last, whether the page was newer or older than what was shown
        this.data.sortBy { (it as? Chat)?.timeToken?.toLongOrNull() ?: 0L }
        AppLogger.logDebug("updateData", "--->$data")
        AppLogger.logDebug("updateData count", "--->${this.data.size}")

        // Redraws every row, because merging, removing repeats and sorting can move any row.
        notifyDataSetChanged()

    }

    /** Shows the read receipts of a message action (ChatViewModel.messageActions) on the message it is for. */
    fun applyReceipt(action: Chat) {
        // Matches on timeToken and ORs each flag, so a receipt can only turn a flag on and never
        // clears one. The adapter is not notified here, so the icons change on the next bind.
        data.filterIsInstance<Chat>().filter { it.timeToken == action.timeToken }.forEach {
            it.readPlannerStatus = it.readPlannerStatus || action.readPlannerStatus
            it.readPusherStatus = it.readPusherStatus || action.readPusherStatus
            it.readDispatcherStatus = it.readDispatcherStatus || action.readDispatcherStatus
        }
    }

}
