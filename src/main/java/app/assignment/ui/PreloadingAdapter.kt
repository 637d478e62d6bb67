package app.assignment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.interceptor.preloading.PreloadingListener
import app.log.AppLogger
import app.state.AppState
import com.lorvarix.driver.webservice.preloading.model.EmptySlotDetails
import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment
import com.lorvarix.driver.webservice.preloading.model.SandType
import com.lorvarix.sandmandriver.R
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Adapter for displaying preloading assignments (ongoing and completed items).
 *
 * This adapter supports two view types:
 * - Ongoing (editable, interactive)
 * - Completed (read-only, with data summary)
 */
class PreloadingAdapter (internal val callback: PreloadingListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** List of assignments to display */
    internal var assignments = ArrayList<PreloadingAssignment>()

    // Tracks the currently selected sand type and slot
    internal var selectedSandType: SandType? = null
    /**
     * Shown only while sandTypeSelectionType is TYPE_STRING, which setSandTypeSelection sets
     * together with this name.
     */
    private var selectedSandTypeName = "0"
    internal var selectedSlot: EmptySlotDetails? = null
    /**
     * Displayed only while slotSelectionType is TYPE_STRING.
     */
    internal var selectedSlotNumber: String? = "0"

    /// Tracks the current selection type
    enum class SelectionType {
        TYPE_STRING,   // When using plain string values
        TYPE_MODEL,    // When using complex objects like SandType or Slot
        TYPE_NONE      // When nothing is selected
    }

    // Tracks selection type for sand type and slot separately
    private var sandTypeSelectionType: SelectionType = SelectionType.TYPE_NONE
    internal var slotSelectionType: SelectionType = SelectionType.TYPE_NONE

    /** The selection types under the name the slot handlers use. */
    object SlotSource {
        /**
         * Aliases of the same enum constants, so SlotSource.TYPE_MODEL == SelectionType.TYPE_MODEL
         * holds.
         */
        val TYPE_STRING = SelectionType.TYPE_STRING
        val TYPE_MODEL = SelectionType.TYPE_MODEL
        val TYPE_NONE = SelectionType.TYPE_NONE
    }

    /** The rows, as the complete button's handler reads them. */
    internal val preloadingAssignmentList: ArrayList<PreloadingAssignment>
        get() = assignments

    override fun getItemCount(): Int = assignments.size

    // Determines view type: 2 for completed, 1 for ongoing
    override fun getItemViewType(position: Int): Int {
        // If the assignment is complete
        return if (assignments[position].endTime.isNullOrEmpty()) 1
        else 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows with null or empty endTime are type 1 (ongoing); the rest are type 2 (completed).
        when (holder.itemViewType) {
            1 -> {
                val viewHolder = (holder as OngoingViewHolder)
                val assignment = assignments[position]
                viewHolder.timeText?.text = " ${formatTime(assignment.startTime)}"
                // Clicks on the surrounding frame do nothing; sand type choice opens only from
                // sandTypeText.
                viewHolder.sandTypeLayout?.setOnClickListener(NoOpClickListener)
                viewHolder.parkingZoneLayout?.visibility = if (AppState.preloadingZonesAvailable) View.VISIBLE else View.GONE

                // Throws NullPointerException when there is no driver card number, log sink, yard
                // details or sand type list.
                val sandTypeList = AppLogger.appLogSink?.getYardMineDetails(
                    AppState.driverInfo?.cardNo!!
                )?.sandType!!
                // With two or more types and none chosen, the first is preselected. The arrow
                // shows only for three or more, e.g. two types keep it hidden. A single type is
                // handled by the TYPE_NONE branch below.
                if (sandTypeList.size > 1 && selectedSandType == null) {
                    selectedSandType = sandTypeList[0]
                    viewHolder.sandTypeText?.text = sandTypeList[0].sandTypeAbbr
                    if (sandTypeList.size > 2) {
                        viewHolder.sandTypeDropdown?.visibility = View.VISIBLE
                    } else {
                        viewHolder.sandTypeDropdown?.visibility = View.GONE
                    }
                } else {
                    viewHolder.sandTypeText?.text = selectedSandType?.sandTypeAbbr
                }

                // Without a chosen slot the R.string.slot placeholder is shown.
                when (slotSelectionType) {
                    SelectionType.TYPE_STRING -> {
                        viewHolder.parkingSlotText?.text = selectedSlotNumber
                    }

                    SelectionType.TYPE_MODEL -> {
                        viewHolder.parkingSlotText?.text = selectedSlot?.slotNumber
                    }

                    else -> {
                        viewHolder.parkingSlotText?.text = viewHolder.itemView.context.getString(R.string.slot)
                    }
                }

                // This block runs last and always sets sandTypeText, overriding the text set
                // above; the earlier block only leaves its selectedSandType and arrow visibility.
                when (sandTypeSelectionType) {
                    SelectionType.TYPE_STRING -> {
                        viewHolder.sandTypeText?.text = selectedSandTypeName
                    }

                    SelectionType.TYPE_MODEL -> {
                        viewHolder.sandTypeText?.text = selectedSandType?.sandTypeAbbr
                    }

                    else -> {
                        // selectedSandType is shared by every row, so the first bound row's
                        // default applies to all later rows.
                        if (sandTypeList.size >= 1 && selectedSandType == null) {
                            viewHolder.sandTypeText?.text = sandTypeList[0].sandTypeAbbr
                            selectedSandType = sandTypeList[0]
                            if (sandTypeList.size > 2) {
                                viewHolder.sandTypeDropdown?.visibility = View.VISIBLE
                            } else {
                                viewHolder.sandTypeDropdown?.visibility = View.GONE
                            }
                        } else {
                            viewHolder.sandTypeText?.text = selectedSandType?.sandTypeAbbr
                        }
                    }
                }

                // Listeners are recreated on each bind so a recycled holder carries this row's
                // position and the current sand type list.
                viewHolder.parkingSlotText?.setOnClickListener(
                    OwnerClickListener(viewHolder)
                )
                viewHolder.sandTypeText?.setOnClickListener(
                    MultiItemClickListener(viewHolder,sandTypeList)
                )
                viewHolder.completeButton?.setOnClickListener(
                    SlotSaveClick(viewHolder, position)
                )
            }

            2 -> {
                val completedHolder = (holder as CompletedViewHolder)
                val assignment = assignments[position]
                completedHolder.startTimeText?.text = " ${formatTime(assignment.startTime)}"
                completedHolder.endTimeText?.text = " ${formatTime(assignment.endTime)}"
                // Throws NullPointerException for a completed row without a trailer number.
                completedHolder.trailerNumberText?.text = assignment.trailerNumber!!
                completedHolder.bolText?.text = assignment.bol
                completedHolder.weightText?.text = assignment.weight
                val slot = "${assignment.parkingSlot}"
                // Blank and "0" slots display "-", e.g. "0" shows "-" and "12" shows "12".
                completedHolder.parkingSlotText?.text =
                    if (slot.trim().isNotEmpty() && slot != "0") slot else "-"
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): RecyclerView.ViewHolder {
        // Every view type except 2 gets the ongoing layout.
        return if (viewType == 2) {
            CompletedViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_preloading_completed_item,parent,false))
        } else {
            // Only the latest ongoing holder is kept; clearEditTexts clears just that one.
            ongoingHolder = OngoingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_preloading_ongoing_item,parent,false))
            ongoingHolder!!
        }
    }

    /** ViewHolder for completed assignment item */
    inner class CompletedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val startTimeText: AppCompatTextView? = itemView.findViewById<AppCompatTextView>(R.id.starttimeTxt)
        val endTimeText: AppCompatTextView? = itemView.findViewById<AppCompatTextView>(R.id.endtimeTxt)
        val trailerNumberText: AppCompatTextView? = itemView.findViewById<AppCompatTextView>(R.id.atv_trailer_number)
        val bolText: AppCompatTextView? = itemView.findViewById<AppCompatTextView>(R.id.atv_BOLNumber)
        val weightText: AppCompatTextView? = itemView.findViewById<AppCompatTextView>(R.id.atv_Weight)
        val parkingSlotText: AppCompatTextView? = itemView.findViewById<AppCompatTextView>(R.id.atv_ParkingSlotNumber)
    }

    /** ViewHolder for ongoing assignment item */
    inner class OngoingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeText: AppCompatTextView? = itemView.findViewById<AppCompatTextView>(R.id.timeTxt)
        val bolEdit: EditText? = itemView.findViewById<EditText>(R.id.bolEdt)
        val weightEdit: EditText? = itemView.findViewById<EditText>(R.id.weightEdt)
        val sandTypeText: AppCompatTextView? = itemView.findViewById<AppCompatTextView>(R.id.sandTypeEdt)
        val sandTypeDropdown: AppCompatImageView? = itemView.findViewById<AppCompatImageView>(R.id.sandTypeEdtDropdown)
        val parkingSlotText: AppCompatTextView? = itemView.findViewById<AppCompatTextView>(R.id.parkingSlotEdt)
        val sandTypeLayout: FrameLayout? = itemView.findViewById<FrameLayout>(R.id.fl_SandTypListener)
        val completeButton: AppCompatButton? = itemView.findViewById<AppCompatButton>(R.id.preloadingCompleteBtn)
        val parkingZoneLayout: LinearLayout? = itemView.findViewById(R.id.layoutParkingZone)
        val layout: FrameLayout? = itemView.findViewById<FrameLayout>(R.id.fl_ParkingSlot)
        val adapter: PreloadingAdapter
            get() = this@PreloadingAdapter
        val item: View?
            get() = itemView
    }

    /** Reference to the most recently created ongoing view holder */
    var ongoingHolder: OngoingViewHolder? = null

    /**
     * Converts a millisecond timestamp or a date string into a 24-hour formatted time string (e.g., 14:30)
     */
    private fun formatTime(time: String?) : String? {
        var formattedTime: String? = null
        if (!time.isNullOrEmpty()) {
            // Strings containing "-" parse as a date-time; anything else is read as epoch
            // milliseconds, where a non-numeric value throws NumberFormatException.
            if (time.contains("-")) {
                try {
                    // Parse and format to 24-hour time (HH:mm)
                    val inputDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ssZZ")
                    // Input not matching the pattern is caught and returns null, while null or
                    // empty input returns an empty string.
                    val date = inputDateFormat.parse(time)
                    val sdf = SimpleDateFormat("HH:mm")
                    formattedTime = sdf.format(date)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Output uses the device's default time zone, e.g. 3600000 formats as "01:00" when
                // that zone is UTC.
                val startDate = time.toLong()
                val sdf = SimpleDateFormat("HH:mm")
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = startDate
                formattedTime = sdf.format(calendar.time)
            }
        } else {
            // Fallback for empty timestamp
            formattedTime = ""
        }
        return formattedTime
    }

    /**
     * Clears the text input fields in the ongoing assignment view.
     */
    fun clearEditTexts() {
        // Does nothing when no ongoing holder has been created yet.
        ongoingHolder?.let {
            it.weightEdit?.text?.clear()
            it.bolEdit?.text?.clear()
        }
    }

    /**
     * Sets the selected sand type and selection type.
     *
     * @param sandType The selected sand type object (used when type is TYPE_MODEL).
     * @param type Indicates whether a string or model is being used.
     * @param selectedValue The name of the selected sand type (used when type is TYPE_STRING).
     */
    fun setSandTypeSelection(sandType: SandType?, type: SelectionType, selectedValue: String) {
        // Any type other than TYPE_STRING, including TYPE_NONE, overwrites selectedSandType with
        // sandType, which may be null. notifyDataSetChanged rebinds every row to show the choice.
        sandTypeSelectionType = type
        if (type == SelectionType.TYPE_STRING) {
            selectedSandTypeName = selectedValue
            AppLogger.logInfo("selectedOnGoingSandType: Type String : ", selectedValue)
        } else {
            val jsonData = Gson().toJson(sandType)
            AppLogger.logInfo("selectedOnGoingSandType: Type model : ", jsonData)
            selectedSandType = sandType
        }
        notifyDataSetChanged()
    }

    /**
     * Sets the selected parking slot and selection type.
     *
     * @param slot The selected slot object (used when type is TYPE_MODEL).
     * @param type Indicates whether a string or model is being used.
     * @param selectedValue The name of the selected slot number (used when type is TYPE_STRING).
     */
    fun setSlotSelection(slot: EmptySlotDetails?, type: SelectionType, selectedValue: String) {
        // Same rules as setSandTypeSelection: TYPE_STRING stores selectedValue, any other type
        // stores slot, possibly null.
        slotSelectionType = type
        if (type == SelectionType.TYPE_STRING) {
            selectedSlotNumber = selectedValue
            AppLogger.logInfo("selectedSlotNumber: Type String : ", selectedValue)
        } else {
            val jsonData = Gson().toJson(slot)
            AppLogger.logInfo("selectedSlotNumber: Type model : ", jsonData)
            selectedSlot = slot
        }
        notifyDataSetChanged()
    }
}
