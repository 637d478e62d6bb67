/*
 * Shows the chat screen: it renders the message list, sends typed messages through ChatViewModel
 * and keeps the list current. onViewCreated wires the views, loads history from a stored timetoken
 * and observes view-model streams that append new messages, apply receipts and show system
 * messages. A coroutine redraws the list every ten seconds until onDestroyView cancels it. onStart
 * registers with the event bus and subscribes the chat and ticket channels, and onStop unregisters
 * and stops the message listener, so the bus handlers run only between those two calls. The input
 * controls are enabled only while AppState is not offline.
 */
package app.chat

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.lorvarix.driver.BaseApplication
import com.lorvarix.driver.chatservice.model.Chat
import com.lorvarix.sandmandriver.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

import app.auth.PubNubManager
import app.driver.home.callbacks.SessionFragment
import app.event.DriverStatusEvent
import app.event.LogoutEvent
import app.event.ObserveMessage
import app.event.OrderEvent
import app.event.SwitchBottomBar
import app.event.TripEvent
import app.event.UpdateEvent
import app.log.AnalyticsLogger
import app.log.NetworkUtils
import app.log.PrefsStore
import app.log.hide
import app.log.show
import app.state.AppState

import kotlinx.android.synthetic.main.fragment_message.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.ThreadMode

class MessageFragment : SessionFragment(), View.OnClickListener {
    /**
     * Applied as an InputFilter.LengthFilter, which truncates typed or pasted text beyond 1000
     * characters.
     */
    private val MAX_MESSAGE_LENGTH = 1000

    val viewModel: ChatViewModel by lazy { ViewModelProviders.of(this).get(ChatViewModel::class.java) }
  val adapter: ChatAdapter by lazy { ChatAdapter() }
  private var hasPendingUpdate = false
  /**
   * Holds the latest coroutine of the self-rescheduling refresh loop, so that onDestroyView can
   * cancel it.
   */
  private var refreshJob: Job? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    checkForceUpdate()

    recyclerView?.run {
      setHasFixedSize(true)
      layoutManager = LinearLayoutManager(this@MessageFragment.activity)
    }

    sendButton.setOnClickListener(this@MessageFragment)
    createChatFB.setOnClickListener(this@MessageFragment)

        // The cast requires AppState.items to be an ArrayList at runtime; any other list type
        // throws ClassCastException.
        adapter.messages = AppState.items as ArrayList<Any>
    adapter.listener = MessageAdapterListener(this)

    recyclerView.adapter = adapter
    
    if(AppState.items.isNotEmpty()){
      // Scrolls to the last row, for example position 4 of 5 items; the isNotEmpty guard keeps the
      // position from becoming -1.
      recyclerView?.scrollToPosition(adapter.itemCount.minus(1))
    }
    
    updateInputState()

    // Tapping outside the input closes the keyboard and collapses the message bar
    parentView.setOnTouchListener { _, _ ->
      hideKeyboard()
      if (AppState.offline.not()){
        messageCT.apply {
          hide()
          this@MessageFragment.createChatFB?.show()
        }
      }
      // Returning false leaves the touch unconsumed, so other handlers still receive it.
      false
    }

    messageEditView.filters = arrayOf(InputFilter.LengthFilter(MAX_MESSAGE_LENGTH))

    messageEditView.addTextChangedListener(MessageTextWatcher(this))
    
    
    // A stored value of 0 means no timetoken is saved, so history starts from now: milliseconds
    // times 10,000 gives 100-nanosecond units, for example 1,000 ms becomes 10,000,000. If prefs
    // is null, the comparison is false and the else branch runs with 0L.
    if (PrefsStore.prefs?.getLong("last_message_timetoken", 0) == 0L){
      viewModel.fetchChatHistory(System.currentTimeMillis() * 10000, false)
    }else { 
      viewModel.fetchChatHistory(PrefsStore.prefs?.getLong("last_message_timetoken", 0) ?: 0L, false)
    }

    observeLoadingState(viewModel)
    observeSessionState(viewModel)

