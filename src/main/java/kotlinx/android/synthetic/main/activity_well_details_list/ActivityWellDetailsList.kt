package kotlinx.android.synthetic.main.activity_well_details_list

import android.app.Activity
import android.view.View
import com.lorvarix.sandmandriver.R

// Views of layout activity_well_details_list, as the Kotlin Android Extensions plugin generated them.

val Activity.truckInMotionAlert: View get() = findViewById(R.id.truckInMotionAlert)
