/*
 * Shows a driver's payroll scorecards one period at a time, with previous and next arrows to step
 * through them. onViewCreated sets theme-dependent icons and driver details, then loadScoreCards
 * requests the list from the water or sand endpoint, and its success handler puts the result into
 * the ScoreViewModel's scores. The fragment observes that data, picks the starting period and
 * renders it. scoreCards and payrollIndex are the shared state: showPayrollPeriod fills the views
 * for that index, and updatePayrollNavigation swaps the arrow images to match it. A
 * NotificationEvent that arrives while no cards are loaded switches to the empty layout.
 */
package app.payroll.scorecard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider

import app.driver.home.callbacks.SessionFragment
import app.event.NotificationEvent
import app.driver.core.constants.api.RetrofitHub
import app.driver.offline.AppStateHolder
import app.log.NetworkUtils
import app.log.PrefsStore
import app.state.AppState
import app.state.ViewIds

import com.lorvarix.driver.webservice.driver.request.DriverScoreCardResponse
import com.lorvarix.sandmandriver.R

import io.reactivex.android.schedulers.AndroidSchedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.schedulers.Schedulers

class ScoreCardFragment : SessionFragment() {

    /**
     * Latest list received from the view model; it starts empty, so scoreEvent treats the fragment
     * as having no cards until the first non-empty list arrives.
     */
    private var scoreCards : List<DriverScoreCardResponse.Result> = ArrayList()
    /**
     * Position in scoreCards of the period on screen; the next and previous handlers keep it
     * between 0 and scoreCards.size - 1.
     */
    private var payrollIndex = 0
    /**
     * Fallback text for any field that fails NetworkUtils.isValid; it is read in onViewCreated
     * before loadScoreCards runs, so it is set before any data is shown.
     */
    private var unavailableText : String? = null

