/*
 * Shows a driver's OC assignments as RecyclerView rows with arrive, depart, BOL entry, directions
 * and map controls, and passes confirmed driver actions to an AssignmentListener. onBindViewHolder
 * reads each DBOCAssignment together with the row before it to decide whether it is the next leg,
 * then sets each control's visibility, enabled state and click handler from the arrive, depart,
 * BOL and leg-completed checks in OCDriverAssignmentUtils and from AppState.offline. The inner
 * click listeners hold the row's assignment and, after a confirmation dialog or an input check,
 * call onArrive, onDepart, onBolSubmitted or onShowBol on the listener. Rows waiting for
 * assignment are still bound, but their views are inflated hidden. Binding the arrivable row also
 * calls NetworkUtils.getPNChannel and writes a shared preference flag.
 */
package app.assignment.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.constants.AppConstants
import app.log.NetworkUtils
import app.log.OrderStatus
import app.log.PrefsStore
import app.log.hide
import app.state.AppState
import app.state.ViewIds
import com.lorvarix.driver.model.GetPNChannelRequest
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.ocdriver.OCDriverAssignmentUtils
import com.lorvarix.sandmandriver.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import unnamed.OcLegClickListener
import unnamed.WellPdfClickListener

class AssignmentAdapter(
    val context: Context,
    val listener: AssignmentListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The whole list is replaced by assigning this property, and the default setter does not
     * notify RecyclerView, so the caller must trigger the refresh.
     */
    var assignments: List<DBOCAssignment> = ArrayList()
    /**
     * View type returned for rows whose status is WAITING_FOR_ASSIGNMENT; onCreateViewHolder
     * inflates those rows with their view set to GONE.
     */
    val assignmentViewType = 1

    override fun getItemViewType(position: Int): Int {
        // Every other status maps to type 0, so only two view types exist, and both use the same
        // layout and holder class.
        return if (assignments[position].orderStatus != OrderStatus.WAITING_FOR_ASSIGNMENT.status) 0 else assignmentViewType
    }

    override fun getItemCount(): Int {
        return assignments.size
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder, position: Int,
    ) {
        // The cast holds because onCreateViewHolder builds an AssignmentViewHolder for both view
        // types.
        val holder: AssignmentViewHolder = viewHolder as AssignmentViewHolder
        val assignment: DBOCAssignment = assignments[position]
        //Hide the top separator on the first item
        if (position == 0)
            holder.separatorTop.visibility = View.INVISIBLE
        else
            holder.separatorTop.visibility = View.VISIBLE

        // The first row has no predecessor, so isNextAssignment receives null for it.
        var assignmentPrev: DBOCAssignment? = null
        if (position > 0)
            assignmentPrev = assignments[position - 1]

        val nextAssignment = OCDriverAssignmentUtils.isNextAssignment(assignment, assignmentPrev)
        //Clear the available flag once an assignment that is not next has arrived
        if (OCDriverAssignmentUtils.isArriveCompleted(assignment) && !nextAssignment)
            PrefsStore.prefs?.edit()?.let {
                it.putBoolean("oc_assignment_available", false)
                it.apply()
            }

        //Only show arrive for next assignment
        if (OCDriverAssignmentUtils.isArriveCompleted(assignment) || !nextAssignment || AppState.offline) {
            holder.arriveButton.setBackgroundResource(R.drawable.button_gray_background)
            holder.arriveButton.isEnabled = false
            holder.arriveButton.setOnClickListener(null)
        } else {
            //OC Push Notification
            NetworkUtils.getPNChannel(
                GetPNChannelRequest(
                    "Driver",
                    assignment.deliveryCompaniesId!!,
                    "",
                    assignment.ocOrderId,
                    AppState.driverInfo?.tractorNo!!,
                )
            )

            PrefsStore.prefs?.edit()?.let {
                it.putBoolean("oc_assignment_available", true)
                it.apply()
            }

            holder.arriveButton.setBackgroundResource(R.drawable.login_background)
            holder.arriveButton.isEnabled = true
            holder.arriveButton.setOnClickListener(ManualArriveClickListener(this, assignment))
        }

        // The status dots and the arrive-related views follow three states: leg completed, arrived
        // but not completed, and not yet arrived. The third branch leaves the dots as they were,
        // so a recycled holder can keep the dot images from the row it showed before.
        if (OCDriverAssignmentUtils.isAssignmentLegCompleted(assignment)) {
            holder.arriveButton.visibility = View.GONE
            holder.operationType.visibility = View.GONE
            holder.arrivedLayout.visibility = View.GONE
            holder.arriveStatusDot.setImageResource(R.drawable.bol_current_status_dot)
            holder.departStatusDot.setImageResource(R.drawable.bol_status_dot)
        } else if (OCDriverAssignmentUtils.isArriveCompleted(assignment)) {
            holder.arriveButton.visibility = View.GONE
            holder.arrivedLayout.visibility = View.VISIBLE
            holder.operationType.visibility = View.VISIBLE
            holder.arriveStatusDot.setImageResource(R.drawable.bol_current_status_dot)
            holder.departStatusDot.setImageResource(R.drawable.bol_status_dot)
        } else {
            holder.arriveButton.visibility = View.VISIBLE
            holder.arrivedLayout.visibility = View.GONE
            holder.operationType.visibility = View.VISIBLE
        }

        //ShowMore State
        bindShowMore(
            (nextAssignment && OCDriverAssignmentUtils.isArriveCompleted(assignment)),
            assignment,
            holder
        )

        holder.tbdLayout.hide()
        holder.submitButton.visibility = View.GONE
        // A submitted BOL shows the read-only details; otherwise the input fields are cleared on
        // each bind, so text typed into a recycled holder does not carry over to another row.
        if (OCDriverAssignmentUtils.isBolInfoSubmitted(assignment)) {
            holder.bolDetailLayout.visibility = View.VISIBLE
            holder.bolInputLayout.visibility = View.GONE
        } else {
            holder.bolDetailLayout.visibility = View.GONE
            holder.bolInputLayout.visibility = View.VISIBLE
            holder.submitButton.visibility = View.VISIBLE
            holder.bolInput.setText("")
            holder.weightInput.setText("")
        }

        // Depart starts grey. It turns active only once the row has been arrived, the app is
        // online and the BOL has been submitted, which makes the order arrive, then BOL, then
        // depart.
        holder.departButton.setBackgroundResource(R.drawable.button_gray_background)
        if (!OCDriverAssignmentUtils.isArriveCompleted(assignment) || AppState.offline) {
            holder.departButton.setTextColor(Color.WHITE)
            holder.departButton.isEnabled = false
        } else {
            holder.arriveStatusDot.setImageResource(R.drawable.bol_status_dot)
            holder.departStatusDot.setImageResource(R.drawable.bol_current_status_dot)
            holder.departButton.setTextColor(Color.WHITE)
            val isBolInfoSubmitted = OCDriverAssignmentUtils.isBolInfoSubmitted(assignment)
            holder.departButton.isEnabled = isBolInfoSubmitted
            if (isBolInfoSubmitted) {
                holder.departButton.setBackgroundResource(R.drawable.login_background)
                holder.departButton.setOnClickListener(ManualDepartClickListener(this, assignment))
            }
        }

        // Only the next assignment gets coloured direction and map controls and triggers
        // onDirectionsRequested, so the screen hears about that row's tractor and trailer each
        // time it is bound.
        if (OCDriverAssignmentUtils.isNextAssignment(assignment, assignmentPrev)) {
            listener.onDirectionsRequested(assignment.tractorNo, assignment.trailerNo)
            holder.getDirectionImage.setImageResource(R.drawable.dashboard_direction)
            holder.getDirectionText.setTextColor(
                ContextCompat.getColor(
                    context, R.color.get_direction_selection
                )
            )
            holder.mapViewText.setTextColor(
                ContextCompat.getColor(
                    context, R.color.get_direction_selection
                )
            )
            holder.pdfMapImage.setColorFilter(
                ContextCompat.getColor(
                    context, R.color.get_direction_selection
                )
            )
            // Origin legs always get the handlers. Destination legs get them only when the well
            // name differs from AppConstants.NO_DIRECTIONS_WELL_NAME.
            if (!assignment.destinationAssignment || assignment.wellName != AppConstants.NO_DIRECTIONS_WELL_NAME) {
                holder.getDirectionLayout.isEnabled = true
                holder.getDirectionLayout.setOnClickListener(
                    WellPdfClickListener(
                        0, this, assignment
                    )
                )

                holder.pdfMapLayout.isEnabled = true
                holder.pdfMapLayout.setOnClickListener(WellPdfClickListener(1, this, assignment))
            }
        } else {
            holder.getDirectionImage.setImageResource(R.drawable.dashboard_direction_gray)
            holder.getDirectionText.setTextColor(
                ContextCompat.getColor(
                    context, R.color.get_direction_gray
                )
            )
            holder.getDirectionLayout.isEnabled = false
            holder.mapViewText.setTextColor(
                ContextCompat.getColor(
                    context, R.color.get_direction_gray
                )
            )
            holder.pdfMapImage.setColorFilter(
                ContextCompat.getColor(
                    context, R.color.get_direction_gray
                )
            )
            holder.pdfMapLayout.isEnabled = false
        }

        // Because && binds tighter than ||, the direction button shows when the row is not arrived
        // and has a latitude for its own side: the lease latitude on destination legs, the origin
        // latitude on origin legs.
        if (OCDriverAssignmentUtils.isArriveCompleted(assignment)) holder.getDirectionLayout.visibility =
            View.GONE else if (assignment.destinationAssignment && !TextUtils.isEmpty(
                assignment.destinationLeaseLat
            ) || !assignment.destinationAssignment && !TextUtils.isEmpty(assignment.originLocationLat)
        ) holder.getDirectionLayout.visibility = View.VISIBLE
        else holder.getDirectionLayout.visibility = View.GONE
        // The PDF map button appears only on destination legs that are not yet arrived and have a
        // non-empty PDF url.
        if (OCDriverAssignmentUtils.isArriveCompleted(assignment)) holder.pdfMapLayout.visibility =
            View.GONE else if (assignment.destinationAssignment && !TextUtils.isEmpty(assignment.destinationLocationPdfUrl)
        ) holder.pdfMapLayout.visibility = View.VISIBLE
        else holder.pdfMapLayout.visibility = View.GONE

        // This block runs after bindShowMore and decides the final visibility of
        // get_direction_root and showMoreLayout. Completed legs hide the root entirely, arrived
        // legs swap the direction layout for the show-more toggle, and other legs show directions
        // only.
        if (OCDriverAssignmentUtils.isAssignmentLegCompleted(assignment))
            holder.itemView.findViewById<LinearLayout>(ViewIds.get_direction_root).visibility = View.GONE
        else if (OCDriverAssignmentUtils.isArriveCompleted(assignment)) {
            holder.itemView.findViewById<LinearLayout>(ViewIds.get_direction_root).visibility = View.VISIBLE
            holder.showMoreLayout.visibility = View.VISIBLE
            holder.directionLayout.visibility = View.GONE
        } else {
            holder.directionLayout.visibility = View.VISIBLE
            holder.showMoreLayout.visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(ViewIds.get_direction_root).visibility = View.VISIBLE
        }

        // A tap on the whole row opens the BOL (type 0), and a tap on show-more toggles the BOL
        // section (type 1).
        holder.itemView.setOnClickListener(OcLegClickListener(0, this, assignment, holder))
        holder.showMoreLayout.setOnClickListener(OcLegClickListener(1, assignment, holder))

        // The ETA box is shown only on destination legs that have not yet been arrived.
        if (assignment.destinationAssignment && !OCDriverAssignmentUtils.isArriveCompleted(assignment)) {
            holder.etaLayout.visibility = View.VISIBLE
        } else {
            holder.etaLayout.visibility = View.GONE
        }

        // These lines run after all the branch-specific settings above. Online, every one of these
        // views ends up enabled; offline, every one ends up disabled. For arrive and depart, the
        // earlier decision survives only in the background and the click listener.
        val networkEnabled = !AppState.offline
        holder.arriveButton.isEnabled = networkEnabled
        holder.departButton.isEnabled = networkEnabled
        holder.submitButton.isEnabled = networkEnabled
        holder.weightInput.isEnabled = networkEnabled
        holder.bolInput.isEnabled = networkEnabled

        holder.itemView.findViewById<TextView>(ViewIds.commodity).setOnClickListener(CommodityHintClickListener(holder))

        // Completed legs show vendor and well together through the oc_order_location format.
        // Origin legs show the vendor, and destination legs show the well, with the frac crew
        // added only when a PDF url has a value.
        if (OCDriverAssignmentUtils.isAssignmentLegCompleted(assignment)) {
            holder.location.text = String.format(
                context.getString(R.string.oc_order_location),
                assignment.sandVendorName,
                assignment.wellName
            )
            holder.fracName.visibility = View.GONE
        } else if (!assignment.destinationAssignment) {
            holder.location.text = assignment.sandVendorName
            holder.operationType.text = assignment.orderStatus
            holder.fracName.visibility = View.GONE
        } else {
            if (NetworkUtils.hasValue(assignment.destinationLocationPdfUrl)) {
                holder.fracName.visibility = View.VISIBLE
                holder.fracName.text = assignment.destinationFracCrew
            }
            holder.location.text = assignment.wellName
            holder.operationType.text = assignment.orderStatus
        }

        // A completed leg relabels its two steps as loaded and delivered, instead of arrived and
        // departed.
        if (OCDriverAssignmentUtils.isAssignmentLegCompleted(assignment)) {
            holder.itemView.findViewById<TextView>(ViewIds.arrive_label).text = context.getString(R.string.loaded_title)
            holder.itemView.findViewById<TextView>(ViewIds.depart_label).text = context.getString(R.string.delivered_title)
        } else {
            holder.itemView.findViewById<TextView>(ViewIds.arrive_label).text = context.getString(R.string.arrived_title)
            holder.itemView.findViewById<TextView>(ViewIds.depart_label).text = context.getString(R.string.departed_title)
        }

        // Arrival time comes from the origin or the destination field depending on the leg. It is
        // formatted in the device's default locale and time zone, and a null time falls back to 0
        // milliseconds.
        if (OCDriverAssignmentUtils.isArriveCompleted(assignment)) {
            holder.commodityInput.text = if (assignment.sandType != null) assignment.sandType else ""
            if (!assignment.destinationAssignment) {
                holder.arriveTime.text = SimpleDateFormat("MM/dd/yyyy hh:mm").format(
                    Calendar.getInstance().also {
                        it.timeInMillis = assignment.originArriveTime ?: 0L
                    }.time
                )
            } else {
                holder.arriveTime.text = SimpleDateFormat("MM/dd/yyyy hh:mm").format(
                    Calendar.getInstance().also {
                        it.timeInMillis = assignment.destinationArriveTime ?: 0L
                    }.time
                )
            }
        }

        // A watcher is added to each input on every bind. It clears the field's error as soon as
        // the text changes.
        holder.weightInput.addTextChangedListener(ErrorClearingTextWatcher(holder.weightInput))
        holder.bolInput.addTextChangedListener(EditTextErrorResetWatcher(holder.bolInput))
        // Once the BOL is submitted, the stored sand type, weight and BOL are displayed. Otherwise
        // the submit button gets a listener that reads the inputs.
        if (OCDriverAssignmentUtils.isBolInfoSubmitted(assignment)) {
            holder.commodityInfo.text = assignment.sandType
            holder.weightInfo.text = assignment.orderWeight
            holder.bolInfo.text = assignment.orderBol
        } else {
            holder.submitButton.setOnClickListener(WeightBolClickListener(this, holder, assignment))
        }

        // After departure, the depart button is replaced by the completed layout, which shows the
        // origin or destination departure time, formatted like the arrival time.
        if (OCDriverAssignmentUtils.isDepartCompleted(assignment)) {
            holder.departButton.visibility = View.GONE
            holder.departCompletedLayout.visibility = View.VISIBLE
            if (!assignment.destinationAssignment) holder.departTime.text =
                SimpleDateFormat("MM/dd/yyyy hh:mm").format(
                    Calendar.getInstance().also {
                        it.timeInMillis = assignment.originDepartureTime ?: 0L
                    }.time
                )
            else holder.departTime.text = SimpleDateFormat("MM/dd/yyyy hh:mm").format(
                Calendar.getInstance().also {
                    it.timeInMillis = assignment.destinationDepartureTime ?: 0L
                }.time
            )
        } else {
            holder.departButton.visibility = View.VISIBLE
            holder.departCompletedLayout.visibility = View.GONE
        }

        var eta: String?
        var appointmentTime: String?
        if (assignment.wellName?.lowercase(Locale.getDefault()) != "to be determined") {
            eta = formatTime(assignment.etaToDestination)
            appointmentTime = formatTime(assignment.wellAppointmentTime)
            holder.etaTime.text = eta ?: "-"
            holder.appointmentTime.text = appointmentTime ?: "-"
            holder.etaTime.visibility = if (eta != null) View.VISIBLE else View.GONE
            holder.appointmentTime.visibility = if (appointmentTime != null) View.VISIBLE else View.GONE
            holder.appointmentTimeTitle.visibility = if (appointmentTime != null) View.VISIBLE else View.GONE
            holder.etaTimeTitle.visibility = if (eta != null) View.VISIBLE else View.GONE
        } else {
            holder.etaTime.text = "-"
            holder.appointmentTime.text = "-"
            holder.etaTime.visibility = View.GONE
            holder.appointmentTime.visibility = View.GONE
            holder.appointmentTimeTitle.visibility = View.GONE
            holder.etaTimeTitle.visibility = View.GONE
        }

        // The PO line is shown only on origin legs that have a non-empty mine PO number.
        if (!assignment.destinationAssignment && !TextUtils.isEmpty(assignment.minePoNumber)) {
            holder.itemView.findViewById<TextView>(ViewIds.po_number).let {
                it.visibility = View.VISIBLE
                it.text = String.format(context.getString(R.string.po_number), assignment.minePoNumber)
            }
        } else holder.itemView.findViewById<TextView>(ViewIds.po_number).visibility = View.GONE

        // Gives the card a brief fade on touch; see HolderTouchListener.
        holder.itemView.findViewById<CardView>(ViewIds.assignment_list_item)
            .setOnTouchListener(HolderTouchListener())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.oc_assignment_list_item, parent, false)
        // Waiting rows still get a full holder so that onBindViewHolder can bind them, but their
        // view is hidden.
        if (viewType == assignmentViewType) {
            view.visibility = View.GONE
        }
        return AssignmentViewHolder(view)
    }

    /**
     * Turns a timestamp string with a zone offset into "HH:mm" in the device's time zone. It
     * returns null when the input is null or empty, or when parsing fails, in which case the stack
     * trace is printed.
     */
    fun formatTime(time: String?): String? {
        var formattedTime: String? = null
        if (!TextUtils.isEmpty(time)) {
            // A string with fractional seconds has its offset colon removed first, so
            // "12:30:45.123-06:00" becomes "12:30:45.123-0600" for the ZZ pattern. In a device
            // zone of UTC-06:00 that gives "12:30". If the string has no offset colon, the seconds
            // colon is removed instead, the parse fails, and the result is null.
            if (time!!.contains(".")) {
                //Drop the last colon before parsing the zone offset
                val index = time.lastIndexOf(":")
                val dateValue = time.substring(0, index) + time.substring(index + 1)
                try {
                    val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZZ").parse(dateValue)
                    formattedTime = SimpleDateFormat("HH:mm").format(date)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Strings with fractional seconds return here and never reach the plain pattern
                // below.
                return formattedTime
            }
            try {
                // Strings without fractional seconds are parsed exactly as given, so the offset
                // must already be in a form the Z pattern accepts.
                val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ssZZ").parse(time)
                formattedTime = SimpleDateFormat("HH:mm").format(date)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return formattedTime
    }

    /**
     * Sets the show-more icon, the label and the BOL section from isExpanded. OcLegClickListener
     * later reads that label back as the toggle state, so the two must use the same string
     * resources.
     */
    fun bindShowMore(
        isExpanded: Boolean,
        assignment: DBOCAssignment,
        holder: AssignmentViewHolder
    ) {
        // For completed legs only, the expanded state also controls get_direction_root and the
        // show-more toggle, and hides the direction button while expanded.
        if(OCDriverAssignmentUtils.isAssignmentLegCompleted(assignment)) {
            if (isExpanded) {
                holder.itemView.findViewById<LinearLayout>(ViewIds.get_direction_root).visibility = View.VISIBLE
                holder.showMoreLayout.visibility = View.VISIBLE
                holder.getDirectionLayout.visibility = View.GONE
            } else {
                holder.showMoreLayout.visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(ViewIds.get_direction_root).visibility = View.GONE
            }
        }
        if (isExpanded) {
            holder.showMoreImage.setImageResource(R.drawable.dashboard_show_less_red)
            holder.showMoreText.text = context.getString(R.string.show_less)
            holder.bolLayout.visibility = View.VISIBLE
        } else {
            holder.showMoreImage.setImageResource(R.drawable.dashboard_show_more_red)
            holder.showMoreText.text = context.getString(R.string.show_more)
            holder.bolLayout.visibility = View.GONE
        }
    }

    /**
     * Nullable and non-null parameters erase to the same JVM signature, so this overload needs its
     * own JVM name. It does nothing unless both the assignment and the holder are present.
     */
    @JvmName("bindShowMoreIfBound")
    fun bindShowMore(isExpanded: Boolean, assignment: DBOCAssignment?, holder: AssignmentViewHolder?) {
        if (assignment != null && holder != null) bindShowMore(isExpanded, assignment, holder)
    }

    /**
     * Looks up every view of the row once at creation, so binding does not search the layout again
     * for these views.
     */
    class AssignmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val location: TextView = itemView.findViewById(ViewIds.location)
        val arriveButton: TextView = itemView.findViewById(ViewIds.arrive)
        val separatorTop: View = itemView.findViewById(ViewIds.separator_top)

        init {
            itemView.findViewById<View>(ViewIds.separator_bottom)
        }

        val operationType: TextView = itemView.findViewById(ViewIds.operationType)
        val getDirectionLayout: LinearLayout = itemView.findViewById(ViewIds.getDirectionLayout)
        val getDirectionImage: ImageView = itemView.findViewById(ViewIds.getDirectionImage)
        val getDirectionText: AppCompatTextView = itemView.findViewById(ViewIds.getDirectionTxt)
        val showMoreLayout: LinearLayout = itemView.findViewById(ViewIds.showMoreLayout)
        val showMoreText: TextView = itemView.findViewById(ViewIds.showMoreTxt)
        val showMoreImage: ImageView = itemView.findViewById(ViewIds.showMoreImage)
        val arrivedLayout: LinearLayout = itemView.findViewById(ViewIds.arrived)
        val bolLayout: LinearLayout = itemView.findViewById(ViewIds.bol_info_layout)
        val pdfMapLayout: LinearLayout = itemView.findViewById(ViewIds.pdfMapLayout)
        val pdfMapImage: ImageView = itemView.findViewById(ViewIds.pdfMap)
        val mapViewText: TextView = itemView.findViewById(ViewIds.mapViewTxt)
        val arriveTime: TextView = itemView.findViewById(ViewIds.arrival_time)
        val commodityInput: TextView = itemView.findViewById(ViewIds.commodity)
        val weightInput: EditText = itemView.findViewById(ViewIds.weight)
        val bolInput: EditText = itemView.findViewById(ViewIds.bol)
        val commodityInfo: TextView = itemView.findViewById(ViewIds.commodity_info)
        val weightInfo: TextView = itemView.findViewById(ViewIds.weight_info)
        val bolInfo: TextView = itemView.findViewById(ViewIds.bol_info)
        val bolDetailLayout: LinearLayout = itemView.findViewById(ViewIds.bol_detail_layout)
        val bolInputLayout: LinearLayout = itemView.findViewById(ViewIds.bol_input_layout)
        val departStatusDot: ImageView = itemView.findViewById(ViewIds.depart_status_dot)
        val arriveStatusDot: ImageView = itemView.findViewById(ViewIds.arrive_status_dot)
        val tbdLayout: LinearLayout = itemView.findViewById(ViewIds.tbd_input_layout)
        val submitButton: LinearLayout = itemView.findViewById(ViewIds.submit)
        val departButton: TextView = itemView.findViewById(ViewIds.depart)
        val departCompletedLayout: LinearLayout = itemView.findViewById(ViewIds.depart_completed_layout)
        val departTime: TextView = itemView.findViewById(ViewIds.depart_time)
        val directionLayout: LinearLayout = itemView.findViewById(ViewIds.directionLayout)
        val etaLayout: LinearLayout = itemView.findViewById(ViewIds.eta_layout)
        val etaTime: TextView = itemView.findViewById(ViewIds.eta_time)
        val appointmentTime: TextView = itemView.findViewById(ViewIds.appt_time)
        val appointmentTimeTitle: TextView = itemView.findViewById(ViewIds.tv_appt_title)
        val etaTimeTitle: TextView = itemView.findViewById(ViewIds.tv_eta_title)
        val fracName: TextView = itemView.findViewById(ViewIds.fracNameTxt)
    }

    /**
     * Confirms an arrival before calling onArrive. Offline, it shows a can't-complete message with
     * only OK.
     */
    private inner class ManualArriveClickListener(private val assignment: DBOCAssignment) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val titleRes: Int
            val messageRes: Int
            val confirmRes: Int
            if (AppState.offline) {
                titleRes = R.string.gps_alert_title_cant_complete_task
                messageRes = R.string.gps_alert_message_task_offline
                confirmRes = R.string.alert_ok
            } else {
                titleRes = R.string.alert_title_arrived
                messageRes = R.string.prompt_arrived
                // Destination legs confirm with the "yes, loaded" text, and origin legs with plain
                // "yes".
                confirmRes = if (assignment.destinationAssignment) {
                    R.string.alert_yes_loaded
                } else {
                    R.string.alert_yes
                }
            }

            // Offline is checked again when the positive button is tapped, because connectivity
            // can change while the dialog is open. A touch outside the dialog does not dismiss it,
            // but No does.
            AlertDialog.Builder(context)
                .setIcon(R.drawable.dashboard_arrived)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(confirmRes) { _: DialogInterface, _: Int ->
                    if (!AppState.offline) listener.onArrive(assignment)
                }
                .setNegativeButton(R.string.alert_no, null)
                .show()
                .setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Same flow as the arrive dialog, but it ends in onDepart. Destination legs confirm with the
     * "yes, delivered" text.
     */
    private inner class ManualDepartClickListener(private val assignment: DBOCAssignment) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val titleRes: Int
            val messageRes: Int
            val confirmRes: Int
            if (AppState.offline) {
                titleRes = R.string.gps_alert_title_cant_complete_task
                messageRes = R.string.gps_alert_message_task_offline
                confirmRes = R.string.alert_ok
            } else {
                titleRes = R.string.gps_alert_title_confirm_departure
                messageRes = R.string.gps_alert_message_confirm_departure
                confirmRes = if (assignment.destinationAssignment) {
                    R.string.alert_yes_delivered
                } else {
                    R.string.alert_yes
                }
            }

            AlertDialog.Builder(context)
                .setIcon(R.drawable.dashboard_arrived)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(confirmRes) { _: DialogInterface, _: Int ->
                    if (!AppState.offline) listener.onDepart(assignment)
                }
                .setNegativeButton(R.string.alert_no, null)
                .show()
                .setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Type 0 starts turn-by-turn navigation to the leg's coordinates, and any other type opens the
     * well's PDF map.
     */
    private inner class WellPdfClickListener(private val type: Int, private val assignment: DBOCAssignment) :
        View.OnClickListener {
        override fun onClick(v: View) {
            if (type == 0) {
                // The destination is "lat,long", taken from the lease on destination legs and from
                // the origin location otherwise.
                val destination =
                    if (assignment.destinationAssignment) assignment.destinationLeaseLat + "," + assignment.destinationLeaseLong
                    else assignment.originLocationLat + "," + assignment.originLocationLong
                val navigationIntent = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$destination"))
                // The intent starts only when some app can handle it; otherwise the tap does
                // nothing. FLAG_ACTIVITY_NEW_TASK is needed because the adapter's context may not
                // be an Activity.
                if (navigationIntent.resolveActivity(context.packageManager) != null) {
                    navigationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(navigationIntent)
                }
            } else if (assignment.destinationLocationPdfUrl != "NA") {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.parse(assignment.destinationLocationPdfUrl), "application/pdf")

                if (intent.resolveActivity(context.packageManager) != null) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Checks the BOL inputs before handing them to the listener. The weight is checked first, so
     * only the first missing field shows an error.
     */
    private inner class WeightBolClickListener(
        private val holder: AssignmentViewHolder,
        private val item: DBOCAssignment
    ) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val weight = holder.weightInput.text.toString()
            val bol = holder.bolInput.text.toString()
            val commodity = holder.commodityInput.text.toString()

            // TextUtils.isEmpty checks only the length, so text made of spaces passes. Values are
            // passed on untrimmed, and the commodity may be empty.
            if (TextUtils.isEmpty(weight)) {
                holder.weightInput.error = context.getString(R.string.enter_weight)
                return
            }

            if (TextUtils.isEmpty(bol)) {
                holder.bolInput.error = context.getString(R.string.enter_bol)
                return
            }

            listener.onBolSubmitted(bol, weight, commodity)
        }
    }

    /**
     * Type 0 is the row tap and opens the BOL only after arrival. Type 1 toggles the BOL section,
     * using the show-more label as the current state.
     */
    private inner class OcLegClickListener(
        private val type: Int,
        private val assignment: DBOCAssignment,
        private val holder: AssignmentViewHolder
    ) :
        View.OnClickListener {
        override fun onClick(v: View) {
            if (type == 0) {
                if (OCDriverAssignmentUtils.isArriveCompleted(assignment)) {
                    listener.onShowBol(assignment)
                }
            } else {
                // isExpanded is true when the label currently reads show_more, meaning the section
                // is about to open. On completed legs, opening it hides the direction layout and
                // closing it shows that layout again.
                val isExpanded = holder.showMoreText.text.toString() == context.getString(R.string.show_more)
                holder.showMoreImage.setImageResource(if (isExpanded) R.drawable.dashboard_show_less_red else R.drawable.dashboard_show_more_red)
                holder.showMoreText.text =
                    if (isExpanded) context.getString(R.string.show_less) else context.getString(R.string.show_more)
                holder.bolLayout.visibility = if (isExpanded) View.VISIBLE else View.GONE
                if (OCDriverAssignmentUtils.isAssignmentLegCompleted(assignment)) holder.directionLayout.visibility =
                    if (isExpanded) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Tapping the commodity field clears any error shown on it.
     */
    private class CommodityHintClickListener(private val holder: AssignmentViewHolder) :
        View.OnClickListener {
        override fun onClick(v: View) {
            holder.commodityInput.error = null
        }
    }

    /**
     * Clears the field's error on each text change. The other two callbacks do nothing.
     */
    private class EditTextErrorResetWatcher(private val editText: EditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            editText.error = null
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Gives touch feedback without consuming the event. Returning false lets the card's click
     * listeners still receive the tap.
     */
    private class HolderTouchListener : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // On press the card fades in from half to full opacity over 380 ms with a decelerating
            // curve. Because fillAfter is false, it returns to its own alpha when the animation
            // ends.
            if (event.action == MotionEvent.ACTION_DOWN) {
                val toAlpha = 1.0f
                val fromAlpha = 0.5f
                val alphaAnimation: Animation = AlphaAnimation(fromAlpha, toAlpha)
                alphaAnimation.duration = 380
                alphaAnimation.interpolator = DecelerateInterpolator()
                alphaAnimation.fillAfter = false
                v.startAnimation(alphaAnimation)
            } else if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                val toAlpha = 0.5f
                val fromAlpha = 1.0f
                val alphaAnimation: Animation = AlphaAnimation(fromAlpha, toAlpha)
                alphaAnimation.duration = 0
                alphaAnimation.fillAfter = false
                v.startAnimation(alphaAnimation)
            }
            return false
        }
    }

    /**
     * Public twin of EditTextErrorResetWatcher, using non-null parameter types. It is attached to
     * the weight input.
     */
    class ErrorClearingTextWatcher(private val editText: EditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            editText.error = null
        }

        override fun afterTextChanged(s: Editable) {}
    }

    // What the OC list's listeners (top-level classes) ask of the screen:
    // onBolSubmitted(well name, well PDF url, frac crew) opens the well map (WellPdfClickListener 1), onArrive departs
    // (ManualDepartClickListener), onDepart sends the BOL (WeightBolClickListener), onDirectionsRequested shows the
    // next leg's truck and trailer, onRefresh hides the keyboard (HolderTouchListener), onCommodityClick arrives
    // (ManualArriveClickListener), onShowBol starts the directions (WellPdfClickListener 0).
    interface AssignmentListener {
        /**
         * Called by WeightBolClickListener with the untrimmed BOL, weight and commodity, once both
         * BOL and weight are non-empty.
         */
        fun onBolSubmitted(bol: String, weight: String, commodity: String)
        /**
         * Called from the arrive confirmation dialog when the app is online at the moment of the
         * tap.
         */
        fun onArrive(assignment: DBOCAssignment)
        /**
         * Called from the depart confirmation dialog when the app is online at the moment of the
         * tap.
         */
        fun onDepart(assignment: DBOCAssignment)
        /**
         * Called from onBindViewHolder each time the next assignment is bound, with that row's
         * tractor and trailer numbers.
         */
        fun onDirectionsRequested(tractorNo: String, trailerNo: String)
        fun onRefresh()
        fun onCommodityClick(assignment: DBOCAssignment)
        /**
         * Called when an arrived row is tapped.
         */
        fun onShowBol(item: DBOCAssignment)
    }
}