    // Only a non-null value from getContentIfNotHandled is appended at the end of the list and
    // scrolled into view.
    viewModel.newMessages.observe(viewLifecycleOwner){ result ->
      result.getContentIfNotHandled()?.let { handle ->
        adapter.messages.add(handle)
        adapter.notifyItemInserted(adapter.itemCount.minus(1))

        recyclerView.apply {
          smoothScrollToPosition(this@MessageFragment.adapter.itemCount.minus(1))
        }
      }
    }

    // The first observer applies the receipt to the adapter, and the second observer on the same
    // stream then redraws every row.
    viewModel.messageActions.observe(viewLifecycleOwner) { action -> action?.let { adapter.applyReceipt(it) } }
    viewModel.messageActions.observe(viewLifecycleOwner){ messageAction->
      messageAction?.let {
        this@MessageFragment.adapter.notifyDataSetChanged()
      } 
    }

    viewModel.chatHistory.observe(viewLifecycleOwner, MessageObserver(this))
    
    viewModel.latestChat.observe(viewLifecycleOwner){ latestChat->
      latestChat?.let {
        
        // Only chats whose sender role is "SYSTEM" are shown as a toast, and other roles are
        // ignored here.
        if (it.senderRole == "SYSTEM") {
          showMessageListToast(it.message)
        }
      }
    }

    scheduleRefresh()
    (this.context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
  }

  // Redraws the message list every 10 seconds
  fun scheduleRefresh() {

    // Each run waits 10 seconds on the main thread, redraws the list and then calls
    // scheduleRefresh again, which launches a new coroutine and replaces refreshJob. The scope is
    // not tied to the lifecycle, so only cancelling refreshJob ends the loop.
    refreshJob = CoroutineScope(Dispatchers.Main).launch {
      delay(10000L)
      this@MessageFragment.adapter.notifyDataSetChanged()
      scheduleRefresh()
    }
  }

  fun updateInputState() {
    // True only when online; offline disables the text field, the compose button and the send
    // button together.
    val newState = (AppState.offline.not())
    hideKeyboard()

    
    messageEditView?.isEnabled = newState
    createChatFB?.isEnabled = newState
    sendButton?.isEnabled = newState
  }

  /** A system message of the chat, shown briefly. */
  fun showMessageListToast(message: String) {
    context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
  }

