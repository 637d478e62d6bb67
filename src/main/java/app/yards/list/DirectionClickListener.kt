/*
 * Forwards a tap on a row's direction area, with that row's item and a fixed position of 1, to the
 * adapter's click listener, if one is set.
 */
package app.yards.list

import android.view.View
import com.lorvarix.driver.webservice.driver.model.LabelData

class DirectionClickListener(private val holder: YardAdapter.YardViewHolder, private val item : LabelData):
    View.OnClickListener {
    override fun onClick(view: View?) {
        holder.adapter.clickListener?.onGetDirections(1,item)
    }

}
