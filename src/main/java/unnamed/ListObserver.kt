/*
 * Puts each emitted list into the facilities fragment's adapter and redraws it.
 */
package unnamed

import androidx.lifecycle.Observer
import app.division.search.FacilitiesFragment

class ListObserver<T>(private val kind: Int, private val owner: Any) : Observer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: T) {
        when (kind) {
            0 -> {
                owner as FacilitiesFragment
                val adapter = owner.adapter
                // Erasure makes this cast check only that the value is a List; a non-list throws
                // ClassCastException.
                adapter.items = value as List<Nothing>
                // Every row is rebound because no per-item difference is computed.
                adapter.notifyDataSetChanged()
            }
            // Kind 1 matches kind 0; other kinds throw.
            1 -> {
                value as List<Nothing>
                owner as FacilitiesFragment
                val adapter = owner.adapter
                adapter.items = value
                adapter.notifyDataSetChanged()
            }
            else -> throw NullPointerException()
        }
    }
}