  fun cancelNotifications() {
    (BaseApplication.getInstance().applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
  }

  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.sendButton -> {
        AnalyticsLogger.logEvent("send_message")
        val currentMessage = messageEditView.text?.toString()
        // Null or empty text returns here, and the next check also rejects whitespace-only text
        // such as "   ".
        if (currentMessage.isNullOrEmpty()) return
        if (messageEditView.text.toString().trim().isEmpty()) {
          return
        }

        // When all three keys are non-empty, the oc_offload flag blocks sending with a dialog. A
        // null prefs makes every getString return null and isEmpty true, so this branch runs only
        // with non-null prefs and the !! below cannot meet null prefs.
        if (!TextUtils.isEmpty(PrefsStore.prefs?.getString("delivery_company_id", null)) && !TextUtils.isEmpty(PrefsStore.prefs?.getString("track_no", null)) && !TextUtils.isEmpty(PrefsStore.prefs?.getString("mobile_number", null))) {
          
          if (PrefsStore.prefs?.getBoolean("oc_offload", false)!!){
            showInfoDialog("Warning", "You don't have any active assignments hence can't send a message.")
          }else {
            viewModel.sendMessage(messageEditView.text.toString())
          }
        }else {
          viewModel.sendMessage(messageEditView.text.toString())
        }
        // The field is cleared after any attempt that passes the empty checks, including one
        // blocked by the warning dialog.
        this@MessageFragment.view?.findViewById<EditText>(R.id.messageEditView)?.setText(null)
      }
      R.id.createChatFB -> {
        // Without a stored pn_chat_send_as value, an error dialog is shown and the composer does
        // not open.
        val key = PrefsStore.prefs?.getString("pn_chat_send_as", null)
        if (key == null) {
          val msg = getString(R.string.tv_token_error)
          showMessageDialog(msg)
          return
        }

        this.messageEditView.run {
          val ctx = requireContext()
          requestFocus()
          (ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInputFromWindow(applicationWindowToken, InputMethodManager.SHOW_FORCED, 0)
          // Other subscribers learn that the chat input is open, and this fragment's own handler
          // ignores any type other than "home".
          EventBus.getDefault().post(SwitchBottomBar("chat", false))
          if (adapter.itemCount != 0){
            this@MessageFragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.scrollToPosition(adapter.itemCount.minus(1))
          }
          this@MessageFragment.view?.findViewById<ConstraintLayout>(R.id.messageCT)?.show()
          this@MessageFragment.view?.findViewById<FloatingActionButton>(R.id.createChatFB)?.hide()
        }
      }
    }
  }

  
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_message, container, false)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onSwitchToBottomBar(message: SwitchBottomBar) {
    // Only "home" collapses the message bar, restores the compose button and hides the keyboard.
    if (message.type == "home") {
      this@MessageFragment.view?.findViewById<ConstraintLayout>(R.id.messageCT)?.hide()
      this@MessageFragment.view?.findViewById<FloatingActionButton>(R.id.createChatFB)?.show()
      hideKeyboard()
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onCurrentLocationChange(tripEvent: TripEvent) {
    updateInputState()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun notifyList(updateEvent: UpdateEvent) {
    // Empties the list the adapter holds and redraws, so the screen shows no messages until new
    // ones arrive.
    adapter.messages.clear()
    adapter.notifyDataSetChanged()
  }

  override fun onDestroyView() {
    refreshJob?.cancel()
    refreshJob = null
    super.onDestroyView()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun observerMessage(isDriverRegisteredEvent: ObserveMessage) {
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun getChatHistory(orderEvent: OrderEvent) {
    // Reloads history from the saved timetoken, or from 0L when none is stored or prefs is null.
    viewModel.fetchChatHistory(PrefsStore.prefs?.getLong("last_message_timetoken", 0) ?: 0L, false)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun readReceipt(logout: DriverStatusEvent) {
    viewModel.startMessageListener()
  }

  /**
   * Because the subscription is sticky, a LogoutEvent posted before registration is delivered when
   * onStart registers the fragment.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun readReceipt(logout: LogoutEvent) {
    PubNubManager.instance.fetchLastReadTimeToken(MessageReceiptAction(adapter))
  }

  override fun onStart() {
    // Notifications are cleared at start only if the fragment is already visible; onViewCreated
    // clears them as well.
    if (isVisible) cancelNotifications()
    EventBus.getDefault().register(this)
    val pubNubManager = PubNubManager.instance
    pubNubManager.subscribeChatChannel()
    pubNubManager.addChatPushChannel()
    pubNubManager.subscribeTicketChannel()
    NetworkUtils.refreshConnection()
    pubNubManager.subscribeTicketPushToken()
    super.onStart()
  }

  override fun onStop() {
    EventBus.getDefault().unregister(this@MessageFragment)
    // Pairs with onStart; the listener is restarted only through startMessageListener, for example
    // on a DriverStatusEvent.
    viewModel.stopMessageListener()
    super.onStop()
  }

  override fun onHiddenChanged(hidden: Boolean) {
    // When the fragment is shown again, it repeats the history load from onViewCreated, using the
    // same rule for a saved or missing timetoken.
    if (!hidden) {
      checkForceUpdate()

      if (PrefsStore.prefs?.getLong("last_message_timetoken", 0) == 0L){
        viewModel.fetchChatHistory(System.currentTimeMillis() * 10000, false)
      }else {
        viewModel.fetchChatHistory(PrefsStore.prefs?.getLong("last_message_timetoken", 0) ?: 0L, false)
      }
    }
  }
}

/** The role of a message's sender (its designation; "SYSTEM" for messages of the system). */
private val Chat.senderRole: String
  get() = designation