    /**
     * The JvmName on the getter is needed because the property's default JVM getter name,
     * getScoreCardViewModel, would clash with the private method of that name below. The view
     * model is created on first use and scoped to this fragment through ViewModelProvider(this).
     */
    @get:JvmName("lazyScoreCardViewModel")
    private val scoreCardViewModel: ScoreViewModel by lazy { ViewModelProvider(this).get(ScoreViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scorecard, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        checkForceUpdate()
        observeLoadingState(scoreCardViewModel)
        observeSessionState(getScoreCardViewModel())
        // Light icons are used only when night mode is off and the automatic day/night preference
        // is false, which is also the default when the preference is missing; if either condition
        // holds, the night icons are used instead. updatePayrollNavigation repeats the same test.
        if (!AppState.isNightMode && !(PrefsStore.prefs?.getBoolean("IsAutoDayNightModeEnabled", false)!!)) {
            requireView().findViewById<ImageView>(ViewIds.invidualImage).setImageResource(R.drawable.ic_payroll_individual)
            requireView().findViewById<ImageView>(ViewIds.divisonImage).setImageResource(R.drawable.ic_payroll_divison)
        } else {
            requireView().findViewById<ImageView>(ViewIds.invidualImage).setImageResource(R.drawable.ic_payroll_individual_night)
            requireView().findViewById<ImageView>(ViewIds.divisonImage).setImageResource(R.drawable.ic_payroll_divison_night)
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.driverNameTxt).text = AppState.driverInfo?.driverName
        requireView().findViewById<AppCompatTextView>(ViewIds.driverNumberTxt).text = AppState.driverInfo?.cardNo
        unavailableText = getString(R.string.payroll_unavailable)
        requireView().findViewById<ImageView>(ViewIds.payrollNextImage).setOnClickListener { showNextPayroll() }
        requireView().findViewById<ImageView>(ViewIds.payrollPreviousImage).setOnClickListener { showPreviousPayroll() }
        // Loading starts after the click handlers and fallback text are in place, so the first
        // list can be rendered and navigated at once.
        loadScoreCards()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means scoreEvent is delivered only
        // while the fragment is started.
        EventBus.getDefault().register(this)
    }
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
    /**
     * When the fragment becomes visible again, it rechecks the forced update, hides the empty
     * layout and requests the scorecards anew; becoming hidden does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            checkForceUpdate()
            requireView().findViewById<RelativeLayout>(ViewIds.noScoreCardLayout).visibility = View.GONE
            loadScoreCards()
        }
    }
    /**
     * Runs on the main thread for each NotificationEvent; it only switches to the empty layout
     * when no cards have been loaded, and leaves a scorecard that is already shown alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scoreEvent(scoreEvent: NotificationEvent) {
        if (scoreCards.isEmpty()) {
            requireView().findViewById<RelativeLayout>(ViewIds.noScoreCardLayout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.scoreCardParentLayout).visibility = View.GONE
        }
    }

    private fun loadScoreCards() {
        val viewModel = getScoreCardViewModel()
        // Needs driverInfo to be set, because the !! throws otherwise.
        val cardNo = AppState.driverInfo!!.cardNo

        // Marks the view model as loading before the request; ScoreCardObserver calls setLoaded
        // when a response arrives.
        viewModel.setLoading()
        // Creates the shared singleton if it does not exist yet
        AppStateHolder.getInstance()
        // The water-driver flag picks the endpoint. Both paths run the call on the io scheduler
        // and handle the outcome on the main thread, where ScoreCardObserver writes the result
        // into scores and ScoreCardErrorObserver receives failures.
        if (AppState.isCmsWaterDriverLogin)
            RetrofitHub.skynetApiService.getCmsWaterDriverScore(cardNo)
                    .map { response -> response }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ScoreCardObserver(viewModel), ScoreCardErrorObserver(viewModel))
         else
            RetrofitHub.skynetApiService.getCmsSandDriverScore(cardNo)
                    .map { response -> response }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ScoreCardObserver(viewModel), ScoreCardErrorObserver(viewModel))

        // Observing with viewLifecycleOwner ties the callback to the view, so it stops when the
        // view is destroyed. A null or empty list shows the empty layout; otherwise the card
        // layout is shown and a starting period is chosen.
        getScoreCardViewModel().scores.observe(viewLifecycleOwner, { list ->
            if (list != null) {
                scoreCards = list
                if (scoreCards.isNotEmpty()) {
                    requireView().findViewById<RelativeLayout>(ViewIds.noScoreCardLayout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(ViewIds.scoreCardParentLayout).visibility = View.VISIBLE
                    // Result(1) stands for the current payroll period
                    if (scoreCards.contains(DriverScoreCardResponse().Result(1))) {
                        // indexOf returns the first element equal to that Result.
                        payrollIndex = scoreCards.indexOf(DriverScoreCardResponse().Result(1))
                        requireView().findViewById<TextView>(ViewIds.payrollTypeTxt).setText(R.string.current_payroll)
                    } else {
                        // Without a current period, the last element is shown; for example, 4
                        // cards give index 3, which also disables the next arrow.
                        payrollIndex = scoreCards.size - 1
                        requireView().findViewById<TextView>(ViewIds.payrollTypeTxt).setText(R.string.previous_payroll)
                    }
                    // The card is rendered first and the arrows are set afterwards, both from the
                    // same payrollIndex.
                    showPayrollPeriod(payrollIndex)
                    updatePayrollNavigation()
                } else {
                    requireView().findViewById<RelativeLayout>(ViewIds.noScoreCardLayout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(ViewIds.scoreCardParentLayout).visibility = View.GONE
                }
            } else {
                requireView().findViewById<RelativeLayout>(ViewIds.noScoreCardLayout).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.scoreCardParentLayout).visibility = View.GONE
            }
        })
    }

    private fun getScoreCardViewModel(): ScoreViewModel {
        return scoreCardViewModel
    }

    /**
     * Fills every field of the card at the given index. Each value goes through
     * NetworkUtils.isValid, and the unavailable text is written in its place when that check
     * fails. Nothing happens when the list is empty, and the index is not range-checked here, so
     * callers must pass a value from 0 to size - 1.
     */
    private fun showPayrollPeriod(payrollIndex: Int) {

        if (scoreCards.isNotEmpty()) {

            // Dates are shown through NetworkUtils.formatDate, while the numeric values below are
            // shown as their plain toString text.
            if (NetworkUtils.isValid(scoreCards[payrollIndex].parollPeriodStart)) {
                requireView().findViewById<TextView>(ViewIds.dateFromTxt).text = NetworkUtils.formatDate(scoreCards[payrollIndex].parollPeriodStart)
            } else {
                requireView().findViewById<TextView>(ViewIds.dateFromTxt).text = unavailableText
            }
            if (NetworkUtils.isValid(scoreCards[payrollIndex].payrollPeriodEnd)) {
                requireView().findViewById<TextView>(ViewIds.dateToTxt).text = NetworkUtils.formatDate(scoreCards[payrollIndex].payrollPeriodEnd)
            } else {
                requireView().findViewById<TextView>(ViewIds.dateToTxt).text = unavailableText
            }
            if (NetworkUtils.isValid(scoreCards[payrollIndex].payRollHoursperLoad.toString())) {
                requireView().findViewById<TextView>(ViewIds.scoreIndividualTxt).text = scoreCards[payrollIndex].payRollHoursperLoad.toString()
            } else {
                requireView().findViewById<TextView>(ViewIds.scoreIndividualTxt).text = unavailableText
            }
            if (NetworkUtils.isValid(scoreCards[payrollIndex].divAvgPayrollHoursPerLoad.toString())) {
                requireView().findViewById<TextView>(ViewIds.scoreDivisonTxt).text = scoreCards[payrollIndex].divAvgPayrollHoursPerLoad.toString()
            } else {
                requireView().findViewById<TextView>(ViewIds.scoreDivisonTxt).text = unavailableText
            }
            // The safety row is shown only when the eligibility value equals 1; any other value
            // hides it.
            if (scoreCards[payrollIndex].isEligibleForDriverSafetyIncentive() == 1) {
                requireView().findViewById<LinearLayout>(ViewIds.payrollDivisionsafetyLayout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.payrollDivisionSafetyTxt).setText(R.string.safety_divison)
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.payrollDivisionsafetyLayout).visibility = View.GONE
            }
            if (NetworkUtils.isValid(scoreCards[payrollIndex].accients.toString())) {
                requireView().findViewById<AppCompatTextView>(ViewIds.accidentsNoTxt).text = scoreCards[payrollIndex].accients.toString()
            } else {
                requireView().findViewById<AppCompatTextView>(ViewIds.accidentsNoTxt).text = unavailableText
            }
            if (NetworkUtils.isValid(scoreCards[payrollIndex].incidents.toString())) {
                requireView().findViewById<AppCompatTextView>(ViewIds.incidentsNoTxt).text = scoreCards[payrollIndex].incidents.toString()
            } else {
                requireView().findViewById<AppCompatTextView>(ViewIds.incidentsNoTxt).text = unavailableText
            }
            // The previous-shift card appears only when the period carries previous-shift info
            // with a valid shift date; otherwise the whole card is hidden.
            if (scoreCards[payrollIndex].previousShiftInfo != null && NetworkUtils.isValid(scoreCards[payrollIndex].previousShiftInfo?.shiftDate)) {
                requireView().findViewById<CardView>(ViewIds.scorePreviousShiftInfo).visibility = View.VISIBLE

                if (NetworkUtils.isValid(scoreCards[payrollIndex].previousShiftInfo?.shiftDate)) {
                    // Produces text of the form "Previous Shift (formatted date)".
                    requireView().findViewById<AppCompatTextView>(ViewIds.scorePreviousShiftDate).text = "Previous Shift " + "(" + scoreCards[payrollIndex].previousShiftInfo?.shiftDate?.let { NetworkUtils.formatDate(it) } + ")"
                } else {
                    requireView().findViewById<AppCompatTextView>(ViewIds.scorePreviousShiftDate).text = unavailableText
                }
                if (NetworkUtils.isValid(scoreCards[payrollIndex].previousShiftInfo?.shiftMpg.toString())) {
                    requireView().findViewById<AppCompatTextView>(ViewIds.scorePrevMpgTxt).text = scoreCards[payrollIndex].previousShiftInfo?.shiftMpg.toString()
                } else {
                    requireView().findViewById<AppCompatTextView>(ViewIds.scorePrevMpgTxt).text = unavailableText
                }
                if (NetworkUtils.isValid(scoreCards[payrollIndex].previousShiftInfo?.shiftPayRollLoads.toString())) {
                    requireView().findViewById<AppCompatTextView>(ViewIds.scorePreviousPayrollHrsTxt).text = scoreCards[payrollIndex].previousShiftInfo?.shiftPayRollLoads.toString()
                } else {
                    requireView().findViewById<AppCompatTextView>(ViewIds.scorePreviousPayrollHrsTxt).text = unavailableText
                }
                if (NetworkUtils.isValid(scoreCards[payrollIndex].previousShiftInfo?.shiftLoads.toString())) {
                    requireView().findViewById<AppCompatTextView>(ViewIds.scorePreviousLoadsNoTxt).text = scoreCards[payrollIndex].previousShiftInfo?.shiftLoads.toString()
                } else {
                    requireView().findViewById<AppCompatTextView>(ViewIds.scorePreviousLoadsNoTxt).text = unavailableText
                }
            } else {
                requireView().findViewById<CardView>(ViewIds.scorePreviousShiftInfo).visibility = View.GONE
            }
        }
    }

