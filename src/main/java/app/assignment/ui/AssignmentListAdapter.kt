/*
 * Turns a list of DBAssignment legs into RecyclerView rows, each showing the leg's location,
 * arrive and depart controls, BOL and license inputs, directions, ETA and yard slot.
 * onBindViewHolder works out each row's state from the leg itself, the leg before it (through
 * isNextAssignment) and the global AppState flags. Later steps in that method overwrite views that
 * earlier steps set. User actions leave through AssignmentActionListener, by way of listener
 * objects built with this adapter. The license check is an RxJava Single subscribed on an io
 * thread and observed on the main thread. A companion weak reference exposes the listener of the
 * adapter created most recently.
 */
package app.assignment.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.assignment.update.AssignmentViewModel
import app.constants.AppConstants
import app.log.ChatUtils
import app.state.AppState
import app.state.ViewIds
import unnamed.AssignmentClickListener as DirectionClickListener
import unnamed.DriverLegClickListener

import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.LicenseNumberSubmitStatus
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils.isArriveCompleted
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils.isAssignmentCompleted
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils.isAssignmentLegCompleted
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils.isBolInfoSubmitted
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils.isDepartCompleted
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils.isEmptyTBD
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils.isLicensenumberSubmitted
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils.isLoadedTBD
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils.isNextAssignment
import com.lorvarix.sandmandriver.R

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.lang.ref.WeakReference

/**
 * The listener given here is what the row's click, touch and text listeners reach through the
 * adapter, and the one that checkLicenseNumber and onLocationSelected are called on. The context
 * is used for inflating rows, reading strings and resolving colors.
 */
