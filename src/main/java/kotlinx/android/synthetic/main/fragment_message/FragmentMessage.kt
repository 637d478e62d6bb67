/*
 * Extension properties that look up fragment_message's views in the Fragment's root view each time
 * they are read, with no caching. requireView() throws IllegalStateException when the fragment has
 * no view, so these can only be used between onCreateView and onDestroyView. Each property's
 * declared type must match the view that carries that id in the layout.
 */
package kotlinx.android.synthetic.main.fragment_message

import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lorvarix.sandmandriver.R

// Views of layout fragment_message, as the Kotlin Android Extensions plugin generated them.

val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)

/**
 * Typed as plain View, so callers get only View's methods for the send control.
 */
val Fragment.sendButton: View get() = requireView().findViewById(R.id.sendButton)

val Fragment.createChatFB: FloatingActionButton get() = requireView().findViewById(R.id.createChatFB)

val Fragment.parentView: View get() = requireView().findViewById(R.id.parentView)

val Fragment.messageCT: ConstraintLayout get() = requireView().findViewById(R.id.messageCT)

val Fragment.messageEditView: EditText get() = requireView().findViewById(R.id.messageEditView)