    /**
     * Steps one period forward unless the last one is already shown; the guard keeps payrollIndex
     * inside the list.
     */
    private fun showNextPayroll() {

        if (payrollIndex != scoreCards.size - 1) {
            payrollIndex++
            showPayrollPeriod(payrollIndex)
            updatePayrollNavigation()
        }
    }

    /**
     * Steps one period back unless the first one is already shown, so payrollIndex never goes
     * below 0.
     */
    private fun showPreviousPayroll() {

        if (payrollIndex != 0) {
            payrollIndex--
            showPayrollPeriod(payrollIndex)
            updatePayrollNavigation()
        }
    }

    /**
     * Sets the arrow images for payrollIndex from the light or night set. At index 0 the previous
     * arrow is disabled, and next is enabled only when there is more than one card. At the last
     * index next is disabled, and in between both are enabled. Because 0 is tested first, a single
     * card gets both arrows disabled. With 3 cards, index 0 disables previous, 1 enables both and
     * 2 disables next.
     */
    private fun updatePayrollNavigation() {
        if (!AppState.isNightMode && !(PrefsStore.prefs?.getBoolean("IsAutoDayNightModeEnabled", false)!!)) {
            when (payrollIndex) {
                0 -> {
                    if (scoreCards.size > 1) {
                        requireView().findViewById<ImageView>(ViewIds.payrollNextImage).setImageResource(R.drawable.ic_payroll_next)
                    } else {
                        requireView().findViewById<ImageView>(ViewIds.payrollNextImage).setImageResource(R.drawable.ic_payroll_next_disabled)
                    }
                    requireView().findViewById<ImageView>(ViewIds.payrollPreviousImage).setImageResource(R.drawable.ic_payroll_previous_disbled)
                }
                scoreCards.size - 1 -> {
                    requireView().findViewById<ImageView>(ViewIds.payrollNextImage).setImageResource(R.drawable.ic_payroll_next_disabled)
                    requireView().findViewById<ImageView>(ViewIds.payrollPreviousImage).setImageResource(R.drawable.ic_payroll_previous)
                }
                else -> {
                    requireView().findViewById<ImageView>(ViewIds.payrollNextImage).setImageResource(R.drawable.ic_payroll_next)
                    requireView().findViewById<ImageView>(ViewIds.payrollPreviousImage).setImageResource(R.drawable.ic_payroll_previous)
                }
            }
        } else {
            // Same index rules as above, but using the night drawables.
            when (payrollIndex) {
                0 -> {
                    if (scoreCards.size > 1) {
                        requireView().findViewById<ImageView>(ViewIds.payrollNextImage).setImageResource(R.drawable.ic_payroll_next_night)
                    } else {
                        requireView().findViewById<ImageView>(ViewIds.payrollNextImage).setImageResource(R.drawable.ic_nightmode_arrow_right_disabled)
                    }
                    requireView().findViewById<ImageView>(ViewIds.payrollPreviousImage).setImageResource(R.drawable.ic_previous_disabled_night)
                }
                scoreCards.size - 1 -> {
                    requireView().findViewById<ImageView>(ViewIds.payrollNextImage).setImageResource(R.drawable.ic_nightmode_arrow_right_disabled)
                    requireView().findViewById<ImageView>(ViewIds.payrollPreviousImage).setImageResource(R.drawable.ic_payroll_previous_night)
                }
                else -> {
                    requireView().findViewById<ImageView>(ViewIds.payrollNextImage).setImageResource(R.drawable.ic_payroll_next_night)
                    requireView().findViewById<ImageView>(ViewIds.payrollPreviousImage).setImageResource(R.drawable.ic_payroll_previous_night)
                }
            }
        }
    }
}