class AssignmentListAdapter(
    val context: Context,
    val homeViewModel: AssignmentViewModel,
    val listener: AssignmentActionListener
) : RecyclerView.Adapter<AssignmentListAdapter.AssignmentViewHolder>() {

    companion object {
        /**
         * Weak, so the companion does not keep a dashboard alive after it is gone. Each new
         * adapter replaces the stored reference.
         */
        private var current: WeakReference<AssignmentActionListener>? = null

        /** The dashboard of the adapter made last (BolSubmitListener reaches it through the class). */
        val listener: AssignmentActionListener get() = current?.get()!!
    }

    init {
        // Runs on every construction, so the companion always points at the latest adapter's
        // listener, not the first one.
        current = WeakReference(listener)
    }

    /** ArriveClickListener's target: the dashboard, which checks the distance to the site before arriving. */
    val viewModel: AssignmentActionListener get() = listener

    /**
     * Only swaps the list reference and does not notify the RecyclerView, so the caller has to
     * call a notify method before rows redraw with the new data.
     */
    fun setAssignments(assignments: List<DBAssignment>) {
        assignments2 = assignments
    }

    /**
     * The backing list for every position-based lookup. Defaults to empty, so getItemCount is 0
     * until setAssignments is called.
     */
    internal var assignments2: List<DBAssignment> = ArrayList()

    /**
     * Shared by every row, not stored per leg. Any row bound with its BOL input visible is
     * refilled from these two values, with the cursor placed at the end.
     */
    var bolInputText: String = ""
    var weightInputText: String = ""

    override fun getItemCount(): Int {
        return assignments2.size
    }

    @SuppressLint("StringFormatInvalid", "StringFormatMatches")
    override fun onBindViewHolder(holder: AssignmentViewHolder, position: Int) {
        // Assumes position is below assignments2.size; a list replaced without a matching notify
        // can make this index fail.
        val assignment = assignments2[position]
        // A skipped leg disables the whole row view; the branches below also hide its arrive,
        // depart, direction, show-more, ETA and slot views.
        holder.itemView.isEnabled = !assignment.skipAssignment

        // A fresh touch listener is attached to the card on every bind.
        holder.itemView.findViewById<CardView>(ViewIds.assignment_list_item).setOnTouchListener(DepartTouchListener(this))
        // The first row has nothing above it, so its top separator is hidden. INVISIBLE keeps its
        // space, so the row height does not change.
        if (position == 0) {
            holder.separatorTop.visibility = View.INVISIBLE
        } else {
            holder.separatorTop.visibility = View.VISIBLE
        }
        if (assignment.skipAssignment) {
            holder.arriveButton.visibility = View.GONE
            holder.arrivedLayout.visibility = View.GONE
            holder.operationTypeText.visibility = View.VISIBLE
            holder.bolInfoLayout.visibility = View.GONE
        } else {
            // The previous leg, or null for the first row, is what isNextAssignment compares
            // against. The same lookup is repeated further down this method.
            var curAssignment: DBAssignment? = null
            if (position > 0) {
                curAssignment = assignments2[position - 1]
            }
            val isNextAssignment = isNextAssignment(assignment, curAssignment)
            holder.arriveButton.visibility = View.VISIBLE

            // The arrive button is active only when three things hold: the leg is not arrived yet,
            // it is the next leg, and the app is online. In every other case its click listener is
            // cleared, so a recycled view keeps no stale handler.
            if (!isArriveCompleted(assignment) && isNextAssignment && !AppState.offline) {
                holder.arriveButton.setBackgroundResource(R.drawable.login_background)
                holder.arriveButton.isEnabled = true
                holder.arriveButton.setOnClickListener(ArriveClickListener(this, assignment))
            } else {
                holder.arriveButton.setBackgroundResource(R.drawable.button_gray_background)
                holder.arriveButton.isEnabled = false
                holder.arriveButton.setOnClickListener(null)
            }

            // Leg completion is checked before arrival, so a completed leg always gets the first
            // branch even though it has also arrived.
            if (isAssignmentLegCompleted(assignment)) {
                holder.arriveButton.visibility = View.GONE
                holder.operationTypeText.visibility = View.GONE
                holder.arrivedLayout.visibility = View.GONE
                holder.arriveStatusDot.setImageResource(R.drawable.bol_current_status_dot)
                holder.departStatusDot.setImageResource(R.drawable.bol_status_dot)
            } else if (isArriveCompleted(assignment)) {
                holder.arriveButton.visibility = View.GONE
                holder.operationTypeText.visibility = View.VISIBLE
                holder.arrivedLayout.visibility = View.VISIBLE
                holder.arriveStatusDot.setImageResource(R.drawable.bol_current_status_dot)
                holder.departStatusDot.setImageResource(R.drawable.bol_status_dot)
            } else {
                holder.arriveButton.visibility = View.VISIBLE
                holder.operationTypeText.visibility = View.VISIBLE
                holder.arrivedLayout.visibility = View.GONE
            }
            // Example: a next leg that has arrived passes show = true, so the BOL info is
            // expanded. An arrived leg that is not next passes false.
            updateShowMoreSection(isNextAssignment && isArriveCompleted(assignment), assignment, holder)
        }

        // These five origin event codes send the row to the BOL section. Every other code goes to
        // the TBD/license branch below.
        val event = assignment.originEvent
        if (event == "HLT" || event == "LLD" || event == "DLT" ||
                event == "LUL" || event == "BLD") {
            ChatUtils.hide(holder.tbdInputLayout!!)
            // Once BOL info is submitted, the read-only details replace the input fields. Only
            // then is the license section checked for this branch.
            if (isBolInfoSubmitted(assignment)) {
                holder.bolDetailLayout!!.visibility = View.VISIBLE
                holder.bolInputLayout!!.visibility = View.GONE
                updateLicenseSection(assignment, holder)
            } else {
                holder.bolDetailLayout!!.visibility = View.GONE
                holder.bolInputLayout!!.visibility = View.VISIBLE
                holder.bolInput!!.setText(bolInputText)
                holder.weightInput!!.setText(weightInputText)
                holder.bolInput!!.setSelection(bolInputText.length)
                holder.weightInput!!.setSelection(weightInputText.length)
                // INVISIBLE, not GONE, keeps the loaded-trailer area's space in the layout when it
                // is not needed.
                if (isLoadedTBD(assignment)) {
                    ChatUtils.show(holder.loadedTrailerLayout!!)
                } else {
                    holder.loadedTrailerLayout!!.visibility = View.INVISIBLE
                }
            }
        } else {
            // For the other events, an empty TBD leg shows only the TBD trailer input and skips
            // the license check.
            if (isEmptyTBD(assignment)) {
                holder.bolDetailLayout!!.visibility = View.GONE
                holder.bolInputLayout!!.visibility = View.GONE
                ChatUtils.show(holder.tbdInputLayout!!)
            } else {
                ChatUtils.hide(holder.tbdInputLayout!!)
                holder.bolDetailLayout!!.visibility = View.GONE
                holder.bolInputLayout!!.visibility = View.GONE
                updateLicenseSection(assignment, holder)
            }
        }

        if (assignment.skipAssignment) {
            holder.departButton.visibility = View.GONE
        } else {
            // The Single's work runs on an io thread and its result is delivered later on the main
            // thread, after this method's own synchronous settings. If the listener returns null,
            // the safe-call chain skips the subscription and bindDepartButton is not called for
            // this bind.
            val tbdSubmitStatusObserval = listener.checkLicenseNumber(assignment)
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribeOn(Schedulers.io())
            tbdSubmitStatusObserval?.subscribe(Consumer<LicenseNumberSubmitStatus> { tbdSubmitStatus ->
                holder.arriveStatusDot.setImageResource(R.drawable.bol_current_status_dot)
                holder.departStatusDot.setImageResource(R.drawable.bol_status_dot)
                // On success, the status dots are reset before bindDepartButton, which may swap
                // them again when departure is allowed.
                bindDepartButton(this, assignment, tbdSubmitStatus, holder)
            }, Consumer<Throwable> {
                // On failure, the status passed on is null, and isLicensenumberSubmitted then
                // decides without one.
                bindDepartButton(this, assignment, null, holder)
            })
        }

        if (assignment.skipAssignment) {
            holder.directionLayout.visibility = View.GONE
        } else {
            var curAssignment: DBAssignment? = null
            if (position > 0) {
                curAssignment = assignments2[position - 1]
            }
            val isNextAssignment = isNextAssignment(assignment, curAssignment)
            if (isNextAssignment) {
                holder.directionImage.setImageResource(R.drawable.dashboard_direction)
                holder.directionText.setTextColor(
                        ContextCompat.getColor(context, R.color.get_direction_selection))
                holder.pdfMapImage.setColorFilter(
                        ContextCompat.getColor(context, R.color.get_direction_selection))
                holder.mapViewText.setTextColor(
                        ContextCompat.getColor(context, R.color.get_direction_selection))
                // Throws if getDestinationAssignment() returns null. A destination leg whose
                // location name equals NO_DESTINATION gets the colors of a next leg but no
                // direction or map click handlers.
                var skipDirection: Boolean = assignment.getDestinationAssignment()!! &&
                        (assignment.getDestinationLocationName() == AppConstants.NO_DESTINATION)
                if (!skipDirection) {
                    holder.directionButtonLayout.isEnabled = true
                    // The first argument selects the action: 0 for the directions button and 1 for
                    // the PDF map.
                    holder.directionButtonLayout.setOnClickListener(DirectionClickListener(0, this@AssignmentListAdapter, assignment))
                    holder.pdfMapLayout.isEnabled = true
                    holder.pdfMapLayout.setOnClickListener(DirectionClickListener(1, this@AssignmentListAdapter, assignment))
                }
            } else {
                holder.directionImage.setImageResource(R.drawable.dashboard_direction_gray)
                holder.directionText.setTextColor(ContextCompat.getColor(
                                context, R.color.get_direction_gray))
                holder.directionButtonLayout.isEnabled = false
                holder.mapViewText.setTextColor(
                        ContextCompat.getColor(context, R.color.get_direction_gray))
                holder.pdfMapImage.setColorFilter(
                        ContextCompat.getColor(context, R.color.get_direction_gray))
                holder.pdfMapLayout.isEnabled = false
            }
            // The directions button needs an unarrived leg with a latitude on its active side. A
            // destination leg checks the destination lease latitude; an origin leg checks the
            // origin location latitude.
            if ((!isArriveCompleted(assignment) &&
                            (assignment.getDestinationAssignment()!! && !TextUtils.isEmpty(assignment.getDestinationLeaseLat()) ||
                                    !assignment.getDestinationAssignment()!! && !TextUtils.isEmpty(assignment.getOriginLocationLat())))) {
                holder.directionButtonLayout.visibility = View.VISIBLE
            } else {
                holder.directionButtonLayout.visibility = View.GONE
            }
            // The PDF map is offered only to destination legs that have not arrived and have a
            // non-empty PDF URL.
            if (!isArriveCompleted(assignment) && assignment.getDestinationAssignment()!! && !TextUtils.isEmpty(assignment.getDestinationLocationPdfUrl())) {
                holder.pdfMapLayout.visibility = View.VISIBLE
            } else {
                holder.pdfMapLayout.visibility = View.GONE
            }
        }

        if (assignment.skipAssignment) {
            holder.showMoreLayout.visibility = View.GONE
        } else {
            // These visibilities run after updateShowMoreSection and override it. For example, a
            // completed leg always ends with get_direction_root hidden here, whatever show was.
            if (isAssignmentLegCompleted(assignment)) {
                holder.itemView.findViewById<LinearLayout>(ViewIds.get_direction_root).visibility = View.GONE
            } else if (isArriveCompleted(assignment)) {
                holder.itemView.findViewById<LinearLayout>(ViewIds.get_direction_root).visibility = View.VISIBLE
                holder.showMoreLayout.visibility = View.VISIBLE
                holder.directionLayout.visibility = View.GONE
            } else {
                holder.directionLayout.visibility = View.VISIBLE
                holder.showMoreLayout.visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(ViewIds.get_direction_root).visibility = View.VISIBLE
            }

            // The row click uses mode 0 and the show-more click uses mode 1. The two calls pass
            // holder and assignment in opposite order.
            holder.itemView.setOnClickListener(DriverLegClickListener(0, this@AssignmentListAdapter, assignment, holder))
            holder.showMoreLayout.setOnClickListener(DriverLegClickListener(1, this@AssignmentListAdapter, holder, assignment))

        }

        if (assignment.skipAssignment) {
            holder.etaLayout.visibility = View.GONE
            holder.slotLayout.visibility = View.GONE
        } else {
            // The ETA appears only when AppState.ready is set on a destination leg that has not
            // arrived. Otherwise the slot row stays hidden unless the lookup below finds a yard
            // record.
            if (AppState.ready && assignment.getDestinationAssignment()!! && !isArriveCompleted(assignment)) {
                holder.etaLayout.visibility = View.VISIBLE
                holder.slotLayout.visibility = View.GONE
            } else {
                holder.slotLayout.visibility = View.VISIBLE
                holder.etaLayout.visibility = View.GONE
                holder.slotLayout.visibility = View.GONE
                // Only unfinished legs starting at a YARD look up the trailer's yard. If the
                // repository returns null, the slot stays hidden.
                if (assignment.getOriginLocationType() == "YARD" && !isAssignmentLegCompleted(assignment)) {
                    val yard = homeViewModel.driverRepository.getYard(assignment.getTrailerNo())
                    if (yard != null) {
                        holder.slotLayout.visibility = View.VISIBLE
                        holder.slotNumberText.text = yard.slotNumber
                    }
                }
            }

        }

        // Runs after the per-state setup, so for these six views the offline flag sets the final
        // enabled value. Click listeners set earlier stay attached.
        val enabled = !AppState.offline
        holder.arriveButton.isEnabled = enabled
        holder.departButton.isEnabled = enabled
        holder.submitLayout.isEnabled = enabled
        holder.weightInput.isEnabled = enabled
        holder.bolInput.isEnabled = enabled
        holder.showMoreLayout.isEnabled = enabled

        holder.itemView.findViewById<TextView>(ViewIds.commodity).setOnClickListener(ShowHintClickListener(holder))
        // The trailer input appears only when the flag is set and the leg's side matches the
        // flag's side. Example: with isShowTrailerInputInDestination true, a destination leg shows
        // the hint while the origin leg of the same pair does not.
        if (assignment.isShowTrailerInput && assignment.getDestinationAssignment() == assignment.isShowTrailerInputInDestination) {
            holder.itemView.findViewById<LinearLayout>(ViewIds.next_tbd_input_layout).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(ViewIds.newTrailerHint).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(ViewIds.newTrailerText).text = String.format(
                    context.getString(R.string.new_trailer_hint), assignment.getTrailerPickupType(), assignment.getDestinationLocationName())
        } else {
            holder.itemView.findViewById<LinearLayout>(ViewIds.next_tbd_input_layout).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(ViewIds.newTrailerHint).visibility = View.GONE
        }

        var curAssignment: DBAssignment? = null
        if (position > 0) {
            curAssignment = assignments2[position - 1]
        }

        // Reports the tractor and trailer of the next leg. If no row is next, the last row reports
        // when it is the only row or the leg before it is fully completed. Example: with three
        // legs and none next, index 2 reports only if isAssignmentCompleted(assignments2[1]) is
        // true.
        if (isNextAssignment(assignment, curAssignment)) {
            listener.onLocationSelected(assignment.getTractorNo(), assignment.getTrailerNo())
        } else {
            if (position == assignments2.size - 1) {
                if (curAssignment != null) {
                    if (isAssignmentCompleted(curAssignment)) {
                        listener.onLocationSelected(assignment.getTractorNo(), assignment.getTrailerNo())
                    }
                } else {
                    listener.onLocationSelected(assignment.getTractorNo(), assignment.getTrailerNo())
                }
            }
        }

        // Location text has three cases. A completed leg shows both endpoints and events through
        // the order_location format. An origin leg shows the origin name. A destination leg shows
        // the destination name.
        if (isAssignmentLegCompleted(assignment)) {
            holder.locationText.text = String.format(context.getString(R.string.order_location), assignment.getOriginLocationName(), assignment.getOriginEvent(), assignment.getDestinationLocationName(), assignment.getDestinationEvent())
            holder.slotLayout.visibility = View.GONE
            holder.trailerNumberText.visibility = View.GONE
            holder.fracNameText.visibility = View.GONE
        } else if (!assignment.getDestinationAssignment()!!) {
            holder.locationText.text = assignment.getOriginLocationName()
            holder.fracNameText.visibility = View.GONE
            holder.operationTypeText.text = assignment.getOriginEventName()
            // The trailer number is shown in parentheses only for YARD origins with event HMT or
            // HLT.
            if (assignment.getOriginLocationType().equals("YARD") && (assignment.getOriginEvent().equals("HMT") ||
                            assignment.getOriginEvent().equals("HLT"))
            ) {
                holder.trailerNumberText.visibility = View.VISIBLE
                holder.trailerNumberText.text = "(" + assignment.getTrailerNo() + ")"
            }
        } else {
            // The type is compared in lower case, so "WELL" and "well" both show the frac crew. A
            // null type throws here, unlike the safe call used further down.
            if (assignment.getDestinationLocationType().toLowerCase() == "well") {
                holder.fracNameText.visibility = View.VISIBLE
                holder.fracNameText.text = assignment.getDestinationFracCrew()
            }
            holder.trailerNumberText.visibility = View.GONE
            holder.slotLayout.visibility = View.GONE
            holder.locationText.text = assignment.getDestinationLocationName()
            holder.operationTypeText.text = assignment.getDestinationEventName()
        }

        if (isAssignmentLegCompleted(assignment)) {
            holder.itemView.findViewById<TextView>(ViewIds.arrive_label).text = context.getString(R.string.loaded_title)
            holder.itemView.findViewById<TextView>(ViewIds.depart_label).text = context.getString(R.string.delivered_title)
        } else {
            holder.itemView.findViewById<TextView>(ViewIds.arrive_label).text = context.getString(R.string.arrived_title)
            holder.itemView.findViewById<TextView>(ViewIds.depart_label).text = context.getString(R.string.departed_title)
        }

        // The commodity text is the sand type name, or "" when it is not found. The arrival time
        // comes from the active side. A null timestamp formats as Date(-1L), one millisecond
        // before the epoch, shown in the device time zone.
        if (isArriveCompleted(assignment)) {
            var commodityStr: String = loadPdfIfOnline(assignment.getSandTypeId())
            holder.commodityInput.text = commodityStr
            if (!assignment.getDestinationAssignment()!!) {
                holder.arriveTimeText.text = SimpleDateFormat("MM/dd/yyyy hh:mm").format(Date(assignment.getOriginArrive() ?: -1L))
            } else {
                holder.arriveTimeText.text = SimpleDateFormat("MM/dd/yyyy hh:mm").format(Date(assignment.getDestinationArrive() ?: -1L))
            }
        }

        // New text watchers are added on each bind; they receive the adapter and the field they
        // watch.
        holder.weightInput.addTextChangedListener(WeightTextWatcher(this, holder.weightInput))
        holder.bolInput.addTextChangedListener(BolTextWatcher(this, holder.bolInput))

        // Submitted legs show their stored commodity, weight and BOL number. Unsubmitted legs get
        // a gray submit button when offline, or an active one with BolSubmitListener when online.
        if (isBolInfoSubmitted(assignment)) {
            holder.commodityInfoText.text = loadPdfIfOnline(assignment.getSandTypeId())
            holder.weightInfoText.text = assignment.getWeight()
            holder.bolInfoText.text = assignment.getBolNo()
        } else {
            if (AppState.offline) {
                holder.submitLayout.setBackgroundResource(R.drawable.button_gray_background)
            } else {
                holder.submitLayout.setBackgroundResource(R.drawable.bol_submit_background)
                holder.submitLayout.setOnClickListener(BolSubmitListener(this, holder, assignment))
            }
        }

        // Departure visibility is set here synchronously. The asynchronous bindDepartButton call
        // only changes the button's colors, enabled state and click handler.
        if (isDepartCompleted(assignment)) {
            holder.departButton.visibility = View.GONE
            holder.departCompletedLayout.visibility = View.VISIBLE

            if (!assignment.getDestinationAssignment()!!) {
                holder.departTimeText.text = SimpleDateFormat("MM/dd/yyyy hh:mm").format(Date(assignment.getOriginDeparture() ?: -1L))
            } else {
                holder.departTimeText.text = SimpleDateFormat("MM/dd/yyyy hh:mm").format(Date(assignment.getDestinationDeparture() ?: -1L))
            }
        } else {
            holder.departButton.visibility = View.VISIBLE
            holder.departCompletedLayout.visibility = View.GONE
        }
        // For a well destination, the ETA and appointment are reformatted to HH:mm, and formatTime
        // yields null when parsing fails. A "to be determined" name shows dashes. Any other leg
        // keeps whatever text the recycled view had.
        if (assignment.getDestinationLocationType()?.toLowerCase() == "well") {
            holder.etaTimeText.text = formatTime(assignment.getEtaToDestination())
            holder.appointmentTimeText.text = formatTime(assignment.getWellAppointmentTime())
        } else if (assignment.getDestinationLocationName()?.toLowerCase() == "to be determined") {
            holder.etaTimeText.text = "-"
            holder.appointmentTimeText.text = "-"
        }

        // The PO number is shown only on origin legs at a SAND_VENDOR that have a non-empty mine
        // PO.
        if (!assignment.getDestinationAssignment()!! && assignment.getOriginLocationType() == "SAND_VENDOR" && !TextUtils.isEmpty(assignment.getMinePoNumber())) {
            holder.itemView.findViewById<TextView>(ViewIds.po_number).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(ViewIds.po_number).text = String.format(context.getString(R.string.po_number), assignment.getMinePoNumber())
        } else {
            holder.itemView.findViewById<TextView>(ViewIds.po_number).visibility = View.GONE
        }
    }

    /**
     * Grays out and disables the depart button in three cases: the app is offline, one of the five
     * BOL origin events has no submitted BOL info, or the license check fails for the given
     * status, which may be null. Otherwise it makes the depart dot current, enables the button and
     * attaches TrailerSubmitClickListener with the passed adapter.
     */
    internal fun bindDepartButton(adapter: AssignmentListAdapter, assignment: DBAssignment, tbdSubmitStatus: LicenseNumberSubmitStatus?, holder: AssignmentViewHolder) {
        if ((AppState.offline ||
                        ((assignment.originEvent.equals("HLT") || assignment.originEvent.equals("LLD") || assignment.originEvent.equals("DLT") ||
                                assignment.originEvent.equals("LUL") || assignment.originEvent.equals("BLD")) &&
                                !isBolInfoSubmitted(assignment)) || !isLicensenumberSubmitted(assignment, tbdSubmitStatus))) {
            holder.departButton.setTextColor(Color.WHITE)
            holder.departButton.setBackgroundResource(R.drawable.button_gray_background)
            holder.departButton.isEnabled = false
        } else {
            holder.arriveStatusDot.setImageResource(R.drawable.bol_status_dot)
            holder.departStatusDot.setImageResource(R.drawable.bol_current_status_dot)
            holder.departButton.setBackgroundResource(R.drawable.login_background)
            holder.departButton.setTextColor(Color.WHITE)
            holder.departButton.isEnabled = true
            holder.departButton.setOnClickListener(TrailerSubmitClickListener(adapter, holder, assignment))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssignmentViewHolder {
        // Inflates without attaching to parent; the RecyclerView adds the view itself when it lays
        // the row out.
        val view = LayoutInflater.from(context).inflate(R.layout.assignment_list_item, parent, false)
        return AssignmentViewHolder(view)
    }

    /**
     * Linear search through the driver's sand types for a matching id, returning the first match's
     * name. It returns "" when driverInfo is null, its sand type list is null, or no id matches; a
     * null id matches only a sand type whose id is also null.
     */
    fun loadPdfIfOnline(sandTypeId: String?): String {
        val sandTypes = homeViewModel.driverInfo?.getSandTypes()
        if (sandTypes != null) {
            for (sandType in sandTypes) {
                if (sandType.getSandTypeId() == sandTypeId) {
                    return sandType.getSandTypeName()
                }
            }
        }
        return ""
    }

    @SuppressLint("SimpleDateFormat")
    fun formatTime(time: String?): String? {
        var outputTime: String? = null
        if (!TextUtils.isEmpty(time)) {
            // Values with fractional seconds lose their last colon before parsing
            val input = if (time!!.contains(".")) {
                val index = time.lastIndexOf(":")
                // Example: an input ending in ".250-06:00" becomes one ending in ".250-0600",
                // which the SSSZZ pattern then reads as a numeric offset.
                time.substring(0, index) + time.substring(index + 1)
            } else {
                time
            }

            // The pattern is chosen from the original string, so the dot check agrees with how
            // input was built above.
            val inputPattern = if (time.contains(".")) "yyyy-MM-dd HH:mm:ss.SSSZZ" else "yyyy-MM-dd HH:mm:ssZZ"
            val outputPattern = "HH:mm"
            var inputFormat: SimpleDateFormat? = null
            var outputFormat: SimpleDateFormat? = null

            inputFormat = SimpleDateFormat(inputPattern)
            outputFormat = SimpleDateFormat(outputPattern)

            var date: Date? = null

            try {
                date = inputFormat.parse(input)
                outputTime = outputFormat.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return outputTime
    }

    /**
     * Looks up every child view once, when the row is inflated, so binding reuses these references
     * instead of searching again. A missing id would make the non-null property throw at
     * construction.
     */
    class AssignmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val locationText: TextView = itemView.findViewById(ViewIds.location)
        val trailerNumberText: TextView = itemView.findViewById(ViewIds.trailerNumber)
        val arriveButton: TextView = itemView.findViewById(ViewIds.arrive)
        val separatorTop: View = itemView.findViewById(ViewIds.separator_top)
        val separatorBottom: View = itemView.findViewById(ViewIds.separator_bottom)
        val operationTypeText: TextView = itemView.findViewById(ViewIds.operationType)
        val directionButtonLayout: LinearLayout = itemView.findViewById(ViewIds.getDirectionLayout)
        val directionImage: ImageView = itemView.findViewById(ViewIds.getDirectionImage)
        val directionText: AppCompatTextView = itemView.findViewById(ViewIds.getDirectionTxt)
        val showMoreLayout: LinearLayout = itemView.findViewById(ViewIds.showMoreLayout)
        val showMoreText: TextView = itemView.findViewById(ViewIds.showMoreTxt)
        val showMoreImage: ImageView = itemView.findViewById(ViewIds.showMoreImage)
        val arrivedLayout: LinearLayout = itemView.findViewById(ViewIds.arrived)
        val bolInfoLayout: LinearLayout = itemView.findViewById(ViewIds.bol_info_layout)
        val pdfMapLayout: LinearLayout = itemView.findViewById(ViewIds.pdfMapLayout)
        val pdfMapImage: ImageView = itemView.findViewById(ViewIds.pdfMap)
        val mapViewText: TextView = itemView.findViewById(ViewIds.mapViewTxt)
        val arriveTimeText: TextView = itemView.findViewById(ViewIds.arrival_time)
        val commodityInput: TextView = itemView.findViewById(ViewIds.commodity)
        val weightInput: EditText = itemView.findViewById(ViewIds.weight)
        val bolInput: EditText = itemView.findViewById(ViewIds.bol)
        val commodityInfoText: TextView = itemView.findViewById(ViewIds.commodity_info)
        val weightInfoText: TextView = itemView.findViewById(ViewIds.weight_info)
        val bolInfoText: TextView = itemView.findViewById(ViewIds.bol_info)
        val bolDetailLayout: LinearLayout = itemView.findViewById(ViewIds.bol_detail_layout)
        val bolInputLayout: LinearLayout = itemView.findViewById(ViewIds.bol_input_layout)
        val departStatusDot: ImageView = itemView.findViewById(ViewIds.depart_status_dot)
        val arriveStatusDot: ImageView = itemView.findViewById(ViewIds.arrive_status_dot)
        val licenseLayout: LinearLayout = itemView.findViewById(ViewIds.license_layout)
        val tbdInputLayout: LinearLayout = itemView.findViewById(ViewIds.tbd_input_layout)
        val loadedTrailerLayout: LinearLayout = itemView.findViewById(ViewIds.loaded_trailer_layout)
        val loadedTrailerInput: EditText = itemView.findViewById(ViewIds.loaded_trailer_no)
        /**
         * Both getters are aliases that return views already held by other fields, not separate
         * lookups.
         */
        val loadedTrailerNo: EditText get() = loadedTrailerInput
        val tbdLayout: LinearLayout get() = tbdInputLayout
        val submitLayout: LinearLayout = itemView.findViewById(ViewIds.submit)
        val departButton: TextView = itemView.findViewById(ViewIds.depart)
        val departCompletedLayout: LinearLayout = itemView.findViewById(ViewIds.depart_completed_layout)
        val departTimeText: TextView = itemView.findViewById(ViewIds.depart_time)
        val directionLayout: LinearLayout = itemView.findViewById(ViewIds.directionLayout)
        val etaLayout: LinearLayout = itemView.findViewById(ViewIds.eta_layout)
        val etaTimeText: TextView = itemView.findViewById(ViewIds.eta_time)
        val appointmentTimeText: TextView = itemView.findViewById(ViewIds.appt_time)
        val etaTimeTitle: TextView = itemView.findViewById(ViewIds.tv_cms_eta_title)
        val appointmentTimeTitle: TextView = itemView.findViewById(ViewIds.tv_cms_appt_title)
        val slotLayout: LinearLayout = itemView.findViewById(ViewIds.slot_layout)
        val slotTitle: TextView = itemView.findViewById(ViewIds.tv_cms_slot_title)
        val slotNumberText: TextView = itemView.findViewById(ViewIds.slot_no)
        val fracNameText: TextView = itemView.findViewById(ViewIds.fracNameTxt)
    }

    /**
     * The adapter's outbound calls go through this interface. It has two overloads each of
     * onTrailerSelected and onLocationSelected, told apart by argument count. onLocationSelected
     * with two arguments is the one called from onBindViewHolder.
     */
    interface AssignmentActionListener {
        fun onRefresh()
        fun onLocationSelected(tractorNo: String, trailerNo: String)
        fun onTrailerSelected(tractorNo: String, trailerNo: String, trailerOldNo: String)
        fun onArriveClicked(assignmentLeg: DBAssignment, globalCmmcSiteId: String?)
        fun onDepartClicked(assignmentLeg: DBAssignment, globalCmmcSiteId: String?)
        fun checkLicenseNumber(assignmentLeg: DBAssignment): Single<LicenseNumberSubmitStatus>?
        fun onSubmitBol(assignmentLeg: DBAssignment)
        fun onShowDirections(assignmentLeg: DBAssignment)
        fun onLicenseSubmit(tractorNo: String, trailerNo: String?, assignmentLeg: DBAssignment, status: LicenseNumberSubmitStatus)

        // The dashboard's own names for its actions (DashboardFragment)
        fun onRequestHideKeyboard()
        fun onTrailerSelected(tractorNo: String, trailerNo: String)
        fun onLocationSelected(wellName: String, pdfUrl: String, fracName: String)
        fun onAssignmentAction(assignment: DBAssignment, selectedTrailer: String?)
        fun onArriveClicked(assignment: DBAssignment)

        /** A touch on a row (DepartTouchListener) closes the keyboard. */
        fun onItemTouched() = onRequestHideKeyboard()

        /** The arrive button of a row (ArriveClickListener). */
        fun manualArrive(assignment: DBAssignment) = onArriveClicked(assignment)
    }

    /**
     * For completed legs, show also decides whether the direction root and show-more are visible.
     * For every leg, show switches the icon, label and BOL info between expanded and collapsed.
     */
    fun updateShowMoreSection(show: Boolean, assignmentLeg: DBAssignment, holder: AssignmentViewHolder) {
        val isAssignmentLegCompleted = isAssignmentLegCompleted(assignmentLeg)
        if (isAssignmentLegCompleted) {
            if (show) {
                holder.itemView.findViewById<LinearLayout>(ViewIds.get_direction_root).visibility = View.VISIBLE
                holder.showMoreLayout.visibility = View.VISIBLE
                holder.directionButtonLayout.visibility = View.GONE
            } else {
                holder.showMoreLayout.visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(ViewIds.get_direction_root).visibility = View.GONE
            }
        }
        if (show) {
            holder.showMoreImage.setImageResource(R.drawable.dashboard_show_less_red)
            holder.showMoreText.text = context.getString(R.string.show_less)
            holder.bolInfoLayout.visibility = View.VISIBLE
        } else {
            holder.showMoreImage.setImageResource(R.drawable.dashboard_show_more_red)
            holder.showMoreText.text = context.getString(R.string.show_more)
            holder.bolInfoLayout.visibility = View.GONE
        }
    }


    /**
     * Runs the license check only for unfinished origin legs at a YARD with event HLT, HMT, BMT or
     * BLD; every other leg has the license layout hidden at once. Throws if destinationAssignment
     * is null.
     */
    fun updateLicenseSection(assignmentLeg: DBAssignment, holder: AssignmentViewHolder) {
        if (!assignmentLeg.destinationAssignment!! &&
                assignmentLeg.originLocationType.equals("YARD") &&
                !isDepartCompleted(assignmentLeg) &&
                (assignmentLeg.originEvent.equals("HLT") ||
                        assignmentLeg.originEvent.equals("HMT") ||
                        assignmentLeg.originEvent.equals("BMT") ||
                        assignmentLeg.originEvent.equals("BLD")
                        )) {
            val licenseObserval = listener.checkLicenseNumber(assignmentLeg)
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribeOn(Schedulers.io())
            // This consumer also implements LicenseViewHolder, exposing the layout, adapter and
            // leg. It passes itself to the submit click handler and the text watcher so they can
            // act on this row.
            licenseObserval?.subscribe(object : Consumer<LicenseNumberSubmitStatus?>, LicenseViewHolder {
                override val licenseLayout: LinearLayout get() = holder.licenseLayout
                override val adapter: AssignmentListAdapter get() = this@AssignmentListAdapter
                override val assignment: DBAssignment get() = assignmentLeg

                // A null status, or one that is submitted without an error, hides the layout.
                // Otherwise the form is shown with its submit button disabled, and the error text
                // and input background follow licenseNumberError.
                override fun accept(licenseNumberSubmitStatus: LicenseNumberSubmitStatus?) {
                    licenseNumberSubmitStatus?.let {
                        if (it.isLicenseNumberSubmitted && !it.licenseNumberError) {
                            ChatUtils.hide(holder.licenseLayout)
                        } else {
                            ChatUtils.show(holder.licenseLayout)
                            holder.licenseLayout.findViewById<LinearLayout>(ViewIds.btnLicenseSubmit).isEnabled = false
                            holder.licenseLayout.findViewById<TextView>(ViewIds.txtLicenseNumberDesc).text = String.format(
                                    context.getString(R.string.license_no_desc), assignmentLeg.trailerNo)
                            // Each handler and watcher gets this consumer together with the
                            // delivered status.
                            holder.licenseLayout.findViewById<LinearLayout>(ViewIds.btnLicenseSubmit).setOnClickListener(LicenseSubmitClick(this, it))
                            if (licenseNumberSubmitStatus.licenseNumberError) {
                                ChatUtils.show(holder.licenseLayout.findViewById<TextView>(ViewIds.txtLicenseNumberError))
                                holder.licenseLayout.findViewById<EditText>(ViewIds.edtLicenseNumber).background =
                                        context.resources.getDrawable(R.drawable.bol_input_text_error_bg)
                            } else {
                                ChatUtils.hide(holder.licenseLayout.findViewById<TextView>(ViewIds.txtLicenseNumberError))
                                holder.licenseLayout.findViewById<EditText>(ViewIds.edtLicenseNumber).background =
                                        context.resources.getDrawable(R.drawable.bol_input_text_bg)
                            }
                            holder.licenseLayout.findViewById<EditText>(ViewIds.edtLicenseNumber).addTextChangedListener(LicenseTextWatcher(this))


                        }
                    } ?: run {
                        ChatUtils.hide(holder.licenseLayout)
                    }
                }
            }, LicenseLayoutHider(holder))
        } else {
            ChatUtils.hide(holder.licenseLayout)
        }
    }

}
