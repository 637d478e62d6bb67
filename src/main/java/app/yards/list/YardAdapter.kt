/*
 * RecyclerView adapter that shows one row per label, with its name and a yard or mine icon. Each
 * row's direction area gets a DirectionClickListener, which reaches the adapter's clickListener
 * through the holder's adapter field. The list must be supplied before the first layout.
 * updateItems swaps it and redraws every row; setItems swaps it without a redraw.
 */
package app.yards.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.log.listener.ItemClickListener
import app.state.ViewIds
import com.lorvarix.driver.webservice.driver.model.LabelData
import com.lorvarix.sandmandriver.R

class YardAdapter: RecyclerView.Adapter<YardAdapter.YardViewHolder>(){
    /**
     * Must be assigned before getItemCount runs; reading a lateinit property while it is unset
     * throws.
     */
    lateinit var data : List<LabelData>
    var clickListener :ItemClickListener ?= null


    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: YardViewHolder, position: Int) {
        val item = data[position]
        holder.view.findViewById<TextView>(ViewIds.titleTextView).text=item.name

        // Rows with isYards true get the yard icon; every other row gets the mine icon.
        if(item.isYards){
            holder.view.findViewById<ImageView>(ViewIds.mapView).setImageResource(R.drawable.yard)
        }else{
            holder.view.findViewById<ImageView>(ViewIds.mapView).setImageResource(R.drawable.mine)
        }

        // Set again on each bind because a recycled holder shows a different item and must not
        // keep the old one.
        holder.view.findViewById<ConstraintLayout>(ViewIds.directionCL).setOnClickListener(
            DirectionClickListener(holder,item)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YardViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_location_list_yard_mine, parent, false)
        return YardViewHolder(view)
    }

    inner class YardViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        // Lets the direction click listener reach the adapter's click listener
        val adapter= this@YardAdapter
    }

    fun updateItems(data : List<LabelData>){
        this@YardAdapter.data = data
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(clickListener: ItemClickListener){
        this@YardAdapter.clickListener = clickListener
    }

    /**
     * Unlike updateItems, this does not call notifyDataSetChanged, so rows already drawn are left
     * as they are.
     */
    fun setItems(data: List<LabelData>) {
        this@YardAdapter.data = data
    }
}
