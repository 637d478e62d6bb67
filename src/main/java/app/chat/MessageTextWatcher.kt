package app.chat

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.state.AppState
import com.lorvarix.sandmandriver.R

/** The send button of the message bar is usable only with some text, and not while the truck is moving. */
class MessageTextWatcher(private val fragment: MessageFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.view?.findViewById<View>(R.id.sendButton)?.isEnabled = !AppState.offline && !s.isNullOrBlank()
    }
}
