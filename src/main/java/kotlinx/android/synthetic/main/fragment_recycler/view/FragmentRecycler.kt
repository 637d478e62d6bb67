package kotlinx.android.synthetic.main.fragment_recycler.view

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvarix.sandmandriver.R

// Views of the recycler list layout (inflated by RecyclerFragment as layout_common_recycler_view),
// as the Kotlin Android Extensions plugin generated them for View receivers.

val View.swipeContainer: SwipeRefreshLayout get() = findViewById(R.id.swipeContainer)

val View.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)

val View.search_layout: View get() = findViewById(R.id.search_layout)

val View.searchTxt: AppCompatEditText get() = findViewById(R.id.searchTxt)

val View.closeSearch: ImageView get() = findViewById(R.id.closeSearch)
