/*
 * Hosts a DivisionSearchFragment for the division given by the divisionId extra, under a toolbar
 * with the facilities title and an up arrow. A truck-in-motion banner follows
 * AppState.truckInMotion: it is set at creation and refreshed on each TripEvent from EventBus,
 * which reaches the activity only between onStart and onStop. Back finishes the screen with an
 * exit animation, while up goes through NavigationHelper.
 */
package com.lorvarix.driver.ui.location.facilities

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import app.state.AppState
import app.constants.AppConstants
import app.event.TripEvent
import app.driver.home.callbacks.BaseActivity
import app.division.search.DivisionSearchFragment
import app.division.PdfViewModel
import com.lorvarix.driver.ui.location.NavigationHelper
import com.lorvarix.sandmandriver.R
import kotlinx.android.synthetic.main.activity_well_details_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.lifecycle.ViewModelProviders

class FacilitiesListActivity : BaseActivity() {

    private val locationViewModel by lazy {
        ViewModelProviders.of(this).get(PdfViewModel::class.java)
    }

    private fun updateTruckInMotionAlert(){
        if(AppState.truckInMotion){
            truckInMotionAlert.visibility = View.VISIBLE
        }else{
            truckInMotionAlert.visibility = View.GONE
        }
    }

    /**
     * The transition is set after finish so that this exit uses a fade-in for the screen below and
     * a slide-out to the right.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(
            android.R.anim.fade_in,
            R.anim.slide_out_through_right
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_well_details_list)
        setupToolbarNavigation()

        setToolbarTitle(AppConstants.FACILITIES_TITLE)

        // Default up arrow instead of the toolbar's own indicator
        supportActionBar?.setHomeAsUpIndicator(null)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Sets the banner once at creation, since events only arrive after onStart.
        updateTruckInMotionAlert()

        // The divisionId extra, which is null if absent, is nested in a bundle stored under
        // data_bundle rather than placed directly in the arguments.
        val bundle = Bundle()
        bundle.putString("divisionId", intent.getStringExtra("divisionId"))
        val fragment = DivisionSearchFragment()
        fragment.arguments = Bundle().apply { putBundle("data_bundle", bundle) }
        replaceFragment(R.id.container, fragment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentLocationChange(event: TripEvent) {
        updateTruckInMotionAlert()
    }

    /**
     * Returns true for every item, so all selections count as handled; only home navigates.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.d("BKS", "Clicked"+ item.itemId)
        when (item.itemId) {
            android.R.id.home -> NavigationHelper.goBack()
        }
        return true
    }

    /**
     * Registering here and unregistering in onStop limits TripEvent updates to the started screen.
     */
    override fun onStart() {
        EventBus.getDefault().register(this);
        super.onStart()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop()
    }
}
